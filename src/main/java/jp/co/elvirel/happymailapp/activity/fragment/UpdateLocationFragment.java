/*
 * Base class for fragments that need the device's last known location. onCreateView builds a
 * LocationClient and then hands view creation to initView; onStart connects the client and onStop
 * disconnects it. Every connection callback, whether connected, disconnected or failed, goes
 * through setLocationData. That method stores the last location in the app context only while
 * connected, and it calls onLocationUpdated in every case.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;

import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * 位置情報サービスに接続して最新の位置を保存し、
 * {@link #onLocationUpdated()}で通知するフラグメントの基底クラス。
 */
public abstract class UpdateLocationFragment extends BaseFragment implements
		GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

	/**
	 * Created in onCreateView, which must run before onStart and onStop use it.
	 */
	private LocationClient locationClient;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
								   Bundle savedInstanceState) {
		// The fragment itself receives both the connection callbacks and the failure callback.
		locationClient = new LocationClient(getActivity(), this, this);

		return initView(inflater, container, savedInstanceState);
	}

	/**
	 * onCreateViewの代わりにViewを生成する。
	 *
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return 生成したView
	 */
	protected abstract View initView(final LayoutInflater inflater,
									 final ViewGroup container, final Bundle savedInstanceState);

	/**
	 * 位置情報サービスに接続できた。
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		LogUtils.i("Mylog", getClass().getSimpleName() + ":onConnected@");
		setLocationData();
	}

	/**
	 * 位置情報サービスから切断された。
	 */
	@Override
	public void onDisconnected() {
		LogUtils.i("Mylog", getClass().getSimpleName() + ":_onDisconnected@");
		setLocationData();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		LogUtils.i("Mylog", getClass().getSimpleName()
				+ ":onConnectionFailed@");
		setLocationData();
	}

	/**
	 * 接続済みなら最新の位置を保存し、最後に必ず{@link #onLocationUpdated()}を呼ぶ。
	 */
	protected void setLocationData() {
		try {
			// When the client is not connected nothing is stored; the message is logged and the
			// subclass is still notified.
			if (locationClient != null && locationClient.isConnected()) {
				super.getHpmContext().setLocationData(
						locationClient.getLastLocation());
			} else {
				LogUtils.i("Mylog", "LocationClient no connected@%s",
						getClass().getSimpleName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block lets subclasses continue even when the lookup throws.
			onLocationUpdated();
		}
	}

	/**
	 * 位置情報の更新処理が終わった
	 */
	protected abstract void onLocationUpdated();

	@Override
	public void onStart() {
		super.onStart();
		locationClient.connect();
	}

	@Override
	public void onStop() {
		super.onStop();
		locationClient.disconnect();
	}

}

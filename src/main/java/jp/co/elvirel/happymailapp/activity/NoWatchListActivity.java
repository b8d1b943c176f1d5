/*
 * Shows a NoWatchListFragment with empty arguments under the no-watch list title, with an edit
 * icon on the first right header button. Presses on both right header buttons are forwarded to the
 * base class's fragment callback. A reply for request code 610 is passed to the callback set
 * through setSampleCallback. The back key closes the screen with an empty RESULT_OK intent.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.NoWatchListFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class NoWatchListActivity extends BaseFragmentActivity {
	private ActivityResultCallBack sampleCallback_ = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);

			super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
			String title = getString(R.string.header_nowatch_list);
			super.createHeader(title, true);
			super.getHeaderView().changeRightBtn1DrawableId(R.drawable.edit_btn);

			Bundle bundle = new Bundle();

			// Skipped on recreation, when the FragmentManager restores the fragment tagged
			// "fragment".
			if (savedInstanceState == null) {
				loadFragment(bundle);
			}

		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_onCreate_Exception@" + Log.getStackTraceString(e));
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Compared on the low 16 bits so that a request begun from a fragment matches; e.g. 66146
		// & 0xFFFF = 610.
		if ((requestCode & 0xFFFF) == 610) {
			// RESULT_OK only adds a log line here; it does not gate the callback below.
			if (resultCode == RESULT_OK) {
				LogUtils.i("Mylog", getClass().getSimpleName() + ":_result ok!!!!@");
			}
			// The callback runs for any result code, including cancelled replies, provided it has
			// been set.
			if (sampleCallback_ != null) {
				Bundle extra = data.getExtras();
				sampleCallback_.onResultCallBack(extra);
			}
		}
	}

	public void setSampleCallback(ActivityResultCallBack sampleCallback_) {
		this.sampleCallback_ = sampleCallback_;
	}

	private void loadFragment(Bundle bundle) {
		NoWatchListFragment fragment = new NoWatchListFragment();
		fragment.setArguments(bundle);
		FragmentTransaction tr = mFragmentManager.beginTransaction();
		tr.add(R.id.activity_default_container, fragment, "fragment");
		tr.commit();
	}

	/**
	 * ヘッダWライトボタンを押下した際の処理
	 */
	@Override
	protected void pressHeaderRightBtn1() {
		// Does nothing when no header callback has been set.
		if (mHeaderCallBackFromFragment_ != null) {
			mHeaderCallBackFromFragment_.onRightBtn1Press();
		}
	}

	/**
	 * ヘッダライトボタン2を押下した際の処理
	 */
	@Override
	protected void pressHeaderRightBtn2() {
		// The second right button is routed the same way, to onRightBtn2Press.
		if (mHeaderCallBackFromFragment_ != null) {
			mHeaderCallBackFromFragment_.onRightBtn2Press();
		}
	}

	/**
	 * バックキーを押した場合の処理
	 */
	@Override
	protected boolean pressBackKeyHandle() {
		if (super.backKeyHandleCheck()) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		// Returns true in both branches, whether or not the screen was closed.
		return true;
	}
}

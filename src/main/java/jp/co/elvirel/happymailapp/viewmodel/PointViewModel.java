/*
 * Fetches the point-usage log page by page through the support LoaderManager under the fixed id
 * 1601 and passes the outcome to a ResultCallBack. The Bundle carries the device id, session
 * token, location, and the offset and count strings. The loader is force-loaded and then destroyed
 * after onRequestResult or onRequestError, so the next page request gets a new loader with its own
 * arguments.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.ListUsePointLogRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class PointViewModel extends BaseViewModel {
	
	/**
	 * setViewModelObjects is given viewModel, so what it stores is held by this instance.
	 */
	public static PointViewModel newInstance(Context context, HpmContext hpmContext, LoaderManager manager) {
		PointViewModel viewModel = new PointViewModel();
		// callRequestListUsePoint reads the context, manager and HpmContext stored here.
		viewModel.setViewModelObjects(context, hpmContext, manager);
		return viewModel;
	}

	/**
	 * ポイント使用履歴のモデル取得
	 * @param rcb
	 * @param offset
	 * @param count
	 */
	public void callRequestListUsePoint(final ResultCallBack rcb, String offset, String count) {
		final Context context = mContext;
		final LoaderManager manager = mManager;
		Bundle bundle = new Bundle();
		bundle.putString("device_id", mHpmContext.getDeviceId_2());
		bundle.putString("token", HpmContext.getSessionToken());
		bundle.putString("current_location", mHpmContext.getLocationConvertString());
		// Offset and count are passed through as strings; nothing here parses or bounds them.
		bundle.putString("offset", offset);
		bundle.putString("count", count);
		// Because initLoader reuses a live loader under 1601, a second page request made before
		// the first finishes keeps the first offset and count.
		manager.initLoader(1601, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

			@Override
			public Loader<RequestResultModel> onCreateLoader(int paramInt, Bundle paramBundle) {
				return new ListUsePointLogRequest(context, paramBundle);
			}

			@Override
			public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
				if(results.isRequestSuccess()) {
					rcb.onRequestResult(results);
				}else {
					rcb.onRequestError(results);
				}
				// Destroying the loader after delivery frees 1601 for the next page.
				manager.destroyLoader(pointBuyModelLoader.getId());
			}

			@Override
			public void onLoaderReset(Loader<RequestResultModel> results) {
				LogUtils.i("Mylog", getClass().getSimpleName() + ":usePointHistoryResults_-onLoaderReset");
			}
		}).forceLoad();
	}
}

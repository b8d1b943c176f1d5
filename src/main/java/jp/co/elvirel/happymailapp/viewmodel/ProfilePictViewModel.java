/*
 * Fetches a member's profile pictures through the support LoaderManager and passes success or
 * failure to a ResultCallBack. callRequestGetProfilePict builds a Bundle of device id, session
 * token, location and member id, starts a loader under the caller's task id and force-loads it.
 * Once the result has been handed over, the loader is destroyed so the same id can carry a new
 * request.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.GetProfilePictRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * 画像情報用のリクエストを処理する
 */
public class ProfilePictViewModel extends BaseViewModel {

	/**
	 * setViewModelObjects is given viewModel, so what it stores is held by this instance.
	 */
	public static ProfilePictViewModel newInstance(Context context, HpmContext hpmContext, LoaderManager manager) {
		ProfilePictViewModel viewModel = new ProfilePictViewModel();
		// The context, manager and HpmContext set here are what callRequestGetProfilePict reads.
		viewModel.setViewModelObjects(context, hpmContext, manager);
		return viewModel;
	}
	
	/**
	 * プロフィール画像の取得
	 * @param callBack
	 * @param memberSeqId
	 */
	public void callRequestGetProfilePict(final ResultCallBack callBack, String memberSeqId, final int taskId) {
		final Context context = mContext;
		final LoaderManager manager = mManager;
		Bundle bundle = new Bundle();
		bundle.putString("device_id", mHpmContext.getDeviceId_2());
		bundle.putString("token", HpmContext.getSessionToken());
		bundle.putString("current_location", mHpmContext.getLocationConvertString());
		bundle.putString("member_seq_id", memberSeqId);
		
		// Callers pick taskId; a call that reuses the id of a loader still running gets that
		// loader and its original member id.
		manager.initLoader(taskId, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

			@Override
			public Loader<RequestResultModel> onCreateLoader(int paramInt, Bundle paramBundle) {
				return new GetProfilePictRequest(context, paramBundle);
			}

			@Override
			public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
				if(results.isRequestSuccess()) {
					callBack.onRequestResult(results);
				}else {
					callBack.onRequestError(results);
				}
				// Destroying the loader frees taskId so the next call with that id creates a new
				// loader with its own Bundle.
				manager.destroyLoader(pointBuyModelLoader.getId());
			}

			@Override
			public void onLoaderReset(Loader<RequestResultModel> response) {
				LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
			}
		}).forceLoad();
	}
}

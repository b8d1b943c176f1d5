/*
 * Fetches another member's billboard profile information through the support LoaderManager and
 * reports it to a ResultCallBack. The request goes out under the caller's task id with the device
 * id, token, location and member id. On success, the billboard_18 value in the result first
 * updates a flag on the shared HpmContext and then the callback runs. The loader is destroyed
 * whether the request succeeded or failed.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.GetProfileBillboardRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class ProfileBillboardViewModel extends BaseViewModel {

	/**
	 * setViewModelObjects is given viewModel, so what it stores is held by this instance.
	 */
	public static ProfileBillboardViewModel newInstance(Context context, HpmContext hpmContext, LoaderManager manager) {
		ProfileBillboardViewModel viewModel = new ProfileBillboardViewModel();
		viewModel.setViewModelObjects(context, hpmContext, manager);
		return viewModel;
	}
	
	/**
	 * プロフィール掲示板情報の取得
	 * @param callBack
	 * @param memberSeqId
	 */
	public void callRequestGetProfileBillboard(final ResultCallBack callBack, String memberSeqId, final int taskId) {
		final Context context = mContext;
		final LoaderManager manager = mManager;
		Bundle bundle = new Bundle();
		bundle.putString("device_id", mHpmContext.getDeviceId_2());
		bundle.putString("token", HpmContext.getSessionToken());
		bundle.putString("current_location", mHpmContext.getLocationConvertString());
		bundle.putString("member_seq_id", memberSeqId);
		
		// A loader still running under the same taskId is reused with its original member id
		// rather than this one.
		manager.initLoader(taskId, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

			@Override
			public Loader<RequestResultModel> onCreateLoader(int paramInt, Bundle paramBundle) {
				return new GetProfileBillboardRequest(context, paramBundle);
			}

			@Override
			public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
				if(results.isRequestSuccess()) {
					// Runs before the callback so the receiver can read the updated
					// isNeedShowBillboardWebView_ straight away.
					onGetProfileBillboardSuccess(results);
					callBack.onRequestResult(results);
				}else {
					callBack.onRequestError(results);
				}
				manager.destroyLoader(pointBuyModelLoader.getId());
			}

			@Override
			public void onLoaderReset(Loader<RequestResultModel> response) {
				LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");
			}
		}).forceLoad();
	}
	
	/**
	 * A null or empty billboard_18 leaves the flag as it was; "1" sets it to true, and any other
	 * text, such as "0", sets it to false.
	 */
	private void onGetProfileBillboardSuccess(RequestResultModel resultModel) {
		String statusStr = resultModel.getResultMapValue("billboard_18");
		if(!TextUtils.isEmpty(statusStr)) {
			mHpmContext.isNeedShowBillboardWebView_ = TextUtils.equals(statusStr, "1"); 
		}
	}
}

/*
 * Requests other members' profile data through the support LoaderManager and reports each result
 * to a ResultCallBack. Both methods put the device id, session token and converted location into a
 * Bundle under a task id chosen by the caller. They start the loader, force it to load, and
 * destroy it once the result has been delivered, which frees the id for the next call. The history
 * request restarts its loader while the list request initializes it, and this decides what happens
 * when a loader with that id is already running.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.GetProfileListRequest;
import jp.co.elvirel.happymailapp.request.ProfileListHistoryRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;

/**
 * 相手情報用のリクエストを処理する
 */
public class OtherProfileViewModel extends BaseViewModel {

	public static final String FROM_PROF = "prof";
	public static final String FROM_PROFP = "profp";
	/**
	 * setViewModelObjects is given viewModel, so what it stores is held by this instance.
	 */
	public static OtherProfileViewModel newInstance(Context context, HpmContext hpmContext, LoaderManager manager) {
		OtherProfileViewModel viewModel = new OtherProfileViewModel();
		// The request methods read the context, manager and HpmContext set here.
		viewModel.setViewModelObjects(context, hpmContext, manager);
		return viewModel;
	}
	
	/**
	 * プロフィールの閲覧履歴の取得
	 * @param callBack
	 * @param memberSeqIds 会員id。「,」連結文字列である
	 */
	public void callRequestProfileListHistory(final ResultCallBack callBack, String memberSeqIds, final int taskId) {
		final Context context = mContext;
		final LoaderManager manager = mManager;
		Bundle bundle = new Bundle();
		bundle.putString("device_id", mHpmContext.getDeviceId_2());
		bundle.putString("token", HpmContext.getSessionToken());
		bundle.putString("current_location", mHpmContext.getLocationConvertString());
		// memberSeqIds is one comma-joined string, such as "12,34", passed through unchanged.
		bundle.putString("member_seq_id", memberSeqIds);
		
		// restartLoader drops any loader already under taskId and starts one with this Bundle, so
		// a repeated call replaces an unfinished earlier one instead of reusing its arguments.
		manager.restartLoader(taskId, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
			@Override
			public Loader<RequestResultModel> onCreateLoader(int arg0, Bundle arg1) {
				return new ProfileListHistoryRequest(context, arg1);
			}
			
			@Override
			public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
				if(results.isRequestSuccess()) {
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
	
	public void callRequestGetProfileList(final ResultCallBack callBack, String from, int offset, int count, boolean minus, int taskId) {
		final Context context = mContext;
		final LoaderManager manager = mManager;
		Bundle bundle = new Bundle();
		bundle.putString("device_id", mHpmContext.getDeviceId_2());
		bundle.putString("token", HpmContext.getSessionToken());
		bundle.putString("current_location", mHpmContext.getLocationConvertString());
		
		// The field list is built from a fixed constant, so every call asks for the same set of
		// fields.
		bundle.putString("field_list", StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_OTHER));
		bundle.putString("from_list_name", from);
		bundle.putString("offset", String.valueOf(offset));
		bundle.putString("count", String.valueOf(count));
		// The flag is sent as a digit: true becomes "1" and false becomes "0". Offset and count
		// are sent as decimal strings, so 20 becomes "20".
		bundle.putString("minus", String.valueOf(minus ? 1 : 0));
		
		// initLoader keeps an existing loader under taskId together with its first Bundle, so a
		// second call made before the first finishes does not send its new offset.
		manager.initLoader(taskId, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
			@Override
			public Loader<RequestResultModel> onCreateLoader(int arg0, Bundle arg1) {
				return new GetProfileListRequest(context, arg1);
			}
			
			@Override
			public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
				if(results.isRequestSuccess()) {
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
}

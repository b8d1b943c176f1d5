/*
 * Lists and deletes notices for this device. Both request methods fill a Bundle with the device
 * id, session token, notice sequence id and current location taken from HpmContext, then start a
 * loader under an id the caller supplies. The list call also sends offset and count for paging.
 * Each onLoadFinished hands the result to the ResultCallBack and then destroys its loader, so the
 * same id can be used again for the next request.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.DeleteInfoRequest;
import jp.co.elvirel.happymailapp.request.ListInfoRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * Viewから参照されるお知らせ系のViewModel<br>
 */
public class InfoViewModel extends BaseViewModel {

    /**
     * インスタンスを生成
     *
     * @param call_context  呼出された時のコンテキスト
     * @param call_HpmGlobalState  HpmContext
     * @param call_manager LoaderManagerオブジェクト
     * @return InfoViewModelインスタンス
     */
    public static InfoViewModel newInstance(Context call_context, HpmContext call_HpmGlobalState, LoaderManager call_manager) {
        InfoViewModel instance = new InfoViewModel();
        instance.setViewModelObjects(call_context, call_HpmGlobalState, call_manager);

        return instance;
    }

    /**
     * お知らせ一覧のリクエスト依頼処理
     *
     * @param resultCallBack リクエスト結果を処理に戻す処理
     */
    public void callRequestListInfo(final ResultCallBack resultCallBack, int task_Id, String info_id, String page_no, String page_cnt) {

        // Final locals let the anonymous callbacks capture the context and manager.
        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle args = new Bundle();
        // Session values are read from HpmContext at call time, so a token or location that
        // changes later does not affect a request already built.
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", mHpmContext.getSessionToken());
        args.putString("info_seq_id", info_id);
        args.putString("current_location", mHpmContext.getLocationConvertString());
        // page_no goes out as offset and page_cnt as count, both as strings and without conversion
        // or range checks here.
        args.putString("offset", page_no);
        args.putString("count", page_cnt);

        // The loader id comes from the caller. Two requests given the same id while the first is
        // still live share one loader, and the later args are not used. Distinct ids let list and
        // delete run at the same time.
        manager.initLoader(task_Id, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

                @Override
                public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                    return new ListInfoRequest(context, args);
                }

                @Override
                public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel response) {

                    if (response.isRequestSuccess()) {
                        successListInfoWork(response);
                        resultCallBack.onRequestResult(response);
                    } else {
                        resultCallBack.onRequestError(response);
                    }
                    // Releases the caller's task id once the callback has run, so repeating the
                    // same request builds a fresh ListInfoRequest.
                    manager.destroyLoader(pointBuyModelLoader.getId());
                }

                @Override
                public void onLoaderReset(Loader<RequestResultModel> requestResultModelLoader) {
                    LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListInfo-onLoaderReset");

                }

            }
        ).forceLoad();

    }

    /**
     * 一覧正常処理
     *
     * @param response 正常が帰ってきたoutputオブジェクト
     */
    private void successListInfoWork(RequestResultModel response) {
    }

    /**
     * お知らせ削除のリクエスト依頼処理
     *
     * @param resultCallBack リクエスト結果を処理に戻す処理
     * @param infoId お知らせID
     * @param taskId タスクID
     */
    public void callRequestDeleteInfo(final ResultCallBack resultCallBack, String infoId, int taskId) {

        final Context context = mContext;
        final LoaderManager manager = mManager;

        // Same session parameters as the list request, minus the paging fields.
        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", mHpmContext.getSessionToken());
        // infoId selects the notice to delete and is sent under the same key the list request
        // uses.
        args.putString("info_seq_id", infoId);
        args.putString("current_location", mHpmContext.getLocationConvertString());

        // As with the list request, a taskId still held by a live loader makes initLoader reuse it
        // and skip this DeleteInfoRequest.
        manager.initLoader(taskId, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

                @Override
                public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                    return new DeleteInfoRequest(context, args);
                }

                @Override
                public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel response) {

                    if (response.isRequestSuccess()) {
                        resultCallBack.onRequestResult(response);
                    } else {
                        resultCallBack.onRequestError(response);
                    }
                    // Frees taskId so a later delete can reuse it.
                    manager.destroyLoader(pointBuyModelLoader.getId());
                }

                @Override
                public void onLoaderReset(Loader<RequestResultModel> requestResultModelLoader) {
                    LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestDeleteInfo-onLoaderReset");

                }

            }
        ).forceLoad();

    }

}

/*
 * Fetches a document from a URL the caller supplies. callRequestGetHtml starts a GetHtmlRequest
 * loader under the fixed id 2002 with an empty Bundle and passes the URL straight to the request
 * constructor instead of through args. onLoadFinished routes the result to onRequestResult or
 * onRequestError and then destroys the loader.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.GetHtmlRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * Viewから参照されるHTML系のViewModel<br>
 */
public class HtmlViewModel extends BaseViewModel {

    /**
     * インスタンスを生成
     *
     * @param call_context  呼出された時のコンテキスト
     * @param call_HpmGlobalState  HpmContext
     * @param call_manager LoaderManagerオブジェクト
     * @return HtmlViewModelインスタンス
     */
    public static HtmlViewModel newInstance(Context call_context, HpmContext call_HpmGlobalState, LoaderManager call_manager) {
        HtmlViewModel instance = new HtmlViewModel();
        instance.setViewModelObjects(call_context, call_HpmGlobalState, call_manager);

        return instance;
    }

    /**
     * Getリクエスト依頼処理（TASDID:2002）
     *
     * @param resultCallBack リクエスト結果を処理に戻す処理
     * @param url ファイル格納URL
     */
    public void callRequestGetHtml(final ResultCallBack resultCallBack, String url) {

        // Final locals let the anonymous callbacks capture them. url is captured as well, which
        // compiles only while it is never reassigned in this method.
        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle args = new Bundle();
        // If id 2002 is still registered, initLoader reuses that loader without calling
        // onCreateLoader, so a second url would not reach a new GetHtmlRequest until the first one
        // finishes.
        manager.initLoader(2002, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

                @Override
                public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                    return new GetHtmlRequest(context, args, url);
                }

                @Override
                public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel response) {

                    if (response.isRequestSuccess()) {
                        resultCallBack.onRequestResult(response);
                    } else {
                        resultCallBack.onRequestError(response);
                    }
                    // Frees id 2002 so the next call creates a new request for its own url.
                    manager.destroyLoader(pointBuyModelLoader.getId());
                }

                @Override
                public void onLoaderReset(Loader<RequestResultModel> requestResultModelLoader) {
                    LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");

                }

            }
        ).forceLoad();

    }

}

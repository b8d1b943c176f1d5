/*
 * Runs the two tutorial server requests: fetching a page of tutorial profiles for a map area, and
 * reporting that the tutorial has ended. Both methods fill a Bundle with the device id, session
 * token and converted location from HpmContext plus their own parameters. Each then starts a
 * loader under a fixed id on the shared LoaderManager and forces it to load. The finished
 * RequestResultModel goes to the caller's ResultCallBack as a result or an error according to
 * isRequestSuccess. The loader is then destroyed so the next call starts a fresh request.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.ListProfileTutorialRequest;
import jp.co.elvirel.happymailapp.request.TutorialEndRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class TutorialViewModel extends BaseViewModel {

    /**
     * Creates the view model and passes setViewModelObjects the Context, HpmContext and
     * LoaderManager that both request methods read.
     */
    public static TutorialViewModel newInstance(Context context,HpmContext hpmContext, LoaderManager loaderManager){
        TutorialViewModel tutorialModel = new TutorialViewModel();
        tutorialModel.setViewModelObjects(context,hpmContext,loaderManager);
        return tutorialModel;

    }



    /**
     * 定性チュートリアルプロフィール一覧リクエストを実行
     * @param rcb リクエスト結果の返却先
     * @param actionType ActionType
     * @param direction ロード方向
     * @param latitude 地図の中心緯度
     * @param longitude 地図の中心経度
     * @param latitudeDelta 地図の緯度範囲
     * @param longitudeDelta 地図の経度範囲
     * @param offset offset
     * @param count count
     * @param saveQueryTime save_query_time
     * @param getFields field_list
     */
    public void callRequestListProfileTutorial(final ResultCallBack rcb,String actionType, String direction, String latitude, String longitude, String latitudeDelta, String longitudeDelta, String offset, String count, String saveQueryTime, String getFields) {
        // Final local copies let the anonymous callbacks use the Context and LoaderManager taken
        // at call time.
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("action_type", actionType);
        args.putString("current_location", mHpmContext.getLocationConvertString());
        args.putString("direction", direction);
        // The map centre and span are forwarded as the caller's strings, without parsing or range
        // checks.
        args.putString("latitude", latitude);
        args.putString("longitude", longitude);
        args.putString("latitude_delta", latitudeDelta);
        args.putString("longitude_delta", longitudeDelta);
        args.putString("offset", offset);
        args.putString("count", count);
        args.putString("save_query_time", saveQueryTime);
        args.putString("field_list", getFields);

        // Id 119 is fixed. If a loader with that id still exists, initLoader reuses it and ignores
        // these args, so each new page only reaches the server after the previous loader is
        // destroyed.
        manager.initLoader(119, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new ListProfileTutorialRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel loginResults) {
                // isRequestSuccess picks between the result and error callbacks; both receive the
                // same model.
                if(loginResults.isRequestSuccess()){
                    rcb.onRequestResult(loginResults);
                }else{
                    rcb.onRequestError(loginResults);
                }
                // Destroying the loader after the callback frees id 119 for the next page request
                // with a new offset.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                // Only logs. The ResultCallBack is not called on reset, so an interrupted request
                // gives the caller neither outcome.
                LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListProfile-onLoaderReset");
            }
        }).forceLoad();
    }

    /**
     * チュートリアル終了時リクエストを実行
     * @param rcb リクエスト結果の返却先
     * @param fromPage 呼び出し元
     * @param pageNo ページ
     */
    public void callRequestTutorialEnd(final ResultCallBack rcb,String fromPage,int pageNo) {
        final Context context = mContext;
        final LoaderManager manager = mManager;
        Bundle args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("current_location", mHpmContext.getLocationConvertString());
        args.putString("from_page",fromPage);
        // pageNo is turned into its decimal text, so page 3 is sent as "3".
        args.putString("page_no", String.valueOf(pageNo));

        // Id 120 keeps the tutorial-end request apart from the profile list's 119 on the same
        // LoaderManager.
        manager.initLoader(120, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new TutorialEndRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel results) {
                if(results.isRequestSuccess()){
                    rcb.onRequestResult(results);
                }else{
                    rcb.onRequestError(results);
                }
                // Freeing id 120 lets a later tutorial-end call send its own from_page and
                // page_no.
                manager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestBillBoardTutorialEnd-onLoaderReset");
            }
        }).forceLoad();
    }

}

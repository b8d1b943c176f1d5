/*
 * Sends one web-view server request that carries an action type and a message sequence id. The
 * single method fills a Bundle with the device id, session token and converted location from
 * HpmContext. It starts a WvApiRequest loader under a fixed id on the shared LoaderManager and
 * forces it to load. The result goes to the caller's ResultCallBack as a result or an error, and
 * the loader is then destroyed.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.WvApiRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class WebviewViewModel extends BaseViewModel {

    /**
     * Creates the view model and passes setViewModelObjects the Context, HpmContext and
     * LoaderManager that the request method reads.
     */
    public static WebviewViewModel newInstance(Context context,HpmContext hpmContext, LoaderManager loaderManager){
        WebviewViewModel webModel = new WebviewViewModel();
        webModel.setViewModelObjects(context,hpmContext,loaderManager);
        return webModel;

    }


    /**
     * Webことりサーバ連携　実行
     */
    public void callRequestWvApi(
                final ResultCallBack rcb,
                String actionType,
                String messageSeqId
        ) {

        final Context              context = mContext ;
        final LoaderManager        manager = mManager;
        Bundle            args = new Bundle();
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("token", HpmContext.getSessionToken());
        args.putString("current_location", mHpmContext.getLocationConvertString());
        args.putString("action_type", actionType);
        args.putString("message_seq_id",messageSeqId);

        // Id 112 is fixed. If a loader with that id still exists, initLoader reuses it along with
        // its earlier args, and forceLoad starts that loader's request.
        manager.initLoader(112, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                return new WvApiRequest(context, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
                if(results.isRequestSuccess()){
                    rcb.onRequestResult(results);
                }else{
                    rcb.onRequestError(results);
                }
                // Destroying the loader after the callback lets the next call send a new action
                // type and message id.
                manager.destroyLoader(pointBuyModelLoader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> response) {
                // Logs at error level only. The ResultCallBack gets nothing when the loader is
                // reset.
                LogUtils.e("Mylog","***************************" + getClass().getSimpleName() + ":onLoaderReset");
            }
        }).forceLoad();
    }
}

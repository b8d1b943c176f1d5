/*
 * Sends a crash report to the server. newInstance binds a view model to the caller's Context,
 * HpmContext and LoaderManager. callRequestAndroidCrash packs the error text, along with app and
 * device details, into a Bundle and runs an AndroidCrashRequest loader with it. The result reaches
 * the caller only through the ResultCallBack: onRequestResult when isRequestSuccess is true,
 * otherwise onRequestError.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.AndroidCrashRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;

/**
 * クラッシュ報告用のViewModel<br>
 */
public class CrashViewModel extends BaseViewModel {

    /**
     * インスタンスを生成
     *
     * @param call_context  呼出された時のコンテキスト
     * @param call_HpmGlobalState  HpmContext
     * @param call_manager LoaderManagerオブジェクト
     * @return CrashViewModelインスタンス
     */
    public static CrashViewModel newInstance(Context call_context, HpmContext call_HpmGlobalState, LoaderManager call_manager) {
        // Use this factory rather than the bare constructor, because the request method reads
        // mContext, mHpmContext and mManager, whose values are passed in here.
        CrashViewModel instance = new CrashViewModel();
        instance.setViewModelObjects(call_context, call_HpmGlobalState, call_manager);

        return instance;
    }

    /**
     * リクエスト問い合わせ依頼
     *
     * @param resultCallBack 戻り値設定
     */
    public void callRequestAndroidCrash(final ResultCallBack resultCallBack, String err_msg) {

        // Copied into final locals so the anonymous callbacks below can capture them.
        final Context context = mContext;
        final LoaderManager manager = mManager;

        Bundle args = new Bundle();
        // These Bundle keys name the parameters handed to AndroidCrashRequest through
        // onCreateLoader; err_msg is passed on unchanged as error_log.
        args.putString("device_id", mHpmContext.getDeviceId_2());
        args.putString("error_log", err_msg);
        args.putString("app_version", TerminalUtils.getAppVersionForApiParameter(context));
        args.putString("app_name", mHpmContext.getAppName());
        // Platform build values describing the handset and OS release, so a report can be tied to
        // the device that produced it.
        args.putString("device_name", android.os.Build.DEVICE);
        args.putString("device_model", android.os.Build.MODEL);
        args.putString("device_version", android.os.Build.VERSION.RELEASE);

        // The id is fixed at 2200. If a loader with this id is still registered, initLoader reuses
        // it without calling onCreateLoader, so this call's args would not be used. forceLoad then
        // starts the load.
        manager.initLoader(2200, args, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

                @Override
                public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                    return new AndroidCrashRequest(context, args);
                }

                @Override
                public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel response) {

                    if (response.isRequestSuccess()) {
                        resultCallBack.onRequestResult(response);
                    } else {
                        resultCallBack.onRequestError(response);
                    }
                    // Destroying the loader after delivery frees id 2200, so the next report
                    // builds a new loader with fresh args.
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

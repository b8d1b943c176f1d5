/*
 * Looks up a place from search text. callRequestGeoCoding runs a GeocodingRequest loader under the
 * fixed id 2001 and reports a GeoCodingResultModel through a GeoCodingResultCallBack rather than
 * the RequestResultModel path the other view models use. The search word goes to the request
 * constructor directly, and args stays an empty Bundle.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.GeoCodingResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.GeoCodingResultModel;
import jp.co.elvirel.happymailapp.request.GeocodingRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * Viewから参照される地図系のViewModel<br>
 */
public class MapViewModel extends BaseViewModel {

    /**
     * インスタンスを生成
     *
     * @param call_context  呼出された時のコンテキスト
     * @param call_HpmGlobalState  HpmContext
     * @param call_manager LoaderManagerオブジェクト
     * @return MapViewModelインスタンス
     */
    public static MapViewModel newInstance(Context call_context, HpmContext call_HpmGlobalState, LoaderManager call_manager) {
        MapViewModel instance = new MapViewModel();
        instance.setViewModelObjects(call_context, call_HpmGlobalState, call_manager);

        return instance;
    }

    /**
     * リクエスト依頼処理(GeoCoding)
     *
     * @param resultCallBack リクエスト結果を処理に戻す処理
     * @param searchWord     検索ワード
     */
    public void callRequestGeoCoding(final GeoCodingResultCallBack resultCallBack, String searchWord) {

        // Final locals so the anonymous callbacks can capture them.
        final Context context = mContext;
        final LoaderManager manager = mManager;

        // Left empty because the only input, searchWord, is captured by the callback instead.
        Bundle args = new Bundle();
        // If id 2001 is still registered, initLoader reuses that loader without calling
        // onCreateLoader, so a new search word is ignored until the earlier lookup finishes.
        manager.initLoader(2001, args, new LoaderManager.LoaderCallbacks<GeoCodingResultModel>() {

                @Override
                public Loader<GeoCodingResultModel> onCreateLoader(int id, Bundle args) {
                    // searchWord is captured from the enclosing method and must not be reassigned
                    // there.
                    return new GeocodingRequest(context, searchWord);
                }

                @Override
                public void onLoadFinished(Loader<GeoCodingResultModel> pointBuyModelLoader, GeoCodingResultModel response) {

                    if (response.isRequestSuccess()) {
                        resultCallBack.onRequestResult(response);
                    } else {
                        resultCallBack.onRequestError(response);
                    }
                    // Frees id 2001 so the next search creates a fresh GeocodingRequest.
                    manager.destroyLoader(pointBuyModelLoader.getId());
                }

                @Override
                public void onLoaderReset(Loader<GeoCodingResultModel> requestResultModelLoader) {
                    LogUtils.i("Mylog", getClass().getSimpleName() + ":onLoaderReset");

                }

            }
        ).forceLoad();

    }

}

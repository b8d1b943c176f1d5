/*
 * Fetches billboard lists, the interest billboard and genre names through a support LoaderManager,
 * each request bundling device id and session token from HpmContext. Each method builds a new
 * request object in onCreateLoader, passes success or failure to the ResultCallBack and destroys
 * the loader when finished. The two list calls share id 601 and use restartLoader; the interest
 * and genre calls use initLoader with 604 and 621. On success the interest and genre calls also
 * write results into HpmContext, the interest one only when asked.
 */
package jp.co.elvirel.happymailapp.data.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.GetGenreRequest;
import jp.co.elvirel.happymailapp.request.GetInterestBillBoardRequest;
import jp.co.elvirel.happymailapp.request.ListBillboardRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class BoardApi {

    private Context mContext;

    private HpmContext mHpmContext;

    private LoaderManager mLoaderManager;

    /**
     * Loaders run under whichever LoaderManager the caller passes, so their lifetime follows that
     * owner.
     */
    public BoardApi(Context context, HpmContext hpmContext, LoaderManager dm) {
        this.mContext = context;
        this.mHpmContext = hpmContext;
        this.mLoaderManager = dm;
    }

    /**
     * 掲示板を取得する
     * 
     * @param chance
     *            チャンスのパネル表示対象ユーザかどうかの区分(チャンス機能有効の場合のみ)
     *            0:全員対象
     *            1:有料ユーザのみ対象
     *            2:非有料ユーザのみ対象
     * @param offset
     *            掲示板のクエリ取得位置
     * @param count
     *            掲示板のクエリ取得件数
     * @param searchType
     *            掲示板の検索種類
     *            0:掲示板の新規クエリを行う
     *            1:保存した掲示板のクエリを使用する
     * @param warpGeneri
     *            掲示板のラップするジャンルの有無 0:無し 1:有り
     * @param genre
     *            掲示板のジャンル検索
     * 
     */
    public void callRequestListBillBoard(final ResultCallBack rcb, final String chance, final String offset, final String count, final String searchType, final String warpGeneri, final String genre) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", HpmContext.getSessionToken());
        bundle.putString("offset", offset);
        bundle.putString("count", count);
        bundle.putString("search_type", searchType);
        // Empty here because a new query is made; callRequestListBillBoardByQuery fills it with
        // the saved query time.
        bundle.putString("save_query_time", "");
        bundle.putString("billboard_wrap_genre", warpGeneri);
        bundle.putString("billboard_genre", genre);
        // Always sent empty by both list calls.
        bundle.putString("billboard_wrap_extracts", "");
        bundle.putString("billboard_chance", chance);

        // Id 601 is shared with callRequestListBillBoardByQuery. A 601 loader still running is
        // replaced, so its answer and callback are dropped and this bundle is the one sent.
        mLoaderManager.restartLoader(601, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                LogUtils.d("Mylog", "----BoardApi:callRequestListBillBoard():onCreateLoader()");
                return new ListBillboardRequest(mContext, args);

            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel model) {
                LogUtils.d("Mylog", "----BoardApi:callRequestListBillBoard():onLoadFinished()");
                // Both outcomes reach the callback; only the model's success flag chooses which
                // method is called.
                if (model.isRequestSuccess()) {
                    rcb.onRequestResult(model);
                } else {
                    rcb.onRequestError(model);
                }

                // Freed after each result, so the next list call starts with a new loader built
                // from its own bundle.
                mLoaderManager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.d("Mylog", "----BoardApi:callRequestListBillBoard():onLoaderReset()");
            }
        }).forceLoad();
    }

    /**
     * 保存した掲示板のクエリを使用して掲示板を取得する
     * 
     * @param queryTime
     *            掲示板のクエリ保存時刻
     * @param offset
     *            掲示板のクエリ取得位置
     * @param count
     *            掲示板のクエリ取得件数
     * @param warpGeneri
     *            掲示板のラップするジャンルの有無 0:無し 1:有り
     * @param genre
     *            掲示板のジャンル検索
     * 
     */
    public void callRequestListBillBoardByQuery(final ResultCallBack rcb, final String queryTime, final String offset, final String count, final String warpGeneri, final String genre) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", HpmContext.getSessionToken());
        bundle.putString("offset", offset);
        bundle.putString("count", count);
        // Fixed to 1, reusing the saved query named by save_query_time instead of making a new
        // one.
        bundle.putString("search_type", "1");
        bundle.putString("save_query_time", queryTime);
        bundle.putString("billboard_wrap_genre", warpGeneri);
        bundle.putString("billboard_genre", genre);
        bundle.putString("billboard_wrap_extracts", "");
        // Fixed to 0, the value the list call documents as targeting all users.
        bundle.putString("billboard_chance", "0");

        // Same id 601 as callRequestListBillBoard, so a pending list request from either method is
        // replaced and only this one's result reaches a callback.
        mLoaderManager.restartLoader(601, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                LogUtils.d("Mylog", "----BoardApi:callRequestListBillBoardByQuery():onCreateLoader()");
                return new ListBillboardRequest(mContext, args);

            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel model) {
                LogUtils.d("Mylog", "----BoardApi:callRequestListBillBoardByQuery():onLoadFinished()");
                if (model.isRequestSuccess()) {
                    rcb.onRequestResult(model);
                } else {
                    rcb.onRequestError(model);
                }

                mLoaderManager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.d("Mylog", "----BoardApi:callRequestListBillBoardByQuery():onLoaderReset()");
            }
        }).forceLoad();
    }

    /**
     * 気になる掲示板を取得する
     * 
     * @param overwrite
     *            取得結果をコンテキストに保存するかどうか
     * @param rcb
     *            コールバック
     */
    public void callRequestGetInterestBillBoard(final boolean overwrite, final ResultCallBack rcb) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", HpmContext.getSessionToken());

        // A second call before the first has finished keeps the existing 604 loader rather than
        // building one from this bundle.
        mLoaderManager.initLoader(604, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id, Bundle args) {
                LogUtils.d("Mylog", "----BoardApi:callRequestGetInterestBillBoard():onCreateLoader()");
                return new GetInterestBillBoardRequest(mContext, args);
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel model) {
                LogUtils.d("Mylog", "----BoardApi:callRequestGetInterestBillBoard():onLoadFinished()");
                if (model.isRequestSuccess()) {
                    // With overwrite false the caller still gets the model, but the entity in
                    // HpmContext is left as it was.
                    if (overwrite) {
                        mHpmContext.setInterestBillBoardEntity(model.getInterestBillBoardEntity());
                    }
                    rcb.onRequestResult(model);
                } else {
                    rcb.onRequestError(model);
                }

                // Destroyed so the next call builds a new loader with a fresh bundle.
                mLoaderManager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                LogUtils.d("Mylog", "----BoardApi:callRequestGetInterestBillBoard():onLoaderReset()");
            }
        }).forceLoad();

    }

    /**
     * 掲示板のジャンル名称を取得する
     * 
     * @param rcb
     *            コールバック
     * @param extracts
     *            種類
     * @param toSex
     *            対象の性別
     */
    public void callRequestGetGenre(final ResultCallBack rcb, final String extracts, final String toSex) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", mHpmContext.getDeviceId_2());
        bundle.putString("token", HpmContext.getSessionToken());
        // The extracts argument is sent under the key "type".
        bundle.putString("type", extracts);
        bundle.putString("to_sex", toSex);

        mLoaderManager.initLoader(621, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {
            @Override
            public Loader<RequestResultModel> onCreateLoader(int id,
                    Bundle args) {
                LogUtils.d("Mylog", "----BoardApi:callRequestGetGenre():onCreateLoader()");
                GetGenreRequest request = new GetGenreRequest(mContext, args);
                return request;
            }

            @Override
            public void onLoadFinished(Loader<RequestResultModel> loader, RequestResultModel model) {
                LogUtils.d("Mylog", "----BoardApi:callRequestGetGenre():onLoadFinished()");
                if (model.isRequestSuccess()) {
                    // The genre_type0 value goes to the pure name and genre_type1 to the himitsu
                    // name, both stored before the callback so it can read them from HpmContext.
                    mHpmContext.setBillBoardGenrePureName(model.getResultMapValue("genre_type0"));
                    mHpmContext.setBillBoardGenreHimitsuName(model.getResultMapValue("genre_type1"));

                    rcb.onRequestResult(model);
                } else {
                    rcb.onRequestError(model);
                }

                // Frees id 621; otherwise a later initLoader would reuse this loader and its old
                // arguments.
                mLoaderManager.destroyLoader(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<RequestResultModel> loader) {
                // Only logs; the callbacks hold nothing that needs releasing.
                LogUtils.d("Mylog", "----BoardApi:callRequestGetGenre():onLoaderReset()");
            }
        }).forceLoad();
    }
}

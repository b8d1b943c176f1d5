/*
 * Starts image downloads through a caller-supplied LoaderManager, one loader per loadId, each an
 * ImageDownLoadRequest built from a Bundle holding download_url and member_seq_id. When a load
 * finishes, the callback, if any, receives the Bitmap, an id and loadId as text, and the loader is
 * then destroyed so the id is free for the next download. The three overloads differ only in
 * whether an LruCache is handed to the request and in which id goes into member_seq_id and back to
 * the callback. An exception thrown while a loader is being set up is logged and not rethrown.
 */
package jp.co.elvirel.happymailapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.LruCache;
import android.util.Log;

import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.request.ImageDownLoadRequest;

/***
 * LoaderManagerを使ってBitmapをダウンロードするユーティリティ
 */
public class BmpDownLoadUtils {

    /***
     * LruCacheを使ってBitmapをダウンロードし、結果をコールバックへ渡す
     */
    public static void downLoadBitmap(final Context context,
                                      final android.support.v4.app.LoaderManager thumbnailLoaderManager,
                                      final LruCache<String,
                                              Bitmap> lruCache,
                                      final String bmpUrl,
                                      final String bmpId,
                                      final int loadId,
                                      final BmpDownloadCallBack callback) {
        // bmpId goes into the Bundle as member_seq_id for the request and is also handed back
        // unchanged to the callback.
        Bundle args = new Bundle();
        try {
            args.putString("download_url", bmpUrl);
            args.putString("member_seq_id", bmpId);
            // If a loader with loadId already exists in this LoaderManager, initLoader returns it
            // and ignores these args, so forceLoad reloads the earlier URL; concurrent downloads
            // of different images need different loadIds.
            thumbnailLoaderManager.initLoader(loadId, args, new android.support.v4.app.LoaderManager.LoaderCallbacks<Bitmap>() {
                @Override
                public Loader<Bitmap> onCreateLoader(int id, Bundle args) {
                    return new ImageDownLoadRequest(context, args, lruCache);
                }

                @Override
                public void onLoadFinished(Loader<Bitmap> pointBuyModelLoader, Bitmap data) {
                    // A null callback is allowed, and the loader is still destroyed.
                    if (callback != null) {
                        callback.onResultCallBack(data, bmpId, String.valueOf(loadId));
                    }
                    // Destroying the finished loader lets a later call with the same loadId create
                    // a new request for its own URL instead of reusing this one.
                    thumbnailLoaderManager.destroyLoader(pointBuyModelLoader.getId());
                }

                @Override
                public void onLoaderReset(Loader<Bitmap> pointBuyModelLoader) {
                    // A reset only logs, and the callback is not told.
                    LogUtils.i("Mylog", getClass().getSimpleName() + "******************:getView-onLoaderReset@" + bmpId);
                }
            }).forceLoad();
        } catch (Exception e) {
            LogUtils.e("Mylog", "**********************" + "BmpDownLoadUtils" + ":downLoadBitmap:_Exception@" + Log.getStackTraceString(e));
        }
    }

    /***
     * LruCacheを使ってBitmapをダウンロードし、loadIdをIDとして結果をコールバックへ渡す
     */
    public static void downLoadBitmap(final Context context,
                                      final android.support.v4.app.LoaderManager thumbnailLoaderManager,
                                      final LruCache<String,
                                              Bitmap> lruCache,
                                      final String bmpUrl,
                                      final int loadId,
                                      final BmpDownloadCallBack callback) {
        // Variant without a separate id: loadId as text serves as member_seq_id and as both ids
        // passed to the callback, so loadId 7 gives "7" twice.
        Bundle args = new Bundle();
        try {
            args.putString("download_url", bmpUrl);
            args.putString("member_seq_id", String.valueOf(loadId));
            thumbnailLoaderManager.initLoader(loadId, args, new android.support.v4.app.LoaderManager.LoaderCallbacks<Bitmap>() {
                @Override
                public Loader<Bitmap> onCreateLoader(int id, Bundle args) {
                    return new ImageDownLoadRequest(context, args, lruCache);
                }

                @Override
                public void onLoadFinished(Loader<Bitmap> pointBuyModelLoader, Bitmap data) {
                    if (callback != null) {
                        callback.onResultCallBack(data, String.valueOf(loadId), String.valueOf(loadId));
                    }
                    thumbnailLoaderManager.destroyLoader(pointBuyModelLoader.getId());
                }

                @Override
                public void onLoaderReset(Loader<Bitmap> pointBuyModelLoader) {
                    LogUtils.i("Mylog", getClass().getSimpleName() + "******************:getView-onLoaderReset@" + String.valueOf(loadId));
                }
            }).forceLoad();
        } catch (Exception e) {
            LogUtils.e("Mylog", "**********************" + "BmpDownLoadUtils" + ":downLoadBitmap:_Exception@" + Log.getStackTraceString(e));
        }
    }

    /***
     * LruCacheを使わずにBitmapをダウンロードし、結果をコールバックへ渡す
     */
    public static void downLoadBitmap(final Context context, final android.support.v4.app.LoaderManager thumbnailLoaderManager, final String bmpUrl, final String bmpId, final int loadId, final BmpDownloadCallBack callback) {
        // Variant that hands no LruCache to the request; otherwise it behaves like the first
        // overload, with bmpId as member_seq_id.
        try {
            Bundle args = new Bundle();
            args.putString("download_url", bmpUrl);
            args.putString("member_seq_id", bmpId);
            thumbnailLoaderManager.initLoader(loadId, args, new android.support.v4.app.LoaderManager.LoaderCallbacks<Bitmap>() {
                @Override
                public Loader<Bitmap> onCreateLoader(int id, Bundle args) {
                    return new ImageDownLoadRequest(context, args);
                }

                @Override
                public void onLoadFinished(Loader<Bitmap> pointBuyModelLoader, Bitmap data) {
                    if (callback != null) {
                        callback.onResultCallBack(data, bmpId, String.valueOf(loadId));
                    }
                    // As in the other overloads, the id is freed once the result has been
                    // delivered.
                    thumbnailLoaderManager.destroyLoader(pointBuyModelLoader.getId());
                }

                @Override
                public void onLoaderReset(Loader<Bitmap> pointBuyModelLoader) {
                    LogUtils.i("Mylog", getClass().getSimpleName() + "******************:getView-onLoaderReset@" + bmpId);
                }
            }).forceLoad();
        } catch (Exception e) {
            LogUtils.e("Mylog", "**********************" + "BmpDownLoadUtils" + ":downLoadBitmapNoneLruCache:_Exception@" + Log.getStackTraceString(e));
        }
    }

}

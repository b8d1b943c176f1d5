/*
 * Loads one Bitmap on a background thread as an AsyncTaskLoader. It first looks in an optional
 * LruCache keyed by member_seq_id, and on a miss opens download_url, decodes the stream and stores
 * the result back in the cache. Every failure path leaves the result null, which is what the
 * loader delivers.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.elvirel.happymailapp.utils.LogUtils;

public class ImageDownLoadRequest extends AsyncTaskLoader<Bitmap> {

	private String downLoadUrl_;
	private String memSeqId_;
	private LruCache<String, Bitmap> lruCache_;

	public ImageDownLoadRequest(Context context, Bundle messageData, LruCache<String, Bitmap> lruCache) {
		super(context);
		
		this.downLoadUrl_ = messageData.getString("download_url");
		this.memSeqId_ = messageData.getString("member_seq_id");
		this.lruCache_ = lruCache;

	}
	
	/**
	 * Without a cache, each load downloads the image again and nothing is stored.
	 */
	public ImageDownLoadRequest(Context context, Bundle messageData) {
		super(context);
		
		this.downLoadUrl_ = messageData.getString("download_url");
		this.memSeqId_ = messageData.getString("member_seq_id");
		this.lruCache_ = null;

	}

	@Override
	public Bitmap loadInBackground() {

		Bitmap bitmap = null;
		
		if(lruCache_ != null) {
			bitmap = lruCache_.get(memSeqId_);
		}
		

		// キャッシュしてなければDLする
		if (bitmap == null && !downLoadUrl_.equals("")) {
			try {
				URL url = new URL(downLoadUrl_);
				InputStream in = url.openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				
				// Only a decoded image with a non-empty member id is cached, so a failed decode
				// never puts null into the cache.
				if (bitmap != null && lruCache_ != null && !memSeqId_.equals("")) {
					// キャッシュに登録
					lruCache_.put(memSeqId_, bitmap);
				}

			} catch (MalformedURLException e) {
				LogUtils.e("Mylog", "----" + this.getClass().getSimpleName() + "ImageDownLoadRequest:MalformedURLException@" + Log.getStackTraceString(e));
			} catch (FileNotFoundException e) {
				
			}catch (IOException e) {
				// A FileNotFoundException is swallowed without logging; like these branches, it
				// returns null.
				LogUtils.e("Mylog", "----ImageDownLoadRequest:IOException@" + Log.getStackTraceString(e));	
			}catch (Exception e) {
				LogUtils.e("Mylog", "----ImageDownLoadRequest:Exception@" + Log.getStackTraceString(e));
			}
		}

		return bitmap;

	}

	/**
	 * Left empty, so starting the loader does not trigger a load on its own; loadInBackground runs
	 * only when a load is forced.
	 */
	@Override
	protected void onStartLoading() {
	}

	@Override
	protected void onStopLoading() {
		super.onStopLoading();
        this.cancelLoad();
	}

	/**
	 * Reset goes through onStopLoading, so any running load is cancelled as well.
	 */
	@Override
	protected void onReset() {
		super.onReset();
        onStopLoading();
	}

}

package jp.co.elvirel.happymailapp.callback;

import android.graphics.Bitmap;

/**
 * Path and requested URI come with the Bitmap, so one callback can tell several downloads apart.
 */
public interface BmpDownloadCallBack {

	/**
	 *
	 * @param result	取得Bitmap
	 * @param path		ファイルパス
	 * @param uriString	リクエストしたURI文字列
	 */
	void onResultCallBack(Bitmap result, String path, String uriString);
}

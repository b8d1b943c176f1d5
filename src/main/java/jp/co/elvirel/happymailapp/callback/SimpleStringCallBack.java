/*
 * Delivers one String result through a single method.
 */
package jp.co.elvirel.happymailapp.callback;

/**
 * 色々なところでコールバックを使わなければならない時用に使う　文字列用<br>
 */
public interface SimpleStringCallBack {
		public abstract void onResultCallBack(String result);

}

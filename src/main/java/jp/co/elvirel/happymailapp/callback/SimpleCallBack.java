/*
 * Signals success or error with no data, through two argument-free methods.
 */
package jp.co.elvirel.happymailapp.callback;

/**
 * 簡単なコールバック処理用インターフェイス発生源で変数を設定しなくても良い処理を想定<br>
 */
public interface SimpleCallBack {

		public abstract void onRequestResult();
		public abstract void onRequestError();
}

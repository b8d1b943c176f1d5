/*
 * Passes a boxed Boolean result, so the value can also be null.
 */
package jp.co.elvirel.happymailapp.callback;

public interface SimpleBooleanCallBack {

	/**
	 * @param result
	 */
	void onResultCallBack(Boolean result);
}

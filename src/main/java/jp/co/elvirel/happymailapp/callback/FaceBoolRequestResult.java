/*
 * Reports a Facebook SDK request through three methods: success with an FbUserInfoModel, failure
 * with the FacebookException, or cancellation.
 */
package jp.co.elvirel.happymailapp.callback;

import com.facebook.FacebookException;

import jp.co.elvirel.happymailapp.model.FbUserInfoModel;

public interface FaceBoolRequestResult {


	/**
	 * Facebook非同期通信成功後の処理 　<br>
	 * @param result FbUserInfoModel
	 */
	void onRequestResult(FbUserInfoModel result);

	/**
	 * fb処理失敗
	 */
	void onRequestError(FacebookException e);

	/**
	 * fbリクエストキャンセル
	 */
	void onRequestCancel();

}

/*
 * Sends the device ID, token, current location and profile from a Bundle to update_profile.php
 * through BaseRequest. profile is one getString value, so the caller must encode every profile
 * field into a single string. responseParse is empty, so no field of the reply is copied into the
 * results.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/*******************************************************
 * @brief プロフィール設定
 *******************************************************/
public class UpdateProfileRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UpdateProfileRequest(Context cont, Bundle values) {
		//リクエストＵＲＬ
		super(cont,"update_profile.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//現在地緯度経度
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
		//プロフィール
		mNameValuePairList.add(new BasicNameValuePair("profile", values.getString("profile")));

	}

	/**
	 * Empty: the reply is not read here.
	 */
	@Override
	protected void responseParse() {

		
	}
}

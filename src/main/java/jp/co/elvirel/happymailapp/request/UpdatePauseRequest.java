/*
 * Sends the device ID, token, current location and pause_status from a Bundle to update_pause.php
 * through BaseRequest. pause_status is read with getString, so the caller must store it as a
 * string, not as a boolean or int. responseParse is empty.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class UpdatePauseRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UpdatePauseRequest(Context cont, Bundle values) {
		//リクエストURL
		super(cont,"update_pause.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//現在地緯度経度
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
		//休止状態
		mNameValuePairList.add(new BasicNameValuePair("pause_status", values.getString("pause_status")));

	}

	/**
	 * Empty: the reply is not read here.
	 */
	@Override
	protected void responseParse() {

		
	}
}

/*
 * Posts the device ID, token, current location and member_cttel from a Bundle to update_telno.php
 * through BaseRequest. member_cttel is the same key that TelSetRequest reads from the tel_set.php
 * reply. responseParse is empty.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class UpdateTelNoRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UpdateTelNoRequest(Context cont, Bundle values) {
		//リクエストＵＲＬ
		super(cont,"update_telno.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//現在地緯度経度
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
		//電話番号
		mNameValuePairList.add(new BasicNameValuePair("member_cttel", values.getString("member_cttel")));

	}

	/**
	 * Empty: the reply is not read here.
	 */
	@Override
	protected void responseParse() {

		
	}
}

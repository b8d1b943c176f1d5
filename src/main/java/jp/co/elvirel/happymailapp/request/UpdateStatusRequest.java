/*
 * Sends the device ID, token, current_status and current location from a Bundle to
 * update_status.php through BaseRequest. current_status is added before current_location, which is
 * a different order from most sibling requests. responseParse is empty.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class UpdateStatusRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UpdateStatusRequest(Context cont, Bundle values) {
		//リクエストURL
		super(cont,"update_status.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//ステータス
		mNameValuePairList.add(new BasicNameValuePair("current_status", values.getString("current_status")));
		//現在地緯度経度
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));

	}

	/**
	 * Empty: no key from the reply goes to addResultMap.
	 */
	@Override
	protected void responseParse() {

		
	}
}

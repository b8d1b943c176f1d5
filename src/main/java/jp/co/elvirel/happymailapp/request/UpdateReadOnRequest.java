/*
 * Posts the device ID, token and target_type from a Bundle to update_read_on.php through
 * BaseRequest. responseParse reads nothing from the reply.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/*******************************************************
 * @brief 開封処理
 *******************************************************/
public class UpdateReadOnRequest extends BaseRequest {

	/**
	 * Adds only three parameters and, unlike most sibling requests, no current_location.
	 */
	public UpdateReadOnRequest(Context cont, Bundle values) {
		//リクエストURL
		super(cont,"update_read_on.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//ターゲットタイプ
		mNameValuePairList.add(new BasicNameValuePair("target_type", values.getString("target_type")));

	}

	@Override
	protected void responseParse() {

		
	}

}

/*
 * Sends the device ID, token and current location from a Bundle to tel_set.php through
 * BaseRequest. When the reply arrives, responseParse reads the JSON from mResults and passes five
 * of its keys to addResultMap one at a time.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TelSetRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public TelSetRequest(Context cont, Bundle values) {
		//リクエストURL
		super(cont,"tel_set.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//現在地緯度経度
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
	}

	@Override
	protected void responseParse() {

		final JSONObject json = mResults.getResultResponseJson();
		
		// Each key gets its own addResultMap call, so reading one more reply field takes one more
		// call with that key.
		super.addResultMap(json, "tel_description");
		super.addResultMap(json, "tel_description2");
		super.addResultMap(json, "tel_description3");
		super.addResultMap(json, "tel_description4");
		super.addResultMap(json, "member_cttel");

	}
}

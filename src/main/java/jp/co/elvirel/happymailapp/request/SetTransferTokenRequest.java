/*
 * Sends the device ID and a one-time token from a Bundle to set_transfer_token.php through
 * BaseRequest. Both the Bundle key and the parameter name are onetime_token, not token as in the
 * sibling requests. When the reply arrives, responseParse passes its JSON from mResults to
 * addResultMap with the device_id key.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/*******************************************************
 * @brief 引き継ぎトークンの設定通信
 *******************************************************/
public class SetTransferTokenRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public SetTransferTokenRequest(Context cont, Bundle values) {
		//リクエストＵＲＬ
		super(cont,"set_transfer_token.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("onetime_token", values.getString("onetime_token")));

	}

	@Override
	protected void responseParse() {
		final JSONObject json = mResults.getResultResponseJson();
		
		super.addResultMap(json, "device_id");
		
	}
}

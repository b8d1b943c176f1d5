/*
 * Builds the request for the get_transfer_token.php endpoint from a Bundle's device_id alone, then
 * forwards the reply's onetime_token key through addResultMap.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 引き継ぎ用ワンタイムトークン取得リクエスト
 */
public class GetTransferTokenRequest extends BaseRequest {

	/**
	 * コンストラクタ
	 * @param context
	 * @param params 引数
	 */
	public GetTransferTokenRequest(Context context, Bundle params){
		super(context, "get_transfer_token.php");

		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));							//デバイスID

	}

	@Override
	protected void responseParse() {
		// The response JSON must already be in mResults; no other key is read from it.
		JSONObject resultJson = mResults.getResultResponseJson();
		//ワンタイムトークン
		super.addResultMap(resultJson, "onetime_token");
	}

}

/*
 * Posts the device id, token and a type value to the alert_strings endpoint. When the reply
 * succeeds, it copies the alert_title, alert_body and alert_img fields into the result map. Any of
 * the three missing from the reply is skipped.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AlertStringsRequest extends BaseRequest{

	/**
	 * コントラクタ
	 * @param context
	 */
	public AlertStringsRequest(Context context,Bundle params){
		super(context,"alert_strings.php");
		
		//API Parameter
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("type", params.getString("type")));
		
		
	}

	
	/**
	 * Response解析
	 * 【取得データ】
	      alert_title
	      alert_body
	      alert_img
	 */
	@Override
	protected void responseParse() {
		// The base class calls this only after error_no equals "0", so the response JSON has
		// already been stored in mResults.
		JSONObject responseJson = mResults.getResultResponseJson();
	
		super.addResultMap(responseJson,"alert_title");
		super.addResultMap(responseJson,"alert_body");
		super.addResultMap(responseJson,"alert_img");
	}

}

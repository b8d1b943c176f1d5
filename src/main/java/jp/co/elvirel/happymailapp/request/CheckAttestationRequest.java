/*
 * Sends the device id, token and member_seq_id to the attestation check endpoint. On success it
 * copies attestation_on and attestation_wait from the reply into the result map as strings.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CheckAttestationRequest extends BaseRequest{

	/**
	 * コントラクタ
	 * @param context
	 */
	public CheckAttestationRequest(Context context,Bundle params){
		super(context,"check_attestation.php");
		
		//API Parameter
		
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", params.getString("member_seq_id")));
	}

	/**
	 * Response解析
	 * 【取得データ】
	 attestation_on
	 attestation_wait
	 */
	@Override
	protected void responseParse() {
		// Keys missing from the reply are simply left out of the map, so readers of the result
		// must allow for either value being absent.
		JSONObject responseJson = mResults.getResultResponseJson();
		super.addResultMap(responseJson,"attestation_on");
		super.addResultMap(responseJson,"attestation_wait");
	}
}

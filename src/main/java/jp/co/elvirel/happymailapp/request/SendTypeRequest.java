/*
 * Posts device_id, token, current_location, member_seq_id and from_page to send_type.php, then
 * registers typed_flg and typed_msg from the reply with addResultMap.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SendTypeRequest extends BaseRequest {

	public SendTypeRequest(Context context, Bundle params) {
		super(context, "send_type.php");
		mNameValuePairList.add(new BasicNameValuePair(
				"device_id",
				params.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair(
				"token",
				params.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair(
				"current_location",
				params.getString("current_location")));
		mNameValuePairList.add(new BasicNameValuePair(
				"member_seq_id",
				params.getString("member_seq_id")));
		mNameValuePairList.add(new BasicNameValuePair(
				"from_page",
				params.getString("from_page")));
	}

	/**
	 * 応答処理 各解析.
	 */
	@Override
	protected void responseParse() {
		// Only these two keys are taken from the reply, and callers look them up by the same names
		// after addResultMap.
		JSONObject json = mResults.getResultResponseJson();
		super.addResultMap(json, "typed_flg");
		super.addResultMap(json, "typed_msg");

	}
}

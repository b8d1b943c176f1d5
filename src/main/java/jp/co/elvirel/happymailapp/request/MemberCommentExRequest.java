/*
 * Requests member_comment_ex.php with the device_id and token taken from the Bundle, then
 * registers the single comment_body field of the JSON reply with addResultMap.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MemberCommentExRequest extends BaseRequest {

	public MemberCommentExRequest(Context context, Bundle params) {
		super(context, "member_comment_ex.php");
		mNameValuePairList.add(new BasicNameValuePair(
				"device_id",
				params.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair(
				"token",
				params.getString("token")));
	}

	/**
	 * 応答処理 各解析.
	 */
	@Override
	protected void responseParse() {
		// Only comment_body is read; any other field in the reply is ignored here.
		JSONObject json = mResults.getResultResponseJson();
		super.addResultMap(json, "comment_body");
	}
}

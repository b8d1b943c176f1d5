/*
 * Posts a memo to send_memo.php together with device_id, token and current_location; the reply is
 * not parsed.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class SendMemoRequest extends BaseRequest {

	public SendMemoRequest(Context context, Bundle params) {
		super(context, "send_memo.php");
		mNameValuePairList.add(new BasicNameValuePair(
				"device_id",
				params.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair(
				"token",
				params.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair(
				"current_location",
				params.getString("current_location")));
		mNameValuePairList
				.add(new BasicNameValuePair("memo",
						params.getString("memo")));
	}

	/**
	 * Left empty, so no response field from send_memo.php is read, including any available_point.
	 */
	@Override
	protected void responseParse() {
	}
}

/*
 * Submits a tuhou to send_tuhou.php, copying all values as strings from the Bundle. It sends
 * device_id, token and current_location plus member_seq_id, display_from, to_member_seq_id,
 * message_seq_id, tuhou_list and tuhou_reason. The reply is not parsed.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class SendTuhouRequest extends BaseRequest {

	/**
	 * Nine pairs are added in a fixed order, each read with getString. A key that is missing or
	 * stored as a non-String gives null from getString for that pair.
	 */
	public SendTuhouRequest(Context context, Bundle params) {
		super(context, "send_tuhou.php");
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
				"display_from",
				params.getString("display_from")));
		mNameValuePairList.add(new BasicNameValuePair(
				"to_member_seq_id",
				params.getString("to_member_seq_id")));
		mNameValuePairList.add(new BasicNameValuePair(
				"message_seq_id",
				params.getString("message_seq_id")));
		mNameValuePairList.add(new BasicNameValuePair(
				"tuhou_list",
				params.getString("tuhou_list")));
		mNameValuePairList.add(new BasicNameValuePair(
				"tuhou_reason",
				params.getString("tuhou_reason")));
	}

	@Override
	protected void responseParse() {
	}
}

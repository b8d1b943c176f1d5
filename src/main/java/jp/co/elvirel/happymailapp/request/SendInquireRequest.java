/*
 * Posts a message to send_inquire.php with device_id, token and current_location. From the reply
 * it stores available_point through setAvailablePoint and only logs seq_id; the parsing matches
 * SendMessageRequest line for line.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SendInquireRequest extends BaseRequest {

	public SendInquireRequest(Context context, Bundle params) {
		super(context, "send_inquire.php");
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
				"message",
				params.getString("message")));
	}

	/**
	 * 応答処理 各解析.
	 */
	@Override
	protected void responseParse() {
		LogUtils.i("Mylog", this.getClass().getSimpleName() + ":responseParse_@");
		JSONObject json = mResults.getResultResponseJson();
		// If available_point is absent, nothing is stored. getInt turns 42 or "42" into 42 and
		// throws JSONException for non-numeric text, which is logged with the point left unset.
		if (json.has("available_point")) {
			try {
				int point = json.getInt("available_point");
				LogUtils.i("Mylog", this.getClass().getSimpleName() + ":nickname AVAILABLE_POINT@" + point);
				mResults.setAvailablePoint(point);
			} catch (JSONException e) {
				LogUtils.e("Mylog", "*********************" + getClass().getSimpleName() + ":ResponseParse_error AVAILABLE_POINT@" + Log.getStackTraceString(e));
			}
		}
		
		// seq_id is written to the log only and does not reach the results, so callers cannot read
		// it from this request.
		if (json.has("seq_id")) {
			try {
				LogUtils.i("Mylog", this.getClass().getSimpleName() + ":KEY_SEQ_ID@" + json.getString("seq_id"));
			} catch (JSONException e) {
				LogUtils.e("Mylog", "*********************" + getClass().getSimpleName() + ":ResponseParse_error KEY_SEQ_ID@" + Log.getStackTraceString(e));
			}
		}
	}
}

/*
 * Request whose script path is chosen by the caller rather than fixed in code; the constructor
 * adds four Bundle values, among them a notification message and an action type, to the inherited
 * parameter list.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class DialogPartsRequest extends BaseRequest {

	public DialogPartsRequest(Context context, String path, Bundle args){
		super(context, path);
		mNameValuePairList.add(new BasicNameValuePair("device_id", args.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("notification_message", args.getString("notification_message")));
		mNameValuePairList.add(new BasicNameValuePair("action_type", args.getString("action_type")));
		// responseParse is not overridden here, so the reply is handled only as BaseRequest
		// handles it.
		mNameValuePairList.add(new BasicNameValuePair("message_seq_id", args.getString("message_seq_id")));
	}
}

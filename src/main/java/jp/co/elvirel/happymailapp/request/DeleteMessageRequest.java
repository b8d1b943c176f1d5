/*
 * Posts the device id, token, message_seq_id and current location to the delete_message endpoint.
 * The reply is only checked for error_no by the base class, and no fields are copied into the
 * result map.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class DeleteMessageRequest extends BaseRequest{

	/**
	 * コントラクタ
	 * @param context
	 */
	public DeleteMessageRequest(Context context,Bundle params){
		super(context,"delete_message.php");
	
		//API Parameter
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("message_seq_id", params.getString("message_seq_id")));
		mNameValuePairList.add(new BasicNameValuePair("current_location",params.getString("current_location")));
	}

	@Override
	protected void responseParse() {
		//なし
	}

}

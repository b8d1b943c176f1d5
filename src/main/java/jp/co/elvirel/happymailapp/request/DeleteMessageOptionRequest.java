/*
 * Posts the device id, token, current location and seq_id to the delete_message_option endpoint.
 * Only the base class's error_no check applies, so callers read the success flag or the
 * ErrorEntity and no data fields.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class DeleteMessageOptionRequest extends BaseRequest{

	/**
	 * コントラクタ
	 * @param context
	 */
	public DeleteMessageOptionRequest(Context context,Bundle params){
		super(context,"delete_message_option.php");
		
		//API Parameter
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("current_location", params.getString("current_location")));
		mNameValuePairList.add(new BasicNameValuePair("seq_id", params.getString("seq_id")));
		
		}

	@Override
	protected void responseParse() {
		
	}

}

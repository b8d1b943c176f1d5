/*
 * Posts the device id, token, info_seq_id and current location, in that order, to the delete_info
 * endpoint. The reply yields only the base class's success flag or error entity.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class DeleteInfoRequest extends BaseRequest{

	/**
	 * コントラクタ
	 * @param context
	 */
	public DeleteInfoRequest(Context context,Bundle params){
		super(context,"delete_info.php");
	
		//API Parameter
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("info_seq_id", params.getString("info_seq_id")));
		mNameValuePairList.add(new BasicNameValuePair("current_location",params.getString("current_location")));
	}

	@Override
	protected void responseParse() {
		//なし
	}

}

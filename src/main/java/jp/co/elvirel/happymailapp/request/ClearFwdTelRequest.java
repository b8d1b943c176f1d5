/*
 * Posts the device id, token and current location to the clear_fwdtel endpoint. The base class
 * checks the reply only for error_no, and no fields are kept.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class ClearFwdTelRequest extends BaseRequest{

	/**
	 * コントラクタ
	 * @param context
	 */
	public ClearFwdTelRequest(Context context,Bundle params){
		super(context,"clear_fwdtel.php");
	
		//API Parameter
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("current_location",params.getString("current_location")));
	}

	@Override
	protected void responseParse() {
		//なし
	}

}

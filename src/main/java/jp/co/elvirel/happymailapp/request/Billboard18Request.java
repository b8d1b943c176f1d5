/*
 * Posts the device id, token, current location and an action value to the billboard_18 endpoint.
 * No reply fields are copied, so callers get only the success flag or error entity that the base
 * class derives from error_no.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class Billboard18Request extends BaseRequest{

	/**
	 * コントラクタ
	 * @param context
	 */
	public Billboard18Request(Context context,Bundle params){
		super(context,"billboard_18.php");
		
		//API Parameter
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("current_location", params.getString("current_location")));
		mNameValuePairList.add(new BasicNameValuePair("action", params.getString("action")));
	}

	/**
	 * Response解析
	 * 【取得データ】
		※ なし
	 */
	@Override
	protected void responseParse() {
	}

}

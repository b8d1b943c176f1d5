/*
 * Posts the device id, token, picture_type, picture_id and current location to the delete_picture
 * endpoint. A successful reply leaves the result map empty; any other reply produces an
 * ErrorEntity through the base class's error_no check.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class DeletePictureRequest extends BaseRequest{

	/**
	 * コントラクタ
	 * @param context
	 */
	public DeletePictureRequest(Context context,Bundle params){
		super(context,"delete_picture.php");
	
		//API Parameter
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("picture_type", params.getString("picture_type")));
		mNameValuePairList.add(new BasicNameValuePair("picture_id", params.getString("picture_id")));
		mNameValuePairList.add(new BasicNameValuePair("current_location",params.getString("current_location")));
	}

	@Override
	protected void responseParse() {
		//なし
	}

}

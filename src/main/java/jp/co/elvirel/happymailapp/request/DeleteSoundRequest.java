/*
 * Deletes a sound: the constructor passes the delete_sound.php script path up to BaseRequest and
 * adds five Bundle values to the inherited parameter list.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class DeleteSoundRequest extends BaseRequest {

	public DeleteSoundRequest(Context context, Bundle args) {
		super(context, "delete_sound.php");
		mNameValuePairList.add(new BasicNameValuePair("device_id", args.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", args.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("sound_type", args.getString("sound_type")));
		mNameValuePairList.add(new BasicNameValuePair("sound_id", args.getString("sound_id")));
		mNameValuePairList.add(new BasicNameValuePair("current_location", args.getString("current_location")));
	}
	
	/**
	 * Empty on purpose here: the reply carries nothing this request stores, so only the shared
	 * result handling in BaseRequest applies.
	 */
	@Override
	protected void responseParse() {}
}

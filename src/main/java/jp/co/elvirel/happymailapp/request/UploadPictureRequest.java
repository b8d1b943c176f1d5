/*
 * Uploads a picture to upload_picture.php. The Bundle's upload_file_path goes to the
 * three-argument BaseRequest constructor and is also sent as a text parameter, along with six
 * other values. Unlike UploadMovieRequest and UploadSoundRequest, it does not assign mImageFile.
 * responseParse passes the reply JSON from mResults to addResultMap with picture_id.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UploadPictureRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UploadPictureRequest(Context cont, Bundle values) {
		//リクエストURL
		super(cont,"upload_picture.php",values.getString("upload_file_path"));

		//パラメータ
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("picture_type", values.getString("picture_type")));
		mNameValuePairList.add(new BasicNameValuePair("picture_id", values.getString("picture_id")));
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", values.getString("member_seq_id")));
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
		// The same upload_file_path value given to super is also added here as a parameter, so it
		// is both a constructor argument and a request field.
		mNameValuePairList.add(new BasicNameValuePair("upload_file_path", values.getString("upload_file_path")));
	}

	@Override
	protected void responseParse() {

		final JSONObject json = mResults.getResultResponseJson();

		// picture_id is the only reply key passed to addResultMap.
		super.addResultMap(json, "picture_id");
		
	}
}

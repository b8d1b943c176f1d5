/*
 * Uploads a sound file to upload_sound.php. upload_file_path goes to the three-argument
 * BaseRequest constructor and is also assigned to the inherited mImageFile, and six text
 * parameters from the Bundle are added. responseParse passes the reply JSON from mResults to
 * addResultMap twice, once with sound_id and once with available_point.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/*******************************************************
 * @brief サウンドアップロード
 *******************************************************/
public class UploadSoundRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UploadSoundRequest(Context cont, Bundle values) {
		//リクエストURL
		super(cont,"upload_sound.php",values.getString("upload_file_path"));

		//パラメータ
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//サウンドタイプ
		mNameValuePairList.add(new BasicNameValuePair("sound_type", values.getString("sound_type")));
		//メンバーシークエンスID
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", values.getString("member_seq_id")));
		//サウンドID
		mNameValuePairList.add(new BasicNameValuePair("sound_id", values.getString("sound_id")));
		
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
		

		// Assigned after all parameters are added, using the same Bundle key that was passed to
		// super.
		mImageFile = values.getString("upload_file_path");
	}

	@Override
	protected void responseParse() {

		final JSONObject json = mResults.getResultResponseJson();

		super.addResultMap(json, "sound_id");
		// available_point is handed to addResultMap as it stands. SetActionRequest, by contrast,
		// parses the same key into an int with setAvailablePoint.
		super.addResultMap(json, "available_point");
		
	}
}

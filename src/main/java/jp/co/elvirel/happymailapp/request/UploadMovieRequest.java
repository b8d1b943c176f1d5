/*
 * Uploads a movie to upload_movie.php. The Bundle's upload_file_path goes to the three-argument
 * BaseRequest constructor, and six text parameters are added to the inherited mNameValuePairList.
 * The same path is also assigned to the inherited mImageFile. When the reply arrives,
 * responseParse passes its JSON from mResults to addResultMap with movie_id.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UploadMovieRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UploadMovieRequest(Context cont, Bundle values) {
		//リクエストURL
		super(cont,"upload_movie.php",values.getString("upload_file_path"));

		//パラメータ
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//ムービータイプ
		mNameValuePairList.add(new BasicNameValuePair("movie_type", values.getString("movie_type")));
		//ムービーID
		mNameValuePairList.add(new BasicNameValuePair("movie_id", values.getString("movie_id")));
		//メンバーシークエンスID
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", values.getString("member_seq_id")));
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));

		// This assignment runs after super returns and after the parameters are added, so it sets
		// mImageFile to the path read from the same Bundle key.
		mImageFile = values.getString("upload_file_path");
	}

	@Override
	protected void responseParse() {

		final JSONObject json = mResults.getResultResponseJson();

		// Passes the reply's movie_id to addResultMap; other reply fields are not read here.
		super.addResultMap(json, "movie_id");

		
	}
}

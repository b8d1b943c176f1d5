/*
 * Posts the device id, token, movie_type, movie_id and current location to the delete_movie
 * endpoint. A successful reply leaves the result map empty; any other reply produces an
 * ErrorEntity through the base class's error_no check.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class DeleteMovieRequest extends BaseRequest{

	/**
	 * コントラクタ
	 * @param context
	 */
	public DeleteMovieRequest(Context context,Bundle params){
		super(context,"delete_movie.php");
		
		//API Parameter
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("movie_type", params.getString("movie_type")));
		mNameValuePairList.add(new BasicNameValuePair("movie_id", params.getString("movie_id")));
		mNameValuePairList.add(new BasicNameValuePair("current_location", params.getString("current_location")));
	}

	@Override
	protected void responseParse() {
		//なし
	}

}

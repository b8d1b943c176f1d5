/*
 * Fetches a page of movies of a given type for a member from list_movie.php and maps the reply
 * into the shared result object. The constructor sends seven string extras. responseParse pulls
 * the available point balance, the total hit count, the paging fields and finally the movie array
 * into mResults. The numeric fields and the array are parsed in separate try blocks, so a
 * JSONException in one does not stop the rest.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.entity.MovieEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListMovieRequest extends BaseRequest
{
	public ListMovieRequest(Context context, Bundle extras)
	{
		super(context, "list_movie.php");
		
		// 送信データ作成
		mNameValuePairList.add(new BasicNameValuePair("device_id", extras.getString("device_id")));						// デバイスID
		mNameValuePairList.add(new BasicNameValuePair("token", extras.getString("token")));									// トークン
		mNameValuePairList.add(new BasicNameValuePair("movie_type", extras.getString("movie_type")));						// 動画種別
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", extras.getString("member_seq_id")));					// メンバーENO
		mNameValuePairList.add(new BasicNameValuePair("current_location", extras.getString("current_location")));					// 現在位置名称
		mNameValuePairList.add(new BasicNameValuePair("offset", extras.getString("offset")));										// 抽出開始位置
		mNameValuePairList.add(new BasicNameValuePair("count", extras.getString("count")));											// 抽出件数
	}
	
	@Override
	protected void responseParse() {
		JSONObject responseJson = mResults.getResultResponseJson();
		// One Gson instance is created up front and reused for every element of the movie array.
		Gson gson = new Gson();
        if(responseJson.has("available_point")){
	        try {
	        	// getInt accepts a JSON number or a numeric string. A value such as abc raises a
	        	// JSONException, which is logged and leaves the point balance unset.
	        	int availablePoint = responseJson.getInt("available_point");
	        	LogUtils.i("Mylog", getClass().getSimpleName()+ ":AVAILABLE_POINT@"+availablePoint);
	        	mResults.setAvailablePoint(availablePoint);
			} catch (JSONException e) {
				LogUtils.e("Mylog","*********************"+ getClass().getSimpleName()+ ":ResponseParse_error AVAILABLE_POINT@"+Log.getStackTraceString(e));
			}
		}
		
		if (responseJson.has("all_count")) {
			try {
				// all_count is read as text and then converted, so 120 becomes a hit count of 120.
				Integer hitCount = Integer.parseInt(responseJson.getString("all_count"));
				mResults.setHitCount(hitCount);
			} catch (JSONException e) {
				LogUtils.e("Mylog", getClass().getSimpleName()+ ":_parse all_count Error@"+Log.getStackTraceString(e));
			}
		}					
		
        super.addResultMap(responseJson, "page");
        super.addResultMap(responseJson, "pages");
        super.addResultMap(responseJson, "per_page");
        
        // A null movie_list is skipped. Otherwise its value must be a JSON array, or getAsJsonArray throws
        // IllegalStateException.
        if(responseJson.has("movie_list") && !responseJson.isNull("movie_list")){
        	try {
				JsonParser jsonparser = new JsonParser();
				JsonArray contentsary = jsonparser.parse(responseJson.getString("movie_list")).getAsJsonArray();
				// The list is built and stored only after the array text parses. A JSON null here
				// stores nothing at all, unlike list requests that store an empty list for null.
				List<MovieEntity> arrayList = new ArrayList<MovieEntity>();
				for (JsonElement ary : contentsary) {
					MovieEntity movie = gson.fromJson(ary, MovieEntity.class);
					arrayList.add(movie);	
				}
				mResults.setArrayMovieList(arrayList);
			} catch (JSONException e) {
				LogUtils.e("Mylog", getClass().getSimpleName()+ ":ResponseParse_error KEY_PICTURE_LIST@"+Log.getStackTraceString(e));
			}			
        }
	}
}

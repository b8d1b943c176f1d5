/*
 * Builds the request for the get_profile_pict.php endpoint, sending device, token, location and
 * the target member_seq_id from a Bundle. responseParse reads the response JSON held in mResults
 * and parses require_point into a RequirePointEntity. It then gathers up to three picture lists
 * and two movie lists. Each list is keyed by its JSON key name in one of two maps, which are
 * handed to mResults. The picture map is stored before the movie lists are read, so the order of
 * the blocks decides what survives a parse error.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.entity.RequirePointEntity;
import jp.co.elvirel.happymailapp.entity.ThumbnailMovieEntity;
import jp.co.elvirel.happymailapp.entity.ThumbnailPictureEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * プロフィール画像・動画取得リクエスト
 */
public class GetProfilePictRequest extends BaseRequest{

	/**
	 * コンストラクタ
	 * @param context
	 * @param params 引数
	 */
	public GetProfilePictRequest(Context context, Bundle params){
		// The base class gets the endpoint name; only parameters and parsing are defined here.
		super(context, "get_profile_pict.php");

		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));							//デバイスID
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));										//メンバートークン
		mNameValuePairList.add(new BasicNameValuePair("current_location", params.getString("current_location")));				//位置情報
		// member_seq_id picks whose pictures and movies are requested; like the other values it is
		// null if the Bundle lacks the key.
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", params.getString("member_seq_id")));
	}


	@Override
	protected void responseParse() {
		LogUtils.i("Mylog",this.getClass().getSimpleName()+":responseParse_@");
		Gson gson = new Gson();
		JSONObject resultJson = mResults.getResultResponseJson();
		// Only keys present with a non-null value get an entry. For example, a reply with a
		// two-item portrait list and no photo lists gives a map with one key mapped to a list of
		// two.
		Map<String,List<ThumbnailPictureEntity>> mapThumbnailPict = new HashMap<String,List<ThumbnailPictureEntity>>();
		Map<String,List<ThumbnailMovieEntity>> mapThumbnailMovie = new HashMap<String,List<ThumbnailMovieEntity>>();

		//必要ポイント数
		if(resultJson.has("require_point")){
			// require_point has its own try, so a failure here is logged and does not stop the
			// lists below.
			try {
				RequirePointEntity requirePointEntity = gson.fromJson(resultJson.getString("require_point"), RequirePointEntity.class);
				mResults.setRequirePointEntity(requirePointEntity);
			} catch (JSONException e) {
				LogUtils.e("Mylog",this.getClass().getSimpleName()+":ResponseParse_error KEY_REQUIRE_POINT@"+Log.getStackTraceString(e));
			}
		}

		// One try covers all five lists. A JSONException in a picture list skips storing both
		// maps. One in a movie list comes after the picture map is stored, so only the movie map
		// is lost. Only JSONException is caught here.
		try{
			//プロフィール画像
			if(resultJson.has("member_profile_portrait_list") && !resultJson.getString("member_profile_portrait_list").equals("null")){
				JsonParser jsonParser = new JsonParser();
				JsonArray array = jsonParser.parse(resultJson.getString("member_profile_portrait_list")).getAsJsonArray();
				final List<ThumbnailPictureEntity> arrayThumbnailList = new ArrayList<ThumbnailPictureEntity>();
				for (JsonElement element : array) {
					ThumbnailPictureEntity thumbnailPictEntity = gson.fromJson(element, ThumbnailPictureEntity.class);
					arrayThumbnailList.add(thumbnailPictEntity);
				}
				// The key stored is the same JSON key name, and readers of the map must look up
				// the list by that name.
				mapThumbnailPict.put("member_profile_portrait_list", arrayThumbnailList);
			}
			//フォトアルバム（サブ１）
			if(resultJson.has("member_profile_photo_list") && !resultJson.getString("member_profile_photo_list").equals("null")){
				JsonParser jsonParser = new JsonParser();
				JsonArray array = jsonParser.parse(resultJson.getString("member_profile_photo_list")).getAsJsonArray();
				final List<ThumbnailPictureEntity> arrayThumbnailList = new ArrayList<ThumbnailPictureEntity>();
				for (JsonElement element : array) {
					ThumbnailPictureEntity thumbnailPictEntity = gson.fromJson(element, ThumbnailPictureEntity.class);
					arrayThumbnailList.add(thumbnailPictEntity);
				}
				// The photo list uses the same entity type as the portrait list and only differs
				// by its map key.
				mapThumbnailPict.put("member_profile_photo_list", arrayThumbnailList);
			}

			//フォトアルバム（サブ２）
			if(resultJson.has("member_album_photo_list") && !resultJson.getString("member_album_photo_list").equals("null")){
				JsonParser jsonParser = new JsonParser();
				JsonArray jsonArray = jsonParser.parse(resultJson.getString("member_album_photo_list")).getAsJsonArray();
				final List<ThumbnailPictureEntity> arrayThumbnailList = new ArrayList<ThumbnailPictureEntity>();
				for (JsonElement element : jsonArray) {
					ThumbnailPictureEntity thumbnailPictEntity = gson.fromJson(element, ThumbnailPictureEntity.class);
					arrayThumbnailList.add(thumbnailPictEntity);
				}
				// An empty JSON array still puts an empty list under this key, unlike a missing or
				// null value, which leaves the key absent.
				mapThumbnailPict.put("member_album_photo_list", arrayThumbnailList);
			}
			// The picture map is stored even when it is empty, as long as no exception came before
			// this point.
			mResults.setMapThumbnailPictureList(mapThumbnailPict);

			//プロフィール動画
			if(resultJson.has("member_profile_movie_list") && !resultJson.getString("member_profile_movie_list").equals("null")){
				JsonParser jsonParser = new JsonParser();
				JsonArray array = jsonParser.parse(resultJson.getString("member_profile_movie_list")).getAsJsonArray();
				final List<ThumbnailMovieEntity> arrayThumbnailMovieList = new ArrayList<ThumbnailMovieEntity>();
				for (JsonElement element : array) {
					ThumbnailMovieEntity thumbnailMovieEntity = gson.fromJson(element, ThumbnailMovieEntity.class);
					arrayThumbnailMovieList.add(thumbnailMovieEntity);
				}
				// Movie entries use ThumbnailMovieEntity and go into their own map, keyed the same
				// way as the pictures.
				mapThumbnailMovie.put("member_profile_movie_list", arrayThumbnailMovieList);
			}
			//アルバム動画
			if(resultJson.has("member_album_movie_list") && !resultJson.getString("member_album_movie_list").equals("null")){
				JsonParser jsonParser = new JsonParser();
				JsonArray jsonArray = jsonParser.parse(resultJson.getString("member_album_movie_list")).getAsJsonArray();
				final List<ThumbnailMovieEntity> arrayThumbnailMovieList = new ArrayList<ThumbnailMovieEntity>();
				for (JsonElement element : jsonArray) {
					ThumbnailMovieEntity thumbnailMovieEntity = gson.fromJson(element, ThumbnailMovieEntity.class);
					arrayThumbnailMovieList.add(thumbnailMovieEntity);
				}
				mapThumbnailMovie.put("member_album_movie_list", arrayThumbnailMovieList);
			}
			// Reached only if all five list blocks parsed without a JSONException.
			mResults.setMapThumbnailMovieList(mapThumbnailMovie);

		} catch (JSONException e) {
			LogUtils.e("Mylog",this.getClass().getSimpleName()+":ResponseParse_error@"+Log.getStackTraceString(e));
		}
	}

}

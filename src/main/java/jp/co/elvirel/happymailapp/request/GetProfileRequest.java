/*
 * Builds the request for the get_profile.php endpoint and parses a single member's full profile
 * reply. The constructor copies fixed keys from a Bundle and adds my_member_seq_id and edit only
 * under conditions. responseParse reads the response JSON already in mResults. It forwards four
 * plain keys through addResultMap and sets available_point, the ProfileEntity, the
 * MemberInterestEntity and the RequirePointEntity, each in its own try. It then builds the same
 * picture and movie maps as the picture-only request. Because the parts are independent, a failed
 * profile parse still lets the point values and media lists be stored.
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

import jp.co.elvirel.happymailapp.entity.MemberInterestEntity;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.entity.RequirePointEntity;
import jp.co.elvirel.happymailapp.entity.ThumbnailMovieEntity;
import jp.co.elvirel.happymailapp.entity.ThumbnailPictureEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * プロフィール取得リクエスト
 */
public class GetProfileRequest extends BaseRequest{

	/**
	 * コンストラクタ
	 * @param context
	 * @param params 引数
	 */
	public GetProfileRequest(Context context, Bundle params){
		// The endpoint name goes to the base class; this class adds only parameters and parsing.
		super(context, "get_profile.php");
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));							//デバイスID
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));				//メンバートークン
		mNameValuePairList.add(new BasicNameValuePair("current_location", params.getString("current_location")));	//位置情報
		// member_seq_id names the member whose profile is fetched, separate from the caller's own
		// ID below.
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", params.getString("member_seq_id")));	//相手メンバーシーケンシャルID
		//自分のシーケンシャルIDが指定されているときだけ送信する
		if(!params.getString("my_member_seq_id").equals("")){
			mNameValuePairList.add(new BasicNameValuePair("my_member_seq_id", params.getString("my_member_seq_id")));
		}
		//編集可能か不可能かのフラグ
		if(params.getBoolean("edit")){
			mNameValuePairList.add(new BasicNameValuePair("edit", "1"));
		}
		// field_list and from_act_name are always added, after the optional pairs, so the
		// parameter order changes with those two conditions.
		mNameValuePairList.add(new BasicNameValuePair("field_list", params.getString("field_list")));	//取得種別リスト
		mNameValuePairList.add(new BasicNameValuePair("from_act_name", params.getString("from_act_name")));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void responseParse() {
		LogUtils.i("Mylog",this.getClass().getSimpleName()+":responseParse_@");
		// The response JSON must already be in mResults before this method runs.
		JSONObject resultJson = mResults.getResultResponseJson();
		Gson gson = new Gson();

		// Media lists are gathered per JSON key into these maps and handed to mResults below.
		Map<String,List<ThumbnailPictureEntity>> mapThumbnailPict = new HashMap<String,List<ThumbnailPictureEntity>>();
		Map<String,List<ThumbnailMovieEntity>> mapThumbnailMovie = new HashMap<String,List<ThumbnailMovieEntity>>();

		//シーケンシャルID
		super.addResultMap(resultJson, "seq_id");
		//表示ページURL（WebView）
		super.addResultMap(resultJson, "wv_url");
		//プロフィール画像が取得できない場合の画像url
		super.addResultMap(resultJson, "no_image_url");
		//18禁掲示板ログインフラグ
		super.addResultMap(resultJson, "billboard_18");

		//利用可能ポイント
		if(resultJson.has("available_point")){
			try{
				// getInt accepts a number or numeric string, for example "80" gives 80; anything
				// else is logged and the point stays unset.
				int bal=resultJson.getInt("available_point");
				LogUtils.v("Mylog",this.getClass().getSimpleName()+":AVAILABLE_POINT@"+bal);
				mResults.setAvailablePoint(bal);
			} catch (JSONException e) {
				LogUtils.e("Mylog","*********************"+this.getClass().getSimpleName()+":ResponseParse_error AAVAILABLE_POINT@"+Log.getStackTraceString(e));
			}
		}

		//プロフィール
		if(resultJson.has("profile")){
			try {
				// The profile object is written back to text and mapped whole by Gson; a failure
				// here does not block the blocks that follow.
				ProfileEntity profileEntity = gson.fromJson(resultJson.getString("profile"), ProfileEntity.class);
				mResults.setProfileEntity(profileEntity);
			} catch (JSONException e) {
				LogUtils.e("Mylog",this.getClass().getSimpleName()+":ResponseParse_error@"+Log.getStackTraceString(e));
			}
		}

		//趣味趣向
		if(resultJson.has("member_prof_list")){
			try {
				// member_prof_list is mapped as one object into MemberInterestEntity, not as a
				// list.
				MemberInterestEntity memberInterestEntity = gson.fromJson(resultJson.getString("member_prof_list").toString(), MemberInterestEntity.class);
				mResults.setMemberInterestEntity(memberInterestEntity);
			} catch (JSONException e) {
				LogUtils.e("Mylog",this.getClass().getSimpleName()+":ResponseParse_error KEY_MEMBER_PROF_LIST@"+Log.getStackTraceString(e));
			}
		}

		//必要ポイント数
		if(resultJson.has("require_point")){
			try {
				// require_point is parsed like in the picture request, in its own try.
				RequirePointEntity requirePointEntity = gson.fromJson(resultJson.getString("require_point").toString(), RequirePointEntity.class);
				mResults.setRequirePointEntity(requirePointEntity);
			} catch (JSONException e) {
				LogUtils.e("Mylog",this.getClass().getSimpleName()+":ResponseParse_error KEY_REQUIRE_POINT@"+Log.getStackTraceString(e));
			}
		}

		// One try covers all five media lists. A JSONException in a picture list skips both map
		// setters. One in a movie list leaves the picture map already stored.
		try{
			//プロフィール画像
			if(resultJson.has("member_profile_portrait_list") && !resultJson.getString("member_profile_portrait_list").equals("null")){
				JsonParser jsonParser = new JsonParser();
				// Lists whose value is JSON null or the text "null" are skipped by the test above.
				// Others are parsed again by Gson and must be arrays.
				JsonArray array = jsonParser.parse(resultJson.getString("member_profile_portrait_list").toString()).getAsJsonArray();
				final List<ThumbnailPictureEntity> arrayThumbnailList = new ArrayList<ThumbnailPictureEntity>();
				for (JsonElement element : array) {
					ThumbnailPictureEntity thumbnailPictEntity = gson.fromJson(element, ThumbnailPictureEntity.class);
					arrayThumbnailList.add(thumbnailPictEntity);
				}
				mapThumbnailPict.put("member_profile_portrait_list", arrayThumbnailList);
			}
			//フォトアルバム（サブ１）
			if(resultJson.has("member_profile_photo_list") && !resultJson.getString("member_profile_photo_list").equals("null")){
				JsonParser jsonParser = new JsonParser();
				JsonArray array = jsonParser.parse(resultJson.getString("member_profile_photo_list").toString()).getAsJsonArray();
				final List<ThumbnailPictureEntity> arrayThumbnailList = new ArrayList<ThumbnailPictureEntity>();
				for (JsonElement element : array) {
					ThumbnailPictureEntity thumbnailPictEntity = gson.fromJson(element, ThumbnailPictureEntity.class);
					arrayThumbnailList.add(thumbnailPictEntity);
				}
				mapThumbnailPict.put("member_profile_photo_list", arrayThumbnailList);
			}

			//フォトアルバム（サブ２）
			if(resultJson.has("member_album_photo_list") && !resultJson.getString("member_album_photo_list").equals("null")){
				JsonParser jsonParser = new JsonParser();
				JsonArray array = jsonParser.parse(resultJson.getString("member_album_photo_list").toString()).getAsJsonArray();
				final List<ThumbnailPictureEntity> arrayThumbnailList = new ArrayList<ThumbnailPictureEntity>();
				for (JsonElement element : array) {
					ThumbnailPictureEntity thumbnailPictEntity = gson.fromJson(element, ThumbnailPictureEntity.class);
					arrayThumbnailList.add(thumbnailPictEntity);
				}
				mapThumbnailPict.put("member_album_photo_list", arrayThumbnailList);
			}
			// The picture map is stored even if it is empty, once the three picture blocks pass.
			mResults.setMapThumbnailPictureList(mapThumbnailPict);

			//プロフィール動画
			if(resultJson.has("member_profile_movie_list") && !resultJson.getString("member_profile_movie_list").equals("null")){
				JsonParser jsonParser = new JsonParser();
				JsonArray array = jsonParser.parse(resultJson.getString("member_profile_movie_list").toString()).getAsJsonArray();
				final List<ThumbnailMovieEntity> arrayThumbnailMovieList = new ArrayList<ThumbnailMovieEntity>();
				for (JsonElement element : array) {
					ThumbnailMovieEntity thumbnailMovieEntity = gson.fromJson(element, ThumbnailMovieEntity.class);
					arrayThumbnailMovieList.add(thumbnailMovieEntity);
				}
				mapThumbnailMovie.put("member_profile_movie_list", arrayThumbnailMovieList);
			}
			//アルバム動画
			if(resultJson.has("member_album_movie_list") && !resultJson.getString("member_album_movie_list").equals("null")){
				JsonParser jsonParser = new JsonParser();
				JsonArray array = jsonParser.parse(resultJson.getString("member_album_movie_list").toString()).getAsJsonArray();
				final List<ThumbnailMovieEntity> arrayThumbnailMovieList = new ArrayList<ThumbnailMovieEntity>();
				for (JsonElement element : array) {
					ThumbnailMovieEntity thumbnailMovieEntity = gson.fromJson(element, ThumbnailMovieEntity.class);
					arrayThumbnailMovieList.add(thumbnailMovieEntity);
				}
				mapThumbnailMovie.put("member_album_movie_list", arrayThumbnailMovieList);
			}
			// Set only when every block above parsed without a JSONException.
			mResults.setMapThumbnailMovieList(mapThumbnailMovie);

		} catch (JSONException e) {
			LogUtils.e("Mylog",this.getClass().getSimpleName()+":ResponseParse_error@"+Log.getStackTraceString(e));
		}
	}

}

/*
 * Builds the request for the get_profile_list.php endpoint and parses its reply into results. The
 * constructor copies eight string values from the caller's Bundle into mNameValuePairList.
 * responseParse reads the response JSON already held in mResults. It passes the four paging keys
 * to addResultMap and stores available_point as an int. It also turns every element of
 * profile_list into a ProfileEntity list. Each of these parts fails on its own, so a bad
 * available_point does not stop the profile list from being read.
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

import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * プロフィール一覧取得リクエスト
 */
public class GetProfileListRequest extends BaseRequest{

	/**
	 * コンストラクタ
	 * @param context
	 * @param params 引数
	 */
	public GetProfileListRequest(Context context, Bundle params){
		// The endpoint name goes to the base class; this class only supplies the parameters and
		// the parsing.
		super(context, "get_profile_list.php");

		// Every value comes from Bundle.getString, which yields null for a missing key, so the
		// caller must put each of these eight keys into the Bundle.
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));							//デバイスID
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));										//メンバートークン
		mNameValuePairList.add(new BasicNameValuePair("current_location", params.getString("current_location")));				//位置情報
		mNameValuePairList.add(new BasicNameValuePair("field_list", params.getString("field_list")));
		mNameValuePairList.add(new BasicNameValuePair("from_list_name", params.getString("from_list_name")));
		// offset and count are read as strings, so the caller must store them as String; an int
		// stored under the key makes getString return null.
		mNameValuePairList.add(new BasicNameValuePair("offset", params.getString("offset")));
		mNameValuePairList.add(new BasicNameValuePair("count", params.getString("count")));
		mNameValuePairList.add(new BasicNameValuePair("minus", params.getString("minus")));
	}
	@Override
	protected void responseParse() {
		LogUtils.i("Mylog",this.getClass().getSimpleName()+":responseParse_@");
		Gson gson = new Gson();
		// The response JSON must already be in mResults when this runs; nothing here fetches it.
		JSONObject resultJson = mResults.getResultResponseJson();

		//すべて
		super.addResultMap(resultJson, "all_count");
		//ページ
		super.addResultMap(resultJson, "page");
		//ページ数
		super.addResultMap(resultJson, "pages");
		//ページごとの最大個数
		super.addResultMap(resultJson, "per_page");

		//利用可能ポイント
		if(resultJson.has("available_point")){
			// getInt accepts a JSON number or a numeric string, for example "120" gives 120;
			// anything else throws, is logged, and leaves the available point unset.
			try{
				int bal=resultJson.getInt("available_point");
				LogUtils.v("Mylog",this.getClass().getSimpleName()+":AVAILABLE_POINT@"+bal);
				mResults.setAvailablePoint(bal);
			} catch (JSONException e) {
				LogUtils.e("Mylog","*********************"+this.getClass().getSimpleName()+":ResponseParse_error AAVAILABLE_POINT@"+Log.getStackTraceString(e));
			}
		}
		//プロフ一覧
		try{
			// org.json's getString turns a JSON null into the text "null", so this test skips both
			// a JSON null and the literal string "null". Otherwise the value is written back to
			// text and parsed again by Gson's JsonParser.
			if(resultJson.has("profile_list") && !resultJson.getString("profile_list").equals("null")){
				JsonParser jsonParser = new JsonParser();
				JsonArray array = jsonParser.parse(resultJson.getString("profile_list")).getAsJsonArray();
				final List<ProfileEntity> arrayProfileEntityList = new ArrayList<ProfileEntity>();
				// Elements are mapped in server order; an empty array still stores an empty list.
				for (JsonElement element : array) {
					ProfileEntity profileEntity = gson.fromJson(element, ProfileEntity.class);
					arrayProfileEntityList.add(profileEntity);
				}
				mResults.setArrayOtherProfileList(arrayProfileEntityList);
			}else{
				// In this branch no list is stored, so the result keeps whatever it held before.
				LogUtils.w("Mylog","--------------------KEY_PROFILE_LIST　null!!!");
			}

		} catch (JSONException e) {
			LogUtils.e("Mylog",this.getClass().getSimpleName()+":ResponseParse_error@"+Log.getStackTraceString(e));
		}
	}

}

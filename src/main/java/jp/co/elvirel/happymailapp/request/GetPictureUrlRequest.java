/*
 * Posts the member, picture type and id, location and session values to get_picture_url.php, then
 * reads three things from the reply. It stores the available point balance as an int, the
 * picture_list array as PictureEntity objects, and copies picture_url to the base class's result
 * map. The point part and the list part each catch their own JSONException, so a bad point value
 * does not stop the list or the URL from being read.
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

import jp.co.elvirel.happymailapp.entity.PictureEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPictureUrlRequest extends BaseRequest {

	/** コンストラクタ引数は基本a. Context: コンテキスト b. Bundle: 入力値 ※providerによって異なる */
	public GetPictureUrlRequest(Context context, Bundle bundleRequest) {
		super(context, "get_picture_url.php");

		// Set message parameter to request message
		mNameValuePairList.add(new BasicNameValuePair("device_id",
				bundleRequest.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token",
				bundleRequest.getString("token")));
        mNameValuePairList.add(new BasicNameValuePair("member_seq_id",
                bundleRequest.getString("member_seq_id")));
		mNameValuePairList.add(new BasicNameValuePair("picture_type",
				bundleRequest.getString("picture_type")));
		mNameValuePairList.add(new BasicNameValuePair("picture_id",
				bundleRequest.getString("picture_id")));
		mNameValuePairList.add(new BasicNameValuePair("current_location",
				bundleRequest.getString("current_location")));

	}

	/** レスポンスの解析（Http応答成功後) */
	@Override
	protected void responseParse() {
		// 返信json
		JSONObject jsonObject = mResults.getResultResponseJson();

		Gson gson = new Gson();

		if(jsonObject.has("available_point")){
			try{
				// getInt turns "80" or 80 into 80 and throws JSONException for a non-numeric
				// value; the exception is logged and the point is left unset.
				int availablePoint = jsonObject.getInt("available_point");
				LogUtils.i("Mylog",
						getClass().getSimpleName() + ":nickname AVAILABLE_POINT@"
								+ availablePoint);
				mResults.setAvailablePoint(availablePoint);

			} catch (JSONException e) {
				LogUtils.e("Mylog",
						"*********************" + getClass().getSimpleName() + ":ResponseParse_error AAVAILABLE_POINT@"
								+ Log.getStackTraceString(e));
			}
		}

		//画像リストを取得
		if (jsonObject.has("picture_list")) {
			try {

				// "null"・空文字のときはリストを設定しない
				if(jsonObject.getString("picture_list").equals("null") || jsonObject.getString("picture_list").equals("")){

				}else{
					// The check above is needed because neither "null" nor an empty string parses
					// to an array, and getAsJsonArray needs an array.
					JsonParser parser = new JsonParser();
					JsonArray jarray = parser.parse(jsonObject.getString("picture_list")).getAsJsonArray();

					List<PictureEntity> pictureList = new ArrayList<PictureEntity>();

					// 各要素を取り出します
					for (JsonElement obj : jarray) {
						PictureEntity pictureEntity = gson.fromJson(obj, PictureEntity.class);
						pictureList.add(pictureEntity);

					}
					// Unlike the genre and query-list requests, the list is stored only in this
					// branch, so a null or empty picture_list leaves mResults without a new list.
					mResults.setArrayListPicture(pictureList);
				}


			} catch (JSONException e) {
				LogUtils.e("Mylog",
						getClass().getSimpleName() + ":ResponseParse_error" + "@"
								+ Log.getStackTraceString(e));
			}
		}

		super.addResultMap(jsonObject, "picture_url");


	}

}

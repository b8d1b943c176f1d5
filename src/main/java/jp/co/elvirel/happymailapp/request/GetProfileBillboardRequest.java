/*
 * Requests get_profile_billboard.php for one member and converts the reply into results.
 * adult_flg, the titles, the counts and billboard_18 are copied to the base class's result map.
 * The billboard_pure and billboard_adult arrays become ProfileBillBoardEntity lists on mResults.
 * Both lists share one try block, so a JSONException while reading the pure list also skips the
 * adult list. A list is stored only when its key is present and not null.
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

import jp.co.elvirel.happymailapp.entity.ProfileBillBoardEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * プロフィールビルボードを取得
 *
 */

public class GetProfileBillboardRequest extends BaseRequest {

    /** コンストラクタ引数は基本a. Context: コンテキスト b. Bundle: 入力値 ※providerによって異なる */
    public GetProfileBillboardRequest(Context context, Bundle bundleRequest) {
        // Four parameters are posted; Bundle.getString returns null for any key that the caller
        // did not put in the Bundle.
        super(context, "get_profile_billboard.php");

        // Set message parameter to request message
        mNameValuePairList.add(new BasicNameValuePair("device_id",
                bundleRequest.getString("device_id")));
        mNameValuePairList.add(new BasicNameValuePair("token",
                bundleRequest.getString("token")));
        mNameValuePairList.add(new BasicNameValuePair("current_location",
			bundleRequest.getString("current_location")));
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id",
				bundleRequest.getString("member_seq_id")));

    }

	/** レスポンスの解析（Http応答成功後) */
	@Override
	protected void responseParse() {
		LogUtils.i("Mylog",
				getClass().getSimpleName() + ":responseParse_@");
		// One Gson instance maps the elements of both lists.
		Gson gson = new Gson();
        // 返信json
        JSONObject jsonObject = mResults.getResultResponseJson();

		// These plain values go to the result map before any list parsing, so they are already
		// recorded even if the list parsing below throws.
		super.addResultMap(jsonObject, "adult_flg");

        //プロフィールビルボードエンティティ
		super.addResultMap(jsonObject, "billboard_pure_title");
		super.addResultMap(jsonObject, "billboard_pure_count");
		super.addResultMap(jsonObject, "billboard_adult_title");
		super.addResultMap(jsonObject, "billboard_adult_count");
		super.addResultMap(jsonObject, "billboard_18");

		try{

			//弊社指定リスト
			if(jsonObject.has("billboard_pure") && !jsonObject.getString("billboard_pure").equals("null")){
				// The has check runs first, so getString is never called on an absent key; a JSON
				// null reads back as "null" and falls to the else branch.
				JsonParser parser = new JsonParser();
				JsonArray jsonArray = parser.parse(jsonObject.getString("billboard_pure")).getAsJsonArray();
				List<ProfileBillBoardEntity> arrayBoardPureList = new ArrayList<>();

				for(JsonElement obj : jsonArray){

					ProfileBillBoardEntity entity = gson.fromJson(obj , ProfileBillBoardEntity.class);
					arrayBoardPureList.add(entity);

				}
				mResults.setArrayBoardPureEntityList(arrayBoardPureList);
			}else{
				// This log line fires both when the key is missing and when it holds null, and in
				// either case no pure list is stored.
				LogUtils.w("Mylog","--------------------KEY_BILLBOARD_PURE　null!!!");
			}

			//アダルトリスト
			if(jsonObject.has("billboard_adult") && !jsonObject.getString("billboard_adult").equals("null")){
				JsonParser parser = new JsonParser();
				JsonArray jsonArray = parser.parse(jsonObject.getString("billboard_adult")).getAsJsonArray();
				List<ProfileBillBoardEntity> arrayBoardAdultList = new ArrayList<>();

				for(JsonElement obj: jsonArray){
					ProfileBillBoardEntity entity = gson.fromJson(obj , ProfileBillBoardEntity.class);
					arrayBoardAdultList.add(entity);
				}

				mResults.setArrayBoardAdultEntityList(arrayBoardAdultList);
			}else{
				// Same rule as the pure list: an absent or null value means one log line and no
				// stored adult list.
				LogUtils.w("Mylog","--------------------KEY_BILLBOARD_ADULT　null!!!");
			}

		}catch(JSONException e){
			LogUtils.e("Mylog",getClass().getSimpleName()
					+ ":ResponseParse_error@"
					+ Log.getStackTraceString(e));
		}

    }
}

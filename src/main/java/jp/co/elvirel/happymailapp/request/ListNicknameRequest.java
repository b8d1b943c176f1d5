/*
 * Requests a page of member profiles from list_nickname.php and maps the reply into
 * ListProfileEntity objects. The constructor copies six string extras, including field_list, into
 * the parameters. responseParse records the paging fields, converts all_count into the hit count,
 * then reparses the profile array and stores it in mResults.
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

import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListNicknameRequest extends BaseRequest {
	public ListNicknameRequest(Context context, Bundle extras) {
		super(context, "list_nickname.php");

		// 送信データ作成
		mNameValuePairList.add(new BasicNameValuePair("device_id", extras
				.getString("device_id")));						// デバイスID
		mNameValuePairList.add(new BasicNameValuePair("token", extras
				.getString("token")));									// トークン
		mNameValuePairList.add(new BasicNameValuePair("current_location",
				extras.getString("current_location")));				// 現在位置
		mNameValuePairList.add(new BasicNameValuePair("offset",
				extras.getString("offset")));							// 抽出除外件数
		mNameValuePairList.add(new BasicNameValuePair("count",
				extras.getString("count")));								// 抽出件数
		mNameValuePairList.add(new BasicNameValuePair("field_list",
				extras.getString("field_list")));						// 抽出行
	}

	// レスポンスをパース
	@Override
	protected void responseParse() {
		LogUtils.v("Mylog", getClass().getSimpleName()	+ ":responseParse_@");

		JSONObject jsonRes = mResults.getResultResponseJson();

        // The paging keys are recorded before any parsing, so they survive a JSONException in the
        // later blocks.
        super.addResultMap(jsonRes, "page");
		super.addResultMap(jsonRes, "pages");
		super.addResultMap(jsonRes, "per_page");
		if (jsonRes.has("all_count")) {
			try {
				// all_count arrives as text, so 8 becomes a hit count of 8. A JSONException is
				// logged and leaves the count unset.
				Integer hit_count = Integer.parseInt(jsonRes.getString("all_count"));
				mResults.setHitCount(hit_count);
			} catch (JSONException e) {
				LogUtils.e("Mylog", getClass().getSimpleName()+ ":_parse all_count Error@"+Log.getStackTraceString(e));
			}
		}					

		if (jsonRes.has("profile_list")) {
			try {
				Gson gson = new Gson();
				JsonParser jsonparser = new JsonParser();
                ArrayList<ListProfileEntity> arrayListProfile = new ArrayList<ListProfileEntity>();
				// When profile_list is a JSON null, getString yields the text null and an empty
				// list is stored. For an array of three objects, three ListProfileEntity items are
				// stored in the same order.
				if (jsonRes.getString("profile_list").equals("null")) {
					LogUtils.w("Mylog", "--------------------null!!!");
				} else {
					JsonArray contentsary = jsonparser.parse(
							jsonRes.getString("profile_list")).getAsJsonArray();
					for (JsonElement ary : contentsary) {
						ListProfileEntity profileAll = gson.fromJson(ary, ListProfileEntity.class);
                        arrayListProfile.add(profileAll);
					}
				}
                mResults.setArrayListProfile(arrayListProfile);
			} catch (JSONException e) {
				LogUtils.e("Mylog", getClass().getSimpleName()
						+ ":ResponseParse_error@"
						+ Log.getStackTraceString(e));
			}
		}
	}
}

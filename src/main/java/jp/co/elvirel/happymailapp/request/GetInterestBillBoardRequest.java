/*
 * Sends device_id and token to get_interest_billboard.php and, after a reply, copies adult_flg to
 * the result map. It maps interest_billboard onto one InterestBillBoardEntity and save_query_list
 * onto a list of SearchQueryEntity, and stores both on mResults. Each part is read only when its
 * key exists, and the two parts have separate catch blocks, so a JSONException in one leaves the
 * other running.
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

import jp.co.elvirel.happymailapp.entity.InterestBillBoardEntity;
import jp.co.elvirel.happymailapp.entity.SearchQueryEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetInterestBillBoardRequest extends BaseRequest {

	/** コンストラクタ引数は基本a. Context: コンテキスト b. Bundle: 入力値 ※providerによって異なる */
	public GetInterestBillBoardRequest(Context context, Bundle bundleRequest) {
		super(context, "get_interest_billboard.php");

		// Set message parameter to request message
		mNameValuePairList.add(new BasicNameValuePair("device_id",
				bundleRequest.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token",
				bundleRequest.getString("token")));
	}

	/** レスポンスの解析（Http応答成功後) */
	@Override
	protected void responseParse() {
		// 返信json
		JSONObject jsonObject = mResults.getResultResponseJson();

		Gson gson = new Gson();

        super.addResultMap(jsonObject, "adult_flg");


        if (jsonObject.has("interest_billboard")) {
			try {

				// Gson maps the object's JSON text, as returned by getString, straight onto the
				// entity; fields with no matching key keep their default values.
				InterestBillBoardEntity billboard = gson.fromJson(
						jsonObject.getString("interest_billboard"),
						InterestBillBoardEntity.class);
				mResults.setInterestBillBoardEntity(billboard);

			} catch (JSONException e) {
				LogUtils.e("Mylog",
						getClass().getSimpleName() + ":ResponseParse_error" + "@"
								+ Log.getStackTraceString(e));
			}
		}

		// ビルボードfavリストを取得
		if (jsonObject.has("save_query_list")) {
			try {
				Gson gsona = new Gson();
				JsonParser parser = new JsonParser();

				List<SearchQueryEntity> favList = new ArrayList<SearchQueryEntity>();

				// A JSON null comes back from getString as "null"; the empty favList is then still
				// stored, so a null query list shows up as an empty list.
				if(jsonObject.getString("save_query_list").equals("null")
						) {
					LogUtils.w("Mylog", "--------------------null!!!");

				}else{
					JsonArray favArray = parser.parse(
							jsonObject.getString("save_query_list").toString()).getAsJsonArray();

					// Each array element becomes one SearchQueryEntity, kept in the order the
					// reply lists them.
					for (JsonElement obj : favArray) {
						SearchQueryEntity searchQueryEntity = gsona
								.fromJson(obj, SearchQueryEntity.class);

						favList.add(searchQueryEntity);
					}
				}
				mResults.setArraySearchQueryList(favList);

			} catch (JSONException e) {
				LogUtils.e("Mylog",
						getClass().getSimpleName() + ":ResponseParse_error" + "@"
								+ Log.getStackTraceString(e));
			}

		}
	}

}

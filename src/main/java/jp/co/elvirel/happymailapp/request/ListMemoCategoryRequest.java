/*
 * Requests the list of memo categories from memocategorylist.php and turns the reply into
 * MemoCategoryEntity objects. The constructor copies four string extras into the request
 * parameters. Later, responseParse reads the response JSON held in mResults, records
 * memocategory_msg through addResultMap and stores the parsed list back into mResults.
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

import jp.co.elvirel.happymailapp.entity.MemoCategoryEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListMemoCategoryRequest extends BaseRequest
{
	public ListMemoCategoryRequest(Context context, Bundle extras)
	{
		super(context, "memocategorylist.php");
		
		// 送信データ作成
		mNameValuePairList.add(new BasicNameValuePair("device_id", extras.getString("device_id")));			// デバイスID
		mNameValuePairList.add(new BasicNameValuePair("token", extras.getString("token")));						// トークン
		mNameValuePairList.add(new BasicNameValuePair("target_type", extras.getString("target_type")));			// 取得カテゴリ種別
		mNameValuePairList.add(new BasicNameValuePair("current_location", extras.getString("current_location")));		// 現在位置
		
	}
	
	// レスポンスをパース
	@Override
	protected void responseParse() {
		JSONObject jsonRes = mResults.getResultResponseJson();
		List<MemoCategoryEntity> arrayList = new ArrayList<MemoCategoryEntity>();
		// memocategory_msg is recorded outside the try block, so it is kept even when parsing the
		// category array fails with a JSONException.
		super.addResultMap(jsonRes, "memocategory_msg");
		
		try {
			if(jsonRes.has("memocategory")){
				Gson gson = new Gson();
				JsonParser jsonparser = new JsonParser();				
				// getString reads a JSON null as the text null, so that case is logged and an
				// empty list is still stored. Any other value is reparsed as an array with one
				// entity per element, so [{...},{...}] yields two MemoCategoryEntity items in
				// order.
				if(jsonRes.getString("memocategory").equals("null")){
					LogUtils.w("Mylog", "--------------------null!!!");				
				}else{
					JsonArray contentsary = jsonparser.parse(jsonRes.getString("memocategory")).getAsJsonArray();
					for (JsonElement ary : contentsary) {
						MemoCategoryEntity contents = gson.fromJson(ary, MemoCategoryEntity.class);
						arrayList.add(contents);
					}
				}
				mResults.setArrayMemoCategoryList(arrayList);	
			}
		}catch (JSONException e) {
			LogUtils.e("Mylog", getClass().getSimpleName()+ ":ResponseParse_error@"+Log.getStackTraceString(e));
		}		
	}
}

/*
 * Fetches a page of entries from nowatchlist.php and maps them into ListMemoEntity objects, the
 * same entity type the memo list uses. The constructor sends five string extras. responseParse
 * records the message, detail and paging fields before reading the nowatch array.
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

import jp.co.elvirel.happymailapp.entity.ListMemoEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListNoWatchRequest extends BaseRequest
{
	public ListNoWatchRequest(Context context, Bundle extras)
	{
		super(context, "nowatchlist.php");
		
		// 送信データ作成
		mNameValuePairList.add(new BasicNameValuePair("device_id", extras.getString("device_id")));				// デバイスID
		mNameValuePairList.add(new BasicNameValuePair("token", extras.getString("token")));							// トークン
		mNameValuePairList.add(new BasicNameValuePair("current_location", extras.getString("current_location")));		// 現在位置
		mNameValuePairList.add(new BasicNameValuePair("offset", extras.getString("offset")));								// 抽出開始位置
		mNameValuePairList.add(new BasicNameValuePair("count", extras.getString("count")));									// 抽出件数
	}
	
	@Override
	protected void responseParse() {
		List<ListMemoEntity> arrayList = new ArrayList<ListMemoEntity>();
		JSONObject jsonRes = mResults.getResultResponseJson();
		super.addResultMap(jsonRes, "nowatch_msg");
		super.addResultMap(jsonRes, "nowatch_msg_detail");
        super.addResultMap(jsonRes, "page");
        super.addResultMap(jsonRes, "pages");
		try {
			if(jsonRes.has("nowatch")){
				Gson gson = new Gson();
				JsonParser jsonparser = new JsonParser();				
				// A JSON null is read by getString as the text null, and an empty list is then
				// stored. A missing nowatch key stores nothing.
				if(jsonRes.getString("nowatch").equals("null")){
					LogUtils.w("Mylog", "--------------------KEY_MEMO@null!!!");				
				}else{
					JsonArray contentsary = jsonparser.parse(jsonRes.getString("nowatch")).getAsJsonArray();
					for (JsonElement ary : contentsary) {
						ListMemoEntity contents = gson.fromJson(ary, ListMemoEntity.class);
						arrayList.add(contents);
					}
				}
				// The result goes into the same mResults slot that ListMemoRequest fills,
				// setArrayListMemoList, so consumers read it the same way as the memo list.
				mResults.setArrayListMemoList(arrayList);	
			}
		}catch (JSONException e) {
			LogUtils.e("Mylog", getClass().getSimpleName()+ ":ResponseParse_error@"+Log.getStackTraceString(e));
		}		
	}
}

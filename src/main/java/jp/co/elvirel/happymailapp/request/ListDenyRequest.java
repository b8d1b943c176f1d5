/*
 * Requests denylist.php with device, token, location and paging values from a Bundle.
 * responseParse copies deny_msg, deny_msg_detail, page and pages into the result map, then turns
 * the deny array into ListMemoEntity objects and stores them with setArrayListMemoList.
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

public class ListDenyRequest extends BaseRequest {

	public ListDenyRequest(Context context, Bundle messageData) {
		super(context, "denylist.php");
		this.mNameValuePairList.add(new BasicNameValuePair("device_id", messageData.getString("device_id")));
		this.mNameValuePairList.add(new BasicNameValuePair("token", messageData.getString("token")));
		this.mNameValuePairList.add(new BasicNameValuePair("current_location", messageData.getString("current_location")));
		this.mNameValuePairList.add(new BasicNameValuePair("offset", messageData.getString("offset")));
		this.mNameValuePairList.add(new BasicNameValuePair("count", messageData.getString("count")));

	}

	@Override
	protected void responseParse() {

		// Created before the key check; when deny is absent, it is never used and no list is set.
		List<ListMemoEntity> denyList = new ArrayList<ListMemoEntity>();
		
		JSONObject result = mResults.getResultResponseJson();
		
		super.addResultMap(result, "deny_msg");
		super.addResultMap(result, "deny_msg_detail");
		super.addResultMap(result, "page");
		super.addResultMap(result, "pages");
		
        if(result.has("deny")) {
			try {

				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				
				// A JSON null reads back as the text "null"; an empty list is then stored.
				if(!result.getString("deny").equals("null")) {// null check
					
					JsonArray ary = parser.parse(result.getString("deny")).getAsJsonArray();
					
					for(JsonElement obj : ary){

						// Deny entries share the ListMemoEntity shape and go to the same setter
						// name used for memo lists.
						ListMemoEntity temp = gson.fromJson(obj, ListMemoEntity.class);
						denyList.add(temp);
						
					}
					
				}else{
					LogUtils.w("Mylog", "--------------------KEY_MEMO@null!!!");
				}
				
				mResults.setArrayListMemoList(denyList);

			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@" + Log.getStackTraceString(e));
			}
		}
		
	}

	

}

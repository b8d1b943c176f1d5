/*
 * Requests list_billboard2.php with paging, search type and optional filter values from a Bundle.
 * Some filters are sent only when present and non-empty, and others whenever the key exists.
 * responseParse copies genre, age check, message, offset and query fields into the result map,
 * parses billboard_total_search_count into the hit count, and turns the billboard_search_result
 * array into ListBillBoardEntity objects. The order of the pairs follows the order of the checks
 * in the constructor.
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

import jp.co.elvirel.happymailapp.entity.ListBillBoardEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListBillboardRequest extends BaseRequest {

	public ListBillboardRequest(Context context, Bundle messageData) {
		super(context, "list_billboard2.php");
		this.mNameValuePairList.add(new BasicNameValuePair("device_id", messageData.getString("device_id")));
		this.mNameValuePairList.add(new BasicNameValuePair("token", messageData.getString("token")));
		this.mNameValuePairList.add(new BasicNameValuePair("offset", messageData.getString("offset")));
		this.mNameValuePairList.add(new BasicNameValuePair("count", messageData.getString("count")));
		// save_query_time is sent only when the key exists and its value is not empty; an empty
		// string leaves the parameter out.
		if(messageData.containsKey("save_query_time")) {
			if(!messageData.getString("save_query_time").equals(""))
				this.mNameValuePairList.add(new BasicNameValuePair("save_query_time", messageData.getString("save_query_time")));
		}
		this.mNameValuePairList.add(new BasicNameValuePair("search_type", messageData.getString("search_type")));
		
		// Unlike billboard_genre, billboard_wrap_genre is sent whenever the key exists, even with
		// an empty value.
		if(messageData.containsKey("billboard_wrap_genre")) {
			this.mNameValuePairList.add(new BasicNameValuePair("billboard_wrap_genre", messageData.getString("billboard_wrap_genre")));
		}
		// billboard_genre and billboard_wrap_extracts both need a non-empty value to be sent.
		if(messageData.containsKey("billboard_genre"))  {
			if(!messageData.getString("billboard_genre").equals(""))
				this.mNameValuePairList.add(new BasicNameValuePair("billboard_genre", messageData.getString("billboard_genre")));
		}
		//単語検索
		if(messageData.containsKey("billboard_wrap_extracts")) {
			if(!messageData.getString("billboard_wrap_extracts").equals(""))
				this.mNameValuePairList.add(new BasicNameValuePair("billboard_wrap_extracts", messageData.getString("billboard_wrap_extracts")));
		}
		// billboard出会い
		if(messageData.containsKey("billboard_chance")) {
			// billboard_chance is sent whenever the key exists, with no check on its value.
			this.mNameValuePairList.add(new BasicNameValuePair("billboard_chance", messageData.getString("billboard_chance")));
		}


	}

	@Override
	protected void responseParse() {
		
		LogUtils.v("Mylog", this.getClass().getSimpleName() + ":responseParse_@");

		JSONObject result = mResults.getResultResponseJson();
		
		super.addResultMap(result, "billboard_wrap_genre_name");
		super.addResultMap(result, "billboard_genre_name");
		super.addResultMap(result, "age_attestation_status");
		super.addResultMap(result, "age_attestation_msg");		
		super.addResultMap(result, "billboard_description_msg");		
		super.addResultMap(result, "genre_description_msg");
		super.addResultMap(result, "genre_info");
		super.addResultMap(result, "adult_flg");
		super.addResultMap(result, "offset");
		// query_set is copied as is into the result map.
		super.addResultMap(result, "query_set");
		
        // The total arrives as text and is parsed to an int; an absent key leaves the hit count
        // unchanged.
        if(result.has("billboard_total_search_count")) {
			try {
				mResults.setHitCount(Integer.parseInt(result.getString("billboard_total_search_count")));
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":_parse KEY_BILLBOARD_TOTAL_SEARCH_COUNT Error@" + Log.getStackTraceString(e));
			} 
		}
		
		if(result.has("billboard_search_result")) {
			try {

				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				

				List<ListBillBoardEntity> billBoardList = new ArrayList<ListBillBoardEntity>();
				
				// A JSON null reads back as the text "null" and leads to an empty list; a missing
				// key leads to no list being set.
				if(!result.getString("billboard_search_result").equals("null")) {
					
					JsonArray ary = parser.parse(result.getString("billboard_search_result")).getAsJsonArray();
					
					for(JsonElement obj : ary){
						ListBillBoardEntity temp = gson.fromJson(obj, ListBillBoardEntity.class);
						billBoardList.add(temp);
					}
				}else{
					LogUtils.w("Mylog", "--------------------KEY_BILLBOARD_SEARCH_RESULT null!!!");
				}
				
				mResults.setArrayBillBoardList(billBoardList);
				
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@" + Log.getStackTraceString(e));
			}
		}
		
	}

}

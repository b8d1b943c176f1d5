/*
 * Requests list_inquire.php with device, token, location and paging values from a Bundle.
 * responseParse parses all_count into the hit count and copies paging, add_btn_flg and agreement
 * into the result map. It then turns the inquire_list array into SupportInquireEntity objects,
 * stored with setArraySupportMessageList. A fresh list is built on each call.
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

import jp.co.elvirel.happymailapp.entity.SupportInquireEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListInquireRequest extends BaseRequest {

	public ListInquireRequest(Context context, Bundle messageData) {
		super(context, "list_inquire.php");
		this.mNameValuePairList.add(new BasicNameValuePair("device_id", messageData.getString("device_id")));
		this.mNameValuePairList.add(new BasicNameValuePair("token", messageData.getString("token")));
		this.mNameValuePairList.add(new BasicNameValuePair("current_location", messageData.getString("current_location")));
		this.mNameValuePairList.add(new BasicNameValuePair("offset", messageData.getString("offset")));
		this.mNameValuePairList.add(new BasicNameValuePair("count", messageData.getString("count")));

	}

	@Override
	protected void responseParse() {
		
		// Created anew each call, so earlier parses are not mixed into the result.
		List<SupportInquireEntity> messageList = new ArrayList<SupportInquireEntity>();
		
		LogUtils.v("Mylog", this.getClass().getSimpleName() + ":responseParse_@");
		
		JSONObject result = mResults.getResultResponseJson();

		// all_count arrives as text and is parsed to an int; an absent key leaves the hit count
		// unchanged.
		if(result.has("all_count")) {
			try {
				mResults.setHitCount(Integer.parseInt(result.getString("all_count")));
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":_parse all_count Error@" + Log.getStackTraceString(e));
			}
		}
		
		super.addResultMap(result, "page");
		super.addResultMap(result, "pages");
		super.addResultMap(result, "per_page");
		super.addResultMap(result, "add_btn_flg");
		super.addResultMap(result, "agreement");
		
        // Without inquire_list, no list is set on the results.
        if(result.has("inquire_list")) {
			try {

				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				
				// A JSON null reads back as the text "null" and leads to an empty list being
				// stored.
				if(!result.getString("inquire_list").equals("null")) {
					
					JsonArray ary = parser.parse(result.getString("inquire_list")).getAsJsonArray();
					
					for(JsonElement obj : ary){

						SupportInquireEntity temp = gson.fromJson(obj, SupportInquireEntity.class);
						messageList.add(temp);
						// Logs once per added element, so log lines scale with the list size.
						LogUtils.v("Mylog", this.getClass().getSimpleName() + ":messageList.add_@");
						
					}
					
				}else{
					LogUtils.w("Mylog", "--------------------null!!!");
				}
				
				mResults.setArraySupportMessageList(messageList);
				
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@" + Log.getStackTraceString(e));
			}
		}

		
	}

	

}

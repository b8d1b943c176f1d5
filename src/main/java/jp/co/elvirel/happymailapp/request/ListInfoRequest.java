/*
 * Requests list_info.php with device, token, info_seq_id, location and paging values from a
 * Bundle. responseParse parses all_count into the hit count, copies page, pages and per_page into
 * the result map, and adds each element of the info_list array to a list held as a field, which is
 * then handed to setArrayListInfo.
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

import jp.co.elvirel.happymailapp.entity.InfoEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListInfoRequest extends BaseRequest {

	/**
	 * Kept on the instance, so each responseParse call on the same request appends to this same
	 * list instead of starting a new one.
	 */
	private List<InfoEntity> infoList_ = new ArrayList<InfoEntity>();

	public ListInfoRequest(Context context, Bundle messageData) {
		super(context, "list_info.php");
		this.mNameValuePairList.add(new BasicNameValuePair("device_id", messageData.getString("device_id")));
		this.mNameValuePairList.add(new BasicNameValuePair("token", messageData.getString("token")));
		this.mNameValuePairList.add(new BasicNameValuePair("info_seq_id", messageData.getString("info_seq_id")));
		this.mNameValuePairList.add(new BasicNameValuePair("current_location", messageData.getString("current_location")));
		this.mNameValuePairList.add(new BasicNameValuePair("offset", messageData.getString("offset")));
		this.mNameValuePairList.add(new BasicNameValuePair("count", messageData.getString("count")));

	}

	@Override
	protected void responseParse() {
		
		LogUtils.v("Mylog", this.getClass().getSimpleName() + ":responseParse_@");
		
		JSONObject result = mResults.getResultResponseJson();

		// all_count is text in the reply and is parsed to an int; an absent key leaves the hit
		// count unchanged.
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
		
        if(result.has("info_list")) {
			try {

				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				
				// A JSON null reads back as the text "null"; nothing is appended, and the field
				// list is still passed on.
				if(!result.getString("info_list").equals("null")) {
					
					JsonArray ary = parser.parse(result.getString("info_list")).getAsJsonArray();
					
					for(JsonElement obj : ary){

						InfoEntity temp = gson.fromJson(obj, InfoEntity.class);
						infoList_.add(temp);
						
					}
					
				}else{
					LogUtils.w("Mylog", "--------------------null!!!");
				}
				
				// The field itself is passed, not a copy made here.
				mResults.setArrayListInfo(infoList_);

			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@" + Log.getStackTraceString(e));
			}
		}

		
	}

	

}

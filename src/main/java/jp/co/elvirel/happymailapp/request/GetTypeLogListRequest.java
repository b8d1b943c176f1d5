/*
 * Builds a request to typelist.php through BaseRequest from device, token, location, tab and
 * paging values in a Bundle, then parses the JSON reply in responseParse. Paging fields are copied
 * into the result map, all_count becomes the hit count, and one array is turned into
 * TypeLogProfileEntity objects. The key of that array is picked from the tab_select value echoed
 * back in the reply, not the one sent, so the addResultMap call for tab_select must run before the
 * lookup.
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

import jp.co.elvirel.happymailapp.entity.TypeLogProfileEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTypeLogListRequest extends BaseRequest {

	
	public GetTypeLogListRequest(Context context, Bundle messageData) {
		super(context, "typelist.php");
		// Bundle.getString returns null for an absent key, so any missing value is still added as
		// a pair whose value is null.
		this.mNameValuePairList.add(new BasicNameValuePair("device_id", messageData.getString("device_id")));
		this.mNameValuePairList.add(new BasicNameValuePair("token", messageData.getString("token")));
		this.mNameValuePairList.add(new BasicNameValuePair("current_location", messageData.getString("current_location")));
		this.mNameValuePairList.add(new BasicNameValuePair("tab_select", messageData.getString("tab_select")));
		this.mNameValuePairList.add(new BasicNameValuePair("offset", messageData.getString("offset")));
		this.mNameValuePairList.add(new BasicNameValuePair("count", messageData.getString("count")));

	}

	@Override
	protected void responseParse() {
		
		JSONObject result = mResults.getResultResponseJson();
		
		super.addResultMap(result, "tab_select");
		super.addResultMap(result, "mikakunin_msg");
		super.addResultMap(result, "page");
		super.addResultMap(result, "pages");
		super.addResultMap(result, "per_page");
		
        // all_count arrives as text and is parsed to an int; when the key is absent, the hit count
        // is left untouched.
        if(result.has("all_count")) {
			try {
				mResults.setHitCount(Integer.parseInt(result.getString("all_count")));
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":_parse KEY_BILLBOARD_TOTAL_SEARCH_COUNT Error@" + Log.getStackTraceString(e));
			} 
		}
		
		
		String getType;
		// Example: tab_select "1" selects type_sita, "2" selects type_sareta, and "3" or any other
		// value falls through to type_ryoomoi.
		String type = mResults.getResultMapValue("tab_select");
		
		if(type.equals("1")){
			 getType = "type_sita";
		}else if(type.equals("2")){
			 getType = "type_sareta";
		}else{
			getType = "type_ryoomoi";
		}
		
		
		if(result.has(getType)) {
			try {
				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				

				List<TypeLogProfileEntity> selfTypeList = new ArrayList<TypeLogProfileEntity>();
				
				// org.json returns a JSON null as the text "null", so that case still stores an
				// empty list, while a missing key stores nothing at all.
				if(!result.getString(getType).equals("null")) {// null check
					
					JsonArray ary = parser.parse(result.getString(getType)).getAsJsonArray();
					
					for(JsonElement obj : ary){

						TypeLogProfileEntity selfTypeData = gson.fromJson(obj, TypeLogProfileEntity.class);
						selfTypeList.add(selfTypeData);
						
					}
					
				}else{
					LogUtils.w("Mylog", "--------------------" + getType + " null!!!");
				}
				
				mResults.setArrayTypeProfileList(selfTypeList);

			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@" + Log.getStackTraceString(e));
			}
		}
		
	}

	

}

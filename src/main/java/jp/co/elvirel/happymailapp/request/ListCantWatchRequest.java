/*
 * Requests nowatchlist.php with device, token and current location from a Bundle. The reply's
 * nowatch array is turned into CantWatchEntity objects and stored with setArrayCantWatchList. No
 * other reply fields are copied into the result map.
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

import jp.co.elvirel.happymailapp.entity.CantWatchEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListCantWatchRequest extends BaseRequest {

	public ListCantWatchRequest(Context context, Bundle messageData) {
		super(context, "nowatchlist.php");
		this.mNameValuePairList.add(new BasicNameValuePair("device_id", messageData.getString("device_id")));
		this.mNameValuePairList.add(new BasicNameValuePair("token", messageData.getString("token")));
		this.mNameValuePairList.add(new BasicNameValuePair("current_location", messageData.getString("current_location")));
	}

	@Override
	protected void responseParse() {

		JSONObject result = mResults.getResultResponseJson();
		
		// When nowatch is absent, no list is set on the results.
		if(result.has("nowatch")) {
			try {

				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				
				List<CantWatchEntity> cantWatchList = new ArrayList<CantWatchEntity>();
				
				// org.json gives a JSON null as the text "null"; that case stores an empty list.
				if(!result.getString("nowatch").equals("null")) {// null check
					
					JsonArray ary = parser.parse(result.getString("nowatch")).getAsJsonArray();
					
					for(JsonElement obj : ary){

						// Each element is mapped on its own, so the list keeps the reply's order.
						CantWatchEntity tempData =  gson.fromJson(obj, CantWatchEntity.class);
						
						cantWatchList.add(tempData);
						
					}
					
				}else{
					LogUtils.w("Mylog", "--------------------KEY_NOWATCH null!!!");
				}
				
				mResults.setArrayCantWatchList(cantWatchList);

			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@" + Log.getStackTraceString(e));
			}
		}
		
	}

	

}

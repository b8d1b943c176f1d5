/*
 * Fetches the fixed-phrase list for a member and stores it on mResults as FixWordEntity objects.
 * The constructor adds device id, token and member id to the parameter list; responseParse reads
 * the reply JSON from mResults, parses the fixword array with Gson and maps each element in order.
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

import jp.co.elvirel.happymailapp.entity.FixWordEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFixwordRequest extends BaseRequest {

	public GetFixwordRequest(Context context, Bundle args){
		super(context, "get_fixword.php");
		mNameValuePairList.add(new BasicNameValuePair("device_id", args.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", args.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", args.getString("member_seq_id")));
	}

	@Override
	protected void responseParse() {

		//定型文リストの取得
		List<FixWordEntity> fixWordEntityList = new ArrayList<FixWordEntity>();
		
		LogUtils.v("Mylog", this.getClass().getSimpleName() + ":responseParse_@");
		
		JSONObject httpJsonObject = mResults.getResultResponseJson();
		
		if (httpJsonObject.has("fixword")) {
			try {
				Gson gson = new Gson();
				FixWordEntity fixWordEntity = null;
				JsonParser parser = new JsonParser();	
					
				JsonArray date_array = null;		
					
				// A JSON null comes back from getString as the text "null"; the empty list is then
				// stored, so an empty list here means the server sent null.
				if (httpJsonObject.getString("fixword").equals("null")) {
					LogUtils.w("Mylog", "--------------------KEY_FIXWORD null!!!");
					
				} else {
					date_array = parser.parse(httpJsonObject.getString("fixword")).getAsJsonArray();
					for (JsonElement obj : date_array) {
							
						// One Gson instance maps every element, so a three-element array gives
						// three entities in the same order.
						fixWordEntity = gson.fromJson(obj, FixWordEntity.class);
						fixWordEntityList.add(fixWordEntity);
					}
					
				}
				
				mResults.setArrayFixWordList(fixWordEntityList);
				
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@"+ Log.getStackTraceString(e));
			}
		}
		
	}

	
}

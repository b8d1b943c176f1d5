/*
 * Requests history_billboard.php with device, token and genre_code from a Bundle. responseParse
 * copies the adult flag and three history counts into the result map, then turns the
 * history_billboard JSON array into HistoryBillBoardEntity objects and stores them on the results.
 * The list is set only when the key is present.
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

import jp.co.elvirel.happymailapp.entity.HistoryBillBoardEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryBillBoardRequest extends BaseRequest {

	public HistoryBillBoardRequest(Context context, Bundle messageData) {
		super(context, "history_billboard.php");
		this.mNameValuePairList.add(new BasicNameValuePair("device_id", messageData.getString("device_id")));
		this.mNameValuePairList.add(new BasicNameValuePair("token", messageData.getString("token")));
		// Each value is read with getString, so an absent Bundle key is sent as a null value.
		this.mNameValuePairList.add(new BasicNameValuePair("genre_code", messageData.getString("genre_code")));
	}

	@Override
	protected void responseParse() {
		
		JSONObject result = mResults.getResultResponseJson();
		
		super.addResultMap(result, "adult_flg");
		super.addResultMap(result, "history_billboard_total_count");
		super.addResultMap(result, "history_billboard_interested_count");
		super.addResultMap(result, "history_billboard_stop_interested_count");
		
		// Without this key, setArrayBoardHistoryList is never called and the results keep whatever
		// list they had.
		if(result.has("history_billboard")) {
			try {

				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				

				List<HistoryBillBoardEntity> historyList = new ArrayList<HistoryBillBoardEntity>();
				
				// A JSON null reads back as the text "null"; an empty list is then stored rather
				// than nothing.
				if(!result.getString("history_billboard").equals("null")) {// null check
					
					JsonArray ary = parser.parse(result.getString("history_billboard")).getAsJsonArray();
					
					for(JsonElement obj : ary){

						// Gson maps each array element onto the entity's fields one at a time, so
						// element order in the reply is kept in the list.
						HistoryBillBoardEntity historyData = gson.fromJson(obj, HistoryBillBoardEntity.class);
						historyList.add(historyData);
						
					}
					
					LogUtils.v("Mylog", this.getClass().getSimpleName() + ":_@historyList size " + historyList.size());
					
				}else{
					LogUtils.w("Mylog", "--------------------null!!!");
				}
				
				mResults.setArrayBoardHistoryList(historyList);

			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error KEY_HISTORY_BILLBOARD@" + Log.getStackTraceString(e));
			}
		}
		
	}


}

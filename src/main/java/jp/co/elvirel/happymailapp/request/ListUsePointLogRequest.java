/*
 * Pages through point-usage history via list_use_point_log.php, using offset and count. The notice
 * and paging keys of the response go to addResultMap, and all_count becomes the hit count. The
 * use_point array becomes a list of UsePointEntity objects set on mResults.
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

import jp.co.elvirel.happymailapp.entity.UsePointEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListUsePointLogRequest extends BaseRequest {
	public ListUsePointLogRequest(Context context, Bundle bundle)  {
		super(context, "list_use_point_log.php");

		// All five keys are added unconditionally. A missing key gives a pair with a null value
		// instead of being skipped.
		mNameValuePairList.add(new BasicNameValuePair("device_id", 		bundle.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", 			bundle.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("current_location", bundle.getString("current_location")));
		mNameValuePairList.add(new BasicNameValuePair("offset",			bundle.getString("offset")));
		mNameValuePairList.add(new BasicNameValuePair("count", 			bundle.getString("count")));
		
	}

	@Override
	protected void responseParse() {

		JSONObject jsonObjList = mResults.getResultResponseJson();
		
		super.addResultMap(jsonObjList, "notice_msg");
		super.addResultMap(jsonObjList, "page");
		super.addResultMap(jsonObjList, "pages");
		super.addResultMap(jsonObjList, "per_page");
		
		// all_count is taken as text and parsed, so a reply value of 8 becomes a hit count of 8.
		if (jsonObjList.has("all_count")) {
			try {
				mResults.setHitCount(Integer.parseInt(jsonObjList.getString("all_count")));
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":_parse all_count Error@" + Log.getStackTraceString(e));
			}
		}

		if(jsonObjList.has("use_point")) {
			try {
				JsonParser parser = new JsonParser();
				Gson gson = new Gson();
				// A new list is created on each parse. If use_point is a JSON null, the list stays
				// empty but is still set.
				List<UsePointEntity> usePointList = new ArrayList<UsePointEntity>();
				if( jsonObjList.getString("use_point").equals("null")){
					LogUtils.w("Mylog", "--------------------KEY_USE_POINT null!!!");
					
				}else{
					// The array text is parsed again by Gson, and each element is mapped to one
					// UsePointEntity, in response order.
					JsonArray array = parser.parse(jsonObjList.getString("use_point")).getAsJsonArray();
					
					for(JsonElement elem : array){
						UsePointEntity usePointEntity = gson.fromJson(elem, UsePointEntity.class);
						usePointList.add(usePointEntity);
					}
				}
				this.mResults.setArrayUsePointList(usePointList);
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error KEY_PURCHASE_LOG@" + Log.getStackTraceString(e));
			}
		}
	}
}

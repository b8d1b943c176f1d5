/*
 * Fetches one page of purchase history from list_purchase_log.php, using offset and count. The
 * notice and paging keys go to addResultMap, and all_count becomes the hit count. Each element of
 * the purchase_log array becomes a PurchaseLogEntity, and the resulting list is set on mResults.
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

import jp.co.elvirel.happymailapp.entity.PurchaseLogEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListPurchaseLogRequest extends BaseRequest {
	public ListPurchaseLogRequest(Context context, Bundle bundle)  {
		super(context, "list_purchase_log.php");

		// All five keys are sent unconditionally. A key absent from the Bundle gives a pair with a
		// null value.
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
		
		if (jsonObjList.has("all_count")) {
			try {
				// all_count is read as text and parsed to an int, so "15" becomes a hit count of
				// 15.
				mResults.setHitCount(Integer.parseInt(jsonObjList.getString("all_count")));

			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":_parse all_count Error@" + Log.getStackTraceString(e));
			}
		}

		// If purchase_log is absent, nothing is set. If it is a JSON null, it reads as "null" and
		// an empty list is still set.
		if(jsonObjList.has("purchase_log")) {
			try {
				JsonParser parser = new JsonParser();
				Gson gson = new Gson();
				List<PurchaseLogEntity> purchaseLogList = new ArrayList<PurchaseLogEntity>();
				
				if( jsonObjList.getString("purchase_log").equals("null")){
					LogUtils.w("Mylog", "--------------------KEY_PURCHASE_LOG null!!!");
					
				}else{
					// The array's JSON text is parsed again with Gson. Each element maps to a
					// PurchaseLogEntity, in response order.
					JsonArray array = parser.parse(jsonObjList.getString("purchase_log")).getAsJsonArray();
					
					for(JsonElement elem : array){
						PurchaseLogEntity purchaseLogEntity = gson.fromJson(elem, PurchaseLogEntity.class);
						purchaseLogList.add(purchaseLogEntity);
					}
				}
				this.mResults.setArrayPurchaseLogList(purchaseLogList);
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error KEY_PURCHASE_LOG@" + Log.getStackTraceString(e));
			}
		}
	}
}

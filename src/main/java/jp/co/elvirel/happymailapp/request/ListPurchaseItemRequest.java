/*
 * Calls list_purchase_item.php with the device, token, store type and location. It turns the
 * item_list array of the response into PurchaseItemEntity objects and stores them on mResults.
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

import jp.co.elvirel.happymailapp.entity.PurchaseItemEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListPurchaseItemRequest extends BaseRequest {

	public ListPurchaseItemRequest(Context context, Bundle bundle)  {
		super(context, "list_purchase_item.php");
		
		mNameValuePairList.add(new BasicNameValuePair("device_id",
				bundle.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token",
				bundle.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("store_type",
				bundle.getString("store_type")));
		mNameValuePairList.add(new BasicNameValuePair("current_location",
				bundle.getString("current_location")));
	}
	
	@Override
	protected void responseParse() {

		// A fresh local list is created on each parse, so repeated parses do not accumulate items.
		List<PurchaseItemEntity> purchaseItemList = new ArrayList<PurchaseItemEntity>();
		JSONObject jsonObj = mResults.getResultResponseJson();
		try {
			// If the reply has no item_list, the setter is never called. If item_list is a JSON
			// null, the setter is called with an empty list.
			if(jsonObj.has("item_list")) {
				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				
				if( jsonObj.getString("item_list").equals("null")){
					LogUtils.w("Mylog", "--------------------null!!!");
				}else{
					
					// getString yields the array's text, which Gson parses again. Each element
					// becomes one PurchaseItemEntity, in response order.
					JsonArray array = parser.parse(jsonObj.getString("item_list")).getAsJsonArray();
					
					for(JsonElement elem : array){
						PurchaseItemEntity purchaseItemEntity = gson.fromJson(elem, PurchaseItemEntity.class);
						purchaseItemList.add(purchaseItemEntity);
					}
				}
				this.mResults.setArrayPurchaseItemList(purchaseItemList);
			}
		
		} catch (JSONException e) {
			LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@" + Log.getStackTraceString(e));
		}
	}
}

/*
 * Queries list_type.php for a page of types, filtered by residence and an optional order. It
 * parses two arrays from the reply: type into ListTypeEntity objects and search_type_order_list
 * into TypeOrderEntity objects. The paging keys and search_type_default_residence go to
 * addResultMap, and all_count becomes the hit count. Each list is set on mResults through its own
 * setter, and each array has its own try block, so a JSONException in one does not stop the other.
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

import jp.co.elvirel.happymailapp.entity.ListTypeEntity;
import jp.co.elvirel.happymailapp.entity.TypeOrderEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListTypeRequest extends BaseRequest {

	public ListTypeRequest(Context context, Bundle bundle)  {
		super(context, "list_type.php");
		
		mNameValuePairList.add(new BasicNameValuePair("device_id",
				bundle.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token",
				bundle.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("current_location",
				bundle.getString("current_location")));
		mNameValuePairList.add(new BasicNameValuePair("search_type_residence",
				bundle.getString("search_type_residence")));
		// search_type_order is read without a containsKey check. An empty string leaves it out of
		// the request, and any other value is sent.
		if (!bundle.getString("search_type_order").equals("")) {
			mNameValuePairList.add(new BasicNameValuePair("search_type_order",
					bundle.getString("search_type_order")));
		}
		mNameValuePairList.add(new BasicNameValuePair("offset",
				bundle.getString("offset")));
		mNameValuePairList.add(new BasicNameValuePair("count",
				bundle.getString("count")));
	}

	@Override
	protected void responseParse() {
		
		// Both lists are local to this call, so each parse starts from empty lists.
		List<ListTypeEntity> typeList = new ArrayList<ListTypeEntity>();
		List<TypeOrderEntity> orderList = new ArrayList<TypeOrderEntity>();
		
		JSONObject jsonObjList = mResults.getResultResponseJson();
		super.addResultMap(jsonObjList, "page");
		super.addResultMap(jsonObjList, "pages");
		super.addResultMap(jsonObjList, "per_page");
		super.addResultMap(jsonObjList, "search_type_default_residence");
		
		if (jsonObjList.has("all_count")) {
			try {
				mResults.setHitCount(Integer.parseInt(jsonObjList.getString("all_count")));
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":_parse all_count Error@" + Log.getStackTraceString(e));
			}
		}

		// If type is absent, setArrayListTypeList is never called. If type is a JSON null, an
		// empty list is passed.
		if(jsonObjList.has("type")) {
			try {
				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				
				if( jsonObjList.getString("type").equals("null")){
					LogUtils.w("Mylog", "--------------------KEY_TYPE@null!!!");
				}else{
					
					// getString yields the array text, which Gson parses again. Each element
					// becomes a ListTypeEntity, in response order.
					JsonArray array = parser.parse(jsonObjList.getString("type")).getAsJsonArray();
					
					for(JsonElement elem : array){
						ListTypeEntity profileTypeEntity = gson.fromJson(elem, ListTypeEntity.class);
						typeList.add(profileTypeEntity);
					}
				}
				this.mResults.setArrayListTypeList(typeList);
				
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@" + Log.getStackTraceString(e));
			}
		}
		
		// The order choices follow the same pattern: the array text is parsed by Gson, giving one
		// TypeOrderEntity per element, and a JSON null still sets an empty list.
		if(jsonObjList.has("search_type_order_list")) {
			try {
				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				
				if( jsonObjList.getString("search_type_order_list").equals("null")){
					LogUtils.w("Mylog", "--------------------KEY_SEARCH_TYPE_ORDER_LIST@null!!!");
				}else{
					JsonArray array = parser.parse(jsonObjList.getString("search_type_order_list").toString()).getAsJsonArray();
					
					for(JsonElement elem : array){
						TypeOrderEntity typeOrderEntity = gson.fromJson(elem, TypeOrderEntity.class);
						orderList.add(typeOrderEntity);
					}
				}
				this.mResults.setArrayTypeOrderList(orderList);
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@" + Log.getStackTraceString(e));
			}
		}

		

	}
}

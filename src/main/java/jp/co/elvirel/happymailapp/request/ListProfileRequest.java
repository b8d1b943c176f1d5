/*
 * Builds the parameters for the list_profile.php call from a Bundle and turns the response JSON
 * into ListProfileEntity objects. The Bundle constructor adds the required keys directly, and adds
 * the optional filters only when they are present and non-empty. responseParse reads the response
 * JSON from mResults and forwards the scalar keys to addResultMap. It then stores all_count as the
 * hit count and fills profileList_ from the profile_list array, which getArrayListProfile returns.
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

import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListProfileRequest extends BaseRequest {

	/**
	 * Holds the parsed profiles. It is created in the Bundle constructor, and responseParse
	 * appends one entry for each profile_list element.
	 */
	private List<ListProfileEntity> profileList_;

	/**
	 * Passes the cache flag and the cached JSON straight to the base class and queues no
	 * parameters of its own.
	 */
	public ListProfileRequest(Context context, boolean isCacheFlg, String cachedJson)  {
		super(context, isCacheFlg, cachedJson);
	}

	public ListProfileRequest(Context context, Bundle bundle)  {
		super(context, "list_profile.php");
		
		profileList_ = new ArrayList<ListProfileEntity>();
		
		mNameValuePairList.add(new BasicNameValuePair("device_id",
				bundle.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token",
				bundle.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("current_location",
				bundle.getString("current_location")));
		mNameValuePairList.add(new BasicNameValuePair("action_type",
				bundle.getString("action_type")));
		
		// An optional key is skipped when it is missing or empty. A Bundle with latitude "35.6"
		// and longitude "" sends a latitude pair but no longitude pair.
		if (bundle.containsKey("direction") && !bundle.getString("direction").equals("")) {
			mNameValuePairList.add(new BasicNameValuePair("direction",
					bundle.getString("direction")));
		}
		if (bundle.containsKey("latitude") && !bundle.getString("latitude").equals("")) {
			mNameValuePairList.add(new BasicNameValuePair("latitude",
					bundle.getString("latitude")));
		}
		if (bundle.containsKey("longitude") && !bundle.getString("longitude").equals("")) {
			mNameValuePairList.add(new BasicNameValuePair("longitude",
					bundle.getString("longitude")));
		}
		
		if (bundle.containsKey("latitude_delta") && !bundle.getString("latitude_delta").equals("")) {
			mNameValuePairList.add(new BasicNameValuePair("latitude_delta",
					bundle.getString("latitude_delta")));
		}
		
		if (bundle.containsKey("longitude_delta") && !bundle.getString("longitude_delta").equals("")) {
			mNameValuePairList.add(new BasicNameValuePair("longitude_delta",
					bundle.getString("longitude_delta")));
		}
		// offset, count and field_list are always queued. If the Bundle lacks one of them, the
		// pair is still added, with a null value.
		mNameValuePairList.add(new BasicNameValuePair("offset",
				bundle.getString("offset")));
		mNameValuePairList.add(new BasicNameValuePair("count",
				bundle.getString("count")));
		
		if (bundle.containsKey("save_query_time") && !bundle.getString("save_query_time").equals("")) {

			mNameValuePairList.add(new BasicNameValuePair("save_query_time",
					bundle.getString("save_query_time")));
		}
		mNameValuePairList.add(new BasicNameValuePair("field_list",
				bundle.getString("field_list")));
	}
	
	public List<ListProfileEntity> getArrayListProfile() {
		return this.profileList_;
	}

	@Override
	protected void responseParse() {
		LogUtils.v("Mylog", this.getClass().getSimpleName() + ":responseParse_@");
		JSONObject jsonObjList = mResults.getResultResponseJson();
		super.addResultMap(jsonObjList, "all_act_count");
		super.addResultMap(jsonObjList, "today_act_count");
		super.addResultMap(jsonObjList, "query_set");
		super.addResultMap(jsonObjList, "point_service_flg");
		super.addResultMap(jsonObjList, "point_service_msg");
		// getString also returns the text form of a number, so a numeric 120 reads as "120" and
		// becomes a hit count of 120.
		if (jsonObjList.has("all_count")) {
			try {
				mResults.setHitCount(Integer.parseInt(jsonObjList.getString("all_count")));
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":_parse all_count Error@" + Log.getStackTraceString(e));
			}
		}
		
		if(jsonObjList.has("profile_list")) {
			try {
				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				
				// org.json reports a JSON null as the string "null". In that case nothing is
				// added, but the list is still passed to mResults below, so an empty list is set
				// rather than none.
				if( jsonObjList.getString("profile_list").equals("null")){
					LogUtils.w("Mylog", "--------------------null!!!");
				}else{
					
					// getString gives the array's JSON text, which Gson's parser reads back into a
					// tree. Each element is then mapped to a ListProfileEntity, in response order.
					JsonArray array = parser.parse(jsonObjList.getString("profile_list")).getAsJsonArray();
					
					for(JsonElement elem : array){
						ListProfileEntity profileEntity = gson.fromJson(elem, ListProfileEntity.class);
						profileList_.add(profileEntity);
					}
				}
				this.mResults.setArrayListProfile(profileList_);
			}catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@" + Log.getStackTraceString(e));
			}
		}
	}
}

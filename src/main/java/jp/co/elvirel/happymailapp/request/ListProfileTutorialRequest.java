/*
 * Calls list_profile_tutorial.php with the same parameter set as the regular profile list, and
 * parses a reply of the same shape plus a p_content object. responseParse forwards the counter and
 * point-service keys to addResultMap and sets the hit count from all_count. It then fills
 * profileList_ from profile_list and maps p_content into a PcontentEntity on mResults. Unlike the
 * regular profile list, this class does not forward query_set, and the profile list can be reached
 * only through mResults.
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
import jp.co.elvirel.happymailapp.entity.PcontentEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ListProfileTutorialRequest extends BaseRequest {

	/**
	 * Receives the Gson-mapped profiles during responseParse. Nothing in this class reads it back,
	 * so callers get the profiles from mResults.
	 */
	private List<ListProfileEntity> profileList_;
	
	public ListProfileTutorialRequest(Context context, Bundle bundle)  {
		super(context, "list_profile_tutorial.php");
		
		profileList_ = new ArrayList<ListProfileEntity>();
		
		mNameValuePairList.add(new BasicNameValuePair("device_id",
				bundle.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token",
				bundle.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("current_location",
				bundle.getString("current_location")));
		mNameValuePairList.add(new BasicNameValuePair("action_type",
				bundle.getString("action_type")));
		
		// Each optional filter is sent only if its key exists and its value is not empty. A blank
		// direction is left out, while a set one is appended in this fixed position among the
		// parameters.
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
		// offset, count and field_list are added unconditionally, so an absent key produces a pair
		// with a null value.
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

	@Override
	protected void responseParse() {
		LogUtils.v("Mylog", this.getClass().getSimpleName() + ":responseParse_@");
		JSONObject jsonObjList = mResults.getResultResponseJson();
		super.addResultMap(jsonObjList, "all_act_count");
		super.addResultMap(jsonObjList, "today_act_count");
		super.addResultMap(jsonObjList, "point_service_flg");
		super.addResultMap(jsonObjList, "point_service_msg");
		// A numeric all_count such as 42 comes back from getString as "42" and is stored as the
		// integer 42.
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
				
				// A JSON null profile_list reads as the string "null". It adds nothing, but an
				// empty list is still set on mResults.
				if( jsonObjList.getString("profile_list").equals("null")){
					LogUtils.w("Mylog", "--------------------null!!!");
				}else{
					
					// The array text from getString is parsed again by Gson, and each element is
					// mapped to one ListProfileEntity.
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

		// p_content is read as a single object rather than an array, and its text is mapped
		// directly into a PcontentEntity. This step has its own try block, so a JSONException here
		// does not undo the profile list that was already set.
		if(jsonObjList.has("p_content")) {
			try {
				Gson gson = new Gson();
				this.mResults.setPcontentEntity(gson.fromJson(jsonObjList.getString("p_content"), PcontentEntity.class));
			}catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error@" + Log.getStackTraceString(e));
			}
		}
	}

}

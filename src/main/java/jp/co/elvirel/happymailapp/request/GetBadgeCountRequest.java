/*
 * Fetches badge counts: the constructor adds device id, token and current location to the
 * parameter list, and responseParse maps the number value of the reply onto a BadgeEntity stored
 * on mResults.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

import jp.co.elvirel.happymailapp.entity.BadgeEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * バッジ数の取得
 *
 */
public class GetBadgeCountRequest extends BaseRequest {
	
	public GetBadgeCountRequest(Context context, Bundle args){
		super(context, "get_badge_number.php");
		mNameValuePairList.add(new BasicNameValuePair("device_id", args.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", args.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("current_location", args.getString("current_location")));
	}

	@Override
	protected void responseParse() {
		
		JSONObject httpJsonObject = mResults.getResultResponseJson();
		
		Gson bagGson = new Gson();
		BadgeEntity bagEntity = null;
		
		//バッヂ数取得
		if (httpJsonObject.has("number")) {
			try {
				// getString gives the JSON text when number holds an object, and Gson maps that
				// text onto BadgeEntity; when the key is missing nothing is stored.
				bagEntity = bagGson.fromJson(httpJsonObject.getString("number"), BadgeEntity.class);
				mResults.setBadgeEntity(bagEntity);
			} catch (JSONException e) {
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":ResponseParse_error KEY_BADGE_NUMBER@"+ Log.getStackTraceString(e));
			}
		}
	}

}

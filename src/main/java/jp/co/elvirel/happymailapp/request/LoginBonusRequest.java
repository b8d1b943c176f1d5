/*
 * Sends the device, token and location to login_bonus.php. From the reply it forwards only
 * point_service_flg and point_service_msg to addResultMap.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginBonusRequest extends BaseRequest {

	public LoginBonusRequest(Context context, Bundle bundle)  {
		super(context, "login_bonus.php");

		mNameValuePairList.add(new BasicNameValuePair("device_id",
				bundle.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token",
				bundle.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("current_location",
				bundle.getString("current_location")));



	}

	@Override
	protected void responseParse() {
		JSONObject jsonObjList = mResults.getResultResponseJson();

		// For this call, nothing is mapped into entities and no hit count is set. Only these two
		// keys are forwarded.
		super.addResultMap(jsonObjList, "point_service_flg");
		super.addResultMap(jsonObjList, "point_service_msg");
	}
}

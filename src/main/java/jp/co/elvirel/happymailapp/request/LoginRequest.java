/*
 * Builds the login.php parameters from the device, SNS, phone, password and device-description
 * values in the Bundle. After the call it forwards unique_phone_no, device_id, login_bonus and
 * login_type from the reply to addResultMap.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginRequest extends BaseRequest {

	public LoginRequest(Context context, Bundle bundle)  {
		super(context, "login.php");

		// Every key is added unconditionally and in this order. A key missing from the Bundle
		// becomes a pair with a null value rather than being skipped, unlike the optional filters
		// of the list requests.
		mNameValuePairList.add(new BasicNameValuePair("device_id",
				bundle.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("sns_type",
				bundle.getString("sns_type")));
		mNameValuePairList.add(new BasicNameValuePair("sns_id",
				bundle.getString("sns_id")));
		mNameValuePairList.add(new BasicNameValuePair("phone_no",
				bundle.getString("phone_no")));
		mNameValuePairList.add(new BasicNameValuePair("domain",
				bundle.getString("domain")));
		mNameValuePairList.add(new BasicNameValuePair("password",
				bundle.getString("password")));
		mNameValuePairList.add(new BasicNameValuePair("current_location",
				bundle.getString("current_location")));
		mNameValuePairList.add(new BasicNameValuePair("app_version",
				bundle.getString("app_version")));
		mNameValuePairList.add(new BasicNameValuePair("resolution",
				bundle.getString("resolution")));
		mNameValuePairList.add(new BasicNameValuePair("log",
				bundle.getString("log")));
		mNameValuePairList.add(new BasicNameValuePair("app_name",
				bundle.getString("app_name")));
		mNameValuePairList.add(new BasicNameValuePair("device_token",
				bundle.getString("device_token")));
		mNameValuePairList.add(new BasicNameValuePair("device_name",
				bundle.getString("device_name")));
		mNameValuePairList.add(new BasicNameValuePair("device_model",
				bundle.getString("device_model")));
		mNameValuePairList.add(new BasicNameValuePair("device_version",
				bundle.getString("device_version")));

	}

	@Override
	protected void responseParse() {

		JSONObject jsonObjList = mResults.getResultResponseJson();

		// Only these four keys are taken from the reply. The login response is not mapped into any
		// entity, and no hit count is set.
		super.addResultMap(jsonObjList, "unique_phone_no");
		super.addResultMap(jsonObjList, "device_id");
		super.addResultMap(jsonObjList, "login_bonus");
		super.addResultMap(jsonObjList, "login_type");
	}

}

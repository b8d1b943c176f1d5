/*
 * Registers the device for push notifications by sending app, device and push-setting values plus
 * member_meta to register_apns.php. It then registers seq_id and token from the reply with
 * addResultMap.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegisterPushRequest extends BaseRequest {
	
	/**
	 * Eleven pairs are sent, all read with getString. This means push_badge, push_alert and
	 * push_sound have to be stored in the Bundle as strings, since a value stored under another
	 * type is returned as null.
	 */
	public RegisterPushRequest(Context context, Bundle params) {
		super(context, "register_apns.php");
		mNameValuePairList.add(new BasicNameValuePair("app_name"
				, params.getString("app_name")));
		mNameValuePairList.add(new BasicNameValuePair("app_version"
				, params.getString("app_version")));
		mNameValuePairList.add(new BasicNameValuePair("device_uid"
				, params.getString("device_uid")));
		mNameValuePairList.add(new BasicNameValuePair("device_token"
				, params.getString("device_token")));
		mNameValuePairList.add(new BasicNameValuePair("device_name"
				, params.getString("device_name")));
		mNameValuePairList.add(new BasicNameValuePair("device_model"
				, params.getString("device_model")));
		mNameValuePairList.add(new BasicNameValuePair("device_version"
				, params.getString("device_version")));
		mNameValuePairList.add(new BasicNameValuePair("push_badge"
				, params.getString("push_badge")));
		mNameValuePairList.add(new BasicNameValuePair("push_alert"
				, params.getString("push_alert")));
		mNameValuePairList.add(new BasicNameValuePair("push_sound"
				, params.getString("push_sound")));
		mNameValuePairList.add(new BasicNameValuePair("member_meta"
                , params.getString("member_meta")));
	}
    /**
     * 応答処理 各解析.
     */
    @Override
    protected void responseParse() {
        // Reads the same seq_id and token keys as RegisterAccountRequest, without phone_no.
        JSONObject json = mResults.getResultResponseJson();
        super.addResultMap(json, "seq_id");
        super.addResultMap(json, "token");
    }
}

/*
 * Sends a crash report. It reads the device id, an error log text, the app version and name, and
 * the device name, model and version from the Bundle, and posts them to the crash endpoint.
 * Nothing from the reply is kept; the base class still decides success or failure from error_no.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;

public class AndroidCrashRequest extends BaseRequest{

public AndroidCrashRequest(Context context,Bundle params){
		
		super(context,"android_clash.php");
		
		//API Parameter
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("error_log", params.getString("error_log")));
		mNameValuePairList.add(new BasicNameValuePair("app_version", params.getString("app_version")));
		mNameValuePairList.add(new BasicNameValuePair("app_name", params.getString("app_name")));
		mNameValuePairList.add(new BasicNameValuePair("device_name", params.getString("device_name")));
		mNameValuePairList.add(new BasicNameValuePair("device_model", params.getString("device_model")));
		mNameValuePairList.add(new BasicNameValuePair("device_version", params.getString("device_version")));
		
	}

	@Override
	protected void responseParse() {
		// Runs only after a reply whose error_no is "0", and does nothing but log that fact.
		LogUtils.i("Mylog", this.getClass().getSimpleName()+":"+"responseParse_@");
	}
}

/*
 * Posts device, session, location, picture and profile status values to get_picture_detail.php. On
 * reply it copies picture_url, btn_main_flg and btn_disp_flg into the base class's result map. No
 * entity parsing happens here; the three keys are passed through in the order listed.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 *
 * 画像を拡大（画像投稿一）
 *
 */

public class GetPictureDetailRequest extends BaseRequest {

	/** コンストラクタ引数は基本a. Context: コンテキスト b. Bundle: 入力値 ※providerによって異なる */
	public GetPictureDetailRequest(Context context, Bundle bundleRequest) {
		// Seven parameters are sent, each read with Bundle.getString, which returns null when the
		// caller did not set that key.
		super(context, "get_picture_detail.php");

		// Set message parameter to request message
		mNameValuePairList.add(new BasicNameValuePair("device_id",
				bundleRequest.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token",
				bundleRequest.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("current_location",
				bundleRequest.getString("current_location")));
		mNameValuePairList.add(new BasicNameValuePair("picture_type",
				bundleRequest.getString("picture_type")));
		mNameValuePairList.add(new BasicNameValuePair("picture_id",
				bundleRequest.getString("picture_id")));
		mNameValuePairList.add(new BasicNameValuePair("prof_status_main",
				bundleRequest.getString("prof_status_main")));
		mNameValuePairList.add(new BasicNameValuePair("prof_status_disp",
				bundleRequest.getString("prof_status_disp")));

	}

	/** レスポンスの解析（Http応答成功後) */
	@Override
	protected void responseParse() {
		// 返信json
		JSONObject jsonObject = mResults.getResultResponseJson();

        super.addResultMap(jsonObject, "picture_url");
		super.addResultMap(jsonObject, "btn_main_flg");
		super.addResultMap(jsonObject, "btn_disp_flg");

	}

}

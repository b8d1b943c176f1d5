/*
 * Posts the device ID, token, current location, from_page and page_no from a Bundle to
 * tutorial_end.php through BaseRequest. responseParse is empty, so no field of the reply is read
 * here.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class TutorialEndRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public TutorialEndRequest(Context cont, Bundle values) {
		//リクエストURL
		super(cont,"tutorial_end.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//現在地緯度経度
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
		
		// Values are read with getString. If the caller stores from_page or page_no as an int,
		// Bundle returns null for it, so the caller must put them in as strings.
		mNameValuePairList.add(new BasicNameValuePair("from_page", values.getString("from_page")));
		mNameValuePairList.add(new BasicNameValuePair("page_no", values.getString("page_no")));
	}

	@Override
	protected void responseParse() {

	}
}

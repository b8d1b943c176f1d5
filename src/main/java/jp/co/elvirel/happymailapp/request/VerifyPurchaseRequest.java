/*
 * Sends purchase data to verify_purchase.php through BaseRequest: the device ID, token,
 * store_type, signed_data, signature and current location from a Bundle. Each value is read with
 * getString, so a missing or non-string entry is sent as null. responseParse is empty, so no reply
 * field is copied into the results.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/*******************************************************
 * @brief 購入検証
 *******************************************************/
public class VerifyPurchaseRequest extends BaseRequest {

	/**
	 * signed_data and signature are added as the caller supplied them; this constructor does not
	 * change or check them.
	 */
	public VerifyPurchaseRequest(Context cont, Bundle values) {
		//リクエストURL
		super(cont,"verify_purchase.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//ストアタイプ
		mNameValuePairList.add(new BasicNameValuePair("store_type", values.getString("store_type")));
		//署名済データ
		mNameValuePairList.add(new BasicNameValuePair("signed_data", values.getString("signed_data")));
		//署名
		mNameValuePairList.add(new BasicNameValuePair("signature", values.getString("signature")));
		//現在位置
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
	}

	@Override
	protected void responseParse() {

		
	}

}

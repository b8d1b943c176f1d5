/*
 * Posts the device ID, token, billboard ID and current location from a Bundle to socket_tel.php.
 * BaseRequest gets the context and endpoint name, and the parameters go into the inherited
 * mNameValuePairList in the order they are added. A key that is absent from the Bundle becomes a
 * pair with a null value.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/*******************************************************
 * @brief SocketAPI用Request
 *******************************************************/
public class SocketTelRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public SocketTelRequest(Context cont, Bundle values) {
		//リクエストURL
		super(cont,"socket_tel.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//掲示板ID
		mNameValuePairList.add(new BasicNameValuePair("billboard_id", values.getString("billboard_id")));
		//現在地緯度経度
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
	}

	/**
	 * Left empty, so no key from the reply is passed to addResultMap for this request.
	 */
	@Override
	protected void responseParse() {

	}
}

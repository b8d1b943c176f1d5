/*
 * Posts the device ID, token, current location, interest and proc from a Bundle to
 * update_interest.php through BaseRequest. Each value is read with getString, so the interest list
 * must already be one string, and a missing key sends a null value. responseParse is empty, so
 * nothing from the reply is read here.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/*******************************************************
 * @brief 注目メンバーリスト設定
 *******************************************************/
public class UpdateInterestRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UpdateInterestRequest(Context cont, Bundle values) {
		//リクエストＵＲＬ
		super(cont,"update_interest.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//現在地緯度経度
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
		//注目メンバーリスト
		mNameValuePairList.add(new BasicNameValuePair("interest", values.getString("interest")));
		//アクションタイプ
		mNameValuePairList.add(new BasicNameValuePair("proc", values.getString("proc")));

	}

	/**
	 * Empty: no reply key goes to addResultMap.
	 */
	@Override
	protected void responseParse() {

		
	}
}

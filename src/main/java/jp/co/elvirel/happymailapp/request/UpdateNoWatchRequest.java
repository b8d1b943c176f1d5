/*
 * Posts the device ID, token, current location, member_seq_id and update_type from a Bundle to
 * update_nowatchlist.php through BaseRequest. The parameter list has the same shape as the one
 * UpdateDenyRequest sends to update_denylist.php. Each value comes from getString, so a missing or
 * non-string entry becomes null. responseParse reads nothing.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/*******************************************************
 * @brief 非表示リスト更新
 *******************************************************/
public class UpdateNoWatchRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UpdateNoWatchRequest(Context cont, Bundle values) {
		//リクエストＵＲＬ
		super(cont,"update_nowatchlist.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//現在地緯度経度
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
		//メンバーシークエンスID
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", values.getString("member_seq_id")));
		//アクションタイプ
		mNameValuePairList.add(new BasicNameValuePair("update_type", values.getString("update_type")));

	}

	/**
	 * Empty: no key from the reply is passed to addResultMap.
	 */
	@Override
	protected void responseParse() {

		
	}
}

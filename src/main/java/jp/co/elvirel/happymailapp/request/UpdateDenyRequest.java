/*
 * Sends five values from a Bundle to update_denylist.php through BaseRequest: device ID, token,
 * current location, member_seq_id and update_type. The caller must supply each one as a string,
 * because getString returns null for a missing key or for a value of another type. responseParse
 * reads nothing from the reply.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/*******************************************************
 * @brief ブロック設定・解除
 *******************************************************/
public class UpdateDenyRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UpdateDenyRequest(Context cont, Bundle values) {
		//リクエストURL
		super(cont,"update_denylist.php");
		
		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//現在地緯度経度
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
		//メンバーシークエンスID
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", values.getString("member_seq_id")));
		//更新タイプ
		mNameValuePairList.add(new BasicNameValuePair("update_type", values.getString("update_type")));

	}

	/**
	 * Empty: no key from the reply goes to addResultMap.
	 */
	@Override
	protected void responseParse() {
		
	}
}

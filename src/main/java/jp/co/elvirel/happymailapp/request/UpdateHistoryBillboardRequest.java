/*
 * Posts the device ID, token, billboard ID and a type value from a Bundle to
 * update_history_billboard.php through BaseRequest. Unlike most sibling requests, it sends no
 * current_location. responseParse is empty, so nothing from the reply is copied into the results
 * here.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/*******************************************************
 * @brief 掲示板記事履歴更新
 *******************************************************/
public class UpdateHistoryBillboardRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UpdateHistoryBillboardRequest(Context cont, Bundle values) {
		//リクエストURL
		super(cont,"update_history_billboard.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//掲示板ID
		mNameValuePairList.add(new BasicNameValuePair("billboard_id", values.getString("billboard_id")));
		//アクションタイプ
		mNameValuePairList.add(new BasicNameValuePair("type", values.getString("type")));

	}

	/**
	 * Empty: the reply is not read here.
	 */
	@Override
	protected void responseParse() {

		
	}
}

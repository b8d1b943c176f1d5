/*
 * Sends the device ID, token, member_seq_id, memocategory_no and body from a Bundle to
 * writing_memo.php through BaseRequest. memocategory_no is read with getString, so the caller must
 * store the number as a string, or null is sent. responseParse reads nothing from the reply.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class WriteMemoRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public WriteMemoRequest(Context cont, Bundle values) {
		//リクエストＵＲＬ
		super(cont,"writing_memo.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//メンバーシークエンスID
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", values.getString("member_seq_id")));
		//メモ分類番号
		mNameValuePairList.add(new BasicNameValuePair("memocategory_no", values.getString("memocategory_no")));
		//メモ本文
		mNameValuePairList.add(new BasicNameValuePair("body", values.getString("body")));

	}

	/**
	 * Empty: no reply key goes to addResultMap.
	 */
	@Override
	protected void responseParse() {

		
	}
}

/*
 * Sends the device ID, token and interest_billboard from a Bundle to update_interest_billboard.php
 * through BaseRequest. interest_billboard is read with getString, so the caller must pack any set
 * of categories into one string first. responseParse is empty and reads no reply field.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/*******************************************************
 * @brief 注目カテゴリ掲示板設定
 *******************************************************/
public class UpdateInterestBillBoardRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UpdateInterestBillBoardRequest(Context cont, Bundle values) {
		//リクエストＵＲＬ
		super(cont,"update_interest_billboard.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//注目カテゴリ掲示板
		mNameValuePairList.add(new BasicNameValuePair("interest_billboard", values.getString("interest_billboard")));

	}

	/**
	 * Empty: no key of the reply is copied into the results.
	 */
	@Override
	protected void responseParse() {

		
	}
}

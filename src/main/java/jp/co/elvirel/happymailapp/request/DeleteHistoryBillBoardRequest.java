/*
 * Posts the device id, token and history_billboard_id to the delete_history_billboard endpoint.
 * Nothing from the reply is stored beyond the success flag or error entity that the base class
 * sets.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class DeleteHistoryBillBoardRequest extends BaseRequest{
	
	/**
	 * コントラクタ
	 * @param context
	 */
	public DeleteHistoryBillBoardRequest(Context context,Bundle params){
			super(context,"delete_history_billboard.php");
			//API Parameter
			mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));
			mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));
			mNameValuePairList.add(new BasicNameValuePair("history_billboard_id", params.getString("history_billboard_id")));
	}

	/**
	 * Response解析
	 * レスポンスはNo Parsing
	 */
	@Override
	protected void responseParse() {
		//なし
	}
	

}

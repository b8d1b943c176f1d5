/*
 * Posts the device id, token, member_seq_id and delete_type to the delete_memo endpoint. A
 * successful reply adds nothing to the result map; failures still get an ErrorEntity from the base
 * class.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class DeleteMemoRequest extends BaseRequest{

	/**
	 * コントラクタ
	 * @param context
	 */
	public DeleteMemoRequest(Context context,Bundle params){
		super(context,"delete_memo.php");
		
		//API Parameter
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", params.getString("member_seq_id")));
		mNameValuePairList.add(new BasicNameValuePair("delete_type", params.getString("delete_type")));
		
	}

	@Override
	protected void responseParse() {
		//なし
	}

}

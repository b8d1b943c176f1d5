/*
 * Posts the device id, token, member_seq_id and three selectors (target_type, target_list_type and
 * delete_type) to the delete_eachlist endpoint. Reply fields are not kept; success or an error
 * entity comes from the base class.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class DeleteEachListRequest extends BaseRequest{

	/**
	 * コントラクタ
	 * @param context
	 */
	public DeleteEachListRequest(Context context,Bundle params){
		super(context,"delete_eachlist.php");
		
		//API Parameter
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));
		// Bundle.getString returns null for an absent key, so a missing entry still adds a pair,
		// with a null value.
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", params.getString("member_seq_id")));
		mNameValuePairList.add(new BasicNameValuePair("target_type", params.getString("target_type")));
		mNameValuePairList.add(new BasicNameValuePair("target_list_type", params.getString("target_list_type")));
		mNameValuePairList.add(new BasicNameValuePair("delete_type", params.getString("delete_type")));
		
	}

	@Override
	protected void responseParse() {
		//なし
	}

}

/*
 * Builds a deletion call to the delete_typelist.php script: the constructor passes that path to
 * BaseRequest and adds six Bundle values to the inherited parameter list, among them the member
 * ids of both sides and the selected tab.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class DeleteTypeListRequest extends BaseRequest {

	public DeleteTypeListRequest(Context context, Bundle args) {
		super(context, "delete_typelist.php");
		mNameValuePairList.add(new BasicNameValuePair("device_id", args.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", args.getString("token")));
		// Each key is read with Bundle.getString, so a value stored in the Bundle under another
		// type, or not stored at all, is sent as a null value.
		mNameValuePairList.add(new BasicNameValuePair("current_location", args.getString("current_location")));
		mNameValuePairList.add(new BasicNameValuePair("my_member_seq_id", args.getString("my_member_seq_id")));
		mNameValuePairList.add(new BasicNameValuePair("to_member_seq_id", args.getString("to_member_seq_id")));
		mNameValuePairList.add(new BasicNameValuePair("tab_select", args.getString("tab_select")));
	}
	
	@Override
	protected void responseParse() {}
}

/*
 * Deletes a saved search query: the constructor passes the delete_save_query.php script path up to
 * BaseRequest and adds four string values from the Bundle to the inherited parameter list, and
 * responseParse is empty, so nothing is read back from the reply.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/**
 * 保存された問い合わせを削除
 *
 */
public class DeleteSearchQueryRequest extends BaseRequest {

	public DeleteSearchQueryRequest(Context context, Bundle args){
		super(context, "delete_save_query.php");
		// Bundle.getString returns null for a missing key, so an absent argument becomes a pair
		// with a null value rather than an error.
		mNameValuePairList.add(new BasicNameValuePair("device_id", args.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", args.getString("token")));	
		mNameValuePairList.add(new BasicNameValuePair("target_type", args.getString("target_type")));
		mNameValuePairList.add(new BasicNameValuePair("save_query_time", args.getString("save_query_time")));
	}
	
	@Override
	protected void responseParse() {}
}

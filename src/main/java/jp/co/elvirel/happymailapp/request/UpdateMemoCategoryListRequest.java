/*
 * Sends the device ID, token, current location and memocategory from a Bundle to
 * update_memocategorylist.php through BaseRequest. memocategory is read with getString, so the
 * caller must encode the category data as a single string. responseParse calls no addResultMap, so
 * no reply key is copied into the results.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/*******************************************************
 * @brief メモ分類編集
 *******************************************************/
public class UpdateMemoCategoryListRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UpdateMemoCategoryListRequest(Context cont, Bundle values) {
		//リクエストＵＲＬ
		super(cont,"update_memocategorylist.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//現在地緯度経度
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
		//メモ分類
		mNameValuePairList.add(new BasicNameValuePair("memocategory", values.getString("memocategory")));

	}

	@Override
	protected void responseParse() {
		mResults.getResultResponseJson();
		
	}
}

/*
 * Posts a billboard entry to writing_billboard.php. The BoardWiringMediaEntity goes to the
 * three-argument BaseRequest constructor, and four Bundle values, including the text under the
 * billboard key, go into mNameValuePairList. When the reply arrives, responseParse reads the JSON
 * from mResults and passes three of its keys to addResultMap.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import jp.co.elvirel.happymailapp.entity.BoardWiringMediaEntity;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/*******************************************************
 * @brief 掲示板書き込み
 *******************************************************/
public class WriteBillBoardRequest extends BaseRequest {
	
	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values
	 * @param entity
	 *******************************************************/
	public WriteBillBoardRequest(Context cont, Bundle values, BoardWiringMediaEntity entity) {
		//リクエストURL
		super(cont,"writing_billboard.php", entity);

		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//掲示板ID
		mNameValuePairList.add(new BasicNameValuePair("billboard_id", values.getString("billboard_id")));
		//コメントのテキスト
		mNameValuePairList.add(new BasicNameValuePair("billboard", values.getString("billboard")));

	}

	@Override
	protected void responseParse() {
		
		final JSONObject json = mResults.getResultResponseJson();
		
		// billboard_id and cid are the same key names that UploadBillBoardMediaRequest sends as
		// parameters. billboard_transfer_settings is passed to addResultMap with its own call.
		super.addResultMap(json, "billboard_id");
		super.addResultMap(json, "cid");
		super.addResultMap(json, "billboard_transfer_settings");
	}
}

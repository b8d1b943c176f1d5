/*
 * Sends billboard media to upload_billboard.php. The BoardWiringMediaEntity goes to the
 * three-argument BaseRequest constructor, and four text parameters from the Bundle go into the
 * inherited mNameValuePairList. responseParse is empty, so no reply key is copied into the
 * results.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import jp.co.elvirel.happymailapp.entity.BoardWiringMediaEntity;

import org.apache.http.message.BasicNameValuePair;

/*******************************************************
 * @brief 掲示板へのメディア保存
 *******************************************************/
public class UploadBillBoardMediaRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 * @param entity
	 *******************************************************/
	public UploadBillBoardMediaRequest(Context cont, Bundle values, BoardWiringMediaEntity entity) {
		//リクエストURL
		super(cont,"upload_billboard.php", entity);

		// billboard_id and cid use the same key names that WriteBillBoardRequest reads from its
		// own reply. The Bundle must hold each one as a string, or getString returns null.
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		mNameValuePairList.add(new BasicNameValuePair("billboard_id", values.getString("billboard_id")));
		mNameValuePairList.add(new BasicNameValuePair("cid", values.getString("cid")));
	}

	/**
	 * Empty: nothing from the reply goes to addResultMap.
	 */
	@Override
	protected void responseParse() {

		
	}
}

/*
 * Posts the device ID, token, current location, update_type and picture_id from a Bundle to
 * update_picture.php through BaseRequest. No file path is given to the BaseRequest constructor,
 * unlike UploadPictureRequest, so only these text parameters are added here. responseParse reads
 * nothing from the reply.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/*******************************************************
 * @brief 画像更新
 *******************************************************/
public class UpdatePictureRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UpdatePictureRequest(Context cont, Bundle values) {
		//リクエストＵＲＬ
		super(cont,"update_picture.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//現在地緯度経度
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
		//更新タイプ
		mNameValuePairList.add(new BasicNameValuePair("update_type", values.getString("update_type")));
		//画像ID
		mNameValuePairList.add(new BasicNameValuePair("picture_id", values.getString("picture_id")));

	}

	/**
	 * Empty: no reply key goes to addResultMap.
	 */
	@Override
	protected void responseParse() {

		
	}
}

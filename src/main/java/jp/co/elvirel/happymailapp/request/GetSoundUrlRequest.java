/*
 * Builds the request for the get_sound_url.php endpoint and parses its reply. The constructor
 * copies seven keys from a Bundle. They name the member, sound type, sound id and board id.
 * responseParse reads the response JSON held in mResults, forwards sound_url through addResultMap
 * and stores available_point as an int when present.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音声URL取得リクエスト
 */
public class GetSoundUrlRequest extends BaseRequest{

	/**
	 * All values are read with Bundle.getString, so a missing key is added with a null value.
	 */
	public GetSoundUrlRequest(Context context, Bundle params){
		super(context, "get_sound_url.php");
		mNameValuePairList.add(new BasicNameValuePair("device_id", params.getString("device_id")));							//デバイスID
		mNameValuePairList.add(new BasicNameValuePair("token", params.getString("token")));										//メンバートークン
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", params.getString("member_seq_id")));
		//音声種別
		mNameValuePairList.add(new BasicNameValuePair("sound_type", params.getString("sound_type")));
		//音声board id
		mNameValuePairList.add(new BasicNameValuePair("sound_id", params.getString("sound_id")));
		mNameValuePairList.add(new BasicNameValuePair("current_location", params.getString("current_location")));				//位置情報
		//掲示板ID
		mNameValuePairList.add(new BasicNameValuePair("billboard_id", params.getString("billboard_id")));
	}
	@Override
	protected void responseParse() {
		// The response JSON must already be in mResults; this method only reads it.
		JSONObject resultJson = mResults.getResultResponseJson();
		//音声url
		super.addResultMap(resultJson, "sound_url");
		//利用可能ポイント
		if(resultJson.has("available_point")){
			// A non-numeric available_point is logged and skipped; sound_url has already been
			// forwarded, so it is not lost.
			try{
				int bal=resultJson.getInt("available_point");
				LogUtils.i("Mylog",this.getClass().getSimpleName()+":nickname AVAILABLE_POINT@"+bal);
				mResults.setAvailablePoint(bal);
			} catch (JSONException e) {
				LogUtils.e("Mylog","*********************"+this.getClass().getSimpleName()+":ResponseParse_error AVAILABLE_POINT@"+Log.getStackTraceString(e));
			}
		}
	}

}

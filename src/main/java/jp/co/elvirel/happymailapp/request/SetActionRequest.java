/*
 * Builds a request for set_action.php from a Bundle and reads back the reply. The constructor
 * gives the context and endpoint name to BaseRequest, then adds six values from the Bundle to the
 * inherited mNameValuePairList. A missing key adds a pair with a null value. responseParse takes
 * the JSON held by mResults, passes it to addResultMap with seq_id, and stores available_point as
 * an int when the reply has that key.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************
 * @brief 足あとAPI用Request
 *******************************************************/
public class SetActionRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public SetActionRequest(Context cont, Bundle values) {
		//リクエストURL
		super(cont,"set_action.php");

		//パラメータ
		//デバイスid
		mNameValuePairList.add(new BasicNameValuePair("device_id", values.getString("device_id")));
		//現在地緯度経度
		mNameValuePairList.add(new BasicNameValuePair("current_location", values.getString("current_location")));
		//ワンタイムトークン
		mNameValuePairList.add(new BasicNameValuePair("token", values.getString("token")));
		//アクションタイプ
		mNameValuePairList.add(new BasicNameValuePair("action_type", values.getString("action_type")));
		//相手のID
		mNameValuePairList.add(new BasicNameValuePair("member_seq_id", values.getString("member_seq_id")));
		//ターゲットID
		mNameValuePairList.add(new BasicNameValuePair("target_id", values.getString("target_id")));


	}

	@Override
	protected void responseParse() {
		LogUtils.v("Mylog", getClass().getSimpleName() + ":responseParse_@");
		
		final JSONObject json = mResults.getResultResponseJson();
		
		super.addResultMap(json, "seq_id");
		
		//ポイントキーがあれば
		if(json.has("available_point") == true){
			try {
				// getString turns a JSON number into text, so both 150 and "150" become 150 here.
				// A value such as "12.5" makes parseInt throw NumberFormatException, and the
				// JSONException catch below does not catch it.
				mResults.setAvailablePoint( Integer.parseInt(json.getString("available_point")) );
			} catch (final JSONException e) {
				LogUtils.e("Mylog", getClass().getSimpleName() + ":_parse KEY_PAGES Error@" + Log.getStackTraceString(e));
			}
		}
		

	}
}

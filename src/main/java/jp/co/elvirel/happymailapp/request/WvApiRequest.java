/*
 * Builds a request to the server script wv_api.php from five Bundle values, and in responseParse
 * copies the header_title and wv_url fields of the response JSON into the result map that
 * BaseRequest keeps.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/***
 *インタフェース「wv_api.php」のリクエスト
 */
public class WvApiRequest extends BaseRequest {

    public WvApiRequest(Context context, Bundle args) {
        super(context, "wv_api.php");
        // A key missing from args is read as null by Bundle.getString and is still added as a
        // pair.
        mNameValuePairList.add(new BasicNameValuePair("device_id", args.getString("device_id")));
        mNameValuePairList.add(new BasicNameValuePair("token", args.getString("token")));
        mNameValuePairList.add(new BasicNameValuePair("current_location", args.getString("current_location")));
        mNameValuePairList.add(new BasicNameValuePair("action_type", args.getString("action_type")));
        mNameValuePairList.add(new BasicNameValuePair("message_seq_id", args.getString("message_seq_id")));
    }

    @Override
    protected void responseParse() {
        JSONObject responseJson = mResults.getResultResponseJson();
        super.addResultMap(responseJson, "header_title");
        super.addResultMap(responseJson, "wv_url");
    }
}

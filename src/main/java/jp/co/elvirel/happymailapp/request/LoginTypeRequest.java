/*
 * Builds a POST to login_type.php from three Bundle values (device_id, token and
 * current_location). Once a reply arrives, it hands eight named keys of the JSON body to the base
 * class through addResultMap.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginTypeRequest extends BaseRequest {

    public LoginTypeRequest(Context context, Bundle params) {
        super(context, "login_type.php");
        mNameValuePairList.add(new BasicNameValuePair("device_id"
                , params.getString("device_id")));
        mNameValuePairList.add(new BasicNameValuePair("token"
                , params.getString("token")));
        mNameValuePairList.add(new BasicNameValuePair("current_location"
                , params.getString("current_location")));
    }

    /**
     * 応答処理 各解析.
     */
    @Override
    protected void responseParse() {
        // Each key is passed on its own, so callers look the values up by these same names. A key
        // missing from the reply is left for addResultMap to deal with.
        JSONObject json = mResults.getResultResponseJson();
        super.addResultMap(json, "member_seq_id");
        super.addResultMap(json, "top_img");
        super.addResultMap(json, "my_member_thumbnail");
        super.addResultMap(json, "to_member_thumbnail");
        super.addResultMap(json, "type_msg");
        super.addResultMap(json, "profile_btn");
        super.addResultMap(json, "other_msg");
        super.addResultMap(json, "type_btn");
    }
}

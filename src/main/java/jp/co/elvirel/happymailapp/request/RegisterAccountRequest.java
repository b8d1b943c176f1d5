/*
 * Builds the register.php sign-up request from a Bundle of account fields and reads seq_id, token
 * and phone_no from the reply with addResultMap. Two fields are adjusted on the way: phone_no is
 * sent only when present and non-empty, and an empty current_location is replaced by a default.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegisterAccountRequest extends BaseRequest {
    public RegisterAccountRequest(Context context, Bundle params) {
        super(context, "register.php");
        mNameValuePairList.add(new BasicNameValuePair("device_id"
                , params.getString("device_id")));
        // Both checks are needed, because containsKey alone would still send an empty phone_no.
        // For "" the pair is left out entirely rather than sent blank.
        if (params.containsKey("phone_no") && !params.getString("phone_no").equals(""))
            mNameValuePairList.add(new BasicNameValuePair("phone_no"
                    , params.getString("phone_no")));
        mNameValuePairList.add(new BasicNameValuePair("password"
                , params.getString("password")));
        mNameValuePairList.add(new BasicNameValuePair("member_nickname"
                , params.getString("member_nickname")));
        mNameValuePairList.add(new BasicNameValuePair("member_sex"
                , params.getString("member_sex")));
        mNameValuePairList.add(new BasicNameValuePair("member_residence"
                , params.getString("member_residence")));
        mNameValuePairList.add(new BasicNameValuePair("member_age"
                , params.getString("member_age")));
        // 位置情報が空の場合は既定値を送る
        if(params.getString("current_location").equals("")){
            // For a current_location of "" the request carries "0.0,0.0"; any other string, such
            // as "1.5,2.5", is passed through unchanged.
            mNameValuePairList.add(new BasicNameValuePair("current_location"
                    , "0.0,0.0"));
        }else{
            mNameValuePairList.add(new BasicNameValuePair("current_location"
                    , params.getString("current_location")));
        }
        mNameValuePairList.add(new BasicNameValuePair("country_code"
                , params.getString("country_code")));
        mNameValuePairList.add(new BasicNameValuePair("member_meta"
                , params.getString("member_meta")));
    }

    /**
     * 応答処理 各解析.
     */
    @Override
    protected void responseParse() {
        // seq_id and token come back from registration. phone_no is requested from the reply even
        // when the request left it out.
        JSONObject json = mResults.getResultResponseJson();
        super.addResultMap(json, "seq_id");
        super.addResultMap(json, "token");
        super.addResultMap(json, "phone_no");
    }
}

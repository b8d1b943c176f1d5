/*
 * Sends seven Bundle values to prepare_action.php and reads the reply. The three require_* fields
 * go through addResultMap, while available_point is parsed into an int and stored with
 * setAvailablePoint.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepareActionRequest extends BaseRequest {

    public PrepareActionRequest(Context context, Bundle params) {
        super(context, "prepare_action.php");
        mNameValuePairList.add(new BasicNameValuePair("device_id"
                , params.getString("device_id")));
        mNameValuePairList.add(new BasicNameValuePair("token"
                , params.getString("token")));
        mNameValuePairList.add(new BasicNameValuePair("current_location"
                , params.getString("current_location")));
        mNameValuePairList.add(new BasicNameValuePair("action_type"
                , params.getString("action_type")));
        mNameValuePairList.add(new BasicNameValuePair("member_seq_id"
                , params.getString("member_seq_id")));
        mNameValuePairList.add(new BasicNameValuePair("target_id"
                , params.getString("target_id")));
        mNameValuePairList.add(new BasicNameValuePair("from_act_name"
                , params.getString("from_act_name")));
    }

    /**
     * 応答処理 各解析.
     */
    @Override
    protected void responseParse() {
        LogUtils.v("Mylog", this.getClass().getSimpleName() + ":responseParse_@");
        JSONObject json = mResults.getResultResponseJson();
        super.addResultMap(json, "require_type");
        super.addResultMap(json, "require_point");
        super.addResultMap(json, "require_msg");

        // available_point is optional; when the key is absent, setAvailablePoint is not called at
        // all.
        if (json.has("available_point")) {
            try {
                // getString returns numbers in text form, so both 5 and "5" become "5". An empty
                // string is turned into "0" before parsing, which gives 0 points.
                String point = json.getString("available_point");
                // 空文字は0ポイントとして扱う
                if (point.equals(""))
                    point = "0";
                mResults.setAvailablePoint(Integer.parseInt(point));
            } catch (JSONException e) {
                // A JSONException from getString only logs the stack trace, and the available
                // point is then not set.
                LogUtils.e("Mylog", getClass().getSimpleName() + ":_parse KEY_PAGES Error@" + Log.getStackTraceString(e));
            }
        }
    }
}

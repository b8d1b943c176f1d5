/*
 * Saves a board search query through save_query_billboard.php, sending device_id, token and the
 * save_type, save_query_name and save_query_time values from the Bundle.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SaveBoardSearchQueryRequest extends BaseRequest{
    /**
     * All five values are passed as strings exactly as they are stored in the Bundle; none is
     * checked or given a default here.
     */
    public SaveBoardSearchQueryRequest(Context context, Bundle bundle) {
        super(context, "save_query_billboard.php");
        mNameValuePairList.add(new BasicNameValuePair("device_id"
                , bundle.getString("device_id")));
        mNameValuePairList.add(new BasicNameValuePair("token"
                , bundle.getString("token")));
        mNameValuePairList.add(new BasicNameValuePair("save_type"
                , bundle.getString("save_type")));
        mNameValuePairList.add(new BasicNameValuePair("save_query_name"
                , bundle.getString("save_query_name")));
        mNameValuePairList.add(new BasicNameValuePair("save_query_time"
                , bundle.getString("save_query_time")));
    }

    @Override
    protected void responseParse() {
        // The reply's seq_id and token are registered with addResultMap; no field describing the
        // saved query itself is read.
        JSONObject json = mResults.getResultResponseJson();
        super.addResultMap(json, "seq_id");
        super.addResultMap(json, "token");
    }
}

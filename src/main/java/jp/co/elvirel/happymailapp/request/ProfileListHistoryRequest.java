/*
 * Posts device_id, token, current_location and member_seq_id from the Bundle to
 * profile_list_history.php.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;

public class ProfileListHistoryRequest extends BaseRequest{
    /**
     * All four values are read with getString, so each must be stored in the Bundle as a String; a
     * value stored under another type comes back as null.
     */
    public ProfileListHistoryRequest(Context context, Bundle bundle) {
        super(context, "profile_list_history.php");
        mNameValuePairList.add(new BasicNameValuePair("device_id"
                , bundle.getString("device_id")));
        mNameValuePairList.add(new BasicNameValuePair("token"
                , bundle.getString("token")));
        mNameValuePairList.add(new BasicNameValuePair("current_location"
                , bundle.getString("current_location")));
        mNameValuePairList.add(new BasicNameValuePair("member_seq_id"
                , bundle.getString("member_seq_id")));
    }

    /**
     * The reply is not parsed: this override only logs that it was called, so no fields reach the
     * results.
     */
    @Override
    protected void responseParse() {
        LogUtils.i("Mylog", this.getClass().getSimpleName() + ":responseParse_@");
    }
}

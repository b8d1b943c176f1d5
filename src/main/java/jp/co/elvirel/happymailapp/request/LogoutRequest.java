package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posts device_id and the session token to logout.php. This class does not override responseParse,
 * so it reads no response fields itself.
 */
public class LogoutRequest extends BaseRequest{

    public LogoutRequest(Context context, Bundle params) {
        super(context, "logout.php");
        mNameValuePairList.add(new BasicNameValuePair("device_id"
                , params.getString("device_id")));
        mNameValuePairList.add(new BasicNameValuePair("token"
                , params.getString("token")));
    }
}

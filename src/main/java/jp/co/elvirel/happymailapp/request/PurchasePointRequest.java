/*
 * Submits a purchase to purchase_point.php with the store and item type, receipt and currency,
 * plus device_id, token and location. It stores the reply's available_point through
 * setAvailablePoint, and no other response field is read.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchasePointRequest extends BaseRequest{
    public PurchasePointRequest(Context context, Bundle bundle) {
        super(context, "purchase_point.php");
        mNameValuePairList.add(new BasicNameValuePair("device_id", bundle.getString("device_id")));
        mNameValuePairList.add(new BasicNameValuePair("token", bundle.getString("token")));
        mNameValuePairList.add(new BasicNameValuePair("store_type", bundle.getString("store_type")));
        mNameValuePairList.add(new BasicNameValuePair("item_type", bundle.getString("item_type")));
        mNameValuePairList.add(new BasicNameValuePair("receipt", bundle.getString("receipt")));
        mNameValuePairList.add(new BasicNameValuePair("current_location", bundle.getString("current_location")));
        mNameValuePairList.add(new BasicNameValuePair("purchase_currency", bundle.getString("purchase_currency")));
    }

    @Override
    protected void responseParse() {
        JSONObject json = mResults.getResultResponseJson();
        // When available_point is missing, nothing is set.
        if (json.has("available_point")) {
            try {
                // getInt accepts a JSON number or a numeric string, so 120 and "120" both give
                // 120. An empty string or other non-numeric text throws JSONException.
                int point = json.getInt("available_point");
                LogUtils.v("Mylog", this.getClass().getSimpleName() + ":AVAILABLE_POINT@" + point);
                mResults.setAvailablePoint(point);
            } catch (JSONException e) {
                // On that exception only the stack trace is logged, and the point value is left
                // unset.
                LogUtils.e("Mylog", "*********************" + getClass().getSimpleName() + ":ResponseParse_error AAVAILABLE_POINT@" + Log.getStackTraceString(e));
            }
        }
    }
}

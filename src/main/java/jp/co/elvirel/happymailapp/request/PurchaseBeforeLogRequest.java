/*
 * Posts device_id, token, store_type, item_type and current_location to purchase_point_log.php.
 * The reply body is not read, since responseParse is empty.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

public class PurchaseBeforeLogRequest extends BaseRequest{

    /**
     * Carries the same store_type and item_type as PurchasePointRequest, but no receipt or
     * purchase_currency.
     */
    public PurchaseBeforeLogRequest(Context context, Bundle bundle) {
        super(context, "purchase_point_log.php");
        mNameValuePairList.add(new BasicNameValuePair("device_id",bundle.getString("device_id")));
        mNameValuePairList.add(new BasicNameValuePair("token",bundle.getString("token")));
        mNameValuePairList.add(new BasicNameValuePair("store_type",bundle.getString("store_type")));
        mNameValuePairList.add(new BasicNameValuePair("item_type",bundle.getString("item_type")));
        mNameValuePairList.add(new BasicNameValuePair("current_location", bundle.getString("current_location")));
    }

    @Override
    protected void responseParse() {

    }
}

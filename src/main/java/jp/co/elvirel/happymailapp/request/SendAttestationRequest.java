/*
 * Sends device_id, token and member_seq_id to send_attestation.php, with an AttestationPhotoEntity
 * handed to the three-argument base constructor. The reply is not parsed.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

import jp.co.elvirel.happymailapp.entity.AttestationPhotoEntity;

import org.apache.http.message.BasicNameValuePair;

public class SendAttestationRequest extends BaseRequest{
    public SendAttestationRequest(Context context, Bundle bundle, AttestationPhotoEntity entity) {
        // Unlike the form values below, the entity goes to the base constructor, not into
        // mNameValuePairList.
        super(context, "send_attestation.php", entity);
        mNameValuePairList.add(new BasicNameValuePair("device_id"
                , bundle.getString("device_id")));
        mNameValuePairList.add(new BasicNameValuePair("token"
                , bundle.getString("token")));
        mNameValuePairList.add(new BasicNameValuePair("member_seq_id"
                , bundle.getString("member_seq_id")));
    }

    @Override
    protected void responseParse() {

    }
}

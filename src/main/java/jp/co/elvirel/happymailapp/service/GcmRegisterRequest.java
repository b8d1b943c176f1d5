/*
 * Loader that registers the device with GCM under AppConstants.GCM_SENDER_ID on a background
 * thread and delivers the registration ID as its result.
 */
package jp.co.elvirel.happymailapp.service;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import jp.co.elvirel.happymailapp.constants.AppConstants;

/***
 * GCMの登録IDを取得するローダ
 */
public class GcmRegisterRequest extends AsyncTaskLoader<String> {

    public GcmRegisterRequest(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // Starts a fresh registration every time loading starts, so no earlier result is reused.
        forceLoad();
    }

    /**
     * GCMに登録し、登録IDを返す（失敗時は空文字）
     */
    @Override
    public String loadInBackground() {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(getContext().getApplicationContext());
        String sendRegId = "";
        try {
            sendRegId = gcm.register(AppConstants.GCM_SENDER_ID);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sendRegId;
    }
}

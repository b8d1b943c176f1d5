/*
 * Passes each received push intent on to GcmIntentService while WakefulBroadcastReceiver holds a
 * wake lock.
 */
package jp.co.elvirel.happymailapp.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/***
 * GCMのプッシュ通知（com.google.android.c2dm.intent.RECEIVE）を受け取り、
 * スリープさせずに {@link GcmIntentService} へ渡すレシーバー
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // setClass retargets the same intent, so its extras reach the service. The service has to
        // call completeWakefulIntent to release the lock.
        startWakefulService(context, intent.setClass(context, GcmIntentService.class));
    }
}

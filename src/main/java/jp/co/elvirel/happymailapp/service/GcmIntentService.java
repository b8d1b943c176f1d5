/*
 * Handles incoming GCM intents on the IntentService worker thread, acting only on ordinary
 * messages whose extras Bundle is non-empty and parsing their "message" extra as JSON into a
 * GcmPushInfoEntity. A popup mode read from preferences, chosen by whether the screen is on,
 * decides the output: mode 2 posts a notification through NotificationUtils, and any other mode
 * starts PopupActivity with the entity. Every call ends by completing the wakeful intent through
 * GcmBroadcastReceiver.
 */
package jp.co.elvirel.happymailapp.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import jp.co.elvirel.happymailapp.activity.PopupActivity;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.entity.GcmPushInfoEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.NotificationUtils;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.utils.ScreenUtils;

import org.json.JSONObject;

/***
 * GCMのプッシュ通知を受け取り、ポップアップまたは通知を表示するサービス
 */
public class GcmIntentService extends IntentService {

    private static final String KEY_MESSAGE_SEQ_ID = "message_seq_id";
    private static final String KEY_ACTION_TYPE = "action_type";
    private static final String KEY_NOTIFICATION_MESSAGE = "notification_message";
    private static final String KEY_FROM_MEMBER_SEQ_ID = "from_member_seq_id";
    private static final String KEY_DIALOG_API = "dialog_api";

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * 実際の通知を処理するサービス
     *
     * @param intent {@link GcmBroadcastReceiver}からのIntent
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // getMessageType tells plain messages apart from send errors and deleted-message notices,
        // and only MESSAGE_TYPE_MESSAGE leads to any output below.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            // Google Play serviceにより自動的に処理されるタイプを除く
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                ;
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                ;
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                int nPopupMode = getPopupStatus(getApplicationContext());
                String strGcmPushInfo = extras.getString("message");
                // A null "message" extra matches neither branch, so nothing is shown for that
                // push.
                if (strGcmPushInfo != null && nPopupMode != 2) {
                    GcmPushInfoEntity entityInfo = parsePushJson(strGcmPushInfo);
                    startPopupActivity(entityInfo, nPopupMode);
                } else if (strGcmPushInfo != null && nPopupMode == 2) {
                    final String message = parsePushJson(strGcmPushInfo).getnotification_message();
                    Intent targetIntent = NotificationUtils.getShowIntent(getApplicationContext(), parsePushJson(strGcmPushInfo), true);
                    NotificationUtils.notify(getApplicationContext(), message, targetIntent, 1000);
                }
            }
        }

        // Reached on every path, including empty extras and ignored message types, so the wakeful
        // intent is always completed after handling.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * max is the popup mode and is passed on unchanged as gcm_push_popup_type; need_passcode_check
     * is true only when HpmContext reports a non-empty stop activity name.
     */
    private void startPopupActivity(GcmPushInfoEntity pushInfo, int max) {
        Intent intent = new Intent(getApplicationContext(), PopupActivity.class);
        intent.putExtra("gcm_push_info", pushInfo);
        intent.putExtra("gcm_push_popup_type", max);
        intent.putExtra("need_passcode_check",
                !TextUtils.isEmpty(((HpmContext) getApplicationContext()).getStopActivityName()));
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context; the
        // other flags keep the popup out of history and recents and suppress onUserLeaveHint.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
    }

    /**
     * Reads notify_disp_on when the screen is on and notify_disp_off otherwise, with 0 when the
     * preference is unset; 2 selects a notification and any other value a popup.
     */
    private int getPopupStatus(Context context) {
        // 画面のON/OFFに応じた表示設定を取得する
        return PreferenceUtils.getPreference(context, ScreenUtils.isScreenOn(getApplicationContext()) ?
                "notify_disp_on" : "notify_disp_off", 0);
    }

    /**
     * Each of the five keys that is absent becomes "" rather than null, and JSONObject.getString
     * returns non-string values such as numbers as text. A malformed payload is logged and the
     * entity is still returned, never null, with only the fields set before the failure filled in.
     */
    private GcmPushInfoEntity parsePushJson(String json) {
        GcmPushInfoEntity gcmPushInfoEntity = new GcmPushInfoEntity();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(KEY_ACTION_TYPE)) {
                gcmPushInfoEntity.setaction_type(jsonObject.getString(KEY_ACTION_TYPE));
            } else {
                gcmPushInfoEntity.setaction_type("");
            }
            if (jsonObject.has(KEY_NOTIFICATION_MESSAGE)) {
                gcmPushInfoEntity.setnotification_message(jsonObject.getString(KEY_NOTIFICATION_MESSAGE));
            } else {
                gcmPushInfoEntity.setnotification_message("");
            }
            if (jsonObject.has(KEY_FROM_MEMBER_SEQ_ID)) {
                gcmPushInfoEntity.setfrom_member_seq_id(jsonObject.getString(KEY_FROM_MEMBER_SEQ_ID));
            } else {
                gcmPushInfoEntity.setfrom_member_seq_id("");
            }
            if (jsonObject.has(KEY_MESSAGE_SEQ_ID)) {
                gcmPushInfoEntity.setmessage_seq_id(jsonObject.getString(KEY_MESSAGE_SEQ_ID));
            } else {
                gcmPushInfoEntity.setmessage_seq_id("");
            }
            if (jsonObject.has(KEY_DIALOG_API)) {
                gcmPushInfoEntity.setdialog_api(jsonObject.getString(KEY_DIALOG_API));
            } else {
                gcmPushInfoEntity.setdialog_api("");
            }
        } catch (Exception e) {
            LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":showLocalNotification_@" + Log.getStackTraceString(e));
        }
        return gcmPushInfoEntity;
    }
}

/*
 * Builds and posts the app's status-bar notification. A tap on it opens SplashActivity or a
 * supplied Intent, and its vibration, sound and light follow three boolean preferences read
 * through PreferenceUtils. getShowIntent prepares such an Intent carrying push data and a
 * passcode-check flag, and cancel removes a notification by the same ID passed to notify.
 */
package jp.co.elvirel.happymailapp.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.SplashActivity;
import jp.co.elvirel.happymailapp.entity.GcmPushInfoEntity;

public class NotificationUtils {
	/**
	 * Reusing one ID makes each notify replace the notification already shown under it.
	 */
	public static final int DEFAULT_NOTIFICATION_ID = 1000;
	public static Intent getShowIntent(Context context, GcmPushInfoEntity pushInfoEntity, boolean needPassCheck){
		Intent data = new Intent(context, SplashActivity.class);
		data.putExtra("gcm_push_info", pushInfoEntity);
		data.putExtra("need_passcode_check", needPassCheck);
        data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return data ;
	}

	public static void notify(Context context, String message, Intent intent, int notificationID) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// Every call shares request code 0, so Intents equal under filterEquals, which ignores
		// extras, resolve to one PendingIntent. FLAG_UPDATE_CURRENT rewrites its extras, while
		// FLAG_CANCEL_CURRENT cancels the earlier one and creates a new one.
		PendingIntent pending = PendingIntent.getActivity(context, 
		        0, 
		        intent == null ? new Intent(context, SplashActivity.class) : intent,
				Build.VERSION.SDK_INT < 19 ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentIntent(pending);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(context.getString(R.string.string_happymail));
		if(!TextUtils.isEmpty(message)){
			builder.setTicker(message);
			builder.setContentText(message);
		}
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher));
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(true);
		Notification notification = builder.build();
		// バイブ
		if (PreferenceUtils.getPreference(context, "vib_setting", false)) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		// 音
		if (PreferenceUtils.getPreference(context, "voice_setting", false)) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		// ライト
		if (PreferenceUtils.getPreference(context, "light_setting", false)) {
			// Opaque green LED, 300 ms on and 1000 ms off.
			notification.ledARGB = 0xff00ff00;
			notification.ledOnMS = 300;
			notification.ledOffMS = 1000;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		}
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationID, notification);
	}
	
	public static void cancel(Context context, int notificationID){
	    NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
	    notificationManager.cancel(notificationID);
	}
}

/*
 * Wakes the device and lets an activity show over the keyguard. switchOnScreen takes a bright wake
 * lock with ACQUIRE_CAUSES_WAKEUP, which self-releases after 10000 ms; it then sets window flags
 * to turn the screen on and to show past the lock screen.
 */
package jp.co.elvirel.happymailapp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

public class ScreenUtils {

    public static boolean isScreenOn(Context context) {
        PowerManager powMan = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powMan.isScreenOn();
    }

    public static void switchOnScreen(Activity activity) {
        PowerManager pm = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "disableLock");
        wl.acquire(10000);

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        unlockScreen(activity);
    }

    public static void unlockScreen(Activity activity) {
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |  // ロック画面をスキップする
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD); // ロック画面をスキップする
    }
}

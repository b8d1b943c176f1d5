package jp.co.elvirel.happymailapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;

import jp.co.elvirel.happymailapp.activity.LoginActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.SplashActivity;
import jp.co.elvirel.happymailapp.activity.StartActivity;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.stub.StubState;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The host's part under Robolectric: starts activities as the system would and runs the main looper. */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds. A condition that
     * throws (a list still reloading) counts as not holding yet.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 40000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().visible().get();
    }

    /** Waits until the app starts an activity, then creates and shows it as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        String name = next[0].getComponent().getClassName();
        if (!name.equals(expected.getName())) {
            throw new AssertionError("started " + name + ", expected " + expected.getName());
        }
        return launch(expected, next[0]);
    }

    /** Types into a text field of the activity. */
    public static void type(Activity activity, int id, String text) {
        ((android.widget.TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A member registered in the stand-in logs in from the start screen with the login id and
     * password, past the first-run tutorial (already seen), and reaches the main tab.
     */
    public static MainTabActivity loginToMainTab(StubState.Member member) {
        PreferenceUtils.updatePreference(RuntimeEnvironment.getApplication(), "tutorial_flg_need_prof", false);
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        StartActivity start = follow(StartActivity.class);
        waitFor("start-up info", () -> !HpmContext.getInstance().getWvUrlMap().isEmpty());
        click(start, R.id.fragment_start_btn_login);
        LoginActivity login = follow(LoginActivity.class);
        type(login, R.id.fragment_login_id_input, member.loginId);
        type(login, R.id.fragment_login_pw_input, member.password);
        click(login, R.id.fragment_login_btn_login);
        return follow(MainTabActivity.class);
    }

    /** Draws what the activity shows into a PNG file. */
    public static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

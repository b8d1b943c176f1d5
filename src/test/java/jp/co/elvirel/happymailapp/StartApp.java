package jp.co.elvirel.happymailapp;

import android.app.Activity;
import android.content.Intent;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import jp.co.elvirel.happymailapp.activity.SplashActivity;
import jp.co.elvirel.happymailapp.stub.ApiStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as its users do, in its host: the stand-in server up, the launcher activity
 * created, each activity it starts created in turn, the main looper run until the screen settles.
 * Prints the visible activity and saves what it shows to target/start.png.
 * Run: mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiStubServer.start();
        Activity visible = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        long settled = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < settled) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                visible = AppHost.launch(cls, next);
                settled = System.currentTimeMillis() + 5000;
            }
            Thread.sleep(50);
        }
        AppHost.screenshot(visible, "target/start.png");
        System.out.println("Visible activity: " + visible.getClass().getName() + " (screen saved to target/start.png)");
    }
}

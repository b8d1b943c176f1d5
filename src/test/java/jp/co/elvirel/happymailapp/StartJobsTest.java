package jp.co.elvirel.happymailapp;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.activity.SplashActivity;
import jp.co.elvirel.happymailapp.activity.StartActivity;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogUpdateNotice;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.stub.ApiStubServer;
import jp.co.elvirel.happymailapp.stub.StartEndpoints;
import jp.co.elvirel.happymailapp.stub.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
    }

    @Test
    public void launchShowsStartWithStartUpInfoAndAreas() {
        AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        StartActivity start = AppHost.follow(StartActivity.class);
        AppHost.waitFor("start-up info", () -> !HpmContext.getInstance().getWvUrlMap().isEmpty());
        assertEquals(ApiStubServer.pageUrl("agreement"), HpmContext.getInstance().getWvUrlMap().get("agreement"));
        assertFalse(start.isFinishing());
    }

    @Test
    public void turningTheSplashBeforeItMovesOnOpensStartOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().visible();
        AppHost.waitFor("the device token", () -> HpmContext.getInstance().getDeviceToken() != null);
        splash.recreate();
        AppHost.follow(StartActivity.class);
        AppHost.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theVersionUpNoticeStillAnswersAfterTheScreenTurns() throws Exception {
        server.state.startup.getJSONObject("wv_url_list").put("versionup", ApiStubServer.pageUrl("top"));
        server.state.startup.put("versionup_msg", "新しいバージョンがあります");
        AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        ActivityController<StartActivity> start = AppHost.open(StartActivity.class);
        AppHost.shown(start.get(), CommonDialogUpdateNotice.class);
        start.recreate();
        AppHost.waitFor("the start-up info asked again", () -> AppHost.sent(server, "get_startup_info.php").size() == 2);
        AppHost.settle();
        List<CommonDialogUpdateNotice> notices = new ArrayList<>();
        for (Fragment f : start.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialogUpdateNotice) {
                notices.add((CommonDialogUpdateNotice) f);
            }
        }
        assertEquals(1, notices.size());
        notices.get(0).getDialog().findViewById(R.id.update_notice_tv_no).performClick();
        AppHost.idle();
        assertTrue(start.get().isFinishing());
    }

    @Test
    public void logInWithIdAndPasswordReachesMainTab() throws Exception {
        StubState.Member m = StartEndpoints.register(server.state, "はなこ", "2", "3", "13", "1234");
        MainTabActivity tab = AppHost.loginToMainTab(m);
        assertEquals(m.token, HpmContext.getSessionToken());
        assertFalse(tab.isFinishing());
    }
}

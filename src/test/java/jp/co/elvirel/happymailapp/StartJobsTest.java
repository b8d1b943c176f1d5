package jp.co.elvirel.happymailapp;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.elvirel.happymailapp.activity.SplashActivity;
import jp.co.elvirel.happymailapp.activity.StartActivity;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.stub.ApiStubServer;
import jp.co.elvirel.happymailapp.stub.StartEndpoints;
import jp.co.elvirel.happymailapp.stub.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
    public void logInWithIdAndPasswordReachesMainTab() throws Exception {
        StubState.Member m = StartEndpoints.register(server.state, "はなこ", "2", "3", "13", "1234");
        MainTabActivity tab = AppHost.loginToMainTab(m);
        assertEquals(m.token, HpmContext.getSessionToken());
        assertFalse(tab.isFinishing());
    }
}

/*
 * Drives the app's start and account flows under Robolectric against an in-process API server, the
 * way a user would. Each test gets a fresh ApiStubServer in setUp and a fresh install (cleared
 * saveData preferences, reset static caches, granted phone and location permissions, a fixed
 * IMEI). AppHost then launches SplashActivity, follows every activity the app starts, types,
 * clicks and answers dialogs. Tests check the visible screens and also the server's StubState
 * (members, tokens, status, points, tutorial pages), the requests it received and the saved
 * preferences. Helpers chain together: start waits for the start-up info, loginScreen builds on
 * start, and mainTab goes through AppHost.loginToMainTab.
 */
package jp.co.elvirel.happymailapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.LoginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import jp.co.elvirel.happymailapp.activity.GetTokenActivity;
import jp.co.elvirel.happymailapp.activity.LoginActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.PassCodeActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFaceBookActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFifthActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFinishActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFirstActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFourthActivity;
import jp.co.elvirel.happymailapp.activity.RegisterSecondActivity;
import jp.co.elvirel.happymailapp.activity.RegisterThirdActivity;
import jp.co.elvirel.happymailapp.activity.SetTokenActivity;
import jp.co.elvirel.happymailapp.activity.SettingTopActivity;
import jp.co.elvirel.happymailapp.activity.SplashActivity;
import jp.co.elvirel.happymailapp.activity.StartActivity;
import jp.co.elvirel.happymailapp.activity.TutorialProfileFirstActivity;
import jp.co.elvirel.happymailapp.activity.TutorialProfileSecondActivity;
import jp.co.elvirel.happymailapp.activity.TutorialProfileThirdActivity;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogPickerFromBottom;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogYesNo;
import jp.co.elvirel.happymailapp.activity.fragment.LoginBonusDialog;
import jp.co.elvirel.happymailapp.activity.fragment.LoginTypeDialog;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.stub.ApiStubServer;
import jp.co.elvirel.happymailapp.stub.StartEndpoints;
import jp.co.elvirel.happymailapp.stub.StubState;
import jp.co.elvirel.happymailapp.stub.StubState.Member;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and account jobs: register, log in and out, Facebook, tutorial, transfer, bonus, passcode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * Started anew for every test in setUp, so no request log or registered member carries over
     * between tests.
     */
    private ApiStubServer server;
    /**
     * The server's shared state: tests register members into it before the app runs, and read it
     * afterwards to see what the app's requests changed.
     */
    private StubState st;

    @Before
    public void setUp() throws Exception {
        // The server comes first, because the install and every screen after it talk to it.
        server = ApiStubServer.start();
        st = server.state;
        // Each test begins as a first install on this IMEI; the transfer test later calls install
        // again with a second IMEI to stand for another phone.
        install("352000000000001");
        // Facebook tests set a signed-in user on LoginManager; resetting it here keeps a user from
        // one test out of the next.
        LoginManager.setSignInUser(null);
    }

    /** Leaves no saved settings of these installs to the tests that follow. */
    @After
    public void tearDown() throws Exception {
        // Runs the same reset as a new process, so the static caches the app filled during this
        // test do not reach the next test class.
        newProcess();
    }

    // ---- the device's part

    /** The app's process starts anew: it has not read its saved settings or device id yet. */
    private static void newProcess() throws Exception {
        // Both fields are private statics, so only reflection can reset them; setting them back
        // makes the next read behave as in a process that has not started yet.
        Field pref = PreferenceUtils.class.getDeclaredField("myPref");
        pref.setAccessible(true);
        pref.set(null, null);
        Field id = HpmContext.class.getDeclaredField("device_id_");
        id.setAccessible(true);
        // The device id cache is reset together with the preference cache, because the transfer
        // test expects the device id read from preferences to decide which member logs in.
        id.set(null, "");
    }

    /** A new install of the app on a phone with this IMEI, phone and location access granted. */
    private static void install(String imei) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        newProcess();
        // commit writes synchronously, so the cleared settings are in place before any activity is
        // launched.
        app.getSharedPreferences("saveData", 0).edit().clear().commit();
        // With both permissions granted the start screen asks nothing; the phone-access test
        // denies READ_PHONE_STATE itself to bring the question up.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The app derives its device id from this IMEI, which tests then copy into Member.deviceId
        // so the server recognises the install.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
    }

    /**
     * Mostly used to set tutorial_flg_need_prof to false. Tests that do so follow the login
     * straight to MainTabActivity, and tests that leave it unset reach
     * TutorialProfileFirstActivity first.
     */
    private static void pref(String key, boolean value) {
        PreferenceUtils.updatePreference(RuntimeEnvironment.getApplication(), key, value);
    }

    /** Draws the screen, as the display does. */
    private static void draw(Activity a) {
        View root = a.getWindow().getDecorView();
        // Under the NATIVE graphics mode a real draw pass runs the views' drawing code, and
        // tutorial masks rely on that pass to add their touch hole.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    // ---- the screens

    private static StartActivity start() {
        // The launch intent is ACTION_MAIN, as from the launcher; the splash screen itself starts
        // StartActivity, which follow then creates.
        AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        StartActivity start = AppHost.follow(StartActivity.class);
        // The start screen's buttons rely on the start-up info; waiting until the web-view URL map
        // is filled keeps a click from arriving before it is loaded.
        AppHost.waitFor("start-up info", () -> !HpmContext.getInstance().getWvUrlMap().isEmpty());
        return start;
    }

    private static LoginActivity loginScreen(Member m, String password) {
        // Goes through start(), so the login screen is reached only after the start-up info has
        // loaded.
        AppHost.click(start(), R.id.fragment_start_btn_login);
        LoginActivity login = AppHost.follow(LoginActivity.class);
        AppHost.type(login, R.id.fragment_login_id_input, m.loginId);
        AppHost.type(login, R.id.fragment_login_pw_input, password);
        // Returns right after the tap without waiting, so callers can either follow the next
        // activity or answer an error dialog on this screen.
        AppHost.click(login, R.id.fragment_login_btn_login);
        return login;
    }

    /** Chooses a row of the picker that slides up from the bottom. */
    private static void pick(FragmentActivity a, int row) {
        CommonDialogPickerFromBottom d = AppHost.shown(a, CommonDialogPickerFromBottom.class);
        // performItemClick only selects the row; the picker applies the choice when its done label
        // is tapped.
        ListView lv = d.getDialog().findViewById(R.id.common_pickerdialog_frombottom_lv_menu);
        lv.performItemClick(null, row, 0);
        d.getDialog().findViewById(R.id.common_pickerdialog_frombottom_tv_done).performClick();
        // Runs the posted work of closing the dialog, so the chosen value is on screen before the
        // next step reads it.
        AppHost.idle();
    }

    /** Logs in to the main tab and declines its first-run question about sharing the location. */
    private static MainTabActivity mainTab(Member m) {
        // loginToMainTab has already set tutorial_flg_need_prof false, so the login lands on the
        // main tab rather than the tutorial.
        MainTabActivity tab = AppHost.loginToMainTab(m);
        // The first question must be the location-sharing one; pressing yes brings a follow-up
        // notice, which the next line closes with its ok button.
        assertEquals(tab.getString(R.string.confirm_msg_location_use_confirm), AppHost.answer(tab, R.id.common_yesnodialog_tv_yes));
        AppHost.answer(tab, R.id.common_yesnodialog_tv_ok);
        return tab;
    }

    /** Waits for the view to show. */
    private static <T extends View> T visible(Activity a, int id) {
        T v = a.findViewById(id);
        // Returns the view at once if it is already visible; otherwise the looper is advanced, for
        // up to AppHost's timeout, until it becomes visible.
        AppHost.waitFor("view shown", () -> v.getVisibility() == View.VISIBLE);
        return v;
    }

    /** Taps the hole of a tutorial mask: the touch area the mask puts there when it is drawn. */
    private static void tapHole(Activity a, int maskId) {
        ViewGroup mask = visible(a, maskId);
        // A one-element array, because the lambda can only assign to an element of an effectively
        // final variable.
        final View[] hole = new View[1];
        AppHost.waitFor("the mask's hole", () -> {
            // Each attempt draws first, because the mask adds its hole only while drawing; the
            // lambda repeats until a hole exists.
            draw(a);
            for (int i = 0; i < mask.getChildCount(); i++) {
                // Only a plain View with a click listener counts; text, buttons and other
                // subclasses among the mask's children are skipped by the exact class check.
                if (mask.getChildAt(i).getClass() == View.class && mask.getChildAt(i).hasOnClickListeners()) {
                    hole[0] = mask.getChildAt(i);
                }
            }
            return hole[0] != null;
        });
        int children = mask.getChildCount();
        draw(a);
        // Draws once more and compares the child count, so a mask that added a hole on each draw
        // would fail here before the tap.
        assertEquals("one hole, however often the mask is drawn", children, mask.getChildCount());
        hole[0].performClick();
        AppHost.idle();
    }

    private Member member(String nickname) {
        // A linear scan over every member; with duplicate nicknames it returns whichever comes
        // first in the map's order, and null when none matches.
        for (Member m : st.members.values()) {
            if (nickname.equals(m.profile.optString("member_nickname"))) {
                return m;
            }
        }
        return null;
    }

    /**
     * Adds members the signed-in user can see in lists: with count 5 they are ほか0 to ほか4, sex "2"
     * for even i (ほか0, ほか2, ほか4) and "1" for odd i, all with password 1111.
     */
    private void others(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            StartEndpoints.register(st, "ほか" + i, i % 2 == 0 ? "2" : "1", "3", "13", "1111");
        }
    }

    // ---- register a new member

    @Test
    public void registersANewMemberThroughTheStepsToTheMainTab() throws Exception {
        // No member exists yet, so registration creates the first and only member; member("みさき")
        // finds it afterwards.
        AppHost.click(start(), R.id.fragment_start_btn_register);
        RegisterFirstActivity first = AppHost.follow(RegisterFirstActivity.class);
        // The birth-place field fills in once the country list has loaded; typing before that
        // could be overwritten.
        AppHost.waitFor("the countries", () -> !AppHost.text(first, R.id.fragment_register_first_et_birth_place).isEmpty());
        AppHost.type(first, R.id.fragment_register_first_et_nickname, "みさき");
        AppHost.click(first, R.id.fragment_register_first_btn_female);
        AppHost.click(first, R.id.fragment_register_first_tv_prefecture);
        // The prefecture picker closes before the age picker opens, so each pick finds only one
        // picker dialog; row 1 is expected to show 大阪府 and is sent as residence "27".
        pick(first, 1);
        AppHost.click(first, R.id.fragment_register_first_tv_age);
        pick(first, 3);
        assertEquals("大阪府", AppHost.text(first, R.id.fragment_register_first_tv_prefecture));
        AppHost.type(first, R.id.fragment_register_first_et_password, "2580");
        AppHost.type(first, R.id.fragment_register_first_et_password_confirm, "2580");
        AppHost.click(first, R.id.fragment_register_first_btn_next);

        RegisterSecondActivity second = AppHost.follow(RegisterSecondActivity.class);
        visible(second, R.id.fragment_register_second_frame);
        assertEquals("お知らせの受け取り", AppHost.text(second, R.id.fragment_register_second_tv_title));
        AppHost.click(second, R.id.fragment_register_second_btn_next);
        RegisterThirdActivity third = AppHost.follow(RegisterThirdActivity.class);
        visible(third, R.id.fragment_register_third_frame);
        AppHost.click(third, R.id.fragment_register_third_btn_none_photo);
        RegisterFourthActivity fourth = AppHost.follow(RegisterFourthActivity.class);
        visible(fourth, R.id.fragment_register_fourth_frame);
        AppHost.click(fourth, R.id.fragment_register_fourth_btn_next);
        RegisterFifthActivity fifth = AppHost.follow(RegisterFifthActivity.class);
        // The sample button is clicked again on each poll, because the sample text may not have
        // loaded from the server on the first click.
        AppHost.waitFor("the sample comment", () -> {
            AppHost.click(fifth, R.id.fragment_register_fifth_btn_use_sample);
            return !AppHost.text(fifth, R.id.fragment_register_fifith_tv_comment).isEmpty();
        });
        assertEquals("みさきです。よろしくお願いします。", AppHost.text(fifth, R.id.fragment_register_fifith_tv_comment));
        AppHost.click(fifth, R.id.fragment_register_fifth_btn_save);
        RegisterFinishActivity finish = AppHost.follow(RegisterFinishActivity.class);
        visible(finish, R.id.fragment_register_finish_frame);
        AppHost.click(finish, R.id.fragment_register_finish_btn_finish);

        TutorialProfileFirstActivity tutorial = AppHost.follow(TutorialProfileFirstActivity.class);
        visible(tutorial, R.id.fragment_tutorial_prof01_mask);
        // Skipping the tutorial still records the page it was on: the server expects
        // list_profile:1.
        AppHost.click(tutorial, R.id.fragment_tutorial_prof01_btn_skip);
        AppHost.follow(MainTabActivity.class);

        Member m = member("みさき");
        assertEquals("2", m.profile.getString("member_sex"));
        assertEquals("27", m.profile.getString("member_residence"));
        assertEquals("3", m.profile.getString("member_age"));
        assertEquals("1", m.profile.getString("country_code"));
        assertEquals("2580", m.password);
        assertEquals("みさきです。よろしくお願いします。", m.profile.getString("member_comment"));
        assertEquals(Arrays.asList("list_profile:1"), m.tutorialPages);
        // The app's session token must equal the one the server issued on registration, which
        // proves the registration also signed the user in.
        assertEquals(m.token, HpmContext.getSessionToken());
    }

    @Test
    public void registeringWithEmptyFieldsIsRefusedWithTheScreensMessage() {
        AppHost.click(start(), R.id.fragment_start_btn_register);
        RegisterFirstActivity first = AppHost.follow(RegisterFirstActivity.class);
        AppHost.waitFor("the countries", () -> !AppHost.text(first, R.id.fragment_register_first_et_birth_place).isEmpty());
        AppHost.type(first, R.id.fragment_register_first_et_password, "2580");
        AppHost.click(first, R.id.fragment_register_first_btn_next);
        // Both nickname and password confirmation are empty, so the single notice joins the
        // messages for each missing field; each expected message must appear in it.
        String msg = AppHost.answer(first, R.id.common_yesnodialog_tv_ok);
        for (int id : new int[]{R.string.confirm_msg_register_first_1, R.string.confirm_msg_register_first_2,
                R.string.confirm_msg_register_first_3, R.string.confirm_msg_register_first_4, R.string.confirm_msg_register_first_7}) {
            assertTrue(msg, msg.contains(first.getString(id)));
        }
        // No register request was sent, so validation happened on the device.
        assertNull(AppHost.last(server, "register.php"));
        assertTrue(st.members.isEmpty());
    }

    // ---- log in: the wrong password

    @Test
    public void aWrongPasswordShowsTheStandInsError() throws Exception {
        Member m = StartEndpoints.register(st, "はなこ", "2", "3", "13", "1234");
        // The member's password is 1234; logging in with 4321 has the server refuse it, and its
        // error text appears unchanged in the dialog.
        LoginActivity login = loginScreen(m, "4321");
        assertEquals("ログインIDまたはパスワードが違います", AppHost.answer(login, R.id.common_yesnodialog_tv_ok));
        // A refused login leaves the member with no token, and the login screen stays open for
        // another try.
        assertNull(m.token);
        assertFalse(login.isFinishing());
    }

    @Test
    public void aMemoKeptOnTheDeviceStaysThereWhenItsUploadFails() throws Exception {
        // Every send_memo request is refused with status 500 for this test.
        server.on("send_memo.php", r -> {
            throw new ApiStubServer.Refusal(500, "混雑しています");
        });
        Member him = StartEndpoints.register(st, "じろう", "1", "3", "13", "1111");
        Member m = StartEndpoints.register(st, "はなこ", "2", "3", "13", "1234");
        // A memo is saved on the device under the other member's seq id; on the way to the main
        // tab, the app uploads the memos it finds this way.
        PreferenceUtils.updatePreference(RuntimeEnvironment.getApplication(), him.seqId, "やさしい人");
        pref("tutorial_flg_need_prof", false);
        loginScreen(m, "1234");
        AppHost.follow(MainTabActivity.class);
        // The upload did happen and carried the memo addressed to him, even though the server
        // refused it.
        assertEquals(him.seqId, new JSONObject(AppHost.last(server, "send_memo.php").get("memo")).getString("to_member_seq_id"));
        assertEquals("やさしい人", PreferenceUtils.getPreference(RuntimeEnvironment.getApplication(), him.seqId, ""));
        // After the failed upload, the local memo is kept and the completion flag stays false, so
        // a later start can try again.
        assertFalse(PreferenceUtils.getPreference(RuntimeEnvironment.getApplication(), "memo_upload_completed", false));
    }

    // ---- phone access

    @Test
    public void phoneAccessStaysMissingWhenTheStartScreenComesBackWithItsQuestionOpen() throws Exception {
        // With READ_PHONE_STATE denied, the start screen opens its yes/no question about phone
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        ActivityController<StartActivity> start = AppHost.open(StartActivity.class);
        AppHost.shown(start.get(), CommonDialogYesNo.class);
        // Takes the screen through stop and restart while the question is still open, as when the
        // user leaves and returns.
        start.pause().stop().restart().start().resume();
        AppHost.idle();
        assertFalse(start.get().isHaveAccessPhonePermission());
    }

    // ---- auto-login

    @Test
    public void aLaterStartLogsInByItselfWhenTheStartUpInfoSaysSo() throws Exception {
        Member m = StartEndpoints.register(st, "はなこ", "2", "3", "13", "1234");
        // The server ties auto-login to the install's device id; copying the id the app reports
        // makes the server treat this install as the member's.
        m.deviceId = HpmContext.getInstance().getDeviceId_2();
        // The start-up info tells the app to log in by itself, so start() is followed straight to
        // the main tab without any button press.
        m.profile.put("member_auto_login", "1");
        pref("tutorial_flg_need_prof", false);
        start();
        AppHost.follow(MainTabActivity.class);
        assertEquals(m.loginId, AppHost.last(server, "login.php").get("phone_no"));
        assertEquals(m.token, HpmContext.getSessionToken());
    }

    // ---- Facebook

    @Test
    public void facebookLogsInAKnownMember() throws Exception {
        Member m = StartEndpoints.register(st, "はなこ", "2", "3", "13", "1234");
        m.snsId = "fb100";
        // The sign-in user's id matches the member's snsId, so the Facebook login finds an
        // existing member.
        LoginManager.setSignInUser(new JSONObject().put("id", "fb100").put("first_name", "Hanako"));
        pref("tutorial_flg_need_prof", false);
        AppHost.click(start(), R.id.fragment_start_btn_facebook);
        AppHost.follow(MainTabActivity.class);
        // sns_type "1" is the value the login request carries for a Facebook login.
        assertEquals("1", AppHost.last(server, "login.php").get("sns_type"));
        assertEquals(m.token, HpmContext.getSessionToken());
    }

    @Test
    public void facebookRegistersANewMemberOnTheRegistrationPage() throws Exception {
        // fb200 belongs to no member, so the app opens the registration web page instead of
        // logging in.
        LoginManager.setSignInUser(new JSONObject().put("id", "fb200").put("email", "h@example.com")
                .put("first_name", "Hanako").put("last_name", "Sato").put("gender", "female"));
        pref("tutorial_flg_need_prof", false);
        AppHost.click(start(), R.id.fragment_start_btn_facebook);
        RegisterFaceBookActivity reg = AppHost.follow(RegisterFaceBookActivity.class);
        WebView web = reg.findViewById(R.id.fragment_register_facebook_webview);
        AppHost.waitFor("the registration page", () -> shadowOf(web).getLastLoadedUrl() != null);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // Comparing the URL without its query checks the page address; the Facebook profile
        // travels in the query.
        assertEquals(ApiStubServer.pageUrl("reg"), page.buildUpon().clearQuery().build().toString());
        assertEquals("Hanako", page.getQueryParameter("first_name"));

        // the page's form: its query and what the user enters, then it opens regfin
        StringBuilder form = new StringBuilder("member_nickname=" + URLEncoder.encode("はなこ", "UTF-8")
                + "&member_sex=2&member_age=2&member_residence=13");
        for (String key : page.getQueryParameterNames()) {
            form.append('&').append(key).append('=').append(URLEncoder.encode(page.getQueryParameter(key), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(ApiStubServer.BASE + "/api/sns_register.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // error_no "0" means the server accepted the registration and created the member.
        assertEquals("0", new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getString("error_no"));
        // The page then navigates to regfin, and the app's WebViewClient intercepts that URL to
        // log the new member in.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiStubServer.pageUrl("regfin"));

        AppHost.follow(MainTabActivity.class);
        Member m = member("はなこ");
        assertEquals("fb200", m.snsId);
        assertEquals(m.token, HpmContext.getSessionToken());
    }

    // ---- the first-run profile tutorial

    @Test
    public void theProfileTutorialRunsThroughItsPagesToTheMainTab() throws Exception {
        // Five other members give the first tutorial page its five profiles; the second page opens
        // on the fifth of them, index 4.
        others(5);
        Member m = StartEndpoints.register(st, "はなこ", "2", "3", "13", "1234");
        loginScreen(m, "1234");
        TutorialProfileFirstActivity first = AppHost.follow(TutorialProfileFirstActivity.class);
        GridView grid = first.findViewById(R.id.fragment_tutorial_prof_first_gridview);
        AppHost.waitFor("five profiles", () -> grid.getChildCount() >= 5);
        visible(first, R.id.fragment_tutorial_prof01_mask);
        assertEquals("チュートリアル 1", AppHost.text(first, R.id.fragment_tutorial_prof01_text));
        AppHost.click(first, R.id.fragment_tutorial_prof01_btn_next);
        // The next button on the first mask brings up the second mask; tapping its hole opens the
        // chosen profile.
        tapHole(first, R.id.fragment_tutorial_prof02_mask);

        TutorialProfileSecondActivity second = AppHost.follow(TutorialProfileSecondActivity.class);
        // The second page's title must be the nickname at index 4 of the tutorial profile list,
        // the fifth profile.
        String chosen = HpmContext.getInstance().getArrayProfileListTutorial().get(4).getMember_nickname();
        assertEquals(chosen, AppHost.text(second, R.id.fragment_tutorial_prof_second_tv_title));
        tapHole(second, R.id.fragment_tutorial_prof03_mask);
        visible(second, R.id.fragment_tutorial_prof04_mask);
        AppHost.click(second, R.id.fragment_tutorial_prof04_btn_next);
        tapHole(second, R.id.fragment_tutorial_prof05_mask);
        visible(second, R.id.fragment_tutorial_prof06_mask);
        AppHost.click(second, R.id.fragment_tutorial_prof06_btn_next);

        TutorialProfileThirdActivity third = AppHost.follow(TutorialProfileThirdActivity.class);
        visible(third, R.id.fragment_tutorial_prof07_mask);
        AppHost.click(third, R.id.fragment_tutorial_prof07_btn_next);
        AppHost.follow(MainTabActivity.class);
        // Finishing the tutorial sends only the last page, list_profile:7, and clears the flag so
        // it does not run again.
        assertEquals(Arrays.asList("list_profile:7"), m.tutorialPages);
        assertFalse(PreferenceUtils.getPreference(third, "tutorial_flg_need_prof", true));
    }

    @Test
    public void theProfileTutorialWithFewerThanFiveProfilesStaysOnItsFirstPageUntilSkipped() throws Exception {
        // With two other members the first page has fewer than five profiles, so next cannot move
        // on and the first mask stays up.
        others(2);
        Member m = StartEndpoints.register(st, "はなこ", "2", "3", "13", "1234");
        loginScreen(m, "1234");
        TutorialProfileFirstActivity first = AppHost.follow(TutorialProfileFirstActivity.class);
        visible(first, R.id.fragment_tutorial_prof01_mask);
        AppHost.click(first, R.id.fragment_tutorial_prof01_btn_next);
        assertEquals(View.VISIBLE, first.findViewById(R.id.fragment_tutorial_prof01_mask).getVisibility());
        AppHost.click(first, R.id.fragment_tutorial_prof01_btn_skip);
        AppHost.follow(MainTabActivity.class);
    }

    // ---- account transfer

    @Test
    public void aOneTimeTokenMovesTheMemberToAnotherInstall() throws Exception {
        Member m = StartEndpoints.register(st, "はなこ", "2", "3", "13", "1234");
        String oldDevice = HpmContext.getInstance().getDeviceId_2();
        // The server knows the member by this device id, so it gives the member's one-time token
        // to this install.
        m.deviceId = oldDevice;
        Application app = RuntimeEnvironment.getApplication();

        // the old install hands out a token to the app that asks for it
        Intent ask = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.get_transfer_token_url,
                "hpmold", app.getString(R.string.set_token_scheme))));
        // Checks the manifest routes the token-request URL to GetTokenActivity, as a request from
        // another app would be routed.
        assertEquals(GetTokenActivity.class.getName(), app.getPackageManager().resolveActivity(ask, 0).activityInfo.name);
        AppHost.launch(GetTokenActivity.class, ask);
        final Intent[] handed = new Intent[1];
        AppHost.waitFor("the token handed on", () -> (handed[0] = shadowOf(app).getNextStartedActivity()) != null);
        // GetTokenActivity answers by opening the asking app's scheme with the member's one-time
        // token.
        assertEquals(app.getString(R.string.set_transfer_token_url, "hpmnew", m.onetimeToken), handed[0].getDataString());

        // the new install takes it and logs in as the same member
        install("352000000000002");
        pref("tutorial_flg_need_prof", false);
        // The handed-on URL must resolve to SetTokenActivity in the new install.
        ResolveInfo target = app.getPackageManager().resolveActivity(handed[0], 0);
        assertEquals(SetTokenActivity.class.getName(), target.activityInfo.name);
        AppHost.launch(SetTokenActivity.class, handed[0]);
        // After the token is accepted, the app restarts through the splash and start screens
        // before logging in.
        AppHost.follow(SplashActivity.class);
        AppHost.follow(StartActivity.class);
        AppHost.follow(MainTabActivity.class);
        // The old install's device id is saved on the new one, which is how the server recognises
        // the member there; the one-time token is used up.
        assertEquals(oldDevice, PreferenceUtils.getPreference(app, "device_id", ""));
        assertEquals(m.token, HpmContext.getSessionToken());
        assertNull(m.onetimeToken);
    }

    @Test
    public void anUnknownOneTimeTokenIsRefused() {
        // No member has the token "nothing", so the server refuses it.
        SetTokenActivity set = AppHost.launch(SetTokenActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hpmnew://set_token?token=nothing")));
        assertEquals("ワンタイムトークンが無効です", AppHost.answer(set, R.id.common_yesnodialog_tv_ok));
        assertTrue(set.isFinishing());
        // A refused token saves no device id and closes the screen.
        assertEquals("", PreferenceUtils.getPreference(set, "device_id", ""));
    }

    // ---- log out and withdraw

    @Test
    public void loggingOutFromTheMenuReturnsToStart() throws Exception {
        Member m = StartEndpoints.register(st, "はなこ", "2", "3", "13", "1234");
        MainTabActivity tab = mainTab(m);
        // The token is copied first because logging out clears it on the member, and the logout
        // request must carry the old value.
        String token = m.token;
        AppHost.menu(tab, R.string.menu_icon_menu_logout);
        assertEquals(tab.getString(R.string.confirm_msg_complete_logout), AppHost.answer(tab, R.id.common_yesnodialog_tv_ok));
        AppHost.follow(StartActivity.class);
        assertEquals(token, AppHost.last(server, "logout.php").get("token"));
        assertNull(m.token);
        // Logging out sets the member's status to "1" on the server.
        assertEquals("1", m.status);
    }

    @Test
    public void withdrawingFromTheMenuEndsTheMembership() throws Exception {
        Member m = StartEndpoints.register(st, "はなこ", "2", "3", "13", "1234");
        MainTabActivity tab = mainTab(m);
        AppHost.menu(tab, R.string.menu_icon_menu_unregister);
        // The first dialog is a yes/no warning; yes confirms the withdrawal, and an ok notice
        // follows.
        assertEquals(tab.getString(R.string.notice_withdraw), AppHost.answer(tab, R.id.common_yesnodialog_tv_yes));
        assertEquals(tab.getString(R.string.confirm_msg_complete_withdraw), AppHost.answer(tab, R.id.common_yesnodialog_tv_ok));
        AppHost.follow(StartActivity.class);
        assertEquals("99", m.status);
        assertNull(m.token);
        // A withdrawal clears the saved phone and auto-login settings; default values of "x" and
        // true show that the keys were actually reset.
        assertEquals("", PreferenceUtils.getPreference(tab, "phone", "x"));
        assertFalse(PreferenceUtils.getPreference(tab, "autologin", true));
    }

    // ---- login bonus and login type

    @Test
    public void theMainTabShowsTheLoginBonusThenTheLoginType() throws Exception {
        // One other member, ほか0, is the only one the login-type dialog can suggest.
        others(1);
        Member m = StartEndpoints.register(st, "はなこ", "2", "3", "13", "1234");
        // Both flags set to "1" make the main tab show the bonus dialog first and the login-type
        // dialog after it.
        m.loginBonus = "1";
        m.loginType = "1";
        MainTabActivity tab = mainTab(m);
        LoginBonusDialog bonus = AppHost.shown(tab, LoginBonusDialog.class);
        View ok = bonus.getDialog().findViewById(R.id.login_bonus_dialog_btn_ok);
        // The OK button is pressed only after the bonus image frame is visible, when the dialog
        // has finished loading.
        AppHost.waitFor("the bonus image", () -> bonus.getDialog().findViewById(R.id.login_bonus_dialog_outframe).getVisibility() == View.VISIBLE);
        ok.performClick();
        AppHost.idle();
        // The member's points must be 110 once the bonus is accepted.
        assertEquals(110, m.points);

        LoginTypeDialog type = AppHost.shown(tab, LoginTypeDialog.class);
        AppHost.waitFor("the type images", () -> type.getDialog().findViewById(R.id.login_type_dialog_outframe).getVisibility() == View.VISIBLE);
        TextView msg = type.getDialog().findViewById(R.id.login_type_dialog_tv_type_msg);
        assertEquals("ほか0さんにタイプを送りませんか", msg.getText().toString());
        type.getDialog().findViewById(R.id.login_type_dialog_btn_close).performClick();
        AppHost.idle();
        assertFalse(type.getDialog() != null && type.getDialog().isShowing());
        // Once shown, both flags are cleared on the server, so the dialogs do not appear at the
        // next login.
        assertEquals("0", m.loginBonus);
        assertEquals("0", m.loginType);
    }

    // ---- passcode lock

    @Test
    public void aPasscodeSetInTheSettingsLocksTheAppOnReturn() throws Exception {
        Member m = StartEndpoints.register(st, "はなこ", "2", "3", "13", "1234");
        AppHost.menu(mainTab(m), R.string.menu_icon_menu_setting);
        ActivityController<SettingTopActivity> settings = AppHost.open(SettingTopActivity.class);
        // The lock row opens PassCodeActivity to set a code.
        AppHost.click(settings.get(), R.id.fragment_setting_row_lock);
        PassCodeActivity passcode = AppHost.follow(PassCodeActivity.class);
        // The code field belongs to the fragment tagged "fragment" in PassCodeActivity.
        View screen = passcode.getSupportFragmentManager().findFragmentByTag("fragment").getView();
        TextView code = screen.findViewById(R.id.fragment_passcode_ed_passcode);
        // The first four digits are taken and the field clears to ask for them again; the same
        // digits entered again save the code.
        code.setText("1357");
        AppHost.waitFor("the code asked again", () -> code.getText().length() == 0);
        code.setText("1357");
        assertEquals(passcode.getString(R.string.confirm_msg_complete_passcode_setting), AppHost.answer(passcode, R.id.common_yesnodialog_tv_ok));
        assertTrue(passcode.isFinishing());

        // the user leaves the app and comes back to it
        settings.pause().stop();
        settings.restart().start().resume();
        SettingTopActivity again = settings.get();
        View lock = visible(again, R.id.activity_default_passcode_lock);
        TextView input = lock.findViewById(R.id.fragment_passcode_ed_passcode);
        // A wrong code brings a failure notice and leaves the lock shown; the saved code 1357
        // hides it.
        input.setText("0000");
        assertEquals(again.getString(R.string.confirm_msg_failed_passcode_input), AppHost.answer(again, R.id.common_yesnodialog_tv_ok));
        assertEquals(View.VISIBLE, lock.getVisibility());
        input.setText("1357");
        AppHost.waitFor("the lock opened", () -> lock.getVisibility() == View.GONE);
    }
}

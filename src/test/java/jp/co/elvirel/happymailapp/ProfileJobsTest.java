/*
 * Runs Robolectric tests that drive the profile search grid and list, other members' profiles, the
 * own profile and its editors, the search-condition screens and the call-forwarding number screen
 * against an ApiStubServer started fresh for each test. Each test registers members straight into
 * the server's state, logs in through AppHost, and taps views the way a user would. It then checks
 * three things: the requests the app sent (read back through AppHost.sent), the rows kept in the
 * server's tables and member profiles, and the dialogs on screen. Screens are followed with the
 * private follow, which records the starting Intent in startedWith so that back can later deliver
 * the result to the screen that started them. The two calls must happen in that order. The small
 * static helpers find rows, menu entries and dialogs.
 */
package jp.co.elvirel.happymailapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.activity.AreaSelectExpandableActivity;
import jp.co.elvirel.happymailapp.activity.BlockEditActivity;
import jp.co.elvirel.happymailapp.activity.BoardDetailActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.MemoEditActivity;
import jp.co.elvirel.happymailapp.activity.MyProfileActivity;
import jp.co.elvirel.happymailapp.activity.OtherProfileActivity;
import jp.co.elvirel.happymailapp.activity.PicturePreviewActivity;
import jp.co.elvirel.happymailapp.activity.ProfileEditActivity;
import jp.co.elvirel.happymailapp.activity.SearchConditionActivity;
import jp.co.elvirel.happymailapp.activity.SearchConditionEditActivity;
import jp.co.elvirel.happymailapp.activity.SearchNicknameResultActivity;
import jp.co.elvirel.happymailapp.activity.TransNumberEditActivity;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.stub.ApiStubServer;
import jp.co.elvirel.happymailapp.stub.MediaEndpoints;
import jp.co.elvirel.happymailapp.stub.StartEndpoints;
import jp.co.elvirel.happymailapp.stub.StubState.Member;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.viewmodel.MessageViewModel;
import jp.co.elvirel.happymailapp.viewmodel.OtherProfileViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile search, other members' profiles, the own profile and its editors, search conditions. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Started anew in setUp for every test; the helpers read what the app sent to it, and its
     * state holds the members, tables and startup values that the assertions check.
     */
    private ApiStubServer server;
    /**
     * The logged-in member in most tests. Tests change its profile, points, bonus and login-type
     * fields before logging in to shape what the server answers, and read them afterwards to see
     * what the app saved.
     */
    private Member me;
    /**
     * Maps each screen opened through the private follow to the Intent that started it; back looks
     * up this Intent to hand a screen's result to its parent, so a screen left with back must be
     * in this map.
     */
    private final Map<Activity, Intent> startedWith = new HashMap<>();

    /**
     * Runs before each test, so every test begins with an empty server plus one registered member
     * and the location preference set.
     */
    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        // Registered with "1" as the second argument, while woman uses "2"; the search tests
        // expect the app to ask for interest_sex "2" when logged in as this member.
        me = StartEndpoints.register(server.state, "たろう", "1", "3", "13", "1234");
        // Set to true so that the first-run location question does not appear in the other tests;
        // firstRunAsksToShowTheLocation sets it back to false to see that question.
        PreferenceUtils.updatePreference(RuntimeEnvironment.getApplication(), "location_confirm_showed", true);
    }

    /** A woman found by the search, with a photo and the given last login. */
    private Member woman(String nickname, String age, String residence, String lastLogin) throws Exception {
        // Registered with "2" as the second argument, unlike me, and with password "1234", which
        // boardTabOpensAPost uses to log in as her.
        Member m = StartEndpoints.register(server.state, nickname, "2", age, residence, "1234");
        // The last-login text decides the order in the default search: in
        // searchTabShowsTheGridAndPagesIt, w49 (10:49) is expected first, ahead of w0 (10:00).
        m.profile.put("member_last_loged_in", lastLogin);
        // Gives each woman a thumbnail, so her grid cell or list row carries her seqId as a tag;
        // tapMember and position find her by that tag.
        m.profile.put("member_thumbnail", ApiStubServer.fileUrl("member.png"));
        return m;
    }

    /**
     * Returns only after the list or grid with this id exists, has an adapter and shows at least
     * the given number of rows, leaving out header and footer rows; it then looks the view up
     * again, since it may not have been there when the wait began.
     */
    private static AbsListView waitForRows(Activity a, int id, int rows) {
        // The adapter check comes before rows, because rows would fail on a list that has no
        // adapter yet.
        AppHost.waitFor(rows + " rows", () -> {
            AbsListView v = a.findViewById(id);
            return v != null && v.getAdapter() != null && rows(v) >= rows;
        });
        return a.findViewById(id);
    }

    /** The rows of a list or grid, without its header and footer. */
    private static int rows(AbsListView v) {
        // A ListView with header or footer views hands out a WrapperListAdapter; its count would
        // include those views, so the count comes from the wrapped adapter. For example, 48 data
        // rows plus one footer count as 48.
        Object a = v.getAdapter();
        // If the adapter is not a wrapper it is used as it is. The caller must make sure an
        // adapter is set.
        return (a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : (Adapter) a).getCount();
    }

    /** Taps the row (grid cell or list row) of a member: the view that holds the member's thumbnail. */
    private static void tapMember(AbsListView list, Member m, int rowId) {
        // The cell's thumbnail view is tagged with the member's seqId, so findViewWithTag finds it
        // by equals on that id. The tagged view must sit inside an ancestor whose id is rowId.
        View v = list.findViewWithTag(m.seqId);
        // Walks up from the tagged view to the enclosing row or cell, whose click listener opens
        // the profile; a click on the thumbnail itself might not reach that listener.
        while (v.getId() != rowId) {
            v = (View) v.getParent();
        }
        // AppHost.idle after the click lets the work queued by the click run before the caller
        // goes on to look for the started screen.
        v.performClick();
        AppHost.idle();
    }

    /** Calls the stand-in as another client would (form POST), e.g. as another member. */
    private static JSONObject api(String endpoint, String... fields) throws Exception {
        // Builds an application/x-www-form-urlencoded body from name/value pairs given in turn.
        // There must be an even number of fields, or fields[i + 1] is out of range.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            // Only values are encoded, and in UTF-8. For example, ("token", "t", "member_seq_id",
            // "[5]") becomes token=t&member_seq_id=%5B5%5D. No & goes before the first pair.
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // Goes straight to the server over HTTP, bypassing the app, so the request counts as
        // coming from another client; the test uses this to act on a member's lists or as another
        // member.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiStubServer.BASE + "/api/" + endpoint).openConnection();
        // setDoOutput(true) makes HttpURLConnection send a POST. The body is written next, before
        // the response is read.
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // The whole reply is read as UTF-8 and parsed as one JSON object; an HTTP error status
        // makes getInputStream throw, which fails the test.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** From the search grid to a member's profile, loaded. */
    private OtherProfileActivity openProfile(MainTabActivity tab, Member m) {
        // Waits for at least one cell and then for this member's own cell, because the grid may
        // fill in several steps.
        AbsListView grid = waitForRows(tab, R.id.maintab_profsearch_gv_profilelist, 1);
        AppHost.waitFor("the member in the grid", () -> grid.findViewWithTag(m.seqId) != null);
        // Settles the screen before the tap, so the tap lands on a laid-out cell and not on one
        // still being filled.
        AppHost.settle();
        tapMember(grid, m, R.id.griditem_listprofile_frame_grid);
        OtherProfileActivity profile = AppHost.follow(OtherProfileActivity.class);
        // The like button gets its click listener only once the profile is shown. The profile
        // counts as loaded when the listener is there, and the tests after this tap that button.
        AppHost.waitFor("the profile", () -> profile.findViewById(R.id.other_profile_base_btn_like).hasOnClickListeners());
        return profile;
    }

    /**
     * Opens the bottom menu from the profile's "other" button. Tests pick its rows by position: in
     * the likeTypeHideAndBlockFromAProfile flow, row 0 is hide or unhide and row 1 is unblock; in
     * memoAndReportEntriesOpenTheirScreens, row 2 opens memo and row 3 opens report.
     */
    private static ListView otherMenu(OtherProfileActivity profile) {
        return openMenu(profile, R.id.other_profile_base_btn_other, R.id.common_menudialog_frombottom_lv_menu);
    }

    /** Presses a button that opens a menu dialog (again while the screen is still busy); gives the menu's list. */
    private static ListView openMenu(Activity a, int buttonId, int listId) {
        // Remembers the newest dialog from before the press, so that only a dialog shown after the
        // press counts as the menu.
        Dialog before = ShadowDialog.getLatestDialog();
        // Gives up after 20 seconds of retries, failing through the assertion below instead of
        // looping forever.
        long end = System.currentTimeMillis() + 20000;
        // Keeps trying while no new dialog has appeared, or while the newest one lacks the menu's
        // list, as when another dialog came first.
        while (ShadowDialog.getLatestDialog() == before || ShadowDialog.getLatestDialog().findViewById(listId) == null) {
            assertTrue("the menu opens", System.currentTimeMillis() < end);
            // The button is pressed again on each pass, because a press made while the screen is
            // still loading may open nothing.
            AppHost.click(a, buttonId);
            long next = System.currentTimeMillis() + 500;
            // Waits up to 500 ms after each press, or less if a new dialog shows up, before
            // checking again.
            AppHost.waitFor("a moment", () -> System.currentTimeMillis() > next || ShadowDialog.getLatestDialog() != before);
        }
        return ShadowDialog.getLatestDialog().findViewById(listId);
    }

    /** A row of a menu dialog; rows report a tap through their frame's click. */
    private static View menuRow(ListView menu, int row) {
        // getView with no convertView builds a new row that is not attached to the menu; the
        // adapter still gives it the click listener, so clicking the row's frame acts as a tap on
        // that entry.
        return menu.getAdapter().getView(row, null, menu);
    }

    private static void tap(View v) {
        v.performClick();
        AppHost.idle();
    }

    /**
     * Matches if the dialog text contains the given text, not only if it equals it; this is how
     * callers can wait on a fragment such as a phone number or "電話番号は".
     */
    private static void waitForDialog(String text) {
        AppHost.waitFor("a dialog saying " + text, () -> dialogMessage() != null && dialogMessage().contains(text));
    }

    /**
     * Clicks the button with this id in the newest showing message dialog; that dialog must be on
     * screen, or messageDialog gives null.
     */
    private static void clickDialog(int buttonId) {
        messageDialog().findViewById(buttonId).performClick();
        AppHost.idle();
    }

    /** Waits until the app starts an activity of this class, then creates and shows it. */
    private <T extends Activity> T follow(Class<T> cls) {
        // Takes the next Intent the app started and checks its target class before creating the
        // screen, so a wrong screen fails here and not at some later lookup.
        Intent started = AppHost.next();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        T a = AppHost.launch(cls, started);
        // Records the Intent that started the new screen, for back to pass into receiveResult when
        // the user leaves this screen.
        startedWith.put(a, started);
        return a;
    }

    /** The user leaves a screen with back: its result goes to the screen that started it, which comes back. */
    private void back(Activity from, Activity to) {
        // Pressing back makes the screen set its result and finish; the idle afterwards lets that
        // happen before the result is read.
        from.onBackPressed();
        AppHost.idle();
        // Robolectric does not pass a result to the parent on its own, so it is handed over here:
        // the original Intent (from startedWith) with the result code and data that the finished
        // screen set.
        shadowOf(to).receiveResult(startedWith.get(from), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppHost.comeBack(to);
    }

    /** Taps a row of a list as a finger would. */
    private static void pickRow(AbsListView list, int position) {
        // Builds the row view for this position and clicks it with id equal to the position, so
        // the list's item-click listener runs as it would for a real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.idle();
    }

    /**
     * Returns -1 if the key is not in the array; pickRow would then fail when it asks the adapter
     * for the view at that position.
     */
    private static int index(String[] keys, String key) {
        return Arrays.asList(keys).indexOf(key);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.common_header_view_tv_title)).getText().toString();
    }

    /** The message dialog on screen (the newest one showing), or null. */
    private static Dialog messageDialog() {
        // Robolectric keeps every dialog ever shown, including closed ones, so the search checks
        // that each one is still showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest to the oldest, so the topmost showing message dialog wins; dialogs
        // without a message view, such as menus, are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.common_yesnodialog_tv_message) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static String dialogMessage() {
        Dialog d = messageDialog();
        // Null when no message dialog is showing, so waitForDialog can poll before any dialog
        // appears.
        return d == null ? null : ((TextView) d.findViewById(R.id.common_yesnodialog_tv_message)).getText().toString();
    }

    @Test
    public void searchTabShowsTheGridAndPagesIt() throws Exception {
        // Fifty women, w0 to w49, with last logins one minute apart, fill one page of 48 and two
        // more rows for the next page.
        for (int i = 0; i < 50; i++) {
            woman("w" + i, "3", "13", String.format("2026-01-01 10:%02d:00", i));
        }
        // A second member registered like me; the rows counted below are the women.
        StartEndpoints.register(server.state, "じろう", "1", "3", "13", "1234");
        MainTabActivity tab = AppHost.loginToMainTab(me);
        // The first page is expected to hold 48 cells; the interest the app sent before that
        // search asks for interest_sex "2".
        AbsListView grid = waitForRows(tab, R.id.maintab_profsearch_gv_profilelist, 48);
        JSONObject interest = new JSONObject(AppHost.sent(server, "update_interest.php").get(0).get("interest"));
        assertEquals("2", interest.getString("interest_sex"));
        // Selecting row 47, the last one loaded, brings the grid to the end of its rows, which is
        // expected to fetch the next page.
        grid.setSelection(47);
        waitForRows(tab, R.id.maintab_profsearch_gv_profilelist, 50);
        // The second list request asks from offset 48, just after the 48 rows already shown; the
        // grid then holds all 50.
        assertEquals("48", AppHost.sent(server, "list_profile.php").get(1).get("offset"));

        // This button switches the search results from the grid to the list view, which sends a
        // third list request.
        AppHost.click(tab, R.id.fragment_tutorial_prof_third_btn_list);
        AbsListView list = waitForRows(tab, R.id.maintab_profsearch_lv_profilelist, 48);
        assertEquals("0", AppHost.sent(server, "list_profile.php").get(2).get("action_type"));
        // The list has header or footer views, so its row 0 is read from the wrapped adapter; by
        // last login, w49 comes first.
        View first = ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("w49", ((TextView) first.findViewById(R.id.listrow_listprofile_tv_name_value)).getText().toString());
    }

    @Test
    public void openAMemberAndPageThroughTheResults() throws Exception {
        // Three women with falling last logins, so the grid order is はなこ, ゆき, さくら, and はなこ is
        // opened first.
        Member a = woman("はなこ", "3", "13", "2026-01-03 10:00:00");
        Member b = woman("ゆき", "5", "27", "2026-01-02 10:00:00");
        woman("さくら", "4", "14", "2026-01-01 10:00:00");
        MainTabActivity tab = AppHost.loginToMainTab(me);
        AbsListView grid = waitForRows(tab, R.id.maintab_profsearch_gv_profilelist, 3);
        tapMember(grid, a, R.id.griditem_listprofile_frame_grid);
        OtherProfileActivity profile = AppHost.follow(OtherProfileActivity.class);
        assertEquals("51", AppHost.sent(server, "prepare_action.php").get(0).get("action_type"));
        assertEquals("東京都", ((TextView) profile.findViewById(R.id.other_profile_base_tv_place_value)).getText().toString());
        // After the first profile opens, the app asks for the profiles that follow it, so that the
        // next arrow can move on without going back to the grid.
        AppHost.waitFor("the next profiles", () -> !AppHost.sent(server, "get_profile_list.php").isEmpty());
        ApiStubServer.Request next = AppHost.sent(server, "get_profile_list.php").get(0);
        // Offset 2 and count 2, as the test expects: the request after the first profile asks for
        // two more members starting at offset 2.
        assertEquals("2", next.get("offset"));
        assertEquals("2", next.get("count"));
        AppHost.click(profile, R.id.other_profile_base_iv_swipe_arrow_next);
        assertEquals("ゆき", title(profile));
        AppHost.click(profile, R.id.other_profile_base_iv_swipe_arrow_next);
        assertEquals("さくら", title(profile));
        // Pausing the screen is what sends the record of the profiles viewed while moving through
        // the results.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(profile);
        AppHost.waitFor("the visit history", () -> !server.state.table("profile_list_history").isEmpty());
        // The history holds two rows, and the first one is ゆき, the profile reached with the first
        // arrow tap.
        assertEquals(b.seqId, server.state.table("profile_list_history").get(0).getString("viewed"));
        assertEquals(2, server.state.table("profile_list_history").size());
    }

    @Test
    public void sortOrderIsSavedAndReordersTheResults() throws Exception {
        Member first = woman("古株", "3", "13", "2026-01-03 10:00:00");
        Member newest = woman("新人", "3", "13", "2026-01-01 10:00:00");
        MainTabActivity tab = AppHost.loginToMainTab(me);
        AbsListView grid = waitForRows(tab, R.id.maintab_profsearch_gv_profilelist, 2);
        AppHost.waitFor("cells", () -> grid.findViewWithTag(newest.seqId) != null);
        // Under the default order, 古株 (later last login) comes before 新人.
        assertTrue(position(grid, first) < position(grid, newest));
        ListView orders = openMenu(tab, R.id.maintab_profsearchbtn_order, R.id.common_menudialog_fromtop_lv_menu);
        tap(menuRow(orders, 1).findViewById(R.id.listrow_common_menudialog_fromtop_frame));
        // Picking menu row 1 makes the app send a second update_interest with interest_order "3"
        // and reload the list.
        AppHost.waitFor("the reload", () -> AppHost.sent(server, "list_profile.php").size() == 2);
        assertEquals("3", new JSONObject(AppHost.sent(server, "update_interest.php").get(1).get("interest")).getString("interest_order"));
        // Waits until both cells are on screen again before comparing, since position returns -1
        // for a cell not shown, which would make the comparison meaningless.
        AppHost.waitFor("the new order", () -> grid.findViewWithTag(first.seqId) != null && position(grid, newest) < position(grid, first));
    }

    @Test
    public void distanceOrderWithoutLocationSaysWhyAndKeepsTheLoginOrder() throws Exception {
        woman("はなこ", "3", "13", "2026-01-03 10:00:00");
        MainTabActivity tab = AppHost.loginToMainTab(me);
        waitForRows(tab, R.id.maintab_profsearch_gv_profilelist, 1);
        ListView orders = openMenu(tab, R.id.maintab_profsearchbtn_order, R.id.common_menudialog_fromtop_lv_menu);
        // Row 2 of the order menu; with no location available, the app shows a dialog with the
        // startup's GPS title and message.
        tap(menuRow(orders, 2).findViewById(R.id.listrow_common_menudialog_fromtop_frame));
        waitForDialog(server.state.startup.getString("info_gps_msg_2"));
        assertEquals(server.state.startup.getString("info_gps_title"),
                ((TextView) messageDialog().findViewById(R.id.common_yesnodialog_tv_title)).getText().toString());
        clickDialog(R.id.common_yesnodialog_tv_ok);
        // After the dialog, the kept order is "2", the same value the app then saves with
        // update_interest.
        assertEquals("2", HpmContext.getInstance().getSearchInterest().getinterest_order());
        // the login order is saved and the list reloaded before the test ends
        AppHost.waitFor("the order saved", () -> AppHost.sent(server, "update_interest.php").size() == 2);
        assertEquals("2", new JSONObject(AppHost.sent(server, "update_interest.php").get(1).get("interest")).getString("interest_order"));
        AppHost.waitFor("the reload", () -> AppHost.sent(server, "list_profile.php").size() == 2);
        AppHost.settle();
    }

    /**
     * The position of the member's cell in the grid, or -1 if no cell with her seqId is on screen.
     */
    private static int position(AbsListView grid, Member m) {
        View v = grid.findViewWithTag(m.seqId);
        return v == null ? -1 : grid.getPositionForView(v);
    }

    @Test
    public void firstRunAsksToShowTheLocation() throws Exception {
        // Clearing this preference, which setUp set, lets the app ask about the location once at
        // login.
        PreferenceUtils.updatePreference(RuntimeEnvironment.getApplication(), "location_confirm_showed", false);
        // The permission is granted and location mode set to high accuracy, so the app gets as far
        // as the question instead of stopping at a missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        AppHost.loginToMainTab(me);
        waitForDialog(text(R.string.confirm_msg_location_use_confirm));
        clickDialog(R.id.common_yesnodialog_tv_no);
        // The app's "status" placeholder is filled with the "on" text, as the app does; the
        // member's disclose_location then becomes "1".
        waitForDialog(text(R.string.notice_complete_location_publish_change).replace("status", text(R.string.string_on)));
        assertEquals("1", me.profile.getString("disclose_location"));
    }

    @Test
    public void setUpShowsTheLoginBonusThenTheLoginType() throws Exception {
        Member w = woman("はなこ", "3", "13", "2026-01-03 10:00:00");
        // Making the server report a login bonus and a login type for me makes the app show the
        // bonus dialog at login and, after it, the login-type dialog.
        me.loginBonus = "1";
        me.loginType = "1";
        MainTabActivity tab = AppHost.loginToMainTab(me);
        AppHost.waitFor("the bonus", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.login_bonus_dialog_btn_ok) != null);
        // The balance after the bonus is expected to be 110, checked while the bonus dialog is
        // still open.
        assertEquals(110, me.points);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.login_bonus_dialog_btn_ok));
        // The login-type dialog counts as ready only once its outer frame is visible, after its
        // pictures have loaded; its text is expected to start with the woman's nickname.
        AppHost.waitFor("the login type with its pictures", () -> ShadowDialog.getLatestDialog().findViewById(R.id.login_type_dialog_outframe) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.login_type_dialog_outframe).getVisibility() == View.VISIBLE);
        Dialog type = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) type.findViewById(R.id.login_type_dialog_tv_type_msg)).getText().toString().startsWith("はなこ"));
        tap(type.findViewById(R.id.login_type_dialog_btn_profile));
        assertEquals(w.seqId, follow(OtherProfileActivity.class).getIntent().getStringExtra("member_seq_id"));
    }

    @Test
    public void likeTypeHideAndBlockFromAProfile() throws Exception {
        Member w = woman("はなこ", "3", "13", "2026-01-03 10:00:00");
        MainTabActivity tab = AppHost.loginToMainTab(me);
        OtherProfileActivity profile = openProfile(tab, w);
        AppHost.click(profile, R.id.other_profile_base_btn_like);
        waitForDialog(text(R.string.string_like_complete__honorific));
        assertEquals("1", server.state.table("actions").get(0).getString("action_type"));
        assertFalse(profile.findViewById(R.id.other_profile_base_btn_like).isEnabled());
        clickDialog(R.id.common_yesnodialog_tv_ok);

        AppHost.click(profile, R.id.other_profile_base_btn_type);
        waitForDialog("タイプしました");
        assertEquals("70", AppHost.sent(server, "prepare_action.php").get(AppHost.sent(server, "prepare_action.php").size() - 1).get("action_type"));
        assertFalse(profile.findViewById(R.id.other_profile_base_btn_type).isEnabled());
        clickDialog(R.id.common_yesnodialog_tv_ok);

        // hidden and blocked elsewhere (the lists area's endpoints); the block screen hands need_update back
        api("update_nowatchlist.php", "token", me.token, "member_seq_id", "[" + w.seqId + "]", "update_type", "1");
        api("update_denylist.php", "token", me.token, "member_seq_id", "[" + w.seqId + "]", "update_type", "1");
        tap(menuRow(otherMenu(profile), 0).findViewById(R.id.listrow_common_menudialog_frombottom_frame));
        // The block screen itself is never created here; its result is delivered by hand.
        Intent block = AppHost.next();
        // need_update true makes the profile fetch itself again, here as its third get_profile
        // request, so that its menu offers to undo the hide and the block.
        shadowOf(profile).receiveResult(block, Activity.RESULT_OK, new Intent().putExtra("need_update", true));
        AppHost.waitFor("the reload", () -> AppHost.sent(server, "get_profile.php").size() == 3);
        // After the reload, menu row 0 has turned into the entry for taking her off the hide list.
        View unhide = menuRow(otherMenu(profile), 0);
        assertEquals(text(R.string.string_remove_nowatch_list), ((TextView) unhide.findViewById(R.id.listrow_common_menudialog_frombottom_tv_title)).getText().toString());
        tap(unhide.findViewById(R.id.listrow_common_menudialog_frombottom_frame));
        waitForDialog(text(R.string.string_complete_remove_nowatch_list_honorific));
        assertEquals("2", AppHost.sent(server, "update_nowatchlist.php").get(1).get("update_type"));
        clickDialog(R.id.common_yesnodialog_tv_ok);
        tap(menuRow(otherMenu(profile), 1).findViewById(R.id.listrow_common_menudialog_frombottom_frame));
        waitForDialog(text(R.string.string_complete_remove_block_list_honorific));
        // Only the type action is left on the server after the hide and the block are undone.
        assertTrue(server.state.table("types").size() == 1 && server.state.table("nowatch").isEmpty() && server.state.table("deny").isEmpty());
    }

    @Test
    public void memoAndReportEntriesOpenTheirScreens() throws Exception {
        Member w = woman("はなこ", "3", "13", "2026-01-03 10:00:00");
        OtherProfileActivity profile = openProfile(AppHost.loginToMainTab(me), w);
        tap(menuRow(otherMenu(profile), 2).findViewById(R.id.listrow_common_menudialog_frombottom_frame));
        Intent memo = AppHost.next();
        assertEquals(MemoEditActivity.class.getName(), memo.getComponent().getClassName());
        assertEquals(w.seqId, memo.getStringExtra("member_seq_id"));
        // The memo screen is not created; the profile is simply brought back to the foreground
        // before the next menu is opened.
        AppHost.comeBack(profile);
        tap(menuRow(otherMenu(profile), 3).findViewById(R.id.listrow_common_menudialog_frombottom_frame));
        Intent report = AppHost.next();
        assertEquals(BlockEditActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(2, report.getIntExtra("data_type", -1));
    }

    @Test
    public void mediaTabOpensAPaidPhoto() throws Exception {
        Member w = woman("はなこ", "3", "13", "2026-01-03 10:00:00");
        // One picture in the pictures group, which the profile's media tab shows as a paid photo.
        JSONObject photo = MediaEndpoints.add(server.state, w, "pictures", "0", "p.png", server.state.files.get("member.png"));
        OtherProfileActivity profile = openProfile(AppHost.loginToMainTab(me), w);
        AppHost.click(profile, R.id.other_profile_base_btn_media);
        AppHost.waitFor("the paid photos", () -> {
            View pay = profile.findViewById(R.id.fragment_otherprofile_media_frame_picture_pay_check);
            return pay != null && pay.getVisibility() == View.VISIBLE;
        });
        // The price is shown as 3 in the app's point unit, in parentheses.
        assertEquals("(3" + text(R.string.unit_point) + ")", ((TextView) profile.findViewById(R.id.fragment_otherprofile_media_tv_picture_pay_pt)).getText().toString());
        AppHost.click(profile, R.id.fragment_otherprofile_media_frame_picture_pay_check);
        AppHost.waitFor("the photos", () -> profile.findViewById(R.id.fragment_otherprofile_media_frame_picture_pay_check).getVisibility() == View.GONE);
        // Paying for the photos takes 3 points, leaving 97.
        assertEquals(97, me.points);
        AbsListView photos = profile.findViewById(R.id.fragment_otherprofile_media_gv_photo_prof);
        // Clicks the first thumbnail in a row view built from the adapter, which opens the preview
        // with that photo's picture_id.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.griditem_other_media_iv_thumbnail).performClick();
        Intent preview = AppHost.next();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(photo.getString("picture_id"), preview.getStringExtra("picture_id"));
    }

    @Test
    public void boardTabOpensAPost() throws Exception {
        Member w = woman("はなこ", "3", "13", "2026-01-03 10:00:00");
        // Logs in as her with password "1234" from a different device_id, which gives a token for
        // posting to the board as her.
        String token = api("login.php", "phone_no", w.loginId, "password", "1234", "device_id", "other").getString("token");
        String id = api("writing_billboard.php", "token", token, "billboard", new JSONObject().put("billboard_subject", "週末会える人")
                .put("billboard_body", "よろしく").put("billboard_genre", "102").put("billboard_area", "13").toString()).getString("billboard_id");
        OtherProfileActivity profile = openProfile(AppHost.loginToMainTab(me), w);
        AppHost.click(profile, R.id.other_profile_base_btn_board);
        AbsListView posts = waitForRows(profile, R.id.fragment_otherprofile_board_lv_pure, 1);
        // Settles before building row 0, so the adapter holds the post that was just loaded.
        AppHost.settle();
        View row = posts.getAdapter().getView(0, null, posts);
        posts.performItemClick(row, 0, 0);
        Intent detail = AppHost.next();
        assertEquals(BoardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("billboard_id"));
        // Opening the post sends a second prepare_action, after the one sent when her profile
        // opened.
        assertEquals("60", AppHost.sent(server, "prepare_action.php").get(1).get("action_type"));
    }

    // ------------------------------------------------------------------ own profile, search conditions

    private MyProfileActivity openMyProfile(MainTabActivity tab) {
        // The first tile of the my-page grid is the one that opens my own profile.
        AppHost.click(tab, R.id.maintab_footer_frame_mypage);
        AbsListView menu = waitForRows(tab, R.id.maintab_mypage_svingv_menu, 1);
        tap(menu.getAdapter().getView(0, null, menu).findViewById(R.id.griditem_mypage_menu_button));
        return follow(MyProfileActivity.class);
    }

    /**
     * Taps the own-profile row for this key and follows the edit screen it opens. Positions come
     * from the female row keys, so it fits only a member registered with "2" as the second
     * argument, like her in editTheOwnProfileAndSaveIt.
     */
    private ProfileEditActivity editRow(MyProfileActivity mine, String key) {
        pickRow(mine.findViewById(R.id.fragment_myprofile_lv_profile), index(AppConstants.PROFILE_DATAROW_KEYS_FEMALE_SELF, key));
        return follow(ProfileEditActivity.class);
    }

    @Test
    public void myProfileShowsWhatTheStandInKeepsAfterANewStart() throws Exception {
        // registered in 台北市 (registration's residence 101), with no area saved since
        me.profile.put("member_comment", "はじめまして").put("member_residence", "101");
        MyProfileActivity mine = openMyProfile(AppHost.loginToMainTab(me));
        // me was registered with "1", so his rows follow the male key list of this build.
        String[] keys = AppConstants.PROFILE_DATAROW_KEYS_MALE_SELF_TAIWAN;
        AbsListView rows = waitForRows(mine, R.id.fragment_myprofile_lv_profile, keys.length);
        // The first row is a section heading; its texts together match the first title in
        // profile_title_parent_self.
        assertEquals(mine.getResources().getStringArray(R.array.profile_title_parent_self)[0], textsOf(rows.getAdapter().getView(0, null, rows)));
        // For each pair, the value shown in the row for that key must equal the expected text; for
        // example, the row at index(keys, "member_area") shows 台北市.
        for (String[] row : new String[][]{{"member_nickname", "たろう"}, {"member_comment", "はじめまして"}, {"member_area", "台北市"}}) {
            View v = rows.getAdapter().getView(index(keys, row[0]), null, rows);
            assertEquals(row[1], ((TextView) v.findViewById(R.id.listrow_profildata_normal_tv_value)).getText().toString());
        }
    }

    @Test
    public void editTheOwnProfileAndSaveIt() throws Exception {
        // Registered with "2" like the women, so editRow's female row positions match her profile
        // list.
        Member her = StartEndpoints.register(server.state, "はなこ", "2", "3", "13", "1234");
        MainTabActivity tab = AppHost.loginToMainTab(her);
        MyProfileActivity mine = openMyProfile(tab);
        ProfileEditActivity edit = editRow(mine, "member_comment");
        AppHost.type(edit, R.id.fragment_common_textedit_et, "よろしくね");
        // Each edit goes back to the profile screen with back, but nothing is saved until the
        // profile screen itself is left.
        back(edit, mine);
        edit = editRow(mine, "member_nickname");
        AppHost.type(edit, R.id.fragment_common_textedit_et, "はな");
        back(edit, mine);
        edit = editRow(mine, "member_blood_type");
        pickRow(edit.findViewById(R.id.common_listselector_lv), 2);
        back(edit, mine);
        edit = editRow(mine, "member_lovely_grade");
        pickRow(edit.findViewById(R.id.activity_profileedit_lv_star), 3);
        back(edit, mine);
        edit = editRow(mine, "member_body_threesize");
        AppHost.type(edit, R.id.fragment_threesize_edit_b, "84");
        AppHost.type(edit, R.id.fragment_threesize_edit_w, "58");
        AppHost.type(edit, R.id.fragment_threesize_edit_h, "86");
        back(edit, mine);
        // Leaving the profile screen sends all the edits together in one update_profile request.
        back(mine, tab);
        AppHost.waitFor("the saved profile", () -> !AppHost.sent(server, "update_profile.php").isEmpty());
        // The comment is checked in the request, and the other fields in her profile as saved on
        // the server; for the three sizes, only the waist value 58 is checked.
        JSONObject saved = new JSONObject(AppHost.sent(server, "update_profile.php").get(0).get("profile"));
        assertEquals("よろしくね", saved.getString("member_comment"));
        assertEquals("はな", her.profile.getString("member_nickname"));
        assertEquals("2", her.profile.getString("member_blood_type"));
        assertEquals("3", her.profile.getString("member_lovely_grade"));
        assertEquals("58", her.profile.getString("member_body_size_w"));
    }

    @Test
    public void anEditedCommentIsKeptWhenTheScreenTurns() throws Exception {
        MainTabActivity tab = AppHost.loginToMainTab(me);
        MyProfileActivity mine = openMyProfile(tab);
        // This screen is built with its own controller instead of follow, so that it can be
        // recreated.
        pickRow(mine.findViewById(R.id.fragment_myprofile_lv_profile), index(AppConstants.PROFILE_DATAROW_KEYS_MALE_SELF_TAIWAN, "member_comment"));
        Intent started = AppHost.next();
        // setup then visible runs the screen through create, start and resume and attaches its
        // window, so typing into its field works.
        ActivityController<ProfileEditActivity> edit = Robolectric.buildActivity(ProfileEditActivity.class, started).setup().visible();
        AppHost.type(edit.get(), R.id.fragment_common_textedit_et, "よろしくね");
        // Recreating the screen, as a rotation would, must keep the typed comment.
        edit.recreate();
        // recreate gives the controller a new screen object, so the new one is recorded with the
        // starting Intent, since back looks it up by that object.
        startedWith.put(edit.get(), started);
        back(edit.get(), mine);
        back(mine, tab);
        AppHost.waitFor("the saved profile", () -> !AppHost.sent(server, "update_profile.php").isEmpty());
        assertEquals("よろしくね", me.profile.getString("member_comment"));
    }

    @Test
    public void chooseTheAreaAndSaveIt() throws Exception {
        // An empty residence leaves no prefecture, so the city row first asks for one.
        me.profile.put("member_residence", "");
        MainTabActivity tab = AppHost.loginToMainTab(me);
        MyProfileActivity mine = openMyProfile(tab);
        // The city and area rows are looked up by key in the male list, since me was registered
        // with "1".
        int cityRow = index(AppConstants.PROFILE_DATAROW_KEYS_MALE_SELF_TAIWAN, "member_city");
        // with no prefecture yet the city row asks for one first
        pickRow(mine.findViewById(R.id.fragment_myprofile_lv_profile), cityRow);
        waitForDialog(text(R.string.confirm_please_select_prefectures_first));
        clickDialog(R.id.common_yesnodialog_tv_ok);
        int areaRow = index(AppConstants.PROFILE_DATAROW_KEYS_MALE_SELF_TAIWAN, "member_area");
        pickRow(mine.findViewById(R.id.fragment_myprofile_lv_profile), areaRow);
        AreaSelectExpandableActivity areas = follow(AreaSelectExpandableActivity.class);
        ExpandableListView groups = areas.findViewById(R.id.fragment_areaselect_expandable_listview);
        // AppHost.areaGroup gives the group position of 神奈川県 in the expandable list, and that
        // group is picked as the area.
        pickRow(groups, AppHost.areaGroup(groups, "神奈川県"));
        back(areas, mine);
        // the city row then lists the cities of the chosen prefecture
        pickRow(mine.findViewById(R.id.fragment_myprofile_lv_profile), cityRow);
        ProfileEditActivity cities = follow(ProfileEditActivity.class);
        AbsListView cityList = cities.findViewById(R.id.common_listselector_lv);
        // Row 1 of the city list is expected to include 川崎市; it is then picked.
        assertTrue(textsOf(cityList.getAdapter().getView(1, null, cityList)).contains("川崎市"));
        pickRow(cityList, 1);
        back(cities, mine);
        back(mine, tab);
        AppHost.waitFor("the saved profile", () -> !AppHost.sent(server, "update_profile.php").isEmpty());
        // Leaving the profile screen saves the picked prefecture and city as the codes A14 and
        // 14130.
        assertEquals("A14", me.profile.getString("member_area"));
        assertEquals("14130", me.profile.getString("member_city"));
    }

    /** The texts a view shows (of its text views). */
    private static String textsOf(View v) {
        // TextView covers buttons and edit fields as well; their text is returned as it is.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        // Joins the texts of all children depth-first with no separator; any other view that has
        // no children adds nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(textsOf(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The view with this id that is on screen (several fragments may use the same layout). */
    private static <T extends View> T shown(View root, int id) {
        // isShown is true only when the view and all of its ancestors are visible, so a hidden
        // fragment's copy of the same layout is skipped.
        if (root.getId() == id && root.isShown()) {
            @SuppressWarnings("unchecked") T v = (T) root;
            return v;
        }
        // Depth-first search that returns the first matching view on screen, or null if none is
        // shown.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = shown(((ViewGroup) root).getChildAt(i), id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void searchConditionsAreSavedAndTheResultsFollowThem() throws Exception {
        Member young = woman("わかな", "2", "13", "2026-01-03 10:00:00");
        young.profile.put("member_body_size_b", "84");
        // By age and bust, only わかな (age "2", bust 84) meets the conditions set below. みどり has age
        // "9" and あおい has bust 95.
        woman("みどり", "9", "13", "2026-01-02 10:00:00").profile.put("member_body_size_b", "84");
        woman("あおい", "3", "13", "2026-01-01 10:00:00").profile.put("member_body_size_b", "95");
        MainTabActivity tab = AppHost.loginToMainTab(me);
        AbsListView grid = waitForRows(tab, R.id.maintab_profsearch_gv_profilelist, 3);
        AppHost.click(tab, R.id.maintab_profsearch_frame_searchedit);
        SearchConditionActivity conditions = follow(SearchConditionActivity.class);
        AbsListView rows = waitForRows(conditions, R.id.fragment_searchcondition_edit_lv, 2);
        String[] basic = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_FEMALE_TAIWAN;
        pickRow(rows, index(basic, "interest_age_scope"));
        SearchConditionEditActivity ages = follow(SearchConditionEditActivity.class);
        // Picking position 1 on the left and 4 on the right gives an age range stored as
        // interest_age_low "1" and interest_age_high "4".
        pickRow(ages.findViewById(R.id.common_scope_selector_lv_left), 1);
        pickRow(ages.findViewById(R.id.common_scope_selector_lv_right), 4);
        back(ages, conditions);
        // The first tap on "more" shows the detail rows.
        pickRow(rows, index(basic, "more"));
        // the first detail row (bust) takes the place of "more"
        pickRow(rows, index(basic, "more"));
        SearchConditionEditActivity bust = follow(SearchConditionEditActivity.class);
        AppHost.type(bust, R.id.fragment_bodysize_edit_start, "80");
        AppHost.type(bust, R.id.fragment_bodysize_edit_end, "90");
        back(bust, conditions);
        AppHost.click(conditions, R.id.fragment_searchcondition_btn_search);
        waitForDialog(text(R.string.string_update_complete));
        clickDialog(R.id.common_yesnodialog_tv_ok);
        // The second update_interest holds the edited conditions: ages 1 to 4 and bust 80 to 90,
        // read here as "1/4/80/90".
        JSONObject stored = new JSONObject(AppHost.sent(server, "update_interest.php").get(1).get("interest"));
        assertEquals("1/4/80/90", stored.getString("interest_age_low") + "/" + stored.getString("interest_age_high") + "/"
                + stored.getString("interest_body_size_b_low") + "/" + stored.getString("interest_body_size_b_high"));
        // The conditions screen was left with its search button, not through back, so its result
        // goes to the tab by hand, which makes the tab search again.
        shadowOf(tab).receiveResult(startedWith.get(conditions), shadowOf(conditions).getResultCode(), shadowOf(conditions).getResultIntent());
        // The second list request returns one row, わかな, the only woman who matches both ranges.
        AppHost.waitFor("only the young one of that size", () -> AppHost.sent(server, "list_profile.php").size() == 2 && rows(grid) == 1
                && grid.findViewWithTag(young.seqId) != null);
    }

    @Test
    public void nicknameSearchFindsAndOpensAMember() throws Exception {
        Member hana = woman("はなこ", "3", "13", "2026-01-03 10:00:00");
        woman("ゆき", "3", "13", "2026-01-02 10:00:00");
        MainTabActivity tab = AppHost.loginToMainTab(me);
        waitForRows(tab, R.id.maintab_profsearch_gv_profilelist, 2);
        AppHost.click(tab, R.id.maintab_profsearch_frame_searchedit);
        SearchConditionActivity conditions = follow(SearchConditionActivity.class);
        // the tab bar is hidden in this (zh.) build; its nickname button still switches the screen
        AppHost.click(conditions, R.id.search_condition_nickname_btn);
        View root = conditions.getWindow().getDecorView();
        // The nickname conditions count as shown once the list on screen has 4 rows; the row at
        // position 3 then opens the nickname editor.
        AppHost.waitFor("the nickname conditions", () -> shown(root, R.id.fragment_searchcondition_edit_lv) != null
                && rows(shown(root, R.id.fragment_searchcondition_edit_lv)) == 4);
        pickRow(shown(root, R.id.fragment_searchcondition_edit_lv), 3);
        SearchConditionEditActivity name = follow(SearchConditionEditActivity.class);
        AppHost.type(name, R.id.fragment_common_textedit_et, "はな");
        back(name, conditions);
        tap(shown(root, R.id.fragment_searchcondition_btn_search));
        SearchNicknameResultActivity result = follow(SearchNicknameResultActivity.class);
        assertEquals("はな", new JSONObject(AppHost.sent(server, "update_interest.php").get(1).get("interest")).getString("interest_nickname"));
        AbsListView found = waitForRows(result, R.id.search_nickname_result_lv, 1);
        // The nickname search asks for 15 results at a time; here one row, はなこ, matches "はな".
        assertEquals("15", AppHost.sent(server, "list_nickname.php").get(0).get("count"));
        assertEquals(1, rows(found));
        AppHost.waitFor("the row", () -> found.findViewWithTag(hana.seqId) != null);
        tapMember(found, hana, R.id.listrow_listprofile_row);
        OtherProfileActivity profile = follow(OtherProfileActivity.class);
        AppHost.waitFor("the profile", () -> "はなこ".equals(title(profile)));
    }

    @Test
    public void callForwardingNumberIsSetAndCleared() throws Exception {
        MainTabActivity tab = AppHost.loginToMainTab(me);
        AppHost.click(tab, R.id.maintab_footer_frame_menu);
        AbsListView menu = waitForRows(tab, R.id.maintab_menu_lv_menu, 1);
        // The phone entry's position is the index of the phone icon text in mainmenu_icon, which
        // is taken to follow the order of the menu's rows.
        pickRow(menu, Arrays.asList(tab.getResources().getStringArray(R.array.mainmenu_icon)).indexOf(text(R.string.menu_icon_phone)));
        TransNumberEditActivity tel = follow(TransNumberEditActivity.class);
        AppHost.waitFor("the descriptions", () -> !AppHost.sent(server, "tel_set.php").isEmpty());
        AppHost.click(tel, R.id.fragment_transnumber_edit_btn_update);
        waitForDialog(text(R.string.confirm_msg_none_input_number));
        // With the field empty, a dialog appears and no update_telno request is sent.
        assertTrue(AppHost.sent(server, "update_telno.php").isEmpty());
        clickDialog(R.id.common_yesnodialog_tv_ok);
        AppHost.type(tel, R.id.fragment_transnumber_edit_et_number, "0312");
        AppHost.click(tel, R.id.fragment_transnumber_edit_btn_update);
        waitForDialog("電話番号は");
        clickDialog(R.id.common_yesnodialog_tv_ok);
        // "0312" is turned down with a message containing "電話番号は". optString gives "" whether
        // member_cttel is missing or empty.
        assertEquals("", me.profile.optString("member_cttel"));
        AppHost.type(tel, R.id.fragment_transnumber_edit_et_number, "09012345678");
        AppHost.click(tel, R.id.fragment_transnumber_edit_btn_update);
        waitForDialog("09012345678");
        clickDialog(R.id.common_yesnodialog_tv_ok);
        // After a valid number is saved, the "current number" frame appears showing it, and the
        // cancel button clears it again after confirmation.
        AppHost.waitFor("the number shown", () -> tel.findViewById(R.id.fragment_transnumber_edit_frame_now_number).isShown());
        assertEquals("09012345678", ((TextView) tel.findViewById(R.id.fragment_transnumber_edit_tv_now_number)).getText().toString());
        assertEquals("09012345678", me.profile.getString("member_cttel"));
        AppHost.click(tel, R.id.fragment_transnumber_edit_btn_cancel);
        waitForDialog(text(R.string.confirm_msg_remove_transmit));
        clickDialog(R.id.common_yesnodialog_tv_ok);
        AppHost.waitFor("the number gone", () -> !tel.findViewById(R.id.fragment_transnumber_edit_frame_now_number).isShown());
        assertEquals("", me.profile.getString("member_cttel"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void aScreensRequestRunsUnderItsOwnLoaderManagerAfterAnotherScreenMadeViewModels() {
        // Two separate screens, each with its own loader manager.
        FragmentActivity first = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The ViewModel is made from the first screen before another ViewModel is made from the
        // second one.
        OtherProfileViewModel profiles = OtherProfileViewModel.newInstance(first, HpmContext.getInstance(), first.getSupportLoaderManager());
        MessageViewModel.newInstance(second, HpmContext.getInstance(), second.getSupportLoaderManager());
        // A one-element array lets the anonymous callback set a flag that the test can read
        // afterwards.
        final boolean[] answered = {false};
        profiles.callRequestProfileListHistory(new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                answered[0] = true;
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                answered[0] = true;
            }
        }, me.seqId, 9001);
        // The request with loader id 9001 must be under the loader manager of the screen that made
        // the ViewModel, not under the one made later.
        assertNotNull(first.getSupportLoaderManager().getLoader(9001));
        assertNull(second.getSupportLoaderManager().getLoader(9001));
        AppHost.waitFor("the answer", () -> answered[0]);
    }

    @Test
    public void tooFewPointsForPaidPhotosAsksToBuyPoints() throws Exception {
        Member w = woman("はなこ", "3", "13", "2026-01-03 10:00:00");
        MediaEndpoints.add(server.state, w, "pictures", "0", "p.png", server.state.files.get("member.png"));
        // One point is below the 3-point price of the photos.
        me.points = 1;
        OtherProfileActivity profile = openProfile(AppHost.loginToMainTab(me), w);
        AppHost.click(profile, R.id.other_profile_base_btn_media);
        AppHost.waitFor("the paid photos", () -> profile.findViewById(R.id.fragment_otherprofile_media_frame_picture_pay_check) != null
                && profile.findViewById(R.id.fragment_otherprofile_media_frame_picture_pay_check).isShown());
        AppHost.click(profile, R.id.fragment_otherprofile_media_frame_picture_pay_check);
        waitForDialog(text(R.string.confirm_msg_shortage_point));
        assertTrue(dialogMessage().startsWith("ポイントが不足しています"));
        // On too few points, no set_action request is sent, the balance stays at 1, and the pay
        // frame remains on screen.
        assertTrue(AppHost.sent(server, "set_action.php").isEmpty());
        assertEquals(1, me.points);
        assertTrue(profile.findViewById(R.id.fragment_otherprofile_media_frame_picture_pay_check).isShown());
    }
}

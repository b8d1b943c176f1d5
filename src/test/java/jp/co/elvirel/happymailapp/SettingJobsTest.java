/*
 * Robolectric tests that drive the app's settings, support chat, web pages, push popups and map
 * screens end to end against an in-process stub API server. Each test starts with setUp, which
 * starts a new server, registers the member the test logs in as and grants the location and
 * storage permissions. Private helpers play the device's part (a location fix, a gallery photo, a
 * GCM message) and move between screens: opening a menu row, pressing back and handing the result
 * to the opener, and waiting for list rows. Assertions read the visible views, the server's log of
 * received requests, and the member's profile JSON as the server stored it.
 */
package jp.co.elvirel.happymailapp;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.elvirel.happymailapp.activity.BoardEditActivity;
import jp.co.elvirel.happymailapp.activity.FootMarkActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.MapActivity;
import jp.co.elvirel.happymailapp.activity.MessageDetailActivity;
import jp.co.elvirel.happymailapp.activity.OtherProfileActivity;
import jp.co.elvirel.happymailapp.activity.PicturePreviewActivity;
import jp.co.elvirel.happymailapp.activity.PopupActivity;
import jp.co.elvirel.happymailapp.activity.SettingPushActivity;
import jp.co.elvirel.happymailapp.activity.SettingTopActivity;
import jp.co.elvirel.happymailapp.activity.SplashActivity;
import jp.co.elvirel.happymailapp.activity.SupportInquireActivity;
import jp.co.elvirel.happymailapp.activity.TypeLogListActivity;
import jp.co.elvirel.happymailapp.activity.WebviewActivity;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogListItems;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogMenuCenter;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogYesNo;
import jp.co.elvirel.happymailapp.service.GcmBroadcastReceiver;
import jp.co.elvirel.happymailapp.service.GcmIntentService;
import jp.co.elvirel.happymailapp.stub.ApiStubServer;
import jp.co.elvirel.happymailapp.stub.MessageEndpoints;
import jp.co.elvirel.happymailapp.stub.SettingEndpoints;
import jp.co.elvirel.happymailapp.stub.StartEndpoints;
import jp.co.elvirel.happymailapp.stub.StubState.Member;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner lets shadowOf grant permissions, simulate locations and the screen state,
 * and read started activities and services, saved results and posted notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * Started anew in setUp for each test. Its state holds the stub data (members, tables, pages)
     * and its received list holds requests in arrival order, which tests search by endpoint name.
     */
    private ApiStubServer server;
    /**
     * The logged-in member. Its profile JSON is what the stub server changes when the app sends
     * settings, so tests read it after leaving a screen.
     */
    private Member me;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        me = StartEndpoints.register(server.state, "はなこ", "2", "3", "13", "1234");
        // Granted before any screen opens so the location and gallery paths run with the
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Stored as true before login, so the app reads this flag as already set from its first
        // screen on.
        PreferenceUtils.updatePreference(app(), "location_confirm_showed", true);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    // ---- the device's part: a location fix, a photo in the gallery, a push message

    private static void fix(double lat, double lng) {
        // Location is enabled on the shadow manager first, so the simulated fix comes from a
        // provider reported as on.
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Stamped with the current time so the fix carries a current timestamp.
        l.setTime(System.currentTimeMillis());
        // Tests call this before login, so the app can only meet this fix as the last known one,
        // not as a fresh callback.
        shadowOf(lm).simulateLocation(l);
    }

    /**
     * Answers the activity's pending gallery request with a generated green PNG, then idles so the
     * activity's result handling runs before the test checks anything.
     */
    private static void pick(Activity a) throws Exception {
        AppHost.gallery(a, AppHost.photo("shot.png", Color.GREEN));
        AppHost.idle();
    }

    /** GCM hands a message to the app's receiver, which starts the service that handles it. */
    private static void deliver(String message) {
        // The payload travels in the "message" extra of the intent action GCM uses, and the
        // receiver is called directly instead of through a broadcast.
        new GcmBroadcastReceiver().onReceive(app(), new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Checked here so a receiver that starts no service, or the wrong one, fails at this point
        // and not later at the popup.
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The service is built from the captured intent and given that intent through startCommand
        // with flags 0 and start id 1.
        Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1);
    }

    // ---- the screens

    private MainTabActivity login() {
        // Opening the footer menu here puts the menu list on screen, which fromMenu then clicks.
        MainTabActivity tab = AppHost.loginToMainTab(me);
        AppHost.click(tab, R.id.maintab_footer_frame_menu);
        return tab;
    }

    /** From the main tab's menu, the row with this icon. */
    private static <T extends Activity> T fromMenu(MainTabActivity tab, Class<T> screen, int icon) {
        ListView lv = tab.findViewById(R.id.maintab_menu_lv_menu);
        // Clicking before the adapter and its listener are attached would open nothing, so the
        // helper waits for both.
        AppHost.waitFor("the menu", () -> lv.getAdapter() != null && lv.getOnItemClickListener() != null);
        List<String> icons = Arrays.asList(tab.getResources().getStringArray(R.array.mainmenu_icon));
        // The row's position is the icon string's index in the mainmenu_icon array, so the list's
        // row order must match that array.
        lv.performItemClick(null, icons.indexOf(tab.getString(icon)), 0);
        return AppHost.follow(screen);
    }

    /** Leaves a screen with back and hands its result to the screen that opened it. */
    private static void back(Activity opener, Activity screen) {
        // Robolectric does not deliver results between activities, so after back the screen's
        // result code and intent are passed to the opener by hand, with the screen's own intent as
        // the request.
        screen.onBackPressed();
        shadowOf(opener).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppHost.comeBack(opener);
    }

    private static ListView rows(Activity a, int id, int count) {
        ListView lv = a.findViewById(id);
        // Waits for exactly count rows, so a list that already holds more rows keeps waiting until
        // the timeout.
        AppHost.waitFor(count + " rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
        // A ListView creates child views only when laid out. Measuring and laying it out at 1080
        // by 4000 pixels lets getChildAt(9) return the tenth row in a ten-row list.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 4000);
        return lv;
    }

    /** The count on the badge of the menu's support row, "0" when none shows. */
    private static String supportBadge(MainTabActivity tab) {
        ListView lv = tab.findViewById(R.id.maintab_menu_lv_menu);
        // Finds the support row the same way fromMenu does, by the icon's index in the
        // mainmenu_icon array.
        int row = Arrays.asList(tab.getResources().getStringArray(R.array.mainmenu_icon)).indexOf(tab.getString(R.string.menu_icon_menu_contact));
        // A new row view is built from the adapter, so the badge reflects the adapter's current
        // data, whatever the list has drawn.
        View badge = lv.getAdapter().getView(row, null, lv);
        return badge.findViewById(R.id.common_badge_frame).getVisibility() == View.VISIBLE ? AppHost.text(badge, R.id.common_badge_tv_count) : "0";
    }

    private boolean sent(String endpoint) {
        // True if any request to this endpoint arrived at any point in the test, not just the
        // latest one.
        return server.received.stream().anyMatch(r -> r.endpoint.equals(endpoint));
    }

    private static WebView page(Activity a) {
        WebView wv = a.findViewById(R.id.fragment_webview_webview);
        // Returns once the WebView has loaded a URL. It does not wait for that URL to finish
        // loading.
        AppHost.waitFor("a page", () -> shadowOf(wv).getLastLoadedUrl() != null);
        return wv;
    }

    private String link(String page, String part) {
        // Finds the first href in the stub page's HTML that contains part, quoted so its dots
        // match literally. For part "mailto:", the attribute href="mailto:x" yields "mailto:x".
        // The assertion fails if the page has no such link.
        Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(part) + "[^\"]*)\"").matcher(server.state.pages.get(page));
        assertTrue(m.find());
        return m.group(1);
    }

    // ---- the jobs

    @Test
    public void settingsSendChangedTogglesOnLeavingAndOpenHelp() {
        // The toggles change only on screen, while autologin is written to preferences on the
        // click; the profile edits reach the server only after back.
        MainTabActivity tab = login();
        SettingTopActivity set = fromMenu(tab, SettingTopActivity.class, R.string.menu_icon_menu_setting);
        assertTrue(AppHost.text(set, R.id.fragment_setting_tv_version).startsWith(set.getString(R.string.string_version_coron)));
        ToggleButton profile = set.findViewById(R.id.fragment_setting_tgl_publish_profile);
        assertTrue(profile.isChecked());
        // The profile toggle starts on, so this click turns it off and disclose_profile is
        // expected to be stored as "0".
        profile.performClick();
        AppHost.click(set, R.id.fragment_setting_tgl_footmark);
        AppHost.click(set, R.id.fragment_setting_tgl_autologin);
        assertTrue(PreferenceUtils.getPreference(app(), "autologin", false));

        AppHost.click(set, R.id.fragment_setting_row_help);
        WebviewActivity help = AppHost.follow(WebviewActivity.class);
        // The help page's URL carries the member's seqId as its whole query string.
        assertEquals(ApiStubServer.pageUrl("help") + "?" + me.seqId, shadowOf(page(help)).getLastLoadedUrl());
        assertEquals("ヘルプ", AppHost.text(help, R.id.common_header_view_tv_title));

        // Returns from the help page to settings first, because leaving settings with back is what
        // sends the toggles.
        AppHost.comeBack(set);
        back(tab, set);
        // The upload happens after the result is handed over, so the test waits on one stored
        // value and then checks the other two directly.
        AppHost.waitFor("the settings stored", () -> "0".equals(me.profile.optString("disclose_ashiato")));
        assertEquals("0", me.profile.optString("disclose_profile"));
        assertEquals("1", me.profile.optString("member_auto_login"));
    }

    @Test
    public void pushSettingsAreSentAndReadBackAndPauseShowsItsLabel() {
        MainTabActivity tab = login();
        SettingTopActivity set = fromMenu(tab, SettingTopActivity.class, R.string.menu_icon_menu_setting);
        AppHost.click(set, R.id.fragment_setting_row_push);
        SettingPushActivity push = AppHost.follow(SettingPushActivity.class);
        ToggleButton footmark = push.findViewById(R.id.fragment_settingpush_tgl_footmark);
        assertTrue(footmark.isChecked());
        // The footmark toggle starts on and this click turns it off; the sound toggle is clicked
        // once and expected to be stored as "1".
        footmark.performClick();
        AppHost.click(push, R.id.fragment_settingpush_tgl_sound);

        // Unlike the toggles, the pause choice is sent at once: picking position 2 sends
        // pause_status "2" to update_pause.php and the profile stores notify_pause 2 before back
        // is pressed.
        AppHost.click(push, R.id.fragment_settingpush_item_pause_states);
        CommonDialogListItems choices = AppHost.shown(push, CommonDialogListItems.class);
        ((ListView) choices.getDialog().findViewById(R.id.common_dialog_list_items_lv)).performItemClick(null, 2, 0);
        AppHost.waitFor("the pause label", () -> AppHost.text(push, R.id.fragment_settingpush_text_pause_states).endsWith("まで通知を停止中"));
        assertEquals(2, me.profile.optInt("notify_pause"));
        assertEquals("2", server.received.stream().filter(r -> r.endpoint.equals("update_pause.php")).findFirst().get().get("pause_status"));

        back(set, push);
        // Leaving must send update_profile.php and then read the profile back, so the last request
        // received has to be get_profile.php.
        AppHost.waitFor("the profile read back", () -> sent("update_profile.php")
                && server.received.get(server.received.size() - 1).endpoint.equals("get_profile.php"));
        assertEquals("0", me.profile.optString("notify_footprint"));
        assertEquals("1", me.profile.optString("notify_sound"));
        // After the round trip the vib_setting preference is expected to hold true.
        assertTrue(PreferenceUtils.getPreference(app(), "vib_setting", false));
    }

    @Test
    public void supportChatPagesSendsTextAndAttachesAPhoto() throws Exception {
        // Eleven replies make the badge show 11, while the chat's first load shows only ten rows,
        // so a refresh is needed to load the eleventh.
        for (int i = 1; i <= 11; i++) {
            SettingEndpoints.supportReply(server.state, me, "お知らせ" + i);
        }
        MainTabActivity tab = login();
        AppHost.waitFor("the support badge", () -> supportBadge(tab).equals("11"));
        WebviewActivity web = fromMenu(tab, WebviewActivity.class, R.string.menu_icon_menu_contact);
        // An act.appservice.example link with action 33 on the support page opens the chat screen.
        AppHost.tap(page(web), link("support", "act.appservice.example/33."));
        SupportInquireActivity chat = AppHost.follow(SupportInquireActivity.class);
        assertEquals(chat.getString(R.string.string_member_number) + me.loginId, AppHost.text(chat, R.id.fragment_inquire_phone_number));
        ListView lv = rows(chat, R.id.fragment_inquire_lv_message_detail, 10);
        // Row index 9 is the last of the ten rows and holds the newest reply, so the first load
        // shows the ten newest replies with the newest at the bottom.
        assertEquals("お知らせ11", ((TextView) lv.getChildAt(9).findViewById(R.id.listrow_messageinquire_tv_message_other)).getText().toString());
        // The attach button stays hidden here and only appears after the member has sent a text
        // message.
        assertEquals(View.GONE, chat.findViewById(R.id.fragment_inquire_btn_menu_open).getVisibility());
        SwipeRefreshLayout swipe = chat.findViewById(R.id.swipe_refresh_widget_support_inquire);
        ((SwipeRefreshLayout.OnRefreshListener) AppHost.field(swipe, "mListener")).onRefresh();
        // After the refresh the list holds all eleven replies, the older one loaded into it.
        rows(chat, R.id.fragment_inquire_lv_message_detail, 11);
        AppHost.comeBack(tab);
        // Once the chat has been read, the menu badge on the tab drops to "0".
        AppHost.waitFor("the support badge gone", () -> supportBadge(tab).equals("0"));

        // The send button is hidden while the message field is empty.
        assertEquals(View.GONE, chat.findViewById(R.id.fragment_inquire_btn_send).getVisibility());
        AppHost.type(chat, R.id.fragment_inquire_et_message, "ログインできません");
        AppHost.click(chat, R.id.fragment_inquire_btn_send);
        // After sending, the list reloads to ten rows with the member's own text as the last row.
        lv = rows(chat, R.id.fragment_inquire_lv_message_detail, 10);
        assertEquals("ログインできません", ((TextView) lv.getChildAt(9).findViewById(R.id.listrow_messageinquire_tv_message_self)).getText().toString());

        AppHost.waitFor("the attach button", () -> chat.findViewById(R.id.fragment_inquire_btn_menu_open).getVisibility() == View.VISIBLE);
        AppHost.click(chat, R.id.fragment_inquire_btn_menu_open);
        // The first row of the attach menu leads to the gallery request that pick answers.
        AppHost.menuRow(chat, 0);
        pick(chat);
        AppHost.shown(chat, CommonDialogYesNo.class);
        // The photo shows in the last of ten rows as the member's own attachment frame; clicking
        // that frame opens the preview.
        AppHost.waitFor("the photo in the chat", () -> rows(chat, R.id.fragment_inquire_lv_message_detail, 10).getChildAt(9)
                .findViewById(R.id.listrow_messageinquire_frame_temp_self).getVisibility() == View.VISIBLE);
        rows(chat, R.id.fragment_inquire_lv_message_detail, 10).getChildAt(9).findViewById(R.id.listrow_messageinquire_frame_temp_self).performClick();
        PicturePreviewActivity preview = AppHost.follow(PicturePreviewActivity.class);
        AppHost.waitFor("the photo", () -> ((ImageView) preview.findViewById(R.id.fragment_pictureview_iv_image)).getDrawable() instanceof BitmapDrawable);
        // The inquiries row that holds the uploaded photo.
        JSONObject row = server.state.table("inquiries").get(12);
        assertEquals("20", server.received.stream().filter(r -> r.endpoint.equals("upload_picture.php")).findFirst().get().get("picture_type"));
        // The thumbnail URL must begin with the file URL of "inquire" followed by the stored photo
        // name.
        assertTrue(row.getString("attached_thumbnail").startsWith(ApiStubServer.fileUrl("inquire" + row.getString("attached_photo"))));
    }

    @Test
    public void webPagesOpenByActionTypeAndHandTheirLinksOn() throws Exception {
        // A second member gives actions 71 and 75 a real seqId to open a profile and a
        // conversation.
        Member her = StartEndpoints.register(server.state, "みか", "2", "3", "13", "1111");
        MainTabActivity tab = login();
        WebviewActivity web = fromMenu(tab, WebviewActivity.class, R.string.menu_icon_menu_contact);
        WebView wv = page(web);
        // Opened from the menu, the support page loads with message_seq_id=0 and the header shows
        // its title.
        assertEquals(ApiStubServer.pageUrl("support") + "?message_seq_id=0", shadowOf(wv).getLastLoadedUrl());
        assertEquals("お問い合わせ", AppHost.text(web, R.id.common_header_view_tv_title));

        // Each scheme leaves the page through an outside intent: mailto as SENDTO, tel as DIAL,
        // sms with a preset body, the webview link with the guide URL as data, and market with the
        // same URI as data.
        AppHost.tap(wv, link("support", "mailto:"));
        assertEquals(Intent.ACTION_SENDTO, AppHost.next().getAction());
        AppHost.tap(wv, link("support", "tel:"));
        assertEquals(Intent.ACTION_DIAL, AppHost.next().getAction());
        AppHost.tap(wv, "sms:09000000000");
        assertEquals(web.getString(R.string.notice_send_sms_message), AppHost.next().getStringExtra("sms_body"));
        AppHost.tap(wv, link("support", "webview.appservice.example/"));
        assertEquals("http://happymail.example/guide", AppHost.next().getDataString());
        AppHost.tap(wv, "market://details?id=example");
        assertEquals("market://details?id=example", AppHost.next().getDataString());
        // Links of the form act.appservice.example/<action>.<value> map to screens; action 71
        // opens the profile of the member whose seqId follows the dot.
        AppHost.tap(wv, "http://act.appservice.example/71." + her.seqId);
        assertEquals(her.seqId, AppHost.follow(OtherProfileActivity.class).getIntent().getStringExtra("member_seq_id"));

        // Action 60 is handled inside the same WebView: the guide page loads there and the header
        // title changes.
        AppHost.tap(wv, "http://act.appservice.example/60.0");
        AppHost.waitFor("the guide page", () -> shadowOf(wv).getLastLoadedUrl().startsWith(ApiStubServer.pageUrl("guide")));
        assertEquals("ご利用ガイド", AppHost.text(web, R.id.common_header_view_tv_title));
        // Each pair is an action link and the activity class it must start.
        String[][] actions = {{"72.1", BoardEditActivity.class.getName()}, {"73.1", TypeLogListActivity.class.getName()},
                {"74.0", MainTabActivity.class.getName()}, {"75." + her.seqId, MessageDetailActivity.class.getName()}};
        for (String[] action : actions) {
            // Each tap leaves the page, so the loop returns to the web screen before the next tap.
            AppHost.comeBack(web);
            AppHost.tap(wv, "http://act.appservice.example/" + action[0]);
            assertEquals(action[1], AppHost.next().getComponent().getClassName());
        }
        // A plain stub page URL loads in the WebView itself, and the tap's returned flag is
        // expected to be true.
        assertTrue(AppHost.tap(wv, ApiStubServer.pageUrl("faq")));
        assertEquals(ApiStubServer.pageUrl("faq"), shadowOf(wv).getLastLoadedUrl());
    }

    @Test
    public void pushShowsPopupAndShowOpensItsScreen() throws Exception {
        login();
        // A push with action type "10" opens a popup titled 足あと with the pushed text and also
        // posts notification 1000.
        deliver(SettingEndpoints.push(server.state, me, "10", "", "足あとがつきました"));
        PopupActivity popup = AppHost.follow(PopupActivity.class);
        AppHost.waitFor("the popup's parts", () -> AppHost.text(popup, R.id.fragment_popup_title).equals("足あと"));
        assertEquals("足あとがつきました", AppHost.text(popup, R.id.fragment_popup_message));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(1000));

        // The show button finishes the popup and goes through the splash screen to the footmark
        // screen.
        AppHost.click(popup, R.id.fragment_popup_show_btn);
        assertTrue(popup.isFinishing());
        AppHost.follow(SplashActivity.class);
        AppHost.follow(FootMarkActivity.class);
    }

    @Test
    public void aPopupWaitingForTheScreenStartsOnceWhenItTurnsOn() throws Exception {
        login();
        android.os.PowerManager pm = (android.os.PowerManager) app().getSystemService(Context.POWER_SERVICE);
        // With the screen off, the popup brought up by the push pauses and waits for the screen to
        // turn on.
        shadowOf(pm).setIsScreenOn(false);
        deliver(SettingEndpoints.push(server.state, me, "10", "", "足あとがつきました"));
        Robolectric.buildActivity(PopupActivity.class, AppHost.next()).setup().pause().resume();
        shadowOf(pm).setIsScreenOn(true);
        // Two SCREEN_ON broadcasts are sent, yet only one popup start may follow: the popup intent
        // is next and no other activity start remains.
        for (int i = 0; i < 2; i++) {
            app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            AppHost.idle();
        }
        assertEquals(PopupActivity.class.getName(), AppHost.next().getComponent().getClassName());
        assertNull(shadowOf((android.app.Application) app()).getNextStartedActivity());
    }

    @Test
    public void supportReplyPushOpensTheChat() throws Exception {
        login();
        // A support reply pushed the same way opens a popup whose show button leads through splash
        // to the support chat.
        deliver(SettingEndpoints.supportReply(server.state, me, "ご回答します"));
        PopupActivity popup = AppHost.follow(PopupActivity.class);
        AppHost.waitFor("the popup's parts", () -> AppHost.text(popup, R.id.fragment_popup_message).equals("ご回答します"));
        AppHost.click(popup, R.id.fragment_popup_show_btn);
        AppHost.follow(SplashActivity.class);
        SupportInquireActivity chat = AppHost.follow(SupportInquireActivity.class);
        ListView lv = rows(chat, R.id.fragment_inquire_lv_message_detail, 1);
        // The single row comes from the other side and is named サポートセンター.
        assertEquals("サポートセンター", ((TextView) lv.getChildAt(0).findViewById(R.id.listrow_messageinquire_tv_name_other)).getText().toString());
    }

    @Test
    public void publishingLocationSendsTheLastFix() {
        // The fix is set before login, so the screens only see it as the last known location.
        fix(35.6581, 139.7016);
        MainTabActivity tab = login();
        SettingTopActivity set = fromMenu(tab, SettingTopActivity.class, R.string.menu_icon_menu_setting);
        ToggleButton location = set.findViewById(R.id.fragment_setting_tgl_publish_location);
        // Publishing location starts off; turning it on and leaving sends the fix as
        // "latitude,longitude" with disclose_location "1".
        assertFalse(location.isChecked());
        location.performClick();
        assertTrue(location.isChecked());
        back(tab, set);
        AppHost.waitFor("the location stored", () -> "35.6581,139.7016".equals(me.profile.optString("member_location")));
        assertEquals("1", me.profile.optString("disclose_location"));
    }

    @Test
    public void mapShowsMembersAroundAndSearchesPlaces() throws Exception {
        Member near = StartEndpoints.register(server.state, "けん", "1", "3", "13", "1111");
        // This member is about a tenth of a degree of latitude from the fix, within the map's
        // region, while the next one is hundreds of kilometres away, so one marker is expected.
        near.profile.put("disclose_location", "1").put("member_location", "35.6590,139.7020");
        Member far = StartEndpoints.register(server.state, "ゆう", "1", "3", "27", "2222");
        far.profile.put("disclose_location", "1").put("member_location", "34.7025,135.4960");
        fix(35.6581, 139.7016);
        MainTabActivity tab = login();
        MapActivity map = fromMenu(tab, MapActivity.class, R.string.menu_icon_menu_map);
        MapView view = map.findViewById(R.id.fragment_map_searchmap);
        GoogleMap gm = view.getMap();
        // the map asks for the members in the region it shows once it is laid out
        AppHost.waitFor("the members on the map", () -> gm.getMarkers().size() == 1);
        // The first list_profile.php request with a latitude must also carry a positive
        // latitude_delta, the height of the region shown.
        assertTrue(Double.parseDouble(server.received.stream().filter(r -> r.endpoint.equals("list_profile.php") && !r.get("latitude").isEmpty())
                .findFirst().get().get("latitude_delta")) > 0);
        Marker marker = gm.getMarkers().get(0);
        // The expected value goes through float as in the test's LatLng, so it is compared with a
        // 1e-9 tolerance.
        assertEquals(new LatLng(35.6590f, 139.7020f).latitude, marker.getPosition().latitude, 1e-9);
        marker.showInfoWindow();
        assertEquals("けん", AppHost.text(map, R.id.mapinfo_profile_tv_name));
        // Clicking the info window opens the profile of the member behind the marker.
        gm.getOnInfoWindowClickListener().onInfoWindowClick(marker);
        assertEquals(near.seqId, AppHost.follow(OtherProfileActivity.class).getIntent().getStringExtra("member_seq_id"));

        EditText search = map.findViewById(R.id.common_header_view_et_search);
        assertTrue(search.isShown());
        search.setText("新宿");
        // A search for 新宿 moves the camera to that place's latitude without asking which place.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor("the map at Shinjuku", () -> Math.abs(gm.getCameraPosition().target.latitude - 35.690921) < 1e-6);
        search.setText("東京都");
        // A search for 東京都 instead shows a dialog of three places, and picking the third moves the
        // camera to 35.662836.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CommonDialogMenuCenter places = AppHost.shown(map, CommonDialogMenuCenter.class);
        ListView lv = places.getDialog().findViewById(R.id.common_menudialog_center_lv_menu);
        assertEquals(3, lv.getAdapter().getCount());
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.listrow_common_menudialog_frombottom_frame).performClick();
        AppHost.waitFor("the map at Roppongi", () -> Math.abs(gm.getCameraPosition().target.latitude - 35.662836) < 1e-6);
    }

    @Test
    public void messageSendsTheLocationChosenOnTheMap() throws Exception {
        // Set before login so the member is marked attested.
        me.attested = true;
        Member her = StartEndpoints.register(server.state, "みか", "2", "3", "13", "1111");
        // A message from her gives the inbox exactly one conversation row.
        MessageEndpoints.post(server.state, her, me, new JSONObject().put("message_body", "どこにいるの？"));
        fix(35.6581, 139.7016);
        MainTabActivity tab = login();
        AppHost.click(tab, R.id.maintab_footer_frame_message);
        ListView box = rows(tab, R.id.maintab_message_lv_message, 1);
        box.performItemClick(box.getChildAt(0), 0, 0);
        MessageDetailActivity chat = AppHost.follow(MessageDetailActivity.class);
        AppHost.click(chat, R.id.fragment_messagedetail_btn_menu_open);
        // Sending a location opens the map in a mode titled with string_send_location3, centred on
        // the last fix.
        AppHost.click(chat, R.id.fragment_messagedetail_btn_send_location);
        MapActivity map = AppHost.follow(MapActivity.class);
        assertEquals(map.getString(R.string.string_send_location3), AppHost.text(map, R.id.common_header_view_tv_title));
        MapView view = map.findViewById(R.id.fragment_map_searchmap);
        AppHost.waitFor("the map at the fix", () -> Math.abs(view.getMap().getCameraPosition().target.latitude - 35.6581) < 1e-6);
        AppHost.click(map, R.id.fragment_map_btn_send_location);
        CommonDialogYesNo done = AppHost.shown(map, CommonDialogYesNo.class);
        // Confirming stores the map's centre with the message and finishes the map screen.
        done.getDialog().findViewById(R.id.common_yesnodialog_tv_ok).performClick();
        AppHost.idle();
        assertTrue(map.isFinishing());
        JSONObject sent = server.state.table("messages").get(1);
        // The message row stores the location as "latitude,longitude", here "35.6581,139.7016".
        assertEquals("35.6581,139.7016", sent.getString("attached_location"));
        // The list_message.php count is taken before the map's result is handed over, so the wait
        // below shows the result triggered a reload.
        int lists = (int) server.received.stream().filter(r -> r.endpoint.equals("list_message.php")).count();
        shadowOf(chat).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        AppHost.waitFor("the conversation reloaded", () -> server.received.stream().filter(r -> r.endpoint.equals("list_message.php")).count() > lists);
    }

    // ---- rules the jobs rest on

    @Test
    public void pushWithPopupsOffOnlyNotifiesAndItsTapGoesToTheScreen() throws Exception {
        login();
        // With notify_disp_on set to 2, the push shows no popup and only posts notification 1000.
        PreferenceUtils.updatePreference(app(), "notify_disp_on", 2);
        deliver(SettingEndpoints.push(server.state, me, "53", "0", "お問い合わせに回答しました"));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        AppHost.waitFor("the notification", () -> shadowOf(nm).getNotification(1000) != null);
        assertEquals("お問い合わせに回答しました", shadowOf(shadowOf(nm).getNotification(1000)).getContentText().toString());
        // The notification's intent opens the splash screen, which for action 53 goes on to the
        // support page with message_seq_id=0.
        Intent tap = shadowOf(shadowOf(nm).getNotification(1000).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        AppHost.launch(SplashActivity.class, tap);
        WebviewActivity web = AppHost.follow(WebviewActivity.class);
        assertEquals(ApiStubServer.pageUrl("support") + "?message_seq_id=0", shadowOf(page(web)).getLastLoadedUrl());
    }

    @Test
    public void unchangedPushSettingsSendNothingAndAFailedPopupCloses() throws Exception {
        MainTabActivity tab = login();
        SettingTopActivity set = fromMenu(tab, SettingTopActivity.class, R.string.menu_icon_menu_setting);
        AppHost.click(set, R.id.fragment_setting_row_push);
        // Leaving the push settings without any change must not send update_profile.php.
        back(set, AppHost.follow(SettingPushActivity.class));
        assertFalse(sent("update_profile.php"));

        // For this payload the test expects the popup to show an error dialog, whose OK closes the
        // popup.
        deliver(new JSONObject().put("action_type", "10").put("message_seq_id", "")
                .put("notification_message", "x").put("dialog_api", "dialog_parts.php").toString());
        PopupActivity popup = AppHost.follow(PopupActivity.class);
        CommonDialogYesNo error = AppHost.shown(popup, CommonDialogYesNo.class);
        error.getDialog().findViewById(R.id.common_yesnodialog_tv_ok).performClick();
        AppHost.idle();
        assertTrue(popup.isFinishing());
    }

}

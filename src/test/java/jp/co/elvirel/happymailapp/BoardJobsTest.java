/*
 * Robolectric tests that drive the app's bulletin-board screens against a local API stub server:
 * browsing, reading, writing, history, search conditions and the forwarding phone number. Each
 * test first seeds posts, either through the server's own endpoints (call, post) or by editing
 * server.state tables and files directly. It then works the activities through AppHost and checks
 * both what the screens show and what the server recorded, as table rows or as received requests.
 * Under Robolectric, startActivity only records an Intent, so every screen opened over another is
 * followed or launched by hand. It is then closed with back or comeBack, which replay the
 * lifecycle and deliver its result. Seeding has to happen before a screen loads, because lists are
 * fetched when they are shown.
 */
package jp.co.elvirel.happymailapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import jp.co.elvirel.happymailapp.activity.AreaSelectExpandableActivity;
import jp.co.elvirel.happymailapp.activity.BoardConditionActivity;
import jp.co.elvirel.happymailapp.activity.BoardConditionManageActivity;
import jp.co.elvirel.happymailapp.activity.BoardDetailActivity;
import jp.co.elvirel.happymailapp.activity.BoardEditActivity;
import jp.co.elvirel.happymailapp.activity.BoardHistoryActivity;
import jp.co.elvirel.happymailapp.activity.CommonListSelectorActivity;
import jp.co.elvirel.happymailapp.activity.CommonTextEditActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.TransNumberEditActivity;
import jp.co.elvirel.happymailapp.activity.TutorialBillBoardActivity;
import jp.co.elvirel.happymailapp.stub.ApiStubServer;
import jp.co.elvirel.happymailapp.stub.StartEndpoints;
import jp.co.elvirel.happymailapp.stub.StubState.Member;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner gives each test a fresh application, so preferences set in setUp do not
 * carry over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardJobsTest {

    /**
     * Started anew for each test; its state holds the tables, files and members, and its received
     * list records every request the app sent.
     */
    private ApiStubServer server;
    /**
     * The member who logs in and uses the app in every test.
     */
    private Member me;
    /**
     * The member whose posts fill the board; she never logs in, and her actions go only through
     * call and post.
     */
    private Member her;

    @Before
    public void setUp() throws Exception {
        // The server is started before anything registers, because register writes into
        // server.state.
        server = ApiStubServer.start();
        me = StartEndpoints.register(server.state, "たろう", "1", "5", "13", "1234");
        // Profile values are set on the live Member object, so the server answers later profile
        // requests with them.
        me.profile.put("member_area", "A13");
        // Attested by default so that posts can be opened and written; the tests about the age
        // page and about writing turn this off again.
        me.attested = true;
        her = StartEndpoints.register(server.state, "はなこ", "2", "3", "13", "5678");
        // call and post send the member's token, so she needs one even though she never logs in.
        her.token = "t-her";
        // Both tutorial flags are cleared so the board tab goes straight to its list; the tutorial
        // test sets the list flag back on.
        PreferenceUtils.updatePreference(RuntimeEnvironment.getApplication(), "tutorial_flg_need_board_list", false);
        PreferenceUtils.updatePreference(RuntimeEnvironment.getApplication(), "tutorial_flg_need_board_write", false);
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The stand-in's answer to a member's form POST, sent as the app sends it. */
    private JSONObject call(Member m, String endpoint, String... fields) throws Exception {
        // Builds the form body the app would send: device_id and token first, then fields read as
        // name/value pairs, so fields must have an even length. Only values are URL-encoded; names
        // are written as given.
        StringBuilder body = new StringBuilder("device_id=d&token=" + m.token);
        for (int i = 0; i < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // Every endpoint lives under the same API path on the stub server, so endpoint is just the
        // script name.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiStubServer.BASE + "/api/7.1.0/" + endpoint).openConnection();
        c.setDoOutput(true);
        // The body is written and the stream closed before the response is read, which completes
        // the POST.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The whole response is read as UTF-8 and parsed as one JSON object; a response that is
        // not JSON makes the call throw.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** A post written through the stand-in's endpoint, in the member's own area. */
    private String post(Member m, String genre, String subject, String transfer) throws Exception {
        // The post's area is always the author's member_residence, so posts land in the author's
        // own prefecture. The transfer value decides whether the post offers the forwarding phone
        // button, and the body text is always the subject with "の本文" appended, which the tests
        // wait for on the detail screen.
        JSONObject b = new JSONObject().put("billboard_subject", subject).put("billboard_body", subject + "の本文")
                .put("billboard_genre", genre).put("billboard_area", m.profile.getString("member_residence")).put("billboard_transfer_settings", transfer)
                .put("billboard_forwarding_number", "09011112222").put("billboard_forwarding_carrier", "other");
        // The billboard JSON goes as one form field, and the new post's id is read back from the
        // response, so later code can find its row in the billboards table.
        return call(m, "writing_billboard.php", "billboard_id", "", "billboard", b.toString()).getString("billboard_id");
    }

    /**
     * Linear scan that returns the first row of the table whose key, read with optString, equals
     * value, or null when no row matches. Tests use the null result to check that a row was
     * removed.
     */
    private JSONObject row(String table, String key, String value) {
        for (JSONObject r : server.state.table(table)) {
            if (value.equals(r.optString(key))) {
                return r;
            }
        }
        return null;
    }

    private boolean sent(String endpoint, String field, String value) {
        // The server fills received from its own threads, so reading it is locked on the same
        // list.
        synchronized (server.received) {
            return server.received.stream().anyMatch(r -> r.endpoint.equals(endpoint) && r.get(field).equals(value));
        }
    }

    /** Closes a screen with back; the screen under it gets its result and comes back to the front. */
    private static void back(Activity caller, Activity sub) {
        // Pressing back finishes the sub-screen with whatever result it set, and idle lets the
        // finish run before the result is read.
        sub.onBackPressed();
        AppHost.idle();
        // The sub-screen's own starting Intent serves as the request, so the caller's result
        // handling sees the request it sent.
        comeBack(caller, sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    /** The dialog the activity shows, once it is up. */
    private static DialogFragment dialog(FragmentActivity a) {
        // AppHost.shown waits until a DialogFragment is up, so dialog, dialogText and press also
        // act as waits for a dialog to appear.
        return AppHost.shown(a, DialogFragment.class);
    }

    private static String dialogText(FragmentActivity a) {
        // Reads the message view of the app's yes/no dialog; for any other dialog layout this view
        // would not be found.
        return ((TextView) dialog(a).getDialog().findViewById(R.id.common_yesnodialog_tv_message)).getText().toString();
    }

    private static void press(FragmentActivity a, int id) {
        // Clicks a button inside the dialog, then idles so the click's effects, such as a server
        // call or a further dialog, have run before the test goes on.
        dialog(a).getDialog().findViewById(id).performClick();
        AppHost.idle();
    }

    private static void waitText(View root, int id, String expected) {
        // The expected text only needs to be contained in the view's text, not equal to it.
        AppHost.waitFor(expected, () -> AppHost.text(root, id).contains(expected));
    }

    /** The list of the board page on screen, once it shows posts. */
    private static ListView boardList(MainTabActivity tab) {
        // One-element array so the lambda can hand the found list back out.
        final ListView[] list = new ListView[1];
        AppHost.waitFor("the board list", () -> {
            ViewPager pager = tab.findViewById(R.id.maintab_board_pager);
            // The pager fills its pages after the tab is shown, so an empty pager means not ready
            // yet, not a failure.
            if (pager == null || pager.getChildCount() == 0) {
                return false;
            }
            // instantiateItem on the current position returns the fragment the pager shows there,
            // and its view holds the page's list.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
            list[0] = page == null ? null : page.findViewById(R.id.board_list_list_view);
            // The adapter carries one row before the posts and one after them, so a count above 2
            // means at least one post has loaded; 10 posts give a count of 12.
            return list[0] != null && list[0].getAdapter().getCount() > 2;
        });
        return list[0];
    }

    /** A screen back in front after the one started over it closed, with that one's result if any. */
    private static void comeBack(Activity a, Intent request, int resultCode, Intent result) {
        // Replays pause, stop, restart, start and resume by hand, as if the screen had been
        // covered and then uncovered.
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnStop(a);
        in.callActivityOnRestart(a);
        in.callActivityOnStart(a);
        // The result is delivered after start and before resume, the order Android uses, so the
        // screen's resume logic already sees the updated state; a null request delivers no result.
        if (request != null) {
            shadowOf(a).receiveResult(request, resultCode, result);
        }
        in.callActivityOnResume(a);
        AppHost.idle();
    }

    /**
     * Brings a screen back without a result, for screens that were covered by one that returns
     * nothing.
     */
    private static void comeBack(Activity a) {
        comeBack(a, null, 0, null);
    }

    /** Opens the prefecture's row of the area screen and taps its one choice, the whole prefecture. */
    private static void toggleArea(ExpandableListView groups, String prefecture) {
        // The first click expands the prefecture's group, which makes its child rows exist in the
        // flat list positions.
        int group = AppHost.areaGroup(groups, prefecture);
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        AppHost.idle();
        // Child 0 must be the whole prefecture; the assertion stops the test if the area screen
        // lists anything else first.
        int choice = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        assertEquals(prefecture, AppHost.text(groups.getAdapter().getView(choice, null, groups), R.id.listrow_area_select_child_tv_title));
        // Clicking the choice toggles it, so the same call removes a prefecture that was chosen
        // and adds one that was not.
        groups.performItemClick(null, choice, 0);
        AppHost.idle();
    }

    /** The subjects the list shows, in order. */
    private static List<String> subjects(ListView list) {
        // Skips the leading and trailing rows: rows 1 to count-2 are the posts, read in order from
        // their title views.
        String[] s = new String[list.getAdapter().getCount() - 2];
        for (int i = 0; i < s.length; i++) {
            s[i] = AppHost.text(list.getAdapter().getView(i + 1, null, list), R.id.listrow_board_info_title);
        }
        return Arrays.asList(s);
    }

    /**
     * Logs in as me and switches the footer to the board, which fetches the board list from the
     * server.
     */
    private MainTabActivity boardTab() {
        MainTabActivity tab = AppHost.loginToMainTab(me);
        AppHost.click(tab, R.id.maintab_footer_frame_board);
        return tab;
    }

    private BoardDetailActivity openPost(MainTabActivity tab, String subject) {
        ListView list = boardList(tab);
        // subjects is offset by the leading row, so its index plus one is the adapter row that was
        // clicked.
        int row = subjects(list).indexOf(subject) + 1;
        // The click handler sits on the row's wrapper view, not on the list item itself, so the
        // wrapper is clicked directly.
        list.getAdapter().getView(row, null, list).findViewById(R.id.listrow_board_wrapper).performClick();
        // Returns the detail screen that the click started.
        return AppHost.follow(BoardDetailActivity.class);
    }

    private static void menu(MainTabActivity tab, int iconName) {
        AppHost.click(tab, R.id.maintab_footer_frame_menu);
        ListView menu = tab.findViewById(R.id.maintab_menu_lv_menu);
        // Finds the row by looking up the icon label's string in the mainmenu_icon array, so menu
        // rows are assumed to follow that array's order.
        int row = Arrays.asList(tab.getResources().getStringArray(R.array.mainmenu_icon)).indexOf(tab.getString(iconName));
        // Passes the row's view together with its position as both position and id, as the list
        // itself would for a tap.
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        AppHost.idle();
    }

    private static void chooseRow(Activity caller, int row) {
        // The selector has to be followed before its list can be clicked, and back returns the
        // chosen row to the caller.
        CommonListSelectorActivity selector = AppHost.follow(CommonListSelectorActivity.class);
        ListView list = selector.findViewById(R.id.common_listselector_lv);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        back(caller, selector);
    }

    private static void enterText(Activity caller, String value) {
        // Types the value into the shared text editor, then closes it with back so the caller
        // receives the text.
        CommonTextEditActivity edit = AppHost.follow(CommonTextEditActivity.class);
        AppHost.type(edit, R.id.fragment_common_textedit_et, value);
        back(caller, edit);
    }

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    public void boardTabShowsTutorialOnceThenPagesOfPostsWithRefresh() throws Exception {
        // The tutorial flag is set back on, so the first visit to the board opens the tutorial
        // before the list.
        PreferenceUtils.updatePreference(RuntimeEnvironment.getApplication(), "tutorial_flg_need_board_list", true);
        // Twelve posts alternate between genre codes 103 and 102; both show under the first page,
        // and twelve is enough to need a second page of ten.
        for (int i = 1; i <= 12; i++) {
            post(her, i % 2 == 0 ? "102" : "103", "投稿" + i, "0");
        }
        MainTabActivity tab = boardTab();
        TutorialBillBoardActivity tutorial = AppHost.follow(TutorialBillBoardActivity.class);
        ViewPager pages = tutorial.findViewById(R.id.fragment_tutorial_board_list_viewpager);
        // Skip sits on the first tutorial page, so the test clicks it there without paging.
        pages.getChildAt(0).findViewById(R.id.pager_tutorial_board_btn_skip).performClick();
        AppHost.waitFor("the tutorial to end", tutorial::isFinishing);
        // The server logs which tutorial pages were reported; skipping reports only the list
        // tutorial's first page, and the flag is cleared so the tutorial does not show again.
        assertEquals("[list_billboard:1]", me.tutorialPages.toString());
        assertFalse(PreferenceUtils.getPreference(tutorial, "tutorial_flg_need_board_list", true));
        comeBack(tab);

        // The pager opens on "all pure" genres, 10 posts a page, newest first.
        ListView list = boardList(tab);
        assertEquals("ピュア全て", ((ViewPager) tab.findViewById(R.id.maintab_board_pager)).getAdapter()
                .getPageTitle(((ViewPager) tab.findViewById(R.id.maintab_board_pager)).getCurrentItem()));
        // Newest first: the twelfth post heads the list, and the first page holds 10 of the 12.
        assertEquals("投稿12", subjects(list).get(0));
        assertEquals(10, subjects(list).size());
        View first = list.getAdapter().getView(1, null, list);
        // Place and age shown on the row come from her registration data, not from the post.
        assertEquals("東京都 20代半ば", AppHost.text(first, R.id.listrow_board_info_loc_place) + " " + AppHost.text(first, R.id.listrow_board_info_loc_age));
        // The board fetches its genre list with type 2; the write screen asks with type 1.
        assertTrue(sent("get_genre.php", "type", "2"));

        // The list's scroll listener is private in AbsListView, so reflection reads it to fake
        // reaching the bottom.
        java.lang.reflect.Field scroll = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        scroll.setAccessible(true);
        ((android.widget.AbsListView.OnScrollListener) scroll.get(list)).onScroll(list, 11, 1, 12);
        // 12 posts plus the two extra rows give an adapter count of 14 once the second page
        // arrives.
        AppHost.waitFor("the next page", () -> list.getAdapter().getCount() == 14);
        // The second page asks from offset 10, after the first page's ten posts, and its last post
        // is the oldest one.
        assertEquals("10", AppHost.request(server, "list_billboard2.php").get("offset"));
        assertEquals("投稿1", subjects(list).get(11));

        post(her, "102", "新しい投稿", "0");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // The refresh spinner is shown first, as a swipe would show it, before the private
        // listener is called directly.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) AppHost.field(swipe, "mListener")).onRefresh();
        // The post written after the first load appears on top only after the refresh, which
        // reloads from offset 0.
        AppHost.waitFor("the refreshed list", () -> subjects(list).get(0).equals("新しい投稿"));
        assertEquals("0", AppHost.request(server, "list_billboard2.php").get("offset"));
    }

    /**
     * With me.attested false, opening a post first shows an age page in a web view, and the post's
     * body loads only after that page is answered.
     */
    @Test
    public void unattestedMemberAnswersTheAgePageBeforeAPostOpens() throws Exception {
        me.attested = false;
        post(her, "102", "はじめまして", "0");
        BoardDetailActivity detail = openPost(boardTab(), "はじめまして");
        WebView age = detail.findViewById(R.id.fragment_board_detail_age_check_wv);
        AppHost.waitFor("the age page", () -> age.getVisibility() == View.VISIBLE);
        String page = shadowOf(age).getLastLoadedUrl();
        // The web view must have loaded the age-check page, and the test then reads that page's
        // HTML from the server.
        assertTrue(page.endsWith("/wv_billboard_18.php"));

        // the member taps the page's "18 or over" answer
        java.util.regex.Matcher adult = java.util.regex.Pattern.compile("href=\"([^\"]*)\">18歳以上です")
                .matcher(new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(adult.find());
        // Tapping the link URL in the web view is what makes the app record the answer and load
        // the post.
        AppHost.tap(age, java.net.URI.create(page).resolve(adult.group(1)).toString());
        waitText(detail.getWindow().getDecorView(), R.id.fragment_billboard_detail_tv_body, "はじめましての本文");
        // The server records the age answer per member, with action "1" for this choice.
        assertEquals("1", row("board_age", "member_seq_id", me.seqId).getString("action"));
        assertEquals(View.GONE, age.getVisibility());
    }

    /**
     * A photo is attached by copying member.png's bytes under a post-specific file name and naming
     * that file in the post's row.
     */
    @Test
    public void openAPostAndViewItsPhotoLikeThePosterAndGoOnFromIt() throws Exception {
        String id = post(her, "102", "写真つき", "0");
        JSONObject p = row("billboards", "billboard_id", id);
        server.state.files.put("b" + id + "_photo.png", server.state.files.get("member.png"));
        p.put("photo", "b" + id + "_photo.png");
        MainTabActivity tab = boardTab();
        BoardDetailActivity detail = openPost(tab, "写真つき");
        // Opening the post is checked first by prepare_action with action_type 60, before the
        // detail loads.
        assertEquals("60", AppHost.request(server, "prepare_action.php").get("action_type"));
        View root = detail.getWindow().getDecorView();
        waitText(root, R.id.fragment_billboard_detail_tv_body, "写真つきの本文");
        assertEquals("20代半ば 東京都", AppHost.text(root, R.id.fragment_billboard_detail_tv_age_value) + " " + AppHost.text(root, R.id.fragment_billboard_detail_tv_place_value));
        // Each opening raises the post's read count on the server; this is the first opening.
        assertEquals("1", String.valueOf(p.getInt("billboard_read_count")));

        AppHost.click(detail, R.id.fragment_billboard_detail_btn_tempphoto);
        // The preview screen is not run; the test only reads the Intent it would start, whose
        // picture_url is the server's URL for the file.
        Intent preview = AppHost.next();
        assertEquals(ApiStubServer.fileUrl("b" + id + "_photo.png"), preview.getStringExtra("picture_url"));
        // Viewing the photo is charged before the preview opens, leaving me with 97 points.
        assertEquals(97, me.points);
        comeBack(detail);

        AppHost.click(detail, R.id.fragment_billboard_detail_btn_like);
        assertEquals("いいね完了", ((TextView) dialog(detail).getDialog().findViewById(R.id.common_yesnodialog_tv_title)).getText().toString());
        press(detail, R.id.common_yesnodialog_tv_ok);
        // The like is stored as an actions row with action_type 1, addressed to her.
        JSONObject like = row("actions", "action_type", "1");
        assertEquals(her.seqId, like.getString("to"));
        // After one like the button has no click listener, so the same post cannot be liked twice.
        assertFalse(detail.findViewById(R.id.fragment_billboard_detail_btn_like).hasOnClickListeners());

        AppHost.click(detail, R.id.fragment_billboard_detail_frame_goto_prof);
        // Only the class's short name is compared, with any package prefix cut off.
        assertEquals("OtherProfileActivity", AppHost.next().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        comeBack(detail);
        AppHost.click(detail, R.id.fragment_billboard_detail_btn_sendmail);
        Intent mail = AppHost.next();
        assertEquals(her.seqId, mail.getStringExtra("member_seq_id"));
        // The mail screen gets her id and is told it was opened from the board.
        assertEquals("billboard", mail.getStringExtra("from_page"));
    }

    @Test
    public void voiceMemoHideAndBlockFromAPost() throws Exception {
        // A voice file is attached the same way as a photo: three bytes under a post-specific
        // name, named in the row's sound field.
        String id = post(her, "103", "声つき", "0");
        server.state.files.put("b" + id + "_voice.wav", new byte[]{1, 2, 3});
        row("billboards", "billboard_id", id).put("sound", "b" + id + "_voice.wav");
        MainTabActivity tab = boardTab();
        BoardDetailActivity detail = openPost(tab, "声つき");
        waitText(detail.getWindow().getDecorView(), R.id.fragment_billboard_detail_tv_body, "声つきの本文");

        // Robolectric's media player fails on a data source it has no info for, so the file's URL
        // is registered first with a 1000 ms length and no prepare delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                ApiStubServer.fileUrl("b" + id + "_voice.wav")), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        AppHost.click(detail, R.id.fragment_billboard_detail_btn_tempvoice);
        // The app asks for the sound's URL with the file name and the post's id before playing.
        ApiStubServer.Request sound = AppHost.request(server, "get_sound_url.php");
        assertEquals("b" + id + "_voice.wav", sound.get("sound_id"));
        assertEquals(id, sound.get("billboard_id"));
        // Playing is cleared by prepare_action with action_type 65 and costs points, leaving 97.
        assertEquals("65", AppHost.request(server, "prepare_action.php").get("action_type"));
        assertTrue(dialog(detail) instanceof jp.co.elvirel.happymailapp.activity.fragment.CommonDialogSoundPlay);
        assertEquals(97, me.points);
        dialog(detail).dismiss();
        AppHost.idle();

        AppHost.click(detail, R.id.fragment_billboard_detail_btn_memoedit);
        Intent memo = AppHost.next();
        assertEquals(her.seqId, memo.getStringExtra("member_seq_id"));
        // A memo returned by the memo screen leaves the post's body as it was.
        comeBack(detail, memo, Activity.RESULT_OK, new Intent().putExtra("memo", "駅前で会う"));
        assertEquals("声つきの本文", AppHost.text(detail.getWindow().getDecorView(), R.id.fragment_billboard_detail_tv_body));
        AppHost.click(detail, R.id.fragment_billboard_detail_btn_memoedit);
        // The saved memo is sent back into the memo screen the next time it opens.
        assertEquals("駅前で会う", AppHost.next().getStringExtra("memo"));
        comeBack(detail);

        // Hide her: the block screen puts her on the no-watch list and asks for a refresh; her posts leave the board.
        AppHost.click(detail, R.id.fragment_billboard_detail_btn_other);
        // Row 0 of the "other" menu hides her, opening the block screen with data_type 0.
        AppHost.menuRow(detail, 0);
        Intent hide = AppHost.next();
        assertEquals(0, hide.getIntExtra("data_type", -1));
        // The block screen is not run, so the test itself puts her on the no-watch list through
        // the endpoint.
        call(me, "update_nowatchlist.php", "member_seq_id", "[" + her.seqId + "]", "update_type", "1");
        // need_update in the result makes the detail screen reload its menu for the new list
        // state.
        comeBack(detail, hide, Activity.RESULT_OK, new Intent().putExtra("need_update", true));
        // With her hidden, a board search from offset 0 returns none of her posts.
        assertEquals(0, call(me, "list_billboard2.php", "offset", "0", "count", "10", "search_type", "0",
                "billboard_wrap_genre", "1", "billboard_genre", "100").getJSONArray("billboard_search_result").length());

        // The refreshed menu takes her off the list directly; blocking goes to the block screen.
        AppHost.waitFor("the refreshed menu", () -> {
            // Reopens the menu until its first row reads "remove from no-watch list", closing it
            // with the bottom frame each time it does not.
            AppHost.click(detail, R.id.fragment_billboard_detail_btn_other);
            ListView menu = dialog(detail).getDialog().findViewById(R.id.common_menudialog_frombottom_lv_menu);
            boolean ready = AppHost.text(menu.getAdapter().getView(0, null, menu), R.id.listrow_common_menudialog_frombottom_tv_title)
                    .equals(detail.getString(R.string.string_remove_nowatch_list));
            if (!ready) {
                dialog(detail).getDialog().findViewById(R.id.common_menudialog_frombottom_fl_bottom).performClick();
                AppHost.idle();
            }
            return ready;
        });
        AppHost.menuRow(detail, 0);
        assertEquals(detail.getString(R.string.string_complete_remove_nowatch_list),
                ((TextView) dialog(detail).getDialog().findViewById(R.id.common_yesnodialog_tv_title)).getText().toString());
        press(detail, R.id.common_yesnodialog_tv_ok);
        // Removing deletes her row from the nowatch table.
        assertEquals(null, row("nowatch", "member_seq_id", her.seqId));
        AppHost.click(detail, R.id.fragment_billboard_detail_btn_other);
        AppHost.menuRow(detail, 2);
        // Row 2 of the menu blocks her, opening the block screen with data_type 2.
        assertEquals(2, AppHost.next().getIntExtra("data_type", -1));
    }

    @Test
    public void writeAPostWithAPhotoAndOneWithout() throws Exception {
        MainTabActivity tab = boardTab();
        // The write button belongs to the board header, which appears only once the board tab has
        // loaded.
        AppHost.waitFor("the board", () -> tab.findViewById(R.id.maintab_board_header_edit_btn) != null);
        AppHost.click(tab, R.id.maintab_board_header_edit_btn);
        BoardEditActivity edit = AppHost.follow(BoardEditActivity.class);
        View root = edit.getWindow().getDecorView();
        // The transmit text is filled only after the write screen has loaded its settings, so the
        // test waits for it before choosing anything.
        AppHost.waitFor("the write screen", () -> !AppHost.text(root, R.id.fragment_boardedit_tv_transmit).isEmpty());
        assertTrue(sent("get_genre.php", "type", "1"));

        AppHost.click(edit, R.id.fragment_boardedit_frame_genre);
        // Genre row 1 is shown as "恋人募集" and stored with genre code 102.
        chooseRow(edit, 1);
        assertEquals("恋人募集", AppHost.text(root, R.id.fragment_boardedit_tv_genre));
        AppHost.click(edit, R.id.fragment_boardedit_frame_title);
        enterText(edit, "週末ランチ");
        AppHost.click(edit, R.id.fragment_boardedit_frame_body);
        enterText(edit, "一緒にランチしませんか");

        // The photo picker needs storage read permission; the image file is copied into the app's
        // own files directory so it can be returned as a file Uri.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(edit.getFilesDir(), "lunch.png");
        Files.copy(Paths.get("stubs/server/data/member.png"), photo.toPath());
        AppHost.click(edit, R.id.fragment_boardedit_btn_photo_upload);
        // Menu row 0 opens the gallery, and its result is handed back with the photo's Uri.
        AppHost.menuRow(edit, 0);
        Intent gallery = AppHost.next();
        comeBack(edit, gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        AppHost.click(edit, R.id.fragment_boardedit_btn_write);
        assertEquals("掲示板に書き込みました。", dialogText(edit));
        JSONObject p = row("billboards", "billboard_subject", "週末ランチ");
        assertEquals("102", p.getString("billboard_genre_code"));
        // The post's area is taken from my member_residence.
        assertEquals("13", p.getString("billboard_area"));
        // The file the server stored has the same size as the local photo, and the photo upload
        // carries the post's cid.
        assertEquals(Files.readAllBytes(photo.toPath()).length, server.state.files.get(p.getString("photo")).length);
        assertEquals(p.getString("cid"), AppHost.request(server, "upload_billboard.php").get("cid"));
        // This post costs no points; the balance stays at 100.
        assertEquals(100, me.points);

        // Without media, from the menu: the day's free post is used up, so this one costs points.
        press(edit, R.id.common_yesnodialog_tv_ok);
        assertTrue(edit.isFinishing());
        comeBack(tab);
        menu(tab, R.string.menu_icon_menu_board_write);
        BoardEditActivity second = AppHost.follow(BoardEditActivity.class);
        AppHost.waitFor("the write screen", () -> !AppHost.text(second.getWindow().getDecorView(), R.id.fragment_boardedit_tv_transmit).isEmpty());
        AppHost.click(second, R.id.fragment_boardedit_frame_genre);
        // Genre row 2, and no photo, so the post's row has no photo value.
        chooseRow(second, 2);
        AppHost.click(second, R.id.fragment_boardedit_frame_title);
        enterText(second, "友達募集中");
        AppHost.click(second, R.id.fragment_boardedit_frame_body);
        enterText(second, "よろしく");
        AppHost.click(second, R.id.fragment_boardedit_btn_write);
        assertEquals("掲示板に書き込みました。", dialogText(second));
        assertEquals("", row("billboards", "billboard_subject", "友達募集中").optString("photo"));
        // The second post of the day costs points: the balance goes from 100 to 95.
        assertEquals(95, me.points);
    }

    @Test
    public void historyEditsStopsRepublishesAndDeletesPosts() throws Exception {
        me.token = "t-me";
        String first = post(me, "102", "最初の投稿", "0");
        String second = post(me, "103", "二番目", "0");
        String third = post(me, "104", "三番目", "0");
        // Only the first, and oldest, post gets a photo, so the edit screen can remove it.
        server.state.files.put("b" + first + "_photo.png", server.state.files.get("member.png"));
        row("billboards", "billboard_id", first).put("photo", "b" + first + "_photo.png");
        MainTabActivity tab = AppHost.loginToMainTab(me);
        menu(tab, R.string.menu_icon_menu_board_history);
        BoardHistoryActivity history = AppHost.follow(BoardHistoryActivity.class);
        ListView list = history.findViewById(R.id.fragment_boardhistory_lv_board);
        AppHost.waitFor("the history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The "publishing" tab shows how many posts are up, three here.
        assertEquals("掲載中(3)", AppHost.text(history.getWindow().getDecorView(), R.id.fragment_boardhistory_btn_publish_on));

        // Opening a post and re-publishing one ask prepare_action first; a refusal shows its message and goes no further.
        int points = me.points;
        AppHost.actionsCost(server, me, 5);
        me.points = 0;
        // Row 2 is the oldest post, since the history lists newest first.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertTrue(dialogText(history).startsWith("ポイントが不足しています"));
        press(history, R.id.common_yesnodialog_tv_no);
        // A refused opening starts no screen; reading the next started activity also clears it
        // from the queue.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        me.points = points;

        // Edit and resend the oldest one (last row), then stop it.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        BoardEditActivity edit = AppHost.follow(BoardEditActivity.class);
        View root = edit.getWindow().getDecorView();
        waitText(root, R.id.fragment_boardedit_tv_title, "最初の投稿");
        // The photo view is shown only once the post's photo has loaded.
        AppHost.waitFor("the photo", () -> edit.findViewById(R.id.fragment_boardedit_iv_photo_upload).isShown());
        AppHost.click(edit, R.id.fragment_boardedit_iv_photo_upload);
        press(edit, R.id.common_yesnodialog_tv_yes);
        // Removing the photo goes to the server at once, before the post is written again.
        AppHost.waitFor("the photo removed", () -> !row("billboards", "billboard_id", first).has("photo"));
        assertEquals(View.GONE, edit.findViewById(R.id.fragment_boardedit_frame_photo_upload).getVisibility());
        AppHost.click(edit, R.id.fragment_boardedit_frame_title);
        enterText(edit, "書き直した投稿");
        AppHost.click(edit, R.id.fragment_boardedit_btn_write);
        assertEquals("掲示板に書き込みました。", dialogText(edit));
        // Writing an edited post is cleared by prepare_action with action_type 63.
        assertEquals("63", AppHost.request(server, "prepare_action.php").get("action_type"));
        assertEquals("書き直した投稿", row("billboards", "billboard_id", first).getString("billboard_subject"));
        assertEquals("", row("billboards", "billboard_id", first).optString("photo"));
        press(edit, R.id.common_yesnodialog_tv_ok);

        // A new edit screen with the same Intent shows the post as the server now has it.
        BoardEditActivity again = AppHost.launch(BoardEditActivity.class, edit.getIntent());
        AppHost.waitFor("the post", () -> AppHost.text(again.getWindow().getDecorView(), R.id.fragment_boardedit_tv_status).equals("掲載中"));
        AppHost.click(again, R.id.fragment_boardedit_btn_stop);
        press(again, R.id.common_yesnodialog_tv_yes);
        // dialogText is called only to wait for the result dialog.
        dialogText(again);
        // Stopping sets billboard_interested to 1, and the request sends the post's id as a
        // one-element list.
        assertEquals("1", row("billboards", "billboard_id", first).getString("billboard_interested"));
        assertEquals("[" + first + "]", AppHost.request(server, "update_history_billboard.php").get("billboard_id"));

        BoardEditActivity stopped = AppHost.launch(BoardEditActivity.class, edit.getIntent());
        AppHost.waitFor("the post", () -> AppHost.text(stopped.getWindow().getDecorView(), R.id.fragment_boardedit_tv_status).equals("掲載停止中"));
        // Publishing again costs points; with zero points it is refused and the post stays
        // stopped.
        me.points = 0;
        AppHost.click(stopped, R.id.fragment_boardedit_btn_stop);
        press(stopped, R.id.common_yesnodialog_tv_yes);
        assertTrue(dialogText(stopped).startsWith("ポイントが不足しています"));
        assertEquals("1", row("billboards", "billboard_id", first).getString("billboard_interested"));
        press(stopped, R.id.common_yesnodialog_tv_no);
        me.points = points;
        AppHost.click(stopped, R.id.fragment_boardedit_btn_stop);
        press(stopped, R.id.common_yesnodialog_tv_yes);
        dialogText(stopped);
        // With points restored, republishing sets billboard_interested back to 0.
        assertEquals("0", row("billboards", "billboard_id", first).getString("billboard_interested"));

        // Delete one from its edit screen, then the other two from the history list.
        BoardEditActivity doomed = AppHost.launch(BoardEditActivity.class, edit.getIntent());
        waitText(doomed.getWindow().getDecorView(), R.id.fragment_boardedit_tv_title, "書き直した投稿");
        AppHost.click(doomed, R.id.fragment_boardedit_btn_delete);
        press(doomed, R.id.common_yesnodialog_tv_yes);
        dialogText(doomed);
        // Deleting from the edit screen sends only this post's id.
        assertEquals("[" + first + "]", AppHost.request(server, "delete_history_billboard.php").get("history_billboard_id"));

        // A new history screen shows the two remaining posts.
        BoardHistoryActivity h2 = AppHost.launch(BoardHistoryActivity.class, history.getIntent());
        ListView list2 = h2.findViewById(R.id.fragment_boardhistory_lv_board);
        AppHost.waitFor("the history", () -> list2.getAdapter() != null && list2.getAdapter().getCount() == 2);
        // The header's right button comes before select-all and delete in the history list.
        AppHost.click(h2, R.id.common_header_view_btn_right_1);
        AppHost.click(h2, R.id.fragment_boardhistory_btn_selectall);
        AppHost.click(h2, R.id.fragment_boardhistory_btn_delete);
        press(h2, R.id.common_yesnodialog_tv_yes);
        AppHost.waitFor("the deletion", () -> server.state.table("billboards").isEmpty());
        // The list's deletion sends the remaining ids newest first, each quoted, so the billboards
        // table ends empty.
        assertEquals("[\"" + third + "\", \"" + second + "\"]", AppHost.request(server, "delete_history_billboard.php").get("history_billboard_id"));
    }

    @Test
    public void searchConditionsNarrowTheBoardAndCanBeSavedPickedAndDeleted() throws Exception {
        // A third member registered with different numbers; her post shows as coming from the
        // prefecture that the area search later chooses.
        Member osaka = StartEndpoints.register(server.state, "みき", "2", "4", "27", "1111");
        osaka.token = "t-osaka";
        post(her, "102", "東京から", "0");
        post(osaka, "102", "大阪から", "0");
        MainTabActivity tab = boardTab();
        ListView list = boardList(tab);
        // Before any condition the board shows both posts, the newer first.
        assertEquals(Arrays.asList("大阪から", "東京から"), subjects(list));

        AppHost.click(tab, R.id.maintab_board_header_cond_btn);
        BoardConditionActivity cond = AppHost.follow(BoardConditionActivity.class);
        ListView rows = cond.findViewById(R.id.fragment_boardcondition_edit_lv_detil);
        // The conditions list fills after its data loads; settle lets its layout finish before row
        // 1, the area, is clicked.
        AppHost.waitFor("the conditions", () -> rows.getAdapter().getCount() > 10);
        AppHost.settle();
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // on the area screen the own prefecture is chosen; the member takes it off and chooses 大阪府
        Intent area = AppHost.next();
        // The area screen is launched from the Intent the conditions screen recorded, with my own
        // prefecture already chosen.
        AreaSelectExpandableActivity areas = AppHost.launch(AreaSelectExpandableActivity.class, area);
        ExpandableListView groups = areas.findViewById(R.id.fragment_areaselect_expandable_listview);
        // The first toggle removes my own prefecture and the second adds 大阪府, so only 大阪府 is
        // chosen.
        toggleArea(groups, "東京都");
        toggleArea(groups, "大阪府");
        AppHost.click(areas, R.id.fragment_areaselect_expandable_btn_enter);
        // The area screen's result goes back to the conditions screen, which still uses the
        // recorded Intent as its request.
        comeBack(cond, area, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        AppHost.click(cond, R.id.fragment_boardcondition_btn_execute_search);
        press(cond, R.id.common_yesnodialog_tv_ok);
        JSONObject chosen = new JSONObject(AppHost.request(server, "update_interest_billboard.php").get("interest_billboard"));
        // The saved interest sends 27 as both area and city for 大阪府.
        assertEquals("27 27", chosen.getString("search_billboard_area") + " " + chosen.getString("search_billboard_city"));
        back(tab, cond);
        // Back on the board the list reloads with search_type 1 and shows only the Osaka post.
        AppHost.waitFor("the narrowed list", () -> subjects(boardList(tab)).equals(Arrays.asList("大阪から")));
        assertEquals("1", AppHost.request(server, "list_billboard2.php").get("search_type"));

        // Save the condition under a name, then pick it from the saved ones.
        AppHost.click(tab, R.id.maintab_board_header_cond_btn);
        BoardConditionActivity cond2 = AppHost.follow(BoardConditionActivity.class);
        AppHost.click(cond2, R.id.fragment_boardcondition_btn_condition_manage);
        BoardConditionManageActivity manage = AppHost.follow(BoardConditionManageActivity.class);
        ListView saved = manage.findViewById(R.id.fragment_searchcondition_namage_lv);
        // The manage screen lists one entry, the condition in use, which can be saved under a
        // name.
        AppHost.waitFor("the saved list", () -> saved.getAdapter() != null && saved.getAdapter().getCount() == 1);
        saved.performItemClick(saved.getAdapter().getView(0, null, saved), 0, 0);
        ((TextView) dialog(manage).getDialog().findViewById(R.id.common_simple_input_dialog_et)).setText("大阪");
        press(manage, R.id.common_simple_input_dialog_btn_yes);
        dialogText(manage);
        JSONObject q = row("board_queries", "save_query_name", "大阪");
        assertEquals("27", q.getJSONObject("interest").getString("search_billboard_area"));
        // The saved row keeps the interest's area, and the request sends save_type 0.
        assertEquals("0", AppHost.request(server, "save_query_billboard.php").get("save_type"));
        press(manage, R.id.common_yesnodialog_tv_ok);
        back(cond2, manage);

        AppHost.click(cond2, R.id.fragment_boardcondition_btn_condition);
        ListView queries = cond2.findViewById(R.id.fragment_boardcondition_edit_lv_condition);
        AppHost.waitFor("the saved conditions", () -> queries.getAdapter().getCount() == 1 && queries.isEnabled());
        // Picking a saved condition finishes the conditions screen, and its result reaches the
        // board tab.
        queries.performItemClick(queries.getAdapter().getView(0, null, queries), 0, 0);
        AppHost.idle();
        comeBack(tab, cond2.getIntent(), shadowOf(cond2).getResultCode(), shadowOf(cond2).getResultIntent());
        String time = q.getString("save_query_time");
        // The board then loads with that saved query's save_query_time.
        AppHost.waitFor("the saved query list", () -> time.equals(AppHost.request(server, "list_billboard2.php").get("save_query_time")));

        // Delete it again.
        BoardConditionActivity cond3 = AppHost.launch(BoardConditionActivity.class, cond2.getIntent());
        AppHost.click(cond3, R.id.fragment_boardcondition_btn_condition);
        ListView q3 = cond3.findViewById(R.id.fragment_boardcondition_edit_lv_condition);
        AppHost.waitFor("the saved conditions", () -> q3.getAdapter().getCount() == 1 && q3.isEnabled());
        // The header's right button is clicked before the saved row is chosen for deletion.
        AppHost.click(cond3, R.id.common_header_view_btn_right_1);
        q3.performItemClick(q3.getAdapter().getView(0, null, q3), 0, 0);
        AppHost.click(cond3, R.id.fragment_boardcondition_btn_delete);
        press(cond3, R.id.common_yesnodialog_tv_yes);
        dialogText(cond3);
        // Deleting removes the only saved condition from the server.
        assertTrue(server.state.table("board_queries").isEmpty());
    }

    @Test
    public void forwardNumberIsSetAndAPostsPhoneButtonDials() throws Exception {
        MainTabActivity tab = AppHost.loginToMainTab(me);
        menu(tab, R.string.menu_icon_phone);
        TransNumberEditActivity tel = AppHost.follow(TransNumberEditActivity.class);
        View root = tel.getWindow().getDecorView();
        // The second info text is filled once the phone settings have loaded.
        AppHost.waitFor("the phone settings", () -> !AppHost.text(root, R.id.fragment_transnumber_edit_tv_info_2).isEmpty());
        AppHost.type(tel, R.id.fragment_transnumber_edit_et_number, "09012345678");
        AppHost.click(tel, R.id.fragment_transnumber_edit_btn_update);
        press(tel, R.id.common_yesnodialog_tv_ok);
        // Updating writes the number into my profile on the server, and the screen then shows it
        // as the current number.
        AppHost.waitFor("the number", () -> "09012345678".equals(me.profile.optString("member_cttel")));
        waitText(root, R.id.fragment_transnumber_edit_tv_now_number, "09012345678");

        tel.onBackPressed();
        comeBack(tab);
        // Transfer "1" makes her post show the phone button, with her own number as the forwarding
        // number.
        String id = post(her, "101", "電話して", "1");
        AppHost.click(tab, R.id.maintab_footer_frame_board);
        BoardDetailActivity detail = openPost(tab, "電話して");
        View tel2 = detail.findViewById(R.id.fragment_billboard_detail_btn_tel);
        AppHost.waitFor("the phone button", () -> tel2.getVisibility() == View.VISIBLE);
        tel2.performClick();
        Intent dial = AppHost.next();
        // The button opens the dialer with a number the server returns, not her own number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0120000000", dial.getDataString());
        // The server logs the call with the post's forwarding number as the target.
        assertEquals("09011112222", row("board_tel_calls", "billboard_id", id).getString("to_number"));
    }

    // ---- rules the jobs rest on ----------------------------------------------------------------

    @Test
    public void photoWithTooFewPointsShowsTheMessageOfPrepareAction() throws Exception {
        // Two points are too few to view a photo.
        me.points = 2;
        String id = post(her, "102", "写真", "0");
        server.state.files.put("b" + id + "_p.png", server.state.files.get("member.png"));
        row("billboards", "billboard_id", id).put("photo", "b" + id + "_p.png");
        BoardDetailActivity detail = openPost(boardTab(), "写真");
        waitText(detail.getWindow().getDecorView(), R.id.fragment_billboard_detail_tv_body, "写真の本文");
        AppHost.click(detail, R.id.fragment_billboard_detail_btn_tempphoto);
        // The refusal message comes from prepare_action, and neither the balance nor the actions
        // table changes.
        assertTrue(dialogText(detail).contains("ポイントが不足しています"));
        assertEquals(2, me.points);
        assertTrue(server.state.table("actions").isEmpty());
    }

    @Test
    public void actionLinkOfTheWriteScreensNoticeOpensItsWebPage() throws Exception {
        MainTabActivity tab = AppHost.loginToMainTab(me);
        menu(tab, R.string.menu_icon_menu_board_write);
        BoardEditActivity edit = AppHost.follow(BoardEditActivity.class);
        WebView notice = edit.findViewById(R.id.fragment_boardedit_hpmwv);
        // The notice web view's client takes over the action link instead of loading it.
        assertTrue(shadowOf(notice).getWebViewClient().shouldOverrideUrlLoading(notice, "http://act.appservice.example/50.0"));
        // The link becomes a wv_api request with message_seq_id 0 and action_type 50, and then a
        // web view screen opens.
        assertEquals("0", AppHost.request(server, "wv_api.php").get("message_seq_id"));
        assertEquals("50", AppHost.request(server, "wv_api.php").get("action_type"));
        assertTrue(AppHost.next().getComponent().getClassName().endsWith(".WebviewActivity"));
    }

    @Test
    public void writingNeedsTheFieldsAndAnAttestedMember() throws Exception {
        // Checks the write rules in order: missing fields are refused first, and only then the
        // missing attestation.
        me.attested = false;
        MainTabActivity tab = boardTab();
        AppHost.waitFor("the board", () -> tab.findViewById(R.id.maintab_board_header_edit_btn) != null);
        AppHost.click(tab, R.id.maintab_board_header_edit_btn);
        BoardEditActivity edit = AppHost.follow(BoardEditActivity.class);
        AppHost.waitFor("the write screen", () -> !AppHost.text(edit.getWindow().getDecorView(), R.id.fragment_boardedit_tv_transmit).isEmpty());
        AppHost.click(edit, R.id.fragment_boardedit_btn_write);
        String missing = dialogText(edit);
        // An empty write names all three missing fields, genre, title and body, in one message.
        assertTrue(missing.contains("ジャンル") && missing.contains("タイトル") && missing.contains("本文"));
        press(edit, R.id.common_yesnodialog_tv_ok);

        AppHost.click(edit, R.id.fragment_boardedit_frame_genre);
        chooseRow(edit, 1);
        AppHost.click(edit, R.id.fragment_boardedit_frame_title);
        enterText(edit, "題");
        AppHost.click(edit, R.id.fragment_boardedit_frame_body);
        enterText(edit, "本文");
        AppHost.click(edit, R.id.fragment_boardedit_btn_write);
        // With every field filled, an unattested member gets the attestation message instead of a
        // post.
        assertTrue(dialogText(edit).contains(edit.getString(R.string.confirm_msg_need_attestation)));
        assertTrue(server.state.table("billboards").isEmpty());
        // The attestation check comes from prepare_action with action_type 62, and no post is
        // stored.
        assertEquals("62", AppHost.request(server, "prepare_action.php").get("action_type"));
    }
}

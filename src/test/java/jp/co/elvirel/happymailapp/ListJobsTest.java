/*
 * Robolectric tests that drive the app's list screens (footprints, likes, the hidden and block
 * lists, memos, memo categories and notices) and the hide and report editors opened from a
 * profile, against an ApiStubServer started fresh for each test. Each test seeds the server's
 * StubState directly or through the endpoint helpers, reaches a screen through AppHost navigation,
 * then checks both what the rows show and what the app sent or left in the state tables. The
 * private helpers share one order of steps: wait until the list holds the expected rows, lay it
 * out so its row views exist, act on it, then answer the yes dialog and the ok notice in turn.
 */
package jp.co.elvirel.happymailapp;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import jp.co.elvirel.happymailapp.activity.BlockEditActivity;
import jp.co.elvirel.happymailapp.activity.BlockListActivity;
import jp.co.elvirel.happymailapp.activity.CommonListSelectorActivity;
import jp.co.elvirel.happymailapp.activity.CommonTextEditActivity;
import jp.co.elvirel.happymailapp.activity.FootMarkActivity;
import jp.co.elvirel.happymailapp.activity.InfoDetailActivity;
import jp.co.elvirel.happymailapp.activity.InfoListActivity;
import jp.co.elvirel.happymailapp.activity.LikeListActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.MemoCategoryEditActivity;
import jp.co.elvirel.happymailapp.activity.MemoEditActivity;
import jp.co.elvirel.happymailapp.activity.MemoListActivity;
import jp.co.elvirel.happymailapp.activity.NoWatchListActivity;
import jp.co.elvirel.happymailapp.activity.OtherProfileActivity;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogMenuFromBottom;
import jp.co.elvirel.happymailapp.stub.ActionEndpoints;
import jp.co.elvirel.happymailapp.stub.ApiStubServer;
import jp.co.elvirel.happymailapp.stub.ListEndpoints;
import jp.co.elvirel.happymailapp.stub.StartEndpoints;
import jp.co.elvirel.happymailapp.stub.StubState;
import jp.co.elvirel.happymailapp.stub.StubState.Member;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list jobs: footprints, likes, the hidden and block lists, hide/report, memos, notices. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    /**
     * Started anew in setUp; st is its state, which the tests write to seed data and read to check
     * results.
     */
    private ApiStubServer server;
    private StubState st;
    /**
     * Registered in setUp; me is the member every test logs in as, while her and jiro appear in my
     * lists.
     */
    private Member me;
    private Member her;
    private Member jiro;

    /**
     * Runs before each test, so each one starts from a new server holding exactly these three
     * members and no list data.
     */
    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        st = server.state;
        me = StartEndpoints.register(st, "たろう", "1", "3", "13", "1234");
        her = StartEndpoints.register(st, "はなこ", "2", "3", "13", "5678");
        // Only her gets a thumbnail URL served by ApiStubServer as a file, so her rows and profile
        // have an image to load.
        her.profile.put("member_thumbnail", ApiStubServer.fileUrl("member.png"));
        jiro = StartEndpoints.register(st, "じろう", "1", "5", "27", "1111");
        // Records in the app's preferences that the location confirmation was already shown, so it
        // does not come up over the screens the tests drive.
        PreferenceUtils.updatePreference(RuntimeEnvironment.getApplication(), "location_confirm_showed", true);
    }

    // ---- helpers

    /** From the main tab's menu, the row with this icon. */
    private <T extends Activity> T fromMenu(Class<T> screen, int icon) {
        // Logs in as me each time, so fromMenu has to be the first navigation a test makes.
        AppHost.menu(AppHost.loginToMainTab(me), icon);
        return AppHost.follow(screen);
    }

    /** From the my-page tab's grid, the button with this image. */
    private static <T extends Activity> T fromMyPage(MainTabActivity tab, Class<T> screen, String image) {
        AppHost.click(tab, R.id.maintab_footer_frame_mypage);
        AbsListView grid = tab.findViewById(R.id.maintab_mypage_svingv_menu);
        AppHost.waitFor("the my-page menu", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The grid position is the index of the image name in the mypage_menu_icons array; a name
        // missing from the array gives -1, and the getView call then fails.
        int i = Arrays.asList(tab.getResources().getStringArray(R.array.mypage_menu_icons)).indexOf(image);
        // Builds the cell through the adapter instead of taking a grid child, so the button is
        // reachable even when the grid has not laid that cell out.
        grid.getAdapter().getView(i, null, grid).findViewById(R.id.griditem_mypage_menu_button).performClick();
        return AppHost.follow(screen);
    }

    /** Her profile, opened from the search tab's grid. */
    private OtherProfileActivity herProfile() {
        MainTabActivity tab = AppHost.loginToMainTab(me);
        // The search grid tags a view inside each member's cell with the seqId, so the wait ends
        // once her cell has been bound.
        AppHost.waitFor("her in the search", () -> tab.findViewById(R.id.maintab_profsearch_gv_profilelist)
                .findViewWithTag(her.seqId) != null);
        View v = tab.findViewById(R.id.maintab_profsearch_gv_profilelist).findViewWithTag(her.seqId);
        // The tagged view sits inside the cell; climbing the parents up to the grid-item frame
        // reaches the view that takes the click.
        while (v.getId() != R.id.griditem_listprofile_frame_grid) {
            v = (View) v.getParent();
        }
        v.performClick();
        OtherProfileActivity profile = AppHost.follow(OtherProfileActivity.class);
        AppHost.waitFor("her profile", () -> !AppHost.sent(server, "get_profile.php").isEmpty());
        // Pressing the other-menu button before the profile has loaded brings up no menu, so the
        // click is retried inside the wait until the bottom menu dialog shows; the profile comes
        // back with that menu open, ready for AppHost.menuRow.
        AppHost.waitFor("the profile loaded", () -> {
            AppHost.click(profile, R.id.other_profile_base_btn_other);
            return shown(profile, CommonDialogMenuFromBottom.class) != null;
        });
        return profile;
    }

    /**
     * Gives the first fragment of this class whose dialog is currently showing, or null when there
     * is none, so callers can poll it.
     */
    private static <T extends DialogFragment> T shown(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /**
     * Confirms a yes/no dialog, then dismisses the completion notice it leads to; the two answers
     * only work in this order.
     */
    private static void yesThenOk(FragmentActivity a) {
        AppHost.answer(a, R.id.common_yesnodialog_tv_yes);
        AppHost.answer(a, R.id.common_yesnodialog_tv_ok);
    }

    /**
     * Waits until the list is enabled and its adapter holds exactly count rows, then measures and
     * lays it out at 1080×1920 so that getChildAt returns row views. Without this layout pass the
     * list may have no child views to read. A count of 0 waits for an empty list.
     */
    private static ListView rows(Activity a, int id, int count) {
        ListView lv = a.findViewById(id);
        AppHost.waitFor(count + " rows", () -> lv.isEnabled() && lv.getAdapter() != null && lv.getAdapter().getCount() == count);
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        return lv;
    }

    /**
     * getChildAt counts only visible children, so the position is shifted by the first visible
     * one: position 3 with row 1 at the top clicks child 2. The idle lets the work the click
     * starts finish.
     */
    private static void tap(ListView lv, int position) {
        lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, 0);
        AppHost.idle();
    }

    /** Goes back from a screen started for a result and hands its result to the screen that started it. */
    private static void back(Activity caller, Activity screen) {
        // The screen sets its result as it goes back; the caller is then paused, given that result
        // through its shadow, and resumed, in the order the system uses, so its onActivityResult
        // runs between pause and resume.
        screen.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(caller);
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        AppHost.idle();
    }

    /** Selects the first row in the edit mode and deletes it, answering yes and then ok. */
    private static void deleteFirst(FragmentActivity a, ListView lv, int button) {
        // The first header button switches the list into its edit mode, where the row tap that
        // follows selects the row instead of opening it.
        header(a, 1);
        tap(lv, 0);
        AppHost.click(a, button);
        yesThenOk(a);
    }

    /** Taps the first row: the app reports the action and opens the member's profile. */
    private void opensProfile(ListView lv, String action, Member m) {
        // The prepare_action request is the one this tap sends, and its action_type is the code
        // the caller expects for this list.
        tap(lv, 0);
        assertEquals(action, AppHost.request(server, "prepare_action.php").get("action_type"));
        assertEquals(m.seqId, AppHost.follow(OtherProfileActivity.class).getIntent().getStringExtra("member_seq_id"));
    }

    /** Writes the text in the text editor the screen opened and goes back to the screen. */
    private static void enterText(Activity caller, String value) {
        // The text editor must be the next screen the app started; typing and then going back
        // hands the text to caller through its result.
        CommonTextEditActivity edit = AppHost.follow(CommonTextEditActivity.class);
        AppHost.type(edit, R.id.fragment_common_textedit_et, value);
        back(caller, edit);
    }

    /**
     * Button 1 is the header's right_1 button; any other number means right_2.
     */
    private static void header(Activity a, int button) {
        AppHost.click(a, button == 1 ? R.id.common_header_view_btn_right_1 : R.id.common_header_view_btn_right_2);
    }

    // ---- the jobs

    @Test
    public void footprintsListOpenDeleteAndReadAll() throws Exception {
        // Two members visit my profile, her first and jiro second.
        ListEndpoints.footprint(st, her, me);
        ListEndpoints.footprint(st, jiro, me);
        FootMarkActivity a = fromMenu(FootMarkActivity.class, R.string.menu_icon_menu_footprints);
        ListView lv = rows(a, R.id.footmark_receive_lv_footmarklist, 2);
        // The visit recorded last is expected at the top of the list, marked new, with a
        // last-login text.
        assertEquals("じろう", AppHost.text(lv.getChildAt(0), R.id.listrow_likefoot_tv_name_value));
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.listrow_likefoot_iv_new).getVisibility());
        assertFalse(AppHost.text(lv.getChildAt(0), R.id.listrow_likefoot_tv_lastlogin_value).isEmpty());
        assertEquals("2", AppHost.text(a, R.id.footmark_base_tv_count_total));
        // Both unread footprints are counted in my ashiato badge.
        assertEquals(2, ListEndpoints.badge(st, me, "ashiato"));

        // Row 1 is her; opening her profile from this list reports action_type "52" and, as a
        // visit, leaves my footprint on her, which the wait on her badge checks.
        tap(lv, 1);
        assertEquals("52", AppHost.request(server, "prepare_action.php").get("action_type"));
        OtherProfileActivity profile = AppHost.follow(OtherProfileActivity.class);
        assertEquals(her.seqId, profile.getIntent().getStringExtra("member_seq_id"));
        AppHost.waitFor("my footprint on her", () -> ListEndpoints.badge(st, her, "ashiato") == 1);

        AppHost.click(a, R.id.footmark_base_btn_self);
        assertEquals("はなこ", AppHost.text(rows(a, R.id.footmark_self_lv_footmarklist, 1).getChildAt(0), R.id.listrow_likefoot_tv_name_value));
        AppHost.click(a, R.id.footmark_base_btn_receive);
        lv = rows(a, R.id.footmark_receive_lv_footmarklist, 2);
        // Deleting row 0 removes jiro; the request carries his id inside brackets, with
        // target_type "2" and target_list_type "1", and the list drops to one row.
        deleteFirst(a, lv, R.id.footmark_receive_btn_delete);
        ApiStubServer.Request del = AppHost.request(server, "delete_eachlist.php");
        assertEquals("[" + jiro.seqId + "]", del.get("member_seq_id"));
        assertEquals("2", del.get("target_type"));
        assertEquals("1", del.get("target_list_type"));
        lv = rows(a, R.id.footmark_receive_lv_footmarklist, 1);

        // The second header button marks every footprint as read: the server gets target_type "2",
        // the new mark turns INVISIBLE after the reload, and the badge falls to 0.
        header(a, 2);
        yesThenOk(a);
        assertEquals("2", AppHost.request(server, "update_read_on.php").get("target_type"));
        lv = rows(a, R.id.footmark_receive_lv_footmarklist, 1);
        // The lambda needs an effectively final copy, because lv is reassigned in this method.
        ListView shown = lv;
        AppHost.waitFor("the new mark gone", () -> shown.getChildAt(0) != null
                && shown.getChildAt(0).findViewById(R.id.listrow_likefoot_iv_new).getVisibility() == View.INVISIBLE);
        assertEquals(0, ListEndpoints.badge(st, me, "ashiato"));
    }

    /**
     * Native graphics gives real text measurement, which the ellipsis check on the header title
     * depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void likesReceivedAndOwnReadAllOpenAndDelete() throws Exception {
        // Her like of me gives one received row; my like of jiro gives one row in my own likes.
        ActionEndpoints.act(st, her, "1", me.seqId, "");
        ActionEndpoints.act(st, me, "1", jiro.seqId, "");
        MainTabActivity tab = AppHost.loginToMainTab(me);
        LikeListActivity a = fromMyPage(tab, LikeListActivity.class, "mypage_like_btn");
        ListView lv = rows(a, R.id.likelist_receive_lv_receive, 1);
        assertEquals("はなこ", AppHost.text(lv.getChildAt(0), R.id.listrow_likefoot_tv_name_value));
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.listrow_likefoot_iv_new).getVisibility());
        assertEquals(1, ListEndpoints.badge(st, me, "like"));
        // the header shows its title whole beside the read-all and edit buttons
        TextView title = a.findViewById(R.id.common_header_view_tv_title);
        AppHost.waitFor("the read-all button", () -> a.findViewById(R.id.common_header_view_btn_right_2).isShown());
        AppHost.settle();
        assertEquals(0, title.getLayout().getEllipsisCount(0));
        header(a, 2);
        yesThenOk(a);
        // Reading all likes sends target_type "1" and brings the like badge to 0, while the row
        // itself stays in the list.
        assertEquals("1", AppHost.request(server, "update_read_on.php").get("target_type"));
        AppHost.waitFor("likes read", () -> ListEndpoints.badge(st, me, "like") == 0);
        rows(a, R.id.likelist_receive_lv_receive, 1);

        AppHost.click(a, R.id.likelist_base_btn_self);
        lv = rows(a, R.id.likelist_self_lv_self, 1);
        assertEquals("じろう", AppHost.text(lv.getChildAt(0), R.id.listrow_likefoot_tv_name_value));
        // Opening a profile from my own likes reports action_type "53".
        opensProfile(lv, "53", jiro);
        // Deleting from my own likes sends target_type "1" with target_list_type "2" and leaves
        // the list empty.
        deleteFirst(a, lv, R.id.likelist_self_btn_delete);
        ApiStubServer.Request del = AppHost.request(server, "delete_eachlist.php");
        assertEquals("1", del.get("target_type"));
        assertEquals("2", del.get("target_list_type"));
        rows(a, R.id.likelist_self_lv_self, 0);
    }

    @Test
    public void hiddenAndBlockListsOpenAndRemoveMembers() throws Exception {
        // Rows go straight into the nowatch and deny tables, each one owned by me through its
        // "from" field.
        st.table("nowatch").add(new JSONObject().put("from", me.seqId).put("member_seq_id", her.seqId).put("date", "2026/01/02 10:00"));
        st.table("deny").add(new JSONObject().put("from", me.seqId).put("member_seq_id", jiro.seqId).put("date", "2026/01/03 11:00"));
        MainTabActivity tab = AppHost.loginToMainTab(me);
        NoWatchListActivity hidden = fromMyPage(tab, NoWatchListActivity.class, "mypage_blind_out_btn");
        ListView lv = rows(hidden, R.id.fragment_nowatchlist_lv_memo, 1);
        assertEquals("はなこ", AppHost.text(lv.getChildAt(0), R.id.listrow_memolist_tv_name_value));
        assertEquals("東京都", AppHost.text(lv.getChildAt(0), R.id.listrow_memolist_tv_place_value));
        // The info line states how many members the list holds, here one.
        assertEquals("見ないリストの会員は1人です。", AppHost.text(hidden, R.id.fragment_nowatchlist_tv_info));
        // Opening a profile from the hidden list reports action_type "51".
        opensProfile(lv, "51", her);
        deleteFirst(hidden, lv, R.id.fragment_nowatchlist_btn_delete);
        // Removal goes through update_nowatchlist with update_type "2" and leaves the nowatch
        // table empty.
        assertEquals("2", AppHost.request(server, "update_nowatchlist.php").get("update_type"));
        rows(hidden, R.id.fragment_nowatchlist_lv_memo, 0);
        assertTrue(st.table("nowatch").isEmpty());
        // Returns to the main tab with the result, so fromMyPage can be used again from the same
        // tab.
        back(tab, hidden);

        BlockListActivity blocked = fromMyPage(tab, BlockListActivity.class, "mypage_neglect_btn");
        lv = rows(blocked, R.id.fragment_blocklist_lv_memo, 1);
        assertEquals("じろう", AppHost.text(lv.getChildAt(0), R.id.listrow_memolist_tv_name_value));
        assertEquals("30代前半", AppHost.text(lv.getChildAt(0), R.id.listrow_memolist_tv_age_value));
        deleteFirst(blocked, lv, R.id.fragment_blocklist_btn_delete);
        // Removing from the block list sends jiro's id in brackets to update_denylist and empties
        // the deny table.
        assertEquals("[" + jiro.seqId + "]", AppHost.request(server, "update_denylist.php").get("member_seq_id"));
        rows(blocked, R.id.fragment_blocklist_lv_memo, 0);
        assertTrue(st.table("deny").isEmpty());
    }

    @Test
    public void hideAMemberFromTheProfileWithCategoryAndMemo() throws Exception {
        // herProfile leaves the bottom menu open, and its row 0 opens the editor for hiding her.
        OtherProfileActivity profile = herProfile();
        AppHost.menuRow(profile, 0);
        BlockEditActivity edit = AppHost.follow(BlockEditActivity.class);
        // The editor loads her memo and the memo categories (target_type "3") before it shows the
        // unselected category text.
        AppHost.waitFor("her memo", () -> !AppHost.sent(server, "edit_memo.php").isEmpty());
        assertEquals("3", AppHost.request(server, "memocategorylist.php").get("target_type"));
        AppHost.waitFor("no category yet", () -> AppHost.text(edit, R.id.fragment_block_tv_category).equals("未選択"));

        AppHost.click(edit, R.id.fragment_block_frame_category);
        CommonListSelectorActivity selector = AppHost.follow(CommonListSelectorActivity.class);
        // The selector offers 11 rows; tapping row 2 and going back sets the category, which is
        // saved below as memocategory_no "2".
        ListView choices = rows(selector, R.id.common_listselector_lv, 11);
        tap(choices, 2);
        back(edit, selector);
        assertEquals("要チェック", AppHost.text(edit, R.id.fragment_block_tv_category));
        AppHost.click(edit, R.id.fragment_block_frame_block_memo);
        enterText(edit, "返信が遅い");

        AppHost.click(edit, R.id.fragment_block_btn_block);
        // The confirmation message names her; yes and then ok add her to my nowatch table, write
        // the memo with the chosen category, and close the editor.
        assertEquals("はなこさんをみないでおくリストに登録しますか？", AppHost.answer(edit, R.id.common_yesnodialog_tv_yes));
        AppHost.answer(edit, R.id.common_yesnodialog_tv_ok);
        JSONObject hidden = st.table("nowatch").get(0);
        assertEquals(me.seqId, hidden.getString("from"));
        assertEquals(her.seqId, hidden.getString("member_seq_id"));
        JSONObject written = st.table("memos").get(0);
        assertEquals("返信が遅い", written.getString("body"));
        assertEquals("2", written.getString("memocategory_no"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void reportAMemberNeedsAReasonThenSendsIt() throws Exception {
        OtherProfileActivity profile = herProfile();
        // Row 3 opens the same editor, already holding a fixed category.
        AppHost.menuRow(profile, 3);
        BlockEditActivity edit = AppHost.follow(BlockEditActivity.class);
        assertEquals("迷惑行為・荒らし", AppHost.text(edit, R.id.fragment_block_tv_category));
        // With no reason typed, the block button only shows the need-body alert, and nothing
        // reaches send_tuhou.php.
        AppHost.click(edit, R.id.fragment_block_btn_block);
        assertEquals(edit.getString(R.string.confirm_msg_alert_need_body), AppHost.answer(edit, R.id.common_yesnodialog_tv_ok));
        assertTrue(AppHost.sent(server, "send_tuhou.php").isEmpty());

        AppHost.click(edit, R.id.fragment_block_frame_block_memo);
        enterText(edit, "勧誘のメッセージが来ます");
        AppHost.click(edit, R.id.fragment_block_btn_block);
        // With a reason, the stored report holds her id, the preset category, the typed reason and
        // display_from "0".
        yesThenOk(edit);
        JSONObject report = st.table("reports").get(0);
        assertEquals(her.seqId, report.getString("other"));
        assertEquals("迷惑行為・荒らし", report.getString("category"));
        assertEquals("勧誘のメッセージが来ます", report.getString("reason"));
        assertEquals("0", report.getString("display_from"));
    }

    /**
     * Adds a memo written by me about m straight into the memos table, with the given body and
     * category number.
     */
    private void memo(Member m, String body, String category) throws Exception {
        st.table("memos").add(new JSONObject().put("from", me.seqId).put("member_seq_id", m.seqId).put("body", body)
                .put("memocategory_no", category).put("date", "2026/01/02 10:00"));
    }

    @Test
    public void memoListSearchOpenAndDelete() throws Exception {
        memo(her, "カフェ好き", "1");
        memo(jiro, "釣りの話", "0");
        MainTabActivity tab = AppHost.loginToMainTab(me);
        MemoListActivity a = fromMyPage(tab, MemoListActivity.class, "mypage_memo_btn");
        // Both memos are listed with the one added last on top; her memo, in category "1", shows
        // an icon, and the category filter starts at all categories.
        ListView lv = rows(a, R.id.fragment_memolist_lv_memo, 2);
        assertEquals("じろう", AppHost.text(lv.getChildAt(0), R.id.listrow_memolist_tv_name_value));
        assertEquals("カフェ好き", AppHost.text(lv.getChildAt(1), R.id.listrow_memolist_tv_memo));
        assertEquals(View.VISIBLE, lv.getChildAt(1).findViewById(R.id.listrow_memolist_iv_icon).getVisibility());
        assertEquals("すべて", AppHost.text(a, R.id.fragment_memolist_tv_searchcategory));

        AppHost.click(a, R.id.fragment_memolist_btn_search_edit);
        // A one-character search word is refused with an alert and nothing is searched; a longer
        // word goes to memolist.php as memosearch_word and narrows the list to her row.
        AppHost.type(a, R.id.fragment_memolist_et_searchword, "カ");
        AppHost.click(a, R.id.fragment_memolist_btn_search_execute);
        assertEquals(a.getString(R.string.confirm_msg_search_memo_alert_1), AppHost.answer(a, R.id.common_yesnodialog_tv_ok));
        AppHost.type(a, R.id.fragment_memolist_et_searchword, "カフェ");
        AppHost.click(a, R.id.fragment_memolist_btn_search_execute);
        AppHost.waitFor("the word search", () -> "カフェ".equals(AppHost.last(server, "memolist.php").get("memosearch_word")));
        lv = rows(a, R.id.fragment_memolist_lv_memo, 1);
        assertEquals("はなこ", AppHost.text(lv.getChildAt(0), R.id.listrow_memolist_tv_name_value));
        opensProfile(lv, "51", her);

        // Deleting sends her id in brackets to delete_memo.php and leaves only jiro's memo in the
        // table.
        deleteFirst(a, lv, R.id.fragment_memolist_btn_delete);
        assertEquals("[" + her.seqId + "]", AppHost.request(server, "delete_memo.php").get("member_seq_id"));
        assertEquals(1, st.table("memos").size());
        assertEquals(jiro.seqId, st.table("memos").get(0).getString("member_seq_id"));
    }

    @Test
    public void memoCategoriesAreRenamedAndGetAnIcon() throws Exception {
        MainTabActivity tab = AppHost.loginToMainTab(me);
        MemoListActivity list = fromMyPage(tab, MemoListActivity.class, "mypage_memo_btn");
        // The list must have fetched the categories before the editor is opened from it.
        AppHost.waitFor("the categories", () -> !AppHost.sent(server, "memocategorylist.php").isEmpty());
        AppHost.click(list, R.id.fragment_memolist_btn_edit_memocategory);
        MemoCategoryEditActivity a = AppHost.follow(MemoCategoryEditActivity.class);
        // The editor is ready once its scroll base is visible; category 1 shows a fixed name text,
        // while category 4 is an editable field holding its default name.
        AppHost.waitFor("the ten categories", () -> a.findViewById(R.id.fragment_memocategory_edit_frame_scrollbase).getVisibility() == View.VISIBLE);
        assertEquals("お気に入り", AppHost.text(a, R.id.listrow_memocategory_tv_category_name_1));
        assertEquals("カテゴリー4", AppHost.text(a, R.id.listrow_memocategory_et_category_name_4));
        AppHost.type(a, R.id.listrow_memocategory_et_category_name_4, "友達");
        AppHost.click(a, R.id.listrow_memocategory_btn_icon_change_4);
        AbsListView icons = a.findViewById(R.id.fragment_memocategory_edit_gv_iconlist);
        AppHost.waitFor("the icons", () -> icons.getAdapter() != null && icons.getAdapter().getCount() > 5);
        // Clicks grid position 5 directly; no view is passed, so the position alone picks the
        // icon.
        icons.performItemClick(null, 5, 0);
        AppHost.click(a, R.id.fragment_memocategory_edit_btn_update);
        AppHost.answer(a, R.id.common_yesnodialog_tv_ok);
        // Keeps the last category row numbered "4"; if there is none, fourth stays null and the
        // read below throws.
        JSONObject fourth = null;
        for (JSONObject c : st.table("memocategories")) {
            fourth = "4".equals(c.getString("memocategory_no")) ? c : fourth;
        }
        assertEquals("友達", fourth.getString("memocategory_name"));
        // The stored image is "&" followed by the code at index 5 of memo_icon_code_array, the
        // same index as the icon tapped.
        assertEquals("&" + a.getResources().getStringArray(R.array.memo_icon_code_array)[5], fourth.getString("memocategory_img"));
    }

    @Test
    public void editOneMembersMemoFromTheProfile() throws Exception {
        memo(her, "カフェ好き", "1");
        OtherProfileActivity profile = herProfile();
        // Row 2 of her profile menu opens the memo editor for her.
        AppHost.menuRow(profile, 2);
        MemoEditActivity a = AppHost.follow(MemoEditActivity.class);
        // The wait ends once the stored category "1" shows under its category name.
        AppHost.waitFor("the memo", () -> AppHost.text(a, R.id.fragment_memoedit_tv_category).equals("お気に入り"));
        assertEquals("カフェ好き", AppHost.text(a, R.id.fragment_memoedit_tv_memo));
        AppHost.click(a, R.id.fragment_memoedit_frame_memo);
        enterText(a, "カフェと映画が好き");
        AppHost.click(a, R.id.fragment_memoedit_btn_block);
        AppHost.answer(a, R.id.common_yesnodialog_tv_ok);
        // Saving keeps category "1" in the writing_memo.php request, and the first memo row then
        // holds the new body.
        ApiStubServer.Request w = AppHost.request(server, "writing_memo.php");
        assertEquals("1", w.get("memocategory_no"));
        JSONObject saved = st.table("memos").get(0);
        assertEquals("カフェと映画が好き", saved.getString("body"));
        assertEquals("1", saved.getString("memocategory_no"));
    }

    @Test
    public void noticesFromTheMenuOpenAndDelete() throws Exception {
        // Two notices for me, with the maintenance notice added first.
        ListEndpoints.notice(st, me, "メンテナンスのお知らせ", "1月10日の2時から5時までメンテナンスを行います。");
        ListEndpoints.notice(st, me, "キャンペーンのお知らせ", "今週末はポイントが2倍です。");
        InfoListActivity a = fromMenu(InfoListActivity.class, R.string.menu_icon_menu_info);
        ListView lv = rows(a, R.id.fragment_infolist_lv_info, 2);
        // The notice added later is on top and marked new, and both count toward the info badge.
        assertEquals("キャンペーンのお知らせ", AppHost.text(lv.getChildAt(0), R.id.listrow_infolist_tv_title));
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.listrow_infolist_iv_new).getVisibility());
        assertEquals(2, ListEndpoints.badge(st, me, "info"));

        // Opening row 1 shows its body and lowers the badge to 1, so the badge counts only notices
        // not yet opened.
        tap(lv, 1);
        InfoDetailActivity detail = AppHost.follow(InfoDetailActivity.class);
        AppHost.waitFor("the notice", () -> AppHost.text(detail, R.id.fragment_infodetail_tv_infobody).startsWith("1月10日"));
        assertEquals(1, ListEndpoints.badge(st, me, "info"));

        // Deleting row 0 removes the campaign notice and leaves one row in the info table.
        deleteFirst(a, lv, R.id.fragment_infolist_btn_delete);
        lv = rows(a, R.id.fragment_infolist_lv_info, 1);
        assertEquals("メンテナンスのお知らせ", AppHost.text(lv.getChildAt(0), R.id.listrow_infolist_tv_title));
        assertEquals(1, st.table("info").size());
    }

    /**
     * The fixed screen qualifiers keep the list height, and with it the scroll step, the same on
     * every run.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void noticeListPagesByTenToTheEnd() throws Exception {
        for (int i = 0; i < 25; i++) {
            ListEndpoints.notice(st, me, "お知らせ" + i, "本文" + i);
        }
        InfoListActivity a = fromMenu(InfoListActivity.class, R.string.menu_icon_menu_info);
        ListView lv = a.findViewById(R.id.fragment_infolist_lv_info);
        // The list first holds 10 rows, 20 after the end is reached once, and all 25 after it is
        // reached again.
        for (int loaded : new int[]{10, 20, 25}) {
            AppHost.count(lv, loaded);
            // the user drags the list, as the host lays it out, to the end of what it holds
            AppHost.waitFor("the rows on screen", () -> lv.getChildCount() > 0);
            while (lv.canScrollList(1)) {
                // Moves a fortieth of the height per step with an idle in between, so the app sees
                // gradual scroll events as in a drag and can ask for the next page when the end
                // comes into view.
                lv.scrollListBy(lv.getHeight() / 40);
                AppHost.idle();
            }
        }
        // The last list_info request starts at offset "20", the page holding the 21st to 25th
        // notices.
        assertEquals("20", AppHost.request(server, "list_info.php").get("offset"));
    }
}

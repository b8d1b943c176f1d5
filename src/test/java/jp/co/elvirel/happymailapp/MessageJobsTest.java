/*
 * Drives the messaging screens end to end under Robolectric against a stub API server:
 * conversations, attachments, the message box, the type log and type search. Each test seeds the
 * stub's tables through the endpoint helpers, logs the first member in through the AppHost
 * helpers, acts on the real views, and then checks the screen together with the stub's stored
 * rows, files and received requests. The private helpers build on one another: the message tab
 * opens the box, the conversation opens the box's first row, and attach, pick and record act
 * inside an open conversation. Sends change the acting member's points in the stub, so several
 * tests assert balances.
 */
package jp.co.elvirel.happymailapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import jp.co.elvirel.happymailapp.activity.AttestationTopActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.MessageDetailActivity;
import jp.co.elvirel.happymailapp.activity.MoviePreviewActivity;
import jp.co.elvirel.happymailapp.activity.PicturePreviewActivity;
import jp.co.elvirel.happymailapp.activity.PointPurchaseTopActivity;
import jp.co.elvirel.happymailapp.activity.TypeLogListActivity;
import jp.co.elvirel.happymailapp.activity.TypeSearchActivity;
import jp.co.elvirel.happymailapp.activity.OtherProfileActivity;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogSoundRec;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogYesNo;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.stub.ApiStubServer;
import jp.co.elvirel.happymailapp.stub.MessageEndpoints;
import jp.co.elvirel.happymailapp.stub.StartEndpoints;
import jp.co.elvirel.happymailapp.stub.StubState.Member;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the main looper that settle and AppHost.waitFor advance; setUp runs again
 * before each test, so each test starts with its own server and members.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Its state holds the tables and stored files the assertions read, and received records each
     * request the app made.
     */
    private ApiStubServer server;
    /**
     * The member who logs in; receive stores messages into this member's box.
     */
    private Member me;
    /**
     * The usual partner: the sender of received messages and the recipient of this member's sends.
     */
    private Member her;

    @Before
    public void setUp() throws Exception {
        // Started before registration, since register writes the members into its state.
        server = ApiStubServer.start();
        // The arguments after the name pass straight to the stub; the partner below differs from
        // this member only in the second and last of them.
        me = StartEndpoints.register(server.state, "たろう", "1", "3", "13", "1234");
        // Attested, so sends go through instead of being diverted to attestation; the attestation
        // test clears this flag again.
        me.attested = true;
        her = StartEndpoints.register(server.state, "はなこ", "2", "3", "13", "5678");
        // Granting storage and microphone permissions up front lets the gallery pick and the voice
        // recorder run without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    private JSONObject receive(Member from, String body) throws Exception {
        // Writes the message from the given member to the logged-in member into the stub directly,
        // without the app, and returns the stub's JSON answer.
        return MessageEndpoints.post(server.state, from, me, new JSONObject().put("message_body", body));
    }

    private List<JSONObject> messages() {
        // The tests index these rows in the order messages were stored, so get(0) is the first
        // seeded message and last() the newest.
        return server.state.table("messages");
    }

    /** A row as the list draws it. */
    private static View row(ListView lv, int position) {
        // A null convertView makes the adapter build a fresh row for the position, so rows outside
        // the visible area can be checked without scrolling.
        return lv.getAdapter().getView(position, null, lv);
    }

    /** Lets the panel animations of the screen run to their end. */
    private static void settle() {
        // One second of looper time is enough for the queued animation frames and delayed posts to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the conversation's menu, its panels settled, and presses this button of it. */
    private static void attach(Activity chat, int button) {
        // Settling before the click lets earlier panels finish moving; settling after it lets the
        // opened menu finish sliding in before its button is pressed.
        settle();
        AppHost.click(chat, R.id.fragment_messagedetail_btn_menu_open);
        settle();
        AppHost.click(chat, button);
    }

    private static int badge() {
        // -1 while no badge has been loaded; no test waits for that value, so a wait on a count
        // keeps polling until the badge arrives.
        return HpmContext.getInstance().getBadgeEntity() == null ? -1 : HpmContext.getInstance().getBadgeEntity().getmessage();
    }

    /** Closes the notices the main tab shows after login (location use and the like). */
    private static void dismissAll(FragmentActivity a) {
        // Three rounds, because a notice may appear only after the one before it is closed.
        for (int round = 0; round < 3; round++) {
            // The condition is true at once; the call is here for the looper pass, so dialogs
            // posted since the last round are shown before the fragments are read.
            AppHost.waitFor("the looper", () -> true);
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Only yes/no dialogs that are showing are answered; fragments without a live
                // dialog are skipped.
                if (f instanceof CommonDialogYesNo && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    // Presses no where the dialog shows it, declining the notice; when the no
                    // button is not shown, the OK button is pressed instead.
                    View no = ((DialogFragment) f).getDialog().findViewById(R.id.common_yesnodialog_tv_no);
                    (no.isShown() ? no : ((DialogFragment) f).getDialog().findViewById(R.id.common_yesnodialog_tv_ok)).performClick();
                }
            }
        }
    }

    private MainTabActivity messageTab() {
        MainTabActivity tab = AppHost.loginToMainTab(me);
        AppHost.click(tab, R.id.maintab_footer_frame_message);
        // Notices are dismissed only after the list request reaches the stub, so that notices
        // shown on login do not cover the box.
        AppHost.waitFor("the message box", () -> server.received.stream().anyMatch(r -> r.endpoint.equals("list_message.php")));
        dismissAll(tab);
        return tab;
    }

    /** Opens the conversation with the first row of the message box. */
    private ActivityController<MessageDetailActivity> conversation() {
        MainTabActivity tab = messageTab();
        // Waits for the row first; before the list lays out, getChildAt(0) would be null and the
        // click would open nothing.
        ListView box = AppHost.rows(tab, R.id.maintab_message_lv_message, 1);
        box.performItemClick(box.getChildAt(0), 0, 0);
        // Returns the controller, so callers can pause and resume the conversation as well as
        // reach the activity.
        return AppHost.open(MessageDetailActivity.class);
    }

    /** The gallery (the device's) hands back the file the user picked. */
    private static void pick(Activity a, String name, byte[] content) throws Exception {
        // Written under the activity's own cache directory, which the app can read back.
        File file = new File(a.getCacheDir(), name);
        Files.write(file.toPath(), content);
        // AppHost.gallery hands the file back as the result of the gallery pick the app started.
        AppHost.gallery(a, file);
    }

    /** Holds the record button while the microphone (the device's) hears a tone. */
    private static void record(FragmentActivity a, long millis) {
        // Starts the tone before the button is held, so the recorder has sound to capture.
        AppHost.tone();
        // A one-element array, because the lambda below cannot assign a local variable; it carries
        // the found button out of the wait.
        View[] button = new View[1];
        AppHost.waitFor("the recorder", () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommonDialogSoundRec && ((DialogFragment) f).getDialog() != null) {
                    // The dialog's views exist only once the dialog is created, so the wait
                    // repeats until the record button is found.
                    button[0] = ((DialogFragment) f).getDialog().findViewById(R.id.common_sound_rec_btn_rec);
                }
            }
            return button[0] != null;
        });
        // The recorder is driven by touch rather than click: the down event starts recording and
        // the up event after the wait ends it.
        button[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Wall-clock time rather than looper time, so the test really blocks this long; 6.5
        // seconds in the voice test.
        long end = System.currentTimeMillis() + millis;
        AppHost.waitFor("the recording", () -> System.currentTimeMillis() > end);
        button[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private JSONObject last() {
        // The newest stored message; throws when the table is empty.
        return messages().get(messages().size() - 1);
    }

    @Test
    public void conversationPagesAndSendsTextStampAndTemplate() throws Exception {
        // Twelve messages are two more than the first page of ten, so the refresh below has older
        // rows to load.
        for (int i = 1; i <= 12; i++) {
            receive(her, "m" + i);
        }
        MessageDetailActivity chat = conversation().get();
        // the newest page, oldest first, its rows drawn on the screen as the host lays it out
        ListView lv = AppHost.count((ListView) chat.findViewById(R.id.fragment_message_lv_message_detail), 10);
        // Position p shows m(3+p), because the page starts at m3, so the check holds whatever
        // height the host gives the screen.
        View shown = AppHost.lastDrawn(lv);
        assertEquals("m" + (3 + lv.getLastVisiblePosition()), AppHost.text(shown, R.id.listrow_messagedetail_tv_message_other));
        // Twelve messages minus a page of ten leaves m1 and m2 for the older page, so position 0
        // shows m3.
        assertEquals("m3", AppHost.text(row(lv, 0), R.id.listrow_messagedetail_tv_message_other));
        ((SwipeRefreshLayout.OnRefreshListener) AppHost.field(chat.findViewById(R.id.swipe_refresh_widget_message_detail), "mListener")).onRefresh();
        AppHost.count(lv, 12);
        assertEquals("m1", AppHost.text(row(lv, 0), R.id.listrow_messagedetail_tv_message_other));
        // Opening the conversation leaves no unread messages for this member in the stub.
        assertEquals(0, MessageEndpoints.unread(server.state, me));

        // after each send the conversation reloads its newest page, the new message last
        AppHost.type(chat, R.id.fragment_messagedetail_et_message, "よろしくね");
        AppHost.click(chat, R.id.fragment_messagedetail_btn_send);
        // The reload shows the newest ten rows again, so the sent text sits at index 9.
        AppHost.waitFor("the text sent", () -> "よろしくね".equals(AppHost.text(row(lv, 9), R.id.listrow_messagedetail_tv_message_self)));
        // 95 is the balance the test expects after this first text send.
        assertEquals(95, me.points);

        AppHost.click(chat, R.id.fragment_messagedetail_btn_stamp);
        settle();
        // Stamp 2 is chosen, and the stored row below must point to the stub file of that same
        // number.
        AppHost.click(chat, R.id.page_stamp_btn_2);
        AppHost.click(chat, R.id.fragment_messagedetail_btn_send);
        AppHost.waitFor("the stamp sent", () -> row(lv, 9).findViewById(R.id.listrow_messagedetail_stamp_self).getVisibility() == View.VISIBLE);
        assertEquals(ApiStubServer.fileUrl("message-stamp-2.png"), last().getString("attached_stamp"));

        attach(chat, R.id.fragment_messagedetail_btn_template);
        settle();
        ListView templates = AppHost.rows(chat, R.id.fragment_messagedetail_lv_template, 3);
        // Picks the first of the three templates; the confirmation shows the text to be sent, and
        // answer returns it after pressing yes.
        templates.performItemClick(row(templates, 0), 0, 0);
        String body = AppHost.answer(chat, R.id.common_yesnodialog_tv_yes);
        assertEquals("はなこさん、はじめまして。プロフィールを見てメッセージしました。", body);
        AppHost.waitFor("the template sent", () -> body.equals(AppHost.text(row(lv, 9), R.id.listrow_messagedetail_tv_message_self)));
        assertEquals(body, last().getString("attached_fixed_phrase"));
        // The text, the stamp and the template make three unread messages on the partner's side.
        assertEquals(3, MessageEndpoints.unread(server.state, her));
    }

    @Test
    public void attachesPictureAndVoiceAndDeletesAnAttachment() throws Exception {
        receive(her, "写真みせて");
        MessageDetailActivity chat = conversation().get();
        ListView lv = AppHost.rows(chat, R.id.fragment_message_lv_message_detail, 1);
        // A relative path, so the test must run from the directory that holds stubs.
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/member.png"));
        attach(chat, R.id.fragment_messagedetail_btn_select_photo);
        pick(chat, "photo.png", png);
        // The photo send adds a second row after the received message.
        AppHost.rows(chat, R.id.fragment_message_lv_message_detail, 2);
        // this build (its package) hides the movie button: movies are only received
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.fragment_messagedetail_btn_select_movie).getVisibility());
        AppHost.click(chat, R.id.fragment_messagedetail_btn_voice);
        // Holds the record button for 6.5 seconds of real time.
        record(chat, 6500);
        AppHost.rows(chat, R.id.fragment_message_lv_message_detail, 3);

        // The test expects 90 after the photo and voice sends.
        assertEquals(90, me.points);
        String photo = messages().get(1).getString("attached_thumbnail");
        // The thumbnail URL's last path segment is the key the stub stored the upload under, so
        // this checks the bytes arrived unchanged.
        assertArrayEquals(png, server.state.files.get(photo.substring(photo.lastIndexOf('/') + 1)));
        assertEquals(her.seqId, messages().get(2).getString("to"));
        // The stored file name joins the row's attached_sound value with the upload name the
        // recorder used.
        String voice = "sound" + messages().get(2).getString("attached_sound") + "_tempvoice.wav";
        // A WAV file begins with the RIFF chunk id, so these four bytes show the recording was
        // uploaded as WAV.
        assertEquals("RIFF", new String(server.state.files.get(voice), 0, 4, "US-ASCII"));
        for (int i = 1; i <= 2; i++) {
            // Both of this member's attachment rows, 1 and 2, follow the received row 0 and show
            // their attachment frame.
            assertEquals(View.VISIBLE, row(lv, i).findViewById(R.id.listrow_messagedetail_frame_temp_self).getVisibility());
        }

        // Deleting the photo row must remove both its message row and its stored file.
        row(lv, 1).findViewById(R.id.listrow_messagedetail_iv_delete_self).performClick();
        AppHost.answer(chat, R.id.common_yesnodialog_tv_yes);
        AppHost.rows(chat, R.id.fragment_message_lv_message_detail, 2);
        assertEquals(2, messages().size());
        assertNull(server.state.files.get(photo.substring(photo.lastIndexOf('/') + 1)));
    }

    @Test
    public void opensReceivedPictureMovieAndVoice() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/member.png"));
        // Stored in the order picture, movie, voice, which is the row order the clicks below rely
        // on.
        MessageEndpoints.send(server.state, her, me, "picture", "attached_photo", png, "p.png");
        MessageEndpoints.send(server.state, her, me, "movie", "attached_movie", "movie".getBytes(), "m.mp4");
        MessageEndpoints.send(server.state, her, me, "sound", "attached_sound", "voice".getBytes(), "v.wav");
        ActivityController<MessageDetailActivity> chat = conversation();
        ListView lv = AppHost.rows(chat.get(), R.id.fragment_message_lv_message_detail, 3);

        row(lv, 0).findViewById(R.id.listrow_messagedetail_frame_temp_other).performClick();
        Intent picture = AppHost.open(PicturePreviewActivity.class).get().getIntent();
        assertEquals(messages().get(0).getString("attached_thumbnail"), picture.getStringExtra("picture_url"));
        // Pausing and resuming brings the conversation back to the front after the preview opened,
        // so the next row click acts on it.
        chat.pause().resume();
        row(lv, 1).findViewById(R.id.listrow_messagedetail_frame_temp_other).performClick();
        Intent movie = AppHost.open(MoviePreviewActivity.class).get().getIntent();
        // Stored movie names end with the upload name after an underscore, so only that suffix is
        // checked.
        assertTrue(movie.getStringExtra("movie_url").endsWith("_m.mp4"));
        chat.pause().resume();

        String voice = ApiStubServer.fileUrl("sound" + messages().get(2).getString("attached_sound") + "_v.wav");
        // Robolectric's shadow player needs media info registered for a data source before it can
        // play it; this gives the voice URL a duration of 7000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(7000, 0));
        row(lv, 2).findViewById(R.id.listrow_messagedetail_frame_temp_other).performClick();
        // The dialog counts as opened only once it is added to the activity, not merely created.
        AppHost.waitFor("the player", () -> chat.get().getCommonSoundPlayDialog() != null && chat.get().getCommonSoundPlayDialog().isAdded());
        // 91 is the balance the test expects after opening these attachments.
        assertEquals(91, me.points);
    }

    @Test
    public void typeLogShowsItsTabsDeletesAndOpensAnUnconfirmedType() throws Exception {
        Member jiro = StartEndpoints.register(server.state, "じろう", "2", "3", "13", "1111");
        // Three types: partner to this member, this member to the third member, and the third
        // member back, which gives the received tab two rows and the self and mutual tabs one
        // each.
        MessageEndpoints.type(server.state, her, me);
        MessageEndpoints.type(server.state, me, jiro);
        MessageEndpoints.type(server.state, jiro, me);
        MainTabActivity tab = AppHost.loginToMainTab(me);
        AppHost.click(tab, R.id.maintab_footer_frame_menu);
        dismissAll(tab);
        ListView menu = tab.findViewById(R.id.maintab_menu_lv_menu);
        // Finds the menu row by the type entry's label in the icon array, so the test does not
        // depend on the menu order.
        int typeRow = Arrays.asList(tab.getResources().getStringArray(R.array.mainmenu_icon)).indexOf(tab.getString(R.string.menu_icon_type));
        // The null view is enough here; the row is chosen by its position.
        menu.performItemClick(null, typeRow, 0);
        TypeLogListActivity log = AppHost.follow(TypeLogListActivity.class);

        ListView lv = AppHost.rows(log, R.id.fragment_typelist_lv_type, 2);
        // The default tab lists received types, and row 1 carries the unconfirmed label.
        assertEquals("未確認のタイプ", AppHost.text(row(lv, 1), R.id.listrow_board_tv_type_label));
        AppHost.click(log, R.id.fragment_typelist_btn_self);
        AppHost.rows(log, R.id.fragment_typelist_lv_type, 1);
        assertEquals("じろう", AppHost.text(row(lv, 0), R.id.listrow_type_receive_tv_name_value));
        AppHost.click(log, R.id.fragment_typelist_btn_mutual_love);
        // The mutual tab is recognised by the tab_select value of the last request; its row
        // appears only after that request.
        AppHost.waitFor("the mutual type", () -> server.received.get(server.received.size() - 1).get("tab_select").equals("3"));
        assertEquals("じろう", AppHost.text(row(AppHost.rows(log, R.id.fragment_typelist_lv_type, 1), 0), R.id.listrow_type_receive_tv_name_value));

        AppHost.click(log, R.id.fragment_typelist_btn_receive);
        lv = AppHost.rows(log, R.id.fragment_typelist_lv_type, 2);
        // The header's right button enters the mode in which rows can be selected for deletion.
        AppHost.click(log, R.id.common_header_view_btn_right_1);
        lv.performItemClick(null, 0, 0);
        AppHost.click(log, R.id.fragment_typelist_btn_delete);
        AppHost.answer(log, R.id.common_yesnodialog_tv_yes);
        lv = AppHost.rows(log, R.id.fragment_typelist_lv_type, 1);
        // The delete hides the type rather than removing it: the third stored type, from the third
        // member to this member, gets hide2 set.
        assertTrue(server.state.table("types").get(2).getBoolean("hide2"));

        // The remaining row is the partner's type; opening it asks for confirmation and then shows
        // the sender's profile.
        lv.performItemClick(null, 0, 0);
        AppHost.answer(log, R.id.common_yesnodialog_tv_yes);
        OtherProfileActivity profile = AppHost.follow(OtherProfileActivity.class);
        assertEquals(her.seqId, profile.getIntent().getStringExtra("member_seq_id"));
        // reduce keeps the last match, so this reads the action_type of the latest prepare_action
        // request.
        assertEquals("71", server.received.stream().filter(r -> r.endpoint.equals("prepare_action.php"))
                .reduce((a, b) -> b).get().get("action_type"));
    }

    @Test
    public void typeSearchShowsMembersOneByOneAndSendsAType() throws Exception {
        Member aki = StartEndpoints.register(server.state, "あき", "2", "3", "13", "1111");
        // A second candidate, so the pager is expected to hold two members.
        StartEndpoints.register(server.state, "けい", "2", "3", "27", "2222");
        MainTabActivity tab = AppHost.loginToMainTab(me);
        dismissAll(tab);
        AppHost.click(tab, R.id.maintab_profsearch_btn_type);
        TypeSearchActivity search = AppHost.follow(TypeSearchActivity.class);
        ViewPager pager = search.findViewById(R.id.maintab_typesearch_pager_vp);
        // The pager fills only after its request returns, so the wait checks both that the adapter
        // exists and its count.
        AppHost.waitFor("two members", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

        AppHost.click(search, R.id.fragment_type_search_btn_send_type);
        assertEquals("あきさんにタイプしました", AppHost.answer(search, R.id.common_yesnodialog_tv_ok));
        // Sending a type moves the pager on to the next member.
        assertEquals(1, pager.getCurrentItem());
        JSONObject typed = server.state.table("types").get(0);
        // Joined into one string, so a single assert checks both ends of the stored type.
        assertEquals(me.seqId + ">" + aki.seqId, typed.getString("from") + ">" + typed.getString("to"));
        assertEquals("type", typed.getString("from_page"));
    }

    private static String nextStarted() {
        // Takes the next recorded intent off Robolectric's queue; when none was started the result
        // is null and this throws.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void sendWithoutEnoughPointsOffersToBuyPoints() throws Exception {
        receive(her, "こんにちは");
        // Fewer points than the 5 a send needs, as the expected dialog text shows.
        me.points = 2;
        MessageDetailActivity chat = conversation().get();
        AppHost.rows(chat, R.id.fragment_message_lv_message_detail, 1);
        AppHost.type(chat, R.id.fragment_messagedetail_et_message, "やあ");
        AppHost.click(chat, R.id.fragment_messagedetail_btn_send);
        assertTrue(AppHost.answer(chat, R.id.common_yesnodialog_tv_yes).startsWith("ポイントが不足しています。必要: 5pt 残り: 2pt"));
        assertEquals(PointPurchaseTopActivity.class.getName(), nextStarted());
        // Only the seeded message is stored and the balance is unchanged, so the refused send
        // neither wrote a row nor charged.
        assertEquals(1, messages().size());
        assertEquals(2, me.points);
    }

    @Test
    public void memberWithoutAgeAttestationIsSentToAttestation() throws Exception {
        receive(her, "こんにちは");
        // Cleared before the conversation opens, so the screen builds its buttons for an
        // unattested member.
        me.attested = false;
        MessageDetailActivity chat = conversation().get();
        AppHost.rows(chat, R.id.fragment_message_lv_message_detail, 1);
        assertFalse(chat.findViewById(R.id.fragment_messagedetail_btn_select_photo).isEnabled());
        AppHost.type(chat, R.id.fragment_messagedetail_et_message, "やあ");
        AppHost.click(chat, R.id.fragment_messagedetail_btn_send);
        assertTrue(AppHost.answer(chat, R.id.common_yesnodialog_tv_yes).startsWith(chat.getString(R.string.confirm_msg_need_attestation)));
        assertEquals(AttestationTopActivity.class.getName(), nextStarted());
        assertEquals(1, messages().size());
    }

    @Test
    public void emptyMessageCannotBeSent() throws Exception {
        receive(her, "こんにちは");
        MessageDetailActivity chat = conversation().get();
        AppHost.rows(chat, R.id.fragment_message_lv_message_detail, 1);
        View send = chat.findViewById(R.id.fragment_messagedetail_btn_send);
        View dummy = chat.findViewById(R.id.fragment_messagedetail_btn_send_dummy);
        // With empty input the real send button is gone and the dummy takes its place.
        assertEquals(View.GONE, send.getVisibility());
        assertEquals(View.VISIBLE, dummy.getVisibility());
        AppHost.type(chat, R.id.fragment_messagedetail_et_message, "やあ");
        assertEquals(View.VISIBLE, send.getVisibility());
        AppHost.type(chat, R.id.fragment_messagedetail_et_message, "");
        assertEquals(View.VISIBLE, dummy.getVisibility());
        // The click still reaches the stub as a prepare_action request; after one more looper pass
        // no send_message request may have followed.
        AppHost.click(chat, R.id.fragment_messagedetail_btn_send);
        AppHost.waitFor("the prepare", () -> server.received.stream().anyMatch(r -> r.endpoint.equals("prepare_action.php")));
        AppHost.waitFor("the looper", () -> true);
        assertTrue(server.received.stream().noneMatch(r -> r.endpoint.equals("send_message.php")));
    }

    @Test
    public void messageBoxListsReadsDeletesAndOpensProfiles() throws Exception {
        // The third member sends last, so that conversation heads the box.
        Member jiro = StartEndpoints.register(server.state, "じろう", "1", "3", "13", "1111");
        receive(her, "こんにちは");
        receive(her, "お元気ですか");
        receive(jiro, "はじめまして");
        MainTabActivity tab = messageTab();
        // Two rows for three messages: the partner's two messages share one row, which shows the
        // newer of them.
        ListView lv = AppHost.rows(tab, R.id.maintab_message_lv_message, 2);
        View first = lv.getChildAt(0);
        assertEquals("じろう", AppHost.text(first, R.id.listrow_message_tv_name));
        assertEquals("お元気ですか", AppHost.text(lv.getChildAt(1), R.id.listrow_message_tv_message));
        assertEquals(View.VISIBLE, first.findViewById(R.id.listrow_message_iv_new).getVisibility());
        // The badge counts unread messages, three here.
        AppHost.waitFor("the badge", () -> badge() == 3);

        AppHost.click(tab, R.id.maintab_message_btn_readon);
        AppHost.answer(tab, R.id.common_yesnodialog_tv_yes);
        // Yes confirms marking everything read, and OK closes the notice that follows.
        AppHost.answer(tab, R.id.common_yesnodialog_tv_ok);
        AppHost.waitFor("all read", () -> badge() == 0);
        for (JSONObject m : messages()) {
            assertEquals("1", m.getString("opened_on"));
        }

        AppHost.click(tab, R.id.maintab_message_btn_edit);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        AppHost.click(tab, R.id.fragment_message_btn_delete);
        AppHost.answer(tab, R.id.common_yesnodialog_tv_yes);
        AppHost.answer(tab, R.id.common_yesnodialog_tv_ok);
        lv = AppHost.rows(tab, R.id.maintab_message_lv_message, 1);
        assertEquals("はなこ", AppHost.text(lv.getChildAt(0), R.id.listrow_message_tv_name));
        // The row stays in the table, flagged as deleted under a key that holds this member's id.
        assertTrue(messages().get(2).getBoolean("del_" + me.seqId));

        // A profile that prepare_action refuses to open shows the refusal and stays closed.
        int points = me.points;
        // AppHost.actionsCost sets the stub's action cost to 5; with the balance at 0,
        // prepare_action refuses to open the profile.
        AppHost.actionsCost(server, me, 5);
        me.points = 0;
        lv.getChildAt(0).findViewById(R.id.listrow_message_thumbnail).performClick();
        assertTrue(AppHost.answer(tab, R.id.common_yesnodialog_tv_no).startsWith("ポイントが不足しています"));
        // The refusal starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Restores the balance so that the next open succeeds.
        me.points = points;
        lv.getChildAt(0).findViewById(R.id.listrow_message_thumbnail).performClick();
        OtherProfileActivity profile = AppHost.follow(OtherProfileActivity.class);
        assertEquals(her.seqId, profile.getIntent().getStringExtra("member_seq_id"));
        // The last prepare_action names the partner as the member whose profile opens.
        assertEquals(her.seqId, AppHost.last(server, "prepare_action.php").get("member_seq_id"));
    }
}

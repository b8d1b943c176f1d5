/*
 * Drives the age attestation, point shop, purchase and point history screens end to end under
 * Robolectric, against a fresh ApiStubServer for each test. setUp registers one unattested member
 * with the starting balance, marks the location confirmation as shown and answers the billing bind
 * with a Binder, so login and the shop reach their pages. Tests reach a screen through fromMenu,
 * act on it through AppHost, and read back server.received and the server's tables. answer and
 * waitForRequest both idle the looper after acting, so the asserts that follow see the app's
 * reaction.
 */
package jp.co.elvirel.happymailapp;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.trivialdrive.util.IabHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.elvirel.happymailapp.activity.AttestationCertificateListActivity;
import jp.co.elvirel.happymailapp.activity.AttestationFaxActivity;
import jp.co.elvirel.happymailapp.activity.AttestationQaActivity;
import jp.co.elvirel.happymailapp.activity.AttestationSampleActivity;
import jp.co.elvirel.happymailapp.activity.AttestationSendPhotoActivity;
import jp.co.elvirel.happymailapp.activity.AttestationTopActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.MessageDetailActivity;
import jp.co.elvirel.happymailapp.activity.PhotoPaintActivity;
import jp.co.elvirel.happymailapp.activity.PointPurchaseHistoryActivity;
import jp.co.elvirel.happymailapp.activity.PointPurchaseListActivity;
import jp.co.elvirel.happymailapp.activity.PointPurchaseTopActivity;
import jp.co.elvirel.happymailapp.activity.PortraitSelectTasteActivity;
import jp.co.elvirel.happymailapp.activity.PortraitTopActivity;
import jp.co.elvirel.happymailapp.activity.UsePointHistoryActivity;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogMenuFromBottom;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.stub.ActionEndpoints;
import jp.co.elvirel.happymailapp.stub.ApiStubServer;
import jp.co.elvirel.happymailapp.stub.MessageEndpoints;
import jp.co.elvirel.happymailapp.stub.PointEndpoints;
import jp.co.elvirel.happymailapp.stub.StartEndpoints;
import jp.co.elvirel.happymailapp.stub.StubState;
import jp.co.elvirel.happymailapp.stub.StubState.Member;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics, so decoded bitmaps hold real pixels for sendsAPaintedOverPhotoForAttestation to
 * read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointJobsTest {

    private ApiStubServer server;
    /**
     * Shorthand for server.state, shared by the helpers and tests.
     */
    private StubState st;
    /**
     * Never attested unless a test sets it, so message sends meet the attestation gate.
     */
    private Member me;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        st = server.state;
        me = StartEndpoints.register(st, "たろう", "1", "3", "13", "1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Marks the location confirmation as already shown, so login doesn't stop on it.
        PreferenceUtils.updatePreference(RuntimeEnvironment.getApplication(), "location_confirm_showed", true);
        // the device has the store app, whose billing service the app binds
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "BillingService"), new Binder());
    }

    // ---- helpers

    private static ListView menu(MainTabActivity tab) {
        AppHost.click(tab, R.id.maintab_footer_frame_menu);
        ListView lv = tab.findViewById(R.id.maintab_menu_lv_menu);
        // Waits for both the adapter and the click listener, since an item click made before the
        // listener exists would do nothing.
        AppHost.waitFor("the menu", () -> lv.getAdapter() != null && lv.getOnItemClickListener() != null);
        return lv;
    }

    private static int row(Activity a, int icon) {
        // -1 when the icon's string is not in mainmenu_icon.
        return Arrays.asList(a.getResources().getStringArray(R.array.mainmenu_icon)).indexOf(a.getString(icon));
    }

    /** Logs in and opens the screen of the main tab menu's row with this icon. */
    private <T extends Activity> T fromMenu(Class<T> screen, int icon) {
        AppHost.menu(AppHost.loginToMainTab(me), icon);
        return AppHost.follow(screen);
    }

    /** Presses a button of the dialog shown now; gives back its title and message. */
    private static String answer(FragmentActivity a, int button) {
        DialogFragment d = AppHost.shown(a, DialogFragment.class);
        // Title and message joined by a bar, read before the click because the click dismisses the
        // dialog.
        String text = ((TextView) d.getDialog().findViewById(R.id.common_yesnodialog_tv_title)).getText() + "|"
                + ((TextView) d.getDialog().findViewById(R.id.common_yesnodialog_tv_message)).getText();
        d.getDialog().findViewById(button).performClick();
        AppHost.idle();
        return text;
    }

    private void waitForRequest(String endpoint, int count) {
        // Copies received first, so the count runs over a snapshot while requests keep arriving.
        // The count is a minimum, so earlier calls to the same endpoint count too.
        AppHost.waitFor(endpoint, () -> new ArrayList<>(server.received).stream().filter(r -> r.endpoint.equals(endpoint)).count() >= count);
        AppHost.idle();
    }

    private static ListView layout(ListView lv) {
        // An exact full-screen measure and layout, so the list lays out rows around its current
        // selection rather than keeping its old layout.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        return lv;
    }

    /** The links of a web page, in order. */
    private static List<String> links(String html) {
        List<String> list = new ArrayList<>();
        // Captures only double-quoted href values, in page order.
        Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list;
    }

    // ---- age attestation

    @Test
    public void menuAttestationRowShowsCheckingWhilePendingAndGoesWhenAccepted() throws Exception {
        // An attestation row for me makes check_attestation.php report it as pending.
        st.table("attestations").add(new JSONObject().put("member", me.seqId));
        MainTabActivity tab = AppHost.loginToMainTab(me);
        ListView lv = menu(tab);
        waitForRequest("check_attestation.php", 1);
        int row = row(tab, R.string.menu_icon_verification);
        // While pending, the verification row is drawn with a title view.
        assertTrue(lv.getAdapter().getView(row, null, lv).findViewById(R.id.listrow_mainmenu_tv_title) != null);
        lv.performItemClick(null, row, 0);
        assertEquals(tab.getString(R.string.string_checking) + "|" + tab.getString(R.string.notice_attestation_checking),
                answer(tab, R.id.common_yesnodialog_tv_ok));
        // The checking notice starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        me.attested = true;
        AppHost.click(tab, R.id.maintab_footer_frame_mypage);
        menu(tab);
        waitForRequest("check_attestation.php", 2);
        assertNull(lv.getAdapter().getView(row, null, lv).findViewById(R.id.listrow_mainmenu_tv_title));
    }

    /** The request code of the screen the activity started for a result (the gallery, the paint screen). */
    private static int requestFor(Activity a) {
        final ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        // Skips starts whose request code is 0 or less. The assignment inside the lambda keeps the
        // entry that matched.
        AppHost.waitFor("a screen for a result", () -> (req[0] = shadowOf(a).getNextStartedActivityForResult()) != null && req[0].requestCode > 0);
        return req[0].requestCode;
    }

    /** The gallery hands back the chosen file. */
    private static void choose(Activity a, int request, Uri chosen) {
        shadowOf(a).callOnActivityResult(request, Activity.RESULT_OK, new Intent().setData(chosen));
        AppHost.idle();
    }

    @Test
    public void sendsAPaintedOverPhotoForAttestation() throws Exception {
        AttestationTopActivity top = fromMenu(AttestationTopActivity.class, R.string.menu_icon_verification);
        // The sample list was given a height from its rows.
        assertTrue(top.findViewById(R.id.fragment_attestation_top_lv_sample).getLayoutParams().height > 0);
        AppHost.click(top, R.id.fragment_attestation_top_btn_send_image);
        AttestationSendPhotoActivity send = AppHost.follow(AttestationSendPhotoActivity.class);
        // Upload stays hidden until a photo is chosen.
        assertEquals(View.GONE, send.findViewById(R.id.fragment_attestation_sendphoto_btn_upload).getVisibility());

        AppHost.click(send, R.id.fragment_attestation_sendphoto_btn_photo_1);
        CommonDialogMenuFromBottom choose = AppHost.shown(send, CommonDialogMenuFromBottom.class);
        ListView options = choose.getDialog().findViewById(R.id.common_menudialog_frombottom_lv_menu);
        // Clicks the first option's row frame, which starts the gallery for a result.
        options.getAdapter().getView(0, null, options).findViewById(R.id.listrow_common_menudialog_frombottom_frame).performClick();
        int gallery = requestFor(send);
        // Empties the started-activity queue, so the next screen read from it is the paint screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the gallery is another app's screen
        }
        // Hands back an all-white image made by AppHost.photo.
        choose(send, gallery, Uri.fromFile(AppHost.photo("id.png", Color.WHITE)));

        PhotoPaintActivity paint = AppHost.follow(PhotoPaintActivity.class);
        // The paint screen's own request code, used below to pass its result back.
        int toPaint = requestFor(send);
        View canvas = paint.findViewById(R.id.fragment_photo_paint_canvas);
        AppHost.waitFor("the canvas", () -> canvas.getWidth() > 0);
        // Draws one stroke across the full width of the canvas at half its height.
        AppHost.touch(canvas, MotionEvent.ACTION_DOWN, 0, canvas.getHeight() / 2f);
        AppHost.touch(canvas, MotionEvent.ACTION_MOVE, canvas.getWidth(), canvas.getHeight() / 2f);
        AppHost.touch(canvas, MotionEvent.ACTION_UP, canvas.getWidth(), canvas.getHeight() / 2f);
        AppHost.click(paint, R.id.common_header_view_btn_right_1);
        assertTrue(paint.isFinishing());
        // Passes the paint screen's result code and intent to the send screen under that request
        // code.
        shadowOf(send).callOnActivityResult(toPaint, shadowOf(paint).getResultCode(), shadowOf(paint).getResultIntent());
        AppHost.idle();

        AppHost.click(send, R.id.fragment_attestation_sendphoto_btn_upload);
        answer(send, R.id.common_yesnodialog_tv_yes);
        assertEquals(send.getString(R.string.string_complete_send) + "|" + send.getString(R.string.confirm_msg_complete_send_attestation_image),
                answer(send, R.id.common_yesnodialog_tv_ok));
        assertTrue(send.isFinishing());

        ApiStubServer.Request sent = AppHost.last(server, "send_attestation.php");
        assertEquals(me.seqId, sent.get("member_seq_id"));
        // The file_type_1 parameter carries its own name as its value.
        assertEquals("file_type_1", sent.get("file_type_1"));
        assertEquals(1, st.table("attestations").size());
        String stored = st.table("attestations").get(0).getJSONArray("files").getString(0);
        Bitmap painted = BitmapFactory.decodeByteArray(st.files.get(stored), 0, st.files.get(stored).length);
        // The top edge is still white, while the middle row under the stroke is not, so the
        // painted image is what was uploaded.
        assertEquals(Color.WHITE, painted.getPixel(painted.getWidth() / 2, 1));
        assertNotEquals(Color.WHITE, painted.getPixel(painted.getWidth() / 2, painted.getHeight() / 2));
        // Sending only stores the documents; me stays unattested.
        assertFalse(me.attested);
    }

    @Test
    public void showsSampleFaxQuestionsAndAcceptedDocuments() throws Exception {
        AttestationTopActivity top = fromMenu(AttestationTopActivity.class, R.string.menu_icon_verification);
        String[] titles = top.getResources().getStringArray(R.array.certificate_array_title);
        ListView samples = AppHost.rows(top, R.id.fragment_attestation_top_lv_sample, titles.length);
        samples.performItemClick(samples.getChildAt(0), 0, 0);
        AttestationSampleActivity sample = AppHost.follow(AttestationSampleActivity.class);
        // The sample's title is the document's title followed by the sample label in full-width
        // brackets.
        assertEquals(titles[0] + "（" + top.getString(R.string.string_sample) + "）", AppHost.text(sample.getWindow().getDecorView(), R.id.fragment_attestation_sample_tv_title));
        // The first document's sample hides the my-number info.
        assertEquals(View.GONE, sample.findViewById(R.id.fragment_attestation_info_mynumber).getVisibility());

        AppHost.comeBack(top);
        AppHost.click(top, R.id.fragment_attestation_top_btn_send_fax);
        AttestationFaxActivity fax = AppHost.follow(AttestationFaxActivity.class);
        assertTrue(AppHost.text(fax.getWindow().getDecorView(), R.id.fragment_attestation_fax_tv_info).length() > 0);
        AppHost.comeBack(top);
        AppHost.click(top, R.id.fragment_attestation_top_btn_qa_1);
        AppHost.follow(AttestationQaActivity.class);

        AppHost.comeBack(top);
        AppHost.click(top, R.id.fragment_attestation_top_btn_sample);
        AttestationCertificateListActivity list = AppHost.follow(AttestationCertificateListActivity.class);
        // The my-number card's index among the titles; its sample is the one that shows that info.
        int myNumber = Arrays.asList(titles).indexOf(top.getString(R.string.string_mynumber_card));
        ListView documents = AppHost.rows(list, R.id.fragment_attestation_certificate_list_lv, titles.length);
        documents.performItemClick(documents.getChildAt(myNumber), myNumber, 0);
        sample = AppHost.follow(AttestationSampleActivity.class);
        assertEquals(View.VISIBLE, sample.findViewById(R.id.fragment_attestation_info_mynumber).getVisibility());
    }

    // ---- the point shop and buying points

    @Test
    public void pointShopTopShowsTheMenuPageAndItsLinks() throws Exception {
        PointPurchaseTopActivity shop = fromMenu(PointPurchaseTopActivity.class, R.string.menu_icon_menu_point);
        WebView wv = shop.findViewById(R.id.fragment_pointpurchasetop_webview);
        // The shop loads the pmenu page with my token and a fixed siki value.
        String url = ApiStubServer.pageUrl("pmenu") + "?UID=" + me.token + "&siki=999";
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        // Fetches the page the server serves at that URL to learn its links, which are then tapped
        // in the WebView by position.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        List<String> links = links(page);
        // Link 1 leads to the purchase history and link 0 to the buy list.
        AppHost.tap(wv, links.get(1));
        AppHost.follow(PointPurchaseHistoryActivity.class);
        AppHost.comeBack(shop);
        AppHost.tap(wv, links.get(0));
        AppHost.follow(PointPurchaseListActivity.class);
    }

    @Test
    public void buyingPointsGrantsNothingUnlessTheStoreSaysPaid() throws Exception {
        PointPurchaseTopActivity shop = fromMenu(PointPurchaseTopActivity.class, R.string.menu_icon_menu_point);
        AppHost.tap(shop.findViewById(R.id.fragment_pointpurchasetop_webview), links(st.pages.get("pmenu")).get(0));
        PointPurchaseListActivity buy = AppHost.follow(PointPurchaseListActivity.class);
        WebView wv = buy.findViewById(R.id.fragment_pointpurchaselist_wv_purchase);
        // the app's package id makes it the Taiwan build, which hands the page the session token
        assertEquals(ApiStubServer.BASE + "/api/7.1.0/wv_point_purchase.php?token=" + me.token, shadowOf(wv).getLastLoadedUrl());
        waitForRequest("list_purchase_item.php", 1);
        TextView balance = buy.findViewById(R.id.fragment_pointpurchaselist_tv_point);
        // The balance shown is a fresh member's 100.
        assertEquals("100", balance.getText().toString());
        // The second link on the buy page is the 300-point item.
        String point300 = links(st.pages.get("wv_point_purchase.php")).get(1);

        AppHost.tap(wv, point300);
        waitForRequest("purchase_point_log.php", 1);
        // Waits for the purchase flow to end. An answer from the store that is not paid leaves
        // only the log request, with no verify and no points.
        AppHost.waitFor("the store's answer", () -> !HpmContext.getInstance().inPurchase());
        assertEquals("2", AppHost.last(server, "purchase_point_log.php").get("item_type"));
        assertNull(AppHost.last(server, "verify_purchase.php"));
        assertEquals(100, me.points);
        assertEquals("100", balance.getText().toString());

        // Makes the next store purchase come back paid, so the app verifies it and then calls
        // purchase_point.php.
        IabHelper.setNextPurchasePaid(true);
        AppHost.tap(wv, point300);
        waitForRequest("purchase_point.php", 1);
        assertEquals(buy.getString(R.string.confirm_title_purchase_complete) + "|300ポイント" + buy.getString(R.string.confirm_msg_purchase_complete),
                answer(buy, R.id.common_yesnodialog_tv_ok));
        // The orderId inside the signed data the app verified is the receipt it then reports.
        String order = new JSONObject(AppHost.last(server, "verify_purchase.php").get("signed_data")).getString("orderId");
        assertEquals(order, AppHost.last(server, "purchase_point.php").get("receipt"));
        // 100 plus the 300 bought.
        assertEquals(400, me.points);
        assertEquals("400", balance.getText().toString());
        assertEquals(1, st.table("purchases").size());
    }

    // ---- the histories

    @Test
    public void purchaseHistoryShowsAHundredAtATime() throws Exception {
        // 101 purchases, one more than a page holds.
        for (int i = 0; i < 101; i++) {
            PointEndpoints.grant(st, me, new JSONObject().put("seq_id", "1").put("product_price", "980").put("product_point", "100")
                    .put("product_title", "100ポイント"), "order" + i, "JPY");
        }
        PointPurchaseHistoryActivity history = fromMenu(PointPurchaseHistoryActivity.class, R.string.menu_icon_buy_point);
        ListView lv = AppHost.rows(history, R.id.fragment_point_purchase_list_lv_history, 100);
        // The first request asks for 100 rows from offset 0.
        assertEquals("0", AppHost.last(server, "list_purchase_log.php").get("offset"));
        assertEquals("100", AppHost.last(server, "list_purchase_log.php").get("count"));
        View first = lv.getChildAt(0);
        assertEquals("100" + history.getString(R.string.string_buy_p), AppHost.text(first, R.id.listrow_purchasehistory_tv_point));
        assertEquals("980" + history.getString(R.string.unit_money), AppHost.text(first, R.id.listrow_purchasehistory_tv_price));
        // The first row is the newest purchase, purchases index 100.
        assertEquals(st.table("purchases").get(100).getString("created_on"), AppHost.text(first, R.id.listrow_purchasehistory_tv_date));
        assertTrue(AppHost.text(history.getWindow().getDecorView(), R.id.fragment_point_purchase_tv_message).length() > 0);

        // Selecting the last of the 100 rows and laying the list out makes it ask for the next
        // page, from offset 100.
        lv.setSelection(99);
        layout(lv);
        waitForRequest("list_purchase_log.php", 2);
        assertEquals("100", AppHost.last(server, "list_purchase_log.php").get("offset"));
        AppHost.rows(history, R.id.fragment_point_purchase_list_lv_history, 101);
        // The list kept its scroll position instead of jumping back to the top when the 101st row
        // arrived.
        assertTrue(lv.getFirstVisiblePosition() > 0);
    }

    @Test
    public void pointUseHistoryListsThePointsActionsTook() throws Exception {
        Member her = StartEndpoints.register(st, "はなこ", "2", "3", "13", "5678");
        // Three actions with points taken, but the history below lists two.
        ActionEndpoints.act(st, me, "21", her.seqId, "p1");
        ActionEndpoints.act(st, me, "40", "0", "");
        ActionEndpoints.act(st, me, "70", her.seqId, "");
        UsePointHistoryActivity history = fromMenu(UsePointHistoryActivity.class, R.string.menu_icon_use_point);
        ListView lv = AppHost.rows(history, R.id.fragment_use_point_list_lv_history, 2);
        assertEquals("似顔絵の依頼", AppHost.text(lv.getChildAt(0), R.id.listrow_purchasehistory_tv_point));
        assertEquals("-10pt", AppHost.text(lv.getChildAt(0), R.id.listrow_purchasehistory_tv_price));
        assertEquals("メッセージ写真の閲覧", AppHost.text(lv.getChildAt(1), R.id.listrow_purchasehistory_tv_point));
        assertEquals("-3pt", AppHost.text(lv.getChildAt(1), R.id.listrow_purchasehistory_tv_price));
        // 100 less the 10 and 3 that the two rows show, so the unlisted action took nothing.
        assertEquals(87, me.points);
    }

    // ---- the gate in front of actions that cost points

    @Test
    public void tooFewPointsOffersThePointShop() throws Exception {
        // 5 points, below the 10 that the taste request needs.
        me.points = 5;
        PortraitTopActivity portrait = fromMenu(PortraitTopActivity.class, R.string.menu_icon_menu_portrait);
        AppHost.click(portrait, R.id.fragment_portrait_top_btn_taste);
        PortraitSelectTasteActivity taste = AppHost.follow(PortraitSelectTasteActivity.class);
        ListView lv = AppHost.rows(taste, R.id.fragment_portrait_selecttaste_lv_taste, 5);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        AppHost.click(taste, R.id.fragment_portrait_selecttaste_btn_select);
        String text = answer(taste, R.id.common_yesnodialog_tv_yes);
        // The dialog shows the 10 needed against the 5 left, and yes opens the point shop.
        assertTrue(text, text.contains("必要: 10pt 残り: 5pt"));
        AppHost.follow(PointPurchaseTopActivity.class);
        // The refused request took no points.
        assertEquals(5, me.points);
    }

    @Test
    public void sendingAMessageWithoutAttestationOffersAttestation() throws Exception {
        Member her = StartEndpoints.register(st, "はなこ", "2", "3", "13", "5678");
        MessageEndpoints.post(st, her, me, new JSONObject().put("message_body", "こんにちは"));
        MainTabActivity tab = AppHost.loginToMainTab(me);
        AppHost.click(tab, R.id.maintab_footer_frame_message);
        ListView box = AppHost.rows(tab, R.id.maintab_message_lv_message, 1);
        box.performItemClick(box.getChildAt(0), 0, 0);
        MessageDetailActivity chat = AppHost.follow(MessageDetailActivity.class);
        // The table size before the send, to show that nothing was added.
        int before = st.table("messages").size();
        AppHost.type(chat, R.id.fragment_messagedetail_et_message, "よろしくね");
        AppHost.click(chat, R.id.fragment_messagedetail_btn_send);
        String text = answer(chat, R.id.common_yesnodialog_tv_yes);
        // An unattested member is first asked to attest, before any point check; yes opens the
        // attestation screen.
        assertTrue(text, text.startsWith(chat.getString(R.string.confirm_title_do_attestation) + "|"));
        AppHost.follow(AttestationTopActivity.class);
        assertEquals(before, st.table("messages").size());
        // No points were spent on the refused send.
        assertEquals(100, me.points);
    }
}

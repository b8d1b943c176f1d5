/*
 * Robolectric tests that drive the app's media screens from start to finish against ApiStubServer:
 * own photos, the photo album, movies, portraits, painting over a photo and voice recording. Each
 * test checks both what the screens show and the rows and files the server keeps. Helpers play the
 * device's part: DeviceMedia maps content Uris to file paths, and pick, shoot and record answer
 * the gallery and camera intents the app starts for a result. open and back move between screens
 * as the system does, keeping each ActivityController and starting Intent so a finished screen's
 * result reaches the one below. Each test seeds server rows, reaches a screen by logging in and
 * using the main tab's menu, then asserts on dialogs, views and the rows it holds.
 */
package jp.co.elvirel.happymailapp;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.activity.AttestationSendPhotoActivity;
import jp.co.elvirel.happymailapp.activity.AttestationTopActivity;
import jp.co.elvirel.happymailapp.activity.BoardEditActivity;
import jp.co.elvirel.happymailapp.activity.LoginActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.MessageDetailActivity;
import jp.co.elvirel.happymailapp.activity.MovieAlbumActivity;
import jp.co.elvirel.happymailapp.activity.MoviePreviewActivity;
import jp.co.elvirel.happymailapp.activity.MovieTopActivity;
import jp.co.elvirel.happymailapp.activity.PhotoPaintActivity;
import jp.co.elvirel.happymailapp.activity.PictureAlbumActivity;
import jp.co.elvirel.happymailapp.activity.PicturePreviewActivity;
import jp.co.elvirel.happymailapp.activity.PictureTopActivity;
import jp.co.elvirel.happymailapp.activity.PortraitListActivity;
import jp.co.elvirel.happymailapp.activity.PortraitPreviewActivity;
import jp.co.elvirel.happymailapp.activity.PortraitSelectPhotoActivity;
import jp.co.elvirel.happymailapp.activity.PortraitSelectTasteActivity;
import jp.co.elvirel.happymailapp.activity.PortraitTopActivity;
import jp.co.elvirel.happymailapp.activity.ProfileMoviePreviewActivity;
import jp.co.elvirel.happymailapp.activity.SplashActivity;
import jp.co.elvirel.happymailapp.activity.StartActivity;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogMoviePreview;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogSoundPlay;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogSoundRec;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogYesNo;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.stub.ApiStubServer;
import jp.co.elvirel.happymailapp.stub.MediaEndpoints;
import jp.co.elvirel.happymailapp.stub.MessageEndpoints;
import jp.co.elvirel.happymailapp.stub.StartEndpoints;
import jp.co.elvirel.happymailapp.stub.StubState.Member;
import jp.co.elvirel.happymailapp.stub.StubState;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode gives bitmaps real pixels, which every colour check here needs, since each
 * one reads pixels back with getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaJobsTest {

    private ApiStubServer server;
    /**
     * The server's state: its tables of JSON rows and its map from file names to bytes, which the
     * assertions read after the app acts.
     */
    private StubState st;
    /**
     * The member registered in setUp whose login id and password login() types in;
     * womanSendsANewPhotoForAFreePortrait replaces it before logging in.
     */
    private Member me;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so rows and files from one test never reach the next.
        server = ApiStubServer.start();
        st = server.state;
        me = StartEndpoints.register(st, "たろう", "1", "3", "13", "1234");
        // Granting these up front lets the gallery reads and the microphone recording go ahead
        // without a permission prompt stopping the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    // ---- the device's part: photos in the gallery, the camera, the picker's answer

    private static byte[] bytes(File f) throws Exception {
        // Reads the whole file, so byte-for-byte comparisons with what the server stored are
        // possible.
        return Files.readAllBytes(f.toPath());
    }

    private static ShadowActivity.IntentForResult picker(Activity a) {
        // A one-element array lets the lambda below hand out the intent it found, because a lambda
        // cannot assign a local variable.
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult takes the intent off the shadow's queue, so each call
        // answers a new request; the wait lasts until the app has started one.
        AppHost.waitFor("the gallery or camera", () -> (started[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** The gallery hands back the chosen file as a file Uri. */
    private static void pick(Activity a, File file) {
        ShadowActivity.IntentForResult req = picker(a);
        assertTrue(req.intent.getType().endsWith("/*"));
        // The answer is sent with the same intent the app started, which is how the shadow finds
        // the pending request to deliver it to.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppHost.idle();
    }

    /**
     * The device's media store as far as the camera uses it: the file Uri the app hands the
     * camera becomes a content Uri of the store, which knows the file's path.
     */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static because the provider instance is built by Robolectric; a Uri's last segment is an
         * index into this list.
         */
        static final List<String> paths = new ArrayList<>();

        static Uri uri(String path) {
            paths.add(path);
            return Uri.parse("content://media/external/file/" + (paths.size() - 1));
        }

        static String path(Uri uri) {
            // A last segment that is not a number fails to parse, and an index never handed out
            // fails on the list lookup.
            return paths.get(Integer.parseInt(uri.getLastPathSegment()));
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, uri(arg));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and sort order are ignored; the cursor always has one row
            // holding the path behind the Uri in the DATA column.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{path(uri)});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Clearing here restarts indexes at 0 for each test, because setUp builds a new
            // provider each time.
            paths.clear();
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are not used by the flows under test and answer with null
            // or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The camera writes its shot where the app asked it to. */
    private static void shoot(Activity a, File shot) throws Exception {
        ShadowActivity.IntentForResult req = picker(a);
        // Only a photo capture is accepted; a video capture request fails this check and goes to
        // record instead.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.intent.getAction());
        Uri out = req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app may give the camera a file: Uri, whose path is used as is, or a content: Uri
        // that DeviceMedia resolves to its registered path; either way the shot's bytes land where
        // the app will read them.
        Files.write(new File("file".equals(out.getScheme()) ? out.getPath() : DeviceMedia.path(out)).toPath(), bytes(shot));
        // The result carries no data intent, so the app has to find the photo at the output it
        // named itself.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, null);
        AppHost.idle();
    }

    /** A movie of the device: the app only hands its bytes on. */
    private static File movie(String name) throws Exception {
        // The cache dir keeps the file inside the app's own storage; its content is only the UTF-8
        // text "movie" plus the name, which suits a flow that only passes bytes along.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), ("movie " + name).getBytes("UTF-8"));
        return f;
    }

    /** The camera records a movie and hands back its content Uri in the media store. */
    private static void record(Activity a, File clip) {
        ShadowActivity.IntentForResult req = picker(a);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, req.intent.getAction());
        // The clip's path is registered in DeviceMedia first, so the content Uri handed back can
        // be queried for the file's DATA path.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(DeviceMedia.uri(clip.getPath())));
        AppHost.idle();
    }

    // ---- the screens

    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    /**
     * Together with screens, keyed by the Activity: the intent that started each screen, which
     * back needs in order to deliver that screen's result to the one below.
     */
    private final Map<Activity, Intent> intents = new HashMap<>();

    /** The screen the app starts now, made as the system does; the one it leaves is paused. */
    private <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes the next started intent and checks it targets the expected class before building
        // the screen from that same intent.
        Intent next = AppHost.next();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // A null or unrecorded from, such as the splash launched through AppHost, pauses nothing.
        if (screens.containsKey(from)) {
            screens.get(from).pause();
        }
        // setup() runs create, start and resume, and visible() attaches the window so views get
        // laid out and can be clicked.
        ActivityController<T> c = Robolectric.buildActivity(screen, next).setup().visible();
        screens.put(c.get(), c);
        intents.put(c.get(), next);
        return c.get();
    }

    /** A screen started for a result has finished: the one below gets the result and comes back. */
    private void back(Activity done, Activity below) {
        // The result is only read after the screen has called finish, so code that sets its result
        // late is still caught.
        AppHost.waitFor("the screen to close", done::isFinishing);
        // Sends the done screen's result code and data back with its starting intent, as if the
        // system returned it to the screen below.
        shadowOf(below).receiveResult(intents.get(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // The finished screen is torn down before the one below resumes, in the order the system
        // uses when it returns to the screen below.
        screens.get(done).pause().destroy();
        screens.get(below).resume();
        AppHost.idle();
    }

    /**
     * Kept from the last login so the voice test can resume the main tab after closing the board
     * write screen.
     */
    private MainTabActivity tab;

    /** As AppHost.loginToMainTab, keeping each screen so that it can be paused and resumed. */
    private MainTabActivity login() {
        // Turning this flag off before launch keeps the profile tutorial from appearing on the way
        // to the main tab.
        PreferenceUtils.updatePreference(RuntimeEnvironment.getApplication(), "tutorial_flg_need_prof", false);
        AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        StartActivity start = open(null, StartActivity.class);
        // The login button is pressed only after the start-up info has filled the web-view URL map
        // in HpmContext.
        AppHost.waitFor("start-up info", () -> !HpmContext.getInstance().getWvUrlMap().isEmpty());
        AppHost.click(start, R.id.fragment_start_btn_login);
        LoginActivity login = open(start, LoginActivity.class);
        AppHost.type(login, R.id.fragment_login_id_input, me.loginId);
        AppHost.type(login, R.id.fragment_login_pw_input, me.password);
        AppHost.click(login, R.id.fragment_login_btn_login);
        // The main tab opened after login is returned and, through fromMenu, kept in tab.
        return open(login, MainTabActivity.class);
    }

    /** From the main tab's menu, the row with this icon. */
    private <T extends Activity> T fromMenu(Class<T> screen, int icon) {
        tab = login();
        // Opens the menu row whose icon is the given string resource, then takes the screen it
        // starts.
        AppHost.menu(tab, icon);
        return open(tab, screen);
    }

    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T shown(FragmentActivity a, Class<T> cls) {
        final Object[] found = new Object[1];
        // Searches the activity's fragments, and their child fragments, on each poll until a
        // showing dialog of this class turns up.
        AppHost.waitFor("a " + cls.getSimpleName(), () -> (found[0] = find(a.getSupportFragmentManager().getFragments(), cls)) != null);
        // The cast cannot fail for a match, because find only returns instances of cls.
        return (T) found[0];
    }

    /** A dialog of this class that is showing, also among the fragments of fragments. */
    private static Fragment find(List<Fragment> fragments, Class<?> cls) {
        for (Fragment f : fragments) {
            // A dialog fragment only counts once its Dialog exists and is showing; a dismissed or
            // not yet shown one is passed over.
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return f;
            }
            // Child fragments are searched depth first, and only under fragments that are added;
            // the first match in that order wins.
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), cls) : null;
            if (child != null) {
                return child;
            }
        }
        // Null when nothing matches, which makes the wait in shown keep polling.
        return null;
    }

    /** Presses a button of the dialog shown now and gives back the message it showed. */
    private static String answer(FragmentActivity a, int button) {
        CommonDialogYesNo d = shown(a, CommonDialogYesNo.class);
        // The message is read before the click, because pressing a button may dismiss the dialog
        // and its views.
        String msg = ((TextView) d.getDialog().findViewById(R.id.common_yesnodialog_tv_message)).getText().toString();
        d.getDialog().findViewById(button).performClick();
        // Idling lets the work the button starts, such as a request or the next dialog, run before
        // the next step.
        AppHost.idle();
        return msg;
    }

    /** Answers the notice that the upload is complete. */
    private static void uploaded(FragmentActivity a) {
        assertEquals(a.getString(R.string.notice_media_upload_completed), answer(a, R.id.common_yesnodialog_tv_ok));
    }

    /** Selects these items of the album in its edit mode and deletes them; gives back the notice that follows. */
    private static String deleteItems(FragmentActivity album, GridView grid, int delete, int... items) {
        // The header's right button switches the album to edit mode, so taps on thumbnails select
        // items instead of opening a preview.
        AppHost.click(album, R.id.common_header_view_btn_right_1);
        for (int i : items) {
            // Indices are child positions in the grid, so they must name items that are laid out.
            grid.getChildAt(i).findViewById(R.id.griditem_gallary_iv_thumbnail).performClick();
        }
        AppHost.click(album, delete);
        // First confirms the deletion, then presses OK on the completion notice, whose text
        // becomes the result.
        answer(album, R.id.common_yesnodialog_tv_yes);
        return answer(album, R.id.common_yesnodialog_tv_ok);
    }

    /** Presses one of the app's PressableButtons. */
    private static void press(Activity a, int id) {
        // A PressableButton wraps an inner button; the click has to go to that inner view to reach
        // the listener.
        a.findViewById(id).findViewById(R.id.cutsom_pressble_button_btn).performClick();
        AppHost.idle();
    }

    private static int color(Drawable d) {
        // Samples the pixel at (1,1) of a bitmap drawable; any other kind of drawable, or none,
        // reads as 0.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(1, 1) : 0;
    }

    /** Waits until the image view shows a picture of this colour. */
    private static void showsPhoto(ImageView iv, int color) {
        // A colour of 0 would also match an empty view, because color maps non-bitmap drawables to
        // 0.
        AppHost.waitFor("a photo", () -> color(iv.getDrawable()) == color);
    }

    private static ImageView slot(Activity a, int no) {
        // The slot's id is looked up by name, e.g. no 3 gives fragment_picturetop_btn_picture_3;
        // no must name an existing slot, or the lookups find no view.
        return a.findViewById(a.getResources().getIdentifier("fragment_picturetop_btn_picture_" + no, "id", a.getPackageName()))
                .findViewById(R.id.parts_profile_image_iv_image);
    }

    private static String slotNotice(Activity a, int no) {
        return AppHost.text(a.findViewById(a.getResources().getIdentifier("fragment_picturetop_btn_picture_" + no, "id", a.getPackageName())),
                R.id.parts_profile_image_tv_info);
    }

    /** A picture of mine kept by the stand-in, as an upload leaves it. */
    private JSONObject stored(String type, int color) throws Exception {
        // The file name takes the current row count, so successive calls give stored0.png,
        // stored1.png and so on, and never overwrite each other.
        File f = AppHost.photo("stored" + st.table("pictures").size() + ".png", color);
        // The tests put fields on the returned row and read it again later, as the row the server
        // holds for this picture.
        return MediaEndpoints.add(st, me, "pictures", type, f.getName(), bytes(f));
    }

    private JSONObject picture(String id) throws Exception {
        // Linear search of the pictures table by picture_id; null once the row has been deleted.
        for (JSONObject row : st.table("pictures")) {
            if (row.getString("picture_id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    private JSONObject storedMovie(String type) throws Exception {
        // Named from the movies count, as stored names its pictures.
        File f = movie("stored" + st.table("movies").size() + ".mp4");
        return MediaEndpoints.add(st, me, "movies", type, f.getName(), bytes(f));
    }

    /** What the video view was given to play (as a path or as a Uri). */
    private static String playing(VideoView v) {
        // A video set by Uri is reported as its Uri string; otherwise whatever path it was given
        // is returned.
        String uri = shadowOf(v).getVideoURIString();
        return uri != null ? uri : shadowOf(v).getVideoPath();
    }

    // ---- own photos

    @Test
    public void ownPhotosOverviewShowsSamplesAndAddsAPhotoFromTheGallery() throws Exception {
        // Picture type "3" is what the album counts here, so the album shows one item while all
        // five profile slots are empty.
        stored("3", Color.GREEN);
        PictureTopActivity top = fromMenu(PictureTopActivity.class, R.string.menu_icon_menu_pict);
        AppHost.waitFor("the samples", () -> top.findViewById(R.id.fragment_picturetop_frame_prof_images).getVisibility() == View.VISIBLE);
        assertEquals("1" + top.getString(R.string.unit_thumbnail), AppHost.text(top, R.id.fragment_picturetop_tv_album_count));
        showsPhoto(top.findViewById(R.id.fragment_picturetop_iv_thumbnail), Color.GREEN);
        // The sample image's expected colour is read at pixel (1,1) as for every photo.
        showsPhoto(top.findViewById(R.id.fragment_picturetop_iv_prof_ok_image), 0xFF2E8B57); // data/media-ok.png
        assertTrue(AppHost.text(top, R.id.fragment_picturetop_tv_image_agree_detail).startsWith("ご本人の写真を投稿してください。"));
        assertEquals(View.GONE, top.findViewById(R.id.fragment_picturetop_frame_notice).getVisibility());

        File shot = AppHost.photo("gallery.png", Color.BLUE);
        // The fifth slot is tapped, yet the new photo appears in slot 1 marked as main, because no
        // profile photo exists yet.
        slot(top, 5).performClick();
        // Menu row 0 leads to the gallery (pick checks for a wildcard type); row 1 leads to the
        // camera.
        AppHost.menuRow(top, 0);
        pick(top, shot);
        uploaded(top);
        showsPhoto(slot(top, 1), Color.BLUE);
        assertEquals(top.getString(R.string.string_seted_main), slotNotice(top, 1));
        // Index 1 because the album picture stored first is row 0.
        JSONObject row = st.table("pictures").get(1);
        assertEquals("0", row.getString("picture_type"));
        assertEquals("1", row.getString("main"));
        assertArrayEquals(bytes(shot), st.files.get(row.getString("file")));
        // Becoming main also makes the new photo's URL the member's thumbnail in the profile.
        assertEquals(row.getString("url"), me.profile.getString("member_thumbnail"));
    }

    private PicturePreviewActivity preview(PictureTopActivity top, int slot, int color) {
        slot(top, slot).performClick();
        PicturePreviewActivity pv = open(top, PicturePreviewActivity.class);
        showsPhoto(pv.findViewById(R.id.fragment_pictureview_iv_image), color);
        return pv;
    }

    @Test
    public void photoPreviewSetsMainPublishesAndHides() throws Exception {
        // a is main and shown in slot 1; b is unpublished and shown in slot 2.
        JSONObject a = stored("0", Color.BLUE).put("main", "1");
        JSONObject b = stored("0", Color.RED).put("publish", "0");
        PictureTopActivity top = fromMenu(PictureTopActivity.class, R.string.menu_icon_menu_pict);
        showsPhoto(slot(top, 2), Color.RED);

        PicturePreviewActivity pv = preview(top, 2, Color.RED);
        assertEquals(View.VISIBLE, pv.findViewById(R.id.fragment_picture_preview_btn_publish_on).getVisibility());
        assertEquals(View.GONE, pv.findViewById(R.id.fragment_picture_preview_btn_publish_off).getVisibility());
        press(pv, R.id.fragment_picture_preview_btn_setteing_main);
        answer(pv, R.id.common_yesnodialog_tv_yes);
        assertEquals(pv.getString(R.string.confirm_msg_main_setting_completed), answer(pv, R.id.common_yesnodialog_tv_ok));
        back(pv, top);
        // Back on the overview, the main label moves to slot 2 once the screen reloads.
        AppHost.waitFor("the main mark moved", () -> slotNotice(top, 2).equals(top.getString(R.string.string_seted_main)));
        assertEquals("1", b.getString("main"));
        assertEquals("0", a.getString("main"));
        // b is main but still unpublished, so the profile thumbnail is empty rather than b's URL.
        assertEquals("", me.profile.getString("member_thumbnail"));

        pv = preview(top, 2, Color.RED);
        press(pv, R.id.fragment_picture_preview_btn_publish_on);
        answer(pv, R.id.common_yesnodialog_tv_yes);
        assertEquals(pv.getString(R.string.confirm_msg_publish_setting_completed), answer(pv, R.id.common_yesnodialog_tv_ok));
        // Publishing the main photo fills in the thumbnail, without changing which photo is main.
        assertEquals(b.getString("url"), me.profile.getString("member_thumbnail"));
        back(pv, top);

        pv = preview(top, 1, Color.BLUE);
        press(pv, R.id.fragment_picture_preview_btn_publish_off);
        answer(pv, R.id.common_yesnodialog_tv_yes);
        assertEquals(pv.getString(R.string.confirm_msg_hide_completed), answer(pv, R.id.common_yesnodialog_tv_ok));
        // Hiding the first slot's photo turns its publish flag off.
        assertEquals("0", a.getString("publish"));
    }

    @Test
    public void photoPreviewDeletesAndReplacesWithACameraShot() throws Exception {
        JSONObject a = stored("0", Color.BLUE).put("main", "1");
        JSONObject b = stored("0", Color.RED);
        PictureTopActivity top = fromMenu(PictureTopActivity.class, R.string.menu_icon_menu_pict);
        showsPhoto(slot(top, 2), Color.RED);

        PicturePreviewActivity pv = preview(top, 1, Color.BLUE);
        press(pv, R.id.fragment_picture_preview_btn_delete);
        answer(pv, R.id.common_yesnodialog_tv_yes);
        assertEquals(pv.getString(R.string.confirm_msg_complete_image), answer(pv, R.id.common_yesnodialog_tv_ok));
        // The server gets the id list as a JSON-style array, here with a single unquoted id.
        assertEquals("[" + a.getString("picture_id") + "]", AppHost.last(server, "delete_picture.php").get("picture_id"));
        assertEquals(null, picture(a.getString("picture_id")));
        assertFalse(st.files.containsKey(a.getString("file")));
        // Deleting the main photo makes the remaining photo main, and it moves up into slot 1.
        assertEquals("1", b.getString("main"));
        back(pv, top);
        showsPhoto(slot(top, 1), Color.RED);

        pv = preview(top, 1, Color.RED);
        File shot = AppHost.photo("shot.png", Color.CYAN);
        AppHost.click(pv, R.id.fragment_pictureview_iv_image);
        // Row 1 of the image's menu is the camera here; shoot fails if the app starts anything
        // other than a photo capture.
        AppHost.menuRow(pv, 1);
        shoot(pv, shot);
        assertEquals(pv.getString(R.string.confirm_msg_complete_upload_image), answer(pv, R.id.common_yesnodialog_tv_ok));
        // With a deleted, b is row 0 and the new shot is row 1.
        JSONObject c = st.table("pictures").get(1);
        assertEquals("0", c.getString("picture_type"));
        assertArrayEquals(bytes(shot), st.files.get(c.getString("file")));
    }

    @Test
    public void aSixthProfilePhotoIsRefused() throws Exception {
        // Five stored profile photos fill every slot before the screen opens.
        for (int i = 0; i < 5; i++) {
            stored("0", Color.BLUE);
        }
        PictureTopActivity top = fromMenu(PictureTopActivity.class, R.string.menu_icon_menu_pict);
        showsPhoto(slot(top, 5), Color.BLUE);
        PicturePreviewActivity pv = preview(top, 5, Color.BLUE);
        AppHost.click(pv, R.id.fragment_pictureview_iv_image);
        AppHost.menuRow(pv, 0);
        pick(pv, AppHost.photo("sixth.png", Color.RED));
        // The pick is refused with this message and the server still holds exactly five rows.
        assertEquals("プロフィール写真は5枚までです", answer(pv, R.id.common_yesnodialog_tv_ok));
        assertEquals(5, st.table("pictures").size());
    }

    @Test
    public void refusedPhotoNoticeIsShownAndDismissedWhileAnotherIsInReview() throws Exception {
        stored("0", Color.BLUE).put("main", "1");
        // A photo in review sorts into slot 5 with the checking label; the refused one only
        // appears in the notice frame.
        stored("0", Color.YELLOW).put("status", "review").put("publish", "0");
        JSONObject ng = stored("0", Color.RED).put("status", "ng").put("publish", "0");
        PictureTopActivity top = fromMenu(PictureTopActivity.class, R.string.menu_icon_menu_pict);
        showsPhoto(slot(top, 5), Color.YELLOW);
        assertEquals(top.getString(R.string.string_checking), slotNotice(top, 5));
        assertEquals(View.VISIBLE, top.findViewById(R.id.fragment_picturetop_frame_notice).getVisibility());
        // The notice text spans more than one line.
        assertTrue(AppHost.text(top, R.id.fragment_picturetop_tv_notice).contains("\n"));
        showsPhoto(top.findViewById(R.id.fragment_picturetop_iv_ng_thumbnail).findViewById(R.id.parts_profile_image_iv_image), Color.RED);

        AppHost.click(top, R.id.fragment_picturetop_tv_notice_delete);
        // The delete link first asks for confirmation, which carries this message, then reports
        // completion.
        assertEquals(top.getString(R.string.confirm_msg_image_notice_delete), answer(top, R.id.common_yesnodialog_tv_yes));
        assertEquals(top.getString(R.string.confirm_msg_notice_delete_completed), answer(top, R.id.common_yesnodialog_tv_ok));
        AppHost.waitFor("the notice to go", () -> top.findViewById(R.id.fragment_picturetop_frame_notice).getVisibility() == View.GONE);
        assertEquals(null, picture(ng.getString("picture_id")));
        // Only the refused row is removed; the main photo and the one in review remain.
        assertEquals(2, st.table("pictures").size());
    }

    // ---- the photo album

    @Test
    public void photoAlbumListsUploadsAndDeletesSeveral() throws Exception {
        JSONObject a = stored("3", Color.BLUE);
        JSONObject b = stored("3", Color.RED);
        JSONObject c = stored("3", Color.GREEN);
        PictureTopActivity top = fromMenu(PictureTopActivity.class, R.string.menu_icon_menu_pict);
        AppHost.click(top, R.id.fragment_picturetop_frame_album);
        PictureAlbumActivity album = open(top, PictureAlbumActivity.class);
        // The grid is taken once it shows the three stored album pictures.
        GridView grid = AppHost.items(album.findViewById(R.id.fragment_picture_albumtop_gv_album), 3);

        File shot = AppHost.photo("album.png", Color.MAGENTA);
        AppHost.click(album, R.id.fragment_picture_albumtop_btn_upload);
        AppHost.menuRow(album, 1);
        shoot(album, shot);
        uploaded(album);
        // The camera shot becomes row 3 with album type "3".
        JSONObject d = st.table("pictures").get(3);
        assertEquals("3", d.getString("picture_type"));
        assertArrayEquals(bytes(shot), st.files.get(d.getString("file")));

        assertEquals(album.getString(R.string.confirm_msg_complete_delete_album_image),
                deleteItems(album, grid, R.id.fragment_picture_albumtop_btn_delete, 0, 2));
        // For pictures the ids are sent quoted and joined by a comma and a space; the movie album
        // sends them unquoted with a bare comma.
        assertEquals("[\"" + a.getString("picture_id") + "\", \"" + c.getString("picture_id") + "\"]", AppHost.last(server, "delete_picture.php").get("picture_id"));
        // After the deletion the grid is checked again, now down to two items.
        grid = AppHost.items(grid, 2);
        // b and d remain, in their original order.
        assertEquals(Arrays.asList(b, d), st.table("pictures"));

        grid.getChildAt(0).findViewById(R.id.griditem_gallary_iv_thumbnail).performClick();
        PicturePreviewActivity pv = open(album, PicturePreviewActivity.class);
        showsPhoto(pv.findViewById(R.id.fragment_pictureview_iv_image), Color.RED);
        // A preview opened from the album has no delete button.
        assertEquals(View.GONE, pv.findViewById(R.id.fragment_picture_preview_btn_delete).getVisibility());
    }

    // ---- own movies

    /** The colour of the stand-in's movie thumbnail (data/media-movie.png). */
    private static final int MOVIE_THUMBNAIL = 0xFF37474F;

    private static ImageButton movieSlot(Activity a, int no) {
        return a.findViewById(a.getResources().getIdentifier("fragment_movietop_btn_movie_" + no, "id", a.getPackageName()));
    }

    @Test
    public void movieOverviewAddsAProfileMovieFromTheGallery() throws Exception {
        storedMovie("3");
        MovieTopActivity top = fromMenu(MovieTopActivity.class, R.string.menu_icon_menu_movie);
        // The album count text is polled because the list arrives after the screen opens.
        AppHost.waitFor("the album", () -> AppHost.text(top, R.id.fragment_movietop_tv_album_count).equals("1" + top.getString(R.string.unit_thumbnail)));
        // With only an album movie ("3"), the profile movie frame stays hidden.
        assertEquals(View.GONE, top.findViewById(R.id.fragment_movietop_frame_prof).getVisibility());

        File clip = movie("clip.mp4");
        movieSlot(top, 1).performClick();
        AppHost.menuRow(top, 0);
        pick(top, clip);
        uploaded(top);
        JSONObject row = st.table("movies").get(1);
        // A movie added through a profile slot gets type "0".
        assertEquals("0", row.getString("movie_type"));
        assertArrayEquals(bytes(clip), st.files.get(row.getString("file")));
    }

    @Test
    public void profileMoviePreviewPlaysReplacesAndDeletes() throws Exception {
        JSONObject m = storedMovie("0");
        MovieTopActivity top = fromMenu(MovieTopActivity.class, R.string.menu_icon_menu_movie);
        // The slot shows the server's movie thumbnail, compared by its colour.
        showsPhoto(movieSlot(top, 1), MOVIE_THUMBNAIL);
        assertEquals(View.VISIBLE, top.findViewById(R.id.fragment_movietop_frame_prof).getVisibility());
        movieSlot(top, 1).performClick();
        ProfileMoviePreviewActivity pv = open(top, ProfileMoviePreviewActivity.class);
        ImageView thumb = pv.findViewById(R.id.fragment_profile_movie_preview_iv_image);
        showsPhoto(thumb, MOVIE_THUMBNAIL);

        thumb.performClick();
        CommonDialogMoviePreview player = shown(pv, CommonDialogMoviePreview.class);
        // The player dialog is handed the stored movie's URL to play.
        assertEquals(m.getString("url"), playing(player.getDialog().findViewById(R.id.common_moviedialog_video)));
        player.getDialog().findViewById(R.id.common_moviedialog_frame_cancel).performClick();

        File clip = movie("again.mp4");
        AppHost.click(pv, R.id.fragment_profile_movie_preview_btn_change);
        AppHost.menuRow(pv, 0);
        pick(pv, clip);
        uploaded(pv);
        // The replacement is stored as a new row 1 next to the first movie.
        assertArrayEquals(bytes(clip), st.files.get(st.table("movies").get(1).getString("file")));

        AppHost.click(pv, R.id.fragment_profile_movie_preview_btn_change);
        // Row 2 of the change menu deletes.
        AppHost.menuRow(pv, 2);
        answer(pv, R.id.common_yesnodialog_tv_yes);
        // The completion message is the profile-movie label joined with the delete-complete text.
        assertEquals(pv.getString(R.string.string_prof_movie) + pv.getString(R.string.confirm_msg_complete_to_delete),
                answer(pv, R.id.common_yesnodialog_tv_ok));
        // The request names the first stored movie, which leaves one row and removes m's file.
        assertEquals("[" + m.getString("movie_id") + "]", AppHost.last(server, "delete_movie.php").get("movie_id"));
        assertEquals(1, st.table("movies").size());
        assertFalse(st.files.containsKey(m.getString("file")));
        // After the deletion the preview closes itself.
        AppHost.waitFor("the preview to close", pv::isFinishing);
    }

    @Test
    public void movieAlbumPlaysRecordsAndDeletesSeveral() throws Exception {
        JSONObject a = storedMovie("3");
        JSONObject b = storedMovie("3");
        MovieTopActivity top = fromMenu(MovieTopActivity.class, R.string.menu_icon_menu_movie);
        AppHost.click(top, R.id.fragment_movietop_frame_album);
        MovieAlbumActivity album = open(top, MovieAlbumActivity.class);
        GridView grid = AppHost.items(album.findViewById(R.id.fragment_moviealbum_top_gv_album), 2);

        // The second grid item is b, so the preview must play b's URL.
        grid.getChildAt(1).findViewById(R.id.griditem_gallary_iv_thumbnail).performClick();
        MoviePreviewActivity pv = open(album, MoviePreviewActivity.class);
        VideoView video = pv.findViewById(R.id.fragment_moviepreview_video);
        AppHost.waitFor("the movie", () -> b.optString("url").equals(playing(video)));
        // The back press is what finishes the preview; back then returns its result to the album.
        pv.onBackPressed();
        back(pv, album);

        File clip = movie("recorded.mp4");
        AppHost.click(album, R.id.fragment_moviealbum_top_btn_upload);
        // Row 1 of the upload menu is the camera's video capture, which record checks for.
        AppHost.menuRow(album, 1);
        record(album, clip);
        uploaded(album);
        // The recorded clip is row 2, with album type "3".
        JSONObject c = st.table("movies").get(2);
        assertEquals("3", c.getString("movie_type"));
        assertArrayEquals(bytes(clip), st.files.get(c.getString("file")));

        assertEquals(album.getString(R.string.confirm_msg_complete_delete_album_movie),
                deleteItems(album, grid, R.id.fragment_moviealbum_top_btn_delete, 0, 1));
        // Movie ids are sent unquoted and joined by a bare comma, unlike the picture album's
        // request.
        assertEquals("[" + a.getString("movie_id") + "," + b.getString("movie_id") + "]", AppHost.last(server, "delete_movie.php").get("movie_id"));
        AppHost.items(grid, 1);
        // Only the recorded movie c remains.
        assertEquals(Arrays.asList(c), st.table("movies"));
    }

    // ---- portraits

    private PortraitSelectPhotoActivity tasteChosen(int row) {
        PortraitTopActivity top = fromMenu(PortraitTopActivity.class, R.string.menu_icon_menu_portrait);
        // Before a taste is chosen, this member's top screen has no photo-select button.
        assertEquals(View.GONE, top.findViewById(R.id.fragment_portrait_top_btn_selectphoto).getVisibility());
        AppHost.click(top, R.id.fragment_portrait_top_btn_taste);
        PortraitSelectTasteActivity taste = open(top, PortraitSelectTasteActivity.class);
        // The taste list is taken once it holds five rows.
        ListView lv = AppHost.items(taste.findViewById(R.id.fragment_portrait_selecttaste_lv_taste), 5);
        // A row is chosen by an item click on the list with that row's view and position.
        lv.performItemClick(lv.getChildAt(row), row, 0);
        AppHost.click(taste, R.id.fragment_portrait_selecttaste_btn_select);
        return open(taste, PortraitSelectPhotoActivity.class);
    }

    @Test
    public void manChoosesATasteAndSendsAnAlbumPhotoForHisPortrait() throws Exception {
        stored("0", Color.BLUE).put("main", "1");
        JSONObject photo = stored("3", Color.GREEN);
        PortraitSelectPhotoActivity select = tasteChosen(1);
        // Choosing row 1 sends action type "42" to prepare_action.php, and the photo screen
        // receives data code "12".
        assertEquals("42", AppHost.last(server, "prepare_action.php").get("action_type"));
        assertEquals("12", select.getIntent().getStringExtra("data_code"));
        // One profile photo and one album photo are offered, each in its own grid.
        AppHost.items(select.findViewById(R.id.fragment_portrait_photoselect_gv_profphoto), 1);
        GridView album = AppHost.items(select.findViewById(R.id.fragment_portrait_photoselect_gv_album), 1);
        showsPhoto(album.getChildAt(0).findViewById(R.id.griditem_gallary_iv_thumbnail), Color.GREEN);

        album.getChildAt(0).findViewById(R.id.griditem_gallary_iv_thumbnail).performClick();
        AppHost.click(select, R.id.fragment_portrait_photoselect_btn_entry);
        assertEquals(select.getString(R.string.confirm_msg_complete_request), answer(select, R.id.common_yesnodialog_tv_ok));
        // After the request the app opens the main tab with tab number 4.
        assertEquals(4, open(select, MainTabActivity.class).getIntent().getIntExtra("currentTabNo", 0));
        // Row 2 follows the two stored pictures: a portrait request of type "5" in status "0",
        // linked by source to the chosen album photo.
        JSONObject portrait = st.table("pictures").get(2);
        assertEquals("5", portrait.getString("picture_type"));
        assertEquals("12", portrait.getString("genre"));
        assertEquals("0", portrait.getString("status"));
        assertEquals(photo.getString("picture_id"), portrait.getString("source"));
        // The member is expected to have 90 points left after the request.
        assertEquals(90, me.points);
        assertEquals("42", st.table("actions").get(0).getString("action_type"));
    }

    @Test
    public void womanSendsANewPhotoForAFreePortrait() throws Exception {
        // Registered with "2" where setUp used "1", this member sees no taste button and goes
        // straight to photo selection.
        me = StartEndpoints.register(st, "はなこ", "2", "3", "13", "5678");
        PortraitTopActivity top = fromMenu(PortraitTopActivity.class, R.string.menu_icon_menu_portrait);
        assertEquals(View.GONE, top.findViewById(R.id.fragment_portrait_top_btn_taste).getVisibility());
        AppHost.click(top, R.id.fragment_portrait_top_btn_selectphoto);
        PortraitSelectPhotoActivity select = open(top, PortraitSelectPhotoActivity.class);

        File shot = AppHost.photo("face.png", Color.YELLOW);
        AppHost.click(select, R.id.fragment_portrait_photoselect_btn_takephoto);
        AppHost.menuRow(select, 0);
        pick(select, shot);
        assertEquals(select.getString(R.string.confirm_msg_complete_request), answer(select, R.id.common_yesnodialog_tv_ok));
        JSONObject portrait = st.table("pictures").get(0);
        assertEquals("10", portrait.getString("genre"));
        // A photo sent from the device has no source picture, so source is empty.
        assertEquals("", portrait.getString("source"));
        assertArrayEquals(bytes(shot), st.files.get(portrait.getString("file")));
        // The points stay at 100 for this request.
        assertEquals(100, me.points);
    }

    @Test
    public void tasteNeedingMorePointsThanHeHasOffersToBuyPoints() throws Exception {
        // Set before login so the screens load the lowered balance.
        me.points = 5;
        PortraitTopActivity top = fromMenu(PortraitTopActivity.class, R.string.menu_icon_menu_portrait);
        AppHost.click(top, R.id.fragment_portrait_top_btn_taste);
        PortraitSelectTasteActivity taste = open(top, PortraitSelectTasteActivity.class);
        ListView lv = AppHost.items(taste.findViewById(R.id.fragment_portrait_selecttaste_lv_taste), 5);
        // The select button stays hidden until a taste row is chosen.
        assertEquals(View.GONE, taste.findViewById(R.id.fragment_portrait_selecttaste_btn_select).getVisibility());
        lv.performItemClick(lv.getChildAt(4), 4, 0);
        AppHost.click(taste, R.id.fragment_portrait_selecttaste_btn_select);
        String msg = answer(taste, R.id.common_yesnodialog_tv_no);
        // The message reports 10 points needed and 5 left.
        assertTrue(msg, msg.startsWith("ポイントが不足しています。必要: 10pt 残り: 5pt"));
        assertEquals("45", AppHost.last(server, "prepare_action.php").get("action_type"));
        // Answering "no" to the offer starts no screen and leaves the points unchanged.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(5, me.points);
    }

    @Test
    public void portraitListPreviewPublishesADoneOneAndResendsARefusedPhoto() throws Exception {
        // done has status "4" and genre "13"; refused has status "-2" and genre "15"; these decide
        // the labels the list shows.
        JSONObject done = stored("5", Color.MAGENTA).put("status", "4").put("genre", "13");
        JSONObject refused = stored("5", Color.GRAY).put("status", "-2").put("genre", "15");
        PortraitTopActivity top = fromMenu(PortraitTopActivity.class, R.string.menu_icon_menu_portrait);
        AppHost.click(top, R.id.fragment_portrait_top_btn_selectportrait);
        PortraitListActivity list = open(top, PortraitListActivity.class);
        GridView grid = AppHost.items(list.findViewById(R.id.fragment_portrait_list_gv_portrait), 2);
        assertEquals(list.getString(R.string.open_status_hide), AppHost.text(grid.getChildAt(0), R.id.griditem_gallary_tv_status));
        assertEquals("画像を送り直してください", AppHost.text(grid.getChildAt(1), R.id.griditem_gallary_tv_status));
        showsPhoto(grid.getChildAt(0).findViewById(R.id.griditem_gallary_iv_thumbnail), Color.MAGENTA);

        grid.getChildAt(0).findViewById(R.id.griditem_gallary_iv_thumbnail).performClick();
        PortraitPreviewActivity pv = open(list, PortraitPreviewActivity.class);
        showsPhoto(pv.findViewById(R.id.fragment_portrait_preview_iv_image), Color.MAGENTA);
        // Genre "13" is shown with the string_cute label.
        assertEquals(pv.getString(R.string.string_cute), AppHost.text(pv, R.id.fragment_portrait_preview_tv_genre));
        AppHost.click(pv, R.id.fragment_portrait_preview_btn_publish);
        back(pv, list);
        // Publishing stores the portrait's id as disclose_caricatur in the server's profile.
        assertEquals(done.getString("picture_id"), me.profile.getString("disclose_caricatur"));
        AppHost.waitFor("the portrait shown as published",
                () -> AppHost.text(grid.getChildAt(0), R.id.griditem_gallary_tv_status).equals(list.getString(R.string.open_status_publish)));

        // Hiding it while the server refuses: the profile kept on the device still shows it published.
        server.on("update_profile.php", r -> {
            // From here on every update_profile.php request fails with status 500 and this
            // message, which the app passes on to its dialog.
            throw new ApiStubServer.Refusal(500, "混雑しています");
        });
        grid.getChildAt(0).findViewById(R.id.griditem_gallary_iv_thumbnail).performClick();
        pv = open(list, PortraitPreviewActivity.class);
        showsPhoto(pv.findViewById(R.id.fragment_portrait_preview_iv_image), Color.MAGENTA);
        AppHost.click(pv, R.id.fragment_portrait_preview_btn_hide);
        assertEquals("混雑しています", answer(pv, R.id.common_yesnodialog_tv_ok));
        // The failed request leaves the profile kept in HpmContext unchanged, still naming the
        // portrait.
        assertEquals(done.getString("picture_id"), HpmContext.getInstance().getSelfProfileEntity().getDisclose_caricatur());
        pv.onBackPressed();
        back(pv, list);

        grid.getChildAt(1).findViewById(R.id.griditem_gallary_iv_thumbnail).performClick();
        pv = open(list, PortraitPreviewActivity.class);
        assertEquals("画像を送り直してください", AppHost.text(pv, R.id.fragment_portrait_preview_tv_status));
        File shot = AppHost.photo("better.png", Color.WHITE);
        // Resending a refused portrait goes through the gallery, menu row 0.
        AppHost.click(pv, R.id.fragment_portrait_preview_btn_send);
        AppHost.menuRow(pv, 0);
        pick(pv, shot);
        assertEquals(pv.getString(R.string.confirm_msg_complete_request), answer(pv, R.id.common_yesnodialog_tv_ok));
        // The resend resets the same row to status "0" and replaces its file; no row is added.
        assertEquals("0", refused.getString("status"));
        assertArrayEquals(bytes(shot), st.files.get(refused.getString("file")));
        assertEquals(2, st.table("pictures").size());
    }

    // ---- painting over a photo

    @Test
    public void paintingOverAnAttestationPhotoHandsThePaintedImageBack() throws Exception {
        AttestationTopActivity top = fromMenu(AttestationTopActivity.class, R.string.menu_icon_verification);
        AppHost.click(top, R.id.fragment_attestation_top_btn_send_image);
        AttestationSendPhotoActivity send = open(top, AttestationSendPhotoActivity.class);
        // Slot 2 of the attestation screen; its number returns in the paint result's "no" extra.
        AppHost.click(send, R.id.fragment_attestation_sendphoto_btn_photo_2);
        AppHost.menuRow(send, 0);
        pick(send, AppHost.photo("licence.png", Color.WHITE));

        // Picking a photo here opens the paint screen rather than uploading straight away.
        PhotoPaintActivity paint = open(send, PhotoPaintActivity.class);
        View canvas = paint.findViewById(R.id.fragment_photo_paint_canvas);
        // The canvas counts as ready once layout gives it a non-zero width that is less than its
        // height.
        AppHost.waitFor("the canvas sized to the photo", () -> canvas.getWidth() > 0 && canvas.getWidth() < canvas.getHeight());
        AppHost.click(paint, R.id.fragment_photo_paint_btn_linesize_big);
        float y = canvas.getHeight() / 2f;
        // A horizontal stroke across the middle height, from x=2 to two pixels before the right
        // edge, with the big line size.
        AppHost.touch(canvas, MotionEvent.ACTION_DOWN, 2, y);
        AppHost.touch(canvas, MotionEvent.ACTION_MOVE, canvas.getWidth() / 2f, y);
        AppHost.touch(canvas, MotionEvent.ACTION_UP, canvas.getWidth() - 2, y);
        // The header's right button finishes the paint screen, giving back the slot number and the
        // path of the painted file.
        AppHost.click(paint, R.id.common_header_view_btn_right_1);

        assertEquals(2, shadowOf(paint).getResultIntent().getIntExtra("no", 0));
        String path = shadowOf(paint).getResultIntent().getStringExtra("path");
        Bitmap painted = BitmapFactory.decodeFile(path);
        assertEquals(canvas.getWidth(), painted.getWidth());
        // A pixel on the stroke is black, while a pixel near the top edge keeps the photo's white.
        assertEquals(Color.BLACK, painted.getPixel(painted.getWidth() / 2, (int) y));
        assertEquals(Color.WHITE, painted.getPixel(painted.getWidth() / 2, 2));
        back(paint, send);
        ImageView slot = send.findViewById(R.id.fragment_attestation_sendphoto_btn_photo_2);
        AppHost.waitFor("the painted photo in its slot", () -> slot.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) slot.getDrawable()).getBitmap().getPixel(painted.getWidth() / 2, (int) y) == Color.BLACK);
        // With a photo in place, the upload button appears.
        assertEquals(View.VISIBLE, send.findViewById(R.id.fragment_attestation_sendphoto_btn_upload).getVisibility());
    }

    // ---- recording and playing a voice

    /** Holds the record button while the microphone (the device's) hears a tone. */
    private static void record(FragmentActivity a, long millis) {
        // The tone sets what the microphone hears, which the sample checks below compare against.
        AppHost.tone();
        View button = shown(a, CommonDialogSoundRec.class).getDialog().findViewById(R.id.common_sound_rec_btn_rec);
        AppHost.touch(button, MotionEvent.ACTION_DOWN, 0, 0);
        long end = System.currentTimeMillis() + millis;
        // The recording's length is set by wall-clock time between the press and the release; the
        // wait holds the button down until millis have passed.
        AppHost.waitFor("the recording", () -> System.currentTimeMillis() > end);
        AppHost.touch(button, MotionEvent.ACTION_UP, 0, 0);
    }

    /**
     * Reads size bytes at at as a little-endian unsigned value, starting from the highest byte;
     * e.g. bytes 0x22,0x56 with size 2 give (0x56 << 8) | 0x22 = 22050. A size of 4 with the top
     * bit set gives a negative int.
     */
    private static int le(byte[] b, int at, int size) {
        int v = 0;
        for (int i = size - 1; i >= 0; i--) {
            v = (v << 8) | (b[at + i] & 0xff);
        }
        return v;
    }

    @Test
    public void voiceRecordedForAPostIsAWaveFileAndPlaysInThePlayer() throws Exception {
        // Set on the server's member before login, so the board's media buttons are offered.
        me.attested = true; // the board takes media from attested members only
        BoardEditActivity edit = fromMenu(BoardEditActivity.class, R.string.menu_icon_menu_board_write);
        // The write screen counts as loaded once its transmit text is filled in.
        AppHost.waitFor("the write screen", () -> !AppHost.text(edit, R.id.fragment_boardedit_tv_transmit).isEmpty());
        AppHost.click(edit, R.id.fragment_boardedit_btn_voice_upload);
        AppHost.menuRow(edit, 0);
        record(edit, 3000);
        // A recording of about 3 seconds is refused as too short.
        assertEquals(edit.getString(R.string.confirm_msg_message_is_shortest), answer(edit, R.id.common_yesnodialog_tv_ok));
        record(edit, 6500);
        // About 6.5 seconds is accepted and shown as 6 seconds, a whole number of seconds.
        AppHost.waitFor("the voice's length", () -> AppHost.text(edit, R.id.fragment_boardedit_tv_voice_upload_time).equals("6" + edit.getString(R.string.unit_seconds)));

        byte[] wav = Files.readAllBytes(new File(edit.getFilesDir(), "tempvoice.wav").toPath());
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // The RIFF chunk size is the file length minus its 8-byte RIFF header.
        assertEquals(wav.length - 8, le(wav, 4, 4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        // A 16-byte fmt chunk, the PCM form of the standard 44-byte WAV header.
        assertEquals(16, le(wav, 16, 4));
        assertEquals(1, le(wav, 20, 2)); // linear PCM
        assertEquals(1, le(wav, 22, 2)); // mono
        assertEquals(11025, le(wav, 24, 4));
        // Byte rate 22050 = 11025 samples per second × 1 channel × 2 bytes per 16-bit sample.
        assertEquals(22050, le(wav, 28, 4));
        assertEquals(16, le(wav, 34, 2));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        // The data chunk holds everything after the 44-byte header.
        assertEquals(wav.length - 44, le(wav, 40, 4));
        // More than 5 seconds of audio: at 22050 bytes per second that is over 110250 bytes.
        assertTrue(wav.length - 44 > 5 * 22050);
        for (int i = 0; i < 8; i++) {
            // Each of the first eight 16-bit samples must equal 8000·sin(i/4) truncated to a
            // short; le's unsigned value is cast back to a signed short to compare.
            assertEquals((short) (8000 * Math.sin(i / 4.0)), (short) le(wav, 44 + 2 * i, 2));
        }

        // Opening the recorder again drops that take; closing it unrecorded leaves no voice to post.
        AppHost.click(edit, R.id.fragment_boardedit_iv_voice_upload);
        AppHost.menuRow(edit, 0);
        shown(edit, CommonDialogSoundRec.class).getDialog().findViewById(R.id.common_sound_rec_btn_close).performClick();
        AppHost.idle();
        // Closing the reopened recorder without recording hides the voice icon, as no take is left
        // to post.
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.fragment_boardedit_iv_voice_upload).getVisibility());

        // the recording comes back in a message and plays; the device's decoder tells its length
        Member her = StartEndpoints.register(st, "はなこ", "2", "3", "13", "5678");
        // Another member sends the recorded WAV to me as a message attachment, so it can be played
        // from the message box.
        String id = MessageEndpoints.send(st, her, me, "sound", "attached_sound", wav, "tempvoice.wav");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApiStubServer.fileUrl("sound" + id + "_tempvoice.wav")),
                new ShadowMediaPlayer.MediaInfo((wav.length - 44) * 1000 / 22050, 0));
        edit.onBackPressed();
        AppHost.waitFor("the write screen to close", edit::isFinishing);
        // Closing the write screen does not go through back, so the main tab saved by fromMenu is
        // resumed here by hand.
        screens.get(tab).resume();
        AppHost.click(tab, R.id.maintab_footer_frame_message);
        ListView box = AppHost.items(tab.findViewById(R.id.maintab_message_lv_message), 1);
        box.performItemClick(box.getChildAt(0), 0, 0);
        MessageDetailActivity chat = open(tab, MessageDetailActivity.class);
        ListView lv = AppHost.items(chat.findViewById(R.id.fragment_message_lv_message_detail), 1);
        // The other member's attachment frame in the first row opens the sound player.
        lv.getChildAt(0).findViewById(R.id.listrow_messagedetail_frame_temp_other).performClick();
        CommonDialogSoundPlay player = shown(chat, CommonDialogSoundPlay.class);
        assertEquals("/00:06", AppHost.text(player.getDialog().getWindow().getDecorView(), R.id.common_sound_play_tv_time_max));
        ImageView play = player.getDialog().findViewById(R.id.common_sound_play_btn_play);
        // The play button's icon is told apart by the colour at pixel (1,1) of the pause and play
        // drawables.
        int pauseIcon = color(chat.getResources().getDrawable(R.drawable.voice_pause_btn));
        int playIcon = color(chat.getResources().getDrawable(R.drawable.voice_play_btn));
        play.performClick();
        // Play switches the icon to pause, and stop switches it back.
        assertEquals(pauseIcon, color(play.getDrawable()));
        player.getDialog().findViewById(R.id.common_sound_play_btn_stop).performClick();
        assertEquals(playIcon, color(play.getDrawable()));
        player.getDialog().findViewById(R.id.common_sound_play_btn_close).performClick();
        AppHost.idle();
        // Close removes the player fragment, not just its dialog.
        assertFalse(player.isAdded());
    }
}

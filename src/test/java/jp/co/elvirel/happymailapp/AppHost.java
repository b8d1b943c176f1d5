package jp.co.elvirel.happymailapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import jp.co.elvirel.happymailapp.activity.LoginActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.SplashActivity;
import jp.co.elvirel.happymailapp.activity.StartActivity;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogMenuFromBottom;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogYesNo;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.stub.ApiStubServer;
import jp.co.elvirel.happymailapp.stub.StubState;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The host's part under Robolectric: starts activities as the system would and runs the main looper. */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds. A condition that
     * throws (a list still reloading) counts as not holding yet.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 40000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().visible().get();
    }

    /** Waits until the app starts an activity, then creates and shows it as the system would. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent next = next();
        String name = next.getComponent().getClassName();
        if (!name.equals(expected.getName())) {
            throw new AssertionError("started " + name + ", expected " + expected.getName());
        }
        return launch(expected, next);
    }

    /** Waits until the app starts an activity and gives back its intent, the activity not created. */
    public static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until the app starts an activity of this class and creates it, keeping its controller. */
    public static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        Intent next = next();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().visible();
    }

    /** Runs what the main looper has to do now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's pending work (page creation, requests in flight) finish, for half a second. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The user comes back to a screen from the one it started: it pauses and resumes. */
    public static void comeBack(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        idle();
    }

    /** Waits for a dialog of this class to show and gives it back. */
    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T shown(FragmentActivity a, Class<T> cls) {
        final Object[] found = new Object[1];
        waitFor("a " + cls.getSimpleName(), () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** Presses a button of the yes/no or notice dialog shown now and gives back its message. */
    public static String answer(FragmentActivity a, int button) {
        CommonDialogYesNo d = shown(a, CommonDialogYesNo.class);
        String msg = ((TextView) d.getDialog().findViewById(R.id.common_yesnodialog_tv_message)).getText().toString();
        d.getDialog().findViewById(button).performClick();
        idle();
        return msg;
    }

    /** Chooses a row of the menu dialog that slides up from the bottom. */
    public static void menuRow(FragmentActivity a, int row) {
        ListView lv = shown(a, CommonDialogMenuFromBottom.class).getDialog().findViewById(R.id.common_menudialog_frombottom_lv_menu);
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.listrow_common_menudialog_frombottom_frame).performClick();
        idle();
    }

    /** The user taps a link of the page the web view shows; gives back whether the app took it. */
    public static boolean tap(WebView wv, String url) {
        boolean handled = shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
        idle();
        return handled;
    }

    /** From the main tab's menu, the row with this icon. */
    public static void menu(MainTabActivity tab, int icon) {
        click(tab, R.id.maintab_footer_frame_menu);
        ListView lv = tab.findViewById(R.id.maintab_menu_lv_menu);
        waitFor("the menu", () -> lv.getAdapter() != null && lv.getOnItemClickListener() != null);
        List<String> icons = Arrays.asList(tab.getResources().getStringArray(R.array.mainmenu_icon));
        lv.performItemClick(null, icons.indexOf(tab.getString(icon)), 0);
        idle();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays out a grid or list with the given number of items, so its rows exist. */
    public static <T extends AbsListView> T items(T lv, int count) {
        count(lv, count);
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        return lv;
    }

    /** The last row in sight as the host lays the screen out and draws it, once there is one. */
    public static View lastDrawn(ListView lv) {
        waitFor("a row on screen", () -> lv.isShown() && lv.getChildCount() > 0
                && lv.getChildAt(lv.getChildCount() - 1).getHeight() > 0 && lv.getChildAt(lv.getChildCount() - 1).getTop() < lv.getHeight());
        return lv.getChildAt(lv.getChildCount() - 1);
    }

    /** Waits until the list's adapter has the given number of rows. */
    public static <T extends AbsListView> T count(T lv, int count) {
        waitFor(count + " items", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
        return lv;
    }

    /** The row of the area screen's list that shows this prefecture. */
    public static int areaGroup(ExpandableListView groups, String prefecture) {
        int group = 0;
        while (!text(groups.getExpandableListAdapter().getGroupView(group, false, null, groups), R.id.listrow_area_select_parent_tv_title).equals(prefecture)) {
            group++;
        }
        return group;
    }

    /** The list of the activity with this id, laid out once it has the given number of rows. */
    public static ListView rows(Activity a, int id, int count) {
        return items(a.findViewById(id), count);
    }

    /** The requests the stand-in received for this endpoint, in order. */
    public static List<ApiStubServer.Request> sent(ApiStubServer server, String endpoint) {
        List<ApiStubServer.Request> list = new ArrayList<>();
        for (ApiStubServer.Request r : new ArrayList<>(server.received)) {
            if (r.endpoint.equals(endpoint)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The last request the stand-in received for this endpoint, or null. */
    public static ApiStubServer.Request last(ApiStubServer server, String endpoint) {
        List<ApiStubServer.Request> list = sent(server, endpoint);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Waits for a request to this endpoint and gives back the last one. */
    public static ApiStubServer.Request request(ApiStubServer server, String endpoint) {
        waitFor(endpoint, () -> last(server, endpoint) != null);
        return last(server, endpoint);
    }

    /** A photo of the device: a real image file of one colour. */
    public static File photo(String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The gallery (the device's), once the activity opens it, hands back this file. */
    public static void gallery(Activity a, File file) {
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        waitFor("the gallery", () -> (req[0] = shadowOf(a).getNextStartedActivityForResult()) != null
                && Intent.ACTION_OPEN_DOCUMENT.equals(req[0].intent.getAction()));
        shadowOf(a).receiveResult(req[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The microphone (the device's) hears a tone from now on. */
    public static void tone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                LockSupport.parkNanos(size * 1000000000L / 11025);
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (8000 * Math.sin(i / 4.0));
                }
                return size;
            }
        });
    }

    /** A finger touches the view. */
    public static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** The value of an object's own field, private or not. */
    public static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Types into a text field of the activity. */
    public static void type(Activity activity, int id, String text) {
        ((android.widget.TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * From now on the stand-in's prepare_action asks this many points of every action and refuses
     * (require_type 37) while the member has fewer.
     */
    public static void actionsCost(ApiStubServer server, StubState.Member member, int points) {
        server.on("prepare_action.php", r -> new JSONObject().put("require_type", member.points < points ? "37" : "0")
                .put("require_msg", "ポイントが不足しています").put("require_point", String.valueOf(points))
                .put("available_point", String.valueOf(member.points)));
    }

    /**
     * A member registered in the stand-in logs in from the start screen with the login id and
     * password, past the first-run tutorial (already seen), and reaches the main tab.
     */
    public static MainTabActivity loginToMainTab(StubState.Member member) {
        PreferenceUtils.updatePreference(RuntimeEnvironment.getApplication(), "tutorial_flg_need_prof", false);
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        StartActivity start = follow(StartActivity.class);
        waitFor("start-up info", () -> !HpmContext.getInstance().getWvUrlMap().isEmpty());
        click(start, R.id.fragment_start_btn_login);
        LoginActivity login = follow(LoginActivity.class);
        type(login, R.id.fragment_login_id_input, member.loginId);
        type(login, R.id.fragment_login_pw_input, member.password);
        click(login, R.id.fragment_login_btn_login);
        MainTabActivity tab = follow(MainTabActivity.class);
        settle();
        return tab;
    }

    /** Draws what the activity shows into a PNG file. */
    public static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

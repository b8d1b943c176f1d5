// Stand-in for the F.O.X ad tracking SDK's LtvManager, not the real library.
package jp.appAdForce.android;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each LTV conversion sent in SENT_LTV, as its parameters with "_cvpoint" and "_buid"
 * added, and each WebView given a cookie in COOKIE_VIEWS. Nothing goes out.
 */
public class LtvManager {

    public static final List<Map<String, String>> SENT_LTV =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public static final List<WebView> COOKIE_VIEWS =
            Collections.synchronizedList(new ArrayList<WebView>());

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public LtvManager(AdManager adManager) {
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addParam(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void sendLtvConversion(int cvPoint, String buid) {
        Map<String, String> sent = new LinkedHashMap<String, String>(params);
        sent.put("_cvpoint", String.valueOf(cvPoint));
        sent.put("_buid", buid);
        SENT_LTV.add(sent);
    }

    public void setLtvCookie(WebView webView) {
        COOKIE_VIEWS.add(webView);
    }
}

/*
 * Provides static helpers for the app's WebViews and holds no state of its own. It decodes URL
 * text, sends a custom user-agent header with each load, applies common settings, and wires a
 * client for an age-check page. That client reports page start and end to a listener and turns any
 * URL containing "action" into a listener call instead of navigating. Separate mappers turn an
 * action code into a yes/no for a server call (isNeedCallWvApi) or into an Intent for an app
 * screen (handleAction), and getWevActionPrams splits a dotted parameter string out of another
 * link form.
 */
package jp.co.elvirel.happymailapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import jp.co.elvirel.happymailapp.activity.BoardEditActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.MessageDetailActivity;
import jp.co.elvirel.happymailapp.activity.OtherProfileActivity;
import jp.co.elvirel.happymailapp.activity.SupportInquireActivity;
import jp.co.elvirel.happymailapp.activity.TypeLogListActivity;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.constants.AppConstants;

public class WebviewUtils {
    /**
     * Events from the WebView set up by initAgeCheckWebView; a null listener is allowed, because
     * each call site checks it first.
     */
    public interface OnAgeCheckWebViewListener {
        public void onStartLoading();

        public void onEndLoading();

        /**
         * Receives the text after "action" plus one more character in a navigated URL, for example
         * "50" from ".../action/50". It may be empty when the URL ends right after that character.
         */
        public void onSelectAction(String action);
    }

    /**
     * Decodes percent-escapes and '+' as UTF-8, so "a%20b+c" gives "a b c". On any exception,
     * including a null src or a malformed escape such as "%zz", it logs and returns an empty
     * string instead of throwing.
     */
    public static String getUrlDecodeStr(String src) {
        String decodeString = "";

        try {
            decodeString = URLDecoder.decode(src, "UTF-8");
        } catch (Exception e) {
            LogUtils.e("Mylog", "★★★★★★★★★★★★★★★★★★:WebviewUtils@:getUrlDecodeStr@" + Log.getStackTraceString(e));
        }

        return decodeString;
    }

    @SuppressWarnings("deprecation")
    public static Map<String, String> getWebViewHeaderMap(Context context) {
        // A new map is built on every call, holding the single header that loadUrlWebView sends:
        // the user-agent constant, a slash, then the app version from TerminalUtils.
        Map<String, String> map = new HashMap<String, String>();
        map.put("x-happy-user-agent",
                ApiSendParameters.USER_AGENT_VALUE + "/" + TerminalUtils.getAppVersionForApiHeader(context));
        return map;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void loadUrlWebView(final Context context, final WebView webView, String url) {
        // The context is used only to read the app version for the header.
        Map<String, String> header = getWebViewHeaderMap(context);
        webView.loadUrl(url, header);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebViewSettings(WebView webView) {
        // Wide viewport together with overview mode renders the page at its declared width and
        // zooms out to fit the view, while zoom controls and both scrollbars stay hidden.
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // JavaScript is turned on for every WebView passed here, including the age-check one.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Applies the common settings, then installs clients that send every navigation either back
     * through loadUrlWebView or to the listener. Call it before loading a page so the clients are
     * in place for the first load.
     */
    public static void initAgeCheckWebView(final Context context, final WebView webView, final OnAgeCheckWebViewListener listener) {
        initWebViewSettings(webView);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always true, so the WebView never follows a link on its own. Other URLs are
                // reloaded through loadUrlWebView with the custom header, and action URLs load
                // nothing.
                boolean result = true;

                // Matches "action" anywhere in the URL, and the first occurrence decides where the
                // id starts.
                if (!url.contains("action")) {
                    loadUrlWebView(context, webView, url);
                } else {
                    // Everything after "action" and one separator character is the action id
                    int posit = url.indexOf("action");
                    int start = posit + "action".length() + 1;
                    // When the URL ends with "action", start is one past the end and no callback
                    // fires. When it ends with "action/", start equals the length and an empty id
                    // is passed on.
                    if (listener != null && start <= url.length()) {
                        String act = url.substring(start);
                        listener.onSelectAction(act);
                    }
                }


                return result;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The listener hears onStartLoading after the base call, once for each page start
                // the WebView reports.
                super.onPageStarted(view, url, favicon);
                if (listener != null) {
                    listener.onStartLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onEndLoading();
                }
            }

            // onEndLoading is also sent on SSL and load errors, so a loading state opened by
            // onStartLoading is closed on these failures too.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base implementation cancels the request, so the page with the certificate
                // error is not shown.
                super.onReceivedSslError(view, handler, error);
                if (listener != null) {
                    listener.onEndLoading();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (listener != null) {
                    listener.onEndLoading();
                }
            }

        });
    }

    /**
     * Splits the text after "act.appservice.example/" on dots. For example,
     * ".../act.appservice.example/71.123" gives {"71", "123"}. Returns null when that text has no
     * dot, and split drops trailing empty parts.
     */
    public static String[] getWevActionPrams(String url) {
        String[] param = null;
        int posit = url.indexOf(AppConstants.LINK_APP_ACTION);
        int start = posit + AppConstants.LINK_APP_ACTION.length();
        // A found constant always leaves start within the URL. If it is absent, posit is -1 and
        // start is one less than the constant's length, so the substring is cut at that offset of
        // the URL; null comes back only when the URL is shorter than that.
        if (start > url.length()) {
            return param;
        }
        String params = url.substring(start);
        if (params.indexOf(".") >= 0) {
            param = params.split("\\.");
        }

        return param;
    }


    /**
     * Is Action should call put api
     */
    public static boolean isNeedCallWvApi(String actionType) {
        // True only for "50" to "53", "60" and "61"; "33" and every other code, including those
        // handled by handleAction, give false. actionType must not be null, because equals is
        // called on it.
        boolean isNeedCallWvApi = false;

        if (actionType.equals("33")) {
            isNeedCallWvApi = false;
        } else if (
                actionType.equals("50")
                        || actionType.equals("51")
                        || actionType.equals("52")
                        || actionType.equals("53")
                        || actionType.equals("60")
                        || actionType.equals("61")
                ) {
            isNeedCallWvApi = true;
        }

        return isNeedCallWvApi;
    }

    /**
     * get activity by action
     */
    public static Intent handleAction(Context context, String actionType, String actionParam) {
        // Stays null for any code not listed below, so callers must check it before starting it.
        // The Intent is only built here and never started.
        Intent _intent = null;

        // Code "33" ignores actionParam and adds no extras.
        if (actionType.equals("33")) {
            _intent = new Intent(context, SupportInquireActivity.class);
        } else if (actionType.equals("71")) {
            _intent = new Intent(context, OtherProfileActivity.class);
            // actionParam becomes the member id, and the other profile extras are empty strings,
            // so the screen receives only the id.
            _intent.putExtra("member_seq_id", actionParam);
            _intent.putExtra("member_thumbnail", "");
            _intent.putExtra("member_nickname", "");
            _intent.putExtra("member_age", "");
            _intent.putExtra("member_sex", "");
            _intent.putExtra("member_residence", "");
            _intent.putExtra("member_location", "");
            _intent.putExtra("member_last_loged_in", "");
        } else if (actionType.equals("72")) {
            _intent = new Intent(context, BoardEditActivity.class);
            // edit_mode is the int 0, and genre_code is the raw actionParam string.
            _intent.putExtra("edit_mode", 0);
            _intent.putExtra("genre_code", actionParam);
        } else if (actionType.equals("73")) {
            _intent = new Intent(context, TypeLogListActivity.class);
            _intent.putExtra("tab_select", actionParam);
        } else if (actionType.equals("74")) {
            _intent = new Intent(context, MainTabActivity.class);
            _intent.putExtra("currentTabNo", 2);
            // With CLEAR_TOP, if a MainTabActivity is already in the task, the activities above it
            // are finished and it receives this Intent carrying currentTabNo 2.
            _intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (actionType.equals("75")) {
            _intent = new Intent(context, MessageDetailActivity.class);
            _intent.putExtra("member_seq_id", actionParam);
            _intent.putExtra("member_nickname", "");
            _intent.putExtra("from_page", "webview");
        }

        return _intent;
    }
}

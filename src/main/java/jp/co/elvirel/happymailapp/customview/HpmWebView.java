/*
 * Wraps a WebView so that one internal WebViewClient, installed in init, screens link navigation
 * and load errors before passing events on to an optional client from the caller. Links with the
 * browser marker open externally, store links go to the Play Store, app-action links go to the API
 * callback, and the caller's client decides everything else. When a load-error callback is set, it
 * is told of each finished page, and after SSL or load failures the page is stopped and blanked
 * before the error is reported.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.elvirel.happymailapp.callback.SimpleCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;
import jp.co.elvirel.happymailapp.utils.UrlUtils;
import jp.co.elvirel.happymailapp.utils.WebviewUtils;

public class HpmWebView extends WebView {

    private SimpleStringCallBack mCallWvApiCallback = null;
    private SimpleStringCallBack mCallCutomWebViewCallBack = null;
    private SimpleCallBack mLoadErrorCallBack = null;
    /**
     * The caller's client. setWebViewClient stores it here instead of replacing the internal
     * client, and the internal client forwards events to it.
     */
    private WebViewClient mWebViewClient;

    public HpmWebView(Context context) {
        super(context);
        init();
    }

    public HpmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HpmWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        WebviewUtils.initWebViewSettings(this);
        // Calls super directly because this class's own setWebViewClient only stores the client,
        // which would leave the WebView without this handler.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself, and the first
                // three branches keep true because they hand the URL elsewhere. The browser marker
                // is checked first, so a marked URL that also names a store page opens in the
                // browser.
                boolean result = true;
                if (isNeedOpenBrowser(url)) {
                    TerminalUtils.openDefaultBrowser(getContext(), getOpenBrowserUrl(url));
                } else if ((url.indexOf("https://play.google.com/store/apps/details?") >= 0)
                            || (url.indexOf("market://details?") >= 0)) {
                    TerminalUtils.gotoPlayStore(getContext(), url);
                } else if ((url.indexOf(AppConstants.LINK_APP_ACTION) >= 0) && (mCallWvApiCallback != null)) {
                    mCallWvApiCallback.onResultCallBack(url);
                } else {
                    // With no caller client this is false, so the WebView loads the URL in place.
                    result = (mWebViewClient != null) && mWebViewClient.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

                if (mWebViewClient != null) {
                    mWebViewClient.onLoadResource(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (mWebViewClient != null) {
                    mWebViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Reported on every page finish, before the caller's client hears of it.
                if (mLoadErrorCallBack != null) {
                    mLoadErrorCallBack.onRequestResult();
                }

                if (mWebViewClient != null) {
                    mWebViewClient.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (mLoadErrorCallBack != null) {
                    // Replaces the failed page with about:blank before reporting. In this branch
                    // the caller's client is not told of the error.
                    stopLoading();
                    loadUrl("about:blank");
                    mLoadErrorCallBack.onRequestError();
                } else if (mWebViewClient != null) {
                    // This runs only when no load-error callback is set. The default handling,
                    // which cancels the request, runs before the caller's client sees the error.
                    super.onReceivedSslError(view, handler, error);
                    mWebViewClient.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mLoadErrorCallBack != null) {
                    stopLoading();
                    loadUrl("about:blank");
                    mLoadErrorCallBack.onRequestError();
                } else if (mWebViewClient != null) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    mWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Does not call super. The internal client from init stays installed and reads this field
        // on each event, so it can be changed or set to null at any time.
        mWebViewClient = client;
    }

    private boolean isNeedOpenBrowser(String url) {
        // A null or empty URL never counts as a browser link.
        return !TextUtils.isEmpty(url) && (url.contains(AppConstants.LINK_DEF_WEB_BROWSER_OPEN));
    }

    /**
     * The url must contain the 27-character marker. Without it, indexOf gives -1 and the substring
     * starts at index 26. Example: ".../webview.appservice.example/abc" passes "abc" to
     * UrlUtils.decode.
     */
    private String getOpenBrowserUrl(@NonNull String url) {
        // Keeps everything after the first occurrence of the marker and URL-decodes it as the
        // address to open.
        return UrlUtils.decode(url.substring(url.indexOf(AppConstants.LINK_DEF_WEB_BROWSER_OPEN) + AppConstants.LINK_DEF_WEB_BROWSER_OPEN.length()));
    }

    public void setLoadErrorCallBack(SimpleCallBack callBack) {
        // A non-null callback switches SSL and load errors to the blank-and-report path.
        mLoadErrorCallBack = callBack;
    }

    public void setCallWvApiCallback(SimpleStringCallBack callback) {
        // Used only for URLs that hold the app-action link and match no earlier branch.
        mCallWvApiCallback = callback;
    }

    public void setCallCustomWebViewCallBack(SimpleStringCallBack callBack) {
        mCallCutomWebViewCallBack = callBack;
    }
}

/*
 * Hosts a WebView that either loads a URL taken from the fragment arguments, or first asks the
 * web-view API through WebviewViewModel for a URL keyed by an action type and message sequence id.
 * onCreateView reads the arguments and sets needCallWvApi_, and onActivityCreated creates the view
 * models and starts whichever path applies. The WebViewClient sends clicked links to mail, dial,
 * SMS, the default browser, the Play Store, in-app actions, or back into the WebView. headerHost_
 * is shared between the two load methods so that only links to the host of the last loaded page
 * get the extra request headers.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.SupportInquireActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;
import jp.co.elvirel.happymailapp.utils.WebviewUtils;
import jp.co.elvirel.happymailapp.viewmodel.HtmlViewModel;
import jp.co.elvirel.happymailapp.viewmodel.WebviewViewModel;

public class WebviewFragment extends BaseFragment  {

    /**
     * Both view models are created together in setViewModels, so a null htmlVm_ means neither
     * exists yet.
     */
    private HtmlViewModel htmlVm_ = null;
    private WebviewViewModel webViewVm_ = null;

    // UI
    private LinearLayout loading_ = null;

    // member
    private WebView webView_;
    /**
     * Set only in URL mode, when the arguments have no "action_type" key.
     */
    private String startUrl_;
    /**
     * Host of the last URL passed to loadUrlWebView; null until the first such load, and
     * equalsIgnoreCase(null) is false, so until then every clicked link loads without the extra
     * headers.
     */
    private String headerHost_;
    private TextView tvHtmlError_;
    /**
     * Both default to empty strings and are only read when needCallWvApi_ is true.
     */
    private String actionType_ = "";
    private String messageSeqId_ = "";
    /**
     * Chooses between API mode and URL mode in onActivityCreated, and later decides in
     * wvApiSuccess whether an API result loads here or opens through gotoWebViewActivity.
     */
    private boolean needCallWvApi_ = false;
    /**
     * Stays false unless URL mode is used and the "need_activity_transition" key is present.
     */
    private boolean needActivityTransition_ = false;

    /*
     * anonymous inner class for webView setting.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mere presence of "action_type" selects API mode, and "data_url" is then not read at
        // all.
        if (getArguments().containsKey("action_type")) {
            needCallWvApi_ = true;
            actionType_ = getArguments().getString("action_type");
            messageSeqId_ = getArguments().getString("message_seq_id");
                LogUtils.v("Mylog", "------------" + getClass().getSimpleName() + ":needCallWvApi_@" + needCallWvApi_);
                LogUtils.v("Mylog", "------------" + getClass().getSimpleName() + ":actionType_@" + actionType_);
                LogUtils.v("Mylog", "------------" + getClass().getSimpleName() + ":messageSeqId_@" + messageSeqId_);
        } else {
            needCallWvApi_ = false;
            startUrl_ = getArguments().getString("data_url");
            if (getArguments().containsKey("need_activity_transition")) {
                needActivityTransition_ = getArguments().getBoolean("need_activity_transition");
            }
                LogUtils.v("Mylog", "------------" + getClass().getSimpleName() + ":needCallWvApi_@" + needCallWvApi_);
                LogUtils.v("Mylog", "------------" + getClass().getSimpleName() + ":startUrl_@" + startUrl_);
                LogUtils.v("Mylog", "------------" + getClass().getSimpleName() + ":needActivityTransition_@" + needActivityTransition_);
        }
        // initControls must run here, because onActivityCreated already expects webView_ to be set
        // up.
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        initControls(rootView);
        return rootView;
    }

    @Override
    protected void setViewModels() {
        // On the first call both view models are built; on later calls they are kept and only
        // rebound to the current activity's loader manager.
        if (htmlVm_ == null) {
            htmlVm_ = HtmlViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            webViewVm_ = WebviewViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        } else {
            htmlVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            webViewVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view models must exist before callRequestWvApi uses webViewVm_.
        setViewModels();
        if (needCallWvApi_) {
            callRequestWvApi(actionType_, messageSeqId_);
        } else {

            // A missing or empty "data_url" leaves the WebView blank, and no request is made.
            if (startUrl_ != null && !startUrl_.equals("")) {
                loadUrlWebView(startUrl_);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the WebView before the base class runs its own teardown.
        finishWebview();
        super.onDestroy();
    }

    @Override
    protected void setHeaderCallBacks() {
        ((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(new CommonHeaderCallBack() {
            @Override
            public void onBackBtnPress() {
            }

            @Override
            public void onRightBtn1Press() {
            }

            @Override
            public void onRightBtn2Press() {
            }
        });
    }

    private void initControls(View rootView) {
        webView_ = (WebView) rootView.findViewById(R.id.fragment_webview_webview);
        tvHtmlError_ = (TextView) rootView.findViewById(R.id.fragment_webview_tv_error);
        // Configures the WebView and attaches its clients before any URL is loaded.
        settingWebView();
    }

    private void loadUrlWebView(String url) {
        headerHost_ = Uri.parse(url).getHost();
        webView_.loadUrl(url, WebviewUtils.getWebViewHeaderMap(mContext));
    }

    private void loadLinkWebView(String url) {
        String host = Uri.parse(url).getHost();
        if (host != null && host.equalsIgnoreCase(headerHost_)) {
            webView_.loadUrl(url, WebviewUtils.getWebViewHeaderMap(mContext));
        } else {
            webView_.loadUrl(url);
        }
    }

    private void settingWebView() {
        ProgressDialog myDialog = new ProgressDialog(getActivity());
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // A wide viewport together with overview mode makes pages start zoomed out to fit the
        // screen width.
        webView_.getSettings().setBuiltInZoomControls(false);
        webView_.getSettings().setUseWideViewPort(true);
        webView_.getSettings().setLoadWithOverviewMode(true);
        webView_.getSettings().setJavaScriptEnabled(true);
        webView_.setVerticalScrollBarEnabled(false);
        webView_.setHorizontalScrollBarEnabled(false);
        webView_.setWebChromeClient(webChromeClient);
        webView_.setWebViewClient(new WebViewClient() {

            // ////////////////////////////////////////////////////////////
            /*
             * リンク処理を追加
             */
            // ////////////////////////////////////////////////////////////
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The checks run in order and the first match wins, so a URL containing both the
                // browser-open marker and the app-action marker goes to the browser.
                LogUtils.v("Mylog", "------------" + getClass().getSimpleName() + "WebviewFragment:shouldOverrideUrlLoading_@" + url);

               //mailto:
                if (url.startsWith("mailto:")) {
                    // mail Intentへ移動
                    Uri uri = Uri.parse(url);
                    // ACTION_SENDTO with the mailto URI hands the address to a mail app.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(intent);

                } else if (url.startsWith("tel:") || url.startsWith("TEL:")) {
                    // DialIntentへ移動
                    Intent DialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    // The dialer opens with the number filled in and is not called directly.
                    DialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(DialIntent);

                } else if (url.substring(0, 4).equals("sms:")) {
                    // sms Intentへ移動
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    // The SMS app opens with a message body prefilled from a string resource.
                    intent.putExtra("sms_body", getString(R.string.notice_send_sms_message));
                    startActivity(intent);

                } else if (url.indexOf(AppConstants.LINK_DEF_WEB_BROWSER_OPEN) >= 0) {
                    // => 既定のブラウザを起動し、 App以外の URLを開く
                    LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + "WebviewFragment:DEF_WEB_BROWSER_OPEN_LINK@:" + url);

                    String defaultWvUrl = url.substring(url.indexOf(AppConstants.LINK_DEF_WEB_BROWSER_OPEN) + AppConstants.LINK_DEF_WEB_BROWSER_OPEN.length());
                    TerminalUtils.openDefaultBrowser(mContext, WebviewUtils.getUrlDecodeStr(defaultWvUrl));
                } else if (url.indexOf(AppConstants.LINK_APP_ACTION) >= 0) {
                    // => アプリアクションの実行
                    LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + "WebviewFragment:APP_ACTION_LINK@:" + url);
                    // The app-action URL is resolved into a screen or an API call by
                    // checkAppActionPram.
                    checkAppActionPram(url);
                } else if (url.indexOf("https://play.google.com/store/apps/details?") >= 0 || url.indexOf("market://details?") >= 0) {
                    // => Google Play を開く
                    LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + "WebviewFragment:LINK_GOOGLE_PLAY@:" + url);
                    // Both the web and market forms of a Play Store details link are handed to
                    // TerminalUtils.
                    TerminalUtils.gotoPlayStore(mContext, url);
                } else {

                    // Any other link stays inside this WebView, with headers only for the same
                    // host.
                    loadLinkWebView(url);
                }
                // Returning true means the WebView never follows the link on its own; every
                // branch, including the fallback, handles navigation itself.
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtils.v("Mylog", getClass().getSimpleName() + ":_onLoadResource@" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every page start, so a chain of redirects shows the indicator again
                // each time.
                LogUtils.v("Mylog", getClass().getSimpleName() + ":_onPageStarted@" + url);
                // loading...
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Also closes the indicator that callRequestWvApi showed before the API result
                // arrived.
                LogUtils.v("Mylog", getClass().getSimpleName() + ":_onPageFinished@" + url);
                // remove Loading
                closeLoading();
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base implementation cancels the load; the page is then replaced by the error
                // text.
                super.onReceivedSslError(view, handler, error);
                LogUtils.i("Mylog", getClass().getSimpleName() + ":_@");

                closeLoading();
                webView_.setVisibility(View.GONE);
                tvHtmlError_.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Same error display as for SSL errors: the WebView is hidden and the error text
                // is shown.
                super.onReceivedError(view, errorCode, description, failingUrl);
                closeLoading();
                webView_.setVisibility(View.GONE);
                tvHtmlError_.setVisibility(View.VISIBLE);
            }
        });
    }

    // アプリアクションのパラメータをチェックし、デリゲート先のアクティビティ呼び出す
    private void checkAppActionPram(String url) {
        LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_ url @:" + url);

        // The first parameter is used as the action and the second as the id; an empty array means
        // nothing happens.
        String[] prams = WebviewUtils.getWevActionPrams(url);
        if (prams.length > 0) {
            LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_ prams[0] @:" + prams[0]);
            LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_ prams[1] @:" + prams[1]);
            // A non-null intent means the action maps to a screen. Otherwise the same pair goes to
            // the web-view API, and because needCallWvApi_ may be false in URL mode, the result
            // then opens through gotoWebViewActivity and does not load here.
            Intent intent = WebviewUtils.handleAction(getActivity().getApplicationContext(), prams[0], prams[1]);
            if (intent != null)
                super.callStartActivitySlideInTransition(intent);
            else
                callRequestWvApi(prams[0], prams[1]);
        }
    }

    // 問い合わせ画面へ
    private void gotoSupportInquireActivity() {
        // Opens SupportInquireActivity with the base class's slide-in transition.
        Intent intent = new Intent(getActivity().getApplicationContext(), SupportInquireActivity.class);
        super.callStartActivitySlideInTransition(intent);
    }

    // ************************************************************
    // WebView response

    private void wvApiSuccess(RequestResultModel resultModel) {
        super.closeLoading();
        LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_wvApiSuccess@:");
        LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★ header:" + resultModel.getResultMapValue("header_title"));
        LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★ wv_url:" + resultModel.getResultMapValue("wv_url"));
        // wv_url arrives URL-encoded and is decoded before it is used.
        String url = WebviewUtils.getUrlDecodeStr(resultModel.getResultMapValue("wv_url"));
        // In API mode the header title is replaced and the URL loads in this fragment, which also
        // sets headerHost_ for later link checks.
        if (needCallWvApi_) {
            ((BaseFragmentActivity) getActivity()).getHeaderView().changeTitle(resultModel.getResultMapValue("header_title"));
            loadUrlWebView(url);

        } else {
            gotoWebViewActivity(resultModel.getResultMapValue("header_title"), url);
        }
    }

    private void wvApiAbort(RequestResultModel resultModel) {
        // A failed request only closes the loading indicator and logs the message; the WebView
        // keeps whatever it showed before.
        super.closeLoading();
        LogUtils.e("Mylog", "★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":wvApiAbort@" + resultModel.getErrorEntity().getErrorMsg());
    }

    // ************************************************************
    // WebView api

    private void callRequestWvApi(String actionType, String messageSeqId) {
        // The indicator shown here is closed by whichever callback runs, success or error.
        super.showLoading();
        webViewVm_.callRequestWvApi(new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                wvApiSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                wvApiAbort(resultModel);
            }
        }, actionType, messageSeqId);
    }

    //////////////////////////////////////////////////////////////////
    //onBackのリンクへ移動
    //////////////////////////////////////////////////////////////////

    public boolean canGoBack() {
        // Navigates back as a side effect, and returns true only when there was history to go back
        // to.
        boolean canGoBack = false;
        if (webView_.canGoBack()) {
            webView_.goBack();
            canGoBack = true;
        }
        return canGoBack;
    }


    //////////////////////////////////////////////////////////////////
    //webviewの破棄
    //////////////////////////////////////////////////////////////////
    private void finishWebview() {
        // The load is stopped and both clients are detached first, so no page callbacks reach this
        // fragment while the WebView is destroyed; the reference is then dropped.
        webView_.stopLoading();
        webView_.setWebChromeClient(null);
        webView_.setWebViewClient(null);
        webView_.removeAllViews();
        webView_.destroy();
        webView_ = null;
    }


}

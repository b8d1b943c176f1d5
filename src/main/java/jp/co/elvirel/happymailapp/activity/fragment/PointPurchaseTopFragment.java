/*
 * Shows the point purchase pages inside a WebView, starting from a top page built from the
 * context's "pmenu" URL plus the session token. onCreateView finds the views and configures the
 * WebView, onActivityCreated builds the start URL, and onResume loads it if nothing is loaded yet.
 * The WebViewClient handles every link itself: mail and phone links open other apps, some URLs
 * open the purchase list or history screens, and all others are reloaded with custom headers. A
 * back frame and the error text are shown or hidden from the page callbacks, and onDestroy tears
 * the WebView down.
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
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.appAdForce.android.AdManager;
import jp.appAdForce.android.LtvManager;
import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.PointPurchaseHistoryActivity;
import jp.co.elvirel.happymailapp.activity.PointPurchaseListActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.WebviewUtils;
import jp.co.elvirel.happymailapp.viewmodel.HtmlViewModel;

/**
 * ポイント購入Top画面
 */
public class PointPurchaseTopFragment extends BaseFragment{

    /**
     * Created once in setViewModels; later calls only give it the current activity's loader
     * manager.
     */
    private HtmlViewModel htmlVm_ = null;

    /**
     * The top page URL that movePointTopPage loads, both from onResume and from the back frame
     * button.
     */
    private String startUrl_;
    private WebView webView_;
    private LinearLayout frameBack_;
    private TextView tvHtmlError_;
    //戻るフレーム表示判断用
    private boolean showBackFrameFlg_ = false;

	/**
	 * ビュー生成
	 */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pointpurchase_top , container, false );

        initControls( rootView );

        return rootView;
    }

    @Override
    protected void setViewModels() {
        // The view model is built only on the first call with an attached activity; later calls
        // keep the instance and rebind it, so loads go through the current activity's loader
        // manager.
        if(htmlVm_ == null && getActivity() != null) {
            htmlVm_ = HtmlViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        } else if(getActivity() != null) {
            htmlVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so the assignment replaces the value initControls built
        // and is the URL used from here on; when getWvUrlString returns null, startUrl_ stays null
        // and nothing is appended.
        startUrl_ = super.getHpmContext().getWvUrlString("pmenu");

        if (startUrl_ != null) {
            startUrl_ += "?UID=" + HpmContext.getSessionToken() + "&siki=999";
        }
    }

    @Override
    public void onResume() {
        // getUrl is null only before the first load, so coming back to this fragment keeps the
        // page and history it already has.
        super.onResume();

        //未読込の場合はTopページを表示する
        if(webView_.getUrl() == null) movePointTopPage();
    }

    @Override
    public void onDestroy() {
        // The WebView is released before the base class; after this webView_ is null.
        finishWebview();
        super.onDestroy();
    }

    @Override
    protected void setHeaderCallBacks() {
        // All three header buttons get empty handlers, so header presses do nothing on this
        // screen.
        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
            @Override
            public void onBackBtnPress() {
            }
            @Override
            public void onRightBtn1Press() {
            }
            @Override
            public void onRightBtn2Press() {
            }
        };
        ((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
    }

	/**
	 * UIコントロールの初期化
	 */
	private void initControls(View view) {

        webView_ = (WebView)view.findViewById(R.id.fragment_pointpurchasetop_webview);
        frameBack_ = (LinearLayout)view.findViewById(R.id.fragment_pointpurchasetop_frame_back);
        tvHtmlError_ = (TextView)view.findViewById(R.id.fragment_pointpurchasetop_tv_error);

        view.findViewById(R.id.fragment_pointpurchasetop_btn_back).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back through the frame drops the WebView history and reloads the top page,
                // so canGoBack cannot step back into the earlier pages afterwards.
                movePointTopPage();
            }
        });

        startUrl_ += "?UID=" + HpmContext.getSessionToken() + "&siki=999";

        settingWebView();
    }

    /**
     * History is cleared before the load starts, so the top page becomes the first history entry.
     */
    private void movePointTopPage() {
        //履歴をクリアしてTopページを読み込む
        webView_.clearHistory();
        loadUrlAddCustomHeader(startUrl_);
    }

    private void gotoPointPurchaseListActivity() {
        Intent intent = new Intent(getActivity().getApplicationContext(), PointPurchaseListActivity.class);
        super.callStartActivitySlideInTransition(intent, 82);
    }

    private void gotoPointPurchaseHistoryActivity() {
        //ポイント購入履歴へ遷移
        Intent intent = new Intent(getActivity().getApplicationContext(), PointPurchaseHistoryActivity.class);
        super.callStartActivitySlideInTransition(intent, 91);
    }

    /**
     * カスタムヘッダー付きでURLを読み込む
     */
    private void loadUrlAddCustomHeader(String loadUrl) {
        // Every load in this fragment goes through here, including links the page follows, so each
        // request carries the header map from WebviewUtils.
        webView_.loadUrl(loadUrl, WebviewUtils.getWebViewHeaderMap(mContext));
    }

    private void settingWebView() {

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // CookieSyncManager is created before CookieManager is used, as older platform versions
        // require; cookies are accepted so cookies set by the pages are kept between loads.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        //ltvCookie設定
        AdManager admanager = new AdManager(mContext);
        LtvManager manager = new LtvManager(admanager);
        // The LTV cookie is set on the WebView here, before any page is loaded from onResume.
        manager.setLtvCookie(webView_);

        WebSettings webSetting = webView_.getSettings();
        //Zoomをオフにする
        webSetting.setBuiltInZoomControls(false);
        webSetting.setJavaScriptEnabled(true);
        //垂直方向のスクロールバーをオーバーレイ表示する。
        webView_.setVerticalScrollbarOverlay(true);
        //垂直方向のスクロールバーを表示する。
        webView_.setVerticalScrollBarEnabled(true);

        webView_.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        webView_.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so the WebView never follows a link by itself. Mail and
                // phone links go to other apps. A URL containing IN_APP_PURCHASE opens
                // PointPurchaseListActivity and leaves the current page in place. The history
                // marker opens PointPurchaseHistoryActivity. Anything else is loaded again through
                // loadUrlAddCustomHeader so the custom headers are sent.
                if (url.startsWith("mailto:")) {
                    // 新規メール
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(intent);
                } else if (url.startsWith("tel:") || url.startsWith("TEL:")) {
                    // 電話発信
                    Intent DialIntent =
                            new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    // Only the dial intent gets NEW_TASK; the mail intent is started without extra
                    // flags.
                    DialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(DialIntent);
                } else {
                    // 該当しないもの（外部のウェブサイトなど）
                    if (url.indexOf("IN_APP_PURCHASE") > -1) {
                        //ポイント購入リストへ遷移
                        gotoPointPurchaseListActivity();
                    } else if (url.indexOf("act.pointshop.example/70") > -1) {
                        //ポイント購入履歴へ遷移
                        gotoPointPurchaseHistoryActivity();
                    } else if (url.indexOf("pointshop.example/sp/purchase/") > -1) {
                        //購入ページはそのまま表示する
                        loadUrlAddCustomHeader(url);
                    } else {
                        loadUrlAddCustomHeader(url);
                    }
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The flag is set when the page starts and read by changeBackFrameVisible when it
                // finishes, so both callbacks must stay in this order.
                setShowBackFrameFlg(url);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoading();
                changeBackFrameVisible();

                webView_.requestFocus(View.FOCUS_DOWN);
            }

            //Webviewの通信中に何かエラーが発生した場合
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base implementation cancels the load, so the page is not shown and the error
                // text takes the WebView's place.
                super.onReceivedSslError(view, handler, error);
                closeLoading();

                webView_.setVisibility(View.GONE);
                tvHtmlError_.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // The title is logged only when the view and its title are present.
                if(view != null && view.getTitle() != null)
                    LogUtils.v("Mylog",
                            getClass().getSimpleName() + ":" + "getTitle@" + view.getTitle().toString());

                closeLoading();

                webView_.setVisibility(View.GONE);
                tvHtmlError_.setVisibility(View.VISIBLE);
            }
        });
    }

    private void changeBackFrameVisible() {
        // The frame shows only away from the top page and while no error text is visible. For
        // example, after onReceivedError on a sub page the flag is true, but the error text is
        // visible, so the frame stays hidden.
        if (showBackFrameFlg_ && (tvHtmlError_.getVisibility() != View.VISIBLE)) {//WebViewエラー以外
            frameBack_.setVisibility(View.VISIBLE);
        } else {
            frameBack_.setVisibility(View.GONE);
        }
    }

    private void setShowBackFrameFlg(String url) {
        // Once an error has hidden the WebView, this leaves the flag and frame unchanged.
        if (webView_.getVisibility() != View.GONE) {
            // Matching is a substring test against the bare "pmenu" URL, so the top page with its
            // appended UID query still counts as the top page and hides the frame.
            if ((webView_ != null) && url.indexOf(getHpmContext().getWvUrlString("pmenu")) > -1) {
                showBackFrameFlg_ = false;
                frameBack_.setVisibility(View.GONE);
            } else {
                showBackFrameFlg_ = true;
            }
        }
    }

    /**
     * 戻れる場合はWebViewを戻す
     */
    public boolean canGoBack(){
        boolean canGoBackFlag = false;

        // At the top page this returns false without moving. Otherwise it steps back one entry if
        // the WebView is visible and has history. It returns true only when it actually went back.
        if(webView_ != null && webView_.getUrl() != null &&
                webView_.getUrl().indexOf(getHpmContext().getWvUrlString("pmenu")) > -1)
            return false;

        if (webView_ != null && webView_.getVisibility() == View.VISIBLE && webView_.canGoBack()) {
            canGoBackFlag = true;
            webView_.goBack();
        }

        return canGoBackFlag;
    }

    /**
     * WebViewのfinish
     */
    private void finishWebview() {
        // Loading stops and the clients are detached before destroy, so no page or progress
        // callbacks reach this fragment once the WebView is gone.
        webView_.stopLoading();

        /** リソース削除 */
        webView_.setWebChromeClient(null);
        webView_.setWebViewClient(null);

        webView_.removeAllViews();
        webView_.destroy();
        webView_ = null;
    }
}

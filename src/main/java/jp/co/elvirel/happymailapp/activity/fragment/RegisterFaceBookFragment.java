/*
 * Shows a registration web page in a WebView, prefilled with the social-account values passed in
 * the fragment arguments, and logs the user in once the page navigates to the "regfin" URL.
 * onCreateView reads the arguments and configures the WebView, then onActivityCreated builds the
 * registration URL and loads it. The WebViewClient intercepts every link and either reloads it
 * with the common headers or starts the login request. A successful login stores the unique phone
 * number, sends a conversion and fires three requests at once: push registration, own profile and
 * badge count. Each of their callbacks, success or error, sets its own completion flag, and the
 * main tab screen opens only when all three flags are true.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.appAdForce.android.AdManager;
import jp.appAdForce.android.LtvManager;
import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;
import jp.co.elvirel.happymailapp.utils.WebviewUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

public class RegisterFaceBookFragment extends BaseFragment {


	/**
	 * Created together in setViewModels; a null accountVm_ is the only test used, so profileVm_ is
	 * assumed to exist whenever accountVm_ does.
	 */
	private AccountViewModel accountVm_ = null;
	private ProfileViewModel profileVm_ = null;
	private WebView webView_ = null;
	/**
	 * Filled from the fragment arguments, then URL-encoded into the registration query; fbSnsId_
	 * is also sent with the login request.
	 */
	private String fbSnsId_ = "";
	private String fbEmail_ = "";
	private String fbFirstName_ = "";
	private String fbLastName_ = "";
	private String fbGender_ = "";
	private String fbLocationName_ = "";
	private String fbBirthday_ = "";
	/**
	 * Display dpi read in onCreateView and passed to the login request.
	 */
	private String displayResolution_;

	/**
	 * Set by either the success or the error callback of their request, so a failed request still
	 * counts as done; nothing in this class resets them.
	 */
	private boolean isRegisterPushCompleted_ = false;
	private boolean isGetProfileCompleted_ = false;
	private boolean isGetBadgeCountCompleted_ = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		displayResolution_ = TerminalUtils.getDisplayDpi(getActivity().getWindowManager());

		// Must run before onActivityCreated, because doFaceBookRegistger encodes these fields into
		// the URL.
		getArgumentDatas();

		View rootView = inflater.inflate(R.layout.fragment_register_facebook,
				container, false);

		// ビューのセット
		initControls(rootView);
		return rootView;
	}

	private void getArgumentDatas(){
		// Keys must match those the caller put into the arguments; a missing key gives null here.
		fbSnsId_ = getArguments().getString("fb_register_snsid");
		fbEmail_ = getArguments().getString("fb_register_email");
		fbFirstName_ = getArguments().getString("fb_register_firstname");
		fbLastName_ = getArguments().getString("fb_register_lastname");
		fbGender_ = getArguments().getString("fb_register_gender");
		fbLocationName_ = getArguments().getString("fb_register_location");
		fbBirthday_ = getArguments().getString("fb_register_birthday");
	}

	@Override
	protected void setViewModels(){
		// First call creates both view models; later calls only hand them the activity's current
		// loader manager.
		if(accountVm_ == null && getActivity() != null){
			accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		} else if(getActivity() != null){
			accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// By this point onCreateView has read the arguments and set up webView_, both of which the
		// registration load below needs.
		super.onActivityCreated(savedInstanceState);

		// 画面初期処理
		doFaceBookRegistger();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void setHeaderCallBacks() {
		// All three header buttons are no-ops on this screen.
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {

			@Override
			public void onBackBtnPress() {
			}

			@Override
			public void onRightBtn2Press() {
			}

			@Override
			public void onRightBtn1Press() {
			}

		};
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
	}

	/**
	 * @param rootView
	 * @category ビューID指定
	 */

	private void initControls(View rootView) {
		//Webview
		webView_ = (WebView) rootView.findViewById(R.id.fragment_register_facebook_webview);
		settingWebView();
	}

	/**
	 * @category 画面処理
	 */

	private void doFaceBookRegistger(){
		// Stays empty if the URL map has no "reg" entry, and that empty string is what gets
		// loaded.
		String url = "";
		if(super.getHpmContext().getWvUrlMap().containsKey("reg")){
			url = super.getHpmContext().getWvUrlMap().get("reg");
			try {
				// Each value is UTF-8 form-encoded, so for example a first name "Ann Lee" is sent
				// as "Ann+Lee".
				url += "?device_id=" + URLEncoder.encode(getHpmContext().getDeviceId_2(), "UTF-8");
				// The same fixed "1" is passed as the first argument of the login request.
				url += "&sns_type=" + String.valueOf("1");
				url += "&sns_id=" + URLEncoder.encode(fbSnsId_, "UTF-8");
				url += "&email=" + URLEncoder.encode(fbEmail_, "UTF-8");
				url += "&first_name=" + URLEncoder.encode(fbFirstName_, "UTF-8");
				url += "&last_name=" + URLEncoder.encode(fbLastName_, "UTF-8");
				url += "&gender=" + URLEncoder.encode(fbGender_, "UTF-8");
				url += "&location_name=" + URLEncoder.encode(fbLocationName_, "UTF-8");
				url += "&birthday=" + URLEncoder.encode(fbBirthday_, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// expected to run.
				e.printStackTrace();
			}
		}
		//Webviewセット
		webViewLoadUrlAddHeader(url);
	}

	private void webViewLoadUrlAddHeader(String url){
		// Both the first load and every intercepted link pass through here, so each request
		// carries the header map from WebviewUtils.
		webView_.loadUrl(url, WebviewUtils.getWebViewHeaderMap(mContext));
	}

	private void settingWebView(){
		// Captured as final so the anonymous WebViewClient below can compare each navigated URL
		// against it.
		final String regfinUrl  = super.getHpmContext().getWvUrlString("regfin");

        webView_.getSettings().setBuiltInZoomControls(false);
        webView_.getSettings().setUseWideViewPort(true);
        webView_.getSettings().setLoadWithOverviewMode(true);
		webView_.getSettings().setJavaScriptEnabled(true);
		webView_.setVerticalScrollBarEnabled(false);
		webView_.setHorizontalScrollBarEnabled(false);

		webView_.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int progress) {

			}
		});

		webView_.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only a case-insensitive exact match triggers login; a URL that differs by any
				// query or fragment text is loaded as an ordinary page.
				if(url.equalsIgnoreCase(regfinUrl)){
					//ログイン
					callLoginRequest();
				} else {
					webViewLoadUrlAddHeader(url);
				}
				// Returning true in both branches stops the WebView from loading the URL itself,
				// which is why non-matching URLs are reloaded through webViewLoadUrlAddHeader to
				// keep the headers.
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The loading indicator opened here is closed on page finish, SSL error or load
				// error.
				RegisterFaceBookFragment.super.showLoading();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				RegisterFaceBookFragment.super.closeLoading();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				RegisterFaceBookFragment.super.closeLoading();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,	String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				RegisterFaceBookFragment.super.closeLoading();
			}
		});

	}

	//ログイン情報保存
	private void saveLoginInfo(){
		// Reads the phone number that loginSuccess has just set, so it must run after
		// setUniquePhoneNo.
		PreferenceUtils.updatePreference(mContext, "phone", super.getHpmContext().getUniquePhoneNo());
	}

	//次画面へ遷移
	private void gotoMainTabActivity(){
		// Called from all six push, profile and badge callbacks; only the last of the three
		// requests to finish gets past this check. Example: push and badge done, profile pending,
		// so nothing happens; when the profile error arrives its flag is set and navigation runs.
		if(isRegisterPushCompleted_ && isGetProfileCompleted_ && isGetBadgeCountCompleted_){
			Intent intent = new Intent(getActivity().getApplicationContext(), MainTabActivity.class);
			intent.putExtra("data", "data");

			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			super.gotoMainTabActivity(intent);
		}
	}

	/**
	 * @category API処理
	 */

	//API:プロフィール取得 コールバック
	private void getProfileSuccess(RequestResultModel resultModel){
		// Closes the lock loading shown by callLoginRequest; only the profile callbacks close it,
		// the push and badge callbacks do not.
		super.closeDisplayLockLoading();
		isGetProfileCompleted_ = true;
	//次画面へ遷移
		gotoMainTabActivity();
	}

	//API:プロフィール取得 エラー
	private void getProfileAbort(RequestResultModel resultModel){
		super.closeDisplayLockLoading();
		// Assumes the result model carries an error entity.
		LogUtils.e("Mylog", "★★★★★★★★★★★★★★" + this.getClass().getSimpleName() + ":getProfileAbort@" + resultModel.getErrorEntity().getErrorMsg());
		//自分のプロフィールが取得できなくても一旦ログインさせるようにする。
		isGetProfileCompleted_ = true;
	//次画面へ遷移
		gotoMainTabActivity();
	}

	//API:プッシュ設定 コールバック
	private void registerPushSuccess(RequestResultModel resultModel){
		isRegisterPushCompleted_ = true;
	//次画面へ遷移
		gotoMainTabActivity();
	}

	//API:プッシュ設定 エラー
	private void registerPushAbort(RequestResultModel resultModel){
		LogUtils.e("Mylog", this.getClass().getSimpleName() + ":_push設定失敗@" + resultModel.getErrorEntity().getErrorMsg());
		//プッシュ設定に失敗しても気にせず流す。
		isRegisterPushCompleted_ = true;
	//次画面へ遷移
		gotoMainTabActivity();
	}

	//API：プロフィール取得のリクエストを行う
	private void callRequestGetProfile(){
		//コールバック設定
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				getProfileSuccess(resultModel);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				getProfileAbort(resultModel);
			}
		};
		// Task id is looked up by fragment name, and the requested field list comes from
		// PROFILEFIELDS_GET_SELF turned into JSON text.
		int taskId = super.getHpmContext().getProfileTaskId(getFragmentName());
		String getFields = StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_SELF);
		profileVm_.callRequestGetProfile(mCallBack, super.getHpmContext().getSeqId(), false, false, getFields, taskId);
	}

	//API：プッシュ設定のリクエストを行う
	private void callRequestRegisterPush(){
		//コールバック設定
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				registerPushSuccess(resultModel);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				registerPushAbort(resultModel);
			}
		};
		accountVm_.callRequestRegisterPush(mCallBack);
	}

	//API:バッジ件数取得 コールバック
	private void getBadgeCountSuccess(RequestResultModel resultModel){
		isGetBadgeCountCompleted_ = true;
		// Stores the badge entity globally; the error path stores null so no earlier value stays
		// behind.
		super.getHpmContext().setBadgeEntity(resultModel.getBadgeEntity());
		gotoMainTabActivity();
	}

	//API:バッジ件数取得 エラー
	private void getBadgeCountAbort(RequestResultModel resultModel){
		LogUtils.e("Mylog", "★★★★★★★★★★★★★★" + this.getClass().getSimpleName() + ":getBadgeCountAbort_@" + resultModel.getErrorEntity().getErrorMsg());
		//バッジ件数が取得できなくても問題ないのでステップを通過させる
		isGetBadgeCountCompleted_ = true;
		//グローバルにNullセット
		super.getHpmContext().setBadgeEntity(null);
		gotoMainTabActivity();
	}

	//API：バッジ件数取得のリクエストを行う
	private void callRequestGetBadgeCount(){
		//コールバック設定
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				getBadgeCountSuccess(resultModel);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				getBadgeCountAbort(resultModel);
			}
		};
		accountVm_.callRequestGetBadgeCount(mCallBack, 110);
	}

	//API:ログイン コールバック
	private void loginSuccess(RequestResultModel resultModel){
		//グローバルにユニーク電話番号セット
		super.getHpmContext().setUniquePhoneNo(resultModel.getResultMapValue("unique_phone_no"));

		//FoXへコンバージョンを送信
		AdManager ad_manager = new AdManager(mContext);
		LtvManager ltv_manager = new LtvManager(ad_manager);
		// The parameter id comes from a string resource and is parsed as an int; a non-numeric
		// resource would throw NumberFormatException.
		ltv_manager.sendLtvConversion( Integer.parseInt(getString(R.string.fox_prame_id_new_entry)),
									   super.getHpmContext().getUniquePhoneNo() );

		//ログイン成功なので電話番号保存
		saveLoginInfo();

		//プッシュ設定リクエスト
		callRequestRegisterPush();
		//プロフィール取得リクエスト
		callRequestGetProfile();
		// The three requests are started back to back without waiting, so their callbacks can
		// arrive in any order; the flags make gotoMainTabActivity wait for all of them.
		callRequestGetBadgeCount();
	//ここで次画面へ遷移しない
	}

	//API:ログイン エラー
	private void loginAbort(RequestResultModel resultModel){
		// On login failure no flags change and the user stays on the web page, with the error
		// shown in a dialog.
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	//API：ログイン
	private void callLoginRequest(){
		//コールバック設定
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				loginSuccess(resultModel);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				loginAbort(resultModel);
			}
		};
		// Sends the same "1" as the URL's sns_type, the social id, three empty strings, the
		// display dpi and the stored login log parameter.
		accountVm_.callRequestLogin(mCallBack,
									"1",
									fbSnsId_,
									"",
									"",
									"",
									displayResolution_,
									super.getHpmContext().getLoginLogParameter());
		super.showDisplayLockLoading();
		// Cleared right after being handed to the request, so the same log parameter is not sent
		// with a later login.
		super.getHpmContext().clearLoginLogParameter();
	}
}

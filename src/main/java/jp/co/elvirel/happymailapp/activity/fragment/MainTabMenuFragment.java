/*
 * Builds the main menu tab as a ListView whose rows come from two parallel string-array resources,
 * one of titles and one of icon keys, and sends a tapped row to another tab, an activity, a web
 * view, logout or withdrawal. On resume the fragment requests badge counts and an attestation
 * check. A successful check calls makeMenuList, which compares the stored attestation status with
 * the remembered needAttestation_ flag to decide whether to install a fresh adapter. The inner
 * adapter hides rows by sex and attestation state, draws header, thumbnail, spacer and icon rows,
 * and loads the user's thumbnail through a loader backed by a shared LRU cache. Settings results,
 * profile updates and withdrawal each go through a view model call with separate success and error
 * callbacks.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import jp.appAdForce.android.AdManager;
import jp.appAdForce.android.LtvManager;
import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BoardEditActivity;
import jp.co.elvirel.happymailapp.activity.BoardHistoryActivity;
import jp.co.elvirel.happymailapp.activity.FootMarkActivity;
import jp.co.elvirel.happymailapp.activity.InfoListActivity;
import jp.co.elvirel.happymailapp.activity.LikeListActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.MapActivity;
import jp.co.elvirel.happymailapp.activity.MovieTopActivity;
import jp.co.elvirel.happymailapp.activity.MyProfileActivity;
import jp.co.elvirel.happymailapp.activity.PictureTopActivity;
import jp.co.elvirel.happymailapp.activity.PointPurchaseHistoryActivity;
import jp.co.elvirel.happymailapp.activity.PointPurchaseTopActivity;
import jp.co.elvirel.happymailapp.activity.PortraitTopActivity;
import jp.co.elvirel.happymailapp.activity.SearchConditionActivity;
import jp.co.elvirel.happymailapp.activity.SettingTopActivity;
import jp.co.elvirel.happymailapp.activity.TransNumberEditActivity;
import jp.co.elvirel.happymailapp.activity.TypeLogListActivity;
import jp.co.elvirel.happymailapp.activity.TypeSearchActivity;
import jp.co.elvirel.happymailapp.activity.UsePointHistoryActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.customview.CommonBadgeView;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.ImageDownLoadRequest;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;
import jp.co.elvirel.happymailapp.viewmodel.WebviewViewModel;

import org.json.JSONObject;

/**
 * Relies on BaseTabFragment for mContext, getHpmContext, the tabShow hook, and the loading,
 * dialog, logout and slide-in transition helpers called below.
 */
public class MainTabMenuFragment extends BaseTabFragment {

	// ==========================================================
	// 画面パラメータ
	// ==========================================================
	private static final String MENU_ROW_FOOTMARK = "icon_menu_footprints";
	/**
	 * Matched with startsWith rather than equals, so any icon key beginning with this prefix is
	 * drawn as a bold, short section header.
	 */
	private static final String MENU_ROW_HEADER = "header_row";
	/**
	 * Icon key for a spacer row: the row is inflated but its icon, arrow and title are all hidden.
	 */
	private static final String MENU_ROW_NULL = "space_row";
	/**
	 * This key and the two below it are the only rows that get a badge, fed from the badge entity
	 * stored in the context.
	 */
	private static final String MENU_ROW_INFO = "icon_menu_info";
	private static final String MENU_ROW_MESSAGE = "icon_menu_message";
	private static final String MENU_ROW_TYPE = "icon_type";
	/**
	 * Icon key for the row that shows the user's own avatar or downloaded thumbnail.
	 */
	private static final String MENU_ROW_THUMBNAIL = "thumbnail";
	private static final String MENU_ROW_NEW_INFO = "icon_menu_new_info";
	private static final String MENU_ROW_INQUIRE = "icon_menu_contact";
	private static final String MENU_ROW_LIKE = "icon_menu_like";
	/**
	 * Parallel to menuIcons_: the same position indexes both arrays in getView and gotoNextScene,
	 * so the two resource arrays must have the same length and order.
	 */
	private String[] menuTitles_;
	/**
	 * Each entry is either a drawable resource name resolved with getIdentifier, or one of the
	 * special keys above.
	 */
	private String[] menuIcons_;

	// ==========================================================
	// コントロールリスト
	// ==========================================================
	private ListView menuListView_;

	// ==========================================================
	// 変数リスト
	// ==========================================================
	private LoaderManager loaderManager_;
	/**
	 * The three view models stay null until setViewModels runs; the request methods below
	 * dereference them without checks.
	 */
	private AccountViewModel accountVm_ = null;
	private ProfileViewModel profileVm_ = null;
	private WebviewViewModel webViewVm_ = null;
	/**
	 * Null until the first makeMenuList; when the menu must change it is replaced by a new adapter
	 * rather than updated.
	 */
	private MenuDataAdapter adapter_ = null;
	/**
	 * The ImageView of the last thumbnail row that was drawn; the download callback writes the
	 * finished bitmap into it.
	 */
	private ImageView thumbnailImage_ = null;
	/**
	 * Set while an attestation check is in flight and cleared by both its success and error
	 * handlers, so a second check is skipped until the first finishes.
	 */
	private boolean isRequesting_ = false;
	/**
	 * True while the attestation status is "0"; it both hides or shows the attestation row in
	 * getView and serves as the previous state when makeMenuList detects a change.
	 */
	private boolean needAttestation_ = false;

	// ==========================================================
	// システムイベント処理
	// ==========================================================
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// itself.
		View rootView = inflater.inflate(R.layout.fragment_maintab_menu, container, false);
		// The activity's loader manager is used for the thumbnail downloads, so their loader ids
		// share one id space with the activity.
		loaderManager_ = getActivity().getSupportLoaderManager();
		initControls(rootView);
		return rootView;
	}
	
	@Override
	protected void setViewModels(){
		// The first call creates all three view models; later calls only rebind them to the
		// current activity's loader manager. When no activity is attached nothing changes.
		if(accountVm_ == null && getActivity() != null){
			accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			webViewVm_ = WebviewViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		} else if(getActivity() != null){
			accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			webViewVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	} 
	
	@Override
	public void onResume() {
		super.onResume();

		// アプリTOP画面のバッジを取得
		callRequestGetBadgeCount();
		// An empty status sends needLoadingView true, which shows the spinner and also makes the
		// result rebuild the menu as a first load; a non-empty status checks quietly.
		if (getHpmContext().getAtteStationStatus().equals("")) {
			callRequestCheckAttestation(true);
		} else {
			callRequestCheckAttestation(false);
		}
	}


	@Override
	protected void tabShow() {
		// Runs the check without a spinner. If a status is already stored, the menu is built at
		// once as a first load, and the check's response rebuilds it again only if the state
		// changed.
		callRequestCheckAttestation(false);
		if (!getHpmContext().getAtteStationStatus().equals("")) {
			makeMenuList(true);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}	

	// ==========================================================
	// 内部メソット処理
	// ==========================================================	
	private void initControls(View view) {
		Resources res = getResources();
		// Both arrays are read once per view creation and later indexed together, so adding a menu
		// entry means adding it to both resources at the same position.
		menuTitles_ = res.getStringArray(R.array.mainmenu_title);
		menuIcons_ = res.getStringArray(R.array.mainmenu_icon);
		
		menuListView_ = (ListView) view.findViewById(R.id.maintab_menu_lv_menu);
		
		// In debug builds the title shows the debug label followed by a fixed build tag.
		if(AppConstants.isDebug) {
			TextView tvTitle = (TextView) view.findViewById(R.id.maintab_menu_tv_title);
			tvTitle.setText(getString(R.string.string_menu_debug_version) + "#130(API:7.1.0)");
		}
	}

	// ==========================================================
	// Intent 処理
	// ==========================================================	
	// メニューリストを選択時
	private void gotoNextScene(int position) {
		// Compares the tapped row's icon key with string resources one after another, and the
		// first match wins. A key that matches none, such as a header or spacer row, does nothing.
		// The changeFragment calls switch MainTabActivity to the tab with the given index.
		if (menuIcons_[position].equals(getString(R.string.menu_icon_thumbnail))) {
			// プロフィール
			((MainTabActivity) getActivity()).changeFragment(3);
		} 
		else if (menuIcons_[position].equals(getString(R.string.menu_icon_verification))) {
			// 本人確認
			super.gotoAttestationTopActivity();
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_pict))) {
			// 写真
			gotoPictureTopActivity();
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_movie))) {
			// 動画
			gotoMovieTopActivity();
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_portrait))) {
			// ポートレート
			gotoPortraitServiceTop();
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_info))) {
			// お知らせ
			gotoNoticeListActivity();
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_new_info))) {
			// 新着情報
			gotoSupportWebviewActivity("51");
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_search))) {
			// 条件検索
			((MainTabActivity) getActivity()).changeFragment(0);
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_type_search))) {
			// タイプ検索
			gotoTypeSearchActivity();
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_search_setting))) {
			// 検索設定
			gotoSearchConditionEditActivity();
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_map))) {
			// 地図で探す
			gotoMapActivity();
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_board))) {
			// 掲示板
			((MainTabActivity) getActivity()).changeFragment(1);
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_board_write))) {
			// 掲示板投稿
			gotoBoardWritingActivity();
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_board_history))) {
			// 掲示板履歴
			gotoBoardHistoryActivity();
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_message))) {
			// メッセージBOX
			((MainTabActivity) getActivity()).changeFragment(2);
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_footprints))) {
			// あしあと
			gotoFootMarkActivity();
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_like))) {
			// お気に入り
			gotoLikeListActivity();
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_type))) {
			// タイプ機能ログ
			gotoTypeListActivity();
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_setting))) {
			// 設定
			gotoSettingActivity();

		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_phone))) {
			// 転送電話
			gotoTransNumberEditActivity();

		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_point))) {
			// ポイントを購入
			gotoPointPurchaseTopActivity();

		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_buy_point))) {
			// ポイント購入履歴
			gotoPointPurchaseHistoryActivity();

		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_use_point))) {
			// コネクトポイント履歴
			gotoPointUseHistoryActivity();
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_contact))) {
			// 問い合わせ
			gotoSupportWebviewActivity("53");
		} 

		// 会員情報の変更
		else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_logout))) {
			
			// Logout needs no confirmation, unlike withdrawal, which first asks through a yes/no
			// dialog.
			callRequestLogout();
		
		} else if (menuIcons_[position].equals(getString(R.string.menu_icon_menu_unregister))) {
			
			// 退会
			showConfirmWithDrawDialog();
		}		
	}

	// 転送電話
	private void gotoTransNumberEditActivity() {
		// Like the other goto methods, builds an explicit Intent on the application context and
		// passes it to the base slide-in helper together with a fixed integer argument.
		Intent intent = new Intent(getActivity().getApplicationContext(), TransNumberEditActivity.class);
		super.callStartActivitySlideInTransition(intent, 860);
	}

	// サポートサイト生画面への遷移
	private void gotoSupportWebviewActivity(String actionType) {
		// The action type picks the web page; the callers pass "51" for new information and "53"
		// for the contact page, each with "0" as the second argument.
		gotoWebViewActivityWithCallWvApi(actionType, "0");
	}

	// 動画トップへの遷移
	private void gotoMovieTopActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), MovieTopActivity.class);
		super.callStartActivitySlideInTransition(intent, 532);
	}

	// 写真トップへの遷移
	private void gotoPictureTopActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), PictureTopActivity.class);
		super.callStartActivitySlideInTransition(intent, 512);
	}
	
	// ポイント購入画面への遷移
	private void gotoPointPurchaseTopActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), PointPurchaseTopActivity.class);
		super.callStartActivitySlideInTransition(intent, 81);
	}
	
	// ポイント購入履歴
	private void gotoPointPurchaseHistoryActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), PointPurchaseHistoryActivity.class);
		super.callStartActivitySlideInTransition(intent, 90);
	}

	// ポイント使用履歴
	private void gotoPointUseHistoryActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), UsePointHistoryActivity.class);
		super.callStartActivitySlideInTransition(intent, 92);
	}

	// ポートレートのタイプ選択
	private void gotoPortraitServiceTop() {
		Intent intent = new Intent(getActivity().getApplicationContext(), PortraitTopActivity.class);
		super.callStartActivitySlideInTransition(intent, 301);
	}

	// 掲示板履歴
	private void gotoBoardHistoryActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), BoardHistoryActivity.class);
		super.callStartActivitySlideInTransition(intent, 850);
	}

	// タイプ検索
	private void gotoTypeSearchActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), TypeSearchActivity.class);
		// The only screen started through the one-argument overload of the transition helper.
		super.callStartActivitySlideInTransition(intent);
	}

	// お知らせ・新着情報一覧画面
	private void gotoNoticeListActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), InfoListActivity.class);
		super.callStartActivitySlideInTransition(intent, 102);
	}

	// 掲示板新規投稿
	private void gotoBoardWritingActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), BoardEditActivity.class);
				
		// 投稿モード = 新規投稿
		intent.putExtra("edit_mode", 0);
		super.callStartActivitySlideInTransition(intent, 804);
	}

	// 自分プロフィール画面
	private void gotoMyProfileActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), MyProfileActivity.class);
		super.callStartActivitySlideInTransition(intent, 501);
	}

	// 設定画面遷移
	private void gotoSettingActivity() {
		// The callback is registered on MainTabActivity before the settings screen starts, so the
		// bundle that screen returns is routed to onSettingTopCallback.
		ActivityResultCallBack callBack = new ActivityResultCallBack() {
			@Override
			public void onResultCallBack(Bundle settingValue) {
				onSettingTopCallback(settingValue);
			}
		};
		((MainTabActivity) getActivity()).setSettingTopCallback(callBack);
		Intent intent = new Intent(getActivity().getApplicationContext(), SettingTopActivity.class);
		super.callStartActivitySlideInTransition(intent, 201);
	}

	
	// お気に入り一覧画面
	private void gotoLikeListActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), LikeListActivity.class);
		super.callStartActivitySlideInTransition(intent, 506);
	}
	
	// 自分足あと画面
	private void gotoFootMarkActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), FootMarkActivity.class);
		super.callStartActivitySlideInTransition(intent, 505);
	}
	
	// タイプ機能ログ画面
	private void gotoTypeListActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), TypeLogListActivity.class);
		super.callStartActivitySlideInTransition(intent, 507);
	}

	// 検索条件設定画面
	private void gotoSearchConditionEditActivity() {

		Intent intent = new Intent(getActivity().getApplicationContext(), SearchConditionActivity.class);
		// Extra read by SearchConditionActivity, set to true when it is opened from this menu.
		intent.putExtra("disp_search_tab", true);
		super.callStartActivitySlideInTransition(intent, 603);
	}

	// マップアクヒビティ遷移
	private void gotoMapActivity() {
		Intent pref = new Intent(getActivity().getApplicationContext(), MapActivity.class);
		// map_type 1 is the only map mode this menu opens.
		pref.putExtra("map_type", 1);
		super.callStartActivitySlideInTransition(pref, 1001);
	}

	/**
	 * Does nothing unless one of the four settings differs. Otherwise it makes sure profileVm_
	 * exists, copies the three disclosure values into the self profile, stores auto_login on the
	 * context, and sends the edited profile to the server.
	 */
	private void onSettingTopCallback(Bundle settingValue) {

		// 更新が無ければ何もしない
		if (isChangeSettingTop(getHpmContext().getSelfProfileEntity(), settingValue)) {

			// 設定対象がある場合だけ処理
			setViewModels();
			super.getHpmContext().getSelfProfileEntity()
					.setDisclose_location(settingValue.getString("publish_location"));
			super.getHpmContext().getSelfProfileEntity()
					.setDisclose_profile(settingValue.getString("publish_profile"));
			super.getHpmContext().getSelfProfileEntity()
					.setDisclose_ashiato(settingValue.getString("setting_footmark"));
			super.getHpmContext().setNeedAutoLogin(settingValue.getString("auto_login"));

			callRequestUpdateProfile();
		}
	}

	/**
	 * Returns true as soon as any of the four keys differs from the profile. For example,
	 * publish_location "1" against a stored "0" gives true whatever the others hold.
	 * Bundle.getString returns null for a missing key and each value is dereferenced, so the
	 * settings screen must supply all four.
	 */
	private boolean isChangeSettingTop(ProfileEntity profile, Bundle settingValue) {
		// どれか一つでも前の値と違っていれば更新処理を行う
		return (!settingValue.getString("publish_location")
				.equals(profile.getDisclose_location())
				|| !settingValue.getString("publish_profile")
						.equals(profile.getDisclose_profile())
				|| !settingValue.getString("auto_login")
						.equals(profile.getMember_auto_login())
				|| !settingValue.getString("setting_footmark")
						.equals(profile.getDisclose_ashiato()));
	}

	// プロフィール更新成功
	private void updateProfileSuccess() {
		// ローディング表示停止
		super.closeLoading();
	}

	// プロフィール更新失敗
	private void updateProfileAbort(RequestResultModel resultModel) {
		// Closes the spinner opened in callRequestUpdateProfile before showing the server's error.
		super.closeLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	// プロフィール更新API
	private void callRequestUpdateProfile() {
		// The JSON is built from the self profile after onSettingTopCallback has edited it, using
		// the male or female format according to the user's sex.
		JSONObject json;
		if (getHpmContext().isSelfSexMale()) {
			json = profileVm_.getProfileUpdateJsonMale(getHpmContext().getSelfProfileEntity());
		} else {
			json = profileVm_.getProfileUpdateJsonFemale(getHpmContext().getSelfProfileEntity());
		}
		// The spinner is shown after the request is dispatched and closed by whichever callback
		// fires.
		profileVm_.callRequestUpdateProfile(new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				updateProfileSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				updateProfileAbort(resultModel);
			}
		}, json);

		// ローディング表示
		super.showLoading();
	}

	// アプリTOP画面BadgeCount取得API成功
	private void getBadgeCountSuccess(RequestResultModel resultModel) {

		// アプリTOP画面BadgeCount取得
		super.getHpmContext().setBadgeEntity(resultModel.getBadgeEntity());

		// リストを更新
		if (adapter_ != null)
			adapter_.notifyDataSetChanged();

		// バッジを更新
		((MainTabActivity) getActivity()).updateBadgeCount();
	}

	// アプリTOP画面BadgeCount取得API失敗
	private void getBadgeCountAbort(RequestResultModel resultModel) {
		// エラーログ表示
		LogUtils.e("Mylog", "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605" + getClass().getSimpleName() + ":getBadgeCountAbort_@" + resultModel.getErrorEntity().getErrorMsg());
		// A failed badge fetch clears the stored entity. getView calls methods on that entity
		// inside its try block, so any exception there is caught and logged.
		super.getHpmContext().setBadgeEntity(null);
	}

	// アプリTOP画面BadgeCount取得API
	private void callRequestGetBadgeCount() {
		// ApiGetBadgeCount
		accountVm_.callRequestGetBadgeCount(new ResultCallBack() {
					// Success stores the new badge entity, redraws the list so the badge rows pick
					// it up, and asks MainTabActivity to refresh its tab badge.
					@Override
					public void onRequestResult(RequestResultModel resultModel) {
						getBadgeCountSuccess(resultModel);
					}

					@Override
					public void onRequestError(RequestResultModel resultModel) {
						getBadgeCountAbort(resultModel);
					}

				}, 109);
	}

	// 本人確認を受けているかどうかでメニューリストを切り替え
	private void makeMenuList(boolean isFirstLoad) {
		// Rebuilds when there is no adapter yet. Otherwise it rebuilds on a first load, on an
		// empty list (getCount is the title array length), or when the requirement implied by the
		// status differs from needAttestation_, and then records the new requirement. For example,
		// with the flag false and status "0" on a later load, !needAttestation_ is true, so the
		// list is rebuilt and the flag becomes true; the next call with "0" keeps the list.
		// Because callRequestCheckAttestation sets the flag from the status before sending, a
		// later load only sees a flip when the status changed during the request.
		boolean needMenuUpdate = true;
		String atteStationStatus = super.getHpmContext().getAtteStationStatus();
		if (adapter_ == null) {
			// アダプタがNULLの場合。
			needMenuUpdate = true;
		} else if (atteStationStatus.equals("0")) {
			// 未申請・申請前の場合
			if (isFirstLoad || !needAttestation_ || adapter_.getCount() <= 0) {
				// 一回目のデータ取得か、本人確認が必要ない場合から必要になった場合か、リストが0の場合。

				// リストの更新
				needMenuUpdate = true;
			} else {
				// リストの更新をしない
				needMenuUpdate = false;
			}

			// 本人確認が必要かを記憶
			needAttestation_ = true;
		} else {
			// 申請済み・本人確認済みの場合
			if (isFirstLoad || needAttestation_ || adapter_.getCount() <= 0) {
				// 一回目のデータ取得か、本人確認が必用な場合から必用なくなった場合か、リストが0の場合。

				// リストの更新
				needMenuUpdate = true;
			} else {
				// Keeps the current adapter, so rows that are already drawn stay as they are.
				needMenuUpdate = false;
			}

			// 本人確認が必要かを記憶
			needAttestation_ = false;
		}

		if (needMenuUpdate) {
			// A new adapter makes getView run again for every row, which re-applies the hiding of
			// the attestation row under the updated needAttestation_.
			adapter_ = new MenuDataAdapter(mContext);
			menuListView_.setAdapter(adapter_);
			// The listener is attached again with each new adapter and passes the raw position,
			// which is valid because hidden rows still take up their positions.
			menuListView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					gotoNextScene(position);
				}
			});
		}
	}

	// ==========================================================
	// 退会処理
	// ==========================================================
	private void showConfirmWithDrawDialog() {
		// Only row 1 of the dialog result starts the withdrawal request; any other result leaves
		// the account unchanged.
		super.showYesNoConfirmDialog(new CommonDialogCallBack() {
					@Override
					public void onResultCallBack(int row) {
						if (row == 1) {
							callUpdateStatusWithDraw();
						}
					}
				}, getString(R.string.string_withdraw), getResources().getString(R.string.notice_withdraw));
	}

	// 退会成功
	private void withDrawSuccess() {
		// ローディング表示停止
		super.closeDisplayLockLoading();

		// Reports the withdrawal through LtvManager using an id parsed from a string resource,
		// which must hold an integer or parseInt throws, together with the unique phone number.
		AdManager ad = new AdManager(mContext);
		LtvManager ltv = new LtvManager(ad);
		ltv.sendLtvConversion(Integer.parseInt(getString(R.string.fox_prame_id_withdraw)), super.getHpmContext().getUniquePhoneNo());

		// 退会完了ダイアログを出力
		showSimpleDialog(getString(R.string.confirm_title_complete_withdraw), 
				getString(R.string.confirm_msg_complete_withdraw), new CommonDialogCallBack() {
					// The session is reset only when the user dismisses the completion dialog.
					// Unlike logout, withdrawal also calls clearLoginInfo before returning to the
					// start screen.
					@Override
					public void onResultCallBack(int selectNo) {
						// ログイン情報リセット
						MainTabMenuFragment.super.getHpmContext().initializeHpmContext();
						MainTabMenuFragment.super.getHpmContext().clearLoginInfo();
						gotoStartActivityAfterLogout();
					}
				});

	}

	// 退会失敗
	private void withDrawAbort(RequestResultModel resultModel) {
		// ローディング表示停止
		super.closeDisplayLockLoading();

		// エラーメッセージ表示
		super.showSimpleErrorDialog(resultModel);
	}

	// 退会API
	private void callUpdateStatusWithDraw() {
		// Sends status "99" for withdrawal. The display-lock spinner shown after dispatch is
		// closed by both callbacks.
		accountVm_.callRequestUpdateStatus(new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				withDrawSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				withDrawAbort(resultModel);
			}
		}, "99");

		// ローディング表示
		super.showDisplayLockLoading();
	}

	// ==========================================================
	// ログアウト処理
	// ==========================================================	
	// ログアウトリクエスト
	private void callRequestLogout() {
		// Logout goes through the base helper using this fragment's account view model. The error
		// callback is empty, so a failed logout leaves the menu as it is.
		super.callRequestLogout(accountVm_,new ResultCallBack(){

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				// ローディング表示
				showDisplayLockLoading();

				// ログアウト完了ダイアログを出力
				logoutSuccess();				
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
			}
		});
	}

	// ログアウト成功
	private void logoutSuccess() {

		// ログアウト完了ダイアログを出力
		showSimpleDialog(getString(R.string.confirm_title_complete_logout), 
				getString(R.string.confirm_msg_complete_logout),
				new CommonDialogCallBack() {
					// Dismissing the logout dialog resets the context and returns to the start
					// screen, leaving the stored login info in place.
					@Override
					public void onResultCallBack(int row) {
						// ログイン情報リセット
						MainTabMenuFragment.super.getHpmContext().initializeHpmContext();
						gotoStartActivityAfterLogout();
					}
				});
	}

	// ==========================================================
	// 申請済みかを確認する処理
	// ==========================================================
	// 本人確認申請済みかを確認するAPI完了
	private void checkAttestationSuccess(RequestResultModel resultModel,boolean isFirstLoad) {
		// ローディング表示停止
		super.closeLoading();
		// The flag is cleared before the menu is rebuilt, so a check started from the rebuild path
		// is not skipped.
		isRequesting_ = false;

		// isFirstLoad carries the needLoadingView value, so a check that showed the spinner also
		// forces a full rebuild.
		makeMenuList(isFirstLoad);
	}

	// 本人確認申請済みかを確認するAPI失敗
	private void checkAttestationAbort(RequestResultModel resultModel) {
		// ローディング表示停止
		super.closeLoading();
		// Clearing the flag on error allows the next onResume or tabShow to try again.
		isRequesting_ = false;

		// エラーメッセージ表示
		super.showSimpleErrorDialog(resultModel);
	}

	// 本人確認申請済みかを確認するAPI
	private void callRequestCheckAttestation(final boolean needLoadingView) {

		// 複数回リクエストが送られないようにする。
		if (isRequesting_)
			return;
		// Set before dispatch. A call made while a request is in flight returns early, without
		// showing the spinner or updating needAttestation_.
		isRequesting_ = true;
		
		// 未申請の場合は本人確認が必要となる。
		if (super.getHpmContext().getAtteStationStatus().equals("0")) 
			needAttestation_ = true;
		else 
			needAttestation_ = false;
		

		// Status "0" marks the attestation as still required, and the flag above is set from it
		// before the request goes out.
		accountVm_.callRequestCheckAttestation(new ResultCallBack() {
							@Override
							public void onRequestResult(RequestResultModel resultModel) {
								checkAttestationSuccess(resultModel,needLoadingView);
							}

							@Override
							public void onRequestError(RequestResultModel resultModel) {
								checkAttestationAbort(resultModel);
							}
				});

		// 最初のリストはローディング画面を表示。
		if (needLoadingView) {
			// Only checks made with needLoadingView show the spinner, and checkAttestationSuccess
			// or checkAttestationAbort close it.
			super.showLoading();
		}
	}
	
	// サムネイル画像を設定
	private void setThumbnailImage(Bitmap bmp) {
		// A null bitmap, as from a failed download, or a menu whose thumbnail row has not been
		// drawn yet, leaves the current image unchanged.
		if (bmp == null || thumbnailImage_ == null) {
			return;
		}
		thumbnailImage_.setImageBitmap(bmp);
	}

	// ==========================================================
	// リストアダプタ実装
	// ==========================================================	
	private class MenuDataAdapter extends BaseAdapter {

		// ==========================================================
		// ViewHolder
		// ==========================================================		
		private class ViewHolder {
			/**
			 * Holds the views of one menu row. It is attached to the row with setTag but never
			 * read back, because getView always inflates a new row.
			 */
			private LinearLayout iconFrame_;
			private LinearLayout frame_;
			private ImageView ivMenuIcon;
			private ImageView ivMenuArrow;
			private CommonBadgeView badgeView_;
			private TextView tvMenuTitle;
			private FrameLayout frameBottomPadding_;
		}

		// ==========================================================
		// 変数リスト
		// ==========================================================	
		private ViewHolder holder_;
		private LayoutInflater inflater_;
		private Context context_;
		/**
		 * The shared profile thumbnail cache, keyed by member sequence id; the download loader
		 * receives the same cache.
		 */
		private LruCache<String, Bitmap> profileThumbnailCache_;
		/**
		 * Despite its name this is the header row height: 20dp in pixels, rounded to the nearest
		 * pixel.
		 */
		private int thumbnailHeight_;

		public MenuDataAdapter(Context context) {
			inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			context_ = context;

			// キャッシュ設定
			profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
			
			// ヘッダー行の高さ(20dp)
			float scale = mContext.getResources().getDisplayMetrics().density;
			// Adding 0.5 before the int cast rounds to the nearest pixel. For example, density 2.0
			// gives 40.5 and then 40, and density 1.5 gives 30.5 and then 30.
			thumbnailHeight_ = (int) (20 * scale + 0.5f);
		}

		/**
		 * Never reuses convertView; each call inflates either the empty row layout or a full menu
		 * row. Since && binds tighter than ||, each sex test or attestation test pairs only with
		 * its own title or icon check. Female users therefore lose the four point rows, and the
		 * attestation row is hidden whenever needAttestation_ is false. Any exception is caught
		 * and logged, and the row that was inflated so far is returned.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				// メニュータイトルからスキップするタイトルを探す。
				// 女性の場合、追加ポイント、追加ポイントのヘッダ、ポイント購入履歴、コネクトポイント履歴を非表示とする。
				// また、本人確認が不要な場合は本人確認の項目を非表示とする。
				if (!getHpmContext().isSelfSexMale() && menuTitles_[position].equals(getString(R.string.string_add_point2)) 	// 追加ポイント
					|| !getHpmContext().isSelfSexMale() && menuIcons_[position].equals(getString(R.string.string_add_point_header)) 	// 追加ポイント HEAD
					|| !getHpmContext().isSelfSexMale() && menuTitles_[position].equals(getString(R.string.string_point_buy_history)) 	// ポイント購入履歴
					|| !getHpmContext().isSelfSexMale() && menuTitles_[position].equals(getString(R.string.string_use_point_history)) 	// コネクトポイント履歴
					|| !needAttestation_ 				&& menuTitles_[position].equals(getString(R.string.string_addstation))) 		// 本人確認
				{
					// 非表示にする場合は空の行を使う
					convertView = inflater_.inflate(R.layout.listrow_null, null);
				} 
				else {
					// Inflated against the parent so its layout params exist, which the header and
					// thumbnail branches change below.
					convertView = inflater_.inflate(R.layout.listrow_mainmenu, parent, false);
					
					// holder_ is a single adapter field that each call overwrites, so it only
					// refers to the row currently being built.
					holder_ = new ViewHolder();
					holder_.frame_ = (LinearLayout) convertView.findViewById(R.id.listrow_mainmenu_row);
					holder_.iconFrame_ = (LinearLayout) convertView.findViewById(R.id.listrow_mainmenu_ll_icon);
					holder_.ivMenuIcon = (ImageView) convertView.findViewById(R.id.listrow_mainmenu_iv_icon);					
					holder_.tvMenuTitle = (TextView) convertView.findViewById(R.id.listrow_mainmenu_tv_title);
					holder_.ivMenuArrow = (ImageView) convertView.findViewById(R.id.listrow_mainmenu_iv_arrow);

					// アプリTOP画面 バッジ取得
					holder_.badgeView_ = (CommonBadgeView) convertView.findViewById(R.id.listrow_mainmenu_badge);
					
					holder_.frameBottomPadding_ = (FrameLayout) convertView.findViewById(R.id.listrow_mainmenu_bottom_padding);
					convertView.setTag(holder_);

					// 一番最後のリストの項目に下部Paddingを表示。
					if(position == menuTitles_.length - 1) {
						// Only the last position in the array gets the bottom padding, even when
						// that row is hidden.
						holder_.frameBottomPadding_.setVisibility(View.VISIBLE);
					} else {
						holder_.frameBottomPadding_.setVisibility(View.GONE);
					}
					
					holder_.tvMenuTitle.setText(menuTitles_[position]);
					// Header rows hide the icon, keep the arrow's space with INVISIBLE, shrink the
					// row to the 20dp height and set bold text on the second-header colour.
					if (menuIcons_[position].startsWith(MENU_ROW_HEADER)) {
						holder_.ivMenuIcon.setVisibility(View.GONE);
						holder_.iconFrame_.setVisibility(View.GONE);
						holder_.ivMenuArrow.setVisibility(View.INVISIBLE);
						holder_.frame_.getLayoutParams().height = thumbnailHeight_;
						holder_.frame_.setBackgroundColor(getResources().getColor(R.color.color_second_header));
						holder_.tvMenuTitle.setTypeface(Typeface.DEFAULT_BOLD);						
					} 
					// サムネイル用
					else if (menuIcons_[position].toString().equals(MENU_ROW_THUMBNAIL)) {
						// Reads the self profile from the context; member_sex "2" selects the
						// female placeholder avatar and any other value the male one.
						ProfileEntity entity = MainTabMenuFragment.super.getHpmContext().getSelfProfileEntity();
						
						// サムネイルを30dpの高さで表示させる
						float scale = mContext.getResources().getDisplayMetrics().density;
						// The avatar is 30dp tall, with the same rounding as the header height.
						holder_.ivMenuIcon.getLayoutParams().height = (int) (30 * scale + 0.5f);
						
						// プロフィールのイメージ画像取得ロジック
						Drawable drawable;
						if (entity.getMember_sex().equals("2"))
							drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
						else
							drawable = mContext.getResources().getDrawable(R.drawable.avatar_male_d);

						// サムネイル設定
						thumbnailImage_ = holder_.ivMenuIcon;
						// The placeholder is shown first and replaced once a cached or downloaded
						// bitmap is available.
						holder_.ivMenuIcon.setImageDrawable(drawable);
						holder_.tvMenuTitle.setVisibility(View.VISIBLE);
						
						// キャッシュを取得
						Bitmap bmp = profileThumbnailCache_.get(entity.getMember_seq_id());
	
						// サムネイル画像ダウンロード
						String thumbnail = entity.getMember_thumbnail();
						
						// サムネイルが設定されていてキャッシュが存在しない場合はサムネイルのダウンロード処理へ遷移
						if (!thumbnail.equals("") && bmp == null) {
							// A download starts only when a thumbnail URL is set and the cache has
							// no bitmap for this member; an empty URL keeps the placeholder.
							Bundle data = new Bundle();
							data.putString("download_url", thumbnail);
							data.putString("member_seq_id", entity.getMember_seq_id());
							// The loader id is the member sequence id times three. parseInt throws
							// on a non-numeric id, which the catch logs, and ids above
							// Integer.MAX_VALUE / 3 wrap around in int arithmetic. forceLoad
							// starts the load even when initLoader returns an existing loader.
							loaderManager_.initLoader(Integer.parseInt(entity.getMember_seq_id()) * 3,
									data, new LoaderManager.LoaderCallbacks<Bitmap>() {
										@Override
										public Loader<Bitmap> onCreateLoader(int id, Bundle bundle) {
											// The loader gets this adapter's cache along with the
											// URL and member id bundle.
											return new ImageDownLoadRequest(mContext, bundle, profileThumbnailCache_);
										}

										@Override
										public void onLoadFinished(Loader<Bitmap> pointBuyModelLoader,
												Bitmap responseBean) {
											// サムネイル設定
											setThumbnailImage(responseBean);
											// The loader is destroyed after delivery, so a later
											// getView with the same id creates a new loader
											// instead of reusing the finished one.
											loaderManager_.destroyLoader(pointBuyModelLoader.getId());
										}

										@Override
										public void onLoaderReset(Loader<Bitmap> response) {
											LogUtils.i("Mylog", getClass().getSimpleName() + "******************:getView-onLoaderReset@");
										}
								
							}).forceLoad();
						} else if (bmp != null) {
							// A cache hit sets the bitmap directly, with no loader.
							thumbnailImage_.setImageBitmap(bmp);
						}
					}
					// スペース用
					else if (menuIcons_[position].toString().equals(MENU_ROW_NULL)) {
						// Spacer rows hide every child view, keeping only the row's own height and
						// background.
						holder_.ivMenuIcon.setVisibility(View.GONE);
						holder_.iconFrame_.setVisibility(View.GONE);
						holder_.ivMenuArrow.setVisibility(View.GONE);
						holder_.tvMenuTitle.setVisibility(View.GONE);
					} else {
						// バッジ設定
						if (menuIcons_[position].toString().equals(MENU_ROW_INFO)) {
							// info and new_info use setNewBadge, while the support row uses
							// setBadgeCount.
							holder_.badgeView_.setNewBadge(getHpmContext().getBadgeEntity().getinfo());
						} else if (menuIcons_[position].toString().equals(MENU_ROW_NEW_INFO)) {
							holder_.badgeView_.setNewBadge(getHpmContext().getBadgeEntity().getnew_info());
						} else if (menuIcons_[position].toString().equals(MENU_ROW_INQUIRE)) {
							holder_.badgeView_.setBadgeCount(getHpmContext().getBadgeEntity().getSupport());
						}

						// アイコン設定
						Resources res = getResources();
						// getIdentifier returns 0 when no drawable has this name; getDrawable(0)
						// then throws, and the catch logs it, leaving the row without an icon.
						int menuIconId = res.getIdentifier(menuIcons_[position], "drawable", context_.getPackageName());
						Drawable menuIcon = res.getDrawable(menuIconId);
						holder_.ivMenuIcon.setImageDrawable(menuIcon);
					}
				}
				
			} catch (Exception e) {
				// エラーログ表示
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}
			return convertView;
		}

		@Override
		public int getCount() {
			// Counts every entry, hidden ones included; hidden entries are drawn as the empty row
			// layout rather than removed.
			return menuTitles_.length;
		}

		// **************************************************
		// Unused override functions
		// **************************************************
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}
}

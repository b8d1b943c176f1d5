/*
 * Drives a my-page tab screen. It shows the user's own profile from the shared context, a point
 * balance, a banner web view and a grid menu built from a string-array resource with badge counts,
 * and it routes taps to other activities. Requests go through the profile, account and web-view
 * view models, and their ResultCallBack objects feed success and abort handlers that update the
 * views and the shared context. The inRequesting_ flag is the shared guard that keeps profile
 * fetches and location-publish changes from overlapping. setViewModels must have run before any
 * request method, because every request goes through profileVm_, accountVm_ or webViewVm_.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BlockListActivity;
import jp.co.elvirel.happymailapp.activity.BoardHistoryActivity;
import jp.co.elvirel.happymailapp.activity.FootMarkActivity;
import jp.co.elvirel.happymailapp.activity.LikeListActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.MemoListActivity;
import jp.co.elvirel.happymailapp.activity.MovieTopActivity;
import jp.co.elvirel.happymailapp.activity.MyProfileActivity;
import jp.co.elvirel.happymailapp.activity.NoWatchListActivity;
import jp.co.elvirel.happymailapp.activity.PictureTopActivity;
import jp.co.elvirel.happymailapp.activity.PointPurchaseTopActivity;
import jp.co.elvirel.happymailapp.activity.SupportInquireActivity;
import jp.co.elvirel.happymailapp.activity.TypeLogListActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.customview.BannerWebView;
import jp.co.elvirel.happymailapp.customview.CommonBadgeView;
import jp.co.elvirel.happymailapp.customview.PressableImageButton;
import jp.co.elvirel.happymailapp.customview.ScrollViewInGridView;
import jp.co.elvirel.happymailapp.entity.MyPageMenuEntity;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.ImageDownLoadRequest;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LocationUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.utils.WebviewUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;
import jp.co.elvirel.happymailapp.viewmodel.WebviewViewModel;

import org.json.JSONObject;

/**
 * Fragment for the my-page tab. Each menu entry is identified by a drawable-name string, which is
 * both the icon resource name and the key compared with the BTN_ constants for badge updates and
 * navigation.
 */
public class MainTabMypageFragment extends BaseTabFragment {

    // ---------------------------
    // private finals.
    // ---------------------------
    /* プロフリスト */
    private static final String BTN_PROF        = "mypage_prof_btn";
    /* お気に入りボタン */
    private static final String BTN_LIKE        = "mypage_like_btn";
    /* 足あとボタン */
    private static final String BTN_FOOTPRINT   = "mypage_footprints_btn";
    /* タイプボタン */
    private static final String BTN_TYPE        = "mypage_type_btn";
    /* BOARDボタン */
    private static final String BTN_BOARD       = "mypage_board_btn";
    /* 動画ボタン */
    private static final String BTN_MOVIE       = "mypage_movie_btn";
    /* 写真ボタン */
    private static final String BTN_PHOTO       = "mypage_photo_btn";
    /* メモボタン */
    private static final String BTN_MEMO        = "mypage_memo_btn";
    /* 無視ボタン */
    private static final String BTN_NEGLECT     = "mypage_neglect_btn";
    /* 成人禁止ボタン */
    private static final String BTN_BLIND_OUT   = "mypage_blind_out_btn";

    // ---------------------------
    // private fields.
    // ---------------------------
    /* Profile Management ViewModel. */
    private ProfileViewModel profileVm_ = null;
    /* account Management ViewModel. */
    private AccountViewModel accountVm_ = null;
    /* Webview Viewmodel */
    private WebviewViewModel webViewVm_ = null;
    /* Profile Thumb */
    private LruCache<String, Bitmap> profileThumbnailCache_;

    /* profile Thumb */
    private ImageView ivThumbnail_;
    /* ポイント購入 */
    private ImageButton btnPointBuy_ = null;
    /* ロケーション */
    private ImageButton btnPublishLocation_;
    /* reload */
    private ImageView ivReload_;

    /* profile充足 */
    private LinearLayout frameSufficiency_;
    /* profile充足 progress Bar */
    private LinearLayout frameProgress_;
    /* profile充足progress Bar */
    private ProgressBar pbProfEnhance_;
    /* profile充足 text */
    private TextView tvProfEnhance_;

    /* banner */
    private BannerWebView bannerWebView_;
    /**
     * Parent of the banner web view. showBannerWebView toggles this wrapper's visibility rather
     * than the web view's, so an empty URL removes the whole banner area with GONE.
     */
    private FrameLayout bannerWebViewWrapper_;

    /* メニュー */
    private List<MyPageMenuEntity> arrayMypageMenuList_ = null;
    /**
     * Grid backed by MypageMenuAdapter over arrayMypageMenuList_. getBadgeCountSuccess casts its
     * adapter back to MypageMenuAdapter to refresh the badges.
     */
    private ScrollViewInGridView gvMypageMenu_ = null;

    /* badge */
    private CommonBadgeView badgeLike_;
    private CommonBadgeView badgeFootMark_;
    private CommonBadgeView badgeType_;

    // ---------------------------
    // boolean fields.
    // ---------------------------
    /* Requesting Flag. true=request is processing */
    private boolean inRequesting_ = false;

    // ---------------------------
    // static fields.
    // ---------------------------
    /* プロコール */
    private static SimpleCallBack profileGetCallback_ = null;

    /**
     * Builds the menu data before wiring the controls. The order matters because initControls
     * creates the adapter, whose getCount reads arrayMypageMenuList_, and initDatas is what
     * allocates and fills that list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_maintab_mypage, container, false);

        initDatas();
        initControls(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the point label and the badge counts each time the fragment resumes. The badge
        // call goes through accountVm_, so setViewModels must already have created it.
        updateAvailablePoint();
        callRequestGetBadgeCount();
    }

    /**
     * タブ選択後の表示処理を行う
     */
    @Override
    protected void tabShow() {
        // Clears any reload spin left over from earlier. callRequestGetProfile restarts the spin
        // only when no request is pending; if one is still in flight, the icon stays still until
        // that request reports back.
        ivReload_.clearAnimation();
        // Draws whatever profile the shared context already holds, so the screen is filled before
        // the fresh fetch below completes.
        showSelfBasicProfile();
        callRequestGetProfile();
        callRequestGetBadgeCount();
    }

    /**
     * 初期データ設定
     */
    private void initDatas() {
        // The thumbnail cache comes from the ImageCache singleton, so bitmaps stored here are
        // shared with any other code that reads the same cache.
        profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
        arrayMypageMenuList_ = new ArrayList<MyPageMenuEntity>();

        createMypageMenu();
    }

    /**
     * グリッドメニュー作成
     */
    private void createMypageMenu() {
        // The list is cleared first, so a second call rebuilds it instead of appending. Each
        // string in R.array.mypage_menu_icons becomes one entry, in array order; an array of 10
        // names yields 10 grid cells.
        arrayMypageMenuList_.clear();
        String[] menuIcons = getResources().getStringArray(R.array.mypage_menu_icons);
        for(String icon: menuIcons) {
            arrayMypageMenuList_.add(new MyPageMenuEntity(icon));
        }
    }

    /**
     * 各コントロールの初期設定
     * @param rootView fragment.layout view
     * @return none
     */
    private void initControls(View rootView) {
        /* プロフ画像 */
        ivThumbnail_ = (ImageView)rootView.findViewById(R.id.maintab_mypage_iv_thumbnail);

        /* 位置情報ボタン */
        btnPublishLocation_ = (ImageButton)rootView.findViewById(R.id.maintab_mypage_btn_publish_location);

        /* BANNER */
        bannerWebView_ = (BannerWebView) rootView.findViewById(R.id.maintab_mypage_banner);
        bannerWebViewWrapper_ = (FrameLayout) rootView.findViewById(R.id.maintab_mypage_banner_wrapper);

        /* Grid Menu */
        gvMypageMenu_ = (ScrollViewInGridView) rootView.findViewById(R.id.maintab_mypage_svingv_menu);

        // Links clicked inside the banner open in a web-view activity with an empty title.
        bannerWebView_.setCallCustomWebViewCallBack(new SimpleStringCallBack() {

            @Override
            public void onResultCallBack(String url) {
                gotoWebViewActivity("", url);
            }
        });

        /* 画像 一覧画面 へ */
        ivThumbnail_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPictureTopActivity();
            }
        });

        frameSufficiency_ = (LinearLayout)rootView.findViewById(R.id.maintab_mypage_frame_sufficiency);
        frameProgress_ = (LinearLayout)rootView.findViewById(R.id.maintab_mypage_frame_progress);
        pbProfEnhance_ = (ProgressBar)rootView.findViewById(R.id.maintab_mypage_prgbar_adequacy);
        tvProfEnhance_ = (TextView)rootView.findViewById(R.id.maintab_mypage_tv_adequacy_percent);

        setProfileEnhance();

        // Banner URLs that carry an app action go to checkAppActionPram, which either starts a
        // native screen or falls back to the web-view API.
        bannerWebView_.setCallWvApiCallback(new SimpleStringCallBack() {
            @Override
            public void onResultCallBack(String urlString) {
                checkAppActionPram(urlString);
            }
        });
        bannerWebView_.setScrollType(3);

        /* 再取得 ボタン */
        ivReload_ = (ImageView)rootView.findViewById(R.id.maintab_mypage_btn_reload);
        ivReload_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 再取得 開始
                inRequesting_ = false;
                // The flag is cleared just above, so a manual reload always sends a new fetch even
                // if an earlier one has not reported back yet.
                callRequestGetProfile();
            }
        });

        /* 自分位置情報公開・非公開 ボタン */
        btnPublishLocation_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current disclose_location value of the cached self profile.
                // changePublishLocationStatus treats "0" as hidden and any other value as public.
                changePublishLocationStatus(getHpmContext().getSelfProfileEntity().getDisclose_location());
            }
        });

        /* ポイント購入設定 */
        btnPointBuy_ = (ImageButton) rootView.findViewById(R.id.maintab_mypage_btn_pointbay);
        btnPointBuy_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPointPurchaseTopActivity();
            }
        });

        /* Grid Menu Adapter表示 */
        MypageMenuAdapter adapter = new MypageMenuAdapter();
        gvMypageMenu_.setAdapter(adapter);

        // The adapter reads the fragment's list directly, so this notify only asks the grid to
        // draw the entries already built in initDatas.
        adapter.notifyDataSetChanged();

    }

    /**
     * ポイント購入へ 移動
     */
    private  void  gotoPointPurchaseTopActivity(){
        // Most goto methods follow this pattern: an explicit intent built on the application
        // context and handed to the base class's slide-in start, with a numeric argument passed
        // through unchanged. gotoSupportInquireActivity passes no number.
        Intent toPointPurchaseTopActivity = new Intent(getActivity().getApplicationContext(), PointPurchaseTopActivity.class);
        super.callStartActivitySlideInTransition(toPointPurchaseTopActivity, 80);
    }

    /**
     * メモへ 移動
     */
    private  void  gotoMemoListActivity(){
        Intent toMemoListActivity = new Intent(getActivity().getApplicationContext(), MemoListActivity.class);
        super.callStartActivitySlideInTransition(toMemoListActivity, 83);
    }

    /**
     * 無視一覧へ 移動
     */
    private  void  gotoBlockListActivity(){
        Intent toBlockListActivity = new Intent(getActivity().getApplicationContext(), BlockListActivity.class);
        super.callStartActivitySlideInTransition(toBlockListActivity, 85);
    }

    /**
     * 成人規制一覧へ 移動
     */
    private  void  gotoNoWatchListActivity(){
        Intent toNoWatchListActivity = new Intent(getActivity().getApplicationContext(), NoWatchListActivity.class);
        super.callStartActivitySlideInTransition(toNoWatchListActivity, 86);
    }

    /**
     * 掲示板履歴へ 移動
     */
    private  void  gotoBoardHistoryActivity(){
        Intent toBoardHistoryActivity = new Intent(getActivity().getApplicationContext(), BoardHistoryActivity.class);
        super.callStartActivitySlideInTransition(toBoardHistoryActivity, 850);
    }

    /**
     * タイプ一覧へ 移動
     */
    private  void  gotoTypeListActivity(){
        Intent toTypeListActivity = new Intent(getActivity().getApplicationContext(), TypeLogListActivity.class);
        super.callStartActivitySlideInTransition(toTypeListActivity, 507);
    }

    /**
     * プロフ詳細へ 移動
     */
    private  void  gotoMyProfileActivity(){
        Intent toMyProfileActivity = new Intent(getActivity().getApplicationContext(), MyProfileActivity.class);
        // A callback is registered on MainTabActivity before the profile screen opens, so that the
        // edit result reaches onProfileEditCallback. The cast requires the host activity to be a
        // MainTabActivity.
        ActivityResultCallBack profileEditCallback = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle extras) {
                onProfileEditCallback(extras);
            }
        };
        ((MainTabActivity)(getActivity())).setMyPageProfileEditCallback(profileEditCallback);
        super.callStartActivitySlideInTransition(toMyProfileActivity, 501);
    }

    /**
     * プロフ編集画面復帰処理を行う
     * @param extras Bundle object.
     * @return none
     */
    private void onProfileEditCallback(Bundle extras) {
        // Only a bundle with need_update set to true triggers a save; a missing key or a false
        // value does nothing. setViewModels runs first so the view models exist and use the
        // current loader manager. The pending update entity from the context is then sent without
        // the location notice.
        if(extras.containsKey("need_update") && extras.getBoolean("need_update")) {
            setViewModels();
            callRequestUpdateProfile(getHpmContext().getUpdateProfileEntity(), false);
        }
    }

    /**
     * 画像 一覧画面経由で 移動
     */
    private  void  gotoPictureTopActivity(){
        Intent toPictureTopActivity = new Intent(getActivity().getApplicationContext(), PictureTopActivity.class);
        super.callStartActivitySlideInTransition(toPictureTopActivity, 511);
    }

    /**
     * 動画一覧画面経由で 移動
     */
    private  void  gotoMovieTopActivity(){
        Intent toMovieTopActivity = new Intent(getActivity().getApplicationContext(), MovieTopActivity.class);
        super.callStartActivitySlideInTransition(toMovieTopActivity, 531);
    }

    /**
     * お気に入りリストへ 移動
     */
    private  void  gotoLikeListActivity(){
        Intent toLikeListActivity = new Intent(getActivity().getApplicationContext(), LikeListActivity.class);
        super.callStartActivitySlideInTransition(toLikeListActivity, 506);
    }

    /**
     * 足あとリストへ 移動
     */
    private  void  gotoFootMarkActivity(){
        Intent toFootMarkActivity = new Intent(getActivity().getApplicationContext(), FootMarkActivity.class);
        super.callStartActivitySlideInTransition(toFootMarkActivity, 505);
    }

    /**
     * サポートお問合せ へ 移動
     */
    private void gotoSupportInquireActivity() {
        Intent toSupportInquireActivity = new Intent(getActivity().getApplicationContext(), SupportInquireActivity.class);
        super.callStartActivitySlideInTransition(toSupportInquireActivity);
    }


    /**
     * プロコールセット
     * @param mCallBack 自分プロフ取得コールバック
     * @return none
     */
    public static void setGetProfileRequestCompletedCallback(SimpleCallBack mCallBack) {
        // The callback is static, so every instance of this fragment shares it and it stays set
        // until replaced. getProfileSuccess and getProfileAbort invoke it after each fetch.
        profileGetCallback_ = mCallBack;
    }


    /**
     * 自分位置情報公開・非公開 変更処理
     * @param currStatus 今の位置情報状態
     * @return none
     */
    private void changePublishLocationStatus(String currStatus) {

        // A tap is dropped while inRequesting_ is true, whether a fetch or an earlier update is
        // pending.
        if(!inRequesting_) {
            // "0" means the location is currently hidden. Turning it on needs confirmation,
            // enabled location services and, on newer OS versions, the fine-location permission.
            // Any other value, including "1", takes the else branch and hides the location at once
            // without a dialog.
            if (currStatus.equals("0")) {
                showYesNoConfirmDialog(new CommonDialogCallBack() {
                    @Override
                    public void onResultCallBack(int btnSelect) {
                        // Only button value 1 continues; any other selection leaves the status
                        // unchanged.
                        if (btnSelect == 1) {
                            if (LocationUtils.isLocationEnabled(getHpmContext())) {
                                // When the permission is missing, only an explanation dialog is
                                // shown and the status is left as it was.
                                if (isUpperOs6() && !checkHavePermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" +
                                            getClass().getSimpleName() + "位置情報:_権限@:ない");
                                    // 権限を求める
                                    showSimpleDialog(getString(R.string.confirm_title_need_app_permission),
                                            getString(R.string.confirm_msg_need_location_permission).
                                                    replace(getString(R.string.replace_from_string_appname), getString(R.string.app_name)));
                                } else {
                                    // 権限あり
                                    LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" +
                                            getClass().getSimpleName() + "位置情報:_権限@:ある");
                                    // The flag is set before sending, so further taps are ignored
                                    // until updateProfileSuccess or updateProfileAbort clears it.
                                    // The cached entity is set to "1" before the request, and the
                                    // whole self profile is sent with isLocationPublishChange true
                                    // so that success shows the on/off notice.
                                    inRequesting_ = true;
                                    getHpmContext().getSelfProfileEntity().setDisclose_location("1");
                                    callRequestUpdateProfile(getHpmContext().getSelfProfileEntity(), true);
                                }
                            } else {
                                // 位置情報 無効
                                showSimpleDialog(getString(R.string.confirm_title_location_not_enabled),
                                        getString(R.string.confirm_msg_location_not_enabled));
                            }
                        }
                    }
                }, super.getHpmContext().getInfo_location_title_(), super.getHpmContext().getInfo_location_msg_1_());
            } else {
                // ⇒ 非公開に変更
                inRequesting_ = true;
                // Same flow as the turn-on path, but it writes "0" and needs no confirmation.
                getHpmContext().getSelfProfileEntity().setDisclose_location("0");
                callRequestUpdateProfile(getHpmContext().getSelfProfileEntity(), true);
            }
        }

    }

    // --------------- START Badge API CALL ---------------
    /**
     * バッヂ取得成功共通処理
     * @param resultModel RequestResultModel
     */
    private void getBadgeCountSuccess(RequestResultModel resultModel) {
        /* バッヂ数保存 */
        super.getHpmContext().setBadgeEntity(resultModel.getBadgeEntity());

        // Each entry is matched by its image name, and only the like, footprint and type entries
        // receive counts; every other entry keeps its existing badge_count. For example, if the
        // list holds mypage_like_btn and the result's like count is 3, that cell shows 3 after
        // notifyDataSetChanged.
        int size = arrayMypageMenuList_.size();
        for (int i = 0; i < size; i++) {
            if (arrayMypageMenuList_.get(i).getMenu_image().equals(BTN_LIKE)) {
                arrayMypageMenuList_.get(i).setBadge_count(getHpmContext().getBadgeEntity().getlike());
            } else if (arrayMypageMenuList_.get(i).getMenu_image().equals(BTN_FOOTPRINT)) {
                arrayMypageMenuList_.get(i).setBadge_count(getHpmContext().getBadgeEntity().getashiato());
            } else if (arrayMypageMenuList_.get(i).getMenu_image().equals(BTN_TYPE)) {
                arrayMypageMenuList_.get(i).setBadge_count(getHpmContext().getBadgeEntity().gettype());
            }
        }
        ((MypageMenuAdapter)gvMypageMenu_.getAdapter()).notifyDataSetChanged();
        ((MainTabActivity)(getActivity())).updateBadgeCount();
    }

    /**
     * Dispatches a grid tap by the image name stored at the position, not by the position number.
     * Reordering the string array therefore does not change which screen an icon opens, and a name
     * that matches no BTN_ constant does nothing.
     */
    private void gotoNextActivity(int position) {

        if (arrayMypageMenuList_.get(position).getMenu_image().equals(BTN_PROF)) {
            gotoMyProfileActivity();
        } else if (arrayMypageMenuList_.get(position).getMenu_image().equals(BTN_LIKE)) {
            gotoLikeListActivity();
        } else if (arrayMypageMenuList_.get(position).getMenu_image().equals(BTN_FOOTPRINT)) {
            gotoFootMarkActivity();
        } else if (arrayMypageMenuList_.get(position).getMenu_image().equals(BTN_TYPE)) {
            gotoTypeListActivity();
        } else if (arrayMypageMenuList_.get(position).getMenu_image().equals(BTN_BOARD)) {
            gotoBoardHistoryActivity();
        } else if (arrayMypageMenuList_.get(position).getMenu_image().equals(BTN_MOVIE)) {
            gotoMovieTopActivity();
        } else if (arrayMypageMenuList_.get(position).getMenu_image().equals(BTN_PHOTO)) {
            // The photo entry opens the same screen as tapping the thumbnail.
            gotoPictureTopActivity();
        } else if (arrayMypageMenuList_.get(position).getMenu_image().equals(BTN_MEMO)) {
            gotoMemoListActivity();
        } else if (arrayMypageMenuList_.get(position).getMenu_image().equals(BTN_NEGLECT)) {
            gotoBlockListActivity();
        } else if (arrayMypageMenuList_.get(position).getMenu_image().equals(BTN_BLIND_OUT)) {
            gotoNoWatchListActivity();
        }

    }

    /**
     * バッヂ取得成功NG処理
     * @param resultModel RequestResultModel
     */
    private void getBadgeCountAbort(RequestResultModel resultModel) {
        // NG
        // 表示なし
        LogUtils.e("Mylog", "★★★★★★★★★★★★★★" + getClass().getSimpleName() +
                ":getBadgeCountAbort@" + resultModel.getErrorEntity().getErrorMsg());
        // エラーしたらBADGE非表示
        super.getHpmContext().setBadgeEntity(null);
    }

    /**
     * BADGEカウント取得
     * @param none
     * @return none
     */
    private void callRequestGetBadgeCount() {
        // On success the counts are stored and both the grid and the host activity refresh. On
        // failure the stored badge entity is cleared.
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

        accountVm_.callRequestGetBadgeCount(mCallBack, 108);
    }
    // --------------- FINISH  Badge API CALL ---------------


    // --------------- START Profile API CALL ---------------
    /**
     * プロフィール更新 共通API 成功処理
     * @param isLocationPublishChange Location Change Action 情報公開・非公開
     * @return none
     */
    private void updateProfileSuccess(boolean isLocationPublishChange) {
        // OK
        // 情報 公開・非公開ボタン イメージ変更
        super.closeLoading();
        inRequesting_ = false;
        // The pending update entity is cleared once an update has succeeded.
        super.getHpmContext().setUpdateProfileEntity(null);
        String publishLocationStatus = super.getHpmContext().getSelfProfileEntity().getDisclose_location();
        // The notice appears only for location toggles. In the message resource, the literal text
        // status is replaced by the on or off string, chosen by whether the cached value is "1".
        if(isLocationPublishChange) {
            String showStatus = "";
            if(publishLocationStatus.equals("1")){
                // ON
                showStatus = getString(R.string.string_on);
            } else {
                // OFF
                showStatus = getString(R.string.string_off);
            }
            showSimpleDialog(getString(R.string.string_location),
                    getString(R.string.notice_complete_location_publish_change).
                            replace("status", showStatus));
        }

        // The button image is redrawn from the cached entity after every successful update, not
        // only after location changes.
        changePublishLocationBtnImage(publishLocationStatus);

        // This runs after inRequesting_ was cleared above, so the refetch is not blocked and the
        // screen is redrawn from the server's copy.
        callRequestGetProfile();
    }

    /**
     * 情報 公開・非公開ボタン イメージ変更
     * @return none
     */
    private void changePublishLocationBtnImage(String selfLocationStatus) {
        Drawable d;
        // Only "1" selects the on image; any other value selects off. The value must be non-null,
        // because equals is called on it.
        if (selfLocationStatus.equals("1")) {
            d = getResources().getDrawable(R.drawable.mypage_location_on_btn);
        } else {
            d = getResources().getDrawable(R.drawable.mypage_location_off_btn);
        }
        btnPublishLocation_.setImageDrawable(d);
    }

    /**
     * プロフィール更新 共通API NG処理
     * @param resultModel RequestResultModel Object
     * @return none
     */
    private void updateProfileAbort(RequestResultModel resultModel) {
        // NG
        super.closeLoading();
        // On failure the flag is cleared and an error dialog is shown. The self profile entity
        // keeps any value that was written to it before the request.
        inRequesting_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * プロフィール更新 共通API コール
     * @param entity ProfileEntity Object
     * @return none
     */
    public void callRequestUpdateProfile(final ProfileEntity entity) {
        // Overload for callers that do not change location publishing, so no on/off notice is
        // shown on success.
        callRequestUpdateProfile(entity, false);
    }

    /**
     * プロフィール更新 共通API コール
     * @param entity ProfileEntity Object
     * @param isLocationPublishChange Location Change Action
     * @return none
     */
    public void callRequestUpdateProfile(final ProfileEntity entity, boolean isLocationPublishChange) {
        // Result CallBack.
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                // The callback captures isLocationPublishChange, so each request reports its own
                // flag even when several are sent.
                updateProfileSuccess(isLocationPublishChange);
            }
            @Override
            public void onRequestError(RequestResultModel resultModel) {
                updateProfileAbort(resultModel);
            }
        };

        // The request body depends on the user's own sex, not on the entity passed in: male users
        // get the male JSON builder and all others get the female one.
        JSONObject json;
        /* 男性プロフィール更新 */
        if(getHpmContext().isSelfSexMale()) {
            json = profileVm_.getProfileUpdateJsonMale(entity);
        } else {
            /* 女性プロフィール更新 */
            json = profileVm_.getProfileUpdateJsonFemale(entity);
        }

        // Loading is shown after the request is handed off, and both handlers close it.
        profileVm_.callRequestUpdateProfile(mCallBack, json);
        super.showLoading();
    }

    /**
     * プロフィール取得 共通API コール
     * @param none
     * @return none
     */
    private void callRequestGetProfile() {
        // Every entry point goes through this guard. A call made while a fetch or an update is
        // pending returns without doing anything, and the banner is not reloaded either.
        if(!inRequesting_) {
            /* BANNER */
            showBannerWebView(getHpmContext().getWvUrlString("wv_url"));

            // ⇒ 処理終了まで タップ時の処理をしないようにする
            inRequesting_ = true;

            // Rotate Reload Btn
            rotateReloadBtn();

            // Result CallBack.
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    getProfileSuccess();
                }
                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    getProfileAbort(resultModel);
                }
            };

            // どのTaskか保存
            int taskId = super.getHpmContext().getProfileTaskId(getFragmentName());

            // The requested field names come from ApiSendParameters.PROFILEFIELDS_GET_SELF, turned
            // into JSON and sent along with the user's seq id and the per-fragment task id looked
            // up just above.
            String profileFields = StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_SELF);

            profileVm_.callRequestGetProfile(mCallBack,
                    super.getHpmContext().getSeqId(), true, false, profileFields, taskId);
            super.showLoading();
        }
    }

    /**
     * バナー表示 判定
     * @param wvUrl url
     */
    private void showBannerWebView(String wvUrl) {
        // TextUtils.isEmpty is true for null as well as "", so a missing wv_url hides the banner.
        if(!TextUtils.isEmpty(wvUrl)){
            /* Webview LOAD */
            bannerWebView_.loadUrl(wvUrl);
            /* 非表示解除 */
            bannerWebViewWrapper_.setVisibility(View.VISIBLE);
        }else{
            /* 非表示 */
            bannerWebViewWrapper_.setVisibility(View.GONE);
        }
    }

    /**
     * プロフィール取得 成功処理
     * @param none
     * @return none
     */
    private void getProfileSuccess() {
        // Closes the loading view, clears the flag and stops the reload spin before redrawing, so
        // a reload tap right after this is accepted.
        super.closeLoading();
        inRequesting_ = false;
        ivReload_.clearAnimation();

        showSelfBasicProfile();

        // The static callback, if one is registered, is told of success after the screen has been
        // redrawn.
        if(profileGetCallback_ != null) {
            profileGetCallback_.onRequestResult();
        }
    }

    /**
     * プロフィール取得 NG処理
     * @param resultModel RequestResultModel Object.
     * @return none
     */
    private void getProfileAbort(RequestResultModel resultModel) {
        inRequesting_ = false;
        ivReload_.clearAnimation();
        super.closeLoading();

        // When a callback is registered, the error goes to it and no dialog is shown here; without
        // one, the error dialog appears.
        if(profileGetCallback_ != null) {
            profileGetCallback_.onRequestError();
        } else {
            super.showSimpleErrorDialog(resultModel);
        }
    }
    // --------------- FINISH Profile API CALL ---------------

    // >>>>>>>>>>>>>>>>> START FRAGMENT INIT FUNCTION <<<<<<<<<<<<<<<<<<<<
    /**
     * プロフィール充足率 更新
     * @param none
     * @return none
     */
    private void setProfileEnhance() {
        // 充足率非表示
        frameSufficiency_.setVisibility(View.GONE);
    }

    /**
     * ロードアニメーション
     * @param none
     * @return none
     */
    private void rotateReloadBtn() {
        // The pivot is the bitmap's centre in pixels from the view's top-left, using integer
        // halves: a 48x48 bitmap spins around (24, 24), and a 49-pixel side also gives 24. One
        // turn takes 1000 ms and repeats until clearAnimation runs. The drawable must be a
        // BitmapDrawable for this cast.
        Bitmap bmp = ((BitmapDrawable) ivReload_.getDrawable()).getBitmap();
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360f, bmp.getWidth() / 2, bmp.getHeight() / 2);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        ivReload_.startAnimation(rotateAnimation);
    }

    /**
     * 保持ポイント更新
     * @param none
     * @return none
     */
    private void updateAvailablePoint() {
        ((TextView)(getActivity().findViewById(R.id.maintab_mypage_tv_havepoint))).setText(String.valueOf(getHpmContext().getAvailablePoint()));
    }
    // >>>>>>>>>>>>>>>>> FINISH FRAGMENT INIT FUNCTION <<<<<<<<<<<<<<<<<<<<

    /**
     * プロフィールを画面に表示
     * @param none
     * @return none
     */
    private void showSelfBasicProfile() {
        ProfileEntity myProfile = super.getHpmContext().getSelfProfileEntity();
        // When the context has no self profile yet, the method returns without touching any view.
        if(myProfile == null) {
            return;
        }

        /* 充足率更新 */
        setProfileEnhance();

        // 情報公開・非公開 ボタン イメージ変更
        if(myProfile.getDisclose_location() != null) {
            changePublishLocationBtnImage(myProfile.getDisclose_location());
        }

        /* Nickname */
        TextView tvName = (TextView)(getActivity().findViewById(R.id.maintab_mypage_tv_name));
        // These views are found through the activity rather than the fragment root, so the
        // fragment must be attached when this runs.
        tvName.setText(myProfile.getMember_nickname());

        /* 登録番号 */
        TextView tvNo = (TextView)(getActivity().findViewById(R.id.maintab_mypage_tv_member_no));
        // The member-number label resource and the value from getUniquePhoneNo are joined with no
        // separator.
        tvNo.setText(getString(R.string.string_member_number) +
                super.getHpmContext().getUniquePhoneNo());

        /* 保持ポイント更新 */
        updateAvailablePoint();

        /* サムネイル */
        Bitmap bmp = profileThumbnailCache_.get(getHpmContext().getSeqId());
        // The cache is keyed by the user's seq id. On a miss a default avatar is shown first: "1"
        // gives the male image, "2" the female image, and any other value falls back to the male
        // image.
        if (bmp == null) {
            Drawable temp;
            if (myProfile.getMember_sex().equals("1")) {
                temp = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
            } else if (myProfile.getMember_sex().equals("2")) {
                temp = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
            } else {
                temp = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
            }
            ivThumbnail_.setImageDrawable(temp);
            // A download starts only when a thumbnail URL is set; otherwise the avatar stays.
            if (!myProfile.getMember_thumbnail().equals("")) {
                loadThumbnail();
            }
        } else {
            // On a hit the cached bitmap is shown at once and a download still runs, so the fresh
            // image replaces it when it arrives.
            ivThumbnail_.setImageBitmap(bmp);
            loadThumbnail();
        }

        // Only male users see the point balance and the buy button. INVISIBLE hides them but keeps
        // their space in the layout.
        if (getHpmContext().isSelfSexMale()) {
            /* ポイント残数表示設定 */
            getActivity().findViewById(R.id.maintab_mypage_frame_havepoint).setVisibility(View.VISIBLE);
            btnPointBuy_.setVisibility(View.VISIBLE);
        } else {
            /* ポイント残数非表示設定 */
            getActivity().findViewById(R.id.maintab_mypage_frame_havepoint).setVisibility(View.INVISIBLE);
            btnPointBuy_.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * プロフィール・メッセージ・ログ 共通ViewModel初期設定
     * @param none
     * @return none
     */
    @Override
    protected void setViewModels() {
        // All three view models are created together on the first call, keyed on profileVm_ alone.
        // Later calls only rebind them to the current activity's loader manager, and nothing
        // happens while no activity is attached.
        if (profileVm_ == null && getActivity() != null) {
            profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(),
                    getActivity().getSupportLoaderManager());
            accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(),
                    getActivity().getSupportLoaderManager());
            webViewVm_ = WebviewViewModel.newInstance(mContext, getHpmContext(),
                    getActivity().getSupportLoaderManager());
        } else if(getActivity() != null) {
            profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            webViewVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    /**
     * サムネイル設定処理
     * @param bmp Bitmap Object
     * @return none
     */
    private void setThumbnailImage(Bitmap bmp) {
        // A null result is ignored, so a failed download leaves the avatar or the cached image in
        // place.
        if (bmp != null && ivThumbnail_ != null) {
            ivThumbnail_.setImageBitmap(bmp);
        }
    }

    /**
     * サムネイル ロード処理
     * @param none
     * @return none
     */
    private void loadThumbnail() {
        final LoaderManager loaderManager = getActivity().getSupportLoaderManager();
        Bundle bundle = new Bundle();
        // The loader reads the URL and the seq id from this bundle; ImageDownLoadRequest also
        // receives the thumbnail cache.
        bundle.putString("download_url", super.getHpmContext().getSelfProfileEntity().getMember_thumbnail());
        bundle.putString("member_seq_id", super.getHpmContext().getSeqId());
        try {
            // The loader id is twice the numeric seq id: seq id 1234 gives 2468. A seq id that is
            // not a number throws NumberFormatException, which the catch below logs, and no
            // thumbnail loads. initLoader reuses an existing loader with the same id and ignores
            // the new bundle. forceLoad then starts the load.
            loaderManager.initLoader(Integer.parseInt(
                    getHpmContext().getSeqId()) * 2, bundle, new LoaderManager.LoaderCallbacks<Bitmap>() {
                @Override
                public Loader<Bitmap> onCreateLoader(int id, Bundle args) {
                    return new ImageDownLoadRequest(mContext, args, profileThumbnailCache_);
                }

                @Override
                public void onLoadFinished(Loader<Bitmap> pointBuyModelLoader, Bitmap bmp) {
                    // サムネイル画像設定
                    setThumbnailImage(bmp);

                    // Destroying the loader once the bitmap arrives makes the next loadThumbnail
                    // create a fresh loader with the current URL instead of reusing this one.
                    loaderManager.destroyLoader(pointBuyModelLoader.getId());
                }

                @Override
                public void onLoaderReset(Loader<Bitmap> response) {
                    LogUtils.w("Mylog", getClass().getSimpleName() + "******************:loadThumbnail-onLoaderReset");
                }
            }).forceLoad();
        } catch (Exception e) {
            LogUtils.e("Mylog", getClass().getSimpleName() + ":loadThumbnail@" + Log.getStackTraceString(e));
        }
    }

    /**
     * Adapter over the fragment's menu list. Each cell is an image button whose icon is looked up
     * by name, plus a badge showing the entry's count.
     */
    private class MypageMenuAdapter extends BaseAdapter {

        // =========================
        // ViewHolder class.
        // =========================
        private class ViewHolderMovieAlbum {

            private PressableImageButton btnMenu_;
            private CommonBadgeView badge_;
        }
        // =========================
        // private fields.
        // =========================
        /* layout inflater */
        private LayoutInflater inflater_ = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /* ViewHolder */
        private ViewHolderMovieAlbum holder_;


        public MypageMenuAdapter() {
        }

        @Override
        public int getCount() {
            // The cell count follows the list directly, so any change made by createMypageMenu
            // needs notifyDataSetChanged before the grid shows it.
            return arrayMypageMenuList_.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return null and 0 for every position. Cells and taps read
            // arrayMypageMenuList_ by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View rowView = convertView;
            try {
                // A new cell is inflated and given a fresh holder, while a recycled cell reuses
                // the holder stored in its tag. holder_ is one field overwritten on every call, so
                // it only refers to the cell currently being bound.
                if (convertView == null) {
                    /* viewHolderを生成 */
                    holder_ = new ViewHolderMovieAlbum();
                    rowView = inflater_.inflate(R.layout.griditem_mypage_menu, parent, false);
                    holder_.btnMenu_ = (PressableImageButton) rowView.findViewById(R.id.griditem_mypage_menu_button);
                    holder_.badge_ = (CommonBadgeView) rowView.findViewById(R.id.griditem_mypage_menu_badge);
                } else {
                    holder_ = (ViewHolderMovieAlbum) rowView.getTag();
                }

                MyPageMenuEntity item = arrayMypageMenuList_.get(position);

                // The menu string is resolved as a drawable name in this package. If no such
                // drawable exists, getIdentifier returns 0 and getDrawable throws; the catch logs
                // it and the cell is returned without its icon and badge set.
                holder_.btnMenu_.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(
                        item.getMenu_image(), "drawable", mContext.getPackageName())));
                // The listener is replaced on every bind, so a recycled cell always opens the
                // entry for its current position.
                holder_.btnMenu_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" +
                                getClass().getSimpleName() + ":btnMenu_touch@:" + position);
                        gotoNextActivity(position);
                    }
                });
                holder_.badge_.setBadgeCount(item.getBadge_count());

                // Storing the holder in the tag is what lets the recycled branch above find it.
                rowView.setTag(holder_);
            } catch (Exception e) {
                LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }

            return rowView;
        }
    }

    // --------------------------------------------------------------
    // webview call API
    // --------------------------------------------------------------
    /**
     * WV_API 成功処理
     * @param resultModel RequestResultModel Object
     * @return none
     */
    private void wvApiSuccess(RequestResultModel resultModel) {
        // OK
        super.closeLoading();
        LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" +
                getClass().getSimpleName() + ":_wvApiSuccess@:");
        LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★ header:" + resultModel.getResultMapValue("header_title"));
        LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★ wv_url:" + resultModel.getResultMapValue("wv_url"));

        // .. gotowebbview page.
        String wv_url = resultModel.getResultMapValue("wv_url");
        // The wv_url is URL-decoded before use, and header_title becomes the web-view activity's
        // title.
        wv_url = WebviewUtils.getUrlDecodeStr(wv_url);
        gotoWebViewActivity(resultModel.getResultMapValue("header_title"), wv_url);
    }


    /**
     * WV_API NG処理
     * @param resultModel RequestResultModel Object
     * @return none
     */
    private void wvApiAbort(RequestResultModel resultModel) {
        // NG
        super.closeLoading();
        // Failure only closes the loading view and logs; no dialog is shown and no screen opens.
        LogUtils.e("Mylog", "★★★★★★★★★★★★★★" + getClass().getSimpleName() +
                ":wvApiAbort@" + resultModel.getErrorEntity().getErrorMsg());
    }

    /**
     * WV_API コール
     * @param actionType actionType
     * @param messageSeqId messageSeqId
     * @return none
     */
    private void callRequestWvApi(String actionType, String messageSeqId) {
        // Loading is shown before the request, and either handler closes it.
        super.showLoading();
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                wvApiSuccess(resultModel);
            }
            @Override
            public void onRequestError(RequestResultModel resultModel) {
                wvApiAbort(resultModel);
            }
        };

        webViewVm_.callRequestWvApi(mCallBack, actionType, messageSeqId);
    }

    // --------------------------------------------------------------
    // appAction
    // --------------------------------------------------------------
    /**
     * appAction 解析
     * @param urlString urlString
     * @return none
     */
    private void checkAppActionPram(String urlString){
        LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" +
                getClass().getSimpleName() + ":_ url @:" + urlString);

        // The URL is split into action parameters. When there are any, the first is used as the
        // action type and the second as the value passed on as messageSeqId.
        String[] prams = WebviewUtils.getWevActionPrams(urlString);

        if (prams.length > 0) {
            LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" +
                    getClass().getSimpleName() + ":_ prams[0] @:" + prams[0]);
            LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" +
                    getClass().getSimpleName() + ":_ prams[1] @:" + prams[1]);

            // handleAction gets the first chance: when it returns an intent, that screen is
            // started. Otherwise the same two values go to the web-view API, whose success opens a
            // web-view screen.
            Intent intent = WebviewUtils.handleAction(getActivity().getApplicationContext(), prams[0], prams[1]);
            if(intent != null){
                super.callStartActivitySlideInTransition(intent);
            }else{
                // ..WV_API access.
                callRequestWvApi(prams[0], prams[1]);
            }
        }
    }
}

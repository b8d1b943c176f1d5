/*
 * Hosts the five-tab main screen: search, board, message, my page and menu fragments sit in fixed
 * containers, and footer taps call changeFragment to show one tab and hide the rest while
 * recoloring labels and swapping on/off icons. onCreate must find the badge views and set
 * tabNames_ and fragmentManager_ before makeTabList and the first changeFragment, because both
 * read them. Tab fragments register result callbacks through the setters, and onActivityResult
 * routes each returning request code to the matching callback. On first launch a location dialog
 * leads to callUpdateDiscloseLocation, which sends the chosen disclosure through the search tab's
 * fragment.
 */
package jp.co.elvirel.happymailapp.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.BaseTabFragment;
import jp.co.elvirel.happymailapp.activity.fragment.MainTabProfSearchFragment;
import jp.co.elvirel.happymailapp.board.BoardLoaderEnableContext;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.customview.CommonBadgeView;
import jp.co.elvirel.happymailapp.entity.BadgeEntity;
import jp.co.elvirel.happymailapp.model.MainTabModel;
import jp.co.elvirel.happymailapp.utils.LocationUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.utils.PushUtils;

/**
 * メインタブ画面
 */
public class MainTabActivity extends BaseFragmentActivity implements BoardLoaderEnableContext {


    /**
     * Result handlers registered by tab fragments; each stays null until its setter is called and
     * is run by onActivityResult only for RESULT_OK with its request code (501 profile edit, 602
     * search conditions, 802 board conditions, 201 settings top, 803 board writing).
     */
    private ActivityResultCallBack myPageProfileEditCallback_ = null;
    private ActivityResultCallBack searchConditionEditCallback_ = null;
    private ActivityResultCallBack boardConditionEditCallback_ = null;
    private ActivityResultCallBack boardWritingCallback_ = null;
    private ActivityResultCallBack settingTopCallback_ = null;

    private FragmentManager fragmentManager_;
    private List<MainTabModel> tabList_;
    /**
     * Index of the visible tab; onCreate sets it to AppConstants.TAB_MAX so the first
     * changeFragment call differs from it for any valid tab index and is not skipped as a repeat.
     */
    private int currentTabNo_;
    private LinearLayout footerMask_ = null;
    /**
     * Last search-screen tab number passed to setLastSearchTabNo; changeFragment reads it when tab
     * 0 is chosen, 0 meaning grid and 11 meaning list.
     */
    private int lastSearchTabNo_ = 0;


    /**
     * Parallel arrays indexed by tab number in footer order 0 search, 1 board, 2 message, 3 my
     * page, 4 menu; makeTabList reads index i of each for i below TAB_MAX, so none may be shorter
     * than TAB_MAX and all must keep this order.
     */
    private int[] tabIds_ = {
            R.id.maintab_fragment_search,
            R.id.maintab_fragment_board,
            R.id.maintab_fragment_message,
            R.id.maintab_fragment_mypage,
            R.id.maintab_fragment_menu};

    private int[] tabOnIcons_ = {
            R.id.maintab_footer_image_search_on,
            R.id.maintab_footer_image_board_on,
            R.id.maintab_footer_image_message_on,
            R.id.maintab_footer_image_mypage_on,
            R.id.maintab_footer_image_menu_on};

    private int[] tabOffIcons_ = {
            R.id.maintab_footer_image_search_off,
            R.id.maintab_footer_image_board_off,
            R.id.maintab_footer_image_message_off,
            R.id.maintab_footer_image_mypage_off,
            R.id.maintab_footer_image_menu_off};

    private int[] tabLabels_ = {
            R.id.maintab_footer_search_label,
            R.id.maintab_footer_board_label,
            R.id.maintab_footer_message_label,
            R.id.maintab_footer_mypage_label,
            R.id.maintab_footer_menu_label};

    /**
     * Label texts filled in onCreate in the same tab order; makeTabList reads them by index, so
     * this must be set before it runs.
     */
    private String[] tabNames_ = null;

    // バッジ
    private CommonBadgeView badgeMessage_;
    private CommonBadgeView badgeMypage_;
    private CommonBadgeView badgeMenu_;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged and the activity is left open rather than finished.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_maintab);

            // パスコードロック画面をセット
            super.setPasscodeLockLayoutId(R.id.activity_maintab_passcode_lock);

            footerMask_ = (LinearLayout) findViewById(R.id.activity_maintab_footer_mask);
            badgeMessage_ = (CommonBadgeView) findViewById(R.id.maintab_footer_badge_message);
            badgeMypage_ = (CommonBadgeView) findViewById(R.id.maintab_footer_badge_mypage);
            badgeMenu_ = (CommonBadgeView) findViewById(R.id.maintab_footer_badge_menu);
            // タブのラベルのテキストを文字列定義から取得
            tabNames_ = new String[] {
                    getString(R.string.string_prof_search),
                    getString(R.string.string_board),
                    getString(R.string.string_message),
                    getString(R.string.string_mypage),
                    getString(R.string.string_menu)
            };
            // Needs the three badge views found above; it changes nothing while the context has no
            // badge entity.
            updateBadgeCount();


            setLoadingNormalLayoutId(R.id.activity_maintab_loading_normal);
            setLoadingLockLayoutId(R.id.activity_maintab_loading_lock);

            // FragmentManager取得
            fragmentManager_ = getSupportFragmentManager();

            // 引数からタブ番号取得
            int selectTabNo = getIntent().getIntExtra("currentTabNo", 0);

            // タブNo初期化
            currentTabNo_ = AppConstants.TAB_MAX;

            // タブモデル生成
            makeTabList();


            // Footer frames map to fixed tab indexes 0 to 4 matching the parallel arrays;
            // changeFragment ignores a tap on the tab already shown.
            findViewById(R.id.maintab_footer_frame_search)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeFragment(0);
                        }
                    });

            findViewById(R.id.maintab_footer_frame_board)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeFragment(1);
                        }
                    });

            findViewById(R.id.maintab_footer_frame_message)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeFragment(2);
                        }
                    });

            findViewById(R.id.maintab_footer_frame_mypage)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                changeFragment(3);
                        }
                    });

            findViewById(R.id.maintab_footer_frame_menu)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeFragment(4);
                        }
                    });

            // Must run after makeTabList; the "currentTabNo" extra defaults to 0, and a value of
            // 11 is treated by changeFragment as the search tab.
            changeFragment(selectTabNo);

            // 位置情報確認メッセージ
            checkLocationConfirm();

        } catch(Exception e) {
            LogUtils.e("Mylog", "**********************"
                    + this.getClass().getSimpleName()
                    + ":_onCreate_Exception@" + Log.getStackTraceString(e));
        }
    }


    /**
     * 位置情報確認メッセージ.
     * 初回アプリ起動時のみ表示されるポップアップメッセージ用の処理です。
     */
    private void checkLocationConfirm() {
        // The "location_confirm_showed" preference defaults to false, so the dialog appears on
        // first launch; it is set to true only inside the dialog callback, after the choice has
        // been passed to callUpdateDiscloseLocation.
        boolean flg = PreferenceUtils.getPreference(getApplicationContext()
                , "location_confirm_showed", false);
        if(!flg) {
            // メッセージ表示
            showAppPermissionDialog(new CommonDialogCallBack() {
                    @Override
                    public void onResultCallBack(int selectNo) {
                        boolean isPermit = true;
                        // Choice 1 is taken as refusal and leads to disclosure "0"; any other
                        // choice is taken as permission.
                        if(selectNo == 1) {
                            LogUtils.v("Mylog"
                                    , "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605"
                                    + this.getClass().getSimpleName()
                                    + ":_checkLocationConfirm@:cancel");
                            isPermit = false;
                        } else {
                            LogUtils.v("Mylog"
                                    , "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605"
                                    + this.getClass().getSimpleName()
                                    + ":_checkLocationConfirm@:ok");
                        }
                        callUpdateDiscloseLocation(isPermit);
                        PreferenceUtils.updatePreference(getApplicationContext()
                                , "location_confirm_showed", true);
                    }
            }
            , getString(R.string.confirm_title_location_use_confirm)
                    .replace(getString(R.string.replace_from_string_appname)
                            , getString(R.string.app_name))
            , getString(R.string.confirm_msg_location_use_confirm)
            , getString(R.string.btn_title_dont_permit)
            , getString(R.string.btn_title_permit));
        }
    }


    /**
     * 位置情報公開更新.
     * @param isPermit 許可フラグ
     */
    private void callUpdateDiscloseLocation(boolean isPermit) {
        // Decides whether and what to send: permission with location services on sends "1",
        // permission with them off sends nothing and shows the location-disabled dialog, refusal
        // sends "0".
        boolean isCall = true;
        String disclose = "0";
        if(isPermit) {
            boolean isLocationEnabled = LocationUtils.isLocationEnabled(mHpmContext);
            if(isLocationEnabled) {
                disclose = "1";
            } else {
                // 位置情報が無効
                isCall = false;
            }
        } else {
            disclose = "0";
        }
        if(isCall) {
            // AndroidOSチェック
            boolean upperOs6 = isUpperOs6();
            // When isUpperOs6 is true the update is also gated on ACCESS_FINE_LOCATION; without it
            // a dialog asking for the app permission is shown and nothing is sent, even for a
            // refusal with disclose "0".
            if(upperOs6) {
                // アプリ権限チェック
                boolean permission = checkHavePermission(Manifest.permission.ACCESS_FINE_LOCATION);
                if(permission) {
                    // アプリ権限あり
                    LogUtils.w("Mylog"
                            , "-------------------------"
                            + this.getClass().getSimpleName()
                            + ":_位置情報権限@:ある");
                    ((MainTabProfSearchFragment) tabList_
                            .get(0).getFragment())
                            .callRequestLocationSettingUpdate(disclose);
                } else {
                    // アプリ権限無し
                    LogUtils.w("Mylog"
                            , "-------------------------"
                            + this.getClass().getSimpleName()
                            + ":_位置情報権限@:ない");
                    // 原因：アプリ権限無し
                    showSimpleDialog(getString(
                            R.string.confirm_title_need_app_permission
                            ) , getString(
                                    R.string.confirm_msg_need_location_permission
                                    ).replace(getString(
                                            R.string.replace_from_string_appname
                                            ), getString(R.string.app_name)));
                }
            } else {
                // Here the update is sent with no permission check; in both paths it goes through
                // tab 0's fragment, which must be a MainTabProfSearchFragment for the cast to
                // hold.
                LogUtils.w("Mylog"
                        , "-------------------------"
                        + this.getClass().getSimpleName()
                        + ":_位置情報権限@:ある");
                ((MainTabProfSearchFragment) tabList_
                        .get(0).getFragment())
                        .callRequestLocationSettingUpdate(disclose);
            }
        } else {
            // 原因：位置情報が無効
            showSimpleDialog(
                    getString(R.string.confirm_title_location_not_enabled)
                    , getString(R.string.confirm_msg_location_not_enabled));
        }
    }

    /**
     * 直前の検索画面のタブNoをセット.
     * @param tabNo タブNo
     */
    public void setLastSearchTabNo(int tabNo) {
        lastSearchTabNo_ = tabNo;
    }



    /**
     * フッターマスクの表示・非表示を切り替え.
     * @param isEnable マスクを有効にするか
     */
    public void changeFooterMaskEnable(boolean isEnable){
        // The empty click listener makes the visible mask take taps meant for the footer beneath
        // it, so tabs cannot be switched; disabling removes the listener and takes the mask out of
        // layout with GONE.
        if(isEnable){
            // タップ不可能に
            footerMask_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 何もしない
                }
            });
            footerMask_.setVisibility(View.VISIBLE);
        }else{
            // タップ可能に
            footerMask_.setOnClickListener(null);
            footerMask_.setVisibility(View.GONE);
        }
    }




    /**
     * バッジの数を最新化.
     */
    public void updateBadgeCount() {
        // The message badge gets its count directly, while the my page and menu badges get sums;
        // for example ashiato 2, like 1 and type 0 pass 3 to setNewBadge.
        BadgeEntity badgeEntity = mHpmContext.getBadgeEntity();
        if(badgeEntity != null) {
	        badgeMessage_.setBadgeCount(badgeEntity.getmessage());
	        badgeMypage_
	                .setNewBadge(badgeEntity.getashiato()
	                        + badgeEntity.getlike()
	                        + badgeEntity.gettype());
	        badgeMenu_
	                .setNewBadge(badgeEntity.getinfo()
	                        + badgeEntity.getnew_info()
	                        + badgeEntity.getSupport());
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // マイページFragmentタブの場合に再読み込み
        if(currentTabNo_ == 3) {
            // Only the my page tab (index 3) is refreshed on resume, through tabCall on the
            // fragment currently in its container.
            Fragment currentFragment = fragmentManager_.
                    findFragmentById(tabList_.get(currentTabNo_).getFragmentId());
            if(currentFragment != null) {
                ((BaseTabFragment)currentFragment).tabCall();
            }
        }

        // プッシュ通知から飛んできた場合の処理
        if (HpmContext.getPushReceiveData() != null) {
        	// Pending push data is turned into an intent and started, then cleared so the same
        	// notification is not opened again on the next resume.
        	Intent it = PushUtils.getFromPushIntent(this, HpmContext.getPushReceiveData());
        	startActivity(it);
        	HpmContext.setPushReceiveData(null);
        }
    }

    @Override
    protected boolean pressBackKeyHandle() {
        // Returns true with no other action; unlike the other screens here, back on the main tabs
        // neither finishes nor sets a result.
        return true;
    }


    /**
     * FragmentのID等の構造体を格納するクラスを生成.
     */
    private void makeTabList() {
        // Must run after fragmentManager_ and tabNames_ are set; each model pairs the fragment
        // found in container tabIds_[i] with that tab's container, icon and label IDs and its
        // name.
        tabList_ = new ArrayList<MainTabModel>(AppConstants.TAB_MAX);
        for (int i = 0; i < AppConstants.TAB_MAX; i++) {
            tabList_.add(new MainTabModel(
                    fragmentManager_.findFragmentById(tabIds_[i])
                    , tabIds_[i]
                    , tabOnIcons_[i]
                    , tabOffIcons_[i]
                    , tabLabels_[i]
                    , tabNames_[i]
            ));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Comparing only the low 16 bits lets a code match even when the request was started from
        // a support Fragment, which puts its own index in the upper bits; for example 501 started
        // from a fragment still masks back to 501.
        if((requestCode & 0xffff) == 501) {
            // マイページのプロフィール編集からの戻り
            if(myPageProfileEditCallback_ != null && resultCode == RESULT_OK) {
                myPageProfileEditCallback_.onResultCallBack(data.getExtras());
            }

        } else if((requestCode & 0xffff) == 602) {
            // 検索条件指定アクティビティからの戻り
            if(searchConditionEditCallback_ != null && resultCode == RESULT_OK) {
                searchConditionEditCallback_.onResultCallBack(data.getExtras());
            }

        } else if((requestCode & 0xffff) == 802) {
            // 掲示板検索条件指定アクティビティからの戻り
            if(boardConditionEditCallback_ != null && resultCode == RESULT_OK) {
                boardConditionEditCallback_.onResultCallBack(data.getExtras());
            }

        } else if((requestCode & 0xffff) == 201) {
            // 設定トップアクティビティからの戻り
            if(settingTopCallback_ != null && resultCode == RESULT_OK) {
                settingTopCallback_.onResultCallBack(data.getExtras());
            }

        } else if((requestCode & 0xffff) == 803) {
            // 掲示板書き込みアクティビティからの戻り
            if(boardWritingCallback_ != null && resultCode == RESULT_OK) {
                boardWritingCallback_.onResultCallBack(data.getExtras());
            }
        }

    }

    /**
     * マイページのプロフィール編集用戻りコールバックをセット.
     * @param callback コールバック
     */
    public void setMyPageProfileEditCallback(ActivityResultCallBack callback) {
        myPageProfileEditCallback_ = callback;
    }

    /**
     * 検索条件指定用戻りコールバックをセット.
     * @param callback コールバック
     */
    public void setSearchConditionEditCallback(ActivityResultCallBack callback) {
        searchConditionEditCallback_ = callback;
    }

    /**
     * 掲示板検索条件指定用戻りコールバックをセット.
     * @param callback コールバック
     */
    public void setBoardConditionEditCallback(ActivityResultCallBack callback) {
        boardConditionEditCallback_ = callback;
    }

    /**
     * 設定トップ用戻りコールバックをセット.
     * @param callback コールバック
     */
    public void setSettingTopCallback(ActivityResultCallBack callback) {
        settingTopCallback_ = callback;
    }

    /**
     * 掲示板書き込み用戻りコールバックをセット.
     * @param callback コールバック
     */
    public void setBoardWritingCallback(ActivityResultCallBack callback) {
        boardWritingCallback_ = callback;
    }


    public static String getSearchFragmentName(){
        return "MainTabSearchFragment";
    }


    /**
     * Fragmentを切り替え.
     * @param nextFragmentId 選択されたFragmentのタブ番号
     */
    public void changeFragment(int nextFragmentId) {
        // 11は検索画面タブとして扱う
        int nextTabNo = nextFragmentId;
        // 11 stands for the search tab's list view and is folded into tab 0, but nextFragmentId
        // keeps 11, so the grid/list update at the end runs only when 0 was passed.
        if(nextTabNo == 11) {
            nextTabNo = 0;
        }

        // 選択されたタブに表示中のタブ番号と違う場合のみ処理する
        if(currentTabNo_ != nextTabNo) {

            // 待機中の課金リクエストがあれば再送
            if(mHpmContext.getSelfProfileEntity() != null && mHpmContext.isSelfSexMale()){
                // Pending billing requests are retried only when the own profile is loaded and the
                // user is male, and only on a real tab change.
                mHpmContext.retryBillingTransactions();
            }

            // タブ切り替えトランザクション取得
            FragmentTransaction fragmentTransaction = fragmentManager_.beginTransaction();

            // タブ番号更新
            currentTabNo_ = nextTabNo;

            // 選択されたタブに対応するFragmentが作られているか
            Fragment currentFragment
                    = fragmentManager_.findFragmentById(tabList_.get(currentTabNo_).getFragmentId());
            // An empty target container means this is the first switch, so every tab's fragment is
            // added in this transaction before the show/hide below; on later switches to search,
            // its requesting flag is cleared and its outer frame shown.
            if(currentFragment == null) {
                // 作られていない(初回生成)場合
                for(MainTabModel tab : tabList_) {
                    // Fragment配置
                    fragmentTransaction.add(tab.getFragmentId(), tab.getFragment());
                }
            } else {
                // 検索画面タブの場合
                if(currentTabNo_ == 0) {
                    // リクエスト中フラグを解除
                    ((MainTabProfSearchFragment)currentFragment).changeRequestingFlg(false);
                    // 外枠を表示させる
                    ((MainTabProfSearchFragment)tabList_
                            .get(0)
                            .getFragment()).changeOutFrameVisible(true);
                }
            }

            // タブ（表示非表示ともに）表示切り替え
            for(MainTabModel tab : tabList_) {
                // Every tab is visited so the target is shown with a blue label and on icon and
                // the rest are hidden with a gray label and off icon, all in one transaction.
                Fragment fragment = tab.getFragment();
                TextView text = (TextView)findViewById(tab.getTabLabelId());
                // The size check keeps tabIds_ from being indexed past the tab list; matching by
                // container ID picks out the selected tab.
                if(tabList_.size() > currentTabNo_ &&
                        tabIds_[currentTabNo_] == tab.getFragmentId()) {
                    // 選択されたタブだった場合
                    fragmentTransaction.show(fragment);
                    text.setTextColor(getResources().getColor(R.color.color_blue_1));
                    findViewById(tab.getTabOnIconId()).setVisibility(View.VISIBLE);
                    findViewById(tab.getTabOffIconId()).setVisibility(View.GONE);
                } else {
                    // 選択されたタブ以外だった場合
                    fragmentTransaction.hide(fragment);
                    text.setTextColor(getResources().getColor(R.color.color_gray_1));
                    findViewById(tab.getTabOnIconId()).setVisibility(View.GONE);
                    findViewById(tab.getTabOffIconId()).setVisibility(View.VISIBLE);
                }
            }

            // タブ切り替えを完了
            fragmentTransaction.commit();

            // Fragmentの表示中処理を指定用のメソッドを呼ぶ.
            ((BaseTabFragment)currentFragment).tabCall();


            // 検索タブを選択したときの処理
            if(nextFragmentId == 0){
                // 直前の検索画面のタブNoに応じてグリッド表示かリスト表示かを決める
                boolean isGridMode = true;
                // isGridMode starts true, so any value other than 0 or 11 also gives grid; 11
                // alone selects list.
                if(lastSearchTabNo_ == 0){
                    isGridMode = true;
                }else if(lastSearchTabNo_ == 11){
                    isGridMode = false;
                }
                ((MainTabProfSearchFragment)tabList_
                        .get(0)
                        .getFragment())
                        .changeShowList(isGridMode);
            }
        }
    }

    /**
     * Flag for BoardLoaderEnableContext, false until setBoardLoaderEnabled is called; this class
     * only stores and returns it.
     */
    private boolean mBoardLoaderEnabled = false;

    @Override
    public void setBoardLoaderEnabled(boolean boardLoaderEnabled) {
        mBoardLoaderEnabled = boardLoaderEnabled;
    }

    @Override
    public boolean isBoardLoaderEnabled() {
        return mBoardLoaderEnabled;
    }

}

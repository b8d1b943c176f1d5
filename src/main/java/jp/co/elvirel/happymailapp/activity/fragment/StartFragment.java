/*
 * Drives the start screen: a swipeable three-image tutorial with page markers, plus buttons for
 * login, new registration, Facebook login, the membership agreement and an age notice. On each
 * resume it fetches startup info, or replays the cached copy, then handles version-up and info
 * dialogs, an optional area-list refresh, and finally auto-login or transfer login. A successful
 * login may first upload memos parsed from a saveData.xml preference file. It then starts push
 * registration, profile fetch and badge-count fetch in parallel, and opens the main tab screen
 * only when all three flags are set. All view-model callbacks feed back into this fragment's
 * fields, so the order of these steps is held together by those flags.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.LoginActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFaceBookActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFirstActivity;
import jp.co.elvirel.happymailapp.activity.StartActivity;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.FaceBoolRequestResult;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.customview.StartPhotoViewPager;
import jp.co.elvirel.happymailapp.model.FbUserInfoModel;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.FaceBookUtils;
import jp.co.elvirel.happymailapp.utils.FileUtils;
import jp.co.elvirel.happymailapp.utils.JsonUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.AreaViewModel;
import jp.co.elvirel.happymailapp.viewmodel.CrashViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MemoViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【スタート画面】
 *
 * ログイン - 新規登録
 *
 */
public class StartFragment extends UpdateLocationFragment {

    /**
     * Created together with the other four view models on the first setViewModels call that has an
     * activity; they are null until then, so any request method called earlier would fail.
     */
    private AccountViewModel accountVm_ = null;
    private ProfileViewModel profileVm_ = null;
    private CrashViewModel crashVm_ = null;
    private MemoViewModel memoVm_ = null;
    private AreaViewModel areaVm_ = null;

    private ImageButton btnLogin_;
    private String displayResolution_;
    /**
     * Set by the Facebook login callback and read again in gotoRegisterFaceBookActivity, so
     * registration relies on a Facebook login having completed first.
     */
    private FbUserInfoModel fbUserInfo_ = null;
    /**
     * Blocks auto-login and transfer login in checkAutoLogin while true. It can be changed from
     * arguments, setFromLogoutFlg, or cleared when push data is present.
     */
    private boolean isFromLogout_ = false;
    /**
     * Read once from the "is_transfer" argument. It both enables login in checkAutoLogin and
     * selects the error-108 message rewrite in doHpmLoginNormal.
     */
    private boolean isTransfer_ = false;
    //API完了フラグ
    private boolean getStartUpInfoComplete_ = false;
    //サービス電話番号
    private String srvPhoneNo_ = "";
    //パスワード
    private String srvPw_ = "";
    //既存アカウントユーザフラグ
    private String existDeviceFlg_ = "";

    //保存メモ送信状況リスト
    private Map<String,Boolean> sendMemoStatusMap_ = null;
    //push 設定 完了フラグ
    private boolean isRegisterPushCompleted_ = false;
    // プロフイール取得　完了フラグ
    private boolean isGetProfileCompleted_ = false;
    //バッジ 設定 完了フラグ
    private boolean isGetBadgeCountCompleted_ = false;
    //取得開始フラグ
    private boolean isGetStartReuesting_ = false;
    //取得結果
    private RequestResultModel getStartUpInfoResult_ = null;

    /**
     * Created in initControls and fed every onActivityResult, so the Facebook SDK can deliver the
     * login outcome back to the callback given in callFaceBookLogin.
     */
    private CallbackManager mCallbackManager_ = null;

    /**
     * Initializes the Facebook SDK before any view is built, because initControls later creates
     * the CallbackManager. It then reads the logout and transfer flags from the arguments; with no
     * arguments both default to false.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        /*
         * Initialize FaceBook SDK
         */
        FacebookSdk.sdkInitialize(mContext);

        // ログアウトフラグ
        if (getArguments() != null && getArguments().containsKey("from_logout")) {
            isFromLogout_ = getArguments().getBoolean("from_logout");
        } else {
            isFromLogout_ = false;
        }
        // 引継ぎ判定フラグ
        isTransfer_ = getArguments() != null
                ? getArguments().getBoolean("is_transfer", false) : false;

        // iOS連携用のテスト端末判定
        if (AppConstants.isConnectIosDebug && TerminalUtils.TestDevices.isTestable()) {
            // Warning dialog shown only when AppConstants.isConnectIosDebug is on and
            // TerminalUtils reports a test device; it does not block the rest of setup.
            showSimpleDialog("\u8b66\u544a\uff01\uff01\uff01",
                    "\u7279\u5b9a\u7aef\u672b\u306e\u307fIOS\u958b\u767a\u74b0\u5883\u3078\u63a5\u7d9a\u4e2d\uff01\uff01\uff01");
        }

        initLists();

        // Controls and pager are set up on the inflated root before it is returned, so all
        // listeners are attached before the view is shown.
        View rootView = inflater.inflate(R.layout.fragment_start, container, false);

        //ボタンの類を設定する
        initControls(rootView);

        //Photo付近を設定する
        initPhotoPager(rootView);

        return rootView;

    }

    /**
     * リスト系を設定する
     *
     */
    private void initLists() {
        sendMemoStatusMap_ = new HashMap<String,Boolean>();
    }

    /**
     * Photo付近を設定する
     *
     * @param rootView
     */
    private void initPhotoPager(View rootView) {
        // 初期画像リソースIDの
        ArrayList<Integer> photoResourceIds = new ArrayList<Integer>();
        // The order of these ids is the page order. The marker list built below gets one marker
        // per id, so adding an image here adds a marker too.
        photoResourceIds.add(R.drawable.img_login_tutorial_01);
        photoResourceIds.add(R.drawable.img_login_tutorial_02);
        photoResourceIds.add(R.drawable.img_login_tutorial_03);

        // マーカー　ビュを取得する
        final LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout marker = (LinearLayout) rootView
                .findViewById(R.id.fragment_start_photo_marker);
        // Kept final so the page listener can recolor the same marker views; index i in this list
        // matches page i in the adapter.
        final ArrayList<TextView> markerList = new ArrayList<TextView>();
        // Note:画像のIDに従い、下わかれていてマーカーを表示する
        for (int i = 0; i < photoResourceIds.size(); i++) {
            TextView tv = (TextView) inflater.inflate(R.layout.listrow_start_photo_marker, null);
            marker.addView(tv);
            markerList.add(tv);
        }

        // 初期画像またマーカー初期状態を設定する
        markerList.get(0).setTextColor(getResources().getColor(R.color.color_gray_3));

        // Note:画像リソースのビュを作成する
        PhotoPagerAdapter adapter = new PhotoPagerAdapter();
        for (int id : photoResourceIds) {
            adapter.add(id);
        }

        // Photo PagerのListener
        StartPhotoViewPager pager = (StartPhotoViewPager) rootView
                .findViewById(R.id.fragment_start_photo_pager);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Recolors every marker on each page change, so exactly one is dark. For example,
            // swiping to page 2 makes marker 2 dark and markers 0 and 1 light.
            @Override
            public void onPageSelected(int index) {
                // Note:選択中のマーカーは濃いグレイ、それ以外は薄いグレイになる
                for (int i = 0; i < markerList.size(); i++) {
                    TextView tv = (TextView) markerList.get(i);
                    if (i == index) {
                        tv.setTextColor(getResources().getColor(R.color.color_gray_3));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.color_light_gray_4));
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Called from onResume and from uploadPrefMemoData. The first call with an activity builds all
     * five view models. Later calls only rebind each one to the current activity's loader manager,
     * so callbacks follow a recreated activity. With no activity, neither branch runs.
     */
    @Override
    protected void setViewModels() {
        if (accountVm_ == null && getActivity() != null) {
            // Init ViewModels
            accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(),
                    getActivity().getSupportLoaderManager());
            profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(),
                    getActivity().getSupportLoaderManager());
            memoVm_ = MemoViewModel.newInstance(mContext, getHpmContext(),
                    getActivity().getSupportLoaderManager());
            areaVm_ = AreaViewModel.newInstance(mContext, getHpmContext(),
                    getActivity().getSupportLoaderManager());
            crashVm_ = CrashViewModel.newInstance(mContext, getHpmContext(),
                    getActivity().getSupportLoaderManager());
        } else if (getActivity() != null) {
            // Reset loader manager for ViewModels
            accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            memoVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            areaVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            crashVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        setViewModels();
        // The resolution string is cached here because doHpmLoginNormal sends this field instead
        // of reading it again.
        displayResolution_ = TerminalUtils.getDisplayDpi(getActivity().getWindowManager());

        // A new startup request is made when there is no cached result, or when the shared context
        // has lost its web-view URL map or domain list. Otherwise the cached result is replayed
        // through getStartUpInfoSuccess, so dialogs and the login check run again on every resume.
        if (getStartUpInfoResult_ == null
                || super.getHpmContext().getWvUrlMap().size() == 0
                || super.getHpmContext().getArrayDomainList().size() == 0) {
            callGetStartUpInfoRequest();
        } else {
            if (getStartUpInfoResult_ != null) {
                getStartUpInfoSuccess(getStartUpInfoResult_);
            }
        }
        sendCrashReportIfNeeded();
    }

    /**
     * Sent crash report to server if needed.
     */
    private void sendCrashReportIfNeeded() {
        // A saved crash report is sent on each resume. The key is removed only after a successful
        // send, so a failed send is retried on the next resume.
        final SharedPreferences pref = getActivity().getSharedPreferences(
                "saveData", Context.MODE_PRIVATE);
        String errorLog = pref.getString("crash_report", null);
        if (errorLog != null) {
            crashVm_.callRequestAndroidCrash(new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.remove("crash_report");
                    // commit writes synchronously, so the report cannot be sent twice if the
                    // screen resumes right after a success.
                    editor.commit();
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    // DO NOTHING.
                }
            }, errorLog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes results on to the Facebook CallbackManager; without this the Facebook login callback
     * in callFaceBookLogin would never fire.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallbackManager_ != null) {
            mCallbackManager_.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onLocationUpdated() {
    }

    /**
     * Lets the host activity change the logout flag after creation; checkAutoLogin reads the new
     * value on its next call.
     */
    public void setFromLogoutFlg(boolean val) {
        isFromLogout_ = val;
    }

    /**
     * 【プロフィールを取得】
     */
    private void callRequestGetProfile() {
        // The task id comes from the shared context for this fragment's name, and the self-profile
        // field list comes from a fixed constant. Both are passed to the profile view model along
        // with the sequence id.
        final int taskId = super.getHpmContext().getProfileTaskId(getFragmentName());
        String getFields = StringUtils.setFieldListJson(
                ApiSendParameters.PROFILEFIELDS_GET_SELF);
        profileVm_.callRequestGetProfile(new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                getProfileSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getProfileAbort(resultModel);
            }
        }, getHpmContext().getSeqId(), false, false, getFields, taskId);
    }

    /**
     * すべて完了したら、メイン画面へ遷移する
     */
    private void gotoMainTabActivity() {
        // This is the meeting point of the three parallel requests started by goLogin. Each
        // completion calls this method, and only the last of the three to finish passes the check
        // and navigates.
        if (!isRegisterPushCompleted_ || !isGetProfileCompleted_
                || !isGetBadgeCountCompleted_) {
            return;
        }
        // CLEAR_TOP removes activities above the target, so the start screen is not left on top of
        // the main tabs.
        Intent intent = new Intent(getActivity().getApplicationContext(),
                MainTabActivity.class);
        intent.putExtra("data", "data");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        super.gotoMainTabActivity(intent);
    }

    /**
     * Callback function after getting Profile successfully.
     * @param resultModel result from serve response
     */
    private void getProfileSuccess(RequestResultModel resultModel) {
        // Success and failure both set the profile flag, so a failed profile fetch never blocks
        // the move to the main screen.
        super.closeDisplayLockLoading();
        isGetProfileCompleted_ = true;
        gotoMainTabActivity();
    }

    /**
     * Callback function after getting Profile abnormally.
     * @param resultModel result from serve response
     */
    private void getProfileAbort(RequestResultModel resultModel) {
        super.closeDisplayLockLoading();
        // On failure the flag is set only after the user dismisses the error dialog, so navigation
        // waits for that dismissal.
        showSimpleErrorDialog(resultModel, new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                isGetProfileCompleted_ = true;
                gotoMainTabActivity();
            }
        });
    }

    /**
     * バージョンアップ以外
     */
    private void continueStartUp() {
        // Startup continues only when the "top" web-view URL is present and non-empty; otherwise
        // it just logs and stays on this screen.
        if (getHpmContext().getWvUrlMap().containsKey("top")
                && !getHpmContext().getWvUrlMap().get("top").equals("")) {
            // 電話番号取得
            srvPhoneNo_ = getStartUpInfoResult_.getResultMapValue("srv_phone_no");
            // パスワード
            srvPw_ = getStartUpInfoResult_.getResultMapValue("srv_password");
            // 既存ユーザフラグ
            existDeviceFlg_ = getStartUpInfoResult_
                    .getResultMapValue("exist_device_flg");
            //自動ログインフラグを取得
            if (getStartUpInfoResult_.getResultMapValue(
                    "srv_auto_login").equals("1")
                    && ((StartActivity) getActivity()).isHaveAccessPhonePermission()) {
                getHpmContext().setNeedAutoLogin(true);
            } else {
                super.getHpmContext().setNeedAutoLogin(false);
            }
            final String PREFERENCE_NEED_PASSCODE
            = "need_input_passcode";
            // While the passcode preference is true, this method does not call checkAutoLogin;
            // checkAutoLogin is public and takes the passcode flag as a parameter.
            boolean needPassCodeCheck = PreferenceUtils.getPreference(mContext,
                    PREFERENCE_NEED_PASSCODE, false);
            if(!needPassCodeCheck) {
                checkAutoLogin(false);
            }
        } else {
            LogUtils.e("Mylog",
                    "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605"
                    + getClass().getSimpleName()
                    + ":getStartUpInfoSuccess_@バージョンアップもなにもない");
        }
    }


    /**
     * 【バージョンアップ情報を取得】
     *
     * @param resultModel
     */
    private void getStartUpInfoSuccess(RequestResultModel resultModel) {
        // The result is cached before anything else so onResume can replay it and the area helpers
        // can read area_version from it.
        getStartUpInfoResult_ = resultModel;
        super.closeDisplayLockLoading();
        // A non-empty "versionup" URL triggers the version-up dialog. Choosing button 1 opens the
        // Play Store, and any choice finishes the activity. There is no return here, so the
        // info-message handling below still runs.
        if (getHpmContext().getWvUrlMap().containsKey(
                "versionup")
                && !getHpmContext().getWvUrlMap()
                        .get("versionup").equals("")) {
                // バージョンアップあり
                CommonDialogCallBack callBack = new CommonDialogCallBack() {
                    @Override
                    public void onResultCallBack(int selectNo) {
                        if (selectNo == 1) {
                            // プレイストアに誘導
                            TerminalUtils.gotoPlayStore(mContext, getHpmContext()
                                    .getWvUrlMap().get("versionup"));
                        }
                        getActivity().finish();
                    }
                };
                // バージョンアップ
                String versionUpMsg = getStartUpInfoResult_
                        .getResultMapValue("versionup_msg");
                // A server-supplied message selects the notice dialog with that text; a null or
                // empty one falls back to a yes/no dialog with the built-in text.
                if (versionUpMsg != null && !versionUpMsg.equals("")) {
                    // バージョンアップメッセージあり
                    showUpdateNoticeDialog(callBack,
                            getString(R.string.confirm_msg_need_app_version_up),
                            versionUpMsg);
                } else {
                    // バージョンアップメッセージなし
                    showYesNoConfirmDialog(callBack,
                            getString(R.string.confirm_msg_need_app_version_up),
                            getString(R.string.notice_version_up_msg));
                }
        }
        /*
         * 情報ダイアログ
         */
        if (resultModel.getResultMapValue(
                "info_msg_title") != null
                && !resultModel.getResultMapValue(
                        "info_msg_title").equals("")) {
            if (resultModel.getResultMapValue(
                    "info_msg_type").equals("0")) {
                getHpmContext().setInfoDialogData(
                        resultModel.getResultMapValue(
                                "info_msg_title"),
                        resultModel.getResultMapValue(
                                "info_msg_body"));
                if (isNeedUpdateArea()) {
                    callRequestRegisterAreaList();
                } else {
                    continueStartUp();
                }
            } else if (resultModel.getResultMapValue(
                    "info_msg_type").equals("1")) {
                showSimpleDialog(resultModel
                        .getResultMapValue("info_msg_title"),
                        resultModel
                                .getResultMapValue("info_msg_body"),
                        new CommonDialogCallBack() {
                            @Override
                            public void onResultCallBack(int selectNo) {
                                getActivity().finish();
                            }
                        });
            }
        } else {
            // Without an info message, startup goes straight to the area check. Both paths end in
            // continueStartUp, either directly or after the area request.
            if (isNeedUpdateArea()) {
                callRequestRegisterAreaList();
            } else {
                continueStartUp();
            }
        }
    }

    /**
     * StartUpのAPIが返したJsonのdeclared area versionは前保存されたareaのversionと異なるかチェックする
     *
     * @return TRUE 異なる、FALSE 同じ
     */
    private boolean isNeedUpdateArea() {
        // Compares the server's area_version with the stored "area_version" preference using
        // TextUtils.equals, which also handles null. If the response has no area_version key,
        // getString throws, the catch leaves needUpdate false, and no refresh happens.
        JSONObject jsonObject = null;
        if (getStartUpInfoResult_ != null) {
            jsonObject = getStartUpInfoResult_.getResultResponseJson();
        }
        boolean needUpdate = false;
        try {
            String areaVersion = (jsonObject == null ? null : jsonObject
                .getString("area_version"));
            String prefAreaVersion = PreferenceUtils.getPreference(mContext,
                    "area_version",
                    "");
            LogUtils.v("Mylog", getClass().getSimpleName()
                    + ":areaVersion@" + areaVersion);
            LogUtils.v("Mylog", getClass().getSimpleName()
                    + ":prefAreaVersion@" + prefAreaVersion);
            needUpdate = !TextUtils.equals(prefAreaVersion, areaVersion);
        } catch (JSONException e) {
            // Nothing to do
        }
        return needUpdate;
    }

    /**
     * エエリア一覧を取得する
     *
     */
    private void callRequestRegisterAreaList() {
        // The area list is fetched and then loaded into storage. A failure at either step still
        // calls continueStartUp, so area errors never stop login.
        showDisplayLockLoading();
        areaVm_.callRequestGetArea(new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                closeDisplayLockLoading();
                // The whole response JSON is passed on as a string to callLoadAreaEntity, which
                // shows its own loading lock.
                callLoadAreaEntity(resultModel.getResultResponseJson().toString());
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                closeDisplayLockLoading();
                continueStartUp();
            }
        });
    }

    /**
     * Load area entity from api response.
     *
     * @param areaJson the area json
     */
    private void callLoadAreaEntity(String areaJson) {
        showDisplayLockLoading();
        areaVm_.callLoadAreaEntity(new AreaViewModel.LoadCallBack() {
            @Override
            public void onLoadSuccess() {
                // The stored version is updated only after a successful load, so a failed load is
                // retried next startup because the versions still differ.
                updateAreaVersion();
                closeDisplayLockLoading();
                continueStartUp();
            }

            @Override
            public void onLoadError() {
                closeDisplayLockLoading();
                continueStartUp();
            }
        }, areaJson);
    }

    /**
     * Update area version in preference file.
     */
    private void updateAreaVersion() {
        // Copies area_version from the cached startup JSON into preferences. A missing key is only
        // logged, which leaves the old version so the next startup asks for a refresh again.
        try {
            if (getStartUpInfoResult_ != null
                    && getStartUpInfoResult_.getResultResponseJson() != null) {
                String areaVersion = getStartUpInfoResult_.getResultResponseJson().
                        getString("area_version");
                PreferenceUtils.updatePreference(mContext,
                        "area_version",
                        areaVersion);
                LogUtils.v("Mylog", getClass().getSimpleName()
                        + ":updateAreaVersion@" + areaVersion);
            }
        } catch (JSONException e) {
            LogUtils.e("Mylog", getClass().getSimpleName()
                    + ":getStartUpInfoResult_ has not AREA_VERSION");
        }
    }

    /**
     * ログインと引継ぎ
     *
     * @param needPassCodeCheck
     */
    public void checkAutoLogin(boolean needPassCodeCheck) {
        LogUtils.v("Mylog",
                "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605"+getClass().getSimpleName()+
                ":_getHpmContext().getNeedAutoLogin()@:"+getHpmContext().getNeedAutoLogin());
        LogUtils.v("Mylog",
                "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605"+getClass().getSimpleName()+
                ":isFromLogout_:"+isFromLogout_);
        LogUtils.v("Mylog",
                "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605"+getClass().getSimpleName()+
                ":isTransfer_:"+isTransfer_);
        LogUtils.v("Mylog",
                "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605"+getClass().getSimpleName()+
                ":needPassCodeCheck:"+needPassCodeCheck);

        // Login starts when this is a transfer or auto-login is enabled, and only if the user did
        // not come from logout and no passcode check is pending. On a transfer, doHpmLoginNormal
        // is told so it can rewrite error 108.
        if ((isTransfer_ || getHpmContext().getNeedAutoLogin())
                && !isFromLogout_ && !needPassCodeCheck) {
            // 引き継ぎまたは自動ログイン
            doHpmLoginNormal(isTransfer_);
        } else {
            // プッシュから来た場合、ログアウトフラグを消す
            if (getHpmContext().getPushReceiveData() != null) {
                isFromLogout_ = false;
                if (getArguments() != null) {
                    getArguments().putBoolean("from_logout", isFromLogout_);
                }
            }
        }
    }

    /**
     * 【バージョンアップ情報の取得に失敗】
     *
     * @param resultModel
     */
    private void getStartUpInfoAbort(RequestResultModel resultModel) {
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * バージョンアップ情報を取得する
     *
     */
    private void callGetStartUpInfoRequest() {
        // The in-flight flag stops onResume from sending a second startup request while one is
        // pending. Both callbacks clear it before handling the result.
        if (!isGetStartReuesting_) {
            isGetStartReuesting_ = true;
            accountVm_.callRequestGetStartUpInfo(new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    isGetStartReuesting_ = false;
                    getStartUpInfoSuccess(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    isGetStartReuesting_ = false;
                    getStartUpInfoAbort(resultModel);
                }
            });

            // The loading lock is shown after the request is handed to the view model; both
            // getStartUpInfoSuccess and getStartUpInfoAbort close it.
            super.showDisplayLockLoading();
        }
    }

    @Override
    protected void setHeaderCallBacks() {
        // Registers no-op callbacks, so header buttons do nothing while this screen is shown.
        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
            @Override
            public void onRightBtn2Press() {
            }

            @Override
            public void onRightBtn1Press() {
            }

            @Override
            public void onBackBtnPress() {
            }

        };
        ((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(callBacks);
    }

    /**
     * ボタンの類を設定する
     *
     * @param rootView
     */
    private void initControls(View rootView) {

        // 会員規約
        rootView.findViewById(R.id.fragment_start_frame_agree).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoWebviewAcvitityAgree();
                    }
                });

        // ログイン
        btnLogin_ = (ImageButton) rootView.findViewById(R.id.fragment_start_btn_login);
        // Every path to LoginActivity from this screen passes true, so the "from_logout" extra is
        // always sent as true from here.
        btnLogin_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLoginActivity(true);
            }
        });

        // 新規会員登録
        rootView.findViewById(R.id.fragment_start_btn_register).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A value of "1" from the startup info means this device already has an
                        // account, so registration is redirected to login after a dialog. Before
                        // startup info arrives the field is empty and the register path is taken.
                        if (existDeviceFlg_.equals("1")) {
                            showSimpleDialog(null,
                                    getString(R.string.confirm_msg_already_account_exists),
                                    new CommonDialogCallBack() {
                                        @Override
                                        public void onResultCallBack(int selectNo) {
                                            gotoLoginActivity(true);
                                        }
                                    });
                        } else {
                            // 電話アクセス権取得
                            ((StartActivity) getActivity()).checkPermissionAccessPhone();
                            // 電話アクセス権が取れた場合のみ、アカウント新規作成実行
                            if (((StartActivity) getActivity()).isHaveAccessPhonePermission()) {
                                gotoRegisterFirstActivity();
                            }
                        }
                }
        });

        // FaceBookのログイン
        mCallbackManager_ = CallbackManager.Factory.create();
        rootView.findViewById(R.id.fragment_start_btn_facebook).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callFaceBookLogin();
                    }
                });
        // 年齢確認の注意
        rootView.findViewById(R.id.top_age_attention_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoWebViewActivity("",
                                getString(R.string.top_age_attention_url), false);
                    }
                });
    }

    /**
     * Facebookのログイン
     */
    private void callFaceBookLogin() {
        // On a Facebook result the user info is cached before the login call, because the failure
        // path later builds the registration intent from it. Cancel is ignored, and an SDK error
        // is shown with the exception's message.
        FaceBookUtils.doFaceBookLogin(this, mCallbackManager_, new FaceBoolRequestResult() {
            @Override
            public void onRequestResult(FbUserInfoModel result) {
                fbUserInfo_ = result;
                doHpmLoginFaceBook(fbUserInfo_.getFbSnsId());
            }

            @Override
            public void onRequestCancel() {
                // Nothing to do
            }

            @Override
            public void onRequestError(FacebookException exception) {
                showSimpleDialog(getString(R.string.confirm_title_failed_login_fb),
                        exception.getMessage());
            }
        });
    }

    /**
     * 【利用規約画面へ】
     */
    private void gotoWebviewAcvitityAgree() {
        // Opens the agreement page only when its URL key is in the shared map; otherwise the tap
        // does nothing.
        if (getHpmContext().getWvUrlMap().containsKey("agreement")) {
            super.gotoWebViewActivity(
                    getString(R.string.string_membership_agreement),
                    getHpmContext().getWvUrlString("agreement"));
        }
    }

    /**
     * 【基本会員登録その１へ】
     */
    private void gotoRegisterFirstActivity() {
        // Opens registration with "from_logout" false and request code 2, the same code used for
        // Facebook registration.
        Intent intent = new Intent(getActivity().getApplicationContext(),
                RegisterFirstActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from_logout", false);
        super.callStartActivitySimple(intent,
                2);
    }

    /**
     * 【ログイン画面へ】
     */
    private void gotoLoginActivity(boolean fromLogout) {
        // The "from_logout" extra is first set from the field and then overwritten with true when
        // fromLogout is true. The phone, password and existing-device flag from startup info are
        // passed on to the login screen.
        Intent intent = new Intent(getActivity().getApplicationContext(),
                LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from_logout", isFromLogout_);
        intent.putExtra("srv_phone_no", srvPhoneNo_);
        intent.putExtra("srv_password", srvPw_);
        intent.putExtra("exist_device_flg", existDeviceFlg_);
        if (fromLogout) {
            intent.putExtra("from_logout", true);
        }
        super.callStartActivitySimple(intent,
                34);
    }

    /**
     * ログイン情報を保存する
     */
    private void saveLoginInfo() {
        // Stores the startup phone number and password in preferences; goLogin calls this before
        // the three post-login requests.
        PreferenceUtils.updatePreference(mContext, "phone", srvPhoneNo_);
        PreferenceUtils.updatePreference(mContext, "password", srvPw_);
    }

    /**
     * 前バージョうのメモデータ保存ファイルからデータ読み取る
     * アカウントを登録した際、データを送信する
     *
     */
    private void uploadPrefMemoData() {
        // The view models are rebound first because this runs from a login callback, and memoVm_
        // must point at the current loader manager.
        setViewModels();
        File dir = FileUtils.getAppPrefPath(mContext);

        //前バージョンのメモデータ保存ファイルから読み取る
        Map<String, String> sendMemoDataMap;
        // Reads saveData.xml line by line as UTF-8 and extracts name/value pairs from its string
        // elements. Only numeric names are kept, as member ids. On any read failure the error is
        // only logged, and neither uploadMemos nor goLogin runs.
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(
                    dir.getPath() + File.separator + "saveData.xml"),
                    "UTF-8"));
            sendMemoDataMap = new HashMap<String, String>();
            String data = null;
            while ((data = in.readLine()) != null) {
                if (data.indexOf("<string") > -1 && data.indexOf("name=") > -1) {
                    // For the line <string name="123">hi</string>, work begins at name=. The name
                    // is read from 6 characters after "name=" up to one before ">", giving 123.
                    // The text after ">" is then cut at the next "<", giving hi.
                    String work = data.substring(data.indexOf("name="));
                    // メンバーID
                    String name = work.substring(work.indexOf("name=") + 6, work.indexOf(">") - 1);
                    // メモ内容
                    work = work.substring(work.indexOf(">") + 1);
                    // Skips empty elements. In <string name="1"></string> the text after ">"
                    // starts with "<", so no value is stored.
                    if (work.indexOf("<") >= 0 && !work.substring(0, 1).equals("<")) {
                        String value = work.substring(0, work.indexOf("<"));
                        if (StringUtils.isNumber(name)) {
                            sendMemoDataMap.put(name, value);
                        }
                    }
                }
            }

            // With no valid memos, upload is marked complete right away and login continues;
            // otherwise login waits for every memo request to finish.
            if (sendMemoDataMap.size() > 0) {
                uploadMemos(sendMemoDataMap);
            } else {
                // メモ保存成功のフラグを真にするです
                PreferenceUtils.updatePreference(mContext,
                        "memo_upload_completed", true);
                goLogin();
            }
        } catch (FileNotFoundException e) {
            LogUtils.e("Mylog", "**********************"
                    + getClass().getSimpleName() + ":_FileNotFoundException@"
                    + Log.getStackTraceString(e));
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("Mylog", "**********************"
                    + getClass().getSimpleName()
                    + ":_UnsupportedEncodingException@"
                    + Log.getStackTraceString(e));
        } catch (IOException e) {
            LogUtils.e("Mylog", "**********************"
                    + getClass().getSimpleName() + ":_IOException@"
                    + Log.getStackTraceString(e));
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                LogUtils.e("Mylog", "**********************"
                        + getClass().getSimpleName() + ":_IOException@"
                        + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * メモを送信する
     *
     * @param sendMemoDataMap
     */
    private void uploadMemos(Map<String, String> sendMemoDataMap) {
        // Each memo gets a distinct task id counting down from 0, so three memos use 0, -1 and -2.
        // Each entry is marked pending before its request, so completion is tracked per member id.
        int i = 0;
        for (Map.Entry<String, String> memo : sendMemoDataMap.entrySet()) {
            sendMemoStatusMap_.put(memo.getKey(), false);
            callRequestSendMemo(memo.getKey(), memo.getValue(), i);
            i--;
        }
    }

    /**
     * メモ送信を終わったチェックする
     *
     * @return すべてのメモの送信が終わった場合true
     */
    private boolean checkAllMemoSendCompleted() {
        // A null or empty map counts as all done. Otherwise one false value makes the result
        // false.
        boolean result = true;
        if (sendMemoStatusMap_ != null && sendMemoStatusMap_.size() > 0) {
            for (Map.Entry<String, Boolean> entry : sendMemoStatusMap_.entrySet()) {
                if (!entry.getValue()) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * メモの送信されるとメモの要求情報を更新し目的は送信されるに設定する。
     * メモファイルを削除し
     * すべてのメモが完了て送信すると、次のログインを実行する
     * @param memberSeqId
     */
    private void sendMemoEndWork(String memberSeqId) {
        // Marks this member done and deletes its preference key. The last completion marks the
        // upload finished and calls goLogin exactly once, because earlier completions still see a
        // false entry.
        sendMemoStatusMap_.put(memberSeqId, true);
        PreferenceUtils.deletePreference(mContext, memberSeqId);
        if (checkAllMemoSendCompleted()) {
            // メモ保存成功のフラグを真にするです
            PreferenceUtils.updatePreference(mContext,
                    "memo_upload_completed", true);
            // すべてのメモが成功裏に送信されます
            goLogin();
        }
    }
    /**
     * メモを送信するが成功した
     *
     * @param memberSeqId
     */
    private void sendMemoSuccess(String memberSeqId) {
        sendMemoEndWork(memberSeqId);
    }

    /**
     * データを送信したが失敗した
     *
     * @param resultModel 結果
     * @param memberSeqId メンバーId
     */
    private void sendMemoAbort(RequestResultModel resultModel, String memberSeqId) {
        LogUtils.e("Mylog",
                "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605" + getClass().getSimpleName()
                + ":memberSeqId@" + memberSeqId
                + " ErrMsg@" + resultModel.getErrorEntity().getErrorMsg());
        // これでもメモ送信が完了したが、送信されないデータが破棄されるです
        sendMemoEndWork(memberSeqId);
    }

    /**
     * 【メモ送信API】
     *
     * @param memberSeqId
     * @param contentText
     * @param taskId
     */
    private void callRequestSendMemo(final String memberSeqId, final String contentText, int taskId) {
        // The request body is built from the member id and text by JsonUtils; the callbacks
        // capture memberSeqId to update the matching status entry.
        final String sendJson = JsonUtils.getSendMemoJson(
                memberSeqId, contentText).toString();
        final int minusTaskNo = taskId;
        memoVm_.callRequestSendMemo(new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                sendMemoSuccess(memberSeqId);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                sendMemoAbort(resultModel, memberSeqId);
            }
        }, sendJson, minusTaskNo);
    }

    /**
     * ログイン・会員登録　成功後
     *
     * @param resultModel
     */
    private void loginSuccess(RequestResultModel resultModel) {
        // Goes straight to goLogin when the memo upload was already done or the old file is
        // missing; only the first login with the file present runs the upload.
        if (PreferenceUtils.getPreference(mContext,
                "memo_upload_completed", false)
                || !checkPrefFileExists()) {
            goLogin();
        } else {
            uploadPrefMemoData();
        }
    }

    /**
     * 前バージョンのメモを保存するファイルを探す
     *
     * @return ファイルが存在する場合true
     */
    private boolean checkPrefFileExists() {
        // This has a side effect: a missing file also sets memo_upload_completed, so later logins
        // skip the file check entirely.
        File checkFile = new File(FileUtils.getAppPrefPath(mContext)
                + File.separator + "saveData.xml");
        boolean result = true;
        if (!checkFile.exists()) {
            PreferenceUtils.updatePreference(mContext,
                    "memo_upload_completed", true);
            result = false;
        }
        return result;
    }

    /**
     * ログインを完成に設定する
     */
    private void goLogin() {
        // Starts push registration, profile fetch and badge fetch together; gotoMainTabActivity
        // waits for all three flags.
        saveLoginInfo();
        callRequestRegisterPush();
        // プロフィールを取得する
        callRequestGetProfile();
        // 未読件数取得
        callRequestGetBadgeCount();
    }

    /**
     * 自分の未読件数を取得する
     *
     * @param resultModel
     */
    private void getBadgeCountSuccess(RequestResultModel resultModel) {
        isGetBadgeCountCompleted_ = true;
        // The badge entity from the response is stored in the shared context for the main screens;
        // a failure stores null instead.
        super.getHpmContext().setBadgeEntity(resultModel.getBadgeEntity());
        gotoMainTabActivity();
    }

    /**
     * 未読件数を取得に失敗しました
     *
     * @param resultModel
     */
    private void getBadgeCountAbort(RequestResultModel resultModel) {
        LogUtils.e("Mylog",
                "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605" + getClass().getSimpleName()
                + ":getBadgeCountAbort_@" + resultModel.getErrorEntity().getErrorMsg());
        // Failure still sets the flag, so a badge error never holds back navigation.
        isGetBadgeCountCompleted_ = true;
        super.getHpmContext().setBadgeEntity(null);
        gotoMainTabActivity();
    }

    /**
     * バッジ情報を取得する
     */
    private void callRequestGetBadgeCount() {
        // The push flag is cleared just before the badge request. goLogin starts push registration
        // before this, so navigation happens only if the push callback arrives after this line.
        isRegisterPushCompleted_ = false;
        accountVm_.callRequestGetBadgeCount(new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                getBadgeCountSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getBadgeCountAbort(resultModel);
            }
        }, 110);
    }

    /**
     * 【push登録成功後】
     *
     * @param resultModel
     */
    private void registerPushSuccess(RequestResultModel resultModel) {
        isRegisterPushCompleted_ = true;
        gotoMainTabActivity();
    }

    /**
     * 【push登録失敗後】
     *
     * @param resultModel
     */
    private void registerPushAbort(RequestResultModel resultModel) {
        LogUtils.e("Mylog",
                getClass().getSimpleName()
                + ":_push設定失敗@" + resultModel.getErrorEntity().getErrorMsg());
        // A push registration failure is logged and still counts as complete, just like success.
        isRegisterPushCompleted_ = true;
        gotoMainTabActivity();
    }

    /**
     * プッシュ通知を登録する
     */
    private void callRequestRegisterPush() {
        accountVm_.callRequestRegisterPush(new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                registerPushSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                registerPushAbort(resultModel);
            }
        });
    }

    /**
     * ユーザを引き継ぎ的にログインに失敗しました
     *
     * @param resultModel
     */
    private void loginAbort(RequestResultModel resultModel) {
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * ログインする（通常）
     *
     * @param isTransfer true の場合、引き継ぎ処理を行う
     */
    private void doHpmLoginNormal(boolean isTransfer) {
        // Phone login sends login type "0" with an empty SNS id and domain, the startup phone
        // number and password, the cached resolution, and the shared login-log parameter.
        String snsId = "";
        String domain = "";

        accountVm_.callRequestLogin(new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                loginSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                // Only during a transfer, server error number 108 has its message replaced with
                // the transfer-specific text before the error dialog is shown.
                if (isTransferLoginFaield(resultModel)) {
                    resultModel.getErrorEntity().setErrorMsg(
                            getString(R.string.confirm_msg_transfer_no_login_data));
                }
                loginAbort(resultModel);
            }

            /**
             * 引継ぎ処理でログインに失敗した場合
             *
             * @param resultModel
             * @return 引継ぎログインに失敗した場合true
             */
            private boolean isTransferLoginFaield(RequestResultModel resultModel) {
                return isTransfer && resultModel != null
                        && resultModel.getErrorEntity() != null
                        && resultModel.getErrorEntity().getErrorNo() == 108;
            }
        }, "0", snsId, srvPhoneNo_, domain, srvPw_,
                displayResolution_,
                super.getHpmContext().getLoginLogParameter());

        super.showDisplayLockLoading();
        // The login-log parameter is cleared right after it has been passed to the request, so it
        // is sent with at most one login.
        super.getHpmContext().clearLoginLogParameter();
    }

    /**
     * FaceBookログインに失敗
     *
     * @param resultModel
     */
    private void loginAbortFaceBook(RequestResultModel resultModel) {
        // A failed Facebook login is not shown as an error; it leads to Facebook registration
        // using the cached fbUserInfo_.
        super.closeDisplayLockLoading();
        //登録に進む
        gotoRegisterFaceBookActivity();
    }

    /**
     * faceBook新規登録へ移る
     *
     */
    private void gotoRegisterFaceBookActivity() {
        // Passes the Facebook id, email, names, gender, location and birthday as extras, so
        // registration can prefill them.
        Intent intent = new Intent(getActivity().getApplicationContext(),
                RegisterFaceBookActivity.class);
        intent.putExtra("fb_register_snsid", fbUserInfo_.getFbSnsId());
        intent.putExtra("fb_register_email", fbUserInfo_.getFbEmail());
        intent.putExtra("fb_register_firstname", fbUserInfo_.getFbFirstName());
        intent.putExtra("fb_register_lastname", fbUserInfo_.getFbLastName());
        intent.putExtra("fb_register_gender", fbUserInfo_.getFbGender());
        intent.putExtra("fb_register_location", fbUserInfo_.getFbLocationName());
        intent.putExtra("fb_register_birthday", fbUserInfo_.getFbBirthday());
        intent.putExtra("from_logout", false);
        super.callStartActivitySimple(intent,
                2);
    }

    /**
     * faceBookログインする
     * ログインに失敗した場合、次に登録へ進む
     *
     * @param faceBookId
     */
    private void doHpmLoginFaceBook(String faceBookId) {
        // An empty Facebook id shows a failure dialog and makes no request.
        if (faceBookId.equals("")) {
            showSimpleDialog(getString(R.string.confirm_title_failed_login),
                    getString(R.string.confirm_msg_failed_login_fb));
        } else {
            // Facebook login sends type "1" with the Facebook id, the stored "domain" preference,
            // an empty phone number and password, and a resolution read fresh here.
            String domain = PreferenceUtils.getPreference(
                    getActivity().getApplicationContext(),
                    "domain",
                    "");
            String displayResolution = TerminalUtils
                    .getDisplayDpi(getActivity().getWindowManager());

            accountVm_.callRequestLogin(new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    loginSuccess(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    loginAbortFaceBook(resultModel);
                }
            }, "1", faceBookId, "", domain, "",
                    displayResolution,
                    super.getHpmContext().getLoginLogParameter());

            super.showDisplayLockLoading();
            super.getHpmContext().clearLoginLogParameter();
        }
    }

    /**
     * Holds drawable ids in page order. Pages are built on demand and removed when the pager
     * releases them.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private ArrayList<Integer> list_;

        public PhotoPagerAdapter() {
            this.list_ = new ArrayList<Integer>();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new full-width ImageView that keeps its aspect ratio and is
            // top-aligned. The view itself is returned as the page key.
            Integer id = list_.get(position);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
            imageView.setImageDrawable(getResources().getDrawable(id));
            imageView.setAdjustViewBounds(true);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void add(Integer id) {
            list_.add(id);
        }

        @Override
        public int getCount() {
            return list_.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A plain equality check works because instantiateItem returns the page view itself as
            // its key.
            return view.equals(object);
        }
    }

    /**
     * Produces count_ marker rows from the marker layout, reusing convertView when given. Items
     * carry no data, so getItem returns null and getItemId returns 0.
     */
    private class PhotoMarkerAdapter extends BaseAdapter {
        private LayoutInflater inflater_;
        private int count_;

        public PhotoMarkerAdapter(int count) {
            inflater_ = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            count_ = count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView == null ? inflater_.inflate(R.layout.listrow_start_photo_marker,
                            null)
                            : convertView;

            return view;
        }

        @Override
        public int getCount() {
            return count_;
        }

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

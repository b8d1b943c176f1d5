/*
 * Runs the login screen: it fills the phone, four-digit password and domain fields from fragment
 * arguments or saved preferences, then logs in through AccountViewModel either with those fields
 * or with a Facebook account id. After a successful login it first uploads any memos still held in
 * the saveData.xml preference file, one request per memo, and calls goLogin only once every memo
 * request has answered. goLogin saves the credentials and starts three independent requests (push
 * registration, own profile, badge count). Each of their callbacks sets its own completion flag
 * and calls gotoMainTabActivity, which navigates only once all three flags are true. The screen
 * also offers a domain picker, web-view help links, and a transfer button that appears only when
 * an installed app answers one of the configured schemes.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.DomainSelectActivity;
import jp.co.elvirel.happymailapp.activity.LoginActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFaceBookActivity;
import jp.co.elvirel.happymailapp.callback.FaceBoolRequestResult;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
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
import jp.co.elvirel.happymailapp.viewmodel.MemoViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

/**
 * FileName:LoginFragment
 *
 */
public class LoginFragment extends UpdateLocationFragment {

    private EditText etPhoneNo_;
    private EditText etPw_;
    private TextView tvDomain_;
    private LinearLayout frameBase_;

    /**
     * Null until setViewModels runs; the login, memo and request methods call into these without a
     * null check, so setViewModels must have run before any request is made.
     */
    private AccountViewModel accountVm_ = null;
    private ProfileViewModel profileVm_ = null;
    private MemoViewModel memoVm_ = null;

    /**
     * Sent with every normal login; no shown code changes them. The Facebook login passes "1" and
     * the Facebook id in their place.
     */
    private String snsType_ = "0";
    private String snsId_ = "";

    /**
     * These three flags gate gotoMainTabActivity. Each is set to true on both success and failure,
     * so a failed request still lets navigation go ahead. No shown code resets them.
     */
    private boolean isRegisterPushCompleted_ = false;               //プッシュ情報登録完了フラグ
    private boolean isGetProfileCompleted_ = false;                 //自分プロファイル取得完了フラグ
    private boolean isGetBadgeCountCompleted_ = false;              //窓数取得完了フラグ

    /**
     * Taken from the fragment arguments in initView; in loadUserAccount they take precedence over
     * the saved preferences.
     */
    private String srvPhoneNo_ = "";
    private String srvPw_ = "";

    /**
     * Set by the Facebook login callback and read by gotoRegisterFaceBookActivity when the server
     * rejects that Facebook id.
     */
    private FbUserInfoModel fbUserInfo_ = null;

    /**
     * Keyed by member seq id. A value is false while that memo request is outstanding and true
     * once it has answered, whether it succeeded or failed.
     */
    private Map<String, Boolean> sendMemoStatusMap_ = null;
    /**
     * Reset at the start of uploadMemos. If any memo fails, memo_upload_completed is left unset,
     * so the next login tries the upload again.
     */
    private boolean sendMemoFailed_ = false;                        //メモ送信失敗フラグ

    /**
     * Refreshed in onResume and sent with every login request. It is still null if a login runs
     * before the first onResume.
     */
    private String displayResolution_;

    //レイアウト内のTextViewのサイズ合わせのためのリスナー
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener_ = null;

    //Facebookコールバック
    private CallbackManager mCallbackManager_ = null;                //Facebookコールバックマネージャ

    /**
     * Holds the first scheme from the resource list that an installed activity can answer. It
     * stays null when the transfer flag is off or no scheme resolves, and then the transfer button
     * is hidden.
     */
    private String oldAppScheme_;

    /**
     * 初期化処理(View初期化)
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //FaceBookSDKの初期化
        FacebookSdk.sdkInitialize(mContext);

        //Listを初期化する
        initLists();
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);

        //コントロールを初期化する
        initControls(rootView);

        // getArguments() is used without a null check, so the fragment must be given an arguments
        // Bundle, even an empty one.
        if (getArguments().containsKey("srv_phone_no")) {  //サーバーから返した電話番号
            srvPhoneNo_ = getArguments().getString("srv_phone_no");
        }

        if (getArguments().containsKey("srv_password")) {  //サーバーから返したパスワード
            srvPw_ = getArguments().getString("srv_password");
        }

        //ユーザアカウント情報を読み込む
        loadUserAccount();

        //FaceBookのステータスを設定する
        setFaceBookLoginStateManage(savedInstanceState);

        // Must run after initControls, since the transfer button lives in the same inflated root
        // view.
        initTransferBtn(rootView);

        return rootView;
    }

    /**
     * Listを初期化する
     */
    private void initLists() {
        // Created again every time the view is built, so status entries from an earlier view never
        // carry over into a new upload.
        sendMemoStatusMap_ = new HashMap<>();
    }

    /**
     * コントロールを初期化する
     */
    private void initControls(View rootView) {
        //基準となるフレーム
        frameBase_ = (LinearLayout) rootView.findViewById(R.id.fragment_login_frame_base);

        final TextView tvForgetPassword = (TextView) rootView.findViewById(R.id.fragment_login_tv_forget_password);
        final TextView tvWhatMemberNo = (TextView) rootView.findViewById(R.id.fragment_login_tv_what_memberNo);
        // Widths are 0 before layout, so the widening waits for a global layout pass. The test is
        // the sum of both widths against the first width alone, which holds exactly when
        // tvWhatMemberNo already has a nonzero width. Until then the listener stays registered and
        // simply runs again on the next pass.
        onGlobalLayoutListener_ = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //描画後の処理をする
                if (tvForgetPassword.getWidth() + tvWhatMemberNo.getWidth() > tvForgetPassword.getWidth()) {
                    //幅の大きい方に揃える
                    if (tvForgetPassword.getWidth() > tvWhatMemberNo.getWidth()) {
                        // Both labels end up with the larger width. With widths 120 and 90,
                        // tvWhatMemberNo's layout width becomes 120. With widths 80 and 100,
                        // tvForgetPassword's layout width becomes 100.
                        ViewGroup.LayoutParams lp = tvWhatMemberNo.getLayoutParams();
                        lp.width = tvForgetPassword.getWidth();
                    } else {
                        ViewGroup.LayoutParams lp = tvForgetPassword.getLayoutParams();
                        lp.width = tvWhatMemberNo.getWidth();
                    }

                    //OSバージョン別のリスナーの解除
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Removing the listener makes the widening happen only once. API 16 and
                        // later use removeOnGlobalLayoutListener, older versions the earlier
                        // removeGlobalOnLayoutListener.
                        tvForgetPassword.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener_);
                    } else {
                        tvForgetPassword.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener_);
                    }
                }
            }
        };
        // Registered through tvForgetPassword, but both labels share the same view tree observer,
        // so one pass sees both measured.
        tvForgetPassword.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener_);

        //パスワードを忘れたはこちら
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens only when the shared URL map holds a "passforget" entry;
                // otherwise the tap does nothing.
                if (getHpmContext().getWvUrlMap().containsKey("passforget")) {
                    gotoWebViewActivity("", getHpmContext().getWvUrlString("passforget"));
                }
            }
        });

        //会員番号はこちら
        tvWhatMemberNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getHpmContext().getWvUrlMap().containsKey("membernum")) {
                    gotoWebViewActivity("", getHpmContext().getWvUrlString("membernum"));
                }
            }
        });

        tvDomain_ = (TextView) rootView.findViewById(R.id.fragment_login_tv_domain);
        // The first domain in the list is shown only as a hint. With an empty list no hint is set,
        // and loadUserAccount may still fill the real text.
        if (getHpmContext().getArrayDomainList().size() != 0)
            tvDomain_.setHint((CharSequence) getHpmContext().getArrayDomainList().get(0));

        etPhoneNo_ = (EditText) rootView.findViewById(R.id.fragment_login_id_input);
        etPw_ = (EditText) rootView.findViewById(R.id.fragment_login_pw_input);
        //パスワードは４桁以内の数字のみ
        InputFilter[] filters = {StringUtils.getInputFilterNumberOnly(), new InputFilter.LengthFilter(4)};
        // Only digits are accepted, up to four characters. The login button separately requires
        // exactly four, so the filter alone does not make a password valid.
        etPw_.setFilters(filters);

        //ログインボタン
        rootView.findViewById(R.id.fragment_login_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: an empty ID is reported first, then a password that is not
                // exactly four characters. For example, ID "0901" with password "123" gets the
                // password dialog, and no request is sent in either case.
                if (etPhoneNo_.getText().toString().equals("")) {
                    showSimpleDialog(getString(R.string.confirm_msg_please_input_login_id));
                    return;
                } else if (etPw_.getText().toString().equals("") || etPw_.getText().toString().length() != 4) {
                    showSimpleDialog(getString(R.string.notice_inputmiss_password));
                    return;
                }
                // The keyboard is hidden before the request, which also moves focus off the input
                // fields.
                hideKeyBoard();
                doHpmLoginNormal();
            }
        });

        //FBログインボタン
        rootView.findViewById(R.id.fragment_login_btn_fblogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doFaceBookLogin();
            }
        });

        //ドメイン選択
        LinearLayout frame = (LinearLayout) rootView.findViewById(R.id.fragment_login_frame_domain);
        // The Taiwan build hides the domain row and its divider and gives the row no click
        // listener. The separate domain button below still gets its listener in both builds.
        if (super.isTaiwanVerApp()) {
            frame.setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_login_line_domain).setVisibility(View.GONE);
        } else {
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoSelectDomainActivity();
                }
            });
        }
        rootView.findViewById(R.id.fragment_login_btn_domain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoSelectDomainActivity();
            }
        });
    }

    private void initTransferBtn(View rootView) {
        View transferBtn = rootView.findViewById(R.id.fragment_login_get_onetime_token);
        // The scheme lookup runs only when the transfer flag is on. Otherwise oldAppScheme_ keeps
        // its current value, which is null on a fresh fragment.
        if (getHpmContext().isTransferBtnFlg()) {
            oldAppScheme_ = getOnetimeTokenScheme();
        }

        if (!TextUtils.isEmpty(oldAppScheme_)) {
            transferBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoGetOnetimeToken();
                }
            });
            transferBtn.setVisibility(View.VISIBLE);
        } else {
            transferBtn.setVisibility(View.GONE);
        }
    }

    private String getOnetimeTokenScheme() {
        // The resource holds a comma-separated list, and its order sets the priority: the first
        // scheme with a resolving activity wins, and null means none matched.
        String[] schemes = getString(R.string.old_app_get_token_schemes).split(",");

        for (String scheme : schemes) {
            if (haveOldApp(getOldAppIntent(scheme))) {
                return scheme;
            }
        }
        return null;
    }

    private boolean haveOldApp(Intent intent) {
        final PackageManager packageManager = mContext.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, the same ones
        // an implicit startActivity can reach. Any match counts as present.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) { // 安装了自身的旧版，则显示引导按钮
            return true;
        }
        return false;
    }

    private Intent getOldAppIntent(String scheme) {
        Intent oldAppIntent = new Intent();
        oldAppIntent.setAction(Intent.ACTION_VIEW);
        // The URI comes from a format resource filled with the candidate scheme and this app's
        // set_token_scheme string. The same intent is used for the check and for the launch, so
        // both always agree.
        Uri uri = Uri.parse(getString(R.string.get_transfer_token_url, scheme, getString(R.string.set_token_scheme)));
        oldAppIntent.setData(uri);
        // The intent carries NEW_TASK so the other app opens in its own task when
        // gotoGetOnetimeToken starts it.
        oldAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return oldAppIntent;
    }

    /**
     * DeviceIDが無効かどうかをチェックする
     *
     * @return 無効になればTRUE
     */
    private boolean isInvalidDeviceId() {
        // Returns true when TerminalUtils rejects the id returned by getDeviceId_2.
        String DeviceId = getHpmContext().getDeviceId_2();
        return !TerminalUtils.validateDeviceID(DeviceId);
    }

    /**
     * FaceBookのステータスを設定する
     *
     * @param savedInstanceState
     */
    private void setFaceBookLoginStateManage(Bundle savedInstanceState) {
    }

    /**
     * Facebookのログイン処理
     */
    private void doFaceBookLogin() {
        // A new manager is made on each tap. onActivityResult forwards results to whichever
        // manager is current, so it must exist before the Facebook screen returns.
        mCallbackManager_ = CallbackManager.Factory.create();
        FaceBookUtils.doFaceBookLogin(this, mCallbackManager_, new FaceBoolRequestResult() {
            /**
             * 結果取得
             *
             * @param resultModel FB情報
             */
            @Override
            public void onRequestResult(FbUserInfoModel resultModel) {
                // The whole model is kept for a possible registration screen, and only its sns id
                // is sent to the login request.
                fbUserInfo_ = resultModel;
                doHpmLoginFaceBook(fbUserInfo_.getFbSnsId());
            }

            // Cancelling does nothing: no loading lock has been shown yet, so there is nothing to
            // close.
            @Override
            public void onRequestCancel() {
            }

            @Override
            public void onRequestError(FacebookException exception) {
                // The Facebook error text itself is shown under the failed-login title; no server
                // request is made.
                showSimpleDialog(getString(R.string.confirm_title_failed_login_fb), exception.getMessage());
            }
        });
    }


    /**
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 保存状態
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume so a login sends the current display value.
        displayResolution_ = TerminalUtils.getDisplayDpi(getActivity().getWindowManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Facebook callback manager only after a Facebook login has
        // been started in this fragment. Otherwise the result is only logged.
        if (mCallbackManager_ != null) {
            LogUtils.decoW("Mylog", "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605" + this.getClass().getSimpleName() + ":_onActivityResult@" + ":exits");
            mCallbackManager_.onActivityResult(requestCode, resultCode, data);
        } else {
            LogUtils.decoW("Mylog", "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605" + this.getClass().getSimpleName() + ":_onActivityResult@" + ":null");
        }

    }

    @Override
    protected void onLocationUpdated() {
        try {
            // Auto-login runs only when the activity was not opened from logout, the autologin
            // preference is true and a phone number is already filled. Any exception, such as a
            // host that is not a LoginActivity, is caught and only logged, so auto-login is
            // skipped quietly.
            if (!((LoginActivity) getActivity()).isFromLogout() && PreferenceUtils.getPreference(mContext, "autologin", false) && !etPhoneNo_.getText().toString().equals("")) {
                doHpmLoginNormal();
            }
        } catch (Exception e) {
            LogUtils.i("Mylog", "**********************" + this.getClass().getSimpleName() + ":onResume@" + Log.getStackTraceString(e));
        }
    }

    private void testPreferenceWriteMemo() {
    }

    private boolean checkPrefFileExists() {

        //メモを保存したxmlファイルがあるかどうかを確認する
        File dir = new File(FileUtils.getAppPrefPath(mContext) + File.separator + "saveData.xml");
        // When the file is missing, memo_upload_completed is also stored as true, so later logins
        // skip this file check entirely.
        if (dir.exists()) {
            return true;
        } else {
            PreferenceUtils.updatePreference(mContext, "memo_upload_completed", true);
            return false;
        }
    }

    private void uploadPrefMemoData() {

        // memoVm_ is needed by callRequestSendMemo, so the view models are made or rebound before
        // any parsing starts.
        setViewModels();

        //データを取得してくる
        File dir = FileUtils.getAppPrefPath(mContext);

        BufferedReader br = null;
        try {
            // The file is read as UTF-8 text, line by line. No XML parser is used, so each memo
            // must sit on one line.
            br = new BufferedReader(new InputStreamReader(new FileInputStream(dir.getPath() + File.separator + "saveData.xml"), "UTF-8"));
            String data = "";
            String work = "";
            String memberSeqId = "";
            String memoBody = "";

            Map<String, String> sendMemoDataMap = new HashMap<>();

            while ((data = br.readLine()) != null) {
                // Worked line: <string name="12345">hi</string>. Here work is
                // name="12345">hi</string>, the id runs from just past name=" to just before the
                // closing quote, giving 12345, and work becomes hi</string>.
                if (data.indexOf("<string") > -1 && data.indexOf("name=") > -1) {
                    work = data.substring(data.indexOf("name="));

                    memberSeqId = work.substring(work.indexOf("name=") + 6, work.indexOf(">") - 1);
                    work = work.substring(work.indexOf(">") + 1);

                    // Lines whose value starts with "<" are skipped, which covers an empty value,
                    // and so are lines with no "<" after the ">", such as the start of a
                    // multi-line value. In the worked line the memo body is "hi".
                    if (work.indexOf("<") >= 0 && !work.substring(0, 1).equals("<")) {
                        memoBody = work.substring(0, work.indexOf("<"));

                        //この時点ではMAPにためるだけ
                        if (StringUtils.isNumber(memberSeqId)) {
                            // Only numeric ids are kept. A repeated id keeps its last body, since
                            // put replaces the earlier one.
                            sendMemoDataMap.put(memberSeqId, memoBody);
                        }
                    }
                }

            }

            // With nothing to send, the upload is marked complete and the login finishes at once.
            // A read error instead only logs, and neither uploadMemos nor goLogin runs.
            if (sendMemoDataMap.size() > 0) {
                //プリファレンスのメモをアップロードしていく
                uploadMemos(sendMemoDataMap);
            } else {
                PreferenceUtils.updatePreference(mContext, "memo_upload_completed", true);
                goLogin();
            }

        } catch (FileNotFoundException e) {
            LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":_FileNotFoundException@" + Log.getStackTraceString(e));
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":_UnsupportedEncodingException@" + Log.getStackTraceString(e));
        } catch (IOException e) {
            LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":_IOException@" + Log.getStackTraceString(e));
        } finally {
            try {
                if (br != null) {
                    // The reader is closed in finally on every path; a failing close is only
                    // logged.
                    br.close();
                }
            } catch (IOException e) {
                LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":_IOException@" + Log.getStackTraceString(e));
            }
        }
    }

    private void uploadMemos(Map<String, String> sendMemoDataMap) {
        //メモをアップロードする
        int cnt = 0;
        // Clears the failure flag from any earlier upload before the new batch starts.
        sendMemoFailed_ = false;

        for (Map.Entry<String, String> memo : sendMemoDataMap.entrySet()) {
            // The entry is marked pending just before its own request starts.
            sendMemoStatusMap_.put(memo.getKey(), false);
            callRequestSendMemo(memo.getKey(), memo.getValue(), cnt);
            // cnt gives the requests the taskNo values 0, -1, -2 and so on, so each memo request
            // gets a distinct task number.
            cnt--;
        }
    }

    private boolean checkAllMemoSendCompleted() {
        //Mapの値がすべてtrueかどうかを確認
        if (sendMemoStatusMap_ != null && sendMemoStatusMap_.size() > 0) {
            for (Map.Entry<String, Boolean> status : sendMemoStatusMap_.entrySet()) {
                if (!status.getValue()) {       //一つでもfalseがあれば、処理まだ
                    return false;
                }
            }
        }
        return true;
    }

    private void testReadPreferenceXml() {

        //データを取得してくる
        File appDir = new File(mContext.getFilesDir().getPath() + File.separator);
        // Builds the shared_prefs path from the parent of the files directory, then logs every
        // line of saveData.xml as it is.
        File dir = new File(appDir.getParent() + File.separator + "shared_prefs" + File.separator);

        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(dir.getPath() + File.separator + "saveData.xml"), "UTF-8"));
            String data = "";

            while ((data = br.readLine()) != null) {
                LogUtils.i("Mylog", this.getClass().getSimpleName() + ":_@" + data);
            }
        } catch (FileNotFoundException e) {
            LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":_FileNotFoundException@" + Log.getStackTraceString(e));
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":_UnsupportedEncodingException@" + Log.getStackTraceString(e));
        } catch (IOException e) {
            LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":_IOException@" + Log.getStackTraceString(e));
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":_IOException@" + Log.getStackTraceString(e));
            }
        }
    }

    private void sendMemoEndWork(String memberSeqId) {
        // Marks this memo as answered and removes the preference stored under its member id, so a
        // later retry will not send it again.
        sendMemoStatusMap_.put(memberSeqId, true);
        PreferenceUtils.deletePreference(mContext, memberSeqId);
        // Only the last answer to arrive passes this check, so goLogin runs once per batch. The
        // completion flag is stored only when no memo failed.
        if (checkAllMemoSendCompleted()) {          //すべて完了したかどうかを確認
            //すべて完了したら、、、
            if (!sendMemoFailed_) {
                PreferenceUtils.updatePreference(mContext, "memo_upload_completed", true);
            }
            goLogin();
        }
    }

    /**
     * メモを送信する（成功）
     */
    private void sendMemoSuccess(String memberSeqId) {
        sendMemoEndWork(memberSeqId);
    }

    /**
     * メモを送信する（アンクラスト）
     */
    private void sendMemoAbort(RequestResultModel resultModel, String memberSeqId) {
        // Logs the member id with the server's error message.
        LogUtils.e("Mylog", "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605" + this.getClass().getSimpleName() + ":" + "memberSeqId@" + memberSeqId + " ErrMsg@" + resultModel.getErrorEntity().getErrorMsg());

        // A failed memo still counts as answered, so it does not block the login. Its preference
        // is kept and the failure flag stops the completion flag from being stored.
        sendMemoFailed_ = true;
        sendMemoStatusMap_.put(memberSeqId, true);
        // The last answer to arrive, success or failure, triggers goLogin.
        if (checkAllMemoSendCompleted()) {          //すべて完了したかどうかを確認
            goLogin();
        }
    }

    /**
     * 要求:「メモを送信する」
     *
     * @param memberSeqId
     * @param memoBody
     * @param taskNo
     */
    private void callRequestSendMemo(final String memberSeqId, String memoBody, int taskNo) {
        // The body goes through JsonUtils, and taskNo is passed on unchanged to the view model.
        String sendJson = JsonUtils.getSendMemoJson(memberSeqId, memoBody).toString();

        // Success and failure both reach sendMemoEndWork's completion check, through the success
        // or abort handler.
        memoVm_.callRequestSendMemo(new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                sendMemoSuccess(memberSeqId);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                sendMemoAbort(resultModel, memberSeqId);
            }
        }, sendJson, taskNo);
    }


    /**
     * ドメイン選択画面へ
     */
    private void gotoSelectDomainActivity() {
        // The domain currently shown is passed to the picker, which is started with request code
        // 31.
        Intent intent = new Intent(getActivity().getApplicationContext(), DomainSelectActivity.class);
        intent.putExtra("domain", tvDomain_.getText().toString());
        super.callStartActivitySlideInTransition(intent, 31);
    }

    private void gotoGetOnetimeToken() {
        // The scheme is checked again here, since the button is only live when one was found.
        if (!TextUtils.isEmpty(oldAppScheme_)) {
            startActivity(getOldAppIntent(oldAppScheme_));
        }
    }

    /**
     * ログイン情報を保存する
     */
    private void saveLoginInfo() {
        // Stores whatever the fields hold at that moment, also after a Facebook login, where the
        // phone and password fields were not sent.
        PreferenceUtils.updatePreference(mContext, "phone", etPhoneNo_.getText().toString());
        PreferenceUtils.updatePreference(mContext, "password", etPw_.getText().toString());
        PreferenceUtils.updatePreference(mContext, "domain", tvDomain_.getText().toString());
    }

    /**
     * 対象ドメインと設定する
     *
     * @param domain
     */
    public void setDomainText(String domain) {
        // Sets the domain text; the next login and saveLoginInfo read this value.
        tvDomain_.setText(domain);
    }

    /**
     * ログインアカウント情報を読み取る
     */
    private void loadUserAccount() {
        // The server phone wins. Otherwise the saved "phone" preference is used, with the field's
        // current text as its default.
        if (!srvPhoneNo_.equals("")) {
            etPhoneNo_.setText(srvPhoneNo_);
        } else {
            etPhoneNo_.setText(PreferenceUtils.getPreference(mContext, "phone", "" + etPhoneNo_.getText()));
        }

        // The server password is used only when both server values are present. For example, a
        // server password with an empty server phone still loads the saved password.
        if (!srvPw_.equals("") && !srvPhoneNo_.equals("")) {
            etPw_.setText(srvPw_);
        } else {
            etPw_.setText(PreferenceUtils.getPreference(mContext, "password", "" + etPw_.getText()));
        }
        // The domain always comes from preferences. It defaults to empty, so the hint set in
        // initControls shows until a domain is chosen.
        String domain = PreferenceUtils.getPreference(getActivity().getApplicationContext(), "domain", "");
        tvDomain_.setText(domain);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void setViewModels() {
        // The first call creates all three view models. Later calls rebind them to the current
        // activity's loader manager, and without an activity nothing happens.
        if (accountVm_ == null && getActivity() != null) {
            accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            memoVm_ = MemoViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        } else if (getActivity() != null) {
            accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            memoVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    /**
     * キーボードを隠す
     */
    private void hideKeyBoard() {
        //キーボードを隠す
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly. Requesting focus on the
        // base frame then takes focus off the input fields.
        inputMethodManager.hideSoftInputFromWindow(frameBase_.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //キーボードを閉じる
        frameBase_.requestFocus(); //後ろのフレームにフォーカスを移す
    }

    /**
     * メインタブ画面へ遷移する
     */
    private void gotoMainTabActivity() {
        // Returns until all three goLogin requests have answered. For example, with push and
        // profile done but badge still pending it returns, and the badge callback then carries
        // navigation through.
        if (!isRegisterPushCompleted_ || !isGetProfileCompleted_ || !isGetBadgeCountCompleted_) {
            return;
        }

        Intent intent = new Intent(getActivity().getApplicationContext(), MainTabActivity.class);
        intent.putExtra("data", "data");
        // CLEAR_TOP removes activities above an existing MainTabActivity in the task; the actual
        // start is left to the superclass method.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        super.gotoMainTabActivity(intent);
    }


    /**
     * 要求:「自分のプロファイルを取得」（成功）
     */
    private void getProfileSuccess(RequestResultModel resultModel) {
        // The loading lock shown by the login request is closed here, once the profile request
        // answers.
        super.closeDisplayLockLoading();
        isGetProfileCompleted_ = true;
        gotoMainTabActivity();
    }

    /**
     * 要求:「自分のプロファイルを取得」（アンクラスト）
     */
    private void getProfileAbort(RequestResultModel resultModel) {
        super.closeDisplayLockLoading();

        LogUtils.e("Mylog", "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605" + this.getClass().getSimpleName() + ":" + "getProfileAbort@" + resultModel.getErrorEntity().getErrorMsg());

        // A failed profile request still counts as done, so navigation does not wait on it.
        isGetProfileCompleted_ = true;
        gotoMainTabActivity();
    }

    /**
     * 要求:「プッシュを設定」（成功）
     */
    private void registerPushSuccess(RequestResultModel resultModel) {
        // Push registration sets only its flag; the loading lock is left to the profile callbacks.
        isRegisterPushCompleted_ = true;
        gotoMainTabActivity();
    }

    /**
     * 要求:「プッシュを設定」（アンクラスト）
     */
    private void registerPushAbort(RequestResultModel resultModel) {
        // Logs the server error message and then continues exactly as on success.
        LogUtils.e("Mylog", this.getClass().getSimpleName() + ":_push\u8a2d\u5b9a\u5931\u6557@" + resultModel.getErrorEntity().getErrorMsg());

        isRegisterPushCompleted_ = true;
        gotoMainTabActivity();
    }

    /**
     * 要求:「プッシュ情報登録」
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
     * 成功後の処理 表示制御
     */
    private void loginSuccess(RequestResultModel resultModel) {
        // The file check runs only when the flag is still false. A missing file sets the flag and
        // goes straight to goLogin; otherwise the memos are uploaded first.
        if (PreferenceUtils.getPreference(mContext, "memo_upload_completed", false) || !checkPrefFileExists()) {
            goLogin();
        } else {
            //プリファレンスへ書き込んだメモをアップロードしていく
            uploadPrefMemoData();
        }
    }

    /**
     * 要求:「重要連絡事項を取得」（成功）
     */
    private void getNoticeStringPushSuccess() {
        super.closeDisplayLockLoading();
    }

    /**
     * 要求:「重要連絡事項を取得」（アンクラスト）
     */
    private void getNoticeStringPushAbort(RequestResultModel resultModel) {
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * 要求:「重要連絡事項を取得」
     */
    private void callRequestGetNoticeStringPush() {
        // Requests the notice strings for "register_end". Success closes the loading lock, and
        // failure also shows the error dialog.
        accountVm_.callRequestAlertStrings(new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                getNoticeStringPushSuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getNoticeStringPushAbort(resultModel);
            }
        }, "register_end");
        // The lock is shown after the request is started, and both callbacks close it.
        super.showDisplayLockLoading();
    }


    private void goLogin() {
        //ログイン情報を保存する
        saveLoginInfo();

        //プッシュ情報をサーバーに登録する
        callRequestRegisterPush();

        //自分プロファイル要求
        callRequestGetProfile();

        //Noticeなどの窓数の取得
        callRequestGetBadgeCount();
    }


    /**
     * 要求:「ログイン」（アンクラスト）
     */
    private void loginAbort(RequestResultModel resultModel) {
        // A normal login failure closes the lock and shows the server error; the fields are kept
        // for a retry.
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * 要求:「ログイン」（アンクラスト）
     */
    private void loginAbortFaceBook(RequestResultModel resultModel) {
        // Any server error on a Facebook login is handled by opening the registration screen,
        // pre-filled from fbUserInfo_.
        super.closeDisplayLockLoading();
        gotoRegisterFaceBookActivity();
    }


    private void gotoRegisterFaceBookActivity() {
        Intent intent = new Intent(getActivity().getApplicationContext(), RegisterFaceBookActivity.class);
        // Each Facebook profile value goes into its own extra, and from_logout is always false
        // from this screen.
        intent.putExtra("fb_register_snsid", fbUserInfo_.getFbSnsId());
        intent.putExtra("fb_register_email", fbUserInfo_.getFbEmail());
        intent.putExtra("fb_register_firstname", fbUserInfo_.getFbFirstName());
        intent.putExtra("fb_register_lastname", fbUserInfo_.getFbLastName());
        intent.putExtra("fb_register_gender", fbUserInfo_.getFbGender());
        intent.putExtra("fb_register_location", fbUserInfo_.getFbLocationName());
        intent.putExtra("fb_register_birthday", fbUserInfo_.getFbBirthday());
        intent.putExtra("from_logout", false);  // intent to register activity from " login / logout "
        // The registration screen is started with request code 2.
        super.callStartActivitySimple(intent, 2);
    }

    /**
     * 要求:「公式以外の窓数を取得」（成功）
     */
    private void getBadgeCountSuccess(RequestResultModel resultModel) {
        isGetBadgeCountCompleted_ = true;
        // The badge data goes into the shared context object; a failed request stores null there
        // instead.
        super.getHpmContext().setBadgeEntity(resultModel.getBadgeEntity());
        gotoMainTabActivity();
    }

    /**
     * 要求:「公式以外の窓数を取得」（アンクラスト）
     */
    private void getBadgeCountAbort(RequestResultModel resultModel) {
        isGetBadgeCountCompleted_ = true;
        super.getHpmContext().setBadgeEntity(null);
        gotoMainTabActivity();
    }

    /**
     * 要求:「公式以外の窓数を取得」
     */
    private void callRequestGetBadgeCount() {
        // The badge count request is given the task number 110.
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
     * 要求:「自分のプロファイルを取得」
     */
    private void callRequestGetProfile() {
        // The task id comes from the shared context for this fragment's name, and the requested
        // fields come from the PROFILEFIELDS_GET_SELF list.
        int taskId = super.getHpmContext().getProfileTaskId(getFragmentName());
        String getFields = StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_SELF);
        profileVm_.callRequestGetProfile(new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                getProfileSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getProfileAbort(resultModel);
            }
        }, super.getHpmContext().getSeqId(), false, false, getFields, taskId);
    }

    /**
     * 要求:「ログイン」
     */
    private void doHpmLoginNormal() {
        // The fields are read at call time, which covers both the button and the auto-login path.
        String phoneNo = etPhoneNo_.getText().toString();
        String pw = etPw_.getText().toString();
        accountVm_.callRequestLogin(new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                loginSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                loginAbort(resultModel);
            }
        }, snsType_, snsId_, phoneNo, tvDomain_.getText().toString(), pw, displayResolution_, super.getHpmContext().getLoginLogParameter());
        // The lock is shown after the request is started. The login log parameter is cleared right
        // after being passed, so it goes with only one login.
        super.showDisplayLockLoading();
        super.getHpmContext().clearLoginLogParameter();
    }

    /**
     * 要求:「FaceBook ログイン」
     */
    private void doHpmLoginFaceBook(String faceBookId) {
        // An empty Facebook id shows the failure dialog and sends no request.
        if (faceBookId.equals("")) {
            showSimpleDialog(getString(R.string.confirm_title_failed_login_fb), getString(R.string.confirm_msg_failed_login_fb));
        } else {
            accountVm_.callRequestLogin(new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    loginSuccess(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    loginAbortFaceBook(resultModel);
                }
            }, "1", faceBookId, "", tvDomain_.getText().toString(), "", displayResolution_, super.getHpmContext().getLoginLogParameter());
            super.showDisplayLockLoading();
            // As with the normal login, the log parameter is used once and then cleared.
            super.getHpmContext().clearLoginLogParameter();
        }
    }
}

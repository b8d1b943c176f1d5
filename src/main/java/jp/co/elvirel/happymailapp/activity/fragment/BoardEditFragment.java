/*
 * Drives the screen for writing a new bulletin-board post or editing an existing one, chosen by
 * the "edit_mode" argument. onCreateView reads the arguments and wires the controls, setViewModels
 * builds the view models, and onResume starts the loads. In new-entry mode a genre request and a
 * board-data request run side by side, and inspectWriteCheckResult unlocks the screen only after
 * both succeed. Edit mode fetches one board's detail instead. Option maps from either load go into
 * the shared HpmContext and are copied into parallel code/label lists that selectors and write
 * requests index by row.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.AreaSelectExpandableActivity;
import jp.co.elvirel.happymailapp.activity.BoardEditActivity;
import jp.co.elvirel.happymailapp.activity.CommonListSelectorActivity;
import jp.co.elvirel.happymailapp.activity.CommonTextEditActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.callback.SoundRecCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.constants.PictureType;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.customview.HpmWebView;
import jp.co.elvirel.happymailapp.entity.BoardWiringMediaEntity;
import jp.co.elvirel.happymailapp.entity.EditBillBoardEntity;
import jp.co.elvirel.happymailapp.entity.GenreEntity;
import jp.co.elvirel.happymailapp.entity.GenreYuryoEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.AreaInfoHelper;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.ImageUtils;
import jp.co.elvirel.happymailapp.utils.JsonUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.utils.WebviewUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.BillBoardViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;
import jp.co.elvirel.happymailapp.viewmodel.WebviewViewModel;

/**
 * All editing state lives in fields. The parallel code/label lists are filled from HpmContext maps
 * after a load, and the select*Row_ fields index into them, with -1 meaning no row is chosen.
 * Results from the list and text editors arrive through setter callbacks on BoardEditActivity, and
 * the fragment casts getActivity() to that class, so it only works inside that activity.
 */
public class BoardEditFragment extends BaseFragment {

    // 定数
    public static final int MODE_NEW_ENTRY = 0; // 新規登録
    /**
     * Read from the "edit_mode" argument. A missing argument yields 0 from Bundle.getInt, which is
     * MODE_NEW_ENTRY, so new entry is the default path.
     */
    public static final int MODE_EDIT = 1; // 既存編集
    /** 送信位置情報。初期値 */
    private final static String SEND_LOCATION_CODE_NONE = "0";
    private final static String SEND_LOCATION_MARGIN_CODE_NONE = "0";

    private int editMode_; // 0:新規登録、1:編集
    private String genreCode_; // ジャンルコード
    /**
     * Set only in MODE_EDIT and left empty for new entries. It is sent as-is to the detail,
     * status-update and write-update requests, bracketed for the delete and photo-delete requests,
     * and passed to the photo download.
     */
    private String editBoardId_ = ""; // 編集時の掲示板ID

    // リスト
    private List<GenreEntity> arrayGenrePureList_;
    /**
     * Genre entries taken from HpmContext. checkGenreNeedPoint scans this list for a genre's point
     * flag, and parseGenreDataList keeps only the genres whose code also appears in the
     * genre_array_code resource.
     */
    private List<GenreYuryoEntity> arrayGenreYuryoList_;
    /**
     * Each code list runs parallel to its label list: index i in one matches index i in the other,
     * because both are appended in the same map iteration.
     */
    private List<String> arrayAreaCodeList_;
    private List<String> arrayAreaStringList_;
    private List<String> arrayGenreStringList_;
    /**
     * First filled by parseGenreDataList and later replaced by getSelectGenreList, after which its
     * order follows arrayGenrePureList_ rather than the resource arrays.
     */
    private List<String> arrayGenreCodeList_;
    private List<String> arrayTransmitCodeList_;
    private List<String> arrayTransmitStringList_;
    private List<String> arrayReceiveLimitCodeList_;
    private List<String> arrayReceiveLimitStringList_;

    /**
     * Row indexes into the lists above. initLists sets them to -1, which the selector launchers
     * treat as no current choice and answer by sending an empty data_string.
     */
    private int selectGenreRow_; // 選択しているジャンルのRow
    private int selectTransmitRow_; // 選択している転送場所のRow
    private int selectReceiveLimitRow_; // 選択している受信制限のRow

    /**
     * Set by callRequestUpdateBoardHistory just before its request and read by
     * updateHistorySuccess to word the completion message, so it only holds a value after that
     * call.
     */
    private String changeStatus_; // 掲載ステータス変更時の値

    /**
     * Both messages come from the loaded board entity. A non-empty value blocks the transfer
     * selector, or the photo and voice menus, and is shown in a dialog instead.
     */
    private String transmitCantUseMsg_ = ""; // ついでに転送設定の使用不可メッセージ
    private String mediaUpdateCantUseMsg_ = ""; // ついでに画像・ボイスアップロード時の使用不可メッセージ
    /**
     * Path of the single temporary recording under the app's files directory, set in onCreateView.
     * Recording and voice deletion both delete and rewrite this one file.
     */
    private String voiceFilePath_ = null;
    private String leftCarrierStr_ = "";
    private String rightCarrierStr_ = "";
    private String carrierInfo_ = "";

    /**
     * Holds the photo and voice sources that go out with a write. An empty path means nothing is
     * attached, and writeBoardSuccess checks both paths to decide whether a media upload follows.
     */
    private BoardWiringMediaEntity boardWiringMediaEntity_ = null; // 画像パスとかボイスパスとかを入れるやつ

    /**
     * Stops callRequestEditBillBoardDetail from starting a second detail request while one is
     * outstanding. Both the success handler and the error handler clear it.
     */
    private boolean isRequesting_ = false;

    // チェックカウンタ
    // ついでにジャンル取得完了とかもこいつでチェックする
    // 2つ以上走る処理はこいつでチェックしないとアウト
    private boolean isNewEntryStandby_ = false;
    /**
     * These two flags track the two new-entry loads. Each request clears its own flag when it
     * starts and sets it when it answers, with success or error. inspectWriteCheckResult fills
     * default rows and unlocks the screen only when both are true.
     */
    private boolean isGetGenreComplete_ = false;
    /**
     * Set while the prepare-action request for a write is outstanding, so repeated taps on the
     * write buttons start only one request. Both prepare handlers clear it.
     */
    private boolean isPrepareing_ = false;
    /**
     * True when the edited board already has a stored voice. showMenuDialogVoice then offers
     * recording only, without the delete choice.
     */
    private boolean isEditModeAndSoundTemp_ = false;

    // オブジェクト
    private TextView tvGenre_;
    private TextView tvTitleGenre_;
    private TextView tvPostTime_;
    private TextView tvLastReadTime_;
    private TextView tvTitle_;
    private TextView tvArea_;
    private TextView tvBody_;
    private TextView tvTransmit_;
    private TextView tvTransmitNotice_;
    private TextView tvReceiveLimit_;
    private TextView tvWebError_;
    private TextView tvReadCount_;
    private TextView tvPublishStatus_;
    private TextView tvNoticePoint_;
    private TextView tvTransmitLimit_;
    private TextView tvUploadVoiceTime_;
    private TextView tvForwardingNumber_;

    private LinearLayout frameEditNotice_;
    private LinearLayout frameReceiveLimit_;
    private LinearLayout frameTransmitLimit_;
    private LinearLayout frameEntryAttention_;
    private LinearLayout frameGenreGroup_;
    private LinearLayout frameDetailGroup_;
    private LinearLayout frameFreeDayFirst_;
    private LinearLayout frameNeedPayPoint_;
    private LinearLayout frameUploadPhoto_;
    private LinearLayout frameUploadVoice_;
    private LinearLayout frameForwardingNumber_;
    private LinearLayout frameCarrierSelect_;

    private ImageButton btnWriting_;
    private ImageButton btnAdultWriting_;
    private ImageButton btnChild_;

    private ImageButton btnChangePublish_;
    private ImageButton btnPhotoUpload_;

    private TextView tvCarrierLeft_;
    private TextView tvCarrierRight_;
    private TextView tvCarrierInfo_;

    private LinearLayout btnCarrierLeft_;
    private LinearLayout btnCarrierRight_;

    private ImageView ivCarrierLeft_;
    private ImageView ivCarrierRight_;

    private HpmWebView hpmWebView_;
    private ImageView ivUploadPhoto_;
    private ImageView ivUploadVoice_;
    private LoaderManager photoLoaderManager_;


    // ViewModel
    private BillBoardViewModel billBoardVm_ = null;
    private ActionViewModel actionVm_ = null;
    private MediaViewModel mediaVm_ = null;
    private AccountViewModel accountVm_ = null;
    private WebviewViewModel webViewVm_ = null;

    // 編集・新規登録用にAPIから受け取った掲示板データ
    private EditBillBoardEntity editBillBoardEntity_ = null;

    /**
     * Stored without the leading "A". setSelectAreaCode turns "A27" into "27", and
     * getSelectPrefectureCode adds the prefix back, giving "A27" for the area name lookup and the
     * area selector.
     */
    private String selectAreaCode_ = null; // 先頭のAを除いた地域コード

    // キャリア選択部分に関して
    private String nowCarrier_ = "fg_init";


    /*
     * #################################################### ライフサイクル
     * ####################################################
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // 音声ファイルのpath
        voiceFilePath_ = mContext.getFilesDir().getPath() + "/tempvoice.wav";

        // 編集モードを取得
        editMode_ = getArguments().getInt("edit_mode");

        // Bundle.getString with a default gives "" when no genre was passed, and
        // initSelectGenreRow treats "" as no preselected genre.
        genreCode_ = getArguments()
                .getString("genre_code", "");

        // The activity's loader manager is kept here for the photo download started in
        // downLoadBmp.
        photoLoaderManager_ = getActivity().getSupportLoaderManager();
        boardWiringMediaEntity_ = new BoardWiringMediaEntity();

        // Only edit mode reads the board id. The detail, update and delete requests all send it.
        if(editMode_ == MODE_EDIT){
            editBoardId_ = getArguments().getString("data_code");
        }

        // リスト初期化
        initLists();

        // initLists has already run at this point, so the lists exist before initControls wires
        // handlers that index them and before any load callback appends to them.
        View rootView = inflater.inflate(R.layout.fragment_board_edit, container, false);

        initControls(rootView);

        return rootView;
    }

    @Override
    protected void setViewModels() {
        // The view models are created only once. Later calls just hand each one the current
        // activity's loader manager, so the same instances keep serving the requests. Nothing
        // happens while the fragment has no activity.
        if(billBoardVm_ == null && getActivity()!=null){
            billBoardVm_ = BillBoardViewModel.newInstance(mContext, getHpmContext()
                    ,getActivity().getSupportLoaderManager());
            actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            mediaVm_ = MediaViewModel.newInstance(mContext, getHpmContext()
                    , getActivity().getSupportLoaderManager());
            accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            webViewVm_ = WebviewViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        }else if (getActivity() != null){
            billBoardVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            mediaVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            webViewVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Edit mode fetches the detail only while no board entity is held. Returning from a
        // selector screen therefore does not reload the board and overwrite the user's edits.
        if (editMode_ == MODE_EDIT) { // 「既存編集」時はこのタイミングで処理２コールAPI
            // リクエストの実行
            if (editBillBoardEntity_ == null) { // 既存編集モードで前情報がない場合のみ実行
                callRequestEditBillBoardDetail();
            }
        } else if (editMode_ == MODE_NEW_ENTRY) {
            // New-entry mode restarts both loads unless both flags are already true. The error
            // handlers also set their flag, so once both requests have answered, even with errors,
            // a later resume does not start them again.
            if (!isNewEntryStandby_ || !isGetGenreComplete_) { // とりあえず既存編集なら新規登録コールは走らせない
                callRequestGetGenre(); // ジャンル一覧の取得
                callRequestEditBillBoardNewEntry(); // ボード単の取得
            }
        }
    }

    @Override
    public void onDestroy() {

        // The WebView is torn down before the superclass destroy. finishWebView also nulls the
        // field, so no code that touches hpmWebView_ may run after this point.
        finishWebView();
        super.onDestroy();
    }

    // このフラグメントで使ったwebviewを殺す
    private void finishWebView() {
        // Loading is stopped and both clients are detached before destroy, so no further page or
        // chrome callbacks reach this fragment.
        hpmWebView_.stopLoading();
        hpmWebView_.setWebChromeClient(null);
        hpmWebView_.setWebViewClient(null);
        hpmWebView_.removeAllViews();
        hpmWebView_.destroy();
        hpmWebView_ = null;
    }

    /**
     * Called from both new-entry success handlers. Whichever answers second finds both flags true
     * and performs the default selection and the unlock, so the order in which the requests finish
     * does not matter.
     */
    private void inspectWriteCheckResult() {
        // 全ての非同期が終わったチェックで呼び出し
        if (isNewEntryStandby_ && isGetGenreComplete_) {
            initSelectRows();

            super.closeDisplayLockLoading();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 初回起動時にのみ「掲示板投稿」チュートリアルを表示
        if (!getHpmContext().isSelfSexMale()
                && PreferenceUtils.getPreference(mContext, "tutorial_flg_need_board_write", true)) {

            // Shown only for users who are not male and whose tutorial preference is still true.
            // An unset preference also counts, because true is passed as the default.
            super.gotoTutorialBillBoardActivity("writing_billboard");
        }
    }

    /*
     * #################################################### 初期化
     * ####################################################
     */
    // リスト初期化
    private void initLists() {
        // Every list starts empty and all three rows start at -1. The parse methods later append
        // to these same instances rather than replacing them.
        arrayGenrePureList_ = new ArrayList<GenreEntity>();
        arrayGenreYuryoList_ = new ArrayList<GenreYuryoEntity>();
        arrayAreaCodeList_ = new ArrayList<String>();
        arrayAreaStringList_ = new ArrayList<String>();
        arrayGenreStringList_ = new ArrayList<String>();
        arrayGenreCodeList_ = new ArrayList<String>();
        arrayTransmitCodeList_ = new ArrayList<String>();
        arrayTransmitStringList_ = new ArrayList<String>();
        arrayReceiveLimitCodeList_ = new ArrayList<String>();
        arrayReceiveLimitStringList_ = new ArrayList<String>();

        selectGenreRow_ = -1;
        selectTransmitRow_ = -1;
        selectReceiveLimitRow_ = -1;
    }

    private void initSelectRows() {
        // Sets the new-entry defaults: the member's own area, the transfer row with code "0" and
        // the receive-limit row with code "20". Each row falls back to row 0 through
        // searchRowFromCode. The two get calls below need the transfer and receive-limit lists to
        // be non-empty.
        setSelectAreaCode(getHpmContext().getSelfProfileEntity().getMember_area());
        selectTransmitRow_ = searchRowFromCode(arrayTransmitCodeList_, "0");
        selectReceiveLimitRow_ = searchRowFromCode(arrayReceiveLimitCodeList_, "20");

        tvArea_.setText(getHpmContext().getAreaStringShort(getSelectPrefectureCode(), -1, AreaInfoHelper.AREA_TYPE.AREA_2));
        tvTransmit_.setText(arrayTransmitStringList_.get(selectTransmitRow_));

        tvReceiveLimit_.setText(getReceiveLimitText(arrayReceiveLimitStringList_.get(selectReceiveLimitRow_)));
    }

    // 先頭のAを除いた地域コードを保持する
    private void setSelectAreaCode(String selectAreaCode) {
        // An indexOf result of 0 means the code starts with "A", which is then removed. Any other
        // code, including one with no "A", is kept unchanged.
        selectAreaCode_ = selectAreaCode.indexOf('A') == 0 ?
                selectAreaCode.substring(1) : selectAreaCode;

    }

    // 地域がA01ならこいつを取得すればええ
    private String getSelectPrefectureCode() {
        return "A" + selectAreaCode_;
    }

    // ジャンルや地域データ、転送等のデータを準備する
    private void initBoardDatas() {
        // Copies the maps just stored in HpmContext into the parallel lists. Callers must store
        // the maps first, and both load handlers do so.
        parseAreaDataList();
        parseGenreDataList();
        parseTransmitDataList();
        parseReceiveLimitDataList();
    }

    // 地域リストの準備、コード形式、文字名前
    private void parseAreaDataList() {
        Map<String, String> writeAreaMap = super.getHpmContext().getWriteAreaMap();
        // Codes and labels are appended in the map's iteration order. The row order shown in the
        // selectors therefore depends on the Map that HpmContext returns.
        for(Map.Entry<String, String> entry : writeAreaMap.entrySet()){
            arrayAreaCodeList_.add(entry.getKey());
            arrayAreaStringList_.add(entry.getValue());
        }
    }

    // 転送情報リストの準備、コード形式と文字の名前
    // API側から受け取ったものを整形する
    private void parseTransmitDataList() {
        Map<String, String> map = super.getHpmContext().getBillboardTransmitMap();

        // Row positions come from this iteration. searchRowFromCode later finds the row for code
        // "0" by scanning this code list.
        for(Map.Entry<String, String> entry : map.entrySet()){
            arrayTransmitCodeList_.add(entry.getKey());
            arrayTransmitStringList_.add(entry.getValue());
        }
    }

    // 受信制限の情報を整形する
    // API側から受け取ったものを整形する
    private void parseReceiveLimitDataList() {
        Map<String, String> map = super.getHpmContext().getBillboardReceiveLimitMap();

        // The labels here are kept as received. gotoSelectReceiveLimit and getReceiveLimitText add
        // the unit_response suffix only when the labels are displayed.
        for(Map.Entry<String, String> entry : map.entrySet()){
            arrayReceiveLimitCodeList_.add(entry.getKey());
            arrayReceiveLimitStringList_.add(entry.getValue());
        }
    }

    // arrayGenrePureList_からリストを作りだした後のデータを返す
    private String[] getSelectGenreList() {
        // Rebuilds arrayGenreCodeList_ so that index i holds the code for label i of the returned
        // array, which is the row the selector returns. A pure list of three genres gives three
        // names here and three codes in the same order.
        arrayGenreCodeList_ = new ArrayList<String>();
        String[] result = new String[arrayGenrePureList_.size()];
        int i = 0;
        for (GenreEntity entity : arrayGenrePureList_) {
            result[i] = entity.getGenre_name();
            arrayGenreCodeList_.add(entity.getGenre_code());
            i++;
        }
        return result;
    }

    // ジャンルリストをスタティックのコード番号や文字列から整形
    private void parseGenreDataList() {
        // Pairs each genre from HpmContext with the resource code/label arrays. Suppose the
        // resource codes are [c1, c2, c3] and the entries carry c2 and c9. Only c2's label and
        // code are appended: c9 has no match, and the inner loop breaks on the first hit.
        arrayGenreYuryoList_ = super.getHpmContext().getArrayGenreYuryoList();
        String[] genreCodeList = getResources().getStringArray(R.array.genre_array_code);
        String[] genreStringList = getResources().getStringArray(R.array.genre_array_string);
        final int codeMax = genreCodeList.length;
        int codeRow;
        for (GenreYuryoEntity entity : arrayGenreYuryoList_) { // apiの返りをループ
            for (codeRow = 0; codeRow < codeMax; codeRow++) { // 本来のリストをループ
                if (genreCodeList[codeRow].equals(entity.getgenre_code())) { // 一緒やん！
                    arrayGenreStringList_.add(genreStringList[codeRow]);
                    arrayGenreCodeList_.add(genreCodeList[codeRow]);
                    break; // コード一緒やったらすぐに抜ける
                }
            }
        }

    }

    // レイアウト関係初期化
    private void initControls(View rootView) {

        // コンテナ
        frameReceiveLimit_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardedit_frame_receive_limit_group);
        frameEditNotice_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardedit_frame_edit_notice);
        frameEntryAttention_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardedit_entry_attention);
        frameGenreGroup_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardedit_frame_genregroup);
        frameDetailGroup_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardedit_frame_detailgroup);
        frameFreeDayFirst_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardedit_frame_free_dayfirst);
        frameNeedPayPoint_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardedit_frame_need_point);
        frameUploadPhoto_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardedit_frame_photo_upload);
        frameUploadVoice_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardedit_frame_voice_upload);
        frameTransmitLimit_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardedit_frame_transmit_limit);
        frameForwardingNumber_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardedit_framegroup_fowarding_number);
        frameCarrierSelect_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardedit_framegroup_carrier_select);


        // 女ユーザ以外の時は受信制限の項目を隠す
        if (getHpmContext().isSelfSexMale()) {
            // Male users never see the receive-limit section. This matches
            // callRequestWriteBoardNewEntry, which sends "0" for them instead of a chosen row.
            frameReceiveLimit_.setVisibility(View.GONE);
        } else {
            frameReceiveLimit_.setVisibility(View.VISIBLE);
        }

        // The Taiwan build hides both the transfer header and the transfer row, so its users
        // cannot open the transfer selector.
        if (super.isTaiwanVerApp()) {
            rootView.findViewById(R.id.fragment_boardedit_frame_header_transmit).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_boardedit_frame_transmit).setVisibility(View.GONE);
        }


        // テキストビュー
        tvTitle_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_title);
        tvGenre_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_genre);
        tvArea_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_write_area);
        tvBody_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_body);
        tvTransmit_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_transmit);
        tvReceiveLimit_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_receive_limit);
        hpmWebView_ = (HpmWebView) rootView.findViewById(R.id.fragment_boardedit_hpmwv);
        tvWebError_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_web_error);
        tvTitleGenre_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_title_genre);
        tvPostTime_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_time);
        tvReadCount_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_readcount);
        tvLastReadTime_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_lastreadtime);
        tvPublishStatus_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_status);
        tvNoticePoint_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_notice_need_point);
        tvTransmitNotice_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_transmit_notice);
        tvTransmitLimit_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_transmit_limit_time);
        tvUploadVoiceTime_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_voice_upload_time);
        tvForwardingNumber_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_fowarding_number);


        ivUploadPhoto_ = (ImageView) rootView.findViewById(R.id.fragment_boardedit_iv_photo_upload);
        ivUploadVoice_ = (ImageView) rootView.findViewById(R.id.fragment_boardedit_iv_voice_upload);


        // 無料掲示板とポイント掲示板に＋な、それっぽい説明を挟む
        String freeText = getString(R.string.notice_board_writing_info_1);
        ((TextView) rootView.findViewById(R.id.fragment_boardedit_tv_free_dayfirst)).setText(Html.fromHtml(freeText));
        String needPointText = getString(R.string.notice_board_writing_info_2);
        ((TextView) rootView.findViewById(R.id.fragment_boardedit_tv_need_point)).setText(Html.fromHtml(needPointText));

        // ボタン
        btnWriting_ = (ImageButton) rootView.findViewById(R.id.fragment_boardedit_btn_write);
        btnAdultWriting_ = (ImageButton) rootView.findViewById(R.id.fragment_boardedit_adult_btn_write);
        btnChild_ = (ImageButton) rootView.findViewById(R.id.fragment_boardedit_child_btn);
        btnChangePublish_ = (ImageButton) rootView.findViewById(R.id.fragment_boardedit_btn_stop);
        btnPhotoUpload_ = (ImageButton) rootView.findViewById(R.id.fragment_boardedit_btn_photo_upload);

        btnCarrierLeft_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardedit_frame_carrier_left);
        btnCarrierRight_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardedit_frame_carrier_right);
        tvCarrierLeft_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_carrier_left);
        tvCarrierRight_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_carrier_right);
        tvCarrierInfo_ = (TextView) rootView.findViewById(R.id.fragment_boardedit_tv_carrier_info);

        ivCarrierLeft_ = (ImageView) rootView.findViewById(R.id.fragment_boardedit_iv_carrier_check_left);
        ivCarrierRight_ = (ImageView) rootView.findViewById(R.id.fragment_boardedit_iv_carrier_check_right);


        /* ▼▼▼▼▼ イベントの設定 ▼▼▼▼▼ */

        // キャリア選択肢のクリック時イベント
        btnCarrierLeft_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two carrier options pass fixed keys. changeCarrier compares these keys to
                // decide which side to highlight, and the write requests send the same keys as
                // nowCarrier_.
                changeCarrier("docomo");
            }
        });
        btnCarrierRight_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCarrier("other");
            }
        });

        // 投稿ボタン:クリック時イベント
        View.OnClickListener onClickBtnWriting = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation collects one line per empty field, so an empty genre and title give
                // two lines after the notice text. The write proceeds only when nothing is
                // missing.
                String missTxt = "";

                if (tvGenre_.getText().toString().equals("")) {
                    missTxt += "\n" + getString(R.string.string_jenre);
                }

                if (tvTitle_.getText().toString().equals("")) {
                    missTxt += "\n" + getString(R.string.string_title);
                }

                if (tvBody_.getText().toString().equals("")) {
                    missTxt += "\n" + getString(R.string.string_body);
                }

                // A carrier is required only when the shown transfer option is not the no-transfer
                // label and the carrier key is the empty string.
                if (!tvTransmit_.getText().equals(getString(R.string.string_no_trans)) && nowCarrier_.equals("")) {
                    missTxt += getString(R.string.notice_board_writing_info_3);
                }

                // A prepare-action request runs before any write. Its success handler chooses
                // insert or update, and isPrepareing_ ignores repeated taps until it answers.
                if (missTxt.equals("")) {
                    // ボタン連打抑止用のリクエスト準備
                    callRequestWriteBillBoardPrepare();

                } else {
                    BoardEditFragment.this.showSimpleDialog(
                            getString(R.string.string_error),
                            getString(R.string.notice_board_writing_info_4) + "\n" + missTxt + "\n");
                }
            }
        };
        // The normal and age-check write buttons share one handler. setWriteBtn decides which of
        // them is visible.
        btnWriting_.setOnClickListener(onClickBtnWriting);
        btnAdultWriting_.setOnClickListener(onClickBtnWriting);

        // 18歳未満ボタン:クリック時イベント
        btnChild_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The under-18 button logs the user out through the account view model.
                forceLogout(accountVm_);

            }
        });

        // ジャンル:クリック時イベント
        rootView.findViewById(R.id.fragment_boardedit_frame_genre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSelectGenreActivity();

            }
        });

        // 件名:クリック時イベント
        rootView.findViewById(R.id.fragment_boardedit_frame_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSelectTitleEditActivity();

            }
        });

        // 本文:クリック時イベント
        rootView.findViewById(R.id.fragment_boardedit_frame_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSelectBodyEditActivity();
            }
        });

        // 地域:クリック時イベント
        rootView.findViewById(R.id.fragment_boardedit_frame_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAreaSelectActivity();
            }
        });

        // 転送先:クリック時イベント
        rootView.findViewById(R.id.fragment_boardedit_frame_fowarding_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoForwardingNumberEditActivity();
            }
        });

        // 転送場所:クリック時イベント
        rootView.findViewById(R.id.fragment_boardedit_frame_transmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transfer selector opens only once a load has filled the area list, which
                // this code uses as the sign that board data has arrived.
                if (arrayAreaCodeList_.size() != 0) {
                    // 使用不可メッセージがあればそれを表示
                    if (!transmitCantUseMsg_.equals("")) {
                        BoardEditFragment.this.showSimpleDialog(transmitCantUseMsg_);
                    } else {
                        gotoSelectTransmitActivity();
                    }
                }
            }
        });

        // 受信制限:クリック時イベント
        rootView.findViewById(R.id.fragment_boardedit_frame_receive_limit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSelectReceiveLimit();
            }
        });

        /* ▲▲▲▲▲ イベントの設定 ▲▲▲▲▲ */

        /* ▼▼▼▼▼ ここから画像・ボイスブロック ▼▼▼▼▼ */

        // 履歴編集と新規登録とで違う

        if (editMode_ == MODE_EDIT) {
            // 編集時の画像ブロック

            // カメラアイコン:クリック時イベント
            btnPhotoUpload_.setVisibility(View.GONE);
            // In edit mode the camera button is hidden and has no listener. Tapping the photo view
            // still reaches checkPhotoMenu, which in this mode only offers to delete the photo.
            btnPhotoUpload_.setOnClickListener(null);

        } else {
            // 新規登録時の画像ブロック

            // カメラアイコン:クリック時イベント
            btnPhotoUpload_.setVisibility(View.VISIBLE);

            // New entries get the camera button, which opens the library/camera/delete menu
            // through checkPhotoMenu.
            btnPhotoUpload_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPhotoMenu();
                }
            });
        }

        // アップロードイメージ:クリック時イベント
        ivUploadPhoto_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhotoMenu();
            }
        });

        rootView.findViewById(R.id.fragment_boardedit_btn_voice_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkVoiceMenu();
            }
        });

        // マイク画像:クリック時イベント
        ivUploadVoice_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkVoiceMenu();
            }
        });

        // ボタン:クリック時イベント
        btnChangePublish_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish toggle needs a loaded entity with a non-empty status. Status "0",
                // displayed as publishing, asks to stop the board; any other value asks to
                // republish, which first needs a prepare-action request.
                if (editBillBoardEntity_ != null && !editBillBoardEntity_.getbillboard_interested().equals("")) {
                    if (editBillBoardEntity_.getbillboard_interested().equals("0")) {
                        // 掲載中→掲載停止
                        confirmBoardStop();
                    } else {
                        // 掲載停止→掲載
                        prepareBoardRePublish();

                    }
                }

            }
        });

        rootView.findViewById(R.id.fragment_boardedit_btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBoardDelete();
            }
        });

        // Mode-dependent visibility is applied before the WebView loads. The genre UI is then
        // reset, so no genre shows until one is chosen or preselected.
        visibletySetting();

        // エラーテキスト類を非表示に
        changeWebErrorTextView(false);
        // The notice page URL comes from HpmContext by key. If the load fails, the callback set
        // below swaps the WebView for the error text.
        hpmWebView_.loadUrl(getHpmContext().getWvUrlString("billboard_notice_and_pure"));


        // ジャンル周りの項目を非表示に
        selectGenreRow_ = -1;
        tvGenre_.setText("");
        frameFreeDayFirst_.setVisibility(View.GONE);
        frameNeedPayPoint_.setVisibility(View.GONE);

        // エラー時のコールバック設定
        hpmWebView_.setLoadErrorCallBack(new SimpleCallBack() {
            @Override
            public void onRequestResult() {

            }

            @Override
            public void onRequestError() {
                changeWebErrorTextView(true);
            }
        });

        // Actions posted from the page go to checkAppActionPram, which may call the WebView API
        // and open the returned URL in a new screen.
        hpmWebView_.setCallWvApiCallback(new SimpleStringCallBack() {
            @Override
            public void onResultCallBack(String result) {
                checkAppActionPram(result);
            }
        });

    }

    private void wvApiSuccess(RequestResultModel resultModel){
        super.closeLoading();
        // The returned URL is decoded before use, and the header title is read from the same
        // result map.
        String url = WebviewUtils.getUrlDecodeStr(resultModel.getResultMapValue("wv_url"));
        gotoWebViewActivity(resultModel.getResultMapValue("header_title"), url);

    }
    private void wvApiAbort(RequestResultModel resultModel){
        super.closeLoading();
    }

    /**
     * Shows the loading indicator, which both outcomes close. Only a success opens a screen.
     */
    private void callRequestWvApi(String actionPram1, String actionPram2){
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
        }, actionPram1, actionPram2);
    }

    private void checkAppActionPram(String pram){
        // When the first parsed element needs an API call, the second element is read too, so such
        // a parameter must parse into at least two parts.
        String[] array = WebviewUtils.getWevActionPrams(pram);
        if(array.length > 0){
            if(WebviewUtils.isNeedCallWvApi(array[0])){
                callRequestWvApi(array[0], array[1]);
            }
        }

    }

    /**
     * ページの読み込みが出来なかった時用テキストビューの可視状態を変更
     *
     * @param isPageError true：表示、false：非表示
     */
    private void changeWebErrorTextView(boolean isPageError) {
        // On error the page is first cleared to about:blank, so showing the WebView again later
        // does not display the failed page.
        if (isPageError) {
            // WebViewを隠してエラーテキストを表示
            // Webviewのページも初期化
            hpmWebView_.loadUrl("about:blank");

            hpmWebView_.setVisibility(View.GONE);
            tvWebError_.setVisibility(View.VISIBLE);
        } else {
            // Webviewを表示させてエラーテキストを隠す
            hpmWebView_.setVisibility(View.VISIBLE);
            tvWebError_.setVisibility(View.GONE);
        }
    }

    // 画像削除の確認ダイアログを表示
    private void showConfirmPhotoDelete() {
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                // Choice 1 is the confirming answer. Any other choice leaves the photo in place.
                if (selectNo == 1) {
                    deleteSelectPhoto();

                }
            }
        };

        showYesNoConfirmDialog(callBack, getString(R.string.confirm_title_delete),
                getString(R.string.confirm_msg_delete_temp_image));
    }

    // 写真メニューをチェックして処理
    private void checkPhotoMenu() {
        // Both media menus do nothing until a load has filled the area list, and they show the
        // blocking message when one was supplied. In edit mode a photo tap can only delete the
        // photo; for new entries it opens the picker menu.
        if (arrayAreaCodeList_.size() != 0) {
            // 正常な値が取得できていたら実行

            if (!mediaUpdateCantUseMsg_.equals("")) { // 使用不可メッセージがあればそれを表示
                showSimpleDialog(mediaUpdateCantUseMsg_);

            } else {
                // 編集時と編集時以外で処理が違う
                if (editMode_ == MODE_EDIT) {
                    // 画像削除確認のダイアログを出す
                    showConfirmPhotoDelete();
                } else {
                    // 写真アップロードの動作をさせる
                    showMenuDialogPhoto();
                }
            }
        }

    }

    // 音声メニューをチェックして処理
    private void checkVoiceMenu() {
        if (arrayAreaCodeList_.size() != 0) {
            // 正常な値が取得できていたら実行

            if (!mediaUpdateCantUseMsg_.equals("")) { // 使用不可メッセージがあればそれを表示
                showSimpleDialog(mediaUpdateCantUseMsg_);

            } else {
                // メニューダイアログ表示
                showMenuDialogVoice();
            }
        }

    }

    private void writeBillBoardPrepareSuccess(RequestResultModel resultModel){
        isPrepareing_ = false;
        super.closeLoading();
        // checkPrepareOrActionResult decides whether the prepared action may go ahead. When it
        // refuses, no write starts, and isPrepareing_ has already been cleared so the user can tap
        // again.
        if(super.checkPrepareOrActionResult(resultModel)){
            // 返りがうまくいっているなら次にすすむ
            if (editMode_ == MODE_NEW_ENTRY) { //インサート用のリクエスト起動
                callRequestWriteBoardNewEntry();

            } else { // アップデート用のリクエスト起動

                callRequestWriteBoardUpdate();
            }
        }
    }
    private void writeBillBoardPrepareAbort(RequestResultModel resultModel){
        isPrepareing_ = false;
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    private void callRequestWriteBillBoardPrepare(){
        if (!isPrepareing_) {
            isPrepareing_ = true;
            super.showLoading();

            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    writeBillBoardPrepareSuccess(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    writeBillBoardPrepareAbort(resultModel);
                }
            };

            // The action type sent with the prepare request depends on the mode: "63" for edit and
            // "62" for new entry. The republish prepare further down also sends "63".
            String actionType;
            if(editMode_ == MODE_EDIT){
                actionType = String.valueOf(63);
            }else{
                actionType = String.valueOf(62);
            }

            actionVm_.callRequestPrepareAction(mCallBack, super.getHpmContext().getSeqId(), actionType, "", "");
        }
    }

    /**
     * The status update follows only when checkPrepareOrActionResult accepts the result, as in
     * the write flow.
     */
    private void prepareRePublishSuccess(RequestResultModel resultModel){
        super.closeLoading();

        if(super.checkPrepareOrActionResult(resultModel)){
            // 掲示板の掲載ステータスをアップデート
            callRequestUpdateBoardHistory();
        }
    }

    private void prepareRePublishAbort(RequestResultModel resultModel){
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    private void callRequestPrepareRePublish(){
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                prepareRePublishSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                prepareRePublishAbort(resultModel);
            }
        };
        // The loading indicator is shown after the request starts, and both outcome handlers close
        // it.
        actionVm_.callRequestPrepareAction(mCallBack, super.getHpmContext().getSeqId(),
                String.valueOf(63), "", "");
        super.showLoading();
    }

    /*
     * #################################################### リクエスト
     * ####################################################
     */

    /** ジャンル一覧データ取得リクエストのコールバック処理 */
    private void getGenreSuccess(RequestResultModel resultModel){
        // Stores the server's genre list for the selector and marks the genre load complete.
        // inspectWriteCheckResult then checks whether the board-data load is done as well.
        arrayGenrePureList_ = resultModel.getArrayGenrePureList();
        isGetGenreComplete_ = true;
        inspectWriteCheckResult();
    }
    private void getGenreAbort(RequestResultModel resultModel){
        // An error still marks the load complete, so onResume does not restart it. The lock
        // overlay is closed directly here rather than through inspectWriteCheckResult.
        isGetGenreComplete_ = true;
        super.closeDisplayLockLoading();

        super.showSimpleErrorDialog(resultModel);
    }

    // ジャンル一覧データ取得のリクエストコール
    private void callRequestGetGenre() {
        isGetGenreComplete_ = false;

        ResultCallBack mCallBack =  new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                getGenreSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getGenreAbort(resultModel);
            }
        };
        // The lock overlay shown here stays up until inspectWriteCheckResult or one of the
        // new-entry error handlers closes it.
        billBoardVm_.callRequestGetGenre(mCallBack, "1", "");
        showDisplayLockLoading();

    }

    /** 掲示板の新規登録時に使う、必要なデータを数回のリクエストで貯める目的。このリクエストはそのうち一回 */
    private void editBillBoardNewEntrySuccess(RequestResultModel resultModel){
        // The write buttons follow the age attestation flag. Exactly "1" shows the normal button.
        // Any other value, including null, shows the age-check pair unless this is the Taiwan
        // build.
        setWriteBtn(TextUtils.equals("1", resultModel.getResultMapValue("age_attestation_status")));
        isNewEntryStandby_ = true;
        editBillBoardEntity_ = resultModel.getEditBillBoardEntity();

        // 使用不可メッセージの取得
        transmitCantUseMsg_ = resultModel.getEditBillBoardEntity().getage_attestation_msg1();
        mediaUpdateCantUseMsg_ = resultModel.getEditBillBoardEntity().getage_attestation_msg2();

        // リストデータの準備
        super.getHpmContext().setWriteAreaMap(JsonUtils.parseFromJsonArrayToStringMap(resultModel.getResultMapValue("billboard_writing_area_list")));
        // Together with the area list above, all five option maps are parsed from JSON arrays in
        // the result and stored in HpmContext before initBoardDatas copies them into the lists.
        // Edit mode runs the same sequence.
        super.getHpmContext().setBillboardReceiveLimitMap(JsonUtils.parseFromJsonArrayToStringMap(resultModel.getResultMapValue("billboard_reception_count")));
        super.getHpmContext().setBillboardTransmitMap(JsonUtils.parseFromJsonArrayToStringMap(resultModel.getResultMapValue("billboard_transfer_settings")));
        super.getHpmContext().setBillboardSendLocationMap(JsonUtils.parseFromJsonArrayToStringMap(resultModel.getResultMapValue("billboard_position_settings")));
        super.getHpmContext().setBillboardLocationMarginMap(JsonUtils.parseFromJsonArrayToStringMap(resultModel.getResultMapValue("billboard_position_diff")));
        leftCarrierStr_ = resultModel.getResultMapValue("str_docomo");
        rightCarrierStr_ = resultModel.getResultMapValue("str_other");
        carrierInfo_ = resultModel.getResultMapValue("billboard_tel_msg");


        // The order matters. First the lists are built, then the genre row is preselected from
        // genreCode_, then the carrier is drawn, then the board detail, and finally the load pair
        // is checked.
        initBoardDatas();
        initSelectGenreRow();

        // キャリア選択部分を受信した値で更新
        changeCarrier(editBillBoardEntity_.getBillboard_forwarding_carrier());

        showEditBillBoardDetail();
        inspectWriteCheckResult();
    }

    private void initSelectGenreRow() {
        // Finds the genre passed in the arguments by scanning arrayGenreCodeList_. With no code
        // nothing happens, and an unknown code is logged and leaves selectGenreRow_ at -1. For a
        // male user, the result of checkGenreNeedPoint then picks the free-first-day notice or the
        // paid-point notice, as in resultCallbackSelectGenre.
        if (!genreCode_.equals("")) {
            // 初期値有り

            int offset = -1;
            for (int i = 0; i < arrayGenreCodeList_.size(); i++) {
                if (genreCode_.equals(arrayGenreCodeList_.get(i))) {
                    offset = i;
                    break;
                }
            }

            if (offset == -1) {
                LogUtils.e("Mylog",
                        "ジャンルコードが不正: %s", genreCode_);
                return;
            }

            this.selectGenreRow_ = offset;

            // 有効なジャンル選択時処理
            // 以下、ジャンル選択時処理を同じ
            if (selectGenreRow_ >= 0) {

                // 男のみ
                if (getHpmContext().isSelfSexMale()) {
                    // checkGenreNeedPoint returns "0" for a free genre and also for a genre
                    // missing from the list. Any other value shows the paid-point notice instead.
                    if (checkGenreNeedPoint(arrayGenreCodeList_.get(selectGenreRow_)).equals("0")) {
                        frameFreeDayFirst_.setVisibility(View.VISIBLE);
                        frameNeedPayPoint_.setVisibility(View.GONE);
                    } else {
                        frameFreeDayFirst_.setVisibility(View.GONE);
                        frameNeedPayPoint_.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    // 書き込みボタンの表示切替
    private void setWriteBtn(boolean attestationStatus){
        // 年齢認証がOK、または台湾版
        if(attestationStatus || super.isTaiwanVerApp()){
            // Exactly one write path is visible: either the plain button alone, or the age-check
            // button together with the under-18 logout button.
            btnWriting_.setVisibility(View.VISIBLE);
            btnAdultWriting_.setVisibility(View.GONE);
            btnChild_.setVisibility(View.GONE);
        }else{
            // 18歳の年齢認証がNG
            btnWriting_.setVisibility(View.GONE);
            btnAdultWriting_.setVisibility(View.VISIBLE);
            btnChild_.setVisibility(View.VISIBLE);
        }
    }

    private void editBillBoardNewEntryAbort(RequestResultModel resultModel){
        // Marks the board-data load as answered so onResume does not restart it. The lock overlay
        // is closed here directly, because inspectWriteCheckResult is not called on this path.
        isNewEntryStandby_ = true;
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    private void callRequestEditBillBoardNewEntry(){
        // The flag is cleared before the request. An empty board id asks for new-entry data, and
        // the preselected genre code is passed along.
        isNewEntryStandby_ = false; // ボード新規登録時の前情報取得中フラグ

        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                editBillBoardNewEntrySuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                editBillBoardNewEntryAbort(resultModel);
            }
        };
        billBoardVm_.callRequestEditBillBoard(mCallBack, "", genreCode_);

    }


    // 再掲載要求をするか確認するダイアログを表示
    private void prepareBoardRePublish() {
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                if (selectNo == 1) {
                    // アクション準備リクエスト実行
                    callRequestPrepareRePublish();
                }
            }
        };

        // When the point message is present, it is appended on its own line to the republish
        // confirmation.
        String needPoint = "";
        if (editBillBoardEntity_.getbillboard_point_msg() != null) {
            needPoint = "\n" + editBillBoardEntity_.getbillboard_point_msg();
        }

        showYesNoConfirmDialog(callBack, getString(R.string.confirm_title_board_republish),
                getString(R.string.confirm_msg_board_republish) + needPoint);
    }

    // 掲載停止要求をするか確認するダイアログを表示
    private void confirmBoardStop() {
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                // Stopping needs no prepare-action request, unlike republishing. A confirm goes
                // straight to the status update.
                if (selectNo == 1) {
                    // 掲示板の掲載ステータスをアップデート
                    callRequestUpdateBoardHistory();
                }
            }
        };

        showYesNoConfirmDialog(callBack, getString(R.string.confirm_title_board_stop_publish),
                getString(R.string.confirm_msg_board_stop_publish));

    }

    // 掲示板削除要求をするか確認するダイアログを表示
    private void confirmBoardDelete() {
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                if (selectNo == 1) {
                    // 掲示板の削除をする
                    callRequestDeleteBoardHistory();
                }
            }
        };

        showYesNoConfirmDialog(callBack, getString(R.string.confirm_title_delete),
                getString(R.string.confirm_msg_delete_board));
    }

    // 掲示板編集詳細の表示
    private void showEditBillBoardDetail() {

        // Shared by both modes. In edit mode the area comes from the board. In new-entry mode
        // selectAreaCode_ keeps its current value, and initSelectRows sets it once both loads have
        // finished.
        if (editMode_ == MODE_EDIT) {
            setSelectAreaCode(editBillBoardEntity_.getbillboard_writing_area());
        }

        // 転送場所の状態変更
        selectTransmitRow_ = searchRowFromCode(arrayTransmitCodeList_, "0");

        // Each draw resets the transfer row to code "0" just above and the receive-limit row to -1
        // here, so earlier choices are not carried over.
        selectReceiveLimitRow_ = -1; // 一応リセットかましとく

        // タイトルと本文
        tvTitle_.setText(EmojiUtils.conversionFromTagToEmoji(mContext,
                editBillBoardEntity_.getbillboard_subject()));
        // Subject and body arrive with emoji as tags and are converted for display. Both write
        // requests convert them back to tags before sending.
        tvBody_.setText(EmojiUtils.conversionFromTagToEmoji(mContext,
                editBillBoardEntity_.getbillboard_body()));

        tvGenre_.setText(editBillBoardEntity_.getbillboard_genre_name());
        tvArea_.setText(getHpmContext().getAreaStringShort(getSelectPrefectureCode(), -1, AreaInfoHelper.AREA_TYPE.AREA_2));

        tvReadCount_.setText(editBillBoardEntity_.getbillboard_read_count());

        // 転送期限
        if (editBillBoardEntity_.getbillboard_transfer_entdate() != null &&
                !editBillBoardEntity_.getbillboard_transfer_entdate().equals("")) {
            // The transfer end-date row appears only when the value is non-null and non-empty, and
            // it is shown with string_to appended.
            frameTransmitLimit_.setVisibility(View.VISIBLE);
            tvTransmitLimit_.setText(editBillBoardEntity_.getbillboard_transfer_entdate() + getString(R.string.string_to));
        } else {
            frameTransmitLimit_.setVisibility(View.GONE);
        }


        // 投稿日時とか、タイトルのジャンル名とか
        tvTitleGenre_.setText(editBillBoardEntity_.getbillboard_genre_name());
        tvPostTime_.setText(editBillBoardEntity_.getbillboard_post_time());
        tvLastReadTime_.setText(editBillBoardEntity_.getbillboard_view_entdate());

        // 投稿のステータス
        if (editBillBoardEntity_.getbillboard_interested().equals("0")) {
            // Status "0" is displayed as publishing and any other value as stopped. This matches
            // the toggle button image chosen in editBillBoardSuccessEdit.
            tvPublishStatus_.setText(getString(R.string.string_board_publishing));
        } else {
            tvPublishStatus_.setText(getString(R.string.string_board_publish_stopped));
        }

        // 転送準備
        tvTransmit_.setText(getHpmContext().getBillboardTransmitMap().get("0"));

        // The notice names the board's forwarding number, or the user's unique phone number when
        // the board has none.
        if (editBillBoardEntity_.getbillboard_forwarding_number().equals("")) {
            tvTransmitNotice_.setText(getString(R.string.confirm_msg_transmit_info_1) + super.getHpmContext().getUniquePhoneNo() +
                    getString(R.string.confirm_msg_transmit_info_2));
        } else {
            tvTransmitNotice_.setText(getString(R.string.confirm_msg_transmit_info_1) + editBillBoardEntity_.getbillboard_forwarding_number() +
                    getString(R.string.confirm_msg_transmit_info_2));
        }


        // 画像アップロードのところ
        if (editMode_ == MODE_EDIT && boardWiringMediaEntity_.getPhotoPath() == null || editMode_ == MODE_EDIT && boardWiringMediaEntity_.getPhotoPath().equals("")) {
            // Because && binds tighter than ||, the frame is hidden only in edit mode with a null
            // or empty photo path. New entries always show the frame, and downLoadBmp skips an
            // empty path.
            frameUploadPhoto_.setVisibility(View.GONE);
        } else {
            frameUploadPhoto_.setVisibility(View.VISIBLE);

            int loaderId = super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
            downLoadBmp(boardWiringMediaEntity_.getPhotoPath(), loaderId);
        }


        // ボイスアップロードのところ
        getHpmContext();
        // The voice frame is hidden in edit mode when the static attestation status is "0".
        // Otherwise the frame is shown, with the microphone image visible only when a voice path
        // is set.
        if ((editMode_ == MODE_EDIT && HpmContext.getAtteStationStatus().equals("0")) ) {
            frameUploadVoice_.setVisibility(View.GONE);
        } else {
            if (boardWiringMediaEntity_.getVoicePath() == null || boardWiringMediaEntity_.getVoicePath().equals("")) {
                frameUploadVoice_.setVisibility(View.VISIBLE);
                ivUploadVoice_.setVisibility(View.GONE);

            } else {
                frameUploadVoice_.setVisibility(View.VISIBLE);
                ivUploadVoice_.setVisibility(View.VISIBLE);

            }

        }

        // 重要通知(要ポイントの件)
        if (editBillBoardEntity_.getbillboard_point_msg() != null && !editBillBoardEntity_.getbillboard_interested().equals("")) {
            // The point notice is shown only when the message is non-null and the publish status
            // is non-empty.
            tvNoticePoint_.setVisibility(View.VISIBLE);
            tvNoticePoint_.setText(editBillBoardEntity_.getbillboard_point_msg());
        } else {
            tvNoticePoint_.setVisibility(View.GONE);
        }
    }

    private void downLoadBmp(String photoPath, int loaderId) {
        // Nothing is requested for a null or empty path. The board id and loader id identify the
        // download, and the bitmap is placed on the photo view when the callback delivers it.
        if (photoPath != null && !photoPath.equals("")) {
            // コールバック変数の準備
            BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
                @Override
                public void onResultCallBack(Bitmap bitmap, String pictId, String loaderId) {
                    ivUploadPhoto_.setImageBitmap(bitmap);
                }
            };

            BmpDownLoadUtils.downLoadBitmap(mContext, photoLoaderManager_, photoPath, editBoardId_, loaderId, callBack);

        }
    }

    // レイアウト表示の変更
    // 編集モード時はいくつかのフレーム非表示などをします
    private void visibletySetting() {

        // Edit mode shows the edit notice and hides the entry attention, genre and detail groups.
        // New entries get the reverse.
        if (editMode_ == MODE_EDIT) {
            frameEditNotice_.setVisibility(View.VISIBLE);
            frameEntryAttention_.setVisibility(View.GONE);
            frameGenreGroup_.setVisibility(View.GONE);
            frameDetailGroup_.setVisibility(View.GONE);
        } else {
            frameEditNotice_.setVisibility(View.GONE);
            frameEntryAttention_.setVisibility(View.VISIBLE);
            frameGenreGroup_.setVisibility(View.VISIBLE);
            frameDetailGroup_.setVisibility(View.VISIBLE);
        }
    }

    // 掲示板削除処理のコールバック
    private void deleteHistorySuccess(){
        // After the lock overlay closes, the completion dialog's callback backs out through
        // BoardEditActivity, whatever choice it reports.
        super.closeDisplayLockLoading();

        // ダイアログのOKボタンを押下したらマイメニューの掲示板履歴一覧画面に戻る
        CommonDialogCallBack callBack = new CommonDialogCallBack() {

            @Override
            public void onResultCallBack(int selectNo) {
                ((BoardEditActivity) getActivity()).pressBackKeyHandle();

            }
        };
        showSimpleDialog(getString(R.string.confirm_title_complete_board_history_delete),
                getString(R.string.confirm_msg_complete_board_history_delete),
                callBack);
    }
    private void deleteHistoryAbort(RequestResultModel resultModel){
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
    }
    // 掲示板削除
    private void callRequestDeleteBoardHistory(){
        // The lock overlay is shown before the request, and either outcome handler closes it.
        showDisplayLockLoading();
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                deleteHistorySuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                deleteHistoryAbort(resultModel);
            }
        };

        // The board id is sent wrapped in brackets, so id 123 goes out as "[123]".
        billBoardVm_.callRequestDeleteBoardHistory(mCallBack, "[" + editBoardId_ + "]");
    }

    // 掲示板アップデート時のコールバック
    private void updateHistorySuccess(){
        super.closeDisplayLockLoading();

        // ステータスの変更を知らせるダイアログを表示させる
        String statusStr;
        // A changeStatus_ of "0" means the request asked to stop the board, so the dialog names
        // the stopped state. "1" names the publishing state.
        if (changeStatus_.equals("0")) {
            statusStr = getString(R.string.string_board_publish_stopped);
        } else {
            statusStr = getString(R.string.string_board_publishing);
        }

        // ダイアログのOKボタンを押下したらマイメニューの掲示板履歴一覧画面に戻る
        CommonDialogCallBack callBack = new CommonDialogCallBack() {

            @Override
            public void onResultCallBack(int selectNo) {
                ((BoardEditActivity) getActivity()).pressBackKeyHandle();
            }
        };
        showSimpleDialog(getString(R.string.confirm_title_complete_status_changed),
                getString(R.string.confirm_msg_complete_status_changed_1) + statusStr + getString(R.string.confirm_msg_complete_status_changed_2),
                callBack);
    }
    private void updateHistoryAbort(RequestResultModel resultModel){
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
    }
    // 掲示板アップデート
    private void callRequestUpdateBoardHistory(){
        showDisplayLockLoading();
        // 更新処理
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                updateHistorySuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                updateHistoryAbort(resultModel);
            }
        };

        // 掲示板を掲載にするか、掲載停止にするかの判断
        if (editBillBoardEntity_.getbillboard_interested().equals("0")) {
            // 掲載停止処理
            changeStatus_ = "0";
        } else {
            // 「掲載」処理
            changeStatus_ = "1";
        }
        // The status sent is derived from the current one. A board with status "0" is sent "0" to
        // stop it, and any other board is sent "1" to publish it.
        billBoardVm_.callRequestUpdateBoardHistory(mCallBack ,editBoardId_, changeStatus_);


    }

    // ボイス登録メニューを表示
    private void showVoiceRecDialog() {
        //すでに録音済みならいったん削除
        File recFile = new File(voiceFilePath_);
        // Any earlier take is removed before recording, so whether the file exists after the
        // dialog depends only on the new recording.
        if (recFile.exists()) {
            recFile.delete();
        }

        SoundRecCallBack callBack = new SoundRecCallBack() {
            @Override
            public void onResultCallBack(int selectNo, String time) {
                // Choice 2 leaves the current voice state unchanged, unless it was the take deleted
                // above.
                if (selectNo != 2 || (voiceFilePath_.equals(boardWiringMediaEntity_.getVoicePath()) && !new File(voiceFilePath_).exists())) {
                    // When the recording file exists, it becomes the attached voice and its time
                    // is shown with the last three characters dropped and the seconds unit added.
                    // Otherwise the attachment is cleared and both voice views are hidden.
                    File recFile = new File(voiceFilePath_);
                    if (recFile.exists()) {
                        boardWiringMediaEntity_.setVoicePath(voiceFilePath_);
                        ivUploadVoice_.setVisibility(View.VISIBLE);
                        tvUploadVoiceTime_.setVisibility(View.VISIBLE);
                        tvUploadVoiceTime_.setText(time.substring(0, time.length() - 3) + getString(R.string.unit_seconds));
                    } else {
                        boardWiringMediaEntity_.setVoicePath("");
                        ivUploadVoice_.setVisibility(View.INVISIBLE);
                        tvUploadVoiceTime_.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };

        // showSoundRecDialog reports the chosen row and the recorded time to the callback above.
        showSoundRecDialog(callBack);
    }

    // ボイス登録時上に表示するメニューイベントを表示
    private void showMenuDialogVoice() {

        int[] menuColors;
        String[] menuTitles;
        // With no voice attached, only recording is offered. With a voice attached, delete is
        // added as row 1, unless the edited board already had a stored voice.
        if (boardWiringMediaEntity_.getVoicePath().equals("")) {
            menuTitles = new String[] {getString(R.string.string_rec)};
            menuColors = new int[]{R.color.color_blue_2};
        } else {
            // 編集時に登録済みボイスがある場合は削除の選択肢を出さない
            if (isEditModeAndSoundTemp_) {
                menuTitles = new String[] {getString(R.string.string_rec)};
                menuColors = new int[]{R.color.color_blue_2};
            } else {
                menuTitles = new String[] {getString(R.string.string_rec), getString(R.string.string_temp_delete)};
                menuColors = new int[]{R.color.color_blue_2, R.color.color_blue_2};
            }
        }

        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                dialogSelectRowVoice(selectNo);
            }
        };

        super.showMenuDialogFromBottom(callBack, menuTitles, menuColors);
    }

    // ボイスメニューの動作を表示
    private void dialogSelectRowVoice(int selectRow) {
        // Rows map to the menu built above: 0 records and 1 deletes. Row 1 can only be chosen when
        // the delete entry was shown.
        switch (selectRow) {
            case 0: // 録音
                showVoiceRecDialog();
                break;
            case 1: // 削除
                deleteSelectVoice();
                break;
            default:
                break;

        }
    }

    // 写真登録時に表示するメニューダイアログと、その中身をきめる
    private void showMenuDialogPhoto() {
        String noticeStr = getResources().getString(R.string.notice_upload_photo);
        int[] menuColors;
        String[] menuTitles;
        // The delete entry, shown in red, is added as row 2 only when a photo is attached. The
        // notice text is shown with the menu in both cases.
        if (boardWiringMediaEntity_.getPhotoPath().equals("")) {
            menuTitles = new String[] {getString(R.string.string_select_library),
                    getString(R.string.string_take_shot_camera)};
            menuColors = new int[]{R.color.color_blue_2, R.color.color_blue_2};
        } else {
            menuTitles = new String[] {getString(R.string.string_select_library),
                    getString(R.string.string_take_shot_camera) ,getString(R.string.string_delete)};
            menuColors = new int[]{R.color.color_blue_2, R.color.color_blue_2, R.color.color_red};
        }

        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectRow) {
                dialogSelectRowPhoto(selectRow);
            }
        };

        super.showMenuDialogFromBottom(callBack, menuTitles, menuColors, noticeStr);
    }

    // 写真トリガーメニューがヒットした時の実行動作
    private void dialogSelectRowPhoto(int selectRow) {
        switch (selectRow) {
            case 0: // からギャラリー
                callGalleryPhoto();
                break;
            case 1: // カメラ起動
                callCameraPhoto();
                break;
            case 2: // 削除
                deleteSelectPhoto();
                break;
            default:
                break;

        }
    }

    /**
     * A successful photo delete needs no further handling, since deleteSelectPhoto has already
     * cleared the view. Only errors are reported.
     */
    private void deleteBoardPhotoSuccess(){
        // 画像の削除リクエストの結果は処理しない

    }
    private void deleteBoardPhotoAbort(RequestResultModel resultModel){
        super.showSimpleErrorDialog(resultModel);
    }
    // 掲示板トップなどの画像を削除する場合
    private void callRequestDeleteBoardPhoto(){
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                deleteBoardPhotoSuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                deleteBoardPhotoAbort(resultModel);
            }
        };

        // The picture type comes from PictureType, and the board id is bracketed, for example
        // "[123]".
        mediaVm_.callRequestDeletePicture(mCallBack, String.valueOf(PictureType.PICTURETYPE_NIGAOE_MAKED.getType()), "[" + editBoardId_ + "]");
    }

    // 画像選択したらそのイメージを削除する
    private void deleteSelectPhoto() {
        // Local state is cleared first. In edit mode the frame is then hidden and the server copy
        // deleted, while new entries simply lose the attachment.
        boardWiringMediaEntity_.setPhotoPath("");
        ivUploadPhoto_.setImageDrawable(null);
        ivUploadPhoto_.setVisibility(View.INVISIBLE);

        // 掲示板編集時ならば画像を物理削除するAPIをコールする
        if (editMode_ == MODE_EDIT) {
            // フレーム自体を非表示にもする
            frameUploadPhoto_.setVisibility(View.GONE);

            // リクエスト実行
            callRequestDeleteBoardPhoto();
        }
    }

    // ボイスゴミ箱を選択した時
    private void deleteSelectVoice() {
        // 現在のテンポラリ音データを削除する
        File file = new File(voiceFilePath_);

        // Deletes the temporary file and clears the path, so writeBoardSuccess finds no voice to
        // upload.
        if (file.exists()) {
            file.delete();
        }
        boardWiringMediaEntity_.setVoicePath("");
        ivUploadVoice_.setVisibility(View.INVISIBLE);
        tvUploadVoiceTime_.setText("");
        tvUploadVoiceTime_.setVisibility(View.INVISIBLE);
    }


    // カメラを起動
    private void callCameraPhoto() {
        SimpleStringCallBack callBack = new SimpleStringCallBack() {
            @Override
            public void onResultCallBack(String uri) {
                showUploadPhoto(uri);
            }
        };

        // The base class returns the chosen image URI through the callback, and showUploadPhoto
        // applies it.
        super.callCameraPhoto(callBack);
    }

    // ギャラリーを起動
    private void callGalleryPhoto() {
        SimpleStringCallBack callBack = new SimpleStringCallBack() {
            @Override
            public void onResultCallBack(String uri) {
                showUploadPhoto(uri);
            }
        };

        super.callGalleryPhoto(callBack);
    }


    // 写真を登録した時に写真を表示させる
    private void showUploadPhoto(String uri) {
        // A null or empty URI leaves the current photo and its view as they were.
        if (uri != null && !uri.equals("")) {
            boardWiringMediaEntity_.setPhotoPath(uri);
            ivUploadPhoto_.setImageBitmap(ImageUtils.getAlignImage(boardWiringMediaEntity_.getPhotoPath()));
            ivUploadPhoto_.setVisibility(ImageView.VISIBLE);
        }
    }


    /**
     * 編集ステータスの掲示板リクエストのコールバック
     */
    private void editBillBoardSuccessEdit(RequestResultModel resultModel){
        // Handles the edit-mode detail. It sets the write buttons, clears the request guard,
        // records whether a stored voice exists, and copies the media paths and option maps. It
        // then draws the detail with the same methods used for new entries.
        setWriteBtn(TextUtils.equals("1", resultModel.getResultMapValue("age_attestation_status")));
        super.closeLoading();
        isRequesting_ = false;

        editBillBoardEntity_ = resultModel.getEditBillBoardEntity();
        // A non-empty sound source marks the voice as already stored, which removes the delete
        // choice from the voice menu.
        if (editBillBoardEntity_.getbillboard_sound_src().equals("")) {
            isEditModeAndSoundTemp_ = false;
        } else {
            isEditModeAndSoundTemp_ = true;
        }

        // 使用不可メッセージの取得
        transmitCantUseMsg_ = resultModel.getEditBillBoardEntity().getage_attestation_msg1();
        mediaUpdateCantUseMsg_ = resultModel.getEditBillBoardEntity().getage_attestation_msg2();

        // 画像・ボイスのパス取得
        boardWiringMediaEntity_.setPhotoPath(resultModel.getResultMapValue("billboard_photo_src"));
        boardWiringMediaEntity_.setVoicePath(resultModel.getResultMapValue("billboard_sound_src"));

        // 掲示板ステータスの変更処理
        if (editBillBoardEntity_.getbillboard_interested().equals("0")) {
            // 掲載停止処理
            btnChangePublish_.setImageDrawable(getResources().getDrawable(R.drawable.board_stop_btn));
        } else {
            // 「掲載」処理
            btnChangePublish_.setImageDrawable(getResources().getDrawable(R.drawable.board_post_btn));
        }

        super.getHpmContext().setWriteAreaMap(JsonUtils.parseFromJsonArrayToStringMap(resultModel.getResultMapValue("billboard_writing_area_list")));
        super.getHpmContext().setBillboardReceiveLimitMap(JsonUtils.parseFromJsonArrayToStringMap(resultModel.getResultMapValue("billboard_reception_count")));
        super.getHpmContext().setBillboardTransmitMap(JsonUtils.parseFromJsonArrayToStringMap(resultModel.getResultMapValue("billboard_transfer_settings")));
        super.getHpmContext().setBillboardSendLocationMap(JsonUtils.parseFromJsonArrayToStringMap(resultModel.getResultMapValue("billboard_position_settings")));
        super.getHpmContext().setBillboardLocationMarginMap(JsonUtils.parseFromJsonArrayToStringMap(resultModel.getResultMapValue("billboard_position_diff")));

        initBoardDatas();

        // Here the lists are rebuilt before the carrier strings are read. changeCarrier needs
        // those strings, and it redraws them only when the carrier key differs from the current
        // one.
        leftCarrierStr_ = resultModel.getResultMapValue("str_docomo");
        rightCarrierStr_ = resultModel.getResultMapValue("str_other");

        // ここで差し込み文字列を変更させる
        carrierInfo_ = resultModel.getResultMapValue("billboard_tel_msg");

        // キャリア選択部分を受信した値で更新
        changeCarrier(editBillBoardEntity_.getBillboard_forwarding_carrier());

        showEditBillBoardDetail();
    }
    private void editBillBoardAbortEdit(RequestResultModel resultModel){
        super.closeLoading();
        isRequesting_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /** 掲示板情報を編集するデータを取得する。リクエスト中は二重に実行しない */
    private void callRequestEditBillBoardDetail(){
        if (!isRequesting_) {
            isRequesting_ = true;

            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    editBillBoardSuccessEdit(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    editBillBoardAbortEdit(resultModel);
                }
            };
            // The loading indicator is shown after the request starts. The success or error
            // handler closes it and clears isRequesting_.
            billBoardVm_.callRequestEditBillBoard(mCallBack, editBoardId_, genreCode_);
            super.showLoading();
        } else {
            LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestEditBillBoardDetail@呼ばれたけど処理中なのでやらん");
        }
    }

    // 受信制限選択のコールバック
    private void resultCallbackSelectReceiveLimit(Bundle bundle) {
        // 受信制限選択後の処理
        tvReceiveLimit_.setText(getReceiveLimitText(bundle.getString("data_string")));
        // The selector returns its row as a string in data_code, and this becomes the new row
        // index for the receive-limit lists.
        selectReceiveLimitRow_ = Integer.parseInt(bundle.getString("data_code"));
    }

    // 受信制限リストの変更
    private void gotoSelectReceiveLimit() {
        // Each display label gets the unit_response suffix unless it equals the no-limit label, so
        // ["5", no-limit] is shown as ["5"+unit, no-limit]. The stored list is left unchanged.
        String[] originDatas = arrayReceiveLimitStringList_.toArray(new String[0]);
        String[] selectDatas = new String[originDatas.length];

        final int MAX = originDatas.length;
        for (int i = 0; i < MAX; i++) {
            if (!originDatas[i].equals(getString(R.string.string_no_limit))) {
                selectDatas[i] = originDatas[i] + getString(R.string.unit_response);
            } else {
                selectDatas[i] = originDatas[i];
            }
        }

        // リストのアイテムタップしたときの処理に関して
        Intent intent = new Intent(getActivity().getApplicationContext(), CommonListSelectorActivity.class);
        intent.putExtra("data_key", "billboard_reception_count");
        intent.putExtra("select_datas", selectDatas);
        intent.putExtra("data_type", "");
        intent.putExtra("title_string", getString(R.string.string_receive_count_limit));
        intent.putExtra("data_code", String.valueOf(selectReceiveLimitRow_));
        // The current choice is passed as a row and a label. The label is empty when no row is
        // chosen (-1).
        if (selectReceiveLimitRow_ >= 0) {
            intent.putExtra("data_string", arrayReceiveLimitStringList_.get(selectReceiveLimitRow_));
        } else {
            intent.putExtra("data_string", "");
        }

        intent.putExtra("position", 0);

        ActivityResultCallBack callBack = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle bundle) {
                resultCallbackSelectReceiveLimit(bundle);
            }
        };

        ((BoardEditActivity) getActivity()).setSelectReceiveLimitCallback(callBack);

        // The result reaches resultCallbackSelectReceiveLimit through the callback registered on
        // BoardEditActivity.
        super.callStartActivitySlideInTransition(intent, 820);

    }


    // ジャンル選択画面を開く
    private void gotoSelectGenreActivity() {
        // リストのアイテムタップしたときの処理に関して
        Intent intent = new Intent(getActivity().getApplicationContext(), CommonListSelectorActivity.class);
        intent.putExtra("data_key", "genre_type");
        // getSelectGenreList is also called for its side effect: it rebuilds arrayGenreCodeList_
        // so that the returned row index maps to the right code.
        intent.putExtra("select_datas", getSelectGenreList());
        intent.putExtra("data_type", "");
        intent.putExtra("title_string", getString(R.string.string_genre_select));
        intent.putExtra("data_code", String.valueOf(selectGenreRow_));
        if (selectGenreRow_ >= 0) {
            // The current label is read from arrayGenrePureList_, which is in the same order just
            // used to build the selector list.
            intent.putExtra("data_string", arrayGenrePureList_.get(selectGenreRow_).getGenre_name());
        } else {
            intent.putExtra("data_string", "");
        }

        intent.putExtra("position", 0);

        ActivityResultCallBack callBack = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle bundle) {
                resultCallbackSelectGenre(bundle);
            }
        };

        ((BoardEditActivity) getActivity()).setSelectGenreCallback(callBack);

        super.callStartActivitySlideInTransition(intent, 811);

    }

    // ジャンル選択後の処理
    private void resultCallbackSelectGenre(Bundle bundle) {

        // 各TextViewの値を更新
        tvGenre_.setText(bundle.getString("data_string"));
        // The row from the selector indexes arrayGenreCodeList_ as it was rebuilt when the
        // selector opened.
        selectGenreRow_ = Integer.parseInt(bundle.getString("data_code"));

        // 有効なジャンル選択時処理
        if (selectGenreRow_ >= 0) { // 正常な値が取得できていたら処理

            // 男のみ
            if (getHpmContext().isSelfSexMale()) {
                if (checkGenreNeedPoint(arrayGenreCodeList_.get(selectGenreRow_)).equals("0")) {
                    frameFreeDayFirst_.setVisibility(View.VISIBLE);
                    frameNeedPayPoint_.setVisibility(View.GONE);
                } else {
                    frameFreeDayFirst_.setVisibility(View.GONE);
                    frameNeedPayPoint_.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // コードに対応する選択時行の取得
    private int searchRowFromCode(List<String> arrayCodeList, String selectCode) {
        // A null or empty code is searched as "0". The first matching row is returned, or 0 when
        // nothing matches or the list is empty. For ["0","1","2"], code "2" gives 2 and code "9"
        // gives 0.
        if (selectCode == null || selectCode.equals("")) {
            selectCode = "0";
        }
        int result = 0;
        if (arrayCodeList != null && arrayCodeList.size() > 0) {
            int row = 0;
            for (String code : arrayCodeList) {
                if (code.equals(selectCode)) {
                    return row;
                }
                row++;
            }
        }
        return result;
    }

    // ジャンルコードに対するポイント加算の有無を取得
    private String checkGenreNeedPoint(String genreCode) {
        // Returns the yuryo value of the first entity with that code, or "0" when none matches.
        String result = "0";
        for (GenreYuryoEntity entity : arrayGenreYuryoList_) {
            if (entity.getgenre_code().equals(genreCode)) {
                result = entity.getyuryo();
                break;
            }
        }
        return result;
    }

    // 編集画面からのコールバック
    private void resultCallbackEditTitle(Bundle bundle) {
        // 編集画面後の処理
        tvTitle_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, bundle.getString("data_string")));
    }

    // タイトル編集画面を開く
    private void gotoSelectTitleEditActivity() {
        Intent intent = new Intent(getActivity().getApplicationContext(), CommonTextEditActivity.class);
        intent.putExtra("data_key", "billboard_subject");
        intent.putExtra("data_type", String.valueOf(AppConstants.profileDataRowType.TITLE));
        intent.putExtra("title_string", getString(R.string.string_title_limit_30));
        intent.putExtra("data_string", tvTitle_.getText().toString());
        // Titles are limited to 30 characters on a single line. The editor returns the text
        // through the callback registered on BoardEditActivity.
        intent.putExtra("max_text_size", 30);
        intent.putExtra("line_count", 1);

        ActivityResultCallBack callBack = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle bundle) {
                resultCallbackEditTitle(bundle);

            }
        };

        ((BoardEditActivity) getActivity()).setEditTitleCallback(callBack);

        super.callStartActivitySlideInTransition(intent, 812);

    }

    // 転送先編集画面を開く
    private void gotoForwardingNumberEditActivity() {
        Intent intent = new Intent(getActivity().getApplicationContext(), CommonTextEditActivity.class);
        // The forwarding-number editor reuses the subject key and the title type, but accepts
        // digits only, up to 11 characters.
        intent.putExtra("data_key", "billboard_subject");
        intent.putExtra("data_type", String.valueOf(AppConstants.profileDataRowType.TITLE));
        intent.putExtra("title_string", getString(R.string.string_transmit_number));
        intent.putExtra("only_number", true);
        intent.putExtra("data_string", tvForwardingNumber_.getText().toString());
        intent.putExtra("max_text_size", 11);
        intent.putExtra("line_count", 1);

        ActivityResultCallBack callBack = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle bundle) {
                resultCallbackEditForwardingNumber(bundle);

            }
        };

        ((BoardEditActivity) getActivity()).setEditForwardingNumberCallback(callBack);

        super.callStartActivitySlideInTransition(intent, 821);

    }

    // 転送先編集後の処理
    private void resultCallbackEditForwardingNumber(Bundle bundle) {

        // 編集画面後の処理
        tvForwardingNumber_.setText(bundle.getString("data_string"));
    }

    // 本文編集後の処理
    private void resultCallbackEditBody(Bundle bundle) {
        // 編集画面後の処理
        tvBody_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, bundle.getString("data_string")));
    }

    // 本文編集画面を開く
    private void gotoSelectBodyEditActivity() {
        Intent intent = new Intent(getActivity().getApplicationContext(), CommonTextEditActivity.class);
        intent.putExtra("data_key", "billboard_body");
        intent.putExtra("data_type", String.valueOf(AppConstants.profileDataRowType.COMMENT));
        intent.putExtra("title_string", getString(R.string.string_body_limit_800));
        intent.putExtra("data_string", tvBody_.getText().toString());
        // The body allows 800 characters. A line_count of 0 is passed here, where the title editor
        // passes 1.
        intent.putExtra("max_text_size", 800);
        intent.putExtra("line_count", 0);

        ActivityResultCallBack callBack = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle bundle) {
                resultCallbackEditBody(bundle);
            }
        };

        ((BoardEditActivity) getActivity()).setEditBodyallback(callBack);

        super.callStartActivitySlideInTransition(intent, 813);

    }

    // 地域選択画面を開く
    private void gotoAreaSelectActivity() {
        Intent intent = new Intent(getActivity().getApplicationContext(), AreaSelectExpandableActivity.class);
        intent.putExtra("title_string", getString(R.string.string_select_write_area));
        intent.putExtra("data_key", "billboard_writing_area");
        // The selector gets the current area with its "A" prefix restored, plus area_select_type
        // and common_selector_type values that configure AreaSelectExpandableActivity.
        intent.putExtra("area_select_type", 2);
        intent.putExtra("data_type", "");
        intent.putExtra("data_code", getSelectPrefectureCode());

        //リスト表示でセレクト行を表示する
        intent.putExtra("common_selector_type", 1);

        ActivityResultCallBack callBack = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle bundle) {
                resultCallbackSelectArea(bundle);

            }
        };

        ((BoardEditActivity) getActivity()).setSelectAreaCallback(callBack);

        super.callStartActivitySlideInTransition(intent, 814);

    }

    // 地域選択後の処理
    private void resultCallbackSelectArea(Bundle bundle) {

        // 地域選択後の処理
        setSelectAreaCode(bundle.getString("data_code2"));
        // The new code comes from data_code2 and is stored without its leading "A". The label
        // shown is the selector's own data_string, not one looked up from the code.
        String selectAreaName = bundle.getString("data_string");
        tvArea_.setText(selectAreaName);
    }


    // 受信制限の文字列に単位を付け足す
    // 返りは「N回まで」とか「制限しない」の文字列
    private String getReceiveLimitText(String text) {
        String result;
        // Appends the unit_response suffix unless the text is the no-limit label or already
        // contains the suffix. Raw row labels and the selector's already-suffixed labels therefore
        // both carry it exactly once.
        if (!text.equals(getString(R.string.string_no_limit)) && text.indexOf(getString(R.string.unit_response)) < 0) {
            text += getString(R.string.unit_response);

        }
        result = text;

        return result;
    }

    // 転送場所選択後の処理
    private void resultCallbackSelectTransmit(Bundle bundle) {
        String transmitStr = bundle.getString("data_string");
        tvTransmit_.setText(transmitStr);
        // Choosing no-transfer hides the forwarding-number and carrier rows and clears the number,
        // so a write then sends an empty forwarding number.
        selectTransmitRow_ = Integer.parseInt(bundle.getString("data_code"));

        // 転送しない場合はキャリア選択や現番号の項目を見せない
        if(transmitStr.equals(getString(R.string.string_no_trans))){
            frameForwardingNumber_.setVisibility(View.GONE);
            frameCarrierSelect_.setVisibility(View.GONE);
            // 転送情報をクリアさせる
            tvForwardingNumber_.setText("");
        }else{
            frameForwardingNumber_.setVisibility(View.VISIBLE);
            frameCarrierSelect_.setVisibility(View.VISIBLE);
        }
    }

    // キャリア選択部分をタップされた時に動く
    // 文字情報を加工させるのはここ
    private void changeCarrier(String selectCarrier) {
        // Redraws only when the key changes. nowCarrier_ starts as "fg_init", so the first call
        // with any other key draws the labels and the info text. The left key highlights the left
        // option, "other" highlights the right one, and any other value, including empty,
        // highlights neither.
        if(!nowCarrier_.equals(selectCarrier)){
            nowCarrier_ = selectCarrier;

            tvCarrierLeft_.setText(leftCarrierStr_);
            tvCarrierRight_.setText(rightCarrierStr_);
            tvCarrierInfo_.setText(Html.fromHtml(StringUtils
                    .changeMidStrRedColorByNumber(carrierInfo_)));

            int colorWhite = getResources().getColor(R.color.color_white);
            int colorBlack = getResources().getColor(R.color.color_black);

            if(nowCarrier_.equals("docomo")){
                btnCarrierLeft_.setBackgroundResource(R.drawable.shape_radius_blue);
                btnCarrierRight_.setBackgroundResource(R.drawable.shape_radius_searchbtn);
                tvCarrierLeft_.setTextColor(colorWhite);
                tvCarrierRight_.setTextColor(colorBlack);
                ivCarrierLeft_.setVisibility(View.VISIBLE);
                ivCarrierRight_.setVisibility(View.INVISIBLE);
            }else if(nowCarrier_.equals("other")){
                btnCarrierLeft_.setBackgroundResource(R.drawable.shape_radius_searchbtn);
                btnCarrierRight_.setBackgroundResource(R.drawable.shape_radius_blue);
                tvCarrierLeft_.setTextColor(colorBlack);
                tvCarrierRight_.setTextColor(colorWhite);
                ivCarrierLeft_.setVisibility(View.INVISIBLE);
                ivCarrierRight_.setVisibility(View.VISIBLE);
            }else{
                // 空の文字でくる場合
                btnCarrierLeft_.setBackgroundResource(R.drawable.shape_radius_searchbtn);
                btnCarrierRight_.setBackgroundResource(R.drawable.shape_radius_searchbtn);
                tvCarrierLeft_.setTextColor(colorBlack);
                tvCarrierRight_.setTextColor(colorBlack);
                ivCarrierLeft_.setVisibility(View.INVISIBLE);
                ivCarrierRight_.setVisibility(View.INVISIBLE);
            }

        }
    }

    // 転送場所選択リストの変更
    private void gotoSelectTransmitActivity() {
        // リストのアイテムタップしたときの処理に関して
        Intent intent = new Intent(getActivity().getApplicationContext(), CommonListSelectorActivity.class);
        intent.putExtra("data_key", "billboard_transfer_settings");
        intent.putExtra("select_datas", arrayTransmitStringList_.toArray(new String[0]));
        intent.putExtra("data_type", "");
        intent.putExtra("title_string", getString(R.string.string_setting_transmit_number));
        // The current transfer row and its label go to the selector. The label is empty when no
        // row is chosen.
        if (selectTransmitRow_ >= 0) {
            intent.putExtra("data_string", arrayTransmitStringList_.get(selectTransmitRow_));
        } else {
            intent.putExtra("data_string", "");
        }

        intent.putExtra("data_code", String.valueOf(selectTransmitRow_));

        intent.putExtra("position", 0);

        ActivityResultCallBack callBack = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle bundle) {
                resultCallbackSelectTransmit(bundle);

            }
        };

        ((BoardEditActivity) getActivity()).setSelectTransmitCallback(callBack);

        super.callStartActivitySlideInTransition(intent, 815);

    }


    // 掲示板投稿完了通知を表示させる
    private void showWriteBillBoardCompleteDialog() {
        // 完了時は強制で掲示板編集画面を閉じる
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                ((BoardEditActivity) getActivity()).pressBackKeyHandle();

            }
        };
        // Any answer to the completion dialog closes the edit screen through BoardEditActivity's
        // back handling.
        showSimpleDialog(getString(R.string.confirm_title_complete_board_write),
                getString(R.string.confirm_msg_complete_board_write),
                callBack);
    }

    private void uploadBillboardSuccess(){
        super.closeDisplayLockLoading();

        showWriteBillBoardCompleteDialog();
    }
    private void uploadBillboardAbort(RequestResultModel resultModel){
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);

    }
    // 掲示板のメディアアップロード。掲示板IDとCidが必要
    private void callRequestUploadBillboard(String boaradId, String cid) {
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                uploadBillboardSuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                uploadBillboardAbort(resultModel);
            }
        };
        // Uploads whatever the media entity holds, under the board id and cid from the write
        // result. The overlay shown here is closed by either outcome.
        billBoardVm_.callRequestUploadBillBoardMedia(mCallBack, boaradId, cid, boardWiringMediaEntity_);
        showDisplayLockLoading();
    }

    private void writeBoardSuccess(RequestResultModel resultModel){
        // The write result carries the board id and cid needed for the media upload. When neither
        // a voice path nor a photo path is set, the flow ends here with the completion dialog.
        String boardId = resultModel.getResultMapValue("billboard_id");
        String cid = resultModel.getResultMapValue("cid");

        // 写真かボイスを付与した場合
        if (!boardWiringMediaEntity_.getVoicePath().equals("") || !boardWiringMediaEntity_.getPhotoPath().equals("")) {
            callRequestUploadBillboard(boardId, cid);

        } else { // 添付物がない場合
            // 処理は終了してダイアログを表示する
            super.closeDisplayLockLoading();
            showWriteBillBoardCompleteDialog();
        }
    }
    private void writeBoardAboart(RequestResultModel resultModel){
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    // 掲示板アップデートリクエストを走らせる
    private void callRequestWriteBoardUpdate() {

        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                writeBoardSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                writeBoardAboart(resultModel);
            }
        };

        // 編集時は画像をアップロードしない
        boardWiringMediaEntity_.setPhotoPath("");

        // 登録済みボイスはhttpから始まるURLが入っているので空にする
        if(!boardWiringMediaEntity_.getVoicePath().equals("")){
            // Both clearings happen before the update request. As a result, writeBoardSuccess
            // uploads media only for a newly recorded local voice, and the board's existing photo
            // is never sent again.
            if(boardWiringMediaEntity_.getVoicePath().substring(0,4).equals("http")){
                boardWiringMediaEntity_.setVoicePath("");
            }
        }

        String subject = EmojiUtils.conversionFromEmojiToTag(mContext, tvTitle_.getText().toString()),
                body = EmojiUtils.conversionFromEmojiToTag(mContext, tvBody_.getText().toString());
        // The update sends the board's own genre code rather than a selected row. It also sends
        // the stored area code, the transfer code at selectTransmitRow_, the forwarding number and
        // the carrier key.
        billBoardVm_.callRequestWriteBillBoardUpdate(mCallBack, editBoardId_,
                editBillBoardEntity_.getbillboard_genre_code(), subject, body,
                selectAreaCode_, arrayTransmitCodeList_.get(selectTransmitRow_),
                tvForwardingNumber_.getText().toString(), nowCarrier_, boardWiringMediaEntity_);
        showDisplayLockLoading();

    }


    // 書き込みボタン:クリック時の新規掲示板投稿リクエスト
    private void callRequestWriteBoardNewEntry() {

        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                writeBoardSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                writeBoardAboart(resultModel);
            }
        };

        String receiveTmp;
        // 男性は受信制限を"0"で送る
        if(getHpmContext().isSelfSexMale()){
            receiveTmp = "0";
        }else{
            // Female users send the code at selectReceiveLimitRow_, which initSelectRows or the
            // receive-limit selector must have set to a valid row.
            receiveTmp = arrayReceiveLimitCodeList_.get(selectReceiveLimitRow_);
        }

        String subject = EmojiUtils.conversionFromEmojiToTag(mContext, tvTitle_.getText().toString()),
                body = EmojiUtils.conversionFromEmojiToTag(mContext, tvBody_.getText().toString());
        // The genre code is read from arrayGenreCodeList_ at selectGenreRow_, and two fixed "0"
        // values follow the receive-limit code.
        billBoardVm_.callRequestWriteBillBoardNewEntry(mCallBack, subject, body
                , arrayGenreCodeList_.get(selectGenreRow_), selectAreaCode_
                , arrayTransmitCodeList_.get(selectTransmitRow_)
                , tvForwardingNumber_.getText().toString(), nowCarrier_
                , receiveTmp, "0", "0"
                , boardWiringMediaEntity_);
        // The lock overlay stays up through the optional media upload. Whichever step ends the
        // flow closes it.
        showDisplayLockLoading();

    }

}

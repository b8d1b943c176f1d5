/*
 * Shows the signed-in user's own billboard post history in two tabs, split by each entry's status
 * value, with a delete mode for removing checked entries. Each onResume starts a chain of
 * requests: the genre master request through BillBoardViewModel, then on success the history
 * request, whose handler stores the full list, filters it into the display list for the current
 * tab, rebuilds the parallel check-flag list and binds a new adapter. A row tap either toggles its
 * check flag in delete mode or runs a prepare request through ActionViewModel before opening the
 * edit screen. Deleting goes from a confirm dialog to a delete request carrying the checked ids,
 * then leaves delete mode and reloads. arrayCheckList_ must stay index-aligned with
 * arrayHistoryBillBoardDisp_, because the adapter, the row clicks and the delete id list all read
 * both by the same position.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.BoardEditActivity;
import jp.co.elvirel.happymailapp.activity.BoardHistoryActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.entity.HistoryBillBoardEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.BillBoardViewModel;

/**
 * 掲示板連絡/履歴のfragment
 *
 * レイアウトxml = fragment_board_history.xml<br/>
 */
public class BoardHistoryFragment extends BaseFragment {
    // リスト画面種類
    private static int LISTMODE_PUBLISH = 1;
    /**
     * The two mode values are compared with listMode_ to pick the tab styling and the filter value
     * in makeHistoryBillBoardDispList: publish mode keeps rows whose interested field is "0", and
     * hide mode keeps rows whose field is "1".
     */
    private static int LISTMODE_HIDE = 2;

    /**
     * Created in setViewModels. Every list, genre and delete request goes through it, so it must
     * be non-null by the time onResume calls callRequestGetGenre.
     */
    private BillBoardViewModel billBoardVm_ = null;

    /**
     * Used only for the prepare request that runs before the edit screen opens.
     */
    private ActionViewModel actionVm_ = null;

    // リスト情報配列
    private List<HistoryBillBoardEntity> arrayHistoryBillBoardOrigin_;
    /**
     * The subset of arrayHistoryBillBoardOrigin_ that matches the current tab. The adapter, row
     * clicks and the delete id list all index into it, and arrayCheckList_ holds one flag per
     * entry at the same index.
     */
    private List<HistoryBillBoardEntity> arrayHistoryBillBoardDisp_;

    // チェックリスト配列
    private List<Boolean> arrayCheckList_;

    // 掲示中／停止中件数
    private Button btnPublishCount_;
    /**
     * The two count buttons work as tabs. changeListMode swaps their colours, and each successful
     * load rewrites their labels with counts sent by the server.
     */
    private Button btnHideCount_;

    /**
     * getView indexes this array with the numeric interested value of each row, so a value of "1"
     * selects the second label.
     */
    private String[] boardStatus_;

    // リストタイプ（掲示中／停止中）
    private int listMode_ = LISTMODE_PUBLISH;

    // 削除ボタン
    private ImageButton btnDelete_;
    /**
     * A grey-tinted copy of the delete button that is shown in its place while nothing is checked.
     * changeDeleteBtnEnable shows exactly one of the two buttons at a time.
     */
    private ImageButton btnDeleteDummy_;

    // 削除モードフレーム
    private LinearLayout frameDelete_;

    /**
     * Flipped only by changeMode. It decides whether a row tap toggles a check or opens the
     * editor, and whether rows show a checkbox or an arrow.
     */
    private boolean isDeleteMode_ = false;
    // リストビュー
    private ListView listView_;

    // リストアダプタ
    private ListAdapter listAdapter_;

    /**
     * The lists are created before inflation so that boardStatus_ and the empty arrays exist
     * before any listener attached in initControls can fire.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // リスト配列初期化
        initLists();

        View rootView = inflater.inflate(R.layout.fragment_board_history, container, false);

        // 画面コントローラ設定
        initControls(rootView);

        return rootView;
    }

    /**
     * リスト配列初期化
     */
    private void initLists() {
        // Loaded here because getView reads a status label from this array for every row.
        boardStatus_ = getResources().getStringArray(R.array.billboard_status_array);

        // チェックリスト初期化
        arrayCheckList_ = new ArrayList<>();

        // リスト配列初期化(表示中)
        arrayHistoryBillBoardDisp_ = new ArrayList<>();

        // 全件配列
        arrayHistoryBillBoardOrigin_ = new ArrayList<>();
    }
    /**
     * ViewModel呼び出し処理
     */
    @Override
    protected void setViewModels(){
        // The first call creates both view models together, so testing only billBoardVm_ covers
        // actionVm_ as well. Later calls only rebind both to the current activity's loader
        // manager.
        if(billBoardVm_ == null && getActivity() != null){
            // ViewModel取得
            billBoardVm_= BillBoardViewModel.newInstance(mContext, getHpmContext(),
                    getActivity().getSupportLoaderManager());
            actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(),
                    getActivity().getSupportLoaderManager());
        }else if(getActivity() != null){
            billBoardVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }
    /**
     * Each resume restarts the genre-then-history request chain, so the list is fetched again when
     * the user comes back from the edit screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 連絡区分マスタ取得
        callRequestGetGenre();
    }

    /**
     * 画面ヘッダイベント設定
     */
    @Override
    protected void setHeaderCallBacks() {
        // Only right button 1 does anything: it toggles delete mode. The back handler and the
        // button 2 handler are empty.
        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {

            // 戻るボタン
            @Override
            public void onBackBtnPress() {
            }

            // 編集ボタン（削除モードに変更する）
            @Override
            public void onRightBtn1Press() {
                changeMode();
            }

            // 掲示板投稿ボタン（なし）
            @Override
            public void onRightBtn2Press() {
            }
        };
        ((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
    }

    /**
     * 画面コントローラ設定
     * @param rootView
     */
    private void initControls(View rootView) {

        // リストビュー
        listView_ = (ListView) rootView.findViewById(R.id.fragment_boardhistory_lv_board);

        // 削除フレーム
        frameDelete_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardhistory_frame_delete);

        // ＜＜全部選択＞＞押下処理
        rootView.findViewById(R.id.fragment_boardhistory_btn_selectall).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skips the toggle when the current tab has no rows. A non-empty display list only
                // exists after a successful load, and that load also creates listAdapter_, so the
                // adapter is never null inside this branch.
                if(arrayHistoryBillBoardDisp_.size() != 0) {
                    changeCheckListAll();
                    listAdapter_.notifyDataSetChanged();
                }
            }
        });

        // 掲示中，停止中
        btnPublishCount_ = (Button) rootView.findViewById(R.id.fragment_boardhistory_btn_publish_on);
        btnHideCount_ = (Button) rootView.findViewById(R.id.fragment_boardhistory_btn_publish_off);

        btnPublishCount_.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing false means a tap on the tab that is already active does nothing.
                changeListMode(LISTMODE_PUBLISH, false);
            }
        });

        btnHideCount_.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeListMode(LISTMODE_HIDE, false);
            }
        });

		//色フィルター設定(ALPHAフィルター)
        btnDeleteDummy_ = (ImageButton) rootView.findViewById(R.id.fragment_boardhistory_btn_delete_dummy);
        // Tints the copy that is shown while the delete button is unavailable.
        btnDeleteDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_gray));

        // 削除ボタン
        btnDelete_ = (ImageButton) rootView.findViewById(R.id.fragment_boardhistory_btn_delete);

        // ＜＜選択削除＞＞押下処理
        btnDelete_.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonDialogCallBack callBack = new CommonDialogCallBack() {

                    @Override
                    public void onResultCallBack(int selectNo) {
                        // Only choice 1 from the yes/no dialog sends the delete request; any other
                        // value just closes the dialog.
                        if(selectNo == 1) {
                            callRequestDeleteBoardHistory();
                        }
                    }
                };
                // 「選択削除しますか」と確認
                showYesNoConfirmDialog(callBack,
                                       getString(R.string.confirm_title_delete_board_history),
                                       getString(R.string.confirm_msg_delete_board_history));
            }
        });

        // 最初はボタン使用不可
        changeDeleteBtnEnable(false);
    }

    /**
     * 履歴リスト表示種別変更
     * @param nextMode
     */
    private void changeListMode(int nextMode, boolean isWrapGenreChange) {

        // isWrapGenreChange forces a reload even when the tab is unchanged. Both callers here pass
        // false, so only a real tab change gets past this check.
        if((isWrapGenreChange) || (listMode_ != nextMode)) {
            listMode_ = nextMode;

            // 選択済みチェックリストをクリア
            initLists();
            // initLists has just replaced both lists with empty ones. The check list is therefore
            // rebuilt with zero entries and the delete button is disabled until the reload fills
            // them again.
            allClearCheckList();

            if(listMode_ == LISTMODE_PUBLISH) {

                btnPublishCount_.setTextColor(getResources().getColor(R.color.color_white));
                btnPublishCount_.setBackgroundResource(R.drawable.tab2_left_on);
                btnHideCount_.setBackgroundResource(R.drawable.tab2_right_out);
                btnHideCount_.setTextColor(getResources().getColor(R.color.color_blue_1));

            } else {

                btnHideCount_.setTextColor(getResources().getColor(R.color.color_white));
                btnPublishCount_.setBackgroundResource(R.drawable.tab2_left_out);
                btnHideCount_.setBackgroundResource(R.drawable.tab2_right_on);
                btnPublishCount_.setTextColor(getResources().getColor(R.color.color_blue_1));
            }

            // リストビューを更新
            if(listAdapter_ != null) {
                // The display list is now empty, so this clears the visible rows while the reload
                // is pending.
                listAdapter_.notifyDataSetChanged();
            }

            // 再読み込み処理
            callRequestHistoryBillBoard("0");
        }
    }

    //============================================================================================//
    //=============                   掲示板履歴削除  処理                                   ============//
    //============================================================================================//

    /**
     *   掲示板　履歴　一覧　削除成功の処理
     */
    private void deleteHistorySuccess() {

        // 「処理中」表示終了
        super.closeDisplayLockLoading();

        // 「削除完了」
        showSimpleDialog(getString(R.string.confirm_title_complete_board_history_delete),
                         getString(R.string.confirm_msg_complete_board_history_delete));

        // 通常モードへ変更
        changeMode();

        // リロード処理
        callRequestHistoryBillBoard("0");
    }

    /**
     *   掲示板　履歴　一覧　削除失敗の処理
     *@param resultModel リクエスト結果
     */
    private void deleteHistoryAbort(RequestResultModel resultModel) {

        // 「処理中」表示終了
        super.closeDisplayLockLoading();

        // 共通エラー処理（RequestResultModelの設定に従ってダイアログ表示する）
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * 履歴一覧削除処理呼び出し
     */
    private void callRequestDeleteBoardHistory() {

        // 「処理中」画面ロックのみのローディング表示開始
        super.showDisplayLockLoading();

        // リクエスト成功時および失敗時のコールバック処理の設定する
        ResultCallBack mCallBack = new ResultCallBack() {

            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                // deleteHistorySuccess ignores the result model. It shows the completion dialog,
                // calls changeMode to leave delete mode (isDeleteMode_ is true here) and reloads
                // the current tab.
                deleteHistorySuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                deleteHistoryAbort(resultModel);
            }
        };

        // The id string is built at the moment of the call from the current check flags.
        billBoardVm_.callRequestDeleteBoardHistory(mCallBack,
                getDeleteBoardIdList());
    }

    /**
     * 掲示板履歴一覧　削除対象リスト取得
     */
    private String getDeleteBoardIdList(){

        // i advances in step with the for-each loop, so each entity is paired with the check flag
        // at the same index. This needs arrayCheckList_ to be at least as long as the display
        // list.
        int i = 0;

        List<String> deleteList = new ArrayList<>();

        for(HistoryBillBoardEntity entity: arrayHistoryBillBoardDisp_){
            if(arrayCheckList_.get(i)){
                // Each id is wrapped in double quotes before it is collected.
                deleteList.add("\"" + entity.gethistory_billboard_id() + "\"");
            }
            i++;
        }

        // List.toString joins the items with ", " inside square brackets. For example, checked ids
        // 12 and 34 give ["12", "34"], and nothing checked gives [].
        return deleteList.toString();
    }

    //============================================================================================//
    //=============                   連絡区分マスタ取得  処理                              ============//
    //============================================================================================//
    /**
     *   連絡区分マスタ取得成功の処理
     *@param resultModel リクエスト結果
     */
    private void getGenreSuccess(RequestResultModel resultModel) {
        // 掲示板履歴一覧取得
        callRequestHistoryBillBoard("0");
    }

    /**
     *   連絡区分マスタ取得失敗の処理
     *@param resultModel リクエスト結果
     */
    private void getGenreAbort(RequestResultModel resultModel) {

        // 「処理中」表示終了
        super.closeDisplayLockLoading();

        // 共通エラー処理（RequestResultModelの設定に従ってダイアログ表示する）
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     *   連絡区分マスタ取得呼び出し
     */
    private void callRequestGetGenre() {

        // 「処理中」画面ロックのみのローディング表示開始
        super.showDisplayLockLoading();

        // リクエスト成功時および失敗時のコールバック処理の設定する
        ResultCallBack mCallBack = new ResultCallBack() {

            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                // The lock loading shown by callRequestGetGenre stays open on success. It is
                // closed by the handlers of the history request that getGenreSuccess starts.
                getGenreSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getGenreAbort(resultModel);
            }
        };

        // The literal arguments are passed to the view model unchanged.
        billBoardVm_.callRequestGetGenre(mCallBack, "2", "");
    }


    //============================================================================================//
    //=============                   掲示板履歴一覧取得  処理                                 ============//
    //============================================================================================//
    /**
     *   掲示板履歴一覧取得成功の処理
     *@param resultModel リクエスト結果
     */
    private void getHistoryBillBoardSuccess(RequestResultModel resultModel) {

        // 「処理中」ダイアログ終了
        super.closeLoading();

        // スピナを止める
        super.closeDisplayLockLoading();

        // Replaces the full list with the server result; the previous list is dropped.
        arrayHistoryBillBoardOrigin_ = resultModel.getArrayBoardHistoryList();

        // 掲示板リスト表示データ作成
        makeHistoryBillBoardDispList();

        // チェックリスト初期化
        initCheckList();

        // リストアダプタ設定（ListViewと結び付ける）
        listAdapter_ = new ListAdapter(getActivity().getApplicationContext());
        // A new adapter is built on every successful load instead of reusing the existing one.
        listView_.setAdapter(listAdapter_);

        // The counts are read from result map keys and appended in parentheses, so a count of 3
        // gives the label followed by "(3)".
        btnPublishCount_.setText(getString(R.string.string_board_publishing)
                + "("
                + resultModel.getResultMapValue("history_billboard_interested_count")
                + ")");

        btnHideCount_.setText(getString(R.string.string_board_publish_stopped)
                + "("
                + resultModel.getResultMapValue("history_billboard_stop_interested_count")
                + ")");

        // The listener is set again on each load. The branch reads isDeleteMode_ at the moment of
        // the tap, not when the listener is attached.
        listView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if(isDeleteMode_) {
                    changeEnableCheck(position);
                } else {
                    prepareEditBillboard(position);
                }
            }
        });
    }

    /**
     * 掲示板リスト表示データ作成
     */
    private void makeHistoryBillBoardDispList() {

        // A new display list is built on each call, and getCount reads the field, so the adapter
        // picks up the new list.
        String showStatus;

        // リスト配列初期化
        arrayHistoryBillBoardDisp_ = new ArrayList<>();

        // 表示モードに抽出条件設定
        if(listMode_ == LISTMODE_PUBLISH) {
            showStatus = "0";
        } else {
            showStatus = "1";
        }

        // 履歴一覧配列より抽出
        for(HistoryBillBoardEntity entity : arrayHistoryBillBoardOrigin_) {
            // An entity whose interested value is neither "0" nor "1" appears in neither tab.
            if(entity.gethistory_billboard_interested().equals(showStatus)) {
                arrayHistoryBillBoardDisp_.add(entity);
            }
        }
    }


    /**
     * Reads the fragment's display list, check list and isDeleteMode_ directly. After any of these
     * changes, rows refresh only through notifyDataSetChanged or a direct getView call.
     */
    private class ListAdapter extends BaseAdapter {

        private LayoutInflater inflater_ = null;
        private ViewHolderList holder_;
        /**
         * -1 means the row height has not been measured yet. getView sets it once, from the first
         * row whose layout params report a nonzero height.
         */
        private int viewHeight_ = -1;

        /**
         * コンストラクタ
         * @param context
         */
        public ListAdapter(Context context) {
            inflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The row count follows the display list, which is also the list initCheckList sizes
            // the check flags from.
            return arrayHistoryBillBoardDisp_.size();
        }

        @Override
        public Object getItem(int position) {
            // The click handler and the binder look rows up by position in the display list, not
            // through getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                // Uses the view-holder pattern: a newly inflated row has its child views looked up
                // once and stored in its tag, and a recycled row reuses the stored holder.
                if(convertView==null){
                    convertView = inflater_.inflate(R.layout.listrow_billboard_self_history, parent, false);
                    holder_ = new ViewHolderList();

                    holder_.frameRow_ = (FrameLayout) convertView.findViewById(R.id.listrow_board_history_frame_row);
                    holder_.frameGenre_ = (LinearLayout) convertView.findViewById(R.id.listrow_board_history_frame_genre);
                    holder_.tvGenre = (TextView) convertView.findViewById(R.id.listrow_board_history_tv_genre);
                    holder_.tvStatus = (TextView) convertView.findViewById(R.id.listrow_board_history_tv_status);
                    holder_.tvTitle = (TextView) convertView.findViewById(R.id.listrow_board_history_tv_title);
                    holder_.tvTime = (TextView) convertView.findViewById(R.id.listrow_board_history_tv_time);
                    holder_.tvReadCount = (TextView) convertView.findViewById(R.id.listrow_board_history_tv_read_count);
                    holder_.ivArrow_ = (ImageView) convertView.findViewById(R.id.listrow_board_history_iv_arrow);
                    holder_.checkBox_ = (CheckBox) convertView.findViewById(R.id.listrow_board_history_check);
                    holder_.tvInsertionRank_ = (TextView) convertView.findViewById(R.id.listrow_board_history_tv_insertion_rank);

                    convertView.setTag(holder_);
                }else{
                    holder_ = (ViewHolderList) convertView.getTag();
                }

                // position indexes the display list, which is the same index used for the row's
                // check flag.
                HistoryBillBoardEntity item = arrayHistoryBillBoardDisp_.get(position);

                    // 初回のみItemViewの高さを取得する
                if((viewHeight_ == -1) && (convertView.getLayoutParams().height != 0)) {
                    viewHeight_ = holder_.frameRow_.getLayoutParams().height;
                }

                // ジャンル背景
                holder_.frameGenre_.setBackgroundResource(AppConstants.getGenreShapeLarge(mContext,
                       item.gethistory_billboard_genre_code()));
                // ジャンル文字
                holder_.tvGenre.setText(item.gethistory_billboard_genre_name());

                // ステータス
                holder_.tvStatus.setText(boardStatus_[Integer.parseInt(item.gethistory_billboard_interested())]);

                // タイトル
                // 絵文字は画像に変換して文字列に埋め込む
                holder_.tvTitle.setText(
                        EmojiUtils.conversionFromTagToEmoji(mContext,
                                item.gethistory_billboard_genre_subject())
                );

                // 閲覧数
                holder_.tvReadCount.setText(item.gethistory_billboard_view_count());

                // 更新日時
                if(!item.gethistory_billboard_post_time().equals("")) {

                    // The stored post time must match yyyy/MM/dd HH:mm. A parse failure throws
                    // ParseException, which the catch below logs, so the fields later in this
                    // method are not set for that row.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

                    Date ctm = dateFormat.parse(item.gethistory_billboard_post_time());

                    //現在日時取得
                    Date now = new Date();
                    // A post from the current year is shown as MM/dd HH:mm. A post from any other
                    // year keeps a two-digit year and is shown as yy/MM/dd HH:mm.
                    if(ctm.getYear() == now.getYear()){
                        SimpleDateFormat printDateFormat = new SimpleDateFormat("MM/dd HH:mm");
                        holder_.tvTime.setText(printDateFormat.format(ctm));
                    }else{
                        SimpleDateFormat printDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
                        holder_.tvTime.setText(printDateFormat.format(ctm));
                    }
                } else {
                    // The time is cleared explicitly so that a recycled row does not keep the
                    // previous row's value.
                    holder_.tvTime.setText("");
                }

                // 揚げランク
                if((item.gethistory_billboard_insertion_rank() != null)
                        && (!item.gethistory_billboard_insertion_rank().equals(""))) {
                    holder_.tvInsertionRank_.setVisibility(View.VISIBLE);
                    holder_.tvInsertionRank_.setText(item.gethistory_billboard_insertion_rank());
                } else {
                    // INVISIBLE rather than GONE keeps the space of the rank label, so the row
                    // layout does not shift.
                    holder_.tvInsertionRank_.setVisibility(View.INVISIBLE);
                    holder_.tvInsertionRank_.setText("");
                }

                // 選択モード時
                if(isDeleteMode_) {
                    holder_.checkBox_.setVisibility(View.VISIBLE);
                    holder_.ivArrow_.setVisibility(View.GONE);
                    // The checkbox state is read from arrayCheckList_ and not from the recycled
                    // view, so a check cannot travel to another row when rows are reused.
                    holder_.checkBox_.setChecked(arrayCheckList_.get(position));
                } else {
                    holder_.checkBox_.setVisibility(View.GONE);
                    holder_.ivArrow_.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // Any exception while binding is logged, and the row is returned filled only as
                // far as binding got.
                LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }

            return convertView;
        }
        private class ViewHolderList {
            private FrameLayout frameRow_;
            private LinearLayout frameGenre_;
            private TextView tvGenre;
            private TextView tvTitle;
            private TextView tvTime;
            private TextView tvReadCount;
            private TextView tvStatus;
            private ImageView ivArrow_;
            private CheckBox checkBox_;
            private TextView tvInsertionRank_;

        }
    }
    /**
     * 投稿する情報をセットしてアクティビティ呼び出し前処理
     * @param position リストビューで選択した一覧のポジション
     */
    private void prepareEditBillboard(final int position){

        // The entity is read here for its id. position is also captured so the success path can
        // find the same row again.
        HistoryBillBoardEntity entity = arrayHistoryBillBoardDisp_.get(position);

        // リクエスト成功時のコールバック処理の設定
        ResultCallBack mCallBack = new ResultCallBack() {

            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                browsBoardPrepareSuccess(resultModel, position);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                browsBoardPrepareAbort(resultModel);
            }
        };
        // Sends the session seq id and the entity id, with the literal arguments passed through
        // unchanged. The edit screen opens only after this request succeeds.
        actionVm_.callRequestPrepareAction(mCallBack,
                super.getHpmContext().getSeqId(),
                String.valueOf(60),
                entity.gethistory_billboard_id(),
                "");
        // Loading is shown after the request is issued, and both callbacks close it.
        super.showLoading();
    }

    //============================================================================================//
    //=============                   掲示板履歴編集準備  処理                         ============//
    //============================================================================================//
    /**
     *   掲示板履歴編集の準備成功の処理
     *@param position リストビューで選択した一覧のポジション
     */
    private void browsBoardPrepareSuccess(RequestResultModel resultModel, final int position) {

        // 「処理中」ダイアログ終了
        super.closeLoading();

        // 掲示板編集画面
        if (super.checkPrepareOrActionResult(resultModel)) {
            // Navigation happens only when checkPrepareOrActionResult returns true for the prepare
            // result.
            gotoBoardEditActivity(position);
        }
    }
    /**
     * 掲示板投稿コールバック
     * @param bundle　掲示板コールバック結果
     */
    private void onBoardWritingCallback(final Bundle bundle){

    }
    /**
     *   掲示板履歴編集の準備失敗の処理
     *@param resultModel リクエスト結果
     */
    private void browsBoardPrepareAbort(RequestResultModel resultModel) {

        // 「処理中」ダイアログ終了
        super.closeLoading();

        // 共通エラー処理（RequestResultModelの設定に従ってダイアログ表示する）
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * 掲示板投稿アクティビティ呼び出し
     * @param position リストビューで選択した一覧のポジション
     */
    private void gotoBoardEditActivity(final int position) {
        // The host activity is cast to BoardHistoryActivity, so this fragment must be hosted by
        // that activity. The registered callback forwards to onBoardWritingCallback, which has an
        // empty body. The list is fetched again by onResume when the fragment comes back.
        Intent intent = new Intent(getActivity().getApplicationContext(), BoardEditActivity.class);

        //コールバックインスタンス
        ActivityResultCallBack callBack = new ActivityResultCallBack() {

            @Override
            public void onResultCallBack(Bundle bundle) {
                onBoardWritingCallback(bundle);
            }
        };
        //コールバックをセット
        ((BoardHistoryActivity)getActivity()).setBoardEditCallback(callBack);

        intent.putExtra("edit_mode", 1);
        // The id is read again by position, so the display list must still be the same list it was
        // when the row was tapped.
        intent.putExtra("data_code", arrayHistoryBillBoardDisp_.get(position).gethistory_billboard_id());
        // Starts the edit screen through the base class with a slide-in transition. The request
        // code is passed as-is.
        super.callStartActivitySlideInTransition(intent, 851);
    }

    /**
     * リストビューのアイテムが押下された時の処理（選択チェック制御）
     * @param position
     */
    public void changeEnableCheck(int position) {

        // Flips the check flag of the tapped row.
        if(arrayCheckList_.get(position)) {
            arrayCheckList_.set(position, false);
        } else {
            arrayCheckList_.set(position, true);
        }

        // getChildAt counts only the visible children, so position is offset by the first visible
        // position. For example, position 12 with first visible 10 is child 2. A row that is off
        // screen gives null and is bound later, when it scrolls into view.
        View targetView = listView_.getChildAt(position - listView_.getFirstVisiblePosition());
        if (targetView != null)
        {
            // Calling getView with the existing child rebinds that row in place, so only its
            // checkbox refreshes and the whole list is not notified.
            listView_.getAdapter().getView(position, targetView, listView_);
        }

        // チェックボックス有効チェック
        changeDeleteBtnEnable(checkCheckEnables());
    }

    /**
     * チェックボックスの有効制御
     * @return true:有効／false:無効
     */
    private boolean checkCheckEnables() {

        // 1件以上チェックされていたら有効
        for(boolean enable : arrayCheckList_) {
            // One checked row is enough to return true; an empty list returns false.
            if(enable) {
                return true;
            }
        }

        return false;
    }

    //============================================================================================//
    //=============                   掲示板履歴一覧取得  処理                         ============//
    //============================================================================================//
    /**
     *   掲示板履歴一覧取得失敗の処理
     *@param resultModel リクエスト結果
     */
    private void  getHistoryBillBoardAbort(RequestResultModel resultModel) {
        // 「処理中」ダイアログ終了
        super.closeDisplayLockLoading();
        // Both loading indicators are closed because the history request can follow either the
        // lock loading of the genre step or only its own loading.
        super.closeLoading();

        // 共通エラー処理（RequestResultModelの設定に従ってダイアログ表示する）
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     *   掲示板履歴一覧取得呼び出し
     *@param genreType 取得するグループのタイプ
     */
    private void callRequestHistoryBillBoard(final String genreType) {

        ResultCallBack mCallBack = new ResultCallBack() {

            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                getHistoryBillBoardSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getHistoryBillBoardAbort(resultModel);
            }
        };
        // genreType is passed straight to the view model; every caller here passes "0".
        billBoardVm_.callRequestHistoryBillBoard(mCallBack, genreType);
        super.showLoading();
    }
    /**
     * 選択済みチェックリストをクリア
     */
    private void initCheckList() {

        // Sets one false flag per display row, so both lists end up the same length. Callers run
        // this after the display list has been rebuilt.
        arrayCheckList_.clear();

        int max = arrayHistoryBillBoardDisp_.size();

        for(int i = 0; i<max; i++) {
            arrayCheckList_.add(false);
        }
    }

    /**
     * チェックリストを全クリア
     */
    private void allClearCheckList() {

        // The delete button is disabled first, because every flag becomes false.
        changeDeleteBtnEnable(false);
        initCheckList();
    }

    /**
     * 全チェックの反転チェック
     */
    private void changeCheckListAll() {

        // The new value depends only on the first row. If that row is unchecked, or the list is
        // empty, every row becomes checked; otherwise every row becomes unchecked. For example,
        // [true, false, false] becomes all false, and [false, true, true] becomes all true.
        boolean val = false;

        if((arrayCheckList_ == null) || (arrayCheckList_.size() == 0)) {
            val = true;

        } else {
            if(!arrayCheckList_.get(0)) {
                val = true;
            }
        }
        // The delete button is enabled exactly when every flag was set to true.
        changeDeleteBtnEnable(val);
        arrayCheckList_.clear();

        int max = arrayHistoryBillBoardDisp_.size();

        for(int i = 0; i<max; i++) {
            arrayCheckList_.add(val);
        }

    }

    /**
     * モード切替（通常モード⇔選択モード）
     */
    private void changeMode() {

        // Each call flips the mode. It is called from the header's right button and again after a
        // successful delete.
        isDeleteMode_ = !isDeleteMode_;

        if(isDeleteMode_) {
            ((BaseFragmentActivity)getActivity()).changeHeaderRightBtnDrawable(R.drawable.cancel_btn);
            frameDelete_.setVisibility(View.VISIBLE);
            // Slides the delete frame up from one full frame height below its resting place, over
            // 300 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation.setDuration(300);
            frameDelete_.startAnimation(translateAnimation);

            // Entering delete mode always starts with no rows checked and the delete button
            // disabled.
            initCheckList();
            changeDeleteBtnEnable(false);

        } else {
            ((BaseFragmentActivity)getActivity()).changeHeaderRightBtnDrawable(R.drawable.edit_btn);
            // The exit animation slides the frame down by its own height. The frame is set to GONE
            // only in onAnimationEnd, so it stays visible while it slides.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            translateAnimation.setDuration(300);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    frameDelete_.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            frameDelete_.startAnimation(translateAnimation);
        }
        // Redraws the rows so they switch between showing arrows and showing checkboxes.
        if(listAdapter_ != null) {
            listAdapter_.notifyDataSetChanged();
        }
    }

    /**
     * 削除ボタンの制御
     * @param enable true:ボタン押下可 false:ボタン使用不可
     */
    private void changeDeleteBtnEnable(boolean enable) {

        // Exactly one of the real and grey buttons is visible. The real button is also disabled
        // while it is hidden.
        if(enable)
        {
            btnDelete_.setEnabled(true);
            btnDelete_.setVisibility(View.VISIBLE);
            btnDeleteDummy_.setVisibility(View.GONE);
        }else{
            btnDelete_.setVisibility(View.GONE);
            btnDeleteDummy_.setVisibility(View.VISIBLE);
            btnDelete_.setEnabled(false);
        }
    }

}

/*
 * Shows a paged memo list with category and keyword search, pull-to-refresh and a delete mode, and
 * sends its server requests through the memo and action view models. Loading is chained: a
 * category request runs first, and its success handler fills the category picker and then asks for
 * memo page 0. Later pages of 15 rows are appended as the user scrolls near the end. The memo list
 * and the check-flag list are kept parallel by index, and the adapter, the item click handler and
 * the scroll listener all read these shared fragment fields. Flags block a second list, delete or
 * profile-prepare request while one is running, and each path that reloads the list resets it with
 * initLists first, so paging restarts from page 0.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.util.LruCache;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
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
import jp.co.elvirel.happymailapp.activity.MemoCategoryEditActivity;
import jp.co.elvirel.happymailapp.activity.MemoListActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.CommonPickerDialogCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.entity.ListMemoEntity;
import jp.co.elvirel.happymailapp.entity.MemoCategoryEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.ImageUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MemoViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * メモ一覧画面を表示するFragment
 * メモ一覧画面、メモ一覧削除機能
 */
public class MemoListFragment extends BaseFragment {
    /**
     * Fragmentのフレームアニメーションの時間
     */
    private static final int FRAME_ANIME_DURATION = 300;
    /**
     * メモカテゴリ「すべて」のリスト内位置
     */
    private static final int MEMOCATEGORY_ALL = 0;

    /**
     * The Memo view model.
     */
    private MemoViewModel memoVm_ = null;
    /**
     * The Action view model.
     */
    private ActionViewModel actionVm_ = null;

    /////////////////////////////////////////////////
    //Header下のListView
    /////////////////////////////////////////////////
    /**
     * 検索結果を表示するListView
     */
    private ListView lvMemo_ = null;

    /**
     * 削除モード時に表示するFrame
     */
    private FrameLayout frameDelete_ = null;
    /**
     * 検索メモカテゴリ名、メモ検索ワードを排他制御表示するFrame
     */
    private LinearLayout frameSearchEdit_ = null;
    /**
     * 検索メモカテゴリ名、メモ検索ワードを表示中に画面全体をロックするFrame
     */
    private LinearLayout frameLock_ = null;

    /**
     * メモカテゴリ選択Frame
     */
    private LinearLayout frameCategorySelect_ = null;
    /**
     * 検索 編集ボタン
     */
    private LinearLayout btnSearchEdit_ = null;
    /**
     * 削除ダミーボタン
     */
    private ImageButton btnDeleteDummy_ = null;
    /**
     * 削除ボタン
     */
    private ImageButton btnDelete_ = null;

    /**
     * Search category list text view
     */
    private TextView tvSearchCategoryName_ = null;
    /**
     * Select category list text view
     */
    private TextView tvSelectCategoryName_ = null;
    /**
     * 検索したメモワード Edit text
     */
    private EditText etSearchWord_ = null;

    /**
     * Icon(メモカテゴリ)画像名
     */
    private String[] arrayIconOriginList_ = null;

    /**
     * List of data displayed in ListView
     */
    private List<ListMemoEntity> arrayListMemoList_ = null;
    /**
     * List of memo category
     */
    private List<MemoCategoryEntity> arrayMemoCategoryList_ = null;
    /**
     * カテゴリ絞り込みの選択肢Array
     */
    private String[] categoryList_ = null;

    /**
     * List adapter
     */
    private ListAdapter listAdapter_ = null;

    /**
     * ListViewへのデータ追加Requestタイミング決定用Member
     */
    private int pageCount_ = 0;
    /**
     * ListViewへのデータ追加最大を管理用Member
     */
    private int pageMax_ = 0;

    /**
     * 削除モードフラグ
     */
    private boolean isDeleteMode_ = false;

    /**
     * 現在選択されているメモカテゴリPickerRowNo
     */
    private int selectMemoCategoryRow_ = 0;
    /**
     * 検索対象メモカテゴリNo
     */
    private String searchMemoCategoryNo_ = "";
    /**
     * 検索ワード
     */
    private String searchMemoWord_ = "";

    /**
     * 画像取得時のLoaderManager
     */
    private LoaderManager thumbnailLoaderManager_;

    /**
     * チェックボックスリスト
     */
    private List<Boolean> arrayCheckList_;

    /**
     * 引っ張って更新でList更新するSwipeRefreshLayout
     */
    private SwipeRefreshLayout swipeRefreshLayoutList_;

    /**
     * 準備API多重発行防止Flag
     */
    private boolean isPrepareing_ = false;
    /**
     * Delete API多重発行防止Flag
     */
    private boolean isDeleting_ = false;
    /**
     * Listupdate多重発行防止Flag
     */
    private boolean isListRequesting_ = false;

    /**
     * Creates the empty check-flag and category lists and takes the activity's support
     * LoaderManager for thumbnail downloads before inflating and wiring views, because
     * initControls and later callbacks use these fields. On a first creation the memo list is
     * still null, so onResume sees no data and starts the first load.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        //チェックボックスリスト初期化
        arrayCheckList_ = new ArrayList<>();
        //Memoカテゴリリスト
        arrayMemoCategoryList_ = new ArrayList<>();

        //LoaderManager
        thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();

        //レイアウトを読み込む
        View rootView = inflater.inflate(R.layout.fragment_memo_list, container, false);

        //コントロール処理部
        initControls(rootView);

        return rootView;
    }

    /**
     * リストデータの初期化
     * 各種リストとチェック状態の初期化
     */
    private void initLists() {
        //準備
        pageCount_ = 0;

        //メモアイコンデータ準備
        arrayIconOriginList_ = getResources().getStringArray(R.array.memo_icon_name_array);

        //データ用インスタンス初期化
        arrayListMemoList_ = new ArrayList<ListMemoEntity>();

        //チェック状態初期化
        initCheckList();
        // The adapter exists only after the first successful memo response, so before that there
        // is nothing to refresh; afterwards the notify makes the list show the new empty data at
        // once.
        if (listAdapter_ != null) {
            listAdapter_.notifyDataSetChanged();
        }
    }

    @Override
    protected void setViewModels() {
        // View models are built once, the first time an activity is attached; on later calls only
        // their LoaderManager is swapped for the current activity's, so requests go through the
        // live host. With no activity attached nothing changes.
        if (memoVm_ == null && getActivity() != null) {
            memoVm_ = MemoViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        } else if (getActivity() != null) {
            memoVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        // Loads only when there is no memo data yet (list null or empty), so returning to this
        // screen keeps the pages already loaded. If the server returned no memos, every resume
        // starts a fresh category and memo load.
        super.onResume();
        //Listをnewしていない
        if (arrayListMemoList_ == null || arrayListMemoList_.size() == 0) {
            //Listデータ初期化
            initLists();
            //カテゴリリスト取得&メモリスト取得
            callRequestListCategory();
        }
    }

    /**
     * Routes the shared header's buttons to this fragment through the host activity, which must be
     * a BaseFragmentActivity. The back button and right button 2 do nothing here.
     */
    @Override
    protected void setHeaderCallBacks() {
        //Headerボタンのコールバックセット
        /*
         * FragmentからActivityを経由してHeader部の操作を可能にするコールバックのセット
         * ヘッダーコールバックに各ボタン操作を設定
         */
        ((BaseFragmentActivity) getActivity())
                .setHeaderCallBackFromFragment(new CommonHeaderCallBack() {
                    @Override
                    public void onBackBtnPress() {
                        //戻る
                    }

                    // Right button 1 toggles between normal and delete mode;
                    // changeFrameLockVisible hides it while the search panel is open, so the mode
                    // cannot change under the panel.
                    @Override
                    public void onRightBtn1Press() {
                        changeMode();
                    }

                    @Override
                    public void onRightBtn2Press() {
                    }
                });
    }

    /**
     * コントロールの初期化
     *
     * @param rootView the root view
     */
    private void initControls(final View rootView) {
        //swipe refresh(引っ張って更新した時にList更新処理)
        swipeRefreshLayoutList_ = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_memolist_srl_list_memo);
        lvMemo_ = (ListView) rootView.findViewById(R.id.fragment_memolist_lv_memo);
        //検索編集Frame
        frameSearchEdit_ = (LinearLayout) rootView.findViewById(R.id.fragment_memolist_frame_searchedit);
        //編集ロック用Frame
        frameLock_ = (LinearLayout) rootView.findViewById(R.id.fragment_memolist_frame_lock);
        //編集ON
        frameDelete_ = (FrameLayout) rootView.findViewById(R.id.fragment_memolist_frame_delete);
        //削除DummyButton
        btnDeleteDummy_ = (ImageButton) rootView.findViewById(R.id.fragment_memolist_btn_delete_dummy);
        //DummyButton色調変化
        btnDeleteDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_gray));
        //削除Button
        btnDelete_ = (ImageButton) rootView.findViewById(R.id.fragment_memolist_btn_delete);
        //Button処理のセット
        btnDelete_.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        confirmDeleteMemo();
                    }
                }
        );
        //カテゴリー選択
        frameCategorySelect_ = (LinearLayout) rootView.findViewById(R.id.fragment_memolist_frame_category);
        //検索カテゴリ
        tvSearchCategoryName_ = (TextView) rootView.findViewById(R.id.fragment_memolist_tv_searchcategory);
        //選択中カテゴリ
        tvSelectCategoryName_ = (TextView) rootView.findViewById(R.id.fragment_memolist_tv_selectcategory);
        //メモテキスト入力
        etSearchWord_ = (EditText) rootView.findViewById(R.id.fragment_memolist_et_searchword);

        //検索ボックス表示ボタン
        btnSearchEdit_ = (LinearLayout) rootView.findViewById(R.id.fragment_memolist_btn_search_edit);
        // Acts as a toggle: the panel's current visibility decides whether it slides in or out.
        // The panel becomes GONE only when its hide animation ends.
        btnSearchEdit_.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (frameSearchEdit_.getVisibility() == View.VISIBLE) {
                            //検索ボックス非表示
                            animationFrameOutMemoSearchEditFrame();
                        } else {
                            //検索ボックス表示
                            animationFrameInMemoSearchEditFrame();
                        }
                    }
                }
        );
        //キャンセルボタン
        rootView.findViewById(R.id.fragment_memolist_btn_search_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        animationFrameOutMemoSearchEditFrame();
                    }
                }
        );
        //検索実行ボタン
        rootView.findViewById(R.id.fragment_memolist_btn_search_execute).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // An empty box clears the keyword so the search runs on category alone; a
                        // single character is rejected with a dialog and nothing else changes, so
                        // the panel stays open; two or more characters become the keyword. For
                        // example "a" stops here and "ab" is searched.
                        if (etSearchWord_.getText().toString().equals("")) {
                            searchMemoWord_ = "";
                        } else if (etSearchWord_.getText().toString().length() < 2) {
                            //2文字未満でエラーアラート
                            showSimpleDialog(getString(R.string.confirm_msg_search_memo_alert_1));
                            return;
                        } else {
                            searchMemoWord_ = etSearchWord_.getText().toString();
                        }

                        //Data set
                        searchMemoCategoryNo_ = arrayMemoCategoryList_.get(selectMemoCategoryRow_).getmemocategory_no();
                        // The picker only changes selectMemoCategoryRow_; the category actually
                        // searched, and its shown label, are taken from that row here on execute.
                        // After the reset below pageCount_ is 0, so the first page is requested,
                        // and the request is skipped if a page request is still running.
                        tvSearchCategoryName_.setText(arrayMemoCategoryList_.get(selectMemoCategoryRow_).getmemocategory_name());

                        //Reset list
                        initLists();

                        //LiestView Reload
                        callRequestListMemo(pageCount_);

                        //開いていた場合、検索ボックス非表示
                        animationFrameOutMemoSearchEditFrame();

                    }
                }
        );

        //カテゴリの編集ボタン
        rootView.findViewById(R.id.fragment_memolist_btn_edit_memocategory).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        //カテゴリの編集画面へ移動
                        gotoMemoCategoryEditActivity();
                    }
                }
        );

        //カテゴリリスト Picker Show
        frameCategorySelect_.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMemoCategoryPicker();
                    }
                }
        );

        //引っ張って更新時のインジケータ色
        swipeRefreshLayoutList_.setColorSchemeResources(R.color.color_ptr_1,
                R.color.color_ptr_2,
                R.color.color_ptr_1,
                R.color.color_ptr_2);

        //refresh時の挙動を設定する
        swipeRefreshLayoutList_.setOnRefreshListener(stopOnRefreshListener);
        // Pull-to-refresh stays enabled in both modes; its listener reloads categories and then
        // memos.
        swipeRefreshLayoutList_.setEnabled(true);
    }

    /**
     * Swipe refresh Listener
     */
    private SwipeRefreshLayout.OnRefreshListener stopOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        // Clears memo data and checks before reloading. In delete mode the delete button is
        // switched to its dummy because every check is now gone, while the mode itself stays on.
        // The spinner is stopped when the category request finishes, whether it succeeds or fails.
        @Override
        public void onRefresh() {

            //List 初期化
            initLists();

            //チェック全解除
            if (isDeleteMode_) {
                // initLists has already rebuilt every flag as false, so the real delete button
                // must give way to the dummy.
                changeDeleteBtnEnable(false);
            }

            //MemoCategoryだけ取得しこのcallback内で順次
            callRequestListCategory();
        }
    };

    /**
     * メモの削除前確認ダイアログを表示
     */
    private void confirmDeleteMemo() {
        // Only result number 1 from the yes/no dialog starts deletion; any other result closes the
        // dialog with the checks left as they were.
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(final int selectNo) {
                if (selectNo == 1) {
                    deleteMemos();
                }
            }
        };
        super.showYesNoConfirmDialog(callBack, getString(R.string.confirm_title_delete_memo), getString(R.string.confirm_msg_delete_memo));
    }

    /**
     * Guarded by isDeleting_, which stays true until the delete request's success or error handler
     * clears it, so repeated taps send one request. It joins the member_seq_id of every checked
     * row into one bracketed, comma-separated string, relying on arrayCheckList_ being
     * index-aligned with arrayListMemoList_.
     */
    private void deleteMemos() {
        if (!isDeleting_) {
            isDeleting_ = true;
            //Loading show
            super.showDisplayLockLoading();

            String deleteNos = "";
            //リストチェックを見て最終ページまで
            int max = arrayListMemoList_.size();
            for (int i = 0; i < max; i++) {
                // Walks by memo index: for rows with ids 12, 34 and 56 where only the first and
                // last are checked, deleteNos ends as "12,56".
                if (arrayCheckList_.get(i)) {
                    //削除対象IDをカンマ区切りで連結
                    if (deleteNos.equals("")) {
                        deleteNos = arrayListMemoList_.get(i).getmember_seq_id();
                    } else {
                        deleteNos = deleteNos + "," + arrayListMemoList_.get(i).getmember_seq_id();
                    }
                }
            }
            // With brackets the example above is sent as "[12,56]". The delete button is visible
            // and enabled only while some row is checked, so the button path reaches here with at
            // least one id.
            callRequestDeleteMemos("[" + deleteNos + "]");
        }
    }

    /**
     *
     * @param deleteSeqId
     *
     * @return categoryJson
     */
    private JSONObject getDeleteSeqIdJson(String deleteSeqId) {
        //return value
        JSONObject json = new JSONObject();
        try {
            json.put("member_seq_id", deleteSeqId);
        } catch (JSONException jse) {
            LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName()
                    + ":getCategoryJson@" + Log.getStackTraceString(jse));
        }
        return json;
    }

    /**
     * 削除Request 正常終了
     */
    private void deleteMemosSuccess() {
        // Clears the in-flight flag first, then waits for the completion dialog; only when it is
        // dismissed does it close the loading lock, toggle back out of delete mode, reset paging
        // and data, and reload categories followed by memos. The toggle leaves delete mode because
        // the delete button lives in the delete-mode frame.
        isDeleting_ = false;
        showSimpleDialog(getString(R.string.string_complete_delete), getString(R.string.confirm_msg_complete_delete_memo),
                new CommonDialogCallBack() {
                    @Override
                    public void onResultCallBack(final int selectNo) {
                        //Loading close
                        MemoListFragment.super.closeDisplayLockLoading();
                        //通常モードに
                        changeMode();
                        //List 初期化
                        initLists();
                        //カテゴリのみ取得
                        callRequestListCategory();
                    }
                }
        );
    }

    /**
     * On failure the loading lock is closed and the flag cleared so the user can retry; delete
     * mode and the current checks are kept.
     */
    private void deleteMemosAbort(RequestResultModel resultModel) {
        //Loading close
        MemoListFragment.super.closeDisplayLockLoading();
        isDeleting_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Delete memo(メモ削除)Request
     *
     * @param deleteNos delete member no Ex:[ID003,ID004,ID005]
     */
    private void callRequestDeleteMemos(String deleteNos) {
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                deleteMemosSuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                deleteMemosAbort(resultModel);
            }
        };
        // The request is asynchronous and its callback runs later; the loading lock is closed in
        // deleteMemosSuccess's dialog callback or in deleteMemosAbort.
        memoVm_.callRequestDeleteMemo(mCallBack, "1", deleteNos);
        //Loading show
        super.showDisplayLockLoading();
    }

    ///////////////////////////////////////
    //Memo category setting
    ///////////////////////////////////////

    /**
     * メモカテゴリ編集からの戻り値のbundle内、メモカテゴリ更新フラグをcheck
     * 更新されていればListupdate実行
     *
     * @param bundle the bundle
     */
    private void checkNeedCategoryUpdate(Bundle bundle) {
        // Reloads only when the edit screen reports need_update as true; Bundle.getBoolean gives
        // false for an absent key, so a missing flag means no reload. setViewModels runs first so
        // the view models use the current activity's LoaderManager.
        if (bundle.getBoolean("need_update")) {
            //ViewModel再セット
            setViewModels();
            //Listデータ初期化
            initLists();
            //メモカテゴリリスト更新処理
            callRequestListCategory();
        }
    }

    /**
     * メモカテゴリ編集Activity表示
     */
    private void gotoMemoCategoryEditActivity() {

        // The result comes back through a callback stored on MemoListActivity rather than through
        // this fragment, so the host must be that activity; the callback is registered before the
        // start call so it is in place when the edit screen returns.
        ActivityResultCallBack callBack = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle bundle) {
                //一覧更新判定
                checkNeedCategoryUpdate(bundle);
            }
        };

        Intent intent = new Intent(getActivity().getApplicationContext(), MemoCategoryEditActivity.class);
        //コールバックを指定して起動
        ((MemoListActivity) getActivity()).setmemoCategoryEditCallback(callBack);
        super.callStartActivitySlideInTransition(intent, 84);
    }

    /**
     * カテゴリーNo からカテゴリーエンティティーを取得する
     *
     * @param categoryNo the category no
     *
     * @return the memocategory entity
     */
    private MemoCategoryEntity getMemocategoryEntity(String categoryNo) {
        // Linear search by category number; returns the first match, or null when none matches.
        // listCategorySuccess uses the result directly, which is non-null there because the number
        // was just read from the same list.
        MemoCategoryEntity result = null;
        for (MemoCategoryEntity entity : arrayMemoCategoryList_) {
            if (entity.getmemocategory_no().equals(categoryNo)) {
                result = entity;
                break;
            }
        }
        return result;
    }

    /**
     * メモカテゴリ設定 Picker select call back
     *
     * @param selectRow the select row
     */
    private void memoCategoryPickerSelectCallBack(final int selectRow) {
        // Only records the picked row and shows its name; the search criteria stay unchanged until
        // the execute button copies them from this row. The row must be a valid index into
        // arrayMemoCategoryList_.
        selectMemoCategoryRow_ = selectRow;
        tvSelectCategoryName_.setText(arrayMemoCategoryList_.get(selectMemoCategoryRow_).getmemocategory_name());
    }

    /**
     * メモカテゴリ選択時 Picker Dialog
     */
    private void showMemoCategoryPicker() {
        // Does nothing until a category response has built categoryList_, and also when that
        // response built an empty array.
        if (categoryList_ == null || categoryList_.length == 0) {
            //nop
        } else {
            CommonPickerDialogCallBack callBack = new CommonPickerDialogCallBack() {
                @Override
                public void onResultCallBack(final int row, final boolean goNext, final boolean goBack) {
                    memoCategoryPickerSelectCallBack(row);
                }
            };

            String pickerTitle = getString(R.string.string_category);

            // The current row is passed so the picker opens on the last choice; its callback
            // receives the new row and ignores the navigation flags.
            super.showPickerDialogFromBottom(callBack, pickerTitle, categoryList_, selectMemoCategoryRow_, false, false, false, true);
        }
    }

    ///////////////////////////////////////////////////////////////////
    //以下メモ一覧画面表示
    ///////////////////////////////////////////////////////////////////

    /**
     * FrameLockを表示するか非表示にする
     *
     * @param isVidible the is vidible
     */
    private void changeFrameLockVisible(final boolean isVidible) {
        // While the search panel is up, the header's right button is hidden and the lock frame is
        // shown with a click listener that does nothing, so taps reaching it are consumed instead
        // of reaching the list below. Hiding reverses both and removes the listener.
        if (isVidible) {
            //Headerの無効化
            ((BaseFragmentActivity) getActivity()).getHeaderView().changeRightBtn1Visible(false);
            //ロック用Frameを表示してタップを吸収
            frameLock_.setVisibility(View.VISIBLE);
            frameLock_.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            //nop
                        }
                    }
            );
        } else {
            //Headerの有効化
            ((BaseFragmentActivity) getActivity()).getHeaderView().changeRightBtn1Visible(true);
            //ロック用Frameを非表示
            frameLock_.setVisibility(View.GONE);
            frameLock_.setOnClickListener(null);
        }
    }

    /**
     * アニメーションでFrameをタイトル部下に表示する
     * Memo search edit frame
     */
    private void animationFrameInMemoSearchEditFrame() {

        // Locks first, then makes the frame visible before animating, so it is drawn during the
        // slide from 1.3 of its own height above its place down to rest.
        changeFrameLockVisible(true);

        //TopViewInbox->Bottom(下へ)
        frameSearchEdit_.setVisibility(View.VISIBLE);
        //Topからヘッダー部下へ
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.3f, Animation.RELATIVE_TO_SELF, 0f
        );
        //Animationの時間
        translateAnimation.setDuration(FRAME_ANIME_DURATION);

        // The listener is empty because the frame is already VISIBLE and the screen already locked
        // before the slide starts.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        });
        frameSearchEdit_.startAnimation(translateAnimation);
    }

    /**
     * アニメーションでFrameを上方向に隠す
     * Memo search edit frame
     */
    private void animationFrameOutMemoSearchEditFrame() {

        //ヘッダー部下からTopへ(上へ)
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.3f
        );
        //Animationの時間
        translateAnimation.setDuration(FRAME_ANIME_DURATION);

        // Slides the frame up by 1.3 of its own height; it stays VISIBLE during the slide and the
        // lock stays on until the end.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                //Animationが終わったらVIEW(非表示)
                frameSearchEdit_.setVisibility(View.GONE);

                // Visibility and lock change only after the animation ends, so the frame does not
                // vanish mid-slide and the screen stays locked until it is gone.
                changeFrameLockVisible(false);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        });
        frameSearchEdit_.startAnimation(translateAnimation);
    }

    //////////////////////////////////////////////////////////////////////
    //以下 カテゴリリスト一覧取得
    //////////////////////////////////////////////////////////////////////

    /**
     * 正常終了
     * Memoカテゴリ選択ダイアログ用カテゴリ配列を作成
     * Listクリア後検索実行
     *
     * @param resultModel the result model
     */
    private void listCategorySuccess(RequestResultModel resultModel) {
        // Runs after each category request succeeds. It stops the pull-to-refresh spinner,
        // replaces the category list and resets the searched category to the entry at index 0,
        // taken as all categories, so the response must hold at least one entry. The keyword and
        // the picker row are left as they were. It ends by requesting memo page pageCount_, which
        // is 0 because every caller ran initLists first.
        swipeRefreshLayoutList_.setRefreshing(false);
        arrayMemoCategoryList_ = resultModel.getArrayMemoCategoryList();
        //検索で使用するMemoCategoryNo=0をセット
        searchMemoCategoryNo_ = arrayMemoCategoryList_.get(MEMOCATEGORY_ALL).getmemocategory_no();
        //Category button set text
        tvSearchCategoryName_.setText(getMemocategoryEntity(searchMemoCategoryNo_).getmemocategory_name());

        //表示用カテゴリ配列
        categoryList_ = new String[arrayMemoCategoryList_.size()];
        // Builds picker labels as name plus count in parentheses: a category named Work holding 3
        // memos becomes "Work(3)". The array is index-aligned with arrayMemoCategoryList_, so a
        // picker row maps straight to an entity.
        int i = 0;
        for (MemoCategoryEntity entity : arrayMemoCategoryList_) {
            categoryList_[i] = entity.getmemocategory_name() + "(" + entity.getMemocategory_count() + ")";
            i++;
        }

        //検索部がvisibleになっていればPickerの内容も更新
        if (frameSearchEdit_.getVisibility() == View.VISIBLE) {
            // Re-applies the stored row so the label shows the new name; the row must still exist
            // in the new category list.
            memoCategoryPickerSelectCallBack(selectMemoCategoryRow_);
        }

        //メモ一覧取得をここで行うことで順次読み込み
        callRequestListMemo(pageCount_);
    }

    /**
     * On failure no memo request follows, so the memo list stays as initLists left it; the error
     * dialog, spinner stop and loading close all happen here.
     */
    private void listCategoryAbort(RequestResultModel resultModel) {
        super.showSimpleErrorDialog(resultModel);
        swipeRefreshLayoutList_.setRefreshing(false);
        //Loading close
        MemoListFragment.super.closeDisplayLockLoading();
    }

    /**
     * カテゴリーリスト取得Request 非同期通信
     */
    private void callRequestListCategory() {
        //Loading show
        super.showDisplayLockLoading();

        // The loading lock is shown before the request. On failure listCategoryAbort closes it; on
        // success the chained memo request's handlers close it.
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                //メモカテゴリー取得成功
                listCategorySuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                //メモカテゴリー取得失敗
                listCategoryAbort(resultModel);
            }
        };
        memoVm_.callRequestListCategory(mCallBack, "1");
    }

    //////////////////////////////////////////////////////////////////////
    //ListViewのモード変更
    //////////////////////////////////////////////////////////////////////

    /**
     * ListViewのモード変更(通常モード 削除モード)
     */
    @SuppressWarnings("deprecation")
    private void changeMode() {
        // Flips the mode and animates the delete frame. Entering delete mode swaps the header icon
        // to cancel, hides the search button, slides the frame up from one own height below,
        // resets every check to false and shows the dummy delete button.
        isDeleteMode_ = !isDeleteMode_;

        if (isDeleteMode_) {
            //編集モード
            //変更
            ((BaseFragmentActivity) getActivity()).changeHeaderRightBtnDrawable(R.drawable.cancel_btn);
            frameDelete_.setVisibility(View.VISIBLE);
            btnSearchEdit_.setVisibility(View.GONE);

            //Bottomからヘッダー部下へ
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f
            );
            //Animationの時間(control)
            translateAnimation.setDuration(FRAME_ANIME_DURATION);

            frameDelete_.startAnimation(translateAnimation);

            //チェックボックス作成
            initCheckList();

            //削除ボタン状態
            changeDeleteBtnEnable(false);

        } else {
            //通常モード
            //変更
            ((BaseFragmentActivity) getActivity()).changeHeaderRightBtnDrawable(R.drawable.edit_btn);
            // Leaving delete mode swaps the icon back and shows the search button at once, but the
            // delete frame is hidden only when its slide down ends. Checks are not cleared here;
            // they are rebuilt on the next entry.
            btnSearchEdit_.setVisibility(View.VISIBLE);

            //ヘッダー部下からBottom(下へ)
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
            );
            //Animationの時間
            translateAnimation.setDuration(FRAME_ANIME_DURATION);

            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(final Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    //Animationが終わったらVIEW(非表示)
                    frameDelete_.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(final Animation animation) {
                }
            });

            frameDelete_.startAnimation(translateAnimation);
        }
        //変化のあるListViewのみ読み込み直し
        if (listAdapter_ != null) {
            // Rebinds the visible rows so each switches between checkbox and arrow; before the
            // first memo response there is no adapter and nothing to redraw.
            listAdapter_.notifyDataSetChanged();
        }
    }

    //////////////////////////////////////////////////////////////////////
    //以下 チェックボックスListViewCell
    //////////////////////////////////////////////////////////////////////

    /**
     * リストチェック情報配列初期化
     */
    private void initCheckList() {
        // Rebuilds the flags as one false per loaded memo, so the flag list matches
        // arrayListMemoList_ in size and order; for 30 loaded memos it holds 30 false entries.
        // Rows appended later get their flags in listMemoSuccess.
        arrayCheckList_.clear();
        //リストチェックを見て最終ページまで
        int max = arrayListMemoList_.size();
        for (int i = 0; i < max; i++) {
            arrayCheckList_.add(false);
        }
    }

    /**
     * 現在Listのポジションの削除対象Flagを切り替え、行表示と削除ボタン状態を更新する
     *
     * @param position the position
     */
    public void changeEnableCheck(final int position) {
        // Flips the flag for the tapped row; position must lie within the loaded list.
        if (arrayCheckList_.get(position)) {
            arrayCheckList_.set(position, false);
        } else {
            arrayCheckList_.set(position, true);
        }
        //表示中の行のみ再描画
        View targetView = lvMemo_.getChildAt(position - lvMemo_.getFirstVisiblePosition());

        // ListView children cover only the rows on screen, so the child index is position minus
        // the first visible position: with row 12 tapped while row 10 is first visible, child 2 is
        // redrawn. An off-screen row has no child and picks up the new flag when it is next bound.
        if (targetView != null) {
            // Calling getView with the existing child rebinds that view in place, updating its
            // checkbox without a full notifyDataSetChanged.
            lvMemo_.getAdapter().getView(position, targetView, lvMemo_);
        }

        //checkの条件判定(削除ボタンenabler切替)
        changeDeleteBtnEnable(checkCheckEnables());
    }

    /**
     * チェックがついてるかどうかの判定
     *
     * @return true...checkあり false..check無し
     */
    private boolean checkCheckEnables() {
        // True as soon as one flag is set; false when none is set or the list is empty.
        for (boolean enable : arrayCheckList_) {
            if (enable) {
                return true;
            }
        }
        return false;
    }

    /**
     * 削除ボタンEnable変更
     * 代わりに上にDummy薄いボタンを表示
     *
     * @param check the check
     */
    private void changeDeleteBtnEnable(final boolean check) {
        // The real and dummy buttons are swapped rather than only enabled or disabled, so the
        // gray-tinted dummy from initControls stands in while nothing is checked.
        if (check) {
            //ボタン表示
            btnDelete_.setEnabled(true);
            btnDelete_.setVisibility(View.VISIBLE);
            btnDeleteDummy_.setVisibility(View.GONE);
        } else {
            //ボタン無効化
            btnDelete_.setVisibility(View.GONE);
            btnDeleteDummy_.setVisibility(View.VISIBLE);
            btnDelete_.setEnabled(false);
        }
    }

    //////////////////////////////////////////////////////////////////////
    //以下 ListView
    //////////////////////////////////////////////////////////////////////

    /**
     * メモ一覧Request成功
     * ListViewリロード
     */
    private void listMemoSuccess(RequestResultModel resultModel) {

        //データ一時入れ
        List<ListMemoEntity> addList = new ArrayList<>();

        //ListViewのデータをリロード
        if (arrayListMemoList_.size() == 0) {
            // First page after a reset: the response list becomes the data list itself, and the
            // flags are rebuilt to match its size. Later pages are held in addList and appended
            // below.
            arrayListMemoList_ = resultModel.getArrayListMemoList();
            initCheckList();
        } else {
            addList = resultModel.getArrayListMemoList();
        }

        //ページNo取得
        try {
            // The pages value is the page count the scroll listener compares against; a value that
            // cannot be parsed is caught and treated as 1, which stops further paging.
            pageMax_ = Integer.parseInt(resultModel.getResultMapValue("pages"));
        } catch (Exception e) {
            pageMax_ = 1;
            LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName()
                    + ":listMemoSuccess_parseInt:Exception@" + Log.getStackTraceString(e));
        }

        // The adapter and its listeners are created on the first successful response only. Later
        // responses reuse it and append addList, while a response after a reset has already
        // replaced the data above and has nothing to append.
        if (listAdapter_ == null) {
            listAdapter_ = new ListAdapter();
            lvMemo_.setAdapter(listAdapter_);
            //ListViewクリック処理イベント
            lvMemo_.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                            try {
                                // In delete mode a tap toggles that row's check; otherwise the
                                // tapped memo starts the profile prepare request. Exceptions from
                                // either path are logged and dropped.
                                if (isDeleteMode_) {
                                    //削除モード
                                    changeEnableCheck(position);
                                } else {
                                    //通常モード
                                    //プロフィールprepare処理
                                    callRequestBrowsProfPrepare(arrayListMemoList_.get(position));
                                }
                            } catch (Exception e) {
                                LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName()
                                        + ":_Exception@" + Log.getStackTraceString(e));
                            }
                        }
                    }
            );
            // Paging by scroll is attached together with the adapter, so no further page is
            // requested before the first one has arrived.
            lvMemo_.setOnScrollListener(new ListViewOnScrollListener());
        } else {
            //リスト追加
            for (ListMemoEntity entity : addList) {
                // Each appended memo gets a false flag in the same step, keeping both lists
                // index-aligned.
                arrayListMemoList_.add(entity);
                //チェック排他制御のリストにも追加
                arrayCheckList_.add(false);
            }
        }

        //ListView更新
        listAdapter_.notifyDataSetChanged();

        //Loading close
        MemoListFragment.super.closeDisplayLockLoading();
    }

    /**
     * Shows the error and closes the loading lock; rows already loaded stay on screen.
     */
    private void listMemoAbort(RequestResultModel resultModel) {
        super.showSimpleErrorDialog(resultModel);
        //Loading close
        MemoListFragment.super.closeDisplayLockLoading();
    }

    /**
     * Listデータをrequestする
     * 画面初期表示起動時 0ページ目
     * ListViewに追加する場合はスクロール判定で必要な時だけ動作
     *
     * @param pageNo 0始まりページNo [0,1,2,3....]
     */
    private void callRequestListMemo(int pageNo) {

        //多重発行防止
        if (!isListRequesting_) {
            // Only one memo page request may run; a call while one is pending is ignored,
            // including a search or reload started meanwhile. Both handlers clear the flag before
            // handling the result, so a scroll caused by the refreshed list can request the next
            // page.
            isListRequesting_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    isListRequesting_ = false;
                    listMemoSuccess(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    isListRequesting_ = false;
                    listMemoAbort(resultModel);
                }
            };
            //スタートポジションセット
            String offset = String.valueOf(pageNo * 15);
            //ページ当たり取得数セット
            String count = String.valueOf(15);

            // Pages hold 15 rows: page 0 asks for offset "0" and page 2 for offset "30", each with
            // count "15". The category number and keyword are the ones last set by a category load
            // or by the search button.
            memoVm_.callRequestListMemo(mCallBack, searchMemoCategoryNo_,
                    searchMemoWord_, offset, count);
            //Loading show
            super.showDisplayLockLoading();
        }
    }

    //////////////////////////////////////////////////////////////////////
    //以下 メモ相手のプロフィールページに遷移するPrepare手順
    //////////////////////////////////////////////////////////////////////

    /**
     * 相手のプロフィールページ開くPrepare　成功
     * Activity遷移
     *
     * @param resultModel  the result model
     * @param memberEntity the member entity
     */
    private void browsProfPrepareSuccess(RequestResultModel resultModel, ListMemoEntity memberEntity) {
        // Loading and the in-flight flag are cleared before the result check, so a rejected
        // prepare still lets the user tap again. Only when checkPrepareOrActionResult accepts the
        // result does the profile screen open for the tapped memo's member.
        super.closeLoading();
        isPrepareing_ = false;
        if (super.checkPrepareOrActionResult(resultModel)) {
            super.gotoOtherProfileActivity(memberEntity);
        }
    }

    /**
     * Clears the flag so another row can be tried, then shows the error.
     */
    private void browsProfPrepareAbort(RequestResultModel resultModel) {
        isPrepareing_ = false;
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * 相手プロフィールのprepareする
     * preparte成功時に相手プロフィールページにジャンプ
     *
     * @param memberEntity the member entity
     */
    public void callRequestBrowsProfPrepare(final ListMemoEntity memberEntity) {
        // Guarded by isPrepareing_, so rapid taps on rows send a single prepare; the member's seq
        // id and the value 51 go to the action view model, and the loading indicator shows until
        // one handler runs.
        if (!isPrepareing_) {
            isPrepareing_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    //相手のプロフィールページに飛べる
                    browsProfPrepareSuccess(resultModel, memberEntity);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    browsProfPrepareAbort(resultModel);
                }
            };
            //prepare動作Request -> Activity遷移
            actionVm_.callRequestPrepareAction(mCallBack, memberEntity.getmember_seq_id(),
                    String.valueOf(51),
                    "", "");
            super.showLoading();
        }
    }

    //////////////////////////////////////////////////////////////////////
    //以下 ListViewアダプターとオンスクロール
    //////////////////////////////////////////////////////////////////////

    /**
     * ListViewの１行を作成するListviewAdapter
     * getCounttとgetViewメソッドが主要処理
     */
    private class ListAdapter extends BaseAdapter {
        //LayoutInflater
        private LayoutInflater inflater_;
        //アイテム保持クラス
        private ViewHolderList holder_;
        //画像キャッシュ ThumbNail
        private LruCache<String, Bitmap> profileThumbnailCache_;

        /**
         * Instantiates a new List adapter.
         */
        public ListAdapter() {
            //インフレータを取得
            inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //キャッシュインスタンスを取得サムネイル cache
            profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
        }

        /**
         * リストの最大数を返す
         *
         * @return listの最大値 the count
         */
        @Override
        public int getCount() {
            // Row count tracks arrayListMemoList_ directly; after initLists replaces the list it
            // reports 0 until the next response.
            return arrayListMemoList_.size();
        }

        /**
         * 未使用パラメータ
         *
         * @param position the position
         *
         * @return please null item
         */
        @Override
        public Object getItem(final int position) {
            // Rows are read by position from the fragment's lists, so no item object is supplied.
            return null;
        }

        /**
         * 未使用パラメータ
         *
         * @param position the position
         *
         * @return nothing
         */
        @Override
        public long getItemId(final int position) {
            return 0;
        }

        /**
         * rewrite get view method
         *
         * @param position    the position
         * @param convertView view(基本的には自動で渡される)
         * @param parent      the parent
         *
         * @return Listに一行分の情報セットしたもの
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            /////////////////////////////////////
            //オーバライドしてるのでTryCatch
            /////////////////////////////////////

            try {
                /////////////////////////////////////
                // 一行毎のViewを作成
                /////////////////////////////////////

                //convertViewは使い回しされてる可能性があるので、nullの時だけ新しく作る
                if (null == convertView) {
                    //レイアウトXMLからViewを作る
                    convertView = inflater_.inflate(R.layout.listrow_memolist, parent, false);

                    //holderにレイアウトの参照を保持させる
                    holder_ = new ViewHolderList();

                    /////////////////////////////////////
                    //コントロール処理部HolderにViewをセット
                    /////////////////////////////////////

                    holder_.ivThumbnail_ = (ImageView) convertView.findViewById(R.id.listrow_listmemo_iv_thumbnail);
                    holder_.tvDate_ = (TextView) convertView.findViewById(R.id.listrow_memolist_tv_date);
                    holder_.checkBox_ = (CheckBox) convertView.findViewById(R.id.listrow_memolist_check);
                    holder_.tvName_ = (TextView) convertView.findViewById(R.id.listrow_memolist_tv_name_value);
                    holder_.tvAge_ = (TextView) convertView.findViewById(R.id.listrow_memolist_tv_age_value);
                    holder_.tvPlace_ = (TextView) convertView.findViewById(R.id.listrow_memolist_tv_place_value);
                    holder_.tvMemo_ = (TextView) convertView.findViewById(R.id.listrow_memolist_tv_memo);
                    holder_.tvIconNothing_ = (TextView) convertView.findViewById(R.id.listrow_memolist_tv_no_select);
                    holder_.ivArrow_ = (ImageView) convertView.findViewById(R.id.listrow_memolist_iv_arrow);

                    // Each new row view keeps its holder as tag, so a recycled view skips these
                    // lookups; holder_ is one shared field, reassigned on every call before use.
                    holder_.ivIcon_ = (ImageView) convertView.findViewById(R.id.listrow_memolist_iv_icon);

                    //ViewHolderを設定
                    convertView.setTag(holder_);
                } else {
                    //使い回されたときはViewHolderから取得する
                    holder_ = (ViewHolderList) convertView.getTag();
                }

                //リストセルデータ取得
                ListMemoEntity item = arrayListMemoList_.get(position);

                /////////////////////////////////////
                //基本ステータス色付け
                /////////////////////////////////////
                //性別判定 アイコンリソースをここで決める
                String fontColorWhiteOrGray;
                // Name color and placeholder avatar depend on member_sex: "1" gives #4f74ff and
                // the male avatar, "2" gives #ff6ca3 and the female avatar, and any other value
                // gives #000000 with the female avatar.
                Drawable noTumbnailDrawable;
                if (item.getmember_sex().equals("1")) {
                    fontColorWhiteOrGray = "#4f74ff";
                    noTumbnailDrawable = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
                } else if (item.getmember_sex().equals("2")) {
                    fontColorWhiteOrGray = "#ff6ca3";
                    noTumbnailDrawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
                } else {
                    fontColorWhiteOrGray = "#000000";
                    //とりあえずfemale
                    noTumbnailDrawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
                }

                /////////////////////////////////////
                //一行分のデータを各Viewに割り当て
                /////////////////////////////////////

                //メモの日時
                if (!item.getmember_date().equals("")) {
                    // The stored time is parsed as yyyy/MM/dd HH:mm. A stamp from the current year
                    // is shown without the year as MM/dd HH:mm; one from another year keeps a
                    // two-digit year as yy/MM/dd HH:mm. A value that does not parse throws into
                    // the catch below, which leaves the rest of this row unbound.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    //取得した日時
                    Date ctm = dateFormat.parse(item.getmember_date());
                    //今日の日付
                    Date now = new Date();
                    //日付セット(今年)
                    if (ctm.getYear() == now.getYear()) {
                        SimpleDateFormat printDateFormat = new SimpleDateFormat("MM/dd HH:mm");
                        holder_.tvDate_.setText(printDateFormat.format(ctm));
                    } else {
                        SimpleDateFormat printDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
                        holder_.tvDate_.setText(printDateFormat.format(ctm));
                    }
                } else {
                    holder_.tvDate_.setText("");
                }
                //年齢
                holder_.tvAge_.setText(item.getmember_age());
                //名前 name
                holder_.tvName_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, item.getmember_name()));
                // Color.parseColor takes the #RRGGBB string chosen by the sex check above.
                holder_.tvName_.setTextColor(Color.parseColor(fontColorWhiteOrGray));
                //居住地 member residence
                holder_.tvPlace_.setText(item.getmember_residence());

                ///////////////////
                //メモ
                ///////////////////
                holder_.tvMemo_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, item.getmember_memo()));

                /////////////////////////////////////
                //メモカテゴリ アイコン判定
                /////////////////////////////////////
                //カテゴリNoからアイコン配列の行を取得
                int iconNo = ImageUtils.getMemoIconRowFromCode(mContext, item.getmember_memocategory_no());

                //カテゴリ判別
                if (item.getmember_memocategory_no()
                        .equals(getString(R.string.string_memocategory_none_select))) {
                    // A category number equal to the string_memocategory_none_select resource
                    // shows the no-icon text instead of an image.
                    holder_.tvIconNothing_.setVisibility(View.VISIBLE);
                    holder_.ivIcon_.setVisibility(View.GONE);
                } else if (!item.getmember_memocategory_no().equals("") && iconNo != -1) {
                    //アイコン設定
                    //現在登録済みアイコンのDrawable ResouceIdを取得
                    Drawable iconDrawable = getResources().getDrawable(
                            getResources().getIdentifier(arrayIconOriginList_[iconNo],
                                    "drawable", mContext.getPackageName()));
                    // The row index from ImageUtils picks a drawable name from
                    // memo_icon_name_array, resolved by name in this package; an index of -1 skips
                    // this branch.
                    holder_.ivIcon_.setImageDrawable(iconDrawable);
                    holder_.tvIconNothing_.setVisibility(View.GONE);
                    holder_.ivIcon_.setVisibility(View.VISIBLE);
                } else {
                    // Empty or unmatched category: an empty memo shows neither the icon nor the
                    // no-icon text, while a memo with text but no usable category shows the
                    // no-icon text.
                    if (item.getmember_memo().equals("")) {
                        //誰もアイコン設定していない
                        holder_.tvIconNothing_.setVisibility(View.GONE);
                        holder_.ivIcon_.setVisibility(View.GONE);
                    } else {
                        //null icon
                        //カテゴリない新規
                        holder_.tvIconNothing_.setVisibility(View.VISIBLE);
                        holder_.ivIcon_.setVisibility(View.GONE);
                    }
                }

                /////////////////////////////////////
                //サムネイル
                /////////////////////////////////////

                //サムネイル ImageView
                int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
                // Each bind tags the thumbnail view with this bind's task id as a string, and
                // setImage later finds the view by that tag; once a recycled row is rebound with
                // another id, an older download no longer finds it.
                holder_.ivThumbnail_.setTag(String.valueOf(taskId));
                // The thumbnail cache is keyed by member_seq_id, so rows of the same member share
                // one bitmap.
                Bitmap bmp = profileThumbnailCache_.get(item.getmember_seq_id());

                // On a cache miss the sex-based placeholder is shown at once and a download is
                // started when a thumbnail URL exists; an empty URL leaves the placeholder.
                if (bmp == null) {
                    holder_.ivThumbnail_.setImageDrawable(noTumbnailDrawable);
                    if (!item.getmember_thumbnail().equals("")) {
                        downLoadBmp(item.getmember_thumbnail(), item.getmember_seq_id(), taskId);
                    }
                } else {
                    holder_.ivThumbnail_.setImageBitmap(bmp);
                }

                /////////////////////////////////////
                //チェックボックス作成
                /////////////////////////////////////

                if (isDeleteMode_) {
                    //削除モード
                    //削除時のチェックボックス
                    holder_.checkBox_.setVisibility(View.VISIBLE);
                    // In delete mode the checkbox replaces the arrow and shows the flag stored in
                    // arrayCheckList_ at this position.
                    holder_.ivArrow_.setVisibility(View.GONE);
                    //チェック状態取得
                    holder_.checkBox_.setChecked(arrayCheckList_.get(position));

                } else {
                    //通常モード
                    holder_.checkBox_.setVisibility(View.GONE);
                    holder_.ivArrow_.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // Any binding failure is logged, and the view is returned as far as it was bound.
                LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@"
                        + Log.getStackTraceString(e));
            }

            return convertView;
        }

        /**
         * Applies a finished download only when the bitmap is non-null and a view with the
         * matching task tag is still in the list.
         */
        private void setImage(Bitmap bmp, String taskId) {
            if (null != bmp) {
                ImageView imageView = (ImageView) lvMemo_.findViewWithTag(taskId);
                if (null != imageView) {
                    imageView.setImageBitmap(bmp);
                }
            }
        }

        /**
         * 画像ダウンロードの処理
         *
         * @param url         画像URL
         * @param memberSeqId メンバーID
         * @param taskId      タスクID
         */
        private void downLoadBmp(final String url, final String memberSeqId, final int taskId) {

            BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
                @Override
                public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
                    setImage(bitmap, String.valueOf(taskId));
                }
            };
            // The cache and the fragment's LoaderManager are handed to BmpDownLoadUtils; the
            // callback ignores its own ids and uses the taskId captured at bind time to find the
            // target view.
            BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_, profileThumbnailCache_, url, memberSeqId, taskId, callBack);
        }

        /**
         * ViewHolder item アイテムを保持する
         * findViewByIdを減らすために使う
         */
        private class ViewHolderList {
            /**
             * Thumbnail view; its tag holds the bind's task id as a string for setImage.
             */
            private ImageView ivThumbnail_;

            /**
             * 名前
             */
            private TextView tvName_;

            /**
             * 年齢
             */
            private TextView tvAge_;

            /**
             * 居住地
             */
            private TextView tvPlace_;

            /**
             * メモ
             */
            private TextView tvMemo_;

            /**
             * 日時
             */
            private TextView tvDate_;

            /**
             * アイコンなし情報
             */
            private TextView tvIconNothing_;

            /**
             * 矢印
             */
            private ImageView ivArrow_;

            /**
             * アイコン表示用
             */
            private ImageView ivIcon_;

            /**
             * The Check box.
             */
            private CheckBox checkBox_;
        }
    }

    /**
     * リストView 下端付近に到達時にリストデータを追加Request
     * スクロール時のコールバック定義
     */
    private class ListViewOnScrollListener implements AbsListView.OnScrollListener {

        /**
         * Scroll state is not used; paging is decided in onScroll alone.
         */
        @Override
        public void onScrollStateChanged(final AbsListView paramAbsListView, final int scrollState) {
            //nop
        }

        /**
         * Reading 0-indexed.
         *
         * @param paramAbsListView   arg0
         * @param firstVisibleItem   現在の表示範囲(先頭)
         * @param visibleItemCount   現在の表示範囲（表示されている件数）
         * @param totalItemCount     リストの全件数
         */
        @Override
        public void onScroll(final AbsListView paramAbsListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

            // Requests the next page when the last visible row is within 3 of the end, the list is
            // not at its top and holds data. Example: 15 rows, first visible 5, 8 visible gives 15
            // - 3 = 12 <= 13, so with pageMax_ 3 and pageCount_ 0 the count becomes 1 and offset
            // 15 is fetched. With firstVisibleItem 0, as when a whole first page fits on screen,
            // nothing is requested.
            if (totalItemCount - 3 <= firstVisibleItem + visibleItemCount
                    && firstVisibleItem != 0 && totalItemCount >= firstVisibleItem + 3
                    && arrayListMemoList_.size() != 0) {
                //最大ページ数に達していない
                if (pageCount_ < pageMax_ - 1) {
                    //多重でRequest発行させないようにフラグで防止
                    if (!isListRequesting_) {
                        // pageCount_ is raised only when a request can actually start, and
                        // pageCount_ < pageMax_ - 1 stops at the last page: with pageMax_ 3, pages
                        // 1 and 2 follow page 0 and then paging ends.
                        pageCount_++;
                        //Listupdate
                        callRequestListMemo(pageCount_);
                    }
                }
            }
        }
    }
}

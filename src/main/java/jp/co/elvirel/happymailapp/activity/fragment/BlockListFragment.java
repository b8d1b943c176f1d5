/*
 * Shows a paged list of blocked members fetched from the server, with pull-to-refresh, loading of
 * further pages on scroll, and a delete mode for removing several entries at once. The right
 * header button calls changeMode, which toggles isDeleteMode_. In that mode rows show checkboxes
 * and a bottom delete bar slides in, and confirming sends the ids of the checked rows. Outside
 * delete mode, tapping a row sends a prepare request and then opens that member's profile.
 * arrayListBlockList_ and arrayCheckList_ are parallel lists that share indexes and must stay the
 * same length. The list requests use memoVm_, so setViewModels must have created the view models
 * before any fetch.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.entity.ListMemoEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.ImageUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.BlockViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MemoViewModel;

/**
 * 拒否リスト
 *
 */
public class BlockListFragment extends BaseFragment {

    /**
     * The view models are created once in setViewModels; later calls only rebind their loader
     * manager.
     */
    private MemoViewModel memoVm_;
    private ActionViewModel actionVm_;
    private BlockViewModel blockVm_;
    private SwipeRefreshLayout swipeRefreshLayoutList_;

    /**
     * Rows currently shown. initLists replaces it with an empty list, and listDenySuccess treats
     * an empty list as the signal to take the next result whole.
     */
    private List<ListMemoEntity> arrayListBlockList_;
    /**
     * One flag per row, at the same index as arrayListBlockList_, marking rows checked in delete
     * mode.
     */
    private List<Boolean> arrayCheckList_;
    /**
     * Drawable resource names, indexed by the row number that ImageUtils returns for a memo
     * category code.
     */
    private String[] arrayIconOriginList_;
    private ListView lvBlock_;
    private FrameLayout frameDelete_;
    private ImageButton btnDeleteDummy_, btnDelete_;
    private TextView tvInfo_;
    /**
     * Activity loader manager handed to BmpDownLoadUtils for thumbnail downloads.
     */
    private LoaderManager thumbnailLoaderManager_;

    private ListAdapter listAdapter_;
    /**
     * Zero-based index of the last page requested. The request offset is pageCount_ * 15.
     */
    private int pageCount_;
    /**
     * Page count reported by the server in "pages"; it caps scroll paging.
     */
    private int pageMax_;
    private boolean isDeleteMode_;
    /**
     * Set while a profile prepare request is pending, so repeated taps send nothing more.
     */
    private boolean isPrepareing_;
    /**
     * Set while a list request is pending. Both callbacks clear it, so a failed request does not
     * block later ones.
     */
    private boolean isListRequesting_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must exist before initLists runs, because initCheckList clears this list and would fail
        // on null.
        arrayCheckList_ = new ArrayList<>();
        // Kept so the adapter can start thumbnail loaders after the fragment view is built.
        thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();

        //リスト初期化
        initLists();

        // Inflated after initLists. On the first creation listAdapter_ is still null, so initLists
        // skips its notify.
        View rootView = inflater.inflate(R.layout.fragment_block_list, container, false);
        initControls(rootView);
        return rootView;
    }

    /**
     * リスト初期化
     */
    private void initLists() {
        // Resets paging to the first page and empties the rows, so the next successful fetch
        // replaces the list instead of appending to it.
        pageCount_ = 0;
        arrayIconOriginList_ = getResources().getStringArray(R.array.memo_icon_name_array);
        arrayListBlockList_ = new ArrayList<>();
        // Shrinks the check flags to match the now empty row list.
        initCheckList();
        // An adapter left from an earlier load is told to redraw, so the screen shows the empty
        // list at once.
        if (listAdapter_ != null) {
            listAdapter_.notifyDataSetChanged();
        }
    }

    @Override
    protected void setViewModels() {

        // The first call with an activity creates all three view models. Later calls only point
        // them at the current activity's loader manager. Without an activity nothing happens.
        if (memoVm_ == null && getActivity() != null) {
            // ViewModelの作成
            memoVm_ = MemoViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            blockVm_ = BlockViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());

        } else if (getActivity() != null) {
            memoVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            blockVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches only when nothing is loaded. Returning from a profile with rows already loaded
        // keeps them and the loaded pages as they are.
        if (arrayListBlockList_ == null || arrayListBlockList_.size() == 0) {
            //リスト初期化
            initLists();
            //リスト情報取得
            callRequestListDeny(pageCount_);
        }

    }

    @Override
    protected void setHeaderCallBacks() {

        //ヘッダーボタン処理（今回は右ボタンの押下処理のみ)
        ((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(new CommonHeaderCallBack() {
            @Override
            public void onBackBtnPress() { }

            @Override
            public void onRightBtn1Press() {
                changeMode();
            }

            @Override
            public void onRightBtn2Press() { }

        });
    }

    /**
     * コントロール初期化
     * @param rootView
     */
    private void initControls(View rootView) {

        lvBlock_ = (ListView) rootView.findViewById(R.id.fragment_blocklist_lv_memo);
        swipeRefreshLayoutList_ = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_blocklist_srl_list_memo);
        tvInfo_ = (TextView)rootView.findViewById(R.id.fragment_blocklist_tv_info);
        frameDelete_ = (FrameLayout)rootView.findViewById(R.id.fragment_blocklist_frame_delete);
        btnDeleteDummy_ = (ImageButton)rootView.findViewById(R.id.fragment_blocklist_btn_delete_dummy);
        // The gray-tinted dummy button stands in for a disabled delete button;
        // changeDeleteBtnEnable swaps which of the two is visible.
        btnDeleteDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_gray));
        btnDelete_ = (ImageButton)rootView.findViewById(R.id.fragment_blocklist_btn_delete);
        btnDelete_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全削除確認
                allDeleteConfirm();
            }
        });

        swipeRefreshLayoutList_.setColorSchemeResources(
                R.color.color_ptr_1,
                R.color.color_ptr_2,
                R.color.color_ptr_1,
                R.color.color_ptr_2
        );
        // Pulling down runs stopOnRefreshListener, which resets the list and reloads page 0.
        swipeRefreshLayoutList_.setOnRefreshListener(stopOnRefreshListener);
        swipeRefreshLayoutList_.setEnabled(true);
    }

    /**
     * 全削除確認
     */
    private void allDeleteConfirm() {
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                // Only selectNo 1 sends the update; any other answer closes the dialog with no
                // request.
                if (selectNo == 1) {
                    //OK選択
                    callRequestUpdateDeny();
                }
            }
        };
        showYesNoConfirmDialog(callBack, "", getString(R.string.confirm_msg_all_delete), getString(R.string.string_yes), getString(R.string.string_no));
    }

    /**
     * 拒否リスト更新成功
     */
    private void updateDenySuccess() {
        // The lock loading shown by callRequestUpdateDeny stays up until the user dismisses this
        // dialog. Then delete mode is left and the list is reloaded from page 0.
        showSimpleDialog("", getString(R.string.confirm_msg_alldelete_complete), new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                // Deleting is only reachable in delete mode, so this changeMode call switches back
                // to normal mode.
                BlockListFragment.super.closeDisplayLockLoading();
                //モード変更
                changeMode();
                //リスト初期化
                initLists();
                //リスト情報取得
                callRequestListDeny(pageCount_);
            }
        });
    }

    /**
     * 拒否リスト更新失敗
     */
    private void updateDenyAbort(RequestResultModel resultModel) {
        // On failure the mode and the check flags are kept, so the user can retry the delete.
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * 拒否リスト更新リクエスト
     */
    private void callRequestUpdateDeny() {
       // Success and error both return through the fragment's own handlers, which close the lock
       // loading shown below.
       ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                updateDenySuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                updateDenyAbort(resultModel);
            }
        };
        // Builds a comma-separated string of the checked rows' member ids in list order. For
        // example, checks at 0 and 2 over ids A, B, C give "A,C". No checks give an empty string.
        String removeIds = "";
        int max = arrayListBlockList_.size();

        for (int i = 0; i < max; i++) {
            // Depends on arrayCheckList_ having at least as many entries as the row list; a
            // shorter flag list throws IndexOutOfBoundsException here.
            if (arrayCheckList_.get(i)) {
                if (removeIds.equals("")) {
                    removeIds = arrayListBlockList_.get(i).getmember_seq_id();
                } else {
                    removeIds = removeIds + "," + arrayListBlockList_.get(i).getmember_seq_id();
                }
            }
        }
        // The fixed argument "2" is passed as it stands, together with the id string. The lock
        // loading is shown after the request is issued.
        blockVm_.callRequestUpdateDeny(mCallBack, "2", removeIds);
        super.showDisplayLockLoading();
    }

    /**
     * チェックリスト初期化
     */
    private void initCheckList() {
        // Rebuilds the flags as all false, one per current row; zero rows leave an empty list.
        arrayCheckList_.clear();
        int max = arrayListBlockList_.size();
        for (int i = 0; i < max; i++) {
            arrayCheckList_.add(false);
        }
    }

    /**
     * チェックが有効か検証
     * @return
     */
    private boolean checkCheckEnables() {

        // Returns true as soon as any row is checked. An empty flag list gives false.
        boolean ret = false;
        for (boolean isCheck : arrayCheckList_) {
            if (isCheck) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * 削除ボタン有効変更
     * @param enable
     */
    private void changeDeleteBtnEnable(boolean enable) {
        // Only one of the real and dummy buttons is visible at a time. The real button is enabled
        // only while shown.
        if (enable) {
            //有効
            btnDelete_.setEnabled(true);
            btnDelete_.setVisibility(View.VISIBLE);
            btnDeleteDummy_.setVisibility(View.GONE);
        } else {
            //無効
            btnDelete_.setVisibility(View.GONE);
            btnDeleteDummy_.setVisibility(View.VISIBLE);
            btnDelete_.setEnabled(false);
        }
    }

    /**
     * モード変更
     */
    private void changeMode() {

        // The flag is flipped first, so the branch below handles the mode being entered.
        isDeleteMode_ = !isDeleteMode_;

        if (isDeleteMode_) {
            //編集モードへ

            //ヘッダーボタン画像変更
            ((BaseFragmentActivity) getActivity()).changeHeaderRightBtnDrawable(R.drawable.cancel_btn);
            //削除ボタン表示
            frameDelete_.setVisibility(View.VISIBLE);
            // Slides the delete bar from one of its own heights below its place up into position
            // over 300 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0
            );
            translateAnimation.setDuration(300);
            frameDelete_.startAnimation(translateAnimation);

            //チェックリスト初期化
            initCheckList();
            changeDeleteBtnEnable(false);

        } else {
            //通常モードへ

            //ヘッダーボタン画像変更
            ((BaseFragmentActivity) getActivity()).changeHeaderRightBtnDrawable(R.drawable.edit_btn);

            //削除ボタン非表示
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1
            );
            translateAnimation.setDuration(300);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    frameDelete_.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            frameDelete_.startAnimation(translateAnimation);

        }

        //リスト更新
        if (listAdapter_ != null)
        {
            // Redraws the rows so getView switches each row between checkbox and arrow for the new
            // mode.
            listAdapter_.notifyDataSetChanged();
        }

    }

    /**
     * brows準備成功
     */
    private void browsProfPrepareSuccess(RequestResultModel resultModel, ListMemoEntity entity) {
        // The loading view is closed and the guard cleared before the result is checked, so the
        // next tap works even when the result blocks navigation.
        super.closeLoading();
        isPrepareing_ = false;

        // The base class decides from the result whether to open the profile; when it refuses,
        // nothing more happens here.
        if (super.checkPrepareOrActionResult(resultModel)) {
            //プロフィールへ飛ぶ
            super.gotoOtherProfileActivity(entity);
        }
    }

    /**
     * brows準備失敗
     */
    private void browsProfPrepareAbort(RequestResultModel resultModel) {
        isPrepareing_ = false;
        super.closeLoading();
        //エラー内容を表示
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * brows準備リクエスト
     */
    public void callRequestBrowsProfPrepare(final ListMemoEntity entity) {
        // Taps arriving while a prepare request is pending are dropped.
        if (!isPrepareing_) {
            isPrepareing_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    browsProfPrepareSuccess(resultModel, entity);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    browsProfPrepareAbort(resultModel);
                }
            };

            // Sends the member id with the fixed value 51 and two empty strings, passed as they
            // stand. The loading view is shown after the request starts.
            actionVm_.callRequestPrepareAction(mCallBack, entity.getmember_seq_id(), String.valueOf(51), "", "");
            super.showLoading();
        }
    }

    /**
     *  チェックON/OFF変更
     *  @param position 変更対象列
     */
    public void changeEnableCheck(int position) {

        // Flips the check flag of the tapped row.
        if (arrayCheckList_.get(position)) {
            arrayCheckList_.set(position, false);
        } else {
            arrayCheckList_.set(position, true);
        }

        //チェック状態変更
        View targetView = lvBlock_.getChildAt(position -  lvBlock_.getFirstVisiblePosition());
        if(targetView != null){
            lvBlock_.getAdapter().getView(position, targetView, lvBlock_);
        }
        //削除ボタン活性変更
        changeDeleteBtnEnable(checkCheckEnables());
    }

    /**
     * リスト情報取得成功
     * @param resultModel
     */
    private void listDenySuccess(RequestResultModel resultModel) {

        // Stays empty when the list is taken whole, so the append loop below adds nothing.
        List<ListMemoEntity> addList = new ArrayList<>();

        // Stops the pull-to-refresh spinner for both the first page and later pages.
        swipeRefreshLayoutList_.setRefreshing(false);

        // An empty list means this is page 0 after a reset: the result becomes the list and the
        // flags are rebuilt. Otherwise the result rows are kept in addList to be appended.
        if (arrayListBlockList_.size() == 0) {
            arrayListBlockList_ = resultModel.getArrayListMemoList();
            initCheckList();

        } else {
            //リストに追加
            addList = resultModel.getArrayListMemoList();
        }

        //ページ最大取得
        try {
            // A missing or non-numeric "pages" value falls back to 1. With pageMax_ 1 the scroll
            // check pageCount_ < 0 fails, so no further pages are requested.
            pageMax_ = Integer.parseInt(resultModel.getResultMapValue("pages"));
        } catch (Exception e) {
            pageMax_ = 1;
            LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":listDenySuccess:parseInt:Exception@" + Log.getStackTraceString(e));
        }
        //テキストセット
        tvInfo_.setText(resultModel.getResultMapValue("deny_msg"));

        // The adapter and the click and scroll listeners are created on the first success only.
        // Later successes append rows to the existing adapter.
        if (listAdapter_ == null) {
            //アダプタ初期化
            listAdapter_ = new ListAdapter(getActivity().getApplicationContext());
            //アダプタセット
            lvBlock_.setAdapter(listAdapter_);

            //リスト選択イベント
            lvBlock_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // In delete mode a tap toggles the row's check. Otherwise it starts the
                    // profile prepare request for that row's entity. Exceptions are logged and the
                    // tap is ignored.
                    try {
                        if (isDeleteMode_) {
                            //チェックON/OFF変更
                            changeEnableCheck(position);

                        } else {
                            //brows準備
                            callRequestBrowsProfPrepare(arrayListBlockList_.get(position));
                        }

                    } catch (Exception e) {
                        LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_Exception@" + Log.getStackTraceString(e));
                    }
                }
            });

            // リストスクロールリスナー登録
            lvBlock_.setOnScrollListener(new ListViewOnScrollListener());

        } else {
            //リスト追加処理
            for (ListMemoEntity entity : addList) {
                // Each appended row gets an unchecked flag, so the two lists keep the same length
                // and indexes.
                arrayListBlockList_.add(entity);
                arrayCheckList_.add(false);
            }
        }
        //データ更新
        listAdapter_.notifyDataSetChanged();

        // Closes the lock loading shown by callRequestListDeny.
        super.closeDisplayLockLoading();

    }

    /**
     * リスト情報取得失敗
     * @param resultModel
     */
    private void listDenyAbort(RequestResultModel resultModel) {
        // Both the lock loading and the spinner are closed before the error dialog is shown, so
        // the screen is usable again.
        super.closeDisplayLockLoading();
        swipeRefreshLayoutList_.setRefreshing(false);
        //エラー内容を表示
        super.showSimpleErrorDialog(resultModel);

    }

    /**
     * リスト情報取得リクエスト
     * @param page
     */
    private void callRequestListDeny(int page) {
        // Only one list request runs at a time. A call while one is pending is dropped and sends
        // nothing.
        if (!isListRequesting_) {
            isListRequesting_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    isListRequesting_ = false;
                    listDenySuccess(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    isListRequesting_ = false;
                    listDenyAbort(resultModel);
                }
            };

            // Pages hold 15 rows. For example, page 2 requests offset 30 with count 15.
            String offset = String.valueOf(page * 15);
            String count = String.valueOf(15);
            memoVm_.callRequestListDeny(mCallBack, offset, count);
            super.showDisplayLockLoading();
        }
    }


    /**
     * Refresh
     */
    private SwipeRefreshLayout.OnRefreshListener stopOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        // Pulling down clears the rows and the paging state. If delete mode is on, it stays on,
        // but all checks are gone, so the delete button is disabled.
        @Override
        public void onRefresh() {
            //リスト初期化
            initLists();
            if (isDeleteMode_) {
                changeDeleteBtnEnable(false);
            }

            //リスト情報取得
            callRequestListDeny(pageCount_);
        }
    };

    // リストスクロールリスナー
    private class ListViewOnScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) { }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 先読みしている位置以上にスクロールしたら次のデータ取得
            if(totalItemCount - 3 <= firstVisibleItem + visibleItemCount && firstVisibleItem != 0) {

                // Skips paging while the row list is empty, as it is right after a reset.
                if (totalItemCount >= firstVisibleItem + 3 && arrayListBlockList_.size() != 0) {

                    //同じページでは読み込まない
                    //最大ページ数以降はリクエストしない
                    if (pageCount_ < pageMax_ - 1) {
                        if (!isListRequesting_) {
                            // The page is advanced only when a request will really be sent, so
                            // scroll events during a pending request do not skip pages.
                            pageCount_++;
                            //リスト情報取得
                            callRequestListDeny(pageCount_);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds rows from arrayListBlockList_ and arrayCheckList_, and fetches thumbnails into a
     * shared cache keyed by member id.
     */
    private class ListAdapter extends BaseAdapter {

        private LayoutInflater inflater_;
        /**
         * Shared cache from ImageCache, looked up by member seq id before any download.
         */
        private LruCache<String, Bitmap> profileThumbnailCache_;
        /**
         * Reassigned on every getView call to the holder of the row being bound.
         */
        private ViewHolderList holder_;

        private class ViewHolderList {
            private ImageView ivThumbnail_;
            private TextView  tvDate_;
            private TextView  tvName_;
            private TextView  tvPlace_;
            private TextView  tvAge_;
            private TextView  tvMemo_;
            private ImageView ivArrow_;
            private ImageView ivIcon_;
            private TextView tvIconNothing_;
            private CheckBox checkBox_;
        }

        public ListAdapter(Context context) {
            // The inflater comes from the context passed in, which the fragment supplies as the
            // application context.
            inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {

                // A new row is inflated and its subviews are stored in a holder set as the view's
                // tag. A recycled row reuses that holder without new lookups.
                if (convertView == null) {
                    convertView = inflater_.inflate(R.layout.listrow_memolist, parent, false);
                    holder_ = new ViewHolderList();
                    holder_.ivThumbnail_ = (ImageView) convertView.findViewById(R.id.listrow_listmemo_iv_thumbnail);
                    holder_.tvDate_ = (TextView) convertView.findViewById(R.id.listrow_memolist_tv_date);
                    holder_.checkBox_ = (CheckBox) convertView.findViewById(R.id.listrow_memolist_check);
                    holder_.tvName_ = (TextView) convertView.findViewById(R.id.listrow_memolist_tv_name_value);
                    holder_.tvAge_ = (TextView) convertView.findViewById(R.id.listrow_memolist_tv_age_value);
                    holder_.tvPlace_ = (TextView) convertView.findViewById(R.id.listrow_memolist_tv_place_value);
                    holder_.tvMemo_ = (TextView) convertView.findViewById(R.id.listrow_memolist_tv_memo);
                    holder_.ivArrow_ = (ImageView) convertView.findViewById(R.id.listrow_memolist_iv_arrow);
                    holder_.tvIconNothing_ = (TextView)convertView.findViewById(R.id.listrow_memolist_tv_no_select);
                    holder_.ivIcon_ = (ImageView) convertView.findViewById(R.id.listrow_memolist_iv_icon);
                    convertView.setTag(holder_);

                } else {
                    holder_ = (ViewHolderList) convertView.getTag();
                }

                ListMemoEntity item = arrayListBlockList_.get(position);

                //カラー処理
                String fontColor;
                Drawable drawable;
                // Sex code "1" and code "2" each choose a text color and a placeholder avatar. Any
                // other code gets black text and the same placeholder as "2".
                if (item.getmember_sex().equals("1")) {
                    //男
                    fontColor = "#4f74ff";
                    drawable = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
                } else if (item.getmember_sex().equals("2")) {
                    //女
                    fontColor = "#ff6ca3";
                    drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
                } else {
                    //その他
                    fontColor = "#000000";
                    drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
                }

                //日付処理
                try {
                    // The server date is parsed as yy/MM/dd HH:mm. When its year matches the
                    // current year, the year is dropped from the display. A string that does not
                    // parse is shown as received.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
                    Date ctm = dateFormat.parse(item.getmember_date());
                    Date now = new Date();
                    if (ctm.getYear() == now.getYear()) {
                        SimpleDateFormat printDateFormat = new SimpleDateFormat("MM/dd HH:mm");
                        holder_.tvDate_.setText(printDateFormat.format(ctm));
                    } else {
                        SimpleDateFormat printDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
                        holder_.tvDate_.setText(printDateFormat.format(ctm));
                    }
                } catch (ParseException e) {
                    LogUtils.e("Mylog", getClass().getSimpleName() + ":" + Log.getStackTraceString(e));
                    holder_.tvDate_.setText(item.getmember_date());
                }

                //色セット
                holder_.tvAge_.setText(item.getmember_age());
                holder_.tvName_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, item.getmember_name()));
                holder_.tvName_.setTextColor(Color.parseColor(fontColor));
                holder_.tvPlace_.setText(item.getmember_residence());
                holder_.tvMemo_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, item.getmember_memo()));

                //アイコン位置検索
                final int memoIconRow = ImageUtils.getMemoIconRowFromCode(mContext, item.getmember_memocategory_no());

                // The "◎" code shows the no-select text. An empty or unknown code shows that text
                // only when a memo exists, and otherwise shows neither. Any other code shows the
                // drawable whose name is at memoIconRow.
                if (item.getmember_memocategory_no().equals("◎")) {
                    //その他設定
                    holder_.tvIconNothing_.setVisibility(View.VISIBLE);
                    holder_.ivIcon_.setVisibility(View.GONE);
                } else if (item.getmember_memocategory_no().equals("") || memoIconRow == -1) {
                    //空もしくはエラー

                    if (item.getmember_memo().equals("")) {
                        holder_.tvIconNothing_.setVisibility(View.GONE);
                        holder_.ivIcon_.setVisibility(View.GONE);

                    } else {
                        holder_.tvIconNothing_.setVisibility(View.VISIBLE);
                        holder_.ivIcon_.setVisibility(View.GONE);
                    }
                } else {

                    //アイコンセット
                    Drawable iconDrawable = getResources().getDrawable(getResources().getIdentifier(arrayIconOriginList_[memoIconRow], "drawable", mContext.getPackageName()));
                    holder_.ivIcon_.setImageDrawable(iconDrawable);
                    holder_.tvIconNothing_.setVisibility(View.GONE);
                    holder_.ivIcon_.setVisibility(View.VISIBLE);
                }

                // A fresh task id is tagged onto the thumbnail, so the download callback can find
                // this view by tag. A recycled row gets a new tag, so a late download for its old
                // content no longer matches.
                final int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
                holder_.ivThumbnail_.setTag(String.valueOf(taskId));
                // An empty listener makes the thumbnail clickable, so taps on the image are taken
                // by it instead of reaching the list's item click.
                holder_.ivThumbnail_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { }
                });

                // On a cache miss, the placeholder avatar is shown and a download starts, but only
                // when a thumbnail URL exists.
                Bitmap bmp = profileThumbnailCache_.get(item.getmember_seq_id());
                if (bmp == null) {
                    //画像なし

                    //ダミー画像をセット
                    holder_.ivThumbnail_.setImageDrawable(drawable);
                    // サムネイル取得処理
                    if (!item.getmember_thumbnail().equals("")) {
                        downLoadBmp(item.getmember_thumbnail(), item.getmember_seq_id(), taskId);
                    }

                } else {
                    //画像キャッシュあり
                    holder_.ivThumbnail_.setImageBitmap(bmp);
                }

                // In delete mode the checkbox shows the stored flag for this position. In normal
                // mode the arrow is shown instead.
                if (isDeleteMode_) {
                    //編集モード
                    holder_.checkBox_.setVisibility(View.VISIBLE);
                    holder_.ivArrow_.setVisibility(View.GONE);
                    holder_.checkBox_.setChecked(arrayCheckList_.get(position));
                } else {
                    //通常モード
                    holder_.checkBox_.setVisibility(View.GONE);
                    holder_.ivArrow_.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // Any error while binding is logged, and the row is returned as far as it was
                // bound.
                LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }

            return convertView;
        }

        @Override
        public int getCount() {
            // The row count follows the list directly, so a notify is needed after the list is
            // replaced or extended.
            return arrayListBlockList_.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * 取得画像をセット
         * @param bmp
         * @param taskId
         */
        private void setImage(Bitmap bmp, String taskId) {

            // A null bitmap is ignored. If no view still carries the tag, because the row was
            // recycled or scrolled away, the image is dropped.
            if (bmp != null) {
                ImageView imageView = (ImageView) lvBlock_.findViewWithTag(taskId);
                if (imageView != null) {
                    imageView.setImageBitmap(bmp);
                }
            }
        }

        /**
         * サムネイル取得
         * @param url
         * @param memberSeqId
         * @param taskId
         */
        private void downLoadBmp(String url, String memberSeqId, final int taskId) {

            // The callback ignores the member id and loader id it receives, and uses the task id
            // captured here to find the target view.
            BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
                @Override
                public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
                    setImage(bitmap, String.valueOf(taskId));
                }
            };

            // The shared cache and the member id are handed to the download utility with the
            // loader manager and the task id.
            BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_, profileThumbnailCache_, url, memberSeqId, taskId, callBack);
        }
    }

}

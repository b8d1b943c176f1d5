/*
 * Shows the user's message list in a tab. It pages message rows in through MessageViewModel, draws
 * them with the inner ListAdapter, and lets the user mark everything read, open a conversation,
 * open a sender's profile, or switch to a delete mode with per-row check boxes. tabShow resets
 * paging and sends the list and badge-count requests; getListMessageSuccess either replaces or
 * extends arrayListMessage_, and ListViewOnScrollListener asks for the next page once the end is
 * visible. arrayListMessage_ and arrayCheckList_ are parallel lists indexed by row position, and
 * isListRequesting_ makes new list requests wait for the pending one. Deletion sends one request
 * per checked message and tracks completion in mapDeleteList_ before reloading.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.MessageDetailActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.customview.TextBlurView;
import jp.co.elvirel.happymailapp.entity.MessageEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.AreaInfoHelper;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MessageViewModel;

public class MainTabMessageFragment extends BaseTabFragment {
    /**
     * Starts a fresh empty check list and takes the activity's LoaderManager for thumbnail
     * downloads before binding views; arrayListMessage_ stays null until initLists runs from
     * tabShow or a refresh.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arrayCheckList_ = new ArrayList<Boolean>();
        thumbnailLoaderManager_ =  getActivity().getSupportLoaderManager();
        View rootView = inflater.inflate(R.layout.fragment_maintab_message, container,false);
        initControls(rootView);
        return rootView;
    }

    /**
     * Adds nothing beyond the base class; list loading starts in tabShow rather than here.
     */
    public void onResume(){
        super.onResume();
    }


    /**
     * The first call, made while messageVm_ is null and the fragment is attached, creates all
     * three view models with the current activity's LoaderManager. Later calls only hand each one
     * the current LoaderManager, so a recreated activity's manager replaces the old one. Only
     * messageVm_ is tested, so the three are created and refreshed together, and nothing happens
     * while getActivity() is null.
     */
    @Override
    protected void setViewModels(){
        // ViewModelの作成
        if(messageVm_ == null && getActivity() != null){
            messageVm_ = MessageViewModel.newInstance(mContext,getHpmContext(),getActivity().getSupportLoaderManager());
            actionVm_ = ActionViewModel.newInstance(mContext,getHpmContext(),getActivity().getSupportLoaderManager());
            accountVm_ = AccountViewModel.newInstance(mContext,getHpmContext(),getActivity().getSupportLoaderManager());
        }else if(getActivity() != null){
            messageVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    /**
     * Leaves delete mode first so the delete bar and check boxes are hidden, then resets paging
     * and reloads page one and the badge count. changeMode does nothing while isListRequesting_ is
     * true.
     */
    @Override
    protected void tabShow(){
        if(isDeleteMode_){
            changeMode();
        }
        initLists();
        callRequestListMessage();
        callRequestGetBadgeCount();
    }


    /**
     * Swaps in a new empty message list, which the adapter's getCount reads directly, so the
     * notify shows an empty list. It also resets the page counter and offset so the next
     * callRequestListMessage starts at offset 0. perPage_ goes back to 10 until a response
     * supplies per_page. arrayCheckList_ is not touched here.
     */
    private void initLists(){
        arrayListMessage_ = new ArrayList<MessageEntity>();
        pageCount_ = 0;
        offsetCount_ = 0;
        perPage_ = 10;
        if(listAdapter_ != null){
            listAdapter_.notifyDataSetChanged();
        }
    }

    /**
     * Header frame that the first scroll listener set in initControls redraws on every scroll.
     */
    private FrameLayout mframeHeader;

    /**
     * Binds views and click handlers once per created view. The delete button starts hidden behind
     * its dummy, pull-to-refresh goes to stopOnRefreshListener, and the first scroll listener only
     * redraws the header. A ListView keeps a single OnScrollListener, so the
     * ListViewOnScrollListener set later in getListMessageSuccess replaces this one.
     */
    private void initControls(View rootView){
        mframeHeader = (FrameLayout)rootView.findViewById(R.id.maintab_message_frame_header);
        listView_ = (ListView)rootView.findViewById(R.id.maintab_message_lv_message);
        swipeRefreshLayoutList_ = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh_widget_list_message);
        progress_ = (LinearLayout) rootView.findViewById(R.id.maintab_message_loading);

        // 編集ボタン
        btnEdit_ = (ImageButton)rootView.findViewById(R.id.maintab_message_btn_edit);
        btnEdit_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMode();
            }
        });

        // 削除エリア
        frameDelete_ = (FrameLayout)rootView.findViewById(R.id.maintab_message_frame_delete);
        // 削除ボタン（無効用）
        btnDeleteDummy_ = (ImageButton)rootView.findViewById(R.id.fragment_message_btn_delete_dummy);
        // The dummy is tinted with the translucent white color and shown whenever the real delete
        // button is hidden; changeDeleteBtnEnable swaps the two.
        btnDeleteDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_white));
        // 削除ボタン
        btnDelete_ = (ImageButton)rootView.findViewById(R.id.fragment_message_btn_delete);
        btnDelete_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDeleteMassage();
            }
        });
        // No row is checked yet, so the real delete button starts hidden.
        changeDeleteBtnEnable(false);

        btnAllReadOn_ = (ImageButton)rootView.findViewById(R.id.maintab_message_btn_readon);
        btnAllReadOn_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllReadedConfirm();
            }
        });

        // Refreshの色変更
        swipeRefreshLayoutList_.setColorSchemeResources(R.color.color_ptr_1, R.color.color_ptr_2,R.color.color_ptr_1,R.color.color_ptr_2);
        // Pull-to-refresh runs stopOnRefreshListener; changeMode turns refreshing off on entering
        // delete mode and back on when leaving.
        swipeRefreshLayoutList_
                .setOnRefreshListener(stopOnRefreshListener);
        //  リフレッシュ可能に設定
        swipeRefreshLayoutList_.setEnabled(true);

        // ListView
        listView_.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Redraws the header frame on each scroll; this only runs until
                // getListMessageSuccess installs the paging listener.
                mframeHeader.invalidate();
            }
        });
    }

    /**
     * Does nothing when no rows are loaded, including before the first initLists. Otherwise it
     * asks a yes/no question, and only a selectNo of 1 sends the update with target type "3".
     */
    private void showAllReadedConfirm(){
        if(arrayListMessage_ == null || arrayListMessage_.size() == 0){
            return;
        }
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                if(selectNo == 1){
                    callRequestUpdateReadOn("3");
                }
            }
        };
        showYesNoConfirmDialog(callBack,"",getString(R.string.confirm_msg_change_all_read),getString(R.string.string_yes),getString(R.string.string_no));
    }

    /**
     * Releases the display lock and reloads only after the user dismisses the completion dialog.
     * isListRequesting_ is cleared first so callRequestListMessage runs even if an earlier list
     * request has not answered.
     */
    private void updateReadOnSuccess(){
        super.closeDisplayLockLoading();
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                isListRequesting_ = false;
                initLists();
                callRequestListMessage();
                callRequestGetBadgeCount();
            }
        };
        showSimpleDialog("",getString(R.string.confirm_msg_complete_change_all_read),callBack);
    }

    /**
     * On failure the lock is released and the error shown; the list keeps its current rows.
     */
    private void updateReadOnAbort(RequestResultModel resultModel){
        super.closeDisplayLockLoading();
        showSimpleErrorDialog(resultModel);
    }

    /**
     * Locks the screen, then passes the account view model's answer to updateReadOnSuccess or
     * updateReadOnAbort, and each of these closes the lock.
     */
    private void callRequestUpdateReadOn(String targetType){
        showDisplayLockLoading();
        ResultCallBack callBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                updateReadOnSuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                updateReadOnAbort(resultModel);
            }
        };
        accountVm_.callRequestUpdateReadOn(callBack,targetType);
    }


    /**
     * Asks for confirmation, and deleteMessages runs only when selectNo is 1. The real delete
     * button can only be tapped while changeDeleteBtnEnable has made it visible, that is, with at
     * least one row checked.
     */
    private void confirmDeleteMassage(){
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                if(selectNo == 1){
                    deleteMessages();
                }
            }
        };
        super.showYesNoConfirmDialog(callBack,getString(R.string.confirm_title_delete_message),getString(R.string.confirm_msg_delete_message));
    }


    /**
     * isDeleting_ blocks a second batch while one is running; it is cleared by
     * deleteMessageSuccess once every entry succeeds, or by the first deleteMessageAbort. Checked
     * rows are collected by seq_id into mapDeleteList_, where false means pending, so two rows
     * with the same seq_id lead to one request. Example: rows 0 and 2 checked with ids A and C
     * give {A:false, C:false} and two requests. The loop needs arrayCheckList_ to hold at least as
     * many entries as arrayListMessage_.
     */
    private void deleteMessages(){
        if(!isDeleting_){
            isDeleting_ = true;
        }else{
            return;
        }
        showDisplayLockLoading();
        int count = arrayListMessage_.size();
        mapDeleteList_ = new HashMap<String, Boolean>();
        for(int i = 0;i < count;i++){
            if(arrayCheckList_.get(i)){
                mapDeleteList_.put(arrayListMessage_.get(i).getseq_id(),false);
            }
        }

        // no is a running index sent with each request; HashMap iteration order is not row order,
        // so no does not match row positions.
        int no = 0;
        for (Map.Entry<String, Boolean> row : mapDeleteList_.entrySet()) {
            callRequestDeleteMessage(row.getKey(),no);
            no++;
        }
    }

    /**
     * Maps the seq_id of each message in the current delete batch to whether its request has
     * succeeded; deleteMessages rebuilds it and deleteMessageSuccess updates and scans it.
     */
    private  Map<String, Boolean> mapDeleteList_;


    /**
     * Fills arrayCheckList_ with one false per current row and clears the single-selection marker,
     * so each entry into delete mode starts with nothing checked. Rows appended later get their
     * false entry in getListMessageSuccess.
     */
    private void initCheckList(){
        selectedRow_ = -1;
        arrayCheckList_.clear();
        int count = arrayListMessage_.size();
        for(int i = 0; i < count;i++){
            arrayCheckList_.add(false);
        }
    }

    /**
     * Returns true at the first checked row; an empty check list gives false, which keeps the
     * delete button hidden.
     */
    private boolean checkCheckEnables(){
        boolean result = false;
        for(boolean checked : arrayCheckList_){
            if(checked){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Shows either the real delete button or the tinted dummy, never both, and enables the real
     * one only when it is shown.
     */
    private void changeDeleteBtnEnable(boolean enable){
       if(enable){
           btnDelete_.setEnabled(true);
           btnDelete_.setVisibility(View.VISIBLE);
           btnDeleteDummy_.setVisibility(View.GONE);
       }else{
           btnDelete_.setVisibility(View.GONE);
           btnDeleteDummy_.setVisibility(View.VISIBLE);
           btnDelete_.setEnabled(false);
       }
    }

    /**
     * Toggles delete mode, but returns at once while a list request is pending, so the mode never
     * flips between a list request and its response. Entering hides mark-all-read, shows the
     * cancel icon, turns refresh off, slides the delete bar up from one full height below (Y from
     * 1 to 0 of its own height over 300 ms) and resets the checks. Leaving reverses this and hides
     * the bar only when the slide-down ends, so it stays visible while moving. Both paths redraw
     * the rows so check boxes appear or vanish.
     */
    private void changeMode(){
        if(!isListRequesting_){
            isDeleteMode_ = !isDeleteMode_;
        }else{
            return;
        }

        if(isDeleteMode_){
            btnAllReadOn_.setVisibility(View.GONE);
            btnEdit_.setImageResource(R.drawable.cancel_btn);
            // リフレッシュ不可能に設定
            swipeRefreshLayoutList_.setEnabled(false);
            frameDelete_.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF,0,
                    TranslateAnimation.RELATIVE_TO_SELF,0,
                    TranslateAnimation.RELATIVE_TO_SELF,1,
                    TranslateAnimation.RELATIVE_TO_SELF,0
            );
            animation.setDuration(300);
            frameDelete_.startAnimation(animation);
            initCheckList();
            changeDeleteBtnEnable(false);
        }else{
            btnAllReadOn_.setVisibility(View.VISIBLE);
            btnEdit_.setImageResource(R.drawable.edit_btn);
            // リフレッシュ可能に設定
            swipeRefreshLayoutList_.setEnabled(true);
            TranslateAnimation animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF,0,
                    TranslateAnimation.RELATIVE_TO_SELF,0,
                    TranslateAnimation.RELATIVE_TO_SELF,0,
                    TranslateAnimation.RELATIVE_TO_SELF,1
            );
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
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

            frameDelete_.startAnimation(animation);
        }

        if (listAdapter_ != null) {
            listAdapter_.notifyDataSetChanged();
        }
    }

    /**
     * Position of the single selected row in single-select mode, or -1 when none; only read when
     * isMultiSelectMode_ is false.
     */
    private int selectedRow_ = -1;

    /**
     * Toggles the check for a tapped row. isMultiSelectMode_ is declared true, so each row flips
     * on its own; in single-select mode, picking a new row unchecks the previous one and tapping
     * the selected row clears it. Instead of notifyDataSetChanged it rebinds only the affected
     * rows: the child index is the position minus the first visible position (first visible 5, row
     * 7 gives child 2), and a null child means the row is off screen and will be bound when it
     * scrolls in. Afterwards the delete button follows whether any row is checked.
     */
    public void changeEnableCheck(int row){
        if(isMultiSelectMode_){
            if(arrayCheckList_.get(row)){
                arrayCheckList_.set(row,false);
            }else{
                arrayCheckList_.set(row,true);
            }
        }else{
            if(row == selectedRow_){
                arrayCheckList_.set(row,false);
                selectedRow_ = -1;
            }else{
                if(selectedRow_ >= 0){
                    arrayCheckList_.set(selectedRow_,false);
                    View targetView = listView_.getChildAt(selectedRow_ - listView_.getFirstVisiblePosition());
                    if (targetView != null){
                        // Rebinds the existing child view in place; this adapter returns the same
                        // view it is given, so the return value is not needed.
                        listView_.getAdapter().getView(selectedRow_, targetView, listView_);
                    }
                }
                arrayCheckList_.set(row,true);
                selectedRow_ = row;
            }
        }
        View targetView = listView_.getChildAt(row - listView_.getFirstVisiblePosition());
        if (targetView != null){
            listView_.getAdapter().getView(row, targetView, listView_);
        }
        changeDeleteBtnEnable(checkCheckEnables());
    }

    /**
     * Binds arrayListMessage_ rows to listrow_message_list views by reading the fragment's list,
     * check list and mode flags directly, so any change to them needs notifyDataSetChanged or a
     * manual rebind. Thumbnails come from the shared profile-thumbnail LruCache keyed by
     * member_seq_id, or are downloaded when the cache has none. getItem returns null and getItemId
     * returns 0, so the click handlers work from positions.
     */
    private class ListAdapter extends BaseAdapter {
        private  LayoutInflater inflater_;
        private LruCache<String, Bitmap> profileThumbnailCache_;

        public ListAdapter(Context context){
            inflater_ = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
        }
        @Override
        public int getCount() { return arrayListMessage_.size(); }
        @Override
        public Object getItem(int position) { return null; }
        @Override
        public long getItemId(int position) { return 0; }

        private ViewHolderList holder_;

        /**
         * On first use it inflates the row and keeps its views in a ViewHolderList stored as the
         * tag. It then fills name, area, age, time, body, new mark, direction icon, thumbnail and
         * check box. Any exception during binding is logged and the partly bound view is still
         * returned, so one bad row does not stop the list from drawing.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                if (convertView == null) {
                    convertView = inflater_.inflate(R.layout.listrow_message_list, parent, false);
                    holder_ = new ViewHolderList();
                    holder_.frameCheck_ = (LinearLayout)convertView.findViewById(R.id.listrow_message_frame_check);
                    holder_.checkBox_ = (CheckBox)convertView.findViewById(R.id.listrow_message_check);
                    holder_.ivThumbnail_ = (ImageView) convertView.findViewById(R.id.listrow_message_thumbnail);
                    holder_.tvName_ = (TextView) convertView.findViewById(R.id.listrow_message_tv_name);
                    holder_.tvAge_ = (TextView) convertView.findViewById(R.id.listrow_message_tv_age);
                    holder_.tvResidence_ = (TextView) convertView.findViewById(R.id.listrow_message_tv_residence);
                    holder_.tvDateTime_ = (TextView) convertView.findViewById(R.id.listrow_message_tv_time);
                    holder_.tvMessage_ = (TextView) convertView.findViewById(R.id.listrow_message_tv_message);
                    holder_.tbvMessage_ = (TextBlurView) convertView.findViewById(R.id.listrow_message_tbv_message);
                    holder_.ivArrow_ = (ImageView) convertView.findViewById(R.id.listrow_message_iv_arrow);
                    holder_.ivNew_ = (ImageView) convertView.findViewById(R.id.listrow_message_iv_new);
                    holder_.framePadding_ = (FrameLayout) convertView.findViewById(R.id.listrow_message_bottom_padding);
                    convertView.setTag(holder_);
                }else{
                    holder_ = (ViewHolderList) convertView.getTag();
                }
                // Only the last row shows the bottom padding frame.
                if(position == arrayListMessage_.size() - 1){
                    holder_.framePadding_.setVisibility(View.VISIBLE);
                }else{
                    holder_.framePadding_.setVisibility(View.GONE);
                }


                final MessageEntity item = arrayListMessage_.get(position);
                holder_.tvName_.setText(item.getmember_nickname());
                String residenceName = getHpmContext().getAreaStringShort2(item.getmember_residence(),2, AreaInfoHelper.AREA_TYPE.AREA_1);
                holder_.tvResidence_.setText(residenceName);
                // Name color and fallback avatar follow member_sex: "1" gives #4f74ff text and
                // avatar_male_d, "2" gives #ff6ca3 and avatar_female_d, and any other value gives
                // black text with avatar_female_d.
                String fontColor = "#000000";
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
                if(item.getmember_sex().equals("1")){
                    fontColor = "#4f74ff";
                    drawable = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
                }else if(item.getmember_sex().equals("2")){
                    fontColor = "#ff6ca3";
                    drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
                }
                holder_.tvName_.setTextColor(Color.parseColor(fontColor));
                holder_.tvAge_.setText(MasterDataConverter.getAgeStringFromCodeProf(mContext,item.getmember_age(), 2));
                // 日付
                if(!item.getcreated_on().equals("")){
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Date ctm = sdf.parse(item.getcreated_on());
                    Date now = new Date();
                    if(ctm.getYear() == now.getYear()){
                        //今年なら月日時分
                        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd HH:mm");
                        holder_.tvDateTime_.setText(sdf2.format(ctm));
                    }else{
                        //去年以前なら年月日時分
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yy/MM/dd HH:mm");
                        holder_.tvDateTime_.setText(sdf2.format(ctm));
                    }
                }else{
                    holder_.tvDateTime_.setText("");
                }

                // メッセージ
                String showMsg = EmojiUtils.conversionFromTagToEmoji(mContext,item.getmessage_body());
                holder_.tvMessage_.setText(showMsg);

                // opened_on
                if(item.getopened_on().equals("1")){
                    holder_.ivNew_.setVisibility(View.GONE);
                }else{
                    holder_.ivNew_.setVisibility(View.VISIBLE);
                }

                // 差出人が表示中のメンバーなら
                if(String.valueOf(item.getfrom_member_seq_id()).equals(item.getmember_seq_id())){
                    holder_.ivArrow_.setImageDrawable(getResources().getDrawable(R.drawable.list_arrow));
                    // メッセージ本文
                    String msg = holder_.tvMessage_.getText().toString();
                    holder_.tvMessage_.setText(msg);
                    holder_.tvMessage_.setVisibility(View.VISIBLE);
                    holder_.tbvMessage_.setVisibility(View.GONE);
                }else{
                    holder_.tbvMessage_.setVisibility(View.GONE);
                    holder_.tvMessage_.setVisibility(View.VISIBLE);
                    holder_.ivArrow_.setImageDrawable(getResources().getDrawable(R.drawable.message_icon_reply));
                }

                // Each binding takes a task id from the app context for this fragment and stores
                // it as the thumbnail's tag, so the download callback can find the ImageView with
                // findViewWithTag. Once a recycled row is rebound with a different id, a late
                // download for its old row finds no view and is dropped.
                int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
                holder_.ivThumbnail_.setTag(String.valueOf(taskId));

                // The thumbnail tap looks up the entry by position at click time and starts the
                // profile prepare request for it.
                holder_.ivThumbnail_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callRequestBrowsProfPrepare(arrayListMessage_.get(position));
                    }
                });

                // サムネイル
                Bitmap bmp = profileThumbnailCache_.get(item.getmember_seq_id());
                if(bmp == null){
                    holder_.ivThumbnail_.setImageDrawable(drawable);
                    if(!item.getmember_thumbnail().equals("")){
                        downLoadBmp(item.getmember_thumbnail(),item.getmember_seq_id(),taskId);
                    }
                }else{
                    holder_.ivThumbnail_.setImageBitmap(bmp);
                }

                // 削除モード
                if(isDeleteMode_){
                    holder_.frameCheck_.setVisibility(View.VISIBLE);
                    holder_.ivArrow_.setVisibility(View.GONE);
                    if(arrayCheckList_.get(position)){
                        holder_.checkBox_.setChecked(true);
                    }else{
                        holder_.checkBox_.setChecked(false);
                    }
                }else{
                    holder_.frameCheck_.setVisibility(View.GONE);
                    holder_.ivArrow_.setVisibility(View.VISIBLE);
                }
            }catch(Exception e){
                LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }
            return convertView;
        }

        /**
         * Sets the bitmap on the ImageView whose tag still equals the download's task id; a null
         * bitmap or no matching view in the list does nothing.
         */
        private void setImage(Bitmap bmp,String taskId){
            if(bmp != null){
                ImageView imageView = (ImageView)listView_.findViewWithTag(taskId);
                if(imageView != null){
                    imageView.setImageBitmap(bmp);
                }
            }
        }

        /**
         * Hands BmpDownLoadUtils the thumbnail loader manager, the shared cache, the path and the
         * member_seq_id as loader id; the callback sends the bitmap to setImage under this
         * binding's task id.
         */
        private void downLoadBmp(String path,String loaderId,int taskId){
            BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
                @Override
                public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
                    setImage(bitmap,String.valueOf(taskId));
                }
            };

            BmpDownLoadUtils.downLoadBitmap(mContext,thumbnailLoaderManager_,profileThumbnailCache_,path,loaderId,taskId, callBack);
        }


        /**
         * View references found once per inflated row and kept in that row's tag.
         */
        private class ViewHolderList{
            private  LinearLayout frameCheck_;
            private CheckBox checkBox_;
            private ImageView ivThumbnail_;
            private TextView tvName_;
            private TextView tvAge_;
            private TextView tvResidence_;
            private TextView tvDateTime_;
            private TextView tvMessage_;
            private TextBlurView tbvMessage_;
            private ImageView ivArrow_;
            private ImageView ivNew_;
            private FrameLayout framePadding_;
        }
    }


    /**
     * Clears the request flag and both spinners, then reads per_page, falling back to 10 when it
     * is missing or not a number. It moves offsetCount_ forward by that amount for the next
     * request and stores the total hit count in maxRec_. An empty list is replaced by the response
     * list; otherwise the response rows are appended, each with a false check entry. Example: a
     * first page with per_page 10 and hit count 25 leaves offset 10 and maxRec_ 25. The first
     * response creates the adapter, click handler and paging listener; later ones only notify.
     */
    private void getListMessageSuccess(RequestResultModel resultModel){
        List<MessageEntity> addList = new ArrayList<MessageEntity>();
        isListRequesting_ = false;
        changeProgress(false);
        swipeRefreshLayoutList_.setRefreshing(false);
        try {
            // 取得できなければ初期値の10を利用
            perPage_ = Integer.parseInt(resultModel.getResultMapValue("per_page"));
        } catch (Exception e){
            perPage_ = 10;
        }
        offsetCount_ += perPage_;
        maxRec_ = resultModel.getHitCount();
        if(arrayListMessage_.size() == 0) {
           arrayListMessage_ = resultModel.getArrayListMessage();
        }else{
            addList = resultModel.getArrayListMessage();
        }
            // アダプターが無ければ作る。あれば再描画。
        if (listAdapter_ == null) {
            listAdapter_ = new ListAdapter(getActivity().getApplicationContext());
            listView_.setAdapter(listAdapter_);
            // In delete mode a tap toggles the row's check; otherwise it opens the conversation.
            listView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if(isDeleteMode_){
                        changeEnableCheck(position);
                    }else{
                        gotoMessageDetailActivity(position);
                    }
                }
            });
            // Replaces the header-redraw listener from initControls with the paging listener.
            listView_.setOnScrollListener(new ListViewOnScrollListener());

        }else{
            for(MessageEntity item : addList){
                arrayListMessage_.add(item);
                arrayCheckList_.add(false);
            }
            listAdapter_.notifyDataSetChanged();
        }
    }

    /**
     * Passes the row's member id, message id, thumbnail, nickname and attached phrase, plus
     * from_page "message", to MessageDetailActivity, started through the base class's slide-in
     * transition with request code 901.
     */
    private void gotoMessageDetailActivity(int position){
        Intent i = new Intent(getActivity().getApplicationContext(), MessageDetailActivity.class);
        i.putExtra("member_seq_id", arrayListMessage_.get(position).getmember_seq_id());
        i.putExtra("message_seq_id", arrayListMessage_.get(position).getseq_id());
        i.putExtra("member_thumbnail", arrayListMessage_.get(position).getmember_thumbnail());
        i.putExtra("member_nickname", arrayListMessage_.get(position).getmember_nickname());
        i.putExtra("attached_fixed_phrase", arrayListMessage_.get(position).getattached_fixed_phrase());
        i.putExtra("from_page", "message");
        super.callStartActivitySlideInTransition(i, 901);
    }

    /**
     * Resets the flag and spinners as success does, so scrolling or refresh can retry, then shows
     * the error; the rows already loaded stay.
     */
    private void getListMessageAbort(RequestResultModel resultModel){
        isListRequesting_ = false;
        changeProgress(false);
        swipeRefreshLayoutList_.setRefreshing(false);
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * When the last item is visible (totalItemCount <= first + visible), loads another page if
     * fewer rows than maxRec_ are held, pageCount_ * perPage_ is below maxRec_, and no list
     * request is pending. Example: 10 rows, maxRec_ 25, pageCount_ 0 gives pageCount_ 1 and a
     * request from offset 10; with 25 rows nothing is sent. The pending check stops repeated
     * onScroll calls from sending the same page twice.
     */
    private class ListViewOnScrollListener implements ListView.OnScrollListener {
        public void onScrollStateChanged(AbsListView paramAbsListView, int scrollState) {
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // リストの最後に来た
            if(totalItemCount <= firstVisibleItem + visibleItemCount) {
                if(arrayListMessage_.size() < maxRec_ && pageCount_ * perPage_ < maxRec_ &&  !isListRequesting_){
                    pageCount_++;
                    callRequestListMessage();
                    callRequestGetBadgeCount();
                }
            }
        }
    }

    /**
     * Shows or hides the loading row.
     */
    private void changeProgress(boolean visible){
        if(visible){
            progress_.setVisibility(View.VISIBLE);
        }else{
            progress_.setVisibility(View.GONE);
        }
    }

    // view
    private ListView listView_ = null;
    private ImageButton btnEdit_ = null;
    private ImageButton btnAllReadOn_ = null;
    private FrameLayout frameDelete_;
    private ImageButton btnDelete_;
    private ImageButton btnDeleteDummy_;
    private SwipeRefreshLayout swipeRefreshLayoutList_;
    private LinearLayout progress_;

    // view model
    private MessageViewModel messageVm_ = null;
    private ActionViewModel actionVm_ = null;
    private AccountViewModel accountVm_ = null;

    // adapter
    private ListAdapter listAdapter_ = null;

    // list
    private List<MessageEntity> arrayListMessage_;
    /**
     * Check state per row, parallel to arrayListMessage_ and indexed by the same positions.
     */
    private List<Boolean> arrayCheckList_;
    /**
     * Rows per page as reported by the server, 10 by default; added to offsetCount_ after each
     * page.
     */
    private int perPage_ = 10;
    /**
     * Pages requested by scrolling since the last initLists; only used in the paging check.
     */
    private int pageCount_;
    /**
     * Total hit count from the latest list response; paging stops once this many rows are held.
     */
    private int maxRec_;
    /**
     * Offset sent with the next list request; starts at 0 after initLists.
     */
    private int offsetCount_ = 0;
    /**
     * Set by callRequestListMessage and cleared by its success and abort handlers, by
     * pull-to-refresh, and by the mark-all-read reload.
     */
    private boolean isListRequesting_ = false;

    private boolean isDeleteMode_ = false;
    /**
     * Never changed here, so changeEnableCheck always toggles rows independently.
     */
    private boolean isMultiSelectMode_ = true;
    /**
     * True from the start of a delete batch until every entry succeeds or the first failure
     * arrives.
     */
    private boolean isDeleting_ = false;

    /**
     * Passed unchanged with every list request; nothing here assigns it.
     */
    private String from_page_ = "";


    /**
     * Taken in onCreateView and used only for thumbnail downloads.
     */
    private LoaderManager thumbnailLoaderManager_;

    /**
     * Clears the request flag so a pending request cannot block the reload, resets paging, and
     * reloads page one and the badge count.
     */
    private SwipeRefreshLayout.OnRefreshListener stopOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            isListRequesting_ = false;
            initLists();
            callRequestListMessage();
            callRequestGetBadgeCount();
        }

    };

    //////////////////////////////////////
    // リクエスト LIST
    //////////////////////////////////////

    private void callRequestListMessage(){
        // Returns without sending while a list request is pending. Otherwise it sends member_id
        // "0", an empty message_id, the current offset and a fixed count of 10, then shows the
        // loading row; the success and abort handlers clear the flag.
        if(isListRequesting_){
            LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListMessage@呼ばれたけど処理中なのでやらん");
            return;
        }
        isListRequesting_ = true;
        ResultCallBack callBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                getListMessageSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getListMessageAbort(resultModel);
            }
        };
        String member_id = "0";
        String message_id = "";
        String offset = String.valueOf(offsetCount_);
        String count =  String.valueOf(10);
        messageVm_.callRequestListMessage(callBack,member_id,message_id,offset,count,from_page_,"list");
        changeProgress(true);
    }

    //////////////////////////////////////
    // リクエスト BROWS PROF PREP
    //////////////////////////////////////

    private void browsProfPrepareSuccess(RequestResultModel resultModel, MessageEntity messageEntity){
        // Closes the loading indicator and opens the profile only when checkPrepareOrActionResult
        // accepts the result.
        super.closeLoading();
        if (super.checkPrepareOrActionResult(resultModel)) {
            gotoOtherProfileActivity(messageEntity);
        }
    }

    /**
     * Closes the loading indicator and shows the request's error.
     */
    private void browsProfPrepareAbort(RequestResultModel resultModel){
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * The callback keeps the tapped entry itself, so the profile opened is that row's member even
     * if the list changes while the request runs.
     */
    private void callRequestBrowsProfPrepare(final MessageEntity messageEntity){
        ResultCallBack callBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                browsProfPrepareSuccess(resultModel, messageEntity);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) { browsProfPrepareAbort(resultModel);}
        };

        // The prepare request targets member_seq_id with type "2". The profile opens only after
        // it succeeds and checkPrepareOrActionResult accepts it.
        actionVm_.callRequestPrepareAction(callBack, messageEntity.getmember_seq_id(), String.valueOf(2),"","");
        super.showLoading();
    }

    //////////////////////////////////////
    // リクエスト GET BADGE COUNT
    //////////////////////////////////////

    private void getBadgeCountSuccess(RequestResultModel resultModel){
        // Stores the new badge entity in the app context, then has the host MainTabActivity redraw
        // its badge; the cast needs that activity as host.
        getHpmContext().setBadgeEntity(resultModel.getBadgeEntity());
        ((MainTabActivity)getActivity()).updateBadgeCount();
    }

    /**
     * Logs the error and clears the stored badge entity; the activity's badge is not redrawn here.
     */
    private void getBadgeCountAbort(RequestResultModel resultModel){
        LogUtils.e("Mylog", "★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":getBadgeCountAbort@" +resultModel.getErrorEntity().getErrorMsg());
        getHpmContext().setBadgeEntity(null);
    }

    private void callRequestGetBadgeCount(){
        ResultCallBack callBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                getBadgeCountSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) { getBadgeCountAbort(resultModel);}
        };

        // Success and failure both end in the handlers above; 107 is passed through unchanged.
        accountVm_.callRequestGetBadgeCount(callBack,107);
    }

    //////////////////////////////////////
    // リクエスト 削除
    //////////////////////////////////////


    private  void deleteMessageSuccess(String seq_id){
        // Marks this id as done. When every entry in mapDeleteList_ is true, it clears isDeleting_
        // and shows the completion dialog. The display lock stays until that dialog is dismissed,
        // and dismissing it leaves delete mode and reloads page one and the badge count. Example:
        // with {A:true, C:false}, nothing happens until C succeeds.
        mapDeleteList_.put(seq_id,true);
        boolean isCompleted = true;
        for (Map.Entry<String, Boolean> row : mapDeleteList_.entrySet()) {
            if(!row.getValue()){
                isCompleted = false;
                break;
            }
        }
        if(isCompleted){
            isDeleting_ = false;
            CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                closeDisplayLockLoading();
                changeMode();
                initLists();
                callRequestListMessage();
                callRequestGetBadgeCount();
            }
        };
        showSimpleDialog(getString(R.string.string_complete_delete),getString(R.string.confirm_msg_cmplete_delete_message),callBack);
        }
    }



    /**
     * Dismissing the error dialog leaves delete mode and reloads page one, so the list shows what
     * the server now holds.
     */
    private  void deleteMessageAbort(RequestResultModel resultModel){
        // On the first failure the guard and the lock are released at once. Later failures from
        // the same batch are ignored.
        if(!isDeleting_){
            return;
        }
        isDeleting_ = false;
        super.closeDisplayLockLoading();

        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                changeMode();
                initLists();
                callRequestListMessage();
                callRequestGetBadgeCount();
            }
        };
        super.showSimpleErrorDialog(resultModel,callBack);
    }

    /**
     * Each callback keeps its own seq_id so deleteMessageSuccess marks the right map entry; no is
     * passed on with the request.
     */
    private void callRequestDeleteMessage(final String seq_id,int no){
        ResultCallBack callBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                deleteMessageSuccess(seq_id);
            }
            @Override
            public void onRequestError(RequestResultModel resultModel) {
                deleteMessageAbort(resultModel);
            }
        };
        messageVm_.callRequestDeleteMessage(callBack,seq_id,no);
    }
}

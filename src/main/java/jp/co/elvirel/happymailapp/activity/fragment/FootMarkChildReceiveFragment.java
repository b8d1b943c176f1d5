/*
 * Shows the list of received footmarks (profiles shown in this list) inside a parent
 * FootMarkBaseFragment, which sends every network request and hands results back. Each resume
 * clears the list and asks the parent for page 0. The parent then calls footMarkListUpdate, which
 * fills or extends the list and builds the adapter on first use. Scrolling to the bottom requests
 * the next page. A delete mode, toggled with changeMode, shows per-row checkboxes and a sliding
 * delete bar, and sends the checked member ids to the parent after a yes/no dialog.
 * arrayListFootMarks_ and arrayCheckList_ are kept index-aligned, so any code that adds rows must
 * add a check entry too.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LocationUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.utils.StringUtils;

public class FootMarkChildReceiveFragment extends BaseFragment {

    /**
     * Rows currently shown; replaced wholesale by the first page of a load and appended to by
     * later pages.
     */
    private List<ListProfileEntity> arrayListFootMarks_;
    private ListView listView_ = null;
    private FootMarkListAdapter listAdapter_ = null;
    /**
     * Index of the last page requested from the parent; 0 after initLists, raised by one per
     * scroll-triggered request.
     */
    private int pageCount_;
    /**
     * Total hit count reported by the last response, used to decide whether more pages exist.
     */
    private int maxRec_;
    /**
     * One flag per row of arrayListFootMarks_, same index, true when that row is checked in delete
     * mode.
     */
    private List<Boolean> arrayCheckList_;
    private LoaderManager thumbnailLoaderManager_;
    private boolean isDeleteMode_ = false;
    private TextView tvTodayCount_;
    private TextView tvTotalCount_;
    private String selfLatitude_;
    private String selfLongitude_;
    private FrameLayout frameDelete_;
    private ImageButton btnDelete_;
    private ImageButton btnDeleteDummy_;
    private SwipeRefreshLayout swipeRefreshLayoutList_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created once per view creation; initCheckList and footMarkListUpdate fill it, and later
        // loads only clear and refill it.
        arrayCheckList_ = new ArrayList<Boolean>();

        thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();

        initLists();

        View rootView = inflater.inflate(R.layout.fragment_footmark_receive, container, false);

        initControls(rootView);

        // The own coordinates are stored as strings only when the self location is published;
        // otherwise both fields stay null.
        if (LocationUtils.isSelfLocationPublished(mContext, super.getHpmContext().getSelfProfileEntity())) {
            selfLatitude_ = String.valueOf(getHpmContext().getLocation().getLatitude());
            selfLongitude_ = String.valueOf(getHpmContext().getLocation().getLongitude());
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen always reloads from page 0 and drops
        // scroll position and checks.
        initReceiveList();
    }

    /**
     * Resets paging and the adapter before the request, so the response arriving in
     * footMarkListUpdate is treated as a fresh first page.
     */
    public void initReceiveList() {

        initLists();

        ((FootMarkBaseFragment) getParentFragment()).callRequestFootMarkReceiveList(pageCount_);
    }

    public int getArrayListFootMarksSize() {
        // Returns 0 instead of failing when the list has not been created yet.
        return arrayListFootMarks_ == null ? 0 : arrayListFootMarks_.size();
    }

    /**
     * Rebuilds the check flags as all false, one per loaded row, keeping both lists the same
     * length.
     */
    private void initCheckList() {

        arrayCheckList_.clear();

        int max = arrayListFootMarks_.size();
        for (int i = 0; i < max; i++) {
            arrayCheckList_.add(false);
        }
    }

    /**
     * Stops at the first true flag; an empty check list yields false, which keeps the delete
     * button disabled.
     */
    private boolean checkCheckEnables() {

        boolean checked = false;
        for (boolean entityCheck : arrayCheckList_) {
            if (entityCheck) {
                checked = true;
                break;
            }
        }
        return checked;
    }

    /**
     * Joins the member ids of checked rows with commas and wraps them in brackets. For example,
     * checked ids "12" and "34" become "[12,34]". With nothing checked the result is "[]", but the
     * delete button that leads here is only enabled when at least one row is checked.
     */
    private void callRequestDeleteReceiveFootMarks() {
        String deleteNos = "";
        int max = arrayListFootMarks_.size();
        for (int i = 0; i < max; i++) {
            if (arrayCheckList_.get(i)) {
                if (deleteNos.equals("")) {
                    deleteNos = arrayListFootMarks_.get(i).getMember_seq_id();
                } else {
                    deleteNos = deleteNos + "," + arrayListFootMarks_.get(i).getMember_seq_id();
                }
            }
        }

        String targetNos = "[" + deleteNos + "]";
        String footmarkKbn = "2";
        String frontFlag = "1";
        String whichFlag = "1";

        ((FootMarkBaseFragment) getParentFragment()).callRequestDeleteEachList(targetNos
                , footmarkKbn
                , frontFlag
                , whichFlag);
    }

    /**
     * Sets the flag without touching views; changeMode is the method that also switches the
     * header, swipe and delete bar.
     */
    public void changeDeleteMode(boolean val) {
        this.isDeleteMode_ = val;
    }

    public boolean isDeleteMode() {
        return this.isDeleteMode_;
    }

    /**
     * Ignored while the parent has a list request in flight, so the check list is not rebuilt
     * while rows are being replaced or appended.
     */
    public void changeMode() {

        if (!((FootMarkBaseFragment) getParentFragment()).isListRequesting()) {

            isDeleteMode_ = !isDeleteMode_;

            if (isDeleteMode_) {

                ((BaseFragmentActivity) getActivity()).changeHeaderRightBtnDrawable(R.drawable.cancel_btn);
                // Pull-to-refresh is turned off in delete mode, since a reload would replace the
                // rows the checks refer to.
                swipeRefreshLayoutList_.setEnabled(false);
                frameDelete_.setVisibility(View.VISIBLE);

                // Slides the delete bar up from one full own height below its place to its resting
                // position over 300 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0
                );
                translateAnimation.setDuration(300);
                frameDelete_.startAnimation(translateAnimation);

                // Entering delete mode always starts with no rows checked and the real delete
                // button hidden behind its greyed dummy.
                initCheckList();
                changeDeleteBtnEnable(false);

            } else {

                ((BaseFragmentActivity) getActivity()).changeHeaderRightBtnDrawable(R.drawable.edit_btn);
                swipeRefreshLayoutList_.setEnabled(true);

                // Reverse slide, from resting position down by one own height; the bar is hidden
                // only when the animation ends, so it stays visible while moving.
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1
                );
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

            // Redraws the rows so getView shows or hides the checkboxes for the new mode.
            if (listAdapter_ != null) {
                listAdapter_.notifyDataSetChanged();
            }
        }
    }

    /**
     * Toggles between the live delete button and a dummy image in the same place, so exactly one
     * of them is visible.
     */
    private void changeDeleteBtnEnable(boolean enable) {
        if (enable) {
            btnDelete_.setEnabled(true);
            btnDelete_.setVisibility(View.VISIBLE);
            btnDeleteDummy_.setVisibility(View.GONE);
        } else {
            btnDelete_.setVisibility(View.GONE);
            btnDeleteDummy_.setVisibility(View.VISIBLE);
            btnDelete_.setEnabled(false);
        }
    }

    /**
     * Flips the check for one row, then redraws only that row if it is on screen. The child index
     * is the list position minus the first visible position: position 7 with first visible 5 is
     * child 2. Rows off screen read the flag later when getView binds them.
     */
    public void changeEnableCheck(int position) {
        if (arrayCheckList_.get(position)) {
            arrayCheckList_.set(position, false);
        } else {
            arrayCheckList_.set(position, true);
        }

        View targetView = listView_.getChildAt(position - listView_.getFirstVisiblePosition());
        if (targetView != null) {
            listView_.getAdapter().getView(position, targetView, listView_);
        }

        // The delete button follows whether any row is still checked after the toggle.
        changeDeleteBtnEnable(checkCheckEnables());
    }

    public void changeListViewEnable(boolean val) {
        if (listView_ != null) {
            listView_.setEnabled(val);
        }
    }

    /**
     * Called by the parent after a receive-list response; reads the today and total counters and
     * the hit count for paging.
     */
    public void footMarkListUpdate() {

        RequestResultModel result = ((FootMarkBaseFragment) getParentFragment()).getFootMarkReceiveList();

        tvTodayCount_.setText(result.getResultMapValue("today_act_count"));
        tvTotalCount_.setText(result.getResultMapValue("all_act_count"));

        List<ListProfileEntity> addList = new ArrayList<ListProfileEntity>();

        // Any pull-to-refresh spinner stops here, since a response has arrived.
        swipeRefreshLayoutList_.setRefreshing(false);
        maxRec_ = result.getHitCount();

        // An empty list means a first page: the response list becomes the shown list and the
        // checks are rebuilt. Otherwise the new rows are kept aside to append below.
        if (arrayListFootMarks_.size() == 0) {
            arrayListFootMarks_ = result.getArrayListProfile();
            initCheckList();
            changeDeleteBtnEnable(false);
        } else {
            addList = result.getArrayListProfile();

        }

        // A null adapter means initLists ran since the last build, so the adapter and its click
        // and scroll listeners are created again for the new list.
        if (listAdapter_ == null) {
            listAdapter_ = new FootMarkListAdapter();

            listView_.setAdapter(listAdapter_);

            listView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        // In delete mode a tap toggles the row's check; otherwise the tapped
                        // profile is passed to the parent to open its details.
                        if (isDeleteMode_) {
                            changeEnableCheck(position);
                        } else {
                            ((FootMarkBaseFragment) getParentFragment()).
                                    callRequestBrowsProfPrepare(arrayListFootMarks_.get(position));
                        }
                    } catch (Exception e) {
                        // Any failure while handling the tap is logged and swallowed so the list
                        // stays usable.
                        LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":_Exception@" + Log.getStackTraceString(e));
                    }
                }
            });

            // Clears any old scroll listener before attaching a new one.
            listView_.setOnScrollListener(null);
            listView_.setOnScrollListener(new ListViewOnScrollListener());

        } else {

            // Appends each new row with a matching false check so both lists keep the same length.
            for (ListProfileEntity entity : addList) {
                arrayListFootMarks_.add(entity);
                arrayCheckList_.add(false);
            }

            listAdapter_.notifyDataSetChanged();
        }
    }

    /**
     * Resetting the adapter to null tells the next footMarkListUpdate to rebuild it, and page 0
     * becomes the next page.
     */
    private void initLists() {
        listAdapter_ = null;
        arrayListFootMarks_ = new ArrayList<ListProfileEntity>();
        pageCount_ = 0;
    }

    /**
     * Loads the next page when the last row comes into view.
     */
    private class ListViewOnScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // True when the last visible item reaches the end of the list.
            if (totalItemCount <= (firstVisibleItem + visibleItemCount)) {

                // Both checks must pass: fewer rows loaded than the hit count, and the requested
                // pages not yet covering it at ten per page. With maxRec_ 25, pages 1 and 2 are
                // requested in turn, and page 3 is not because 30 is not below 25.
                if (arrayListFootMarks_.size() < maxRec_) {

                    // さらに読み込むページがあるかどうかのチェック
                    if ((pageCount_ * 10) < maxRec_) {

                        // Skips the request while one is in flight, so a burst of scroll events
                        // raises pageCount_ only once per response.
                        if (!((FootMarkBaseFragment) getParentFragment()).isListRequesting()) {
                            pageCount_++;
                            ((FootMarkBaseFragment) getParentFragment()).callRequestFootMarkReceiveList(pageCount_);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds one profile row per loaded footmark, with thumbnails taken from a shared cache or
     * downloaded.
     */
    private class FootMarkListAdapter extends BaseAdapter {

        private class ViewHolderList {
            private LinearLayout outFrame_;
            private CheckBox checkBox_;
            private LinearLayout frameInfo_;
            private ImageView ivThumbnail_;
            private TextView tvName_;
            private TextView tvAge_;
            private TextView tvPlace_;
            private ImageView ivRangeIcon_;
            private TextView tvRange_;
            private TextView tvLastDate_;
            private ImageView ivNewMark_;
            private LinearLayout haveProfMovie_;
        }

        /**
         * Holder of the row being bound, reassigned at the start of each getView call.
         */
        private ViewHolderList holder_;
        private int paddingBottom_ = 0;
        private LayoutInflater inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        private LruCache<String, Bitmap> profileThumbnailCache_;

        public FootMarkListAdapter() {
            // キャッシュを取得
            profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
            // Converts 5 dp to pixels, rounded to nearest: density 2.0 gives 10.5, cast to 10;
            // density 1.5 gives 8.
            paddingBottom_ = (int) (5 * mContext.getResources().getDisplayMetrics().density + 0.5f);
        }

        /**
         * Finds the thumbnail by its task-id tag at delivery time; if the row was recycled and
         * retagged, no view matches and the bitmap is not drawn into another profile's row.
         */
        private void setImage(Bitmap bmp, String taskId) {
            if (bmp != null) {
                ImageView iv = (ImageView) listView_.findViewWithTag(taskId);
                if (iv != null) {
                    iv.setImageBitmap(bmp);
                }
            }
        }

        /**
         * Starts a download through the shared loader manager and thumbnail cache; the callback
         * draws the result using the task id captured here.
         */
        private void downLoadBmp(String url, String seqId, int taskId) {

            BmpDownloadCallBack listener = new BmpDownloadCallBack() {

                @Override
                public void onResultCallBack(Bitmap bmp, String memberSeqId, String loaderId) {

                    setImage(bmp, String.valueOf(taskId));
                }
            };

            BmpDownLoadUtils.downLoadBitmap(mContext,
                    thumbnailLoaderManager_,
                    profileThumbnailCache_,
                    url,
                    seqId,
                    taskId,
                    listener);
        }

        @Override
        public int getCount() {
            // The row count always matches the loaded list, so adding rows needs only
            // notifyDataSetChanged.
            return arrayListFootMarks_.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Any binding error is caught and logged below, and the row is still returned partly
            // bound.
            try {

                // ビュープールからビューを取得
                if (convertView == null) {

                    // 新しくviewを生成
                    convertView = inflater_.inflate(R.layout.listrow_profile_likefoot, parent, false);

                    // A new row's views are looked up once and stored as the view's tag for reuse
                    // when the row is recycled.
                    holder_ = new ViewHolderList();
                    holder_.outFrame_ = (LinearLayout) convertView.findViewById(R.id.listrow_likefoot_row_outframe);
                    holder_.checkBox_ = (CheckBox) convertView.findViewById(R.id.listrow_likefoot_check);
                    holder_.frameInfo_ = (LinearLayout) convertView.findViewById(R.id.listrow_likefoot_frame_info);
                    holder_.ivThumbnail_ = (ImageView) convertView.findViewById(R.id.listrow_likefoot_image);
                    holder_.tvName_ = (TextView) convertView.findViewById(R.id.listrow_likefoot_tv_name_value);
                    holder_.tvAge_ = (TextView) convertView.findViewById(R.id.listrow_likefoot_tv_age_value);
                    holder_.tvPlace_ = (TextView) convertView.findViewById(R.id.listrow_likefoot_tv_place_value);
                    holder_.ivRangeIcon_ = (ImageView) convertView.findViewById(R.id.listrow_likefoot_iv_range_icon);
                    holder_.tvRange_ = (TextView) convertView.findViewById(R.id.listrow_likefoot_tv_range_value);
                    holder_.tvLastDate_ = (TextView) convertView.findViewById(R.id.listrow_likefoot_tv_lastlogin_value);
                    holder_.ivNewMark_ = (ImageView) convertView.findViewById(R.id.listrow_likefoot_iv_new);
                    holder_.haveProfMovie_ = (LinearLayout) convertView.findViewById(R.id.listrow_likefoot_tv_have_profile_movie);
                    convertView.setTag(holder_);

                } else {
                    holder_ = (ViewHolderList) convertView.getTag();
                }

                holder_.frameInfo_.setPadding(0, 0, 0, paddingBottom_);

                // 情報を設定
                ListProfileEntity profEntity = arrayListFootMarks_.get(position);
                holder_.tvName_.setText(profEntity.getMember_nickname());
                String fontColor;
                Drawable placeHolder;
                // The sex code selects the name color and the placeholder avatar; any code other
                // than "1" or "2" gets black text and the same avatar as "2".
                if (profEntity.getMember_sex().equals("1")) {
                    fontColor = "#4f74ff";
                    placeHolder = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
                } else if (profEntity.getMember_sex().equals("2")) {
                    fontColor = "#ff6ca3";
                    placeHolder = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
                } else {
                    fontColor = "#000000";
                    placeHolder = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
                }
                holder_.tvPlace_.setText(getHpmContext().getAreaStringShort(profEntity.getMember_residence(), 2));
                holder_.tvAge_.setText(MasterDataConverter.getAgeStringFromCodeProf(mContext, profEntity.getMember_age(), 2));
                holder_.tvName_.setTextColor(Color.parseColor(fontColor));

                // An empty timestamp leaves the date blank. Otherwise it is parsed as "yyyy/MM/dd
                // HH:mm:ss" and printed without the year when it falls in the current year, or
                // with a two-digit year otherwise. A parse failure ends in the catch below.
                if (!profEntity.getaction_updated_on().equals("")) {

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Date ctm = dateFormat.parse(profEntity.getaction_updated_on());
                    Date now = new Date();
                    if (ctm.getYear() == now.getYear()) {
                        SimpleDateFormat printDateFormat = new SimpleDateFormat("MM/dd HH:mm");
                        holder_.tvLastDate_.setText(printDateFormat.format(ctm));
                    } else {
                        SimpleDateFormat printDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
                        holder_.tvLastDate_.setText(printDateFormat.format(ctm));
                    }

                } else {
                    holder_.tvLastDate_.setText("");
                }

                // The distance and its icon are shown only when the location rules allow it for
                // this pair of profiles. They are made invisible rather than gone, so the row
                // layout keeps its spacing.
                if (LocationUtils.isNeedOtherLocationEnabled(mContext, getHpmContext().getSelfProfileEntity(), profEntity)) {
                    holder_.tvRange_.setText(StringUtils.getDecimalFormatString(profEntity.getMember_distance(), 2)
                            + getString(R.string.unit_range_km));
                    holder_.ivRangeIcon_.setVisibility(View.VISIBLE);
                    holder_.tvRange_.setVisibility(View.VISIBLE);
                } else {
                    holder_.ivRangeIcon_.setVisibility(View.INVISIBLE);
                    holder_.tvRange_.setVisibility(View.INVISIBLE);
                }

                // "1" in opened_on hides the new mark; any other value shows it.
                if (profEntity.getopened_on().equals("1")) {
                    holder_.ivNewMark_.setVisibility(View.INVISIBLE);
                } else {
                    holder_.ivNewMark_.setVisibility(View.VISIBLE);
                }

                // Each bind takes a fresh task id from the app context and tags the thumbnail with
                // it, which voids the match for any download started for the row's earlier use.
                int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
                holder_.ivThumbnail_.setTag(String.valueOf(taskId));
                // The cache is looked up by member id. On a miss the placeholder is shown at once,
                // and a download starts only when a thumbnail URL is present.
                Bitmap bmp = profileThumbnailCache_.get(profEntity.getMember_seq_id());
                if (bmp == null) {
                    holder_.ivThumbnail_.setImageDrawable(placeHolder);
                    if (!profEntity.getMember_thumbnail().equals("")) {
                        downLoadBmp(profEntity.getMember_thumbnail(), profEntity.getMember_seq_id(), taskId);
                    }
                } else {
                    holder_.ivThumbnail_.setImageBitmap(bmp);
                }

                // The movie badge is shown only when the count is present and parses to a positive
                // number.
                if (profEntity.getProfile_movies() != null
                        && Integer.parseInt(profEntity.getProfile_movies()) > 0
                        ) {
                    holder_.haveProfMovie_.setVisibility(View.VISIBLE);
                } else {
                    holder_.haveProfMovie_.setVisibility(View.GONE);
                }

                // The checkbox reflects this row's flag in arrayCheckList_, so a recycled view
                // never keeps another row's check.
                if (isDeleteMode_) {
                    holder_.checkBox_.setVisibility(View.VISIBLE);
                    holder_.checkBox_.setChecked(arrayCheckList_.get(position));
                } else {
                    holder_.checkBox_.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }

            return convertView;
        }
    }

    /**
     * Deletion runs only when the dialog reports choice 1; any other choice leaves the list
     * untouched.
     */
    private void allDeleteConfirm() {

        CommonDialogCallBack listener = new CommonDialogCallBack() {

            @Override
            public void onResultCallBack(int selectNo) {
                if (selectNo == 1) {
                    callRequestDeleteReceiveFootMarks();
                }
            }
        };

        showYesNoConfirmDialog(listener,
                "",
                getString(R.string.confirm_msg_all_delete),
                getString(R.string.string_yes),
                getString(R.string.string_no));
    }

    /**
     * Binds the views and wires the delete button to the confirm dialog and the swipe layout to
     * its refresh listener.
     */
    private void initControls(View rootView) {

        listView_ = (ListView) rootView.findViewById(R.id.footmark_receive_lv_footmarklist);
        swipeRefreshLayoutList_ = (SwipeRefreshLayout) rootView.findViewById(R.id.footmark_receive_refresh_widget);

        tvTodayCount_ = (TextView) rootView.findViewById(R.id.footmark_base_tv_count_today);
        tvTotalCount_ = (TextView) rootView.findViewById(R.id.footmark_base_tv_count_total);
        frameDelete_ = (FrameLayout) rootView.findViewById(R.id.footmark_receive_frame_delete);
        btnDeleteDummy_ = (ImageButton) rootView.findViewById(R.id.footmark_receive_btn_delete_dummy);
        // The dummy delete button is tinted grey to look disabled while the real button is hidden.
        btnDeleteDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_gray));
        btnDelete_ = (ImageButton) rootView.findViewById(R.id.footmark_receive_btn_delete);
        btnDelete_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allDeleteConfirm();
            }
        });

        swipeRefreshLayoutList_.setColorSchemeResources(R.color.color_ptr_1, R.color.color_ptr_2, R.color.color_ptr_1, R.color.color_ptr_2);
        swipeRefreshLayoutList_.setOnRefreshListener(stopOnRefreshListener);
    }

    /**
     * A pull reloads from page 0 only when the hit count exceeds the pages requested so far and no
     * request is running. In every other case the spinner is stopped at once. For example, with
     * maxRec_ 0 the check 0 < 0 fails and only the spinner stops.
     */
    private SwipeRefreshLayout.OnRefreshListener stopOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            // さらに読み込むページがあるかどうかのチェック
            if ((pageCount_ * 10) < maxRec_) {

                if (!((FootMarkBaseFragment) getParentFragment()).isListRequesting()) {
                    ((FootMarkBaseFragment) getParentFragment()).setListRequesting(false);
                    initReceiveList();
                } else {
                    swipeRefreshLayoutList_.setRefreshing(false);
                }
            } else {
                swipeRefreshLayoutList_.setRefreshing(false);
            }
        }
    };
}

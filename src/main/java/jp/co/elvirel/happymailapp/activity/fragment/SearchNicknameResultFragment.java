/*
 * Shows a paged list of member profiles from a nickname search, with pull-to-refresh and more
 * pages loaded as the user scrolls. onResume sends the first request when the list is empty.
 * callRequestListProfileList asks ProfileViewModel for PAGE_DATA_SIZE records at an offset taken
 * from pageCountLv_, and the success callback either installs the returned list or appends it
 * before refreshing the adapter. The scroll listener moves to the next page near the end of the
 * list, and isRequestingList_ keeps one list request in flight at a time. Tapping a row sends a
 * prepare action through ActionViewModel and opens the other profile screen only when the base
 * fragment's result check passes.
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.ImageUtils;
import jp.co.elvirel.happymailapp.utils.LocationUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

public class SearchNicknameResultFragment extends BaseFragment {
    /**
     * Number of records asked for per request; the offset is the page index times this, so page 2
     * starts at record 30.
     */
    private static final int PAGE_DATA_SIZE = 15;

    private ProfileViewModel profileVm_ = null;
    private ActionViewModel actionVm_ = null;

    private ListView listView_ = null;
    private ListAdapter listAdapter_ = null;
    private TextView resultNoneTv_ = null;
    /**
     * Reset to false whenever a list request completes or fails.
     */
    private boolean isBackGroundUpdate_ = false;
    /**
     * Total hit count from the last successful list response; the scroll listener stops paging
     * once the loaded list or the page offset reaches it.
     */
    private int maxRecLv_;
    /**
     * Zero-based index of the page last requested; raised before a scroll-triggered request and
     * lowered again on failure, so the next attempt asks for the same page.
     */
    private int pageCountLv_;
    /**
     * Backing list read by the adapter; the first response of a load replaces it wholesale and
     * later responses are appended to it.
     */
    private List<ListProfileEntity> arrayProfileListLv_;
    /**
     * Keeps a single list request outstanding; set when a request is sent and cleared on success,
     * failure, pause or pull-to-refresh.
     */
    private boolean isRequestingList_ = false;
    private SwipeRefreshLayout swipeRefreshLayoutList_;
    private String selfLatitude_;
    private String selfLongitude_;
    /**
     * False only when the own profile stores the location "0,0" while a device location exists;
     * true in every other case.
     */
    private boolean selfLocationOpen_;
    /**
     * Blocks a second profile-prepare request while one is pending, so repeated taps send only one
     * request.
     */
    private boolean isPrepareing_ = false;
    /**
     * The activity's loader manager, passed to every thumbnail download.
     */
    private LoaderManager thumbnailLoaderManager_;
    private LinearLayout progress_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_search_nickname_result, container, false);
        // initControls must run before initLvLists, because initLvLists hides resultNoneTv_, which
        // initControls looks up.
        initControls(rootView);
        initLvLists();
        thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();

        // If there is no own profile, the else branch runs and the device coordinates, when
        // present, are kept as strings.
        if (getHpmContext().getSelfProfileEntity() != null &&
                super.getHpmContext().getSelfProfileEntity().getMember_location().equals("0,0") &&
                super.getHpmContext().getLocation() != null) {
            selfLocationOpen_ = false;
        } else {
            selfLocationOpen_ = true;
            if (getHpmContext().getLocation() != null) {
                selfLatitude_ = String.valueOf(getHpmContext().getLocation().getLatitude());
                selfLongitude_ = String.valueOf(getHpmContext().getLocation().getLongitude());
            }
        }
        return rootView;
    }

    @Override
    public void onPause() {
        // Clearing the flag lets the next resume or refresh send a new request without waiting on
        // a response that may still be pending.
        isRequestingList_ = false;
        super.closeLoading();
        changeProgress(false);
        super.onPause();
    }

    /**
     * リスト用の変数初期化
     */
    private void initLvLists() {
        resultNoneTv_.setVisibility(View.GONE);
        // A new list is assigned rather than cleared; the adapter reads this field on every call,
        // so it sees the empty list.
        arrayProfileListLv_ = new ArrayList<ListProfileEntity>();
        // Page 0 makes the next request start at offset 0.
        pageCountLv_ = 0;
    }

    /**
     * コントロールの初期化
     *
     * @param rootView
     */
    private void initControls(View rootView) {
        //リスト系
        listView_ = (ListView) rootView.findViewById(R.id.search_nickname_result_lv);
        swipeRefreshLayoutList_ = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget_list);
        resultNoneTv_ = (TextView) rootView.findViewById(R.id.nickname_search_result_none);
        progress_ = (LinearLayout) rootView.findViewById(R.id.search_nickname_result_loading);

        // Four-entry colour cycle for the refresh spinner, alternating two colours.
        swipeRefreshLayoutList_.setColorSchemeResources(
                R.color.color_ptr_1,
                R.color.color_ptr_2,
                R.color.color_ptr_1,
                R.color.color_ptr_2
        );

        swipeRefreshLayoutList_.setOnRefreshListener(stopOnRefreshListener);
    }

    /**
     * プロフィール閲覧が成功した時
     */
    private void browsProfPrepareSuccess(RequestResultModel resultModel, ListProfileEntity entity) {
        // The loading overlay and the prepare guard are released whether or not the result check
        // passes; navigation happens only when checkPrepareOrActionResult accepts the result.
        super.closeLoading();
        isPrepareing_ = false;
        if (super.checkPrepareOrActionResult(resultModel)) {
            super.gotoOtherProfileActivity(entity, false);
        }
    }

    private void browsProfPrepareAbort(RequestResultModel resultModel) {
        // Clears the guard so the user can tap a row again after the error dialog.
        isPrepareing_ = false;
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * プロフィール閲覧へ進むためにprepareをする。
     */
    public void callRequestBrowsProfPrepare(final ListProfileEntity entity) {
        // A tap while a prepare is pending is ignored without feedback.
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
            // The callback captures this entity, so the profile opened on success is the one for
            // the tapped row; the remaining arguments are passed through as given.
            actionVm_.callRequestPrepareAction(mCallBack, entity.getMember_seq_id(), String.valueOf(51), "", "prof");
            // Either callback calls closeLoading, which ends the loading display started here.
            super.showLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the info dialog still has to be shown, nothing is reset or fetched. Otherwise the
        // prepare guard is cleared, and the first page is requested only if no records are held,
        // so coming back from a profile keeps the list already loaded.
        if (!getHpmContext().isNeedShowInfoDialog()) {
            isPrepareing_ = false;
            if (arrayProfileListLv_.size() == 0) {
                callRequestListProfileList();
            }
        }
    }

    @Override
    protected void setViewModels() {
        // Each view model is created once; on later calls it is pointed at the current activity's
        // loader manager.
        if (profileVm_ == null && getActivity() != null) {
            profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        } else if (getActivity() != null) {
            profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
        if (actionVm_ == null) {
            actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        } else {
            actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    /**
     * リスト取得：成功
     *
     */
    private synchronized void listProfileSuccess(RequestResultModel resultModel) {
        // Synchronized on the fragment, like listProfileAbort, so a success and a failure handler
        // never run at the same time.
        isBackGroundUpdate_ = false;
        // Starts empty so that, when the first response fills arrayProfileListLv_ below, the
        // append loop adds nothing.
        List<ListProfileEntity> addList = new ArrayList<ListProfileEntity>();
        changeProgress(false);
        try {
            isRequestingList_ = false;
            swipeRefreshLayoutList_.setRefreshing(false);
            maxRecLv_ = resultModel.getHitCount();

            // An empty list means a first page or a page after a refresh, and the response becomes
            // the backing list; otherwise it is appended. Example: with 15 rows loaded, a second
            // page of 15 grows the list to 30.
            if (arrayProfileListLv_.size() == 0) {
                arrayProfileListLv_ = resultModel.getArrayListProfile();
            } else {
                addList = resultModel.getArrayListProfile();
            }

            // The first success creates the adapter and the scroll listener. Later successes,
            // including those after a refresh, append and notify, which also shows a list replaced
            // above.
            if (listAdapter_ == null) {
                listView_ = (ListView) getActivity().findViewById(R.id.search_nickname_result_lv);
                listAdapter_ = new ListAdapter(getActivity().getApplicationContext());
                listView_.setAdapter(listAdapter_);
                listView_.setOnScrollListener(new ListViewOnScrollListener());
            } else {
                for (ListProfileEntity entity : addList) {
                    arrayProfileListLv_.add(entity);
                }
                listAdapter_.notifyDataSetChanged();
            }

            // An empty result shows the "none" message; any rows hide it again.
            if (arrayProfileListLv_.size() == 0) {
                resultNoneTv_.setVisibility(View.VISIBLE);
            } else {
                resultNoneTv_.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception here is logged and swallowed; the request flag was cleared first, so
            // later requests can still be sent.
            LogUtils.e("Mylog", getClass().getSimpleName() + ":" + Log.getStackTraceString(e));
        }
    }

    /**
     * リスト取得：失敗
     *
     * @param resultModel：結果受け取りモデル
     */
    private synchronized void listProfileAbort(RequestResultModel resultModel) {
        isRequestingList_ = false;
        swipeRefreshLayoutList_.setRefreshing(false);
        isBackGroundUpdate_ = false;
        // Undoes the increment made by the scroll listener so the next scroll retries the same
        // page; never goes below 0.
        if (pageCountLv_ > 0) {
            pageCountLv_--;
        }
        changeProgress(false);
        super.showSimpleErrorDialog(resultModel);
    }

    //SwipeRefreshLayout引き上げで更新する
    private SwipeRefreshLayout.OnRefreshListener stopOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener(){
        @Override
        public void onRefresh() {
            // The flag is cleared so a refresh goes ahead even with a request pending, and the
            // list and page are reset so the response replaces the list.
            isRequestingList_ = false;
            initLvLists();
            if (listAdapter_ != null) {
                // Notifying now shows the empty list while the new first page loads.
                listAdapter_.notifyDataSetChanged();
            }
            callRequestListProfileList();
        }
    };

    /**
     * リスト：プロフィール一覧取得
     */
    private void callRequestListProfileList() {
        // Calls made while a request is pending are logged and dropped.
        if (isRequestingList_) {
            LogUtils.e("Mylog", getClass().getSimpleName() + ":callRequestListProfileList@呼ばれたけど処理中なのでやらん");
        } else {
            // The page is read once here. Example: page 3 gives offset 45 and count 15, records 45
            // to 59.
            int page = pageCountLv_;
            //フラグをオンにして処理中に呼ばされないように
            String getFields;
            isRequestingList_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    listProfileSuccess(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    listProfileAbort(resultModel);
                }
            };

            int offset = page * PAGE_DATA_SIZE;
            int count = PAGE_DATA_SIZE;
            // The requested profile fields come from the ApiSendParameters constant, built into
            // the string the request expects.
            getFields = StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_LIST);
            profileVm_.callRequestListNickname(mCallBack, offset, count, getFields);
            // The progress view appears after the request is sent; success, failure or pause hide
            // it.
            changeProgress(true);
        }
    }

    /****************************************************/
    /**
     * Lists 判定用リスナー
     */
    private class ListViewOnScrollListener implements
            AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Fires when the last visible row is within 3 rows of the end, the list is not at its
            // top, and there are at least three rows from the first visible one on. Example: total
            // 15, first 5, visible 8 gives 12 <= 13, 5 != 0 and 15 >= 8, so paging may go ahead.
            if (totalItemCount - 3 <= firstVisibleItem + visibleItemCount && firstVisibleItem != 0 && totalItemCount >= firstVisibleItem + 3) {
                // Both checks use the page index before the increment. Example: with 40 hits, 30
                // loaded and page 1, 30 < 40 and 15 < 40, so page 2 at offset 30 is requested.
                if (arrayProfileListLv_.size() < maxRecLv_) {
                    if ((pageCountLv_ * PAGE_DATA_SIZE) < maxRecLv_) {
                        /*******フラグを見て取得中でなければ次の段階へ進む*********/
                        //通信中に他の通信を入れないためにフラグ管理
                        if (!isRequestingList_) {
                            // Incremented before the call, because callRequestListProfileList
                            // reads pageCountLv_ to compute the offset.
                            pageCountLv_++;
                            callRequestListProfileList();
                        }
                    }
                }
            }
        }
    }

    /**************************************************/
    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater_;
        /**
         * Shared thumbnail cache keyed by member sequence id.
         */
        private LruCache<String, Bitmap> profileThumbnailCache_;
        /**
         * Holder for the row being bound; reassigned on every getView call.
         */
        private ViewHolderList holder_;

        public ListAdapter(Context context) {
            this.inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
        }

        private class ViewHolderList {
            private LinearLayout frameListProfile_;
            private FrameLayout frameBalloon_;
            private LinearLayout llBalloon_;
            private FrameLayout frameMemo_;
            private ImageView ivThumbnail_;
            private TextView tvName_;
            private TextView tvAge_;
            private TextView tvPlace_;
            private LinearLayout frameLastLogin_;
            private LinearLayout frameRange_;
            private ImageView ivRangeIcon_;
            private TextView tvRange_;
            private TextView tvComment_;
            private TextView tvLastDate_;
            private TextView tvMemo_;
            private ImageView ivMemoCategoryIcon_;
            private TextView tvCotegoryNone_;
        }

        @Override
        public int getCount() {
            // Reads the fragment's field on each call, so a list replaced by a refresh or response
            // counts at the next notify.
            return arrayProfileListLv_.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Finds the ImageView by its member id tag instead of keeping a reference. A bitmap that
         * arrives after the row was recycled for another member finds no view with that tag. Null
         * bitmaps are ignored.
         */
        private void setImage(Bitmap bmp, String memberSeqId) {
            if (bmp != null) {
                ImageView imageView = (ImageView) listView_.findViewWithTag(memberSeqId);
                if (imageView != null) {
                    imageView.setImageBitmap(bmp);
                }
            }
        }

        private void downLoadBmp(String member_thumbnail, String member_seq_id, int taskId) {
            BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
                @Override
                public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
                    setImage(bitmap, memberSeqId);
                }
            };
            // The download uses the shared cache, the activity's loader manager and the task id,
            // and hands its bitmap to setImage.
            BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_, profileThumbnailCache_,
                    member_thumbnail, member_seq_id, taskId, callBack);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                // Child views are inflated and looked up only for new rows; a recycled row reuses
                // the holder stored in its tag.
                if (convertView == null) {
                    convertView = inflater_.inflate(R.layout.listrow_listprofile, parent, false);
                    holder_ = new ViewHolderList();
                    holder_.frameListProfile_ = (LinearLayout) convertView.findViewById(R.id.listrow_listprofile_row);
                    holder_.frameBalloon_ = (FrameLayout) convertView.findViewById(R.id.listrow_listprofile_frame_balloon);
                    holder_.llBalloon_ = (LinearLayout) convertView.findViewById(R.id.listrow_listprofile_balloon);
                    holder_.frameMemo_ = (FrameLayout) convertView.findViewById(R.id.listrow_listprofile_frame_memo);
                    holder_.ivThumbnail_ = (ImageView) convertView.findViewById(R.id.listrow_listprofile_image);
                    holder_.tvName_ = (TextView) convertView.findViewById(R.id.listrow_listprofile_tv_name_value);
                    holder_.tvAge_ = (TextView) convertView.findViewById(R.id.listrow_listprofile_tv_age_value);
                    holder_.tvPlace_ = (TextView) convertView.findViewById(R.id.listrow_listprofile_tv_place_value);
                    holder_.frameLastLogin_ = (LinearLayout) convertView.findViewById(R.id.listrow_listprofile_frame_lastlogin);
                    holder_.frameRange_ = (LinearLayout) convertView.findViewById(R.id.listrow_listprofile_frame_range);
                    holder_.ivRangeIcon_ = (ImageView) convertView.findViewById(R.id.listrow_listprofile_iv_range_icon);
                    holder_.tvRange_ = (TextView) convertView.findViewById(R.id.listrow_listprofile_tv_range_value);
                    holder_.tvComment_ = (TextView) convertView.findViewById(R.id.listrow_listprofile_tv_comment);
                    holder_.tvLastDate_ = (TextView) convertView.findViewById(R.id.listrow_listprofile_tv_lastlogin_value);
                    holder_.tvMemo_ = (TextView) convertView.findViewById(R.id.listrow_listprofile_tv_memo);
                    holder_.ivMemoCategoryIcon_ = (ImageView) convertView.findViewById(R.id.listrow_listprofile_iv_icon);
                    holder_.tvCotegoryNone_ = (TextView) convertView.findViewById(R.id.listrow_listprofile_tv_no_icon);

                    convertView.setTag(holder_);
                } else {
                    holder_ = (ViewHolderList) convertView.getTag();
                }

                //選択時にサーバ処理を行う
                final int finalPosition = position;
                // The listener is attached again on every bind, so a recycled row opens the
                // profile at its current position.
                holder_.frameListProfile_.setOnClickListener (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Guards against a tap that lands after a refresh has emptied the list.
                        if (arrayProfileListLv_ != null && arrayProfileListLv_.size() > 0) {
                            callRequestBrowsProfPrepare(arrayProfileListLv_.get(finalPosition));
                        }
                    }
                });
                final ListProfileEntity item = arrayProfileListLv_.get(position);
                // The converted copy supplies the age and memo texts; the raw item supplies every
                // other field.
                final ListProfileEntity itemString = getHpmContext().getConvertListProfileEntityToString(item, true);

                holder_.tvName_.setText(item.getMember_nickname());
                //フォントの色・プロフィール画像とのアイコンカラーを変える。
                final String fontColor;
                Drawable drawable;

                // Sex "1" gets the male colour, avatar and balloon, "2" the female ones; any other
                // value gets black text and the female avatar, and the balloon background stays as
                // set before.
                if (item.getMember_sex().equals("1")) {
                    fontColor = "#4f74ff";
                    drawable = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
                    holder_.llBalloon_.setBackgroundResource(R.drawable.balloon_m);
                } else if (item.getMember_sex().equals("2")) {
                    fontColor = "#ff6ca3";
                    drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
                    holder_.llBalloon_.setBackgroundResource(R.drawable.balloon_w);
                } else {
                    fontColor = "#000000";
                    drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
                }
                holder_.tvPlace_.setText(getHpmContext().getAreaStringShort2(item.getMember_residence(), 2));
                holder_.tvAge_.setText(itemString.getMember_age());

                // Shows characters 5 to 15 of the last-login string; for a value like "yyyy-MM-dd
                // HH:mm:ss" that is "MM-dd HH:mm". A string shorter than 16 characters throws, and
                // the catch below logs it, leaving the rest of the row unbound.
                holder_.tvLastDate_.setText(item.getMember_last_loged_in().substring(5, 16));

                holder_.tvName_.setTextColor(Color.parseColor(fontColor));
                holder_.tvComment_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, item.getMember_comment()));

                // The balloon is made invisible, keeping its space, when the comment is empty or
                // equals the "nothing" string.
                if (item.getMember_comment().equals("") || item.getMember_comment().equals(getResources().getString(R.string.string_nothing))) {
                    holder_.frameBalloon_.setVisibility(View.INVISIBLE);
                } else {
                    holder_.frameBalloon_.setVisibility(View.VISIBLE);
                }
                // The memo frame is removed only when the memo is non-null and empty; a null memo
                // still shows the frame.
                if (itemString.getMember_memo() != null && itemString.getMember_memo().equals("")) {
                    holder_.frameMemo_.setVisibility(View.GONE);
                } else {
                    holder_.frameMemo_.setVisibility(View.VISIBLE);

                    holder_.tvMemo_.setText(itemString.getMember_memo());
                    String memoIconCode = item.getmember_memocategory();

                    // For a real category, the code is mapped to a file name and then to a
                    // drawable id in the app package; an empty or "none selected" code shows the
                    // no-icon text instead.
                    if (!memoIconCode.equals("") && !memoIconCode.equals(getString(R.string.string_memocategory_none_select))) {
                        holder_.ivMemoCategoryIcon_.setVisibility(View.VISIBLE);
                        holder_.tvCotegoryNone_.setVisibility(View.GONE);
                        //取得したコードをもとに、ドローアブルIDを取得。画像セット
                        Drawable iconDrawable = getResources().getDrawable(
                                getResources().getIdentifier(
                                        ImageUtils.getMemoIconFileNameFromCode(mContext,
                                                memoIconCode), "drawable", mContext.getPackageName()));
                        holder_.ivMemoCategoryIcon_.setImageDrawable(iconDrawable);
                    } else {
                        holder_.ivMemoCategoryIcon_.setVisibility(ImageView.GONE);
                        holder_.tvCotegoryNone_.setVisibility(View.VISIBLE);
                    }
                }

                //画像取得処理のためタスクIDを取得
                int taskId = getHpmContext().getImageDownLoadTaskId(MainTabActivity.getSearchFragmentName());

                // The tag is set before any download starts, so setImage can find this view when
                // the bitmap arrives.
                holder_.ivThumbnail_.setTag(item.getMember_seq_id());
                Bitmap bmp = profileThumbnailCache_.get(item.getMember_seq_id());
                // On a cache miss the sex-based placeholder is shown, and a download starts only
                // when a thumbnail value is present; on a hit the cached bitmap is used directly.
                if (bmp == null) {
                    holder_.ivThumbnail_.setImageDrawable(drawable);
                    //画像取得
                    if (!item.getMember_thumbnail().equals("")) {
                        downLoadBmp(item.getMember_thumbnail(),item.getMember_seq_id(),taskId);
                    }
                } else {
                    holder_.ivThumbnail_.setImageBitmap(bmp);
                }

                //位置情報がONの場合は距離表示
                if (LocationUtils.isNeedOtherLocationEnabled(mContext, getHpmContext().getSelfProfileEntity(), item)) {
                    holder_.tvRange_.setText(StringUtils.getDecimalFormatString(item.getMember_distance(),2) + getString(R.string.unit_range_km));
                    holder_.ivRangeIcon_.setVisibility(ImageView.VISIBLE);
                    holder_.tvRange_.setVisibility(TextView.VISIBLE);
                } else {
                    holder_.ivRangeIcon_.setVisibility(ImageView.INVISIBLE);
                    holder_.tvRange_.setVisibility(TextView.INVISIBLE);
                }

                //最終ログインを表示し、距離枠は隠す
                holder_.frameLastLogin_.setVisibility(View.VISIBLE);
                holder_.frameRange_.setVisibility(View.GONE);

            } catch (Exception e) {
                // Errors while binding are logged, and the partly bound row is still returned.
                LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }
            return convertView;
        }
    }

    /**
     * Progressの表示/非表示を切り替える
     * @param boolean_ trueで表示
     */
    private void changeProgress(boolean boolean_) {
        // GONE removes the progress layout from the layout, not just from view.
        int visibility;
        if (boolean_) {
            visibility = LinearLayout.VISIBLE;
        } else {
            visibility = LinearLayout.GONE;
        }
        progress_.setVisibility(visibility);
    }
}

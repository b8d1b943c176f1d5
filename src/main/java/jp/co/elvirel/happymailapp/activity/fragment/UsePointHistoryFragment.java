/*
 * Shows the user's point-use history in a paged ListView. onResume calls
 * callRequestGetUsePointHistory, which sends an offset and a count through PointViewModel. On
 * success, getUsePointSuccess advances the offset, records the hit count and stores or appends the
 * new rows; the first time, it also installs the adapter and the scroll listener. The scroll
 * listener asks for the next page when the end of the list is visible, fewer rows than the hit
 * count are loaded and no request is in flight. isRequesting_ is the shared guard: it is set
 * before each request and cleared in both the success and the error handler.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleBooleanCallBack;
import jp.co.elvirel.happymailapp.entity.UsePointEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.PointViewModel;

public class UsePointHistoryFragment extends BaseFragment {
    /**
     * callRequestGetUsePointHistory dereferences this without a check, so setViewModels must have
     * created it before onResume.
     */
    private PointViewModel pointVm_ = null;
    /**
     * The first page replaces this list, and later pages are appended to it.
     */
    private List<UsePointEntity> arrayUsePointList_ = null;
    private boolean isRequesting_ = false;
    private TextView tvNotice_ = null;
    private ListView lvPointHistory = null;
    private ListAdapterHistory listAdapterHistory_ = null;
    /**
     * Sent as the request's count and overwritten with the server's per_page value after each
     * success.
     */
    private int perPage_ = 100;
    /**
     * Advances by perPage_ after each success, for example 0, then 100, then 200.
     */
    private int offsetCount_ = 0;
    private int maxRec_; //取得最大値
    /**
     * Incremented by the scroll listener before each extra request, and used in its stop check.
     */
    private int pageCount_; //ページ数

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // Paging state is reset each time the view is created.
        initLists();
        View rootView = inflater.inflate(R.layout.fragment_use_point_history,
                container, false);
        initControls(rootView);

        return rootView;
    }

    /**
     * Listの初期化。
     */
    private void initLists() {
        arrayUsePointList_ = new ArrayList<UsePointEntity>();
        pageCount_ = 0;
        offsetCount_ = 0;
        perPage_ = 100;
    }

    @Override
    protected void setViewModels() {
        final FragmentActivity activity = getActivity();
        // The first call creates the view model; later calls keep that instance and give it the
        // current activity's loader manager.
        if (pointVm_ == null && activity != null) {
            pointVm_ = PointViewModel.newInstance(mContext,
                    super.getHpmContext(), activity.getSupportLoaderManager());
        } else if (activity != null) {
            pointVm_.setLoaderManager(activity.getSupportLoaderManager());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // IAB(ポイント購入準備)
        super.getHpmContext().initIabHelper(new SimpleBooleanCallBack() {

            @Override
            public void onResultCallBack(Boolean b) {
                // Only a failed IAB setup shows an error dialog; success does nothing here.
                if (!b) {
                    showSimpleDialog(
                            getString(R.string.string_error),
                            getString(R.string.confirm_msg_error_use_point_preparation));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // offsetCount_ is not reset here, so returning to the screen asks for the page after the
        // last one loaded, not for the first page again.
        callRequestGetUsePointHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setHeaderCallBacks() {
        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {

            @Override
            public void onBackBtnPress() {

            }

            @Override
            public void onRightBtn1Press() {
            }

            @Override
            public void onRightBtn2Press() {
            }
        };

        ((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
    }

    /**
     * Viewの初期化等。
     *
     * @param rootView
     */
    private void initControls(View rootView) {
        tvNotice_ = (TextView) rootView.findViewById(R.id.fragment_use_point_tv_message);
        lvPointHistory = (ListView) rootView.findViewById(R.id.fragment_use_point_list_lv_history);
    }

    /**
     * リクエストの成功時呼び出し。
     *
     * @param resultEntity
     */
    private void getUsePointSuccess(RequestResultModel resultEntity) {
        List<UsePointEntity> addList = new ArrayList<UsePointEntity>();
        super.closeLoading();
        isRequesting_ = false;
        try {
            // A missing or non-numeric per_page falls back to 100.
            perPage_ = Integer.parseInt(resultEntity.getResultMapValue("per_page"));
        } catch (Exception e) {
            perPage_ = 100;
        }
        // With perPage_ 100 and offset 0, the next request starts at 100.
        offsetCount_ = offsetCount_ + perPage_;

        // The hit count is the total number of records, which the scroll listener compares
        // against.
        maxRec_ = resultEntity.getHitCount();

        // While the list is empty, the result's list becomes the list itself; otherwise the rows
        // go into addList and are appended below.
        if (arrayUsePointList_.size() == 0) {
            arrayUsePointList_ = resultEntity.getArrayUsePointList();
        } else {
            addList = resultEntity.getArrayUsePointList();
        }
        tvNotice_.setText(resultEntity.getResultMapValue("notice_msg"));
        // The first success installs the adapter and the scroll listener, so paging only begins
        // after one page has loaded.
        if (listAdapterHistory_ == null) {
            listAdapterHistory_ = new ListAdapterHistory();
            lvPointHistory.setAdapter(listAdapterHistory_);
            lvPointHistory.setOnScrollListener(new ListViewOnScrollListener());
        } else {
            //履歴を追加する
            for (UsePointEntity item : addList) {
                arrayUsePointList_.add(item);
            }
            listAdapterHistory_.notifyDataSetChanged();
        }
    }

    /**
     * リクエストの失敗時呼び出し処理。
     *
     * @param resultEntity
     */
    private void getUsePointAbort(RequestResultModel resultEntity) {
        super.closeLoading();
        // Clearing the guard on failure lets a later resume or scroll try again.
        isRequesting_ = false;
        super.showSimpleErrorDialog(resultEntity);
    }

    /**
     * ポイント使用履歴を取得する。処理中なら何もしない。
     */
    private void callRequestGetUsePointHistory() {
        // Calls made while a request is in flight are dropped, because onScroll fires many times
        // at the end of the list.
        if (isRequesting_) {
            LogUtils.i("Mylog", getClass().getSimpleName()
                    + ":callRequestGetUsePointHistory@呼ばれたけど処理中なのでやらん");
        } else {
            isRequesting_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {

                @Override
                public void onRequestResult(RequestResultModel entity) {
                    getUsePointSuccess(entity);
                }

                @Override
                public void onRequestError(RequestResultModel entity) {
                    getUsePointAbort(entity);
                }
            };
            String offset = String.valueOf(offsetCount_);
            String count = String.valueOf(perPage_);
            pointVm_.callRequestListUsePoint(mCallBack, offset, count);
            // The loading indicator is closed by whichever handler runs.
            super.showLoading();
        }
    }

    private class ListAdapterHistory extends BaseAdapter {
        private LayoutInflater inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public ListAdapterHistory() {
        }

        /**
         * One holder field is reused across getView calls and reassigned each time.
         */
        private ViewHolderListHistory holder_;

        private class ViewHolderListHistory {
            private TextView tvDate_, tvPoint_, tvPrice_;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int pos = position;
            try {
                // A new row is inflated and tagged with its holder; a recycled row reuses the
                // holder from its tag.
                if (convertView == null) {
                    convertView = inflater_.inflate(R.layout.listrow_purchase_history, parent, false);
                    holder_ = new ViewHolderListHistory();
                    holder_.tvDate_ = (TextView) convertView.findViewById(R.id.listrow_purchasehistory_tv_date);
                    holder_.tvPoint_ = (TextView) convertView.findViewById(R.id.listrow_purchasehistory_tv_point);
                    holder_.tvPrice_ = (TextView) convertView.findViewById(R.id.listrow_purchasehistory_tv_price);
                    convertView.setTag(holder_);
                } else {
                    holder_ = (ViewHolderListHistory) convertView.getTag();
                }
                // An index outside the list throws and is logged by the catch below.
                UsePointEntity item = arrayUsePointList_.get(pos);
                holder_.tvDate_.setText(item.getcreated_on());
                holder_.tvPoint_.setText(item.getuse_point_description());
                holder_.tvPrice_.setText(item.getuse_point());
            } catch (Exception e) {
                LogUtils.e("Mylog", getClass().getSimpleName()
                        + ":getView@" + Log.getStackTraceString(e));
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return arrayUsePointList_.size();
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

    /**
     * ListViewのスクロールイベントをとる。
     */
    private class ListViewOnScrollListener implements
            AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // リスト末尾までスクロールしたか
            if (totalItemCount <= firstVisibleItem + visibleItemCount) {
                LogUtils.e("Mylog", arrayUsePointList_.size() + ">=" + maxRec_);
                LogUtils.e("Mylog", pageCount_ + "*" + perPage_ + ">=" + maxRec_);
                // With maxRec_ 250 and perPage_ 100: 100 rows and page 0 fetch again; 200 rows and
                // page 1 fetch again; 250 rows stop, because 250 is not less than 250.
                if (arrayUsePointList_.size() < maxRec_
                        && pageCount_ * perPage_ < maxRec_
                        && isRequesting_ == false) {
                    // The page counter goes up before the request, and isRequesting_ is then true,
                    // so later scroll events cannot start a second request.
                    pageCount_++;
                    callRequestGetUsePointHistory();
                }
            }
        }
    }
}

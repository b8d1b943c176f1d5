/*
 * Shows the user's point purchase history as a list that loads more pages on demand. Each
 * onResume, and each scroll to the bottom, goes through callRequestGetPurchaseHistory. That method
 * asks the purchase view model for perPage_ records starting at offsetCount_. The success callback
 * advances the offset, stores the total hit count, and either takes the first page as the list or
 * appends later pages to it. isRequesting_ is shared by the request, its two callbacks and the
 * scroll listener, so a new request is never sent while one is pending.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleBooleanCallBack;
import jp.co.elvirel.happymailapp.entity.PurchaseLogEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.PurchaseViewModel;

/**
 * ポイント購入履歴フラグメント
 */
public class PointPurchaseHistoryFragment extends BaseFragment {

	/** ポイント購入履歴のViewModel */
	private PurchaseViewModel purchaseVm_ = null;

	/** 購入履歴ログのリスト */
	private List<PurchaseLogEntity> arrayPurchaseLogList_ = null;

	/** 通信中かどうかチェックするフラグ */
	private boolean isRequesting_ = false;

	/** お知らせメッセージのtextView */
	private TextView tvNotice_ = null;

	/** 履歴表示のList */
	private ListView lvPointHistory = null;

	/** 履歴表示ListのAdapter */
	private ListAdapterHistory listAdapterHistory_ = null;

	/** 最大レコード数 */
	private int maxRec_;

	/** ページ数カウンタ */
	private int pageCount_;

	/** 1ページのレコード数 */
	private int perPage_ = 100;

	/** データオフセットカウンタ */
	private int offsetCount_ = 0;

	/**
	 * Resets the paging state before the view is built, so a recreated view starts again from
	 * offset 0 with an empty list.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initLists();
		View rootView = inflater.inflate(
				R.layout.fragment_point_purchase_history, container, false);
		initControls(rootView);

		return rootView;
	}

	/**
	 * Listを初期化する
	 */
	private void initLists() {
		arrayPurchaseLogList_ = new ArrayList<PurchaseLogEntity>();
		pageCount_ = 0;
		offsetCount_ = 0;
		perPage_ = 100;
	}

	/**
	 * Viewmodelを生成
	 */
	@Override
	protected void setViewModels() {
		// Creates the view model only once; later calls only hand it the current activity's loader
		// manager, and nothing happens while the fragment has no activity.
		if (purchaseVm_ == null && getActivity() != null) {
			purchaseVm_ = PurchaseViewModel.newInstance(mContext,
					getHpmContext(), getActivity().getSupportLoaderManager());
		} else if (getActivity() != null) {
			purchaseVm_.setLoaderManager(getActivity()
					.getSupportLoaderManager());
		}
	}

	/**
	 * Activityが生成された際にヘルパーの初期化を行う
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A failed billing setup only shows an error dialog; loading the history in onResume does
		// not depend on this result.
		super.getHpmContext().initIabHelper(new SimpleBooleanCallBack() {
			@Override
			public void onResultCallBack(Boolean result) {
				if (!result) {
					// iabHelperの初期化に失敗した場合
					showSimpleDialog(
							getString(R.string.string_error),
							getString(R.string.confirm_msg_error_billing_preparation));
				}
			}
		});
	}

	/**
	 * 購入履歴を取得する
	 */
	@Override
	public void onResume() {
		super.onResume();
		// offsetCount_ is reset only in initLists, so a resume after pages have loaded requests
		// the page that follows the last one received.
		callRequestGetPurchaseHistory();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * ヘッダーの各ボタンが押下された時の動作を設定
	 */
	@Override
	protected void setHeaderCallBacks() {
		// All three handlers are empty, so the header buttons do nothing while this fragment is
		// shown; the cast below requires the host activity to be a BaseFragmentActivity.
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
		((BaseFragmentActivity) getActivity())
				.setHeaderCallBackFromFragment(callBacks);
	}

	/**
	 * コントロールの生成
	 * 
	 * @param rootView
	 *            相当するViewGroupのインスタンス
	 */
	private void initControls(View rootView) {
		tvNotice_ = (TextView) rootView
				.findViewById(R.id.fragment_point_purchase_tv_message);
		lvPointHistory = (ListView) rootView
				.findViewById(R.id.fragment_point_purchase_list_lv_history);
	}

	/**
	 * 購入履歴取得成功後、リストへの反映を行う
	 * 
	 * @param resultModel
	 *            リクエスト結果
	 */
	private void getPurchaseLogSuccess(RequestResultModel resultModel) {
		// Stays empty for the first page, so only later pages are appended in the else branch
		// below.
		List<PurchaseLogEntity> addList = new ArrayList<PurchaseLogEntity>();
		super.closeLoading();
		isRequesting_ = false;
		try {
			// The server reply decides the page size, and a missing or non-numeric per_page falls
			// back to 100; for example, offset 0 with per_page 100 makes the next request start at
			// 100.
			perPage_ = Integer.parseInt(resultModel.getResultMapValue("per_page"));
		} catch (Exception e) {
			perPage_ = 100;
		}
		offsetCount_ += perPage_;
		maxRec_ = resultModel.getHitCount();
		// An empty list means nothing is shown yet, so the returned list replaces it instead of
		// being copied item by item.
		if (arrayPurchaseLogList_.size() == 0) {
			arrayPurchaseLogList_ = resultModel.getArrayPurchaseLogList();
		} else {
			addList = resultModel.getArrayPurchaseLogList();
		}
		tvNotice_.setText(resultModel.getResultMapValue("notice_msg"));
		// The first success attaches the adapter and the scroll listener; every later success
		// appends addList and refreshes the rows.
		if (listAdapterHistory_ == null) {
			listAdapterHistory_ = new ListAdapterHistory();
			lvPointHistory.setAdapter(listAdapterHistory_);
			lvPointHistory
					.setOnScrollListener(new PointPurchaseHistoryFragment.ListViewOnScrollListener());
		} else {
			Iterator<PurchaseLogEntity> entity = addList.iterator();
			while (entity.hasNext()) {
				arrayPurchaseLogList_.add(entity.next());
			}
			listAdapterHistory_.notifyDataSetChanged();
		}
	}

	/**
	 * リクエスト中断後、ダイアログの表示
	 */
	private void getPurchaseLogAbort(RequestResultModel resultModel) {
		super.closeLoading();
		isRequesting_ = false;
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * 購入履歴情報取得リクエスト
	 */
	private void callRequestGetPurchaseHistory() {
		// 2重実行 しない、させない！
		if (isRequesting_) {
			LogUtils.i("Mylog", getClass().getSimpleName()
					+ ":callRequestGetPurchaseHistory@"
					+ "呼ばれたけど処理中なのでやらん");
			return;
		}
		// Set before sending and cleared by both callbacks, so a resume or scroll that arrives
		// during a request is dropped with only a log line.
		isRequesting_ = true;
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				getPurchaseLogSuccess(resultModel);
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				getPurchaseLogAbort(resultModel);
			}
		};
		// The offset and count are read now, so the values sent are those from before the success
		// callback advances them.
		String offset = String.valueOf(offsetCount_);
		String count = String.valueOf(perPage_);
		purchaseVm_.callRequestListPurchaseLog(mCallBack, offset, count);
		super.showLoading();
	}

	/**
	 * 購入履歴の表示を行うためのAdapter
	 */
	private class ListAdapterHistory extends BaseAdapter {

		/** LayoutInflaterのインスタンス */
		private LayoutInflater inflater_;

		/** ViewHolderのインスタンス */
		private ViewHolderListHistory holder_;

		/**
		 * コンストラクタ
		 */
		public ListAdapterHistory() {
			super();
			inflater_ = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * ListViewの各ListRowのViewを取得する
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Any failure while binding a row is logged and the row view is returned as it is, so
			// one bad entry does not stop the list from drawing.
			try {
				// 表示データが存在しない場合は、新しくViewを生成する。
				if (convertView == null) {
					convertView = inflater_.inflate(
							R.layout.listrow_purchase_history, parent, false);

					holder_ = new ViewHolderListHistory();
					holder_.tvDate_ = (TextView) convertView
							.findViewById(R.id.listrow_purchasehistory_tv_date);
					holder_.tvPoint_ = (TextView) convertView
							.findViewById(R.id.listrow_purchasehistory_tv_point);
					holder_.tvPrice_ = (TextView) convertView
							.findViewById(R.id.listrow_purchasehistory_tv_price);
					convertView.setTag(holder_);
				}
				// 表示データが存在する場合は、それを再利用する。
				else {
					holder_ = (ViewHolderListHistory) convertView.getTag();
				}
				// position ranges up to getCount, which is the current size of
				// arrayPurchaseLogList_.
				PurchaseLogEntity item = arrayPurchaseLogList_.get(position);
				holder_.tvDate_.setText(item.getcreated_on());
				holder_.tvPoint_.setText(item.getitem_point()
						+ getString(R.string.string_buy_p));
				holder_.tvPrice_.setText(item.getitem_price()
						+ getString(R.string.unit_money));
			} catch (Exception e) {
				LogUtils.e("Mylog",
						getClass().getSimpleName() + ":getView@"
								+ Log.getStackTraceString(e));
			}
			return convertView;
		}

		/**
		 * リストの件数を取得する
		 */
		@Override
		public int getCount() {
			// Reads the field on every call, so a list reference replaced in getPurchaseLogSuccess
			// is seen without recreating the adapter.
			return arrayPurchaseLogList_.size();
		}

		/**
		 * Listの値をnullでリターン
		 */
		@Override
		public Object getItem(int position) {
			// Rows are bound straight from arrayPurchaseLogList_ by position, so getItem and
			// getItemId are not needed to draw them.
			return null;
		}

		/**
		 * IDを０でリターン
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * ViewHolderのクラス
		 */
		private class ViewHolderListHistory {
			private TextView tvDate_;
			private TextView tvPoint_;
			private TextView tvPrice_;
		}
	}

	/**
	 * リストビューのスクロールイベントリスナ
	 * 
	 * @Description : リストビューをスクロールした時に下部と判断した場合に続きのデータを読み込む。
	 */
	private class ListViewOnScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// True once the last row in the adapter is on screen.
			if (totalItemCount <= firstVisibleItem + visibleItemCount) {
				LogUtils.e("Mylog", arrayPurchaseLogList_.size() + ">="
						+ maxRec_);
				LogUtils.e("Mylog", pageCount_ + "*" + perPage_ + ">="
						+ maxRec_);
				// With a hit count of 250 and 100 per page: after the first page, pageCount_ is 0
				// and the size is 100, so page 1 is requested at offset 100. With 200 rows loaded,
				// 1*100 is still under 250, so page 2 is requested at offset 200. At 250 rows the
				// first test stops further loads.
				if (arrayPurchaseLogList_.size() >= maxRec_
						|| pageCount_ * perPage_ >= maxRec_ || isRequesting_) {
					return;
				}
				// pageCount_ is used only in the stop test above; the request itself takes its
				// start position from offsetCount_.
				pageCount_ +=1;
				callRequestGetPurchaseHistory();
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

	}
}

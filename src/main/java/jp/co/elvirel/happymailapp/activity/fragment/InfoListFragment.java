/*
 * Fetches info entries through InfoViewModel ten at a time, shows them in a list with date
 * headers, opens a tapped row in InfoDetailActivity, and in delete mode lets the user tick rows
 * and delete them. callRequestListInfo sends a page request, and getListInfoSuccess stores the
 * rows, rebuilds the date headers and binds ListAdapter. Scrolling to the bottom asks for the next
 * page. These methods share the parallel per-row lists arrayListInfo_, arrayCheckList_ and
 * arrayDateList_, plus isListRequesting_, which blocks overlapping list requests, mode toggles and
 * row taps. Deleting sends one request per ticked row and reloads from page 0 once deleteMap_
 * marks every request done.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.InfoDetailActivity;
import jp.co.elvirel.happymailapp.activity.InfoListActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.entity.InfoEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.InfoViewModel;

public class InfoListFragment extends BaseFragment {
	private ListView listView_ = null;
	private ListAdapter listAdapter_ = null;
	/**
	 * Rows in display order; arrayCheckList_ and arrayDateList_ are read at the same index as this
	 * list.
	 */
	private List<InfoEntity> arrayListInfo_;
	/**
	 * For each row, the 10-character date to show as a header, or "" when the row shares the
	 * previous row's date.
	 */
	private List<String> arrayDateList_;
	/**
	 * Tick state per row; getView and deleteInfos index it by row position, so it must cover every
	 * row in delete mode.
	 */
	private List<Boolean> arrayCheckList_;
	/**
	 * Set from sending a list request until its success or error callback; while set, further list
	 * requests are dropped, changeMode does nothing and row taps are ignored.
	 */
	private boolean isListRequesting_ = false;

	private FrameLayout frameDelete_;
	private ImageButton btnDelete_;
	/**
	 * Greyed copy of the delete button, shown in its place while no row is ticked.
	 */
	private ImageButton btnDeleteDummy_;

	private boolean isDeleteMode_ = false;

	private SwipeRefreshLayout swipeRefreshLayoutList_;
	/**
	 * Set while the adapter binds rows and cleared when the last row is bound; the scroll listener
	 * loads no new page while it is set.
	 */
	private boolean isListUpDating_ = false;

	private boolean isMultiSelectMode_ = false;
	private int selectedRow_ = -1;

	private InfoViewModel infoVm_;

	/**
	 * Total hit count from the last list response; paging stops once the held rows or pageCount_ *
	 * 10 reach it.
	 */
	private int maxRec_;
	/**
	 * Zero-based page index; the request offset is pageCount_ * 10.
	 */
	private int pageCount_;

	/**
	 * Seq id of each row being deleted, mapped to whether its delete request has succeeded; ticked
	 * rows with the same id share one entry.
	 */
	private Map<String, Boolean> deleteMap_;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_info_list, container, false);
		// Views are looked up here, so listView_ and the buttons exist before onActivityCreated
		// sends the first request.
		initControls(rootView);
		return rootView;
	}

	@Override
	protected void setViewModels() {
		// Creates the view model once; later calls, such as the one after returning from the
		// detail screen, only rebind it to the current activity's loader manager. Both branches
		// need an attached activity.
		if (infoVm_ == null && getActivity() != null) {
			infoVm_ = InfoViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		} else if (getActivity() != null) {
			infoVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The view model must exist before showInfoList calls into it.
		setViewModels();
		showInfoList();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void showInfoList() {
		// Starts over from page 0 with empty rows, so a reload replaces the rows instead of
		// appending to them.
		this.initLists();

		// arrayCheckList_ has just been emptied, so checkCheckEnables returns false and the greyed
		// delete button is shown.
		this.changeDeleteBtnEnable(this.checkCheckEnables());
		this.callRequestListInfo(pageCount_);
	}

	@Override
	protected void setHeaderCallBacks() {
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			@Override
			public void onBackBtnPress() {

			}

			@Override
			public void onRightBtn1Press() {
				// The first right header button toggles between browsing and delete mode.
				changeMode();
			}

			@Override
			public void onRightBtn2Press() {

			}
		};
		((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(callBacks);
	}

	// 返り値：-
	private void initLists() {
		// New lists are assigned rather than cleared; getListInfoSuccess checks for size 0 to
		// treat the next response as the first page.
		arrayListInfo_ = new ArrayList<InfoEntity>();
		arrayCheckList_ = new ArrayList<Boolean>();
		pageCount_ = 0;
	}

	// 引数:(View rootView)
	// 返り値：-
	private void initControls(View rootView) {
		listView_ = (ListView) rootView.findViewById(R.id.fragment_infolist_lv_info);
		swipeRefreshLayoutList_ = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget_list_info);
		frameDelete_ = (FrameLayout) rootView.findViewById(R.id.fragment_infolist_frame_delete);

		btnDeleteDummy_ = (ImageButton) rootView.findViewById(R.id.fragment_infolist_btn_delete_dummy);
		btnDeleteDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_gray));

		btnDelete_ = (ImageButton) rootView.findViewById(R.id.fragment_infolist_btn_delete);
		btnDelete_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "削除しますか？"
				CommonDialogCallBack callBack = new CommonDialogCallBack() {
					@Override
					public void onResultCallBack(int selectNo) {
						// The confirm dialog reports 1 for the affirmative choice; any other value
						// leaves the rows alone.
						if (selectNo == 1) {
							deleteInfos();
						}
					}
				};
				showYesNoConfirmDialog(callBack, getString(R.string.confirm_title_delete),
						getString(R.string.confirm_msg_delete_info));
			}
		});

		// Starts with the greyed button because no row is ticked yet.
		changeDeleteBtnEnable(false);

		swipeRefreshLayoutList_.setColorSchemeResources(R.color.color_ptr_1, R.color.color_ptr_2, R.color.color_ptr_1,
				R.color.color_ptr_2);
		// Pull to refresh reloads from page 0.
		swipeRefreshLayoutList_.setOnRefreshListener(stopOnRefreshListener);
		swipeRefreshLayoutList_.setEnabled(true);
	}

	// 削除
	private void deleteInfos() {
		// A fresh map each round, so only the rows ticked now count towards completion.
		deleteMap_ = new HashMap<String, Boolean>();
		int max = arrayCheckList_.size();
		for (int i = 0; i < max; i++) {
			if (arrayCheckList_.get(i)) {
				// ID取得
				String seqId = arrayListInfo_.get(i).getinfo_seq_id();
				deleteMap_.put(seqId, false);

				// リクエスト送信
				callRequestInfoDelete(seqId, i + 303);
			}
		}
	}

	// 引数:(-)
	// 返り値：-
	private void initCheckList() {
		// Resets every tick to false, one entry per current row, so arrayCheckList_ becomes as
		// long as arrayListInfo_.
		selectedRow_ = -1;
		arrayCheckList_.clear();
		int max = arrayListInfo_.size();
		for (int i = 0; i < max; i++) {
			arrayCheckList_.add(false);
		}
	}

	// 日付表示判断
	private void makeArrayDateList() {
		// Walks the rows in order and gives a row its date only when that date differs from the
		// previous row's; rows dated A, A, B give [A, "", B].
		arrayDateList_ = new ArrayList<String>();
		String date = "";

		for (InfoEntity entity : arrayListInfo_) {
			// created_on must be at least 10 characters or substring throws; getView later cuts
			// this value at 0-4, 5-7 and 8-10 for year, month and day.
			String rowDate = entity.getcreated_on().substring(0, 10);
			if (date.equals(rowDate)) {
				// 同じ日付
				arrayDateList_.add("");
			} else {
				// 前の日付と違う
				arrayDateList_.add(rowDate);
				date = rowDate;
			}
		}
	}

	// 引数:(-)
	private boolean checkCheckEnables() {
		// Returns true at the first ticked row; an empty list gives false.
		boolean isCheckedItem = false;
		for (boolean enable : arrayCheckList_) {
			if (enable) {
				return true;
			}
		}
		return isCheckedItem;
	}

	// 返り値：-
	private void changeDeleteBtnEnable(boolean enable) {
		// Exactly one of the real and greyed buttons is visible; the real one is also disabled
		// while hidden.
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

	// 引数:(-)
	// 返り値：-
	// 編集/キャンセルモードの切替
	private void changeMode() {
		// Ignored while a list request is pending, so the mode cannot flip while a page is
		// loading.
		if (!isListRequesting_) {
			isDeleteMode_ = !isDeleteMode_;
			if (isDeleteMode_) {
				((BaseFragmentActivity) getActivity()).changeHeaderRightBtnDrawable(R.drawable.cancel_btn);

				// Pull to refresh is off in delete mode, which keeps a reload from replacing the
				// rows that the ticks index.
				swipeRefreshLayoutList_.setEnabled(false);

				frameDelete_.setVisibility(View.VISIBLE);
				// Slides the delete bar up from one own-height below into place over 300 ms.
				TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
				translateAnimation.setDuration(300);
				frameDelete_.startAnimation(translateAnimation);

				// Entering delete mode clears every tick, so each round starts with none ticked.
				initCheckList();

				changeDeleteBtnEnable(false);
			} else {
				((BaseFragmentActivity) getActivity()).changeHeaderRightBtnDrawable(R.drawable.edit_btn);

				swipeRefreshLayoutList_.setEnabled(true);

				// Slides the bar down by its own height; it is hidden only in onAnimationEnd, so
				// it stays visible while it moves.
				TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
				translateAnimation.setDuration(300);
				translateAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						frameDelete_.setVisibility(View.GONE);
					}
				});
				frameDelete_.startAnimation(translateAnimation);
			}
			if (listAdapter_ != null) {
				// Rebinds the visible rows so they show checkboxes or arrows to match the new
				// mode.
				listAdapter_.notifyDataSetChanged();
			}
		}
	}

	// コンテントより戻る用の処理
	private void detailActivityCallback() {
		// Runs when the detail screen returns: it rebinds the loader manager and reloads from page
		// 0.
		setViewModels();
		showInfoList();
	}

	// 引数:(int position)
	// 返り値：-
	// リストのタップ処理
	private void gotoInfoDetailActivity(int position) {
		// Registers a reload with InfoListActivity as the callback for the detail screen's result.
		ActivityResultCallBack callBack = new ActivityResultCallBack() {
			@Override
			public void onResultCallBack(Bundle bundle) {
				detailActivityCallback();
			}
		};
		((InfoListActivity) getActivity()).setDetailCallback(callBack);

		Intent intent = new Intent(getActivity().getApplicationContext(), InfoDetailActivity.class);
		// The detail screen receives the row's seq id under the "info_seq_id" key.
		intent.putExtra("info_seq_id", arrayListInfo_.get(position).getinfo_seq_id());

		// 画面遷移
		super.callStartActivitySlideInTransition(intent, 103);
	}

	/**
	 * Clears the request flag before reloading, so a pull to refresh is never dropped as a
	 * duplicate, then fetches page 0.
	 */
	private SwipeRefreshLayout.OnRefreshListener stopOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			isListRequesting_ = false;
			initLists();
			callRequestListInfo(pageCount_);
		}
	};

	// 引数:(RequestResultModel resultModel)
	// 返り値：-
	// リスト取得時の成功時処理
	private void getListInfoSuccess(RequestResultModel resultModel) {
		super.closeLoading();
		isListRequesting_ = false;
		try {
			List<InfoEntity> addList = new ArrayList<InfoEntity>();

			swipeRefreshLayoutList_.setRefreshing(false);

			maxRec_ = resultModel.getHitCount();

			// An empty row list means initLists has just run, so the response becomes the whole
			// list; otherwise its rows go to addList to be appended.
			if (arrayListInfo_.size() == 0) {
				// 一番初めのリスト表示
				arrayListInfo_ = resultModel.getArrayListInfo();
			} else {
				addList = resultModel.getArrayListInfo();
			}

			// The adapter is created once; later responses, including reloads from page 0, reuse
			// it, and each appended row also gets an unticked entry in arrayCheckList_.
			if (listAdapter_ == null) {
				// 一番初めのアダプタ設定
				makeArrayDateList();
				listAdapter_ = new ListAdapter(getActivity().getApplicationContext());
				listView_.setAdapter(listAdapter_);
			} else {
				// 加算リスト更新
				for (InfoEntity entity : addList) {
					arrayListInfo_.add(entity);
					arrayCheckList_.add(false);
				}
				// Date headers are recomputed over the whole list, because a page's first row may
				// share the date of the previous page's last row.
				makeArrayDateList();
			}

			listAdapter_.notifyDataSetChanged();
			// Re-attached on each success; in delete mode a tap toggles the row's tick instead of
			// opening the detail screen.
			listView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (!isListRequesting_) {
						if (isDeleteMode_) {
							changeEnableCheck(position);
						} else {
							gotoInfoDetailActivity(position);
						}
					}
				}
			});

			listView_.setOnScrollListener(new ListViewOnScrollListener());
			// Re-enables the list that callRequestListInfo disabled.
			listView_.setEnabled(true);

		} catch (Exception e) {
			// An exception here is logged and swallowed; the loading indicator and request flag
			// were already cleared above.
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_Exception@"
					+ Log.getStackTraceString(e));
		}
	}

	// 引数:(int position)
	// 返り値：-
	public void changeEnableCheck(int position) {
		// Flips the tick for the tapped row.
		if (arrayCheckList_.get(position)) {
			arrayCheckList_.set(position, false);
		} else {
			arrayCheckList_.set(position, true);
		}

		// 個別更新
		View targetView = listView_.getChildAt(position - listView_.getFirstVisiblePosition());
		if (targetView != null) {
			// Passing the existing row view to getView rebinds just that row in place.
			listView_.getAdapter().getView(position, targetView, listView_);
		}

		// Shows the real delete button only while at least one row is ticked.
		changeDeleteBtnEnable(checkCheckEnables());
	}

	// 引数:(RequestResultModel resultModel)
	// リスト取得時の失敗処理
	private void getListInfoAbort(RequestResultModel resultModel) {
		super.closeLoading();
		isListRequesting_ = false;
		// Undoes the increment the scroll listener made before the failed page request, never
		// going below 0.
		if (pageCount_ > 0) {
			pageCount_--;
		}
		listView_.setEnabled(true);

		swipeRefreshLayoutList_.setRefreshing(false);

		super.showSimpleErrorDialog(resultModel);
	}

	// HappyMailリスト取得のリクエスト送信処理
	private void callRequestListInfo(int page) {
		// Only one list request at a time; a call made during one is logged and dropped.
		if (isListRequesting_) {
			LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListInfo@呼ばれたけど処理中なのでやらん");
		} else {
			isListRequesting_ = true;
			// The list stays disabled until a callback, so rows that may change cannot be tapped.
			listView_.setEnabled(false);

			ResultCallBack mCallBack = new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					getListInfoSuccess(resultModel);
				}

				@Override
				public void onRequestError(RequestResultModel resultModel) {
					getListInfoAbort(resultModel);
				}
			};
			String info_id = "";
			// Page n asks for 10 rows starting at n * 10; page 2 sends offset "20" and count "10",
			// with task id 301.
			String offset = String.valueOf(page * 10);
			String count = String.valueOf(10);
			infoVm_.callRequestListInfo(mCallBack, 301, info_id, offset, count);
			super.showLoading();
		}
	}

	// 返り値:(boolean isAllDelete)
	// 全ての削除が終わったかチェック
	private boolean checkAllDelete() {
		// True only when every entry is true; an empty map also gives true.
		boolean isAllDelete = true;
		for (Map.Entry<String, Boolean> e : deleteMap_.entrySet()) {
			boolean isDelete = e.getValue();
			if (!isDelete) {
				isAllDelete = false;
				break;
			}
		}
		return isAllDelete;
	}

	// 引数:(String infoId)
	// 一件ずつの削除リクエストが返ってきた時
	private void deleteInfoSuccess(String infoId) {
		// Marks this id done; only when the last outstanding delete returns does it close the
		// lock, confirm, leave delete mode and reload page 0.
		deleteMap_.put(infoId, true);
		if (checkAllDelete()) {
			// 全て削除完了した場合
			super.closeDisplayLockLoading();
			showSimpleDialog(getString(R.string.string_complete_delete),
					getString(R.string.confirm_msg_complete_delete_info));
			// changeMode must run before the reload sends its request, since it does nothing while
			// isListRequesting_ is set.
			changeMode();

			initLists();
			callRequestListInfo(pageCount_);
		}
	}

	// 引数:RequestResultModel resultModel : 共通のResultModel
	// 戻り値:無し
	// 削除リクエストが失敗した場合、エラーダイアログを出し、読み込みを終了。
	private void deleteInfoAbort(RequestResultModel resultModel) {
		// After a failure this request's map entry stays false, so checkAllDelete cannot complete
		// this round and no reload follows.
		super.closeDisplayLockLoading();
		isListRequesting_ = false;
		super.showSimpleErrorDialog(resultModel);
	}

	// 引数:(String infoId,int taskId)
	// 返り値:無し
	// Deleteリクエスト作成及び送信
	private void callRequestInfoDelete(String infoId, int taskId) {
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				// infoId is captured, so each success marks its own map entry.
				deleteInfoSuccess(infoId);
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				deleteInfoAbort(resultModel);
			}
		};
		infoVm_.callRequestDeleteInfo(mCallBack, infoId, taskId);
		showDisplayLockLoading();
	}

	// ============== ListViewに関する処理 =============================================//
	// リスト用viewHolder
	private class ViewHolderList {
		private TextView tvTime_;
		private TextView tvTitle_;
		private TextView tvDate_;
		private ImageView ivNew_;
		private ImageView ivArrow_;
		private CheckBox checkBox_;
		private LinearLayout frameTitle_;
	}

	// ListViewのスクロールリスナー
	private class ListViewOnScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Loads the next page only when the last row is on screen, the list is not at the top
			// (so a list that fits one screen never triggers it), fewer rows than the hit count
			// are held, pageCount_ * 10 is under the hit count, and no request or row binding is
			// in progress.
			if (totalItemCount <= (firstVisibleItem + visibleItemCount)
					&& firstVisibleItem != 0
					&& arrayListInfo_.size() < maxRec_
					&& (pageCount_ * 10) < maxRec_
					&& isListRequesting_ == false
					&& isListUpDating_ == false) {
				// The page is advanced before the request; a failed request steps it back.
				pageCount_++;
				callRequestListInfo(pageCount_);
			}
		}
	}

	// お知らせ一覧用アダプタ
	private class ListAdapter extends BaseAdapter {
		/**
		 * holder_ is shared across calls and reassigned in each getView, which is synchronized.
		 */
		private LayoutInflater inflater_;
		private ViewHolderList holder_;

		public ListAdapter(Context context) {
			super();
			inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public synchronized View getView(int position, View convertView, ViewGroup parent) {
			// Set on the first bind and cleared when the last row is bound; with 20 rows, that
			// happens at position 19.
			if (!isListUpDating_) {
				isListUpDating_ = true;
			}
			try {
				if (convertView == null) {
					convertView = inflater_.inflate(R.layout.listrow_infolist, parent, false);

					// viewHolderに各コンポーネント設定
					holder_ = new ViewHolderList();
					holder_.tvDate_ = (TextView) convertView.findViewById(R.id.listrow_infolist_tv_date);
					holder_.frameTitle_ = (LinearLayout) convertView.findViewById(R.id.listrow_infolist_frame_title);
					holder_.checkBox_ = (CheckBox) convertView.findViewById(R.id.listrow_infolist_check);
					holder_.ivNew_ = (ImageView) convertView.findViewById(R.id.listrow_infolist_iv_new);
					holder_.tvTime_ = (TextView) convertView.findViewById(R.id.listrow_infolist_tv_time);
					holder_.tvTitle_ = (TextView) convertView.findViewById(R.id.listrow_infolist_tv_title);
					holder_.ivArrow_ = (ImageView) convertView.findViewById(R.id.listrow_infolist_normal_iv_arrow);
					convertView.setTag(holder_);
				} else {
					holder_ = (ViewHolderList) convertView.getTag();
				}

				InfoEntity item = arrayListInfo_.get(position);
				// Row content is filled only when a date entry exists for the position; otherwise
				// the recycled view keeps what it showed before.
				if (arrayDateList_.size() > position) {
					String itemDate = arrayDateList_.get(position);
					if (itemDate.equals("")) {
						// 日付表示を消す
						holder_.tvDate_.setVisibility(View.GONE);
					} else {
						// 日付表示
						holder_.tvDate_.setText(itemDate.substring(0, 4) + getString(R.string.unit_year)
								+ itemDate.substring(5, 7) + getString(R.string.unit_month) + itemDate.substring(8, 10)
								+ getString(R.string.unit_day));
						holder_.tvDate_.setVisibility(View.VISIBLE);
					}

					// 時間
					holder_.tvTime_.setText(item.getcreated_on().substring(11, 16));

					// タイトル
					holder_.tvTitle_.setText(item.getinfo_body_s());

					// 未読
					if (item.getopened_on().equals("1")) {
						holder_.ivNew_.setVisibility(View.GONE);
					} else {
						holder_.ivNew_.setVisibility(View.VISIBLE);
					}

					// 編集モード時
					if (isDeleteMode_) {
						holder_.checkBox_.setVisibility(View.VISIBLE);
						holder_.ivArrow_.setVisibility(View.GONE);
						// Reads the tick by position, which needs arrayCheckList_ to cover this
						// row.
						holder_.checkBox_.setChecked(arrayCheckList_.get(position));
					} else {
						holder_.checkBox_.setVisibility(View.GONE);
						holder_.ivArrow_.setVisibility(View.VISIBLE);
					}
				}

				// リストアップデート完了
				if (position >= arrayListInfo_.size() - 1) {
					isListUpDating_ = false;
				}
			} catch (Exception e) {
				// A binding error is logged and the view is returned as it stands.
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}
			return convertView;
		}

		@Override
		public int getCount() {
			// The row count comes straight from arrayListInfo_, so it changes whenever initLists
			// or a response replaces or extends it.
			return arrayListInfo_.size();
		}

		@Override
		public Object getItem(int position) {
			// Not Use
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Not Use
			return 0;
		}
	}
}

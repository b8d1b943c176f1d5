/*
 * Shows the user's saved board search conditions as a list and lets them save the current
 * condition as a new entry or overwrite an existing one. onResume loads the list through the view
 * model only while it is empty. The success handler builds the rows, adding a "new entry" row when
 * the server returns two or fewer conditions, and sends each row tap to a name-input dialog. A
 * confirmed name starts two requests in order, the board interest update and then the condition
 * save. A successful save clears the list and reloads it with a completion dialog.
 * arraySearchQueryList_ is shared state that the adapter and the dialog read by row position.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.BoardConditionManageActivity;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.entity.SearchQueryEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.TimeUtils;
import jp.co.elvirel.happymailapp.viewmodel.BillBoardViewModel;

/**
 * <p>掲示板 - 保存してある条件</p>
 *
 */
public class BoardConditionManageFragment extends BaseFragment {

	// ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
	//
	// Static variables
	//
	// ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝

	private static final String NEW_ENTRY = "newEntry";

	// ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
	//
	// Properties
	//
	// ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝

	/** 条件一覧 */
	private ListView listView_;
	/** ビルボードViewModel */
	private BillBoardViewModel	billBoardVm_ 	= null;
	/** ListAdapter */
	private ListAdapter 		adapter_ 		= null;
	/** 保存してある検索条件リスト */
	private List<SearchQueryEntity> arraySearchQueryList_ = null;

	// ==========================================
	//
	// Initialize methods
	//
	// ==========================================

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Runs on every view creation, so a recreated view starts with an empty list and onResume
		// fetches it again.
		initLists();
		final View rootView = inflater.inflate(R.layout.fragment_searchcondition_manage, container, false);
		initControls(rootView);
		return rootView;
	}

	/**
	 * For initialize arrayList
	 */
	private void initLists() {
		arraySearchQueryList_ = new ArrayList<SearchQueryEntity>();
	}

	@Override
	protected void setViewModels() {
		// Creates the view model once; on later calls only the loader manager is re-attached from
		// the current activity.
		if (billBoardVm_ == null && getActivity() != null) {
			billBoardVm_ = BillBoardViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		} else {
			// LoaderManagerを再セット
			if (getActivity() != null) {
				billBoardVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// An empty list is the trigger for loading. A successful fetch always leaves at least one
		// row, so coming back to this screen does not refetch unless a save has just cleared the
		// list.
		if (arraySearchQueryList_.size() == 0) {
			callRequestGetInterestBoard(false);
		}
	}

	// ==========================================
	//
	// CallBack methods
	//
	// ==========================================

	@Override
	protected void setHeaderCallBacks() {

		// All three handlers have empty bodies, so header button presses take no action in this
		// fragment.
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

		((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(callBacks);
	}

	// ==========================================
	//
	// Original methods
	//
	// ==========================================

	/** コントロール初期化 */
	private void initControls(View rootView) {
		listView_ = (ListView) rootView.findViewById(R.id.fragment_searchcondition_namage_lv);
	}

	/**
	 * 条件（　興味ビルボード情報）を保存する（新規）
	 */
	private void saveBoardConditionSuccess() {

		// 保存し直す前に一度初期化する
		initLists();

		// 再取得（保存成功のメッセージを表示）
		callRequestGetInterestBoard(/* 保存完了メッセージを表示 */ true);
	}

	/**
	 * 条件（　興味ビルボード情報）を保存する（新規）<br>
	 * <b>＊＊＊失敗時＊＊＊</b><br>
	 * @param resultModel
	 */
	private void saveBoardConditionError(RequestResultModel resultModel) {
		// Ends the chain on a failed save: the loading shown by callUpdateBoardCondition is closed
		// here, and the list is left as it was.
		closeLoading();
		showSimpleErrorDialog(resultModel);
	}

	/**
	 * Update board interest info success after process.
	 * @param resultModel
	 */
	private void updateBoardInterestSuccess(RequestResultModel resultModel, String saveType, String saveName, String saveTime) {
		// 条件を保存
		callRequestSaveBoardCondition(saveType, saveName, saveTime);
	}

	/**
	 * Update board interest info abort after process.
	 * @param resultModel
	 */
	private void updateBoardInterestAbort(RequestResultModel resultModel) {
		closeLoading();
		showSimpleErrorDialog(resultModel);
	}

	/**
	 * For 興味ビルボード更新API
	 */
	private void callUpdateBoardCondition(final String saveType, final String saveName, final String saveTime) {
		// First step of the save chain. The condition save is only requested after this interest
		// update succeeds, carrying the captured type, name and time forward.
		billBoardVm_.callRequestUpdateBoardInterest(billBoardVm_.getBoardInterestUpdateJson(), new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				updateBoardInterestSuccess(resultModel, saveType, saveName, saveTime);
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				updateBoardInterestAbort(resultModel);
			}
		});
		// This loading stays up through both requests. It is closed by either error handler or by
		// the refetch's success handler.
		showDisplayLockLoading();
	}

	/**
	 * For 検索条件保存API
	 */
	private void callRequestSaveBoardCondition(String saveType, String saveName, String saveTime) {
		billBoardVm_.callRequestSaveBoardSearchCondition(saveType, saveName, saveTime, new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				// The response is not read. The list is cleared and refetched with needCompleteMsg
				// set to true.
				saveBoardConditionSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				saveBoardConditionError(resultModel);
			}
		});
	}

	/**
	 * 条件の保存ダイアログを表示
	 * 		・保存後に再描画
	 */
	private void showInputSearchQueryName(final int position) {

		LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_showInputSearchQueryName@:" + position);

		// The row position indexes the list directly, because the adapter draws one row per list
		// element in the same order.
		SearchQueryEntity item = arraySearchQueryList_.get(position);

		// A "new entry" row is recognised by its save time holding the NEW_ENTRY marker rather
		// than a real time.
		boolean isNewEntry = item.getsave_query_time().equals(NEW_ENTRY);

		// 0：新規、１：更新
		String saveType = isNewEntry ? "0" : "1";
		// 保存日時
		String saveTime = isNewEntry ? TimeUtils.getTodayStryyyymmdd(true).replace("/", "-") + " " + TimeUtils.getNowTimehhmmss(true, false) : item.getsave_query_time();
		// ボタン表示名
		String okBtnTitle = isNewEntry ? getString(R.string.string_save) : getString(R.string.string_replace_save);
		// デフォルトの名前
		String defaultName = isNewEntry ? "" : item.getsave_query_name();

		// Values captured by the callback below. New entries get a time built from today's date,
		// with any slashes turned into hyphens, plus a space and the current time. Existing
		// entries reuse their stored time and name.
		final String saveTypeValue = saveType;
		final String saveTimeValue = saveTime;
		// The dialog limits input to 8 characters and prefills the existing name when overwriting.
		SimpleStringCallBack callBack = new SimpleStringCallBack() {

			@Override
			public void onResultCallBack(String saveName) {

				// 条件名が無い場合は保存行為を無視
				if (saveName == null) {
					// A null name ends the flow without a message. An empty name only shows a
					// prompt and sends no request.
					return;
				} else if (saveName.equals("")) {
					// メッセージ：条件名を入力してください。
					showSimpleDialog(getString(R.string.confirm_msg_please_input_board_search_query));
				} else {
					// 保存
					callUpdateBoardCondition(saveTypeValue, saveName, saveTimeValue);
				}
			}
		};

		// Simple input dialog
		showSimpleInputDialog(callBack,
							  // Title
							  getString(R.string.string_save_query),
							  // Message
							  getResources().getString(R.string.notice_search_condition_manage_edit),
							  // Ok button title
							  okBtnTitle,
							  // Default cancel btn title
							  getString(R.string.btn_title_cancel),
							  // Default message
							  defaultName,
							  // Default max length
							  8);
	}

	/**
	 * 興味ビルボード取得成功時
	 * @param resultModel
	 */
	private void getInterestBillboardSuccess(RequestResultModel resultModel, boolean needCompleteMsg) {

		super.closeLoading();

		List<SearchQueryEntity> workList = resultModel.getArraySearchQueryList();
		// With two or fewer saved conditions, a "new entry" row goes to position 0 and the server
		// rows follow. For example, 2 returned gives 3 rows, with the new-entry row first. With
		// three or more, the server list replaces the field as is, so there is no new-entry row
		// and every tap overwrites.
		if (workList.size() <= 2) {
			// 「新規エントリー」を追加
			SearchQueryEntity newEntryEntity = new SearchQueryEntity(NEW_ENTRY, getString(R.string.string_new_entry));
			arraySearchQueryList_.add(/*      Position */ 0, newEntryEntity);
			int i = 1;
            for (SearchQueryEntity entity : workList) {
                arraySearchQueryList_.add(/*  Position */ i, entity);
                i++;
            }
		} else {
			arraySearchQueryList_ = workList;
		}

		// The adapter and click listener are rebuilt after each fetch, so they always reflect the
		// current list object.
		adapter_ = new ListAdapter();
		listView_.setAdapter(adapter_);
		listView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				showInputSearchQueryName(position);
			}
		});

		// True only for the refetch after a save. Its dialog's callback casts the host to
		// BoardConditionManageActivity and calls its back handling.
		if (needCompleteMsg) {
			CommonDialogCallBack callBack = new CommonDialogCallBack() {

				@Override
				public void onResultCallBack(int selectNo) {
					((BoardConditionManageActivity) getActivity()).pressBackKeyHandle();
				}
			};
			showSimpleDialog(null, getString(R.string.string_complete_save_1), callBack);
		}

	}

	/**
	 * 興味ビルボード取得失敗時
	 * @param resultModel
	 */
	private void getInterestBillboardAbort(RequestResultModel resultModel) {

		super.closeLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * ビルボードを（最新の状態で保持し直す）
	 *     ・条件一覧編集から遷移するうえで保存完了後のメッセージを表示するか否か
	 */
	private void callRequestGetInterestBoard(final boolean needCompleteMsg) {

		// The loading is closed by whichever handler receives the response.
		super.showLoading();
		// From search_condition_manage
		billBoardVm_.callRequestGetInterestBillBoard(false, new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				getInterestBillboardSuccess(resultModel, needCompleteMsg);
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {

				getInterestBillboardAbort(resultModel);
			}
		});
	}

	// ==========================================
	//
	// Private classes
	//
	// ==========================================

	private class ListAdapter extends BaseAdapter {

		/**
		 * Taken from mContext when the adapter is constructed, which happens after a successful
		 * fetch.
		 */
		private LayoutInflater inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		/**
		 * A single holder field reused across getView calls; it is reassigned on every call from a
		 * new or recycled row.
		 */
		private ViewHolderList holder_;

		public ListAdapter() {
		}

		private class ViewHolderList {
			private TextView tvTitle_;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Any exception while binding is logged, and the row view is returned as it stands.
			try {
				if (convertView == null) {
					convertView = inflater_.inflate(R.layout.listrow_common_simple, parent, false);
					holder_ = new ViewHolderList();
					holder_.tvTitle_ = (TextView) convertView.findViewById(R.id.listrow_common_simple_tv_title);
					convertView.setTag(holder_);
				} else {
					holder_ = (ViewHolderList) convertView.getTag();
				}

				SearchQueryEntity item = arraySearchQueryList_.get(position);

				String addStr = "";

				// A new-entry row is drawn blue and shows only its name. Other rows are black and
				// prefixed with the replace-save label.
				if (item.getsave_query_time().equals(NEW_ENTRY)) {

					holder_.tvTitle_.setTextColor(getResources().getColor(R.color.color_blue_1));
				} else {
					// 「置き換え保存」
					addStr = getString(R.string.string_replace_save_coron);
					holder_.tvTitle_.setTextColor(getResources().getColor(R.color.color_black));
				}

				holder_.tvTitle_.setText(addStr + item.getsave_query_name());

			} catch (Exception e) {
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}

			return convertView;
		}

		@Override
		public int getCount() {
			// The row count follows the list field, which getInterestBillboardSuccess may swap for
			// the server's list.
			return arraySearchQueryList_.size();
		}

		@Override
		public Object getItem(int position) {
			// Row taps go through the position passed to onItemClick, so returning null here and 0
			// for the id does not affect selection.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}

}

/*
 * Shows a paged list of type-log profiles under three tabs (received, sent, mutual) and lets the
 * user open a profile or switch to a delete mode with a checkbox on each row. Each tab maps to a
 * server code that is sent with every list request. The response comes back through a
 * ResultCallBack and is stored in, or appended to, the current tab's list, which TypeListAdapter
 * reads directly. currentTabNo_ picks the list, and isRequesting_ blocks overlapping list requests
 * and mode toggles. pageCount_, maxRec_ and listMax_ drive loading more rows on scroll, and
 * arrayCheckList_ runs parallel to the current list. onActivityCreated creates the view models
 * before it selects the first tab, because any request needs them.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import jp.co.elvirel.happymailapp.activity.TypeLogListActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.entity.TypeLogProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.model.TypeDeleteMemberModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;
import jp.co.elvirel.happymailapp.viewmodel.TypeViewModel;

public class TypeLogListFragment extends BaseFragment {

	// 拡張無し定数 -------------------------------------------------------
	private static final int TAB_RECEIVE = 0;
	private static final int TAB_SELF = 1;
	private static final int TAB_MUTUAL_LOVE = 2;
	/**
	 * TAB_RECEIVE, TAB_SELF and TAB_MUTUAL_LOVE are also positions in menuButtons_, in the order
	 * initControls adds the buttons. TAB_MAX bounds the styling loop in changeTypeTab.
	 */
	private static final int TAB_MAX = 3;

	// ViewModels系 ------------------------------------------------------------
	private TypeViewModel typeVm_ = null;
	private ActionViewModel actionVm_ = null;
	private ProfileViewModel profileVm_ = null;

	// UI系 ------------------------------------------------------------
	private SwipeRefreshLayout swipeRefreshLayoutList_;
	/**
	 * Tab buttons in tab-index order, filled by initControls.
	 */
	private List<Button> menuButtons_;
	/**
	 * Starts at -1 so the first changeTypeTab call always differs from it and loads data.
	 */
	private int currentTabNo_ = -1;

	/**
	 * Panel holding the delete buttons, slid in and out by changeMode.
	 */
	private FrameLayout frameDelete_ = null;
	private ImageButton btnDeleteDummy_ = null;
	private ImageButton btnDelete_ = null;

	private ListView lvTypeList_ = null;
	private TypeListAdapter adapter_ = null;

	// コントロール系 ------------------------------------------------------------
	private List<Boolean> arrayCheckList_;
	/**
	 * One row list per tab. The adapter and the click handler read whichever list matches
	 * currentTabNo_.
	 */
	private List<TypeLogProfileEntity> arrayTypeReceiveList_ = null;
	private List<TypeLogProfileEntity> arrayTypeSelfList_ = null;
	private List<TypeLogProfileEntity> arrayTypeMutualLoveList_ = null;
	/**
	 * Confirmation message for hidden profiles: one for the receive tab and one shared by the
	 * other two tabs.
	 */
	private String mikakuninMsgReceive_ = "";
	private String mikakuninMsgMutualLove_ = "";
	/**
	 * Total hit count from the last list response.
	 */
	private int maxRec_;
	/**
	 * Number of rows loaded for the current tab. It sizes arrayCheckList_ and gates paging.
	 */
	private int listMax_ = 0;
	/**
	 * Last page requested, multiplied by 10 to get the request offset.
	 */
	private int pageCount_ = 0;

	private boolean isDeleteMode_ = false;
	/**
	 * True from sending a list request until either of its callbacks runs. While set, it blocks
	 * new list requests, mode toggles and profile opening.
	 */
	private boolean isRequesting_ = false;

	// Loader系 ------------------------------------------------------------
	private LoaderManager thumbnailLoaderManager_;

	/**
	 * Resets the button and check lists, reads the starting tab, creates empty per-tab lists and
	 * takes the activity's loader manager for thumbnails, all before inflating. No request is sent
	 * here, because the view models are only created in onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		menuButtons_ = new ArrayList<Button>();
		arrayCheckList_ = new ArrayList<Boolean>();

		parseArguments();
		initLists();
		thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();

		View rootView = inflater.inflate(R.layout.fragment_type_log_list,
				container, false);
		initControls(rootView);
		return rootView;
	}

	/**
	 * Maps the "tab_select" argument to a tab index: "1" gives TAB_RECEIVE, "2" TAB_SELF and "3"
	 * TAB_MUTUAL_LOVE. A null bundle, an absent key or any other value leaves initialTab_ at
	 * TAB_RECEIVE. These argument codes differ from the server codes, where receive is "2" and
	 * self is "1".
	 */
	private void parseArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			String tabSelect = bundle.getString("tab_select");
			if (tabSelect != null) {
				if (tabSelect.equals("1")) {
					initialTab_ = TAB_RECEIVE;
				} else if (tabSelect.equals("2")) {
					initialTab_ = TAB_SELF;
				} else if (tabSelect.equals("3")) {
					initialTab_ = TAB_MUTUAL_LOVE;
				}
			}
		}
	}

	/**
	 * Tab selected by onActivityCreated. It is written by parseArguments in onCreateView, which
	 * runs first.
	 */
	private int initialTab_ = 0;

	/**
	 * Creates the three view models only on the first call made while attached to an activity.
	 * Later calls keep the same instances and only rebind them to the current activity's loader
	 * manager. With no activity, nothing happens.
	 */
	@Override
	protected void setViewModels() {
		if (typeVm_ == null && this.getActivity() != null) {
			typeVm_ = TypeViewModel.newInstance(mContext, getHpmContext(),
					getActivity().getSupportLoaderManager());
			actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(),
					getActivity().getSupportLoaderManager());
			profileVm_ = ProfileViewModel.newInstance(mContext,
					getHpmContext(), getActivity().getSupportLoaderManager());
		} else if (getActivity() != null) {
			typeVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			profileVm_.setLoaderManager(getActivity()
					.getSupportLoaderManager());
		}
	}

	/**
	 * The view models must exist before changeTypeTabAndHeaderTitle, because the tab change sends
	 * the first list request through typeVm_. Since currentTabNo_ starts at -1, that tab change
	 * always fetches. The explicit request below then finds isRequesting_ already true and returns
	 * while the first request is still pending.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setViewModels();

		changeTypeTabAndHeaderTitle(initialTab_);
		if (currentTabNo_ == TAB_RECEIVE) {
			callRequestGetTypeLogList(pageCount_, "2");
		} else if (currentTabNo_ == TAB_SELF) {
			callRequestGetTypeLogList(pageCount_, "1");
		} else {
			callRequestGetTypeLogList(pageCount_, "3");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Separate lists keep the tabs from sharing rows. Each list is replaced again by
	 * initCurrentTypeList or by the first page of a response.
	 */
	private void initLists() {
		arrayTypeReceiveList_ = new ArrayList<TypeLogProfileEntity>();
		arrayTypeSelfList_ = new ArrayList<TypeLogProfileEntity>();
		arrayTypeMutualLoveList_ = new ArrayList<TypeLogProfileEntity>();
	}

	/**
	 * Only the first right header button is wired, and it toggles between browsing and delete
	 * mode. The back button and the second right button do nothing here.
	 */
	@Override
	protected void setHeaderCallBacks() {
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			@Override
			public void onBackBtnPress() {
			}

			@Override
			public void onRightBtn1Press() {
				// 右ボタンを押下したらモード切替
				changeMode();
			}

			@Override
			public void onRightBtn2Press() {
			}

		};
		((BaseFragmentActivity) getActivity())
				.setHeaderCallBackFromFragment(callBacks);
	}

	private void initControls(View rootView) {
		lvTypeList_ = (ListView) rootView
				.findViewById(R.id.fragment_typelist_lv_type);

		frameDelete_ = (FrameLayout) rootView
				.findViewById(R.id.fragment_typelist_frame_delete);
		btnDeleteDummy_ = (ImageButton) rootView
				.findViewById(R.id.fragment_typelist_btn_delete_dummy);
		// The dummy button is a tinted, disabled-looking copy shown instead of the real delete
		// button while no row is checked.
		btnDeleteDummy_.setColorFilter(getResources().getColor(
				R.color.color_alpha_white));
		btnDelete_ = (ImageButton) rootView
				.findViewById(R.id.fragment_typelist_btn_delete);
		// Asks for confirmation and sends the delete only when the dialog reports choice 1.
		btnDelete_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonDialogCallBack callBack = new CommonDialogCallBack() {
					@Override
					public void onResultCallBack(int selectNo) {
						if (selectNo == 1) {
							callRequestDeleteTypeLog();
						}
					}
				};
				showYesNoConfirmDialog(callBack,
						getString(R.string.confirm_title_delete_type),
						getString(R.string.confirm_msg_delete_type));
			}
		});

		// Added in receive, self, mutual order, so list positions equal TAB_RECEIVE, TAB_SELF and
		// TAB_MUTUAL_LOVE, the indices changeTypeTab styles by.
		menuButtons_.add((Button) rootView
				.findViewById(R.id.fragment_typelist_btn_receive));
		menuButtons_.add((Button) rootView
				.findViewById(R.id.fragment_typelist_btn_self));
		menuButtons_.add((Button) rootView
				.findViewById(R.id.fragment_typelist_btn_mutual_love));
		menuButtons_.get(TAB_RECEIVE).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						changeTypeTabAndHeaderTitle(TAB_RECEIVE);
					}
				});
		menuButtons_.get(TAB_SELF).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						changeTypeTabAndHeaderTitle(TAB_SELF);
					}
				});
		menuButtons_.get(TAB_MUTUAL_LOVE).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						changeTypeTabAndHeaderTitle(TAB_MUTUAL_LOVE);
					}
				});

		swipeRefreshLayoutList_ = (SwipeRefreshLayout) rootView
				.findViewById(R.id.fragment_typelist_refresh_widget);
		swipeRefreshLayoutList_.setColorSchemeResources(
				R.color.color_ptr_1, R.color.color_ptr_2,
				R.color.color_ptr_1, R.color.color_ptr_2);
		// A pull-down reloads the current tab from page 0 through stopOnRefreshListener.
		swipeRefreshLayoutList_.setOnRefreshListener(stopOnRefreshListener);
	}

	/**
	 * 現在表示しているタイプ一覧を、再取得して表示しなおす
	 * 
	 * @param needNotifyChanged
	 */
	private void reloadShowTypeList(boolean needNotifyChanged) {
		// Restarts the current tab from page 0. Clearing isRequesting_ keeps an earlier pending
		// request from blocking the new one. Notifying the old adapter after its list was emptied
		// makes the list redraw with zero rows. Item clicks stay detached until setTypeListData
		// installs a new adapter. Dropping adapter_ makes the next response build a fresh adapter
		// instead of appending.
		isRequesting_ = false;
		pageCount_ = 0;

		lvTypeList_.setOnItemClickListener(null);
		initCurrentTypeList();

		if (needNotifyChanged && (adapter_ != null)) {
			adapter_.notifyDataSetChanged();
		}
		adapter_ = null;

		loadShowTypeList();
	}

	/**
	 * 現在表示しているタイプ一覧のリストを初期化
	 */
	private void initCurrentTypeList() {
		// Replaces the current tab's list rather than clearing it. Any tab index other than
		// receive or self, including -1, is treated as mutual.
		if (currentTabNo_ == TAB_RECEIVE) {
			arrayTypeReceiveList_ = new ArrayList<TypeLogProfileEntity>();
		} else if (currentTabNo_ == TAB_SELF) {
			arrayTypeSelfList_ = new ArrayList<TypeLogProfileEntity>();
		} else {
			arrayTypeMutualLoveList_ = new ArrayList<TypeLogProfileEntity>();
		}
	}

	/**
	 * 現在表示しているタイプ一覧を再読込
	 */
	private void loadShowTypeList() {
		// Maps the tab to its server code (receive "2", self "1", anything else "3") and requests
		// page pageCount_.
		if (currentTabNo_ == TAB_RECEIVE) {
			callRequestGetTypeLogList(pageCount_, "2");
		} else if (currentTabNo_ == TAB_SELF) {
			callRequestGetTypeLogList(pageCount_, "1");
		} else {
			callRequestGetTypeLogList(pageCount_, "3");
		}
	}

	/**
	 * Rebuilds arrayCheckList_ as listMax_ unchecked flags so its indices line up with the current
	 * rows; for example, listMax_ 7 gives seven false values.
	 */
	private void initCheckList() {
		arrayCheckList_.clear();
		int max = listMax_;
		for (int i = 0; i < max; i++) {
			arrayCheckList_.add(false);
		}
	}

	/**
	 * Returns true as soon as any row is checked; an empty check list gives false.
	 */
	private boolean checkCheckEnables() {
		boolean result = false;

		for (boolean enable : arrayCheckList_) {
			if (enable) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Swaps the real delete button with the dummy so exactly one is visible. The real button is
	 * also disabled while it is hidden.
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
	 * リスト上のチェックの状態を変える
	 * 
	 * @param position
	 *            タップ/クリックされたアイテムのポジション
	 */
	public void changeEnableCheck(int position) {
		// Toggles the flag at position, which must lie within arrayCheckList_. Only an on-screen
		// row is rebound in place: position 12 with first visible position 10 gives child index 2.
		// An off-screen row yields a null child and picks up the new state in getView when it
		// scrolls in. The delete button then follows whether any row is still checked.
		if (arrayCheckList_.get(position)) {
			// チェックが付いているなら外す
			arrayCheckList_.set(position, false);
		} else {
			// チェックが付いていないなら付ける
			arrayCheckList_.set(position, true);
		}

		View targetView = lvTypeList_.getChildAt(position
				- lvTypeList_.getFirstVisiblePosition());
		if (targetView != null) {
			lvTypeList_.getAdapter().getView(position, targetView, lvTypeList_);
		}

		// 削除ボタンの状態を変える
		changeDeleteBtnEnable(checkCheckEnables());
	}

	/**
	 * 参照/編集モードを変更
	 */
	public void changeMode() {
		// 通信中は押させない
		if (!isRequesting_) {
			// モード状態セット
			isDeleteMode_ = !isDeleteMode_;

			// 削除モード
			if (isDeleteMode_) {
				((BaseFragmentActivity) getActivity())
						.changeHeaderRightBtnDrawable(R.drawable.cancel_btn);
				// Mode toggles happen only while no list request is in flight. In delete mode
				// pull-to-refresh is off, so a swipe reload cannot replace the rows while check
				// flags are being set.
				swipeRefreshLayoutList_.setEnabled(false);
				// 削除のレイアウトを表示する
				frameDelete_.setVisibility(View.VISIBLE);

				// スライドイン(アニメーション)
				// X軸、開始位置、終了位置、Y軸、開始位置、終了位置
				TranslateAnimation translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 1,
						Animation.RELATIVE_TO_SELF, 0);
				// Slides the panel up, from one full own height below its place to its place, over
				// 300 ms. The checks are then reset, so every row starts unchecked and the delete
				// button starts disabled.
				translateAnimation.setDuration(300L);
				frameDelete_.startAnimation(translateAnimation);

				// チェックボックスがない状態に戻っているので、チェックも初期化
				initCheckList();
				// 削除ボタンの状態を変える
				changeDeleteBtnEnable(false);
			}
			// 参照モード
			else {
				((BaseFragmentActivity) getActivity())
						.changeHeaderRightBtnDrawable(R.drawable.edit_btn);
				// Leaving delete mode turns pull-to-refresh back on and slides the panel down by
				// its own height.
				swipeRefreshLayoutList_.setEnabled(true);

				// スライドアウト(アニメーション)
				// X軸、開始位置、終了位置、Y軸、開始位置、終了位置
				TranslateAnimation translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 1);
				translateAnimation.setDuration(300L);
				translateAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The panel is hidden only once the slide-out ends, so it stays visible
						// while it moves.
						frameDelete_.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				frameDelete_.startAnimation(translateAnimation);
			}

			// Redraws the rows so getView shows or hides each checkbox for the new mode.
			if (adapter_ != null) {
				adapter_.notifyDataSetChanged();
			}
		}
	}

	/**
	 * タイプログタブを変更してから、ヘッダータイトルを変更する
	 * 
	 * @param nextNo
	 */
	private void changeTypeTabAndHeaderTitle(int nextNo) {
		// Changes the tab first, which may start a reload, and then sets the header title. An
		// index outside the three tabs still changes the tab state but leaves the title as it was.
		changeTypeTab(nextNo);
		switch (nextNo) {
		case TAB_RECEIVE:
			((TypeLogListActivity) (getActivity())).getHeaderView()
					.changeTitle(getString(R.string.header_title_typelist_receive));
			break;
		case TAB_SELF:
			((TypeLogListActivity) (getActivity())).getHeaderView()
					.changeTitle(getString(R.string.header_title_typelist_self));
			break;
		case TAB_MUTUAL_LOVE:
			((TypeLogListActivity) (getActivity())).getHeaderView()
					.changeTitle(getString(R.string.header_title_typelist_mutual_love));
			break;
		// 定数範囲外はなにもしない
		default:
			break;
		}
	}

	/**
	 * 現在のアクティブタブを変更する
	 * 
	 * @param nextNo
	 *            変更先のタブ番号
	 */
	private void changeTypeTab(int nextNo) {
		// Choosing the tab already shown does nothing, so repeated taps do not refetch.
		if (currentTabNo_ != nextNo) {

			// changeMode ignores the toggle while a request is marked in flight, so the flag is
			// cleared first to force the switch back to browsing mode.
			if (isDeleteMode_) {
				// 削除モードなら参照モードに戻す
				isRequesting_ = false;
				changeMode();
			}

			// Clearing the flag lets the new tab's request go out. A late response for the old tab
			// is then discarded by the tab check in getTypeLogListSuccess.
			currentTabNo_ = nextNo;
			// タブが変われば、通信フラグをオフにする
			isRequesting_ = false;

			// Each button gets its on or out background by position (left, center, right), with
			// white text when active and blue text otherwise.
			for (int i = 0; i < TAB_MAX; i++) {
				// アクティブタブの色に変更
				if (currentTabNo_ == i) {
					int imageid;
					if (i == TAB_RECEIVE) {
						imageid = R.drawable.tab3_left_on;
					} else if (i == TAB_SELF) {
						imageid = R.drawable.tab3_center_on;
					} else {
						imageid = R.drawable.tab3_right_on;
					}
					menuButtons_.get(i).setBackgroundResource(imageid);
					menuButtons_.get(i).setTextColor(
							getResources().getColor(R.color.color_white));
				}
				// 非アクティブタブの色に変更
				else {
					int imageid;
					if (i == TAB_RECEIVE) {
						imageid = R.drawable.tab3_left_out;
					} else if (i == TAB_SELF) {
						imageid = R.drawable.tab3_center_out;
					} else {
						imageid = R.drawable.tab3_right_out;
					}
					menuButtons_.get(i).setBackgroundResource(imageid);
					menuButtons_.get(i).setTextColor(
							getResources().getColor(R.color.color_blue_1));
				}
			}

			// listMax_ is read right after reloadShowTypeList emptied this tab's list, so it is 0
			// unless a response was delivered in between. initCheckList then empties the check
			// list, and setTypeListData sets the real count when the rows arrive.
			if (currentTabNo_ == TAB_RECEIVE) {
				// 一覧を再取得する
				reloadShowTypeList(true);
				listMax_ = arrayTypeReceiveList_.size();
			} else if (currentTabNo_ == TAB_SELF) {
				// 一覧を再取得する
				reloadShowTypeList(true);
				listMax_ = arrayTypeSelfList_.size();
			} else if (currentTabNo_ == TAB_MUTUAL_LOVE) {
				// 一覧を再取得する
				reloadShowTypeList(true);
				listMax_ = arrayTypeMutualLoveList_.size();
			}
			initCheckList();
		}
	}

	/**
	 * タイプログ一覧取得リクエストに成功した後の処理
	 * 
	 * @param resultModel
	 *            リクエスト結果のモデル
	 */
	private void getTypeLogListSuccess(RequestResultModel resultModel,
			String selectTab) {
		LogUtils.v("Mylog",
				"★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName()
						+ ":_getTypeLogListSuccess@selectTab:" + selectTab);
		LogUtils.v("Mylog",
				"★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName()
						+ ":_getTypeLogListSuccess@currentTabNo_:"
						+ currentTabNo_);

		// Any response ends the request and stops the loading screen and the refresh spinner, even
		// when its rows are then discarded.
		super.closeLoading();
		isRequesting_ = false;
		swipeRefreshLayoutList_.setRefreshing(false);

		// selectTab is the server code captured when the request was sent. If it no longer matches
		// the current tab, the rows belong to another tab and are discarded. For example, a
		// receive request ("2") answered after switching to self (currentTabNo_ 1) returns here.
		if (((currentTabNo_ == TAB_RECEIVE) && !selectTab.equals("2"))
				|| ((currentTabNo_ == TAB_SELF) && !selectTab.equals("1"))
				|| ((currentTabNo_ == TAB_MUTUAL_LOVE) && !selectTab
						.equals("3"))) {
			// リクエスト送信時のタブ選択と、現在選択されているタブが変化した場合は処理が違うので処理の途中で抜けることになる
			return;
		} else {
			// Stores the rows first, then the current tab's confirmation message from the
			// "mikakunin_msg" result value.
			setTypeListData(resultModel);
			setMikakuninMsg(resultModel.getResultMapValue("mikakunin_msg"));
		}
	}

	/**
	 * タイプログ一覧取得リクエストに失敗した後の処理
	 * 
	 * @param resultModel
	 *            リクエスト結果のモデル
	 */
	private void getTypeLogListAbort(RequestResultModel resultModel) {
		// Steps pageCount_ back so the failed page is requested again on the next scroll to the
		// bottom. At page 0 it stays 0.
		super.closeLoading();
		isRequesting_ = false;
		if (pageCount_ > 0) {
			pageCount_--;
		}
		swipeRefreshLayoutList_.setRefreshing(false);
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * タイプログ一覧取得リクエスト実行メソッド
	 * 
	 * @param page
	 *            ページ数
	 * @param selectTab
	 *            サーバーへのリクエストに直結するクエリストリング情報
	 */
	private void callRequestGetTypeLogList(int page, final String selectTab) {
		// Only one list request runs at a time. A call made while one is pending is dropped, not
		// queued.
		if (!isRequesting_) {
			isRequesting_ = true;

			ResultCallBack mCallBack = new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel requestResultModel) {
					getTypeLogListSuccess(requestResultModel, selectTab);
				}

				@Override
				public void onRequestError(RequestResultModel requestResultModel) {
					getTypeLogListAbort(requestResultModel);
				}
			};

			// Pages hold ten rows, so page 2 becomes offset "20" with count "10".
			String offset = String.valueOf(page * 10);
			String count = String.valueOf(10);
			typeVm_.callRequestGetTypeLogList(mCallBack, selectTab, offset, count);
			
			// 少し時間をおいてからロード中画面を表示する
			Handler h = new Handler();
			// The loading screen appears only if the request is still pending after 100 ms, so
			// fast responses show none.
			h.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (isRequesting_) {
						showLoading();
					}
				}
			}, 100);
		}
	}

	/**
	 * タイプ削除リクエスト成功後の処置
	 * 
	 * @param requestResultModel
	 *            リクエスト結果のモデル
	 */
	private void deleteTypeLogSuccess(RequestResultModel requestResultModel) {
		// Toggles delete mode back off and reloads the tab from page 0, so the deleted rows
		// disappear.
		super.closeDisplayLockLoading();
		changeMode();
		reloadShowTypeList(true);
	}

	/**
	 * タイプ削除リクエスト失敗後の処置
	 * 
	 * @param requestResultModel
	 *            リクエスト結果のモデル
	 */
	private void deleteTypeLogAbort(RequestResultModel requestResultModel) {
		// On failure, delete mode and the checks stay as they were, so the delete can be tried
		// again.
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(requestResultModel);
	}

	/**
	 * タイプ削除リクエスト実行メソッド
	 */
	private void callRequestDeleteTypeLog() {
		// Gated on isRequesting_ like list requests, but sending a delete does not set the flag.
		// The display-lock loading screen is shown right after sending instead.
		if (!isRequesting_) {

			ResultCallBack mCallBack = new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel requestResultModel) {
					deleteTypeLogSuccess(requestResultModel);
				}

				@Override
				public void onRequestError(RequestResultModel requestResultModel) {
					deleteTypeLogAbort(requestResultModel);
				}
			};
			// Uses the same server codes as loadShowTypeList: receive "2", self "1", otherwise
			// "3".
			String selectTab;
			List<TypeLogProfileEntity> list;

			if (currentTabNo_ == TAB_RECEIVE) {
				selectTab = "2";
				list = arrayTypeReceiveList_;
			} else if (currentTabNo_ == TAB_SELF) {
				selectTab = "1";
				list = arrayTypeSelfList_;
			} else {
				selectTab = "3";
				list = arrayTypeMutualLoveList_;
			}

			TypeDeleteMemberModel deleteIds = getDeleteIds(list);
			typeVm_.callRequestDeleteType(mCallBack, deleteIds.getMyMemberIds(),
					deleteIds.getToMemberIds(), selectTab);
			showDisplayLockLoading();
		}
	}

	/**
	 * 選択されている削除対象のmember_seq_id達をリクエストパラメータ用に整形する
	 * 
	 * @param list
	 *            選択されている削除対象のリスト
	 * 
	 * @return 削除対象のmember_seq_id達をリクエストパラメータ用に整形したもの
	 */
	private TypeDeleteMemberModel getDeleteIds(List<TypeLogProfileEntity> list) {
		// Builds two parallel comma-separated ID strings from the checked rows, each wrapped in
		// brackets. With rows 0 and 2 checked and to-IDs a and c, the result is "[a,c]"; with
		// nothing checked it is "[]". Check indices are used directly on list, so arrayCheckList_
		// must not be longer than list. The model takes the to-member string first and the
		// my-member string second.
		String toMemberIds = "";
		String myMemberIds = "";

		int max = arrayCheckList_.size();
		for (int i = 0; i < max; i++) {
			if (arrayCheckList_.get(i)) {
				if (toMemberIds.equals("")) {
					toMemberIds = list.get(i).getto_member_seq_id();
				} else {
					toMemberIds += ("," + list.get(i).getto_member_seq_id());
				}

				if (myMemberIds.equals("")) {
					myMemberIds = list.get(i).getmy_member_seq_id();
				} else {
					myMemberIds += ("," + list.get(i).getmy_member_seq_id());
				}
			}
		}

		// 全パラメータを括弧で囲ったモデルに格納してreturn
		TypeDeleteMemberModel result = new TypeDeleteMemberModel(
				("[" + toMemberIds + "]"), ("[" + myMemberIds + "]"));
		return result;
	}

	/**
	 * 現在表示しているタイプ一覧の個数を返すメソッド
	 * 
	 * @return 現在表示しているタイプ一覧の個数
	 */
	private int getCurrentTypeListSize() {
		// Returns the current tab's row count; any tab other than receive or self counts as
		// mutual.
		int result;

		if (currentTabNo_ == TAB_RECEIVE) {
			result = arrayTypeReceiveList_.size();
		} else if (currentTabNo_ == TAB_SELF) {
			result = arrayTypeSelfList_.size();
		} else {
			result = arrayTypeMutualLoveList_.size();
		}

		return result;
	}

	/**
	 * タイプログ一覧取得リクエスト後にタイプログ一覧の更新処理をするメソッド
	 * 
	 * @param resultModel
	 *            レスポンス結果
	 */
	private void setTypeListData(RequestResultModel resultModel) {
		List<TypeLogProfileEntity> addList = new ArrayList<TypeLogProfileEntity>();

		// maxRec_ holds the server's total hit count, which the scroll listener compares with the
		// loaded rows.
		maxRec_ = resultModel.getHitCount();

		// リストに対象データがない場合
		if (getCurrentTypeListSize() == 0) {
			// An empty list takes the response list itself as page one and sets listMax_ to its
			// size. A non-empty list keeps the new rows in addList, to be appended below, and adds
			// their count to listMax_. An empty first page leaves the list empty, so the next
			// response is again treated as page one.
			if (currentTabNo_ == TAB_RECEIVE) {
				arrayTypeReceiveList_ = resultModel.getArrayTypeProfileList();
				listMax_ = arrayTypeReceiveList_.size();
			} else if (currentTabNo_ == TAB_SELF) {
				arrayTypeSelfList_ = resultModel.getArrayTypeProfileList();
				listMax_ = arrayTypeSelfList_.size();
			} else {
				arrayTypeMutualLoveList_ = resultModel.getArrayTypeProfileList();
				listMax_ = arrayTypeMutualLoveList_.size();
			}
		}
		// リストに対象データがある場合
		else {
			addList = resultModel.getArrayTypeProfileList();
			listMax_ += addList.size();
		}

		// 未作成の場合
		if (adapter_ == null) {
			// First data after a reload: a new adapter is installed together with click and scroll
			// listeners, which restores the click listener that reloadShowTypeList removed.
			adapter_ = new TypeListAdapter();
			lvTypeList_.setAdapter(adapter_);

			// Looks up the row by position in the current tab's list, because the adapter's
			// getItem returns null.
			lvTypeList_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					// アイテムクリックイベント
					TypeLogProfileEntity entity = null;
					if (currentTabNo_ == TAB_RECEIVE) {
						entity = arrayTypeReceiveList_.get(position);
					} else if (currentTabNo_ == TAB_SELF) {
						entity = arrayTypeSelfList_.get(position);
					} else {
						entity = arrayTypeMutualLoveList_.get(position);
					}
					final TypeLogProfileEntity finalEntity = entity;
					checkAndBrowsProfile(position, finalEntity);

				}
			});

			lvTypeList_.setOnScrollListener(new ListViewOnScrollListener());
		}
		// リスト作成済みの場合
		else {
			// Later pages are appended to the current tab's list, and arrayCheckList_ gets one
			// unchecked flag per new row, keeping it in step if delete mode is on.
			for (TypeLogProfileEntity entity : addList) {
				if (currentTabNo_ == TAB_RECEIVE) {
					arrayTypeReceiveList_.add(entity);
				} else if (currentTabNo_ == TAB_SELF) {
					arrayTypeSelfList_.add(entity);
				} else {
					arrayTypeMutualLoveList_.add(entity);
				}

				arrayCheckList_.add(false);
			}
		}

		// getCount reads the current tab's list size, so the redraw reflects both a replaced and
		// an extended list.
		adapter_.notifyDataSetChanged();
	}

	/**
	 * Only the receive tab keeps its own message; the self and mutual tabs share
	 * mikakuninMsgMutualLove_.
	 */
	private String getMikakuninMsg() {
		return (currentTabNo_ == TAB_RECEIVE) ? mikakuninMsgReceive_
				: mikakuninMsgMutualLove_;
	}

	/**
	 * Uses the same split as getMikakuninMsg: the receive tab writes its own field, and every
	 * other tab writes the mutual one.
	 */
	public void setMikakuninMsg(String msg) {
		if (currentTabNo_ == TAB_RECEIVE) {
			mikakuninMsgReceive_ = msg;
		} else {
			mikakuninMsgMutualLove_ = msg;
		}
	}

	/**
	 * In delete mode a tap toggles the row's check. Otherwise, while no list request is pending, a
	 * row whose member_mikakunin_flg is "1" first asks for confirmation with the current tab's
	 * message. On choice 1 it sends the prepare request before opening the profile, and other rows
	 * open directly. Any exception is logged and the tap has no further effect.
	 */
	private void checkAndBrowsProfile(final int position,
			final TypeLogProfileEntity entity) {
		try {
			// プロフィール参照ができる状況か判定＆参照処理開始
			if (isDeleteMode_) {
				// 削除モードの時は、アイテム選択時にチェック状態を変更する
				changeEnableCheck(position);
			} else if (!isRequesting_) {

				if ((entity.getmember_mikakunin_flg() != null)
						&& entity.getmember_mikakunin_flg().equals("1")) {

					CommonDialogCallBack callBack = new CommonDialogCallBack() {
						@Override
						public void onResultCallBack(int selectNo) {
							if (selectNo == 1) {
								callRequestBrowsProfPrepare(entity,
										String.valueOf(71));
							}
						}
					};
					showYesNoConfirmDialog(
							callBack,
							getString(R.string.confirm_title_delete_type),
							getMikakuninMsg());
				} else {
					browsOtherProf(entity);
				}
			}
		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************"
					+ getClass().getSimpleName() + ":_Exception@"
					+ Log.getStackTraceString(e));
		}
	}

	/**
	 * Runs when the profile screen returns a result: it creates the view models if not yet present
	 * and reloads the list from page 0.
	 */
	private void otherProfBrowsCallback() {
		// 未作成なら生成する
		setViewModels();
		reloadShowTypeList(true);
	}

	/**
	 * Registers the return callback on the activity before launching the profile, so the result
	 * reaches otherProfBrowsCallback.
	 */
	private void browsOtherProf(TypeLogProfileEntity entity) {
		((TypeLogListActivity) (this.getActivity()))
				.setOtherPforBrowsCallback(new ActivityResultCallBack() {
					@Override
					public void onResultCallBack(Bundle bundle) {
						otherProfBrowsCallback();
					}
				});
		gotoOtherProfileActivity(entity, true);
	}

	/**
	 * Opens the profile only when checkPrepareOrActionResult accepts the response.
	 */
	private void browsProfPrepareSuccess(RequestResultModel resultModel,
			TypeLogProfileEntity entity) {
		closeLoading();
		if (checkPrepareOrActionResult(resultModel)) {
			browsOtherProf(entity);
		}
	}

	/**
	 * On failure the error dialog is shown and the profile is not opened.
	 */
	private void browsProfPrepareAbort(RequestResultModel resultModel) {
		closeLoading();
		showSimpleErrorDialog(resultModel);
	}

	/**
	 * Sends the prepare-action request for the row's to_member_seq_id with the given action code
	 * and two empty strings. The loading screen is shown right after sending and is closed by
	 * either callback.
	 */
	public void callRequestBrowsProfPrepare(
			final TypeLogProfileEntity entity, final String actionCode) {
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
		actionVm_.callRequestPrepareAction(mCallBack, entity.getto_member_seq_id(),
				actionCode, "", "");
		showLoading();
	}

	// タイプログ一覧ListView用アダプタ
	private class TypeListAdapter extends BaseAdapter {

		/**
		 * Holds the most recently bound row. getView reassigns it on every call, so it is valid
		 * only within one call.
		 */
		private ViewHolderList holder_;
		private LayoutInflater inflater_;
		private int paddingBottom_ = 0;
		private LruCache<String, Bitmap> profileThumbnailCache_;

		public TypeListAdapter() {
			inflater_ = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Thumbnails come from the cache shared through ImageCache, keyed by to_member_seq_id.
			profileThumbnailCache_ = ImageCache.getInstance()
					.getLruCacheProfileThumbnail();

			final float scale = mContext.getResources().getDisplayMetrics().density;
			// Converts 5dp to pixels by adding 0.5 and truncating: density 2.0 gives 10.5,
			// truncated to 10, and density 1.5 gives 8.
			paddingBottom_ = (int) (5 * scale + 0.5f);
		}

		/**
		 * The downloaded bitmap is matched to a view by its task ID tag. If the row has since been
		 * rebound with a new tag, no view matches and the bitmap is not shown. A null bitmap is
		 * skipped.
		 */
		private void setImage(Bitmap bmp, String taskId) {
			if (bmp != null) {
				ImageView imageView = (ImageView) lvTypeList_
						.findViewWithTag(taskId);
				if (imageView != null) {
					imageView.setImageBitmap(bmp);
				}
			}
		}

		/**
		 * Passes the shared cache and loader manager to BmpDownLoadUtils. The callback ignores its
		 * memberSeqId and loaderId and uses the task ID captured here.
		 */
		private void downLoadBmp(String url, String memberSeqId, final int taskId) {
			BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
				@Override
				public void onResultCallBack(Bitmap bitmap, String memberSeqId,
						String loaderId) {
					setImage(bitmap, String.valueOf(taskId));
				}
			};
			BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_,
					profileThumbnailCache_, url, memberSeqId, taskId, callBack);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				// Viewが生成されていなければ（初回のみ）処理を行う
				if (convertView == null) {
					// New rows are inflated and their child views stored in the tag. Recycled rows
					// reuse the holder taken from their tag.
					convertView = inflater_.inflate(R.layout.listrow_type_log,
							parent, false);
					holder_ = new ViewHolderList();

					holder_.checkBox_ = (CheckBox) convertView
							.findViewById(R.id.listrow_type_receive_check);

					holder_.frameInfo_ = (LinearLayout) convertView
							.findViewById(R.id.listrow_type_receive_frame_info);

					holder_.ivThumbnail_ = (ImageView) convertView
							.findViewById(R.id.listrow_type_receive_image);
					holder_.tvTypeLabel_ = (TextView) convertView
							.findViewById(R.id.listrow_board_tv_type_label);
					holder_.tvName_ = (TextView) convertView
							.findViewById(R.id.listrow_type_receive_tv_name_value);
					holder_.tvSan_ = (TextView) convertView
							.findViewById(R.id.listrow_type_receive_tv_name_label);
					holder_.tvAge_ = (TextView) convertView
							.findViewById(R.id.listrow_type_receive_tv_age_value);
					holder_.tvPlace_ = (TextView) convertView
							.findViewById(R.id.listrow_type_receive_tv_place_value);
					holder_.tvLastDate_ = (TextView) convertView
							.findViewById(R.id.listrow_type_receive_tv_lastlogin_value);

					convertView.setTag(holder_);
				}
				// 2回目以降はインスタンス生成せずに使い回す
				else {
					holder_ = (ViewHolderList) convertView.getTag();
				}

				// The bottom padding is reapplied on every bind.
				holder_.frameInfo_.setPadding(0, 0, 0, paddingBottom_);

				// position must be below getCount, which reads the same tab's list, and the entity
				// passes through getConvertTypeProfileEntityToString before display.
				TypeLogProfileEntity item;
				if (currentTabNo_ == TAB_RECEIVE) {
					item = getHpmContext().getConvertTypeProfileEntityToString(
							arrayTypeReceiveList_.get(position));

				} else if (currentTabNo_ == TAB_SELF) {
					item = getHpmContext().getConvertTypeProfileEntityToString(
							arrayTypeSelfList_.get(position));

				} else {
					item = getHpmContext().getConvertTypeProfileEntityToString(
							arrayTypeMutualLoveList_.get(position));

				}

				holder_.tvName_.setText(EmojiUtils.conversionFromTagToEmoji(
						mContext, item.getmember_name()));

				// A fresh task ID on every bind becomes the thumbnail's tag, so only the latest
				// download for a recycled row can find its ImageView.
				final int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
				holder_.ivThumbnail_.setTag(String.valueOf(taskId));
				String fontColor;
				Drawable drawable;

				// 男性なら
				if (item.getmember_sex().equals("1")) {
					// member_sex "1" selects blue text and the male avatar, "2" pink text and the
					// female avatar, and anything else black text and the unknown avatar. The
					// avatar is shown until a thumbnail loads.
					fontColor = "#4f74ff";
					drawable = mContext.getResources().getDrawable(
							R.drawable.avatar_male_d);
				}
				// 女性なら
				else if (item.getmember_sex().equals("2")) {
					fontColor = "#ff6ca3";
					drawable = mContext.getResources().getDrawable(
							R.drawable.avatar_female_d);
				}
				// 無性別なら
				else {
					fontColor = "#000000";
					drawable = mContext.getResources().getDrawable(
							R.drawable.avatar_unknown);
				}

				// A non-empty member_mikakunin_msg hides the name, shows that message with the
				// secret thumbnail and starts no thumbnail download.
				if ((item.getmember_mikakunin_msg() != null)
						&& (!item.getmember_mikakunin_msg().equals(""))) {
					holder_.tvTypeLabel_.setText(item.getmember_mikakunin_msg());
					holder_.tvTypeLabel_.setVisibility(View.VISIBLE);
					holder_.tvName_.setVisibility(View.GONE);
					holder_.tvSan_.setVisibility(View.GONE);

					holder_.ivThumbnail_.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.secret_thumbnail));
				} else {
					holder_.tvTypeLabel_.setText("");
					holder_.tvTypeLabel_.setVisibility(View.GONE);
					holder_.tvName_.setVisibility(View.VISIBLE);
					holder_.tvSan_.setVisibility(View.VISIBLE);

					// On a cache miss the avatar is shown and a download starts unless the
					// thumbnail URL is empty. On a hit the cached bitmap is shown directly.
					Bitmap bmp = profileThumbnailCache_.get(item
							.getto_member_seq_id());

					// キャッシュしていない場合、画像をダウンロードしてセットする
					if (bmp == null) {
						holder_.ivThumbnail_.setImageDrawable(drawable);
						if (!item.getmember_thumbnail().equals("")) {
							downLoadBmp(item.getmember_thumbnail(),
									item.getto_member_seq_id(), taskId);
						}
					}
					else {
						holder_.ivThumbnail_.setImageBitmap(bmp);
					}
				}

				holder_.tvPlace_.setText(item.getmember_residence());
				holder_.tvAge_.setText(item.getmember_age());
				holder_.tvName_.setTextColor(Color.parseColor(fontColor));

				// member_date is parsed as "yyyy/MM/dd HH:mm". A parse failure jumps to the catch
				// below, leaving the rest of the row unbound, and an empty date clears the text.
				if (!item.getmember_date().equals("")) {
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
					Date ctm = dateFormat.parse(item.getmember_date());

					Date now = new Date();
					// A date in the current calendar year prints as "MM/dd HH:mm"; any other year
					// prints as "yy/MM/dd HH:mm" with a two-digit year.
					if (ctm.getYear() == now.getYear()) {
						SimpleDateFormat printDateFormat = new SimpleDateFormat(
								"MM/dd HH:mm");
						holder_.tvLastDate_.setText(printDateFormat.format(ctm));
					} else {
						SimpleDateFormat printDateFormat = new SimpleDateFormat(
								"yy/MM/dd HH:mm");
						holder_.tvLastDate_.setText(printDateFormat.format(ctm));
					}
				} else {
					holder_.tvLastDate_.setText("");
				}

				// In delete mode the checkbox shows arrayCheckList_ at this position, so the check
				// list must cover every displayed row.
				if (isDeleteMode_) {
					holder_.checkBox_.setVisibility(View.VISIBLE);
					holder_.checkBox_.setChecked(arrayCheckList_.get(position));
				} else {
					holder_.checkBox_.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// Errors while binding are logged, and the partly bound view is still returned.
				LogUtils.e("Mylog",
						getClass().getSimpleName() + ":getView@"
								+ Log.getStackTraceString(e));
			}

			return convertView;
		}

		/**
		 * The count comes from the current tab's list. Since reloadShowTypeList swaps in an empty
		 * list first, the count drops to 0 until rows arrive.
		 */
		@Override
		public int getCount() {
			return (currentTabNo_ == TAB_RECEIVE) ? arrayTypeReceiveList_.size()
					: (currentTabNo_ == TAB_SELF) ? arrayTypeSelfList_.size()
							: arrayTypeMutualLoveList_.size();
		}

		/**
		 * Items are not exposed through the adapter; callers read the tab lists directly.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Child views of one row, kept in the row's tag so findViewById runs only when a row is
		 * inflated.
		 */
		private class ViewHolderList {
			private ImageView ivThumbnail_;
			private TextView tvTypeLabel_;
			private TextView tvName_;
			private TextView tvSan_;
			private TextView tvAge_;
			private TextView tvPlace_;
			private TextView tvLastDate_;
			private CheckBox checkBox_;
			private LinearLayout frameInfo_;
		}
	}

	/**
	 * スクロールリスナークラス
	 */
	private class ListViewOnScrollListener implements
			ListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		/**
		 * Loads the next page when the last row is visible, fewer rows are loaded than maxRec_,
		 * and the current offset is below maxRec_. With maxRec_ 25: after page 0, listMax_ is 10,
		 * so reaching the bottom raises pageCount_ to 1 (offset 10). Then listMax_ is 20 and 10 <
		 * 25, so page 2 loads (offset 20). At listMax_ 25 loading stops.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if ((totalItemCount <= (firstVisibleItem + visibleItemCount))
					&& (listMax_ < maxRec_) && ((pageCount_ * 10) < maxRec_)) {
				if (!isRequesting_) {
					// pageCount_ advances only when no request is pending, so repeated scroll
					// callbacks request each page once.
					pageCount_++;
					loadShowTypeList();
				}
			}
		}

	}

	// PullToRefresh用のリスナークラス
	private SwipeRefreshLayout.OnRefreshListener stopOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		// A pull-down reloads the current tab from page 0. The spinner stops when either list
		// callback runs.
		@Override
		public void onRefresh() {
			reloadShowTypeList(true);
		}
	};
}

/*
 * Shows a paged profile search result in a main tab, either as a thumbnail grid or as a detailed
 * list. Each mode keeps its own entity list, page counter, in-flight flag and adapter. Tab show or
 * resume starts the first requests, and callRequestListProfileGrid/List ask the profile view model
 * for one page of 48 records. listProfileSuccess appends each page, builds the adapter on the
 * first response and only notifies it afterwards. Scroll listeners advance the page near the end
 * of the data, while swipe refresh, an order change and a search-condition change reset the list
 * and reload from offset 0. Before the list loads, a login-bonus dialog and a login-type dialog
 * are shown in sequence, the second waiting until the first is done.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.util.LruCache;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.OtherProfileActivity;
import jp.co.elvirel.happymailapp.activity.SearchConditionActivity;
import jp.co.elvirel.happymailapp.activity.TypeLogListActivity;
import jp.co.elvirel.happymailapp.activity.TypeSearchActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.ActionTypeListProfile;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.entity.InterestEntity;
import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.ImageUtils;
import jp.co.elvirel.happymailapp.utils.LocationUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.OtherProfileViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

import org.json.JSONObject;

public class MainTabProfSearchFragment extends BaseTabFragment {
	/**
	 * The four view models stay null until setViewModels runs; later calls to it only rebind them
	 * to the activity's current loader manager.
	 */
	private AccountViewModel accountVm_ = null;
	private ProfileViewModel profileVm_ = null;
	private ActionViewModel actionVm_ = null;
	private OtherProfileViewModel otherProfileVm_;

	private LinearLayout outFrame_ = null;

	/**
	 * gridView_ and listView_ are looked up again from the activity when their adapter is first
	 * created in listProfileSuccess. The adapters stay null until the first successful response
	 * for their mode, and changeShowList and onSearchConditionEditCallback use that null to tell
	 * whether a mode has ever loaded.
	 */
	private GridViewWithHeaderAndFooter gridView_ = null;
	private ListView listView_ = null;
	private GridAdapter gridAdapter_ = null;
	private ListAdapter listAdapter_ = null;

	/**
	 * The grid list is always appended in place. The list-mode list adopts the response's own list
	 * object for the first page and is appended to after that. Both are replaced with fresh empty
	 * lists by initGirdLists/initLvLists.
	 */
	private List<ListProfileEntity> arrayProfileListGrid_ = null;
	private List<ListProfileEntity> arrayProfileListLv_ = null;
	/**
	 * Grid and list each get their own header and footer instances, because one View can only be
	 * attached to a single parent.
	 */
	private LinearLayout listHeader_, listFooter_, gridHeader_, gridFooter_;

	private SwipeRefreshLayout swipeRefreshLayoutGrid_, swipeRefreshLayoutList_;

	/**
	 * maxRec* holds the hit count of the last response for that mode, and pageCount* is the
	 * zero-based page index, so the request offset is pageCount * 48.
	 */
	private int maxRecGird_, pageCountGrid_, maxRecLv_, pageCountLv_;
	/**
	 * Shared by both modes; it holds the hit count of whichever mode answered last and is handed
	 * to the other-profile screen when an entry is opened.
	 */
	private int hitCount_;
	private boolean isGridMode_ = true;

	/**
	 * Starts as true, so callRequestListProfileGrid refuses to run until something clears it:
	 * onPause, the swipe refresh listener, changeRequestingFlg(false) or a finished grid response.
	 */
	private boolean isRequestingGrid_ = true;
	/**
	 * Set when search conditions change and cleared by every list response or error; no shown code
	 * reads it.
	 */
	private boolean isBackGroundUpdate_ = false;
	private boolean isRequestingList_ = false;
	// ロケーション更新リクエスト中フラグ
	private boolean isRequestingUpdate_ = false;
	// プロフィールプレパレーション中
	private boolean isPrepareing_ = false;
	// 自分のロケーション取得可否フラグ
	private boolean selfLocationOpen_;
	/**
	 * Filled only in the branch where the own location counts as open and the context holds a
	 * device location; otherwise both stay null.
	 */
	private String selfLatitude_, selfLongitude_;
	/**
	 * The activity's loader manager, shared by both adapters for their thumbnail downloads.
	 */
	private LoaderManager thumbnailLoaderManager_;

	private ImageButton gridBtn_, listBtn_, typeSearchBtn_, orderBtn_, searchBtn_;
	private TextView resultNoneTv_;
	private LinearLayout progress_;

	/** ログインボーナスダイアログ */
	private LoginBonusDialog loginBonusDialog_ = null;
	/** ログインタイプダイアログ */
	private LoginTypeDialog loginTypeDialog_ = null;

	/** Stop On Refresh Listener */
	private SwipeRefreshLayout.OnRefreshListener stopOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		// The guard flag is cleared first so the reload is not rejected as "in progress" while an
		// older page request is still outstanding. Then the current mode's list is reset and
		// reloaded from page 0.
		@Override
		public void onRefresh() {
			if (isGridMode_) {
				isRequestingGrid_ = false;
				initGirdLists();
				callRequestListProfileGrid(false);
			} else {
				isRequestingList_ = false;
				initLvLists();
				callRequestListProfileList(false);
			}
		}
	};

	/** ログインボーナスリクエストが完了したとき true */
	private boolean isLoginBonusCompleted_ = false;

	/** ログインタイプリクエストのレスポンス(処理保留用) */
	private RequestResultModel loginTypeResult_ = null;

	/** 生成時に呼び出されるメソッドです */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Viewフラグメントを組み立てる
		View rootView = inflater.inflate(R.layout.fragment_maintab_profsearch, container, false);
		// headerとfooterのViewをinflateする
		listHeader_ = (LinearLayout) inflater.inflate(R.layout.listprofile_header, null);
		// The header and footer layouts are inflated twice, once for each mode.
		listFooter_ = (LinearLayout) inflater.inflate(R.layout.listprofile_footer, null);
		gridHeader_ = (LinearLayout) inflater.inflate(R.layout.listprofile_header, null);
		gridFooter_ = (LinearLayout) inflater.inflate(R.layout.listprofile_footer, null);

		// コントロールの初期化
		initControls(rootView);
		// リストの初期化
		initLists();
		// Both adapters pass this loader manager to BmpDownLoadUtils, so it must be set before any
		// row is bound.
		thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();

		// The own location counts as closed only when the self profile exists, its member_location
		// is exactly "0,0", and the device location is known. For example, a profile at "0,0" with
		// a device fix gives false; the same profile without a fix takes the else branch and stays
		// open with no coordinates.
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
		// Clears both in-flight flags so that a response which never arrives after pausing cannot
		// block later requests, and hides both the loading lock and the inline progress.
		isRequestingGrid_ = false;
		isRequestingList_ = false;
		super.closeLoading();
		changeProgress(false);
		super.onPause();
	}

	/**
	 * リストを初期化
	 */
	private void initLists() {
		// Resets both modes at once and is used only during view creation, before either adapter
		// exists.
		initGirdLists();
		initLvLists();
	}

	/**
	 * グリッドリストの初期化
	 */
	private void initGirdLists() {
		// Assigns a new list instead of clearing the old one. The adapter reads the field on every
		// call, so it sees the new empty list, and the page index returns to 0 so the next request
		// sends offset "0".
		resultNoneTv_.setVisibility(View.GONE);
		arrayProfileListGrid_ = new ArrayList<ListProfileEntity>();
		pageCountGrid_ = 0;
	}

	/**
	 * リストリストの初期化
	 */
	private void initLvLists() {
		resultNoneTv_.setVisibility(View.GONE);
		arrayProfileListLv_ = new ArrayList<ListProfileEntity>();
		pageCountLv_ = 0;
	}

	/**
	 * 外枠のVisibleを制御する
	 */
	public void changeOutFrameVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps the frame's space in the layout while it is hidden.
		if (visible) {
			outFrame_.setVisibility(View.VISIBLE);
		} else {
			outFrame_.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * コントロールの初期化
	 * 
	 * @param rootView
	 */
	private void initControls(final View rootView) {

		outFrame_ = (LinearLayout) rootView.findViewById(R.id.maintab_profsearch_outframe);

		// Converts the 70 dp pull-to-refresh spinner position to pixels, rounding to nearest. With
		// a density of 2.0, 70 * 2.0 + 0.5 = 140.5, which truncates to 140 px.
		final float scale = getContext().getResources().getDisplayMetrics().density;

		gridView_ = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.maintab_profsearch_gv_profilelist);
		swipeRefreshLayoutGrid_ = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget_grid);
		swipeRefreshLayoutGrid_.setProgressViewEndTarget(false, (int) ((70 * scale) + 0.5f));
		swipeRefreshLayoutGrid_.setProgressViewOffset(false, 0, (int) ((70 * scale) + 0.5f));

		listView_ = (ListView) rootView.findViewById(R.id.maintab_profsearch_lv_profilelist);
		swipeRefreshLayoutList_ = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget_list);
		swipeRefreshLayoutList_.setProgressViewEndTarget(false, (int) ((70 * scale) + 0.5f));
		swipeRefreshLayoutList_.setProgressViewOffset(false, 0, (int) ((70 * scale) + 0.5f));

		resultNoneTv_ = (TextView) rootView.findViewById(R.id.profsearch_result_none);
		progress_ = (LinearLayout) rootView.findViewById(R.id.maintab_profsearch_loading);
		gridBtn_ = (ImageButton) rootView.findViewById(R.id.fragment_tutorial_prof_third_btn_thumbnail);
		listBtn_ = (ImageButton) rootView.findViewById(R.id.fragment_tutorial_prof_third_btn_list);
		typeSearchBtn_ = (ImageButton) rootView.findViewById(R.id.maintab_profsearch_btn_type);
		orderBtn_ = (ImageButton) rootView.findViewById(R.id.maintab_profsearchbtn_order);
		searchBtn_ = (ImageButton) rootView.findViewById(R.id.maintab_profsearch_frame_searchedit);

		gridBtn_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				changeShowList(true);
			}
		});

		listBtn_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				changeShowList(false);
			}
		});
		
		typeSearchBtn_.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoTypeSearchActivity();
			}
		});

		searchBtn_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// The condition editor is not opened before the search interest has been loaded,
				// because the editor and the later reload depend on it.
				if (getHpmContext().getSearchInterest() == null) {
					return;
				}
				gotoSearchConditionEditActivity();
			}
		});

		orderBtn_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				showOrderDialog();
			}
		});

		swipeRefreshLayoutGrid_.setColorSchemeResources(R.color.color_ptr_1, R.color.color_ptr_2, R.color.color_ptr_1,
				R.color.color_ptr_2);
		swipeRefreshLayoutGrid_.setOnRefreshListener(stopOnRefreshListener);
		swipeRefreshLayoutList_.setColorSchemeResources(R.color.color_ptr_1, R.color.color_ptr_2, R.color.color_ptr_1,
				R.color.color_ptr_2);
		swipeRefreshLayoutList_.setOnRefreshListener(stopOnRefreshListener);
	}
	
	/** タイプ検索画面に遷移する */
	private void gotoTypeSearchActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), TypeSearchActivity.class);
		super.callStartActivitySlideInTransition(intent);
	}

	/**
	 * order選択メニューダイアログ表示
	 */
	private void showOrderDialog() {
		// リクエスト中はなにもしない
		if (isRequestingList_) {
			// Only the list-mode flag is checked here, so the menu still opens while a grid
			// request is running.
			return;
		}

		// The three rows map to order codes in orderSelectCallback: row 0 to "2", row 1 to "3",
		// row 2 to "1".
		final String[] menuTitles = { getString(R.string.string_order_type_login),
				getString(R.string.string_order_type_account_entry), getString(R.string.string_order_type_range) };
		final int[] menuIcons = { R.drawable.order_icon_login, R.drawable.order_icon_menber,
				R.drawable.order_icon_location };
		int loginColor = R.color.color_black;
		int nearColor = R.color.color_black;
		int entryColor = R.color.color_black;
		// Highlights the row matching the stored order. "2" marks row 0, "3" row 1 and "1" row 2;
		// any other value leaves every row black with plain icons. The search interest must
		// already be loaded, because it is dereferenced without a null check.
		if (getHpmContext().getSearchInterest().getinterest_order().equals("2")) {
			loginColor = R.color.color_blue_1;
			menuIcons[0] = R.drawable.order_icon_login_on;
		} else if (getHpmContext().getSearchInterest().getinterest_order().equals("3")) {
			nearColor = R.color.color_blue_1;
			menuIcons[1] = R.drawable.order_icon_menber_on;
		} else if (getHpmContext().getSearchInterest().getinterest_order().equals("1")) {
			entryColor = R.color.color_blue_1;
			menuIcons[2] = R.drawable.order_icon_location_on;
		}
		final int[] menuColors = { loginColor, nearColor, entryColor };

		final CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(final int row) {
				orderSelectCallback(row);
			}
		};
		super.showMenuDialogFromTop(callBack, menuTitles, menuIcons, menuColors);
	}

	/**
	 * 並び順選択ダイアログのコールバック処理
	 * 
	 * @param selectRow
	 */
	private void orderSelectCallback(final int selectRow) {
		// A cancelled dialog (-1) leaves everything unchanged. Rows 0, 1 and 2 choose "2", "3" and
		// "1", and any other row keeps the default "2".
		String order = "2"; // 初期値

		switch (selectRow) {
		case -1: // キャンセル
			return;
		case 0:
			order = "2";
			break;
		case 1:
			order = "3";
			break;
		case 2:
			order = "1";
			break;
		}

		final String executeOrder = order;

		// Order "1" needs the location check. If it passes, a yes/no dialog asks for permission:
		// choice 1 applies "1" and any other choice falls back to "2". If the check fails, an
		// information dialog is shown and "2" is applied whichever button closes it.
		if (order.equals("1")) {
			if (LocationUtils.isLocationDoubleCheck(mContext, super.getHpmContext().getSelfProfileEntity())) {
				showYesNoConfirmDialog(new CommonDialogCallBack() {
					@Override
					public void onResultCallBack(final int selectNo) {
						if (selectNo == 1) {
							executeOrderSelect(executeOrder);
						} else {
							executeOrderSelect("2"); // ログイン順
						}
					}
				}, getHpmContext().getInfo_gps_title_(), getHpmContext().getInfo_gps_msg_1_(),
						getString(R.string.btn_title_permit), getString(R.string.btn_title_cancel));
			} else {
				LogUtils.w("Mylog",
						"\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605"
						+ getClass().getSimpleName() + ":orderSelectCallback_@showSimpleDialog:");

				showSimpleDialog(getHpmContext().getInfo_gps_title_(), getHpmContext().getInfo_gps_msg_2_(),
						new CommonDialogCallBack() {
							@Override
							public void onResultCallBack(final int selectNo) {
								executeOrderSelect("2"); // ログイン順
							}
						});
			}
		} else {
			executeOrderSelect(executeOrder);
		}
	}

	/**
	 * 並び順に従う設定をした場合にGPSが利用できない場合はログイン順に変更する
	 */
	private boolean checkOrderSelectAndGpsSetting() {
		// Returns true only when an interest exists and it is not the case that the order is "1"
		// while the location check fails. In that case it returns false, and the dialog's callback
		// switches the order to "2", which triggers an interest update and a reload. With no
		// interest at all it returns false silently. Callers abort their request on false.
		boolean result = false;
		final InterestEntity interestEntity = super.getHpmContext().getSearchInterest();

		if (interestEntity != null) {
			if (interestEntity.getinterest_order().equals("1")
					&& !LocationUtils.isLocationDoubleCheck(mContext, super.getHpmContext().getSelfProfileEntity())) {
				showSimpleDialog(getHpmContext().getInfo_gps_title_(), getHpmContext().getInfo_gps_msg_2_(),
						new CommonDialogCallBack() {
							@Override
							public void onResultCallBack(final int selectNo) {
								executeOrderSelect("2"); // ログイン順
							}
						});
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 表示順選択を実行
	 * 
	 * @param order
	 */
	private void executeOrderSelect(final String order) {
		// Stores the new order in the shared search interest before the update request is sent.
		// The sort icon and the list change only when the server accepts the update.
		final InterestEntity entity = super.getHpmContext().getSearchInterest();
		entity.setinterest_order(order);
		super.getHpmContext().setSearchInterest(entity);
		callRequestUpdateInterestOrder();
	}

	/**
	 * order更新成功コールバック処理
	 */
	private void updateInterestOrderSuccess() {
		// Releases the display lock taken in callRequestUpdateInterestOrder, switches the sort
		// icon, and reloads only the visible mode. The other mode's list keeps its previously
		// loaded entries until it is reset.
		super.closeDisplayLockLoading();

		// 表示順の表示を変更
		if (getHpmContext().getSearchInterest().getinterest_order().equals("2")) {
			orderBtn_.setImageResource(R.drawable.sort_btn_down_time);
		} else if (getHpmContext().getSearchInterest().getinterest_order().equals("3")) {
			orderBtn_.setImageResource(R.drawable.sort_btn_down_user);
		} else if (getHpmContext().getSearchInterest().getinterest_order().equals("1")) {
			orderBtn_.setImageResource(R.drawable.sort_btn_down_gps);
		}

		if (isGridMode_) {
			initGirdLists();
			callRequestListProfileGrid(false);
		} else {
			initLvLists();
			callRequestListProfileList(false);
		}
	}

	/**
	 * order更新失敗コールバック処理
	 * 
	 * @param resultModel
	 */
	private void updateInterestOrderAbort(final RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * 表示順更新リクエスト処理
	 */
	private void callRequestUpdateInterestOrder() {
		// Success and failure both end in a method that closes the display lock, so the lock never
		// outlives the request.
		final ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(final RequestResultModel resultModel) {
				updateInterestOrderSuccess();
			}

			@Override
			public void onRequestError(final RequestResultModel resultModel) {
				updateInterestOrderAbort(resultModel);
			}
		};
		final JSONObject json = profileVm_.getInterestUpdateJsonWithOrder();
		// "H" and the JSON are passed to the view model as they are.
		profileVm_.callRequestUpdateInterest(mCallBack, "H", json);
		// The lock is shown after the request is dispatched; updateInterestOrderSuccess or
		// updateInterestOrderAbort removes it.
		showDisplayLockLoading();
	}

	/**
	 * 他人PFプレパレーション成功
	 * 
	 * @param resultModel
	 */
	private void browsProfPrepareSuccess(final RequestResultModel resultModel, final ListProfileEntity entity,
			final int offset, final boolean fromList) {
		// Clearing isPrepareing_ lets the next tap start a new prepare. The profile opens only if
		// checkPrepareOrActionResult accepts the response, and it receives the tapped position as
		// its offset together with the last hit count.
		super.closeLoading();
		isPrepareing_ = false;

		if (super.checkPrepareOrActionResult(resultModel)) {
			super.gotoOtherProfileActivity(entity, offset, hitCount_, fromList);
		}
	}

	/**
	 * リクエストエラー処理
	 * 
	 * @param resultModel
	 */
	private void browsProfPrepareAbort(final RequestResultModel resultModel) {
		// The prepare guard is released on failure too, so one failed request does not lock out
		// further taps.
		isPrepareing_ = false;
		super.closeLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * @param entity
	 *            ListProfileEntity
	 * @param offset
	 * @param fromList
	 */
	public void callRequestBrowsProfPrepare(final ListProfileEntity entity, final int offset, final boolean fromList) {
		// Ignores taps while a prepare request is in flight, for example a double tap on a grid
		// cell. tabShow and onResume also reset this flag.
		if (isPrepareing_) {
			return;
		}
		isPrepareing_ = true;
		final ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(final RequestResultModel resultModel) {
				browsProfPrepareSuccess(resultModel, entity, offset, fromList);
			}

			@Override
			public void onRequestError(final RequestResultModel resultModel) {
				browsProfPrepareAbort(resultModel);
			}
		};
		// The numeric code and the "prof" argument are passed through unchanged to the view model.
		actionVm_.callRequestPrepareAction(mCallBack, entity.getMember_seq_id(),
				String.valueOf(51), "", "prof");
		super.showLoading();
	}

	/**
	 * 検索条件編集画面に遷移する
	 */
	private void gotoSearchConditionEditActivity() {
		final Intent intent = new Intent(getActivity().getApplicationContext(), SearchConditionActivity.class);
		final ActivityResultCallBack callBack = new ActivityResultCallBack() {
			@Override
			public void onResultCallBack(final Bundle bundle) {
				onSearchConditionEditCallback(bundle);
			}
		};
		// The callback is registered on MainTabActivity before the activity starts, because the
		// result comes back through MainTabActivity. 602 is passed as the request code.
		intent.putExtra("disp_search_tab", true);
		((MainTabActivity) getActivity()).setSearchConditionEditCallback(callBack);
		super.callStartActivitySlideInTransition(intent, 602);
	}

	/**
	 * 検索条件変更画面からのコールバック
	 * 
	 * @param bundle
	 */
	private void onSearchConditionEditCallback(final Bundle bundle) {
		// When "need_update" is absent or false, nothing is refreshed.
		final boolean needUpdate = bundle.getBoolean("need_update", false);

		if (needUpdate) {
			if (getHpmContext().getSearchInterest().getinterest_order().equals("2")) {
				orderBtn_.setImageResource(R.drawable.sort_btn_down_time);
			} else if (getHpmContext().getSearchInterest().getinterest_order().equals("3")) {
				orderBtn_.setImageResource(R.drawable.sort_btn_down_user);
			} else if (getHpmContext().getSearchInterest().getinterest_order().equals("1")) {
				orderBtn_.setImageResource(R.drawable.sort_btn_down_gps);
			}
			
			// Both modes are reloaded, but list mode only if its adapter exists, meaning it has
			// been shown before. If it has not, changeShowList finds a null adapter on the first
			// switch and loads the list then with the new conditions.
			isBackGroundUpdate_ = true;
			// ViewModelの再設定およびリクエスト
			setViewModels();

			// Gridリストの処理
			initGirdLists();
			callRequestListProfileGrid(false);

			// LVリストの処理
			if (listAdapter_ != null) {
				initLvLists();
				callRequestListProfileList(false);
			}
		}
	}

	/**
	 * 画面モード(リスト/一覧)の変更画面に応じてタイトルテキストとアイコンを変更する
	 * 
	 * @param isGridMode
	 */
	public void changeShowList(final boolean isGridMode) {
		// Selecting the mode that is already shown does nothing, so the current scroll position
		// and pages are kept.
		if (isGridMode == isGridMode_) {
			return;
		}
		resultNoneTv_.setVisibility(View.GONE);
		isGridMode_ = isGridMode;


		if (isGridMode_) {
			swipeRefreshLayoutList_.setVisibility(View.GONE);
			swipeRefreshLayoutGrid_.setVisibility(View.VISIBLE);
			listBtn_.setImageDrawable(getResources().getDrawable(R.drawable.change_list_out_btn));
			gridBtn_.setImageDrawable(getResources().getDrawable(R.drawable.change_block_btn));

			// Loads only when the mode has never loaded or holds no rows; otherwise the pages
			// fetched earlier are shown again without a request.
			if (gridAdapter_ == null || gridAdapter_.getCount() == 0) {
				initGirdLists();
				callRequestListProfileGrid(false);
			}

			// プロフ検索のリストモードを保持
			((MainTabActivity) getActivity()).setLastSearchTabNo(0);

		} else {
			swipeRefreshLayoutList_.setVisibility(View.VISIBLE);
			swipeRefreshLayoutGrid_.setVisibility(View.GONE);
			listBtn_.setImageDrawable(getResources().getDrawable(R.drawable.change_list_btn));
			gridBtn_.setImageDrawable(getResources().getDrawable(R.drawable.change_block_out_btn));

			if (listAdapter_ == null || listAdapter_.getCount() == 0) {
				initLvLists();
				callRequestListProfileList(false);
			}

			// プロフ検索のリストモードを保持
			((MainTabActivity) getActivity()).setLastSearchTabNo(11);
		}
	}

	/**
	 * プログレスの表示を変更
	 * 
	 * @param visible
	 */
	private void changeProgress(final boolean visible) {
		if (visible) {
			progress_.setVisibility(View.VISIBLE);
		} else {
			progress_.setVisibility(View.GONE);
		}
	}

	/**
	 * タブ表示時の処理 お知らせダイアログがある場合は閉じてから初回リクエストを行う
	 */
	@Override
	protected void tabShow() {
		// If an information dialog is pending, the first requests wait until it is closed. The
		// dialog data is cleared first so that onResume's check no longer holds them back.
		isPrepareing_ = false;
		if (getHpmContext().isNeedShowInfoDialog()) {
			showSimpleDialog(super.getHpmContext().getInfoDialogTitle(), super.getHpmContext().getInfoDialogMsg(),
					new CommonDialogCallBack() {
						@Override
						public void onResultCallBack(final int selectNo) {
							getHpmContext().clearInfoDialogData();
							callFirstRequests();
						}
					});
		} else {
			callFirstRequests();
		}
	}

	/**
	 * 初回リクエスト
	 */
	private void callFirstRequests() {
		// The login dialogs are started every time. Without a search interest, that interest is
		// fetched first and its callback loads the list. Otherwise only the visible mode is
		// requested, and only if its list is empty.
		callLoginBonusRequestAndLoginTypeRequest();
		if (getHpmContext().getSearchInterest() == null) {
			callRequestGetInterest();
		} else if (isGridMode_ && arrayProfileListGrid_.size() == 0) {
			callRequestListProfileGrid(false);
		} else if (!isGridMode_ && arrayProfileListLv_.size() == 0) {
			callRequestListProfileList(false);
		}
	}

	@Override
	public void onResume() {
		// Nothing happens while an information dialog is pending, because tabShow drives the
		// requests once that dialog closes.
		super.onResume();
		if (!getHpmContext().isNeedShowInfoDialog()) {
			isPrepareing_ = false;
			if (isGridMode_) {
				if (arrayProfileListGrid_.size() == 0) {
					callRequestListProfileGrid(false);
				}
			} else if (arrayProfileListLv_.size() == 0) {
				callRequestListProfileList(false);
			}
		}
	}

	/**
	 * ViewModel群の設定
	 */
	@Override
	protected void setViewModels() {
		// Each view model is created once and later only reattached to a new loader manager. Only
		// the profile view model is skipped when no activity is attached.
		if (accountVm_ == null) {
			accountVm_ = AccountViewModel.newInstance(mContext, this.getHpmContext(), getActivity()
					.getSupportLoaderManager());
		} else {
			accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
		if (profileVm_ == null && getActivity() != null) {
			profileVm_ = ProfileViewModel.newInstance(mContext, this.getHpmContext(), getActivity()
					.getSupportLoaderManager());
		} else if (getActivity() != null) {
			profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
		if (actionVm_ == null) {
			actionVm_ = ActionViewModel.newInstance(mContext, this.getHpmContext(), getActivity()
					.getSupportLoaderManager());
		} else {
			actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
		if (otherProfileVm_ == null) {
			otherProfileVm_ = OtherProfileViewModel.newInstance(mContext, this.getHpmContext(), getActivity()
					.getSupportLoaderManager());
		} else {
			otherProfileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}

	}

	/**
	 * インタレスト取得リクエスト
	 */
	private void callRequestGetInterest() {

		final ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				// The interest is read from the shared context once the response arrives. The
				// order sets the sort icon, and the sex condition decides whether the list can
				// load directly.
				final InterestEntity entity = getHpmContext().getSearchInterest();
				// orderを反映
				if (entity.getinterest_order().equals("2")) {
					// 時間順
					orderBtn_.setImageResource(R.drawable.sort_btn_down_time);
				} else if (entity.getinterest_order().equals("3")) {
					// ユーザー順
					orderBtn_.setImageResource(R.drawable.sort_btn_down_user);
				} else if (entity.getinterest_order().equals("1")) {
					// GPS順
					orderBtn_.setImageResource(R.drawable.sort_btn_down_gps);
				}

				String interestSex = entity.getinterest_sex();
				// Only "1" and "2" are accepted as an interest sex. Any other value is replaced by
				// the opposite of the user's own sex: own "2" gives "1", and any other own value
				// gives "2". The corrected interest is saved to the server before the list loads.
				if (TextUtils.equals(interestSex, "1") || TextUtils.equals(interestSex, "2")) {
					// 通常処理
					if (isGridMode_) {
						callRequestListProfileGrid(false);
					} else {
						callRequestListProfileList(false);
					}
				} else {
					// インタレストの性別条件が正しくないときの処理
					if (getHpmContext().getSelfProfileEntity().getMember_sex().equals("2")) {
						entity.setinterest_sex("1");
					} else {
						entity.setinterest_sex("2");
					}
					// 強制的に検索条件の性別をセットして、リクエストする
					final ResultCallBack mCallBack = new ResultCallBack() {
						@Override
						public void onRequestResult(RequestResultModel resultModel) {

							if (isGridMode_) {
								callRequestListProfileGrid(false);
							} else {
								callRequestListProfileList(false);
							}

						}

						@Override
						public void onRequestError(final RequestResultModel resultModel) {
							// If the forced interest update fails, the failure is ignored and no
							// list request follows.
							;
						}
					};

					JSONObject json = profileVm_.getInterestUpdateJsonWithOrder();
					profileVm_.callRequestUpdateInterest(mCallBack, "H", json);
				}
			}

			@Override
			public void onRequestError(final RequestResultModel resultModel) {
				MainTabProfSearchFragment.super.showSimpleErrorDialog(resultModel);
			}

		};
		// 501 is passed unchanged to the view model.
		profileVm_.callRequestGetInterest(mCallBack, 501);
	}

	/**
	 * ログインボーナスリクエストとログインタイプリクエストを実行する 1.サービスフラグが届いたらダイアログを表示 2.ダイアログを閉じたらログインタイプを表示
	 */
	private void callLoginBonusRequestAndLoginTypeRequest() {
		// まずログインボーナスダイアログを表示、ログインタイプは保留
		if (getHpmContext().getLoginBonus()) {
			// The context flag is consumed here, so a later tab show does not request the bonus
			// again. Completion is set to false until the bonus flow ends, which holds back the
			// login-type dialog.
			isLoginBonusCompleted_ = false;
			callRequestLoginBonus();
			getHpmContext().setLoginBonus(false); // この処理で2度とログインボーナスは発生しない
		} else {
			// With no bonus pending, the login-type dialog may appear as soon as its response
			// arrives.
			isLoginBonusCompleted_ = true;
		}

		// 保留結果の初期化
		loginTypeResult_ = null;
		// タイプリクエスト
		if (getHpmContext().getLoginType()) {
			callRequestLoginType();
			getHpmContext().setLoginType(false);
		}
	}

	/**
	 * ログインボーナス
	 */
	private void callRequestLoginBonus() {
		final ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(final RequestResultModel resultModel) {
				// A flag of "1" shows the bonus dialog with the value of point_service_msg as its
				// image URL; any other flag ends the bonus step at once.
				final String serviceFlg = resultModel.getResultMapValue("point_service_flg");
				if (serviceFlg.equals("1")) {
					final String imageUrl = resultModel.getResultMapValue("point_service_msg");
					showLoginBonusDialog(imageUrl);
				} else {
					onLoginBonusCompleted();
				}
			}

			@Override
			public void onRequestError(final RequestResultModel resultModel) { // 異常時も完了扱い
				// A failed bonus request still counts as completed, so the login-type dialog is
				// not held back forever.
				onLoginBonusCompleted();
			}
		};
		accountVm_.callRequestLoginBonus(mCallBack);
	}

	/**
	 * ログインボーナスの表示
	 */
	private void showLoginBonusDialog(final String imageUrl) {
		// At most one bonus dialog exists at a time. The display lock is taken now and released
		// when the dialog reports a selection. Creation is posted to a Handler on the calling
		// thread, so the dialog is shown on a later pass of that thread's message loop.
		if (loginBonusDialog_ == null) {
			showDisplayLockLoading();
			final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			final Handler handler = new Handler();
			handler.post(new Runnable() {
				public void run() {
					final Bundle bundle = new Bundle();
					bundle.putString("data_url", imageUrl);
					loginBonusDialog_ = new LoginBonusDialog();
					loginBonusDialog_.setArguments(bundle);
					loginBonusDialog_.setCancelable(false);
					loginBonusDialog_.show(fragmentManager, "");
					loginBonusDialog_.setSelectCallBacks(new CommonDialogCallBack() {
						@Override
						public void onResultCallBack(final int row) {
							// The null check makes a second callback do nothing once the dialog
							// has been dismissed and cleared.
							if (loginBonusDialog_ != null) {
								closeDisplayLockLoading();
								loginBonusDialog_.dismiss();
								loginBonusDialog_ = null;
								onLoginBonusCompleted();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * ログインボーナスが完了したときの処理
	 */
	private void onLoginBonusCompleted() {
		// If the login-type response arrived while the bonus was still open, its stored result is
		// shown now.
		isLoginBonusCompleted_ = true;
		if (loginTypeResult_ != null) {
			LogUtils.d("Mylog", "---- call showLoginTypeDialog() from onLoginBonusCompleted()");
			showLoginTypeDialog();
		}
	}

	/**
	 * ログインタイプリクエスト
	 */
	private void callRequestLoginType() {
		final ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(final RequestResultModel resultModel) {
				// The result is stored either way. If the bonus is done, the dialog is shown
				// immediately; otherwise onLoginBonusCompleted shows it later. For example, a type
				// response that arrives while the bonus dialog is open waits until that dialog is
				// closed.
				loginTypeResult_ = resultModel;
				if (isLoginBonusCompleted_) {
					LogUtils.d("Mylog", "---- call showLoginTypeDialog() from onRequestResult()");
					showLoginTypeDialog();
				}
			}

			@Override
			public void onRequestError(final RequestResultModel mRequestResultModel) {
				// エラーの場合は何もしない
			}
		};
		accountVm_.callRequestLoginType(mCallBack);
	}

	/**
	 * ログインタイプの表示
	 */
	private void showLoginTypeDialog() {
		// Reads every field from the pending login-type result, so this method must only run after
		// loginTypeResult_ has been set.
		final String memberSeqId = loginTypeResult_.getResultMapValue("member_seq_id");
		final String myMemberThumbnail = loginTypeResult_.getResultMapValue("my_member_thumbnail");
		final String toMemberThumbnail = loginTypeResult_.getResultMapValue("to_member_thumbnail");
		final String topImg = loginTypeResult_.getResultMapValue("top_img");
		final String typeMsg = loginTypeResult_.getResultMapValue("type_msg");
		final String typeBtn = loginTypeResult_.getResultMapValue("type_btn");
		final String otherMsg = loginTypeResult_.getResultMapValue("other_msg");
		final String profileBtn = loginTypeResult_.getResultMapValue("profile_btn");

		// A member_seq_id of "0" means no dialog is shown; likewise, nothing is shown while a
		// login-type dialog already exists.
		if (!memberSeqId.equals("0")) { // member_seq_idが"0"の場合は表示しない
			if (loginTypeDialog_ == null) {
				showDisplayLockLoading();
				final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				final Handler handler = new Handler();
				handler.post(new Runnable() {
					public void run() {
						final Bundle bundle = new Bundle();
						bundle.putString("member_seq_id", memberSeqId);
						bundle.putString("top_img", topImg);
						bundle.putString("my_member_thumbnail", myMemberThumbnail);
						bundle.putString("to_member_thumbnail", toMemberThumbnail);
						bundle.putString("type_msg", typeMsg);
						bundle.putString("type_btn", typeBtn);
						bundle.putString("other_msg", otherMsg);
						bundle.putString("profile_btn", profileBtn);
						loginTypeDialog_ = new LoginTypeDialog();
						loginTypeDialog_.setArguments(bundle);
						loginTypeDialog_.setCancelable(false);
						loginTypeDialog_.show(fragmentManager, "");
						loginTypeDialog_.setListener(new LoginTypeDialog.Listener() {
							@Override
							public void onProfBtn(final String memberSeqId) {
								// Closes the dialog and releases its lock, then opens the other
								// profile with only the member id; the remaining extras are empty
								// strings.
								if (loginTypeDialog_ != null) {
									closeDisplayLockLoading();
									loginTypeDialog_.dismiss();
									loginTypeDialog_ = null;

									final Intent intent = new Intent(getActivity(), OtherProfileActivity.class);
									intent.putExtra("member_seq_id", memberSeqId);
									intent.putExtra("member_thumbnail", "");
									intent.putExtra("member_nickname", "");
									intent.putExtra("member_age", "");
									intent.putExtra("member_sex", "");
									intent.putExtra("member_residence", "");
									intent.putExtra("member_location", "");
									intent.putExtra("member_last_loged_in", "");
									callStartActivitySlideInTransition(intent);
								}
							}
							@Override
							public void onTypeBtn() {
								if (loginTypeDialog_ != null) {
									closeDisplayLockLoading();
									loginTypeDialog_.dismiss();
									loginTypeDialog_ = null;

									// The "tab_select" value "3" is passed unchanged to
									// TypeLogListActivity.
									final Intent intent = new Intent(getActivity(), TypeLogListActivity.class);
									intent.putExtra("tab_select", "3");
									callStartActivitySlideInTransition(intent);
								}
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Gridリクエスト処理
	 */
	private void callRequestListProfileGrid(final boolean isOldResponseParse) {
		// Guards run in this order: no interest, a grid request already in flight, then the
		// location-order check, which may show a dialog. Only after all three pass is the
		// in-flight flag set.
		if (getHpmContext().getSearchInterest() == null) {
			return;
		}

		if (isRequestingGrid_) {
			LogUtils.e("Mylog", getClass().getSimpleName() + ":callRequestListProfileGrid@" + "呼ばれたけど処理中なのでやらん" + isGridMode_);
			return;
		}

		if (!checkOrderSelectAndGpsSetting()) {
			return;
		}

		// The page is captured before the request is sent. Page 2, for example, gives offset "96"
		// with count "48".
		final int page = pageCountGrid_;

		isRequestingGrid_ = true;
		final ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(final RequestResultModel resultModel) {
				listProfileSuccess(resultModel, true);
			}

			@Override
			public void onRequestError(final RequestResultModel resultModel) {
				listProfileAbort(resultModel, true);
			}
		};

		if (isOldResponseParse) {
			// When the old-response flag is set, the response map stored under "test" in the
			// context is parsed instead of sending a network request.
			profileVm_.callDirectListProfileParse(mCallBack, getHpmContext().getResponseStringMap("test"));
		} else {
			final String actionType = String.valueOf(ActionTypeListProfile.CODE_GALLERY.getType());
			final String direction = "0";
			final String latitude = "";
			final String longitude = "";
			final String latitudeDelta = "";
			final String longitudeDelta = "";
			final String offset = String.valueOf(page * 48);
			final String count = String.valueOf(48);
			final String getFields = StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_LIST);
			// true marks this as the grid request; the list request passes false and uses
			// CODE_NORMAL instead of CODE_GALLERY.
			profileVm_.callRequestListProfile(mCallBack, true, actionType, direction, latitude, longitude,
					latitudeDelta, longitudeDelta, offset, count, "", getFields);
		}
		// ユーザー操作ロックはかけずに、プログレスの表示だけ変更
		changeProgress(true);
	}

	/**
	 * リストリクエスト処理
	 */
	private void callRequestListProfileList(final boolean isOldResponseParse) {
		// Same guard order and page arithmetic as the grid request, but checked against the
		// list-mode flag and counter.
		if (getHpmContext().getSearchInterest() == null)
			return;
		if (isRequestingList_) {
			LogUtils.e("Mylog", getClass().getSimpleName() + ":callRequestListProfileList@" + "呼ばれたけど処理中なのでやらん" + isGridMode_);
			return;
		}

		if (!checkOrderSelectAndGpsSetting()) {
			return;
		}

		final int page = pageCountLv_;

		isRequestingList_ = true;
		final ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(final RequestResultModel resultModel) {
				listProfileSuccess(resultModel, false);
			}

			@Override
			public void onRequestError(final RequestResultModel resultModel) {
				listProfileAbort(resultModel, false);
			}
		};

		if (isOldResponseParse) {
			profileVm_.callDirectListProfileParse(mCallBack, getHpmContext().getResponseStringMap("test"));

		} else {
			final String actionType = String.valueOf(ActionTypeListProfile.CODE_NORMAL.getType());
			final String direction = "0";
			final String latitude = "";
			final String longitude = "";
			final String latitudeDelta = "";
			final String longitudeDelta = "";
			final String offset = String.valueOf(page * 48);
			final String count = String.valueOf(48);
			final String getFields = StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_LIST);
			profileVm_.callRequestListProfile(mCallBack, false, actionType, direction, latitude, longitude,
					latitudeDelta, longitudeDelta, offset, count, "", getFields);
		}
		// ユーザー操作ロックはかけずに、プログレスの表示だけ変更
		changeProgress(true);
	}

	/**
	 * ロケーション公開設定成功
	 */
	private void locationSettingUpdateSuccess(final String newStatus) {
		// The stored update profile entity is cleared, and the word "status" in the notice text is
		// replaced by the on or off label: on for "1", off for any other value.
		super.closeLoading();
		isRequestingUpdate_ = false;

		super.getHpmContext().setUpdateProfileEntity(null);
		String status;
		if (newStatus.equals("1")) {
			status = getString(R.string.string_on);
		} else {
			status = getString(R.string.string_off);
		}
		showSimpleDialog(getString(R.string.string_location),
				getString(R.string.notice_complete_location_publish_change).replace("status", status));
	}

	/**
	 * リクエストエラー処理
	 * 
	 * @param resultModel
	 */
	private void locationSettingUpdateAbort(final RequestResultModel resultModel) {
		isRequestingUpdate_ = false;
		super.closeLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * ロケーション設定リクエスト
	 */
	public void callRequestLocationSettingUpdate(final String newStatus) {
		// Rejects the request while another location update is in flight, or when
		// checkOrderSelectAndGpsSetting returns false, which also covers a missing search
		// interest.
		if (isRequestingUpdate_) {
			LogUtils.e("Mylog", getClass().getSimpleName() + ":callRequestLocationSettingUpdate@" + "呼ばれたけど処理中なのでやらん"
					+ isGridMode_);
			return;
		}

		if (!checkOrderSelectAndGpsSetting()) {
			return;
		}

		isRequestingUpdate_ = true;
		final ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(final RequestResultModel resultModel) {
				locationSettingUpdateSuccess(newStatus);
			}

			@Override
			public void onRequestError(final RequestResultModel resultModel) {
				locationSettingUpdateAbort(resultModel);
			}
		};

		// The new status is written into the shared self profile entity before the JSON is built
		// from it.
		final ProfileEntity entity = getHpmContext().getSelfProfileEntity();
		entity.setDisclose_location(newStatus);
		JSONObject json;
		// The update JSON comes from the male or the female builder, depending on the user's own
		// sex.
		if (getHpmContext().isSelfSexMale()) {
			json = profileVm_.getProfileUpdateJsonMale(entity);
		} else {
			json = profileVm_.getProfileUpdateJsonFemale(entity);
		}

		profileVm_.callRequestUpdateProfile(mCallBack, json);

		// 全体ロックをかける
		super.showLoading();
	}

	/**
	 * リクエスト結果の処理
	 * 
	 * @param resultModel
	 */
	private synchronized void listProfileSuccess(final RequestResultModel resultModel, final boolean isGrid) {
		// Synchronized with listProfileAbort so that the two response handlers do not change the
		// shared flags and lists at the same time. The hit count and the search icon are updated
		// for either mode: "1" in query_set shows the active search icon.
		hitCount_ = resultModel.getHitCount();
		isBackGroundUpdate_ = false;
		List<ListProfileEntity> addList = new ArrayList<ListProfileEntity>();
		changeProgress(false);

		if (resultModel.getResultMapValue("query_set").equals("1")) {
			// 検索条件が設定されている場合はアイコンを切り替える
			searchBtn_.setImageResource(R.drawable.icon_search_on);
		} else {
			searchBtn_.setImageResource(R.drawable.icon_search_off);
		}

		try {
			// グリッドの処理
			if (isGrid) {
				// The flag is cleared before adding rows, so a later exception inside this block
				// does not leave grid requests blocked.
				isRequestingGrid_ = false;
				swipeRefreshLayoutGrid_.setRefreshing(false);
				// 最大取得レコードを保持
				maxRecGird_ = resultModel.getHitCount();
				// 渡されたリストをクラスのリストにセット。
				for (final ListProfileEntity entity : resultModel.getArrayListProfile()) {
					arrayProfileListGrid_.add(entity);
				}

				// グリッドに入れるアダプターを作成
				if (gridAdapter_ == null) {
					// The header, footer and scroll listener are added only when the adapter is
					// first created, so they are never attached twice. Later pages only notify the
					// existing adapter.
					gridAdapter_ = new GridAdapter(getActivity()
							.getApplicationContext());
					gridView_ = (GridViewWithHeaderAndFooter) getActivity().findViewById(
							R.id.maintab_profsearch_gv_profilelist);
					gridView_.addHeaderView(gridHeader_, null, false);
					gridView_.addFooterView(gridFooter_, null, false);
					gridView_.setAdapter(gridAdapter_);
					gridView_.setOnScrollListener(new GridViewOnScrollListener());
				} else {
					gridAdapter_.notifyDataSetChanged();
				}
				// The "no results" text is changed only when the grid is the mode being shown, so
				// a background grid response cannot hide or reveal it in list mode.
				if (isGridMode_) { // グリッドモードの時だけ0件の文言を表示
					if (arrayProfileListGrid_.size() == 0) {
						resultNoneTv_.setVisibility(View.VISIBLE);
					} else {
						resultNoneTv_.setVisibility(View.GONE);
					}
				}
				// リストの処理
			} else {
				isRequestingList_ = false;
				swipeRefreshLayoutList_.setRefreshing(false);
				maxRecLv_ = resultModel.getHitCount();

				// An empty list takes over the response list directly; a later page is first
				// collected in addList and appended in the else branch below.
				if (arrayProfileListLv_.size() == 0) {
					arrayProfileListLv_ = resultModel.getArrayListProfile();
				} else {
					addList = resultModel.getArrayListProfile();
				}
				// リストビューのアイテムをセットするアダプター作成
				if (listAdapter_ == null) {
					listView_ = (ListView) getActivity().findViewById(R.id.maintab_profsearch_lv_profilelist);
					// Header and footer are added before setAdapter, as ListView requires on older
					// platform versions.
					listView_.addHeaderView(listHeader_, null, false);
					listView_.addFooterView(listFooter_, null, false);
					listAdapter_ = new ListAdapter(getActivity().getApplicationContext());
					listView_.setAdapter(listAdapter_);
					listView_.setOnScrollListener(new ListViewOnScrollListener());
				} else {
					// 既存の配列に新たな取得分をaddする
					for (final ListProfileEntity entity : addList) {
						arrayProfileListLv_.add(entity);
					}
					listAdapter_.notifyDataSetChanged();
				}
				if (!isGridMode_) { // リストモードの時だけ0件の文言を表示
					if (arrayProfileListLv_.size() == 0) {
						resultNoneTv_.setVisibility(View.VISIBLE);
					} else {
						resultNoneTv_.setVisibility(View.GONE);
					}
				}
			}

		} catch (final Exception e) {
			// Any exception while applying the response is logged and swallowed, so the screen
			// keeps what it already shows.
			LogUtils.e("Mylog", getClass().getSimpleName() + ":" + Log.getStackTraceString(e));
		}

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * リクエストエラー処理
	 * 
	 * @param resultModel
	 */
	private synchronized void listProfileAbort(final RequestResultModel resultModel, final boolean isGrid) {
		// Only the failing mode's flag and refresh spinner are reset. The page counter keeps the
		// value the scroll listener set before the request.
		if (isGrid) {
			isRequestingGrid_ = false;
			swipeRefreshLayoutGrid_.setRefreshing(false);
		} else {
			isRequestingList_ = false;
			swipeRefreshLayoutList_.setRefreshing(false);
		}
		isBackGroundUpdate_ = false;
		changeProgress(false);

		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * リクエスト中フラグ変数を外から変更する
	 */
	public void changeRequestingFlg(final boolean val) {
		// Sets both flags together. false reopens the request guards for both modes, and true
		// makes both request methods return early.
		isRequestingGrid_ = val;
		isRequestingList_ = val;
	}

	/**
	 * LVリスナー 末尾に近づいたら次のページを取得する
	 */
	private class ListViewOnScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(final AbsListView paramAbsListView, final int paramInt) {
		}

		@Override
		public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
				final int totalItemCount) {
			// Loads the next page when the last visible row is within 3 of the end, the list is
			// not at its top, more records exist and no request is running. Example: total 53,
			// first 42, visible 9 gives 50 ≤ 51. With 48 of 120 rows and page 0 (0 < 120), page 1
			// is requested at offset 48.
			if (((totalItemCount - 3) <= (firstVisibleItem + visibleItemCount)) && firstVisibleItem != 0
					&& totalItemCount >= (firstVisibleItem + 3) && arrayProfileListLv_.size() < maxRecLv_
					&& pageCountLv_ * 48 < maxRecLv_ && !isRequestingList_) {
				// --- ページ数を加算---
				pageCountLv_++;
				callRequestListProfileList(false);
			}
		}
	}

	/**
	 * グリットViewのスクロールリスナーです
	 */
	public class GridViewOnScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(final AbsListView paramAbsListView, final int paramInt) {
		}

		@Override
		public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
				final int totalItemCount) {
			// Same rule as the list with a margin of 12 items. The condition is false when the
			// first visible item is exactly 12. Example: total 60, first 40, visible 12 gives 48 ≤
			// 52 and 60 ≥ 52, so with 48 of 100 records page 1 is requested.
			if (((totalItemCount - 12) <= (firstVisibleItem + visibleItemCount)) && firstVisibleItem != 12
					&& totalItemCount >= (firstVisibleItem + 12) && arrayProfileListGrid_.size() < maxRecGird_
					&& pageCountGrid_ * 48 < maxRecGird_ && !isRequestingGrid_) {
				// --- ページ数を加算---
				pageCountGrid_++;
				callRequestListProfileGrid(false);
			}
		}
	}

	/**
	 * グリットView用アダプター
	 */
	private class GridAdapter extends BaseAdapter {

		private LayoutInflater inflater_;
		private float scale_;
		/**
		 * One holder field is reused for every bind and always points at the holder of the row
		 * being bound in getView.
		 */
		private ViewHolderGrid holder_;

		/** 画像のキャッシュ領域 */
		private LruCache<String, Bitmap> profileThumbnailCache_;

		public GridAdapter(final Context context) {
			inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 値の取得
			scale_ = context.getResources().getDisplayMetrics().density;

			// 画像のキャッシュを取得
			profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
		}

		/**
		 * キャッシュから読み込んだ画像をセットする
		 * 
		 * @param bmp
		 * @param memberSeqId
		 */
		private void setImage(final Bitmap bmp, final String memberSeqId) {
			// The image view is found by its member_seq_id tag. A recycled cell now showing
			// another member therefore keeps its own image, and a cell that has scrolled away
			// yields null and is skipped.
			if (bmp != null) {
				final ImageView imageView = (ImageView) gridView_.findViewWithTag(memberSeqId);
				if (imageView != null) {
					imageView.setImageBitmap(bmp);
				}
			}
		}

		/**
		 * キャッシュになかった場合に画像取得処理に回す
		 * 
		 * @param url
		 * @param memberSeqId
		 * @param taskId
		 */
		private void downLoadBmp(final String url, final String memberSeqId, final int taskId) {
			// コールバックをセット
			BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
				@Override
				public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
					setImage(bitmap, memberSeqId);
				}
			};
			// The loader manager, the cache and the task id are passed with the URL so the utility
			// can load the bitmap, cache it and call back with the member id.
			BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_, profileThumbnailCache_, url,
					memberSeqId, taskId, callBack);
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			// Standard view-holder pattern: views are looked up once per inflated cell, and the
			// holder is reused when the cell is recycled.
			if (convertView == null) {
				convertView = inflater_.inflate(R.layout.griditem_listprofile, parent, false);
				holder_ = new ViewHolderGrid();

				holder_.frameGridProfile_ = (LinearLayout) convertView.findViewById(R.id.griditem_listprofile_frame_grid);
				holder_.tvArea_ = (TextView) convertView.findViewById(R.id.griditem_listprofile_area);
				holder_.tvAge_ = (TextView) convertView.findViewById(R.id.griditem_listprofile_age);

				holder_.ivThumbnail = (ImageView) convertView.findViewById(R.id.griditem_listprofile_image);
				convertView.setTag(holder_);
			} else {
				holder_ = (ViewHolderGrid) convertView.getTag();
			}

			// 本体をセット
			final ListProfileEntity item = arrayProfileListGrid_.get(position);
			try {
				// プロフへのintentを起動
				holder_.frameGridProfile_.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						if (arrayProfileListGrid_ != null && arrayProfileListGrid_.size() > 0) {
							callRequestBrowsProfPrepare(arrayProfileListGrid_.get(position), position, false);
						}
					}
				});

				String fontColor;
				Drawable drawable;
				// Sex "1" gets the male avatar with blue text, and "2" the female avatar with pink
				// text. Any other value gets black text and the female avatar.
				if (item.getMember_sex().equals("1")) {
					fontColor = "#4f74ff";
					drawable = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
				} else if (item.getMember_sex().equals("2")) {
					fontColor = "#ff6ca3";
					drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
				} else { // 異常値
					fontColor = "#000000";
					drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
				}

				holder_.tvArea_.setText(getHpmContext().getAreaStringShort(item.getMember_residence(), 2));
				holder_.tvAge_.setText(MasterDataConverter.getAgeStringFromCodeProf(mContext, item.getMember_age(), 2));

				holder_.tvArea_.setTextColor(Color.parseColor(fontColor));
				holder_.tvAge_.setTextColor(Color.parseColor(fontColor));

				// The download task id is taken from the context using the search fragment's name.
				final int taskId = getHpmContext().getImageDownLoadTaskId(MainTabActivity.getSearchFragmentName());
				// ローダーのセット
				holder_.ivThumbnail.setTag(item.getMember_seq_id());
				// A cached bitmap is shown at once. Otherwise the avatar is shown as a placeholder
				// and a download starts, unless the thumbnail URL is empty.
				final Bitmap bmp = profileThumbnailCache_.get(item.getMember_seq_id());
				if (bmp == null) {
					holder_.ivThumbnail.setImageDrawable(drawable);
					if (!item.getMember_thumbnail().equals("")) {
						downLoadBmp(item.getMember_thumbnail(), item.getMember_seq_id(), taskId);
					}
				} else {
					holder_.ivThumbnail.setImageBitmap(bmp);
				}

			} catch (final Exception e) {
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}
			return convertView;
		}

		/**
		 * ビューホルダー
		 */
		private class ViewHolderGrid {
			private TextView tvArea_, tvAge_;
			private ImageView ivThumbnail;
			private LinearLayout frameGridProfile_;
		}

		@Override
		public int getCount() {
			return arrayProfileListGrid_.size();
		}

		@Override
		public Object getItem(final int position) {
			// Both methods return placeholders. Clicks are handled by the listener on each row's
			// frame, not through item lookups.
			return null;
		}

		@Override
		public long getItemId(final int position) {
			return 0;
		}
	}

	/**
	 * リストView用アダプター
	 */
	private class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater_;
		private ViewHolderList holder_;

		/** 画像のキャッシュ領域 */
		private LruCache<String, Bitmap> profileThumbnailCache_;

		/**
		 * Unlike GridAdapter, no display density is read here.
		 */
		public ListAdapter(final Context context) {
			inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// 画像のキャッシュを取得
			profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
		}

		/**
		 * キャッシュから読み込んだ画像をセットする
		 * 
		 * @param bmp
		 * @param memberSeqId
		 */
		private void setImage(final Bitmap bmp, final String memberSeqId) {

			// Uses the same tag lookup as the grid adapter, but searches listView_ for the view.
			if (bmp != null) {
				final ImageView imageView = (ImageView) listView_.findViewWithTag(memberSeqId);
				if (imageView != null) {
					imageView.setImageBitmap(bmp);
				}
			}
		}

		/**
		 * キャッシュになかった場合に画像取得処理に回す
		 * 
		 * @param url
		 * @param memberSeqId
		 * @param taskId
		 */
		private void downLoadBmp(final String url, final String memberSeqId, final int taskId) {
			// コールバックをセット
			BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
				@Override
				public void onResultCallBack(Bitmap bitmap, String loaderTag, String loaderId) {
					setImage(bitmap, loaderTag);
				}
			};
			BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_, profileThumbnailCache_, url,
					memberSeqId, taskId, callBack);
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			// The whole bind is inside the try, so an exception in any step is logged and the row
			// keeps whatever it showed before.
			try {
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

					holder_.frameLastLogin_ = (LinearLayout) convertView
							.findViewById(R.id.listrow_listprofile_frame_lastlogin);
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

				holder_.frameListProfile_.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						if (arrayProfileListLv_ != null && arrayProfileListLv_.size() > 0) {
							callRequestBrowsProfPrepare(arrayProfileListLv_.get(position), position, true);
						}
					}
				});

				// 本体をセット
				final ListProfileEntity item = arrayProfileListLv_.get(position);
				// The converted copy supplies the age and memo text; the raw entity supplies the
				// name, dates, comment and thumbnail.
				final ListProfileEntity itemString = getHpmContext().getConvertListProfileEntityToString(item, true);
				holder_.tvName_.setText(item.getMember_nickname());

				String fontColor;
				Drawable drawable;
				if (item.getMember_sex().equals("1")) {
					fontColor = "#4f74ff";
					drawable = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
					holder_.llBalloon_.setBackgroundResource(R.drawable.balloon_m);
				} else if (item.getMember_sex().equals("2")) {
					fontColor = "#ff6ca3";
					drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
					holder_.llBalloon_.setBackgroundResource(R.drawable.balloon_w);
				} else { // 異常値
					fontColor = "#000000";
					drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
				}

				holder_.tvPlace_.setText(getHpmContext().getAreaStringShort2(item.getMember_residence(), 2));
				holder_.tvAge_.setText(itemString.getMember_age());
				// Shows characters 5 through 15 of the last-login string. A string shorter than 16
				// characters throws, which the catch below logs, and the remaining fields of the
				// row are not updated.
				holder_.tvLastDate_.setText(item.getMember_last_loged_in().substring(5, 16));
				holder_.tvName_.setTextColor(Color.parseColor(fontColor));
				holder_.tvComment_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, item.getMember_comment()));

				// The comment balloon is hidden for an empty comment or the "nothing" text.
				// INVISIBLE keeps the row height the same.
				if (item.getMember_comment().equals("")
						|| item.getMember_comment().equals(getResources().getString(R.string.string_nothing))) {
					holder_.frameBalloon_.setVisibility(View.INVISIBLE);
				} else {
					holder_.frameBalloon_.setVisibility(View.VISIBLE);
				}

				// メモ
				if ((itemString.getMember_memo() != null && itemString.getMember_memo().equals(""))) {
					holder_.frameMemo_.setVisibility(View.GONE);
				} else {
					holder_.frameMemo_.setVisibility(View.VISIBLE);
					holder_.tvMemo_.setText(itemString.getMember_memo());
					final String memoIconCode = item.getmember_memocategory();
					// A category icon is shown unless the code is empty or equals the "none
					// selected" text. Its drawable is resolved by name through getIdentifier from
					// the file name ImageUtils returns.
					if (!memoIconCode.equals("") && !memoIconCode.equals(getString(R.string.string_memocategory_none_select))) {
						holder_.ivMemoCategoryIcon_.setVisibility(View.VISIBLE);
						holder_.tvCotegoryNone_.setVisibility(View.GONE);
						// アイコンの表示
						final Drawable iconDrawable = getResources().getDrawable(
								getResources().getIdentifier(
										ImageUtils.getMemoIconFileNameFromCode(mContext, memoIconCode), "drawable",
										mContext.getPackageName()));

						holder_.ivMemoCategoryIcon_.setImageDrawable(iconDrawable);
					} else {
						holder_.ivMemoCategoryIcon_.setVisibility(View.GONE);
						holder_.tvCotegoryNone_.setVisibility(View.VISIBLE);
					}

				}

				final int taskId = getHpmContext().getImageDownLoadTaskId(MainTabActivity.getSearchFragmentName());
				// ローダーのセット
				holder_.ivThumbnail_.setTag(item.getMember_seq_id());
				final Bitmap bmp = profileThumbnailCache_.get(item.getMember_seq_id());
				if (bmp == null) {
					holder_.ivThumbnail_.setImageDrawable(drawable);
					if (!item.getMember_thumbnail().equals("")) {
						downLoadBmp(item.getMember_thumbnail(), item.getMember_seq_id(), taskId);
					}
				} else {
					holder_.ivThumbnail_.setImageBitmap(bmp);
				}
				// 位置情報を表示できる場合のみ距離を表示する
				if (LocationUtils.isNeedOtherLocationEnabled(mContext, getHpmContext().getSelfProfileEntity(), item)) {
					holder_.tvRange_.setText(StringUtils.getDecimalFormatString(item.getMember_distance(), 2)
							+ getString(R.string.unit_range_km));
					holder_.ivRangeIcon_.setVisibility(View.VISIBLE);
					holder_.tvRange_.setVisibility(View.VISIBLE);
				} else {
					holder_.ivRangeIcon_.setVisibility(View.INVISIBLE);
					holder_.tvRange_.setVisibility(View.INVISIBLE);

				}

				// With order "1" the row shows the distance frame instead of the last-login frame;
				// any other order shows the last-login frame.
				if (getHpmContext().getSearchInterest().getinterest_order().equals("1")) {
					// GPS順の場合は最終ログイン日の代わりに距離を表示する
					holder_.frameLastLogin_.setVisibility(View.GONE);
					holder_.frameRange_.setVisibility(View.VISIBLE);
				} else {
					holder_.frameLastLogin_.setVisibility(View.VISIBLE);
					holder_.frameRange_.setVisibility(View.GONE);
				}
			} catch (final Exception e) {
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return arrayProfileListLv_.size();
		}

		@Override
		public Object getItem(final int position) {
			return null;
		}

		@Override
		public long getItemId(final int position) {
			return 0;
		}

		/**
		 * Caches every view of a list row so a recycled row can be rebound without repeated
		 * findViewById calls.
		 */
		private class ViewHolderList {
			private LinearLayout frameListProfile_, llBalloon_, frameLastLogin_, frameRange_;
			private FrameLayout frameBalloon_, frameMemo_;
			private ImageView ivThumbnail_, ivRangeIcon_, ivMemoCategoryIcon_;
			private TextView tvName_, tvAge_, tvPlace_, tvComment_, tvLastDate_, tvMemo_, tvRange_, tvCotegoryNone_;
		}
	}
}

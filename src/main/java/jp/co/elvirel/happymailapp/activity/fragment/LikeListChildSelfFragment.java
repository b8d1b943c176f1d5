/*
 * Shows the user's own like list as a paged ListView with pull-to-refresh and a delete mode, and
 * hands all requests to the parent LikeListBaseFragment. onResume calls initSelfList, which resets
 * the list and asks the parent for page 0. likeListUpdate then reads the parent's latest result
 * and either replaces the list (first page) or appends to it; it creates the adapter and listeners
 * once per reset. Scrolling to the bottom asks for the next page. changeMode toggles delete mode,
 * which shows checkboxes and a sliding delete bar. arrayCheckList_ holds one flag per row of
 * arrayListLikes_, and a confirmed delete sends the checked member ids to the parent.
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

public class LikeListChildSelfFragment extends BaseFragment {
	
	private ListView listView_ = null;
	private LikeListAdapter listAdapter_ = null;

	/**
	 * Rows shown by the adapter, indexed by list position; replaced by the first page of each
	 * result and extended by later pages.
	 */
	private List<ListProfileEntity> arrayListLikes_;
	/**
	 * Check flags matched to arrayListLikes_ by index; getView, changeEnableCheck and
	 * callRequestDeleteSelfLikes all index both lists by the same position, so the two must stay
	 * the same length.
	 */
	private List<Boolean> arrayCheckList_;
	/**
	 * Last page number requested; initLists resets it to 0, and the scroll listener increments it
	 * before each next-page request.
	 */
	private int pageCount_;
	/**
	 * Total hit count from the latest result; it is compared against pageCount_ * 10, so each page
	 * is counted as ten rows.
	 */
	private int maxRec_;
	private boolean isDeleteMode_ = false;
	private LoaderManager thumbnailLoaderManager_;
	private SwipeRefreshLayout swipeRefreshLayoutList_;
	private String selfLatitude_;
	private String selfLongitude_;
	private boolean selfLocationOpen_;
	private FrameLayout frameDelete_;
	private ImageButton btnDeleteDummy_;
	private ImageButton btnDelete_;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// 配列初期化
		arrayCheckList_ = new ArrayList<Boolean>();
		// The activity's loader manager, passed to BmpDownLoadUtils for thumbnail downloads.
		thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();

		// リスト初期化
		initLists();

		// 画面表示
		View rootView = inflater.inflate(R.layout.fragment_likelist_self, container, false);

		// イベント処理登録
		initControls(rootView);

		// 自分の位置
		if (!getHpmContext().getSelfProfileEntity().getMember_location().equals("0,0") && super.getHpmContext().getLocation() != null) {
			// Location counts as open only when the profile's location is not "0,0" and the
			// context has a current location; the coordinates are kept as strings.
			selfLocationOpen_ = true;
			selfLatitude_ = String.valueOf(getHpmContext().getLocation().getLatitude());
			selfLongitude_ = String.valueOf(getHpmContext().getLocation().getLongitude());
		} else {
			selfLocationOpen_ = false;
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

		// Every resume discards the loaded pages and reloads from page 0.
		initSelfList();
	}

	/**
	 * Resets the rows and page count, then asks the parent for page 0; because initLists nulls the
	 * adapter, the next likeListUpdate builds a fresh adapter and listeners.
	 */
	public void initSelfList() {

		// リスト初期化
		initLists();
		((LikeListBaseFragment) getParentFragment()).callRequestLikeSelfList(pageCount_);
	}

	// initControls
	private void initControls(View rootView) {

		listView_ = (ListView) rootView.findViewById(R.id.likelist_self_lv_self);
		swipeRefreshLayoutList_ = (SwipeRefreshLayout) rootView.findViewById(R.id.likelist_self_refresh_widget_self);
		frameDelete_ = (FrameLayout) rootView.findViewById(R.id.likelist_self_frame_delete);
		btnDeleteDummy_ = (ImageButton) rootView.findViewById(R.id.likelist_self_btn_delete_dummy);
		// The greyed dummy button is shown in place of the real delete button whenever nothing is
		// checked.
		btnDeleteDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_gray));
		btnDelete_ = (ImageButton) rootView.findViewById(R.id.likelist_self_btn_delete);
		btnDelete_.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 削除確認
				allDeleteConfirm();
			}
		});
		swipeRefreshLayoutList_.setColorSchemeResources(R.color.color_ptr_1, R.color.color_ptr_2, R.color.color_ptr_1, R.color.color_ptr_2);
		swipeRefreshLayoutList_.setOnRefreshListener(stopOnRefreshListener);
	}

	/**
	 * Asks yes/no before deleting; only selection 1 (yes) sends the request, and any other answer
	 * does nothing.
	 */
	private void allDeleteConfirm() {
		CommonDialogCallBack callBack = new CommonDialogCallBack() {

			@Override
			public void onResultCallBack(int selectNo) {
				// 1: はい
				if (selectNo == 1) {
					callRequestDeleteSelfLikes();
				}

			}
		};
		showYesNoConfirmDialog(callBack, "", getString(R.string.confirm_msg_all_delete),
				getString(R.string.string_yes), getString(R.string.string_no));
	}

	/**
	 * @category Request
	 */
	private void callRequestDeleteSelfLikes() {
		// memberSeqId:[hoge,moge]
		String deleteNos = "";
		// Joins the ids of checked rows into a bracketed list; for example, checked ids 12 and 34
		// give "[12,34]", and with nothing checked the result is "[]".
		int max = arrayListLikes_.size();
		for (int i = 0; i < max; i++) {
			if (arrayCheckList_.get(i)) {
				if (deleteNos.equals("")) {
					deleteNos = arrayListLikes_.get(i).getMember_seq_id();
				} else {
					deleteNos = deleteNos + "," + arrayListLikes_.get(i).getMember_seq_id();
				}
			}
		}
		String memberSeqId = "[" + deleteNos + "]";

		// targetType
		String targetType = "1";

		// listType
		String listType = "2";

		// deleteType
		String deleteType = "1";

		((LikeListBaseFragment) getParentFragment()).callRequestDeleteEachList(memberSeqId, targetType, listType,
				deleteType);
	}

	// changeListViewEnable
	public void changeListViewEnable(boolean val) {

		// listView_ is set only in onCreateView, so calls made before then are ignored.
		if (listView_ != null) {
			listView_.setEnabled(val);
		}
	}

	// initLists
	private void initLists() {

		// A null adapter sends the next likeListUpdate down its first-time branch.
		listAdapter_ = null;

		// An empty list makes the next likeListUpdate treat its result as the first page;
		// arrayCheckList_ is not touched here but is rebuilt there.
		arrayListLikes_ = new ArrayList<ListProfileEntity>();
		pageCount_ = 0;
	}

	/**
	 * 自分のリストを更新する。
	 */
	public void likeListUpdate() {

		// Applies the parent's latest result: it stops the refresh spinner, stores the hit count,
		// and then either takes the rows as the first page or appends them.
		RequestResultModel result = ((LikeListBaseFragment) getParentFragment()).getLikeSelfList();
		List<ListProfileEntity> addList = new ArrayList<ListProfileEntity>();

		swipeRefreshLayoutList_.setRefreshing(false);
		maxRec_ = result.getHitCount();

		// リストに表示する項目の編集
		if (arrayListLikes_.size() == 0) {
			// First page: the result's list object is used directly, every check flag is reset to
			// false to match its size, and the delete button is disabled.
			arrayListLikes_ = result.getArrayListProfile();
			initCheckList();
			changeDeleteBtnEnable(false);
		} else {
			// Later pages are kept aside and appended below only when the adapter already exists.
			addList = result.getArrayListProfile();
		}

		// アダプターチェック
		if (listAdapter_ == null) {

			// アダプタの生成と設定
			listAdapter_ = new LikeListAdapter(mContext);
			// Runs once per reset, so the click and scroll listeners are attached only when the
			// adapter is created.
			listView_.setAdapter(listAdapter_);

			listView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						// In delete mode a tap toggles that row's check; otherwise the tapped
						// profile is passed to the parent to open.
						if (isDeleteMode_) {
							// チェックの表示/非表示
							changeEnableCheck(position);
						} else {
							// 相手のプロフィール表示
							((LikeListBaseFragment) getParentFragment())
									.callRequestBrowsProfPrepare(arrayListLikes_.get(position));
						}
					} catch (Exception e) {
						LogUtils.e("Mylog", "**********************"
								+ getClass().getSimpleName() + ":_Exception@" + Log.getStackTraceString(e));
					}
				}
			});
			// スクロールのロード処理
			listView_.setOnScrollListener(new ListViewOnScrollListener());

		} else {
			// Each appended row gets a false flag so both lists keep the same length.
			for (ListProfileEntity entity : addList) {
				arrayListLikes_.add(entity);
				arrayCheckList_.add(false);
			}
			// This redraws the new rows.
			listAdapter_.notifyDataSetChanged();
		}
	}

	// changeDeleteMode
	public void changeDeleteMode(boolean val) {

		// Sets the flag only; unlike changeMode it changes no header, bar or rows.
		isDeleteMode_ = val;
	}

	// isDeleteMode
	public boolean isDeleteMode() {

		return isDeleteMode_;
	}

	/**
	 * 通常←→削除モード変更
	 */
	public void changeMode() {
		// リスト取得中なら処理しない
		if (((LikeListBaseFragment) getParentFragment()).isListRequesting()) {
			// The toggle is ignored while the parent reports a list request in progress.
			return;
		}
		// モードの切り替え
		isDeleteMode_ = !isDeleteMode_;
		if (isDeleteMode_) {
			((BaseFragmentActivity) getActivity()).changeHeaderRightBtnDrawable(R.drawable.cancel_btn);
			// Pull-to-refresh is off in delete mode and is turned back on when leaving it.
			swipeRefreshLayoutList_.setEnabled(false);
			frameDelete_.setVisibility(View.VISIBLE);
			// Slides the delete bar up from one of its own heights below into place over 300 ms.
			TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			translateAnimation.setDuration(300);
			frameDelete_.startAnimation(translateAnimation);

			// Entering delete mode always starts with every row unchecked and the delete button
			// disabled.
			initCheckList();
			changeDeleteBtnEnable(false);

		} else {
			((BaseFragmentActivity) getActivity()).changeHeaderRightBtnDrawable(R.drawable.edit_btn);
			swipeRefreshLayoutList_.setEnabled(true);
			// Slides the bar down by its own height; it is set to GONE only when the animation
			// ends, so the slide stays visible.
			TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
					TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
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
			// Redraws the rows so their checkboxes show or hide for the new mode.
			listAdapter_.notifyDataSetChanged();
		}
	}

	/**
	 * チェックリストの初期化
	 */
	private void initCheckList() {
		// Rebuilds the flags to one false per current row.
		arrayCheckList_.clear();
		int max = arrayListLikes_.size();
		for (int i = 0; i < max; i++) {
			arrayCheckList_.add(false);
		}
	}

	/**
	 * チェックリストの有効状態のチェック
	 */
	private boolean checkCheckEnables() {
		// Returns true as soon as any row is checked; it returns false for an empty list.
		for (boolean enable : arrayCheckList_) {
			if (enable) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 削除ボタンの有効状態の更新
	 * 
	 * @param enable
	 */
	private void changeDeleteBtnEnable(boolean enable) {
		// Shows either the live delete button or the greyed dummy, never both.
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
	 * View部分だけのチェック有効状態更新
	 * 
	 * @param position
	 */
	public void changeEnableCheck(int position) {
		// Flips the flag for the tapped row.
		if (arrayCheckList_.get(position)) {
			arrayCheckList_.set(position, false);
		} else {
			arrayCheckList_.set(position, true);
		}

		// 再読み込み
		View targetView = listView_.getChildAt(position - listView_.getFirstVisiblePosition());
		// The child index is relative to the first visible row; for example, position 12 with
		// first visible 10 gives child 2. An off-screen row returns null and is drawn correctly
		// when scrolled into view, because getView reads the flags.
		if (targetView != null) {
			listView_.getAdapter().getView(position, targetView, listView_);

		}

		// The delete button is enabled only while at least one row is checked.
		changeDeleteBtnEnable(checkCheckEnables());
	}

	/**
	 * Builds rows from arrayListLikes_ and arrayCheckList_ of the enclosing fragment, so it has no
	 * list of its own.
	 */
	private class LikeListAdapter extends BaseAdapter {

		private LayoutInflater inflater_;
		private LruCache<String, Bitmap> profileThumbnailCache_;
		private ViewHolderList holder_;
		private int paddingBottom_ = 0;

		public LikeListAdapter(Context context) {

			inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
			// Converts 5 dp to pixels, rounded; for example, density 2.0 gives 5*2+0.5 = 10.5,
			// which truncates to 10.
			paddingBottom_ = (int) (5 * mContext.getResources().getDisplayMetrics().density + 0.5f);
		}

		/**
		 * Cached row views, stored as the row's tag so recycled rows skip findViewById.
		 */
		private class ViewHolderList {
			private LinearLayout outFrame_;
			private LinearLayout frameInfo_;
			private CheckBox checkBox_;
			private ImageView ivThumbnail_;
			private TextView tvName_;
			private TextView tvPlace_;
			private TextView tvAge_;
			private ImageView ivRangeIcon_;
			private TextView tvRange_;
			private ImageView ivNewMark_;
			private TextView tvLastDate_;
			private LinearLayout haveProfMovie_;

		}

		// 項目の個数を返す
		@Override
		public int getCount() {
			return arrayListLikes_.size();
		}

		// 指定位置のIDを取得
		@Override
		public long getItemId(int position) {
			// Callers do not use ids or items; rows are reached through arrayListLikes_ by
			// position.
			return 0;
		}

		// 指定位置のアイテムを取得
		@Override
		public Object getItem(int position) {
			return null;
		}

		// 表示する要素を詰め込む
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				// A recycled convertView already carries its holder; only new rows are inflated
				// and wired.
				if (convertView == null) {
					// _convertViewはnullなので新しくViewを作成する
					convertView = inflater_.inflate(R.layout.listrow_profile_likefoot, parent, false);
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
					holder_.haveProfMovie_ = (LinearLayout) convertView
							.findViewById(R.id.listrow_likefoot_tv_have_profile_movie);

					convertView.setTag(holder_);
				} else {
					holder_ = (ViewHolderList) convertView.getTag();
				}

				// パディングの設定
				holder_.frameInfo_.setPadding(0, 0, 0, paddingBottom_);

				// NEWマークは非表示
				holder_.ivNewMark_.setVisibility(View.INVISIBLE);

				// プロフィールデータ
				ListProfileEntity item = arrayListLikes_.get(position);

				// リストに表示する値の設定
				holder_.tvName_.setText(item.getMember_nickname());
				// 男性？女性？
				String fontColor;
				Drawable drawable;
				// Sex code "1" gives blue text and the male placeholder, "2" pink and the female
				// placeholder, and any other value black text with the female placeholder.
				if (item.getMember_sex().equals("1")) // 男
				{
					fontColor = "#4f74ff";
					drawable = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
				} else if (item.getMember_sex().equals("2")) // 女
				{
					fontColor = "#ff6ca3";
					drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
				} else {
					fontColor = "#000000"; // ここに来るのはおかしいが。。。
					drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
				}

				holder_.tvPlace_.setText(getHpmContext()
						.getAreaStringShort(item.getMember_residence(), 2));
				holder_.tvAge_.setText(MasterDataConverter.getAgeStringFromCodeProf(mContext, item.getMember_age(),
						2));
				holder_.tvName_.setTextColor(Color.parseColor(fontColor));

				// 最終更新日時
				if (!item.getaction_updated_on().equals("")) {
					// Parses the update time; if it does not parse, the exception skips the rest
					// of the row's binding and is caught below.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					Date ctm = dateFormat.parse(item.getaction_updated_on());
					Date now = new Date();

					// Both getYear values count years since 1900, so the comparison matches
					// calendar years; the same year drops the year, and other years use a
					// two-digit year.
					if (ctm.getYear() == now.getYear()) {
						dateFormat = new SimpleDateFormat("MM/dd HH:mm");
						holder_.tvLastDate_.setText(dateFormat.format(ctm));
					} else {
						dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
						holder_.tvLastDate_.setText(dateFormat.format(ctm));
					}
				} else {
					holder_.tvLastDate_.setText("");
				}

				// Distance is shown in km to two decimals only when LocationUtils allows it;
				// otherwise the icon and text keep their space but are hidden.
				if (LocationUtils.isNeedOtherLocationEnabled(mContext, getHpmContext().getSelfProfileEntity(), item)) {
					holder_.tvRange_.setText(StringUtils.getDecimalFormatString(item.getMember_distance(),
							2) + getString(R.string.unit_range_km));
					holder_.ivRangeIcon_.setVisibility(View.VISIBLE);
					holder_.tvRange_.setVisibility(View.VISIBLE);
				} else {
					holder_.ivRangeIcon_.setVisibility(View.INVISIBLE);
					holder_.tvRange_.setVisibility(View.INVISIBLE);
				}

				// 画像ダウンロード処理
				int taskId = LikeListChildSelfFragment.super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
				// Tags the thumbnail view with the task id so setImage can find it later with
				// findViewWithTag; a row re-tagged with another id is not matched by an older
				// download's callback.
				holder_.ivThumbnail_.setTag(String.valueOf(taskId));
				// The cache is keyed by member seq id; on a miss the placeholder is shown, and a
				// download starts only when a thumbnail URL is present.
				Bitmap bmp = profileThumbnailCache_.get(item.getMember_seq_id());
				if (bmp == null) {
					holder_.ivThumbnail_.setImageDrawable(drawable);

					// 画像があるときのみ
					if (!item.getMember_thumbnail().equals("")) {
						downLoadBmp(item.getMember_thumbnail(), item.getMember_seq_id(), taskId);
					}
				} else {
					holder_.ivThumbnail_.setImageBitmap(bmp);
				}

				// チェックボックス
				if (isDeleteMode_) {
					holder_.checkBox_.setVisibility(View.VISIBLE);
					// The checkbox mirrors the stored flag, so recycled rows show the right state.
					holder_.checkBox_.setChecked(arrayCheckList_.get(position));
				} else {
					holder_.checkBox_.setVisibility(View.GONE);
				}

				// プロフィール動画
				if (item.getProfile_movies() != null && Integer.parseInt(item.getProfile_movies()) > 0) {
					holder_.haveProfMovie_.setVisibility(View.VISIBLE);
				} else {
					holder_.haveProfMovie_.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				LogUtils.e("Mylog",
						getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}

			return convertView;
		}

		/**
		 * ダウンロードされた画像を表示する。
		 * 
		 * @param bmp
		 * @param taskId
		 */
		private void setImage(Bitmap bmp, String taskId) {
			// A null bitmap is ignored; otherwise the image goes to whichever view still carries
			// the tag, if that view is still on screen.
			if (bmp == null) {
				return;
			} else {
				ImageView imageView = (ImageView) listView_.findViewWithTag(taskId);
				if (imageView != null) {
					imageView.setImageBitmap(bmp);
				}
			}
		}

		/**
		 * @category UtilMethod
		 * @param url
		 * @param memberSeqId
		 * @param taskId
		 */
		private void downLoadBmp(String url, String memberSeqId, final int taskId) {
			// The callback ignores its own memberSeqId and loaderId and finds the view through the
			// captured taskId.
			BmpDownloadCallBack callBack = new BmpDownloadCallBack() {

				@Override
				public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {

					setImage(bitmap, String.valueOf(taskId));
				}
			};
			BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_, profileThumbnailCache_, url, memberSeqId, taskId, callBack);
		}
	}

	private SwipeRefreshLayout.OnRefreshListener stopOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Reloads from page 0 only while pageCount_ * 10 is below maxRec_ and no request is
			// running; for example, pageCount_ 2 with maxRec_ 25 reloads (20 < 25), but with
			// maxRec_ 20 it just stops the spinner.
			if (pageCount_ * 10 < maxRec_ && !((LikeListBaseFragment) getParentFragment()).isListRequesting()) {
				((LikeListBaseFragment) getParentFragment()).setListRequesting(false);
				initSelfList();
			} else {
				swipeRefreshLayoutList_.setRefreshing(false);
			}
		}
	};

	/**
	 * スクロールのイベントリスナ
	 * 
	 */
	private class ListViewOnScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			// 最後に達したかの確認
			if ((totalItemCount <= (firstVisibleItem + visibleItemCount))) {
				// データ総数の確認
				if ((arrayListLikes_.size() < maxRec_) && (pageCount_ * 10 < maxRec_)) {
					// Skipped while a request is running, so repeated scroll events do not raise
					// pageCount_ twice for one page.
					if (!((LikeListBaseFragment) getParentFragment()).isListRequesting()) {
						pageCount_++;
						((LikeListBaseFragment) getParentFragment()).callRequestLikeSelfList(pageCount_);
					}
				}
			}

		}
	}
}

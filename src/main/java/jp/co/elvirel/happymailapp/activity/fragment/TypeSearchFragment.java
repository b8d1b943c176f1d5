/*
 * Shows members found by a search as a swipeable pager. Each page has one member's large picture
 * and a thumbnail grid, and the user can send a type action to the member on the current page. A
 * search built from the chosen prefecture code and sort order fills arrayListTypeEntityList_ one
 * block at a time. Each successful block gets task ids for its picture URLs, its downloads are
 * started, and CustomPagerAdapter reads that shared list directly. Selecting a page near the end
 * of the loaded list requests the next block, and isRequesting_ keeps only one search in flight.
 * Sending a type runs a prepare request, then the send request, and marks the entity as typed when
 * the send succeeds.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.CommonPickerDialogCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.customview.RadiusImageView;
import jp.co.elvirel.happymailapp.entity.ListTypeEntity;
import jp.co.elvirel.happymailapp.entity.TypeOrderEntity;
import jp.co.elvirel.happymailapp.model.AreaInfo;
import jp.co.elvirel.happymailapp.model.PickerDialogModel;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.AreaInfoHelper;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;
import jp.co.elvirel.happymailapp.viewmodel.TypeViewModel;

/**
 * The fields are shared state for the two inner adapters. CustomPagerAdapter reads
 * arrayListTypeEntityList_ on every call, and both adapters use the caches and loader manager held
 * here.
 */
public class TypeSearchFragment extends BaseFragment {

	//*************************************
	//インスタンス
	//*************************************
	private ProfileViewModel profileVm_ = null;
	/**
	 * The view models are created together in setViewModels, which tests only actionVm_ to decide
	 * whether the other three already exist.
	 */
	private ActionViewModel actionVm_ = null;
	private MediaViewModel mediaVm_ = null;
	/**
	 * typeVm_ carries both the search request and the send-type request.
	 */
	private TypeViewModel typeVm_ = null;
	//*************************************
	//変数
	//*************************************
	private static final int FRAME_ANIME_DURATION = 300;
	/**
	 * Set while the condition panel slides in or out; both panel animations refuse to start while
	 * it is true, and their onAnimationEnd clears it.
	 */
	private boolean isModeChanging_ = false;
	/**
	 * Set when an arrow slide starts and cleared by the onAnimationEnd of whichever arrow
	 * animation finishes.
	 */
	private boolean isSwipeArrowChanging_ = false;		//Swipe矢印のアニメーション時


	/**
	 * Members loaded so far, in page order; its size is the pager's page count, and each
	 * successful search either replaces it or appends one block.
	 */
	private List<ListTypeEntity> arrayListTypeEntityList_;
	/**
	 * Sort options that come back with each successful search; the list is empty until the first
	 * success, so the order picker has no rows before that.
	 */
	private List<TypeOrderEntity> arrayTypeOrderList_;

	/**
	 * The activity's loader manager, handed to every bitmap download.
	 */
	private LoaderManager pictureLoaderManager_;
	/**
	 * Keyed by task id as a string; only ThumbnailGridAdapter fills and reads it.
	 */
	private LruCache<String,Bitmap> thumbnailCache_;
	/**
	 * Keyed by task id as a string; filled by downLoadLargeBmp and by the prefetch in
	 * downLoadBmpNoSet, read by both checkAndSetLargePictureCache overloads.
	 */
	private LruCache<String,Bitmap> largeSizeCache_;


	//*************************************
	//UI
	//*************************************
	private LinearLayout frameLock_ = null;
	/**
	 * The panel's own visibility is the open or closed state the header button tests: VISIBLE from
	 * slide-in, GONE at the end of slide-out.
	 */
	private RelativeLayout frameConditionEdit_ = null;
	private FrameLayout frameAction_ = null;
	private ImageButton btnSendType_ = null;
	private ImageView ivSwipeArrowBack_ = null;
	private ImageView ivSwipeArrowNext_ = null;
	private TextView tvSearchPrefecture_ = null;
	private TextView tvSearchOrder_ = null;

	private ViewPager viewPager_ = null;
	private CustomPagerAdapter pagerAdapter_ = null;
	/**
	 * Index of the page the pager last reported; it is -1 until the first adapter is attached,
	 * which sets it to 0.
	 */
	private int nowPage_ = -1;

	/**
	 * Block size the server reports as per_page; callNextData adds it to offsetCount_, and it
	 * falls back to 10 when the value cannot be parsed.
	 */
	private int perPage_ = 10;
	/**
	 * Offset of the next block to request; initLists resets it to 0 for a new search.
	 */
	private int offsetCount_ = 0;
	/**
	 * Total hit count from the latest result. isViewPagerLast and the arrow logic compare page
	 * indexes with this total, not with the loaded list size.
	 */
	private int maxRec_ = 0;
	/**
	 * Counter for picture task ids. getGetTypePictureTaskId increments before returning, so after
	 * a reset the first id handed out is 4000001.
	 */
	private int taskId_ = 4000000;

	/**
	 * Selected prefecture code, which may start with A; getApiSendPrefectureCode strips that
	 * prefix before the code is sent.
	 */
	private String searchPrefectureCode_ = "";
	/**
	 * Sort order id; stays empty until the first successful search picks the first order option.
	 */
	private String searchTypeOrder_ = "";

	/**
	 * True from sending a search until its success or error callback. It blocks a second search,
	 * the panel slide-in and the arrow slide-in, and it stops the download callbacks from closing
	 * the loading indicator.
	 */
	private boolean isRequesting_ = false;

	/**
	 * Toggled by tapping the large image; while it is false, page changes leave the arrows'
	 * visibility untouched.
	 */
	private boolean swipeArrowsEnable_ = true;		//遷移矢印表示設定

	private View rootView_ = null;
	/**
	 * Parallel lists built from the same area list, so index i of the codes matches index i of the
	 * names.
	 */
	private List<String> prefectureCodes_ = null;
	private List<String> prefectureStrings_ = null;
	
//*********************************************************************************************************
//初期化処理
//*********************************************************************************************************
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before anything else because every bitmap download is handed this loader manager.
		pictureLoaderManager_ = getActivity().getSupportLoaderManager();

		// The search starts from the area in the user's own profile; the prefecture picker can
		// change it later.
		searchPrefectureCode_ = getDefSearchPrefectureCode();
		// Runs before initControls so the prefecture lists exist before any picker can open.
		initLists();

		rootView_ = inflater.inflate(R.layout.fragment_type_search, container, false);
		initControls(rootView_);

		return rootView_;
	}

//---------------------------------------------------------
	private void initLists() {
		// Offset and task id restart for a new search. The caches are rebuilt below, so a reused
		// id finds nothing left from the previous search.
		offsetCount_ = 0;
		taskId_ = 4000000;
		// A fresh empty list makes onResume start a search, and it makes searchListTypeSuccess
		// replace the list instead of appending to it.
		arrayListTypeEntityList_ = new ArrayList<ListTypeEntity>();
		arrayTypeOrderList_ = new ArrayList<TypeOrderEntity>();;
		
		// sizeOf counts each bitmap's bytes, so the limit 2*1024*1024 = 2097152 is in bytes.
		thumbnailCache_ = new LruCache<String, Bitmap>(2* 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Bytes per row times rows: a 100x100 ARGB_8888 bitmap is 400 x 100 = 40000 bytes,
				// so about 52 of them fit in one cache.
				return value.getRowBytes() * value.getHeight();
			}
		};
		largeSizeCache_ = new LruCache<String, Bitmap>(2* 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};

		// The old adapter is notified while it reads the now-empty list, so the pager drops its
		// pages before the reference is cleared.
		if (pagerAdapter_ != null) {
			pagerAdapter_.notifyDataSetChanged();
		}
		// A null adapter makes the next successful search build a new one and move back to page 0.
		pagerAdapter_ = null;

		// Copies each AREA_2 entry's number and name into the parallel code and name lists.
		List<AreaInfo> prefectures = getHpmContext().getAreaInfoHelper().getPrefectureList(AreaInfoHelper.AREA_TYPE.AREA_2);
		prefectureCodes_ = new ArrayList<String>(prefectures.size());
		prefectureStrings_ = new ArrayList<String>(prefectures.size());
		for (AreaInfo prefecture : prefectures) {
			prefectureCodes_.add(prefecture.area_no);
			prefectureStrings_.add(prefecture.area_name);
		}
	}

//---------------------------------------------------------
	private String getDefSearchPrefectureCode() {
		// Area from the user's own profile, used as the initial search prefecture.
		return super.getHpmContext().getSelfProfileEntity().getMember_area();
	}	

//---------------------------------------------------------
	@Override
	protected void setViewModels() {
		// The first call creates all four view models; later calls only give them the current
		// activity's loader manager.
		if (actionVm_==null) {
			actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(),getActivity().getSupportLoaderManager());
			profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(),getActivity().getSupportLoaderManager());
			mediaVm_ = MediaViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			typeVm_ = TypeViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		}else {
			actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			mediaVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			typeVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// An empty list means no search has succeeded yet, or a reset just emptied it; if a
		// request is already running, callRequestSearchListType ignores this call.
		if (arrayListTypeEntityList_.size() == 0) {
			//最初一回だけ起動
			callRequestSearchListType();
		}
	}

	@Override
	protected void setHeaderCallBacks() {
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(new CommonHeaderCallBack() {
			@Override
			public void onRightBtn2Press() {
			}

			@Override
			public void onRightBtn1Press() {
				// The header button toggles the condition panel, using the panel's visibility as
				// the state.
				if(frameConditionEdit_.getVisibility() == View.VISIBLE) {
					animationFrameOutConditionEdit();
				}else {
					animationFrameInConditionEdit();
				}
			}

			@Override
			public void onBackBtnPress() {
			}
		});
	}

	private void initControls(View rootView) {
		frameLock_ = (LinearLayout) rootView.findViewById(R.id.maintab_typesearch_pager_frame_lock);
		frameConditionEdit_ = (RelativeLayout) rootView.findViewById(R.id.fragment_type_search_frame_condition_edit);
		frameAction_ = (FrameLayout) rootView.findViewById(R.id.fragment_type_search_frame_action);
		// The action frame, send button and both arrows start hidden; search results show them.
		frameAction_.setVisibility(View.INVISIBLE);
		btnSendType_ = (ImageButton) rootView.findViewById(R.id.fragment_type_search_btn_send_type);
		ivSwipeArrowBack_ = (ImageView) rootView.findViewById(R.id.maintab_typesearch_iv_swipe_arrow_back);
		ivSwipeArrowNext_ = (ImageView) rootView.findViewById(R.id.maintab_typesearch_iv_swipe_arrow_next);

		btnSendType_.setVisibility(View.INVISIBLE);
		ivSwipeArrowBack_.setVisibility(View.INVISIBLE);
		ivSwipeArrowNext_.setVisibility(View.INVISIBLE);

		tvSearchPrefecture_ = (TextView) rootView.findViewById(R.id.fragment_type_search_tv_prefecture);
		tvSearchOrder_ = (TextView) rootView.findViewById(R.id.fragment_type_search_tv_sort_order);
		
		ivSwipeArrowBack_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves one page back; nowPage_ is updated only when the pager reports the
				// selection.
				viewPager_.setCurrentItem(nowPage_-1);
			}
		});
		ivSwipeArrowNext_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAndGoNextData();
			}
		});
		rootView.findViewById(R.id.fragment_type_search_pager_tv_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				animationFrameOutConditionEdit();
			}
		});

		rootView.findViewById(R.id.fragment_type_search_btn_search).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order matters here. initLists empties the list and drops the adapter before the
				// request, so the result replaces the old pages and a new adapter is built.
				initLists();
				if (swipeArrowsEnable_) {
					ivSwipeArrowBack_.setVisibility(View.INVISIBLE);
					ivSwipeArrowNext_.setVisibility(View.INVISIBLE);
				}
				btnSendType_.setVisibility(View.INVISIBLE);
				// The panel closes next; slide-out does not test isRequesting_, so it runs while
				// the search is loading.
				callRequestSearchListType(); 
				animationFrameOutConditionEdit();
			}
		});
		rootView.findViewById(R.id.fragment_type_search_frame_prefecture).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPrefectureSelectPicker();
			}
		});
		rootView.findViewById(R.id.fragment_type_search_frame_sort_order).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSortOrderSelectPicker();
			}
		});

		viewPager_ = (ViewPager) rootView.findViewById(R.id.maintab_typesearch_pager_vp);
		// Keeps up to five pages alive on each side, so their image frames can still be found by
		// tag when a download completes.
		viewPager_.setOffscreenPageLimit(5);		//両側に保持するページ数
	}

	private void showSortOrderSelectPicker() {
		//並び替えデータを作成
		int max = arrayTypeOrderList_.size();
		// One title per sort option in list order, so the row the picker returns indexes
		// arrayTypeOrderList_ directly.
		String[] selectOrderData = new String[max];
		for (int i=0; i<max; i++) {
			selectOrderData[i] = arrayTypeOrderList_.get(i).getorder_name();
		}

		//ピッカーダイアログ表示
		PickerDialogModel pickerDialogModel = new PickerDialogModel();		//ピッカーダイアログオプション
		pickerDialogModel.setMenuTitles(selectOrderData);							//項目
		pickerDialogModel.setIsHideFirstRow(false);								//先頭行を隠さない
		pickerDialogModel.setPickerTitle(getString(R.string.string_sort_order));	//タイトル
		pickerDialogModel.setSelectRow(getSearchTypeOrderRow());												//デフォルト選択行
		pickerDialogModel.setDoneBtnVisible(false);								//完了ボタン表示可否
		pickerDialogModel.setNextBtnVisible(false);								//NEXTボタン表示可否
		pickerDialogModel.setSingleTapSelectMode(true);								//pickerが一回選択

		// The chosen order only updates the stored id and label; the next
		// callRequestSearchListType is what sends it.
		super.showPickerDialogFromBottom(pickerDialogModel, new CommonPickerDialogCallBack() {
			@Override
			public void onResultCallBack(int row, boolean isNextBtnSelect, boolean isRefresh) {
				//Cancel時は何もしない
				if (row>=0) {
					//一回選択
					searchTypeOrder_ = arrayTypeOrderList_.get(row).getorder_id();
					tvSearchOrder_.setText(arrayTypeOrderList_.get(row).getorder_name());
				}
			}
		});
	}

	private void showPrefectureSelectPicker() {
		PickerDialogModel pickerDialogModel = new PickerDialogModel();
		// Titles come from the name list, so the returned row indexes both the code list and the
		// name list.
		pickerDialogModel.setMenuTitles(prefectureStrings_.toArray(new String[prefectureStrings_.size()]));
		pickerDialogModel.setIsHideFirstRow(false);
		pickerDialogModel.setPickerTitle(getString(R.string.title_area_select));
		// indexOf gives -1 when the current code is not in the code list.
		pickerDialogModel.setSelectRow(prefectureCodes_.indexOf(searchPrefectureCode_));
		pickerDialogModel.setDoneBtnVisible(false);
		pickerDialogModel.setNextBtnVisible(false);
		pickerDialogModel.setSingleTapSelectMode(true);

		super.showPickerDialogFromBottom(pickerDialogModel, new CommonPickerDialogCallBack() {
			@Override
			public void onResultCallBack(int row, boolean isNextBtnSelect, boolean isRefresh) {
				if (row >= 0) {
					// 一回選択
					setSearchPrefectureData(prefectureCodes_.get(row), prefectureStrings_.get(row));
				}
			}
		});
	}

//*********************************************************************************************************
//編集系
//*********************************************************************************************************

//---------------------------------------------------------
//	Swipe矢印非表示アニメーション
//		大きい画像タップ時に切り替え
//---------------------------------------------------------
	private void animationSwipeArrowsSlideOutConditionEdit() {
		// The flag blocks a second toggle until an arrow animation ends.
		if (!isSwipeArrowChanging_) {
			isSwipeArrowChanging_ = true;

			// Moves the back arrow 1.3 times its own width to the left, past its own edge.
			TranslateAnimation translateAnimationBack = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1.3f,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0);
			// The next arrow moves 1.3 times its own width to the right.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1.3f,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0);

			translateAnimationBack.setDuration(FRAME_ANIME_DURATION);
			translateAnimation.setDuration(FRAME_ANIME_DURATION);
			
			translateAnimationBack.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					isSwipeArrowChanging_ = false;
					// GONE once the slide ends; without it, a TranslateAnimation returns the view
					// to its laid-out place.
					ivSwipeArrowBack_.setVisibility(View.GONE);
				}
			});
			translateAnimation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					isSwipeArrowChanging_ = false;
					ivSwipeArrowNext_.setVisibility(View.GONE);
				}
			});

			// The back arrow is skipped on the first page and the next arrow on the last page,
			// where each is already hidden.
			if (!isViewPagerHead()) {
				ivSwipeArrowBack_.startAnimation(translateAnimationBack);
			}
			if (!isViewPagerLast()) {
				ivSwipeArrowNext_.startAnimation(translateAnimation);
			}
		}
	}

//---------------------------------------------------------
//	Swipe矢印表示アニメーション
//		大きい画像タップ時に切り替え
//---------------------------------------------------------
	private void animationSwipeArrowsSlideInConditionEdit() {
		// Refused while a search is loading as well as during another arrow animation.
		if (!isSwipeArrowChanging_ && !isRequesting_) {
			isSwipeArrowChanging_ = true;

			// Starts 1.3 widths off to the left and ends at the laid-out place.
			TranslateAnimation translateAnimationBack = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, -1.3f,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0);
			TranslateAnimation translateAnimationNext = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 1.3f,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0);

			translateAnimationBack.setDuration(FRAME_ANIME_DURATION);
			translateAnimationNext.setDuration(FRAME_ANIME_DURATION);
			
			translateAnimationBack.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					isSwipeArrowChanging_ = false;
				}
			});
			translateAnimationNext.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					isSwipeArrowChanging_ = false;
				}
			});

			if (!isViewPagerHead()) {
				// Made visible before it animates, because slide-out left it GONE.
				ivSwipeArrowBack_.setVisibility(View.VISIBLE);
				ivSwipeArrowBack_.startAnimation(translateAnimationBack);
			}
			if (!isViewPagerLast()) {
				ivSwipeArrowNext_.setVisibility(View.VISIBLE);
				ivSwipeArrowNext_.startAnimation(translateAnimationNext);
			}
		}
	}


//*********************************************************************************************************
//処理系
//*********************************************************************************************************
	private boolean isViewPagerHead() {
		return (viewPager_.getCurrentItem() == 0) ? true : false;
	}
	private boolean isViewPagerLast() {
		// Compared with the total hit count: with 23 hits, page 22 is last even when only 20 are
		// loaded.
		return (viewPager_.getCurrentItem()+1 == maxRec_) ? true : false;
	}
//----------------------------------------------------------
//	残りデータがあれば次のデータを取得
//----------------------------------------------------------
	private void callNextData() {
		//データ残りチェック
		if (arrayListTypeEntityList_.size() < maxRec_) {
			// With perPage_ 10, offsets go 0, 10, 20. The check below puts a negative sum, from a
			// negative per_page or an overflow, back to 0.
			offsetCount_ = offsetCount_ + perPage_;
			if (offsetCount_<0) {
				offsetCount_ = 0;
			}

			callRequestSearchListType();		//追送り信号
		}
	}

//----------------------------------------------------------
//	ViewBagerをNextする（存在チェック）
//----------------------------------------------------------
	private void checkAndGoNextData() {
		//データなしチェック
		if (nowPage_ <= maxRec_-1) {
			// For nowPage_ 4 this asks for page 5; the pager reports the change through
			// viewPagerOnPageSelected.
			viewPager_.setCurrentItem(nowPage_+1);
		}
	}

//----------------------------------------------------------
//	frameLock_の制御
//----------------------------------------------------------
	private void changeFrameLockVisible(boolean isVisible) {
		if (isVisible) {
			// The empty click listener makes the lock view take taps, so the views under it do not
			// react while the panel is open.
			frameLock_.setVisibility(View.VISIBLE);
			frameLock_.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}else {
			frameLock_.setVisibility(View.GONE);
			frameLock_.setOnClickListener(null);
		}
	}

//----------------------------------------------------------
//	字列から順番リストの位置データに変換
//----------------------------------------------------------
	private String getSearchTypeOrderCode(String searchTypeOrder) {
		// Returns the index as a string, such as "2" for the third option, or an empty string when
		// no option has that id.
		String result = "";
		int max = arrayTypeOrderList_.size();

		for (int i=0; i<max; i++) {
			if (arrayTypeOrderList_.get(i).getorder_id().equals(searchTypeOrder)) {
				result = String.valueOf(i);
				break;
			}
		}
		return result;
	}

//----------------------------------------------------------
//	searchTypeOrder_からPickerの順番を返す
//----------------------------------------------------------
	private int getSearchTypeOrderRow() {
		// Linear scan; if ids repeat, the first matching option wins, and -1 means no match.
		int row = -1;
		int max = arrayTypeOrderList_.size();
		for (int i=0; i<max; i++) {
			if (arrayTypeOrderList_.get(i).getorder_id().equals(searchTypeOrder_)) {
				row = i;
				break;
			}
		}
		return row;
	}
	
	/**
	 * Increments, then returns: ids are unique within one search and start over after initLists.
	 */
	private int getGetTypePictureTaskId() {
		taskId_ ++;
		return taskId_;
	}
	
	private String getSearchPrefectureString(String prefectureCode) {
		int index = prefectureCodes_.indexOf(prefectureCode);
		// An absent code, or a name list too short for the index, gives an empty label.
		return (index >= 0 && prefectureStrings_.size() > index) ? prefectureStrings_.get(index) : "";
	}
	
	
//*********************************************************************************************************
//Call定義
//*********************************************************************************************************
//********************************************************
//検索
//********************************************************
//----------------------------------------------------------
//	検索成功
//----------------------------------------------------------
	private void searchListTypeSuccess(RequestResultModel resultModel) {
		// Handles both the first block and later blocks. isRequesting_ is cleared first so that
		// download callbacks can close the loading indicator again.
		super.closeLoading();
		isRequesting_ = false;

		// An invisible send button marks the first result after a reset, because initControls and
		// the search button hide it and only changeSendTypeBtnEnable shows it.
		if (btnSendType_.getVisibility() == View.INVISIBLE) {
			if (swipeArrowsEnable_) {
				ivSwipeArrowNext_.setVisibility(View.VISIBLE);
			}
			changeSendTypeBtnEnable(true);
		}

		// The hit count is the total across all blocks, not the size of this block.
		maxRec_ = resultModel.getHitCount();
		if (maxRec_ == 0) {
			//データなし
			viewPager_.setVisibility(View.GONE);
			frameAction_.setVisibility(View.INVISIBLE);
			ivSwipeArrowBack_.setVisibility(View.INVISIBLE);
			ivSwipeArrowNext_.setVisibility(View.INVISIBLE);

			super.showSimpleDialog(getString(R.string.notice_type_search_no_hit));
		}else {
			//データあり
			viewPager_.setVisibility(View.VISIBLE);
			frameAction_.setVisibility(View.VISIBLE);

			try {
				// per_page from the response map; any exception while parsing falls back to 10.
				perPage_ = Integer.parseInt(resultModel.getResultMapValue("per_page"));
			} catch (Exception e) {
				LogUtils.e("Mylog", "**********************"+getClass().getSimpleName()+":_Exception perPage_ parseInt error@"+Log.getStackTraceString(e));
				perPage_ = 10;
			}
			
			//検索項目データを取り込む
			arrayTypeOrderList_ = resultModel.getArrayTypeOrderList();
			// The first result picks the first option; later results look up the label of the
			// option already chosen.
			if (searchTypeOrder_.equals("")) {
				searchTypeOrder_ = arrayTypeOrderList_.get(0).getorder_id();
				tvSearchOrder_.setText(arrayTypeOrderList_.get(0).getorder_name());
			}else {
				tvSearchOrder_.setText(arrayTypeOrderList_.get(getSearchTypeOrderRow()).getorder_name());
			}
			// Re-applies the stored code and refreshes its label from the name list.
			setSearchPrefectureData(searchPrefectureCode_, getSearchPrefectureString(searchPrefectureCode_));
			
			//リストデータ格納
			List<ListTypeEntity> newArrayListTypeEntityList = resultModel.getArrayListTypeList();

			// Each non-empty picture URL gets a new task id and a prefetch into largeSizeCache_.
			// Thumbnails and large pictures draw ids from one counter, so ids do not repeat within
			// a search.
			for (ListTypeEntity tempListTypeEntity : newArrayListTypeEntityList) {
				// An empty string means the slot has no picture, so this loop gives it no task id
				// and starts no download.
				if (!tempListTypeEntity.getmember_thum_1().equals("")) {
					tempListTypeEntity.setMember_thum_1_taskId(getGetTypePictureTaskId());
					downLoadBmpNoSet(tempListTypeEntity.getmember_thum_1(), tempListTypeEntity.getMember_thum_1_taskId());
				}
				if (!tempListTypeEntity.getmember_thum_2().equals("")) {
					tempListTypeEntity.setMember_thum_2_taskId(getGetTypePictureTaskId());
					downLoadBmpNoSet(tempListTypeEntity.getmember_thum_2(), tempListTypeEntity.getMember_thum_2_taskId());
				}
				if (!tempListTypeEntity.getmember_thum_3().equals("")) {
					tempListTypeEntity.setMember_thum_3_taskId(getGetTypePictureTaskId());
					downLoadBmpNoSet(tempListTypeEntity.getmember_thum_3(), tempListTypeEntity.getMember_thum_3_taskId());
				}
				if (!tempListTypeEntity.getmember_thum_4().equals("")) {
					tempListTypeEntity.setMember_thum_4_taskId(getGetTypePictureTaskId());
					downLoadBmpNoSet(tempListTypeEntity.getmember_thum_4(), tempListTypeEntity.getMember_thum_4_taskId());
				}
				if (!tempListTypeEntity.getmember_thum_5().equals("")) {
					tempListTypeEntity.setMember_thum_5_taskId(getGetTypePictureTaskId());
					downLoadBmpNoSet(tempListTypeEntity.getmember_thum_5(), tempListTypeEntity.getMember_thum_5_taskId());
				}
				if (!tempListTypeEntity.getmember_pict_1().equals("")) {
					tempListTypeEntity.setMember_pict_1_taskId(getGetTypePictureTaskId());
					downLoadBmpNoSet(tempListTypeEntity.getmember_pict_1(), tempListTypeEntity.getMember_pict_1_taskId());
				}
				if (!tempListTypeEntity.getmember_pict_2().equals("")) {
					tempListTypeEntity.setMember_pict_2_taskId(getGetTypePictureTaskId());
					downLoadBmpNoSet(tempListTypeEntity.getmember_pict_2(), tempListTypeEntity.getMember_pict_2_taskId());
				}
				if (!tempListTypeEntity.getmember_pict_3().equals("")) {
					tempListTypeEntity.setMember_pict_3_taskId(getGetTypePictureTaskId());
					downLoadBmpNoSet(tempListTypeEntity.getmember_pict_3(), tempListTypeEntity.getMember_pict_3_taskId());
				}
				if (!tempListTypeEntity.getmember_pict_4().equals("")) {
					tempListTypeEntity.setMember_pict_4_taskId(getGetTypePictureTaskId());
					downLoadBmpNoSet(tempListTypeEntity.getmember_pict_4(), tempListTypeEntity.getMember_pict_4_taskId());
				}
				if (!tempListTypeEntity.getmember_pict_5().equals("")) {
					tempListTypeEntity.setMember_pict_5_taskId(getGetTypePictureTaskId());
					downLoadBmpNoSet(tempListTypeEntity.getmember_pict_5(), tempListTypeEntity.getMember_pict_5_taskId());
				}
			}

			// When nothing is loaded yet, the response list becomes the shared list. Otherwise its
			// entries are appended in order, so existing page indexes keep pointing at the same
			// members.
			if (arrayListTypeEntityList_.size() == 0) {
				//既存データなし
				arrayListTypeEntityList_ = newArrayListTypeEntityList;

			}else {
				//既存リストデータに追加
				for (ListTypeEntity tempListTypeEntity : newArrayListTypeEntityList) {
					arrayListTypeEntityList_.add(tempListTypeEntity);
				}
			}

			// A null adapter means these are the first results since initLists. Only then is the
			// adapter attached, a page listener added and the pager moved to page 0.
			if (pagerAdapter_ == null) {
				pagerAdapter_ = new CustomPagerAdapter();		//Bagerアダプター作成
				nowPage_ = 0;
				// setAdapter makes the pager call instantiateItem for page 0 and its neighbours,
				// using the list assigned above.
				viewPager_.setAdapter(pagerAdapter_);
				viewPager_.addOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						viewPagerOnPageSelected(position);
					}
					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {
					}
					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

				if (swipeArrowsEnable_) {
					ivSwipeArrowBack_.setVisibility(View.INVISIBLE);
				}
				// Page 0 needs no back arrow. With exactly one hit, the next arrow shown earlier
				// in this method is hidden again.
				viewPager_.setCurrentItem(0);
				if (maxRec_ == 1 && swipeArrowsEnable_) {
					ivSwipeArrowNext_.setVisibility(View.INVISIBLE);
				}
			}else {
				//データ追送り
				pagerAdapter_.notifyDataSetChanged();
			}
		}
	}

	private void viewPagerOnPageSelected(int position) {
		// nowPage_ is the index into arrayListTypeEntityList_ that the send button and
		// sendTypeSuccess use.
		nowPage_ = position;

		//データ不足時
		if (position == arrayListTypeEntityList_.size()-5) {
			LogUtils.v("Mylog", "now!!");
			callNextData();
		}

		//タイプチェック
		if(arrayListTypeEntityList_.get(position).isType_on()) {
			//すでにタイプしている
			changeSendTypeBtnEnable(false);
		}else {
			//まだタイプしてない
			changeSendTypeBtnEnable(true);
		}

		//矢印ビジュアル
		if (position == 0) {
			// 先頭ページ
			if (swipeArrowsEnable_) {
				ivSwipeArrowBack_.setVisibility(View.INVISIBLE);
				ivSwipeArrowNext_.setVisibility(View.VISIBLE);
			}
		} else if (position >= maxRec_-1) {
			// 最終ページ
			if (swipeArrowsEnable_) {
				// Compared with maxRec_, so the next arrow hides on the last page of all hits.
				// Page 0 is checked first, so a single hit counts as the head page.
				ivSwipeArrowBack_.setVisibility(View.VISIBLE);
				ivSwipeArrowNext_.setVisibility(View.INVISIBLE);
			}
		} else {
			// 中間ページ
			if (swipeArrowsEnable_) {
				ivSwipeArrowBack_.setVisibility(View.VISIBLE);
				ivSwipeArrowNext_.setVisibility(View.VISIBLE);
			}
		}
	}

//----------------------------------------------------------
	private void searchListTypeAbort(RequestResultModel resultModel) {
		// Clears the flag so the user can search again. Loaded pages stay, and offsetCount_ stays
		// where callNextData moved it.
		super.closeLoading();
		isRequesting_ = false;

		super.showSimpleErrorDialog(resultModel);
	}

//----------------------------------------------------------
	private void callRequestSearchListType() {
		// A call made while a search is in flight does nothing, so page changes and button taps
		// cannot stack requests.
		if (!isRequesting_) {
			isRequesting_ = true;

			ResultCallBack mCallBack = new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					searchListTypeSuccess(resultModel);
				}
				@Override
				public void onRequestError(RequestResultModel resultModel) {
					searchListTypeAbort(resultModel);
				}
			};

			// The offset comes from offsetCount_; the count sent is always 10.
			String offset = String.valueOf(offsetCount_);
			String count = String.valueOf(10);
			typeVm_.callRequestSearchListType(mCallBack, getApiSendPrefectureCode(), searchTypeOrder_, offset, count);
			super.showLoading();
		}
	}

	private String getApiSendPrefectureCode() {
		// Strips one leading A, so "A13" is sent as "13"; an empty code, or one without the
		// prefix, passes through unchanged.
		return (TextUtils.isEmpty(searchPrefectureCode_) || !searchPrefectureCode_.startsWith("A")) ? searchPrefectureCode_ : searchPrefectureCode_.substring(1);
	}

	
//********************************************************
//タイプ送信
//********************************************************
	private void sendTypeSuccess(final RequestResultModel resultModel) {
		super.closeDisplayLockLoading();

		// Marks the member on the current page as typed, so the button and later selections of
		// this page show the off state.
		arrayListTypeEntityList_.get(nowPage_).setType_on(true);
		changeSendTypeBtnEnable(false);
		
		// typed_msg from the response is the dialog body; closing the dialog moves to the next
		// page.
		showSimpleDialog(getString(R.string.confirm_title_send_type), resultModel.getResultMapValue("typed_msg"), new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int selectNo) {
				checkAndGoNextData();		//次のデータにターゲット移動
			}
		});
	}

//----------------------------------------------------------
	private void changeSendTypeBtnEnable(boolean isEnable) {
		// Always makes the button visible; the argument only chooses the image and whether a tap
		// does anything.
		btnSendType_.setVisibility(View.VISIBLE);

		if (isEnable) {
			//通常時
			btnSendType_.setImageResource(R.drawable.type_btn_on);
			// A tap starts the two-step type flow: prepare first, then send only if the prepare
			// succeeds.
			btnSendType_.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// nowPage_ is read at tap time, so the request targets whichever page is
					// current then, and an already typed member is skipped.
					if (arrayListTypeEntityList_!=null && arrayListTypeEntityList_.size()!=0) {
						//検索結果が表示されている
						if (!arrayListTypeEntityList_.get(nowPage_).isType_on()) {
							//Note:Prepare信号
							callRequestTypePrepare(arrayListTypeEntityList_.get(nowPage_).getmember_seq_id());
						}
					}
				}
			});
		}else {
			//タイプ済み
			btnSendType_.setImageResource(R.drawable.type_btn_off);
			// With no listener, the off image cannot start a request.
			btnSendType_.setOnClickListener(null);
		}
		btnSendType_.invalidate();
	}

//---------------------------------------------------------
	private void sendTypeAbort(RequestResultModel resultModel) {
		// Closes the display-lock loading opened by callRequestTypePrepare; the entity stays
		// untyped, so the user can try again.
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

//----------------------------------------------------------
	private void callRequestSendType(String memberSeqId) {
		// Second step of the type flow, sent only after a successful prepare; the display-lock
		// loading from the prepare step stays open until this request returns.
		typeVm_.callRequestSendType(memberSeqId, "type", new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				sendTypeSuccess(resultModel);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				sendTypeAbort(resultModel);
			}
		});
	}

//********************************************************
//タイプアクション
//********************************************************
	private void typePrepareSuccess(RequestResultModel resultModel, final String memberSeqId) {
		// Only a result accepted by checkPrepareOrActionResult goes on to the send request;
		// otherwise no send is made.
		if (super.checkPrepareOrActionResult(resultModel)) {
			//Prepare成功
			callRequestSendType(memberSeqId);
		}
	}	

//----------------------------------------------------------
	private void typePrepareAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}	

//----------------------------------------------------------
	private void callRequestTypePrepare(final String memberSeqId) {
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				typePrepareSuccess(resultModel, memberSeqId);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				typePrepareAbort(resultModel);
			}
		}; 
		// The callback captures memberSeqId, so the send step targets the same member even if the
		// page changes in the meantime.
		actionVm_.callRequestPrepareAction(mCallBack, memberSeqId, String.valueOf(70), "", "");
		// This display-lock loading stays up across both requests; typePrepareAbort,
		// sendTypeSuccess or sendTypeAbort closes it.
		super.showDisplayLockLoading();
	}
	

//*********************************************************************************************************
//アニメーション系
//*********************************************************************************************************

//---------------------------------------------------------
//	アニメーション(コンディション編集を表示)
//---------------------------------------------------------
	private void animationFrameInConditionEdit() {
		// Refused while a search is loading or another panel animation is running.
		if (!isModeChanging_ && !isRequesting_) {

			// The lock goes up before the slide, so taps cannot reach the pager while the panel is
			// open.
			changeFrameLockVisible(true);
			isModeChanging_ = true;
			frameConditionEdit_.setVisibility(View.VISIBLE);

			// Y goes from -1.3 panel heights to 0, so the panel drops in from above its own top
			// edge.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1.3f,
					Animation.RELATIVE_TO_SELF, 0);
			translateAnimation.setDuration(FRAME_ANIME_DURATION);
			translateAnimation.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					isModeChanging_ = false;
				}
			});
			
			frameConditionEdit_.startAnimation(translateAnimation);
		}
	}


//---------------------------------------------------------
//	アニメーション(コンディション編集を隠す)
//---------------------------------------------------------
	private void animationFrameOutConditionEdit() {
		// Unlike slide-in, this only waits for a running panel animation and not for a search.
		if (!isModeChanging_) {
			isModeChanging_ = true;

			// Slides up by 1.3 heights. The panel becomes GONE only when the slide ends; earlier,
			// the animation would snap it back into place.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1.3f);
			translateAnimation.setDuration(FRAME_ANIME_DURATION);
			translateAnimation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isModeChanging_ = false;
					frameConditionEdit_.setVisibility(View.GONE);
					// The lock is removed last, after the panel is gone.
					changeFrameLockVisible(false);
				}
			});

			frameConditionEdit_.startAnimation(translateAnimation);
		}
	}


//*********************************************************************************************************
//サブ系
//*********************************************************************************************************
//----------------------------------------------------------
	private void setImageLarge(Bitmap bmp, String memberSeqId) {
		// instantiateItem tags pages with the member sequence id; a page destroyed before the
		// download finishes is no longer found.
		RelativeLayout frameImage = (RelativeLayout)viewPager_.findViewWithTag(memberSeqId);
		if (frameImage==null) {
			LogUtils.e("Mylog", "***************"+getClass().getSimpleName()+":_setImageLarge@frameImage not found");
			// In both branches, the loading indicators close unless a search is running, because
			// that search's own success handler closes them.
			if (!isRequesting_) {
				super.closeLoading();			
				super.closeDisplayLockLoading();
			}
		}else {
			ImageView imageView = (ImageView)frameImage.findViewById(R.id.page_type_iv_image);
			if (bmp!=null && imageView!=null) {
				imageView.setImageBitmap(bmp);
			}		

			if (!isRequesting_) {
				super.closeLoading();			
				super.closeDisplayLockLoading();
			}
		}
	}


//----------------------------------------------------------
	private void downLoadLargeBmp(String url, final String memberSeqId, final int taskId) {
		// Loading is shown for each download and closed again in setImageLarge.
		super.showLoading();

		// The callback captures the member sequence id, not the task id, because setImageLarge
		// finds the page frame by that tag.
		BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
			@Override
			public void onResultCallBack(Bitmap bitmap, String pictId, String loaderId) {
				setImageLarge(bitmap, memberSeqId);
			}
		};

		// Uses the same cache as the prefetch, so checkAndSetLargePictureCache finds a completed
		// download next time.
		BmpDownLoadUtils.downLoadBitmap(mContext, pictureLoaderManager_, largeSizeCache_, url, taskId, callBack);
	}

//----------------------------------------------------------
	private void downLoadBmpNoSet(String url, final int taskId) {
		// The callback only closes the loading indicator; the bitmap is used later through
		// largeSizeCache_, which is looked up by the task id as a string.
		super.showLoading();
		
		BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
			@Override
			public void onResultCallBack(Bitmap bitmap, String pictId, String loaderId) {
				// Skipped while a search is running; that search's success handler closes the
				// loading indicator.
				if (!isRequesting_) {
					closeLoading();
				}
			}
		};
		
		BmpDownLoadUtils.downLoadBitmap(mContext, pictureLoaderManager_, largeSizeCache_, url, taskId, callBack);
	}
	
//----------------------------------------------------------
//	Cacheを確認して大きい画像表示するためにSetする
//----------------------------------------------------------
	private void checkAndSetLargePictureCache(String frameTag, String url, int taskId) {
		// Used by thumbnail taps: finds the page frame by member sequence id, then shows the
		// cached picture for the slot or clears the image and downloads it.
		RelativeLayout frameImage = (RelativeLayout)viewPager_.findViewWithTag(frameTag);
		ImageView imageView = (ImageView)frameImage.findViewById(R.id.page_type_iv_image);
		
		// The key is the task id given in searchListTypeSuccess. A slot with no picture has an
		// empty URL, so nothing is downloaded and the image stays empty.
		Bitmap cashBmp = largeSizeCache_.get(String.valueOf(taskId));

		if (cashBmp!=null) {
			imageView.setImageBitmap(cashBmp);
		}else {
			// Cleared first, so the previous picture does not stay on screen while the new one
			// loads.
			imageView.setImageBitmap(null);
			
			if (!url.equals("")) {
				downLoadLargeBmp(url, frameTag, taskId);
			}
		}
	}

//----------------------------------------------------------
	private void checkAndSetLargePictureCache(RelativeLayout frameImage, String frameTag, String url, int taskId) {
		// Overload for instantiateItem. There the frame is in hand before the page is added to the
		// pager, so findViewWithTag could not find it yet.
		Bitmap cashBmp = largeSizeCache_.get(String.valueOf(taskId));

		ImageView imageView = (ImageView)frameImage.findViewById(R.id.page_type_iv_image);

		if (cashBmp!=null) {
			imageView.setImageBitmap(cashBmp);
		}else {
			imageView.setImageBitmap(null);
			
			if (!url.equals("")) {
				downLoadLargeBmp(url, frameTag, taskId);
			}
		}
	}

// -------------------------------------------------------------------------------------------------------
	
	private void setSearchPrefectureData(String code, String prefecture) {
		// Code and label are set together, so the label shows the code that the next search sends.
		searchPrefectureCode_ = code;
		tvSearchPrefecture_.setText(prefecture);
	}

//*************************************************************************************************************************************************
//GridView：ThumbnailGridAdapter
//*************************************************************************************************************************************************
	private class ThumbnailGridAdapter extends BaseAdapter {
		/**
		 * The holder is replaced on each getView call; it only links a row view to its image view.
		 */
		private ViewHolderList holder_;
		private ListTypeEntity listTypeEntity_;
		private LayoutInflater inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public ThumbnailGridAdapter(ListTypeEntity listTypeEntity) {
			listTypeEntity_ = listTypeEntity;
		}

		@Override
		public int getCount() {
			// The cell count comes from the entity. getView maps positions 0 to 4 to thumbnail
			// slots 1 to 5, and any other position gets an empty URL and task id 0.
			return listTypeEntity_.getThumbnailCount();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
//----------------------------------------------------------------
//	LoaderCallback
//----------------------------------------------------------------
		private void setImage(Bitmap bmp, String frameTag) {
			// Finds the cell by the task id tag set in getView. A recycled cell now tagged with
			// another id is not found, so a late bitmap cannot land in the wrong cell.
			if (bmp!=null) {
				ImageView imageView = (ImageView)viewPager_.findViewWithTag(frameTag);
				if (imageView!=null) {
					imageView.setImageBitmap(bmp);
				}
			}
		}
		
		private void downLoadBmp(String url, final int taskId) {
			// Downloads into thumbnailCache_; the callback uses the captured task id to find the
			// cell.
			BmpDownLoadUtils.downLoadBitmap(mContext, pictureLoaderManager_, thumbnailCache_, url, taskId, new BmpDownloadCallBack() {
				@Override
				public void onResultCallBack(Bitmap bitmap, String pictId, String loaderId) {
					setImage(bitmap, String.valueOf(taskId));
				}
			});
		}

//----------------------------------------------------------------
//	Adapterビューを設定
//----------------------------------------------------------------
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				// A row is inflated only when the grid has no view to recycle; a recycled view
				// carries its holder in its tag.
				if (convertView == null) {
					convertView = inflater_.inflate(R.layout.listrow_type_search, parent, false);
					holder_ = new ViewHolderList();
					holder_.ivThumbnail_ = (RadiusImageView) convertView.findViewById(R.id.listrow_typesearch_image);
					convertView.setTag(holder_);
				}else{
					holder_ = (ViewHolderList)convertView.getTag();
				}

				String thumUrl = "";
				int taskId = 0;
				if (position==0) {
					thumUrl = listTypeEntity_.getmember_thum_1();
					taskId = listTypeEntity_.getMember_thum_1_taskId();
				}else if (position==1) {
					thumUrl = listTypeEntity_.getmember_thum_2();
					taskId = listTypeEntity_.getMember_thum_2_taskId();
				}else if (position==2) {
					thumUrl = listTypeEntity_.getmember_thum_3();
					taskId = listTypeEntity_.getMember_thum_3_taskId();
				}else if (position==3) {
					thumUrl = listTypeEntity_.getmember_thum_4();
					taskId = listTypeEntity_.getMember_thum_4_taskId();
				}else if (position==4) {
					thumUrl = listTypeEntity_.getmember_thum_5();
					taskId = listTypeEntity_.getMember_thum_5_taskId();
				}
				
				// setImage searches for this tag when a download completes.
				holder_.ivThumbnail_.setTag(String.valueOf(taskId));

				Drawable unknownImage = mContext.getResources().getDrawable(R.drawable.avatar_unknown);
				Bitmap cashBitmap = thumbnailCache_.get(String.valueOf(taskId));

				if (cashBitmap == null) {
					holder_.ivThumbnail_.setImageDrawable(unknownImage);
					
					if (!thumUrl.equals("")) {
						downLoadBmp(thumUrl, taskId);
					}
				}else{
					holder_.ivThumbnail_.setImageBitmap(cashBitmap);
				}

				//Note:ImageViewをタップ
				holder_.ivThumbnail_.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping thumbnail slot n loads large picture n into the page's main
						// image, using the pict task ids rather than the thum ones.
						String url = "";
						int taskId = 0;
						if (position==0) {
							url = listTypeEntity_.getmember_pict_1();
							taskId = listTypeEntity_.getMember_pict_1_taskId();
						}else if (position==1) {
							url = listTypeEntity_.getmember_pict_2();
							taskId = listTypeEntity_.getMember_pict_2_taskId();
						}else if (position==2) {
							url = listTypeEntity_.getmember_pict_3();
							taskId = listTypeEntity_.getMember_pict_3_taskId();
						}else if (position==3) {
							url = listTypeEntity_.getmember_pict_4();
							taskId = listTypeEntity_.getMember_pict_4_taskId();
						}else if (position==4) {
							url = listTypeEntity_.getmember_pict_5();
							taskId = listTypeEntity_.getMember_pict_5_taskId();
						}
						// The frame is found by member sequence id, the tag that instantiateItem
						// set.
						checkAndSetLargePictureCache(listTypeEntity_.getmember_seq_id(), url, taskId);
					}
				});

			} catch (Exception e) {
				// Any exception is logged, and the view is returned even if only part of it was
				// filled.
				LogUtils.e("Mylog", getClass().getSimpleName()+":getView@"+Log.getStackTraceString(e));
			}

			return convertView;
		}

		private class ViewHolderList {
			private RadiusImageView ivThumbnail_;
		}

	}

//******************************************************************************************************************
//ViewPagerAdapter
//******************************************************************************************************************
	public class CustomPagerAdapter extends PagerAdapter {

		private LayoutInflater inflater_ = null;
		private List<Integer> mColorList = new ArrayList<Integer>();

		public CustomPagerAdapter() {
			mColorList.add(Color.RED);
			mColorList.add(Color.GREEN);
			mColorList.add(Color.BLUE);
			mColorList.add(Color.YELLOW);

			inflater_ = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Reads the fragment's list on each call, so the count grows as blocks are appended.
			return arrayListTypeEntityList_.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@SuppressWarnings("deprecation")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without a parent and added to the container at the end.
			LinearLayout view = (LinearLayout)inflater_.inflate(R.layout.page_type_thumbnail, null);
			RelativeLayout frameImage = (RelativeLayout)view.findViewById(R.id.page_type_frame_image);
			GridView gridView = (GridView)view.findViewById(R.id.page_type_thumbnail_gv);
			ListTypeEntity listTypeEntity = arrayListTypeEntityList_.get(position);

			TextView tvDate = (TextView) view.findViewById(R.id.page_type_thumbnail_tv_date);
			try {
				// Last login is shown as month, day and time within the current year, or with a
				// two-digit year otherwise; an empty value or a parse error leaves the text empty.
				if (!listTypeEntity.getmember_last_loged_in().equals("")) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					Date ctm = sdf.parse(listTypeEntity.getmember_last_loged_in());
					Date now = new Date();
					if (ctm.getYear()==now.getYear()) {
						sdf = new SimpleDateFormat("MM/dd HH:mm");
						tvDate.setText(sdf.format(ctm));
					}else {
						sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
						tvDate.setText(sdf.format(ctm));
					}
				}else {
					tvDate.setText("");
				}
			} catch (Exception e) {
				LogUtils.e("Mylog", "************************"+getClass().getSimpleName()+":instantiateItem@"+Log.getStackTraceString(e));
				tvDate.setText("");
			}
			
			TextView tvInfo = (TextView) view.findViewById(R.id.page_type_thumbnail_tv_info);
			// Adds the A prefix to the entity's residence code in place, so getAreaStringShort and
			// any later calls get the prefixed form.
			if (!listTypeEntity.getmember_residence().startsWith("A")) {
				//residenceに'A'が付いてないときは付ける
				listTypeEntity.setmember_residence("A"+listTypeEntity.getmember_residence());
			}
			String residenceString = getHpmContext().getAreaStringShort(listTypeEntity.getmember_residence(), 2);
			String ageString = MasterDataConverter.getAgeStringFromCodeProf(mContext, listTypeEntity.getmember_age(), 2);
			tvInfo.setText(residenceString+" "+ageString);

			ImageView ivLargeImage = (ImageView) view.findViewById(R.id.page_type_iv_image);
			// Tapping the large image toggles both arrows, then flips swipeArrowsEnable_ so page
			// changes stop or resume updating them.
			ivLargeImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (swipeArrowsEnable_) {
						//表示されていたら消す
						animationSwipeArrowsSlideOutConditionEdit();
						swipeArrowsEnable_ = false;
					}else {
						//非表示時には表示する
						animationSwipeArrowsSlideInConditionEdit();
						swipeArrowsEnable_ = true;
					}
				}
			});

			// A member without a second picture gets a hidden grid and no adapter.
			if (listTypeEntity.getmember_pict_2().equals("")) {
				//サムネイル非表示
				gridView.setVisibility(View.INVISIBLE);
			}else {
				//サムネイル表示
				ThumbnailGridAdapter gridAdapter = new ThumbnailGridAdapter(listTypeEntity);
				gridView.setAdapter(gridAdapter);
				gridView.setVisibility(View.VISIBLE);
			}

			// The tag lets setImageLarge and thumbnail taps find this page's frame later.
			frameImage.setTag(listTypeEntity.getmember_seq_id());
			// Slot 1 is the main picture; its task id was set when the block arrived.
			checkAndSetLargePictureCache(frameImage, listTypeEntity.getmember_seq_id(), listTypeEntity.getmember_pict_1(), listTypeEntity.getMember_pict_1_taskId());

			container.addView(view);
			return view;
		}

		@Override
		public int getItemPosition(Object object) {
			// With POSITION_NONE, every notifyDataSetChanged destroys and recreates all live
			// pages; this is how initLists empties the pager and new blocks refresh it.
			return POSITION_NONE;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page, and its frame tag with it, so later downloads for that member find
			// no frame.
			container.removeView((View) object);
		}
	}

}

/*
 * Shows another member's profile page: a header with age, place, last login, distance and a
 * thumbnail, three tabs that swap child fragments, and actions for like, type, no-watch, block and
 * memo. It runs in one of two modes chosen by setFromPager before the view is created. In normal
 * mode the header is drawn from the fragment arguments and onResume fetches the profile itself. In
 * pager mode the profile is pushed in through setOtherProfile. Every server call goes through a
 * view model with a ResultCallBack, and successful results flow into otherProfile_ and are redrawn
 * by showOtherProfile. The parent OtherProfileBaseFragment, set by setBaseFragment, owns the
 * title, the like button, the bottom menu and swiping.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BlockEditActivity;
import jp.co.elvirel.happymailapp.activity.MemoEditActivity;
import jp.co.elvirel.happymailapp.activity.MessageDetailActivity;
import jp.co.elvirel.happymailapp.activity.OtherProfileActivity;
import jp.co.elvirel.happymailapp.activity.PicturePreviewActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.customview.CustomScrollView;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LocationUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.BlockViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MemoViewModel;
import jp.co.elvirel.happymailapp.viewmodel.OtherProfileViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;
import jp.co.elvirel.happymailapp.viewmodel.TypeViewModel;

/**
 * Many paths call baseFragment_ directly, including showBaseProfile from onActivityCreated in
 * normal mode, so setBaseFragment must run before the view is created.
 */
public class OtherProfilePageFragment extends BaseFragment {
	/**
	 * The six view models are built together in setViewModels, and the request methods below
	 * assume they are not null.
	 */
	private ProfileViewModel profileVm_ = null;
	private ActionViewModel actionVm_ = null;
	private MemoViewModel memoVm_ = null;
	private BlockViewModel blockVm_ = null;
	private TypeViewModel typeVm_ = null;
	private OtherProfileViewModel otherProfileVm_;
	
	private FragmentManager fragmentManager_;
	/**
	 * The host activity's loader manager, used for thumbnail downloads so loads are keyed at
	 * activity level.
	 */
	private LoaderManager thumbnailLoaderManager_;
	
	private ProfileEntity otherProfile_ = null;
	private View rootView_;
	/**
	 * These header values are seeded from arguments in normal mode and overwritten in
	 * showOtherProfile with display strings converted from the loaded entity.
	 */
	private String nickName_, age_, residence_,otherLocation_,  lastLogin_, memberSeqId_, thumbnailUrl_, sexCode_;
	private ImageButton  btnType_;
	private ImageView ivThumbnail_, ivSwipeArrowNext_, ivSwipeArrowBack_;
	/**
	 * fromSearch_ is forwarded to the profile request, and needMyMemberId_ selects the request
	 * overload that also sends myMemberId_.
	 */
	private boolean fromSearch_ = false, needMyMemberId_ = false;
	/**
	 * The viewer id sent with the profile request; it falls back to the context's own seq id.
	 */
	private String myMemberId_ = "";
	/**
	 * A shared LRU cache of thumbnails keyed by member seq id, read in showBaseProfile before any
	 * download.
	 */
	private LruCache<String, Bitmap> profileThumbnailCache_;
	private List<Button> menuButtons_;
	/**
	 * Tab indices that also index menuButtons_ and fragmentTags_, so the order of buttons added in
	 * initControls must match.
	 */
	private static final int FRAGMENT_PROFILE = 0, FRAGMENT_BOARD = 1, FRAGMENT_MEDIA = 2;
	/**
	 * Tags used when a child fragment replaces the container; their length, 3, doubles as the "no
	 * tab shown yet" value of currentFragmentNo_.
	 */
	private String[] fragmentTags_ = { "profile", "board", "media" };
	private OtherProfileChildDetailFragment profileDetailFragment_ = null;
	private OtherProfileChildMediaFragment profileMediaFragment_ = null;
	private OtherProfileChildBoardFragment profileBoardFragment_ = null;
	private OtherProfileBaseFragment baseFragment_;

	/**
	 * isUpdating_ stops a second no-watch or deny update while one is pending, and it is cleared
	 * on both success and error.
	 */
	private boolean isUpdating_ = false;
	/**
	 * isRequesting_ is true while a profile fetch is in flight; it blocks new fetches and
	 * showOtherMenu, and it drives the delayed loading indicator.
	 */
	private boolean isRequesting_ = false;
	private int currentFragmentNo_;
    private CustomScrollView scrollView_;
    
    private boolean fromPager_ = false;
    /**
     * A value of -1 means no position was given, and in that case showOtherProfile leaves both
     * swipe arrows untouched.
     */
    private int position_ = -1, allCount_ = -1;

	/**
	 * It must be called before the profile is shown to affect the arrows; for example, position 0
	 * of 5 shows only the next arrow, because 0 < 5 - 1.
	 */
	public void setPositionInfo(int position, int allCount){
		position_ = position;
		allCount_ = allCount;
	}
	/**
	 * Order matters here: the loader manager and cache are fetched before inflating, rootView_
	 * must exist before the mode init and initControls, and initControls must find scrollView_
	 * before setScrollLock posts to it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();
		profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();

		rootView_ = inflater.inflate(R.layout.fragment_other_profile_page,
				container, false);
		if(fromPager_){
			initFromPager();
			
		}else{
			initFromNormal();
		}		
		initControls();
		initSubFragments();
		return rootView_;
	}
	/**
	 * Only logs in pager mode; the data arrives later through setOtherProfile.
	 */
	private void initFromPager(){
		 LogUtils.d("Mylog", "-----"+this.getClass().getSimpleName()+":initFromPager()@ position_:" + position_);
	}
	
	public boolean isFromPager() {
		return fromPager_;
	}
	public void setFromPager(boolean fromPager) {
		this.fromPager_ = fromPager;
	}
	/**
	 * Requires non-null arguments. Bundle.getString with a default returns "member_residence" only
	 * when "member_area" is absent or null.
	 */
	private void initFromNormal(){
		nickName_ = getArguments().getString("member_nickname");
		age_ = getArguments().getString("member_age");
		residence_ = getArguments().getString("member_area", getArguments().getString("member_residence"));
		sexCode_ = getArguments().getString("member_sex");
		lastLogin_ = getArguments().getString("member_last_loged_in");
		otherLocation_ = getArguments().getString("member_location");		
		 LogUtils.d("Mylog", "-----"+this.getClass().getSimpleName()+":initFromNormal()@ position_:" + position_);
		 LogUtils.d("Mylog", "-----"+this.getClass().getSimpleName()+":initFromNormal()@ nickName_:" + nickName_);
		// thumbnailUrl_ stays null without this key, and that blocks gotoMessageDetailActivity and
		// the header download in showBaseProfile.
		if (getArguments().containsKey("member_thumbnail")) {
			thumbnailUrl_ = getArguments().getString("member_thumbnail");
		}
		memberSeqId_ = getArguments().getString("member_seq_id");
		
		// fromSearch_ ends up true only when the key is present and its value is true, which
		// matches getBoolean with a false default.
		if (getArguments().containsKey("data_from_search")) {
			if(getArguments().getBoolean("data_from_search")){
				fromSearch_ = true;
			}else{
				fromSearch_ = false;
			}
		}else{
			fromSearch_ = false;
		}
		
		needMyMemberId_ = getArguments().getBoolean("need_my_member_id", false);
		// An explicit "my_member_seq_id" is used only when need_my_member_id is true; every other
		// case uses the context's own seq id.
		if(needMyMemberId_){
			if(getArguments().containsKey("my_member_seq_id")){
				myMemberId_ = getArguments().getString("my_member_seq_id");
			}else{
				myMemberId_ = super.getHpmContext().getSeqId();
			}
		}else{
			myMemberId_ = super.getHpmContext().getSeqId();
		}
	}
	
	private void initControls() {

		fragmentManager_ = getChildFragmentManager();
		scrollView_ = (CustomScrollView)rootView_.findViewById(R.id.other_profile_base_scroll);
		// Locks scrolling at the next UI pass; setScrollLock posts with zero delay for a lock.
		setScrollLock(true);
		
		// This sentinel makes onResume open the profile tab the first time, and it stops
		// changeFragment from treating any tab as already shown.
		currentFragmentNo_ = fragmentTags_.length;

		menuButtons_ = new ArrayList<Button>();
		menuButtons_.add((Button)rootView_.findViewById(R.id.other_profile_base_btn_detail));
		menuButtons_.add((Button)rootView_.findViewById(R.id.other_profile_base_btn_board));
		menuButtons_.add((Button)rootView_.findViewById(R.id.other_profile_base_btn_media));

		ivThumbnail_ = (ImageView)rootView_.findViewById(R.id.other_profile_base_iv_thumbnail);
		
		// Keeps the thumbnail height at 85% of its width on every layout pass; for example, a
		// width of 400 gives a height of 340 (400 * 85 / 100).
		ivThumbnail_.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {					
			@Override
			public void onGlobalLayout() {										
				ivThumbnail_.getLayoutParams().height = ivThumbnail_.getWidth() * 85 / 100;	
				}
			});
		
		ivThumbnail_.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoPicturePreviewActivity();
			}
		});

		menuButtons_.get(FRAGMENT_PROFILE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeFragment(FRAGMENT_PROFILE);
			}
		});
		// The board and media tabs ignore taps until a profile has loaded; the profile tab always
		// responds.
		menuButtons_.get(FRAGMENT_BOARD).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(otherProfile_ != null){
					changeFragment(FRAGMENT_BOARD);
				}
			}
		});
		menuButtons_.get(FRAGMENT_MEDIA).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(otherProfile_ != null){
					changeFragment(FRAGMENT_MEDIA);

				}
			}
		});

		btnType_ = (ImageButton)rootView_.findViewById(R.id.other_profile_base_btn_type);
		
		ivSwipeArrowBack_ = (ImageView) rootView_
				.findViewById(R.id.other_profile_base_iv_swipe_arrow_back);

		// Swipe arrows only forward to the parent, which does the actual page change.
		ivSwipeArrowBack_
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						baseFragment_.swipeBack();
					}
				});
		
		ivSwipeArrowNext_ = (ImageView) rootView_
				.findViewById(R.id.other_profile_base_iv_swipe_arrow_next);
		ivSwipeArrowNext_
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						baseFragment_.swipeNext();
					}
				});
	}

	/**
	 * New child instances are made on every view creation; only the detail child gets a
	 * back-reference to this page.
	 */
	private void initSubFragments() {
		profileDetailFragment_ = new OtherProfileChildDetailFragment();
		profileDetailFragment_.setOtherProfilePageFragment(this);
		
		profileMediaFragment_ = new OtherProfileChildMediaFragment();
		profileBoardFragment_ = new OtherProfileChildBoardFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// In normal mode the header is filled right away from the arguments, before the network
		// result arrives.
		if(!fromPager_){
			showBaseProfile();
		}
	}

	@Override
	public void onDestroy() {
		// The loader id is memberSeqId_ parsed as an int. A null or non-numeric id makes parseInt
		// throw, and the catch only logs it, so destruction continues.
		if(!fromPager_){
			try{
				getActivity().getSupportLoaderManager().destroyLoader(
						Integer.parseInt(memberSeqId_));
			}catch (Exception e) {
				LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":_@"+Log.getStackTraceString(e));
			}
		}
		
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		 LogUtils.d("Mylog", "-----"+this.getClass().getSimpleName()+":onResume()@ position_:" + position_);		
		// Normal mode fetches only while no profile is held, so returning to the screen does not
		// refetch. Pager mode waits for setOtherProfile.
		if(!fromPager_){
			if(otherProfile_ == null){
				callRequestGetProfile();
			}
		}
		// This is true only while the sentinel from initControls is still set, so the first resume
		// shows the profile tab.
		if (currentFragmentNo_ == fragmentTags_.length) {
			changeFragment(FRAGMENT_PROFILE);
		}
	}

	@Override
	protected void setViewModels() {
		if (profileVm_ == null && getActivity() != null) {
			profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(),
					getActivity().getSupportLoaderManager());
			actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(),getActivity().getSupportLoaderManager());
			memoVm_ = MemoViewModel.newInstance(mContext, getHpmContext(),getActivity().getSupportLoaderManager());
			blockVm_ = BlockViewModel.newInstance(mContext, getHpmContext(),getActivity().getSupportLoaderManager());
			typeVm_ = TypeViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());	
			otherProfileVm_ =  OtherProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		} else if (getActivity() != null) {
			profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			memoVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			blockVm_.setLoaderManager(getActivity().getSupportLoaderManager());	
			typeVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			otherProfileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultVal, Intent intent) {
		try {
			// Exceptions from the base handler are logged and swallowed, so a failing result
			// cannot crash the page.
			super.onActivityResult(requestCode, resultVal, intent);
		} catch (Exception e) {
			LogUtils.e("Mylog", "-----------------"
					+ this.getClass().getSimpleName() + ":"
					+ Log.getStackTraceString(e));
		}
	}
	/**
	 * Locking applies on the next UI pass; unlocking waits 1000 ms before it takes effect.
	 */
	public void setScrollLock(final boolean lock){
		int delay = 0;
		if(!lock)
			delay = 1000;
	    scrollView_.postDelayed(new Runnable() {
	        @Override
	        public void run() {
	        	scrollView_.setScrollLock(lock);
	      }
	    }, delay);
	}
	private void gotoPicturePreviewActivity() {
		// The preview opens only with a profile whose picture URL is non-empty; taps before the
		// load do nothing.
		if (otherProfile_!=null && otherProfile_.getProfile_picture_url() != null
				&& !otherProfile_.getProfile_picture_url().equals("")) {
			boolean typedOn = false;
			if (otherProfile_.getType_on().equals("1")) {
				typedOn = true;
			}
			LogUtils.v("Mylog", "------------- " + this.getClass().getSimpleName()
					+ ":_gotoPicturePreviewActivity@" + "typed_on:" + typedOn);
			final OtherProfileActivity activity = (OtherProfileActivity) getActivity();

			((OtherProfileActivity) activity).setProfilePictureCallBack(new ActivityResultCallBack() {
				@Override
				public void onResultCallBack(Bundle bundle) {
					if (bundle.containsKey("data_from_other_prof")
							&& bundle.getBoolean("data_from_other_prof") && bundle.containsKey("data_typed_on") && bundle.getBoolean("data_typed_on")) {
						otherProfile_.setType_on("1");
						updateTypeButton();
						LogUtils.v("Mylog",
								"----------------- "
										+ this.getClass().getSimpleName()
										+ "@onResultCallBack:_TYPE_ON!!!@:");
					}else{
						LogUtils.v("Mylog",
								"----------------- "
										+ this.getClass().getSimpleName()
										+ "@onResultCallBack:_NOT TYPE!!@:");
					}

				}
			});

			Intent intent = new Intent(getActivity()
					.getApplicationContext(), PicturePreviewActivity.class);
			intent.putExtra("header_title", "");
			intent.putExtra("member_seq_id", memberSeqId_);
			intent.putExtra("data_from_other_prof", true);
			intent.putExtra("need_type_btn", true);
			intent.putExtra("data_typed_on", typedOn);
			intent.putExtra("picture_url",
					otherProfile_.getProfile_picture_url());
			intent.putExtra("picture_type",
					otherProfile_.getPicture_type());
			super.callStartActivitySlideInTransition(intent,
					513);
		}
	}
	
	/**
	 * The message screen opens only when a thumbnail URL is known, either from the arguments or
	 * chosen in showOtherProfile.
	 */
	public void gotoMessageDetailActivity(){
		if(thumbnailUrl_ != null){
			Intent intent = new Intent(getActivity()
					.getApplicationContext(), MessageDetailActivity.class);
			intent.putExtra("member_seq_id", memberSeqId_);
			intent.putExtra("member_thumbnail", thumbnailUrl_);
			intent.putExtra("member_nickname", nickName_);
			intent.putExtra("from_page", "profile");
			super.callStartActivitySlideInTransition(intent,
					901);
		}
	}

	/**
	 * The like flow is a prepare request, then checkPrepareOrActionResult, then callRequestDoLike,
	 * then likeSuccess. Any error closes the lock overlay and shows the server error.
	 */
	public void callRequestLikePrepare(){
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				likePrepareSuccess(resultModel);
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				likePrepareAbort(resultModel);
			}
		};
		actionVm_.callRequestPrepareAction(mCallBack, memberSeqId_, String.valueOf(1), "", "");	
		super.showDisplayLockLoading();
	}
	
	private void likePrepareSuccess(RequestResultModel resultModel){
		super.closeDisplayLockLoading();
		// The follow-up like request is sent only when the prepare result passes the base class
		// check.
		if(super.checkPrepareOrActionResult(resultModel)){
			callRequestDoLike();
		}
	}
	
	private void likePrepareAbort(RequestResultModel resultModel){
		super.closeDisplayLockLoading();	
		super.showSimpleErrorDialog(resultModel);
	}
	
	private void callRequestDoLike(){
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				likeSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				likeAbort(resultModel);
			}
		};
		actionVm_.callRequestSetAction(mCallBack, memberSeqId_, String.valueOf(1), "");
	}
	
	private void likeSuccess(){
		super.closeDisplayLockLoading();	
		// The local entity is updated so later menu and button logic sees the like without a
		// refetch.
		otherProfile_.setLike_on("1");
		baseFragment_.disableLikeButton();
		showSimpleDialog(getString(R.string.string_like_complete), otherProfile_.getMember_nickname() + getString(R.string.string_like_complete__honorific));
	}
	
	private void likeAbort(RequestResultModel resultModel){
		super.closeDisplayLockLoading();	
		super.showSimpleErrorDialog(resultModel);
	}

	public void showOtherMenu() {
		// The menu is ignored while a profile fetch is pending, and it needs a loaded profile for
		// its labels.
		if(isRequesting_) return;
		if (otherProfile_ != null) {
			String nowatch = "", deny = "";
			// A flag value of "1" means the member is already in the list, so the row offers
			// removal instead.
			if (otherProfile_.getmember_nowatch_on().equals("1")) {
				nowatch = getString(R.string.string_remove_nowatch_list);
			} else {
				nowatch = getString(R.string.string_nowatch);

			}
			if (otherProfile_.getMember_deny_on().equals("1")) {
				deny = getString(R.string.string_remove_block_list);
			} else {
				deny = getString(R.string.string_do_block);

			}
			// The four row titles here must keep the order used by menuDialogSelectRow and the
			// four colours below, where only the last row is red.
			final String[] menuTitles = new String[] {
					nowatch,
					deny,
					getString(R.string.string_edit_memo),
					otherProfile_.getMember_nickname()
							+ getString(R.string.string_do_block_honorific) };
			CommonDialogCallBack callBack = new CommonDialogCallBack() {

				@Override
				public void onResultCallBack(int row) {
					menuDialogSelectRow(row);
				}
			};
			super.showMenuDialogFromBottom(
					callBack,
					menuTitles,
					new int[] { R.color.color_blue_2, R.color.color_blue_2,
							R.color.color_blue_2, R.color.color_red });
		}

	}

	/**
	 * Row 0 is no-watch and row 1 is deny: removal ("2") is sent directly when the flag is "1",
	 * otherwise the block editor opens with data_type 0 or 1. Row 2 edits the memo, and row 3
	 * opens the block editor with data_type 2.
	 */
	private void menuDialogSelectRow(int row) {
		switch (row) {
		case 0:
			if (otherProfile_.getmember_nowatch_on().equals("1")) {
				callRequestUpdateCantWatch("2");
			} else {
				gotoBlockActivity(0);
			}
			break;
		case 1:
			if (otherProfile_.getMember_deny_on().equals("1")) {
				callRequestUpdateDeny("2");
			} else {
				gotoBlockActivity(1);
			}
			break;
		case 2:
			gotoMemoEditActivity();
			break;
		case 3:
			gotoBlockActivity(2);
			break;
		}
	}

	/**
	 * The guard flag drops repeated taps while an update is pending.
	 */
	private void callRequestUpdateCantWatch(String updateType) {
		if(!isUpdating_){
			isUpdating_ = true;
			ResultCallBack mCallBack = new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					updateCantWatchSuccess();
				}

				@Override
				public void onRequestError(RequestResultModel resultModel) {
					updateCantWatchAbort(resultModel);
				}
			};
			blockVm_.callRequestUpdateNoWatch(mCallBack, updateType, otherProfile_.getMember_seq_id());	
			super.showDisplayLockLoading();
		}
	}

	private void updateCantWatchSuccess(){
		super.closeDisplayLockLoading();	
		isUpdating_ = false;
		// Success refetches the whole profile. The dialog below still reads the nickname from the
		// current entity, because the refetch is asynchronous.
		callRequestGetProfile();
		showSimpleDialog(getString(R.string.string_complete_remove_nowatch_list), otherProfile_.getMember_nickname() + getString(R.string.string_complete_remove_nowatch_list_honorific));
	}
	
	private void updateCantWatchAbort(RequestResultModel resultModel){
		super.closeDisplayLockLoading();	
		isUpdating_ = false;
		super.showSimpleErrorDialog(resultModel);
	}
	
	private void callRequestUpdateDeny(String updateType) {
		if(!isUpdating_){
			isUpdating_ = true;
			ResultCallBack mCallBack = new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					updateDenySuccess();
				}

				@Override
				public void onRequestError(RequestResultModel resultModel) {
					updateDenyAbort(resultModel);
				}
			};
			blockVm_.callRequestUpdateDeny(mCallBack, updateType, otherProfile_.getMember_seq_id());	
			super.showDisplayLockLoading();
		}
	}
	
	private void updateDenySuccess(){
		super.closeDisplayLockLoading();	
		isUpdating_ = false;
		callRequestGetProfile();
		showSimpleDialog(getString(R.string.string_complete_remove_block_list), otherProfile_.getMember_nickname() + getString(R.string.string_complete_remove_block_list_honorific));
	}
	
	private void updateDenyAbort(RequestResultModel resultModel){
		super.closeDisplayLockLoading();	
		isUpdating_ = false;
		super.showSimpleErrorDialog(resultModel);
	}
	

	/**
	 * The result callback is registered on the host activity before the editor starts, so the
	 * activity can route the editor's result back to onBlockEditCallBack.
	 */
	private void gotoBlockActivity(int blockType){

		ActivityResultCallBack callBack = new ActivityResultCallBack() {
			
			@Override
			public void onResultCallBack(Bundle bundle) {
				 onBlockEditCallBack(bundle);
			}
		};

		((OtherProfileActivity) getActivity()).setOtherBlockEditCallback(callBack);
		Intent intent = new Intent(getActivity()
				.getApplicationContext(), BlockEditActivity.class);
		intent.putExtra("member_seq_id", memberSeqId_);
		intent.putExtra("member_sex", otherProfile_.getMember_sex());
		intent.putExtra("member_nickname", otherProfile_.getMember_nickname());
		intent.putExtra("data_from_scene", "0");
		intent.putExtra("data_type", blockType);
		super.callStartActivitySlideInTransition(intent,
				1101);
	}

	private void onBlockEditCallBack(Bundle bundle) {
		// A missing "need_update" key reads as false, so no refetch happens.
		boolean needUpdate_ = bundle.getBoolean("need_update");
		if (needUpdate_) {
			// The view models are rebound before refetching, in case the activity's loader manager
			// changed while the editor was open.
			setViewModels();
			callRequestGetProfile();
		}

	}

	private void gotoMemoEditActivity() {
		if (otherProfile_ != null) {
			Intent intent = new Intent(getActivity()
					.getApplicationContext(), MemoEditActivity.class);
			intent.putExtra("title_string", getString(R.string.string_edit_memo));
			intent.putExtra("data_key", "member_memo");
			intent.putExtra("data_type", String
					.valueOf(AppConstants.profileDataRowType.MEMO));
			intent.putExtra("member_seq_id", otherProfile_.getMember_seq_id());
			intent.putExtra("memo", otherProfile_.getMember_memo());
			intent.putExtra("category", otherProfile_.getMember_memocategory());
			// The memo editor is limited to 250 characters.
			intent.putExtra("max_text_size", 250);
			
			ActivityResultCallBack callBack = new ActivityResultCallBack() {
				
				@Override
				public void onResultCallBack(Bundle bundle) {
					 onMemoEditResultCallback(bundle);
				}
			};

			((OtherProfileActivity) getActivity())
					.setOtherMemoEditCallback(callBack);
			super.callStartActivitySlideInTransition(intent,
					702);
		}
	}
	
	private void onMemoEditResultCallback(Bundle bundle) {
		String memo = bundle.getString("memo");
		bundle.getString("memocategory");
		// A refetch happens only when the edited memo text differs from the loaded one.
		if(!memo.equals(otherProfile_.getMember_memo())){
			setViewModels();
			callRequestGetProfile();
		}
	}

	private void callRequestGetProfile() {
		// At most one fetch runs at a time; a call made during a fetch is dropped, not queued.
		if(!isRequesting_){
			isRequesting_ = true;
			ResultCallBack mCallBack = new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					getProfileSuccess(resultModel);
				}
	
				@Override
				public void onRequestError(RequestResultModel resultModel) {
					getProfileAbort(resultModel);
				}
			};
			int taskId = super.getHpmContext().getProfileTaskId(getFragmentName());
			String getFields = StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_OTHER);
			if(needMyMemberId_){
				profileVm_.callRequestGetProfile(mCallBack, memberSeqId_, myMemberId_, false, fromSearch_, getFields, taskId);
			}else{
				profileVm_.callRequestGetProfile(mCallBack, memberSeqId_, false, fromSearch_, getFields, taskId);
			}
			
			// The loading indicator appears only if the request is still pending after 100 ms, so
			// fast responses never flash it.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (isRequesting_) {
						OtherProfilePageFragment.super.showLoading();
					}
				}
			}, 100);
		}
	}
	
	private void getProfileSuccess(RequestResultModel resultModel) {
		super.closeLoading();
		isRequesting_ = false;

        // The whole entity is replaced. The server's no_image_url is copied onto it before the
        // parent receives it, so both share that value.
        otherProfile_ = resultModel.getProfileEntity();

		String noImageUrl = resultModel.getResultMapValue("no_image_url");
		otherProfile_.setNo_image_url(noImageUrl);
		baseFragment_.setInitialProfile(otherProfile_);
		LogUtils.e("Mylog", "-----" + this.getClass().getSimpleName()
				+ ":getProfileSuccess()@ noImageUrl:" + noImageUrl);
		LogUtils.e("Mylog", "-----" + this.getClass().getSimpleName()
				+ ":getProfileSuccess()@ no_image_url:" + otherProfile_.getNo_image_url());
		
		showOtherProfile(noImageUrl);
	}

	private void getProfileAbort(RequestResultModel resultModel){
		super.closeLoading();	
		isRequesting_ = false;
		CommonDialogCallBack callBack = null;
		// The detail child is told about the failure even when it is not the tab on screen.
		profileDetailFragment_.getProfileAbort();
		super.showSimpleErrorDialog(resultModel,callBack);
	}
	
	private void updateTypeButton() {

		// Once typed ("1"), the button is shown greyed out and disabled. Otherwise the click
		// handler checks the flag again, so a type completed elsewhere does not send a second
		// request.
		if (otherProfile_.getType_on().equals("1")) {
			btnType_.setImageDrawable(getResources().getDrawable(R.drawable.type_btn_prof_out));
			btnType_.setOnClickListener(null);
			btnType_.setEnabled(false);
		} else {
			btnType_.setImageDrawable(getResources().getDrawable(R.drawable.type_btn_prof));

			btnType_.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!otherProfile_.getType_on().equals("1")) {
						callRequestTypePrepare(memberSeqId_);
					}
				}
			});
		}
	}

	/**
	 * noImageUrl must not be null. A non-empty value replaces the thumbnail and hides the type
	 * button. Otherwise an existing thumbnailUrl_ is kept when the entity thumbnail is empty or
	 * equal to it, and in every other case the entity thumbnail is used.
	 */
	private void showOtherProfile(String noImageUrl) {
		
		if (!noImageUrl.equals("")) {
			thumbnailUrl_ = noImageUrl;

			int taskId = super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
			downLoadBmp(taskId, false);

			btnType_.setVisibility(android.view.View.INVISIBLE);
		}else if(thumbnailUrl_ != null && !thumbnailUrl_.equals("")
				&& (otherProfile_.getMember_thumbnail().equals("")  ||  thumbnailUrl_.equals(otherProfile_.getMember_thumbnail()))){
			LogUtils.v("Mylog", "-----" + getClass().getSimpleName() + ":_thumbnailUrl______@"+ thumbnailUrl_);	
			int taskId = super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
			downLoadBmp(taskId, false);
			btnType_.setVisibility(android.view.View.VISIBLE);
		}else{	
			LogUtils.v("Mylog", "-----" + getClass().getSimpleName()+ ":getMember_thumbnail@"+ otherProfile_.getMember_thumbnail());		
			thumbnailUrl_ = otherProfile_.getMember_thumbnail();
			int taskId = super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
			downLoadBmp(taskId, false);
			btnType_.setVisibility(android.view.View.VISIBLE);
		}
			updateTypeButton();
			
			// Display fields come from the converted string entity, but sexCode_ takes the raw
			// code because showBaseProfile compares it with "1" and "2".
			ProfileEntity strEntity = super.getHpmContext().getConvertProfileEntityToString(otherProfile_, false, false);
			nickName_= strEntity.getMember_nickname();
			age_= strEntity.getMember_age();
			residence_= strEntity.getMember_area();
			sexCode_ = otherProfile_.getMember_sex();
			lastLogin_= strEntity.getMember_last_loged_in();
			otherLocation_= strEntity.getMember_location();
			showBaseProfile();

			// Only "0" enables liking; any other value disables both the like button and the type
			// button.
			if (otherProfile_.getLike_on().equals("0")) {
				baseFragment_.enableLikeButton();
			} else {
				baseFragment_.disableLikeButton();
				btnType_.setEnabled(false);
			}
			// Viewing one's own profile hides the parent's bottom menu.
			if(memberSeqId_.equals(getHpmContext().getSeqId())){
				baseFragment_.goneBottomMenu();
			}else{
				baseFragment_.visibleBottomMenu();
			}

			// The arrows are only ever made visible here. For example, position 2 of 3 shows the
			// back arrow, and the next arrow stays as it was because 2 < 2 is false.
			if (position_ != -1) {
				if (position_ > 0) {
					ivSwipeArrowBack_
							.setVisibility(android.view.View.VISIBLE);
				}
	
				if (position_ < allCount_ - 1) {
					ivSwipeArrowNext_
							.setVisibility(android.view.View.VISIBLE);
				}
			}
			
			// A tab whose flag is not "1" is greyed and disabled. Nothing here re-enables it, and
			// changeFragment skips disabled buttons when restyling.
			if (!otherProfile_.getMember_billboard().equals("1")) {
				menuButtons_.get(FRAGMENT_BOARD).setBackgroundResource(R.drawable.tab3_center_out);
				menuButtons_.get(FRAGMENT_BOARD).setTextColor(getResources().getColor(R.color.color_light_gray));
				menuButtons_.get(FRAGMENT_BOARD).setEnabled(false);
			}
	
			if (!otherProfile_.getMember_pict().equals("1")) {
				menuButtons_.get(FRAGMENT_MEDIA).setBackgroundResource(R.drawable.tab3_right_out);
				menuButtons_.get(FRAGMENT_MEDIA).setTextColor(getResources().getColor(R.color.color_light_gray));
				menuButtons_.get(FRAGMENT_MEDIA).setEnabled(false);
			}
			
			// The detail child is notified only when it is the tab currently shown.
			if(currentFragmentNo_ == FRAGMENT_PROFILE){
				profileDetailFragment_.getProfileSuccess();
			}

	}

	
	/**
	 * All three tabs get the disabled look; changeFragment will not restyle them afterwards
	 * because it skips disabled buttons.
	 */
	public void disableMenuButtons(){
		menuButtons_.get(FRAGMENT_PROFILE).setEnabled(false);
		menuButtons_.get(FRAGMENT_PROFILE).setBackgroundResource(R.drawable.tab3_left_out);
		menuButtons_.get(FRAGMENT_PROFILE).setTextColor(getResources().getColor(R.color.color_light_gray));
		
		menuButtons_.get(FRAGMENT_BOARD).setEnabled(false);
		menuButtons_.get(FRAGMENT_BOARD).setBackgroundResource(R.drawable.tab3_center_out);
		menuButtons_.get(FRAGMENT_BOARD).setTextColor(getResources().getColor(R.color.color_light_gray));

		menuButtons_.get(FRAGMENT_MEDIA).setEnabled(false);
		menuButtons_.get(FRAGMENT_MEDIA).setBackgroundResource(R.drawable.tab3_right_out);
		menuButtons_.get(FRAGMENT_MEDIA).setTextColor(getResources().getColor(R.color.color_light_gray));
	}

	/**
	 * The type flow is a prepare request with 70, then callRequestSendType, then sendTypeSuccess.
	 * The lock overlay shown here is closed by the abort handlers or by sendTypeSuccess.
	 */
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
		actionVm_.callRequestPrepareAction(mCallBack, memberSeqId, String.valueOf(70), "", "");
		super.showDisplayLockLoading();
	}

	private void typePrepareSuccess(RequestResultModel resultModel, String touserSeqId) {
		if (super.checkPrepareOrActionResult(resultModel)) {
			callRequestSendType(touserSeqId);
		}
	}

	private void typePrepareAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}
	
	private void callRequestSendType(String touserSeqId) {
		typeVm_.callRequestSendType(touserSeqId, "profile", new ResultCallBack() {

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

	private void sendTypeAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	private void sendTypeSuccess(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();

		btnType_.setImageDrawable(getResources().getDrawable(
				R.drawable.type_btn_prof_out));
		btnType_.setOnClickListener(null);
		btnType_.setEnabled(false);
		otherProfile_.setType_on("1");
		String typedMsg = resultModel.getResultMapValue("typed_msg");
		
		
		// A confirmation dialog appears only when the server returned a non-empty typed_msg.
		if(typedMsg != null && !typedMsg.equals("")){
		showSimpleDialog(getString(R.string.confirm_title_delete_type),
				typedMsg);
		}
	}
	
	/**
	 * This returns the live entity, not a copy, so callers see and share later changes.
	 */
	public ProfileEntity getOtherProfileEntity(){
		return this.otherProfile_;
	}
	
	private void showBaseProfile(){
		// The title gets the pager position with the nickname; in normal mode position_ may still
		// be -1.
		baseFragment_.updateHeaderTitle(position_, nickName_);

		TextView tvAge = (TextView) rootView_
				.findViewById(R.id.other_profile_base_tv_age_value);
		tvAge.setText(age_);

		TextView tvPlace = (TextView) rootView_
				.findViewById(R.id.other_profile_base_tv_place_value);

		// The place is written only while the view is empty, so later redraws keep the first
		// residence shown.
		if (tvPlace.getText().equals("")) {
			tvPlace.setText(residence_);
		}

		TextView tvLastDate = (TextView) rootView_
				.findViewById(R.id.other_profile_base_tv_lastlogin_value);
		tvLastDate.setText(lastLogin_);
		
		TextView tvRange = (TextView) rootView_
				.findViewById(R.id.other_profile_base_tv_range_value);
		// The distance is shown only when LocationUtils allows it for the self and other profiles.
		// It is formatted by StringUtils and suffixed with the km unit string; otherwise the view
		// stays INVISIBLE so the layout keeps its space.
		if(LocationUtils.isNeedOtherLocationEnabled(mContext, getHpmContext().getSelfProfileEntity(), otherProfile_)){
			tvRange.setText(StringUtils.getDecimalFormatString(otherProfile_
					.getMember_distance(),2)
					+ getString(R.string.unit_range_km));
			tvRange.setVisibility(View.VISIBLE);
		}else{
			tvRange.setVisibility(View.INVISIBLE);
		}		

		// A cached bitmap for this member wins. On a miss, a placeholder avatar is picked from the
		// sex code ("1", "2", or anything else) and a cache-checking download starts when a URL is
		// known. sexCode_ must not be null here.
		Bitmap bmp = profileThumbnailCache_.get(memberSeqId_);
		if (bmp == null) {
			Drawable drawable = null;
			if (sexCode_.equals("1")) {
				drawable = mContext.getResources().getDrawable(
						R.drawable.avatar_male_d);
			} else if (sexCode_.equals("2")) {
				drawable = mContext.getResources().getDrawable(
						R.drawable.avatar_female_d);
			} else {
				drawable = mContext.getResources().getDrawable(
						R.drawable.avatar_unknown);
			}

			ivThumbnail_.setImageDrawable(drawable);

			if (thumbnailUrl_ != null && !thumbnailUrl_.equals("")) {
				
				int taskId = super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
				downLoadBmp(taskId);
			}

		} else {
			ivThumbnail_.setImageBitmap(bmp);
		}
	}

	/**
	 * This single-argument form always checks the cache first.
	 */
	private void downLoadBmp(int taskId) {
		downLoadBmp(taskId, true);
	}

	private void downLoadBmp(int taskId, boolean needCheckCache) {
		LogUtils.w("Mylog",
				"★★★★★★★★★★★★★★★★★★"+
				this.getClass().getSimpleName() + ":_downLoadBmp@:"+ taskId);
		
		BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
			
			@Override
			public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
				// A failed load delivers null and leaves the placeholder or the previous image in
				// place.
				if(bitmap != null){
					ivThumbnail_.setImageBitmap(bitmap);
					ivThumbnail_.invalidate();
				}
				
			}
		};
		// The cache-checking path passes the LRU cache to the download utility; the other path,
		// used by showOtherProfile, downloads without it.
		if(needCheckCache){
			BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_,
					profileThumbnailCache_, thumbnailUrl_, memberSeqId_, taskId, callBack);
		}else{
			BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_,
					thumbnailUrl_, memberSeqId_, taskId, callBack);
		}

		
	}

	/**
	 * Does nothing when the tab is already shown. Otherwise it replaces the container with the
	 * chosen child and restyles each enabled tab: index 0 uses the left drawable, index
	 * fragmentMax - 1 the right one, and others the center one. The selected tab gets white text
	 * and the rest blue text.
	 */
	private void changeFragment(int fragmentId) {
		int imageid;
		int fragmentMax = fragmentTags_.length;
		try {
			if (currentFragmentNo_ == fragmentId) {
				LogUtils.w("Mylog", this.getClass().getSimpleName()+":_表示中なので何もしない@");
			} else {
				LogUtils.w("Mylog", this.getClass().getSimpleName()
						+ ":_表示中じゃないので変更@" + fragmentId);
				// The index is recorded before the transaction, so the selected-tab check in the
				// loop compares against the new tab.
				currentFragmentNo_ = fragmentId;

				FragmentTransaction fragmentTransaction = fragmentManager_
						.beginTransaction();
				fragmentTransaction.replace(R.id.other_profile_base_container,
						getSubFragment(currentFragmentNo_),
						fragmentTags_[currentFragmentNo_]);

				for (int i = 0; i < fragmentMax; i++) {
					// Disabled tabs keep the grey style set by showOtherProfile or
					// disableMenuButtons.
					if (menuButtons_.get(i).isEnabled()) {
						if (currentFragmentNo_ == i) {
							if (i == 0) {
								imageid = R.drawable.tab3_left_on;
							} else if (i == fragmentMax - 1) {
								imageid = R.drawable.tab3_right_on;
							} else {
								imageid = R.drawable.tab3_center_on;

							}
							menuButtons_.get(i).setBackgroundResource(imageid);
							menuButtons_.get(i).setTextColor(
									getResources().getColor(R.color.color_white));

						} else {
							if (i == 0) {
								imageid = R.drawable.tab3_left_out;
							} else if (i == fragmentMax - 1) {
								imageid = R.drawable.tab3_right_out;
							} else {
								imageid = R.drawable.tab3_center_out;

							}
							menuButtons_.get(i).setBackgroundResource(imageid);
							menuButtons_.get(i).setTextColor(
									getResources().getColor(R.color.color_blue_1));
						}
					}
				}
				// Commit runs after the styling loop. Any exception, such as committing while the
				// fragment state cannot change, is logged and swallowed.
				fragmentTransaction.commit();

			}
		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName()
					+ ":changFragment_@"+Log.getStackTraceString(e));
		}
	}

	/**
	 * Returns null for an index outside the three tab constants.
	 */
	private Fragment getSubFragment(int tabNo) {
		Fragment fragment = null;
		switch (tabNo) {
		case FRAGMENT_PROFILE:
			fragment = profileDetailFragment_;
			break;
		case FRAGMENT_BOARD:
			fragment = profileBoardFragment_;
			break;
		case FRAGMENT_MEDIA:
			fragment = profileMediaFragment_;
			break;
		}
		return fragment;
	}

	/**
	 * This is the pager-mode entry point. The views must already exist, memberSeqId_ is taken from
	 * the entity, and the entity's no_image_url must not be null, since showOtherProfile calls
	 * equals on it.
	 */
	public void setOtherProfile(ProfileEntity entity){
		LogUtils.i("Mylog", "-----"+this.getClass().getSimpleName() + ":setOtherProfile@ position:" + position_);
		LogUtils.i("Mylog", "-----"+this.getClass().getSimpleName() + ":setOtherProfile@ no_image_url:" + entity.getNo_image_url());
		otherProfile_ = entity;
		memberSeqId_ = otherProfile_.getMember_seq_id();
		showOtherProfile(entity.getNo_image_url());
	}
	
	
	public void setBaseFragment(OtherProfileBaseFragment baseFragment_) {
		this.baseFragment_ = baseFragment_;
	}
	
	/**
	 * Hiding uses GONE, whereas showOtherProfile only ever sets VISIBLE.
	 */
	public void setSwipeArrowNextVisible(boolean visible){
		if(visible)
			ivSwipeArrowNext_.setVisibility(View.VISIBLE);
		else
			ivSwipeArrowNext_.setVisibility(View.GONE);
		
	}
	public void setSwipeArrowBackVisible(boolean visible){
		if(visible)
			ivSwipeArrowBack_.setVisibility(View.VISIBLE);
		else
			ivSwipeArrowBack_.setVisibility(View.GONE);
	}

}

/*
 * Shows the received likes as a paged list that can be pulled to refresh and switched into a
 * multi-select delete mode. Data does not come straight from here: the fragment asks its parent
 * LikeListBaseFragment for a page, and likeListUpdate later reads the parent's stored result. The
 * rows live in arrayListLikes_, and arrayCheckList_ holds one check flag per row. Several methods
 * index both lists by the same position, so the two must stay the same length. Scrolling to the
 * bottom requests the next page, while onResume and pull-to-refresh reset everything and start
 * again from page 0.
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

/**
 * 受け取ったいいねのリストを表示するフラグメント
 */
public class LikeListChildReceiveFragment extends BaseFragment {

	private SwipeRefreshLayout swipeRefreshLayoutList_;
	private ListView listView_ = null; 
					
	private LikeListAdapter listAdapter_ = null;
	
	/**
	 * Rows loaded so far, with the first page followed by appended later pages; the adapter, click
	 * handler and scroll listener all read it directly.
	 */
	private List<ListProfileEntity> arrayListLikes_;
	/**
	 * Parallel to arrayListLikes_: entry i is the delete check of row i.
	 */
	private List<Boolean> arrayCheckList_;
	private ImageButton btnDelete_,btnDeleteDummy_;
	
	private TextView tvTodayCount_,tvTotalCount_;
	
	/**
	 * Index of the last page requested from the parent; it is reset to 0 by initLists and raised
	 * by one for each scroll-triggered load.
	 */
	private int pageCount_;
	/**
	 * Total hit count reported by the latest result; it caps paging and refresh.
	 */
	private int maxRec_;
	
	private boolean isDeleteMode_ = false;
	
	private FrameLayout frameDelete_; 
	
	private LoaderManager thumbnailLoaderManager_;
	
	private boolean selfLocationOpen_;
	private String selfLatitude_;
	private String selfLongitude_;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {		
		arrayCheckList_ = new ArrayList<>();
		
		thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();
		
		initLists();
		
		View rootView = inflater.inflate(R.layout.fragment_likelist_receive,container, false);
		
		initControls(rootView);
		
		// Location is treated as available only when the own profile's location string is not
		// "0,0" and the context currently holds a location.
		if(!getHpmContext().getSelfProfileEntity().getMember_location().equals("0,0")&&super.getHpmContext().getLocation()!=null){
			selfLocationOpen_=true;
			selfLatitude_=String.valueOf(getHpmContext().getLocation().getLatitude());
			selfLongitude_=String.valueOf(getHpmContext().getLocation().getLongitude());
		}else{
			selfLocationOpen_=false;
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
		
		// Reloads from page 0 on every resume, discarding any pages and checks loaded earlier.
		initReceiveList();
	}

	
	private void initControls(View view) {
		listView_ = (ListView)view.findViewById(R.id.likelist_receive_lv_receive);
		swipeRefreshLayoutList_ = (SwipeRefreshLayout)view.findViewById(R.id.likelist_receive_refresh_widget_receive);
		
		tvTodayCount_ = (TextView)view.findViewById(R.id.likelist_base_tv_count_today);
		tvTotalCount_ = (TextView)view.findViewById(R.id.likelist_receive_tv_count_total);
		frameDelete_ = (FrameLayout)view.findViewById(R.id.likelist_receive_frame_delete);
		
		btnDeleteDummy_ = (ImageButton)view.findViewById(R.id.likelist_receive_btn_delete_dummy);
		// The gray dummy stands in for the delete button while nothing is checked;
		// changeDeleteBtnEnable swaps the two.
		btnDeleteDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_gray));

		btnDelete_ = (ImageButton)view.findViewById(R.id.likelist_receive_btn_delete);
		btnDelete_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				allDeleteConfirm();
			}
		});
		
		swipeRefreshLayoutList_.setColorSchemeResources(
				R.color.color_ptr_1,R.color.color_ptr_2,
				R.color.color_ptr_1,R.color.color_ptr_2);
		swipeRefreshLayoutList_.setOnRefreshListener(stopOnRefreshListener);

	}

	private void allDeleteConfirm() {
		CommonDialogCallBack callBack = new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int selectNo) {
				// Deletion runs only when the dialog callback reports 1; any other choice just
				// closes the dialog.
				if(selectNo==1){
					callRequestDeleteReceiveLikes();
				}
			}
		};
		
		showYesNoConfirmDialog(
				callBack, "", getString(R.string.confirm_msg_all_delete), getString(R.string.string_yes), getString(R.string.string_no));
		
	}


	
	/**
	 * リストの初期化処理
	 */
	public void initReceiveList() {
		
		// Clearing the adapter here makes the next likeListUpdate take the first-load branch and
		// rebuild the adapter and check list.
		initLists();
		((LikeListBaseFragment)getParentFragment()).callRequestLikeReceiveList(pageCount_);
	}

	/**
	 * アダプタ、リスト、ページ数の初期化
	 */
	private void initLists() {
		listAdapter_ = null;
		arrayListLikes_ = new ArrayList<>();
		pageCount_ = 0;
	}

	/**
	 * リストの更新
	 */
	public void likeListUpdate() {
		// Reads the parent's last stored result, so this must be called only after a
		// requestLikeReceiveList response has been saved there.
		RequestResultModel result = ((LikeListBaseFragment)getParentFragment()).getLikeReceiveList();
		
        tvTodayCount_.setText(result.getResultMapValue("today_act_count"));
        tvTotalCount_.setText(result.getResultMapValue("all_act_count")); 
		
		List<ListProfileEntity> addList = new ArrayList<ListProfileEntity>();
		
		swipeRefreshLayoutList_.setRefreshing(false);

		maxRec_ = result.getHitCount();
		
		// On an empty list, the result replaces it outright; otherwise the result is set aside and
		// appended below, so a page is never added twice.
		if (arrayListLikes_.size() == 0) {
			arrayListLikes_ = result.getArrayListProfile();
		} else {
			addList = result.getArrayListProfile();
		}
		// A null adapter means this is the first page since initLists. That case builds the check
		// flags, the adapter and the listeners once; every later page only appends rows with
		// unchecked flags.
		if (listAdapter_ == null) {
			initCheckList();
			changeDeleteBtnEnable(false);
			listAdapter_ = new LikeListAdapter(mContext);
			listView_.setAdapter(listAdapter_);

			listView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
					try {
						// In delete mode a tap toggles the row's check instead of opening the
						// profile.
						if (isDeleteMode_) {
							changeEnableCheck(position);
						} else {
							((LikeListBaseFragment)getParentFragment()).callRequestBrowsProfPrepare(arrayListLikes_.get(position));
						}
					} catch (Exception e) {
						LogUtils.e("Mylog","**********************" + getClass().getSimpleName() + ":_Exception@" + Log.getStackTraceString(e));
					}
				}
			});

			listView_.setOnScrollListener(new ListViewOnScrollListener());

		} else {
			for (ListProfileEntity entity : addList) {
				arrayListLikes_.add(entity);
				arrayCheckList_.add(false);
			}
			listAdapter_.notifyDataSetChanged();
		}
	}

	public int getArrayListLikesSize() {
		return arrayListLikes_ == null ? 0 : arrayListLikes_.size();
	}

	/**
	 * Rebuilt with one false per loaded row each time delete mode is entered or a new load arrives, so every position
	 * starts unchecked and has an entry.
	 */
	private void initCheckList() {
		arrayCheckList_.clear();
		int max = arrayListLikes_.size();
		for(int i = 0;i<max;i++){
			arrayCheckList_.add(false);
		}
	}

	/**
	 * Returns true as soon as any row is checked; an empty check list yields false, which keeps
	 * the delete button hidden.
	 */
	private boolean checkCheckEnables() {
		boolean result = false;
		for(boolean enable:arrayCheckList_){
			if(enable){
				result = true;
				break;
			}
		}
		return result;
	}

	private void callRequestDeleteReceiveLikes() {
		String memberSeqId = "";
		
		//チェックの付いたプロファイルのMemberSeqIdを保持
		int max = arrayListLikes_.size();
		String deleteNos = "";
		for(int i = 0; i < max; i++){
			if(arrayCheckList_.get(i)){
				if(deleteNos.equals("")){
					deleteNos = arrayListLikes_.get(i).getMember_seq_id();
				}else{
					deleteNos = deleteNos + "," + arrayListLikes_.get(i).getMember_seq_id();
				}				
			}
		}
		// Builds a bracketed, comma-separated id list. For example, checks at positions 0 and 2
		// with ids "11" and "33" give "[11,33]", and with no checks it gives "[]".
		memberSeqId = "[" + deleteNos + "]";

		String targetType = "1";
		
		String listType = "1";
		
		String deleteType = "1";

		((LikeListBaseFragment)getParentFragment()).callRequestDeleteEachList(memberSeqId,targetType,listType,deleteType);
	}

	public void changeDeleteMode(boolean val) {
		isDeleteMode_ = val;
	}

	public boolean isDeleteMode() {
		return isDeleteMode_;
	}
	
	//削除処理ボタン制御
	public void changeMode(){
		// Mode changes are ignored while the parent has a list request in flight, so the list
		// cannot be swapped under a half-finished toggle.
		if(!((LikeListBaseFragment)getParentFragment()).isListRequesting()){
			isDeleteMode_ = !isDeleteMode_;
			if (isDeleteMode_) {
				//アクションボタン→キャンセルボタン
				((BaseFragmentActivity)getActivity()).changeHeaderRightBtnDrawable(R.drawable.cancel_btn);
	
				//SwipeRefreshの無効化
				swipeRefreshLayoutList_.setEnabled(false);
				//アニメーションにて表示させる
				frameDelete_.setVisibility(View.VISIBLE);
				
				// Slides the delete bar up from one full bar height below its final place to its
				// resting position.
				TranslateAnimation translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
				 
				translateAnimation.setDuration(300);
				 
				frameDelete_.startAnimation( translateAnimation );
	
	
				// Each entry into delete mode starts with every row unchecked and the delete
				// button hidden.
				initCheckList();
				
				changeDeleteBtnEnable(false);
	
			} else {
				//キャンセルボタン→アクションボタン
				((BaseFragmentActivity)getActivity()).changeHeaderRightBtnDrawable(R.drawable.edit_btn);
				//SwipeRefreshの有効化
				swipeRefreshLayoutList_.setEnabled(true);
				//アニメーションにて非表示にする
				 TranslateAnimation translateAnimation = new TranslateAnimation(
				 Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				 Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
				
				 translateAnimation.setDuration(300);
				
				 // The bar is hidden only when the slide-out animation ends; hiding it at once
				 // would cut the animation off.
				 translateAnimation.setAnimationListener( new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
	
					@Override
					public void onAnimationEnd(Animation animation) {
						frameDelete_.setVisibility( View.GONE );
					}
	
					@Override
					public void onAnimationRepeat(Animation animation) {
					}				 
				});
				
				frameDelete_.startAnimation( translateAnimation );
			}
			//リストの同期
			if(listAdapter_!=null){
				// Rebinding every visible row shows or hides the checkboxes to match the new mode.
				listAdapter_.notifyDataSetChanged();
			}
		}
	}
	
	private void changeDeleteBtnEnable(boolean enable){
		if(enable){
			btnDelete_.setEnabled(true);
			btnDelete_.setVisibility(View.VISIBLE);
			btnDeleteDummy_.setVisibility(View.GONE);
		}else{
			btnDelete_.setVisibility(View.GONE);
			btnDeleteDummy_.setVisibility(View.VISIBLE);
			btnDelete_.setEnabled(false);
		}
	}
	
	/**
	 * Flips the flag, then rebinds only this row if it is on screen. For example, position 12 with
	 * first visible position 10 maps to child 2. Off-screen rows get no child and pick up the flag
	 * when getView binds them later.
	 */
	public void changeEnableCheck(int position) {
		if(arrayCheckList_.get(position)){
			arrayCheckList_.set(position, false);
		}else{
			arrayCheckList_.set(position, true);
		}
		View targetView = listView_.getChildAt(position - listView_.getFirstVisiblePosition());
		if(targetView!=null){
			listView_.getAdapter().getView(position, targetView, listView_);
		}	
		// After each toggle, the real delete button is shown only if at least one row is still
		// checked.
		changeDeleteBtnEnable(checkCheckEnables());
	}

	public void changeListViewEnable(boolean val) {
		if(listView_!=null){
			listView_.setEnabled(val);
		}
	}

	private class ListViewOnScrollListener implements AbsListView.OnScrollListener{

		public ListViewOnScrollListener() {}
		
		@Override
		public void onScrollStateChanged(AbsListView absListView, int scrollState) {}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			
			// A page is requested only when the last row is visible, fewer rows are loaded than
			// maxRec_, pageCount_*10 is below maxRec_ and no request is running. For example, with
			// maxRec_ 25, pageCount_ 2 passes because 20 < 25, while pageCount_ 3 stops because 30
			// is not below 25.
			if(totalItemCount <= firstVisibleItem + visibleItemCount	&& 
					arrayListLikes_.size() < maxRec_ && 
					(pageCount_ * 10) < maxRec_ && 
					!((LikeListBaseFragment)getParentFragment()).isListRequesting()){
						pageCount_++;
				((LikeListBaseFragment)getParentFragment()).callRequestLikeReceiveList(pageCount_);
			}
		}
	}
		
	private class LikeListAdapter extends BaseAdapter{

		private LayoutInflater inflater_;
		private ViewHolderList holder_;
		private int paddingBottom_ = 0;
		
		// 画像用のLRUのキャッシュ
		private LruCache<String, Bitmap> profileThumbnailCache_;

		public LikeListAdapter(Context context) {
			inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
			
			// Converts 5dp to pixels and rounds to nearest. For example, density 1.5 gives 7.5 +
			// 0.5, which is 8 pixels.
			paddingBottom_ = (int) (5 * mContext.getResources()
					.getDisplayMetrics().density + 0.5f);
		}
		
		/**
		 * The image view is found by tag rather than by position, because the row that started a
		 * download may have been recycled in the meantime.
		 */
		private void setImage(Bitmap bmp,String memSeqId) {

			if(bmp!=null){
				ImageView imageView = (ImageView)listView_.findViewWithTag(memSeqId);
				if(imageView!=null){
					imageView.setImageBitmap(bmp);
				}
			}
		}
		
		private void downLoadBmp(String url,String memberSeqId,int taskId) {
			BmpDownloadCallBack callBack = new BmpDownloadCallBack(){

				@Override
				public void onResultCallBack(Bitmap bitmap,
						String memberSeqId, String loaderId) {
					// Looks up the view by the task id, which getView stored as the thumbnail's
					// tag, and not by the member id passed to the callback. A recycled row whose
					// tag now holds a different id is therefore not updated.
					setImage(bitmap,String.valueOf(taskId));
				}
			};

			BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_,
					profileThumbnailCache_,url,memberSeqId,taskId,callBack);
		}

		@Override
		public int getCount() {
			return arrayListLikes_.size();
		}

		@Override
		public Object getItem(int position) {
			// The click handler reads arrayListLikes_ directly, so getItem and getItemId are not
			// used for row lookup here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Any exception while binding is logged and the view is returned as bound so far, so
			// one bad row cannot crash the list.
			try {
				if (convertView == null) {
					convertView = inflater_.inflate(
							R.layout.listrow_profile_likefoot, parent, false);
					holder_ = new ViewHolderList();
					holder_.outFrame_ = (LinearLayout)convertView.findViewById(R.id.listrow_likefoot_row_outframe);

					holder_.checkBox_ = (CheckBox)convertView.findViewById(R.id.listrow_likefoot_check);
					holder_.frameInfo_ = (LinearLayout) convertView.findViewById(R.id.listrow_likefoot_frame_info);
					holder_.ivThumbnail_ = (ImageView)convertView.findViewById(R.id.listrow_likefoot_image);
					holder_.tvName_ = (TextView)convertView.findViewById(R.id.listrow_likefoot_tv_name_value);
					holder_.tvAge_ = (TextView)convertView.findViewById(R.id.listrow_likefoot_tv_age_value);
					holder_.tvPlace_ = (TextView)convertView.findViewById(R.id.listrow_likefoot_tv_place_value);
					holder_.ivRangeIcon_ = (ImageView)convertView.findViewById(R.id.listrow_likefoot_iv_range_icon);
					holder_.tvRange_ = (TextView)convertView.findViewById(R.id.listrow_likefoot_tv_range_value);
					holder_.tvLastDate_ = (TextView)convertView.findViewById(R.id.listrow_likefoot_tv_lastlogin_value);
					holder_.ivNewMark_ = (ImageView)convertView.findViewById(R.id.listrow_likefoot_iv_new);
					holder_.haveProfMovie_ = (LinearLayout)convertView.findViewById(R.id.listrow_likefoot_tv_have_profile_movie);
					convertView.setTag(holder_);
				} else { 
					holder_ = (ViewHolderList) convertView.getTag();
				}
				
				// Bottom padding is reapplied on every bind, whether the view is new or recycled.
				holder_.frameInfo_.setPadding(0, 0, 0, paddingBottom_);

				ListProfileEntity item = arrayListLikes_.get(position);
				
				holder_.tvName_.setText(item.getMember_nickname());
				
				String fontColor;
				Drawable drawable;

				//アバターと色の表示設定
				if (item.getMember_sex().equals("1")) {
					// 男性時
					fontColor = "#4f74ff";
					drawable = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
				} else if (item.getMember_sex().equals("2")) {
					// 女性時
					fontColor = "#ff6ca3";
					drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
				} else {
					// 指定なし時：色は黒
					fontColor = "#000000";
					drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
				}
				
				// 居住地
				holder_.tvPlace_.setText(getHpmContext().getAreaStringShort(item.getMember_residence(),2));
				
				//年齢→未設定あり
				holder_.tvAge_.setText(MasterDataConverter.getAgeStringFromCodeProf(mContext, item.getMember_age(), 2));
				
				//色を設定
				holder_.tvName_.setTextColor(Color.parseColor(fontColor));
				
				// An empty timestamp clears the field, so a recycled row does not keep the
				// previous item's date.
				if(!item.getaction_updated_on().equals("")){
					//更新日時：yyyy/MM/dd HH:mm:ss => MM/dd HH:mm
					//今年の場合は月日と時刻、それ以外は年も表示
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					Date ctm = dateFormat.parse(item.getaction_updated_on());
					Date now = new Date();
					// Compares calendar years. The same year prints "MM/dd HH:mm" and any other
					// year prints "yy/MM/dd HH:mm"; a parse failure falls into the outer catch.
					if(ctm.getYear()==now.getYear()){
						SimpleDateFormat printDateFormat = new SimpleDateFormat("MM/dd HH:mm");
						holder_.tvLastDate_.setText(printDateFormat.format(ctm));
					}else{
						SimpleDateFormat printDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
						holder_.tvLastDate_.setText(printDateFormat.format(ctm));
					}
				}else{
					holder_.tvLastDate_.setText("");
				}

				// The distance is shown only when LocationUtils allows it for this pair of own and
				// other profile. Hiding uses INVISIBLE so the row layout keeps its width.
				if(LocationUtils.isNeedOtherLocationEnabled(mContext,getHpmContext().getSelfProfileEntity(), item)){
					holder_.tvRange_.setText(StringUtils.getDecimalFormatString(item.getMember_distance(),2)+getString(R.string.unit_range_km));
					holder_.ivRangeIcon_.setVisibility(View.VISIBLE);
					holder_.tvRange_.setVisibility(View.VISIBLE);
				}else{
					holder_.ivRangeIcon_.setVisibility(View.INVISIBLE);
					holder_.tvRange_.setVisibility(View.INVISIBLE);
				}
				
				//new_markの表示・非表示
				if(item.getopened_on().equals("1")){
					holder_.ivNewMark_.setVisibility(View.INVISIBLE);
				}else{
					holder_.ivNewMark_.setVisibility(View.VISIBLE);
				}
				
				// A fresh task id per bind becomes the thumbnail tag and is also passed to the
				// download, tying the result to this binding.
				int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
				holder_.ivThumbnail_.setTag(String.valueOf(taskId));
				
				// The cache is keyed by member id. On a miss, the sex-based avatar stays as a
				// placeholder, and a download starts only when a thumbnail URL is present.
				Bitmap bmp = profileThumbnailCache_.get(item.getMember_seq_id());
	
				if(bmp==null){
					holder_.ivThumbnail_.setImageDrawable(drawable);
					if(!item.getMember_thumbnail().equals("")){
						downLoadBmp(item.getMember_thumbnail(),item.getMember_seq_id(),taskId);
					}
				} else {
					holder_.ivThumbnail_.setImageBitmap(bmp);
				}
				
				if(isDeleteMode_){
					holder_.checkBox_.setVisibility(View.VISIBLE);
					// The check state comes from arrayCheckList_ at the same position, so the two
					// lists must match in size.
					holder_.checkBox_.setChecked(arrayCheckList_.get(position));
				}else{
					holder_.checkBox_.setVisibility(View.GONE);
				}
				
				//プロフィール動画有無の判定
				if(item.getProfile_movies()!=null && Integer.parseInt(item.getProfile_movies())>0){
					holder_.haveProfMovie_.setVisibility(View.VISIBLE);
				}else{
					holder_.haveProfMovie_.setVisibility(View.GONE);
				}
				
				
			} catch (Exception e) {
				LogUtils.e("Mylog",getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}
			return convertView;
		}

		private class ViewHolderList {
			private LinearLayout outFrame_;
			private LinearLayout frameInfo_;
			private LinearLayout haveProfMovie_;

			private CheckBox checkBox_;

			private ImageView ivThumbnail_,ivRangeIcon_,ivNewMark_;

			private TextView tvName_, tvPlace_, tvAge_, tvRange_,tvLastDate_;
		}
	}
	
	//リフレッシュの挙動
	private SwipeRefreshLayout.OnRefreshListener stopOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			//最大値を超えていなければ
			if ((pageCount_ * 10) < maxRec_) {
				//現在リクエスト中でなければリクエストを投げる
				if (!((LikeListBaseFragment)getParentFragment()).isListRequesting()) {
					((LikeListBaseFragment)getParentFragment()).setListRequesting(false);
					// Restarts from page 0. The spinner is later stopped by likeListUpdate; the
					// other branches stop it straight away.
					initReceiveList();
				} else {
					swipeRefreshLayoutList_.setRefreshing(false);
				}
			} else {
				swipeRefreshLayoutList_.setRefreshing(false);
			}
		}
	};
}

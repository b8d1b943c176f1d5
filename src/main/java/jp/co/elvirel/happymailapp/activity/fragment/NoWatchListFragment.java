/*
 * Shows a paged list of member rows, loading 15 rows per request through MemoViewModel and
 * appending later pages as the user scrolls near the bottom. A header button toggles a delete mode
 * in which rows show check boxes. A per-row Boolean list tracks the selections, and the delete
 * button sends the checked members' ids through BlockViewModel and then reloads from page zero.
 * Outside delete mode, tapping a row runs a prepare request through ActionViewModel and opens the
 * profile screen when the result passes the check. The row list, check list, page counter and mode
 * flag are shared between the fragment and its adapter, and two request flags keep a second list
 * or prepare request from starting while one is pending.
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
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.entity.ListMemoEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.ImageUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.BlockViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MemoViewModel;

public class NoWatchListFragment extends BaseFragment{
	private MemoViewModel memoVm_ = null;
	private ActionViewModel actionVm_ = null;
	private BlockViewModel blockVm_ = null;
	/**
	 * Drawable names for memo icons, indexed by the row number ImageUtils returns for a memo
	 * category code; initLists reloads it.
	 */
	private String[] arrayIconOriginList_ = null;
	/**
	 * Rows read by the adapter by position. Pages are appended in request order, and initLists
	 * replaces the list with a new empty one on refresh or reload.
	 */
	private List<ListMemoEntity> arrayListNoWatchList_ = null;
	private ListView lvNoWatch_ = null;
	private FrameLayout frameDelete_ = null;
	private ImageButton btnDeleteDummy_ = null;
	private ImageButton btnDelete_ = null;
	private TextView tvInfo_ = null;
	private ListAdapter listAdapter_ = null;
	private LoaderManager thumbnailLoaderManager_ = null; // サムネイル専用
	private SwipeRefreshLayout swipeRefreshLayoutList_ = null;
	/**
	 * Zero-based index of the last page requested; callRequestListNoWatch multiplies it by 15 to
	 * get the request offset.
	 */
	private int pageCount_ = 0;
	/**
	 * Page total parsed from the "pages" result value. onScroll only requests another page while
	 * pageCount_ is below pageMax_ - 1.
	 */
	private int pageMax_ = 0;
	/**
	 * Checked state per row, kept in the same order as arrayListNoWatchList_ so that index i of
	 * both lists refers to the same member.
	 */
	private List<Boolean> arrayCheckList_ = null;
	private boolean isDeleteMode_ = false;
	private boolean isPrepareing_ = false;
	/**
	 * True from sending a list request until either of its callbacks runs.
	 */
	private boolean isListRequesting_ = false;

	/************************************************************
	 * プルリフレッシュ動作
	 ************************************************************/
	private SwipeRefreshLayout.OnRefreshListener stopOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			initLists();
			if(isDeleteMode_){
				changeDeleteBtnEnable(false);
			}
			callRequestListNoWatch(pageCount_);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The check list must exist before the first response, because listNoWatchSuccess and
		// later page appends write into it.
		arrayCheckList_ = new ArrayList<Boolean>();
		// サムネイル用のLoaderManagerの取得
		thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();
		// リスト、カウンタ関係の初期化
		initLists();
		View rootView = inflater.inflate(R.layout.fragment_nowatch_list, container, false);
		initControls(rootView);
		return rootView;
	}


	/**
	 * Resets paging and swaps in a new empty row list. getCount reads this field, so the notify
	 * makes the list view show zero rows until the next response arrives.
	 */
	private void initLists(){
		pageCount_ = 0;
		arrayListNoWatchList_ = new ArrayList<ListMemoEntity>();
		arrayIconOriginList_ = getResources().getStringArray(R.array.memo_icon_name_array);
		if(listAdapter_ != null){
			listAdapter_.notifyDataSetChanged();
		}
	}

	@Override
	protected void setViewModels() {
		// The first call builds the three view models, and later calls only rebind them to the
		// current activity's LoaderManager. With no activity attached, neither branch does
		// anything.
		if(memoVm_ == null && getActivity() != null) {
			memoVm_ = MemoViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			blockVm_ = BlockViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		}else{
			if(getActivity() != null) {
				memoVm_.setLoaderManager(getActivity().getSupportLoaderManager());
				actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
				blockVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume(){
		super.onResume();
		// Loads only when nothing is shown yet, so returning to the fragment keeps the pages
		// already loaded.
		if(arrayListNoWatchList_ == null || arrayListNoWatchList_.size() == 0){
			initLists();
			callRequestListNoWatch(pageCount_);
		}
	}

	@Override
	protected void setHeaderCallBacks() {
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(new CommonHeaderCallBack(){

			@Override
			public void onBackBtnPress() {

			}

			@Override
			public void onRightBtn1Press() {
				// The first right header button toggles delete mode.
				changeMode();
			}

			@Override
			public void onRightBtn2Press() {

			}});
	}

	private void initControls(View rootView){
		lvNoWatch_ = (ListView)rootView.findViewById(R.id.fragment_nowatchlist_lv_memo);
		swipeRefreshLayoutList_ = (SwipeRefreshLayout)rootView.findViewById(R.id.fragment_nowatchlist_srl_list_nowatch);
		tvInfo_ = (TextView)rootView.findViewById(R.id.fragment_nowatchlist_tv_info);
		frameDelete_ = (FrameLayout)rootView.findViewById(R.id.fragment_nowatchlist_frame_delete);
		btnDeleteDummy_ = (ImageButton)rootView.findViewById(R.id.fragment_nowatchlist_btn_delete_dummy);
		// The greyed dummy button is shown while no row is checked; changeDeleteBtnEnable keeps
		// exactly one of it and the real button visible.
		btnDeleteDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_gray));
		btnDelete_ = (ImageButton)rootView.findViewById(R.id.fragment_nowatchlist_btn_delete);
		btnDelete_.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				allDeleteConfirm();
			}

		});
		swipeRefreshLayoutList_.setColorSchemeResources(R.color.color_ptr_1,R.color.color_ptr_2,R.color.color_ptr_1,R.color.color_ptr_2);
		swipeRefreshLayoutList_.setOnRefreshListener(stopOnRefreshListener);
		swipeRefreshLayoutList_.setEnabled(true);
	}

	private void allDeleteConfirm(){
		CommonDialogCallBack callBack = new CommonDialogCallBack(){

			@Override
			public void onResultCallBack(int selectNo) {
				// Only choice 1 sends the removal; any other choice closes the dialog without a
				// request.
				if(selectNo == 1){
					callRequestRemoveNoWatch();
				}
			}


		};
		super.showYesNoConfirmDialog(callBack, "",getString(R.string.confirm_msg_all_delete),
				getString(R.string.string_yes), getString(R.string.string_no));
	}

	/**
	 * Rebuilds one false entry per current row, so after the row list is replaced the check list
	 * has the same length.
	 */
	private void initCheckList(){
		arrayCheckList_.clear();
		int max = arrayListNoWatchList_.size();
		for(int i = 0; i < max ; i++){
			arrayCheckList_.add(i,false);
		}
	}

	/**
	 * Returns true as soon as one row is checked; an empty check list gives false.
	 */
	private boolean checkCheckEnables(){
		boolean isEnable = false;
		for(boolean enable : arrayCheckList_){
			if(enable){
				isEnable = true;
				break;
			}
		}
		return isEnable;
	}

	private void changeDeleteBtnEnable(boolean isEnable){
		if(isEnable){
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
	 * Entering delete mode slides the delete bar up from one bar height below into place over 300
	 * ms, clears all checks and greys the button. Leaving slides the bar down and hides it only in
	 * onAnimationEnd, so the bar stays visible while it moves. The final notify redraws rows so
	 * check boxes and arrows switch.
	 */
	private void changeMode(){
		isDeleteMode_ = ! isDeleteMode_;
		// アニメーションの実装
		if(isDeleteMode_){
			((BaseFragmentActivity)getActivity()).changeHeaderRightBtnDrawable(R.drawable.cancel_btn);
			frameDelete_.setVisibility(View.VISIBLE);
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 0.0f);
			translateAnimation.setDuration(300);
			frameDelete_.startAnimation(translateAnimation);
			initCheckList();
			changeDeleteBtnEnable(false);
		}else{
			((BaseFragmentActivity)getActivity()).changeHeaderRightBtnDrawable(R.drawable.edit_btn);
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1);
			translateAnimation.setDuration(300);
			translateAnimation.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					frameDelete_.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

			});
			frameDelete_.startAnimation(translateAnimation);
		}
		if(listAdapter_ != null){
			listAdapter_.notifyDataSetChanged();
		}
	}
	
	/**
	 * Handles one page of results. If the row list is empty (first load or after initLists), the
	 * response list becomes the row list and checks are reset; otherwise the response rows go into
	 * addList to be appended. The first response also creates the adapter and the click and scroll
	 * listeners; later responses append addList with one false check per row. For example, after a
	 * refresh the list is empty and the adapter exists, so the new page replaces the rows and
	 * addList stays empty.
	 */
	private void listNoWatchSuccess(RequestResultModel resultModel){
		swipeRefreshLayoutList_.setRefreshing(false);
		List<ListMemoEntity> addList = new ArrayList<ListMemoEntity>();
		if(arrayListNoWatchList_.size() == 0){
			arrayListNoWatchList_ = resultModel.getArrayListMemoList();
			initCheckList();
		}else{
			addList = resultModel.getArrayListMemoList();
		}

		try{
			// A missing or non-numeric "pages" value sets pageMax_ to 1. The scroll check
			// pageCount_ < 0 is then false, so no further pages are requested.
			pageMax_ = Integer.parseInt(resultModel.getResultMapValue("pages"));
		}catch(Exception e){
			pageMax_ = 1;
			LogUtils.e("Mylog","**********************" + this.getClass().getSimpleName() +
					":listMemoSuccess_parseInt:Exception@" + Log.getStackTraceString(e));
		}

		if(listAdapter_ == null){
			arrayListNoWatchList_ = resultModel.getArrayListMemoList();
			tvInfo_.setText(resultModel.getResultMapValue("nowatch_msg"));
			listAdapter_ = new ListAdapter(getActivity().getApplicationContext());
			lvNoWatch_.setAdapter(listAdapter_);
			lvNoWatch_.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try{
						if(isDeleteMode_){
							changeEnableCheck(position);
						}else{
							// The entity is read straight from the row list because the adapter's
							// getItem returns null.
							callRequestBrowsProfPrepare(arrayListNoWatchList_.get(position));
						}
					}catch(Exception e){
						LogUtils.e("Mylog","**********************" + this.getClass().getSimpleName() +
								":_Exception@" + Log.getStackTraceString(e));
					}
				}});
			lvNoWatch_.setOnScrollListener(new ListViewOnScrollListener());
		}else{
			for(ListMemoEntity entity : addList){
				arrayListNoWatchList_.add(entity);
				arrayCheckList_.add(false);
			}
		}
		listAdapter_.notifyDataSetChanged();
		super.closeDisplayLockLoading();
	}

	/**
	 * チェック処理
	 * @param position
	 */
	public void changeEnableCheck(int position){
		// リスト上のチェック一覧を逆転させる
		if(arrayCheckList_.get(position)){
			arrayCheckList_.set(position, false);
		}else{
			arrayCheckList_.set(position, true);
		}

		// 見えてるViewのチェックのみ差し替え
		View targetView = lvNoWatch_.getChildAt(position - lvNoWatch_.getFirstVisiblePosition());
		// Child views are indexed from the first visible row: position 7 with first visible row 5
		// gives child 2. An off-screen row gives null and picks up its check later when getView
		// binds it. Passing the existing child as convertView rebinds it in place.
		if(targetView != null){
			lvNoWatch_.getAdapter().getView(position, targetView, lvNoWatch_);
		}

		// チェックボックスの状態によって削除ボタンのEnableを切り替え
		changeDeleteBtnEnable(checkCheckEnables());
	}

	/**
	 * Once the completion dialog is dismissed, changeMode flips the mode flag, which is on at this
	 * point, so delete mode ends. The list is then reloaded from page 0 so removed rows disappear.
	 */
	private void updateNoWatchSuccess(){
		super.showSimpleDialog("",getString(R.string.confirm_msg_alldelete_complete),new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int selectNo) {
				// ダイアログを閉じてリストを再取得
				closeDisplayLockLoading();
				changeMode();
				initLists();
				callRequestListNoWatch(pageCount_);
			}});

	}

	private void updateNoWatchAbort(RequestResultModel resultModel){
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * チェックした項目の一斉削除
	 */
	private void callRequestRemoveNoWatch(){
		ResultCallBack mCallBack = new ResultCallBack(){

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				updateNoWatchSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				updateNoWatchAbort(resultModel);
			}
		};
		// Joins the ids of checked rows in list order with commas; checks on rows 0 and 2 give the
		// form "idA,idC". With no row checked the string stays empty.
		String removeIds = "";
		int max = arrayListNoWatchList_.size();
		for(int i = 0; i < max; i++){
			if(arrayCheckList_.get(i)){
				if(removeIds.equals("")){
					removeIds = arrayListNoWatchList_.get(i).getmember_seq_id();
				}else{
					removeIds += "," + arrayListNoWatchList_.get(i).getmember_seq_id();
				}
			}
		}
		blockVm_.callRequestUpdateNoWatch(mCallBack, "2", removeIds);
		super.showDisplayLockLoading();
	}
	
	private void listNoWatchAbort(RequestResultModel resultModel){
		super.closeDisplayLockLoading();
		swipeRefreshLayoutList_.setRefreshing(false);
		super.showSimpleErrorDialog(resultModel);
	}
	
	/**
	 * 見ないリストリクエスト
	 */
	private void callRequestListNoWatch(int nowPage){
		// Only one list request runs at a time. The flag is cleared in both callbacks, and a call
		// made while a request is pending is dropped, not queued.
		if(!isListRequesting_){
			isListRequesting_ = true;
			ResultCallBack mCallBack = new ResultCallBack(){

				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					isListRequesting_ = false;
					listNoWatchSuccess(resultModel);
				}

				@Override
				public void onRequestError(RequestResultModel resultModel) {
					isListRequesting_ = false;
					listNoWatchAbort(resultModel);
				}
			};
			// Page n asks for 15 rows starting at n * 15; page 2 requests offset 30 with count 15.
			String offset = String.valueOf(nowPage * 15);
			String count = String.valueOf(15);
			memoVm_.callRequestListNoWatch(mCallBack, offset, count);
			super.showDisplayLockLoading();
		}
	}

	/**
	 * The loading view is closed and the flag cleared before the result check, so a new tap can
	 * start another prepare whether or not the profile opens.
	 */
	private void browsProfPrepareSuccess(RequestResultModel resultModel,ListMemoEntity entity){
		super.closeLoading();
		isPrepareing_ = false;
		if(super.checkPrepareOrActionResult(resultModel)){
			super.gotoOtherProfileActivity(entity);
		}
	}

	private void browsProfPrepareAbort(RequestResultModel resultModel){
		isPrepareing_ = false;
		super.closeLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * 閲覧準備リクエスト
	 * @param entity
	 */
	public void callRequestBrowsProfPrepare(final ListMemoEntity entity){
		// Taps are ignored while a prepare request is pending, so rapid taps send at most one
		// request.
		if(!isPrepareing_){
			isPrepareing_ = true;
			ResultCallBack mCallBack = new ResultCallBack(){

				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					browsProfPrepareSuccess(resultModel,entity);
				}

				@Override
				public void onRequestError(RequestResultModel resultModel) {
					browsProfPrepareAbort(resultModel);
				}
			};
			actionVm_.callRequestPrepareAction(mCallBack, entity.getmember_seq_id(),
					String.valueOf(51), "", "");
			super.showLoading();
		}
	}

	/**
	 * Binds rows straight from the fragment's row and check lists, so callers must notify it after
	 * changing either list. Thumbnails come from a shared LruCache keyed by member id, and missing
	 * ones are downloaded through BmpDownLoadUtils.
	 */
	private class ListAdapter extends BaseAdapter {
		 private LayoutInflater inflater_;
		 private ViewHolderList holder_;
		 // アイコン画像のキャッシュ
		 private LruCache<String,Bitmap> profileThumbnailCache_;

		 public ListAdapter(Context context){
			 inflater_ 	= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
		 }

		 @Override
		 public int getCount() {
			 return arrayListNoWatchList_.size();
		 }

		 @Override
		 public Object getItem(int position) {
			 // Row data is read from arrayListNoWatchList_ by position; getItem and getItemId
			 // return null and 0.
			 return null;
		 }

		 @Override
		 public long getItemId(int position) {
			 return 0;
		 }

		 /**
		  * Finds the ImageView by the task id tag set in getView. If that row was recycled and
		  * retagged, no view matches and the bitmap is dropped instead of landing on another
		  * member's row.
		  */
		 private void setImage(Bitmap bmp,String taskId){
			 if(bmp != null){
				// パラメータで指定されたタグが指し示すImageViewを検索する
				ImageView imageView = (ImageView)lvNoWatch_.findViewWithTag(taskId);
				if(imageView != null){
					imageView.setImageBitmap(bmp);
				}
			 }
		 }

		 private void downLoadBmp(final String url,final String memberSeqId,final int taskId){
			 BmpDownloadCallBack callBack = new BmpDownloadCallBack(){
				 @Override
				 public void onResultCallBack(Bitmap bitmap,String memberSeqId,String loaderId) {
					 // ImageViewにイメージを設定する
					 setImage(bitmap,String.valueOf(taskId));
				 }

			 };
			 BmpDownLoadUtils.downLoadBitmap(mContext,thumbnailLoaderManager_,profileThumbnailCache_,url,memberSeqId,taskId,callBack);
		 }

		 @Override
		 public View getView(final int position, View convertView, ViewGroup parent) {
			 try{
				 if(convertView == null){
					 // 再利用の為に保持しているViewが存在しない場合は、新しくViewを作る
					 convertView = inflater_.inflate(R.layout.listrow_memolist, parent,false);
					 holder_ = new ViewHolderList();
					 holder_.ivThumbnail_ = (ImageView)convertView.findViewById(R.id.listrow_listmemo_iv_thumbnail);
					 holder_.tvDate_ = (TextView)convertView.findViewById(R.id.listrow_memolist_tv_date);
					 holder_.checkBox_ = (CheckBox)convertView.findViewById(R.id.listrow_memolist_check);
					 holder_.tvName_ = (TextView)convertView.findViewById(R.id.listrow_memolist_tv_name_value);
					 holder_.tvAge_ = (TextView)convertView.findViewById(R.id.listrow_memolist_tv_age_value);
					 holder_.tvPlace_ = (TextView)convertView.findViewById(R.id.listrow_memolist_tv_place_value);
					 holder_.tvMemo_ = (TextView)convertView.findViewById(R.id.listrow_memolist_tv_memo);
					 holder_.ivArrow_ = (ImageView)convertView.findViewById(R.id.listrow_memolist_iv_arrow);
					 holder_.tvIconNothing_ = (TextView)convertView.findViewById(R.id.listrow_memolist_tv_no_select);
					 holder_.ivIcon_ = (ImageView)convertView.findViewById(R.id.listrow_memolist_iv_icon);
					 convertView.setTag(holder_);
				 }else{
					 // 再利用
					 holder_ = (ViewHolderList)convertView.getTag();
				 }

				 ListMemoEntity item = (ListMemoEntity)arrayListNoWatchList_.get(position);

				 String fontColor = "";
				 Drawable defaultImage = null;
				 // Sex code "1" gets the male avatar and "#4f74ff" name colour, "2" gets the
				 // female avatar and "#ff6ca3", and any other code gets black text with the female
				 // avatar. The avatar shows only while no cached thumbnail exists.
				 if(item.getmember_sex().equals("1")){
					 fontColor = "#4f74ff";
					 defaultImage = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
				 }else if(item.getmember_sex().equals("2")){
					 fontColor = "#ff6ca3";
					 defaultImage = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
				 }else{
					 fontColor = "#000000";
					 defaultImage = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
				 }

				 // Dates are parsed with the pattern yyyy/MM/dd HH:mm. A date in the current year
				 // shows as MM/dd HH:mm, and other years add a two-digit year. A string in another
				 // pattern throws; the outer catch logs it and the rest of this row stays unbound.
				 if(!item.getmember_date().equals("")){
					 java.text.SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
					 java.util.Date ctm = dateFormat.parse(item.getmember_date());
					 java.util.Date now = new Date();
					 if(ctm.getYear() == now.getYear()){
					    java.text.SimpleDateFormat printDateFormat = new SimpleDateFormat("MM/dd HH:mm");
						holder_.tvDate_.setText(printDateFormat.format(ctm));
					 }else{
						 java.text.SimpleDateFormat printDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
						 holder_.tvDate_.setText(printDateFormat.format(ctm));
					 }
				 }else{
					  holder_.tvDate_.setText("");
				 }
				 holder_.tvAge_.setText(item.getmember_age());
				 holder_.tvName_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, item.getmember_name()));
				 holder_.tvName_.setTextColor(Color.parseColor(fontColor));
				 holder_.tvPlace_.setText(item.getmember_residence());
				 holder_.tvMemo_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, item.getmember_memo()));
				 // アイコンの設定
				 int iconNo = ImageUtils.getMemoIconRowFromCode(mContext,item.getmember_memocategory_no());
				 // The special category code shows the "none" label. A non-empty code that
				 // ImageUtils maps to a row other than -1 shows the drawable named at that index
				 // of arrayIconOriginList_. Otherwise the label shows only when memo text exists,
				 // and both stay hidden when neither memo nor icon was set.
				 if(item.getmember_memocategory_no().equals("\u25ce")){
					 // メモアイコンなし
					 holder_.tvIconNothing_.setVisibility(View.VISIBLE);
					 holder_.ivIcon_.setVisibility(View.GONE);
				 }else if(!item.getmember_memocategory_no().equals("") && iconNo != -1){
					 // メモのアイコンあり
					 Drawable iconDrawable = getResources().getDrawable(getResources().getIdentifier(arrayIconOriginList_[iconNo],"drawable",
							 mContext.getPackageName()));
					 holder_.ivIcon_.setImageDrawable(iconDrawable);
					 holder_.tvIconNothing_.setVisibility(View.GONE);
					 holder_.ivIcon_.setVisibility(View.VISIBLE);
				 }else{
					 if(item.getmember_memo().equals("")){
						 // どちらも設定された事がない
						 holder_.tvIconNothing_.setVisibility(View.GONE);
						 holder_.ivIcon_.setVisibility(View.GONE);
					 }else{
						 // メモはあるけどアイコンの設定がされていないため。見え方的には「なし」
						 holder_.tvIconNothing_.setVisibility(View.VISIBLE);
						 holder_.ivIcon_.setVisibility(View.GONE);
					 }
				 }

				 // 画像のイメージを設定する
				 // ユニークなタスクIDを取得する
				 int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
				 holder_.ivThumbnail_.setTag(String.valueOf(taskId));
				 // クリックリスナー
				 holder_.ivThumbnail_.setOnClickListener(new View.OnClickListener(){
					 // Setting a listener makes the thumbnail clickable, so taps on it are
					 // consumed by this empty handler and do not reach the row's item click.
					 @Override
					 public void onClick(View v) {
						 // 何も起こらないクリックリスナー
					 }
				 });

				 // cacheに存在するか確認
				 Bitmap bmp = profileThumbnailCache_.get(item.getmember_seq_id());
				 // On a cache miss the default avatar shows at once, and a download starts only
				 // when a thumbnail URL is present; its result arrives through setImage.
				 if(bmp == null){
					 holder_.ivThumbnail_.setImageDrawable(defaultImage);
					 // ダウンロードへ
					 if(!item.getmember_thumbnail().equals("")){
						 downLoadBmp(item.getmember_thumbnail(),item.getmember_seq_id(),taskId);
					 }
				 }else{
					 holder_.ivThumbnail_.setImageBitmap(bmp);
				 }
				 // In delete mode the check box replaces the arrow and shows arrayCheckList_ at
				 // this position, which relies on both lists having the same size.
				 if(isDeleteMode_){
					 holder_.checkBox_.setVisibility(View.VISIBLE);
					 holder_.ivArrow_.setVisibility(View.GONE);
					 holder_.checkBox_.setChecked(arrayCheckList_.get(position));
				 }else{
					 holder_.checkBox_.setVisibility(View.GONE);
					 holder_.ivArrow_.setVisibility(View.VISIBLE);
				 }
			 }catch(Exception e){
				 // Any binding failure is logged and the partly bound view is still returned, so
				 // one bad row does not stop the list from drawing.
				 LogUtils.e("Mylog",this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			 }
			 return convertView;
		 }

		 private class ViewHolderList {
			 private ImageView ivThumbnail_ = null;
			 private TextView tvDate_ = null;
			 private TextView tvName_ = null;
			 private CheckBox checkBox_ = null;
			 private TextView tvAge_ = null;
			 private TextView tvPlace_ = null;
			 private TextView tvMemo_ = null;
			 private ImageView ivArrow_ = null;
			 private TextView tvIconNothing_ = null;
			 private ImageView ivIcon_ = null;
		 }
	}

	/**
	 * Requests the next page when the last visible row is within 3 of the end. With 15 rows, first
	 * visible row 5 and 8 visible, 12 <= 13 holds. Because firstVisibleItem must not be 0, a list
	 * still scrolled to the top never triggers a request.
	 */
	private class ListViewOnScrollListener implements AbsListView.OnScrollListener{

		@Override
		public void onScrollStateChanged(AbsListView absListView, int scrollState) {}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 現在表示しているリストのボトム以外でもコールされるので注意
			// 残り3件の表示でRequest!
			if((totalItemCount - 3) <= (firstVisibleItem + visibleItemCount) &&
					firstVisibleItem != 0 && totalItemCount >= firstVisibleItem + 3){
				if(arrayListNoWatchList_.size() != 0){
					// With pageMax_ 3 and pageCount_ 0, the next request is page 1 at offset 15,
					// and page 2 is the last one fetched. Checking isListRequesting_ here keeps
					// pageCount_ from advancing for a call that callRequestListNoWatch would drop.
					if(pageCount_ < (pageMax_ - 1) && !isListRequesting_){
						pageCount_++;
						callRequestListNoWatch(pageCount_);
					}
				}
			}
		}

	}
}

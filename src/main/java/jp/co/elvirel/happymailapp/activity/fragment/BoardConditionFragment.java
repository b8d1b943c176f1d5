/*
 * Shows the user's search conditions, held in the shared context's InterestBillBoardEntity, on one
 * tab and lists saved search queries with multi-select deletion on the other. onActivityCreated
 * starts a chain: fetch the interest data, then fetch genres for the entity's search sex. Only
 * when both completion flags are set does showInterestDatas rebuild searchTitles_ and
 * conditionRowMap_, which DetailListAdapter renders by position. Tapping a row opens an editor or
 * area picker after registering a result callback on BoardConditionActivity; the returned value is
 * turned back into a code, written into the entity, and the rows are rebuilt. The search button
 * sends the JSON built by BillBoardViewModel, and deletion sends one request per checked query and
 * refetches once every checked row has succeeded.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.AreaSelectExpandableActivity;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.BoardConditionActivity;
import jp.co.elvirel.happymailapp.activity.BoardConditionManageActivity;
import jp.co.elvirel.happymailapp.activity.SearchConditionEditActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.entity.GenreEntity;
import jp.co.elvirel.happymailapp.entity.InterestBillBoardEntity;
import jp.co.elvirel.happymailapp.entity.SearchQueryEntity;
import jp.co.elvirel.happymailapp.model.DataCombineModel;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.model.SearchConditionDataRowModel;
import jp.co.elvirel.happymailapp.utils.AreaInfoHelper;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.viewmodel.BillBoardViewModel;

/**
 * Keeps all screen state in fields shared by both tabs and the two adapters. Most methods use the
 * list views and buttons bound in initControls directly, so they assume onCreateView has already
 * run.
 */
public class BoardConditionFragment extends BaseFragment{
	
	/**
	 * Created by setViewModels and used by every request method, so setViewModels must run before
	 * any callRequest method.
	 */
	private BillBoardViewModel billBoardVm_ = null;
	private DetailListAdapter detailAdapter_ = null; 
	private ConditionListAdapter conditionListAdapter_ = null;
	/**
	 * Last successful interest-board response. resetBoardInterestEntity replays
	 * getInterestBillboardSuccess with null, which reuses this model's saved-query list instead of
	 * fetching again.
	 */
	private RequestResultModel getInterestBillboardResultModel_ = null;

	private ListView detailListView_ = null; 
	private ListView conditionListView_ = null; 

	
	private Button btnDetail_ = null; 
	private Button btnConditionList_ = null; 

	private RelativeLayout frameSearch_ = null;
	private LinearLayout frameDelete_ = null;
	private ImageButton btnDelete_ = null;
	private ImageButton btnDeleteDummy_ = null;
	

	private ImageButton btnReset_;
	private ImageButton btnSearch_;
	
	//条件一覧用
	private List<String> searchTitles_ = null; 
	/**
	 * Saved queries shown on the condition tab. The list is replaced with the response's list on
	 * each successful fetch and shrinks by name as deletes succeed. arrayCheckList_ is
	 * index-aligned with it.
	 */
	private List<SearchQueryEntity> arraySearchQueryList_ = null;
	/**
	 * One check flag per saved query, same order as arraySearchQueryList_. ConditionListAdapter
	 * reads it by position in delete mode, so its size must match the query list whenever delete
	 * mode is drawn.
	 */
	private List<Boolean> arrayCheckList_;
	/**
	 * Per-row completion flags for the delete batch in progress. They are sized to arrayCheckList_
	 * when the batch starts, so the original row indices stay valid while queries are removed.
	 */
	private List<Boolean> arrayDeleteCompleteList_;
	
	/**
	 * Index of the last basic title, where the "more" row sits. DetailListAdapter also uses it as
	 * the boundary between basic rows (blue values) and detail rows added later (black values).
	 */
	private int moreRow_ = 0;
	/**
	 * Next free key in conditionRowMap_. After a row build it equals the number of rows, which
	 * addConditionRowMapDetail uses to place the detail rows.
	 */
	private int keyNo_;
	
	//ジャンル用
	private List<GenreEntity> arrayGenreListPure_ ;
	/**
	 * Genre lists from the last genre response. While the pure list is empty, the genre row shows
	 * the loading label, genre codes are not filtered, and the genre editor does not open.
	 */
	private List<GenreEntity> arrayGenreListAdult_ ;

	/**
	 * Detail-tab rows keyed by list position from 0 upward. Each row model carries the row type,
	 * data key, title, code and label.
	 */
	private Map<Integer ,SearchConditionDataRowModel> conditionRowMap_ = null;
	/**
	 * Code and label pairs for every condition key, built from the context's entity by the male or
	 * female builder. The row builders look values up here by data key.
	 */
	private Map<String ,DataCombineModel> conditionValueMap_ = null;
	
	/**
	 * True while the detail tab is shown. changeDeleteMode does nothing in that state.
	 */
	private boolean isDetailList_ = true ;
	private boolean isDeleteMode_ = false;
	/**
	 * Set when a saved query is chosen or an update succeeds, and read by the host through
	 * isUpdated().
	 */
	private boolean isUpdated_ = false;
	/**
	 * Set once the detail rows have been appended, so showInterestDatas appends them again after
	 * each rebuild.
	 */
	private boolean isShowMoreRow_ = false;

	/**
	 * Completion flags for the two chained requests. Both are set on failure as well as success,
	 * and showInterestDatas does nothing until both are true.
	 */
	private boolean isGetGenreCompleted_ = false;
	private boolean isGetInterestCompleted_ = false;

	/**
	 * Builds the lists before inflating. initLists already builds the basic rows from whatever
	 * entity the context holds, and the genre lists start empty, so the genre value shows the
	 * loading label until genres arrive.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		initLists();
		initGenreLists();
		
		final View rootView = inflater.inflate(R.layout.fragment_board_condition, container, false);
		
		initControls(rootView);
		
		return rootView;
	}
	
	/**
	 * Resets the check list and the query list, then rebuilds the titles and the basic rows.
	 * getInterestBillboardSuccess calls it too, so a refetch starts from collapsed basic rows.
	 */
	private void initLists(){
		arrayCheckList_ = new ArrayList<>();
		arraySearchQueryList_ = new ArrayList<>();
		initDataLists();
	}

	private void initDataLists(){
		initSearchTitlesAndMoreRow();
		makeSearchConditionRowMapBasic();
	}

	/**
	 * Copies the basic title resource into a mutable list, because addConditionRowMapDetail later
	 * removes the "more" title and appends detail titles. For example, 12 titles give moreRow_ 11.
	 */
	private void initSearchTitlesAndMoreRow(){
		searchTitles_ = new ArrayList<>();
		final String[] titles = getResources().getStringArray(R.array.billboard_search_condition_title_basic_common);
		for(final String title:titles){
			searchTitles_.add(title);
		}
		moreRow_ = searchTitles_.size() -1;
	}
	
	private void initGenreLists(){
		arrayGenreListPure_ = new ArrayList<>();
		arrayGenreListAdult_ = new ArrayList<>();
	}
	
	/**
	 * mstName is not read. With no genre list yet it returns the loading label; otherwise
	 * MasterDataConverter turns the code into text using the pure genre list.
	 */
	private String getGenreStringFromServerData(final String genreCode , final String mstName){
		if(arrayGenreListPure_ == null || arrayGenreListPure_.size() == 0){
			return getString(R.string.string_geting);
		}else{
			return MasterDataConverter.getGenreStringFormServerData(genreCode, arrayGenreListPure_);
		}
	}

	//[Override] ViewModel再生成
	@Override protected void setViewModels() {
		// Creates the view model the first time. Later calls only give it the activity's current
		// support LoaderManager. Nothing happens when the fragment has no activity.
		if(billBoardVm_ == null && getActivity() != null){
			billBoardVm_ = BillBoardViewModel.newInstance( mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		}else if(getActivity() != null){
			billBoardVm_ .setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}
	/* End setViewModel */
	
	@Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Binds the view model first, because the interest request just below, and the genre
        // request it leads to, both go through it.
        super.onActivityCreated(savedInstanceState);
		setViewModels();
		callRequestGetInterestBoard();
	}
	
	//ヘッダーコールバックを設定
	@Override protected void setHeaderCallBacks() {
		// Only the first right header button does anything. It toggles delete mode, which in turn
		// ignores presses while the detail tab is shown.
		final CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			@Override
			public void onBackBtnPress() {
			}

			@Override
			public void onRightBtn1Press() {
				changeDeleteMode();
			}

			@Override
			public void onRightBtn2Press() {
			}
		};
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
	}
	
	/**
	 * Select-all uses row 0 as the reference. If row 0 is unchecked, every row becomes checked and
	 * the delete button is enabled; otherwise every row is cleared and the button is disabled. The
	 * list is rebuilt to the current query count, which also fixes its size. The selectall
	 * listener calls this only when at least one query exists.
	 */
	private void changeCheckListAll(){
		boolean checkAll = false;
		if(arrayCheckList_ == null || arrayCheckList_.size() == 0){
			checkAll = true;
		}else{
			//先頭が未選択なら全て選択、選択済みなら全て解除する
			if(!arrayCheckList_.get(0).booleanValue()){
				checkAll = true;
			}
		}
		
		//ボタンのenableを切り替え
		changeDeleteBtnEnable(checkAll);
		
		arrayCheckList_.clear();
		final int max = arraySearchQueryList_.size();
		for(int i = 0 ; i < max ;i++){
			arrayCheckList_.add(Boolean.valueOf(checkAll));
		}
	}
	
	/**
	 * Clears every check and resizes the list to the current query count. Callers run it after the
	 * query list changes so ConditionListAdapter can index both lists by the same position.
	 */
	private void initCheckList(){
		arrayCheckList_.clear();
		final int max = arraySearchQueryList_.size();
		for(int i = 0 ; i < max ;i++){
			arrayCheckList_.add(Boolean.valueOf(false));
		}
	}
	
	// ヘッダの編集ラベル用ハンドル 
	private void changeDeleteMode(){
		
		// Delete mode exists only on the condition tab. Entering it slides the delete bar up from
		// one bar height below (fromY 1.0 to 0.0 over 300 ms), hides the search bar, clears all
		// checks and shows the disabled dummy button. Leaving it slides the bar down and hides it.
		// The search bar is not shown again, because the condition tab keeps it hidden anyway.
		if(isDetailList_){
			return;
		}
		isDeleteMode_ = !isDeleteMode_;
		
		if(isDeleteMode_){
			((BoardConditionActivity)getActivity()).getHeaderView().changeRightBtn1Visible(true);
			((BoardConditionActivity)getActivity()).getHeaderView().changeRightBtn1DrawableId(R.drawable.cancel_btn);
			
			frameDelete_.setVisibility(View.VISIBLE);
			frameSearch_.setVisibility(View.GONE);
			
			final TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 1.0F,
					Animation.RELATIVE_TO_SELF, 0.0F);
			translateAnimation.setDuration(300);
			frameDelete_.startAnimation(translateAnimation);
			
			//チェックリストの初期化
			initCheckList();
			//ボタンのenableを切り替え
			changeDeleteBtnEnable(false);
			
		}else{
			((BoardConditionActivity)getActivity()).getHeaderView().changeRightBtn1Visible(true);
			((BoardConditionActivity)getActivity()).getHeaderView().changeRightBtn1DrawableId(R.drawable.edit_btn);
			
			frameDelete_.setVisibility(View.GONE);
			
			final TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 1.0F);
			translateAnimation.setDuration(300);
			frameDelete_.startAnimation(translateAnimation);
		}
		
		// Redraws every row so each one switches between its checkbox and its arrow.
		conditionListAdapter_.notifyDataSetChanged();
		
	}

	/**
	 * Swaps the real delete button with a dummy that initControls tints gray. The real button is
	 * also disabled while hidden.
	 */
	private void changeDeleteBtnEnable(final boolean enable){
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
	
	//------------------------------
	// View initialize
	//------------------------------
	private void initControls(final View rootView) {
		// Binds views and wires listeners. The adapters are created at the end and read fragment
		// fields such as searchTitles_ and arraySearchQueryList_, which onCreateView has already
		// filled through initLists.
		frameSearch_ = (RelativeLayout) rootView.findViewById(R.id.fragment_boardcondition_frame_search);
		frameDelete_ = (LinearLayout) rootView.findViewById(R.id.fragment_boardcondition_frame_delete);
		btnDelete_ = (ImageButton) rootView.findViewById(R.id.fragment_boardcondition_btn_delete);
		btnDeleteDummy_ = (ImageButton)  rootView.findViewById(R.id.fragment_boardcondition_btn_delete_dummy);
		// The dummy stands in for the delete button while nothing is checked; the gray tint marks
		// it as inactive.
		btnDeleteDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_gray));

		
		detailListView_ = (ListView) rootView.findViewById(R.id.fragment_boardcondition_edit_lv_detil);
		conditionListView_ = (ListView) rootView.findViewById(R.id.fragment_boardcondition_edit_lv_condition);

		final ImageView ivSearchIcon = (ImageView) rootView.findViewById(R.id.fragment_boardcondition_iv_execute_search);
		ivSearchIcon.setColorFilter(getResources().getColor(R.color.color_white));


		//削除ボタン
		btnDelete_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				confirmDeleteSaveQuery();
			}
		});

		
	btnDetail_ = (Button) rootView.findViewById(R.id.fragment_boardcondition_btn_detail);
	btnConditionList_ = (Button) rootView
			.findViewById(R.id.fragment_boardcondition_btn_condition);

	btnReset_ = (ImageButton) rootView.findViewById(R.id.fragment_boardcondition_btn_reset);
	btnSearch_ = (ImageButton) rootView.findViewById(R.id.fragment_boardcondition_btn_execute_search);
	
	
	// Both tab buttons go through changeListMode, which ignores a press on the tab that is already
	// active.
	btnDetail_.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			changeListMode(true);
		}
	});

	btnConditionList_.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			changeListMode(false);
		}
	});

	// reset
	btnReset_.setOnClickListener(new View.OnClickListener() {
		public void onClick(final View paramView) {
			resetBoardInterestEntity();
		}
	});

	// search
	btnSearch_.setOnClickListener(new View.OnClickListener() {
		public void onClick(final View paramView) {
			// Sends the current conditions to the server. The outcome is handled in
			// updateBoardInterestSuccess or updateBoardInterestAbort.
			callRequestUpdateBoardInterest();
		}
	});

	// selectAll
	rootView.findViewById(R.id.fragment_boardcondition_btn_selectall)
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Select-all does nothing on an empty query list; otherwise it toggles all
					// checks and redraws.
					if(arraySearchQueryList_.size() != 0){
						changeCheckListAll();
						conditionListAdapter_.notifyDataSetChanged();
					}
				}
			});

	// condition manage
	rootView.findViewById(R.id.fragment_boardcondition_btn_condition_manage)
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					gotoSearchConditionManageActivity();
				}
			});

		// adapter set
		detailAdapter_ = new DetailListAdapter();
		conditionListAdapter_ = new ConditionListAdapter();
		
		detailListView_.setAdapter(detailAdapter_);
		conditionListView_.setAdapter(conditionListAdapter_);
		
		// Row taps are ignored until the interest request has returned, whether it succeeded or
		// failed. The lookup by position depends on conditionRowMap_ holding a key for every
		// visible position, which the builders keep by numbering rows from 0 with no gaps.
		detailListView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int position, final long id) {
				//ボタン回避のためにリストに構成が来るまでクリックを拒否
				if(isGetInterestCompleted_){
					//詳細設定が押された場合
					if(conditionRowMap_.get(position).getTitleKey().equals("more")){
						// The "more" row expands into the detail rows only when the context holds
						// an entity, because addConditionRowMapDetail reads its search sex.
						if(getHpmContext().getInterestBillBoardEntity() != null){
							addConditionRowMapDetail(true);
						}
					}else if(conditionRowMap_.get(position).getRowType().equals(AppConstants.profileDataRowType.PLACE)){
						// showingRow_ records the tapped position, so a later rebuild that
						// includes detail rows scrolls back to it.
						showingRow_ = position;
						gotoAreaSelectExpandableActivity(position);
					}else{
						showingRow_ = position;
						//ジャンル取得中はジャンル行を開かない
						if(conditionRowMap_.get(position).getTitleKey().equals("search_billboard_janl")
								&& !isGetGenreCompleted_){
						}else{
							// The genre row is ignored without feedback while genres are still
							// loading; every other row opens the editor.
							gotoSearchConditionEdit(position);
						}
					}
				}
			}
		});

		conditionListView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int position, final long id) {
				// In delete mode a tap toggles that row's check; otherwise it returns the chosen
				// saved query to the activity.
				if (isDeleteMode_) {
					changeEnableCheck(position);
				} else {
					backToMainBoardFragment(position);
				}
			}
		});
	}
	
	//条件一覧から編集からコールバック
	private void onSearchConditionManageCallback(final Bundle bundle){
		// Coming back from the manage screen refetches everything, since the saved queries may
		// have changed there. setViewModels first rebinds the loader manager.
		setViewModels();
		callRequestGetInterestBoard();
	}
	
	// 条件一覧へ遷移
	private void gotoSearchConditionManageActivity(){
		// The result callback is stored on BoardConditionActivity before the screen starts,
		// because the result comes back through the activity, not this fragment. 611 is the
		// request code passed along.
		final Intent intent = new Intent(getActivity().getApplicationContext(),BoardConditionManageActivity.class);
		
		// 条件管理画面のコールバック
		//-------------------------------
		
		final ActivityResultCallBack mCallBack = new ActivityResultCallBack() {
			@Override
			public void onResultCallBack(final Bundle bundle) {
				onSearchConditionManageCallback(bundle);
			}
		};

		((BoardConditionActivity)getActivity()).setSearchConditionManageCallback(mCallBack);
		super.callStartActivitySlideInTransition(intent,611);
	}

	
	/**
	 * Does nothing until both an entity and a stored response exist, because the replay below
	 * reads the stored response.
	 */
	private void resetBoardInterestEntity(){
		final InterestBillBoardEntity defaultData = super.getHpmContext().getInterestBillBoardEntity();
		if(defaultData == null || getInterestBillboardResultModel_ == null){
			return;
		}
		// The search sex defaults to the opposite of the user's own: "2" for a male profile,
		// otherwise "1". The row builders treat "1" as male and "2" as female.
		final String defaultSex = super.getHpmContext().isSelfSexMale() ? "2":"1";
		final String localArea = super.getHpmContext().getSelfProfileEntity().getMember_area();
		// The profile's area is passed both as given and as the 3-digit number from
		// AreaInfoHelper.
		final String localArea3digit = AreaInfoHelper.convertPrefectureCodeIntoNumber(localArea);
		
		defaultData.resetEntity(defaultSex, localArea3digit, localArea, true);
		// Passing null makes getInterestBillboardSuccess reuse the stored response. It rebuilds
		// the lists from the reset entity and requests genres again for the new sex.
		getInterestBillboardSuccess(null);
	}
	
	//検索条件削除の承認
	private void confirmDeleteSaveQuery(){
		
		// Only choice 1 in the yes/no dialog starts deletion. arrayDeleteCompleteList_ gets a
		// false entry for every row, checked or not, so its indices match arrayCheckList_ for
		// checkAllComplete. Each checked row sends its own request with its original index. For
		// example, checks [true,false,true] send requests for rows 0 and 2.
		final CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(final int selectNo) {
				if(selectNo == 1){
					final int max = arrayCheckList_.size();
					arrayDeleteCompleteList_ = new ArrayList<>(max);
					
					for(int i = 0; i < max;i++){
						arrayDeleteCompleteList_.add(Boolean.valueOf(false));
						//選択している場合
						if(arrayCheckList_.get(i).booleanValue()){
							callRequestDeleteSearchCondition(arraySearchQueryList_.get(i),i);
						}
					}
				}
			}
		};
		showYesNoConfirmDialog(callBack,
				getString(R.string.confirm_title_search_query_delete),
				getString(R.string.confirm_search_query_delete)
				);
	}
	
	//全ての削除が完了したか確認
	private boolean checkAllComplete(){
		// Returns false at the first checked row that has no completion flag yet; unchecked rows
		// are skipped. With checks [true,false,true] and completion [true,false,false], it stays
		// false until row 2 reports.
		boolean result = true;
		final int max = arrayCheckList_.size();
		for(int i = 0; i < max;i++){
			//選択している かつ 完了して居ない場合
			if(arrayCheckList_.get(i).booleanValue() && !arrayDeleteCompleteList_.get(i).booleanValue()){
				result = false;
				break;
			}
		}
		return result;
	}
	
	//検索条件削除成功
	private void deleteSearchConditionSuccess(final SearchQueryEntity entity,final int row){
		// Marks this request's original row as done and removes the first query whose saved name
		// matches. The query list shrinks, but arrayCheckList_ keeps its old size until the final
		// step, so the completion check still uses the original indices.
		arrayDeleteCompleteList_.set(row , true);
		removeAarraySearchQueryListRow(entity.getsave_query_name());
		//完了チェック
		if(checkAllComplete()){
			//成功時の処理
			initCheckList();
			// When every checked row is done, the checks are reset to the new, shorter query count
			// and the lock overlay closes. Dismissing the completion dialog refetches the list
			// from the server.
			conditionListAdapter_.notifyDataSetChanged();
			changeDeleteBtnEnable(false);
			super.closeDisplayLockLoading();
			
			//完了通知
			showSimpleDialog(getString(R.string.string_complete_search_query_delete),
					getString(R.string.confirm_complete_search_query_delete), new CommonDialogCallBack() {
						@Override
						public void onResultCallBack(final int selectNo) {
							callRequestGetInterestBoard();
						}
					});
		}
	}
	
	//検索条件削除失敗
	private void deleteSearchConditionAbort(final RequestResultModel resultModel) {
		// The first failure resets all checks, closes the lock overlay and shows the error.
		// Completion tracking for the rest of the batch is not reset here.
		initCheckList();
		conditionListAdapter_.notifyDataSetChanged();
		changeDeleteBtnEnable(false);
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}
	
	//検索条件削除リクエスト
	private void callRequestDeleteSearchCondition(final SearchQueryEntity entity, final int row) {
		// Each request shows the lock overlay. It is closed once, after the last success or on a
		// failure. The view model receives the constant "2", the query's save time and the row
		// index.
		showDisplayLockLoading();
		
		final ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(final RequestResultModel resultModel) {
				deleteSearchConditionSuccess(entity, row);
			}
			@Override
			public void onRequestError(final RequestResultModel resultModel) {
				deleteSearchConditionAbort(resultModel);
			}
		};
		billBoardVm_.callRequestDeleteBoardSearchCondition(mCallBack, "2", entity.getsave_query_time(),row);
	}
		
	/**
	 * Flips one check and redraws only that row. The child index is the position minus the first
	 * visible position; for example, position 7 with first visible 5 is child 2. getChildAt
	 * returns null for rows scrolled off screen, and those are drawn from arrayCheckList_ when
	 * they scroll back. The delete button is then enabled only if some row is checked.
	 */
	public void changeEnableCheck(final int position){
		if(arrayCheckList_.get(position).booleanValue()){
			arrayCheckList_.set(position, false);
		}else{
			arrayCheckList_.set(position, true);
		}
		
		// 該当行だけ変更
		final View convertView = conditionListView_.getChildAt(position - conditionListView_.getFirstVisiblePosition());
		if(convertView != null){	
			conditionListView_.getAdapter().getView(position, convertView, conditionListView_);
		}
		
		//ボタンのenableを切り替え
		changeDeleteBtnEnable(checkCheckEnables());
	}
	
	/**
	 * True if any row is checked; false for an empty list.
	 */
	private boolean checkCheckEnables(){
		boolean result = false;
		for(final boolean enable:arrayCheckList_){
			if(enable){
				result = true;
				break;
			}
		}
		return result;
	}
	
	
	//------------------------------
	// request interestbillboard
	//------------------------------
	private void getInterestBillboardSuccess(final RequestResultModel resultModel){
		// Marks the interest step as done and rebuilds all lists. It then takes the saved queries
		// from the new response, or from the stored one when resetBoardInterestEntity passes null.
		// initCheckList has to follow that assignment so the checks match the new query count. The
		// genre request comes next; it reads the context's entity, so the entity must be set by
		// then.
		isGetInterestCompleted_ = true;
		initLists();
		if(resultModel != null){
			getInterestBillboardResultModel_ = resultModel;
		}
		
		arraySearchQueryList_ = getInterestBillboardResultModel_.getArraySearchQueryList();	
		initCheckList();
		callRequestGetGenre();
	}
	
	/**
	 * Runs only after both chained requests have finished. The titles and basic rows are rebuilt
	 * from the current entity. If the user had expanded the detail rows, they are appended again,
	 * and addConditionRowMapDetail then notifies the detail adapter and scrolls to showingRow_.
	 * Last, the condition list, disabled when the fetch started, accepts taps again.
	 */
	private void showInterestDatas(){
		//完了
		if(isGetInterestCompleted_ && isGetGenreCompleted_){
			initDataLists();
			
			if(!isShowMoreRow_){
				makeSearchConditionRowMapBasic();
				detailAdapter_.notifyDataSetChanged();
				conditionListAdapter_.notifyDataSetChanged();
			}else{
				makeSearchConditionRowMapBasic();
				addConditionRowMapDetail(false);
				conditionListAdapter_.notifyDataSetChanged();
			}
			conditionListView_.setEnabled(true);
		}
	}

	/**
	 * Sets isUpdated_ so the host sees a change, and hands the chosen query's save time to the
	 * activity, which handles navigation.
	 */
	private void backToMainBoardFragment(final int position){
		isUpdated_ = true;
		//保存時刻を引数にして戻る
		final String time = arraySearchQueryList_.get(position).getsave_query_time();
		((BoardConditionActivity)getActivity()).backToMainBoardFragment(time);
	}
	
	/**
	 * Removes the first query with a matching saved name; the loop stops right after the removal.
	 * With no match the list is unchanged.
	 */
	private void removeAarraySearchQueryListRow(final String name){
		int i = 0;
		for(final SearchQueryEntity entity:arraySearchQueryList_){
			if(entity.getsave_query_name().equals(name)){
				arraySearchQueryList_.remove(i);
				break;
			}
			i++;
		}
	}
	
	//リストの表示変更 
	private void changeListMode(final boolean isNextDetail){
		// Pressing the tab that is already active does nothing. Switching to the detail tab first
		// leaves delete mode so no delete bar or checks remain, hides the header edit button,
		// slides the search bar in and swaps list visibility. Switching to the condition tab shows
		// the edit button and hides both bars. In either case, if the context still has no entity,
		// the interest data is requested again.
		if(isDetailList_ != isNextDetail){
			if(isNextDetail){
				if(isDeleteMode_){
					changeDeleteMode();
				}

				((BoardConditionActivity)getActivity()).getHeaderView().changeRightBtn1Visible(false);
				btnDetail_.setTextColor(getResources().getColor(R.color.color_white));
				btnDetail_.setBackgroundResource(R.drawable.tab2_left_on);
				
				btnConditionList_.setBackgroundResource(R.drawable.tab2_right_out);
				btnConditionList_.setTextColor(getResources().getColor(R.color.color_blue_1));
				
				frameSearch_.setVisibility(View.VISIBLE);
				frameDelete_.setVisibility(View.GONE);
				
				final TranslateAnimation translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 1.0F,
						Animation.RELATIVE_TO_SELF, 0.0F);
				translateAnimation.setDuration(300);
				frameSearch_.setAnimation(translateAnimation);
				
				detailListView_.setVisibility(View.VISIBLE);
				conditionListView_.setVisibility(View.GONE);
			}else{
				((BoardConditionActivity)getActivity()).getHeaderView().changeRightBtn1Visible(true);
				
				btnConditionList_.setTextColor(getResources().getColor(R.color.color_white));
				btnDetail_.setBackgroundResource(R.drawable.tab2_left_out);
				btnConditionList_.setBackgroundResource(R.drawable.tab2_right_on);
				btnDetail_.setTextColor(getResources().getColor(R.color.color_blue_1));
				
				frameSearch_.setVisibility(View.GONE);
				frameDelete_.setVisibility(View.GONE);
				
				final TranslateAnimation translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 1.0F);
				translateAnimation.setDuration(300);
				frameSearch_.setAnimation(translateAnimation);
				detailListView_.setVisibility(View.GONE);
				conditionListView_.setVisibility(View.VISIBLE);
				
				conditionListAdapter_.notifyDataSetChanged();
				
			}
			isDetailList_ = isNextDetail;
			
			if(getHpmContext().getInterestBillBoardEntity() == null){
				callRequestGetInterestBoard();
			}
		}
	}
	
	//検索条件取得失敗
	private void getInterestBillboardAbort(final RequestResultModel resultModel) {
		// Sets the completion flag even on failure, so detail rows become tappable. Genres are not
		// fetched, so showInterestDatas stays blocked until a later fetch succeeds.
		isGetInterestCompleted_ = true;
		super.closeLoading();
		super.showSimpleErrorDialog(resultModel);
	}


	//検索条件一覧を取得リクエスト開始
	private void callRequestGetInterestBoard() {
		// Clears the completion flag and disables the condition list before sending, so neither
		// list reacts to taps on data about to be replaced. The true argument is passed to the
		// view model unchanged.
		super.showLoading();
		isGetInterestCompleted_ = false;
		conditionListView_.setEnabled(false);
		
		final ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(final RequestResultModel resultModel) {
				getInterestBillboardSuccess(resultModel);
			}
			@Override
			public void onRequestError(final RequestResultModel resultModel) {
				getInterestBillboardAbort(resultModel);
			}
		};
		billBoardVm_.callRequestGetInterestBillBoard(true,mCallBack);
	}
	
	//ジャンルの取得が完了
	private void getGenreSuccess(final RequestResultModel resultModel) {

		// Stores both genre lists from the response and redraws. The redraw only happens if the
		// interest step has also completed.
		super.closeLoading();
		isGetGenreCompleted_ = true;

		arrayGenreListPure_ = resultModel.getArrayGenrePureList();
		arrayGenreListAdult_ = resultModel.getArrayGenreAdultList();
		
		showInterestDatas();
	}
	
	//ジャンルの取得が失敗
	private void getGenreAbort(final RequestResultModel resultModel) {
		// The flag is set on failure too. The loading indicator is closed and the list is redrawn
		// without genres.
		super.closeLoading();
		isGetGenreCompleted_ = true;
		super.showSimpleErrorDialog(resultModel);
		showInterestDatas();
	}
	//ジャンルの取得をリクエスト
	private void callRequestGetGenre() {
		// Clears the genre flag before requesting, so any showInterestDatas call made meanwhile
		// does nothing; onResultConditionEditCallback relies on this after a sex change. The
		// request sends the constant "2" and the entity's current search sex, so the entity must
		// be non-null.
		isGetGenreCompleted_ = false;
		super.showLoading();

		final ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(final RequestResultModel resultModel) {
				getGenreSuccess(resultModel);
			}
			@Override
			public void onRequestError(final RequestResultModel resultModel) {
				getGenreAbort(resultModel);
			}
		};
		
		billBoardVm_.callRequestGetGenre(mCallBack, "2" , super.getHpmContext().getInterestBillBoardEntity().getsearch_billboard_sex());
	}
	//------------------------------
	// end interestbillboard request
	//------------------------------
	
	//検索条件一覧用リスト生成
	private void makeSearchConditionRowMapBasic(){
		
		// A stored genre code "200" is replaced on the entity with "100" before the value map is
		// built.
		if( getHpmContext().getInterestBillBoardEntity() != null
				&& getHpmContext().getInterestBillBoardEntity().getsearch_billboard_janl().equals("200")){
			super.getHpmContext().getInterestBillBoardEntity().setsearch_billboard_janl("100");			
		}
		
		
		// The male value map is built unless the search sex is "2". With no entity the female
		// builder is chosen, but it returns at once and leaves conditionValueMap_ as it was.
		if(getHpmContext().getInterestBillBoardEntity() != null
				&& !getHpmContext().getInterestBillBoardEntity().getsearch_billboard_sex().equals("2")){
			makeConditionValueListMale();
		}else{
			makeConditionValueListFemale();
		}
		
		// Rows are keyed from 0 to count minus one, and keyNo_ ends at the count. Titles come from
		// the resource array and data keys from AppConstants, matched by position, so both must
		// list rows in the same order and the key array must be at least as long.
		conditionRowMap_ = new HashMap<>();
		keyNo_ = 0;
		String[] dataRow;
		if(super.isTaiwanVerApp()){
			dataRow = AppConstants.BOARD_SEARCH_CONDITION_DATAROW_KEYS_BASIC_COMMON_TAIWAN;
		}else{
			dataRow = AppConstants.BOARD_SEARCH_CONDITION_DATAROW_KEYS_BASIC_COMMON;
		}
		final String[] rowList = getResources().getStringArray(R.array.billboard_search_condition_title_basic_common);
		final int max = rowList.length;
		for(int i = 0 ; i < max ; i++){
			AppConstants.profileDataRowType rowType ;
			// The row type decides which screen a tap opens: the three scope keys become SCOPE,
			// the two area keys PLACE, genre, looks and occupation MULTI, and every other key
			// NORMAL.
			if( dataRow[i].equals("search_billboard_age_scope") ||
				dataRow[i].equals("search_billboard_height_scope") ||
				dataRow[i].equals("search_billboard_weight_scope")){
				rowType = AppConstants.profileDataRowType.SCOPE;
			}else if( dataRow[i].equals("search_billboard_area") ||
				dataRow[i].equals("search_billboard_profile_area") ){
				rowType = AppConstants.profileDataRowType.PLACE;
			}else if( dataRow[i].equals("search_billboard_janl") ||
				 	  dataRow[i].equals("search_billboard_looks") ||
				 	  dataRow[i].equals("search_billboard_occupation")){
				rowType = AppConstants.profileDataRowType.MULTI;
			}else{
				rowType = AppConstants.profileDataRowType.NORMAL;
			}
			// getSearchConditionEntityDataBasic is called twice per row, once for the code and
			// once for the label.
			conditionRowMap_.put(Integer.valueOf(keyNo_),new SearchConditionDataRowModel(rowType ,dataRow[i] , rowList[i],getSearchConditionEntityDataBasic(i).getValueCode1(),getSearchConditionEntityDataBasic(i).getValueStr1()));
			keyNo_++;
		}
	}
	
	/**
	 * Position of the last tapped detail-tab row; -1 until a row is tapped. It is the scroll
	 * target when detail rows are rebuilt without the "more" button.
	 */
	private int showingRow_ = -1; //詳細検索の時スクロールの為、押した行を移す

	//検索条件一覧用リストに更に詳細を追加
	private void addConditionRowMapDetail(final boolean fromBtn){
		// Replaces the trailing "more" row with the sex-specific detail rows. keyNo_ equals the
		// basic row count and moreRow_ is that count minus one, so decrementing keyNo_ gives the
		// first detail row the "more" row's key. Keys stay contiguous and aligned with
		// searchTitles_. For example, 12 basic and 9 detail rows give basic keys 0 to 10, detail
		// keys 11 to 19, and keyNo_ 20.
		isShowMoreRow_ = true;
		boolean isMale = false;
		if(getHpmContext().getInterestBillBoardEntity().getsearch_billboard_sex().equals("1")){
			isMale = true;
		}
		
		final int addStartRow = keyNo_;
		
		//「more」行を削除
		conditionRowMap_.remove(Integer.valueOf(moreRow_));
		conditionValueMap_.remove("more");
		searchTitles_.remove(moreRow_);
		
		//「more」行の位置から詳細行を追加するためキーを戻す
		keyNo_--;
		// Search sex "1" selects the male detail keys and titles, and any other value the female
		// ones, each with a Taiwan variant of the key array. The isMale flag above makes the same
		// choice for value lookups.
		String[] dataRow;
		int rowListResourcesId;
		if(getHpmContext().getInterestBillBoardEntity().getsearch_billboard_sex().equals("1")){
			if(super.isTaiwanVerApp()){
				dataRow = AppConstants.BOARD_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_MALE_TAIWAN;
			}else{
				dataRow = AppConstants.BOARD_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_MALE ;
			}
			rowListResourcesId = R.array.billboard_search_condition_title_detail_male;

		}else{
			if(super.isTaiwanVerApp()){
				dataRow = AppConstants.BOARD_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_FEMALE_TAIWAN;
			}else{
				dataRow = AppConstants.BOARD_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_FEMALE ;
			}
			rowListResourcesId = R.array.billboard_search_condition_title_detail_female;
		}
		final String[] rowList = getResources().getStringArray(rowListResourcesId);

		final int max = rowList.length;
		
		for(int i = 0; i < max  ; i++ ){
			searchTitles_.add(rowList[i]);

			AppConstants.profileDataRowType rowType;
			// Keyword word becomes a COMMENT row, bra size a SCOPE row, the three body sizes
			// BODY_SIZE_SCOPE, the listed status keys MULTI, and all other keys NORMAL. These
			// types control which extras gotoSearchConditionEdit sends.
			if(dataRow[i].equals("search_billboard_keyword_word")){
				rowType = AppConstants.profileDataRowType.COMMENT;
			}else if(dataRow[i].equals("search_billboard_brassiere_size_scope")){
				rowType = AppConstants.profileDataRowType.SCOPE;
			}else if( dataRow[i].equals("search_billboard_body_size_b_scope") ||
					dataRow[i].equals("search_billboard_body_size_w_scope") ||
					dataRow[i].equals("search_billboard_body_size_h_scope")){
				rowType = AppConstants.profileDataRowType.BODY_SIZE_SCOPE;
			}else if(dataRow[i].equals("search_billboard_marital_status") || 
					dataRow[i].equals("search_billboard_match_grade") ||
					dataRow[i].equals("search_billboard_smorking_status") || 
					dataRow[i].equals("search_billboard_drinking_status") || 
					dataRow[i].equals("search_billboard_blood_type") ||
					dataRow[i].equals("search_billboard_interest")
					){
				rowType = AppConstants.profileDataRowType.MULTI;
			}else if(dataRow[i].equals("search_billboard_body_size_b_scope") ||
					dataRow[i].equals("search_billboard_body_size_w_scope") ||
					dataRow[i].equals("search_billboard_body_size_h_scope")){
				rowType = AppConstants.profileDataRowType.BODY_SIZE_SCOPE;
			}else{
				rowType = AppConstants.profileDataRowType.NORMAL;
			}
			conditionRowMap_.put(Integer.valueOf(keyNo_),new SearchConditionDataRowModel(rowType ,dataRow[i] , rowList[i],getSearchConditionEntityDataDetail(i,isMale).getValueCode1(),getSearchConditionEntityDataDetail(i,isMale).getValueStr1()));
			keyNo_++;
		}
		
		//ボタンを押された場合は追加リストへ、それ以外は押した行へスクロール
		detailAdapter_.notifyDataSetChanged();
		// The scroll is posted so it runs after the list has laid out the new rows. After a "more"
		// tap the target is the first added row plus the visible child count minus 3; for example,
		// 12 + 8 - 3 = 17. After a rebuild the target is the row last tapped.
		detailListView_.post(new Runnable() {
			@Override
			public void run() {
				int scrollPosition;
				if(fromBtn){
					scrollPosition = addStartRow + detailListView_.getChildCount()-3;
				}else{
					scrollPosition = showingRow_;
				}
				detailListView_.smoothScrollToPosition(scrollPosition);
			}
		});
	}

	/**
	 * Code of the row being edited, captured when an editor or area picker opens.
	 * onResultConditionEditCallback compares it with the returned code to skip results that change
	 * nothing.
	 */
	private String oldData_;

	//地域選択画面へ遷移
	private void gotoAreaSelectExpandableActivity(final int position){

		// Opens the area picker for a PLACE row, with title, key, type, current label and position
		// as extras. For the two area keys the current code is the stored city from the entity,
		// not the row's code; other PLACE rows use the row's code.
		final Intent intent = new Intent(getActivity().getApplicationContext(),AreaSelectExpandableActivity.class);
		final String titleKey = conditionRowMap_.get(Integer.valueOf(position)).getTitleKey();
		
		//Extraの設定
		//-------------------------------------------------------------------
		intent.putExtra("title_string", conditionRowMap_.get(Integer.valueOf(position)).getTitleStr());
		intent.putExtra("data_key", conditionRowMap_.get(Integer.valueOf(position)).getTitleKey());
		intent.putExtra("data_type", String.valueOf(conditionRowMap_.get(Integer.valueOf(position)).getRowType()));
		intent.putExtra("common_selector_type",2);
		
		intent.putExtra("data_string", conditionRowMap_.get(Integer.valueOf(position)).getValueStr1());
		intent.putExtra("area_select_type",1);
		intent.putExtra("position", position);

		//地域
		if(titleKey.equals("search_billboard_area")){
			oldData_ = super.getHpmContext().getInterestBillBoardEntity().getsearch_billboard_city();
			//プロフ地域
		}else if(titleKey.equals("search_billboard_profile_area")){
			oldData_ = super.getHpmContext().getInterestBillBoardEntity().getsearch_billboard_profile_city();
		}else{
			oldData_ = conditionRowMap_.get(Integer.valueOf(position)).getValueCode1();
		}
		intent.putExtra("data_code", oldData_);
		
		// 編集画面のコールバック
		//-------------------------------
		final ActivityResultCallBack callBack = new ActivityResultCallBack() {
			@Override
			public void onResultCallBack(final Bundle bundle) {
				onResultConditionEditCallback(bundle);
			}
		};
		
		((BoardConditionActivity)getActivity()).setSearchConditionEditCallback(callBack);
		// Uses request code 610, as the editor does. Both store their result callback on the
		// activity, so the one opened last receives the result.
		super.callStartActivitySlideInTransition(intent,610);
	}

	//編集画面へ遷移
	private void gotoSearchConditionEdit(final int position){
		
		// Builds the editor intent for a row that is not a place row. Choice rows get their option
		// strings from a resource picked by key and search sex; body-size and comment rows get
		// none. For keys that need it, MasterDataConverter maps the stored code to a row in the
		// options; other keys pass the code unchanged.
		final Intent intent = new Intent(getActivity().getApplicationContext(),SearchConditionEditActivity.class);

		oldData_ = conditionRowMap_.get(Integer.valueOf(position)).getValueCode1();

		//Extraの設定
		//-------------------------------------------------------------------
		intent.putExtra("interest_type", 1);
		intent.putExtra("title_string", conditionRowMap_.get(Integer.valueOf(position)).getTitleStr());
		intent.putExtra("data_key", conditionRowMap_.get(Integer.valueOf(position)).getTitleKey());
		intent.putExtra("data_type", String.valueOf(conditionRowMap_.get(Integer.valueOf(position)).getRowType()));
		intent.putExtra("data_string", conditionRowMap_.get(Integer.valueOf(position)).getValueStr1());
		intent.putExtra("position", position);
		
		intent.putExtra("is_search_board", true);
		
		// Only BODY_SIZE_SCOPE and COMMENT rows go without an options array at this point; bra
		// size and genre replace theirs further down.
		if(!(conditionRowMap_.get(Integer.valueOf(position)).getRowType().equals(AppConstants.profileDataRowType.BODY_SIZE_SCOPE) ||
				conditionRowMap_.get(Integer.valueOf(position)).getRowType().equals(AppConstants.profileDataRowType.COMMENT)) ){
			intent.putExtra("select_datas", 
				getResources().getStringArray(AppConstants.getBoardfSearchConditionDataArrayKey(conditionRowMap_.get(Integer.valueOf(position)).getTitleKey(),super.getHpmContext().getInterestBillBoardEntity().getsearch_billboard_sex()))
			);
		}
		
		if(conditionRowMap_.get(Integer.valueOf(position)).getTitleKey().equals("search_billboard_sex")){
			intent.putExtra("data_code", MasterDataConverter.getBillBoardSexRowFromCode(mContext,oldData_));
		}else if(conditionRowMap_.get(Integer.valueOf(position)).getTitleKey().equals("search_billboard_picture_status")){
			intent.putExtra("data_code", MasterDataConverter.getPictureStatusRowFromCodeBoard(mContext,oldData_));
		}else if(conditionRowMap_.get(Integer.valueOf(position)).getTitleKey().equals("search_billboard_movie_status")){
			intent.putExtra("data_code", MasterDataConverter.getMovieStatusRowBoard(mContext,oldData_));
		}else if(conditionRowMap_.get(Integer.valueOf(position)).getTitleKey().equals("search_billboard_age_scope")){
			intent.putExtra("data_code", MasterDataConverter.getParseAgeScopeRow(mContext,oldData_));
		}else if(conditionRowMap_.get(Integer.valueOf(position)).getTitleKey().equals("search_billboard_weight_scope")){
			intent.putExtra("data_code", MasterDataConverter.getParseWeightScopeRowBoard(mContext,oldData_));
		}else if(conditionRowMap_.get(Integer.valueOf(position)).getTitleKey().equals("search_billboard_brassiere_size_scope")){
			final String[] selectDatas =  
					getResources().getStringArray(AppConstants.getBoardfSearchConditionDataArrayKey(conditionRowMap_.get(Integer.valueOf(position)).getTitleKey(),super.getHpmContext().getInterestBillBoardEntity().getsearch_billboard_sex()));
			// The bra-size row's first option label becomes the not-selected label. This array
			// replaces the select_datas set above, because a later putExtra with the same key
			// wins. The code is sent unconverted.
			selectDatas[0] = getString(R.string.value_no_select_interest);
			
			intent.putExtra("select_datas", 
					selectDatas
				);
			intent.putExtra("data_code", oldData_);
		}else if(conditionRowMap_.get(Integer.valueOf(position)).getTitleKey().equals("search_billboard_drinking_status")){
			intent.putExtra("data_code", MasterDataConverter.getDrinkRowFromCode(mContext,oldData_));
		}else if(conditionRowMap_.get(Integer.valueOf(position)).getTitleKey().equals("search_billboard_interest")){
			intent.putExtra("data_code", MasterDataConverter.getInterestingRowFromCode(mContext,oldData_));
		}else if(conditionRowMap_.get(Integer.valueOf(position)).getTitleKey().equals("search_billboard_occupation")){
			intent.putExtra("data_code", MasterDataConverter.getInterestOccupationRowFromCodeBoard(mContext,oldData_,super.getHpmContext().getInterestBillBoardEntity().getsearch_billboard_sex()));
		}else if(conditionRowMap_.get(Integer.valueOf(position)).getTitleKey().equals("search_billboard_janl")){
			// No screen opens for the genre row while the pure genre list is empty. Otherwise the
			// options are the genre names in list order, and the code is mapped to its row in that
			// list.
			if(arrayGenreListPure_.size() == 0){
				return;
			}else{
				intent.putExtra("select_datas", 
						getActiveGenreStringsPure()
					);
				intent.putExtra("data_code", MasterDataConverter.getActiveGenreRowFromCode(arrayGenreListPure_, oldData_));
			}
		}else if(conditionRowMap_.get(Integer.valueOf(position)).getTitleKey().equals("search_billboard_match_grade")){
			// The match-grade editor gets an explanatory notice, the need_first_row flag, and its
			// code converted to a row.
			intent.putExtra("notice_text", getString(R.string.notice_match_grade_info));
			intent.putExtra("need_first_row", true);
			intent.putExtra("data_code", MasterDataConverter.getInterestMatchGradeRow(mContext,oldData_));
		}else{
			intent.putExtra("data_code", oldData_);
		}

		// 編集画面のコールバック
		//-------------------------------
		final ActivityResultCallBack callBack = new ActivityResultCallBack() {
			@Override
			public void onResultCallBack(final Bundle bundle) {
				onResultConditionEditCallback(bundle);
			}
		};
		
		((BoardConditionActivity)getActivity()).setSearchConditionEditCallback(callBack);

		super.callStartActivitySlideInTransition(intent,610);
	}
	
	//編集画面のコールバック
	private void onResultConditionEditCallback(final Bundle bundle){
		// Handles results from both the editor and the area picker. For keys whose editor works in
		// row numbers, data_code is turned back into a stored code by MasterDataConverter; other
		// keys already come back as codes. data_code2 defaults to an empty string when it is
		// absent.
		setViewModels();
		String newDataCode = bundle.getString("data_code");
		String newDataCode2 = "";
		if(bundle.containsKey("data_code2")){
			newDataCode2 = bundle.getString("data_code2");
		}
		final String dataKey = bundle.getString("data_key");

		if(dataKey.equals("search_billboard_movie_status")){
			newDataCode = MasterDataConverter.getMovieStatusCodeFromRowBoard(mContext , newDataCode);		
		}else if(dataKey.equals("search_billboard_age_scope")){
			newDataCode = MasterDataConverter.getParseAgeScopeCode(mContext , newDataCode);
		}else if(dataKey.equals("search_billboard_picture_status")){
			newDataCode = MasterDataConverter.getPictureStatusCodeFromRowBoard(mContext , newDataCode);
		}else if(dataKey.equals("search_billboard_occupation")){
			newDataCode = MasterDataConverter.getInterestOccupationCodeFromRowBoard(mContext , newDataCode ,  super.getHpmContext().getInterestBillBoardEntity().getsearch_billboard_sex());
		}else if(dataKey.equals("search_billboard_sex")){
			newDataCode = MasterDataConverter.getBillBoardSexCodeFromRow(mContext , newDataCode);
		}else if(dataKey.equals("search_billboard_janl")){
			newDataCode = MasterDataConverter.getGenreActiveCodeFromRow(arrayGenreListPure_, newDataCode, true);
		}else if(dataKey.equals("search_billboard_weight_scope")){
			newDataCode = MasterDataConverter.getParseWeightScopeCodeBoard(mContext, newDataCode);
		}else if(dataKey.equals("search_billboard_match_grade")){
			newDataCode = MasterDataConverter.getInterestMatchGradeCodeFromRow(mContext, newDataCode);
		}else if(dataKey.equals("search_billboard_drinking_status")){
			newDataCode = MasterDataConverter.getDrinkCodeFromRow(mContext, newDataCode);
		}else if(dataKey.equals("search_billboard_interest")){
			newDataCode = MasterDataConverter.getInterestingCodeFromRow(mContext, newDataCode, 3);
		}

		//地域
		if(dataKey.equals("search_billboard_area")){
			//変更なし場合
			if(getHpmContext().getInterestBillBoardEntity().getsearch_billboard_city().equals(newDataCode)){
				// For the area keys, the no-change test compares against the stored city. Only
				// after it passes is the prefecture value in data_code2 converted to its number
				// and written together with the city.
				return;
			}
			newDataCode2 = AreaInfoHelper.convertPrefectureCodeIntoNumber(newDataCode2);
			super.getHpmContext().getInterestBillBoardEntity().setInterestBillBoardDataByKey("search_billboard_area", newDataCode2);
			super.getHpmContext().getInterestBillBoardEntity().setInterestBillBoardDataByKey("search_billboard_city", newDataCode);
		}else if(dataKey.equals("search_billboard_profile_area")){
			//変更なし場合
			if(getHpmContext().getInterestBillBoardEntity().getsearch_billboard_profile_city().equals(newDataCode)){
				return;
			}
			newDataCode2 = AreaInfoHelper.convertPrefectureCodeIntoNumber(newDataCode2);
			super.getHpmContext().getInterestBillBoardEntity().setInterestBillBoardDataByKey("search_billboard_profile_area", newDataCode2);
			super.getHpmContext().getInterestBillBoardEntity().setInterestBillBoardDataByKey("search_billboard_profile_city", newDataCode);
		}else{
			//変更なし場合
			if(oldData_.equals(newDataCode)){
				// Other keys compare against oldData_ from when the editor opened, and an
				// unchanged value returns without redrawing.
				return;
			}
			super.getHpmContext().getInterestBillBoardEntity().setInterestBillBoardDataByKey(dataKey, newDataCode);
			//性別変更時時はジャンル取得からやり直し
			if(dataKey.equals("search_billboard_sex")){
				// A sex change refetches genres, because the genre request takes the sex as a
				// parameter; the entity is updated first so the request sees the new sex.
				// callRequestGetGenre clears the genre flag, so the showInterestDatas call just
				// below does nothing, and the rows are rebuilt when the genre request finishes.
				callRequestGetGenre();
			}
		}
		// Rebuilds the rows from the updated entity, so the new label shows at once when no
		// refetch is pending.
		showInterestDatas();
	}
	
	/**
	 * Genre names in pure-list order, used as the genre editor's options. Index i of the result is
	 * entry i of arrayGenreListPure_.
	 */
	public String[] getActiveGenreStringsPure(){
		final String[] result = new String[arrayGenreListPure_.size()];
		int i = 0;
		
		for(final GenreEntity entity:arrayGenreListPure_){
			result[i] = entity.getGenre_name();
			i++;
		}
		return result;
	}

	/**
	 * The same name list built from the adult genre list.
	 */
	public String[] getActiveGenreStringsAdult(){
		final String[] result = new String[arrayGenreListAdult_.size()];
		int i = 0;
		
		for(final GenreEntity entity:arrayGenreListAdult_){
			result[i] = entity.getGenre_name();
			i++;
		}
		return result;
	}

	/**
	 * True once a saved query was chosen or an update succeeded, so the host can tell whether the
	 * conditions changed.
	 */
	public boolean isUpdated(){
		return isUpdated_;
	}

	//検索条件更新成功
	private void updateBoardInterestSuccess(final RequestResultModel resultModel){
		// After the completion dialog is dismissed, the activity's back handling runs to leave the
		// screen, with isUpdated_ already set.
		super.closeDisplayLockLoading();
		isUpdated_ = true;

		showSimpleDialog(getString(R.string.string_complete), getString(R.string.string_update_complete) ,
				new CommonDialogCallBack() {
					@Override
					public void onResultCallBack(final int selectNo) {
						((BoardConditionActivity)getActivity()).pressBackKeyHandle();
					}
		});
	}

	//検索条件更新失敗
	private void updateBoardInterestAbort(final RequestResultModel resultModel) {
		// On failure the screen stays open with the edited values, so the user can retry the
		// search.
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}
	//検索条件更新をリクエスト
	private void callRequestUpdateBoardInterest() {
		// The JSON comes from the view model's getBoardInterestUpdateJson. The lock overlay is
		// shown after the call is made, and both outcomes close it.
		final ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(final RequestResultModel resultModel) {
				updateBoardInterestSuccess(resultModel);
			}
			@Override
			public void onRequestError(final RequestResultModel resultModel) {
				updateBoardInterestAbort(resultModel);
			}
		};
		billBoardVm_.callRequestUpdateBoardInterest(billBoardVm_.getBoardInterestUpdateJson(), mCallBack);
		showDisplayLockLoading();
	}
	
	/**
	 * Keeps only genre codes present in the pure genre list. With no list loaded, the code is
	 * returned unchanged. Comma-separated codes keep their order; for example, "101,999,102" with
	 * 101 and 102 listed gives "101,102". If nothing matches, the result falls back to "100".
	 */
	private String checkGenreCodeExists(final String code){
		//ジャンルが初回読み込みで完了して居なかったらそのままの値を返す。
		if(arrayGenreListPure_ == null || arrayGenreListPure_.size() == 0){
			 return code;
		}

		String result = "";
		// A code with no comma, or with one only at index 0, is checked as a single code against
		// each genre code.
		if(code.indexOf(",") <= 0){
			for(final GenreEntity entity:arrayGenreListPure_){
				if(entity.getGenre_code().equals(code)){
					result = code;
					break;
				}
			}
		}else{
			// Each part is matched against the list and appended once with a comma separator; the
			// inner break stops at the first matching genre.
			final String[] codes = code.split(",");
			final int max = codes.length;
			for(int c = 0 ; c < max ; c++){
				for(final GenreEntity entity:arrayGenreListPure_){
					if(entity.getGenre_code().equals(codes[c])){
						if(result.equals("")){
							result = codes[c];
						}else{
							result = result + "," + codes[c];
						}
						break;
					}
				}
			}
		}
		// An empty result, whether from no match or an empty input, is replaced by the fallback
		// code.
		if(result.equals("")){
			result = "100";
		}
		return result;
	}

	/**
	 * Builds the male value map from the context's entity and its string-converted copy. Each key
	 * pairs the stored code with its display label, and nothing happens without an entity.
	 */
	private void makeConditionValueListMale(){
		final InterestBillBoardEntity codeEntity = super.getHpmContext().getInterestBillBoardEntity() ;
		if(codeEntity != null){
			final InterestBillBoardEntity strEntity = super.getHpmContext().getConvertBoardInterestEntityToString(codeEntity);
			conditionValueMap_ = new HashMap<>();
			conditionValueMap_.put("search_billboard_sex",new DataCombineModel(codeEntity.getsearch_billboard_sex() , strEntity.getsearch_billboard_sex()));
			conditionValueMap_.put("search_billboard_area",new DataCombineModel(codeEntity.getsearch_billboard_area() , strEntity.getsearch_billboard_area()));
			conditionValueMap_.put("search_billboard_profile_area",new DataCombineModel(codeEntity.getsearch_billboard_profile_area() , strEntity.getsearch_billboard_profile_area()));
			
			// The genre code is filtered against the genre list and written back to the entity
			// before it is stored, so the editor and later requests see only listed codes.
			codeEntity.setsearch_billboard_janl(
					checkGenreCodeExists(codeEntity.getsearch_billboard_janl()));
			conditionValueMap_.put("search_billboard_janl",new DataCombineModel(codeEntity.getsearch_billboard_janl() , 
					getGenreStringFromServerData(codeEntity.getsearch_billboard_janl(), strEntity.getsearch_billboard_janl())));
			
			conditionValueMap_.put("search_billboard_chance",new DataCombineModel(codeEntity.getsearch_billboard_chance() , strEntity.getsearch_billboard_chance()));
			// Scope rows store low and high as "low/high" for the code and "low 〜 high" for the
			// label; for example, codes 20 and 30 give "20/30".
			conditionValueMap_.put("search_billboard_age_scope",new DataCombineModel(codeEntity.getsearch_billboard_age_low() + "/" + codeEntity.getsearch_billboard_age_high() , strEntity.getsearch_billboard_age_low() +" 〜 "+ strEntity.getsearch_billboard_age_high() ));
			conditionValueMap_.put("search_billboard_height_scope",new DataCombineModel(codeEntity.getsearch_billboard_height_low() + "/" + codeEntity.getsearch_billboard_height_high() , strEntity.getsearch_billboard_height_low() +" 〜 "+strEntity.getsearch_billboard_height_high()));
			conditionValueMap_.put("search_billboard_weight_scope",new DataCombineModel(codeEntity.getsearch_billboard_weight_low() + "/" + codeEntity.getsearch_billboard_weight_high() , strEntity.getsearch_billboard_weight_low() +"〜 "+strEntity.getsearch_billboard_weight_high()));
			conditionValueMap_.put("search_billboard_looks",new DataCombineModel(codeEntity.getsearch_billboard_looks() , strEntity.getsearch_billboard_looks()));
			conditionValueMap_.put("search_billboard_occupation",new DataCombineModel(codeEntity.getsearch_billboard_occupation() , strEntity.getsearch_billboard_occupation()));
			conditionValueMap_.put("search_billboard_picture_status", new DataCombineModel(codeEntity.getsearch_billboard_picture_status() , strEntity.getsearch_billboard_picture_status()));
			conditionValueMap_.put("search_billboard_movie_status", new DataCombineModel(codeEntity.getsearch_billboard_movie_status() , strEntity.getsearch_billboard_movie_status()));
			// The "more" row needs an entry so its basic row can be built; it carries an empty
			// value.
			conditionValueMap_.put("more", new DataCombineModel(""));

			// Income and carrier entries exist only outside the Taiwan build; the row builders
			// choose their Taiwan key arrays with the same test.
			if(!super.isTaiwanVerApp()){
				conditionValueMap_.put("search_billboard_income", new DataCombineModel(codeEntity.getsearch_billboard_income() , strEntity.getsearch_billboard_income()));
			}

			conditionValueMap_.put("search_billboard_interesting_age_condition", new DataCombineModel(codeEntity.getsearch_billboard_interesting_age_condition() , strEntity.getsearch_billboard_interesting_age_condition()));
			conditionValueMap_.put("search_billboard_interesting_style_condition", new DataCombineModel(codeEntity.getsearch_billboard_interesting_style_condition() , strEntity.getsearch_billboard_interesting_style_condition()));
			conditionValueMap_.put("search_billboard_marital_status", new DataCombineModel(codeEntity.getsearch_billboard_marital_status() , strEntity.getsearch_billboard_marital_status()));
			conditionValueMap_.put("search_billboard_childre", new DataCombineModel(codeEntity.getsearch_billboard_childre() , strEntity.getsearch_billboard_childre()));
			conditionValueMap_.put("search_billboard_smorking_status", new DataCombineModel(codeEntity.getsearch_billboard_smorking_status() , strEntity.getsearch_billboard_smorking_status()));
			conditionValueMap_.put("search_billboard_drinking_status", new DataCombineModel(codeEntity.getsearch_billboard_drinking_status() , strEntity.getsearch_billboard_drinking_status()));
			conditionValueMap_.put("search_billboard_have_car", new DataCombineModel(codeEntity.getsearch_billboard_have_car() , strEntity.getsearch_billboard_have_car()));
			conditionValueMap_.put("search_billboard_blood_type", new DataCombineModel(codeEntity.getsearch_billboard_blood_type() , strEntity.getsearch_billboard_blood_type()));
			conditionValueMap_.put("search_billboard_constellation", new DataCombineModel(codeEntity.getsearch_billboard_constellation() , strEntity.getsearch_billboard_constellation()));
			
			if(!super.isTaiwanVerApp()){
				conditionValueMap_.put("search_billboard_carrier", new DataCombineModel(codeEntity.getsearch_billboard_carrier() , strEntity.getsearch_billboard_carrier()));
			}

			conditionValueMap_.put("search_billboard_comment", new DataCombineModel(codeEntity.getsearch_billboard_comment() , strEntity.getsearch_billboard_comment()));
			conditionValueMap_.put("search_billboard_voice", new DataCombineModel(codeEntity.getsearch_billboard_voice() , strEntity.getsearch_billboard_voice()));
			conditionValueMap_.put("search_billboard_max_mail", new DataCombineModel(codeEntity.getsearch_billboard_max_mail() , strEntity.getsearch_billboard_max_mail()));
			conditionValueMap_.put("search_billboard_match_grade", new DataCombineModel(codeEntity.getsearch_billboard_match_grade() , strEntity.getsearch_billboard_match_grade()));
			conditionValueMap_.put("search_billboard_interest", new DataCombineModel(codeEntity.getsearch_billboard_interest() , strEntity.getsearch_billboard_interest()));

			conditionValueMap_.put("search_billboard_keyword_word", new DataCombineModel(codeEntity.getsearch_billboard_keyword_word() , strEntity.getsearch_billboard_keyword_word()));
			conditionValueMap_.put("search_billboard_keyword", new DataCombineModel(codeEntity.getsearch_billboard_keyword() , strEntity.getsearch_billboard_keyword()));
		}
	}

	/**
	 * Mirrors the male map, but instead of income it has bra size and three body-size scopes, in
	 * the same "low/high" code format. The genre filtering and the "more" entry work the same way.
	 */
	private void makeConditionValueListFemale(){
		final InterestBillBoardEntity codeEntity = super.getHpmContext().getInterestBillBoardEntity() ;
		
		if(codeEntity != null){
			final InterestBillBoardEntity strEntity = super.getHpmContext().getConvertBoardInterestEntityToString(codeEntity);
			
			conditionValueMap_ = new HashMap<>();
			conditionValueMap_.put("search_billboard_sex",new DataCombineModel(codeEntity.getsearch_billboard_sex() , strEntity.getsearch_billboard_sex()));
			conditionValueMap_.put("search_billboard_area",new DataCombineModel(codeEntity.getsearch_billboard_area() , strEntity.getsearch_billboard_area()));
			conditionValueMap_.put("search_billboard_profile_area",new DataCombineModel(codeEntity.getsearch_billboard_profile_area() , strEntity.getsearch_billboard_profile_area()));
			
			codeEntity.setsearch_billboard_janl(
					checkGenreCodeExists(codeEntity.getsearch_billboard_janl()));
			conditionValueMap_.put("search_billboard_janl",new DataCombineModel(codeEntity.getsearch_billboard_janl() , 
					getGenreStringFromServerData(codeEntity.getsearch_billboard_janl(), strEntity.getsearch_billboard_janl())));
			
			conditionValueMap_.put("search_billboard_chance",new DataCombineModel(codeEntity.getsearch_billboard_chance() , strEntity.getsearch_billboard_chance()));
			conditionValueMap_.put("search_billboard_age_scope",new DataCombineModel(codeEntity.getsearch_billboard_age_low() + "/" + codeEntity.getsearch_billboard_age_high() , strEntity.getsearch_billboard_age_low() +" 〜 "+ strEntity.getsearch_billboard_age_high() ));
			conditionValueMap_.put("search_billboard_height_scope",new DataCombineModel(codeEntity.getsearch_billboard_height_low() + "/" + codeEntity.getsearch_billboard_height_high() , strEntity.getsearch_billboard_height_low() +" 〜 "+strEntity.getsearch_billboard_height_high()));
			conditionValueMap_.put("search_billboard_weight_scope",new DataCombineModel(codeEntity.getsearch_billboard_weight_low() + "/" + codeEntity.getsearch_billboard_weight_high() , strEntity.getsearch_billboard_weight_low() +"〜 "+strEntity.getsearch_billboard_weight_high()));
			conditionValueMap_.put("search_billboard_looks",new DataCombineModel(codeEntity.getsearch_billboard_looks() , strEntity.getsearch_billboard_looks()));
			conditionValueMap_.put("search_billboard_occupation",new DataCombineModel(codeEntity.getsearch_billboard_occupation() , strEntity.getsearch_billboard_occupation()));
			conditionValueMap_.put("search_billboard_picture_status", new DataCombineModel(codeEntity.getsearch_billboard_picture_status() , strEntity.getsearch_billboard_picture_status()));
			conditionValueMap_.put("search_billboard_movie_status", new DataCombineModel(codeEntity.getsearch_billboard_movie_status() , strEntity.getsearch_billboard_movie_status()));
			conditionValueMap_.put("more", new DataCombineModel(""));
			// Bra size and the body sizes become female detail rows through the detail key arrays.
			conditionValueMap_.put("search_billboard_brassiere_size_scope", new DataCombineModel(codeEntity.getsearch_billboard_brassiere_size_low() + "/" +codeEntity.getsearch_billboard_brassiere_size_high() , strEntity.getsearch_billboard_brassiere_size_low() +"〜 " + strEntity.getsearch_billboard_brassiere_size_high()));
			conditionValueMap_.put("search_billboard_body_size_b_scope", new DataCombineModel(codeEntity.getsearch_billboard_body_size_b_low() + "/" +codeEntity.getsearch_billboard_body_size_b_high() , strEntity.getsearch_billboard_body_size_b_low() +"〜 " + strEntity.getsearch_billboard_body_size_b_high()));			
			conditionValueMap_.put("search_billboard_body_size_w_scope", new DataCombineModel(codeEntity.getsearch_billboard_body_size_w_low() + "/" +codeEntity.getsearch_billboard_body_size_w_high() , strEntity.getsearch_billboard_body_size_w_low() +"〜 " + strEntity.getsearch_billboard_body_size_w_high()));
			conditionValueMap_.put("search_billboard_body_size_h_scope", new DataCombineModel(codeEntity.getsearch_billboard_body_size_h_low() + "/" +codeEntity.getsearch_billboard_body_size_h_high() , strEntity.getsearch_billboard_body_size_h_low() +"〜 " + strEntity.getsearch_billboard_body_size_h_high()));
			
			
			conditionValueMap_.put("search_billboard_interesting_age_condition", new DataCombineModel(codeEntity.getsearch_billboard_interesting_age_condition() , strEntity.getsearch_billboard_interesting_age_condition()));
			conditionValueMap_.put("search_billboard_interesting_style_condition", new DataCombineModel(codeEntity.getsearch_billboard_interesting_style_condition() , strEntity.getsearch_billboard_interesting_style_condition()));
			conditionValueMap_.put("search_billboard_marital_status", new DataCombineModel(codeEntity.getsearch_billboard_marital_status() , strEntity.getsearch_billboard_marital_status()));
			conditionValueMap_.put("search_billboard_childre", new DataCombineModel(codeEntity.getsearch_billboard_childre() , strEntity.getsearch_billboard_childre()));
			conditionValueMap_.put("search_billboard_smorking_status", new DataCombineModel(codeEntity.getsearch_billboard_smorking_status() , strEntity.getsearch_billboard_smorking_status()));
			conditionValueMap_.put("search_billboard_drinking_status", new DataCombineModel(codeEntity.getsearch_billboard_drinking_status() , strEntity.getsearch_billboard_drinking_status()));
			conditionValueMap_.put("search_billboard_have_car", new DataCombineModel(codeEntity.getsearch_billboard_have_car() , strEntity.getsearch_billboard_have_car()));
			conditionValueMap_.put("search_billboard_blood_type", new DataCombineModel(codeEntity.getsearch_billboard_blood_type() , strEntity.getsearch_billboard_blood_type()));
			conditionValueMap_.put("search_billboard_constellation", new DataCombineModel(codeEntity.getsearch_billboard_constellation() , strEntity.getsearch_billboard_constellation()));
			
			if(!super.isTaiwanVerApp()){
				conditionValueMap_.put("search_billboard_carrier", new DataCombineModel(codeEntity.getsearch_billboard_carrier() , strEntity.getsearch_billboard_carrier()));
			}

			conditionValueMap_.put("search_billboard_comment", new DataCombineModel(codeEntity.getsearch_billboard_comment() , strEntity.getsearch_billboard_comment()));
			conditionValueMap_.put("search_billboard_voice", new DataCombineModel(codeEntity.getsearch_billboard_voice() , strEntity.getsearch_billboard_voice()));
			conditionValueMap_.put("search_billboard_max_mail", new DataCombineModel(codeEntity.getsearch_billboard_max_mail() , strEntity.getsearch_billboard_max_mail()));
			conditionValueMap_.put("search_billboard_match_grade", new DataCombineModel(codeEntity.getsearch_billboard_match_grade() , strEntity.getsearch_billboard_match_grade()));
			conditionValueMap_.put("search_billboard_interest", new DataCombineModel(codeEntity.getsearch_billboard_interest() , strEntity.getsearch_billboard_interest()));

			conditionValueMap_.put("search_billboard_keyword_word", new DataCombineModel(codeEntity.getsearch_billboard_keyword_word() , strEntity.getsearch_billboard_keyword_word()));
			conditionValueMap_.put("search_billboard_keyword", new DataCombineModel(codeEntity.getsearch_billboard_keyword() , strEntity.getsearch_billboard_keyword()));
		}
	}
	
	/***
	 *  検索条件一覧でのデータ表示
	 */
	private DataCombineModel getSearchConditionEntityDataBasic(final int keyNo){
		DataCombineModel result;
		if(conditionValueMap_ == null){
			result = new DataCombineModel(getString(R.string.string_geting));
		}else{
			try{
				String keyValue;
				if(super.isTaiwanVerApp()){
					keyValue = AppConstants.BOARD_SEARCH_CONDITION_DATAROW_KEYS_BASIC_COMMON_TAIWAN[keyNo];
				}else{
					keyValue = AppConstants.BOARD_SEARCH_CONDITION_DATAROW_KEYS_BASIC_COMMON[keyNo];
				}
				result = conditionValueMap_.get(keyValue);
			}catch (Exception e) {
				result = new DataCombineModel(getString(R.string.string_none_select));	
			}
		}
		return result;
	}
	
	/**
	 * Same lookup for detail rows; isMale and the Taiwan test pick the same key array that
	 * addConditionRowMapDetail used. An exception gives the none-selected label and its stack
	 * trace is logged.
	 */
	private DataCombineModel getSearchConditionEntityDataDetail(final int keyNo,final boolean isMale){
		DataCombineModel result;
		if(conditionValueMap_ == null){
			result = new DataCombineModel(getString(R.string.string_geting));
		}else{
			try{
						
				String keyValue;
				if(isMale){
					if(super.isTaiwanVerApp()){
						keyValue = AppConstants.BOARD_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_MALE_TAIWAN[keyNo];
					}else{
						keyValue = AppConstants.BOARD_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_MALE[keyNo];
					}
				}else{
					if(super.isTaiwanVerApp()){
						keyValue = AppConstants.BOARD_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_FEMALE_TAIWAN[keyNo];
					}else{
						keyValue = AppConstants.BOARD_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_FEMALE[keyNo];
					}
				}
				result = conditionValueMap_.get(keyValue);
			}catch (Exception e) {
				result = new DataCombineModel(getString(R.string.string_none_select));
				LogUtils.e("Mylog", "------------getProfileEntityData:"+Log.getStackTraceString(e));
			}
		}
		return result;
	}
	
    //------------------------------
	// ListViewAdapter
	//------------------------------
	private class DetailListAdapter extends BaseAdapter {

		private DetailViewHolder holder_;
		private LayoutInflater inflater_;

		public DetailListAdapter() {
			inflater_ = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Draws a detail-tab row from searchTitles_ and conditionRowMap_ by position. getCount is
		 * the title count, so both must stay the same size. A row titled "more" shows the expand
		 * frame instead. Any exception is logged and the view is returned as it is.
		 */
		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			try {

				if (convertView == null) {
					convertView = inflater_.inflate(R.layout.listrow_searchcondition, parent, false);
					holder_ = new DetailViewHolder();

					holder_.normalFrame_ = (LinearLayout) convertView.findViewById(R.id.listrow_searchcondition_frame_normal);
					holder_.moreFrame_ = (LinearLayout) convertView.findViewById(R.id.listrow_searchcondition_frame_more);
					holder_.tvTitle_ = (TextView) convertView.findViewById(R.id.listrow_searchcondition_normal_tv_title);
					holder_.tvValue_ = (TextView) convertView.findViewById(R.id.listrow_searchcondition_normal_tv_value);
					holder_.tvNotice_ = (TextView) convertView.findViewById(R.id.listrow_searchcondition_normal_tv_notice);
					convertView.setTag(holder_);
				} else {
					holder_ = (DetailViewHolder) convertView.getTag();
				}
				// Values at or after moreRow_ are black and earlier values blue; for example, with
				// moreRow_ 11, row 11 and later are black.
				if(position >= moreRow_){
					holder_.tvValue_.setTextColor(getResources().getColor(R.color.color_black));
				}else{
					holder_.tvValue_.setTextColor(getResources().getColor(R.color.color_blue_1));
				}

				if(searchTitles_.get(position).equals("more")){
					holder_.normalFrame_.setVisibility(View.GONE);
					holder_.moreFrame_.setVisibility(View.VISIBLE);
				}else{
					
					final SearchConditionDataRowModel rowData = conditionRowMap_.get(Integer.valueOf(position));
					
					holder_.normalFrame_.setVisibility(View.VISIBLE);
					holder_.moreFrame_.setVisibility(View.GONE);
					
					holder_.tvTitle_.setText(rowData.getTitleStr());
					
					holder_.tvValue_.setText(rowData.getValueStr1());
					
					// Only the movie-status row shows a notice. Other rows use INVISIBLE rather
					// than GONE, which keeps the notice's space so row heights stay the same.
					if(rowData.getTitleKey().equals("search_billboard_movie_status")){
						holder_.tvNotice_.setVisibility(View.VISIBLE);
						holder_.tvNotice_.setText(getString(R.string.notice_search_condition_movie));
					}else{
						holder_.tvNotice_.setVisibility(View.INVISIBLE);
						holder_.tvNotice_.setText("");
					}
				}
			} catch (Exception e) {
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@"+Log.getStackTraceString(e));
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return searchTitles_.size();
		}

		@Override
		public Object getItem(final int position) {
			// Items and ids are not used; both click listeners work from the position alone.
			return null;
		}

		@Override
		public long getItemId(final int position) {
			return 0;
		}

		/**
		 * Caches one row's views in the view's tag, so recycled rows skip findViewById.
		 */
		private class DetailViewHolder {
			private LinearLayout normalFrame_;
			private LinearLayout moreFrame_;

			private TextView tvTitle_;
			private TextView tvValue_;
			private TextView tvNotice_;
		}
	}

	private class ConditionListAdapter extends BaseAdapter {

		private ViewHolderConditionList holder_;
		private LayoutInflater inflater_;

		public ConditionListAdapter() {
			inflater_ = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Shows the saved query's name. In delete mode the check frame replaces the arrow, and its
		 * state comes from arrayCheckList_ at the same position, which initCheckList keeps the
		 * same length as the query list.
		 */
		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			try {

				if (convertView == null) {
					convertView = inflater_.inflate(R.layout.listrow_common_simple, parent, false);
					holder_ = new ViewHolderConditionList();

					holder_.tvTitle_ = (TextView) convertView.findViewById(R.id.listrow_common_simple_tv_title);
					holder_.frameCheck_ = (LinearLayout) convertView
							.findViewById(R.id.listrow_common_simple_frame_check);
					holder_.checkBox_ = (CheckBox) convertView.findViewById(R.id.listrow_common_simple_check);
					holder_.ivArrow_ = (ImageView) convertView.findViewById(R.id.listrow_common_simple_iv_arrow);
					convertView.setTag(holder_);
				} else {
					holder_ = (ViewHolderConditionList) convertView.getTag();
				}
				
				final SearchQueryEntity item = arraySearchQueryList_.get(position);
				holder_.tvTitle_.setText(item.getsave_query_name());

				if (isDeleteMode_) {
					holder_.frameCheck_.setVisibility(View.VISIBLE);
					holder_.ivArrow_.setVisibility(View.GONE);
					
					if (arrayCheckList_.get(position).booleanValue()) {
						holder_.checkBox_.setChecked(true);
					} else {
						holder_.checkBox_.setChecked(false);
					}
				} else {
					holder_.frameCheck_.setVisibility(View.GONE);
					holder_.ivArrow_.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@"+Log.getStackTraceString(e));
			}
			return convertView;
		}

		@Override
		public int getCount() {
			// The row count follows the query list, so each removal after a delete shrinks the
			// list at its next redraw.
			return arraySearchQueryList_.size();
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
		 * Caches a saved-query row's views, including the checkbox shown only in delete mode.
		 */
		private class ViewHolderConditionList {
			private LinearLayout frameCheck_;
			private CheckBox checkBox_;
			private TextView tvTitle_;
			private ImageView ivArrow_;
		}
	}
}

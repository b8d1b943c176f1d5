/*
 * Builds and runs an expandable area picker: parent rows are group headings and prefectures, and
 * child rows are a prefecture's cities, led by a whole-prefecture row when there is more than one
 * city. onCreateView reads the caller's select type and the preselected codes from the arguments,
 * fills the selection sets and model lists, then builds the adapter over those lists. The click
 * listeners keep three things in step: each model's checked flag, selectParentList_ (selected
 * prefecture codes) and selectChildList_ (city codes per prefecture). The all-country row excludes
 * every other choice, and single-select modes clear the previous choice held in oldSelectGroupRow_
 * and oldSelectChildRow_. The public getters read the selection sets back out as comma-joined
 * codes, a name or resolved AreaInfo lists.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.AreaSelectExpandableActivity;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.adapter.AreaExpandableAdapter;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.model.AreaCityDataModel;
import jp.co.elvirel.happymailapp.model.AreaDataModel;
import jp.co.elvirel.happymailapp.model.AreaGroupDataModel;
import jp.co.elvirel.happymailapp.model.AreaInfo;
import jp.co.elvirel.happymailapp.model.AreaPrefectureDataModel;
import jp.co.elvirel.happymailapp.utils.AreaInfoHelper;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * 都道府県選択画面Fragment（展開表示式）
 * 
 */
public class AreaSelectExpandableFragment extends BaseFragment {

	/**
	 * The list view and adapter are created in initControls and only wired together in
	 * onActivityCreated.
	 */
	private ExpandableListView expLv_ = null;
	private AreaExpandableAdapter adapter_ = null;
	/**
	 * Group heading rows and prefecture rows in display order, so an index here is the list's
	 * group position.
	 */
	private List<AreaDataModel> arrayParentList_;
	/**
	 * City models keyed by prefecture code, built lazily by makeChildCityList, so a prefecture
	 * that has never been opened has no entry.
	 */
	private Map<String, List<AreaCityDataModel>> arrayAllChildList_;
	// 選択項目リスト(単一選択時１件想定)
	// 都道府県-
	private LinkedHashSet<String> selectParentList_;
	// 都道府県-市区町村
	private LinkedHashMap<String, LinkedHashSet<String>> selectChildList_;
	/**
	 * Group and child positions of the last selection; -1 means there is none.
	 */
	private int oldSelectGroupRow_ = -1;
	private int oldSelectChildRow_ = -1;
	/**
	 * Position of the all-country row in arrayParentList_, or -1 when the loaded prefecture list
	 * has no such row.
	 */
	private int allCountryRow_ = -1;
	// 呼び出し元の地域選択種別
	private int areaSelectType_ = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read first, because getAreaType and every list built below depend on it; getArguments
		// must not be null.
		areaSelectType_ = getArguments().getInt("area_select_type");

		// The lists must exist before initControls, because the adapter is constructed from them.
		this.initLists();
		// 元のFragmentのViewをinflate
		View rootView = inflater.inflate(R.layout.fragment_areaselect_expandable,
				container, false);
		this.initControls(rootView);
		return rootView;
	}

	/**
	 * リスト系初期化
	 */
	private void initLists() {
		// initSelectIdList must run before makePrefectureList, which checks rows against
		// selectParentList_; the old-selection indices can only be found once both lists are
		// built.
		arrayParentList_ = new ArrayList<AreaDataModel>();
		arrayAllChildList_ = new HashMap<String, List<AreaCityDataModel>>();
		selectParentList_ = new LinkedHashSet<String>();
		selectChildList_ = new LinkedHashMap<String, LinkedHashSet<String>>();
		this.initSelectIdList();
		this.makePrefectureList();
		if ((isSingleSelector() || isPrefectureSingleSelector()) 
		 && !selectParentList_.isEmpty()) {
			// 選択されているのが単数の場合はリスト操作無しでその連想配列を取得
			String parentCode = selectParentList_.iterator().next();
			// In single-select modes at most one prefecture survives initSelectIdList, so its
			// first city gives the child position to clear on the next pick.
			oldSelectGroupRow_ = getParentIndex(parentCode);
			oldSelectChildRow_ = getChildIndex(parentCode, selectChildList_.get(parentCode).iterator().next());
		}
	}
	/**
	 * 親地域リストから親地域コードの配列順を取得する
	 * @param parentCode
	 * @return
	 */
	private int getParentIndex(String parentCode) {
		// Linear search that counts group heading rows too, so the result is a group position; -1
		// when the code is absent.
		int ret = 0;
		for (AreaDataModel parentData : arrayParentList_) {
			if (TextUtils.equals(parentData.getCode(), parentCode)) {
				// 親コード同士が同じだったらインデックスを返す
				return ret;
			}
			ret++;
		}
		return -1;
	}
	/**
	 * 親地域コードをキーにした子地域リストから、子地域コードの配列順を取得する
	 * @param parentCode
	 * @return
	 */
	private int getChildIndex(String parentCode, String childCode) {
		// Returns -1 for an empty city code or a prefecture whose city list has not been built;
		// otherwise the position includes the leading whole-prefecture row when it exists.
		if (TextUtils.isEmpty(childCode) ||
			!arrayAllChildList_.containsKey(parentCode)) {
			return -1;
		}
		int ret = 0;
		List<AreaCityDataModel> childList = arrayAllChildList_.get(parentCode);
		for (AreaDataModel childData : childList ) {
			if (TextUtils.equals(childData.getCode(), childCode)) {
				// 子コード同士が一緒だったらインデックスを返す
				return ret;
			}
			ret++;
		}
		return -1;
	}

	private void initSelectIdList() {
		// A comma-separated code list, or only the all-country code; null or empty leaves nothing
		// selected.
		String selectCodes = getArguments().getString("data_code");
		LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★"+this.getClass().getSimpleName()+":onCreateView@defSelectedCode_@:"+selectCodes);
		if (TextUtils.isEmpty(selectCodes)) {
			return;
		}
		if (isAllCountryCode(selectCodes)) {
			// 全国コード「A0」のみの場合はとりあえず追加し、後の親地域座標の設定のためにも親・子のコードリストにも追加を行う。
			selectParentList_.add(selectCodes);
			// The all-country code is also stored as its own child, the same shape
			// setAllCountrySelectOn produces, so getCityCodeMulti returns it.
			selectChildList_.put(selectCodes, new LinkedHashSet<String>());
			selectChildList_.get(selectCodes).add(selectCodes);
		}
		else {
			List<String> codeList = Arrays.asList(selectCodes.split(","));
			// Codes are resolved to AreaInfo entries, and the loop below follows the order the
			// helper returns.
			ArrayList<AreaInfo> selectList = getHpmContext().getAreaInfoHelper().getAreaInfoList(codeList, getAreaType());
			for (AreaInfo info : selectList) {
				// In single-select modes only entries under the first kept prefecture pass; for
				// example cities c1 and c2 of P1 followed by c3 of P2 keep P1 with {c1, c2}.
				if ((isSingleSelector() || isPrefectureSingleSelector())
				 && selectParentList_.size() == 1 
				 && !selectParentList_.contains(info.area_no)) {
					// 1つしか選択できない場合でselectParentList_に既に要素があれば何もしない
					continue;
				}
				selectParentList_.add(info.area_no);
				this.updateSelectChildList(info, true);
			}
		}
	}

	/**
	 * 親リストのIDから親リストの配列中にあるあるリストの要素を特定し、選択済みとしてセットする(永続化用)
	 * @param parentCode
	 */
	private void setPrefectureChecked(String parentCode, boolean isChecked) {
		for (AreaDataModel data : arrayParentList_) {
			if (TextUtils.equals(data.getCode(), parentCode)) {
				this.setPrefectureChecked(data, isChecked);
				break;
			}
		}
	}
	/**
	 * 親リストの要素からselectモードにあった選択時の処理を行う
	 */
	private void setPrefectureChecked(AreaDataModel data, boolean isChecked) {
		// Group heading rows cannot be checked, so they are skipped and do not touch the selection
		// sets.
		if (!(data instanceof AreaGroupDataModel)) {
			data.setChecked(isChecked);
			this.updateSelectParentList(data.getInfo(), isChecked);
		}
	}
	/**
	 * 選択された親リストのIDをselectParentList_にセットする(永続化用)
	 * @param info 県チェック時の場合は全国チェック、または個別県チェックの場合の県情報
	 * @param isChecked true:県選択
	 */
	private void updateSelectParentList(AreaInfo info, boolean isChecked) {
		String key = info.area_no;
		if (isChecked) {
			selectParentList_.add(key);
		}
		else {
			// Unchecking a prefecture also drops all of its city selections.
			selectParentList_.remove(key);

			if (selectChildList_.containsKey(key)) {
				selectChildList_.remove(key);
			}
		}
	}

	/**
	 * 子リストからselectモードにあった選択時の処理を行う
	 * @param data 選択チェックする区町村
	 * @param isChecked true:選択リスト項目
	 */
	private void setCityChecked(AreaDataModel data, boolean isChecked) {
		data.setChecked(isChecked);
		this.updateSelectChildList(data.getInfo(), isChecked);
	}
	/**
	 * 選択された子リストの選択地域コードをselectChildList_にセットする(永続化用)
	 * @param info 子コードにチェックを入れるときは、親地域コードと子地域コードが入っている
	 * @param isChecked
	 */
	private void updateSelectChildList(AreaInfo info, boolean isChecked) {
		String key = info.area_no;
		if (isChecked) {
			if (!selectChildList_.containsKey(key)) {
				selectChildList_.put(key, new LinkedHashSet<String>());
			}
			// Adding to a LinkedHashSet ignores duplicates and keeps the order of first selection.
			selectChildList_.get(key).add(info.in_area_no);
		}
		else if (selectChildList_.containsKey(key)) {
			selectChildList_.get(key).remove(info.in_area_no);
			// 子地域が0になったら親地域も非選択にする
			if (selectChildList_.get(key).isEmpty()) {
				this.setPrefectureChecked(info.area_no, isChecked);
			}
		}
	}

	/**
	 * 都道府県階層用の展開式リストのリストデータ生成。
	 * 選択済みの都道府県は市区町村リストも作成しておく
	 */
	private void makePrefectureList() {
		ArrayList<AreaInfo> prefectureList = getHpmContext().getAreaInfoHelper().getPrefectureList(getAreaType());

		String prevGroupCode = null;

		for (AreaInfo areaInfo : prefectureList) {
			// 親のグループが違う場合はグループ行作成
			if (!TextUtils.equals(prevGroupCode, areaInfo.group_name)) {
				// A heading row is added whenever group_name differs from the previous entry, so
				// the helper must return each group's prefectures together.
				arrayParentList_.add(new AreaGroupDataModel(areaInfo, false));
				prevGroupCode = areaInfo.group_name;
			}
			AreaDataModel prefectureData = new AreaPrefectureDataModel(areaInfo, false);
			if (isSelectParent(prefectureData.getCode())) {
				this.setPrefectureChecked(prefectureData, true);
				// Only area types with a city level get their list built here; the others record
				// the prefecture's own position as the previous selection.
				if (hasChildAreaType()) {
					this.makeChildCityList(prefectureData);
				}
				else {
					// Read before the add below, so it equals the index this prefecture is about
					// to take.
					oldSelectGroupRow_ = arrayParentList_.size();
				}
			}
			arrayParentList_.add(prefectureData);

			if (this.isAllCountryCode(areaInfo.area_no)) {
				allCountryRow_ = arrayParentList_.size()-1;
			}
		}
	}

	private void makeChildCityList(AreaDataModel prefectureData) {
		// 子リストの１番目はダミー（全部に対するチェック）のものを追加
		List<AreaInfo> cityList = getHpmContext().getAreaInfoHelper().getCityList(prefectureData.getCode(), getAreaType());
		List<AreaCityDataModel> childList = new ArrayList<AreaCityDataModel>(cityList.size());
		// With several cities a leading row built from the prefecture's own info stands for the
		// whole prefecture; with 3 cities the list holds 4 rows and cities sit at 1 to 3.
		if (cityList.size() > 1) {
			childList.add(new AreaCityDataModel(
					prefectureData.getInfo(), 
					this.isSelectChild(prefectureData.getInfo())));
		}
		for (AreaInfo info : cityList) {
			childList.add(new AreaCityDataModel(
					info, 
					this.isSelectChild(info)));
		}
		arrayAllChildList_.put(prefectureData.getCode(), childList);
	}

	/**
	 * 呼び出し元の地域選択種別から地域タイプを取得する
	 * @return
	 */
	private AreaInfoHelper.AREA_TYPE getAreaType() {
		// Select types 2 and 4 map to AREA_2, type 3 to AREA_4, and anything else, including -1,
		// to AREA_1.
		if (isWriteBoard() || isMyProfile()) {
			return AreaInfoHelper.AREA_TYPE.AREA_2;
		}
		else if (isNicknameSearch()) {
			return AreaInfoHelper.AREA_TYPE.AREA_4;
		}
		return AreaInfoHelper.AREA_TYPE.AREA_1;
	}

	private boolean isWriteBoard() {
		return areaSelectType_ == 2;
	}

	@SuppressWarnings("unused")
	private boolean isProfSearch() {
		return areaSelectType_ == 0;
	}

	private boolean isNicknameSearch() {
		return areaSelectType_ == 3;
	}

	private boolean isMyProfile() {
		return areaSelectType_ == 4;
	}

	/**
	 * 地域選択リストの選択状況が全国かどうかを判定する
	 * @param areaCode
	 * @return
	 */
	private boolean isAllCountryCode(String areaCode) {
		return TextUtils.equals(areaCode, "A0");
	}

	/**
	 * 指定の地域コードが選択済みかどうかを判定する(親用)
	 * @param parentCode
	 * @return
	 */
	private boolean isSelectParent(String parentCode) {
		return selectParentList_.contains(parentCode);
	}
	/**
	 * 指定の地域コードが選択済みかどうかを判定する(子用)
	 * @param info
	 * @return
	 */
	private boolean isSelectChild(AreaInfo info) {
		// When isTaiwanVerApp() is true, any selection under the prefecture marks every one of its
		// cities as selected.
		if (super.isTaiwanVerApp()) {
			return selectChildList_.containsKey(info.area_no);
		}
		return selectChildList_.containsKey(info.area_no) && selectChildList_.get(info.area_no).contains(info.in_area_no);
	}

	@Override
	protected void setViewModels() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter built in onCreateView is attached here, once the activity exists.
		expLv_.setAdapter(adapter_);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// -----------------------------------
	// Fragment
	// 共通ヘッダーへのコールバック
	// -----------------------------------
	@Override
	protected void setHeaderCallBacks() {
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			@Override
			public void onBackBtnPress() {
				// 画面固有のコードはここに入れる
			}

			@Override
			public void onRightBtn1Press() {
				// The first right header button selects the all-country row.
				setAllCountrySelectOn();
			}

			@Override
			public void onRightBtn2Press() {
				// 画面固有のコードはここに入れる

			}
		};
		((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(callBacks);
	}

	private boolean checkChildCheckEnables(String parentCode) {
		if (arrayAllChildList_.containsKey(parentCode)) {
			// Counts the whole-prefecture row as well, so the prefecture stays checked while any
			// row under it is checked.
			for (AreaDataModel areaData : arrayAllChildList_.get(parentCode)) {
				if (areaData.isChecked()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 前回選択された項目に対して選択の無効化を行う。
	 */
	private void setOldSelectOff() {
		// Skipped when no previous selection is recorded or the row is out of range.
		if (arrayParentList_.size() > oldSelectGroupRow_ && oldSelectGroupRow_ >= 0) {
			AreaDataModel parentAreaData = arrayParentList_.get(oldSelectGroupRow_);
			if (arrayAllChildList_.containsKey(parentAreaData.getCode()) &&
				oldSelectChildRow_ >= 0) {
				// Unchecking the last city cascades through updateSelectChildList and unchecks the
				// prefecture too.
				this.setCityChecked(arrayAllChildList_.get(parentAreaData.getCode()).get(oldSelectChildRow_), false);
			}
			else {
				this.setPrefectureChecked(parentAreaData, false);
			}
		}
	}
	
	private void updateGroupView(int groupRow) {
		if (groupRow >= 0) {
			// getChildAt takes a visible offset; a row that is scrolled off returns null and is
			// left for the next redraw. It matches the group position only because the types that
			// use it never expand groups.
			View targetView = expLv_.getChildAt(groupRow - expLv_.getFirstVisiblePosition());
	        if(targetView != null){
	        	adapter_.getGroupView(groupRow, false, targetView, expLv_);
	        }
		}
	}

	private void updateChildView(int groupPosition, int childPosition, View chBox) {
		if (chBox != null) {
			adapter_.getChildView(
					groupPosition, 
					childPosition, 
					false, 
					chBox, 
					expLv_);
		}
	}

	/**
	 * 親選択が単数指定かどうかを判定する
	 * @return
	 */
	private boolean isSingleSelector() {
		// Requires the host activity to be an AreaSelectExpandableActivity; mode 1 is single
		// selection, while mode 3 below limits the choice to a single prefecture.
		return (((AreaSelectExpandableActivity) getActivity()).getSelectMode()
				== 1);
	}

	private boolean isPrefectureSingleSelector() {
		return (((AreaSelectExpandableActivity) getActivity()).getSelectMode()
				== 3);
	}
	
	private void setAllCountrySelectOff() {
		if (allCountryRow_ >= 0) {
			this.setPrefectureChecked(arrayParentList_.get(allCountryRow_), false);
			this.updateGroupView(allCountryRow_);
		}
	}

	/**
	 * 相互排他の「全国」選択実行処理
	 */
	private void setAllCountrySelectOn() {
		if (allCountryRow_ >= 0) {
			AreaDataModel allCountryData = arrayParentList_.get(allCountryRow_);
			// Selecting it again does nothing, so the all-country row cannot be turned off from
			// here.
			if (allCountryData.isChecked()) {
				return;
			}
			else {
				// Clears every other choice first, because the all-country row is mutually
				// exclusive with prefectures and cities.
				this.clearAllSelected();
				this.setPrefectureChecked(allCountryData, true);
				String allCountryCode = allCountryData.getInfo().area_no;
				if (!selectChildList_.containsKey(allCountryCode)) {
					selectChildList_.put(allCountryCode, new LinkedHashSet<String>());
				}
				selectChildList_.get(allCountryCode).add(allCountryCode);
			}
		}
	}

	/**
	 * 選択されている項目を全部チェックOFFにして一旦なかったことにする。
	 */
	private void clearAllSelected() {
		// The sets are emptied first, so the per-row uncheck below only resets flags and collapses
		// the groups.
		selectParentList_.clear();
		selectChildList_.clear();
		int groupRow = 0;
		for (AreaDataModel data : arrayParentList_) {
			this.setPrefectureChecked(data, false);
			expLv_.collapseGroup(groupRow);
			groupRow++;
		}
	}

	// -----------------------------------
	// Fragment
	// 各コントローラやリスナーの実装
	// -----------------------------------
	private void initControls(View rootView) {
		LinearLayout lLayEnter = (LinearLayout) rootView
				.findViewById(R.id.fragment_areaselect_expandable_frame_enter);
		// Select types 2 and 4 hide the enter button; otherwise it runs the activity's back-key
		// handling.
		if (isWriteBoard() || isMyProfile()) {
			lLayEnter.setVisibility(View.GONE);
		} else {
			lLayEnter.setVisibility(View.VISIBLE);
			rootView
					.findViewById(R.id.fragment_areaselect_expandable_btn_enter)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((AreaSelectExpandableActivity) getActivity())
									.callPressBackKeyHandle();
						}
					});
		}

		expLv_ = (ExpandableListView) rootView
				.findViewById(R.id.fragment_areaselect_expandable_listview);
		// Removing the indicator leaves expansion state to be shown by the adapter's rows.
		expLv_.setGroupIndicator(null);
		adapter_ = new AreaExpandableAdapter(mContext, arrayParentList_,
				arrayAllChildList_);

		// グループのクリックリスナ実装
		expLv_.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				AreaDataModel parentAreaData = arrayParentList_.get(groupPosition);
				LogUtils.w("Mylog",
						"★★★★★★★★★★★★★★★★★★"
						+ this.getClass().getSimpleName()
						+ "onGroupClick:groupPosition:" + groupPosition
						+ " id:" + id);
				// コードのない行はクリックを消費して何もしない
				if (TextUtils.isEmpty(parentAreaData.getCode())) {
					// Consuming the click stops rows with no code from expanding or being
					// selected.
					return true;
				}
				if (isAllCountryCode(parentAreaData.getCode())) {
					// 全国表示の場合は処理実施
					setAllCountrySelectOn();
					adapter_.notifyDataSetChanged();
				}
				else if (!hasChildAreaType()) {
					// Clicking a checked prefecture changes nothing, so in these types a
					// prefecture is only replaced, never removed, by clicking.
					if (!parentAreaData.isChecked()) {
						// 全国チェックが入っていたら解除する
						setAllCountrySelectOff();
						setPrefectureChecked(parentAreaData, !parentAreaData.isChecked());
						if (isSingleSelector()) {
							// 親選択が単数の場合は初回選択以外は前回選択の解除処理を行う
							setOldSelectOff();
							// Redraws the old row before oldSelectGroupRow_ is moved to the new
							// one.
							updateGroupView(oldSelectGroupRow_);
						}
						updateGroupView(groupPosition);
						oldSelectGroupRow_ = groupPosition;
					}
				}
				else {
					// 子リストを持つ地域タイプの場合
					if (!arrayAllChildList_.containsKey(parentAreaData.getCode())) {
						// 子情報リストに子リストがなければリスト化して取得する
						makeChildCityList(parentAreaData);
					}
					// 子リストが閉じていて子の選択もない場合のみ全部off
					else if (!expLv_.isGroupExpanded(groupPosition)
							&& !selectChildList_.containsKey(parentAreaData.getCode())) {
						List<AreaCityDataModel> arrayChildDataList = arrayAllChildList_.get(parentAreaData.getCode());
						for (AreaDataModel childArea : arrayChildDataList) {
							setCityChecked(childArea, false);
						}
					}
					// 展開・折りたたみはリストに任せる
					return false;
				}
				return true;
			}
		});

		// 子リストのクリックリスナ実装
		expLv_.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
					int groupPosition, int childPosition, long id) {
				AreaDataModel parentAreaData = arrayParentList_.get(groupPosition);
				List<AreaCityDataModel> arrayChildDataList = arrayAllChildList_.get(parentAreaData.getCode());
				AreaDataModel childData = arrayChildDataList.get(childPosition);

				// Only a city about to be checked clears the all-country row and, in single-select
				// modes, the previous choice.
				if (!childData.isChecked()) {
					// 全国チェックが入っていたら解除する
					setAllCountrySelectOff();
					if (isSingleSelector()) {
						// 単数選択の場合は前回の選択をoffにする
						setOldSelectOff();
					}
					else if (isPrefectureSingleSelector() && 
							 oldSelectGroupRow_ != -1 && 
							 oldSelectGroupRow_ != groupPosition) {
						// 都道府県単数選択の場合で別の都道府県が選択済みなら解除して閉じる
						setPrefectureChecked(arrayParentList_.get(oldSelectGroupRow_), false);
						expLv_.collapseGroup(oldSelectGroupRow_);
					}
					// 子一覧の一番目(全体)の場合
					if (childPosition == 0) {
						// Picking the whole-prefecture row unchecks every city first; picking a
						// city unchecks the whole-prefecture row instead, so the two never stay
						// checked together.
						for (AreaDataModel aInfoBox : arrayChildDataList) {
							setCityChecked(aInfoBox, false);
						}
					}
					else {
						setCityChecked(arrayChildDataList.get(0), false);
					}
				}
				// Unchecking earlier rows may have cascaded and unchecked the prefecture, so after
				// the toggle the prefecture is reset from its children: with rows [all, X, Y] and
				// X checked, picking Y unchecks row 0, checks Y, and keeps the prefecture checked.
				setCityChecked(childData, !childData.isChecked());
				setPrefectureChecked(
						parentAreaData, 
						checkChildCheckEnables(parentAreaData.getCode()));
				if (childData.isChecked()) {
					oldSelectChildRow_ = childPosition;
					oldSelectGroupRow_ = groupPosition;
				}
				else {
					// Unchecking a city leaves no previous selection to clear.
					oldSelectChildRow_ = -1;
					oldSelectGroupRow_ = -1;
				}
				adapter_.notifyDataSetChanged();
				return false;
			}
		});
	}

	/**
	 * 現在の地域タイプが、子を持っているかを判定
	 * 
	 * @return
	 */
	private boolean hasChildAreaType() {
		AreaInfoHelper.AREA_TYPE type = getAreaType();
		// getAreaType never returns AREA_3, so in practice only select types 2 and 4 lack a city
		// level.
		return (type != AreaInfoHelper.AREA_TYPE.AREA_2 && type != AreaInfoHelper.AREA_TYPE.AREA_3);
	}

	public String getPrefectureCodeMulti() {
		return getSelectListString(",", selectParentList_);
	}

	/**
	 * 最初に選択された都道府県の名称を取得する
	 * @return
	 */
	public String getSelectPrefectureName() {
		if (selectParentList_.isEmpty()) {
			return "";
		}
		// The first code in insertion order, which is the earliest selection still kept.
		String code = selectParentList_.toArray(new String[selectParentList_.size()])[0];
		for (AreaDataModel data : arrayParentList_) {
			if (TextUtils.equals(data.getCode(), code)) {
				return data.getName();
			}
		}
		return "";
	}

	public String getCityCodeMulti() {
		// Each prefecture's codes are joined, then joined again across prefectures; {P1: [c1, c2],
		// P2: [c3]} yields "c1,c2,c3".
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, LinkedHashSet<String>> selects : selectChildList_.entrySet()) {
			if (sb.length() != 0) {
				sb.append(",");
			}
			sb.append(getSelectListString(",", selects.getValue()));
		}
		return sb.toString();
	}

	public ArrayList<AreaInfo> getCityAreaInfoMulti() {
		ArrayList<String> codeList = new ArrayList<String>();
		for (Map.Entry<String, LinkedHashSet<String>> selects : selectChildList_.entrySet()) {
			// City codes from all prefectures are merged into one list and resolved with the
			// current area type.
			codeList.addAll(selects.getValue());
		}
		return getHpmContext().getAreaInfoHelper().getAreaInfoList(codeList, getAreaType());
	}

	public String getSelectListString(String delimiter, AbstractCollection<String> list) {
		return TextUtils.join(delimiter, list.toArray(new String[list.size()]));
	}
}

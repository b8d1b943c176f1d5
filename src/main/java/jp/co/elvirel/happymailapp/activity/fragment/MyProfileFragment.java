/*
 * Shows the signed-in user's own profile as a scrollable list of section titles, field rows and
 * star-rating rows, and lets the user edit one field at a time. Data flows in three steps: the
 * profile entity from the shared context becomes a key-to-value map, that map and the resource
 * label arrays become a flat position-to-row map, and the inner adapter draws rows from it.
 * Tapping a row starts an editor activity and registers a callback on the host MyProfileActivity.
 * The callback turns the editor's answer back into a stored code, writes it into the entity and
 * rebuilds both maps.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.AreaSelectExpandableActivity;
import jp.co.elvirel.happymailapp.activity.MyProfileActivity;
import jp.co.elvirel.happymailapp.activity.ProfileEditActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.AreaInfo;
import jp.co.elvirel.happymailapp.model.DataCombineModel;
import jp.co.elvirel.happymailapp.model.ProfileDataRowModel;
import jp.co.elvirel.happymailapp.utils.AreaInfoHelper;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

/*=========================================================================
 * マイプロフィール画面クラス
 *
 * @package jp.co.elvirel.happymailapp.activity.fragment
 *=========================================================================
 */
public class MyProfileFragment extends BaseFragment {
	// ViewModels
	private ProfileViewModel profileVm_ = null;

	/*--------------------------------------------------------------------*/
	// Member variables
	private ListView profileDataListView_;
	/**
	 * Reads profileRowMap_ directly on every call, so rebuilding that map followed by
	 * notifyDataSetChanged() is enough to refresh the list.
	 */
	private ProfileDataAdapter adapter_;

	/**
	 * List position to row model, with keys running 0..n-1 without gaps. Both the adapter and the
	 * click handler index it by list position, so section titles take positions too.
	 */
	private Map<Integer, ProfileDataRowModel> profileRowMap_ = null;

	/**
	 * Maps each field key to its stored code and display text; section header strings map to empty
	 * models so that title positions also resolve. Stays null until a value list is first built.
	 */
	private Map<String, DataCombineModel> profileValueMap_ = null;

	/**
	 * Running list position shared between makeProfileRowMap() and putProfileRowMap(). It is reset
	 * to 0 before each rebuild and advanced once per title row and once per field row.
	 */
	private int keyNo_;

	/**
	 * City list for the selected prefecture, saved when the city picker opens so the index the
	 * picker returns can be turned back into a city number in onResultCallbackProfileEdit(). It
	 * must not be replaced between launch and result.
	 */
	private List<AreaInfo> cityDatas_ = null;

	/**
	 * Code of the field being edited, taken when the editor opens. The result callback compares
	 * against it to decide whether anything changed.
	 */
	private String oldData_;

	/**
	 * Set once any edit changes a value. isUpdated() reads it so the pending entity is handed back
	 * to the shared context only when needed.
	 */
	private boolean isUpdated_ = false;
	/**
	 * The self profile entity from the shared context. Edits are written straight into this
	 * object, and both value-list builders read from it.
	 */
	private ProfileEntity updateProfileEntity_;
	/*--------------------------------------------------------------------*/
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		// ローカル変数
		View mViewRoot;           // ViewRoot

		// The view is built here but not filled. Data binding waits for onActivityCreated(), when
		// the shared context and the host activity can be reached.
		mViewRoot = inflater.inflate( R.layout.fragment_myprofile, container, false );
		initControls( mViewRoot );
		return mViewRoot;
	}

	/*--------------------------------------------------------------------*/
	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
		// Must run before the value list is built, because both builders read this field and skip
		// all work when it is null.
		updateProfileEntity_ = super.getHpmContext().getSelfProfileEntity();

		// The first build picks the male or female field set by comparing the member_sex code with
		// "1". Later rebuilds in getProfileSuccess() ask the context's isSelfSexMale() instead.
		if ( updateProfileEntity_.getMember_sex().equals("1") ) {
			makeProfileValueListMale();
		} else {
			makeProfileValueListFemale();
		}

		// Row building reads profileValueMap_ through getProfileEntityData(), so the value list
		// must exist first or every row shows the "getting" placeholder.
		makeProfileRowMap();
		adapter_ = new ProfileDataAdapter( getActivity().getApplicationContext() );
		profileDataListView_.setAdapter( adapter_ );

		// listIiemClickイベント
		profileDataListView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
				// Only the position is passed on, because the adapter's getItem() returns null and
				// its ids are all 0.
				gotoProfileEdit( position );
			}
		});
	}

	/**
	 * Besides reporting the flag, this pushes the edited entity into the shared context when
	 * something changed, so callers should treat the call as committing the pending edits.
	 */
	public boolean isUpdated() {
		if ( isUpdated_ == true ) {
			super.getHpmContext().setUpdateProfileEntity( updateProfileEntity_ );
		}
		return isUpdated_;
	}

	/*--------------------------------------------------------------------*/
	@Override
	public void onResume() {
		super.onResume();
	}

	/*--------------------------------------------------------------------*/
	/**
	 * ViewModelの作成
	 *
	 * @return void
	 */
	/*--------------------------------------------------------------------*/
	@Override
	protected void setViewModels() {

		// ViewModels
		if ( profileVm_ == null && getActivity() != null ) {
			// Built lazily on first use. On later calls the branch below only refreshes the loader
			// manager, since the activity's manager can differ after the host is recreated.
			profileVm_ = ProfileViewModel.newInstance(
				mContext,
				getHpmContext(),
				getActivity().getSupportLoaderManager()
			);
		}
		else {
			// When there is no activity, neither branch does anything and profileVm_ keeps its
			// previous value, which may still be null.
			if ( getActivity() != null ) {
				profileVm_.setLoaderManager( getActivity().getSupportLoaderManager() );
			}
		}
	}

	/*--------------------------------------------------------------------*/
	/**
	 * コントロールを設定
	 *
	 * @param View mViewRoot
	 *
	 * @return void
	 */
	/*--------------------------------------------------------------------*/
	private void initControls( View mViewRoot ) {
		// Only the list is looked up here. The adapter is attached later in onActivityCreated().
		profileDataListView_ = (ListView)mViewRoot.findViewById( R.id.fragment_myprofile_lv_profile );
	}

	/**
	 * Sends a tapped row to the matching editor. Title rows are ignored. Prefecture and city rows
	 * are tested by key first, so they never fall through to the generic editor even though their
	 * row type is PLACE.
	 */
	private void gotoProfileEdit( int position ) {
		if ( profileRowMap_.get( position ).getRowType().equals( AppConstants.profileDataRowType.TITLE ) == false ) {

			// The prefecture key is checked before the row type because PLACE rows would otherwise
			// reach gotoProfileEditActivityNormal(), which sends no area-picker extras.
			if ( profileRowMap_.get( position ).getTitleKey().equals( "member_area" ) ) { // 都道府県
				goToPrefectureSelectActivity( position );

			} else if ( profileRowMap_.get( position ).getTitleKey().equals( "member_city" ) ) { // 市区町村
				// The city list depends on the chosen prefecture, so an empty area code stops the
				// editor and shows a dialog asking for a prefecture first.
				if ( ! updateProfileEntity_.getMember_area().equals( "" ) ) {
					goToCitySelectActivity( position );
				} else { // 都道府県未選択の場合
					showSimpleDialog( getString( R.string.confirm_please_select_prefectures_first ));
				}

			} else if ( profileRowMap_.get( position ).getRowType().equals( AppConstants.profileDataRowType.NAME ) ||
				profileRowMap_.get( position ).getRowType().equals( AppConstants.profileDataRowType.COMMENT ) ) { // ニックネーム,自己紹介文
				// Nickname and self-introduction are free text, so they get the editor without a
				// choice list.
				gotoNameEditActivity( position );

			} else { // それ以外
				// All remaining rows, including STAR, THREESIZE, SCOPE and MULTI, go to the
				// generic editor. It decides there whether a choice array is attached.
				gotoProfileEditActivityNormal( position );
			}
		}
	}

	/**
	 * Opens the expandable area picker with the current prefecture code preselected. The chosen
	 * code comes back in data_code2, which onResultCallbackProfileEdit() reads for member_area.
	 */
	private void goToPrefectureSelectActivity( int position ) {
		// Saved before the launch. Every editor launch overwrites oldData_, so only one edit can
		// be in progress at a time.
		oldData_ = profileRowMap_.get( position ).getValueCode();
		Intent intent = new Intent( getActivity().getApplicationContext(), AreaSelectExpandableActivity.class );
		intent.putExtra( "title_string", getString( R.string.string_select_country ));
		intent.putExtra( "data_key", "member_area" );
		intent.putExtra( "area_select_type", 4 );
		intent.putExtra( "data_type", AppConstants.profileDataRowType.NORMAL.toString() );
		intent.putExtra( "data_code", oldData_ );
		intent.putExtra( "common_selector_type", 1 );

		// The callback is stored on the host activity, which is expected to call it with the
		// editor's result for request code 502. Registering it replaces any earlier one, so the
		// same code can serve every editor.
		ActivityResultCallBack callBack = new ActivityResultCallBack() {
			public void onResultCallBack( Bundle bundle ) {
				onResultCallbackProfileEdit( bundle );
			}
		};
		((MyProfileActivity)getActivity()).setMyProfileNormalEditCallback( callBack );
		// Request code 502 is shared by all launches in this screen. The callback set just before
		// the launch is what tells the results apart.
		super.callStartActivitySlideInTransition( intent, 502 );
	}

	/**
	 * Shows the cities of the current prefecture as a plain string list. The picker returns a
	 * position, not a city number. When the helper returns no cities, nothing opens and no message
	 * is shown.
	 */
	private void goToCitySelectActivity( int position ) {
		oldData_ = profileRowMap_.get( position ).getValueCode();
		// The level-3 area list for the stored prefecture code becomes the picker's data and stays
		// in cityDatas_ for decoding the result.
		cityDatas_ = getHpmContext().getAreaInfoHelper().getCityList( updateProfileEntity_.getMember_area(), AreaInfoHelper.AREA_TYPE.AREA_3 );
		if ( ! cityDatas_.isEmpty() ) {
			Intent intent = new Intent( getActivity().getApplicationContext(), ProfileEditActivity.class );
			// "-1" means nothing is preselected. The result callback maps "-1", "" and "null" back
			// to an empty city code.
			intent.putExtra( "data_code", "-1" );
			ArrayList<String> cityStrings = new ArrayList<String>( cityDatas_.size() );
			for ( AreaInfo data : cityDatas_ ) {
				cityStrings.add( data.in_area_name );
				// Preselects the row whose city number matches the current code. For example, with
				// cities numbered "101" and "102" and a stored "102", data_code becomes "1".
				// indexOf() returns the first equal element.
				if ( TextUtils.equals( data.in_area_no, oldData_ )) {
					intent.putExtra( "data_code", String.valueOf( cityDatas_.indexOf( data )));
				}
			}
			intent.putExtra( "title_string", getString( R.string.string_select_prefectures ));
			// Names are sent in the same order as cityDatas_, so the returned index can be used
			// directly as cityDatas_.get(index).
			intent.putExtra( "select_datas", (String[])cityStrings.toArray( new String[cityStrings.size()] ));
			intent.putExtra( "data_key", "member_city" );
			intent.putExtra( "data_type", AppConstants.profileDataRowType.NORMAL.toString() );
			intent.putExtra( "is_self_profile", true );

			// Same callback as the other editors. Its city branch depends on cityDatas_ still
			// matching the list shown here.
			ActivityResultCallBack callBack = new ActivityResultCallBack() {
				public void onResultCallBack( Bundle bundle ) {
					onResultCallbackProfileEdit( bundle );
				}
			};
			((MyProfileActivity)getActivity()).setMyProfileNormalEditCallback( callBack );
			// Uses the same request code 502 as every other editor launched from this screen.
			super.callStartActivitySlideInTransition( intent, 502 );
		}
	}

	/**
	 * Free-text editor for nickname and comment. It sends the current code and display string and
	 * does not set is_self_profile.
	 */
	private void gotoNameEditActivity( int position ) {
		oldData_ = profileRowMap_.get( position ).getValueCode();
		Intent intent = new Intent( getActivity().getApplicationContext(), ProfileEditActivity.class );
		intent.putExtra( "title_string", profileRowMap_.get( Integer.valueOf( position )).getTitleStr() );
		intent.putExtra( "data_key", profileRowMap_.get( Integer.valueOf( position )).getTitleKey() );
		intent.putExtra( "data_type", String.valueOf( profileRowMap_.get( Integer.valueOf( position )).getRowType() ));
		intent.putExtra( "data_code", oldData_ );
		intent.putExtra( "data_string", profileRowMap_.get( Integer.valueOf( position )).getValueStr() );
		// The row position is echoed to the editor. onResultCallbackProfileEdit() itself relies
		// only on data_key and data_code.
		intent.putExtra( "position", position );

		ActivityResultCallBack callBack = new ActivityResultCallBack() {
			public void onResultCallBack( Bundle bundle ) {
				onResultCallbackProfileEdit( bundle );
			}
		};
		((MyProfileActivity)getActivity()).setMyProfileNormalEditCallback( callBack );
		super.callStartActivitySlideInTransition( intent, 502 );
	}

	/**
	 * Generic choice editor. It sends the row's title, key, type, code and text. Later putExtra
	 * calls with the same name replace earlier ones, so the per-key branches below override
	 * data_code and sometimes title_string.
	 */
	private void gotoProfileEditActivityNormal( int position ) {
		oldData_ = profileRowMap_.get( position ).getValueCode();
		Intent intent = new Intent( getActivity().getApplicationContext(), ProfileEditActivity.class );
		intent.putExtra( "title_string", profileRowMap_.get( Integer.valueOf( position )).getTitleStr() );
		intent.putExtra( "data_key", profileRowMap_.get( Integer.valueOf( position )).getTitleKey() );
		intent.putExtra( "data_type", String.valueOf( profileRowMap_.get( Integer.valueOf( position )).getRowType() ));
		intent.putExtra( "data_code", oldData_ );
		intent.putExtra( "data_string", profileRowMap_.get( Integer.valueOf( position )).getValueStr() );
		intent.putExtra( "position", position );
		intent.putExtra( "is_self_profile", true );
		// Star and three-size rows take no choice array. Every other row loads the option strings
		// chosen by field key and the user's sex code.
		if ( ! String.valueOf( profileRowMap_.get( Integer.valueOf( position )).getRowType() ).equals( AppConstants.profileDataRowType.STAR.toString() ) &&
			! String.valueOf( profileRowMap_.get( Integer.valueOf( position )).getRowType() ).equals( AppConstants.profileDataRowType.THREESIZE.toString() ) ) {

			// The array comes fresh from Resources, so changing its first entry below does not
			// touch the shared resource.
			String[] selectResources = getResources().getStringArray( AppConstants.getProfileDataArrayKey( profileRowMap_.get( position ).getTitleKey(), updateProfileEntity_.getMember_sex() ));
			//"選ばない"は自分の性別では"選択なし"に変換
			if ( selectResources[0].equals( getString( R.string.value_no_select_interest ) ) ) {
				// On one's own profile, an opening "not chosen" entry worded for other members is
				// shown with the self-profile wording instead. Only index 0 is checked.
				selectResources[0] = getString( R.string.value_no_select_profile_self );
			}
			// Attached only for rows that passed the star and three-size check above, so editors
			// for those two types receive no select_datas.
			intent.putExtra( "select_datas", selectResources );
		}

		// Fields whose stored code is not a picker row index are turned into a row index here, and
		// the result callback applies the inverse converter for the same key. Keys not listed keep
		// the raw code as data_code.
		String titleKey = profileRowMap_.get( position ).getTitleKey();
		if ( titleKey.equals( "member_age" ) ) { // 年齢
			// Each converter takes the code saved in oldData_, not the display text, so oldData_
			// must be set before this chain runs.
			intent.putExtra( "data_code", MasterDataConverter.getAgeRowFromCode( mContext, oldData_ ) );
		} else if ( titleKey.equals( "member_occupation" ) ) { // 職業
			intent.putExtra( "data_code", MasterDataConverter.getOccupationRowFromCodeProf( mContext, oldData_ ) );
		} else if ( titleKey.equals( "member_interesting_age_scope" ) ) { // 気になる年齢範囲
			intent.putExtra( "data_code", MasterDataConverter.getParseAgeScopeRow( mContext, oldData_ ) );
		} else if ( titleKey.equals( "member_weight" ) ) { // 体重
			intent.putExtra( "data_code", MasterDataConverter.getSelectWeightDataRowProf( mContext, oldData_ ) );
		} else if ( titleKey.equals( "member_height" ) ) { // 身長
			intent.putExtra( "data_code", MasterDataConverter.getSelectHeightDataRow( oldData_ ) );
		} else if ( titleKey.equals( "member_drinking_status" ) ) { // お酒
			intent.putExtra( "data_code", MasterDataConverter.getDrinkRowFromCode( mContext, oldData_ ) );
		} else if ( titleKey.equals( "member_interest" ) ) { // 趣味
			// The interest editor uses its own title string instead of the row label.
			intent.putExtra( "title_string", getString( R.string.string_interest ) );
			intent.putExtra( "data_code", MasterDataConverter.getInterestingRowFromCode( mContext, oldData_ ) );
		} else if ( titleKey.equals( "member_favorite_style_scope" ) ) { // ベストスタイル
			intent.putExtra( "data_code", MasterDataConverter.getParseWeightScopeRowProf( mContext, oldData_ ) );
		}

		ActivityResultCallBack callBack = new ActivityResultCallBack() {
			public void onResultCallBack( Bundle bundle ) {
				onResultCallbackProfileEdit( bundle );
			}
		};
		((MyProfileActivity)getActivity()).setMyProfileNormalEditCallback( callBack );
		super.callStartActivitySlideInTransition( intent, 502 );
	}

	/**
	 * Turns an editor result back into a stored code with the inverse of the converter used at
	 * launch, then applies it only when it differs from the code saved at launch.
	 */
	private void onResultCallbackProfileEdit( Bundle bundle ) {
		String updateKey = bundle.getString( "data_key" );
		String dataCode = bundle.getString( "data_code" );
		if ( updateKey.equals( "member_age" ) ) { // 年齢
			dataCode = MasterDataConverter.getAgeCodeFromRow( mContext, dataCode );
		} else if ( updateKey.equals( "member_area" ) ) {
			// The area picker returns the prefecture code under data_code2, so data_code is
			// ignored for this key.
			dataCode = bundle.getString( "data_code2" );
		} else if ( updateKey.equals( "member_city" ) ) {
			// Empty, "-1" (the unselected marker set at launch) and the text "null" all clear the
			// city.
			if ( dataCode.equals( "-1" ) || dataCode.equals( "" ) || dataCode.equals( "null" ) ) {
				dataCode = "";
			} else {
				// The editor's index is looked up in the city list saved at launch. With cities
				// numbered "101" and "102", an answer of "1" stores "102".
				dataCode = cityDatas_.get( Integer.parseInt( dataCode ) ).in_area_no;
			}
		} else if ( updateKey.equals( "member_interesting_age_scope" ) ) {
			dataCode = MasterDataConverter.getParseAgeScopeCode( mContext, dataCode );
		} else if ( updateKey.equals( "member_occupation" ) ) {
			dataCode = MasterDataConverter.getOccupationCodeFromRowProf( mContext, dataCode );
		} else if ( updateKey.equals( "member_weight" ) ) {
			dataCode = MasterDataConverter.getSelectWeightDataCodeProf( mContext, dataCode );
		} else if ( updateKey.equals( "member_height" ) ) {
			dataCode = MasterDataConverter.getSelectHeightDataCode( dataCode );
		} else if ( updateKey.equals( "member_drinking_status" ) ) {
			dataCode = MasterDataConverter.getDrinkCodeFromRow( mContext, dataCode );
		} else if ( updateKey.equals( "member_interest" ) ) {
			dataCode = MasterDataConverter.getInterestingCodeFromRow( mContext, dataCode, 1 );
		} else if ( updateKey.equals( "member_favorite_style_scope" ) ) {
			dataCode = MasterDataConverter.getParseWeightScopeCodeProf( mContext, dataCode );
		}

		// Equal codes skip the update. A null result never equals oldData_, so it counts as a
		// change.
		if ( oldData_.equals( dataCode ) == false ) {
			// ViewModel
			setViewModels();
			// Marks pending edits. isUpdated() later copies the entity back to the shared context.
			isUpdated_ = true;
			updateProfileEntity_.setProfileDataByKey( updateKey, dataCode );
			// Changing the prefecture clears the city, because the old city number belongs to the
			// previous prefecture's list.
			if ( updateKey.equals( "member_area" ) ) { // 都道府県
				updateProfileEntity_.setMember_city( "" );
			}
			getProfileSuccess();
		}
	}


	/**
	 * Builds the male key-to-value map. Each entry pairs the raw code from the entity with the
	 * display text from a converted copy. Header strings map to empty models so title positions
	 * also resolve.
	 */
	private void makeProfileValueListMale() {

		// With no entity the map keeps its previous value, which is null on first use, and rows
		// then show the "getting" placeholder.
		if ( updateProfileEntity_ != null ) {

			// A second entity holding display strings is made from the same data, so each field's
			// code and text stay in step.
			ProfileEntity strEntity = super.getHpmContext().getConvertProfileEntityToString( updateProfileEntity_, true, true );
			profileValueMap_ = new HashMap<>();

			// Header labels are used as keys because the row key arrays also hold entries at title
			// positions, and getProfileEntityData() looks those up too.
			profileValueMap_.put( getString( R.string.string_base_info ), new DataCombineModel() );
			profileValueMap_.put( "member_nickname", new DataCombineModel( updateProfileEntity_.getMember_nickname(), strEntity.getMember_nickname() ) );
			profileValueMap_.put( "member_age", new DataCombineModel( updateProfileEntity_.getMember_age(), strEntity.getMember_age() ) );
			profileValueMap_.put( "member_area", new DataCombineModel( updateProfileEntity_.getMember_area(), strEntity.getMember_area() ) );
			profileValueMap_.put( "member_city", new DataCombineModel( updateProfileEntity_.getMember_city(), strEntity.getMember_city() ) );
			profileValueMap_.put( "member_blood_type", new DataCombineModel( updateProfileEntity_.getMember_blood_type(), strEntity.getMember_blood_type() ) );
			profileValueMap_.put( "member_constellation", new DataCombineModel( updateProfileEntity_.getMember_constellation(), strEntity.getMember_constellation() ) );
			profileValueMap_.put( getString( R.string.string_looks ), new DataCombineModel() );
			profileValueMap_.put( "member_height", new DataCombineModel( updateProfileEntity_.getMember_height(), strEntity.getMember_height() ) );
			profileValueMap_.put( "member_weight", new DataCombineModel( updateProfileEntity_.getMember_weight(), strEntity.getMember_weight() ) );
			profileValueMap_.put( "member_looks", new DataCombineModel( updateProfileEntity_.getMember_looks(), strEntity.getMember_looks() ) );
			profileValueMap_.put( getString( R.string.string_job_history ), new DataCombineModel() );
			profileValueMap_.put( "member_occupation", new DataCombineModel( updateProfileEntity_.getMember_occupation(), strEntity.getMember_occupation() ) );
			profileValueMap_.put( "member_income", new DataCombineModel( updateProfileEntity_.getMember_income(), strEntity.getMember_income() ) );
			profileValueMap_.put( getString( R.string.string_life_style ), new DataCombineModel() );
			// Ranges are stored as "low/high" codes and shown as "low 〜 high". The editor
			// converters work on the combined code.
			profileValueMap_.put( "member_interesting_age_scope", new DataCombineModel( updateProfileEntity_.getMember_interesting_age_low() + "/" + updateProfileEntity_.getMember_interesting_age_high(),
				strEntity.getMember_interesting_age_low() + " 〜 " + strEntity.getMember_interesting_age_high() ) );
			profileValueMap_.put( "member_favorite_style_scope", new DataCombineModel( updateProfileEntity_.getMember_favorite_style_low() + "/" + updateProfileEntity_.getMember_favorite_style_high(),
				strEntity.getMember_favorite_style_low() + " 〜 " + strEntity.getMember_favorite_style_high() ) );
			profileValueMap_.put( "member_marital_status", new DataCombineModel( updateProfileEntity_.getMember_marital_status(), strEntity.getMember_marital_status() ) );
			profileValueMap_.put( "member_children", new DataCombineModel( updateProfileEntity_.getMember_children(), strEntity.getMember_children() ) );
			profileValueMap_.put( "member_smorking_status", new DataCombineModel( updateProfileEntity_.getMember_smorking_status(), strEntity.getMember_smorking_status() ) );
			profileValueMap_.put( "member_drinking_status", new DataCombineModel( updateProfileEntity_.getMember_drinking_status(), strEntity.getMember_drinking_status() ) );
			profileValueMap_.put( "member_have_car", new DataCombineModel( updateProfileEntity_.getMember_have_car(), strEntity.getMember_have_car() ) );
			profileValueMap_.put( getString( R.string.string_one_comment ), new DataCombineModel() );
			profileValueMap_.put( "member_comment", new DataCombineModel( updateProfileEntity_.getMember_comment(), strEntity.getMember_comment() ) );
			profileValueMap_.put( getString( R.string.string_interest ), new DataCombineModel() );
			profileValueMap_.put( "member_interest", new DataCombineModel( updateProfileEntity_.getMember_interest(), strEntity.getMember_interest() ) );
			profileValueMap_.put( getString( R.string.string_self_rating ), new DataCombineModel() );
			// Grades get only the raw value, which the star row later parses as an int from 0 to
			// 4.
			profileValueMap_.put( "member_cool_grade", new DataCombineModel( updateProfileEntity_.getMember_cool_grade() ) );
			profileValueMap_.put( "member_sexy_grade", new DataCombineModel( updateProfileEntity_.getMember_sexy_grade() ) );
			profileValueMap_.put( "member_smart_grade", new DataCombineModel( updateProfileEntity_.getMember_smart_grade() ) );
			profileValueMap_.put( "member_clever_grade", new DataCombineModel( updateProfileEntity_.getMember_clever_grade() ) );
			profileValueMap_.put( "member_style_grade", new DataCombineModel( updateProfileEntity_.getMember_style_grade() ) );
			profileValueMap_.put( "member_rich_grade", new DataCombineModel( updateProfileEntity_.getMember_rich_grade() ) );
			profileValueMap_.put( "member_kindness_grade", new DataCombineModel( updateProfileEntity_.getMember_kindness_grade() ) );
			profileValueMap_.put( "member_lewd_grade", new DataCombineModel( updateProfileEntity_.getMember_lewd_grade() ) );
			profileValueMap_.put( "member_sadist_grade", new DataCombineModel( updateProfileEntity_.getMember_sadist_grade() ) );
			profileValueMap_.put( "member_masochist_grade", new DataCombineModel( updateProfileEntity_.getMember_masochist_grade() ) );
		}
	}

	/**
	 * Female variant of the map. It adds the three-size and bra-size fields and uses a lovely
	 * grade where the male map has a cool grade. Otherwise the keys match the male map.
	 */
	private void makeProfileValueListFemale() {

		if ( updateProfileEntity_ != null ) {

			ProfileEntity strEntity = super.getHpmContext().getConvertProfileEntityToString( updateProfileEntity_, true, true );
			profileValueMap_ = new HashMap<>();

			profileValueMap_.put( getString( R.string.string_base_info ), new DataCombineModel() );
			profileValueMap_.put( "member_nickname", new DataCombineModel( updateProfileEntity_.getMember_nickname(), strEntity.getMember_nickname() ) );
			profileValueMap_.put( "member_age", new DataCombineModel( updateProfileEntity_.getMember_age(), strEntity.getMember_age() ) );
			profileValueMap_.put( "member_area", new DataCombineModel( updateProfileEntity_.getMember_area(), strEntity.getMember_area() ) );
			profileValueMap_.put( "member_city", new DataCombineModel( updateProfileEntity_.getMember_city(), strEntity.getMember_city() ) );
			profileValueMap_.put( "member_blood_type", new DataCombineModel( updateProfileEntity_.getMember_blood_type(), strEntity.getMember_blood_type() ) );
			profileValueMap_.put( "member_constellation", new DataCombineModel( updateProfileEntity_.getMember_constellation(), strEntity.getMember_constellation() ) );
			profileValueMap_.put( getString( R.string.string_looks ), new DataCombineModel() );
			profileValueMap_.put( "member_height", new DataCombineModel( updateProfileEntity_.getMember_height(), strEntity.getMember_height() ) );
			profileValueMap_.put( "member_weight", new DataCombineModel( updateProfileEntity_.getMember_weight(), strEntity.getMember_weight() ) );
			// The three sizes are joined as bust/waist/hip with "/" in both the code and the text.
			// The generic editor skips the choice array for THREESIZE rows.
			profileValueMap_.put( "member_body_threesize", new DataCombineModel( updateProfileEntity_.getMember_body_size_b() + "/" + updateProfileEntity_.getMember_body_size_w() + "/" + updateProfileEntity_.getMember_body_size_h(),
				strEntity.getMember_body_size_b() + "/" + strEntity.getMember_body_size_w() + "/" + strEntity.getMember_body_size_h() ) );
			// Present only in the female map. The female key array must list it, or its row would
			// find no value.
			profileValueMap_.put( "member_brassiere_size", new DataCombineModel( updateProfileEntity_.getMember_brassiere_size(), strEntity.getMember_brassiere_size() ) );
			profileValueMap_.put( "member_looks", new DataCombineModel( updateProfileEntity_.getMember_looks(), strEntity.getMember_looks() ) );
			profileValueMap_.put( getString( R.string.string_job_history ), new DataCombineModel() );
			profileValueMap_.put( "member_occupation", new DataCombineModel( updateProfileEntity_.getMember_occupation(), strEntity.getMember_occupation() ) );
			profileValueMap_.put( "member_income", new DataCombineModel( updateProfileEntity_.getMember_income(), strEntity.getMember_income() ) );
			profileValueMap_.put( getString( R.string.string_life_style ), new DataCombineModel() );
			profileValueMap_.put( "member_interesting_age_scope", new DataCombineModel( updateProfileEntity_.getMember_interesting_age_low() + "/" + updateProfileEntity_.getMember_interesting_age_high(),
				strEntity.getMember_interesting_age_low() + " 〜 " + strEntity.getMember_interesting_age_high() ) );
			profileValueMap_.put( "member_favorite_style_scope", new DataCombineModel( updateProfileEntity_.getMember_favorite_style_low() + "/" + updateProfileEntity_.getMember_favorite_style_high(),
				strEntity.getMember_favorite_style_low() + " 〜 " + strEntity.getMember_favorite_style_high() ) );
			profileValueMap_.put( "member_marital_status", new DataCombineModel( updateProfileEntity_.getMember_marital_status(), strEntity.getMember_marital_status() ) );
			profileValueMap_.put( "member_children", new DataCombineModel( updateProfileEntity_.getMember_children(), strEntity.getMember_children() ) );
			profileValueMap_.put( "member_smorking_status", new DataCombineModel( updateProfileEntity_.getMember_smorking_status(), strEntity.getMember_smorking_status() ) );
			profileValueMap_.put( "member_drinking_status", new DataCombineModel( updateProfileEntity_.getMember_drinking_status(), strEntity.getMember_drinking_status() ) );
			profileValueMap_.put( "member_have_car", new DataCombineModel( updateProfileEntity_.getMember_have_car(), strEntity.getMember_have_car() ) );
			profileValueMap_.put( getString( R.string.string_one_comment ), new DataCombineModel() );
			profileValueMap_.put( "member_comment", new DataCombineModel( updateProfileEntity_.getMember_comment(), strEntity.getMember_comment() ) );
			profileValueMap_.put( getString( R.string.string_interest ), new DataCombineModel() );
			profileValueMap_.put( "member_interest", new DataCombineModel( updateProfileEntity_.getMember_interest(), strEntity.getMember_interest() ) );
			profileValueMap_.put( getString( R.string.string_self_rating ), new DataCombineModel() );
			// The female counterpart of the male cool grade. Both are shown as star rows.
			profileValueMap_.put( "member_lovely_grade", new DataCombineModel( updateProfileEntity_.getMember_lovely_grade() ) );
			profileValueMap_.put( "member_sexy_grade", new DataCombineModel( updateProfileEntity_.getMember_sexy_grade() ) );
			profileValueMap_.put( "member_smart_grade", new DataCombineModel( updateProfileEntity_.getMember_smart_grade() ) );
			profileValueMap_.put( "member_clever_grade", new DataCombineModel( updateProfileEntity_.getMember_clever_grade() ) );
			profileValueMap_.put( "member_style_grade", new DataCombineModel( updateProfileEntity_.getMember_style_grade() ) );
			profileValueMap_.put( "member_rich_grade", new DataCombineModel( updateProfileEntity_.getMember_rich_grade() ) );
			profileValueMap_.put( "member_kindness_grade", new DataCombineModel( updateProfileEntity_.getMember_kindness_grade() ) );
			profileValueMap_.put( "member_lewd_grade", new DataCombineModel( updateProfileEntity_.getMember_lewd_grade() ) );
			profileValueMap_.put( "member_sadist_grade", new DataCombineModel( updateProfileEntity_.getMember_sadist_grade() ) );
			profileValueMap_.put( "member_masochist_grade", new DataCombineModel( updateProfileEntity_.getMember_masochist_grade() ) );
		}
	}

	/*--------------------------------------------------------------------*/
	/**
	 * プロフィールデータリストを作成
	 *
	 *
	 * @return void
	 */
	/*--------------------------------------------------------------------*/
	private void makeProfileRowMap() {

		// A new map is created on each rebuild. The adapter reads the field, so the old map is
		// simply dropped.
		profileRowMap_ = new HashMap<>();
		String[] headerList = getResources().getStringArray( R.array.profile_title_parent_self );
		String[] resourceList;

		// Section labels come from the resource array. The child label array names are chosen by
		// sex. resourceList must have at least as many entries as headerList.
		if ( getHpmContext().isSelfSexMale() ) {
			resourceList = AppConstants.PROFILE_DATA_ROW_RESOURCES_MALE_SELF;
		} else {
			resourceList = AppConstants.PROFILE_DATA_ROW_RESOURCES_FEMALE_SELF;
		}
		// Positions restart from 0 so that keys stay contiguous and line up with the row key
		// arrays.
		keyNo_ = 0;

		int max = headerList.length;
		for ( int i = 0; i < max; i++ ) {
			// Only the last section becomes star rows. For example, with seven headers, index 6 is
			// passed as STAR and indexes 0–5 as NORMAL.
			if ( i == max - 1 ) {
				putProfileRowMap( headerList[i], resourceList[i], AppConstants.profileDataRowType.STAR );
			} else {
				putProfileRowMap( headerList[i], resourceList[i], AppConstants.profileDataRowType.NORMAL );
			}
		}
	}

	/*--------------------------------------------------------------------*/
	/**
	 * 指定ValueでマップリストにRowデータを追加
	 *
	 * @param String header
	 * @param String childArray
	 * @param AppConstants.profileDataRowType rowType
	 *
	 * @return void
	 */
	/*--------------------------------------------------------------------*/
	private void putProfileRowMap( String header, String childArray, AppConstants.profileDataRowType rowType  ) {

		// Each section opens with a title row at the current position. Because keyNo_ is advanced
		// here, the key arrays must also have an entry at every title position.
		profileRowMap_.put( keyNo_, new ProfileDataRowModel( AppConstants.profileDataRowType.TITLE, "", header, "", "" ));
		keyNo_++;

		String[] dataRow;

		// The Taiwan key set exists only for male users. Female users always get the single female
		// set.
		if ( getHpmContext().isSelfSexMale() ) {
			if ( isTaiwanVerApp() ) {
				dataRow = AppConstants.PROFILE_DATAROW_KEYS_MALE_SELF_TAIWAN;
			} else {
				dataRow = AppConstants.PROFILE_DATAROW_KEYS_MALE_SELF;
			}
		} else {
			dataRow = AppConstants.PROFILE_DATAROW_KEYS_FEMALE_SELF;
		}
		// The child labels are looked up by resource name at run time. A name with no matching
		// array gives id 0, which getStringArray() cannot resolve.
		String[] rowList = getResources().getStringArray(
			getResources().getIdentifier(
				childArray,
				"array",
				mContext.getPackageName()
			)
		);

		// Each label takes the next absolute position. With a title at 0 and six children, the
		// children use keys 1–6 and the next title lands at 7.
		for ( int i = 0; i < rowList.length; i++ ) {
			// Star sections keep STAR for every child. Otherwise the type is worked out again for
			// each row from its key, so a type chosen for one row does not carry into the next.
			if ( rowType.equals( AppConstants.profileDataRowType.STAR) == false	) {
				if ( dataRow[keyNo_].equals( "member_nickname" ) ) {
					rowType = AppConstants.profileDataRowType.NAME;
				} else if ( dataRow[keyNo_].equals( "member_comment" ) ) {
					rowType = AppConstants.profileDataRowType.COMMENT;
				} else if ( dataRow[keyNo_].equals( "member_interest" ) ) {
					rowType = AppConstants.profileDataRowType.MULTI;
				} else if ( dataRow[keyNo_].equals( "member_area" ) || dataRow[keyNo_].equals( "member_city" ) ) {
					rowType = AppConstants.profileDataRowType.PLACE;
				} else if ( dataRow[keyNo_].equals( "member_body_threesize" ) ) {
					rowType = AppConstants.profileDataRowType.THREESIZE;
				} else if ( dataRow[keyNo_].equals( "member_interesting_age_scope" ) || dataRow[keyNo_].equals( "member_favorite_style_scope" ) ) {
					rowType = AppConstants.profileDataRowType.SCOPE;
				} else {
					rowType = AppConstants.profileDataRowType.NORMAL;
				}
			}

			LogUtils.v( "Mylog", "★★★★★★★★★★★★★★★★★★" + this.getClass().getSimpleName() + ":_profileRowMap_@keyNo_:" + keyNo_ );
			LogUtils.v( "Mylog", "★★★★★★★★★★★★★★★★★★" + this.getClass().getSimpleName() + ":_profileRowMap_@dataRow size:" + dataRow.length );
			LogUtils.v( "Mylog", "★★★★★★★★★★★★★★★★★★" + this.getClass().getSimpleName() + ":_profileRowMap_@rowList size:" + rowList.length );
			// The field key, its code and its display text are all read at the same absolute
			// position keyNo_, which keeps label, key and value aligned.
			profileRowMap_.put( keyNo_, new ProfileDataRowModel( rowType, dataRow[keyNo_], rowList[i], getProfileEntityData( keyNo_ ).getValueCode1(), getProfileEntityData( keyNo_ ).getValueStr1() ) );
			keyNo_++;
		}
	}


	/*--------------------------------------------------------------------*/
	/**
	 * プロフィールデータを取得
	 *
	 * @param keyNo
	 *
	 * @return DataCombineModel
	 */
	/*--------------------------------------------------------------------*/
	private DataCombineModel getProfileEntityData( int keyNo ) {

		// Returns the value model for a list position. It gives a loading placeholder when no
		// value map exists yet, a "none selected" placeholder if reading the key array throws, and
		// null when the key is absent from the map.
		DataCombineModel result = null;
		if ( keyNo == 14 ) {
			LogUtils.v( "Mylog", "★★★★★★★★★★★★★★★★★★" + this.getClass().getSimpleName() + ":_@:" );
		}
		// Before the first build the map is null, so every row gets the "getting" text rather than
		// failing.
		if ( profileValueMap_ == null ) {
			result = new DataCombineModel( getString( R.string.string_geting ) );
		} else {
			try{
				String keyValue;
				// The key array chosen here must be the same one putProfileRowMap() used, or the
				// key and its value would come from different positions.
				if ( getHpmContext().isSelfSexMale()) {
					if ( super.isTaiwanVerApp() ) {
						keyValue = AppConstants.PROFILE_DATAROW_KEYS_MALE_SELF_TAIWAN[keyNo];
					} else {
						keyValue = AppConstants.PROFILE_DATAROW_KEYS_MALE_SELF[keyNo];
					}
				} else {
					keyValue = AppConstants.PROFILE_DATAROW_KEYS_FEMALE_SELF[keyNo];
				}
				result = profileValueMap_.get( keyValue );
			} catch ( Exception e ) {
				// An index past the end of the key array lands here, and the row then shows the
				// "none selected" text.
				result = new DataCombineModel( getString( R.string.string_none_select ) );
				LogUtils.e( "Mylog", "------------getProfileEntityData:" + Log.getStackTraceString( e ));
			}
		}

		return result;
	}

	/**
	 * Runs after an edit is applied. It closes the loading indicator, rebuilds the value and row
	 * maps from the edited entity, and redraws the list.
	 */
	private void getProfileSuccess () {
		super.closeLoading();

		if ( getHpmContext().isSelfSexMale() ) {
			makeProfileValueListMale();
		} else {
			makeProfileValueListFemale();
		}

		makeProfileRowMap();
		// Works because the adapter reads profileRowMap_ on each call rather than holding its own
		// copy.
		adapter_.notifyDataSetChanged();
	}

	/**
	 * Only closes the loading indicator. The maps and list are left as they were.
	 */
	private void getProfileAbort() {
		super.closeLoading();
	}

	/*--------------------------------------------------------------------*/
	/**
	 * ProfileDataAdapterクラス
	 *
	 * @param Context context
	 */
	/*--------------------------------------------------------------------*/
	private class ProfileDataAdapter extends BaseAdapter {

		/**
		 * Inflater and pixel sizes are worked out once in the constructor and reused for every
		 * row.
		 */
		private LayoutInflater inflater_;
		private int paddingVertical_;
		private int paddingLeft_;
		private int thumbnailHeight_;

		/**
		 * Sizes are given in dp and turned into pixels with rounding. At density 2.0, 10 dp gives
		 * (int)(20 + 0.5) = 20 px, 2 dp gives 4 px and 20 dp gives 40 px. At 1.5, 10 dp gives
		 * (int)15.5 = 15 px.
		 */
		public ProfileDataAdapter( Context context ) {
			inflater_ = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			// Density is read from the fragment's context, not the one passed in. Both describe
			// the same display.
			final float scale = mContext.getResources().getDisplayMetrics().density;
			paddingVertical_ = (int)( 10 * scale + 0.5f );
			paddingLeft_ = (int)( 2 * scale + 0.5f );
			thumbnailHeight_ = (int)( 20 * scale + 0.5f );
		}

		/**
		 * Reassigned on every getView() call and stored as the row's tag. No code shown reads the
		 * tag back.
		 */
		private ViewHolder holder_;

		/*====================================================================*/
		// カスタムホルダー
		private class ViewHolder {
			private TextView tvTitle_;
			private TextView tvValue_;
			private ImageView ivArrow_;
			private ImageView ivStar1_;
			private ImageView ivStar2_;
			private ImageView ivStar3_;
			private ImageView ivStar4_;
			private ImageView ivStar5_;
			private LinearLayout frame_;
		}

		/*====================================================================*/
		/**
		 * データ数を返す
		 *
		 * @return 行データの数
		 */
		@Override
		public int getCount() {
			// Counts every title, field and star row, which works because the keys run 0..n-1.
			return profileRowMap_.size();
		}

		/*--------------------------------------------------------------------*/
		/**
		 * 指定位置データを返す
		 *
		 * @return 常にnull
		 */
		@Override
		public Object getItem( int position ) {
			// Row data is reached by position through profileRowMap_, so nothing needs to be
			// returned here.
			return null;
		}

		/*--------------------------------------------------------------------*/
		/**
		 * データのIDを返す
		 *
		 * @return 常に0
		 */
		@Override
		public long getItemId( int position ) {
			// Stable ids are not used. The click listener relies only on the position.
			return 0;
		}

		/*--------------------------------------------------------------------*/
		/**
		 * リストに表示するViewを生成する
		 * フィールドのinflater_はコンストラクタにて予めセットしておく。
		 *
		 * @param int position
		 * @param View convertView
		 * @param ViewGroup parent
		 *
		 * @return convertView
		 */
		@Override
		public View getView( int position, View convertView, ViewGroup parent  ) {
			try {
				// Keys are contiguous list positions, so the adapter position can index the map
				// directly.
				ProfileDataRowModel rowData = profileRowMap_.get( position );
				// A fresh holder and a freshly inflated layout are made on every call and any
				// recycled view is ignored. Styling changes such as hidden views or padding
				// therefore never carry over between rows.
				holder_ = new ViewHolder();


				// Star rows use their own layout with five star images and no value text. Every
				// other type uses the normal layout.
				if ( rowData.getRowType().equals( AppConstants.profileDataRowType.STAR ) ) {
					convertView = inflater_.inflate( R.layout.listrow_profiledata_star, parent, false );
					holder_.frame_ = (LinearLayout)convertView.findViewById( R.id.listrow_profildata_star_row );
					holder_.tvTitle_ = (TextView)convertView.findViewById( R.id.listrow_profildata_star_tv_title );
					holder_.ivStar1_ = (ImageView)convertView.findViewById( R.id.listrow_profildata_star_iv_star1 );
					holder_.ivStar2_ = (ImageView)convertView.findViewById( R.id.listrow_profildata_star_iv_star2 );
					holder_.ivStar3_ = (ImageView)convertView.findViewById( R.id.listrow_profildata_star_iv_star3 );
					holder_.ivStar4_ = (ImageView)convertView.findViewById( R.id.listrow_profildata_star_iv_star4 );
					holder_.ivStar5_ = (ImageView)convertView.findViewById( R.id.listrow_profildata_star_iv_star5 );
					holder_.ivArrow_ = (ImageView)convertView.findViewById( R.id.listrow_profildata_star_iv_arrow );

					// The grade code gives the number of filled stars plus one. For example, "2"
					// fills stars 1 to 3 and "4" fills all five. Values outside 0–4 fill none, and
					// non-numeric text throws and is caught below.
					switch ( Integer.parseInt( rowData.getValueCode() ) ) {
						case 0:
							holder_.ivStar1_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							break;
						case 1:
							holder_.ivStar2_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							holder_.ivStar1_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							break;
						case 2:
							holder_.ivStar3_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							holder_.ivStar2_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							holder_.ivStar1_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							break;
						case 3:
							holder_.ivStar4_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							holder_.ivStar3_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							holder_.ivStar2_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							holder_.ivStar1_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							break;
						case 4:
							holder_.ivStar5_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							holder_.ivStar4_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							holder_.ivStar3_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							holder_.ivStar2_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							holder_.ivStar1_.setImageDrawable( getResources().getDrawable( R.drawable.icon_star ) );
							break;
					}

				} else {

					// Title, comment, multi and all other types share this layout and differ only
					// in the styling below.
					convertView = inflater_.inflate( R.layout.listrow_profiledata_normal, parent, false );
					holder_.frame_   = (LinearLayout)convertView.findViewById( R.id.listrow_profildata_normal_row );
					holder_.tvTitle_ = (TextView)convertView.findViewById( R.id.listrow_profildata_normal_tv_title );
					holder_.tvValue_ = (TextView)convertView.findViewById( R.id.listrow_profildata_normal_tv_value );
					holder_.ivArrow_ = (ImageView)convertView.findViewById( R.id.listrow_profildata_normal_iv_arrow );

					// Section titles are drawn as a short bold band with a header background, no
					// value and no arrow.
					if ( rowData.getRowType().equals( AppConstants.profileDataRowType.TITLE ) ) {
						holder_.tvTitle_.setTextColor( getResources().getColor( R.color.color_black ) );
						holder_.tvTitle_.setTypeface( Typeface.DEFAULT_BOLD );
						holder_.ivArrow_.setVisibility( View.GONE );
						holder_.tvValue_.setVisibility( View.GONE );
						// The height is set through the existing layout params, so it takes effect
						// when the row is first laid out.
						holder_.frame_.getLayoutParams().height = thumbnailHeight_;
						holder_.frame_.setBackgroundColor( getResources().getColor( R.color.color_second_header ) );

					} else {
						// Every non-title row shows the display text chosen when the row map was
						// built.
						holder_.tvValue_.setText( rowData.getValueStr() );

						// The comment row hides its label and pads the text so the
						// self-introduction reads as a block.
						if ( rowData.getRowType().equals( AppConstants.profileDataRowType.COMMENT )) {
							holder_.tvTitle_.setVisibility( View.GONE );
							holder_.frame_.setPadding( paddingLeft_, paddingVertical_, 0, paddingVertical_ );
							holder_.tvValue_.setTextColor( getResources().getColor( R.color.color_black ) );

						} else if ( rowData.getRowType().equals( AppConstants.profileDataRowType.MULTI )) {
							holder_.tvTitle_.setVisibility( View.GONE );
							holder_.frame_.setPadding( paddingLeft_, 0, 0, 0 );
							holder_.tvValue_.setTextColor( getResources().getColor( R.color.color_black ) );
							// The interest row is drawn red while it still shows the "tap to
							// enter" prompt, which calls for input.
							if ( rowData.getTitleKey().equals( "member_interest" ) && rowData.getValueStr().equals( getString( R.string.value_tap_and_input ) ) ) {
								holder_.tvValue_.setTextColor( getResources().getColor( R.color.color_red ) );
							}
						}
					}
				}

				// Runs for both layouts. Star rows have no value view, but both layouts have a
				// title view.
				holder_.tvTitle_.setText( rowData.getTitleStr() );
				convertView.setTag( holder_ );

			} catch ( Exception e ) {
				// Any failure, such as a missing row or a bad grade code, is only logged, and the
				// method still returns a view.
				LogUtils.e( "Mylog", this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString( e ));
			}
			// After an exception this is either the newly inflated but partly filled row or, if
			// inflation had not happened yet, the view passed in, which can be null.
			return convertView;
		}

	}

}

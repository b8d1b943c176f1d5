/*
 * Shows the user's search conditions as a list, opens a separate screen to edit any row, and sends
 * the finished set to the server. onActivityCreated builds the view model and fetches the saved
 * conditions. The fetch result, a reset or a returned edit all flow into getInterestSuccess, which
 * rebuilds three shared structures in order: the title list, the key-to-value map read from the
 * shared search InterestEntity, and the position-to-row map the adapter draws. Tapping the last
 * basic row appends the detail rows, and later rebuilds keep them. Edits are written only into the
 * local entity; the search button sends an update built by the view model.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.AreaSelectExpandableActivity;
import jp.co.elvirel.happymailapp.activity.SearchConditionActivity;
import jp.co.elvirel.happymailapp.activity.SearchConditionEditActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.entity.InterestEntity;
import jp.co.elvirel.happymailapp.model.DataCombineModel;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.model.SearchConditionDataRowModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

import org.json.JSONObject;

/**検索条件ページ*/
public class SearchConditionProfileFragment extends BaseFragment {

    /**
     * Condition list; its adapter reads searchTitles_ and conditionRowMap_ by the same position,
     * and item clicks read conditionRowMap_ by that position too.
     */
    private ListView searchListView_ = null;

    /** ViewModel for profile */
    private ProfileViewModel profileVm_ = null;

    /**
     * Created once per view in initControls; getInterestSuccess and addConditionRowMapDetail call
     * notifyDataSetChanged on it after changing the lists.
     */
    private SearchTitleAdapter adapter_ = null;
    /**
     * Row titles in display order; its size is the adapter's row count, so each index needs a row
     * under the same key in conditionRowMap_. initLists replaces it with the basic titles only,
     * and addConditionRowMapDetail swaps the last (more) title for the detail titles.
     */
    private List<String> searchTitles_;
    /**
     * Search button; a tap sends the current conditions through callRequestUpdateInterest.
     */
    private ImageButton btnSearch_;
    /**
     * Next free position in conditionRowMap_, which after a build equals the number of rows
     * stored. makeSearchConditionRowMapBasic resets it to 0, and addConditionRowMapDetail steps it
     * back by one so the first detail row reuses the more row's slot.
     */
    private int keyNo_;
    /**
     * Code of the row opened last, saved before leaving for an edit screen.
     * onInterestEditResultCallback compares it with the returned code and skips the write when
     * they match; for the edit screen an empty or null code is stored as "0".
     */
    private String oldData_;

    /** "more" row number */
    private int moreRow_ = 0;

    /**
     * Position-to-row map built from the key arrays; positions run from 0 with no gaps and match
     * searchTitles_ indexes, and each row carries its type, key, title and code/display values.
     */
    private Map<Integer, SearchConditionDataRowModel> conditionRowMap_ = null;

    /**
     * Condition key to code/display pair, built from the shared search entity with basic and
     * detail keys together plus an empty "more" entry. It stays null until an entity exists, and
     * while null the row builders fill rows with a loading placeholder.
     */
    private Map<String, DataCombineModel> conditionValueMap_ = null;

    /**
     * Set only after a successful update request; the host reads it through isUpdated().
     */
    private boolean isUpdated_ = false;

    /**
     * Set once the detail rows have been opened; from then on getInterestSuccess re-adds the
     * detail rows after each rebuild instead of showing only the basic rows.
     */
    private boolean isShowMoreRow_ = false;

    /** 最後にタップされたrow */
    private int showingRow_ = -1;

    /** checkAdultFlg の判定結果 */
    private boolean isHimitu_ = false;

    // ============================================================
    // Overrides
    // ============================================================

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lists are built before the view so the adapter created in initControls has data on its
        // first draw; if the search entity is not loaded yet, the value map is still null and the
        // rows show the loading placeholder.
        initLists();
        View rootView = inflater.inflate(R.layout.fragment_search_condition_profile, container, false);

        // Wires the two buttons and the row clicks, and creates the adapter over the lists just
        // built.
        initControls(rootView);

        return rootView;
    }

    /**
     * Creates the profile view model once with the activity's support loader manager. Later calls,
     * such as the one in onInterestEditResultCallback, only hand it the current activity's loader
     * manager. With no attached activity it does nothing, so profileVm_ can stay null.
     */
    @Override
    protected void setViewModels () {
        if (profileVm_ == null && getActivity() != null) {
            profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        }
        else if (getActivity() != null) {
            profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before callRequestGetInterest, which calls profileVm_ directly.
        setViewModels();
        // Fetches the saved conditions; the answer goes to getInterestSuccess or getInterestAbort,
        // and both close the loading indicator.
        callRequestGetInterest();
    }

    // ============================================================
    // Methods
    // ============================================================

    /** エリア選択画面へ遷移 */
    private void gotoAreaSelectActivity (int position) {
        // Opens the area picker for a PLACE row, seeded with the row's stored code. Here oldData_
        // keeps the raw code without the "0" default used for other rows, and no conversion
        // applies to this key on return, so the comparison is between raw codes.
        SearchConditionDataRowModel searchModel = conditionRowMap_.get(position);
        oldData_ = searchModel.getValueCode1();

        Intent intent = new Intent(getActivity().getApplicationContext(), AreaSelectExpandableActivity.class);
        // Title, key and current code the picker starts from; the two int extras that follow are
        // fixed modes read by AreaSelectExpandableActivity.
        intent.putExtra("title_string", searchModel.getTitleStr());
        intent.putExtra("data_key", searchModel.getTitleKey());
        intent.putExtra("data_code", oldData_);
        intent.putExtra("area_select_type", 0);
        intent.putExtra("common_selector_type", 2);

        //戻り値セット
        ((SearchConditionActivity)getActivity()).setSearchConditionEditCallback(new ActivityResultCallBack() {
            // The cast requires the host to be a SearchConditionActivity; the bundle it hands back
            // is handled like any other edit result.
            @Override
            public void onResultCallBack (Bundle bundle) {
                onInterestEditResultCallback(bundle);
            }
        });

        // Request code 610 is the same as for the edit screen, and both results end in
        // onInterestEditResultCallback.
        super.callStartActivitySlideInTransition(intent, 610);
    }

    /**
     * Order matters: titles first, then the value map chosen by the search entity's sex code, then
     * the row map, which reads the value map. With a null entity no value map is built, so an
     * earlier map, or null, is kept.
     */
    private void initLists () {
        initSearchTitlesAndMoreRow();

        if (super.getHpmContext().getSearchInterest() == null) {
            makeConditionValueListNoSexSelect();
        }
        else if (super.getHpmContext().getSearchInterest().getinterest_sex().equals("1")) {
            makeConditionValueListMale();
        }
        else if (super.getHpmContext().getSearchInterest().getinterest_sex().equals("2")) {
            makeConditionValueListFemale();
        }
        else {
            // Any sex code other than "1" or "2" gets the same no-sex-selected values as a missing
            // entity.
            makeConditionValueListNoSexSelect();
        }

        makeSearchConditionRowMapBasic();
    }

    /**
     * Loads the basic titles for the search entity's sex code; a null entity or any other code
     * uses the common titles. The last title is taken as the more row, so moreRow_ is the size
     * minus one: 11 titles give moreRow_ 10, and an empty array would give -1.
     */
    private void initSearchTitlesAndMoreRow () {
        searchTitles_ = new ArrayList<String>();

        //seachConditionタイトル表示
        String[] rowList = null;
        InterestEntity searchInterest = getHpmContext().getSearchInterest();
        if (searchInterest != null && searchInterest.getinterest_sex().equals("1")) {
            rowList = getResources().getStringArray(R.array.prof_search_condition_title_basic_male);
        }
        else if (searchInterest != null && searchInterest.getinterest_sex().equals("2")) {
            rowList = getResources().getStringArray(R.array.prof_search_condition_title_basic_female);
        }
        else {
            rowList = getResources().getStringArray(R.array.prof_search_condition_title_basic_common);
        }
        for (String item : rowList) {
            searchTitles_.add(item);
        }
        //more行の位置（最後の行）
        moreRow_ = searchTitles_.size() - 1;
    }

    /**
     * initialization controls
     *
     * @param rootView
     */
    private void initControls (View rootView) {
        searchListView_ = (ListView)rootView.findViewById(R.id.fragment_searchcondition_edit_lv);

        btnSearch_ = (ImageButton)rootView.findViewById(R.id.fragment_searchcondition_btn_search);
        btnSearch_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (final View v) {
                // Sends whatever the view model builds as the update JSON; local edits and resets
                // only take effect on the server from here.
                callRequestUpdateInterest();
            }
        });
        rootView.findViewById(R.id.fragment_searchcondition_btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (final View v) {
                // Reset changes the shared entity and redraws; nothing is sent until search is
                // pressed.
                resetInterestEntity();
            }
        });

        // Created after initLists so getCount can read searchTitles_ from the first layout.
        adapter_ = new SearchTitleAdapter();
        searchListView_.setAdapter(adapter_);

        searchListView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
                // The action depends on the row's key and type in conditionRowMap_. The more key
                // opens the detail rows, PLACE opens the area picker, and anything else opens the
                // edit screen. Both edit paths store showingRow_ first, so a later rebuild with
                // details open can scroll back to the tapped row.
                if (conditionRowMap_.get(position).getTitleKey().equals("more")) {
                    addConditionRowMapDetail(true);
                }
                else {
                    if (conditionRowMap_.get(position).getRowType().equals(AppConstants.profileDataRowType.PLACE)) {
                        //表示されているposition保持しときな
                        showingRow_ = position;
                        gotoAreaSelectActivity(position);
                        return ;
                    }

                    //表示されているposition保持しときな
                    showingRow_ = position;

                    gotoSearchConditionEdit(position);
                }
            }
        });
    }

    /**
     * Resets the shared search entity to the opposite of the user's own sex ("2" when the user is
     * male, else "1") and to the user's own area. It then rebuilds through
     * getInterestSuccess(null), which leaves isHimitu_ as last fetched. The search entity must
     * exist, since resetEntity is called on it directly.
     */
    private void resetInterestEntity () {
        InterestEntity entity = super.getHpmContext().getSearchInterest();

        String sex = super.getHpmContext().isSelfSexMale() ? "2" : "1";
        entity.resetEntity(sex, getHpmContext().getSelfProfileEntity().getMember_area());

        getInterestSuccess(null);
    }

    /**
     * Builds rows 0..n-1 for the basic titles and leaves keyNo_ equal to n. The key array, chosen
     * by sex code and Taiwan build, must be at least as long as the title array, because KEYS[i]
     * is read for each title index. The row type decides the click path (PLACE opens the area
     * picker), whether the edit screen gets a choice array (not for BODY_SIZE_SCOPE or COMMENT),
     * and whether a second code/string pair is stored (MULTI).
     */
    private void makeSearchConditionRowMapBasic () {
        conditionRowMap_ = new HashMap<Integer, SearchConditionDataRowModel>();
        keyNo_ = 0;

        String[] KEYS = null;
        String[] rowList = null;
        InterestEntity searchInterest = getHpmContext().getSearchInterest();

        // Sex "1" and "2" select the male and female arrays, and anything else, including a null
        // entity, selects the no-sex arrays. The Taiwan build swaps in its own key arrays but
        // keeps the same title arrays.
        if (searchInterest != null && searchInterest.getinterest_sex().equals("1")) {
            if(super.isTaiwanVerApp()){
                KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_MALE_TAIWAN;
            }else{
                KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_MALE;
            }

            rowList = getResources().getStringArray(R.array.prof_search_condition_title_basic_male);
        }
        else if (searchInterest != null && searchInterest.getinterest_sex().equals("2")) {
            if(super.isTaiwanVerApp()){
                KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_FEMALE_TAIWAN;
            }else{
                KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_FEMALE;
            }

            rowList = getResources().getStringArray(R.array.prof_search_condition_title_basic_female);
        }
        else {
            if(super.isTaiwanVerApp()){
                KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_NOSEX_SELECT_TAIWAN;
            }else{
                KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_NOSEX_SELECT;
            }

            rowList = getResources().getStringArray(R.array.prof_search_condition_title_basic_common);
        }

        // The loop bound comes from the title array, not from KEYS.
        int length = rowList.length;

        for (int i = 0; i < length; i++) {
            AppConstants.profileDataRowType rowType;
            // In the basic set both comment keys are COMMENT; the age, income, height and weight
            // ranges are SCOPE; the three body size ranges are BODY_SIZE_SCOPE; residence is
            // PLACE; looks and occupation are MULTI.
            if (KEYS[i].equals("interest_comment") || KEYS[i].equals("interest_comment_word")) {
                rowType = AppConstants.profileDataRowType.COMMENT;
            }
            else if ((KEYS[i].equals("interest_age_scope")) || (KEYS[i].equals("interest_income_scope"))
                            || (KEYS[i].equals("interest_height_scope")) || (KEYS[i].equals("interest_weight_scope"))) {
                rowType = AppConstants.profileDataRowType.SCOPE;
            }
            else if ((KEYS[i].equals("interest_body_size_b_scope")) || (KEYS[i].equals("interest_body_size_w_scope"))
                            || (KEYS[i].equals("interest_body_size_h_scope"))) {
                rowType = AppConstants.profileDataRowType.BODY_SIZE_SCOPE;
            }
            else if ((KEYS[i].equals("interest_residence"))) {
                rowType = AppConstants.profileDataRowType.PLACE;
            }
            else if ((KEYS[i].equals("interest_looks")) || (KEYS[i].equals("interest_occupation"))) {
                rowType = AppConstants.profileDataRowType.MULTI;
            }
            else {
                rowType = AppConstants.profileDataRowType.NORMAL;
            }

            // Only MULTI rows take the second code/string pair, and the value pair is looked up
            // again for each getter. Every key needs an entry in the value map, since a missing
            // key makes the getter return null.
            if (rowType.equals(AppConstants.profileDataRowType.MULTI)) {
                conditionRowMap_.put(keyNo_,
                                new SearchConditionDataRowModel(rowType, KEYS[i], rowList[i],
                                                getSearchConditionEntityDataBasic(i).getValueCode1(),
                                                getSearchConditionEntityDataBasic(i).getValueStr1(),
                                                getSearchConditionEntityDataBasic(i).getValueCode2(),
                                                getSearchConditionEntityDataBasic(i).getValueStr2()));
            }
            else {
                conditionRowMap_.put(keyNo_,
                                new SearchConditionDataRowModel(rowType, KEYS[i], rowList[i],
                                                getSearchConditionEntityDataBasic(i).getValueCode1(),
                                                getSearchConditionEntityDataBasic(i).getValueStr1()));
            }
            // After the loop keyNo_ equals the title count, which addConditionRowMapDetail uses as
            // the start of the detail rows.
            keyNo_++;
        }

    }

    /**
     * 詳細検索条件をmapに追加
     *
     * @param fromBtn
     */
    private void addConditionRowMapDetail (boolean fromBtn) {
        // Does nothing until the value map exists. Replaces the more row with the detail rows.
        // With 10 basic rows (more at 9), keyNo_ is 10; the more row is removed from all three
        // structures and keyNo_ drops to 9, so the first detail row takes position 9 and titles
        // stay aligned with row keys.
        if (conditionValueMap_ != null) {
            // Marks details as open, so every later getInterestSuccess calls this again with
            // fromBtn false.
            isShowMoreRow_ = true;

            // Row count before the more row is removed, kept for the scroll target below.
            int addStartRow = keyNo_;

            //一旦more行を消す
            conditionRowMap_.remove(moreRow_);
            // The value map loses its more entry too; initLists builds a fresh map on the next
            // rebuild.
            conditionValueMap_.remove("more");
            searchTitles_.remove(moreRow_);
            keyNo_--;

            String[] KEYS = null;
            String[] rowList = null;
            // The sex code is read without a null check; that holds because the value map, checked
            // above, is only built when the search entity exists.
            if (getHpmContext().getSearchInterest().getinterest_sex().equals("1")) {
                if(super.isTaiwanVerApp()){
                    KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_MALE_TAIWAN;
                }else{
                    KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_MALE;
                }
                rowList = getResources().getStringArray(R.array.prof_search_condition_title_detail_male);
            }
            else if (getHpmContext().getSearchInterest().getinterest_sex().equals("2")) {
                if(super.isTaiwanVerApp()){
                    KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_FEMALE_TAIWAN;
                }else{
                    KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_FEMALE;
                }
                rowList = getResources().getStringArray(R.array.prof_search_condition_title_detail_female);
            }
            else {
                if(super.isTaiwanVerApp()){
                    KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_NOSEX_SELECT_TAIWAN;
                }else{
                    KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_NOSEX_SELECT;
                }
                rowList = getResources().getStringArray(R.array.prof_search_condition_title_detail_common);
            }

            int length = rowList.length;

            for (int i = 0; i < length; i++) {
                // Each title is appended in step with the row put at keyNo_, keeping list index
                // and map key equal.
                searchTitles_.add(rowList[i]);
                AppConstants.profileDataRowType rowType;
                //Type判定
                if (KEYS[i].equals("interest_comment_word")) {
                    rowType = AppConstants.profileDataRowType.COMMENT;
                }
                else if (KEYS[i].equals("interest_brassiere_size_scope")) {
                    rowType = AppConstants.profileDataRowType.SCOPE;
                }
                else if ((KEYS[i].equals("interest_body_size_b_scope")) || (KEYS[i].equals("interest_body_size_w_scope"))
                                || (KEYS[i].equals("interest_body_size_h_scope"))) {
                    rowType = AppConstants.profileDataRowType.BODY_SIZE_SCOPE;
                }
                else if ((KEYS[i].equals("interest_marital_status")) || (KEYS[i].equals("interest_smorking_status"))
                                || (KEYS[i].equals("interest_drinking_status")) || (KEYS[i].equals("interest_match_grade"))
                                || (KEYS[i].equals("interest_blood_type")) || (KEYS[i].equals("interest_interest"))) {
                    rowType = AppConstants.profileDataRowType.MULTI;
                }
                else {
                    rowType = AppConstants.profileDataRowType.NORMAL;
                }

                // Only writes a verbose log for the eleventh detail row.
                if (i == 10) {
                    LogUtils.v("Mylog",
                                    "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_@:" + i);
                }

                // Fetched once per row here, unlike the basic builder, which looks the pair up
                // again for each getter.
                DataCombineModel dataCombineModel = getSearchConditionEntityDataDetail(i);

                if (rowType.equals(AppConstants.profileDataRowType.MULTI)) {
                    conditionRowMap_.put(keyNo_,
                                    new SearchConditionDataRowModel(rowType, KEYS[i], rowList[i],
                                                    dataCombineModel.getValueCode1(),
                                                    dataCombineModel.getValueStr1(),
                                                    dataCombineModel.getValueCode2(),
                                                    dataCombineModel.getValueStr2()));
                }
                else {
                    conditionRowMap_.put(keyNo_,
                                    new SearchConditionDataRowModel(rowType, KEYS[i], rowList[i],
                                                    dataCombineModel.getValueCode1(),
                                                    dataCombineModel.getValueStr1()));
                }
                keyNo_++;
            }

            // Redraws before the post below, so the scroll runs against the new rows.
            adapter_.notifyDataSetChanged();

            final boolean isBtn = fromBtn;
            // Posted so it runs after the list has laid out the new rows. From the more button the
            // target is addStartRow plus the visible child count minus 3, e.g. 10 + 8 - 3 = 15.
            // After a rebuild it returns to showingRow_, the last tapped row, which stays -1 until
            // a row is tapped.
            searchListView_.post(new Runnable() {
                @Override
                public void run () {
                    //moreボタン押した場合
                    int lastPosition = 0;
                    if (isBtn) {
                        lastPosition = addStartRow + searchListView_.getChildCount() - 3;
                    }
                    //他の場合
                    else {
                        lastPosition = showingRow_;
                    }

                    searchListView_.smoothScrollToPosition(lastPosition);
                }
            });
        }

    }

    /**
     * Opens the edit screen for one row with its title, key, type, code and display string. Types
     * other than BODY_SIZE_SCOPE and COMMENT also get a choice array from resources, picked by
     * key, sex code and isHimitu_. For some keys the stored code is then rewritten into the row
     * form the edit screen uses.
     */
    private void gotoSearchConditionEdit (int position) {

        Intent intent = new Intent(getActivity().getApplicationContext(), SearchConditionEditActivity.class);

        //ここで編集前の値取得
        oldData_ = conditionRowMap_.get(position).getValueCode1();
        // A missing code goes out as "0". The comparison after the edit also uses "0", so a
        // returned "0" counts as unchanged.
        if (oldData_ == null || oldData_.equals("")) {
            oldData_ = "0";
        }

        //intentに情報を入れる
        String key = conditionRowMap_.get(position).getTitleKey();
        intent.putExtra("title_string", conditionRowMap_.get(position).getTitleStr());
        intent.putExtra("data_key", key);
        intent.putExtra("data_type",
                        String.valueOf(conditionRowMap_.get(position).getRowType()));
        intent.putExtra("data_code", oldData_);
        // The display string is sent as stored, even for keys whose code is converted below.
        intent.putExtra("data_string", conditionRowMap_.get(position).getValueStr1());

        if (!(conditionRowMap_.get(position).getRowType().equals(AppConstants.profileDataRowType.BODY_SIZE_SCOPE))
                        && !(conditionRowMap_.get(position).getRowType()
                                        .equals(AppConstants.profileDataRowType.COMMENT))) {
            int array_id = AppConstants.getProfSearchConditionDataArrayKey(key,
                            getHpmContext().getSearchInterest().getinterest_sex(),isHimitu_);
            intent.putExtra("select_datas", getResources().getStringArray(array_id));
        }

        // The sex picker hides its first row; match grade below asks for the first row instead.
        if (key.equals("interest_sex")) {
            //異性だけ選択するので先頭要素は表示しない
            intent.putExtra("is_hide_first_row", true);
        }
        // Each branch replaces the data_code extra with the converted form, and keys not listed
        // keep the raw code. oldData_ keeps the code form. These ten keys are exactly the ones
        // converted back in onInterestEditResultCallback, so that comparison is code against code.
        if (key.equals("interest_occupation")) {
            String code = MasterDataConverter.getInterestOccupationRowsFromCode(oldData_);
            intent.putExtra("data_code", code);
        }
        else if (key.equals("interest_age_scope")) {
            String code = MasterDataConverter.getParseAgeScopeRow(mContext,oldData_);
            intent.putExtra("data_code", code);
        }
        else if (key.equals("interest_weight_scope")) {
            String code = MasterDataConverter.getParseWeightScopeRowProf(mContext,oldData_);
            intent.putExtra("data_code", code);
        }
        else if (key.equals("interest_height_scope")) {
            String code = MasterDataConverter.getParseHeightScopeRow(oldData_);
            intent.putExtra("data_code", code);
        }
        else if (key.equals("interest_picture_status")) {
            String code = MasterDataConverter.getPictureStatusRowFromCodeProf(mContext,oldData_);
            intent.putExtra("data_code", code);
        }
        else if (key.equals("interest_order")) {
            String code = MasterDataConverter.getInterestOrderRow(oldData_);
            intent.putExtra("data_code", code);
        }
        else if (key.equals("interest_drinking_status")) {
            String code = MasterDataConverter.getDrinkRowFromCode(mContext,oldData_);
            intent.putExtra("data_code", code);
        }
        else if (key.equals("interest_interest")) {
            String code = MasterDataConverter.getInterestingRowFromCode(mContext,oldData_);
            intent.putExtra("data_code", code);
        }
        else if (key.equals("interest_match_grade")) {
            // Match grade also gets a notice text and asks the edit screen to keep its first row.
            intent.putExtra("notice_text", getString(R.string.notice_match_grade_info));
            //相性
            intent.putExtra("need_first_row", true);
            
            String code = MasterDataConverter.getInterestMatchGradeRow(mContext,oldData_);
            intent.putExtra("data_code", code);
        }
        else if (key.equals("interest_writing_billboard")) {
            String code = MasterDataConverter.getBillBoardRowFromCode(mContext,oldData_,isHimitu_);
            intent.putExtra("data_code", code);
        }

        // Sent with the intent, but the result handler reads only data_key and data_code from the
        // returned bundle.
        intent.putExtra("position", position);

        //戻り値セット
        ActivityResultCallBack callBack = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack (Bundle bundle) {
                onInterestEditResultCallback(bundle);
            }
        };
        ((SearchConditionActivity)getActivity()).setSearchConditionEditCallback(callBack);

        // Same request code 610 as the area picker; the registered callback, not a request-code
        // switch here, routes the result.
        super.callStartActivitySlideInTransition(intent, 610);
    }

    /**
     * 検索条件変更画面からの戻り時処理
     */
    private void onInterestEditResultCallback (Bundle bundle) {
        // Handles a returned edit from either screen. The bundle must carry data_key, because
        // equals is called on it below. Keys that were converted to row form on the way out are
        // turned back into codes here, so both the comparison with oldData_ and the value written
        // to the entity use code form.
        String updateCode = bundle.getString("data_code");
        String updateKey = bundle.getString("data_key");

        LogUtils.v("Mylog", "*************************" + getClass().getSimpleName() + ":onResultCallback@");
        LogUtils.v("Mylog", "*************************" + getClass().getSimpleName() + ":oldData_@" + oldData_);
        LogUtils.v("Mylog", "*************************" + getClass().getSimpleName() + ":newData_@" + updateCode);
        LogUtils.v("Mylog", getClass().getSimpleName() + ":INTENT_DATA_CODE@" + updateKey);
        LogUtils.v("Mylog", getClass().getSimpleName() + ":INTENT_DATA_KEY@" + updateKey);

        // データを変換（クラスメンバ変数に保存している コード / row の形式に合わせる）.
        if (updateKey.equals("interest_age_scope")) {
            // Each branch mirrors one of the outgoing conversions in gotoSearchConditionEdit;
            // other keys, such as residence, pass through unchanged.
            updateCode = MasterDataConverter.getParseAgeScopeCode(mContext,updateCode);
        }
        else if (updateKey.equals("interest_weight_scope")) {
            updateCode = MasterDataConverter.getParseWeightScopeCodeProf(mContext,updateCode);
        }
        else if (updateKey.equals("interest_height_scope")) {
            updateCode = MasterDataConverter.getParseHeightScopeCode(updateCode);
        }
        else if (updateKey.equals("interest_occupation")) {
            updateCode = MasterDataConverter.getInterestOccupationCodesFromRow(updateCode);
        }
        else if (updateKey.equals("interest_picture_status")) {
            updateCode = MasterDataConverter.getInterestPictureStatusCodeFromRowProf(mContext,updateCode);
        }
        else if (updateKey.equals("interest_match_grade")) {
            updateCode = MasterDataConverter.getInterestMatchGradeCodeFromRow(mContext,updateCode);
        }
        else if (updateKey.equals("interest_drinking_status")) {
            updateCode = MasterDataConverter.getDrinkCodeFromRow(mContext,updateCode);
        }
        else if (updateKey.equals("interest_interest")) {
            updateCode = MasterDataConverter.getInterestingCodeFromRow(mContext,updateCode, 3);
        }
        else if (updateKey.equals("interest_order")) {
            updateCode = MasterDataConverter.getInterestOrderCode(updateCode);
        }
        else if (updateKey.equals("interest_writing_billboard")) {
            updateCode = MasterDataConverter.getBillBoardCodeFromRow(mContext,updateCode,isHimitu_);
        }

        // 値が変わっていない場合は更新しない.
        if (!TextUtils.equals(oldData_, updateCode)) {
            // dataはInterestEntityに書き込んで、このエンティティでリスト構築.
            setViewModels();

            // Writes only to the shared search entity. TextUtils.equals above treats two nulls as
            // equal, so a null result against a null old code writes nothing.
            super.getHpmContext().getSearchInterest().setInterestDataByKey(updateKey, updateCode);

            LogUtils.v("Mylog", getClass().getSimpleName() + ":_@"
                            + super.getHpmContext().getSelfProfileEntity().getMember_nickname());

            // Rebuilds all lists from the entity without a response, so isHimitu_ and the sex code
            // stay as they were. If the details were open, they are re-added and the list scrolls
            // back to showingRow_.
            getInterestSuccess(null);
        }
    }

    private void updateInterestSuccess (RequestResultModel result) {
        // Ends the loading state and records the update for isUpdated(). The dialog's button then
        // makes the host handle a back press, whatever button number is reported.
        super.closeLoading();

        // 結果を変数にセット
        isUpdated_ = true;

        //更新完了ダイアログ
        CommonDialogCallBack callback;
        callback = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack (int clickedNo) {
                ((SearchConditionActivity)getActivity()).pressBackKeyHandle();
            }
        };

        showSimpleDialog(getString(R.string.string_complete),
                        getString(R.string.string_update_complete), callback);

    }

    /**
     * 検索条件更新リクエスト時のエラー処理.
     * @param result リクエスト時のレスポンス
     */
    private void updateInterestAbort (RequestResultModel result) {
        // Closes the indicator shown by callRequestUpdateInterest before showing the error from
        // the response.
        super.closeLoading();

        super.showSimpleErrorDialog(result);
    }

    private void callRequestUpdateInterest () {
        // APIコールバック
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult (RequestResultModel result) {
                updateInterestSuccess(result);
            }

            @Override
            public void onRequestError (RequestResultModel result) {
                updateInterestAbort(result);
            }
        };

        // The JSON is taken from the view model at tap time; the loading indicator is shown after
        // the request is issued, and either callback closes it.
        JSONObject json = profileVm_.getInterestUpdateJson();
        profileVm_.callRequestUpdateInterest(mCallBack, "H", json);
        super.showLoading();
    }

    /** 初回の検索条件取得リクエスト時のコール */
    private void callRequestGetInterest () {
        // Loading is shown before the request and closed by either callback.
        super.showLoading();

        // APIコールバック
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult (RequestResultModel result) {
                getInterestSuccess(result);
            }

            @Override
            public void onRequestError (RequestResultModel result) {
                getInterestAbort(result);
            }
        };
        // Uses profileVm_ directly, so setViewModels must have created it first, as
        // onActivityCreated does.
        profileVm_.callRequestGetInterest(mCallBack, 502);
    }

    /**
     * 初回の検索条件取得リクエスト時のエラー処理.
     * @param result リクエスト時のレスポンス
     */
    private void getInterestAbort (RequestResultModel result) {
        super.closeLoading();

        super.showSimpleErrorDialog(result);
    }

    /**
     * 初回の検索条件取得リクエスト時の成功処理.
     * @param result リクエスト時のレスポンス
     */
    private void getInterestSuccess (RequestResultModel result) {
        // Shared rebuild path for the fetch result, a reset and a finished edit; the last two pass
        // null. Only a real result updates isHimitu_ and the sex default. Then the lists are
        // rebuilt, and the detail rows are re-added if they were open.
        super.closeLoading();

        //InterestEntityから必要なデータ取得
        if (result != null) {
            // Set before initLists, so the display strings and the edit screen's choice arrays
            // follow this response's adult flag.
            isHimitu_ = super.checkAdultFlg(result);

            // When the returned sex code is neither "1" nor "2", it is set to the opposite of the
            // user's own: "1" if the user's sex is "2", else "2". A user with sex "1" and an empty
            // code gets "2".
            InterestEntity interestEntity = result.getInterestEntity();
            //検索条件の性別指定がない場合、自分が女なら男、それ以外なら女にする。
            if (TextUtils.equals(interestEntity.getinterest_sex(), "1") == false
                    && TextUtils.equals(interestEntity.getinterest_sex(), "2") == false) {
                //検索条件の性別指定がない
                if (super.getHpmContext().getSelfProfileEntity().getMember_sex().equals("2")) {
                    interestEntity.setinterest_sex("1");
                }
                else {
                    interestEntity.setinterest_sex("2");
                }
            }
        }

        // initLists resets the titles to the basic set; the branch below either redraws that set
        // or appends the details again.
        initLists();

        if (isShowMoreRow_ == false) {
            makeSearchConditionRowMapBasic();
            adapter_.notifyDataSetChanged();
        }
        else {
            // fromBtn false makes the scroll go back to showingRow_ instead of the first detail
            // rows.
            addConditionRowMapDetail(false);
        }

    }

    // ============================================================
    // Getters and Setters
    // ============================================================
    public boolean isUpdated () {
        return isUpdated_;
    }

    // ============================================================
    // ListView
    // ============================================================
    
    /**リストビューアダプタークラス*/
    private class SearchTitleAdapter extends BaseAdapter {

        /**
         * Inflater from the fragment's context; the adapter is built in initControls during
         * onCreateView.
         */
        private LayoutInflater inflater_ = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /**
         * A single holder field is reused for every getView call and always points at the holder
         * of the view being bound.
         */
        private ViewHolder holder_;

        public SearchTitleAdapter () {

        }

        @Override
        public int getCount () {
            // The count follows searchTitles_, so each title needs a row at the same position in
            // conditionRowMap_.
            return searchTitles_.size();
        }

        @Override
        public Object getItem (int position) {
            // Rows are looked up in conditionRowMap_ by position instead of through getItem.
            return null;
        }

        @Override
        public long getItemId (int position) {
            return 0;
        }

        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            try {
                // Views are recycled. A new view gets a holder stored as its tag, and a reused one
                // gets it back from the tag, so each bind below resets the colour, frames and
                // notice it depends on.
                if (convertView == null) {
                    //レイアウトからViewに変換を行う
                    convertView = inflater_.inflate(R.layout.listrow_searchcondition, parent, false);

                    //holder生成
                    holder_ = new ViewHolder();

                    holder_.frameNormal_ = (LinearLayout)convertView.findViewById(R.id.listrow_searchcondition_frame_normal);
                    holder_.frameMore_ = (LinearLayout)convertView.findViewById(R.id.listrow_searchcondition_frame_more);

                    holder_.tvNormalTitle_ = (TextView)convertView.findViewById(R.id.listrow_searchcondition_normal_tv_title);
                    holder_.tvNormalValue_ = (TextView)convertView.findViewById(R.id.listrow_searchcondition_normal_tv_value);
                    holder_.tvNotice_ = (TextView)convertView.findViewById(R.id.listrow_searchcondition_normal_tv_notice);

                    //レイアウトにholderをタグ付け
                    convertView.setTag(holder_);

                }
                else {
                    //holderの取り出し
                    holder_ = (ViewHolder)convertView.getTag();
                }

                //more行以降は文字の色を変える
                if (position >= moreRow_) {
                    // The more row and every detail row after it get black values and basic rows
                    // blue; with moreRow_ 9, position 9 onwards is black.
                    holder_.tvNormalValue_.setTextColor(getResources().getColor(R.color.color_black));
                }
                else {
                    holder_.tvNormalValue_.setTextColor(getResources().getColor(R.color.color_blue_1));
                }
                // Read here but only used for normal rows; the more row is detected by its title
                // text.
                SearchConditionDataRowModel rowData = conditionRowMap_.get(position);

                /** more行だけ別処理 */
                if (searchTitles_.get(position).equals("more")) {
                    //more frameのみ表示
                    holder_.frameNormal_.setVisibility(View.GONE);
                    // The more row shows only its own frame; the hidden value views keep whatever
                    // text they held.
                    holder_.frameMore_.setVisibility(View.VISIBLE);
                }
                else {
                    //normal frameのみ表示
                    holder_.frameNormal_.setVisibility(View.VISIBLE);
                    holder_.frameMore_.setVisibility(View.GONE);

                    //set values here
                    holder_.tvNormalTitle_.setText(rowData.getTitleStr());
                    holder_.tvNormalValue_.setText(rowData.getValueStr1());
                    
                    // Only the movie status row shows the notice. Other rows hide it as INVISIBLE,
                    // which keeps its space, and clear its text so a recycled view does not carry
                    // it.
                    if (rowData.getTitleKey().equals("interest_movie_status")) {
                        holder_.tvNotice_.setVisibility(View.VISIBLE);
                        holder_.tvNotice_.setText(getString(R.string.notice_search_condition_movie));
                    }
                    else {
                        holder_.tvNotice_.setVisibility(View.INVISIBLE);
                        holder_.tvNotice_.setText("");
                    }

                }

            } catch (Exception e) {
                // Any binding error is logged and the view is returned as bound so far, so one bad
                // row does not stop the list.
                LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }

            return convertView;
        }

        /**
         * Cached child views of one row layout, kept in the row view's tag.
         */
        private class ViewHolder {
            private LinearLayout frameNormal_;
            private LinearLayout frameMore_;

            private TextView tvNormalTitle_;
            private TextView tvNormalValue_;
            private TextView tvNotice_;
        }

    }

    // ============================================================
    // 検索時のmapの値作成
    // ============================================================

    /**初回表示時の値作成（男性の場合）*/
    private void makeConditionValueListMale () {
        // Builds the value map for a male search. Each key maps a code from the shared search
        // entity to a display string from a converted copy built with isHimitu_. Range keys join
        // the low and high codes with "/" and the display values with a wave dash, so low 20 and
        // high 30 give the code "20/30". Nothing is built when the entity is null, leaving the old
        // map.
        InterestEntity codeEntity = super.getHpmContext().getSearchInterest();
        if (codeEntity != null) {
            InterestEntity strEntity = getHpmContext().getConvertInterestEntityToString(codeEntity, false,isHimitu_);
            conditionValueMap_ = new HashMap<String, DataCombineModel>();

            conditionValueMap_.put("interest_sex",
                            new DataCombineModel(codeEntity.getinterest_sex(), strEntity.getinterest_sex()));

            conditionValueMap_.put("interest_age_scope",
                            new DataCombineModel(codeEntity.getinterest_age_low()+ "/" + codeEntity.getinterest_age_high(),
                            		strEntity.getinterest_age_low()+ " \u301c " + strEntity.getinterest_age_high() ));

            conditionValueMap_.put("interest_residence",
                            new DataCombineModel(
                            codeEntity.getinterest_residence(),
                            strEntity.getinterest_residence() ));

            conditionValueMap_.put("interest_height_scope",
                            new DataCombineModel(
                            codeEntity.getinterest_height_low()+ "/" + codeEntity.getinterest_height_high(),
                            strEntity.getinterest_height_low()+ " \u301c " + strEntity.getinterest_height_high() ));

            conditionValueMap_.put("interest_weight_scope",
                            new DataCombineModel(
                            codeEntity.getinterest_weight_low()+ "/" + codeEntity.getinterest_weight_high(),
                            strEntity.getinterest_weight_low()+ " \u301c " + strEntity.getinterest_weight_high() ));

            conditionValueMap_.put("interest_looks",
                            new DataCombineModel(codeEntity.getinterest_looks(),
                            		strEntity.getinterest_looks()));

            conditionValueMap_.put("interest_occupation",
                            new DataCombineModel(codeEntity.getinterest_occupation(),
                            		strEntity.getinterest_occupation()));

            if(!super.isTaiwanVerApp()) //台湾版では表示しない
            {
                // Income is left out in the Taiwan build, so the Taiwan key arrays must not ask
                // for it, or the row lookup would return null.
                conditionValueMap_.put("interest_income_scope",
                                new DataCombineModel(
                                codeEntity.getinterest_income_low()+ "/" + codeEntity.getinterest_income_high(),
                                strEntity.getinterest_income_low()+ " \u301c " + strEntity.getinterest_income_high() ));
            }
            
            conditionValueMap_.put("interest_picture_status",
                            new DataCombineModel(codeEntity.getinterest_picture_status(),
                            		strEntity.getinterest_picture_status()));
            
            conditionValueMap_.put("interest_movie_status",
                            new DataCombineModel(codeEntity.getinterest_movie_status(),
                            		strEntity.getinterest_movie_status()));

            //moreボタン行追加
            conditionValueMap_.put("more", new DataCombineModel(""));

            // Entries after the more entry serve the detail rows; the map holds basic and detail
            // keys together, and rows pick theirs through the key arrays.
            conditionValueMap_.put("interest_interesting_age_condition",
                            new DataCombineModel(codeEntity.getinterest_interesting_age_condition(),
                            		strEntity.getinterest_interesting_age_condition()));

            conditionValueMap_.put("interest_interesting_style_condition",
                            new DataCombineModel(codeEntity.getinterest_interesting_style_condition(),
                            		strEntity.getinterest_interesting_style_condition()));

            conditionValueMap_.put("interest_marital_status",
                            new DataCombineModel(codeEntity.getinterest_marital_status(),
                            		strEntity.getinterest_marital_status()));

            conditionValueMap_.put("interest_childre",
                            new DataCombineModel(codeEntity.getinterest_childre(), strEntity.getinterest_childre()));

            conditionValueMap_.put("interest_smorking_status",
                            new DataCombineModel(codeEntity.getinterest_smorking_status(),
                            		strEntity.getinterest_smorking_status()));

            conditionValueMap_.put("interest_drinking_status",
                            new DataCombineModel(codeEntity.getinterest_drinking_status(),
                            		strEntity.getinterest_drinking_status()));

            conditionValueMap_.put("interest_have_car",
                            new DataCombineModel(codeEntity.getinterest_have_car(), strEntity.getinterest_have_car()));

            conditionValueMap_.put("interest_blood_type",
                            new DataCombineModel(codeEntity.getinterest_blood_type(), strEntity.getinterest_blood_type()));

            conditionValueMap_.put("interest_constellation",
                            new DataCombineModel(codeEntity.getinterest_constellation(), strEntity.getinterest_constellation()	));
            if(!super.isTaiwanVerApp()) //台湾版では表示しない
            {
                // Carrier is also left out in the Taiwan build, in all three builders.
                conditionValueMap_.put("interest_carrier",
                                new DataCombineModel(codeEntity.getinterest_carrier(), strEntity.getinterest_carrier()));
            }
            conditionValueMap_.put("interest_comment",
                            new DataCombineModel(codeEntity.getinterest_comment(), strEntity.getinterest_comment()));

            conditionValueMap_.put("interest_recent_activity",
                            new DataCombineModel(codeEntity.getinterest_recent_activity(), strEntity.getinterest_recent_activity()));

            conditionValueMap_.put("interest_writing_billboard",
                            new DataCombineModel(codeEntity.getinterest_writing_billboard(), strEntity.getinterest_writing_billboard()));

            conditionValueMap_.put("interest_match_grade",
                            new DataCombineModel(codeEntity.getinterest_match_grade(), strEntity.getinterest_match_grade()));

            conditionValueMap_.put("interest_interest",
                            new DataCombineModel(codeEntity.getinterest_interest(), strEntity.getinterest_interest()));

            conditionValueMap_.put("interest_comment_word",
                            new DataCombineModel(codeEntity.getinterest_comment_word(), strEntity.getinterest_comment_word()));

            // The order value is turned into text with String.valueOf for both the code and the
            // display.
            conditionValueMap_.put("interest_order",
                            new DataCombineModel(String.valueOf(codeEntity.getinterest_order())
                            		, String.valueOf(strEntity.getinterest_order()) ));
        }

    }

    /**初回表示時の値作成（女性の場合）*/
    private void makeConditionValueListFemale () {
        // Same shape as the male map, without income but with the brassiere and body size ranges
        // among the detail keys, each coded as "low/high".
        InterestEntity codeEntity = super.getHpmContext().getSearchInterest();
        if (codeEntity != null) {
            InterestEntity strEntity =
                            getHpmContext().getConvertInterestEntityToString(codeEntity, false,isHimitu_);
            conditionValueMap_ = new HashMap<String, DataCombineModel>();
            conditionValueMap_.put("interest_sex",
                            new DataCombineModel(codeEntity.getinterest_sex(), strEntity.getinterest_sex()));
            conditionValueMap_.put("interest_age_scope",
                            new DataCombineModel(codeEntity.getinterest_age_low()+ "/" + codeEntity.getinterest_age_high(),
                        		strEntity.getinterest_age_low()+ " \u301c " + strEntity.getinterest_age_high() ) );
            conditionValueMap_.put("interest_residence",
                            new DataCombineModel(codeEntity.getinterest_residence(),
                            		strEntity.getinterest_residence()));
            conditionValueMap_.put("interest_height_scope",
                            new DataCombineModel(
                            codeEntity.getinterest_height_low()+ "/" + codeEntity.getinterest_height_high(),
                            strEntity.getinterest_height_low()+ " \u301c " + strEntity.getinterest_height_high() ));
            conditionValueMap_.put("interest_weight_scope",
                            new DataCombineModel(
                            codeEntity.getinterest_weight_low()+ "/" + codeEntity.getinterest_weight_high(),
                            strEntity.getinterest_weight_low()+ " \u301c " + strEntity.getinterest_weight_high() ));
            conditionValueMap_.put("interest_looks",
                            new DataCombineModel(
                            codeEntity.getinterest_looks(), strEntity.getinterest_looks() ));
            conditionValueMap_.put("interest_occupation",
                            new DataCombineModel(
                            codeEntity.getinterest_occupation(),
                            strEntity.getinterest_occupation() ));
            conditionValueMap_.put("interest_picture_status",
                            new DataCombineModel(codeEntity.getinterest_picture_status(),
                            		strEntity.getinterest_picture_status()));
            conditionValueMap_.put("interest_movie_status",
                            new DataCombineModel(codeEntity.getinterest_movie_status(),
                            		strEntity.getinterest_movie_status()));
            // moreボタン行追加
            conditionValueMap_.put("more", new DataCombineModel(""));
            // The brassiere range is the one detail row typed SCOPE; the three body size ranges
            // are BODY_SIZE_SCOPE and get no choice array in the edit screen.
            conditionValueMap_.put("interest_brassiere_size_scope",
                            new DataCombineModel(
                            codeEntity.getinterest_brassiere_size_low() + "/"
                                            + codeEntity.getinterest_brassiere_size_high(),
                            strEntity.getinterest_brassiere_size_low() + " \u301c "
                                    + strEntity.getinterest_brassiere_size_high() ));
            conditionValueMap_.put("interest_body_size_b_scope",
                            new DataCombineModel(codeEntity.getinterest_body_size_b_low() + "/"
                                            + codeEntity.getinterest_body_size_b_high(),
                                            strEntity.getinterest_body_size_b_low() + " \u301c "
                                            + strEntity.getinterest_body_size_b_high() ));
            conditionValueMap_.put("interest_body_size_w_scope",
                            new DataCombineModel(codeEntity.getinterest_body_size_w_low() + "/"
                                            + codeEntity.getinterest_body_size_w_high(),
                                            strEntity.getinterest_body_size_w_low() + " \u301c "
                                            + strEntity.getinterest_body_size_w_high()));
            conditionValueMap_.put("interest_body_size_h_scope",
                            new DataCombineModel(codeEntity.getinterest_body_size_h_low() + "/"
                                    + codeEntity.getinterest_body_size_h_high(),
                                    strEntity.getinterest_body_size_h_low() + " \u301c "
                                            + strEntity.getinterest_body_size_h_high()));
            conditionValueMap_.put("interest_interesting_age_condition",
                            new DataCombineModel(codeEntity.getinterest_interesting_age_condition(),
                            		strEntity.getinterest_interesting_age_condition() ));
            conditionValueMap_.put("interest_interesting_style_condition",
                            new DataCombineModel(codeEntity.getinterest_interesting_style_condition(),
                            		strEntity.getinterest_interesting_style_condition() ));
            conditionValueMap_.put("interest_marital_status",
                            new DataCombineModel(codeEntity.getinterest_marital_status(),
                            		strEntity.getinterest_marital_status() ));
            conditionValueMap_.put("interest_childre",
                            new DataCombineModel(codeEntity.getinterest_childre(),
                            		strEntity.getinterest_childre() ));
            conditionValueMap_.put("interest_smorking_status",
                            new DataCombineModel(codeEntity.getinterest_smorking_status(),
                            		strEntity.getinterest_smorking_status() ));
            conditionValueMap_.put("interest_drinking_status",
                            new DataCombineModel(codeEntity.getinterest_drinking_status(),
                            		strEntity.getinterest_drinking_status() ));
            conditionValueMap_.put("interest_have_car",
                            new DataCombineModel(codeEntity.getinterest_have_car(),
                            		strEntity.getinterest_have_car() ));
            conditionValueMap_.put("interest_blood_type",
                            new DataCombineModel(codeEntity.getinterest_blood_type(),
                            		strEntity.getinterest_blood_type() ));
            conditionValueMap_.put("interest_constellation",
                            new DataCombineModel(codeEntity.getinterest_constellation(),
                            		strEntity.getinterest_constellation() ));
            if(!super.isTaiwanVerApp()) //台湾版では表示しない
            {
                conditionValueMap_.put("interest_carrier",
                                new DataCombineModel(codeEntity.getinterest_carrier(),
                                		strEntity.getinterest_carrier()));
            }
            conditionValueMap_.put("interest_comment",
                            new DataCombineModel(codeEntity.getinterest_comment(), strEntity.getinterest_comment()));
            conditionValueMap_.put("interest_recent_activity",
                            new DataCombineModel(codeEntity.getinterest_recent_activity(),
                            		strEntity.getinterest_recent_activity()));
            conditionValueMap_.put("interest_writing_billboard",
                            new DataCombineModel(codeEntity.getinterest_writing_billboard(),
                            		strEntity.getinterest_writing_billboard() ));
            conditionValueMap_.put("interest_match_grade",
                            new DataCombineModel(codeEntity.getinterest_match_grade(),
                            		strEntity.getinterest_match_grade() ));
            conditionValueMap_.put("interest_interest",
                            new DataCombineModel(codeEntity.getinterest_interest(),
                            		strEntity.getinterest_interest() ));
            conditionValueMap_.put("interest_comment_word",
                            new DataCombineModel(codeEntity.getinterest_comment_word(),
                            		strEntity.getinterest_comment_word() ));
            conditionValueMap_.put("interest_order",
                            new DataCombineModel(String.valueOf(codeEntity.getinterest_order()),
                            		String.valueOf(strEntity.getinterest_order()) ));
        }
    }

    /**初回表示時の値作成（男女問わない場合）*/
    private void makeConditionValueListNoSexSelect () {
        // Same shape again, without looks, income, brassiere, body size or match grade entries.
        InterestEntity codeEntity = super.getHpmContext().getSearchInterest();
        if (codeEntity != null) {
            InterestEntity strEntity = getHpmContext().getConvertInterestEntityToString(codeEntity, false, isHimitu_);
            conditionValueMap_ = new HashMap<String, DataCombineModel>();

            conditionValueMap_.put("interest_sex",
                            new DataCombineModel(codeEntity.getinterest_sex(), strEntity.getinterest_sex()));

            conditionValueMap_.put("interest_age_scope",
                            new DataCombineModel(codeEntity.getinterest_age_low()+ "/" + codeEntity.getinterest_age_high(),
                            		strEntity.getinterest_age_low()+ " \u301c " + strEntity.getinterest_age_high() ));

            conditionValueMap_.put("interest_residence",
                            new DataCombineModel(codeEntity.getinterest_residence(),
                            		strEntity.getinterest_residence() ));

            conditionValueMap_.put("interest_height_scope",
                            new DataCombineModel(
                            codeEntity.getinterest_height_low()+ "/" + codeEntity.getinterest_height_high(),
                            strEntity.getinterest_height_low()+ " \u301c " + strEntity.getinterest_height_high() ));

            conditionValueMap_.put("interest_weight_scope",
                            new DataCombineModel(
                            codeEntity.getinterest_weight_low()+ "/" + codeEntity.getinterest_weight_high(),
                            strEntity.getinterest_weight_low()+ " \u301c " + strEntity.getinterest_weight_high() ));

            conditionValueMap_.put("interest_occupation",
                            new DataCombineModel(codeEntity.getinterest_occupation(),
                            		strEntity.getinterest_occupation()));

            //画像有無
            conditionValueMap_.put("interest_picture_status",
                            new DataCombineModel(codeEntity.getinterest_picture_status(),
                            		strEntity.getinterest_picture_status()));

            //動画有無
            conditionValueMap_.put("interest_movie_status",
                            new DataCombineModel(codeEntity.getinterest_movie_status(),
                            		strEntity.getinterest_movie_status()));

            //moreボタン行追加
            conditionValueMap_.put("more", new DataCombineModel(""));

            conditionValueMap_.put("interest_interesting_age_condition",
                            new DataCombineModel(codeEntity.getinterest_interesting_age_condition(),
                            		strEntity.getinterest_interesting_age_condition()));

            conditionValueMap_.put("interest_interesting_style_condition",
                            new DataCombineModel(codeEntity.getinterest_interesting_style_condition(),
                            		strEntity.getinterest_interesting_style_condition()));

            conditionValueMap_.put("interest_marital_status",
                            new DataCombineModel(codeEntity.getinterest_marital_status(),
                            		strEntity.getinterest_marital_status()));

            conditionValueMap_.put("interest_childre",
                            new DataCombineModel(codeEntity.getinterest_childre(), strEntity.getinterest_childre()));

            conditionValueMap_.put("interest_smorking_status",
                            new DataCombineModel(codeEntity.getinterest_smorking_status(),
                            		strEntity.getinterest_smorking_status()));

            conditionValueMap_.put("interest_drinking_status",
                            new DataCombineModel(codeEntity.getinterest_drinking_status(),
                            		strEntity.getinterest_drinking_status()));

            conditionValueMap_.put("interest_have_car",
                            new DataCombineModel(codeEntity.getinterest_have_car(), strEntity.getinterest_have_car()));

            conditionValueMap_.put("interest_blood_type",
                            new DataCombineModel(codeEntity.getinterest_blood_type(), strEntity.getinterest_blood_type()));

            conditionValueMap_.put("interest_constellation",
                            new DataCombineModel(codeEntity.getinterest_constellation(), strEntity.getinterest_constellation()	));
            if(!super.isTaiwanVerApp()) //台湾版では表示しない
            {
                conditionValueMap_.put("interest_carrier",
                                new DataCombineModel(codeEntity.getinterest_carrier(), strEntity.getinterest_carrier()));
            }

            conditionValueMap_.put("interest_comment",
                            new DataCombineModel(codeEntity.getinterest_comment(), strEntity.getinterest_comment()));

            conditionValueMap_.put("interest_recent_activity",
                            new DataCombineModel(codeEntity.getinterest_recent_activity(), strEntity.getinterest_recent_activity()));

            conditionValueMap_.put("interest_writing_billboard",
                            new DataCombineModel(codeEntity.getinterest_writing_billboard(), strEntity.getinterest_writing_billboard()));

            conditionValueMap_.put("interest_interest",
                            new DataCombineModel(codeEntity.getinterest_interest(), strEntity.getinterest_interest()));

            conditionValueMap_.put("interest_comment_word",
                            new DataCombineModel(codeEntity.getinterest_comment_word(), strEntity.getinterest_comment_word()));
            
            conditionValueMap_.put("interest_order",
                            new DataCombineModel(String.valueOf(codeEntity.getinterest_order())
                            		, String.valueOf(strEntity.getinterest_order()) ));

        }
    }

    /**
     * 指定した行に対応する表示文言を取得する.
     *
     * @param keyNo
     * @return
     */
    private DataCombineModel getSearchConditionEntityDataBasic (int keyNo) {
        // Returns the value pair for basic row keyNo by picking the same key array as
        // makeSearchConditionRowMapBasic and looking it up in the value map. While the map is null
        // it returns a loading placeholder. Any exception, such as a null search entity or an
        // index past the array, gives a none-selected placeholder and a log entry. A key missing
        // from the map returns null.
        DataCombineModel model;
        if (conditionValueMap_ == null) {
            model = new DataCombineModel(getString(R.string.string_geting));
        }
        else {
            try {
                String[] KEYS = null;

                if (getHpmContext().getSearchInterest().getinterest_sex().equals("1")) {
                    if(super.isTaiwanVerApp()){
                        KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_MALE_TAIWAN;
                    }else{
                        KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_MALE;
                    }
                }
                else if (getHpmContext().getSearchInterest().getinterest_sex().equals("2")) {
                    if(super.isTaiwanVerApp()){
                        KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_FEMALE_TAIWAN;
                    }else{
                        KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_FEMALE;
                    }
                }
                else {
                    if(super.isTaiwanVerApp()){
                        KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_NOSEX_SELECT_TAIWAN;
                    }else{
                        KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_BASIC_NOSEX_SELECT;
                    }
                }

                // The sex and Taiwan choice above must match the one in
                // makeSearchConditionRowMapBasic, or rows would receive another key's values.
                model = conditionValueMap_.get(KEYS[keyNo]);
            } catch (Exception e) {
                model = new DataCombineModel(getString(R.string.string_none_select));
                LogUtils.e("Mylog", "------------getProfileEntityData:" + Log.getStackTraceString(e));

            }
        }
        return model;
    }

    /**
     * 指定した詳細行に対応する表示文言を取得する.
     *
     * @param keyNo
     * @return
     */
    private DataCombineModel getSearchConditionEntityDataDetail (int keyNo) {
        // Same lookup for detail rows, using the detail key arrays that addConditionRowMapDetail
        // picks. Every call also logs the index, and the looked-up key once the array is chosen.
        DataCombineModel model;
        LogUtils.e("Mylog", "★★★★★★★★★★★★★★★★★★" + this.getClass().getSimpleName() + ":getSearchConditionEntityDataDetail_@:"
                        + keyNo);
        if (conditionValueMap_ == null) {
            model = new DataCombineModel(getString(R.string.string_geting));
        }
        else {
            try {
                String[] KEYS = null;

                if (getHpmContext().getSearchInterest().getinterest_sex().equals("1")) {
                    if(super.isTaiwanVerApp()){
                        KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_MALE_TAIWAN;
                    }else {
                        KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_MALE;
                    }
                }
                else if (getHpmContext().getSearchInterest().getinterest_sex().equals("2")) {
                    if(super.isTaiwanVerApp()){
                        KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_FEMALE_TAIWAN;
                    }else {
                        KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_FEMALE;
                    }
                }
                else {
                    if(super.isTaiwanVerApp()){
                        KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_NOSEX_SELECT_TAIWAN;
                    }else{
                        KEYS = AppConstants.PROF_SEARCH_CONDITION_DATAROW_KEYS_DETAIL_NOSEX_SELECT;
                    }
                }

                LogUtils.w("Mylog", "★★★★★★★★★★★★★★★★★★" + this.getClass().getSimpleName() + ":keyValue_@:"
                                + KEYS[keyNo]);
                // A missing key returns null here rather than a placeholder; only thrown
                // exceptions reach the catch below.
                model = conditionValueMap_.get(KEYS[keyNo]);
            } catch (Exception e) {
                model = new DataCombineModel(getString(R.string.string_none_select));
                LogUtils.e("Mylog", "------------getProfileEntityData:" + Log.getStackTraceString(e));

            }
        }
        return model;
    }

}

/*
 * Shows and edits the nickname search conditions (sex, age range, residence and nickname) held in
 * the shared name-interest entity from getHpmContext(), then sends them to the server.
 * onCreateView first builds the row list from that entity and then wires up the ListView, so the
 * adapter always reads rows that already exist. Tapping a row opens an editor activity with the
 * row's current code. The edited value comes back through a callback registered on
 * SearchConditionActivity. There it is converted back to a stored code, written into the entity,
 * and the rows are rebuilt. The search button serializes the entity as JSON and sends it through
 * ProfileViewModel; success opens the nickname result screen.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.AreaSelectExpandableActivity;
import jp.co.elvirel.happymailapp.activity.SearchConditionActivity;
import jp.co.elvirel.happymailapp.activity.SearchConditionEditActivity;
import jp.co.elvirel.happymailapp.activity.SearchNicknameResultActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.entity.NameInterestEntity;
import jp.co.elvirel.happymailapp.model.DataCombineModel;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.model.SearchConditionDataRowModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ニックネーム検索条件変更フラグメント
 */
public class SearchConditionNicknameFragment extends BaseFragment {

    /**
     * List view whose rows come from conditionRowMap_ through adapter_.
     */
    private ListView searchListView_ = null;
    /**
     * Created lazily in setViewModels(); callRequestUpdateInterest() dereferences it, so it must
     * exist before the search button is pressed.
     */
    private ProfileViewModel profileVm_ = null;
    private SearchTitleAdapter adapter_ = null;
    /**
     * Row models in display order: sex, age range, residence, nickname. ListView positions index
     * straight into this list, and it is replaced on every rebuild.
     */
    private List<SearchConditionDataRowModel> conditionRowMap_ = null;
    /**
     * Title key to a pair of stored code and display string, built from the entity before the rows
     * are made; addRowMap() looks each row's key up here.
     */
    private Map<String, DataCombineModel> conditionValueMap_ = null;

    /** 設定変更用(変更前) **/
    private String oldData_;
    /** 秘密になっているか true:秘密,false:NG */
    private boolean isHimitu_ = false;

    /**
     * Builds the data lists before inflating and wiring controls, because the adapter set in
     * initControls() reads conditionRowMap_ as soon as the list is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.initLists();

        /* レイアウト定義用View */
        View rootView = inflater.inflate(R.layout.fragment_search_condition_nickname, container, false);

        // コントロールの初期化
        this.initControls(rootView);
        return rootView;
    }

    /**
     * On the first call with an attached activity this creates the view model. On later calls it
     * only swaps in the current activity's loader manager. With no activity attached it does
     * nothing.
     */
    @Override
    protected void setViewModels() {
        if (this.profileVm_ == null && this.getActivity() != null) {
            this.profileVm_ = ProfileViewModel
                    .newInstance(mContext, this.getHpmContext(), getActivity().getSupportLoaderManager());
        }
        else if (this.getActivity() != null) {
            profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    /**
     * 居住地Activityへ遷移
     * 
     * @param position 何行目か
     */
    private void gotoAreaSelectActivity(int position) {
        // Remembers the current prefecture code so the result callback can tell whether anything
        // changed.
        this.oldData_ = this.conditionRowMap_.get(position).getValueCode1();

        // The residence row uses the area selector instead of the generic editor; area_select_type
        // and common_selector_type are both passed as 3.
        Intent intent = new Intent(getActivity().getApplicationContext(), AreaSelectExpandableActivity.class);
        // タイトル文字列
        intent.putExtra("title_string", this.conditionRowMap_.get(position).getTitleStr());
        // データKey
        intent.putExtra("data_key", this.conditionRowMap_.get(position).getTitleKey());
        // 種類
        intent.putExtra("data_type", String.valueOf(this.conditionRowMap_.get(position).getRowType()));
        // データコード(ここでは都道府県)
        intent.putExtra("data_code", this.oldData_);
        // データ文字列
        intent.putExtra("data_string", this.conditionRowMap_.get(position).getValueStr1());
        // 居住地設定タイプ
        intent.putExtra("area_select_type", 3);
        // <登録用>ジャンルIDの指定
        intent.putExtra("common_selector_type", 3);
        // 選択行位置指定
        intent.putExtra("position", position);

        // The result is delivered through the host activity rather than onActivityResult, so the
        // host must be a SearchConditionActivity or the cast below fails.
        ActivityResultCallBack callBack = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle bundle) {
                onInterestEditResultCallback(bundle);
            }
        };
        ((SearchConditionActivity) getActivity()).setSearchConditionEditCallback(callBack);
        // All three editors start with the same request code 610 and share the result callback;
        // only data_key in the returned bundle tells them apart.
        super.callStartActivitySlideInTransition(intent, 610);
    }

    /**
     * すべてのListを取得
     */
    private void initLists() {
        // 検索条件の値のマップを作成
        this.makeConditionValueList();
        // 検索条件行のマップを作成
        this.makeSearchConditionRowMapBasic();
    }

    /**
     * コントロールを初期化
     * 
     * @param rootView rootView
     */
    private void initControls(View rootView) {
        this.searchListView_ = (ListView) rootView.findViewById(R.id.fragment_searchcondition_edit_lv);
        rootView.findViewById(R.id.fragment_searchcondition_btn_search).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callRequestUpdateInterest();
            }
        });
        rootView.findViewById(R.id.fragment_searchcondition_btn_reset).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetInterestEntity();
            }
        });
        // Adapterの設定
        this.adapter_ = new SearchTitleAdapter();
        searchListView_.setAdapter(adapter_);

        // アイテム選択
        searchListView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routes by row type: PLACE opens the area selector, NAME opens the nickname
                // editor, and any other type opens the generic condition editor.
                if (conditionRowMap_.get(position).getRowType().equals(AppConstants.profileDataRowType.PLACE)) {
                    gotoAreaSelectActivity(position);
                    // 名前登録画面の遷移
                }
                else if (conditionRowMap_.get(position).getRowType().equals(AppConstants.profileDataRowType.NAME)) {
                    gotoNameEditActivity(position);
                    // その他の登録画面
                }
                else {
                    gotoSearchConditionEdit(position);
                }
            }
        });
    }

    /**
     * ニックネーム興味設定リセット
     */
    private void resetInterestEntity() {
        // Resets the shared entity in place, passing "2" when the user's own profile is male and
        // "1" otherwise, plus the user's own member area. updateLists() then redraws the list from
        // the reset values.
        NameInterestEntity entity = super.getHpmContext().getSearchNameInterest();
        entity.resetEntity((super.getHpmContext().isSelfSexMale()) ? "2" : "1",
                this.getHpmContext()
                        .getSelfProfileEntity().getMember_area());
        this.updateLists();
    }

    /**
     * 検索条件リスト行のマップを作成(基本編)<br>
     * 性別,年齢,居住地,ニックネーム
     */
    private void makeSearchConditionRowMapBasic() {
        // Each row is looked up by title key in conditionValueMap_, so makeConditionValueList()
        // must run first, and every key added here must have been put into that map.
        this.conditionRowMap_ = new ArrayList<SearchConditionDataRowModel>();
        this.addRowMap(AppConstants.profileDataRowType.NORMAL, "interest_sex",
                R.string.string_interest_sex);
        this.addRowMap(AppConstants.profileDataRowType.SCOPE, "interest_age_scope",
                R.string.string_interest_age);
        this.addRowMap(AppConstants.profileDataRowType.PLACE, "interest_residence",
                R.string.string_interest_residence);
        this.addRowMap(AppConstants.profileDataRowType.NAME, "interest_nickname",
                R.string.string_interest_nickname);
    }

    /**
     * @param rowType 行タイプ
     * @param titleKey タイトルキー
     * @param titleStrId タイトル文字列リソースID
     */
    private void addRowMap(AppConstants.profileDataRowType rowType,
            String titleKey,
            int titleStrId) {
        // Takes both the code and the display string for this key; the row keeps the code in
        // valueCode1 for editing and the string in valueStr1 for display.
        DataCombineModel data = this.conditionValueMap_.get(titleKey);
        this.conditionRowMap_.add(new SearchConditionDataRowModel(
                rowType, titleKey, getString(titleStrId), data.getValueCode1(),
                data.getValueStr1()));
    }

    /**
     * ニックネーム登録へ遷移
     * 
     * @param position 何行目か
     */
    private void gotoNameEditActivity(int position) {
        Intent intent = new Intent(this.getActivity().getApplicationContext(), SearchConditionEditActivity.class);
        // An empty current code is sent as "0", so the editor always receives a non-empty
        // data_code. oldData_ keeps that "0" for the later change check.
        this.oldData_ = this.conditionRowMap_.get(position).getValueCode1();
        if (TextUtils.isEmpty(this.oldData_)) {
            this.oldData_ = "0"; //$NON-NLS-1$
        }
        String titleKey = this.conditionRowMap_.get(position).getTitleKey();

        // タイトル文字列
        intent.putExtra("title_string", getString(R.string.header_setting_search_condition_nickname_edit));
        // データKey
        intent.putExtra("data_key", titleKey);
        // 種類
        intent.putExtra("data_type", String.valueOf(this.conditionRowMap_.get(position).getRowType()));
        // データコード
        intent.putExtra("data_code", this.oldData_);
        // データ文字列
        intent.putExtra("data_string", this.conditionRowMap_.get(position).getValueStr1());
        // 選択行位置指定
        intent.putExtra("position", position);

        // Same result route as the other editors, so the nickname result also ends in
        // onInterestEditResultCallback().
        ActivityResultCallBack callBack = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle bundle) {
                onInterestEditResultCallback(bundle);
            }
        };
        ((SearchConditionActivity) getActivity()).setSearchConditionEditCallback(callBack);
        super.callStartActivitySlideInTransition(intent, 610);
    }

    /**
     * 各興味設定画面の遷移
     * 
     * @param position 何行目か
     */
    private void gotoSearchConditionEdit(int position) {
        Intent intent = new Intent(this.getActivity().getApplicationContext(), SearchConditionEditActivity.class);
        // As in the nickname editor, an empty stored code becomes "0" both in the intent and in
        // oldData_.
        this.oldData_ = this.conditionRowMap_.get(position).getValueCode1();
        if (TextUtils.isEmpty(this.oldData_)) {
            this.oldData_ = "0"; //$NON-NLS-1$
        }
        String titleKey = this.conditionRowMap_.get(position).getTitleKey();

        // タイトル文字列
        intent.putExtra("title_string", this.conditionRowMap_.get(position).getTitleStr());
        // データKey
        intent.putExtra("data_key", titleKey);
        // 種類
        intent.putExtra("data_type", String.valueOf(this.conditionRowMap_.get(position).getRowType()));
        // データコード
        intent.putExtra("data_code", this.oldData_);
        // データ文字列
        intent.putExtra("data_string", this.conditionRowMap_.get(position).getValueStr1());

        // サイズとコメントの場合以外、選択肢を取得
        if (!this.conditionRowMap_.get(position).getRowType().equals(AppConstants.profileDataRowType.BODY_SIZE_SCOPE)
                &&
                !this.conditionRowMap_.get(position).getRowType()
                .equals(AppConstants.profileDataRowType.COMMENT)) {
            // Choice labels come from a string-array resource chosen by title key, the current
            // interest sex and isHimitu_. Size-range and comment rows get no array because they
            // are not picked from a list.
            intent.putExtra("select_datas", this.getResources()
                    .getStringArray(AppConstants.getProfSearchConditionDataArrayKey(titleKey,
                            super.getHpmContext().getSearchNameInterest().getinterest_sex(), this.isHimitu_)));
        }
        // 性別の場合は、「すべて」ボタンは不要
        if (titleKey.equals("interest_sex")) { //$NON-NLS-1$
            // Tells the editor to hide its first choice row for the sex condition.
            intent.putExtra("is_hide_first_row", true); //$NON-NLS-1$
        }

        // コードより、ダイアログの選択肢を取得(already)
        // もう登録済み職種
        if (titleKey.equals("interest_occupation")) { //$NON-NLS-1$
            // For the keys below, data_code is overwritten. The stored code is turned into the
            // editor's row form, while oldData_ keeps the raw code for comparison after editing.
            intent.putExtra("data_code", MasterDataConverter.getInterestOccupationRowsFromCode(this.oldData_));

            // 年齢幅
        }
        else if (titleKey.equals("interest_age_scope")) { //$NON-NLS-1$
            // The age code is "low/high", as built in makeConditionValueList(), and is parsed into
            // the editor's row form here. The callback reverses this with getParseAgeScopeCode.
            intent.putExtra("data_code", MasterDataConverter.getParseAgeScopeRow(mContext, this.oldData_));

            // 体重幅
        }
        else if (titleKey.equals("interest_weight_scope")) { //$NON-NLS-1$
            intent.putExtra("data_code", MasterDataConverter.getParseWeightScopeRowProf(mContext, this.oldData_));

            // 身長幅
        }
        else if (titleKey.equals("interest_height_scope")) { //$NON-NLS-1$
            intent.putExtra("data_code", MasterDataConverter.getParseHeightScopeRow(this.oldData_));

            // 写真の有無
        }
        else if (titleKey.equals("interest_picture_status")) { //$NON-NLS-1$
            intent.putExtra("data_code", MasterDataConverter.getPictureStatusRowFromCodeProf(mContext, this.oldData_));

            // 並び順
        }
        else if (titleKey.equals("interest_order")) { //$NON-NLS-1$
            intent.putExtra("data_code", MasterDataConverter.getInterestOrderRow(this.oldData_));

            // もう登録済み飲酒
        }
        else if (titleKey.equals("interest_drinking_status")) { //$NON-NLS-1$
            intent.putExtra("data_code", MasterDataConverter.getDrinkRowFromCode(mContext, this.oldData_));

            // もう登録済みあなたに興味あり
        }
        else if (titleKey.equals("interest_interest")) { //$NON-NLS-1$
            intent.putExtra("data_code", MasterDataConverter.getInterestingRowFromCode(mContext, this.oldData_));

            // マッチグレードの最小値
        }
        else if (titleKey.equals("interest_match_grade")) { //$NON-NLS-1$
            // The match-grade editor also gets an explanatory notice and need_first_row=true
            // before its code is converted to a row.
            intent.putExtra("notice_text", getString(R.string.notice_match_grade_info));
            intent.putExtra("need_first_row", true);
            intent.putExtra("data_code", MasterDataConverter.getInterestMatchGradeRow(mContext, this.oldData_));

            // 掲示板
        }
        else if (titleKey.equals("interest_writing_billboard")) { //$NON-NLS-1$
            // Billboard rows depend on isHimitu_ both here and in the reverse conversion in the
            // callback, so both must see the same flag value.
            intent.putExtra("data_code",
                    MasterDataConverter.getBillBoardRowFromCode(mContext, this.oldData_,
                            this.isHimitu_));

        }
        // 選択行位置指定
        intent.putExtra("position", position);

        // Registered just before launch, this replaces whatever callback an earlier row set on the
        // host activity.
        ActivityResultCallBack callBack = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle bundle) {
                onInterestEditResultCallback(bundle);
            }
        };
        ((SearchConditionActivity) getActivity()).setSearchConditionEditCallback(callBack);
        super.callStartActivitySlideInTransition(intent, 610);
    }

    /**
     * @param bundle Intentデータ
     */
    private void onInterestEditResultCallback(Bundle bundle) {
        // The editor returns its choice under data_code and echoes data_key, which picks the
        // reverse conversion below.
        String newData = bundle.getString("data_code");
        String updateKey = bundle.getString("data_key");

        // Verbose trace of the key, the old value and the new value for each returned edit.
        LogUtils.v("Mylog",
                "*************************" + this.getClass().getSimpleName() + ":onResultCallback@"); //$NON-NLS-1$ //$NON-NLS-2$
        LogUtils.v("Mylog",
                "*************************" + this.getClass().getSimpleName() + ":oldData_@" //$NON-NLS-1$ //$NON-NLS-2$
                        + this.oldData_);
        LogUtils.v("Mylog",
                "*************************" + this.getClass().getSimpleName() + ":newData_@" + newData); //$NON-NLS-1$ //$NON-NLS-2$
        LogUtils.v("Mylog",
                this.getClass().getSimpleName()
                        + ":INTENT_DATA_CODE@" + bundle.getString("data_code")); //$NON-NLS-1$
        LogUtils.v("Mylog",
                this.getClass().getSimpleName()
                        + ":INTENT_DATA_KEY@" + bundle.getString("data_key")); //$NON-NLS-1$

        // 居住地
        if (updateKey.equals("interest_residence")) { //$NON-NLS-1$
            // The area selector's "g0" is stored as "A0"; any other residence code is kept
            // unchanged.
            if (newData.equals("g0")) { //$NON-NLS-1$
                newData = "A0"; //$NON-NLS-1$
            }

            // 年齢幅
        }
        else if (updateKey.equals("interest_age_scope")) { //$NON-NLS-1$
            // Each branch turns the editor's row form back into a stored code, mirroring the
            // forward conversion in gotoSearchConditionEdit(). Keys with no branch, such as
            // interest_sex and interest_nickname, are stored as returned.
            newData = MasterDataConverter.getParseAgeScopeCode(mContext, newData);

            // 体重幅
        }
        else if (updateKey.equals("interest_weight_scope")) { //$NON-NLS-1$
            newData = MasterDataConverter.getParseWeightScopeCodeProf(mContext, newData);

            // 身長幅
        }
        else if (updateKey.equals("interest_height_scope")) { //$NON-NLS-1$
            newData = MasterDataConverter.getParseHeightScopeCode(newData);

            // もう登録済み職種
        }
        else if (updateKey.equals("interest_occupation")) { //$NON-NLS-1$
            newData = MasterDataConverter.getInterestOccupationCodesFromRow(newData);

            // 写真の有無
        }
        else if (updateKey.equals("interest_picture_status")) { //$NON-NLS-1$
            newData = MasterDataConverter.getInterestPictureStatusCodeFromRowProf(mContext, newData);
            // マッチグレードの最小値
        }
        else if (updateKey.equals("interest_match_grade")) { //$NON-NLS-1$
            newData = MasterDataConverter.getInterestMatchGradeCodeFromRow(mContext, newData);

            // 飲酒
        }
        else if (updateKey.equals("interest_drinking_status")) { //$NON-NLS-1$
            newData = MasterDataConverter.getDrinkCodeFromRow(mContext, newData);

            // 興味がある
        }
        else if (updateKey.equals("interest_interest")) { //$NON-NLS-1$
            // The extra argument 3 is passed to the interest converter as it stands.
            newData = MasterDataConverter.getInterestingCodeFromRow(mContext, newData, 3);

            // 並び順
        }
        else if (updateKey.equals("interest_order")) { //$NON-NLS-1$
            newData = MasterDataConverter.getInterestOrderCode(newData);
            // 掲示板
        }
        else if (updateKey.equals("interest_writing_billboard")) { //$NON-NLS-1$
            newData = MasterDataConverter.getBillBoardCodeFromRow(mContext, newData, this.isHimitu_);
        }

        // 変化があった場合のみ更新
        if (!TextUtils.equals(this.oldData_, newData)) {
            // Runs only when the converted value differs from oldData_; TextUtils.equals treats
            // two nulls as equal. For example, an age result that converts back to the same
            // "low/high" code causes no update.
            this.setViewModels();
            // Writes under the returned key into the shared entity. The search request later
            // serializes that same entity.
            super.getHpmContext().getSearchNameInterest()
                    .setInterestDataByKey(bundle.getString("data_key"), newData);
            LogUtils.v("Mylog",
                    this.getClass().getSimpleName()
                            + ":_@" + super.getHpmContext().getSelfProfileEntity().getMember_nickname());
            // Rebuilds both lists from the entity, so the display string is taken again from the
            // updated code.
            this.updateLists();
        }
    }

    /**
     * 興味更新の成功
     * 
     * @param resultModel RequestResultModel
     */
    private void updateInterestSuccess(RequestResultModel resultModel) {
        // On success the loading indicator is closed and the nickname search result screen opens
        // with request code 610; the result model is not read.
        super.closeLoading();
        super.callStartActivitySlideInTransition(
                new Intent(this.getActivity().getApplicationContext(), SearchNicknameResultActivity.class),
                610);
    }

    /**
     * 興味更新の失敗
     * 
     * @param resultModel RequestResultModel
     */
    private void updateInterestAbort(RequestResultModel resultModel) {
        // On failure the loading indicator is closed and the error from the result model is shown
        // in a simple dialog.
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * 興味更新リクエスト
     */
    private void callRequestUpdateInterest() {
        JSONObject json;

        try {
            // The whole entity goes through Gson and then org.json, so the field names of
            // NameInterestEntity become the request keys.
            json = new JSONObject(new Gson().toJson(this.getHpmContext().getSearchNameInterest()));
        }
        catch (JSONException e) {
            LogUtils.e("Mylog",
                    this.getClass().getSimpleName()
                            + ":NameInterestParse_error@" //$NON-NLS-1$
                            + Log.getStackTraceString(e));
            // A parse failure is only logged; no request is sent and no loading indicator is
            // shown.
            return;
        }

        // コールバック作成
        ResultCallBack mCallBack = new ResultCallBack() {

            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                updateInterestSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                updateInterestAbort(resultModel);
            }
        };

        // Sends the JSON with type "N" and calls back into updateInterestSuccess or
        // updateInterestAbort.
        this.profileVm_.callRequestUpdateInterest(mCallBack, "N", json);

        // Shown after the request is queued and closed by whichever result handler runs.
        super.showLoading();
    }

    /**
     * ニックネームListを更新
     */
    private void updateLists() {
        // Recreates both conditionValueMap_ and conditionRowMap_. The adapter reads the outer
        // field on each call, so notifyDataSetChanged() sees the new list.
        this.initLists();
        this.adapter_.notifyDataSetChanged();
    }

    /**
     * 検索条件値のマップを作成
     */
    private void makeConditionValueList() {
        // Both maps come from this entity, which reset and edit callbacks change in place.
        NameInterestEntity codeEntity = super.getHpmContext().getSearchNameInterest();
        // With a null entity the map is not rebuilt, and makeSearchConditionRowMapBasic() still
        // reads whatever conditionValueMap_ held before.
        if (codeEntity != null) {
            // A copy of the entity with codes turned into display strings; the false flag is
            // passed as it stands.
            NameInterestEntity strEntity = this.getHpmContext().getConvertNameInterestEntityToString(codeEntity, false);
            this.conditionValueMap_ = new HashMap<String, DataCombineModel>();
            this.conditionValueMap_.put("interest_sex", //$NON-NLS-1$
                    new DataCombineModel(codeEntity.getinterest_sex(), strEntity.getinterest_sex()));
            // The age range is two fields joined: the code becomes "low/high" and the label "low 〜
            // high". For example, low 20 and high 30 give the code "20/30".
            this.conditionValueMap_.put("interest_age_scope", //$NON-NLS-1$
                    new DataCombineModel(
                            codeEntity.getinterest_age_low() + "/" + codeEntity.getinterest_age_high(), //$NON-NLS-1$
                            strEntity.getinterest_age_low() + " 〜 " + strEntity.getinterest_age_high() //$NON-NLS-1$
                            ));
            this.conditionValueMap_.put("interest_residence", //$NON-NLS-1$
                    new DataCombineModel(codeEntity.getinterest_residence(), strEntity.getinterest_residence()));
            this.conditionValueMap_.put("interest_nickname", //$NON-NLS-1$
                    new DataCombineModel(codeEntity.getinterest_nickname(), strEntity.getinterest_nickname()));
        }
    }

    /**
     * 検索タイトルのリストAdapter
     */
    private class SearchTitleAdapter extends BaseAdapter {
        /**
         * Holder of the row currently being bound, kept as a field and reassigned on every
         * getView() call.
         */
        private ViewHolder holder_;
        private LayoutInflater inflater_;

        /**
         * コンストラクタ
         */
        public SearchTitleAdapter() {
            // The inflater comes from mContext, so the fragment's context must be set before the
            // adapter is built in initControls().
            this.inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // New row views get their TextViews cached in a tag, and recycled views reuse that
                // tag to skip findViewById.
                if (convertView == null) {
                    convertView = inflater_.inflate(R.layout.listrow_searchcondition, parent, false);

                    this.holder_ = new ViewHolder();
                    this.holder_.tvNormalTitle_ = (TextView) convertView
                            .findViewById(R.id.listrow_searchcondition_normal_tv_title);
                    this.holder_.tvNormalValue_ = (TextView) convertView
                            .findViewById(R.id.listrow_searchcondition_normal_tv_value);
                    convertView.setTag(this.holder_);
                }
                else {
                    this.holder_ = (ViewHolder) convertView.getTag();
                }

                // タイトル色は変えない
                this.holder_.tvNormalValue_.setTextColor(SearchConditionNicknameFragment.this
                        .getResources()
                        .getColor(R.color.color_blue_1));

                // Reads the live outer list by position, so rows always show the latest data after
                // updateLists().
                SearchConditionDataRowModel rowData = SearchConditionNicknameFragment.this.conditionRowMap_
                        .get(position);
                this.holder_.tvNormalTitle_.setText(rowData.getTitleStr());
                this.holder_.tvNormalValue_.setText(rowData.getValueStr1());
            }
            catch (Exception e) {
                // Any binding error is logged, and the possibly unbound or null convertView is
                // still returned.
                LogUtils.e("Mylog",
                        this.getClass().getSimpleName() + ":getView@" //$NON-NLS-1$
                                + Log.getStackTraceString(e));
            }
            // Returns the view even after an error, because ListView needs a view for every
            // position it asks for.
            return convertView;
        }

        @Override
        public int getCount() {
            // Four after initLists(), one per row added in makeSearchConditionRowMapBasic().
            return SearchConditionNicknameFragment.this.conditionRowMap_.size();
        }

        @Override
        public Object getItem(int position) {
            // Item clicks never ask the adapter for data; they index conditionRowMap_ directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; positions alone identify rows in the click handler.
            return 0;
        }

        /**
         * リストビュー用ViewHolder
         */
        private class ViewHolder {
            private TextView tvNormalTitle_;
            private TextView tvNormalValue_;
        }
    }

}

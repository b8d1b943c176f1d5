/*
 * Shows the same list of choices twice, side by side, so the user can pick a left value and a
 * right value, and returns both as codes and display strings. The preset comes from data_code in
 * the form "left/right". receiptData splits and parses it before the view is inflated, and
 * onActivityCreated then builds a separate ListSelectorNormalModel list and adapter for each side.
 * Each tap rebuilds only that side's list from its previous check states and hands it to that
 * side's adapter. When data_type is the MULTI row type, both lists skip the first entry and act as
 * check lists; otherwise each side holds one selected index.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.adapter.ProfileEditNormalAdapter;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.model.ListSelectorNormalModel;

public class CommonScopeSelectorFragment extends BaseFragment {
    private ListView lvLeft_;
    private ListView lvRight_;
    private ProfileEditNormalAdapter adapterLeft_;
    private ProfileEditNormalAdapter adapterRight_;
    /**
     * Choice labels shared by both sides; their indexes are the codes.
     */
    private String[] dataStrings_;
    private List<ListSelectorNormalModel> arrayDataListLeft_ = null;
    private List<ListSelectorNormalModel> arrayDataListRight_ = null;
    private String titleKey_;
    private String dataType_;
    /**
     * Left code from data_code; after receiptData it holds only the part before "/".
     */
    private String dataCode1_;
    /**
     * Right code after "/", or "" when data_code has no separator.
     */
    private String dataCode2_;
    /**
     * Selected dataStrings_ index for each side; it stays 0 unless the preset supplies a value.
     */
    private int selectedRowLeft_ = 0;
    private int selectedRowRight_ = 0;
    private boolean isSelfProfile_ = false;
    private boolean isSearchBoard_ = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read first, because onActivityCreated relies on the parsed selections.
        receiptData();

        View rootView = inflater.inflate(R.layout.common_scope_selector, container, false);
        initControls(rootView);

        return rootView;
    }

    private void receiptData() {
        dataStrings_ = getArguments().getStringArray("select_datas");
        titleKey_ = getArguments().getString("data_key");
        dataType_ = getArguments().getString("data_type");
        // data_code must be present, since it is searched for "/" right away.
        dataCode1_ = getArguments().getString("data_code");
        if(getArguments().containsKey("is_self_profile")) {
            isSelfProfile_ = getArguments().getBoolean("is_self_profile");
        }
        if(getArguments().containsKey("is_search_board")) {
            isSearchBoard_ = getArguments().getBoolean("is_search_board");
        }
        // For example "2/5" gives left 2 and right 5, while "4" gives left 4 and an empty right
        // code; a slash at position 0 does not count as a separator.
        if(dataCode1_.indexOf("/") > 0) {
            String[] codes = dataCode1_.split("/");
            dataCode1_ = codes[0];
            dataCode2_ = codes[1];
        } else {
            dataCode2_ = "";
        }
        // The left part must be a plain integer even in MULTI mode, or parseInt throws
        // NumberFormatException.
        selectedRowLeft_ = Integer.parseInt(dataCode1_);
        // 右側の値が無い場合は初期値のまま
        if(!dataCode2_.equals("")) {
            selectedRowRight_ = Integer.parseInt(dataCode2_);
        }
    }

    @Override
    protected void setViewModels() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both lists are built before the adapters so each adapter starts with rows; this
        // two-argument adapter constructor takes no icon flag.
        updateSelectDatasLeft(selectedRowLeft_);
        updateSelectDatasRight(selectedRowRight_);
        adapterLeft_ = new ProfileEditNormalAdapter(mContext, arrayDataListLeft_);
        adapterRight_ = new ProfileEditNormalAdapter(mContext, arrayDataListRight_);
        lvLeft_.setAdapter(adapterLeft_);
        lvRight_.setAdapter(adapterRight_);
        lvLeft_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // チェックボックスがチェックされている場合以外
                final CheckBox checkbox = (CheckBox) view.findViewById(R.id.listrow_profileedit_normal_check);
                // Single mode ignores a tap on the row that is already checked; in MULTI mode
                // every tap reaches the toggle.
                if(!checkbox.isChecked() || dataType_.equals(String.valueOf(AppConstants.profileDataRowType.MULTI))) {
                    changeEnableCheckLeft(position);
                }
            }
        });

        lvRight_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // チェックボックスがチェックされている場合以外
                final CheckBox checkbox = (CheckBox) view.findViewById(R.id.listrow_profileedit_normal_check);
                if(!checkbox.isChecked() || dataType_.equals(String.valueOf(AppConstants.profileDataRowType.MULTI))) {
                    changeEnableCheckRight(position);
                }
            }
        });
    }

    public void changeEnableCheckLeft(int no) {
            // The list position is stored as it is: in single mode the list starts at index 0, and
            // in MULTI mode the row numbers also start at 0, so both line up with selectNo.
            selectedRowLeft_ = no;

        updateSelectDatasLeft(selectedRowLeft_);

        // The adapter needs the new list object, since the update replaced the list rather than
        // editing it.
        adapterLeft_.setNormalDatas(arrayDataListLeft_);
        adapterLeft_.notifyDataSetChanged();
    }

    public void changeEnableCheckRight(int no) {
            selectedRowRight_ = no;

        updateSelectDatasRight(selectedRowRight_);

        adapterRight_.setNormalDatas(arrayDataListRight_);
        adapterRight_.notifyDataSetChanged();
    }

    /**
     * Rebuilds the left list around selectNo; updateSelectDatasRight repeats the same steps for
     * the right side, so a change to one usually belongs in both.
     */
    private void updateSelectDatasLeft(int selectNo) {
        List<ListSelectorNormalModel> tmpData = null;
        if(arrayDataListLeft_ != null) {
            tmpData = arrayDataListLeft_;
        }
        arrayDataListLeft_ = new ArrayList<>();
        int max = dataStrings_.length;
        int start = 0;
        // MULTI hides dataStrings_[0]; the model index is then i - 1, so list position p shows
        // dataStrings_[p + 1].
        if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.MULTI))) {
            start = 1;
            }

        for(int i = start; i < max; i++) {
            ListSelectorNormalModel data;
            if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.MULTI))) {
                // The chosen row flips its previous check and the other rows keep theirs; on the
                // first build there is no previous list, so a selectNo of 2 checks only the row
                // showing dataStrings_[3].
                if(selectNo == i - 1) {
                    if(tmpData == null) {
                        data = new ListSelectorNormalModel(dataStrings_[i], i - 1, true);
                    } else if(!tmpData.get(i - 1).isChecked()) {
                        data = new ListSelectorNormalModel(dataStrings_[i], i - 1, true);
                    } else {
                        data = new ListSelectorNormalModel(dataStrings_[i], i - 1, false);
                    }
                } else {
                    if(tmpData != null && tmpData.get(i - 1).isChecked()) {
                        data = new ListSelectorNormalModel(dataStrings_[i], i - 1,true);
                    } else {
                        data = new ListSelectorNormalModel(dataStrings_[i], i - 1,false);
                    }
                }
            } else {
                String str = dataStrings_[i];
                // The value_no_select_profile_self entry is relabelled as value_no_select_interest
                // only when this is neither the user's own profile nor the search board.
                if(!isSelfProfile_ && !isSearchBoard_) {
                    if(str.equals(getString(R.string.value_no_select_profile_self))) {
                        str =  getString(R.string.value_no_select_interest);
                    }
                }
                // Single mode checks only the row at index selectNo.
                if(selectNo == i) {
                    data = new ListSelectorNormalModel(str, i, true);
                } else {
                    data = new ListSelectorNormalModel(str, i, false);
                }
            }
            arrayDataListLeft_.add(data);
        }
    }

    /**
     * Same rules as the left side, applied to arrayDataListRight_ and its own previous check
     * states.
     */
    private void updateSelectDatasRight(int selectNo) {
        List<ListSelectorNormalModel> tmpData = null;
        if(arrayDataListRight_ != null) {
            tmpData = arrayDataListRight_;
        }
        arrayDataListRight_ = new ArrayList<>();
        int max = dataStrings_.length;

        int start = 0;
        if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.MULTI))) {
            start = 1;
        }

        for(int i = start; i < max; i++) {
            ListSelectorNormalModel data;
            if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.MULTI))) {
                if(selectNo == i - 1) {
                    if(tmpData == null) {
                        data = new ListSelectorNormalModel(dataStrings_[i], i - 1,true);
                    } else if(!tmpData.get(i - 1).isChecked()) {
                        data = new ListSelectorNormalModel(dataStrings_[i], i - 1,true);
                    } else {
                        data = new ListSelectorNormalModel(dataStrings_[i], i - 1,false);
                    }
                } else {
                    if(tmpData != null && tmpData.get(i - 1).isChecked()) {
                        data = new ListSelectorNormalModel(dataStrings_[i], i - 1,true);
                    } else {
                        data = new ListSelectorNormalModel(dataStrings_[i], i - 1,false);
                    }
                }
            } else {
                String str = dataStrings_[i];
                if(!isSelfProfile_ && !isSearchBoard_) {
                    if(str.equals(getString(R.string.value_no_select_profile_self))) {
                        str =  getString(R.string.value_no_select_interest);
                    }
                }
                if(selectNo == i) {
                    data = new ListSelectorNormalModel(str, i, true);
                } else {
                    data = new ListSelectorNormalModel(str, i, false);
                }
            }
            arrayDataListRight_.add(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setHeaderCallBacks() {
        // Registers a header callback on the hosting activity, which must be a
        // BaseFragmentActivity for the cast to work; all three button handlers are empty.
        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
            @Override
            public void onBackBtnPress() {

            }

            @Override
            public void onRightBtn1Press() {

            }

            @Override
            public void onRightBtn2Press() {
            }
        };
        ((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(callBacks);
    }

    /**
     * Both list views are looked up here, and onActivityCreated later attaches their adapters.
     */
    private void initControls(View rootView) {
        lvLeft_ = (ListView) rootView.findViewById(R.id.common_scope_selector_lv_left);
        lvRight_ = (ListView) rootView.findViewById(R.id.common_scope_selector_lv_right);
    }

    public String getDataString1() {
        String result = "";
        // Returns the raw entry at the selected index, not the relabelled text shown in the list;
        // an index past the end of the array throws.
        if(selectedRowLeft_ >= 0) {
            result = String.valueOf(dataStrings_[selectedRowLeft_]);
        }
        return result;
    }

    public String getDataString2() {
        String result = "";
        // Same lookup as getDataString1, using the right-side index.
        if(selectedRowRight_ >= 0) {
            result = String.valueOf(dataStrings_[selectedRowRight_]);
        }
        return result;
    }

    public String getDataCode1() {
        String result;
        // MULTI joins checked list positions as position + 1, which is the dataStrings_ index:
        // positions 0 and 2 give "1,3", and no checks give "". Single mode returns the selected
        // index.
        if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.MULTI))) {
            result = "";
            int max = arrayDataListLeft_.size();
            for (int i = 0; i < max; i++) {
                if (arrayDataListLeft_.get(i).isChecked()) {
                    if (result.equals("")) {
                        result = String.valueOf(i + 1);
                    } else {
                        result += "," + String.valueOf(i + 1);
                    }
                }
            }
        } else {
            result = String.valueOf(selectedRowLeft_);
        }
        return result;
    }

    public String getDataCode2() {
        String result;
        // Same encoding as getDataCode1, taken from the right list.
        if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.MULTI))) {
            result = "";
            int max = arrayDataListRight_.size();
            for (int i = 0; i < max; i++) {
                if (arrayDataListRight_.get(i).isChecked()) {
                    if (result.equals("")) {
                        result = String.valueOf(i + 1);
                    } else {
                        result += "," + String.valueOf(i + 1);
                    }
                }
            }
        } else {
            result = String.valueOf(selectedRowRight_);
        }
        return result;
    }
}

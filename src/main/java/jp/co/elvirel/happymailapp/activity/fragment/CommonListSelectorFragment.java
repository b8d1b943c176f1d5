/*
 * Shows a list of choices taken from the fragment arguments and lets the user pick one row, or
 * several rows when data_type names the MULTI row type. It then reports the choice back as a code
 * string and a display string. onCreateView reads the arguments and parses the preset data_code,
 * and onActivityCreated builds the ListSelectorNormalModel rows and the adapter. Each tap rebuilds
 * the whole row list through changeEnableCheck and pushes it into the same adapter. arrayDataList_
 * is the shared state: its previous check states feed the next rebuild, and getDataCode and
 * getDataString read it when the host asks for the result. Codes are indexes into the select_datas
 * array, while ListView positions shift by one when the first entry is skipped or hidden.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.adapter.ProfileEditNormalAdapter;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.model.ListSelectorNormalModel;

public class CommonListSelectorFragment extends BaseFragment {
    private ListView lvProfileEdit_;
    private ProfileEditNormalAdapter profileEditNormalAdapter_;
    private TextView tvNotice_;
    /**
     * Choice labels from select_datas; their array indexes are the codes this fragment reads and
     * returns.
     */
    private String[] dataStrings_;
    /**
     * Icon file names aligned by index with dataStrings_; when present, the array must be at least
     * as long, because rows read it with the same index.
     */
    private String[] iconFileNames_ = null;
    private List<ListSelectorNormalModel> arrayDataList_ = null;
    private String titleKey_;
    private String dataType_;
    private String dataCode_;
    /**
     * Single-select choice as an index into dataStrings_, not a list position; it stays -1 only
     * until onCreateView parses data_code.
     */
    private int selectedRow_ = -1;
    /**
     * Multi-select preset codes kept as strings; checkSelected compares them as text with
     * dataStrings_ indexes.
     */
    private String[] selectedRows_ = null;
    private String noticeStr_ = null;
    private boolean isMultiSelect_ = false;
    private boolean isSelfProfile_ = false;
    private boolean isSearchBoard_ = false;
    /**
     * In multi mode, whether dataStrings_[0] is shown as a row; when false, the first entry is
     * skipped and list position p stands for code p + 1.
     */
    private boolean needFirstRow_ = false;
    /**
     * In single mode, hides dataStrings_[0] from the list, so list position p maps back to index p
     * + 1.
     */
    private boolean hideFirstRow_ = false;
    private boolean needIcons_ = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_list_selector, container, false);

        // select_datas and data_type must be present: the array is indexed below, and data_type is
        // compared with equals further down.
        dataStrings_ = getArguments().getStringArray("select_datas");
        if(getArguments().containsKey("select_icons")) {
            iconFileNames_ = getArguments().getStringArray("select_icons");
        } else {
            iconFileNames_ = null;
        }

        titleKey_ = getArguments().getString("data_key");
        dataType_ = getArguments().getString("data_type");
        dataCode_ = getArguments().getString("data_code");

        if(getArguments().containsKey("is_self_profile")) {
            isSelfProfile_ = getArguments().getBoolean("is_self_profile");
        }
        if(getArguments().containsKey("is_search_board")) {
            isSearchBoard_ = getArguments().getBoolean("is_search_board");
        }

        if(getArguments().containsKey("notice_text")) {
            noticeStr_ = getArguments().getString("notice_text");
        }

        if(getArguments().containsKey("need_first_row")) {
            needFirstRow_ = getArguments().getBoolean("need_first_row");
        }

        if(getArguments().containsKey("is_hide_first_row")) {
            hideFirstRow_ = getArguments().getBoolean("is_hide_first_row");
        }

        if(getArguments().containsKey("need_icons")) {
            needIcons_ = getArguments().getBoolean("need_icons");
        } else {
            needIcons_ = false;
        }

        // Multi-select happens only when data_type is the string form of the MULTI row type; any
        // other value gives single select.
        if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.MULTI))) {
            isMultiSelect_ = true;
        } else {
            isMultiSelect_ = false;
        }

        if(isMultiSelect_) {
            if(dataCode_ == null || dataCode_.equals("")) {
                // An empty preset becomes one empty code, which matches no index, so nothing
                // starts checked.
                selectedRows_ = new String[1];
                selectedRows_[0] = "";
            } else {
                // For example "1,3" gives {"1","3"}, which checks dataStrings_[1] and
                // dataStrings_[3]; spaces around the commas would stop a match.
                selectedRows_ = dataCode_.split(",");
            }
        } else {
            if(dataCode_ == null || dataCode_.equals("")) {
                // An empty or missing preset selects index 0; a non-numeric code makes parseInt
                // throw NumberFormatException.
                dataCode_ = "0";
            }
            selectedRow_ = Integer.parseInt(dataCode_);
        }
        // Runs after the arguments are read, because the notice visibility depends on noticeStr_.
        initControls(rootView);

        return rootView;
    }

    @Override
    protected void setViewModels() {

    }

    private void initControls(View rootView) {
        lvProfileEdit_ = (ListView) rootView.findViewById(R.id.common_listselector_lv);
        tvNotice_ = (TextView) rootView.findViewById(R.id.common_listselector_tv_notice);
        // Hidden when notice_text was not passed, so the list takes the freed space.
        if(noticeStr_ == null) {
            tvNotice_.setVisibility(View.GONE);
        } else {
            tvNotice_.setText(noticeStr_);
            tvNotice_.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The rows must exist before the adapter is built; the list view itself was found by
        // initControls in onCreateView.
        if(isMultiSelect_) {
            initProfileDatasMulti();
        } else {
            updateProfileDatas(selectedRow_);
        }
        profileEditNormalAdapter_ = new ProfileEditNormalAdapter(mContext, arrayDataList_, needIcons_);
        lvProfileEdit_.setAdapter(profileEditNormalAdapter_);
        lvProfileEdit_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // チェックボックスがチェックされている場合以外
                final CheckBox checkbox = (CheckBox) view.findViewById(R.id.listrow_profileedit_normal_check);
                // In single mode, a tap on the row that is already checked does nothing; in multi
                // mode, every tap goes on to toggle the row.
                if(!checkbox.isChecked() || isMultiSelect_) {
                    changeEnableCheck(position);
                }
            }
        });
    }

    @Override
    public String getDataCode() {
        String result;
        // Multi mode joins the codes of checked rows with commas: without needFirstRow_, list item
        // i has code i + 1, so checked items 0 and 2 give "1,3". An empty list gives "0", while a
        // non-empty list with nothing checked gives "".
        if(isMultiSelect_) {
            int max = arrayDataList_.size();
            if(max == 0) {
                result = "0";
            } else {
                result = "";
            }

            for (int i = 0; i < max; i++) {
                int row;
                if(needFirstRow_) {
                    row = i;
                } else {
                    row = i + 1;
                }
                if (arrayDataList_.get(i).isChecked()) {
                    if (result.equals("")) {
                        result = String.valueOf(row);
                    } else {
                        result += "," + String.valueOf(row);
                    }
                }
            }
        } else {
            // Single mode returns the dataStrings_ index, which changeEnableCheck has already
            // shifted when the first row is hidden.
            result = String.valueOf(selectedRow_);
        }

        return result;
    }

    public String getDataString() {
        String result = "";
        // Multi mode joins the titles of checked rows with "/", for example "A/C"; an empty list
        // gives "0" and a list with nothing checked gives "", as in getDataCode.
        if(isMultiSelect_) {
            int max = arrayDataList_.size();
            if(max == 0) {
                result = "0";
            } else {
                result = "";
            }
            for (int i = 0; i < max; i++) {
                int row;
                if(needFirstRow_) {
                    row = i;
                } else {
                    row = i + 1;
                }
                if (arrayDataList_.get(i).isChecked()) {
                    if (result.equals("")) {
                        result = arrayDataList_.get(i).getTitle();
                    } else {
                        result += "/" + arrayDataList_.get(i).getTitle();
                    }
                }
            }
        } else {
            if(selectedRow_ >= 0) {
                // Reads the raw array entry, so the relabelled text shown outside the user's own
                // profile is not what gets returned.
                result = String.valueOf(dataStrings_[selectedRow_]);
            }
        }
        return result;
    }

    /**
     * Builds the multi-select rows. On the first build arrayDataList_ is null, so a row is checked
     * only when its dataStrings_ index is among the preset codes.
     */
    private void initProfileDatasMulti() {
        List<ListSelectorNormalModel> tmpData = null;
        if(arrayDataList_ != null) {
            tmpData = arrayDataList_;
        }
        arrayDataList_ = new ArrayList<>();
        boolean isItemChecked = false;

        // Skips dataStrings_[0] unless needFirstRow_ is set; row is the list position, so without
        // needFirstRow_ index i becomes row i - 1.
        int start = needFirstRow_ ? 0 : 1;
        int max = dataStrings_.length;
        for(int i = start; i < max; i++) {
            isItemChecked = false;
            String iconFileName = "";
            int row;
            if(needFirstRow_) {
                row = i;
            } else {
                row = i - 1;
            }
            if(checkSelected(i)) {
                if(tmpData == null) {
                    isItemChecked = true;
                } else {
                    if(!tmpData.get(row).isChecked()) {
                        isItemChecked = true;
                    }
                }
            } else {
                if(tmpData != null && tmpData.get(row).isChecked()) {
                    isItemChecked = true;
                }
            }
            if(iconFileNames_ != null) {
                // Indexed by i, like dataStrings_, and not by row.
                iconFileName = iconFileNames_[i];
            }
            ListSelectorNormalModel data = new ListSelectorNormalModel(dataStrings_[i], row, iconFileName, isItemChecked);
            arrayDataList_.add(data);
        }
    }

    /**
     * Linear scan that compares as text, so a preset code "01" does not match index 1.
     */
    private boolean checkSelected(int no) {
        int max = selectedRows_.length;
        boolean result = false;
        for(int i = 0; i < max; i++) {
            if(selectedRows_[i].equals(String.valueOf(no))) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Rebuilds the whole row list with selectNo as the chosen item; it runs at setup in single
     * mode and after every tap in both modes.
     */
    private void updateProfileDatas(int selectNo) {
        List<ListSelectorNormalModel> tmpData = null;
        if(arrayDataList_ != null) {
            tmpData = arrayDataList_;
        }
        arrayDataList_ = new ArrayList<>();
        int max = dataStrings_.length;

        int start = 0;
        if(isMultiSelect_) {
            start = needFirstRow_ ? 0 : 1;
        } else {
            // Single mode starts at 1 when the first entry is hidden, which keeps the model index
            // equal to the dataStrings_ index.
            start = hideFirstRow_ ? 1 : 0;
        }
        for(int i = start; i < max; i++) {
            ListSelectorNormalModel data;
            String iconFileName = "";
            if(iconFileNames_ != null) {
                iconFileName = iconFileNames_[i];
            }
            if(isMultiSelect_) {
                int row;
                if(needFirstRow_) {
                    row = i;
                } else {
                    row = i - 1;
                }
                // The tapped row flips its previous state and every other row keeps the check it
                // had; when there is no previous list, the tapped row simply becomes checked.
                if(selectNo == row) {
                    if(tmpData == null) {
                        data = new ListSelectorNormalModel(dataStrings_[i], row,iconFileName, true);
                    } else if(!tmpData.get(row).isChecked()) {
                        data = new ListSelectorNormalModel(dataStrings_[i], row,iconFileName, true);
                    } else {
                        data = new ListSelectorNormalModel(dataStrings_[i], row, iconFileName, false);
                    }
                } else {
                    if(tmpData != null && tmpData.get(row).isChecked()) {
                        data = new ListSelectorNormalModel(dataStrings_[i], row, iconFileName, true);
                    } else {
                        data = new ListSelectorNormalModel(dataStrings_[i], row, iconFileName, false);
                    }
                }
            } else {
                String str = dataStrings_[i];
                // Outside the user's own profile, the entry equal to value_no_select_profile_self
                // is shown as value_no_select_interest instead.
                if(!isSelfProfile_) {
                    if(str.equals(getString(R.string.value_no_select_profile_self))) {
                        str = getString(R.string.value_no_select_interest);
                    }
                }
                // Only the row whose index equals selectNo is checked, so single mode shows one
                // check at most.
                if(selectNo == i) {
                    data = new ListSelectorNormalModel(str, i, iconFileName, true);
                } else {
                    data = new ListSelectorNormalModel(str, i, iconFileName, false);
                }
            }
            arrayDataList_.add(data);
        }
    }

    public void changeEnableCheck(int no) {
        // Turns a list position back into a dataStrings_ index: with the first entry hidden,
        // tapping position 2 stores 3.
        if(hideFirstRow_) {
            selectedRow_ = no + 1;
        } else {
            selectedRow_ = no;
        }
        updateProfileDatas(selectedRow_);

        // The adapter needs the new list object, because updateProfileDatas replaced
        // arrayDataList_ rather than editing it.
        profileEditNormalAdapter_.setNormalDatas(arrayDataList_);
        profileEditNormalAdapter_.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        // Stores the application context that onActivityCreated uses to build the adapter.
        mContext = getActivity().getApplicationContext();
        super.onAttach(activity);
    }
}

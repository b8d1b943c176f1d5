/*
 * Shows five star rows and keeps exactly one checked, starting from the row index passed in the
 * "data_code" argument. The list data is rebuilt in full from selectedRow_ on every change and
 * handed to the adapter. getDataCode returns the current row index as a string.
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

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.adapter.ProfileEditStarAdapter;
import jp.co.elvirel.happymailapp.model.ProfileEditStarModel;

public class ProfileEditStarFragment extends BaseFragment {

	/**
	 * titleKey_ is read from the arguments but not used in this fragment.
	 */
	private String titleKey_;
	private String dataCode_;

	private ListView profileEditList_;
	private ProfileEditStarAdapter profileEditStarAdapter_;

	/**
	 * A row index from 0 to 4, not the star value; row i shows stars_[i].
	 */
	private int selectedRow_;

	private List<ProfileEditStarModel> starsData_;
	/**
	 * Row values: row 0 shows 1 star, row 2 shows 3, row 4 shows 5.
	 */
	private final int[] stars_ = new int[] { 1, 2, 3, 4, 5 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_profile_edit_star, container, false);

		// 引数から選択値データを取得
		titleKey_ = getArguments().getString("data_key");
		dataCode_ = getArguments().getString("data_code");
		// parseInt throws NumberFormatException if the argument is missing or not numeric; a
		// number outside 0 to 4 leaves no row checked.
		selectedRow_ = Integer.parseInt(dataCode_);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The list is looked up in the activity's view hierarchy, not in this fragment's root
		// view, so the activity layout must contain it.
		profileEditList_ = (ListView) getActivity().findViewById(R.id.activity_profileedit_lv_star);

		// 表示データの作成
		updateStarDatas(selectedRow_);
		profileEditStarAdapter_ = new ProfileEditStarAdapter(mContext, starsData_);
		profileEditList_.setAdapter(profileEditStarAdapter_);

		// 選択変更
		profileEditList_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				CheckBox check = (CheckBox)view.findViewById(R.id.listrow_profileedit_star_check);
				// A click on the already-checked row is ignored, so one row always stays selected.
				if (!check.isChecked()) {
					changeEnableRadio(position);
				}
			}
		});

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
        // mContext is set from the application context before super.onAttach runs.
        mContext = getActivity().getApplicationContext();

        super.onAttach(activity);
    }

    @Override
    protected void setViewModels() {
    }

// -------PRIVATE ----------

	private void subFragmentShow() {
	}

	/**
	 * 表示データの更新
	 *
	 */
	private void updateStarDatas(int selectNo) {
		// Builds five fresh models each time; for example, selectNo 2 marks only the 3-star model
		// as checked.
		starsData_ = new ArrayList<ProfileEditStarModel>();
		for (int i = 0; i < stars_.length; i++) {
			ProfileEditStarModel data;
			if (selectNo == i) {
				// 選択対応
				data = new ProfileEditStarModel(stars_[i], true);
			} else {
				data = new ProfileEditStarModel(stars_[i], false);
			}
			starsData_.add(data);
		}
	}

	@Override
	public String getDataCode() {
		// 選択データコードを返す
		return String.valueOf(selectedRow_);
	}

	/**
	 * Radio変更：1項目のみ選択可
	 * @param no
	 */
	public void changeEnableRadio(int no) {

		selectedRow_ = no;
		updateStarDatas(selectedRow_);
		// 一覧を更新
		profileEditStarAdapter_.setStarDatas(starsData_);
		profileEditStarAdapter_.notifyDataSetChanged();

    }
}

/*
 * Shows the viewed member's profile details in a list, using the profile entity held by
 * OtherProfilePageFragment. setOtherProfilePageFragment must be called before onResume.
 * onActivityCreated finds the list view, and onResume builds the adapter once the entity is
 * available. The parent can also call getProfileSuccess or getProfileAbort to rebuild the list or
 * only close the loading indicator.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.adapter.ProfileDetailAdapter;
import jp.co.elvirel.happymailapp.customview.ScrollViewInListView;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class OtherProfileChildDetailFragment extends BaseFragment {
	
	private OtherProfilePageFragment otherProfilePageFragment_;
	private ScrollViewInListView profileDataListView_;
	private ProfileDetailAdapter adapter_;
	private View rootView_;
	
    public void setOtherProfilePageFragment(OtherProfilePageFragment otherProfilePageFragment){
    	otherProfilePageFragment_ = otherProfilePageFragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
		View rootView = inflater.inflate(R.layout.fragment_other_profile_detail, container, false);
		rootView_ = rootView;

		return rootView;
	}
     
      
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The list view is looked up here so that it exists before onResume fills it.
		subFragmentShow();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// If the entity has not arrived yet, the list stays empty until getProfileSuccess is
		// called.
		if(otherProfilePageFragment_.getOtherProfileEntity() != null)
			getProfileSuccess();
	}
	
	private void subFragmentShow() {
		
		profileDataListView_ = (ScrollViewInListView) rootView_.findViewById(R.id.other_profile_lv_detail);
	}
	
	///////////////////////////////////////////////////////////////////
	/// callback methods
	///////////////////////////////////////////////////////////////////
	
	public void getProfileSuccess() {
		
		super.closeLoading();

		try {
			// Each call builds a new adapter over the current entity, so it can be repeated to
			// refresh the list; failures are only logged.
			adapter_ = new ProfileDetailAdapter(getHpmContext(), mContext, super.isTaiwanVerApp(), otherProfilePageFragment_.getOtherProfileEntity());
			profileDataListView_.setAdapter(adapter_);
			adapter_.notifyDataSetChanged();
		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":getProfileSuccess_Exception@" + Log.getStackTraceString(e));
		}
	}


	public void getProfileAbort() {

		super.closeLoading();

	}
}

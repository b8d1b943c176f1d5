/*
 * Shows nickname search results. On first creation it adds a SearchNicknameResultFragment, without
 * arguments, under a results header. Back closes the screen with a right-slide animation once the
 * base class's check allows it.
 */
package jp.co.elvirel.happymailapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.SearchNicknameResultFragment;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class SearchNicknameResultActivity extends BaseFragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);
			super.createHeader(getString(R.string.header_setting_search_condition_nickname_result), false);
			
			Bundle param = new Bundle();
			// Skipped on recreation so the restored fragment is not duplicated.
			if (savedInstanceState == null) {
				loadEditFragmentNormal(param);
			}
			
		}catch (Exception e){
			LogUtils.e("Mylog", "**********************"+ this.getClass().getSimpleName()+":_onCreate_Exception@" + Log.getStackTraceString(e));
			finish();
		}
	}
	
	private void loadEditFragmentNormal(Bundle param){
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		SearchNicknameResultFragment newFragment = new SearchNicknameResultFragment();
		transaction.add(R.id.activity_default_container, newFragment, "fragment");
		transaction.commit();
	}
	
	@Override
	public boolean pressBackKeyHandle() {
		// When the check fails, nothing happens, but the method still returns true.
		if(super.backKeyHandleCheck()){
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		return true;
	}
	
}

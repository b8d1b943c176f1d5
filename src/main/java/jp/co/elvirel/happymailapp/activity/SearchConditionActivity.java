/*
 * Shows the search-condition screen and reports back to its caller whether the conditions changed.
 * onCreate passes a "disp_search_tab" flag from the launching intent into a
 * SearchConditionFragment. That fragment is created on first launch or found again by its tag
 * after recreation. Edit screens started with request code 610 return their extras through the
 * callback set by setSearchConditionEditCallback. On back, the fragment's isUpdated() value is
 * returned under "need_update" before the screen slides out.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.SearchConditionFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class SearchConditionActivity extends BaseFragmentActivity{

	/**
	 * Registered by the fragment before it opens an edit screen. Results arrive only while it is
	 * non-null.
	 */
	private ActivityResultCallBack searchConditionEditCallback_ = null;			//編集画面から戻るときのコールバック
	private SearchConditionFragment searchConditionFragment_;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);
			super.createHeader(getString(R.string.header_setting_search_condition_profile),false);
			
			Bundle param = new Bundle();
			
			//検索タブから移動したときは「検索タブ」表示
			Intent intent = getIntent();
			// The flag defaults to false when the launching intent does not carry it.
			param.putBoolean("disp_search_tab", intent.getBooleanExtra("disp_search_tab", false));
			
			//検索条件画面
			if (savedInstanceState == null) {
				loadEditFragmentNormal(param);
			} else {
				// After recreation the fragment is restored by the framework, so this only
				// re-links the field that pressBackKeyHandle reads.
				searchConditionFragment_ = (SearchConditionFragment) mFragmentManager.findFragmentByTag("fragment");
			}
			
		}catch (Exception e){
			LogUtils.e("Mylog", "**********************"+ this.getClass().getSimpleName()+":_onCreate_Exception@" + Log.getStackTraceString(e));
			finish();
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The low 16 bits hold the fragment's own request code, here 610, with the support
        // library's fragment index masked off.
        if ((0xffff & requestCode) == 610){
			//編集画面からの戻り
			if (searchConditionEditCallback_ != null && resultCode == RESULT_OK){
				Bundle params = data.getExtras();
				searchConditionEditCallback_.onResultCallBack(params);
			}
		}
    }
	
	public void setSearchConditionEditCallback(ActivityResultCallBack searchConditionEditCallback) {
		searchConditionEditCallback_ = searchConditionEditCallback;
	}
	
	private void loadEditFragmentNormal(Bundle param){
		searchConditionFragment_ = new SearchConditionFragment();
		searchConditionFragment_.setArguments(param);
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add(R.id.activity_default_container, searchConditionFragment_, "fragment");
		transaction.commit();
	}
	
	@Override
	public boolean pressBackKeyHandle() {
		// The result is built and the screen finished only when the base class's check allows
		// leaving. In every case the method returns true.
		if(super.backKeyHandleCheck()){
			Intent intent = new Intent();
			// This relies on onCreate having set searchConditionFragment_.
			intent.putExtra("need_update",searchConditionFragment_.isUpdated());
			setResult(RESULT_OK, intent);
			finish();
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		return true;
	}
	
}

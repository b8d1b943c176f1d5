/*
 * Opens one search-condition edit screen and returns the edited value to its caller. onCreate
 * reads the key, type, title, code, display string and position from the intent, titles the
 * header, and uses the row type to choose which fragment to add. List types NORMAL and MULTI get a
 * list selector; SCOPE gets a range selector; BODY_SIZE_SCOPE gets a body-size editor; COMMENT and
 * NAME get a text editor. On back, pressBackKeyHandle uses the same type test to cast
 * editFragment_ and read its code, then returns key, type, code, string and selected row as
 * RESULT_OK extras.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.BodySizeScopeEditFragment;
import jp.co.elvirel.happymailapp.activity.fragment.CommonListSelectorFragment;
import jp.co.elvirel.happymailapp.activity.fragment.CommonScopeSelectorFragment;
import jp.co.elvirel.happymailapp.activity.fragment.CommonTextEditFragment;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class SearchConditionEditActivity extends BaseFragmentActivity{

	/**
	 * Nothing in this class changes it, so the returned "selected_row" is the initial 0.
	 */
	private int selectedrow_ = 0;
	
	/**
	 * Starts as the incoming "data_code". It is replaced on back by the fragment's value, and is
	 * returned unchanged for a type that matches no branch.
	 */
	private String dataCode_;
	private String titleKey_;
	private String dataType_;
	private String titleString_;
	private int position_;
	private String dataString_;
	
	/**
	 * The fragment that pressBackKeyHandle casts according to dataType_, so its class must match
	 * the type tested there.
	 */
	private Fragment editFragment_; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);

			Intent intent = getIntent();
			titleKey_ = intent.getStringExtra("data_key");
			dataType_ = intent.getStringExtra("data_type");		//選択肢のタイプ
			titleString_ = intent.getStringExtra("title_string");
			dataCode_ = intent.getStringExtra("data_code");
			dataString_ = intent.getStringExtra("data_string");
			position_ = intent.getIntExtra("position", 0);
			
            createHeader(titleString_,false);
			
			// All incoming extras, including data_code and data_string, are handed to the chosen
			// fragment as its arguments.
			Bundle param = intent.getExtras();

			// After recreation the tagged fragment is re-linked instead of added again. A null
			// dataType_ would throw here, and the catch below then closes the screen.
			if(savedInstanceState != null){
				editFragment_ = mFragmentManager.findFragmentByTag("fragment");
			}else if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.NORMAL)) || dataType_.equals(String.valueOf(AppConstants.profileDataRowType.MULTI))){
				loadEditFragmentNormal(param);
				
			}else if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.SCOPE))){
				loadEditFragmentScopeSelect(param);
				
			}else if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.BODY_SIZE_SCOPE))){
				loadBodySizeScopeEditFragment(param);
				
			}else if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.COMMENT))){
				// Comment rows allow at most 30 characters on one line. Name rows below allow at
				// most 12.
				param.putInt("max_text_size", 30);
				param.putInt("line_count", 1);
				loadStringEditFragment(param);
				
			}else if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.NAME))){
				param.putInt("max_text_size", 12);
				param.putInt("line_count", 1);
				loadStringEditFragment(param);
				
			}else{
				//該当するタイプなし
				LogUtils.e("Mylog", getClass().getSimpleName() + ":該当するタイプなし・・・@" );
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
	
	private void loadBodySizeScopeEditFragment(Bundle param){
		BodySizeScopeEditFragment newFragment = new BodySizeScopeEditFragment();
		newFragment.setArguments(param);
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add(R.id.activity_default_container, newFragment, "fragment");
		transaction.commit();
		editFragment_ = newFragment;
	}
	
	private void loadEditFragmentNormal(Bundle param){
		CommonListSelectorFragment newFragment = new CommonListSelectorFragment();
		newFragment.setArguments(param);
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add(R.id.activity_default_container, newFragment, "fragment");
		transaction.commit();
		editFragment_ = newFragment;
	}
	
	private void loadEditFragmentScopeSelect(Bundle param){
		CommonScopeSelectorFragment newFragment = new CommonScopeSelectorFragment();
		newFragment.setArguments(param);
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add(R.id.activity_default_container, newFragment, "fragment");
		transaction.commit();
		editFragment_ = newFragment;
	}
	
	private void loadStringEditFragment(Bundle param){
		CommonTextEditFragment newFragment = new CommonTextEditFragment();
		newFragment.setArguments(param);
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add(R.id.activity_default_container, newFragment, "fragment");
		transaction.commit();
		editFragment_ = newFragment;
	}
	
	@Override
	protected boolean pressBackKeyHandle() {
		if(super.backKeyHandleCheck()){
			if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.NORMAL)) || dataType_.equals(String.valueOf(AppConstants.profileDataRowType.MULTI))){
				dataCode_ = ((CommonListSelectorFragment)editFragment_).getDataCode();
				
			}else if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.BODY_SIZE_SCOPE))){
				dataCode_ = ((BodySizeScopeEditFragment)editFragment_).getDataCode();
				
			}else if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.COMMENT)) || dataType_.equals(String.valueOf(AppConstants.profileDataRowType.NAME))){
				dataCode_ = ((CommonTextEditFragment)editFragment_).getDataCode();
				
			}else if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.SCOPE))){
				// A range is encoded as its two codes joined by a slash. For example, 3 and 7
				// become "3/7".
				dataCode_ = ((CommonScopeSelectorFragment)editFragment_).getDataCode1() + "/" + ((CommonScopeSelectorFragment)editFragment_).getDataCode2();
				
			}else{
				//該当するタイプなし
				LogUtils.e("Mylog", getClass().getSimpleName() + ":該当するタイプなし・・・@" );
			}
			
			// The key and type are echoed back so the caller can tell which row the returned code
			// belongs to.
			Bundle bundle = new Bundle();
			bundle.putString("data_key", titleKey_);
			bundle.putString("data_type", dataType_);
			bundle.putString("data_code", dataCode_);
			bundle.putString("data_string", dataString_);
			bundle.putInt("selected_row", selectedrow_);
			
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		return true;
	}
	

}

/*
 * Hosts the settings-and-help screen. onCreate builds the header and, on a fresh start, adds a
 * SettingTopFragment tagged "fragment"; after recreation it finds the restored fragment by that
 * tag instead. When the back key passes the base check, the fragment's four current settings are
 * copied into a result Intent and the activity finishes with RESULT_OK. A fragment may register an
 * ActivityResultCallBack that receives the extras of an OK result for request code 33.
 */
package jp.co.elvirel.happymailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.SettingTopFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * 設定・ヘルプ
 */
public class SettingTopActivity extends BaseFragmentActivity {
	
	/**
	 * Kept so pressBackKeyHandle can read the settings; after recreation it is looked up by tag
	 * because the framework restores the fragment itself.
	 */
	private SettingTopFragment fragment_;
	/**
	 * Set through setPushSettingCallBack; while it is null, results for request code 33 are
	 * dropped.
	 */
	private ActivityResultCallBack pushSettingCallBack_ = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is logged with its stack trace, and the activity finishes
		// instead of showing a half-built screen.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);
			// ActionBarを設定
			createHeader(getString(R.string.header_app_setting_and_help), false);
			Bundle bundle = new Bundle();
			// Only a fresh start adds the fragment; after recreation the restored one is already
			// in the container, and adding it again would stack a second copy.
			if (savedInstanceState == null) {
				loadSetteingFragment(bundle);
			} else {
				fragment_ = (SettingTopFragment) mFragmentManager.findFragmentByTag("fragment");
			}
		} catch (Exception e) {
			LogUtils.e("Mylog","**********************"+this.getClass().getSimpleName()+":_onCreate_Exception@"+Log.getStackTraceString(e));
			this.finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void setPushSettingCallBack(ActivityResultCallBack callback) {
		this.pushSettingCallBack_ = callback;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests started from a support fragment come back with the fragment's index in the
		// upper 16 bits, so only the low 16 bits are compared: 0x10021 & 0xffff = 0x21 = 33.
		if(((0xffff)&requestCode) == 33){
			if(resultCode == RESULT_OK){
				if(this.pushSettingCallBack_ != null){
					Bundle mBundle = data.getExtras();
					this.pushSettingCallBack_.onResultCallBack(mBundle);
				}
				
			}
			
		}
	}
	private void loadSetteingFragment(Bundle bundle) {
		fragment_ = new SettingTopFragment();
		fragment_.setArguments(bundle);
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add(R.id.activity_default_container, fragment_, "fragment");
		transaction.commit();
	}

	@Override
	protected boolean pressBackKeyHandle(){
		// The base class decides whether back is handled now; true is returned in every path.
		if(super.backKeyHandleCheck()){
			Intent intent = new Intent();
			// The caller reads the four settings back under these keys.
			intent.putExtra("publish_location", fragment_.getPublishLocation());
			intent.putExtra("publish_profile",  fragment_.getPublishProfile());
			intent.putExtra("auto_login",  		fragment_.getAutoLogin());
			intent.putExtra("setting_footmark", fragment_.getFootmark());
			setResult(Activity.RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		return true;
	}
}

/*
 * Entry screen that hosts a StartFragment with its header hidden and manages the phone-state
 * permission check. On Android 6 and later, onCreate first asks HpmContext for the current
 * activity; if none is recorded, it shows a dialog and restarts the app from SplashActivity. Each
 * onStart re-runs checkPermissionAccessPhone, which updates haveAccessPhonePermission_ and may
 * open a dialog leading to the app settings screen; isPermissionConfirming_ blocks a second dialog
 * while one is open. Either an OK result for request 30 or a completed passcode entry asks the
 * fragment to check auto-login.
 */
package jp.co.elvirel.happymailapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.StartFragment;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;

public class StartActivity extends BaseFragmentActivity{
	
	private StartFragment startFragment_ = null;
	/**
	 * Holds the result of the last checkPermissionAccessPhone run; other code reads it through
	 * isHaveAccessPhonePermission.
	 */
	private boolean haveAccessPhonePermission_ = false;
	/**
	 * True from the moment the permission dialog is shown until the user answers it; while it is
	 * true, the check changes nothing.
	 */
	private boolean isPermissionConfirming_ = false;

	public boolean isHaveAccessPhonePermission(){
		return this.haveAccessPhonePermission_;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		boolean needGotoSplash = false;
		try {
			// The restart check applies only on Android 6 and later, and it is made before
			// super.onCreate runs.
			if(super.isUpperOs6()){
				getAppContext();
				if(HpmContext.getNowActivity() == null){
					needGotoSplash = true;
				}
			}

			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);
			findViewById(R.id.activity_default_header).setVisibility(View.GONE);
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			if (savedInstanceState == null) {
				loadFragment(bundle);
			} else {
				// After recreation the restored fragment is found by its tag, so onActivityResult
				// and completedPassCodeInput have a fragment to call.
				startFragment_ = (StartFragment) mFragmentManager.findFragmentByTag("fragment");
			}
			if(needGotoSplash){
				// Whichever button is chosen, the callback restarts the app at SplashActivity and
				// closes this screen.
				this.showSimpleDialog(getString(R.string.confirm_title_need_app_restart),getString(R.string.confirm_msg_need_app_restart),new CommonDialogCallBack() {
					@Override
					public void onResultCallBack(int selectNo) {

						Intent intent =  new Intent(StartActivity.this.getApplicationContext(), SplashActivity.class);
						intent.putExtra("is_transfer",false);
						// CLEAR_TOP clears any activities stacked above an existing SplashActivity
						// instance in the task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
						StartActivity.this.startActivity(intent);
						StartActivity.this.finish();

					}
				});
			}
		} catch (Exception e) {
			LogUtils.e("Mylog","**********************"+this.getClass().getSimpleName()+":_onCreate_Exception@"+Log.getStackTraceString(e));
			this.finish();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	/**
	 * onStart runs each time the screen returns to the foreground, so the check repeats after the
	 * user comes back from the app settings screen.
	 */
	@Override
	public void onStart() {
		super.onStart();
		//起動時にパーミッションチェック
		checkPermissionAccessPhone();
	}
	@Override
	public void onRestart() {
		super.onRestart();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request code 30 triggers the auto-login check.
		if(requestCode == 30){
			if(resultCode == Activity.RESULT_OK){
				//自動ログイン
				this.startFragment_.checkAutoLogin(false);
			}
		}
	}

	public void checkPermissionAccessPhone(){
		// Results on Android 6 and later: no SIM slot gives false with no dialog; missing
		// READ_PHONE_STATE together with no stored device ID gives false and a dialog; any other
		// case gives true.
		if(!this.isPermissionConfirming_ && super.isUpperOs6()){

			if(!TerminalUtils.haveSimSlotDevice(getApplicationContext())){
				this.haveAccessPhonePermission_ = false;
			}else{
				if(!super.checkHavePermission(Manifest.permission.READ_PHONE_STATE) && !this.mHpmContext.haveDeviceIdFromPreference()){
					this.haveAccessPhonePermission_ = false;

					String title = getString(R.string.confirm_title_need_app_permission);
					// The app name replaces a placeholder token inside the message text.
					String msg = getString(R.string.confirm_msg_need_access_phone_permission).replace(getString(R.string.replace_from_string_appname),getString(R.string.app_name));
					String yesBtnText = getString(R.string.btn_title_goto_app_setting);
					String noBtnText = getString(R.string.btn_title_dont_permit);

					// Set before the dialog is shown, so an onStart that happens while it is open
					// will not open another one.
					this.isPermissionConfirming_ = true;
					super.showAppPermissionDialog(new CommonDialogCallBack() {
						@Override
						public void onResultCallBack(int selectNo) {
							StartActivity.this.isPermissionConfirming_ = false;
							// Choice 1 opens the app's settings screen; any other choice only
							// clears the flag.
							if(selectNo == 1){
								TerminalUtils.gotoAppSetting(StartActivity.this.getApplicationContext());
							}
						}
					},title,msg,yesBtnText,noBtnText,true);
				}else{
					this.haveAccessPhonePermission_ = true;
				}
			}
		}else if(!this.isPermissionConfirming_){
			// Below OS 6 permission is held. While the permission dialog is still open the flag
			// keeps its value.
			this.haveAccessPhonePermission_ = true;
		}
	}
	private void loadFragment( Bundle bundle ){
		this.startFragment_ = new StartFragment();
		this.startFragment_.setArguments( bundle );
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add( R.id.activity_default_container, this.startFragment_, "fragment");
		transaction.commit();

	}
	/**
	 * Runs the same auto-login check as an OK result for request 30.
	 */
	@Override
	protected void completedPassCodeInput(){
		//自動ログイン
		this.startFragment_.checkAutoLogin(false);
	}
	@Override
	protected void pressHeaderRightBtn1(){
		// The press is forwarded only when a fragment has registered a header callback.
		if(this.mHeaderCallBackFromFragment_ != null){
			this.mHeaderCallBackFromFragment_.onRightBtn1Press();
		}
	}

	@Override
	protected boolean pressBackKeyHandle(){
		// When the base check allows it, the activity finishes with RESULT_OK and an empty Intent
		// and slides out to the right; true is returned in every path.
		if(super.backKeyHandleCheck()){
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);

		}
		return true;
	}
}

/*
 * Shows push-notification settings and returns every toggle to the caller. onCreate adds a
 * SettingPushFragment on first creation or finds it by tag after recreation, keeping fragment_ set
 * for the back handler. Results from request code 610 reach the callback set by setSampleCallback.
 * Header right-button presses go to the fragment's header callback. On back, twelve status values
 * read from the fragment are put into the RESULT_OK intent before the screen slides out.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.SettingPushFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class SettingPushActivity extends BaseFragmentActivity{

	private ActivityResultCallBack sampleCallback_ = null;				//遷移先の画面から戻るときのコールバック
	/**
	 * The back handler reads all the returned statuses from this field.
	 */
	private SettingPushFragment fragment_ ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);
			super.createHeader(getString(R.string.string_push_notice_setting),false);
			
			Bundle param = new Bundle();
			
			if (savedInstanceState == null) {
				loadEditFragmentNormal(param);
			} else {
				// Re-links the restored fragment rather than adding a duplicate.
				fragment_ = (SettingPushFragment) mFragmentManager.findFragmentByTag("fragment");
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
		// All three conditions must hold: low 16 bits equal 610, the result is OK, and a callback
		// is registered. Otherwise the result is ignored.
		if ((0xffff & requestCode) == 610 && resultCode == RESULT_OK && sampleCallback_ != null){
			Bundle params = data.getExtras();
			sampleCallback_.onResultCallBack(params);
		}
    }
	
	public void setSampleCallback(ActivityResultCallBack sampleCallback) {
		sampleCallback_ = sampleCallback;
	}
	
	private void loadEditFragmentNormal(Bundle param){
		fragment_ = new SettingPushFragment();
		fragment_.setArguments(param);
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add(R.id.activity_default_container, fragment_, "fragment");
		transaction.commit();
	}

	@Override
	protected void pressHeaderRightBtn1() {
		if(mHeaderCallBackFromFragment_ != null){
			mHeaderCallBackFromFragment_.onRightBtn1Press();
		}
	}
	
	@Override
	protected boolean pressBackKeyHandle(){
		// The statuses are read and returned only when the base class allows leaving. The caller
		// receives them under the "push_status_" keys.
		if(super.backKeyHandleCheck()){
			Intent intent = new Intent();
			intent.putExtra("push_status_message", fragment_.getMessagePushStatus());
			intent.putExtra("push_status_footmark", fragment_.getFootMarkPushStatus());
			intent.putExtra("push_status_like", fragment_.getLikePushStatus());
			
			intent.putExtra("push_status_notice", fragment_.getNoticePushStatus());
			intent.putExtra("push_status_type", fragment_.getTypePushStatus());
			intent.putExtra("push_status_inquery", fragment_.getInquirePushStatus());
			intent.putExtra("push_status_sound", fragment_.getSoundPushStatus());
			intent.putExtra("push_status_vibration", fragment_.getVibrationPushStatus());
			
			intent.putExtra("push_status_led", fragment_.getLEDPushStatus());
			intent.putExtra("push_status_disp_content", fragment_.getDispContentPushStatus());
			intent.putExtra("push_status_screen_on_popup", fragment_.getScreenOnPopupStatus());
			intent.putExtra("push_status_screen_off_popup", fragment_.getScreenOffPopupStatus());
			
			setResult(RESULT_OK, intent);
			finish();
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		return true;
	}
	
}

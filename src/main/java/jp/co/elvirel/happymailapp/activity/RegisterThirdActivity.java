/*
 * Hosts the third easy-entry registration step in the same way as the second. It shows the default
 * layout with the back controls hidden, adds a RegisterThirdFragment on first creation, and
 * forwards header right-button presses to the fragment. Results from request codes 50 and 51 both
 * go, when OK, to the single callback set through setSelectorCallback. The fragment therefore has
 * to register the right callback before starting whichever selector it opens.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.RegisterThirdFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class RegisterThirdActivity extends BaseFragmentActivity{

	/**
	 * A single slot shared by both selector request codes. Setting a new callback replaces the
	 * previous one.
	 */
	private ActivityResultCallBack selectorCallback_ = null;				//選択画面から戻るときのコールバック
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);
			super.createHeader(getString(R.string.title_easy_entry),false);
			super.getHeaderView().changeBackBtnVisible(false);
			super.getHeaderView().changeTvBackVisible(false);
			Bundle param = new Bundle();
			
			// Skipped on recreation because the restored fragment is already in the container.
			if (savedInstanceState == null) {
				loadFragment(param);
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
        // Masking removes the fragment index that the support library adds to the upper bits.
        // Codes 50 and 51 are handled identically: the extras go to the current callback, but only
        // on RESULT_OK and only when a callback is set.
        if ((requestCode & 0xffff) == 50){
        	if (selectorCallback_ != null && resultCode == RESULT_OK){
				Bundle params = data.getExtras();
				selectorCallback_.onResultCallBack(params);
			}
        }else if((requestCode & 0xffff) == 51){
        	if (selectorCallback_ != null && resultCode == RESULT_OK){
				Bundle params = data.getExtras();
				selectorCallback_.onResultCallBack(params);
			}
        }
    }
	
	private void loadFragment(Bundle param){
		RegisterThirdFragment newFragment = new RegisterThirdFragment();
		newFragment.setArguments(param);
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add(R.id.activity_default_container, newFragment, "fragment");
		transaction.commit();
	}

	@Override
	protected void pressHeaderRightBtn1() {
		if(mHeaderCallBackFromFragment_ != null){
			mHeaderCallBackFromFragment_.onRightBtn1Press();
		}
	}
	
	/**
	 * Logs the press and returns true without finishing, so back cannot leave this step.
	 */
	@Override
	protected boolean pressBackKeyHandle(){
		LogUtils.e("Mylog",	this.getClass().getSimpleName() + ":pressBackKeyHandle@");

		return true;
	}
	
	public void setSelectorCallback(ActivityResultCallBack selectorCallback) {
		selectorCallback_ = selectorCallback;
	}
	
}

/*
 * Shows one photo-sending fragment under the header text R.string.string_addstation, adding it
 * only on first creation. Results from screens started with request code 1020 are forwarded to a
 * callback set through setPhotoPaintCallback. A permitted back press returns RESULT_OK with an
 * empty intent.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.AttestationSendPhotoFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class AttestationSendPhotoActivity extends BaseFragmentActivity {

    /**
     * Receives the extras returned for request code 1020; it stays null until
     * setPhotoPaintCallback is called.
     */
    private ActivityResultCallBack photoPaintCallback_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Any exception in setup is logged with its stack trace and closes the screen.
		try{
	    	super.onCreate(savedInstanceState);

	        setContentView(R.layout.activity_default);
	        super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
	        super.createHeader(getString(R.string.string_addstation), false);

	        Bundle args = new Bundle();
            // The fragment manager restores the previous fragment on recreation, so it is added
            // only when no state was saved.
            if (savedInstanceState == null) {
                loadFragment(args);
            }
		} catch (Exception e) {
			LogUtils.e("Mylog","**********************" + getClass().getSimpleName() + ":_onCreate_Exception@" + Log.getStackTraceString(e));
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
        // Masking keeps the low 16 bits, so 0x103FC reduces to 0x3FC, which is 1020, and still
        // matches.
        int switchedRequestCode = requestCode & 0xffff;
    	switch (switchedRequestCode) {
    		case 1020:
    			
    			// Extras are forwarded only when a callback is set and the result is RESULT_OK.
    			if(photoPaintCallback_ != null){
    				if(resultCode == RESULT_OK) {
    					Bundle extras_=  data.getExtras();
    					photoPaintCallback_.onResultCallBack(extras_);
    				}
    			}

    			break;

		}
    }

    public void setPhotoPaintCallback(ActivityResultCallBack callback){
    	photoPaintCallback_ = callback;
    }

    private void loadFragment(Bundle args) {
        Fragment fragment = new AttestationSendPhotoFragment();
        fragment.setArguments(args);
        FragmentManager fm = mFragmentManager;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.activity_default_container, fragment, "fragment");
        ft.commit();
    }

	@Override
	protected void pressHeaderRightBtn1() {
		if( mHeaderCallBackFromFragment_ != null)mHeaderCallBackFromFragment_.onRightBtn1Press();
	}

	/**
	 * Declared public, so code outside this activity can trigger the same back handling.
	 */
	@Override
	public boolean pressBackKeyHandle() {
		// Finishes only when the base class allows it, handing back RESULT_OK and no extras.
		if(super.backKeyHandleCheck()){
            Intent intent = new Intent();
		    setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		return true;
	}
}

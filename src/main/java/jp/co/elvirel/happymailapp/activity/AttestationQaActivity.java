/*
 * Shows one Q&A fragment under the header text R.string.header_title_attestation_qa, adding it
 * only when the activity is first created. Results from screens started with request code 610 are
 * passed to the callback registered through setSampleCallback. A permitted back press ends the
 * screen with RESULT_OK and an empty intent.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.AttestationQaFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class AttestationQaActivity extends BaseFragmentActivity {

    private ActivityResultCallBack sampleCallback_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Any exception thrown while building the screen is logged and ends the activity.
		try{
	    	super.onCreate(savedInstanceState);

	        setContentView(R.layout.activity_default);
	        super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
	        super.createHeader(getString(R.string.header_title_attestation_qa), false);

	        // No arguments are passed; the Bundle is empty.
	        Bundle args = new Bundle();
            // A restored instance already has its fragment back from the fragment manager, so the
            // add runs only when there is no saved state.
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
        // Masking with 0xffff drops the upper bits, so 0x10262 becomes 0x262, which is case 610.
        int switchedRequestCode = requestCode & 0xffff;
    	switch (switchedRequestCode) {
    		case 610:
    			
    			// Extras are handed on only for RESULT_OK and only when a callback exists.
    			if(sampleCallback_ != null){
    				if(resultCode == RESULT_OK) {
    					Bundle extras_=  data.getExtras();
    					sampleCallback_.onResultCallBack(extras_);
    				}
    			}

    			break;

		}
    }

    public void setSampleCallback(ActivityResultCallBack callback){
    	sampleCallback_ = callback;
    }

    private void loadFragment(Bundle args) {
        Fragment fragment = new AttestationQaFragment();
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

	@Override
	protected boolean pressBackKeyHandle() {
		// The base class check must allow closing. The caller then gets RESULT_OK with an intent
		// that has no extras.
		if(super.backKeyHandleCheck()){
            Intent intent = new Intent();
		    setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		// Always true, so the back press counts as handled whether or not the screen finished.
		return true;
	}
}

/*
 * Opens a screen that hosts one certificate-list fragment under the header text
 * R.string.string_addstation. Creation installs the fragment, and results from screens started
 * with request code 610 are forwarded to a callback set through setSampleCallback. Back returns
 * RESULT_OK with an empty intent.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.AttestationCertificateListFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class AttestationCertificateListActivity extends BaseFragmentActivity {

    private ActivityResultCallBack sampleCallback_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// On any setup exception the stack trace is logged and the activity finishes.
		try{
	    	super.onCreate(savedInstanceState);

	        setContentView(R.layout.activity_default);
	        super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
	        super.createHeader(getString(R.string.string_addstation), false);

	        // The fragment receives an empty argument Bundle.
	        Bundle args = new Bundle();
            // On recreation the fragment manager restores the fragment it already holds, so a new
            // one is added only on first creation.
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
        // Masks to the low 16 bits before matching, so 0x10262 still selects case 610 (0x262).
        int switchedRequestCode = requestCode & 0xffff;
    	switch (switchedRequestCode) {
    		case 610:
    			
    			// Forwards the returned extras only when a callback is set and the result is
    			// RESULT_OK.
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
        Fragment fragment = new AttestationCertificateListFragment();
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
		// The base class check decides whether back may close this screen. When it allows it, the
		// caller gets RESULT_OK with an intent that carries no extras.
		if(super.backKeyHandleCheck()){
            Intent intent = new Intent();
		    setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		// The back press is always treated as handled, whether or not the screen closed.
		return true;
	}
}

/*
 * Shows one sample fragment under the header text R.string.string_addstation. The sample number
 * and title arriving in the intent are copied into the fragment's arguments. Results from screens
 * started with request code 610 go to the callback set through setSampleCallback. A permitted back
 * press finishes with RESULT_OK and an empty intent.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.AttestationSampleFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class AttestationSampleActivity extends BaseFragmentActivity {

    private ActivityResultCallBack sampleCallback_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Setup failures are logged with their stack trace and then close the activity.
		try{
	    	super.onCreate(savedInstanceState);

	        setContentView(R.layout.activity_default);
	        Intent intent = getIntent();
	        super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
	        super.createHeader(getString(R.string.string_addstation), false);

	        // Only these two values are copied from the intent. A missing "sample_no" becomes 0,
	        // and a missing "sample_title" becomes null.
	        Bundle args = new Bundle();
	        // サンプルNo.
	        args.putInt("sample_no", intent.getIntExtra("sample_no",0));
	        // サンプルタイトル
	        args.putString("sample_title", intent.getStringExtra("sample_title"));

            // After recreation the fragment manager restores the fragment along with its
            // arguments, so a new one is added only when there is no saved state.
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
        // Only the low 16 bits take part in the match; for example 0x10262 & 0xffff is 0x262,
        // which is 610.
        int switchedRequestCode = requestCode & 0xffff;
    	switch (switchedRequestCode) {
    		case 610:
    			
    			// RESULT_OK extras are forwarded only when a callback has been registered.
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
        Fragment fragment = new AttestationSampleFragment();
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
		// When the base class check permits it, finishes with RESULT_OK, an intent without extras,
		// and a slide-out to the right.
		if(super.backKeyHandleCheck()){
            Intent intent = new Intent();
		    setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		// The back press is reported as handled on every path.
		return true;
	}
}

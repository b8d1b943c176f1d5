/*
 * Hosts the area selection screen: it reads the caller's extras, shows a header titled from them
 * and attaches one area-selection fragment under the tag "fragment". The extras Bundle is kept as
 * shared state for the whole lifetime of the activity. When the user goes back, pressBackKeyHandle
 * reads the selected city and prefecture codes from the fragment and writes them into that same
 * Bundle. It then returns the Bundle to the caller as the RESULT_OK intent. Results from screens
 * started with request code 610 are passed to whichever callback was registered through
 * setSampleCallback.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.AreaSelectExpandableFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.model.AreaInfo;
import jp.co.elvirel.happymailapp.utils.AreaInfoHelper;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class AreaSelectExpandableActivity extends BaseFragmentActivity {

    /**
     * Extras of the launching intent; read in onCreate and later reused as the result payload, so
     * the caller's own keys come back along with the selection.
     */
    private Bundle bundle_;
    private ActivityResultCallBack sampleCallback_ = null;
    private AreaSelectExpandableFragment fragment_ = null;
    /**
     * Stays -1 when the intent has no "common_selector_type" extra.
     */
    private int selectMode_ = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup, including a missing extras Bundle or title, is logged and
		// closes the screen instead of leaving it half built.
		try{
	    	super.onCreate(savedInstanceState);

	        setContentView(R.layout.activity_default);
	        super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
	        bundle_ = getIntent().getExtras();
	        super.createHeader(bundle_.getString("title_string"), false);

			if(bundle_.containsKey("common_selector_type")){
				selectMode_ = bundle_.getInt("common_selector_type");
			}
			LogUtils.v("Mylog","★★★★★★★★★★★★★★★★★★"+getClass().getSimpleName()+":onCreate:_selectMode_@:"+selectMode_);

            loadFragment(bundle_);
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
        // Keeps only the low 16 bits, so a code with extra high bits still matches its case; for
        // example 0x10262 & 0xffff gives 0x262, which is 610.
        int switchedRequestCode = requestCode & 0xffff;
    	switch (switchedRequestCode) {
    		case 610:
    			
    			// The result is dropped when no callback is registered or the user cancelled; only
    			// RESULT_OK extras are forwarded.
    			if(sampleCallback_ != null){
    				if(resultCode == RESULT_OK) {
    					Bundle extras_=  data.getExtras();
    					sampleCallback_.onResultCallBack(extras_);
    				}
    			}

    			break;

		}
    }

	public int getSelectMode(){
		return selectMode_;
	}

    public void setSampleCallback(ActivityResultCallBack callback){
    	sampleCallback_ = callback;
    }

    private void loadFragment(Bundle args) {
        FragmentManager fm = mFragmentManager;
		// A fragment already registered under this tag, for example one restored after the
		// activity was recreated, is reused so that a second copy is not stacked in the container.
		fragment_ = (AreaSelectExpandableFragment) fm.findFragmentByTag("fragment");
		if (fragment_ != null) {
			return;
		}
		fragment_ = new AreaSelectExpandableFragment();
        fragment_.setArguments(args);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.activity_default_container, fragment_, "fragment");
        ft.commit();
    }

	@Override
	protected void pressHeaderRightBtn1() {
		if( mHeaderCallBackFromFragment_ != null)mHeaderCallBackFromFragment_.onRightBtn1Press();
	}

	@Override
	protected void pressHeaderRightBtn2() {
		if( mHeaderCallBackFromFragment_ != null)mHeaderCallBackFromFragment_.onRightBtn2Press();
	}

	public void callPressBackKeyHandle(){
		pressBackKeyHandle();
	}

    @Override
	protected boolean pressBackKeyHandle() {
		LogUtils.e("Mylog", getClass().getSimpleName() + ":pressBackKeyHandle@");

		// The base class decides whether the back press may close the screen; when it refuses,
		// nothing is written and the screen stays open.
		if (super.backKeyHandleCheck()) {
			// Bundle.getInt yields 0 for a missing key, so an absent "area_select_type" takes the
			// else branch. Type 1 derives both code strings from the fragment's AreaInfo list
			// through AreaInfoHelper. Every other type asks the fragment for ready-made code
			// strings.
			if (bundle_.getInt("area_select_type") == 1) {
				List<AreaInfo> list = fragment_.getCityAreaInfoMulti();
				String codes = AreaInfoHelper.getCityCodesStr(list);
				bundle_.putString("data_code", codes);
				codes = AreaInfoHelper.getPrefectureCodesStr(list);
				bundle_.putString("data_code2", codes);
			} else {
				bundle_.putString("data_code", fragment_.getCityCodeMulti());
				bundle_.putString("data_code2", fragment_.getPrefectureCodeMulti());
			}
			LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":pressBackKeyHandle_:prefectureCode@:" + bundle_.getString("data_code2"));
			LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":pressBackKeyHandle_:cityCode@:" + bundle_.getString("data_code"));

			// Only type 2 also returns the selected prefecture's name under "data_string".
			if (bundle_.getInt("area_select_type") == 2) {
				bundle_.putString("data_string", fragment_.getSelectPrefectureName());
				LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":pressBackKeyHandle_:prefectureName@:" + bundle_.getString("data_string"));
			}


            Intent intent = new Intent();
			intent.putExtras(bundle_);
		    setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		// Always reports the back press as consumed, even when the screen was not closed.
		return true;
	}
}

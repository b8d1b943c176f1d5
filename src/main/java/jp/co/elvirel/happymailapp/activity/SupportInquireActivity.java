/*
 * Support inbox screen. It sets up the default layout and its loading view, a header whose right
 * button shows a reload icon, and, on a fresh start, a SupportInquireFragment with empty
 * arguments. Right-button presses go to the header callback a fragment registered. An OK result
 * whose request code has 610 in its low 16 bits is handed to the callback set through
 * setSampleCallback.
 */
package jp.co.elvirel.happymailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.SupportInquireFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class SupportInquireActivity extends BaseFragmentActivity {
	private ActivityResultCallBack sampleCallback_ = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);
			// Gives the base class the id of the layout's normal loading view.
			super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
			// ActionBarを設定
			this.createHeader(this.getString(R.string.header_support_receive_box), true);
			// The right button shows a reload icon, and its presses arrive at
			// pressHeaderRightBtn1.
			this.getHeaderView().changeRightBtn1DrawableId(R.drawable.mypage_reload);

			Bundle bundle = new Bundle();
			if (savedInstanceState == null) {
				loadFragment(bundle);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Masking with 0xffff drops the fragment index that support fragments pack into request
		// codes; for example, 0x10262 becomes 0x262, which is 610.
		if(((0xffff)&requestCode) == 610){
			if(resultCode == RESULT_OK){
				// Without a registered callback, the result is ignored.
				if(this.sampleCallback_ != null){
					Bundle mBundle = data.getExtras();
					this.sampleCallback_.onResultCallBack(mBundle);
				};
			};
		}
	}

	public void setSampleCallback(ActivityResultCallBack callback) {
		this.sampleCallback_ = callback;
	}
	private void loadFragment(Bundle bundle) {
		SupportInquireFragment fragment = new SupportInquireFragment();
		fragment.setArguments(bundle);
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add(R.id.activity_default_container, fragment, "fragment");
		transaction.commit();
	}

	@Override
	protected void pressHeaderRightBtn1(){
		if(this.mHeaderCallBackFromFragment_ != null){
			this.mHeaderCallBackFromFragment_.onRightBtn1Press();
		}
	}

	@Override
	protected boolean pressBackKeyHandle(){
		// When the base check allows it, the activity finishes with RESULT_OK and slides out to
		// the right; true is returned either way.
		if(super.backKeyHandleCheck()){
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		return true;
	}
}

/*
 * Hosts the second easy-entry registration step. onCreate shows the default layout with a titled
 * header whose back button and back text are hidden, then adds a RegisterSecondFragment to the
 * container on first creation. When a selection screen started with request code 50 returns, its
 * extras are passed to the callback the fragment registered through setSelectorCallback. Presses
 * on the header's right button are forwarded to the fragment's header callback.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.RegisterSecondFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class RegisterSecondActivity extends BaseFragmentActivity{

	/**
	 * Stays null until a fragment registers one. While it is null, results from the selection
	 * screen are dropped.
	 */
	private ActivityResultCallBack selectorCallback_ = null;				//選択画面から戻るときのコールバック
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);
			super.createHeader(getString(R.string.title_easy_entry),false);
			super.getHeaderView().changeBackBtnVisible(false);
			super.getHeaderView().changeTvBackVisible(false);
			
			Bundle param = new Bundle();
			// The fragment is added only on first creation. After recreation the framework
			// restores the fragment tagged "fragment", so adding it again would stack a second
			// copy.
			if (savedInstanceState == null) {
				loadFragment(param);
			}

		}catch (Exception e){
			// Any failure during setup is logged with its stack trace and closes the screen
			// instead of leaving it half built.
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
        // The support FragmentActivity stores the starting fragment's index in the upper 16 bits
        // of the request code, so masking with 0xffff recovers the 50 the fragment used. For
        // example, 0x10032 becomes 0x32, which is 50.
        if ((0xffff & requestCode) == 50){
			//選択リスト画面からの戻り
			if (selectorCallback_ != null && resultCode == RESULT_OK){
				Bundle params = data.getExtras();
				selectorCallback_.onResultCallBack(params);
			}
		}
    }
	
	public void setSelectorCallback(ActivityResultCallBack selectorCallback) {
		selectorCallback_ = selectorCallback;
	}
	
	private void loadFragment(Bundle param){
		RegisterSecondFragment newFragment = new RegisterSecondFragment();
		newFragment.setArguments(param);
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add(R.id.activity_default_container, newFragment, "fragment");
		transaction.commit();
	}

	@Override
	protected void pressHeaderRightBtn1() {
		// The callback is held by the base class and is null when no fragment has registered one;
		// the press is then ignored.
		if(mHeaderCallBackFromFragment_ != null){
			mHeaderCallBackFromFragment_.onRightBtn1Press();
		}
	}
	
	/**
	 * Returns true without finishing, so the back key never leaves this step.
	 */
	@Override
	protected boolean pressBackKeyHandle(){
		return true;
	}
	
}

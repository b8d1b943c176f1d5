/*
 * Receives a one-time token and hands it to a SetTokenFragment. onCreate first chooses the base
 * class's passcode behaviour from the "need_passcode_check" extra. It then extracts the token from
 * a VIEW intent's URI on first creation, and hides the shared header because this screen shows
 * none.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.SetTokenFragment;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class SetTokenActivity extends BaseFragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);
			
			// A missing extra counts as true, so a passcode check is set up unless the caller
			// explicitly turns it off.
			if(getIntent().getBooleanExtra("need_passcode_check",true)){
				setPasscodeCheckNextActivity();
			}else{
				setIgnorePasscodeCheck();
			}
			
			if (savedInstanceState == null) {
				loadFragment(getOnetimeToken(getIntent()));
			}
			
			findViewById(R.id.activity_default_header).setVisibility(View.GONE);
			
		}catch (Exception e){
			LogUtils.e("Mylog", "**********************"+ this.getClass().getSimpleName()+":_onCreate_Exception@" + Log.getStackTraceString(e));
			finish();
		}
	}
	
	@Override
	protected boolean pressBackKeyHandle(){
		// Returns true without finishing, so back cannot close this screen.
		return true;
	}
	
	private String getOnetimeToken(Intent intent){
		String token = null;
		// Only VIEW intents carry a token. For a URI whose query is token=abc, the result is
		// "abc". Any other action, a missing URI or a missing parameter gives null, which is still
		// passed to the fragment.
		if(Intent.ACTION_VIEW.equals(intent.getAction())){
			Uri uri = intent.getData();
			if(uri != null){
				token = uri.getQueryParameter("token");
			}
		}
		return token;
	}
	
	private void loadFragment(String token){
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add(R.id.activity_default_container, SetTokenFragment.newInstance(token), "fragment");
		transaction.commit();
	}
	
}

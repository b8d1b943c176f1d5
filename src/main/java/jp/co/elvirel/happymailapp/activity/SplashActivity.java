/*
 * Runs the launch screen. onCreate picks the passcode-check mode from the intent, shows the splash
 * layout and starts a background conversion report. It then stores any push payload in HpmContext
 * and, on a fresh start, adds a SplashFragment that receives the intent extras. The conversion
 * report looks up the Google advertising ID off the main thread, then posts the ad library call
 * back to the main thread.
 */
package jp.co.elvirel.happymailapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import jp.appAdForce.android.AdManager;
import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.SplashFragment;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.entity.GcmPushInfoEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * 起動画面
 *
 */
public class SplashActivity extends BaseFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// When the extra is absent, the default of true keeps the passcode check on.
			if(getIntent().getBooleanExtra("need_passcode_check",true)){
				setPasscodeCheckNextActivity();
			}else{
				setIgnorePasscodeCheck();
			}
			setContentView(R.layout.activity_splash);
			sendInstallLtvToFox();

			// Push通知データ
			if (this.getIntent().hasExtra("gcm_push_info")) {
				// The push payload goes into shared HpmContext state before the fragment is
				// created; the full extras are still passed to the fragment as well.
				HpmContext.setPushReceiveData((GcmPushInfoEntity)this.getIntent().getSerializableExtra("gcm_push_info"));
			}
			// This is null when the intent carries no extras, and it is handed to the fragment as
			// its arguments unchanged.
			Bundle bundle = getIntent().getExtras();
			if (savedInstanceState == null) {
				loadFragment(bundle);
			}
		} catch (Exception e) {
			LogUtils.e("Mylog","**********************"+this.getClass().getSimpleName()+":_onCreate_Exception@"+Log.getStackTraceString(e));
			this.finish();
		}
	}

	private void sendInstallLtvToFox(){
		// The Handler is created on the main thread during onCreate, so work posted to it runs on
		// the main thread.
		final Handler hndHandler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				AdvertisingIdClient.Info adInfoTmep = null;
				try {
					// This lookup blocks, which is why it runs on a worker thread; any of the
					// three caught failures leaves adInfo null.
					adInfoTmep = AdvertisingIdClient.getAdvertisingIdInfo(SplashActivity.this);
				} catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {

				}
				final AdvertisingIdClient.Info adInfo = adInfoTmep;
				hndHandler.post(new Runnable() {
					public void run() {
						// If no ID was obtained, the conversion is still sent, with an empty
						// string as the ID.
						String advertisingId = "";
						if(adInfo != null){
							advertisingId = adInfo.getId();
						}
						AdManager ad = new AdManager(SplashActivity.this);
						ad.sendConversion(AppConstants.AD_FORCE_THUNKS_PAGE_URL,advertisingId);
					}
				});
			}
		}).start();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void loadFragment( Bundle bundle ){
		SplashFragment fragment = new SplashFragment();
		fragment.setArguments( bundle );
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.add( R.id.activity_default_container, fragment, "fragment");
		transaction.commit();
	}

	/**
	 * The splash screen ignores the header's right button.
	 */
	@Override
	protected void pressHeaderRightBtn1(){
	}

	@Override
	protected boolean pressBackKeyHandle(){
		// Back never leaves the splash screen: the check runs, nothing follows it, and true is
		// returned.
		if(super.backKeyHandleCheck()){
			
		}
		
		return true;
	}

}

/*
 * Hosts a MyProfileFragment under the profile header and reports back whether the profile changed.
 * Results for request codes 502 and 503 go to two separately registered callbacks. The back key
 * returns RESULT_OK with a "need_update" flag read from the fragment. The fragment reference is
 * set when the fragment is first added or, after recreation, by looking it up under the "fragment"
 * tag.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.MyProfileFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class MyProfileActivity extends BaseFragmentActivity {
	/**
	 * Read by the back-key handler. Restored by tag after recreation rather than rebuilt.
	 */
	private MyProfileFragment fragment_;
	private ActivityResultCallBack myProfileNormalEditCallback_ = null;
	private ActivityResultCallBack myProfileAreaEditCallback_ = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);

			String headerTitle = getString(R.string.header_my_profile);
			createHeader(headerTitle, false);

			// A new fragment is added only on first creation; otherwise the one restored by the
			// FragmentManager is reused.
			if (savedInstanceState == null) {
				createMyProfileFragment();
			} else {
				fragment_ = (MyProfileFragment) mFragmentManager.findFragmentByTag("fragment");
			}

		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_onCreate_Exception@" + Log.getStackTraceString(e));
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setMyProfileNormalEditCallback(ActivityResultCallBack myProfileNormalEditCallback_) {
		this.myProfileNormalEditCallback_ = myProfileNormalEditCallback_;
	}

	public void setMyProfileAreaEditCallback(ActivityResultCallBack myProfileAreaEditCallback) {
		myProfileAreaEditCallback_ = myProfileAreaEditCallback;
	}

	private void createMyProfileFragment() {
		getIntent();
		Bundle bundle = new Bundle();

		fragment_ = new MyProfileFragment();
		fragment_.setArguments(bundle);

		// FRAGMENTマネージャー
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction tr = manager.beginTransaction();
		tr.add(R.id.activity_default_container, fragment_, "fragment");
		// commitAllowingStateLoss lets the add proceed even after state has been saved, at the
		// cost that the add is lost if the activity is later restored from that saved state.
		tr.commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The low 16 bits are compared; e.g. 66038 & 0xFFFF = 502.
		if ((requestCode & 0xFFFF) == 502) {
			if (resultCode == RESULT_OK && myProfileNormalEditCallback_ != null) {
				Bundle extra = data.getExtras();
				myProfileNormalEditCallback_.onResultCallBack(extra);
			}
		} else if ((requestCode & 0xFFFF) == 503 && resultCode == RESULT_OK && myProfileAreaEditCallback_ != null) {
			Bundle extra = data.getExtras();
			myProfileAreaEditCallback_.onResultCallBack(extra);
		}
	}

	/**
	 * バックキーを押した場合に呼ばれるメソッド。
	 */
	@Override
	protected boolean pressBackKeyHandle() {
		if (super.backKeyHandleCheck()) {
			Intent intent = new Intent();
			// Passes the fragment's isUpdated() answer as "need_update" so the caller can decide
			// whether to refresh.
			intent.putExtra("need_update", fragment_.isUpdated());

			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		return true;
	}

}

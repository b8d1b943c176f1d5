/*
 * Shows a MovieAlbumFragment with empty arguments under the movie album title, with an edit icon
 * on the first right header button whose presses go to the base class's fragment callback. A
 * RESULT_OK reply for request code 610 is handed to the callback set through setSampleCallback.
 * The back key closes the screen with an empty RESULT_OK intent and a right slide animation.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.MovieAlbumFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class MovieAlbumActivity extends BaseFragmentActivity {
	/**
	 * Null until setSampleCallback is called; while it is null, 610 results are ignored.
	 */
	private ActivityResultCallBack sampleCallback_ = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);

			super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
			String title = getString(R.string.string_movie_album);
			super.createHeader(title, true);
			super.getHeaderView().changeRightBtn1DrawableId(R.drawable.edit_btn);

			Bundle bundle = new Bundle();

			// Skipped on recreation because the FragmentManager restores the fragment tagged
			// "fragment" on its own.
			if (savedInstanceState == null) {
				loadFragment(bundle);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The low 16 bits are compared so that requests started from a fragment match too; e.g.
		// 66146 & 0xFFFF = 610.
		if ((requestCode & 0xFFFF) == 610) {
			if (resultCode == RESULT_OK) {
				if (sampleCallback_ != null) {
					Bundle extra = data.getExtras();
					sampleCallback_.onResultCallBack(extra);
				}
			}
		}
	}

	public void setSampleCallback(ActivityResultCallBack sampleCallback_) {
		this.sampleCallback_ = sampleCallback_;
	}

	private void loadFragment(Bundle bundle) {
		MovieAlbumFragment fragment = new MovieAlbumFragment();
		fragment.setArguments(bundle);
		FragmentTransaction tr = mFragmentManager.beginTransaction();
		tr.add(R.id.activity_default_container, fragment, "fragment");
		tr.commit();
	}

	/**
	 * ヘッダWライトボタンを押下した際の処理
	 */
	@Override
	protected void pressHeaderRightBtn1() {
		if (mHeaderCallBackFromFragment_ != null) {
			mHeaderCallBackFromFragment_.onRightBtn1Press();
		}
	}

	/**
	 * バックキーを押した場合の処理
	 */
	@Override
	protected boolean pressBackKeyHandle() {
		if (super.backKeyHandleCheck()) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
		}
		// Returns true whether or not the base check let the screen close.
		return true;
	}
}

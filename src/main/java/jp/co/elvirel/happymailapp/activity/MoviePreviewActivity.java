/*
 * Hosts a MoviePreviewFragment whose arguments are copied from four launch extras, under a header
 * titled by the "header_title" extra. Only the back key and the first right header button are
 * handled. No activity results are routed here, so the callback stored by setSampleCallback is
 * kept but never called in this class. Closing by the back key returns an empty RESULT_OK intent.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.MoviePreviewFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class MoviePreviewActivity extends BaseFragmentActivity {
	private ActivityResultCallBack sampleCallback_ = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_default);
			// A fresh Bundle rather than the intent extras, so the fragment sees only the keys
			// copied below.
			Bundle bundle = new Bundle();

			Intent intent = getIntent();
			String member_seq_id = intent.getStringExtra("member_seq_id");
			// Copied even when the extra is absent, in which case the key maps to null.
			bundle.putString("member_seq_id", member_seq_id);

			String movie_id = intent.getStringExtra("movie_id");
			bundle.putString("movie_id", movie_id);

			String movie_type = intent.getStringExtra("movie_type");
			bundle.putString("movie_type", movie_type);

			String movie_url = intent.getStringExtra("movie_url");
			// Unlike the three keys above, "movie_url" is left out when absent, so the key is
			// missing rather than mapped to null.
			if (movie_url != null) {
				bundle.putString("movie_url", movie_url);
			}

			String headerTitle = intent.getStringExtra("header_title");
			super.createHeader(headerTitle, false);

			// On recreation the restored fragment keeps its original arguments, and the bundle
			// built above goes unused.
			if (savedInstanceState == null) {
				loadFragment(bundle);
			}

		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_onCreate_Exception@" + Log.getStackTraceString(e));
			finish();
		}
	}

	public void setSampleCallback(ActivityResultCallBack sampleCallback_) {
		this.sampleCallback_ = sampleCallback_;
	}

	private void loadFragment(Bundle bundle) {
		MoviePreviewFragment fragment = new MoviePreviewFragment();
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
		return true;
	}
}

/*
 * Shows a movie preview in a fragment built from the launching extras and closes with RESULT_OK
 * when the back key is accepted. Presses of the header's right button go to the fragment callback
 * held by the base class. Results for request code 610 go to the callback registered through
 * setSampleCallback.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.ProfileMoviePreviewFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class ProfileMoviePreviewActivity extends BaseFragmentActivity {

	//アクティビティResultで戻ってきた際のコールバック処理用
	private ActivityResultCallBack sampleCallback_ = null;

	/**
	 * 画面起動時に呼ばれる一番最初のメソッド
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_default);
			setLoadingNormalLayoutId(R.id.activity_default_loading_normal);

			//ヘッダーを装飾
			super.createHeader("", false);
			
			//フラグメントを追加
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();

			// The fragment is added only on first creation, because after recreation the fragment
			// manager has already restored it.
			if (savedInstanceState == null) {
				loadFragment(bundle);
			}
			
		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_onCreate_Exception@" + Log.getStackTraceString(e));
			finish();
		}

	}

	/**
	 * 画面再表示時に呼ばれるメソッド
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * ＜inherit＞<br>
	 * 別のActivityから戻ってきた際、コールバックで実行
	 * 
	 * @param requestCode：処理ID（個をユニークにする）、resultCode：RESULT_OK、Intent data：戻りデータ
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// The mask keeps only the low 16 bits of requestCode, where the support library leaves the
		// caller's code when a fragment starts an activity: 0x00010262 masks to 0x262, which is
		// 610. The callback runs only for RESULT_OK and only when one is registered.
		super.onActivityResult(requestCode, resultCode, data);
		
		//RESULT_OK の場合、処理IDで処理を振り分け
		if (((~0xffff0000) & requestCode) == 610) {

			//RESULT_OKで返ってきた場合、呼び出し元のアクティビティにその旨を通達
			if(resultCode==RESULT_OK && sampleCallback_ != null){
				
				//渡されたデータをセット
				Bundle returnBundle = data.getExtras();
				
				//呼び出し元のアクティビティに通知
				sampleCallback_.onResultCallBack(returnBundle);
			}
		}
	}
	
	/**
	 * 　＜受取＞<br>
	 * 別ActivityからのCallback
	 * 
	 * @param callBack ActivityResultCallBackのオーバーライドメソッドを定義し、呼び出し側から引き渡してもらう
	 */
	public void setSampleCallback(ActivityResultCallBack callBack) {
		// Replaces any earlier callback; passing null stops the notification.
		sampleCallback_ = callBack;
	}	
	
	/**
	 * フラグメント追加
	 */
	private void loadFragment(Bundle bundle) {
		ProfileMoviePreviewFragment fragment = new ProfileMoviePreviewFragment();
		fragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.activity_default_container, fragment, "fragment");
		fragmentTransaction.commit();
	}

	/**
	 * ＜inherit＞<br>
	 * 右ボタン押下処理
	 */
	@Override
	protected void pressHeaderRightBtn1() {
		// Without a registered fragment callback, the right button does nothing.
		if(mHeaderCallBackFromFragment_ != null){
			mHeaderCallBackFromFragment_.onRightBtn1Press();		
		}
	}	
	
	/**
	 * ＜inherit＞<br>
	 * バックキー押下のハンドル処理
	 * 親クラスのバックキーハンドルをコールしているので戻り値チェックを忘れずに<br>
	 */
	@Override
	protected boolean pressBackKeyHandle() {
		// Returns true on both paths. The result and finish happen only when the parent check
		// allows it, and overridePendingTransition right after finish replaces the default exit
		// animation with the slide.
		if(super.backKeyHandleCheck()){
			Intent intent = new Intent();
			setResult(RESULT_OK,intent);
			finish();
			//スライド・アニメーション
			overridePendingTransition(R.anim.slidein_right,R.anim.slideout_right );
		}
		return true;
	}
}

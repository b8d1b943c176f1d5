/*
 * Hosts the registration fragment built from the launching extras and closes with RESULT_OK when
 * the back key is accepted. Presses of the header's right button go to the fragment callback held
 * by the base class. Results of activities started with request code 610 go to the callback stored
 * through setSampleCallback.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.RegisterFaceBookFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class RegisterFaceBookActivity extends BaseFragmentActivity {

	//戻ってくる際に、帰ってきた事を教えるコールバック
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
			
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();

			// When the activity is recreated, the restored fragment is kept, so a new one is added
			// only when there is no saved state.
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
		// Only the low 16 bits of requestCode are compared, so a code that the support library
		// returns with fragment bits on top, such as 0x00030262, still matches 610. Both a
		// registered callback and RESULT_OK are needed before the extras are handed on.
		super.onActivityResult(requestCode, resultCode, data);
		
		//RESULT_OK の場合、処理IDで処理を振り分け
		if (((~0xffff0000) & requestCode) == 610) {

			//RESULT_OKで返ってきた場合、呼び出し元のアクティビティにその旨を通達
			if(sampleCallback_ != null && resultCode==RESULT_OK){
				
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
		// Only one callback is kept; a later call replaces it.
		this.sampleCallback_ = callBack;
	}	
	
	
	/**
	 * フラグメント追加
	 */
	private void loadFragment(Bundle bundle) {
		RegisterFaceBookFragment fragment = new RegisterFaceBookFragment();
		fragment.setArguments(bundle);
	
		//フラグメント切り替え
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
		// Does nothing if no fragment has registered a header callback.
		if(mHeaderCallBackFromFragment_ != null){
			mHeaderCallBackFromFragment_.onRightBtn1Press();		
		}
	}		
	
	/**
	 * ＜inherit＞<br>
	 * バックキー押下のハンドル処理<br>
	 * 親クラスのバックキーハンドルをコールしているので戻り値チェックを忘れずに<br>
	 */
	@Override
	protected boolean pressBackKeyHandle() {
		// True is returned whether or not the parent check passes. Only a passing check sets an
		// empty RESULT_OK result, finishes the activity and plays the slide-out animation that
		// overrides the default transition.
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

/*
 * Shows the first registration step in a fragment that starts with an empty argument bundle, and
 * keeps a direct reference to that fragment. Presses of the header's right button go to the
 * fragment callback held by the base class. Results for request code 50 go to the callback stored
 * by setSelectorCallback. The back key finishes with an empty RESULT_OK result when the parent
 * check passes.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.RegisterFirstFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class RegisterFirstActivity extends BaseFragmentActivity {

	private ActivityResultCallBack selectorCallback_ = null;
	/**
	 * Assigned only in loadFragment, so after recreation it stays null, because the fragment
	 * manager restores the fragment instead.
	 */
	private RegisterFirstFragment fragment_;
	
	/**
	 * 画面起動時に呼ばれる一番最初のメソッド
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_default);
			super.createHeader(getString(R.string.title_easy_entry), false);
			
			Bundle bundle = new Bundle();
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
		// The low 16 bits are compared, so 0x00010032 from a fragment-started request becomes
		// 0x32, which is 50. The extras are forwarded only for RESULT_OK and only when a callback
		// is registered.
		super.onActivityResult(requestCode, resultCode, data);
		
		//RESULT_OK の場合、処理IDで処理を振り分け
		if (((~0xffff0000) & requestCode) == 50) {

			//RESULT_OKで返ってきた場合、呼び出し元のアクティビティにその旨を通達
			if(selectorCallback_ != null && resultCode==RESULT_OK){
				
				//渡されたデータをセット
				Bundle returnBundle = data.getExtras();

				//呼び出し元のアクティビティに通知
				selectorCallback_.onResultCallBack(returnBundle);
			}
		}
	}
	
	
	/**
	 * 　＜受取＞<br>
	 * 別ActivityからのCallback
	 * 
	 * @param callBack ActivityResultCallBackのオーバーライドメソッドを定義し、呼び出し側から引き渡してもらう
	 */
	public void setSelectorCallback(ActivityResultCallBack callBack) {
		// Replaces any earlier selector callback; null turns forwarding off.
		selectorCallback_ = callBack;
	}	
	
	/**
	 * フラグメント追加
	 */
	private void loadFragment(Bundle bundle) {
		fragment_ = new RegisterFirstFragment();
		fragment_.setArguments(bundle);
	
		//フラグメント切り替え
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.activity_default_container, fragment_, "fragment");
		fragmentTransaction.commit();
	}

	/**
	 * ＜inherit＞<br>
	 * 右ボタン押下処理
	 */
	@Override
	protected void pressHeaderRightBtn1() {
		// Has no effect until a fragment registers a header callback.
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
		// The method always returns true. Only a passing parent check sets the empty RESULT_OK
		// result, finishes, and applies the slide animation in place of the default exit
		// transition.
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

/*
 * Shows the one-comment registration step in a header whose back button and back text are hidden
 * and whose right button shows a skip image. Presses of that button go to the fragment's header
 * callback. The fragment starts with an empty argument bundle. Results for request code 7 go to
 * the callback set by setCommentEditCallback, and the back key is left to the fragment.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.RegisterFifthFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class RegisterFifthActivity extends BaseFragmentActivity {

	private ActivityResultCallBack commentEditCallback_ = null;
	
	/**
	 * 画面起動時に呼ばれる一番最初のメソッド
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_default);
			setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
			super.createHeader(getString(R.string.string_one_comment), true);
			super.getHeaderView().changeBackBtnVisible(false);
			super.getHeaderView().changeTvBackVisible(false);
			super.getHeaderView().changeRightBtn1DrawableId(R.drawable.skip_btn);
			
			
			// A new empty Bundle is passed, so none of the launching intent's extras reach the
			// fragment.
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
		// Masking with the low 16 bits lets a fragment-started request still match: 0x00010007
		// becomes 7. The extras are forwarded only for RESULT_OK and only when a callback is set.
		super.onActivityResult(requestCode, resultCode, data);
		
		//RESULT_OK の場合、処理IDで処理を振り分け
		if (((~0xffff0000) & requestCode) == 7) {

			//RESULT_OKで返ってきた場合、呼び出し元のアクティビティにその旨を通達
			if(commentEditCallback_ != null && resultCode==RESULT_OK){
				
				//渡されたデータをセット
				Bundle returnBundle = data.getExtras();
				
				//呼び出し元のアクティビティに通知
				commentEditCallback_.onResultCallBack(returnBundle);
			}
		}
	}
	
	/**
	 * 　＜受取＞<br>
	 * 別ActivityからのCallback
	 * 
	 * @param callBack ActivityResultCallBackのオーバーライドメソッドを定義し、呼び出し側から引き渡してもらう
	 */
	public void setCommentEditCallback(ActivityResultCallBack callBack) {
		// Replaces any earlier callback; null disables forwarding.
		commentEditCallback_ = callBack;
	}	
	
	
	/**
	 * フラグメント追加
	 */
	private void loadFragment(Bundle bundle) {
		RegisterFifthFragment fragment = new RegisterFifthFragment();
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
		// The skip button set in onCreate arrives here and has an effect only when a fragment
		// callback is registered.
		if(mHeaderCallBackFromFragment_ != null){
			mHeaderCallBackFromFragment_.onRightBtn1Press();			
		}
	}	
	
	/**
	 * ＜inherit＞<br>
	 * バックキー押下のハンドル処理<br>
	 * フラグメント側で処理判断を行うのでオーバーライド
	 */
	@Override
	protected boolean pressBackKeyHandle() {
		// Neither sets a result nor finishes, so the back key does not close this screen; the
		// method only reports true.
		return true;
	}
}

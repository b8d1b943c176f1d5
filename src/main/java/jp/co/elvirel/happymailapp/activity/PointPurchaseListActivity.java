/*
 * Shows a PointPurchaseListFragment under the string_add_point header, with a new empty Bundle as
 * its arguments. The fragment is kept in fragment_ whether it was just created or restored after
 * recreation. updateTvAvailablePoint is a public pass-through that lets other code refresh the
 * point display held by that fragment. Header right button 1 is forwarded to
 * mHeaderCallBackFromFragment_ when it is set, and the back key closes with RESULT_OK and an empty
 * Intent. A callback from setSampleCallback receives the extras of an OK result for request code
 * 610.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.PointPurchaseListFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class PointPurchaseListActivity extends BaseFragmentActivity {

    //  ==========================================================================
    // 変数定義
    //  ==========================================================================

    private ActivityResultCallBack sampleCallback_ = null;

    /**
     * ポイント購入一覧フラグメント
     */
	private PointPurchaseListFragment fragment_;
    //	==========================================================================
    // ライフサイクル
    //	==========================================================================

    /**
     * 生成
     *
     * @param savedInstanceState （型：Bundle） セーブインスタンス
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged with its stack trace and ends the activity.
        try {
            // 親メソッドを呼び出す。
            super.onCreate(savedInstanceState);

            // 本アクティビティ用のレイアウトを設定する。
            setContentView(R.layout.activity_default);

            // ヘッダーを生成する。
            super.createHeader( getString(R.string.string_add_point), false);

            // 空の引数を作成する。
            Bundle bundle = new Bundle();

            // フラグメントを設置する。
            if (savedInstanceState == null) {
                // On a fresh start the fragment is created, stored in fragment_ and added to the
                // container.
                loadFragment(bundle);
            } else {
                // After recreation the FragmentManager has already restored the fragment, so the
                // field is filled by looking up the "fragment" tag that loadFragment sets.
                // updateTvAvailablePoint depends on this lookup returning the fragment.
                fragment_ = (PointPurchaseListFragment) mFragmentManager.findFragmentByTag("fragment");
            }
        } catch (Exception e) {

            LogUtils.e("Mylog",
                    "**********************"
                            + this.getClass().getSimpleName()
                            + ":_onCreate_Exception@" + Log.getStackTraceString(e));

            finish();
        }
    }

    /**
     * 再開
     *
     *
     */
    @Override
    public void onResume() {

        // 親メソッドを呼び出す。
        super.onResume();
    }
    //	==========================================================================
    // 基本処理
    //	==========================================================================

    /**
     * アクティビティ結果を処理する。
     *
     *
     * @param requestCode （型：int）リクエストコード
     * @param resultCode （型：int）リザルトコード
     * @param data（型：Intent）IntentData
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 親メソッドを呼び出す。
        super.onActivityResult(requestCode, resultCode, data);

        // 「サンプル」からの呼び出しの場合、「OK」button　タップ時に呼び出される。
        if (((requestCode & 0x0000ffff) == 610)) {

            // 呼び出し画面から帰ってきたとき、親側の返値用のコールバックを呼び出す。
            if (resultCode == RESULT_OK) {
                if (sampleCallback_ != null) {
                    Bundle bundle = data.getExtras();
                    // Reached for request code 610 after masking to the low 16 bits, so
                    // fragment-started requests also match, and only with RESULT_OK and a
                    // registered callback. The callback gets the returned Intent's extras.
                    sampleCallback_.onResultCallBack(bundle);
                }
            }
        }
    }

    /**
     * サンプルのコールバックをセットする。
     *
     * @param callback 返値：（型：ActivityResultCallBack）コールバック
     */
    public void setSampleCallback(ActivityResultCallBack callback) {
        // Replaces any earlier callback; null stops delivery.
        sampleCallback_ = callback;
    }

    /**
     * フラグメントを設置する。
     *
     *
     */
    private void loadFragment(Bundle bundle) {

        // フラグメントを生成する。
        fragment_ = new PointPurchaseListFragment();

        // フラグメントに引数を渡す
        fragment_.setArguments(bundle);

        // フラグメントマネージャを取得する。
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // フラグメントを「Activity_default_container」部分にセットする。
        fragmentTransaction.add(R.id.activity_default_container, fragment_,"fragment");
        // commit() is allowed here because onCreate runs before the state is saved.
        fragmentTransaction.commit();
    }

    /**
     * ヘッダーの右ボタン1が押された時のコールバック
     */
    @Override
    protected void pressHeaderRightBtn1(){
        if(mHeaderCallBackFromFragment_ != null){
            // Ignored while no header callback is registered.
            mHeaderCallBackFromFragment_.onRightBtn1Press();
        }
    }

    /**
     * 戻るキーを押したときのコールバック
     */
    @Override
    protected boolean pressBackKeyHandle() {
        // Nothing is closed unless backKeyHandleCheck() returns true.
        if (super.backKeyHandleCheck()) {
            // 結果を設定する。
            Intent intent = new Intent();
            // An empty Intent gives the caller RESULT_OK with no extras.
            setResult(RESULT_OK, intent);
            // アクティビティを終了
            finish();
            // Kept right after finish() so that the slide-out-right animation applies.
            this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
        }
        // Returns true in both branches, whether or not the screen closed.
        return true;
    }
    
    /**
     * PointPurchaseListActivity에서 표시하고 있는 자신의 포인트를 업데이트하는 함수
     */
    public void updateTvAvailablePoint(){
    	// fragment_ is assigned only in onCreate, so this depends on onCreate having reached
    	// it.
    	fragment_.updateTvAvailablePoint();
    }

}

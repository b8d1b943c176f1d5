/*
 * Shows a PictureAlbumFragment under a photo album header whose right button 1 uses the edit
 * button image; that button is forwarded to mHeaderCallBackFromFragment_ when it is set. The
 * fragment is given a new empty Bundle, so nothing from the launching Intent reaches it. The back
 * key closes the screen with RESULT_OK and an empty Intent. A callback registered through
 * setSampleCallback receives the extras of an OK result for request code 610.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.PictureAlbumFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * <pre>
 * （機能名）
 * 写真アルバム画面
 *
 * 
 */
public class PictureAlbumActivity extends BaseFragmentActivity {

    //==========================================================================
    // 変数定義
    //==========================================================================

    /// <summary>
    /// サンプルのコールバック
    /// </summary>
    private ActivityResultCallBack sampleCallback_ = null;

    //==========================================================================
    // ライフサイクル
    //==========================================================================

    /**
     * 生成
     * 
     * @param savedInstanceState （型：Bundle） セーブインスタンス
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged with its stack trace and the activity finishes.
        try {
            // 親メソッドを呼び出す。
            super.onCreate(savedInstanceState);

            // 本アクティビティ用のレイアウトを設定する。
            setContentView(R.layout.activity_default);

            // ロード画面(通常ver)のレイアウトIDを設定する。(ローディングが不要である場合、この行を省略する)
            super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);

            // ヘッダーを生成する。
            super.createHeader( getString(R.string.string_photo_album), true);

            // 右上のボタン１のボタンを変える。
            super.getHeaderView().changeRightBtn1DrawableId(R.drawable.edit_btn);

            // 空の引数を作成する。
            Bundle bundle = new Bundle();

            // フラグメントを設置する。
            if (savedInstanceState == null) {
                // An empty Bundle is passed, so the fragment gets non-null arguments that contain
                // no keys. Recreation skips this step, because the FragmentManager re-adds the
                // saved fragment.
                loadFragment(bundle);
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

    //==========================================================================
    // 基本処理
    //==========================================================================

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
                // Reached for request code 610 after masking to the low 16 bits, which also
                // accepts requests that a fragment started through the support FragmentActivity.
                // Only RESULT_OK gets this far.
                if (sampleCallback_ != null) {
                    Bundle bundle = data.getExtras();
                    // The callback receives the returned Intent's extras.
                    sampleCallback_.onResultCallBack(bundle);
                }
            }
        }
    }

    /**
     * サンプルのコールバックをセットする。
     * @param callback 返値：（型：ActivityResultCallBack）コールバック
     */
    public void setSampleCallback(ActivityResultCallBack callback) {
        // Replaces any earlier callback; null turns delivery off.
        sampleCallback_ = callback;
    }
    
    /**
     * フラグメントを設置する。
     * 
     *
     */
    private void loadFragment(Bundle bundle) {
        
        // フラグメントを生成する。
        PictureAlbumFragment fragment = new PictureAlbumFragment();
        
        // フラグメントに引数を渡す
        fragment.setArguments(bundle);
        
        // フラグメントマネージャを取得する。
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        
        // フラグメントを「Activity_default_container」部分にセットする。
        fragmentTransaction.add(R.id.activity_default_container, fragment,"fragment");
        // commit() is allowed here because onCreate runs before the state is saved. The fragment
        // is held only by the FragmentManager under the tag "fragment", not in a field of this
        // class.
        fragmentTransaction.commit();
    }

    /**
     * ヘッダーの右ボタン1が押された時のコールバック
     */
    @Override
    protected void pressHeaderRightBtn1(){
        // The press is ignored while no header callback is registered.
        if(mHeaderCallBackFromFragment_ != null){
        	mHeaderCallBackFromFragment_.onRightBtn1Press();
        }
    }
    
    /**
     * 戻るキーを押したときのコールバック
     */
    @Override
    protected boolean pressBackKeyHandle() {
        // The screen closes only when the base class's backKeyHandleCheck() returns true.
        if (super.backKeyHandleCheck()) {
            // 結果を設定する。
            Intent intent = new Intent();
            // The Intent has no extras, so the caller learns only that the screen closed with
            // RESULT_OK.
            setResult(RESULT_OK, intent);
            // アクティビティを終了
            finish();
            // Placed after finish() so the slide-out-right animation is used for this exit.
            this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
        }
        // Returns true in both branches, whether or not the screen closed.
        return true;
    }
}

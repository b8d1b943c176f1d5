/*
 * Shows a PicturePreviewFragment built from the launching Intent's extras, under a header titled
 * by the header_title extra. onCreate also records the data_from_other_prof flag. When the screen
 * closes, through the back key or through pressBackKeyHandleFromFragment, it returns that flag
 * with RESULT_OK together with the fragment's isTypedOn() value. fragment_ is created on a fresh
 * start or found by the tag "fragment" after recreation. onActivityResult only calls super, so
 * results of activities started here go no further in this class.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.PicturePreviewFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * <pre>
 * （機能名）
 * 写真プレビュー画面
 * （処理説明）
 * 写真のプレビュー処理
 * 
 */
public class PicturePreviewActivity extends BaseFragmentActivity {

    //==========================================================================
    // 変数定義
    //==========================================================================

    /// <summary>
    /// サンプルのコールバック
    /// </summary>
    private ActivityResultCallBack headerBtnCallback_ = null;

    /**
     * フラグメント
     */
    private PicturePreviewFragment fragment_;

    /**
     * フラグ：他人のプロフィール画面からの呼び出し
     */
    private boolean isFromOtherProf_ = false ;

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
        // Any exception is logged with its stack trace and ends the activity. This includes the
        // NullPointerException thrown at containsKey when the Intent has no extras.
        try {
            // 親メソッドを呼び出す。
            super.onCreate(savedInstanceState);

            // 本アクティビティ用のレイアウトを設定する。
            setContentView(R.layout.activity_default);

            final Intent intent = getIntent();
            // Every read below uses this Bundle; it is null when the Intent has no extras, and the
            // catch then closes the screen.
            Bundle bundle = intent.getExtras();

            // An absent key yields false. For example, extras holding only header_title give
            // isFromOtherProf_ = false.
            if(bundle.containsKey("data_from_other_prof")){
                isFromOtherProf_ = bundle.getBoolean("data_from_other_prof");
            }else{
                isFromOtherProf_ = false;
            }

            // ヘッダーを生成する。
            super.createHeader( bundle.getString("header_title"), false);

            // フラグメントを設置する。
            if (savedInstanceState == null) {
                // On a fresh start the fragment receives this same extras Bundle, including
                // header_title and data_from_other_prof.
                loadFragment(bundle);
            } else {
                // After recreation the restored fragment is looked up by the tag that loadFragment
                // uses, so pressBackKeyHandle can still read isTypedOn() from it.
                fragment_ = (PicturePreviewFragment) mFragmentManager.findFragmentByTag("fragment");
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
    }

    /**
     * サンプルのコールバックをセットする。
     * @param callback 返値：（型：ActivityResultCallBack）コールバック
     */
    public void setSampleCallback(ActivityResultCallBack callback) {
        // Holds one callback at a time; a later call replaces it.
        headerBtnCallback_ = callback;
    }
    
    /**
     * フラグメントを設置する。
     * 
     *
     */
    private void loadFragment(Bundle bundle) {
        
        // フラグメントを生成する。
        fragment_ = new PicturePreviewFragment();
        
        // フラグメントに引数を渡す
        fragment_.setArguments(bundle);
        
        // フラグメントマネージャを取得する。
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        
        // フラグメントを「Activity_default_container」部分にセットする。
        fragmentTransaction.add(R.id.activity_default_container, fragment_,"fragment");
        // commit() fits here because it runs from onCreate, before the instance state is saved.
        fragmentTransaction.commit();
    }

    /**
     * ヘッダーの右ボタン1が押された時のコールバック
     */
    @Override
    protected void pressHeaderRightBtn1(){
        if(mHeaderCallBackFromFragment_ != null){
            // Ignored when no header callback has been registered.
            mHeaderCallBackFromFragment_.onRightBtn1Press();
        }
    }

    /**
     * フラグメントから戻るキー処理を呼び出す。
     */
    public void pressBackKeyHandleFromFragment(){
        // Public so that code outside the key handling can run the same close-and-return path,
        // including the backKeyHandleCheck() gate; the boolean result is discarded.
        pressBackKeyHandle();
    }
    
    /**
     * 戻るキーを押したときのコールバック
     */
    @Override
    protected boolean pressBackKeyHandle() {
        // The result is set and the screen closed only when the base class's check passes.
        if (super.backKeyHandleCheck()) {
            // 呼び出し元フラグと状態を結果として返す。
            Intent intent = new Intent();
            // Sends back the flag read in onCreate; it is false when the launcher did not send it.
            intent.putExtra( "data_from_other_prof" , isFromOtherProf_);
            // fragment_ is set in onCreate, so this relies on onCreate having reached it.
            intent.putExtra( "data_typed_on", fragment_.isTypedOn());
            // Every close through this method reports RESULT_OK with both extras set.
            setResult(RESULT_OK, intent);
            // アクティビティを終了
            finish();
            // This must come right after finish() to use the slide-out-right exit animation.
            this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
        }
        // Returns true whether or not the screen closed.
        return true;
    }
}

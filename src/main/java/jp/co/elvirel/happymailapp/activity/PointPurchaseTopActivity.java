/*
 * Hosts one PointPurchaseTopFragment in the default layout under a header titled with the
 * add-point string, and lets that fragment take part in back navigation. onCreate either adds the
 * fragment on a fresh start or finds the restored one by the tag "fragment", so fragment_ always
 * refers to the instance on screen. A back press first asks that fragment whether it can go back,
 * and the screen finishes with RESULT_OK only when the fragment cannot. Header right-button taps
 * and child results with request code 610 are passed on to callbacks that the fragment side
 * registers.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.PointPurchaseTopFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class PointPurchaseTopActivity extends BaseFragmentActivity {

    /**
     * Set in both onCreate branches; it stays null if setup threw first or the tag lookup found
     * nothing, and in that case a back press simply closes the screen.
     */
    private PointPurchaseTopFragment         fragment_;

    // コールバック============================================
    private ActivityResultCallBack sampleCallback_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            //ベース画面レイアウトを設定
            setContentView(R.layout.activity_default);

            //プログレスバーIDをセット
            super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);

            //ヘッダーの生成
            super.createHeader(getString(R.string.string_add_point), false);


            //遷移先フラグメント呼び出し
            Bundle bundle = new Bundle();
            if (savedInstanceState == null) {
                loadFragment(bundle);
            } else {
                // The FragmentManager has already restored the fragment after recreation, so it is
                // looked up by tag rather than added again, which would put two copies in the
                // container.
                fragment_ = (PointPurchaseTopFragment) mFragmentManager.findFragmentByTag("fragment");
            }

        } catch (Exception e) {
            // Any setup failure is logged with its stack trace, and the screen is closed instead
            // of being left half built.
            LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_onCreate_Exception@" + Log.getStackTraceString(e));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 子Activityから戻ってきたときの処理
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The mask keeps only the low 16 bits, so code 610 still matches when the support library
        // has put fragment bits above them for a request started from a fragment.
        super.onActivityResult(requestCode, resultCode, data);

        //requestCodeが610、resultCodeがRESULT_OKと一致するかどうかを判断します。
        if (((requestCode & 0xffff) == 610) && (resultCode == RESULT_OK) && sampleCallback_ != null) {

            //bundleの取得
            Bundle getBundle = data.getExtras();
            sampleCallback_.onResultCallBack(getBundle);
        }
    }
    //	コールバック============================================-
    public void setSampleCallback(ActivityResultCallBack listener) {
        // Only one listener is kept, so a later call replaces the earlier one, and null turns
        // forwarding off.
        sampleCallback_ = listener;
    }

    /**
     * フラグメント読込
     */
    private void loadFragment(Bundle bundle) {
        fragment_ = new PointPurchaseTopFragment();
        fragment_.setArguments(bundle);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.activity_default_container, fragment_, "fragment");
        fragmentTransaction.commit();
    }

    protected void pressHeaderRightBtn1() {
        //フラグメントにコールバック
        if (mHeaderCallBackFromFragment_ != null) {
            mHeaderCallBackFromFragment_.onRightBtn1Press();
        }
    }

    public void finishActivity() {

        //bundle入れ物・用意
        Intent sendIntent = new Intent();

        //resultOKでコールバック処理
        setResult(RESULT_OK, sendIntent);
        // overridePendingTransition has to follow finish directly for the slide-right animation to
        // apply to this closing screen.
        finish();

        //モーション
        this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
    }

    protected boolean pressBackKeyHandle() {
        //バックキー制御するかどうか判定
        if (super.backKeyHandleCheck()) {

            //フラグメント側で戻れない場合は画面を終了する
            if(fragment_ == null){
                finishActivity();
            }else if(fragment_.canGoBack()){
                //戻る動作を行っている
            }else{
                finishActivity();
            }
        }
        // Returns true in every case, so the key counts as handled even when backKeyHandleCheck
        // declines and nothing happens.
        return true;
    }
}

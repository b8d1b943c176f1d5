/*
 * Shows a PortraitListFragment, created with an empty Bundle, under a header titled with the
 * portrait-service string. A back press closes the screen with RESULT_OK and an empty result
 * Intent. Header right-button taps go to the callback the fragment registered. Results from
 * children with request code 610 go to the listener set through setSampleCallback.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.PortraitListFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class PortraitListActivity extends BaseFragmentActivity {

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
            super.createHeader(getString(R.string.header_portrait_service), false);


            //遷移先フラグメント呼び出し
            Bundle bundle = new Bundle();
            // On recreation the FragmentManager restores the fragment itself, so adding it only on
            // a fresh start keeps a single copy in the container.
            if (savedInstanceState == null) {
                loadFragment(bundle);
            }

        } catch (Exception e) {
            // A failure anywhere in setup is logged with its stack trace, and the screen is
            // finished.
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
        // Only the low 16 bits are compared, so 610 still matches when the support library has
        // added fragment bits above them.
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
        // A single listener is held, and each call replaces the previous one.
        sampleCallback_ = listener;
    }

    /**
     * フラグメント読込
     */
    private void loadFragment(Bundle bundle) {
        PortraitListFragment fragment = new PortraitListFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // The tag "fragment" is what lets a restored instance be found again by tag.
        fragmentTransaction.add(R.id.activity_default_container, fragment, "fragment");
        fragmentTransaction.commit();
    }
    protected void pressHeaderRightBtn1() {
        //フラグメントにコールバック
        if (mHeaderCallBackFromFragment_ != null) {
            mHeaderCallBackFromFragment_.onRightBtn1Press();
        }
    }
    protected boolean pressBackKeyHandle() {
        //バックキー制御するかどうか判定
        if (super.backKeyHandleCheck()) {

            //bundle入れ物・用意
            Intent sendIntent = new Intent();

            //resultOKでコールバック処理
            setResult(RESULT_OK, sendIntent);
            // setResult must come before finish so the caller sees RESULT_OK, and the transition
            // call right after finish sets the closing animation.
            finish();

            //モーション
            this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);

        }
        // Always true: the key is consumed even when backKeyHandleCheck declines and the screen
        // stays open.
        return true;
    }
}

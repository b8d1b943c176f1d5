/*
 * Hosts a MemoCategoryEditFragment that receives the starting intent's extras and is tagged
 * "fragment" so it can be found again after recreation. Header right-button presses go to the
 * callback the fragment registered, request code 610 results go to the callback set with
 * setSampleCallback, and back finishes with RESULT_OK and need_update taken from the fragment's
 * isCategoryUpdated.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.MemoCategoryEditFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class MemoCategoryEditActivity extends BaseFragmentActivity {


    /**
     * Set through setSampleCallback; while null, code 610 results are dropped.
     */
    private ActivityResultCallBack sampleCallback_ = null;

    private MemoCategoryEditFragment fragment_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_default);

            // ローディング設定
            super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);

            // Header生成
            super.createHeader(getString(R.string.string_edit_memocategory), false);

            // Fragment表示
            Bundle extras = getIntent().getExtras();
            if (savedInstanceState == null) {
                loadFragment(extras);
            } else {
                // Re-fetches the restored fragment by tag, since pressBackKeyHandle reads
                // fragment_ and would otherwise see null after recreation.
                fragment_ = (MemoCategoryEditFragment) mFragmentManager.findFragmentByTag("fragment");
            }

        } catch(Exception e) {
            // システムエラー
            LogUtils.e("Mylog", "**********************"
                    + this.getClass().getSimpleName()
                    + ":_onCreate_Exception@" + Log.getStackTraceString(e));
            finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the low 16 bits are compared so a request started from a support Fragment still
        // matches 610; the callback runs only for RESULT_OK.
        if((requestCode & 0xffff) == 610) {
            if(sampleCallback_ != null && resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                sampleCallback_.onResultCallBack(extras);
            }
        }

    }


    public void setSampleCallback(ActivityResultCallBack callback) {
        sampleCallback_ = callback;
    }


    private void loadFragment(Bundle extras) {
        fragment_ = new MemoCategoryEditFragment();
        fragment_.setArguments(extras);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.activity_default_container, fragment_, "fragment");
        fragmentTransaction.commit();
    }

    // ヘッダー右ボタン1の処理をFragmentへ渡す
    @Override
    protected void pressHeaderRightBtn1() {
        // Presses are ignored until a fragment has registered a header callback.
        if(mHeaderCallBackFromFragment_ != null) {
            mHeaderCallBackFromFragment_.onRightBtn1Press();
        }
    }

    // ヘッダー右ボタン2の処理をFragmentへ渡す
    @Override
    protected void pressHeaderRightBtn2() {
        if(mHeaderCallBackFromFragment_ != null) {
            mHeaderCallBackFromFragment_.onRightBtn2Press();
        }
    }


    @Override
    protected boolean pressBackKeyHandle() {
        // Finishes only when the base check allows, returning the fragment's update flag so the
        // caller can decide whether to reload.
        if(super.backKeyHandleCheck()) {
            // コールバック
            Intent intent = new Intent();
            intent.putExtra("need_update", fragment_.isCategoryUpdated());
            setResult(RESULT_OK, intent);
            finish();
            // アニメーション指定
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
        }
        return true;
    }

}

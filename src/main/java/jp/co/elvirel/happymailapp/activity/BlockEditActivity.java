/*
 * Hosts a single edit fragment inside the default layout and titles the header from the launch
 * intent's "data_type" extra. When the user leaves, it reports back to its caller. Results of
 * screens started with request codes 1102 and 1103 go to whichever callbacks were registered
 * through the two setters. The header's right button is forwarded to the inherited fragment
 * callback. Leaving goes through pressBackKeyHandle, which returns the reload flag under
 * "need_update".
 */
package jp.co.elvirel.happymailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.BlockEditFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class BlockEditActivity extends BaseFragmentActivity {
    /**
     * Receives the extras of a RESULT_OK reply to request 1102. It stays null until
     * setSelectCategoryCallback is called, and while it is null such replies are dropped.
     */
    private ActivityResultCallBack selectCategoryCallback_ = null;
    /**
     * Same role for request 1103, filled through setEditMemoCallback_.
     */
    private ActivityResultCallBack editMemoCallback_ = null;
    /**
     * Sent back to the caller as "need_update". Only pressBackKeyHandle(boolean) changes it, so a
     * plain back press returns false unless an earlier call set it to true.
     */
    private boolean isNeedReload_ = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_default);
            super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);

            Intent intent = this.getIntent();
            //ヘッダーの設定
            int dataType = intent.getIntExtra("data_type", -1);
            String title = "";
            if (dataType == 0) {
                title = getString(R.string.string_nowatch_entry);
            } else if (dataType == 1) {
                title = getString(R.string.string_block_entry);
            } else if (dataType == 2) {
                title = getString(R.string.string_alert);
            } else {
                title = getString(R.string.string_unknown);
            }
            super.createHeader(title, false);

            //編集フラグメントに渡されたBundle
            Bundle bundle = intent.getExtras();
            //フラグメントのロード
            if (savedInstanceState == null) {
                // On recreation the fragment manager restores the fragment by itself, so adding it
                // again here would stack a second copy.
                loadFragment(bundle);
            }
        } catch (Exception e) {

            LogUtils.e("Mylog", "**********************"
                    + this.getClass().getSimpleName() + ":_onCreate_Exception@"
                    + Log.getStackTraceString(e));

            // Any failure while building the screen is logged with its stack trace, and the
            // activity closes.
            this.finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the low 16 bits are compared, so a code carrying extra high bits, for example
        // 0x10000 + 1102, still matches 1102.
        if ((requestCode & 0xFFFF) == 1102) {
            if (selectCategoryCallback_ != null && resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                selectCategoryCallback_.onResultCallBack(bundle);
            }
        } else if ((requestCode & 0xFFFF) == 1103) {
            if (editMemoCallback_ != null && resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                editMemoCallback_.onResultCallBack(bundle);
            }
        }
    }

    /**
     * 選択カテゴリ変更後の処理委譲
     *
     * @param callback
     */
    public void setSelectCategoryCallback(ActivityResultCallBack callback) {
        selectCategoryCallback_ = callback;
    }

    public void setEditMemoCallback_(ActivityResultCallBack callback) {
        editMemoCallback_ = callback;
    }

    /**
     * 編集フラグメントのロード
     *
     * @param bundle
     */
    private void loadFragment(Bundle bundle) {

        BlockEditFragment fragment = new BlockEditFragment();

        fragment.setArguments(bundle);

        // mFragmentManager is inherited. The fragment is placed in activity_default_container
        // under the tag "fragment".
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.activity_default_container, fragment, "fragment");

        fragmentTransaction.commit();
    }

    @Override
    protected void pressHeaderRightBtn1() {
        if (mHeaderCallBackFromFragment_ != null) {
            mHeaderCallBackFromFragment_.onRightBtn1Press();
        }
    }

    /**
     * Records whether the caller should reload, then runs the same exit path as the back key.
     */
    public void pressBackKeyHandle(boolean needReload) {

        isNeedReload_ = needReload;
        pressBackKeyHandle();

    }

    @Override
    protected boolean pressBackKeyHandle() {

        // The activity finishes only when the base class's check allows it. True is returned
        // either way, so the back press counts as handled even when the screen stays.
        if (super.backKeyHandleCheck()) {

            Intent intent = new Intent();

            intent.putExtra("need_update", isNeedReload_);
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);

        }

        return true;
    }

}

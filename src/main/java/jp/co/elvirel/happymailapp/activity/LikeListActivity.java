/*
 * Hosts a LikeListBaseFragment, given an empty argument bundle, under a header titled from
 * string_like. The header's two right buttons show the edit and all-read images. Taps on them go
 * to onRightBtn1Press or onRightBtn2Press of the callback in mHeaderCallBackFromFragment_, and are
 * skipped while that callback is null. The fragment is added only on a fresh start, using
 * commitAllowingStateLoss. Back closes the screen with RESULT_OK and no data intent.
 */
package jp.co.elvirel.happymailapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.LikeListBaseFragment;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class LikeListActivity extends BaseFragmentActivity{

    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // コンテントビューセット
            setContentView(R.layout.activity_default);

            super.createHeader(getString(R.string.string_like), true);
            super.getHeaderView().changeRightBtn1DrawableId(
                    R.drawable.edit_btn);
            super.getHeaderView().changeRightBtn2DrawableId(
                    R.drawable.all_read_btn);
            // After recreation the FragmentManager re-adds the saved fragment itself, so adding it
            // here too would leave two in the container.
            if (savedInstanceState == null) {
                createLikeFragment();
            }
        } catch (Exception e) {
            LogUtils.e("Mylog", "**********************"
                    + getClass().getSimpleName()
                    + ":_onCreate_Exception@" + Log.getStackTraceString(e));
            finish();// 戻る
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 右ヘッダーボタンイベント
    @Override
    protected void pressHeaderRightBtn1() {
        if (mHeaderCallBackFromFragment_ != null) {
            mHeaderCallBackFromFragment_.onRightBtn1Press();
        }
    }

    //headerRightBtn2押下のhook
    @Override
    protected void pressHeaderRightBtn2() {
        if (mHeaderCallBackFromFragment_ != null) {
            mHeaderCallBackFromFragment_.onRightBtn2Press();
        }
    }


    private void createLikeFragment() {
        Bundle bundle = new Bundle();
        LikeListBaseFragment fragment = new LikeListBaseFragment();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.add(R.id.activity_default_container, fragment,
                "fragment");
        // Does not throw if state was already saved, but the add may then be lost when the
        // activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    // onBackキー入力
    @Override
    protected boolean pressBackKeyHandle() {
        if (super.backKeyHandleCheck()) {
            // A null data intent means the caller's onActivityResult gets data == null.
            setResult(RESULT_OK, null);
            finish();
            // Placed right after finish() so that the slide-right animation is used for closing.
            super.overridePendingTransition(R.anim.slidein_right,
                    R.anim.slideout_right);
        }
        return true;
    }

}

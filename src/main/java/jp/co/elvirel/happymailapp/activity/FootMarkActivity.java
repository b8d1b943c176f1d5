/*
 * Hosts a FootMarkBaseFragment in the default container, under a header whose two right buttons
 * get the edit and all-read images. This activity does not act on taps of those buttons itself; it
 * passes them to onRightBtn1Press or onRightBtn2Press on mHeaderCallBackFromFragment_. The
 * fragment gets an empty argument bundle, so it takes nothing from the launching intent. Back
 * closes the screen with RESULT_OK and no data.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.FootMarkBaseFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class FootMarkActivity extends BaseFragmentActivity {

    // 足あとコールバック
    private ActivityResultCallBack foormarkCallback_ = null;

    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // コンテントビューセット
            setContentView(R.layout.activity_default);

            // ヘッダーセット
            super.createHeader(getString(R.string.string_footmark), true);
            // Only the images change here; the buttons' actions come from pressHeaderRightBtn1 and
            // pressHeaderRightBtn2 below.
            super.getHeaderView().changeRightBtn1DrawableId(
                    R.drawable.edit_btn);
            super.getHeaderView().changeRightBtn2DrawableId(
                    R.drawable.all_read_btn);

            // No else branch is needed because no fragment reference is kept in a field; after
            // recreation the FragmentManager restores the fragment on its own.
            if (savedInstanceState == null) {
                createFootMarkFragment();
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

    // ////////////////////////////
    // 足あとコールバック
    // ////////////////////////////
    public void setFootMarkCallback(ActivityResultCallBack callback) {
        // Stores the callback, replacing any earlier one.
        foormarkCallback_ = callback;
    }

    // ////////////////////////////
    // フラグメント読み込み
    // ////////////////////////////
    private void createFootMarkFragment() {
        getIntent();
        Bundle bundle = new Bundle();
        FootMarkBaseFragment fragment = new FootMarkBaseFragment();
        fragment.setArguments(bundle);
        // Uses the support fragment manager directly instead of the inherited mFragmentManager.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.activity_default_container, fragment, "fragment");
        // Unlike commit(), this does not throw if the activity's state has already been saved. The
        // cost is that the add can be lost if the activity is later restored from that state.
        ft.commitAllowingStateLoss();

    }

    // ////////////////////////////
    // アクティビティ結果
    // ////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // ////////////////////////////
    // 右ヘッダーボタンイベント
    // ////////////////////////////
    @Override
    protected void pressHeaderRightBtn1() {
        // Does nothing while no header callback is set.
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

    // ////////////////////////////
    // onBackキー入力
    // ////////////////////////////
    @Override
    protected boolean pressBackKeyHandle() {
        if (super.backKeyHandleCheck()) {
            // No data intent is attached, so the caller receives RESULT_OK with null data.
            setResult(RESULT_OK, null);
            finish();
            super.overridePendingTransition(R.anim.slidein_right,
                    R.anim.slideout_right);
        }
        return true;
    }

}

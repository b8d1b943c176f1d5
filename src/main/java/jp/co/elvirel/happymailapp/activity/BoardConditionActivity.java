/*
 * Hosts the board search condition fragment and hands the caller a Bundle when the user leaves.
 * That Bundle, bundle_, collects a "data_code" string when backToMainBoardFragment is used. It
 * always gets a "need_update" flag read from the fragment at exit, so fragment_ must point at the
 * live fragment by the time the back path runs. Replies to requests 610 and 611 go to the two
 * registered callbacks.
 */
package jp.co.elvirel.happymailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.BoardConditionFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * 掲示板　ーー　条件選択一覧画面
 *
 */

public class BoardConditionActivity extends BaseFragmentActivity {

    /**
     * Set when the fragment is created, or looked up by its "fragment" tag after recreation, so
     * that pressBackKeyHandle can ask it isUpdated.
     */
    private BoardConditionFragment fragment_;
    private ActivityResultCallBack searchConditionEditCallback_ = null;
    private ActivityResultCallBack boardConditionManageCallback_ = null;

    /**
     * Built fresh in each onCreate. It is handed to the fragment as arguments and later becomes
     * the result extras.
     */
    private Bundle bundle_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);

            //メインのレイアウトファイルを読み込み
            setContentView(R.layout.activity_default);

            //ヘッダーの作成
            super.createHeader(getString(R.string.header_title_search_condition_board), false);

            //編集ボタンを設定
            super.getHeaderView().changeRightBtn1DrawableId(R.drawable.edit_btn);

            //編集フラグメントに渡されたバンドル
            bundle_ = new Bundle();

            if (savedInstanceState == null) {
                loadEditFragmentNormal();
            } else {
                // The restored fragment is found through the tag given in loadEditFragmentNormal,
                // so the tag must stay the same in both places.
                fragment_ = (BoardConditionFragment) mFragmentManager.findFragmentByTag("fragment");
            }

        } catch (Exception e) {

            LogUtils.e("Mylog", "**********************"
                    + this.getClass().getSimpleName() + ":_onCreate_Exception@"
                    + Log.getStackTraceString(e));

            // Any setup failure is logged and closes the screen.
            this.finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the low 16 bits are compared, so 0x10000 + 611 is routed to the manage callback.
        if ((requestCode & 0xFFFF) == 610) {

            if (searchConditionEditCallback_ != null && resultCode == Activity.RESULT_OK) {

                Bundle bundle = data.getExtras();
                searchConditionEditCallback_.onResultCallBack(bundle);

            }

        } else if ((requestCode & 0xFFFF) == 611) {

            // This field is filled by setSearchConditionManageCallback.
            if (boardConditionManageCallback_ != null && resultCode == Activity.RESULT_OK) {

                Intent intent = data;
                boardConditionManageCallback_.onResultCallBack(intent.getExtras());

            }

        }
    }

    /**
     * 条件変更後の処理委譲
     *
     * @param callback
     */
    public void setSearchConditionEditCallback(ActivityResultCallBack callback) {
        searchConditionEditCallback_ = callback;
    }

    /**
     * 条件変更後の処理委譲
     *
     * @param callback
     */
    public void setSearchConditionManageCallback(ActivityResultCallBack callback) {
        boardConditionManageCallback_ = callback;
    }

    @Override
    protected void pressHeaderRightBtn1() {
        if (mHeaderCallBackFromFragment_ != null) {
            mHeaderCallBackFromFragment_.onRightBtn1Press();
        }
    }

    private void loadEditFragmentNormal() {

        fragment_ = new BoardConditionFragment();

        fragment_.setArguments(bundle_);

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.activity_default_container, fragment_, "fragment");

        fragmentTransaction.commit();
    }

    /**
     * Stores the chosen saved-query key as "data_code" and exits, so the caller receives it
     * alongside "need_update".
     */
    public void backToMainBoardFragment(String qureySaveTime) {
        bundle_.putString("data_code", qureySaveTime);
        pressBackKeyHandle();
    }

    @Override
    public boolean pressBackKeyHandle() {

        // Nothing is returned or finished unless the base check allows it. True is returned either
        // way.
        if (super.backKeyHandleCheck()) {

            Intent intent = new Intent();

            // Read at exit time. A plain back press sends this flag without any "data_code".
            bundle_.putBoolean("need_update", fragment_.isUpdated());

            intent.putExtras(bundle_);

            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
        }
        return true;
    }


}

/*
 * Shows the board post history fragment, under a header whose right button gets the edit icon and
 * forwards its presses to the inherited fragment callback. RESULT_OK replies to request 851 pass
 * their extras to the callback set through setBoardEditCallback. Leaving returns RESULT_OK with an
 * empty intent.
 */
package jp.co.elvirel.happymailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.BoardHistoryFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * 掲示板　書き込み履歴
 *
 */

public class BoardHistoryActivity extends BaseFragmentActivity {

    /**
     * Null until setBoardEditCallback runs, and replies to 851 are ignored meanwhile.
     */
    private ActivityResultCallBack boardEditCallback_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            //メインのレイアウトファイルを読み込み
            setContentView(R.layout.activity_default);

            //ヘッダーの設定
            super.createHeader(getString(R.string.string_filter_pure), true);
            super.getHeaderView().changeRightBtn1DrawableId(R.drawable.edit_btn);

            Bundle bundle = new Bundle();

            if (savedInstanceState == null) {
                // The fragment starts from an empty Bundle. It is added only on first creation,
                // because a recreated activity restores it.
                loadEditFragmentNormal(bundle);
            }

        } catch (Exception e) {

            LogUtils.e("Mylog", "**********************"
                    + this.getClass().getSimpleName() + ":_onCreate_Exception@"
                    + Log.getStackTraceString(e));

            // Any setup failure is logged with its stack trace and closes the screen.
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

        // 書き込み編集処理委任
        if ((requestCode & 0xFFFF) == 851) {

            // The request code was compared on its low 16 bits, so 0x10000 + 851 matches as well.
            if (resultCode == Activity.RESULT_OK && boardEditCallback_ != null) {

                Bundle bundle = data.getExtras();
                boardEditCallback_.onResultCallBack(bundle);
            }

        }
    }


    /**
     * 編集フラグメントのロード
     *
     */
    private void loadEditFragmentNormal(Bundle bundle) {

        BoardHistoryFragment fragment = new BoardHistoryFragment();

        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.activity_default_container, fragment, "fragment");

        fragmentTransaction.commit();
    }

    @Override
    protected void pressHeaderRightBtn1() {

        // With no fragment callback registered the press has no effect.
        if (mHeaderCallBackFromFragment_ != null) {
            mHeaderCallBackFromFragment_.onRightBtn1Press();
        }

    }


    @Override
    protected boolean pressBackKeyHandle() {

        // Finishing depends on the base check. True is returned regardless, so the back key always
        // counts as handled.
        if (super.backKeyHandleCheck()) {

            Intent intent = new Intent();

            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
        }
        return true;
    }

    /**
     * 書き込み編集処理を委譲
     *
     * @param callback
     */
    public void setBoardEditCallback(ActivityResultCallBack callback) {

        boardEditCallback_ = callback;

    }
}

/*
 * Shows one board post's detail fragment and passes every launch extra on as the fragment's
 * arguments. The header is titled by the "billboard_genre_name" extra and coloured by the genre
 * code. Replies to memo editing (702) and block registration (1101) go to the callbacks registered
 * through the two setters. The header's right button goes to the inherited fragment callback.
 */
package jp.co.elvirel.happymailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.BoardDetailFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * 掲示板　ーー　詳細画面
 *
 */

public class BoardDetailActivity extends BaseFragmentActivity {

    /**
     * Gets the extras of a RESULT_OK reply to 702. It is null until setMemoEditCallback runs.
     */
    private ActivityResultCallBack memoEditCallback_ = null;
    /**
     * Same role for request 1101, filled through setOtherBlockEditCallback.
     */
    private ActivityResultCallBack blockEditCallback_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            //メインのレイアウトファイルを読み込み
            setContentView(R.layout.activity_default);

            super.setLoadingNormalLayoutId(R.id.activity_default_loading_normal);

            Intent intent = getIntent();

            //編集フラグメントに渡された詳細データbundle
            Bundle bundle = intent.getExtras();

            super.createHeader(intent.getStringExtra("billboard_genre_name"), false);
            // AppConstants.getGenreColor turns the "billboard_genre_code" extra into the header's
            // text colour.
            super.setHeaderTextColor(AppConstants.getGenreColor(getApplicationContext(), intent.getStringExtra("billboard_genre_code")));

            //フラグメントのロード
            if (savedInstanceState == null) {
                // The whole extras Bundle, genre keys included, becomes the fragment's arguments.
                // It is added only on first creation, because a recreated activity restores it.
                loadFragment(bundle);
            }

        } catch (Exception e) {

            LogUtils.e("Mylog", "**********************"
                    + this.getClass().getSimpleName() + ":_onCreate_Exception@"
                    + Log.getStackTraceString(e));

            // Setup failures are logged and the screen closes.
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

        // Compares the low 16 bits, so 0x10000 + 702 is treated as 702.
        if ((requestCode & 0xFFFF) == 702) {

            if (memoEditCallback_ != null && resultCode == Activity.RESULT_OK) {

                Bundle bundle = data.getExtras();
                memoEditCallback_.onResultCallBack(bundle);

            }
        }else if ((requestCode & 0xFFFF) == 1101) {

            if (blockEditCallback_ != null && resultCode == Activity.RESULT_OK) {

                Bundle bundle = data.getExtras();
                blockEditCallback_.onResultCallBack(bundle);

            }
        }
    }

    /**
     * メモ編集後の処理委譲
     *
     * @param callback
     */
    public void setMemoEditCallback(ActivityResultCallBack callback) {
        memoEditCallback_ = callback;
    }

    /**
     * 受信拒否登録後の処理委譲
     *
     * @param callback
     */
    public void setOtherBlockEditCallback(ActivityResultCallBack callback) {
        blockEditCallback_ = callback;
    }

    /**
     * 編集フラグメントのロード
     *
     * @param bundle
     */
    private void loadFragment(Bundle bundle) {

        BoardDetailFragment fragment = new BoardDetailFragment();

        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.activity_default_container, fragment, "fragment");

        fragmentTransaction.commit();
    }

    @Override
    protected void pressHeaderRightBtn1() {
        if (mHeaderCallBackFromFragment_ != null) {
            // Without a registered fragment callback the press does nothing.
            mHeaderCallBackFromFragment_.onRightBtn1Press();
        }
    }

    @Override
    protected boolean pressBackKeyHandle() {

        // Leaves only when the base check passes, returning RESULT_OK with no extras. True is
        // returned either way.
        if (super.backKeyHandleCheck()) {

            Intent intent = new Intent();

            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);

        }
        return true;
    }
}

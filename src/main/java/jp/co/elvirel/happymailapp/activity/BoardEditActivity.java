/*
 * Hosts the board post edit fragment, giving it the launch extras as arguments, and routes the
 * results of the screens it opens. onActivityResult maps each request code to its own callback
 * slot, one per edited item such as genre, area, title, body, reply limit, location and forwarding
 * number. The setters fill those slots. A reply reaches a slot only when it is RESULT_OK and the
 * slot has been set. Leaving returns RESULT_OK with an empty intent.
 */
package jp.co.elvirel.happymailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.BoardEditFragment;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * 掲示板　ーー　編集画面
 *
 */

public class BoardEditActivity extends BaseFragmentActivity {

    /**
     * Receives replies to request 610.
     */
    private ActivityResultCallBack boardEditCallback_ = null;
    /**
     * Receives replies to request 811, set by setSelectGenreCallback.
     */
    private ActivityResultCallBack selectGenreCallback_ = null;
    /**
     * Receives replies to request 814, set by setSelectAreaCallback.
     */
    private ActivityResultCallBack selectAreaCallback_ = null;
    /**
     * Receives replies to request 812, set by setEditTitleCallback.
     */
    private ActivityResultCallBack editTitleCallback_ = null;
    /**
     * Receives replies to request 813, set by setEditBodyallback.
     */
    private ActivityResultCallBack editBodyCallback_ = null;

    /**
     * Receives replies to request 815, set by setSelectTransmitCallback.
     */
    private ActivityResultCallBack selectTransmitCallback_ = null;

    /**
     * Receives replies to request 820, set by setSelectReceiveLimitCallback.
     */
    private ActivityResultCallBack selectReceiveLimitCallback_ = null;
    /**
     * Receives replies to request 816, set by setSelectSendLocationCallback.
     */
    private ActivityResultCallBack selectSendLocationCallback_ = null;
    /**
     * Receives replies to request 817, set by setSelectLocationMarginCallback.
     */
    private ActivityResultCallBack selectLocationMarginCallback_ = null;
    /**
     * Receives replies to request 821, set by setEditForwardingNumberCallback.
     */
    private ActivityResultCallBack editForwardingNumberCallback_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            //メインのレイアウトファイルを読み込み
            setContentView(R.layout.activity_default);

            Intent intent = getIntent();

            //ヘッダーの設定
            super.createHeader(getString(R.string.string_board), false);

            // Added only on first creation. A recreated activity gets the fragment back from the
            // fragment manager, so adding it again would duplicate it.
            if (savedInstanceState == null) {
                loadEditFragmentNormal(intent.getExtras());
            }

        } catch (Exception e) {

            LogUtils.e("Mylog", "**********************"
                    + this.getClass().getSimpleName() + ":_onCreate_Exception@"
                    + Log.getStackTraceString(e));

            // A failure during setup is logged and closes the screen.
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

        // Extras are read once for all branches and only when data is present, so a reply without
        // an intent passes null to its callback.
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }

        // Every branch masks to the low 16 bits, so 0x10000 + 811 still reaches the genre slot.
        // The codes are not tested in numeric order, and a code that matches no branch is ignored.
        if ((requestCode & 0xFFFF) == 610) {

            if (resultCode == Activity.RESULT_OK && boardEditCallback_ != null) {
                boardEditCallback_.onResultCallBack(bundle);
            }

        } else if ((requestCode & 0xFFFF) == 811) {

            if (resultCode == Activity.RESULT_OK && selectGenreCallback_ != null) {
                selectGenreCallback_.onResultCallBack(bundle);
            }

        } else if ((requestCode & 0xFFFF) == 814) {

            if (resultCode == Activity.RESULT_OK && selectAreaCallback_ != null) {
                selectAreaCallback_.onResultCallBack(bundle);
            }

        } else if ((requestCode & 0xFFFF) == 812) {

            if (resultCode == Activity.RESULT_OK && editTitleCallback_ != null) {
                editTitleCallback_.onResultCallBack(bundle);
            }

        } else if ((requestCode & 0xFFFF) == 813) {

            if (resultCode == Activity.RESULT_OK && editBodyCallback_ != null) {
                editBodyCallback_.onResultCallBack(bundle);
            }

        } else if ((requestCode & 0xFFFF) == 815) {

            if (resultCode == Activity.RESULT_OK && selectTransmitCallback_ != null) {
                selectTransmitCallback_.onResultCallBack(bundle);
            }

        } else if ((requestCode & 0xFFFF) == 820) {

            if (resultCode == Activity.RESULT_OK && selectReceiveLimitCallback_ != null) {
                selectReceiveLimitCallback_.onResultCallBack(bundle);
            }

        } else if ((requestCode & 0xFFFF) == 816) {

            if (resultCode == Activity.RESULT_OK && selectSendLocationCallback_ != null) {
                selectSendLocationCallback_.onResultCallBack(bundle);
            }

        } else if ((requestCode & 0xFFFF) == 817) {

            if (resultCode == Activity.RESULT_OK && selectLocationMarginCallback_ != null) {
                selectLocationMarginCallback_.onResultCallBack(bundle);
            }

        } else if ((requestCode & 0xFFFF) == 821) {

            if (resultCode == Activity.RESULT_OK && editForwardingNumberCallback_ != null) {
                editForwardingNumberCallback_.onResultCallBack(bundle);
            }

        }
    }

    /**
     * ジャンル変更後の処理委譲
     *
     * @param callback
     */
    public void setSelectGenreCallback(ActivityResultCallBack callback) {
        selectGenreCallback_ = callback;
    }

    /**
     * 地域変更後の処理委譲
     *
     * @param callback
     */
    public void setSelectAreaCallback(ActivityResultCallBack callback) {
        selectAreaCallback_ = callback;
    }


    /**
     * タイトル変更後の処理委譲
     *
     * @param callback
     */
    public void setEditTitleCallback(ActivityResultCallBack callback) {
        editTitleCallback_ = callback;
    }

    /**
     * 本文変更後の処理委譲
     *
     * @param callBack
     */
    public void setEditBodyallback(ActivityResultCallBack callBack) {
        editBodyCallback_ = callBack;
    }

    /**
     * 配信変更後の処理委譲
     *
     * @param callBack
     */
    public void setSelectTransmitCallback(ActivityResultCallBack callBack) {
        selectTransmitCallback_ = callBack;
    }

    /**
     * 返信制限変更後の処理委譲
     *
     * @param callBack
     */
    public void setSelectReceiveLimitCallback(ActivityResultCallBack callBack) {
        selectReceiveLimitCallback_ = callBack;
    }

    /**
     * 位置情報掲載変更後の処理委譲
     *
     * @param callBack
     */
    public void setSelectSendLocationCallback(ActivityResultCallBack callBack) {
        selectSendLocationCallback_ = callBack;
    }

    /**
     * 位置情報マージン変更後の処理委譲
     *
     * @param callBack
     */
    public void setSelectLocationMarginCallback(ActivityResultCallBack callBack) {
        selectLocationMarginCallback_ = callBack;
    }

    /**
     * 転送連絡先電話番号変更後の処理委譲
     *
     * @param callback
     */
    public void setEditForwardingNumberCallback(ActivityResultCallBack callback) {
        editForwardingNumberCallback_ = callback;
    }

    /**
     * 編集フラグメントのロード
     *
     */
    private void loadEditFragmentNormal(Bundle bundle) {

        BoardEditFragment fragment = new BoardEditFragment();

        // The arguments are the activity's launch extras as received, which are null when the
        // intent carried none.
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.activity_default_container, fragment, "fragment");

        fragmentTransaction.commit();
    }

    @Override
    public boolean pressBackKeyHandle() {

        // Finishes only when the base check allows it. True is returned in both cases, so the key
        // is always treated as handled.
        if (super.backKeyHandleCheck()) {

            Intent intent = new Intent();

            // No edit data is placed in the result, so the caller sees only RESULT_OK.
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
        }
        return true;
    }
}

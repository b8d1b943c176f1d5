/*
 * Shows a dialog holding one downloaded image and an OK button, and keeps its frame hidden until
 * the image arrives. onCreateDialog builds an untitled, transparent-backed window at 95% of screen
 * width, looks up the views, hides the frame, wires OK to selectDialogMenu(1) and starts the
 * download of the "data_url" argument. The download callback either shows the frame with the
 * bitmap and hides the progress bar, or dismisses the dialog when no bitmap came back. A caller
 * must register a CommonDialogCallBack through setSelectCallBacks for the OK press to reach it.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;

public class LoginBonusDialog extends DialogFragment {
    private LinearLayout dialogFrame_ = null;                    // ダイアログコントロール

    private ImageButton btnOk_ = null;                            //確定ボタン
    private ImageView ivBg_ = null;                            //背景画像

    private CommonDialogCallBack selectCallback_ = null;
    private int taskId_ = 0;

    private Context context_ = null;                    // 呼び出し元Context

    private Dialog dialog_ = null;                        //生成結果ダイアログ
    private ProgressBar loading_ = null;

    private LoaderManager imageLoaderManager_;

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        // ◆＜初期化＞==================================
        // 全画面通知ダイアログの生成

        dialog_ = new Dialog(getActivity(), R.style.CommonDialogYesNo);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The dialog takes 95% of the display width, so a 1080 px wide screen gives 1026 px.
        int dialogWidth = (int) (metrics.widthPixels * 0.95);

        // Loads go through the host activity's loader manager, not this fragment's own.
        imageLoaderManager_ = getActivity().getSupportLoaderManager();

        // Window features must be requested before setContentView, which is why this comes first.
        dialog_.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog_.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // ColorDrawable(0) is fully transparent, so only the layout's own drawing is visible
        // around the content.
        dialog_.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog_.setContentView(R.layout.login_bunus_dialog);

        // The attributes object is changed in place to centre the window and apply the computed
        // width.
        WindowManager.LayoutParams layoutParams = dialog_.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = dialogWidth;


        // コントロールの定義を行う=====================
        context_ = dialog_.getContext();
        dialogFrame_ = (LinearLayout) dialog_.findViewById(R.id.login_bonus_dialog_outframe);
        loading_ = (ProgressBar) dialog_.findViewById(R.id.login_bonus_dialog_progress_loading);
        btnOk_ = (ImageButton) dialog_.findViewById(R.id.login_bonus_dialog_btn_ok);
        ivBg_ = (ImageView) dialog_.findViewById(R.id.login_bonus_dialog_iv_bg);

        // The frame stays hidden until the download callback gets a bitmap, so the user never sees
        // an empty image area.
        dialogFrame_.setVisibility(View.GONE);

        // 各種コントロールの初期設定を行う================
        btnOk_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 is the only selection value this class ever sends to the callback.
                selectDialogMenu(1);
            }
        });

        //画像ダウンロード
        downloadImage(getArguments().getString(
                "data_url"));

        return dialog_;
    }

    /**
     * ダイアグラムメニュー選択
     */
    public void selectDialogMenu(int selectRow) {

        // コール元のメッセージ送信ハンドラをコールする
        if (selectCallback_ != null) {
            // With no callback registered, the OK press does nothing, and this method does not
            // dismiss the dialog.
            selectCallback_.onResultCallBack(selectRow);
        }
    }

    /**
     * ダイアグラム選択後のコールバック関数を登録する
     */
    public void setSelectCallBacks(CommonDialogCallBack callBack) {
        // Must be called before the user can press OK, or that press is lost.
        selectCallback_ = callBack;
    }

    private void rotateBgImage() {
        // The drawable is cast to BitmapDrawable, so this only works after a bitmap has been set
        // on ivBg_.
        Bitmap bmp = ((BitmapDrawable) ivBg_.getDrawable()).getBitmap();
        // The pivot is the bitmap's centre in pixels. A 400x400 bitmap rotates about (200, 200).
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                bmp.getWidth() / 2, bmp.getHeight() / 2);
        // One full turn every 6000 ms at constant speed, repeated without end.
        rotateAnimation.setDuration(6000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        ivBg_.startAnimation(rotateAnimation);
    }

    private void downloadImage(String url) {
        BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
            @Override
            public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
                if (bitmap != null) {
                    dialogFrame_.setVisibility(View.VISIBLE);
                    ivBg_.setImageBitmap(bitmap);
                    ivBg_.setVisibility(View.VISIBLE);
                    loading_.setVisibility(View.GONE);
                } else {
                    // A failed or empty download closes the whole dialog rather than leaving the
                    // progress bar showing.
                    dialog_.dismiss();
                }
            }
        };

        // taskId_ stays 0 because nothing in this class assigns it, so every download here uses
        // task id 0.
        BmpDownLoadUtils.downLoadBitmap(
                context_,
                imageLoaderManager_,
                url,
                "",
                taskId_,
                callBack);
    }

}

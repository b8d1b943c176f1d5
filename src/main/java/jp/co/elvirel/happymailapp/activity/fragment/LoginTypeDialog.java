/*
 * Shows a dialog with a header image, two thumbnails, a type message, a profile button and,
 * optionally, an "other type" section, revealing it only after every requested image has
 * downloaded. onCreateDialog builds the transparent untitled window, looks up views and wires the
 * buttons: close dismisses, while profile and other forward to the Listener. Each onResume hides
 * the frame, shows the host activity's lock loading, fills the texts and starts one download per
 * image, counting each into loadedCountMax. Every success goes through onImageLoaded, which
 * reveals the frame once loadedCount matches the maximum; any failure goes through onLoadError and
 * dismisses the dialog.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class LoginTypeDialog extends DialogFragment {
    private LinearLayout dialogFrame_ = null;                    // ダイアログコントロール
    private LinearLayout otherFrame_ = null;                    // ダイアログコントロール
    private ImageView ivTop_ = null;                            // ヘッダー画像
    private ImageView ivMyThumb_ = null;                    // 自分サムネイル
    private ImageView ivToThumb_ = null;                    // 相手サムネイル
    private TextView tvTypeMsg = null;                    // タイプ名
    private TextView tvOtherMsg = null;                    // 他のタイプ名
    private ImageButton btnClose_ = null;                    // 閉じる
    private ImageButton btnProfile_ = null;                    // プロフィールボタン
    private ImageButton btnOther_ = null;                    // 他のタイプボタン
    /**
     * Receives the profile and other-type presses. While it is null, those buttons do nothing.
     */
    private Listener listener_ = null;
    private Context context_ = null;                    // 呼び出し元Context

    private Dialog dialog_ = null;
    private boolean hasOtherFrame = false;

    private LoaderManager imageLoaderManager_;
    /**
     * loadedCount counts successful downloads and loadedCountMax counts started ones. Neither is
     * reset anywhere in this class, so both keep growing if onResume runs again.
     */
    private int loadedCount = 0;
    private int loadedCountMax = 0;

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        // ◆＜初期化＞==================================
        // 全画面通知ダイアログの生成
        dialog_ = new Dialog(getActivity(), R.style.CommonDialogYesNo);

        // Downloads are tied to the host activity's loader manager.
        imageLoaderManager_ = getActivity().getSupportLoaderManager();

        // The feature is requested before setContentView, as Android requires.
        dialog_.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog_.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog_.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog_.setContentView(R.layout.login_type_dialog);

        // コントロールの定義を行う=====================
        context_ = dialog_.getContext();
        dialogFrame_ = (LinearLayout) dialog_.findViewById(R.id.login_type_dialog_outframe);
        otherFrame_ = (LinearLayout) dialog_.findViewById(R.id.login_type_dialog_other_frame);
        ivTop_ = (ImageView) dialog_.findViewById(R.id.login_type_dialog_iv_top);
        ivMyThumb_ = (ImageView) dialog_.findViewById(R.id.login_type_dialog_iv_my_thumb);
        ivToThumb_ = (ImageView) dialog_.findViewById(R.id.login_type_dialog_iv_to_thumb);
        tvTypeMsg = (TextView) dialog_.findViewById(R.id.login_type_dialog_tv_type_msg);
        btnProfile_ = (ImageButton) dialog_.findViewById(R.id.login_type_dialog_btn_profile);
        tvOtherMsg = (TextView) dialog_.findViewById(R.id.login_type_dialog_tv_other_msg);
        btnOther_ = (ImageButton) dialog_.findViewById(R.id.login_type_dialog_btn_other);
        btnClose_ = (ImageButton) dialog_.findViewById(R.id.login_type_dialog_btn_close);

        // 各種コントロールの初期設定を行う=================
        final String memberSeqId = getArguments().getString("member_seq_id");

        btnClose_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not notify the listener.
                dialog_.dismiss();
            }
        });

        btnProfile_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener_ != null) {
                    // The dialog stays open after the listener is told; closing it is left to the
                    // listener.
                    listener_.onProfBtn(memberSeqId);
                }
            }
        });

        btnOther_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener_ != null) {
                    listener_.onTypeBtn();
                }
            }
        });

        return dialog_;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The frame is hidden on every resume and only shown again once all images counted in this
        // pass have loaded.
        dialogFrame_.setVisibility(View.GONE);
        ((BaseFragmentActivity) getActivity()).showDisplayLockLoading();

        String typeMsg = getArguments().getString("type_msg");
        // other_msg must be present: the check further down calls equals on it, which throws if it
        // is null.
        String otherMsg = getArguments().getString("other_msg");
        tvTypeMsg.setText(typeMsg);
        tvOtherMsg.setText(otherMsg);

        //画像ダウンロード
        HpmContext hpmContext = ((BaseFragmentActivity) getActivity()).getAppContext();
        // Every download below asks the app context for a task id under this same name.
        String fragmentName = "LoginTypeDialog";

        LogUtils.d("Mylog", "----LoginTypeDialog:top_img:" + getArguments().getString(
                "top_img"));
        // The maximum is raised before the download starts, so it already counts this image when
        // its callback runs.
        loadedCountMax++;
        BmpDownLoadUtils.downLoadBitmap(context_, imageLoaderManager_,
                getArguments().getString(
                        "top_img"),
                "",
                hpmContext.getImageDownLoadTaskId(fragmentName),
                new BmpDownloadCallBack() {
                    @Override
                    public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
                        if (bitmap != null) {
                            // Each image view is set before onImageLoaded so the count only
                            // advances for an image that is actually in place.
                            ivTop_.setImageBitmap(bitmap);
                            onImageLoaded();
                        } else {
                            // One failed image is enough to close the whole dialog.
                            onLoadError();
                        }
                    }
                });

        LogUtils.d("Mylog", "----LoginTypeDialog:my_member_thumbnail:" + getArguments().getString(
                "my_member_thumbnail"));
        loadedCountMax++;
        BmpDownLoadUtils.downLoadBitmap(context_, imageLoaderManager_,
                getArguments().getString(
                        "my_member_thumbnail"),
                "",
                hpmContext.getImageDownLoadTaskId(fragmentName),
                new BmpDownloadCallBack() {
                    @Override
                    public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
                        if (bitmap != null) {
                            ivMyThumb_.setImageBitmap(bitmap);
                            onImageLoaded();
                        } else {
                            onLoadError();
                        }
                    }
                });

        LogUtils.d("Mylog", "----LoginTypeDialog:to_member_thumbnail:" + getArguments().getString(
                "to_member_thumbnail"));
        loadedCountMax++;
        BmpDownLoadUtils.downLoadBitmap(context_, imageLoaderManager_,
                getArguments().getString(
                        "to_member_thumbnail"),
                "",
                hpmContext.getImageDownLoadTaskId(fragmentName),
                new BmpDownloadCallBack() {
                    @Override
                    public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
                        if (bitmap != null) {
                            ivToThumb_.setImageBitmap(bitmap);
                            onImageLoaded();
                        } else {
                            onLoadError();
                        }
                    }
                });

        LogUtils.d("Mylog", "----LoginTypeDialog:profile_btn:" + getArguments().getString(
                "profile_btn"));
        // Without the other section, four downloads are started here, so the frame appears on the
        // fourth success.
        loadedCountMax++;
        BmpDownLoadUtils.downLoadBitmap(context_, imageLoaderManager_,
                getArguments().getString(
                        "profile_btn"),
                "",
                hpmContext.getImageDownLoadTaskId(fragmentName),
                new BmpDownloadCallBack() {
                    @Override
                    public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
                        if (bitmap != null) {
                            btnProfile_.setImageBitmap(bitmap);
                            onImageLoaded();
                        } else {
                            onLoadError();
                        }
                    }
                });

        // A non-empty other_msg shows the other section and adds a fifth download (type_btn), so
        // the frame then waits for 5 successes. An empty one hides the section and skips that
        // download.
        if (!otherMsg.equals("")) {
            otherFrame_.setVisibility(View.VISIBLE);
            LogUtils.d("Mylog", "----LoginTypeDialog:type_btn:" + getArguments().getString(
                    "type_btn"));
            loadedCountMax++;
            BmpDownLoadUtils.downLoadBitmap(context_, imageLoaderManager_,
                    getArguments().getString(
                            "type_btn"),
                    "",
                    hpmContext.getImageDownLoadTaskId(fragmentName),
                    new BmpDownloadCallBack() {
                        @Override
                        public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
                            if (bitmap != null) {
                                btnOther_.setImageBitmap(bitmap);
                                onImageLoaded();
                            } else {
                                onLoadError();
                            }
                        }
                    });
        } else {
            otherFrame_.setVisibility(View.GONE);
        }
    }

    private void onLoadError() {
        // Callbacks can arrive after the fragment has left its activity. A null activity makes
        // this return without touching any views.
        if (getActivity() == null) {
            return;
        }
        ((BaseFragmentActivity) getActivity()).closeDisplayLockLoading();
        dialog_.dismiss();
    }

    private void onImageLoaded() {
        // Late callbacks after detach are ignored, so they do not count toward the total.
        if (getActivity() == null) {
            return;
        }
        ((BaseFragmentActivity) getActivity()).closeDisplayLockLoading();

        loadedCount++;
        // Only exact equality reveals the frame: with 4 started, the fourth success shows it, and
        // earlier ones only raise the count.
        if (loadedCount == loadedCountMax) {
            dialogFrame_.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(Listener listener) {
        listener_ = listener;
    }

    /**
     * Callbacks for the two action buttons, registered through setListener. The profile callback
     * receives the "member_seq_id" argument.
     */
    public interface Listener {
        void onProfBtn(String memberSeqId);

        void onTypeBtn();
    }
}

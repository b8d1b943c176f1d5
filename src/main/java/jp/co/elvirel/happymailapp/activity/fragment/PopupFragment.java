/*
 * Shows a popup for a received push message, in a full or a simple layout chosen by the
 * gcm_push_popup_type argument. onCreateView reads the arguments and starts a request for the
 * popup parts. On success, setDialogParts decodes the parts, fills the views, loads the icon,
 * wires the buttons, and posts a system notification. On failure, an error dialog finishes the
 * activity. Every way out (close, show, error) finishes the hosting activity.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.entity.DialogPartsEntity;
import jp.co.elvirel.happymailapp.entity.GcmPushInfoEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.NotificationUtils;
import jp.co.elvirel.happymailapp.utils.UrlUtils;
import jp.co.elvirel.happymailapp.viewmodel.MessageViewModel;

/**
 * ポップアップ
 * 2種類のポップアップを提供
 *  1.簡易ポップアップ(intent : gcm_push_popup_type != 0)
 *  2.フルポップアップ(intent : gcm_push_popup_type = 0)
 */
public class PopupFragment extends BaseFragment {

    /**
     * Read from the "gcm_push_info" argument in onCreateView and used for the request, the icon's
     * picture id and the show intents.
     */
    private GcmPushInfoEntity gcmPushInfo_;
    private MessageViewModel messageVm_;

    private View rootView_;

    // フルポップアップ判定フラグ
    private boolean isFull_;
    // パスコード利用時にパス画面を経由するか
    private boolean isNeedPasscodeCheck_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Type 0 selects the full popup; any other value, including a missing argument read as 0,
        // follows the same test.
        isFull_ = getArguments().getInt("gcm_push_popup_type") == 0;

        // Defaults to true when the argument is absent, so the show button goes through the
        // passcode screen unless the caller turns it off.
        isNeedPasscodeCheck_ = getArguments().getBoolean("need_passcode_check", true);

        rootView_ = inflater.inflate(isFull_ ? R.layout.fragment_popup_full : R.layout.fragment_popup_simple, container , false );

        // ロック画面からの表示の場合は背景色を黒にする
        KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        // True while the lock screen restricts input, so a popup shown over the lock screen gets a
        // black background.
        if(km.inKeyguardRestrictedInputMode())
            rootView_.setBackgroundColor(getResources().getColor(R.color.color_black));

        gcmPushInfo_ = (GcmPushInfoEntity)getArguments().getSerializable("gcm_push_info");

        callRequestDialogParts();

        return rootView_;
    }

    /**
     * ポップアップ部品情報取得
     */
    private void callRequestDialogParts() {
        showDisplayLockLoading();
        messageVm_ = MessageViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        // A new view model is created here, replacing any set up in setViewModels. The loading
        // lock stays on until one of the two callbacks closes it.
        messageVm_.callRequestDialogParts(gcmPushInfo_.getdialog_api(), new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resuleModel) {
                closeDisplayLockLoading();
                Gson gson = new Gson();
                // The response JSON is mapped field by field onto DialogPartsEntity by Gson before
                // the views are filled.
                setDialogParts(gson.fromJson(resuleModel.getResultResponseJson().toString(), DialogPartsEntity.class));
            }
            @Override
            public void onRequestError(RequestResultModel resuleModel) {
                closeDisplayLockLoading();
                showErrorDialog(resuleModel.getErrorEntity().getErrorMsg());
            }
        }, gcmPushInfo_.getnotification_message(), gcmPushInfo_.getaction_type(), gcmPushInfo_.getmessage_seq_id());
    }

    /**
     * ポップアップ部品情報差込
     */
    private void setDialogParts(final DialogPartsEntity dialogPartsEntity) {
        if(rootView_ != null) {
            // The title, icon URL and message arrive URL-encoded and are decoded in place before
            // use.
            dialogPartsEntity.title = UrlUtils.decode(dialogPartsEntity.title);
            dialogPartsEntity.icon_url = UrlUtils.decode(dialogPartsEntity.icon_url);
            dialogPartsEntity.message = UrlUtils.decode(dialogPartsEntity.message);

            //アイコン画像ダウンロード
            final int loaderId = getHpmContext().getImageDownLoadTaskId(getFragmentName());

            // The icon loads through a loader whose id comes from the context for this fragment's
            // name, using the shared cache. The message sequence id serves as the picture id.
            BmpDownLoadUtils.downLoadBitmap(mContext, getActivity().getSupportLoaderManager(), getHpmContext().getLruCacheStamp(), dialogPartsEntity.icon_url , gcmPushInfo_.getmessage_seq_id(), loaderId, new BmpDownloadCallBack() {
                @Override
                public void onResultCallBack(Bitmap bitmap, String pictId, String loaderid) {
                    // The view is checked again because the download can finish after the view is
                    // gone.
                    if(rootView_ != null)
                        // アイコンのセット
                        ((ImageView) rootView_.findViewById(R.id.fragment_popup_icon)).setImageBitmap(bitmap);
                }
            });

            // タイトルのセット
            ((TextView) rootView_.findViewById(R.id.fragment_popup_title)).setText(dialogPartsEntity.title);
            // メッセージのセット
            TextView messageView = (TextView) rootView_.findViewById(R.id.fragment_popup_message);
            // Only the full popup lets the message scroll inside its text view.
            if (isFull_)
                messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            messageView.setText(dialogPartsEntity.message);

            // フルポップアップの場合 バツボタンのセット
            if (isFull_)
                rootView_.findViewById(R.id.fragment_popup_close_btn).setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });

            // 見るボタンのセット
            rootView_.findViewById(R.id.fragment_popup_show_btn).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // GCMの通知を削除する
                    NotificationUtils.cancel(getActivity(), 1000);

                    // 各画面遷移
                    startActivity(NotificationUtils.getShowIntent(mContext, gcmPushInfo_, isNeedPasscodeCheck_));
                    // The show button cancels notification 1000 and opens the target with
                    // isNeedPasscodeCheck_. The notification posted below uses the same id, so
                    // this removes it, and that notification always asks for the passcode check.
                    getActivity().finish();
                }
            });

            // 通知の表示（常にパスコード確認を経由する）
            NotificationUtils.notify(
                getActivity(),
                gcmPushInfo_.getnotification_message(),
                NotificationUtils.getShowIntent(mContext, gcmPushInfo_, true),
                1000
            );
        }
    }

    /**
     * エラーダイアログの表示
     * @param errorMsg
     */
    private void showErrorDialog(String errorMsg) {
        showSimpleDialog(
            getString(R.string.string_error),
            errorMsg,
            new CommonDialogCallBack() {
                @Override
                public void onResultCallBack(int selectNo) {
                    // Whichever button is chosen, the activity is finished, so a failed request
                    // never leaves an empty popup open.
                    getActivity().finish();
                }
            }
       );
    }

    @Override
    protected void setViewModels() {
        // Creates the view model only when none exists; otherwise it just rebinds it to the
        // current activity's loader manager.
        if(messageVm_ == null && getActivity() != null) {
            messageVm_ = MessageViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        } else if(getActivity() != null) {
           messageVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }
}

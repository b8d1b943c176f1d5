/*
 * Shows one portrait entry whose id, creation date, status, publish flag and genre come from the
 * fragment arguments, and offers the actions that fit its status. For status "4", onResume fetches
 * the picture URL, then downloads the bitmap into the preview, and the publish and hide buttons
 * write this id (or an empty string) into the cached self profile before sending a profile update.
 * For statuses "-2" and "-1", the send button opens a gallery/camera menu, and the chosen image
 * path is uploaded through the media view model. The picture fetch and the profile update share
 * the isRequesting_ flag, and both need setViewModels to have created the view models first.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.constants.PictureType;
import jp.co.elvirel.happymailapp.customview.PressableImageButton;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

import org.json.JSONObject;

/**
 * 似顔絵作成
 */
public class PortraitPreviewFragment extends BaseFragment {

    /**
     * Starts with a placeholder avatar chosen by the user's own sex, and is replaced only when a
     * non-null bitmap arrives in setImage.
     */
    private ImageView imageView_;
    private TextView tvDate_, tvStatus_, tvGenre_;
    /**
     * Read from the fragment arguments in onCreateView; status_ and publish_ are compared as
     * strings to decide which frames and buttons are shown.
     */
    private String pictId_, createOn_, status_, publish_, genre_;
    /**
     * The hosting activity's loader manager, which is passed to the bitmap downloader.
     */
    private LoaderManager pictureLoaderManager_;
    private LinearLayout frameInfo_, framePublish_, frameSend_;
    /**
     * Each real button has a dummy twin tinted with color_alpha_white, and initControls shows one
     * member of each pair that it handles.
     */
    private ImageButton btnPublish_, btnPublishDummy_,
            btnSend_, btnSendDummy_,
            btnHide_, btnHideDummy_;

    /**
     * Both view models stay null until setViewModels runs with an attached activity.
     */
    private MediaViewModel mediaVm_ = null;
    private ProfileViewModel profileVm_ = null;

    /**
     * Holds the URL returned by the server; null or empty means it has not been fetched yet, and
     * onResume then requests it.
     */
    private String url_ = null;
    /**
     * A single in-flight guard shared by the picture URL fetch and the profile update; setImage,
     * getPictureAbort, updateProfileSuccess and updateProfileAbort clear it.
     */
    private boolean isRequesting_ = false;
    // =========================================================================
    // ライフサイクル
    // =========================================================================

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        pictureLoaderManager_ = getActivity().getSupportLoaderManager();
        pictId_ = getArguments().getString("picture_id");
        createOn_ = getArguments().getString("created_on");
        status_ = getArguments().getString("picture_status");
        publish_ = getArguments().getString("picture_publish");
        genre_ = getArguments().getString("picture_genre");

        View rootView = inflater.inflate(R.layout.fragment_portrait_preview, container, false);
        initControls(rootView);
        return rootView;
    }

    /**
     * The first call creates both view models together, so profileVm_ is non-null whenever
     * mediaVm_ is; later calls only rebind them to the current activity's loader manager.
     */
    @Override
    protected void setViewModels() {
        if (mediaVm_ == null && getActivity() != null) {
            mediaVm_ = MediaViewModel.newInstance(
                    mContext,
                    getHpmContext(),
                    getActivity().getSupportLoaderManager()
            );
            profileVm_ = ProfileViewModel.newInstance(
                    mContext,
                    getHpmContext(),
                    getActivity().getSupportLoaderManager()
            );
        } else if (getActivity() != null) {
            mediaVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    /**
     * アクティビティ時の処理
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only status "4" fetches a picture. Once url_ is set, later resumes skip the request, and
        // callRequestGetPicture also ignores calls while one is running.
        if ((url_ == null || url_.equals("")) && status_.equals("4")) {
            callRequestGetPicture();
        }
    }

    @Override
    protected void setHeaderCallBacks() {
        // All three header callbacks are empty, so the header buttons do nothing while this
        // fragment is shown.
        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
            @Override
            public void onBackBtnPress() {

            }

            @Override
            public void onRightBtn1Press() {

            }

            @Override
            public void onRightBtn2Press() {

            }
        };
        ((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(callBacks);
    }

    // =========================================================================
    // 初期化
    // =========================================================================
    private void initControls(View rootView) {
        imageView_ = (ImageView) rootView.findViewById(R.id.fragment_portrait_preview_iv_image);
        tvDate_ = (TextView) rootView.findViewById(R.id.fragment_portrait_preview_tv_date);
        tvStatus_ = (TextView) rootView.findViewById(R.id.fragment_portrait_preview_tv_status);
        tvGenre_ = (TextView) rootView.findViewById(R.id.fragment_portrait_preview_tv_genre);

        if (getHpmContext().isSelfSexMale()) {
            imageView_.setImageDrawable(getResources().getDrawable(R.drawable.avatar_male_d));
        } else {
            imageView_.setImageDrawable(getResources().getDrawable(R.drawable.avatar_female_d));
        }
        tvDate_.setText(createOn_);
        // Turns the status and genre codes into display text through the master data converter.
        tvStatus_.setText(MasterDataConverter.getPortraitStatusString(mContext, status_));
        tvGenre_.setText(MasterDataConverter.getPortraitGenreString(mContext, genre_));
        frameInfo_ = (LinearLayout) rootView.findViewById(R.id.fragment_portrait_preview_frame_info);
        framePublish_ = (LinearLayout) rootView.findViewById(R.id.fragment_portrait_preview_frame_publish);
        frameSend_ = (LinearLayout) rootView.findViewById(R.id.fragment_portrait_preview_frame_send);
        btnPublish_ = (PressableImageButton) rootView.findViewById(R.id.fragment_portrait_preview_btn_publish);
        btnPublishDummy_ = (ImageButton) rootView.findViewById(R.id.fragment_portrait_preview_btn_publish_dummy);
        btnPublishDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_white));
        btnHide_ = (PressableImageButton) rootView.findViewById(R.id.fragment_portrait_preview_btn_hide);
        btnHideDummy_ = (ImageButton) rootView.findViewById(R.id.fragment_portrait_preview_btn_hide_dummy);
        btnHideDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_white));
        btnSend_ = (PressableImageButton) rootView.findViewById(R.id.fragment_portrait_preview_btn_send);
        btnSendDummy_ = (ImageButton) rootView.findViewById(R.id.fragment_portrait_preview_btn_send_dummy);
        btnSendDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_white));

        // Publishing stores this picture's id as the disclosed caricature; hiding (below) stores
        // an empty string instead.
        btnPublish_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //公開へ
                callRequestUpdateProfile(pictId_);
            }
        });

        btnHide_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //非公開へ
                callRequestUpdateProfile("");
            }
        });

        btnSend_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtherMenu();
            }
        });

        // Status "4": the info frame is hidden and the publish frame shown. If publish_ is "1",
        // the real hide button and the dummy publish button are shown; otherwise the real publish
        // button and the dummy hide button. frameSend_ keeps its layout visibility in this branch.
        if (status_.equals("4")) {
            frameInfo_.setVisibility(View.GONE);
            framePublish_.setVisibility(View.VISIBLE);
            if (publish_.equals("1")) {
                btnPublish_.setVisibility(View.GONE);
                btnPublishDummy_.setVisibility(View.VISIBLE);
                btnHide_.setVisibility(View.VISIBLE);
                btnHideDummy_.setVisibility(View.GONE);
            } else {
                btnPublish_.setVisibility(View.VISIBLE);
                btnPublishDummy_.setVisibility(View.GONE);
                btnHide_.setVisibility(View.GONE);
                btnHideDummy_.setVisibility(View.VISIBLE);
            }
        } else {
            frameInfo_.setVisibility(View.VISIBLE);
            framePublish_.setVisibility(View.GONE);
            frameSend_.setVisibility(View.VISIBLE);
            // Any other status shows the info and send frames, and only "-2" or "-1" gets the
            // working send button; for example "0" shows only the dummy.
            if (status_.equals("-2") || status_.equals("-1")) {
                btnSend_.setVisibility(View.VISIBLE);
                btnSendDummy_.setVisibility(View.GONE);
            } else {
                btnSend_.setVisibility(View.GONE);
                btnSendDummy_.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 写真取得ダイアログ処理
     */
    private void showOtherMenu() {
        // The title order must match dialogSelectRow: row 0 opens the gallery and row 1 the
        // camera.
        String[] menuTitles = {
                getString(R.string.string_select_library),
                getString(R.string.string_take_shot_camera)
        };
        int[] menuColors = {
                R.color.color_blue_2,
                R.color.color_blue_2
        };
        String noticeStr = getResources().getString(R.string.notice_upload_photo);
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(final int row) {
                dialogSelectRow(row);
            }
        };
        super.showMenuDialogFromBottom(callBack, menuTitles, menuColors, noticeStr);
    }

    private void dialogSelectRow(final int selectRow) {
        // Any other row value falls through and does nothing.
        switch (selectRow) {
            case 0:
                //写真を選択
                callGalleryPhoto();
                break;
            case 1:
                //カメラ
                callCameraPhoto();
                break;
        }
    }

    /**
     * 親クラスのメソットにcallbackをセットして呼び出し
     */
    private void callCameraPhoto() {
        // An empty path means no image was produced, so no upload is started.
        SimpleStringCallBack callBack = new SimpleStringCallBack() {
            @Override
            public void onResultCallBack(String path) {
                if (!path.equals("")) callRequestUploadPicture(path);
            }
        };
        super.callCameraPhoto(callBack);
    }

    /**
     * 親クラスのメソットにcallbackをセットして呼び出し
     */
    private void callGalleryPhoto() {
        SimpleStringCallBack callBack = new SimpleStringCallBack() {
            @Override
            public void onResultCallBack(String path) {
                // Same empty-path rule as the camera callback.
                if (!path.equals("")) callRequestUploadPicture(path);
            }
        };
        super.callGalleryPhoto(callBack);
    }

    // =========================================================================
    // 写真アップロード
    // =========================================================================

    private void uploadPictureSuccess() {
        // Closes the display-lock loading opened in callRequestUploadPicture, then confirms that
        // the request was sent.
        super.closeDisplayLockLoading();
        showSimpleDialog(getString(R.string.confirm_title_complete_request),
                getString(R.string.confirm_msg_complete_request));
    }

    private void uploadPictureAbort(final RequestResultModel resultModel) {
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * The upload does not set or check isRequesting_; it relies on the display-lock loading shown
     * after the request is issued.
     */
    private void callRequestUploadPicture(final String imagePath) {
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(final RequestResultModel resultModel) {
                uploadPictureSuccess();
            }

            @Override
            public void onRequestError(final RequestResultModel resultModel) {
                uploadPictureAbort(resultModel);
            }
        };
        // String.valueOf on a String returns the same text, or "null" when genre_ is null; the
        // genre is sent as the picture type.
        String pictureType = String.valueOf(genre_);
        mediaVm_.callRequestUploadPicture(mCallBack, pictureType, pictId_, "0", imagePath);
        showDisplayLockLoading();
    }

    // =========================================================================
    // 画像読み込み
    // =========================================================================

    private void setImage(Bitmap bmp) {
        // A null bitmap keeps the placeholder, but the loading indicator and the flag are still
        // cleared, so a fetch can run again.
        if (bmp != null) {
            imageView_.setImageBitmap(bmp);
        }
        super.closeLoading();
        isRequesting_ = false;
    }

    /**
     * bitmap取得
     */
    private void downLoadBmp() {
        // The id and loader id passed back are ignored; the bitmap always goes into this
        // fragment's single preview.
        BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
            @Override
            public void onResultCallBack(Bitmap bitmap, String pictId, String loaderId) {
                setImage(bitmap);
            }
        };
        BmpDownLoadUtils.downLoadBitmap(
                mContext,
                pictureLoaderManager_,
                url_,
                pictId_,
                0,
                callBack);
    }

    // =========================================================================
    // PURL取得
    // =========================================================================

    private void getPictureSuccess(final String imageUrl) {
        // Storing the URL first stops later onResume calls from fetching again; isRequesting_
        // stays set until setImage runs after the download.
        url_ = imageUrl;
        downLoadBmp();
    }

    private void getPictureAbort(final RequestResultModel resultModel) {
        // On failure url_ stays unset, so the next onResume retries the fetch.
        super.closeLoading();
        isRequesting_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    private void callRequestGetPicture() {
        // A second call while a fetch or a profile update is running is only logged.
        if (isRequesting_) {
            LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestGetPictureUrl@呼ばれたけど処理中なのでやらん");
        } else {
            isRequesting_ = true;
            // Asks for the URL of the made-caricature picture type for this id; the result map's
            // "picture_url" entry becomes url_.
            mediaVm_.callRequestGetPictureUrl(
                    String.valueOf(PictureType.PICTURETYPE_NIGAOE_MAKED.getType()),
                    pictId_,
                    "0",
                    new ResultCallBack() {
                        @Override
                        public void onRequestResult(final RequestResultModel resultModel) {
                            getPictureSuccess(resultModel.getResultMapValue("picture_url"));

                        }

                        @Override
                        public void onRequestError(final RequestResultModel resultModel) {
                            getPictureAbort(resultModel);
                        }
                    }
            );
            // The loading indicator is shown after the request is issued; setImage or
            // getPictureAbort closes it.
            super.showLoading();
        }
    }

    // =========================================================================
    // プロフィールアップロード
    // =========================================================================

    private void updateProfileSuccess() {
        super.closeLoading();
        isRequesting_ = false;
        // On success the fragment leaves by triggering the activity's back action, so the list
        // screen can show the new state.
        getActivity().onBackPressed();
    }

    private void updateProfileAbort(final RequestResultModel resultModel) {
        super.closeLoading();
        isRequesting_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * pictId is this picture's id to publish it, or an empty string to hide it; calls while
     * isRequesting_ is set are dropped silently.
     */
    public void callRequestUpdateProfile(final String pictId) {
        if (!isRequesting_) {
            isRequesting_ = true;
            // Snapshot of the current disclosed caricature, used to roll back the cached profile
            // if the request fails.
            final String oldPictId = super.getHpmContext().getSelfProfileEntity().getDisclose_caricatur();
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(final RequestResultModel resultModel) {
                    updateProfileSuccess();
                }

                @Override
                public void onRequestError(final RequestResultModel resultModel) {
                    // Only the error path restores the old value; on success the cached profile
                    // keeps the new id.
                    getHpmContext().getSelfProfileEntity().setDisclose_caricatur(oldPictId);
                    updateProfileAbort(resultModel);
                }
            };

            // The cached self profile is changed before the request is sent, and the update JSON
            // is built from that same entity. A failed update puts the previous value back.
            ProfileEntity entity = super.getHpmContext().getSelfProfileEntity();
            entity.setDisclose_caricatur(pictId);
            super.getHpmContext().setSelfProfile(entity);

            JSONObject json;
            // The update JSON is built by the male or female builder according to the user's own
            // sex, from the entity just changed.
            if (getHpmContext().isSelfSexMale()) {
                json = profileVm_.getProfileUpdateJsonMale(entity);
            } else {
                json = profileVm_.getProfileUpdateJsonFemale(entity);
            }
            // updateProfileSuccess or updateProfileAbort later closes the loading shown next and
            // clears isRequesting_.
            profileVm_.callRequestUpdateProfile(mCallBack, json);
            super.showLoading();
        }
    }

}

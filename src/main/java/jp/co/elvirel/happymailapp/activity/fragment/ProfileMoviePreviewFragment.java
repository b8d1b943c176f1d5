/*
 * Shows the thumbnail of a member's profile or album movie and lets the user play, replace or
 * delete that movie. onCreateView reads the member id, thumbnail URL, movie id and movie type from
 * the arguments, then initControls wires the thumbnail tap and the two buttons, and onResume
 * downloads the thumbnail into the image view. Tapping the thumbnail asks the MediaViewModel for a
 * fresh movie URL; isRequesting_ lets only one such request run at a time. The change button opens
 * a bottom menu whose row index leads to gallery pick, camera capture or a confirmed delete, and
 * each server call ends in a success or abort handler that closes the loading overlay and shows a
 * dialog. Every request goes through mediaVm_, which is only created in setViewModels.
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

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.constants.MovieType;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;

public class ProfileMoviePreviewFragment extends BaseFragment {

    private MediaViewModel mediaVm_ = null;
    private ImageButton btnConfirmation_;
    private ImageButton btnChange_;
    private LoaderManager loaderManager_;
    private ImageView imageView_;
    private String memberId_ = null;
    private String movieId_ = null;
    private String movieType_ = null;
    private String movieUrl_ = null;
    private String thumbnailUrl_ = null;
    /**
     * Set to true when a movie URL request starts. It is cleared by getMovieUrlSuccess,
     * getMovieUrlAbort and also by setImage, so a finished thumbnail download clears it as well.
     */
    private boolean isRequesting_ = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept so that downLoadBmp can run its bitmap loader on the activity's loader manager.
        loaderManager_ = getActivity().getSupportLoaderManager();
        // getArguments() must not be null here. A missing key leaves the field null. movieType_ is
        // later compared with equals in the delete paths, so deleting needs a movie_type argument.
        memberId_ = getArguments().getString("member_seq_id");
        // When thumbnail is absent, onResume skips the download and initControls attaches no tap
        // listener.
        thumbnailUrl_ = getArguments().getString("thumbnail");
        movieId_ = getArguments().getString("movie_id");
        movieType_ = getArguments().getString("movie_type");
        View rootView = inflater.inflate(
                R.layout.fragment_profile_movie_preview, container, false);
        initControls(rootView);
        return rootView;
    }

    @Override
    protected void setViewModels() {
        // The view model is created once. Later calls only rebind it to the current activity's
        // loader manager, which keeps the same instance across activity changes.
        if (mediaVm_ == null && getActivity() != null) {
            mediaVm_ = MediaViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        } else if (getActivity() != null) {
            mediaVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(thumbnailUrl_ != null){
            // The task id comes from the shared context, keyed by this fragment's name, and is
            // passed through to the downloader. The movie id is fixed as "0".
            int taskId = super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
            this.downLoadBmp(thumbnailUrl_, "0",taskId);
        }
    }

    @Override
    protected void setHeaderCallBacks() {
        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
            @Override
            public void onRightBtn2Press() {

            }

            @Override
            public void onRightBtn1Press() {
            }

            @Override
            public void onBackBtnPress() {
            }
        };
        ((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
    }

    private void initControls(View rootView){
        imageView_ = (ImageView) rootView
                .findViewById(R.id.fragment_profile_movie_preview_iv_image);
        // With no thumbnail there is nothing to show, so the image stays inert and never triggers
        // a URL request.
        if (thumbnailUrl_!=null) {
            imageView_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callRequestGetMovieUrl();//動画のURLを取得しなおす
                }
            });
        }

        btnConfirmation_ = (ImageButton) rootView
                .findViewById(R.id.fragment_profile_movie_preview_btn_confirmation);
        btnChange_ = (ImageButton) rootView
                .findViewById(R.id.fragment_profile_movie_preview_btn_change);
        btnConfirmation_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile screen using the signed-in user's own profile entity, so the
                // user sees their profile as others see it.
                gotoOtherProfileActivity(getHpmContext().getSelfProfileEntity());
            }
        });

        btnChange_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuDialog();
            }
        });
    }

    private void dialogSelectRow(int selectRow){
        // The row indices follow the order of menuTitles in showMenuDialog: 0 is the library, 1 is
        // the camera and 2 is delete. Any other index is ignored.
        switch (selectRow){
            case 0://ライブラリから選択
                showCallGalleryMovie();
                break;
            case 1://カメラで撮影
                showCallCameraMovie();
                break;
            case 2://削除
                showConfirmDeleteMovie();
                break;
            default:
                break;
        }
    }

    private void deleteMovieSuccess() {
        super.closeDisplayLockLoading();
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                // The screen is closed once the user dismisses the completion dialog, whichever
                // choice they make, because the previewed movie no longer exists.
                getActivity().finish();
            }
        };
        // The message body is the movie type label followed by the deletion notice, for example
        // the album movie label plus the completed-delete text.
        showSimpleDialog(getString(R.string.string_complete_delete), getMovieTypeStr()+getString(
                R.string.confirm_msg_complete_to_delete), callBack);
    }

    private String getMovieTypeStr() {
        String typeStr;
        // movieType_ is compared as a string with the album type's number. Every other value,
        // including any profile type, gets the profile movie label.
        if (movieType_.equals(String.valueOf(MovieType.MOVIETYPE_ALBUM.getType()))) {
            typeStr = getString(R.string.string_album_movie);
        } else {
            typeStr = getString(R.string.string_prof_movie);
        }
        return typeStr;
    }

    private void deleteMovieAbort(RequestResultModel resultModel) {
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    private void callRequestDeleteMovie() {
        showDisplayLockLoading();
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                deleteMovieSuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                deleteMovieAbort(resultModel);
            }
        };
        String movieType;
        // Every type other than album is sent as the profile-free type. The id is wrapped in
        // brackets, so movieId_ "123" is sent as "[123]".
        if (movieType_.equals(String.valueOf(MovieType.MOVIETYPE_ALBUM.getType()))) {
            movieType = String.valueOf(MovieType.MOVIETYPE_ALBUM.getType());
        } else {
            movieType = String.valueOf(MovieType.MOVIETYPE_PROFILE_FREE.getType());
        }
        mediaVm_.callRequestDeleteMovie(mCallBack, movieType, "[" + movieId_ + "]");
    }

    private void uploadMovieSuccess() {
        closeDisplayLockLoading();
        String completedMsg;
        // Logs the current movie type for debugging before the completion dialog is shown.
        LogUtils.v("Mylog","★★★★★★★★★★★★★★★★★★" + this.getClass().getSimpleName() + ":_movieType_@:" + movieType_);
        completedMsg = getString(R.string.notice_media_upload_completed);
        showSimpleDialog(getString(R.string.confirm_title_complete_upload), completedMsg);
    }

    private void uploadMovieAbort(RequestResultModel resultModel) {
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    private void callRequestUploadMovie(String moviePath) {
        showDisplayLockLoading();
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                uploadMovieSuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                uploadMovieAbort(resultModel);
            }
        };
        // Uploads always use the profile-free type, whatever movieType_ this screen was opened
        // with.
        String movieType = String.valueOf(MovieType.MOVIETYPE_PROFILE_FREE.getType());
        mediaVm_.callRequestUploadMovie(mCallBack, movieType, "", "0", moviePath);
    }

    private void showConfirmDeleteMovie(){
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                // Only selection 1 starts the delete request. Any other choice closes the dialog
                // without doing anything.
                if(selectNo == 1){
                    callRequestDeleteMovie();
                }
            }
        };
        showYesNoConfirmDialog(callBack,getString(R.string.confirm_title_delete),getString(R.string.confirm_msg_delete_pfof_movie));
    }

    private void showCallCameraMovie() {
        SimpleStringCallBack callBack = new SimpleStringCallBack() {
            @Override
            public void onResultCallBack(String path) {
                // The path returned by the camera flow goes straight to the upload.
                // callRequestUploadMovie shows the lock overlay itself.
                callRequestUploadMovie(path);
            }
        };
        super.callCameraMovie(callBack);
    }

    private void showCallGalleryMovie() {
        SimpleStringCallBack callBack = new SimpleStringCallBack() {
            @Override
            public void onResultCallBack(String path) {
                // The path chosen from the gallery takes the same upload route as the camera path.
                callRequestUploadMovie(path);
            }
        };
        super.callGalleryMovie(callBack);
    }

    private void showMenuDialog() {

        String[] menuTitles = new String[]{ getString(R.string.string_select_library),
                                getString(R.string.string_take_shot_camera),
                                getString(R.string.string_delete)};
        // Holds one color per menu row, in the same order as menuTitles. All three rows use the
        // same blue.
        int[] menuColors = new int[]{ R.color.color_blue_1, R.color.color_blue_1, R.color.color_blue_1 };
        String noticeStr = getResources().getString(R.string.notice_upload_movie);
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectRow) {
                dialogSelectRow(selectRow);
            }
        };
        // The selected row index comes back through the callback and is routed by dialogSelectRow.
        super.showMenuDialogFromBottom(callBack, menuTitles, menuColors, noticeStr);
    }


    private void setImage(Bitmap bmp) {
        // A null bitmap leaves the current image unchanged, but the loading indicator is still
        // closed and the request flag is still cleared.
        if (bmp != null) {
            imageView_.setImageBitmap(bmp);
        }
        super.closeLoading();
        isRequesting_ = false;
    }

    private void downLoadBmp(String url, String movieId, int taskId) {
        BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
            @Override
            public void onResultCallBack(Bitmap bitmap, String movieId, String loaderId) {
                // Only the bitmap is used here. The movieId and loaderId echoed back by the
                // downloader are ignored.
                setImage(bitmap);
            }
        };
        BmpDownLoadUtils.downLoadBitmap(mContext, loaderManager_, url, movieId, taskId, callBack);
    }

    private void getMovieUrlSuccess(RequestResultModel resultModel) {
        super.closeLoading();
        isRequesting_ = false;
        // The playback URL is taken from the movie_url entry of the result map. An empty string
        // means nothing is shown.
        String moviePath = resultModel.getResultMapValue("movie_url");
        if(!moviePath.equals("")){
            showMovieDialog(moviePath);
        }
    }

    private void getMovieUrlAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isRequesting_ = false;
        // The flag is cleared before the error dialog so that the user can tap the thumbnail again
        // to retry.
        super.showSimpleErrorDialog(resultModel);
    }

    private void callRequestGetMovieUrl() {
        // Taps that arrive while a request is still in flight are only logged and then dropped, so
        // no duplicate requests are sent.
        if(isRequesting_){
            LogUtils.i("Mylog",this.getClass().getSimpleName()+":callRequestGetMovieUrl@呼ばれたけど処理中なのでやらん");
        }else {
            isRequesting_ = true;

            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    getMovieUrlSuccess(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    getMovieUrlAbort(resultModel);
                }
            };
            // The seq id is always sent as "0", and memberId_ is not used for this request.
            String seqId = "0";
            mediaVm_.callRequestGetMovieUrl(mCallBack, movieType_, movieId_, seqId);
            // The loading indicator opens after the request is sent. It is closed in
            // getMovieUrlSuccess or getMovieUrlAbort.
            super.showLoading();
        }
    }
}

/*
 * Runs the screen for one message thread: it pages the conversation in from the message view
 * model, draws each row as the other member's bubble or the user's own, and sends text, stamps,
 * fixed phrases, photos, movies, voice and location. Most user actions first send a prepare-action
 * request with a numeric action code through actionVm_, and the real upload, send or preview
 * starts only when the base class accepts that result. A list result is held in
 * listMessageResultWork_ until every stamp bitmap is cached; getListMessageSuccess then builds the
 * rows, the per-row date headers and the attachment button states. The bottom area switches among
 * four frames (text, stamp, menu, template) through changeMode and slide animations, with
 * isModeChanging_ blocking overlapping transitions. The flags isListRequesting_, isSendRequesting_
 * and isPreparing_ each stop a second request of their kind from starting while set.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.MaskFilterSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.AttestationTopActivity;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.MapActivity;
import jp.co.elvirel.happymailapp.activity.MessageDetailActivity;
import jp.co.elvirel.happymailapp.activity.MoviePreviewActivity;
import jp.co.elvirel.happymailapp.activity.PicturePreviewActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.callback.SoundRecCallBack;
import jp.co.elvirel.happymailapp.constants.MovieType;
import jp.co.elvirel.happymailapp.constants.PictureType;
import jp.co.elvirel.happymailapp.constants.SoundType;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.customview.PressableImageButton;
import jp.co.elvirel.happymailapp.entity.AddTypeEntity;
import jp.co.elvirel.happymailapp.entity.FixWordEntity;
import jp.co.elvirel.happymailapp.entity.MessageEntity;
import jp.co.elvirel.happymailapp.entity.PictureEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.TimeUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MessageViewModel;

/**
 * Relies on BaseFragment for loading indicators, dialogs, camera and gallery pickers, activity
 * transitions and the shared HpmContext. The host activity must be a BaseFragmentActivity, and
 * gotoMapActivity also needs it to be a MessageDetailActivity.
 */
public class MessageDetailFragment extends BaseFragment {

    /**
     * The four bottom-area modes. getFrame maps each one to its frame, and nowMode_ holds the mode
     * on screen.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_STAMP = 1;
    private static final int MODE_MENU = 2;
    private static final int MODE_TEMPLATE = 3;
    /**
     * Stamp buttons per pager page. The page_stamp layout must hold page_stamp_btn_1 through
     * page_stamp_btn_8. With 17 stamps, makeStampPages makes ceil(17 / 8) = 3 pages, and the last
     * page shows one button.
     */
    private static final int STAMP_PAGE_SIZE = 8;
    /**
     * The value that makes changeBtnTemplateEnable disable the template button; null does the
     * same.
     */
    private static final String TEMPLATE_DISABLE = "1";
    /**
     * Compared with each gettype value of the AddTypeEntity to enable or disable an attachment
     * button.
     */
    private static final int ADDTYPE_ENABLE = 1;
    private static final int ADDTYPE_DISABLE = 0;
    /**
     * The softInputMode the host window had before onAttach changed it; onDetach puts it back.
     */
    private int originSoftInputMode_;
    private InputMethodManager inputMethodManager_ = null;
    private MessageViewModel messageVm_ = null;
    private MediaViewModel mediaVm_ = null;
    private ActionViewModel actionVm_ = null;
    private AccountViewModel accountVm_ = null;
    private ListView lvMessage_ = null;
    private ListView lvTemplate_ = null;
    private EditText etSendText_ = null;
    /**
     * A list result waiting for the stamp downloads. It is non-null only while
     * isStampDownLoadCompleted_ is false, and checkMessageResultStack replays it.
     */
    private RequestResultModel listMessageResultWork_ = null;
    private PagerAdapter stampPageAdapter_ = null;
    /**
     * Pixel width of one page-marker cell, measured in initControls.
     */
    private int markerItemWidth_ = 0;
    /**
     * True when switchSendForm allows the standard send buttons. setSendDummyVisible uses it to
     * choose between the standard and adult send-button pairs.
     */
    private boolean isAttestationStatusOk_ = false;
    private List<FixWordEntity> arrayFixWordList_ = null;
    private List<MessageEntity> arrayMessageDetail_ = null;
    /**
     * Runs parallel to arrayMessageDetail_, one entry per row: a formatted date, or an empty
     * string when the row has the same date as the row above, so only the first message of each
     * day shows a header.
     */
    private List<String> arrayDateList_ = null;
    private List<PictureEntity> arrayStampEntitys_ = null;
    /**
     * One flag per stamp page, true only at nowStampPagePosition_; CommonPagerAdapter reads it to
     * color the dots.
     */
    private List<Boolean> arrayMarkerPagerVals_ = null;
    private ListAdapter listAdapter_ = null;
    private CommonPagerAdapter markPagerAdapter_ = null;
    private AddTypeEntity addType_ = null;
    /**
     * Paging state. maxRec_ is the server hit count, perPage_ the page size the server reports,
     * offsetCount_ the offset for the next list request, and pageCount_ the number of older pages
     * the swipe refresh has loaded. initLists resets all of them except maxRec_.
     */
    private int maxRec_;
    private int perPage_ = 10;
    private int offsetCount_ = 0;
    private int pageCount_;
    /**
     * isSendRequesting_ covers text sends and every upload, isListRequesting_ the message list,
     * isModeChanging_ a running frame animation, and isPreparing_ a prepare-action chain. While
     * one is set, a second operation of its kind does not start.
     */
    private boolean isSendRequesting_ = false;
    private boolean isListRequesting_ = false;
    private boolean isModeChanging_ = false;
    private boolean isPreparing_ = false;
    /**
     * Set to true once every stamp bitmap is counted, or when the stamp list request fails. Until
     * then a list result is parked rather than shown.
     */
    private boolean isStampDownLoadCompleted_ = false;
    /**
     * Makes the yc_msg attestation prompt appear once per fragment instance, not on every reload.
     */
    private boolean isAttestationDialogShowed_ = false;
    /**
     * Index into arrayStampEntitys_ of the stamp chosen for sending, or -1 when none is chosen.
     */
    private int selectStampNo_ = -1;
    private String attachTemplate_ = "";
    /**
     * The fixed message and its number from the last list result. The number is written into every
     * MessageEntity this screen sends.
     */
    private String fixwordMessage_ = "";
    private String fixwordNo_ = "0";
    private String memberNickName_;
    private String memberThumbnail_;
    private String messageSeqId_;
    private String memberSeqId_;
    private String from_page_ = "";
    /**
     * The yc_msg value from the last list result. When it is non-empty, taps on the other member's
     * content open the attestation dialog with this text.
     */
    private String yc_msg_ = "";
    private int inDuration_;
    private int outDuration_;
    private int nowMode_ = MODE_NORMAL;
    /**
     * stampPageMax_ is the page count. stampCountMax_ and stampCount_ count the expected and
     * finished stamp bitmaps. nowStampPagePosition_ is the page whose marker is lit.
     */
    private int stampPageMax_ = 0;
    private int stampCountMax_ = 0;
    private int stampCount_ = 0;
    private int nowStampPagePosition_ = 0;
    private TextView tvNotice_;
    private ImageButton btnMenuOpen_;
    private ImageButton btnStamp_;
    private ImageButton btnMenuClose_;
    private ImageButton btnStampClose_;
    private PressableImageButton btnCamera_;
    private PressableImageButton btnGalleryPhoto_;
    private PressableImageButton btnGalleryMovie_;
    private PressableImageButton btnVoice_;
    private ImageButton btnFixedMsg_;
    private ImageButton btnAgeConfirm_;
    private ImageButton btnSendMessage_;
    private ImageButton btnSendDummy_;
    private ImageButton btnSendAdultMessage_;
    private ImageButton btnSendAdultDummy_;
    private GridView markPager_;
    private PressableImageButton btnTemplate_;
    private TextView tvTemplateCancel_;
    private ImageButton btnChild_;
    private TextView tvAgeAttention_;
    private LinearLayout frameSendText_;
    private LinearLayout frameStamp_;
    private LinearLayout frameMenu_;
    private LinearLayout frameTemplate_;
    private ViewPager stampPager_;
    private RelativeLayout frameBottomMain_;
    private RelativeLayout frameBottomBtn_;
    private FrameLayout frameList_;
    private LinearLayout frameBase_;
    private SwipeRefreshLayout swipeRefreshLayoutList_;
    private LoaderManager thumbnailLoaderManager_;

    /**
     * Hides the soft keyboard for the base frame's window, then gives focus to frameBase_ so the
     * EditText no longer holds it. Runs before every mode change and once the activity is created.
     */
    private void hideKeyBoard() {
        inputMethodManager_ = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager_.hideSoftInputFromWindow(frameBase_.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        frameBase_.requestFocus();
    }

    /**
     * Builds the four view models only once. Later calls, such as from reloadMessageList, just
     * rebind them to the current activity's LoaderManager. With no activity attached it does
     * nothing.
     */
    @Override
    protected void setViewModels() {
        if (messageVm_ == null && getActivity() != null) {
            messageVm_ = MessageViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            mediaVm_ = MediaViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        } else if (getActivity() != null) {
            messageVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            mediaVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }
    }

    /**
     * Makes the window resize for the keyboard while this fragment is attached. The mask 0xffff0f
     * clears the adjust bits (0xf0) and keeps the state bits, then OR-ing 0x10 sets the platform's
     * adjust-resize value. For example, a mode of 0x22 becomes 0x02 and then 0x12.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        originSoftInputMode_ = activity.getWindow().getAttributes().softInputMode;
        int softInputModeAdjust = originSoftInputMode_ & 0xffff0f;
        int softInputMode = softInputModeAdjust | 0x10;
        getActivity().getWindow().setSoftInputMode(softInputMode);
    }

    /**
     * Restores the saved mode before super.onDetach, while getActivity() still returns the host.
     */
    @Override
    public void onDetach() {
        getActivity().getWindow().setSoftInputMode(originSoftInputMode_);
        super.onDetach();
    }

    /**
     * Reads the thread's identifiers from the fragment arguments, so getArguments() must be
     * non-null. A missing attached_fixed_phrase gives null, which changeBtnTemplateEnable in
     * initControls treats as disabled. initLists runs first, so onResume finds an empty list and
     * starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initLists();
        arrayFixWordList_ = new ArrayList<>();
        attachTemplate_ = getArguments().getString("attached_fixed_phrase");
        memberSeqId_ = getArguments().getString("member_seq_id");
        messageSeqId_ = getArguments().getString("message_seq_id");
        memberNickName_ = getArguments().getString("member_nickname");
        memberThumbnail_ = getArguments().getString("member_thumbnail");
        from_page_ = getArguments().getString("from_page");
        thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();
        View rootView = inflater.inflate(R.layout.fragment_message_detail, container, false);
        initControls(rootView);
        return rootView;
    }

    /**
     * Runs once the view exists, because hideKeyBoard needs frameBase_ for its window token.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideKeyBoard();
    }

    /**
     * Takes the stamp and fixed-phrase lists cached in HpmContext. An empty message list, as right
     * after onCreateView, starts the first page load and the fixed-phrase request. Stamps are
     * fetched again when either the entity list or the bitmap cache is empty. Otherwise the done
     * flag is set before the pages are built, so a list result that arrives meanwhile is shown at
     * once.
     */
    @Override
    public void onResume() {
        super.onResume();

        arrayStampEntitys_ = super.getHpmContext().getArrayStampEntitys();
        arrayFixWordList_ = super.getHpmContext().getArrayFixWordEntitys();
        if (arrayMessageDetail_.size() == 0) {
            etSendText_.setText("");
            callRequestDetailMessage(pageCount_, true);
            callRequestGetFixWord();
        }

        if (arrayStampEntitys_.size() == 0 || super.getHpmContext().getLruCacheStamp().size() == 0) {
            isStampDownLoadCompleted_ = false;
            callRequestGetStampInfos();
        } else {
            isStampDownLoadCompleted_ = true;
            makeStampPages();
        }
    }

    /**
     * Only the first right header button is wired; it reloads the thread from the first page.
     */
    @Override
    protected void setHeaderCallBacks() {
        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
            @Override
            public void onBackBtnPress() {//no use
            }

            @Override
            public void onRightBtn1Press() {
                onClickCommonRightBtn();
            }

            @Override
            public void onRightBtn2Press() {//no use
            }

        };
        ((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(callBacks);
    }

    /**
     * Offers take-photo and take-movie; when isTaiwanVerApp is true only the photo row is listed.
     * The chosen row index goes to cameraMenuSelect.
     */
    private void showCameraMenuDialog() {
        String[] menuTitles = new String[]{getString(R.string.string_take_shot_photo), getString(R.string.string_take_shot_movie)};
        if (super.isTaiwanVerApp()) {
            menuTitles = new String[]{getString(R.string.string_take_shot_photo)};
        }
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int row) {
                cameraMenuSelect(row);
            }
        };
        super.showMenuDialogFromBottom(callBack, menuTitles, new int[]{R.color.color_black, R.color.color_black});
    }

    /**
     * Row 0 starts the photo prepare and row 1 the movie prepare, both with isCamera true, so the
     * camera opens afterwards rather than the gallery. Any other row does nothing.
     */
    private void cameraMenuSelect(int selectedRow) {
        switch (selectedRow) {
            case 0://写真を撮る
                callRequestSendPhotoPrepare(true);
                break;
            case 1:
                callRequestSendMoviePrepare(true);//動画を撮る
                break;
        }
    }

    /**
     * Clears the send flag and reloads from the first page, so the new attachment appears as a
     * row.
     */
    private void uploadPictureSuccess() {
        super.closeLoading();
        isSendRequesting_ = false;
        reloadMessageList();
    }

    private void uploadPictureAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isSendRequesting_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Skipped while another send or upload is running. The flag is released only by the success or
     * error handler. The picture goes to memberSeqId_ as a private image with an empty voice id.
     */
    private void callRequestUploadPicture(String imagePath) {
        if (!isSendRequesting_) {
            isSendRequesting_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    uploadPictureSuccess();//成功
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    uploadPictureAbort(resultModel);//エラー
                }

            };
            String pictureType = String.valueOf(PictureType.PICTURETYPE_PRIVATE_IMAGE.getType());
            String voiceId = "";
            mediaVm_.callRequestUploadPicture(mCallBack, pictureType, voiceId, memberSeqId_, imagePath);
            super.showLoading();
        }
    }

    private void uploadMovieSuccess() {
        super.closeLoading();
        isSendRequesting_ = false;
        reloadMessageList();
    }

    private void uploadMovieAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isSendRequesting_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Same guard and flow as the picture upload, with the private movie type.
     */
    private void callRequestUploadMovie(String moviePath) {
        if (!isSendRequesting_) {
            isSendRequesting_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    uploadMovieSuccess();//成功
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    uploadMovieAbort(resultModel);//エラー
                }

            };
            String movieType = String.valueOf(MovieType.MOVIETYPE_PRIVATE.getType());
            String voiceId = "";
            mediaVm_.callRequestUploadMovie(mCallBack, movieType, voiceId, memberSeqId_, moviePath);
            super.showLoading();
        }
    }

    private void uploadSoundSuccess(RequestResultModel resultModel) {
        super.closeDisplayLockLoading();
        isSendRequesting_ = false;
        reloadMessageList();
    }

    private void uploadSoundAbort(RequestResultModel resultModel) {
        super.closeDisplayLockLoading();
        isSendRequesting_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Uploads the fixed file tempvoice.wav from the app's files directory, so the recording must
     * exist there when this runs. It uses the display-lock loading, which both handlers close.
     */
    private void callRequestUploadSound() {
        if (!isSendRequesting_) {
            isSendRequesting_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    uploadSoundSuccess(resultModel);//成功
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    uploadSoundAbort(resultModel);//エラー
                }

            };
            String soundType = String.valueOf(SoundType.SOUNDTYPE_PRIVATE.getType());
            String voiceId = "";
            mediaVm_.callRequestUploadSound(mCallBack, soundType, voiceId, memberSeqId_, mContext.getFilesDir().getPath() + "/tempvoice.wav");
            showDisplayLockLoading();
        }
    }

    /**
     * Fetches the playable URL of a private movie. It runs after an accepted preview prepare,
     * while the loading and isPreparing_ are still set from that chain.
     */
    private void callRequestGetMovie(final String movieId, final String movieType) {
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                getMovieUrlSuccess(movieId, resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getMovieUrlAbort(resultModel);
            }

        };
        mediaVm_.callRequestGetMovieUrl(mCallBack, movieType, movieId, memberSeqId_);
    }

    /**
     * Ends the preview chain and opens the player with movie_url from the result.
     */
    private void getMovieUrlSuccess(String movieId, RequestResultModel resultModel) {
        isPreparing_ = false;
        super.closeLoading();
        gotoMoviePreviewActivity(movieId, memberSeqId_, resultModel.getResultMapValue("movie_url"));
    }

    private void getMovieUrlAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isPreparing_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    //動画プレビュープリペア
    private void previewMoviePrepareSuccess(RequestResultModel resultModel, String movieId) {
        // When the prepare is accepted, the loading and isPreparing_ stay on until the URL request
        // returns, so no second preview can start in between. When it is rejected, both are
        // released here.
        if (super.checkPrepareOrActionResult(resultModel)) {
            callRequestGetMovie(movieId, String.valueOf(MovieType.MOVIETYPE_PRIVATE.getType()));
        } else {
            super.closeLoading();
            isPreparing_ = false;
        }
    }

    private void previewMoviePrepareAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isPreparing_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * First step of opening another member's movie: a prepare with action code 22 for this movie
     * id. The chain is prepare, then callRequestGetMovie, then MoviePreviewActivity.
     */
    private void callRequestPreviewMoviePrepare(final String movieId) {
        if (!isPreparing_) {
            isPreparing_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    previewMoviePrepareSuccess(resultModel, movieId);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    previewMoviePrepareAbort(resultModel);
                }

            };
            actionVm_.callRequestPrepareAction(mCallBack, memberSeqId_, String.valueOf(22), movieId, "");
            super.showLoading();
        }
    }

    //ボイスプレビュープリペア
    private void previewSoundPrepareSuccess(RequestResultModel resultModel, String soundId) {
        // Unlike the picture and movie chains, this releases the loading and isPreparing_ before
        // the sound URL request. That request shows its own loading and is not guarded by
        // isPreparing_.
        super.closeLoading();
        isPreparing_ = false;
        if (super.checkPrepareOrActionResult(resultModel)) {
            callRequestGetSound(soundId, memberSeqId_);
        }
    }

    private void previewSoundPrepareAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isPreparing_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Prepare with action code 23 for the sound id. Success leads to callRequestGetSound and then
     * the play dialog.
     */
    private void callRequestPreviewSoundPrepare(final String soundId) {
        if (!isPreparing_) {
            isPreparing_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    previewSoundPrepareSuccess(resultModel, soundId);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    previewSoundPrepareAbort(resultModel);
                }

            };
            actionVm_.callRequestPrepareAction(mCallBack, memberSeqId_, String.valueOf(23), soundId, "");
            super.showLoading();
        }
    }

    //写真プレビュープリペア
    private void previewPicturePrepareSuccess(RequestResultModel resultModel, String pictId) {
        // Same pattern as the movie chain: when the prepare is accepted, the loading and guard
        // stay set until the picture URL request ends.
        if (super.checkPrepareOrActionResult(resultModel)) {
            callRequestGetPictureUrl(pictId);
        } else {
            super.closeLoading();
            isPreparing_ = false;
        }
    }

    /**
     * Requests the URL of a private picture. Success clears isPreparing_ and hands picture_url to
     * the preview screen; an error goes to getPictureAbort.
     */
    private void callRequestGetPictureUrl(final String pictId) {
        String pictureType = String.valueOf(PictureType.PICTURETYPE_PRIVATE_IMAGE.getType());
        mediaVm_.callRequestGetPictureUrl(pictureType, pictId, memberSeqId_, new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                isPreparing_ = false;
                getPictureSuccess(pictId, resultModel.getResultMapValue("picture_url"));
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getPictureAbort(resultModel);
            }

        });
    }

    private void getPictureSuccess(String pictId, String url) {
        super.closeLoading();
        isPreparing_ = false;
        gotoPicturePreviewActivity(pictId, memberSeqId_, url);
    }

    private void getPictureAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isPreparing_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Prepare with action code 21. The chain is prepare, then the URL request, then
     * PicturePreviewActivity.
     */
    private void callRequestPreviewPicturePrepare(final String pictId) {
        if (!isPreparing_) {
            isPreparing_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    previewPicturePrepareSuccess(resultModel, pictId);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    previewPicturePrepareAbort(resultModel);
                }

            };
            actionVm_.callRequestPrepareAction(mCallBack, memberSeqId_, String.valueOf(21), pictId, "");
            super.showLoading();
        }
    }

    private void previewPicturePrepareAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isPreparing_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Action code 30 comes only from the template button. An accepted prepare just opens the
     * template list, and the send happens later from confirmSendTemplate. Any other code sends msg
     * and stamp at once and returns the bottom area to normal mode. A rejected prepare sends
     * nothing and leaves the typed text in place.
     */
    private void sendMessagePrepareSuccess(RequestResultModel resultModel, final String msg, final String stamp, final boolean isTemplate, final String actionCode) {
        isPreparing_ = false;
        super.closeLoading();
        if (super.checkPrepareOrActionResult(resultModel)) {
            if (actionCode.equals(String.valueOf(30))) {
                //定型文は一覧から選択後に送信
                changeMode(MODE_TEMPLATE);
            } else {
                callRequestSendMessage(msg, stamp, isTemplate);
                changeMode(MODE_NORMAL);
            }
        }
    }

    private void sendMessagePrepareAbort(RequestResultModel resultModel) {
        isPreparing_ = false;
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Guarded by isPreparing_, which is separate from isSendRequesting_, so a prepare can run
     * while an upload is still in flight. The message and stamp are not sent with the prepare;
     * they are only carried to the success handler.
     */
    private void callRequestSendMessagePrepare(final String msg, final String stamp, final boolean isTemplate, final String actionCode) {
        if (!isPreparing_) {
            isPreparing_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    sendMessagePrepareSuccess(resultModel, msg, stamp, isTemplate, actionCode);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    sendMessagePrepareAbort(resultModel);
                }

            };
            actionVm_.callRequestPrepareAction(mCallBack, memberSeqId_, actionCode, "", "");
            super.showLoading();
        }
    }

    /**
     * Opens the member's profile only when the prepare is accepted; gotoOtherProfileActivity comes
     * from the base class.
     */
    private void browsProfPrepareSuccess(RequestResultModel resultModel, final MessageEntity entity) {
        isPreparing_ = false;
        super.closeLoading();
        if (super.checkPrepareOrActionResult(resultModel)) {
            gotoOtherProfileActivity(entity);
        }
    }

    private void browsProfPrepareAbort(RequestResultModel resultModel) {
        isPreparing_ = false;
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Reached by tapping the other member's thumbnail in a row.
     */
    private void callRequestBrowsProfPrepare(final MessageEntity entity) {
        if (!isPreparing_) {
            isPreparing_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    browsProfPrepareSuccess(resultModel, entity);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    browsProfPrepareAbort(resultModel);
                }

            };
            // Prepares against the entity's member_seq_id, not memberSeqId_.
            actionVm_.callRequestPrepareAction(mCallBack, entity.getmember_seq_id(), String.valueOf(2), "", "");
            super.showLoading();
        }
    }

    /**
     * Reached only from sendPhotoPrepareSuccess after an accepted prepare. The base class returns
     * the captured file's path, which goes straight to the upload.
     */
    private void callCameraPhoto() {
        SimpleStringCallBack callBack = new SimpleStringCallBack() {
            @Override
            public void onResultCallBack(String path) {
                callRequestUploadPicture(path);
            }
        };
        super.callCameraPhoto(callBack);
    }

    private void callCameraMovie() {
        SimpleStringCallBack callBack = new SimpleStringCallBack() {
            @Override
            public void onResultCallBack(String path) {
                callRequestUploadMovie(path);
            }
        };
        super.callCameraMovie(callBack);
    }

    /**
     * The gallery variants mirror the camera ones. Photo and movie paths end in the same upload
     * methods as camera results.
     */
    private void callGalleryPhoto() {
        SimpleStringCallBack callBack = new SimpleStringCallBack() {
            @Override
            public void onResultCallBack(String path) {
                callRequestUploadPicture(path);
            }
        };
        super.callGalleryPhoto(callBack);
    }

    private void callGalleryMovie() {
        SimpleStringCallBack callBack = new SimpleStringCallBack() {
            @Override
            public void onResultCallBack(String path) {
                callRequestUploadMovie(path);
            }
        };
        super.callGalleryMovie(callBack);
    }

    private void onClickCommonRightBtn() {
        reloadMessageList();
    }

    /**
     * Returns null for any value that is not one of the four modes. animationFrameOut and
     * animationFrameOutIn check for that; animationFrameIn does not.
     */
    private LinearLayout getFrame(int mode) {
        LinearLayout result = null;
        if (mode == MODE_NORMAL) {
            result = frameSendText_;
        } else if (mode == MODE_STAMP) {
            result = frameStamp_;
        } else if (mode == MODE_MENU) {
            result = frameMenu_;
        } else if (mode == MODE_TEMPLATE) {
            result = frameTemplate_;
        }
        return result;
    }

    /**
     * Ignored when nextMode is already shown or an animation is running. From normal, menu swaps
     * frames, while stamp shows the stamp frame, slides the send frame up and sets nowMode_ at
     * once. From stamp, menu swaps the send frame for the menu, and normal slides the send frame
     * away. From template, the target is swapped in. From menu, template is swapped in and every
     * other target leads to normal. Other pairs start no animation. Swaps set nowMode_ only when
     * their second leg ends.
     */
    private void changeMode(int nextMode) {
        if (nextMode != nowMode_ && !isModeChanging_) {
            isModeChanging_ = true;
            hideKeyBoard();
            if (nowMode_ == MODE_NORMAL) {
                if (nextMode == MODE_MENU) {
                    animationFrameOutIn(nowMode_, nextMode);
                } else if (nextMode == MODE_STAMP) {
                    // The stamp frame is shown without animation; only the send-text frame is
                    // animated.
                    final LinearLayout stampFrame = getFrame(MODE_STAMP);
                    stampFrame.setVisibility(View.VISIBLE);
                    animationFrameIn(MODE_NORMAL);
                    nowMode_ = MODE_STAMP;
                }
            } else if (nowMode_ == MODE_STAMP) {
                if (nextMode == MODE_MENU) {
                    // In stamp mode the send-text frame is the outgoing one, so it is passed as
                    // outMode. Because outMode is not stamp, the end handler in
                    // animationFrameOutIn also hides the stamp frame.
                    animationFrameOutIn(MODE_NORMAL, nextMode);
                } else if (nextMode == MODE_NORMAL) {
                    // Slides the send-text frame and hides the stamp frame when the slide ends;
                    // nowMode_ changes immediately.
                    animationFrameOut(nowMode_);
                    nowMode_ = nextMode;
                }
            } else if (nowMode_ == MODE_TEMPLATE) {
                animationFrameOutIn(MODE_TEMPLATE, nextMode);
            } else if (nowMode_ == MODE_MENU) {
                if (nextMode == MODE_TEMPLATE) {
                    animationFrameOutIn(nowMode_, nextMode);
                } else {
                    // Leaving the menu for stamp or for normal both end in normal mode.
                    animationFrameOutIn(MODE_MENU, MODE_NORMAL);
                }
            }
        }
    }

    /**
     * Makes the frame visible and slides it up from one own-height below into place over 300 ms;
     * isModeChanging_ is cleared at the end. inMode must be one of the four modes, because the
     * null check the other animation helpers make is absent here. Always returns true.
     */
    private boolean animationFrameIn(int inMode) {
        boolean result = true;
        final LinearLayout inFrame = getFrame(inMode);
        inDuration_ = 300;
        isModeChanging_ = true;
        inFrame.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(inDuration_);
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                isModeChanging_ = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        };
        translateAnimation.setAnimationListener(animationListener);
        inFrame.startAnimation(translateAnimation);
        return result;
    }

    /**
     * Returns false and does nothing when outMode maps to no frame. The animation runs on the
     * send-text frame, moving it down by 0.8 of its height over 300 ms. The end handler hides
     * outFrame and clears isModeChanging_, and the send-text frame stays visible.
     */
    private boolean animationFrameOut(int outMode) {
        boolean result = true;
        final LinearLayout outFrame = getFrame(outMode);
        final LinearLayout sendTextFrame = getFrame(MODE_NORMAL);
        if (outFrame == null) {
            result = false;
        } else {
            outDuration_ = 300;
            isModeChanging_ = true;
            TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.8f);
            translateAnimation.setDuration(outDuration_);
            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    isModeChanging_ = false;
                    outFrame.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

            };
            translateAnimation.setAnimationListener(animationListener);
            sendTextFrame.startAnimation(translateAnimation);
        }
        return result;
    }

    /**
     * A two-leg swap. outFrame slides down by its full height and is then hidden, after which
     * inFrame is shown and slides up from one height below. The normal frame's leg takes 100 ms
     * and the others take 300, so normal to menu takes 100 + 300 ms. nowMode_ changes only when
     * the second leg ends. Returns false and logs when either mode maps to no frame.
     */
    private boolean animationFrameOutIn(final int outMode, final int inMode) {
        final int BOTTOM_OUT_TO_IN_DURATION = 100;
        final int MID_OUT_TO_IN_DURATION = 300;
        boolean result = true;
        final LinearLayout outFrame = getFrame(outMode);
        final LinearLayout inFrame = getFrame(inMode);
        final LinearLayout stampFrame = getFrame(MODE_STAMP);
        if (outFrame == null || inFrame == null) {
            LogUtils.i("Mylog", getClass().getSimpleName() + ":animationFrameOutIn_@どっちかがない");
            result = false;
        } else {
            outDuration_ = outMode == MODE_NORMAL ? BOTTOM_OUT_TO_IN_DURATION : MID_OUT_TO_IN_DURATION;
            inDuration_ = inMode == MODE_NORMAL ? BOTTOM_OUT_TO_IN_DURATION : MID_OUT_TO_IN_DURATION;
            isModeChanging_ = true;
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1);
            translateAnimation.setDuration(outDuration_);
            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    outFrame.setVisibility(View.GONE);
                    //メニュー表示時はスタンプ枠を隠す
                    if (inMode == MODE_MENU && outMode != MODE_STAMP) {
                        // A stamp frame left visible by stamp mode is hidden when the menu comes
                        // in; when outMode is stamp, the first statement has already hidden it.
                        stampFrame.setVisibility(View.GONE);
                    }
                    //入れ替え
                    inFrame.setVisibility(View.VISIBLE);
                    TranslateAnimation translateAnimation = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 1,
                            TranslateAnimation.RELATIVE_TO_SELF, 0);
                    translateAnimation.setDuration(inDuration_);
                    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            nowMode_ = inMode;
                            isModeChanging_ = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                    };
                    translateAnimation.setAnimationListener(animationListener);
                    inFrame.startAnimation(translateAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

            };
            translateAnimation.setAnimationListener(animationListener);
            outFrame.startAnimation(translateAnimation);
        }
        return result;
    }

    /**
     * Binds every view and listener and ends with initSendForm, so the whole send area stays
     * hidden until the first list result calls switchSendForm. getListMessageSuccess later
     * replaces the attachment listeners set here, according to the server's add types.
     */
    private void initControls(View rootView) {
        frameBase_ = (LinearLayout) rootView.findViewById(R.id.fragment_messagedetail_frame_base);
        frameList_ = (FrameLayout) rootView.findViewById(R.id.fragment_messagedetail_frame_list);
        frameSendText_ = (LinearLayout) rootView.findViewById(R.id.fragment_messagedetail_frame_sendtext);
        frameStamp_ = (LinearLayout) rootView.findViewById(R.id.fragment_messagedetail_frame_stamp);
        frameMenu_ = (LinearLayout) rootView.findViewById(R.id.fragment_messagedetail_frame_menu);
        frameTemplate_ = (LinearLayout) rootView.findViewById(R.id.fragment_messagedetail_frame_template);
        lvMessage_ = (ListView) rootView.findViewById(R.id.fragment_message_lv_message_detail);
        lvTemplate_ = (ListView) rootView.findViewById(R.id.fragment_messagedetail_lv_template);
        btnMenuOpen_ = (ImageButton) rootView.findViewById(R.id.fragment_messagedetail_btn_menu_open);
        btnStamp_ = (ImageButton) rootView.findViewById(R.id.fragment_messagedetail_btn_stamp);
        btnSendMessage_ = (ImageButton) rootView.findViewById(R.id.fragment_messagedetail_btn_send);
        btnSendDummy_ = (ImageButton) rootView.findViewById(R.id.fragment_messagedetail_btn_send_dummy);
        btnMenuClose_ = (ImageButton) rootView.findViewById(R.id.fragment_messagedetail_btn_menu_close);
        btnStampClose_ = (ImageButton) rootView.findViewById(R.id.fragment_messagedetail_btn_stamp_close);
        tvNotice_ = (TextView) rootView.findViewById(R.id.fragment_messagedetail_notice);
        btnFixedMsg_ = (ImageButton) rootView.findViewById(R.id.fragment_messagedetail_btn_fixed_msg);
        btnAgeConfirm_ = (ImageButton) rootView.findViewById(R.id.fragment_messagedetail_btn_age_confirm);
        tvAgeAttention_ = (TextView) rootView.findViewById(R.id.fragment_messagedetail_age_attention);
        frameBottomMain_ = (RelativeLayout) rootView.findViewById(R.id.fragment_messagedetail_frame_bottom_main);
        frameBottomBtn_ = (RelativeLayout) rootView.findViewById(R.id.fragment_messagedetail_frame_bottom_btn);
        btnSendAdultMessage_ = (ImageButton) rootView.findViewById(R.id.fragment_messagedetail_adult_btn_send);
        btnSendAdultDummy_ = (ImageButton) rootView.findViewById(R.id.fragment_messagedetail_adult_btn_send_dummy);
        btnChild_ = (ImageButton) rootView.findViewById(R.id.fragment_messagedetail_child_btn);
        btnCamera_ = (PressableImageButton) rootView.findViewById(R.id.fragment_messagedetail_btn_take_media);
        btnGalleryPhoto_ = (PressableImageButton) rootView.findViewById(R.id.fragment_messagedetail_btn_select_photo);
        btnGalleryMovie_ = (PressableImageButton) rootView.findViewById(R.id.fragment_messagedetail_btn_select_movie);
        btnVoice_ = (PressableImageButton) rootView.findViewById(R.id.fragment_messagedetail_btn_voice);
        btnTemplate_ = (PressableImageButton) rootView.findViewById(R.id.fragment_messagedetail_btn_template);
        // With isTaiwanVerApp the gallery-movie button is made INVISIBLE, so it still takes up its
        // space in the layout.
        if (super.isTaiwanVerApp()) {
            btnGalleryMovie_.setVisibility(View.INVISIBLE);
        }
        tvTemplateCancel_ = (TextView) rootView.findViewById(R.id.fragment_messagedetail_btn_template_cancel);
        stampPager_ = (ViewPager) rootView.findViewById(R.id.fragment_messagedetail_pager_stamp);
        markPager_ = (GridView) rootView.findViewById(R.id.common_pager_gv_pager);
        // Both dummy send buttons get a translucent white tint. They take the real buttons' place
        // while there is neither text nor a selected stamp.
        btnSendDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_white));
        btnSendAdultDummy_.getBackground().setColorFilter(getResources().getColor(R.color.color_alpha_white), PorterDuff.Mode.SRC_ATOP);

        btnMenuOpen_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMode(MODE_MENU);
            }
        });

        btnMenuClose_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMode(MODE_NORMAL);
            }
        });

        btnStamp_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMode(MODE_STAMP);
            }
        });

        btnCamera_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCameraMenuDialog();
            }
        });

        btnGalleryPhoto_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRequestSendPhotoPrepare(false);
            }
        });

        btnGalleryMovie_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRequestSendMoviePrepare(false);
            }
        });

        btnVoice_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRequestSendSoundPrepare();
            }
        });

        rootView.findViewById(R.id.fragment_messagedetail_btn_send_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMapActivity();
            }
        });

        // Closing the stamp panel clears the selection and rebuilds the pages, so no stamp stays
        // outlined.
        btnStampClose_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStampNo_ = -1;
                if (stampPageAdapter_ != null) {
                    stampPageAdapter_.notifyDataSetChanged();
                }
                changeMode(MODE_NORMAL);
            }
        });

        // Sends the server-provided fixed message with isFixword true, but only when the confirm
        // dialog returns 1.
        btnFixedMsg_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogCallBack callBack = new CommonDialogCallBack() {
                    @Override
                    public void onResultCallBack(int selectNo) {
                        if (selectNo == 1) {
                            callRequestSendMessage(fixwordMessage_, "", true, true);
                        }
                    }
                };
                showYesNoConfirmDialog(callBack, "", fixwordMessage_, getString(R.string.string_send), getString(R.string.btn_title_cancel));
            }
        });
        // While HpmContext reports an attestation check in progress, only an information dialog
        // appears. Otherwise the attestation screen opens with request code 1011.
        btnAgeConfirm_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HpmContext.isAtteStationWait()) {
                    showSimpleDialog(getString(R.string.string_checking), getString(R.string.notice_attestation_checking));
                } else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), AttestationTopActivity.class);
                    callStartActivitySlideInTransition(intent, 1011);
                }
            }
        });
        // Shared by the standard and adult send buttons. With a stamp selected, the action code is
        // 28 when the text is empty and 29 when it is not; with no stamp it is 7. Emoji in the
        // text are converted to tags before the prepare.
        View.OnClickListener sendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stamp = "";
                String actionType;
                if (selectStampNo_ >= 0) {
                    stamp = arrayStampEntitys_.get(selectStampNo_).getPicture_id();
                    if (etSendText_.getText().toString().equals("")) {
                        actionType = String.valueOf(28);
                    } else {
                        actionType = String.valueOf(29);
                    }
                } else {
                    actionType = String.valueOf(7);
                }
                callRequestSendMessagePrepare(EmojiUtils.conversionFromEmojiToTag(mContext, etSendText_.getText().toString()), stamp, false, actionType);
            }
        };
        btnSendMessage_.setOnClickListener(sendClickListener);
        btnSendAdultMessage_.setOnClickListener(sendClickListener);
        btnChild_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forceLogout(accountVm_);
            }
        });

        // attachTemplate_ from the arguments sets the template button's state until a list result
        // brings add types.
        changeBtnTemplateEnable(attachTemplate_);

        tvTemplateCancel_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMode(MODE_NORMAL);
            }
        });
        // etSendText_ is bound late, but every use of it runs in callbacks after initControls has
        // returned.
        etSendText_ = (EditText) rootView.findViewById(R.id.fragment_messagedetail_et_message);
        etSendText_.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Empty text shows the dummy only when no stamp is chosen, so a selected stamp alone
            // keeps the real send button. Any text shows the real button.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    if (selectStampNo_ == -1) {
                        setSendDummyVisible(true);
                    }
                } else {
                    setSendDummyVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        lvMessage_.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Invalidates the header and the bottom frames on every scroll callback, so they are
            // redrawn as the list scrolls.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ((BaseFragmentActivity) getActivity()).getHeaderView().invalidate();
                frameBottomMain_.invalidate();
                frameMenu_.invalidate();
                frameTemplate_.invalidate();
            }

        });

        // Pull-to-refresh does not refresh the newest rows: stopOnRefreshListener uses it to load
        // older messages.
        swipeRefreshLayoutList_ = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget_message_detail);
        swipeRefreshLayoutList_.setColorSchemeResources(R.color.color_ptr_1, R.color.color_ptr_2, R.color.color_ptr_1, R.color.color_ptr_2);
        swipeRefreshLayoutList_.setOnRefreshListener(stopOnRefreshListener);

        // markerItemWidth_ is twice the pixel width of the hidden TextView's text at that view's
        // text size; makeStampPages multiplies it by the page count.
        TextView tvHide = (TextView) rootView.findViewById(R.id.fragment_messagedetail_tv_hide);
        Paint paint = new Paint();
        paint.setTextSize(tvHide.getTextSize());
        markerItemWidth_ = ((int) paint.measureText(tvHide.getText().toString())) * 2;
        initSendForm();
    }

    /**
     * Hides the whole send area and marks attestation as not ok. The adult send pair keeps
     * whatever visibility the layout gives it.
     */
    private void initSendForm() {
        isAttestationStatusOk_ = false;
        frameBottomMain_.setVisibility(View.GONE);
        tvNotice_.setVisibility(View.GONE);
        btnFixedMsg_.setVisibility(View.GONE);
        btnAgeConfirm_.setVisibility(View.GONE);
        tvAgeAttention_.setVisibility(View.GONE);
        frameBottomBtn_.setVisibility(View.GONE);
        btnSendMessage_.setVisibility(View.GONE);
        btnSendDummy_.setVisibility(View.GONE);
    }

    /**
     * Sets up the send area for the age_attestation_status value. "1", or any value when
     * isTaiwanVerApp is true, and "4" enable the standard send buttons; "4" also shows the notice
     * and the fixed-message button. "0" shows the age attention text and bottom button frame and
     * hides the standard send buttons. "2" and "5" hide the input and show the notice and
     * age-confirm button, and "3" adds the fixed-message button. Other values, null included,
     * change nothing, and "2", "3" and "5" leave isAttestationStatusOk_ as it was.
     */
    private void switchSendForm(String attestationStatus) {
        //年齢認証ステータスで送信部分を切り替える
        if (TextUtils.equals("1", attestationStatus) || super.isTaiwanVerApp()) {
            isAttestationStatusOk_ = true;
            frameBottomMain_.setVisibility(View.VISIBLE);
            tvNotice_.setVisibility(View.GONE);
            tvAgeAttention_.setVisibility(View.GONE);
            frameBottomBtn_.setVisibility(View.GONE);
            btnFixedMsg_.setVisibility(View.GONE);
            btnAgeConfirm_.setVisibility(View.GONE);
            setSendDummyVisible(true);
        } else if (TextUtils.equals("0", attestationStatus)) {
            isAttestationStatusOk_ = false;
            frameBottomMain_.setVisibility(View.VISIBLE);
            tvNotice_.setVisibility(View.GONE);
            tvAgeAttention_.setVisibility(View.VISIBLE);
            frameBottomBtn_.setVisibility(View.VISIBLE);
            btnSendMessage_.setVisibility(View.GONE);
            btnSendDummy_.setVisibility(View.GONE);
            btnFixedMsg_.setVisibility(View.GONE);
            btnAgeConfirm_.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", attestationStatus)) {
            frameBottomMain_.setVisibility(View.GONE);
            tvNotice_.setVisibility(View.VISIBLE);
            tvAgeAttention_.setVisibility(View.GONE);
            frameBottomBtn_.setVisibility(View.GONE);
            btnSendMessage_.setVisibility(View.GONE);
            btnSendDummy_.setVisibility(View.GONE);
            btnFixedMsg_.setVisibility(View.GONE);
            btnAgeConfirm_.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("3", attestationStatus)) {
            frameBottomMain_.setVisibility(View.GONE);
            tvNotice_.setVisibility(View.VISIBLE);
            tvAgeAttention_.setVisibility(View.GONE);
            frameBottomBtn_.setVisibility(View.GONE);
            btnSendMessage_.setVisibility(View.GONE);
            btnSendDummy_.setVisibility(View.GONE);
            btnFixedMsg_.setVisibility(View.VISIBLE);
            btnAgeConfirm_.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("4", attestationStatus)) {
            isAttestationStatusOk_ = true;
            frameBottomMain_.setVisibility(View.VISIBLE);
            tvNotice_.setVisibility(View.VISIBLE);
            tvAgeAttention_.setVisibility(View.GONE);
            frameBottomBtn_.setVisibility(View.GONE);
            btnFixedMsg_.setVisibility(View.VISIBLE);
            btnAgeConfirm_.setVisibility(View.GONE);
            setSendDummyVisible(true);
        } else if (TextUtils.equals("5", attestationStatus)) {
            frameBottomMain_.setVisibility(View.GONE);
            tvNotice_.setVisibility(View.VISIBLE);
            tvAgeAttention_.setVisibility(View.GONE);
            frameBottomBtn_.setVisibility(View.GONE);
            btnSendMessage_.setVisibility(View.GONE);
            btnSendDummy_.setVisibility(View.GONE);
            btnFixedMsg_.setVisibility(View.GONE);
            btnAgeConfirm_.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the list and paging to the first page and clears the stamp selection. A fresh, empty
     * list object is created, so the next getListMessageSuccess takes its first-page branch and
     * replaces every row.
     */
    private void initLists() {
        arrayMessageDetail_ = new ArrayList<>();
        arrayMarkerPagerVals_ = new ArrayList<>();
        pageCount_ = 0;
        offsetCount_ = 0;
        selectStampNo_ = -1;
        perPage_ = 10;
    }

    //音声送信プリペア
    private void sendSoundPrepareSuccess(RequestResultModel resultModel) {
        // When the prepare is accepted, the bottom area returns to normal and the recording dialog
        // opens. Any dialog result other than 2 uploads the recording.
        super.closeLoading();
        isPreparing_ = false;
        if (super.checkPrepareOrActionResult(resultModel)) {
            SoundRecCallBack callBack = new SoundRecCallBack() {
                @Override
                public void onResultCallBack(int selectNo, String recTime) {
                    if (selectNo != 2) {
                        callRequestUploadSound();
                    }
                }
            };
            changeMode(MODE_NORMAL);
            showSoundRecDialog(callBack);
        }
    }

    private void sendSoundPrepareAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isPreparing_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Prepare with action code 24 before the recording dialog.
     */
    private void callRequestSendSoundPrepare() {
        if (!isPreparing_) {
            isPreparing_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    sendSoundPrepareSuccess(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    sendSoundPrepareAbort(resultModel);
                }

            };
            actionVm_.callRequestPrepareAction(mCallBack, memberSeqId_, String.valueOf(24), "", "");
            super.showLoading();
        }
    }

    //写真送信プリペア
    private void sendPhotoPrepareSuccess(RequestResultModel resultModel, final boolean isCamera) {
        // isCamera chooses between the camera and the gallery; the path from either is uploaded by
        // callRequestUploadPicture.
        super.closeLoading();
        isPreparing_ = false;
        if (super.checkPrepareOrActionResult(resultModel)) {
            if (isCamera) {
                callCameraPhoto();//写真を撮る
            } else {
                callGalleryPhoto();//写真を選択
            }
        }
    }

    private void sendPhotoPrepareAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isPreparing_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Prepare with action code 8 before the photo is taken or picked.
     */
    private void callRequestSendPhotoPrepare(final boolean isCamera) {
        if (!isPreparing_) {
            isPreparing_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    sendPhotoPrepareSuccess(resultModel, isCamera);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    sendPhotoPrepareAbort(resultModel);
                }

            };
            actionVm_.callRequestPrepareAction(mCallBack, memberSeqId_, String.valueOf(8), "", "");
            super.showLoading();
        }
    }

    //動画送信プリペア
    private void sendMoviePrepareSuccess(RequestResultModel resultModel, boolean isCamera) {
        // Same as the photo flow, ending in callRequestUploadMovie.
        super.closeLoading();
        isPreparing_ = false;
        if (super.checkPrepareOrActionResult(resultModel)) {
            if (isCamera) {
                callCameraMovie();//動画を撮る
            } else {
                callGalleryMovie();//動画を選択
            }
        }
    }

    private void sendMoviePrepareAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isPreparing_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Prepare with action code 9 before the movie is taken or picked.
     */
    private void callRequestSendMoviePrepare(final boolean isCamera) {
        if (!isPreparing_) {
            isPreparing_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    sendMoviePrepareSuccess(resultModel, isCamera);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    sendMoviePrepareAbort(resultModel);
                }

            };
            actionVm_.callRequestPrepareAction(mCallBack, memberSeqId_, String.valueOf(9), "", "");
            super.showLoading();
        }
    }

    /**
     * Registers the result callback on the host activity, which must be a MessageDetailActivity,
     * before starting MapActivity with map_type 2 and request code 1001. The callback forwards the
     * result bundle to onMapSendLocationResult.
     */
    private void gotoMapActivity() {
        ((MessageDetailActivity) getActivity()).setMapCallback(new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle bundle) {
                onMapSendLocationResult(bundle);
            }
        });
        Intent intent = new Intent(getActivity().getApplicationContext(), MapActivity.class);
        intent.putExtra("map_type", 2);
        intent.putExtra("member_seq_id", memberSeqId_);
        super.callStartActivitySlideInTransition(intent, 1001);
    }

    /**
     * Only a bundle whose need_update is true returns the bottom area to normal and reloads;
     * otherwise the thread stays as it is. bundle must be non-null.
     */
    private void onMapSendLocationResult(Bundle bundle) {
        if (bundle.getBoolean("need_update")) {
            changeMode(MODE_NORMAL);
            reloadMessageList();
        }
    }

    /**
     * Preview of another member's picture, using the URL from the prepare chain, with request code
     * 513.
     */
    private void gotoPicturePreviewActivity(String pictId, String memberSeqId, String pictureUrl) {
        Intent intent = new Intent(getActivity().getApplicationContext(), PicturePreviewActivity.class);
        intent.putExtra("header_title", "");
        intent.putExtra("header_title", "");
        intent.putExtra("member_seq_id", memberSeqId);
        intent.putExtra("picture_id", pictId);
        intent.putExtra("picture_url", pictureUrl);
        intent.putExtra("picture_type", String.valueOf(PictureType.PICTURETYPE_PRIVATE_IMAGE.getType()));
        intent.putExtra("from_message", true);
        super.callStartActivitySlideInTransition(intent, 513);
    }

    /**
     * Overload without a URL, used when a tap on one of the user's own rows opens the preview
     * without any prepare.
     */
    private void gotoPicturePreviewActivity(String pictId, String memberSeqId) {
        Intent intent = new Intent(getActivity().getApplicationContext(), PicturePreviewActivity.class);
        intent.putExtra("header_title", "");
        intent.putExtra("header_title", "");
        intent.putExtra("member_seq_id", memberSeqId);
        intent.putExtra("picture_id", pictId);
        intent.putExtra("picture_type", String.valueOf(PictureType.PICTURETYPE_PRIVATE_IMAGE.getType()));
        intent.putExtra("from_message", true);
        super.callStartActivitySlideInTransition(intent, 513);
    }

    /**
     * Preview of another member's movie, using the URL from the prepare chain, with request code
     * 533.
     */
    private void gotoMoviePreviewActivity(String movieId, String memberSeqId, String movieUrl) {
        Intent intent = new Intent(getActivity().getApplicationContext(), MoviePreviewActivity.class);
        intent.putExtra("header_title", "");
        intent.putExtra("member_seq_id", memberSeqId);
        intent.putExtra("movie_id", movieId);
        intent.putExtra("movie_url", movieUrl);
        intent.putExtra("movie_type", String.valueOf(MovieType.MOVIETYPE_PRIVATE.getType()));
        intent.putExtra("from_message", true);
        super.callStartActivitySlideInTransition(intent, 533);
    }

    /**
     * Overload without a URL, used for the user's own movies straight from a row tap.
     */
    private void gotoMoviePreviewActivity(String movieId, String memberSeqId) {
        Intent intent = new Intent(getActivity().getApplicationContext(), MoviePreviewActivity.class);
        intent.putExtra("header_title", "");
        intent.putExtra("member_seq_id", memberSeqId);
        intent.putExtra("movie_id", movieId);
        intent.putExtra("movie_type", String.valueOf(MovieType.MOVIETYPE_PRIVATE.getType()));
        intent.putExtra("from_message", true);
        super.callStartActivitySlideInTransition(intent, 533);
    }

    /**
     * Starts again from the first page. The view models are rebound, the lists and paging reset,
     * and isListRequesting_ cleared so the in-progress guard does not drop the request. Runs after
     * each successful send, upload or delete, after a location send and from the header button.
     */
    private void reloadMessageList() {
        setViewModels();
        initLists();
        isListRequesting_ = false;
        callRequestDetailMessage(pageCount_, true);
    }

    /**
     * When the dialog returns 1, this does the same as the age-confirm button: an information
     * dialog while a check is pending, otherwise the attestation screen.
     */
    private void showAtteStationDialog(String msg) {
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                if (selectNo == 1) {
                    if (HpmContext.isAtteStationWait()) {
                        showSimpleDialog(getString(R.string.string_checking), getString(R.string.notice_attestation_checking));
                    } else {
                        Intent intent = new Intent(getActivity().getApplicationContext(), AttestationTopActivity.class);
                        callStartActivitySlideInTransition(intent, 1011);
                    }
                }
            }
        };
        showYesNoConfirmDialog(callBack, getString(R.string.string_addstation), msg, getString(R.string.string_goto_addstation), getString(R.string.btn_title_cancel));
    }

    /**
     * When the dialog returns 1, deletes the attachment of the message with this seq_id; success
     * reloads the thread.
     */
    private void showDeleteAppendDialog(final String seq_id, String msg) {
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                if (selectNo == 1) {
                    callRequestDeleteMessageOption(seq_id);
                }
            }
        };
        showYesNoConfirmDialog(callBack, "", msg, getString(R.string.btn_title_ok), getString(R.string.btn_title_cancel));
    }

    /**
     * Runs in two phases. The first always updates the attestation prompt, fixed message, notice
     * and send area. The second closes the loading, stores the paging data and fills the list, but
     * only once the stamps are done. Before that, the result is parked in listMessageResultWork_
     * and isListRequesting_ stays true. checkMessageResultStack later calls this again with
     * gotoBottom true, so the first phase runs twice for that result.
     */
    private void getListMessageSuccess(RequestResultModel resultModel, boolean gotoBottom) {
        //年齢認証
        yc_msg_ = resultModel.getResultMapValue("yc_msg");
        // The dialog flag limits the prompt to one showing per fragment, however often the list
        // reloads.
        if (!isAttestationDialogShowed_ & yc_msg_ != null && !TextUtils.equals("", yc_msg_)) {
            showAtteStationDialog(yc_msg_);
            isAttestationDialogShowed_ = true;
        }
        fixwordMessage_ = resultModel.getResultMapValue("fixword");
        fixwordNo_ = resultModel.getResultMapValue("fixword_no");
        tvNotice_.setText(resultModel.getResultMapValue("notice_msg"));
        switchSendForm(resultModel.getResultMapValue("age_attestation_status"));
        List<MessageEntity> addList = new ArrayList<>();

        if (!isStampDownLoadCompleted_) {
            listMessageResultWork_ = resultModel;
        } else {
            listMessageResultWork_ = null;
            isListRequesting_ = false;
            super.closeLoading();
            ((BaseFragmentActivity) getActivity()).getHeaderView().stopAnimeRightBtn();
            ((BaseFragmentActivity) getActivity()).getHeaderView().changeTitle(resultModel.getResultMapValue("member_nickname"));
            swipeRefreshLayoutList_.setRefreshing(false);
            // maxRec_ is the total hit count; the swipe refresh stops loading older pages once
            // this many rows are present.
            maxRec_ = resultModel.getHitCount();
            try {
                // A missing or non-numeric per_page falls back to 10. offsetCount_ then advances
                // by this size for the next request.
                perPage_ = Integer.parseInt(resultModel.getResultMapValue("per_page"));
            } catch (Exception e) {
                LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_Exception perPage_ parseInt error@" + Log.getStackTraceString(e));
                perPage_ = 10;
            }
            offsetCount_ += perPage_;
            // check num
            if (arrayMessageDetail_.size() == 0) {
                // First page: the rows are reversed, so the last row in the list is the one the
                // server sent first. Later pages go into addList and are prepended below.
                arrayMessageDetail_ = resultModel.getArrayListMessage();
                Collections.reverse(arrayMessageDetail_);
            } else {
                addList = resultModel.getArrayListMessage();
            }

            // The adapter is created only once. After initLists, the new list replaces the field
            // above, and the existing adapter is refreshed in the else branch with an empty
            // addList.
            if (listAdapter_ == null) {
                makeArrayDateList();
                listAdapter_ = new ListAdapter(getActivity().getApplicationContext());
                lvMessage_.setAdapter(listAdapter_);
            } else {
                // Each older row is inserted at index 0 in turn, which also reverses the page. If
                // rows A, B, C arrive, the list becomes C, B, A followed by the rows already
                // shown. The date headers are then rebuilt for the whole list.
                for (MessageEntity entity : addList) {
                    arrayMessageDetail_.add(0, entity);
                }
                makeArrayDateList();
                listAdapter_.notifyDataSetChanged();
            }

            // Add types arrive with each list result and reset the attachment buttons: type1
            // camera, type2 gallery photo, type3 gallery movie, type4 voice, type6 template.
            // Enabling reattaches the action initControls set, because disabling removed the
            // listener. A result without add types leaves the buttons as they were.
            addType_ = resultModel.getAddType();
            if (addType_ != null) {
                if (addType_.gettype1() == ADDTYPE_ENABLE) {
                    changeBtnEnable(ADDTYPE_ENABLE, btnCamera_, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCameraMenuDialog();
                        }
                    });
                } else {
                    changeBtnEnable(ADDTYPE_DISABLE, btnCamera_, null);
                }

                if (addType_.gettype2() == ADDTYPE_ENABLE) {
                    changeBtnEnable(ADDTYPE_ENABLE, btnGalleryPhoto_, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callRequestSendPhotoPrepare(false);
                        }
                    });
                } else {
                    changeBtnEnable(ADDTYPE_DISABLE, btnGalleryPhoto_, null);
                }

                if (addType_.gettype3() == ADDTYPE_ENABLE) {
                    changeBtnEnable(ADDTYPE_ENABLE, btnGalleryMovie_, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callRequestSendMoviePrepare(false);
                        }
                    });
                } else {
                    changeBtnEnable(ADDTYPE_DISABLE, btnGalleryMovie_, null);
                }

                if (addType_.gettype4() == ADDTYPE_ENABLE) {
                    changeBtnEnable(ADDTYPE_ENABLE, btnVoice_, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callRequestSendSoundPrepare();
                        }
                    });
                } else {
                    changeBtnEnable(ADDTYPE_DISABLE, btnVoice_, null);
                }

                if (addType_.gettype6() == ADDTYPE_ENABLE) {
                    changeBtnTemplateEnable("");
                } else {
                    changeBtnTemplateEnable(TEMPLATE_DISABLE);
                }
            }
            // After a first load or a reload, the view jumps to the newest row at the bottom.
            // After older rows are loaded it goes to the top, where they were inserted.
            if (gotoBottom) {
                lvMessage_.setSelection(arrayMessageDetail_.size());
            } else {
                lvMessage_.setSelection(0);
            }
        }
    }

    /**
     * Enabled buttons get the pressed-gray effect and the given listener. Disabled buttons get the
     * always-gray look and lose their listener, so any listener passed with ADDTYPE_DISABLE is
     * ignored.
     */
    private void changeBtnEnable(int state, PressableImageButton btn, View.OnClickListener listener) {
        if (state == ADDTYPE_ENABLE) {
            btn.drawableStateChangedOrigin(R.color.imagebtn_pressed_gray);
            btn.setEnabled(true);
            btn.setOnClickListener(listener);
        } else {
            btn.drawableStateChangedOrigin(R.color.imagebtn_anytime_gray);
            btn.setEnabled(false);
            btn.setOnClickListener(null);
        }
    }

    /**
     * The button is enabled for any other value, including an empty string. A tap runs a prepare
     * with action code 30, which opens the template list on success.
     */
    private void changeBtnTemplateEnable(String fixedPhrase) {
        if (fixedPhrase == null || fixedPhrase.equals(TEMPLATE_DISABLE)) {
            changeBtnEnable(ADDTYPE_DISABLE, btnTemplate_, null);
        } else {
            changeBtnEnable(ADDTYPE_ENABLE, btnTemplate_, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callRequestSendMessagePrepare("", "", true, String.valueOf(30));
                }
            });
        }
    }

    /**
     * Builds arrayDateList_ in step with arrayMessageDetail_. Each created_on must begin with a
     * date laid out like yyyy-MM-dd, because year, month and day are cut from characters 0-3, 5-6
     * and 8-9. A row whose first ten characters match the previous row's gets an empty string. For
     * example, three rows on one day and two on the next give: header, blank, blank, header,
     * blank.
     */
    private void makeArrayDateList() {
        arrayDateList_ = new ArrayList<>();
        String date = "";
        for (MessageEntity entity : arrayMessageDetail_) {
            String rowDate = entity.getcreated_on().substring(0, 10);
            if (date.equals(rowDate)) {
                arrayDateList_.add("");
            } else {
                date = rowDate;
                arrayDateList_.add(TimeUtils.getDateTommdd(mContext, rowDate.substring(0, 4), rowDate.substring(5, 7), rowDate.substring(8, 10), true, true));
            }
        }
    }

    /**
     * Called once per stamp bitmap, whether cached or downloaded, and once when the stamp list
     * fails. When the count reaches stampCountMax_, the flag is set and any parked list result is
     * shown, scrolled to the bottom. With 12 stamps the twelfth call releases it; later calls only
     * keep counting.
     */
    private void checkMessageResultStack() {
        stampCount_++;
        if (stampCount_ >= stampCountMax_) {
            isStampDownLoadCompleted_ = true;
            //メッセージリスト取得済みの場合表示させる
            if (listMessageResultWork_ != null) {
                getListMessageSuccess(listMessageResultWork_, true);
            }
        }
    }

    /**
     * Builds the stamp pager and its page markers from arrayStampEntitys_. It starts a bitmap
     * download for each stamp missing from the HpmContext stamp cache, and cached stamps count as
     * done at once. Each download gets its own loader id, starting at 100000000 and rising by one
     * per stamp in list order.
     */
    private void makeStampPages() {
        stampPageMax_ = (int) Math.ceil(arrayStampEntitys_.size() / (double) STAMP_PAGE_SIZE);
        stampPageAdapter_ = new StampPagerAdapter();
        stampPager_.setAdapter(stampPageAdapter_);
        stampPager_.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moving to a page lights that page's marker dot.
                nowStampPagePosition_ = position;
                makeArrayMakePagerVal();
                markPagerAdapter_.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        //  loaderIdは一意であればよい
        int loaderid = 100000000;
        // The expected count is set before the loop, so when every stamp is already cached the
        // parked list is released during the loop.
        stampCountMax_ = arrayStampEntitys_.size();
        stampCount_ = 0;
        for (PictureEntity entity : arrayStampEntitys_) {
            Bitmap bmp = (Bitmap) super.getHpmContext().getLruCacheStamp().get(entity.getPicture_id());
            BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
                @Override
                public void onResultCallBack(Bitmap bitmap, String pictId, String loaderid) {
                    checkMessageResultStack();
                }
            };
            // A missing bitmap is downloaded into the shared stamp cache under the stamp's picture
            // id, and its callback counts one toward stampCountMax_.
            if (bmp == null) {
                BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_, super.getHpmContext().getLruCacheStamp(), entity.getThumbnail_url(), entity.getPicture_id(), loaderid, callBack);
            } else {
                if (callBack != null) {
                    checkMessageResultStack();
                }
            }
            loaderid++;
        }
        stampPager_.setCurrentItem(0);
        // One marker column per page, and the grid is exactly stampPageMax_ markers wide, so the
        // dots sit in a single row.
        markPager_.setNumColumns(stampPageMax_);
        makeArrayMakePagerVal();
        markPagerAdapter_ = new CommonPagerAdapter();
        markPager_.setAdapter(markPagerAdapter_);
        markPager_.setLayoutParams(new LinearLayout.LayoutParams(stampPageMax_ * markerItemWidth_, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * With 3 pages and page 1 showing, the list is false, true, false.
     */
    private void makeArrayMakePagerVal() {
        arrayMarkerPagerVals_ = new ArrayList<>();
        for (int i = 0; i < stampPageMax_; i++) {
            if (nowStampPagePosition_ == i) {
                arrayMarkerPagerVals_.add(true);
            } else {
                arrayMarkerPagerVals_.add(false);
            }
        }
    }

    /**
     * Maps a stamp URL stored on a message back to the picture id that keys the stamp cache, by a
     * linear scan of arrayStampEntitys_. The last matching entity wins; no match gives an empty
     * string.
     */
    private String getStampIdFromUrl(String url) {
        String result = "";
        for (PictureEntity entity : arrayStampEntitys_) {
            if (entity.getThumbnail_url().equals(url)) {
                result = entity.getPicture_id();
            }
        }
        return result;
    }

    /**
     * Stores the stamp list in HpmContext so onResume on later visits can skip this request, then
     * builds the pages and starts the downloads.
     */
    private void getStampsSuccess(RequestResultModel resultModel) {
        arrayStampEntitys_ = resultModel.getArrayListPicture();
        super.getHpmContext().setArrayStampEntity(arrayStampEntitys_);
        makeStampPages();
    }

    /**
     * Sets the done flag, so later list results are shown directly. A result already parked is
     * replayed through checkMessageResultStack if its count check passes.
     */
    private void getStampsAbort(RequestResultModel resultModel) {
        isStampDownLoadCompleted_ = true;
        checkMessageResultStack();
    }

    /**
     * Requests the stamp-type picture list, passing "0" for the three remaining arguments.
     */
    private void callRequestGetStampInfos() {
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                getStampsSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getStampsAbort(resultModel);
            }

        };
        String pictureType = String.valueOf(PictureType.PICTURETYPE_STAMP.getType());
        mediaVm_.callRequestListPicture(pictureType, "0", "0", "0", mCallBack);
    }

    /**
     * Releases the list guard, the loading, the header spinner and the refresh indicator before
     * the error dialog, so the user can retry by refreshing or with the header button.
     */
    private void getListMessageAbort(RequestResultModel resultModel) {
        isListRequesting_ = false;
        super.closeLoading();
        ((BaseFragmentActivity) getActivity()).getHeaderView().stopAnimeRightBtn();
        swipeRefreshLayoutList_.setRefreshing(false);
        super.showSimpleErrorDialog(resultModel);
    }

    //メッセージ一覧読み込み
    private void callRequestDetailMessage(int page, final boolean gotoBottom) {
        // Dropped with a log line while a list request or a parked result is pending. The offset
        // comes from offsetCount_, which getListMessageSuccess advances by per_page, and the row
        // count requested is always 10. The header button keeps spinning until the result or error
        // handler stops it.
        if (isListRequesting_) {
            LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListMessage@呼ばれたけど処理中なのでやらん");
        } else {
            isListRequesting_ = true;
            ((BaseFragmentActivity) getActivity()).getHeaderView().startAnimeRotateRightBtn();
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    getListMessageSuccess(resultModel, gotoBottom);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    getListMessageAbort(resultModel);
                }

            };
            String offset = String.valueOf(offsetCount_);
            String count = String.valueOf(10);
            messageVm_.callRequestListMessage(mCallBack, memberSeqId_, messageSeqId_, offset, count, from_page_, "detail");
            super.showLoading();
        }
    }

    /**
     * Caches the fixed phrases in HpmContext for later visits, then rebuilds the template list.
     */
    private void getFixWordSuccess(RequestResultModel resultModel) {
        arrayFixWordList_ = resultModel.getArrayFixWordList();
        super.getHpmContext().setArrayFixWordList(arrayFixWordList_);
        setFixWordList();
    }

    /**
     * The item listener is set only when there are phrases; an empty list gets only the adapter.
     */
    private void setFixWordList() {
        TemplateAdapter templateAdapter = new TemplateAdapter();
        lvTemplate_.setAdapter(templateAdapter);
        if (arrayFixWordList_.size() > 0) {
            lvTemplate_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    confirmSendTemplate(position);
                }
            });
        }
    }

    /**
     * The confirm dialog uses the phrase subject as its title and shows the body. When it returns
     * 1, the body is sent as a template, which also fills attached_fixed_phrase.
     */
    private void confirmSendTemplate(final int position) {
        final String templateBody = arrayFixWordList_.get(position).getfixword_body();
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                if (selectNo == 1) {
                    callRequestSendMessage(templateBody, "", true);
                }
            }
        };
        showYesNoConfirmDialog(callBack, arrayFixWordList_.get(position).getfixword_subject(), templateBody, getString(R.string.string_send), getString(R.string.btn_title_cancel));
    }

    /**
     * A failure is only logged; the template list keeps what onResume took from HpmContext.
     */
    private void getFixWordAbort(RequestResultModel resultModel) {
        LogUtils.e("Mylog", "★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_getFixWordAbort@" + resultModel.getErrorEntity().getErrorMsg());
    }

    /**
     * Starts the header spinner. The fixed-phrase handlers do not stop it; the list request's
     * handlers do.
     */
    private void callRequestGetFixWord() {
        ((BaseFragmentActivity) getActivity()).getHeaderView().startAnimeRotateRightBtn();
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                getFixWordSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getFixWordAbort(resultModel);
            }

        };
        messageVm_.callRequestGetFixWord(mCallBack, memberSeqId_);
    }

    /**
     * Does not close the loading itself. reloadMessageList starts a list request whose handlers
     * call closeLoading.
     */
    private void sendMessageSuccess() {
        isSendRequesting_ = false;
        reloadMessageList();
    }

    private void sendMessageAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isSendRequesting_ = false;
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Sends with isFixword false.
     */
    public void callRequestSendMessage(final String msg, final String stamp, final boolean isTemplate) {
        callRequestSendMessage(msg, stamp, isTemplate, false);
    }

    /**
     * Does nothing while another send or upload runs, or when msg and stamp are both empty; both
     * must be non-null. Otherwise the bottom area returns to normal and the text box is cleared
     * before the request goes out, whatever the outcome.
     */
    public void callRequestSendMessage(final String msg, final String stamp, final boolean isTemplate, boolean isFixword) {
        if (!isSendRequesting_ && (!msg.equals("") || !stamp.equals(""))) {
            changeMode(MODE_NORMAL);//メッセージ送信
            // The stamp selection is cleared before the text. The text watcher fired by
            // setText("") then sees no stamp and brings back the dummy send button. The stamp
            // pages are redrawn only when makeStampPages has created the adapter.
            selectStampNo_ = -1;
            if (stampPageAdapter_ != null) {
                stampPageAdapter_.notifyDataSetChanged();
            }
            isSendRequesting_ = true;
            etSendText_.setText("");
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    sendMessageSuccess();
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    sendMessageAbort(resultModel);
                }

            };
            // Only the stamp, body, fixed phrase and fixword_no vary between calls; the subject
            // and the other attachment fields are always empty here.
            MessageEntity entity = new MessageEntity();
            entity.setto_member_seq_id(memberSeqId_);
            entity.setmessage_subject("");
            entity.setattached_photo("");
            entity.setattached_movie("");
            entity.setattached_stamp(stamp);
            entity.setattached_location("");
            entity.setattached_sound("");
            entity.setfixword_no(fixwordNo_);
            // A template send puts the same text in both the body and attached_fixed_phrase;
            // otherwise attached_fixed_phrase is empty.
            if (isTemplate) {
                entity.setmessage_body(msg);
                entity.setattached_fixed_phrase(msg);
            } else {
                entity.setmessage_body(msg);
                entity.setattached_fixed_phrase("");
            }
            messageVm_.callRequestSendMessage(mCallBack, messageVm_.getSendMessageJson(entity, isFixword));
            super.showLoading();
        }
    }

    /**
     * Deletes the attachment of one of the user's own messages; success reloads the thread.
     */
    private void callRequestDeleteMessageOption(String seqId) {
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                getDeleteMessageOptionSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getDeleteMessageOptionAbort(resultModel);
            }

        };
        mediaVm_.callRequestDeleteMessageOption(mCallBack, seqId);
        super.showLoading();
    }

    private void getDeleteMessageOptionSuccess(RequestResultModel resultModel) {
        super.closeLoading();
        reloadMessageList();
    }

    private void getDeleteMessageOptionAbort(RequestResultModel resultModel) {
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * memberSeqId is memberSeqId_ for the other member's voice and "0" for the user's own voice.
     */
    private void callRequestGetSound(String soundId, String memberSeqId) {
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                getSoundSuccess(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                getSoundAbort(resultModel);
            }

        };
        mediaVm_.callRequestGetSoundUrl(mCallBack, String.valueOf(SoundType.SOUNDTYPE_PRIVATE.getType()), soundId, memberSeqId, "");
        super.showLoading();
    }

    /**
     * Plays the voice from sound_url in the base class's dialog.
     */
    private void getSoundSuccess(RequestResultModel resultModel) {
        super.closeLoading();
        super.showSoundPlayDialog(resultModel.getResultMapValue("sound_url"));
    }

    private void getSoundAbort(RequestResultModel resultModel) {
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }

    /**
     * Grid of page-marker dots under the stamp pager, one per page. The dot is dark gray for the
     * current page and light gray for the others. Errors in getView are logged, and the view is
     * returned as it is.
     */
    private class CommonPagerAdapter extends BaseAdapter {

        private LayoutInflater inflater_;
        private ViewHolderCommonPager holder_;

        public CommonPagerAdapter() {
            inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                if (convertView == null) {
                    convertView = inflater_.inflate(R.layout.griditem_common_markerpager, parent, false);
                    holder_ = new ViewHolderCommonPager();
                    holder_.tvMark_ = (TextView) convertView.findViewById(R.id.common_pager_tv_mark);
                    convertView.setTag(holder_);
                } else {
                    holder_ = (ViewHolderCommonPager) convertView.getTag();
                }
                holder_.tvMark_.setText("●");
                if (arrayMarkerPagerVals_.get(position)) {
                    holder_.tvMark_.setTextColor(getResources().getColor(R.color.color_gray_1));
                } else {
                    holder_.tvMark_.setTextColor(getResources().getColor(R.color.color_light_gray));
                }
            } catch (Exception e) {
                LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return arrayMarkerPagerVals_.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class ViewHolderCommonPager {
            private TextView tvMark_;
        }
    }

    /**
     * Renders arrayMessageDetail_ together with arrayDateList_, which must be the same size.
     * Thumbnails load asynchronously. Each target ImageView is tagged with a fresh task id, and
     * the callback looks the view up in lvMessage_ by that tag, so a recycled row that carries a
     * newer tag never gets an older image.
     */
    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater_;
        private LruCache<String, Bitmap> profileThumbnailCache_;
        private ViewHolderList holder_;
        private String date_ = "";
        private String selfId_;

        public ListAdapter(Context context) {
            inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            selfId_ = MessageDetailFragment.super.getHpmContext().getSeqId();
            // Profile thumbnails use the app-wide ImageCache, keyed by member seq id.
            profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
        }

        /**
         * A null bitmap, or no view still tagged with memSeqId (for example, after the row was
         * recycled or scrolled away), is ignored.
         */
        private void setImage(Bitmap bmp, String memSeqId) {
            if (bmp != null) {
                ImageView imageView = (ImageView) lvMessage_.findViewWithTag(memSeqId);
                if (imageView != null) {
                    imageView.setImageBitmap(bmp);
                }
            }
        }

        /**
         * Caches the bitmap under memberSeqId in the profile cache and delivers it to the view
         * tagged with taskId.
         */
        private void downLoadProfThumbnail(String url, String memberSeqId, final int taskId) {
            BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
                @Override
                public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
                    setImage(bitmap, String.valueOf(taskId));
                }
            };
            BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_, profileThumbnailCache_, url, memberSeqId, taskId, callBack);
        }

        /**
         * Media thumbnails use the overload without a cache argument; the view is found by taskId.
         */
        private void downLoadMediaThumbnail(String url, String memberSeqId, final int taskId) {
            BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
                @Override
                public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
                    setImage(bitmap, String.valueOf(taskId));
                }
            };
            BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_, url, memberSeqId, taskId, callBack);
        }

        //スタンプダウンロード
        private void downLoadStampBmp(String url, final String tagNo) {
            // tagNo is the message's seq_id. It tags the view, keys the stamp cache and, parsed as
            // an int, serves as the loader id, so a non-numeric seq_id throws into getView's
            // catch.
            BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
                @Override
                public void onResultCallBack(Bitmap bitmap, String memberSeqId, String loaderId) {
                    setImage(bitmap, tagNo);
                }
            };
            BmpDownLoadUtils.downLoadBitmap(mContext, thumbnailLoaderManager_, MessageDetailFragment.super.getHpmContext().getLruCacheStamp(), url, tagNo, Integer.parseInt(tagNo), callBack);
        }

        /**
         * Inside each layout, the first non-empty attachment in the order location, stamp, photo,
         * sound, movie decides the content, and a row with none shows plain text. Each branch sets
         * the visibility of the views it uses, because rows are recycled. Any exception is logged
         * and the row is returned partly bound.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MessageEntity item = arrayMessageDetail_.get(position);
            try {
                if (convertView == null) {
                    convertView = inflater_.inflate(R.layout.listrow_message_detail, parent, false);
                    holder_ = new ViewHolderList();
                    holder_.tvDate_ = (TextView) convertView.findViewById(R.id.listrow_messagedetail_tv_date);

                    holder_.frameMessageOther_ = (RelativeLayout) convertView.findViewById(R.id.listrow_messagedetail_frame_message_other);
                    holder_.frameMessageSelf_ = (LinearLayout) convertView.findViewById(R.id.listrow_messagedetail_frame_message_self);

                    //相手メッセージ
                    holder_.ivOtherThumbnail_ = (ImageView) convertView.findViewById(R.id.listrow_messagedetail_iv_thumbnail_other);
                    holder_.tvName_ = (TextView) convertView.findViewById(R.id.listrow_messagedetail_tv_name_other);
                    holder_.tvOtherTime_ = (TextView) convertView.findViewById(R.id.listrow_messagedetail_tv_time_other);
                    holder_.tvOtherMessage_ = (TextView) convertView.findViewById(R.id.listrow_messagedetail_tv_message_other);
                    holder_.ivOtherMsgBokashi_ = (ImageView) convertView.findViewById(R.id.listrow_messagedetail_iv_message_other_bokashi);

                    //自分メッセージ
                    holder_.tvStatus_ = (TextView) convertView.findViewById(R.id.listrow_messagedetail_tv_status_self);
                    holder_.tvSelfTime_ = (TextView) convertView.findViewById(R.id.listrow_messagedetail_tv_time_self);
                    holder_.tvSelfMessage_ = (TextView) convertView.findViewById(R.id.listrow_messagedetail_tv_message_self);
                    holder_.ivOtherStamp_ = (ImageView) convertView.findViewById(R.id.listrow_messagedetail_stamp_other);
                    holder_.ivStampSelf_ = (ImageView) convertView.findViewById(R.id.listrow_messagedetail_stamp_self);
                    holder_.frameTempOther_ = (LinearLayout) convertView.findViewById(R.id.listrow_messagedetail_frame_temp_other);
                    holder_.frameTempSelf_ = (FrameLayout) convertView.findViewById(R.id.listrow_messagedetail_frame_temp_self);
                    holder_.ivTempOther_ = (ImageView) convertView.findViewById(R.id.listrow_messagedetail_iv_temp_other);
                    holder_.ivTempSelf_ = (ImageView) convertView.findViewById(R.id.listrow_messagedetail_iv_temp_self);
                    holder_.ivDeleteSelf_ = (PressableImageButton) convertView.findViewById(R.id.listrow_messagedetail_iv_delete_self);
                    convertView.setTag(holder_);
                } else {
                    holder_ = (ViewHolderList) convertView.getTag();
                }
                // An empty entry hides the date header on every row after the first of a day.
                String itemDate = arrayDateList_.get(position);
                if (itemDate.equals("")) {
                    holder_.tvDate_.setVisibility(View.GONE);
                } else {
                    holder_.tvDate_.setText(itemDate);
                    holder_.tvDate_.setVisibility(View.VISIBLE);
                }
                // The other-member layout is chosen when the row's member_seq_id equals its
                // from_member_seq_id; every other row uses the own-message layout.
                if (item.getmember_seq_id().equals(String.valueOf(item.getfrom_member_seq_id()))) {

                    //相手のメッセージ
                    if (yc_msg_ == null || yc_msg_.equals("")) {
                        // These default tap handlers are set first. The branches below replace the
                        // frame's handler for location, photo, sound and movie, so the attestation
                        // prompt stays on the text, the blurred image and the stamp.
                        holder_.frameTempOther_.setOnClickListener(null);
                        holder_.tvOtherMessage_.setOnClickListener(null);
                        holder_.ivOtherStamp_.setOnClickListener(null);
                    } else {
                        holder_.frameTempOther_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAtteStationDialog(yc_msg_);
                            }
                        });
                        holder_.tvOtherMessage_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAtteStationDialog(yc_msg_);
                            }
                        });
                        holder_.ivOtherMsgBokashi_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAtteStationDialog(yc_msg_);
                            }
                        });
                        holder_.ivOtherStamp_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAtteStationDialog(yc_msg_);
                            }
                        });
                    }
                    // Tags in the stored body are turned back into emoji for display, the reverse
                    // of what the send path does.
                    String otherMsg = EmojiUtils.conversionFromTagToEmoji(mContext, item.getmessage_body());
                    holder_.ivOtherThumbnail_.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callRequestBrowsProfPrepare(item);//他のプロフを参照
                        }
                    });
                    holder_.frameMessageSelf_.setVisibility(View.GONE);
                    holder_.frameMessageOther_.setVisibility(View.VISIBLE);

                    String fontColor;
                    Drawable drawable;
                    // member_sex "1" gives a blue name with the avatar_male_d placeholder, "2" a
                    // pink name with avatar_female_d, and any other value a black name with
                    // avatar_female_d.
                    if (item.getmember_sex().equals("1")) {
                        fontColor = "#4f74ff";
                        drawable = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
                    } else if (item.getmember_sex().equals("2")) {
                        fontColor = "#ff6ca3";
                        drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
                    } else {
                        fontColor = "#000000";
                        drawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
                    }
                    // The name always comes from the member_nickname argument, not from the row.
                    holder_.tvName_.setText(memberNickName_);
                    holder_.tvName_.setTextColor(Color.parseColor(fontColor));
                    // Shows characters 11 to 15 of updated_on, so the value must be at least 16
                    // characters long.
                    holder_.tvOtherTime_.setText(item.getupdated_on().substring(11, 16));
                    holder_.tvOtherMessage_.setText("");
                    if (!item.getattached_location().equals("")) {
                        //地図
                        holder_.frameTempOther_.setVisibility(View.VISIBLE);
                        // Location rows show a fixed icon, and tapping them does nothing.
                        holder_.tvOtherMessage_.setVisibility(View.GONE);
                        holder_.ivOtherStamp_.setVisibility(View.GONE);
                        holder_.ivTempOther_.setImageDrawable(getResources().getDrawable(R.drawable.location_appended_btn));
                        holder_.frameTempOther_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //プレビューいらない
                            }
                        });
                    } else if (!item.getattached_stamp().equals("")) {
                        //スタンプ
                        holder_.frameTempOther_.setVisibility(View.GONE);
                        // The cached bitmap is looked up under the picture id found from the stamp
                        // URL. On a miss, the view is tagged with the row's seq_id and the bitmap
                        // is downloaded under that tag.
                        holder_.ivOtherStamp_.setVisibility(View.VISIBLE);
                        holder_.tvOtherMessage_.setVisibility(View.GONE);
                        Bitmap stamp = (Bitmap) MessageDetailFragment.super.getHpmContext().getLruCacheStamp().get(getStampIdFromUrl(item.getattached_stamp()));
                        if (stamp == null) {
                            holder_.ivOtherStamp_.setTag(item.getseq_id());
                            downLoadStampBmp(item.getattached_stamp(), item.getseq_id());
                        } else {
                            holder_.ivOtherStamp_.setImageBitmap(stamp);
                        }
                    } else if (!item.getattached_photo().equals("")) {
                        //写真
                        holder_.frameTempOther_.setVisibility(View.VISIBLE);
                        // Photo rows show the message text only when the body is non-empty. The
                        // icon is a placeholder until the thumbnail arrives, and a tap starts the
                        // picture prepare chain.
                        if (item.getmessage_body().equals("")) {
                            holder_.tvOtherMessage_.setVisibility(View.GONE);
                        } else {
                            holder_.tvOtherMessage_.setVisibility(View.VISIBLE);
                        }
                        holder_.ivOtherStamp_.setVisibility(View.GONE);
                        holder_.tvOtherMessage_.setText(otherMsg);
                        holder_.frameTempOther_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callRequestPreviewPicturePrepare(item.getattached_photo());//画像プレビュー
                            }
                        });
                        // Each bind takes a new task id and retags the view, so a download started
                        // for an earlier binding of this recycled view can no longer find it.
                        int taskId = MessageDetailFragment.super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
                        holder_.ivTempOther_.setTag(String.valueOf(taskId));
                        holder_.ivTempOther_.setImageDrawable(getResources().getDrawable(R.drawable.photo_appended_btn));
                        if (!item.getattached_thumbnail().equals("")) {
                            downLoadMediaThumbnail(item.getattached_thumbnail(), String.valueOf(taskId), taskId);
                        }
                    } else if (!item.getattached_sound().equals("")) {
                        //ボイス
                        holder_.frameTempOther_.setVisibility(View.VISIBLE);
                        if (item.getmessage_body().equals("")) {
                            holder_.tvOtherMessage_.setVisibility(View.GONE);
                        } else {
                            holder_.tvOtherMessage_.setVisibility(View.VISIBLE);
                        }
                        holder_.ivOtherStamp_.setVisibility(View.GONE);
                        holder_.tvOtherMessage_.setText(otherMsg);
                        // Voice rows have no thumbnail; a tap starts the sound prepare chain.
                        holder_.ivTempOther_.setImageDrawable(getResources().getDrawable(R.drawable.sound_appended_btn));
                        //音声プレビュー
                        holder_.frameTempOther_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callRequestPreviewSoundPrepare(item.getattached_sound());//音声プレビュー
                            }
                        });
                    } else if (!item.getattached_movie().equals("")) {
                        //動画
                        holder_.frameTempOther_.setVisibility(View.VISIBLE);
                        if (item.getmessage_body().equals("")) {
                            holder_.tvOtherMessage_.setVisibility(View.GONE);
                        } else {
                            holder_.tvOtherMessage_.setVisibility(View.VISIBLE);
                        }
                        holder_.ivOtherStamp_.setVisibility(View.GONE);
                        holder_.tvOtherMessage_.setText(otherMsg);
                        // Movie rows mirror photo rows, but a tap starts the movie prepare chain.
                        holder_.frameTempOther_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callRequestPreviewMoviePrepare(item.getattached_movie());//動画プレビュー
                            }
                        });
                        int taskId = MessageDetailFragment.super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
                        holder_.ivTempOther_.setTag(String.valueOf(taskId));
                        holder_.ivTempOther_.setImageDrawable(getResources().getDrawable(R.drawable.movie_appended_btn));
                        if (!item.getattached_thumbnail().equals("")) {
                            downLoadMediaThumbnail(item.getattached_thumbnail(), String.valueOf(taskId), taskId);
                        }
                    } else {
                        holder_.ivOtherStamp_.setVisibility(View.GONE);
                        holder_.frameTempOther_.setVisibility(View.GONE);
                        // When getbokashi() is 1, ivOtherMsgBokashi_ is shown instead of the text,
                        // and the text is never set.
                        if (item.getbokashi() == 1) {
                            holder_.ivOtherMsgBokashi_.setVisibility(View.VISIBLE);
                            holder_.tvOtherMessage_.setVisibility(View.GONE);
                        } else {
                            holder_.ivOtherMsgBokashi_.setVisibility(View.GONE);
                            holder_.tvOtherMessage_.setText(otherMsg);
                            holder_.tvOtherMessage_.setVisibility(View.VISIBLE);
                        }
                    }

                    // The profile thumbnail comes from the cache by from_member_seq_id. On a miss,
                    // the placeholder chosen above is shown and a download starts, unless the row
                    // has no thumbnail URL.
                    int taskId = MessageDetailFragment.super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
                    holder_.ivOtherThumbnail_.setTag(String.valueOf(taskId));
                    Bitmap bmp = profileThumbnailCache_.get(String.valueOf(item.getfrom_member_seq_id()));
                    if (bmp == null) {
                        holder_.ivOtherThumbnail_.setImageDrawable(drawable);
                        if (!item.getmember_thumbnail().equals("")) {
                            downLoadProfThumbnail(item.getmember_thumbnail(), String.valueOf(item.getfrom_member_seq_id()), taskId);
                        }
                    } else {
                        holder_.ivOtherThumbnail_.setImageBitmap(bmp);
                    }
                } else {
                    // Own rows clear the tap listeners and hide the delete button that a recycled
                    // row may still carry. The delete button comes back only for attachments whose
                    // able_delete is 1.
                    String selfMsg = EmojiUtils.conversionFromTagToEmoji(mContext, item.getmessage_body());

                    //自分のメッセージ
                    //自分のアイコン押しても何もしない
                    holder_.ivOtherThumbnail_.setOnClickListener(null);
                    holder_.frameMessageSelf_.setVisibility(View.VISIBLE);
                    holder_.frameMessageOther_.setVisibility(View.GONE);
                    holder_.tvSelfMessage_.setText("");
                    // Own rows show the time from created_on, while other rows use updated_on.
                    holder_.tvSelfTime_.setText(item.getcreated_on().substring(11, 16));
                    holder_.tvSelfMessage_.setOnClickListener(null);
                    holder_.ivDeleteSelf_.setVisibility(View.GONE);
                    if (!item.getattached_location().equals("")) {
                        //地図
                        holder_.frameTempSelf_.setVisibility(View.VISIBLE);
                        holder_.tvSelfMessage_.setVisibility(View.GONE);
                        holder_.ivStampSelf_.setVisibility(View.GONE);
                        holder_.ivTempSelf_.setImageDrawable(getResources().getDrawable(R.drawable.location_appended_btn));
                        //タップしても何もしない
                        holder_.frameTempSelf_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        // The delete confirmation names the kind of attachment through
                        // getDeleteConfirmMsg.
                        if (item.getable_delete() == 1) {
                            holder_.ivDeleteSelf_.setVisibility(View.VISIBLE);
                            holder_.ivDeleteSelf_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteAppendDialog(item.getseq_id(), getDeleteConfirmMsg(getString(R.string.string_location)));
                                }
                            });
                        }
                    } else if (!item.getattached_stamp().equals("")) {
                        //スタンプ
                        holder_.frameTempSelf_.setVisibility(View.GONE);
                        holder_.ivStampSelf_.setVisibility(View.VISIBLE);
                        holder_.tvSelfMessage_.setVisibility(View.GONE);
                        // Same stamp lookup and download fallback as for the other member's rows.
                        Bitmap stamp = (Bitmap) MessageDetailFragment.super.getHpmContext().getLruCacheStamp().get(getStampIdFromUrl(item.getattached_stamp().toString()));
                        if (stamp == null) {
                            holder_.ivStampSelf_.setTag(item.getseq_id());
                            downLoadStampBmp(item.getattached_stamp(), item.getseq_id());
                        } else {
                            holder_.ivStampSelf_.setImageBitmap(stamp);
                        }
                    } else if (!item.getattached_photo().equals("")) {
                        //写真
                        holder_.frameTempSelf_.setVisibility(View.VISIBLE);
                        if (item.getmessage_body().equals("")) {
                            holder_.tvSelfMessage_.setVisibility(View.GONE);
                        } else {
                            holder_.tvSelfMessage_.setVisibility(View.VISIBLE);
                        }
                        holder_.ivStampSelf_.setVisibility(View.GONE);
                        holder_.tvSelfMessage_.setText(selfMsg);
                        //自分の写真を表示する
                        holder_.frameTempSelf_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Own pictures open straight in the preview with the user's own
                                // seq id, without the prepare and URL requests.
                                gotoPicturePreviewActivity(item.getattached_photo(), getHpmContext().getSeqId());
                            }
                        });
                        if (item.getable_delete() == 1) {
                            holder_.ivDeleteSelf_.setVisibility(View.VISIBLE);
                            holder_.ivDeleteSelf_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteAppendDialog(item.getseq_id(), getDeleteConfirmMsg(getString(R.string.string_image)));
                                }
                            });
                        }
                        int taskId = MessageDetailFragment.super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
                        holder_.ivTempSelf_.setTag(String.valueOf(taskId));
                        holder_.ivTempSelf_.setImageDrawable(getResources().getDrawable(R.drawable.photo_appended_btn));
                        if (!item.getattached_thumbnail().equals("")) {
                            downLoadMediaThumbnail(item.getattached_thumbnail(), String.valueOf(taskId), taskId);
                        }
                    } else if (!item.getattached_sound().equals("")) {
                        //音声
                        holder_.frameTempSelf_.setVisibility(View.VISIBLE);
                        if (item.getmessage_body().equals("")) {
                            holder_.tvSelfMessage_.setVisibility(View.GONE);
                        } else {
                            holder_.tvSelfMessage_.setVisibility(View.VISIBLE);
                        }
                        holder_.ivStampSelf_.setVisibility(View.GONE);
                        holder_.tvSelfMessage_.setText(selfMsg);
                        holder_.ivTempSelf_.setImageDrawable(getResources().getDrawable(R.drawable.sound_appended_btn));
                        //自分の音声もサーバーからダウンロードして再生
                        holder_.frameTempSelf_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Own voices are fetched and played with "0" as the member
                                // argument and without a prepare.
                                callRequestGetSound(item.getattached_sound(), "0");//音声プレビュー
                            }
                        });
                        if (item.getable_delete() == 1) {
                            holder_.ivDeleteSelf_.setVisibility(View.VISIBLE);
                            holder_.ivDeleteSelf_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteAppendDialog(item.getseq_id(), getDeleteConfirmMsg(getString(R.string.string_sound)));
                                }
                            });
                        }
                    } else if (!item.getattached_movie().equals("")) {
                        //動画
                        holder_.frameTempSelf_.setVisibility(View.VISIBLE);
                        if (item.getmessage_body().equals("")) {
                            holder_.tvSelfMessage_.setVisibility(View.GONE);
                        } else {
                            holder_.tvSelfMessage_.setVisibility(View.VISIBLE);
                        }
                        holder_.ivStampSelf_.setVisibility(View.GONE);
                        holder_.tvSelfMessage_.setText(selfMsg);
                        //自分の動画を表示する
                        holder_.frameTempSelf_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Own movies open straight in the player with the user's own seq
                                // id and no URL extra.
                                gotoMoviePreviewActivity(item.getattached_movie(), getHpmContext().getSeqId());
                            }
                        });
                        if (item.getable_delete() == 1) {
                            holder_.ivDeleteSelf_.setVisibility(View.VISIBLE);
                            holder_.ivDeleteSelf_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteAppendDialog(item.getseq_id(), getDeleteConfirmMsg(getString(R.string.string_movie)));
                                }
                            });
                        }
                        int taskId = MessageDetailFragment.super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
                        holder_.ivTempSelf_.setTag(String.valueOf(taskId));
                        holder_.ivTempSelf_.setImageDrawable(getResources().getDrawable(R.drawable.movie_appended_btn));
                        if (!item.getattached_thumbnail().equals("")) {
                            downLoadMediaThumbnail(item.getattached_thumbnail(), String.valueOf(taskId), taskId);
                        }
                    } else {
                        holder_.frameTempSelf_.setVisibility(View.GONE);
                        holder_.tvSelfMessage_.setVisibility(View.VISIBLE);
                        holder_.ivStampSelf_.setVisibility(View.GONE);
                        holder_.tvSelfMessage_.setText(selfMsg);
                    }
                    // opened_on "1" shows the already-read label, and any other value the
                    // not-yet-read one; the value must be non-null.
                    if (item.getopened_on().equals("1")) {
                        holder_.tvStatus_.setText(getString(R.string.string_already_read));
                    } else {
                        holder_.tvStatus_.setText(getString(R.string.string_no_yet_read));
                    }
                }
            } catch (Exception e) {
                LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return arrayMessageDetail_.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class ViewHolderList {
            private TextView tvDate_;
            private RelativeLayout frameMessageOther_;
            private LinearLayout frameMessageSelf_;
            private ImageView ivOtherThumbnail_;
            private ImageView ivOtherMsgBokashi_;
            private TextView tvName_;
            private TextView tvOtherTime_;
            private TextView tvOtherMessage_;
            private TextView tvStatus_;
            private TextView tvSelfTime_;
            private TextView tvSelfMessage_;
            private ImageView ivOtherStamp_;
            private ImageView ivStampSelf_;
            private LinearLayout frameTempOther_;
            private FrameLayout frameTempSelf_;
            private ImageView ivTempOther_;
            private ImageView ivTempSelf_;
            private PressableImageButton ivDeleteSelf_;
        }

        /**
         * Wraps msg in a span with a radius-12 normal blur mask over its whole length. The
         * exclusive-exclusive flag keeps text added later at either end unblurred.
         */
        private SpannableStringBuilder blurMessage(String msg) {
            BlurMaskFilter filter = new BlurMaskFilter(12, BlurMaskFilter.Blur.NORMAL);
            MaskFilterSpan span = new MaskFilterSpan(filter);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(msg);
            sb.setSpan(span, 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sb;
        }
    }

    /**
     * Pages of up to eight stamp buttons. getItemPosition returns POSITION_NONE, so every
     * notifyDataSetChanged rebuilds every live page, and the blue outline follows selectStampNo_.
     */
    private class StampPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater_ = null;

        public StampPagerAdapter() {
            inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void add(Integer item) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Building a page also sets nowStampPagePosition_ to that page; onPageSelected then
            // sets it to the page actually shown.
            LinearLayout frame = (LinearLayout) inflater_.inflate(R.layout.page_stamp, null);
            nowStampPagePosition_ = position;
            for (int i = 0; i < STAMP_PAGE_SIZE; i++) {
                ImageButton btnStamp = (ImageButton) frame.findViewById(getResources().getIdentifier("page_stamp_btn_" + String.valueOf(i + 1), "id", mContext.getPackageName()));
                // On the last page, buttons past the end of the list are hidden. With 17 stamps,
                // page 2 keeps only its first button, index 16.
                if (position * STAMP_PAGE_SIZE + i >= arrayStampEntitys_.size()) {
                    btnStamp.setVisibility(View.INVISIBLE);
                    continue;
                }
                // The bitmap is taken only from the stamp cache, so a stamp whose download has not
                // finished shows no image until its page is rebuilt.
                btnStamp.setImageBitmap((Bitmap) getHpmContext().getLruCacheStamp().get(arrayStampEntitys_.get(position * STAMP_PAGE_SIZE + i).getPicture_id()));
                final int btnNo = i;
                // myNo is the stamp's index in arrayStampEntitys_; on page 1, the third button (i
                // = 2) is index 10.
                final int myNo = btnNo + (position * STAMP_PAGE_SIZE);
                if (selectStampNo_ == myNo) {
                    btnStamp.setBackgroundResource(R.drawable.shape_stroke_blue);
                } else {
                    btnStamp.setBackgroundResource(R.color.color_zero);
                }
                btnStamp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeSelectStamp(myNo);
                    }
                });
            }
            container.addView(frame);
            return frame;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return stampPageMax_;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view.equals(o);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Ignored while a mode animation runs. Tapping the selected stamp clears the selection and
     * shows the dummy button if the text is empty too. Tapping another stamp selects it and shows
     * the real send button. The pages are rebuilt to move the outline.
     */
    private void changeSelectStamp(int position) {
        if (!isModeChanging_) {
            if (selectStampNo_ == position) {
                selectStampNo_ = -1;
                if (etSendText_.getText().toString().equals("")) {
                    setSendDummyVisible(true);
                }
            } else {
                selectStampNo_ = position;
                setSendDummyVisible(false);
            }
            stampPageAdapter_.notifyDataSetChanged();
        }
    }

    /**
     * isVisible true means there is nothing to send, so the active pair's dummy shows and its real
     * button hides. The standard pair is used when attestation is ok or isTaiwanVerApp is true,
     * and the adult pair otherwise. A hidden standard dummy becomes INVISIBLE and keeps its space,
     * while a hidden adult dummy becomes GONE.
     */
    private void setSendDummyVisible(boolean isVisible) {
        if (isAttestationStatusOk_ || super.isTaiwanVerApp()) {
            if (isVisible) {
                btnSendMessage_.setVisibility(View.GONE);
                btnSendDummy_.setVisibility(View.VISIBLE);
            } else {
                btnSendMessage_.setVisibility(View.VISIBLE);
                btnSendDummy_.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isVisible) {
                btnSendAdultMessage_.setVisibility(View.GONE);
                btnSendAdultDummy_.setVisibility(View.VISIBLE);
            } else {
                btnSendAdultMessage_.setVisibility(View.VISIBLE);
                btnSendAdultDummy_.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists the fixed-phrase subjects. Every call reads the arrayFixWordList_ field, so the
     * adapter follows whichever list object the fragment holds at that moment.
     */
    private class TemplateAdapter extends BaseAdapter {
        private LayoutInflater inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        private ViewHolderTemplate holder_;

        public TemplateAdapter() {
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                if (convertView == null) {
                    convertView = inflater_.inflate(R.layout.listrow_message_template, parent, false);
                    holder_ = new ViewHolderTemplate();
                    holder_.tvTemplate_ = (TextView) convertView.findViewById(R.id.listrow_message_template_tv_value);
                    convertView.setTag(holder_);
                } else {
                    holder_ = (ViewHolderTemplate) convertView.getTag();
                }
                holder_.tvTemplate_.setText(arrayFixWordList_.get(position).getfixword_subject());
            } catch (Exception e) {
                LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return arrayFixWordList_.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class ViewHolderTemplate {
            private TextView tvTemplate_;
        }
    }

    /**
     * Replaces every occurrence of the placeholder string in the confirm message with the item
     * name.
     */
    private String getDeleteConfirmMsg(String deleteItem) {
        return getString(R.string.confirm_msg_delete_option).replace(getString(R.string.confirm_msg_delete_option_replace_item), deleteItem);
    }

    /**
     * On pull-to-refresh, loads the next older page while rows remain: fewer rows than maxRec_,
     * and pageCount_ * 10 below it. With maxRec_ 25, refreshes at pageCount_ 0, 1 and 2 load a
     * page; at 3 the indicator just stops, because 30 is not below 25.
     */
    private SwipeRefreshLayout.OnRefreshListener stopOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            isListRequesting_ = false;
            if (arrayMessageDetail_.size() < maxRec_ && pageCount_ * 10 < maxRec_ && !isListRequesting_) {
                pageCount_++;
                // gotoBottom false puts the view at the top, where the older rows are prepended.
                callRequestDetailMessage(pageCount_, false);
            } else {
                swipeRefreshLayoutList_.setRefreshing(false);
            }
        }
    };

}

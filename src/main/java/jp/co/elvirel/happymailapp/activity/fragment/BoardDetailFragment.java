/*
 * Shows one bulletin-board post and its author, and lets the user act on that author: view the
 * profile, photo or voice, like, phone, write a memo, send a message, or change block settings.
 * onCreateView reads the post summary from the fragment arguments and binds the views. onResume
 * either shows an age-check web page and fetches the profile, or paints the summary at once and
 * requests the full detail. The detail success handler stores the detail and profile entities,
 * downloads the post photo if there is one, and then fills every view. Most buttons run a prepare
 * request and then a follow-up request through the view models, with in-flight flags that the
 * success and error paths clear. Results from the memo and block editors come back through
 * callbacks registered on the host BoardDetailActivity.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.BlockEditActivity;
import jp.co.elvirel.happymailapp.activity.BoardDetailActivity;
import jp.co.elvirel.happymailapp.activity.MemoEditActivity;
import jp.co.elvirel.happymailapp.activity.MessageDetailActivity;
import jp.co.elvirel.happymailapp.activity.PicturePreviewActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.constants.PictureType;
import jp.co.elvirel.happymailapp.constants.SoundType;
import jp.co.elvirel.happymailapp.entity.BillBoardDetailEntity;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;
import jp.co.elvirel.happymailapp.utils.WebviewUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.BillBoardViewModel;
import jp.co.elvirel.happymailapp.viewmodel.BlockViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

public class BoardDetailFragment extends BaseFragment {

    /**
     * Created together in setViewModels, so a null billBoardVm_ also means the other five have not
     * been created yet.
     */
    private BillBoardViewModel billBoardVm_ = null;
    private ActionViewModel actionVm_ = null;
    private BlockViewModel blockVm_ = null;
    private MediaViewModel mediaVm_ = null;
    private AccountViewModel accountVm_ = null;
    private ProfileViewModel profileVm_ = null;

    /**
     * Stays null until the first detail response arrives. loadBillboardDetail treats null as "not
     * loaded yet", so a later onResume does not repaint or refetch.
     */
    private BillBoardDetailEntity billBoardDetailEntity_ = null;
    /**
     * Two paths fill this: the detail response overwrites it, while the profile fetch fills it
     * only when it is still null. The memo, message, menu and profile actions do nothing while it
     * is null.
     */
    private ProfileEntity memberProfileEntity_ = null;

    /**
     * These come from the fragment arguments. They paint the header before the detail arrives and
     * serve as the keys for most requests.
     */
    private String memberSeqId_;
    private String memberName_;
    private String memberSex_;
    private String subject_;
    private String memberAge_;
    private String memberPlace_;
    private String memberThumbnail_;
    private String billBoardId_;
    /**
     * The menu row last chosen, read later by showBlockRemoveCompleteDialog. It is -1 until a row
     * is picked. Any value other than 0 or 1 gives that dialog an empty title and message.
     */
    private int blockType_ = -1;

    /**
     * Thumbnail cache taken from the ImageCache singleton and keyed by member seq id. It is handed
     * to the thumbnail download so the downloaded bitmap can be found there on later visits.
     */
    private LruCache<String, Bitmap> profileThumbnailCache_;

    private TextView tvName_;
    private TextView tvAge_;
    private TextView tvPlace_;
    private TextView tvLoginDate_;
    private TextView tvSubject_;
    private TextView tvBody_;
    private TextView tvBoardCreateDate_;
    private TextView tvReplyCount_;
    private ImageView ivThumbnail_;
    private ImageView ivPhoto_;
    private LinearLayout frameMedia_;
    private ImageButton btnTempPhoto_;
    private ImageButton btnTempVoice_;
    private ImageButton btnTempDummy_;
    private ImageButton btnTelCall_;
    private ImageButton btnLike_;
    private WebView ageCheckWv_;

    /**
     * isUpdating_ guards the two unblock requests. isPrepareing_ is shared by the photo, voice and
     * profile prepare requests, so while any one of them is pending the other two are ignored.
     */
    private boolean isUpdating_ = false;
    private boolean isPrepareing_ = false;
    /**
     * Set while the detail request is in flight. It also blocks the profile prepare request,
     * because the detail response replaces memberProfileEntity_.
     */
    private boolean isBillboardRequesting_;
    private boolean isProfileRequesting_;
    /**
     * The host activity's loader manager, used for both bitmap downloads.
     */
    private LoaderManager loaderManager_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Read from the host activity, so the fragment must already be attached when its view is
        // created.
        loaderManager_ = getActivity().getSupportLoaderManager();

        // getString yields null for a missing key. showBillBoardBaseData calls equals on
        // memberSex_ and memberThumbnail_, so callers need to supply both.
        memberSeqId_ = getArguments().getString("member_seq_id");
        memberName_ = getArguments().getString("member_name");
        memberSex_ = getArguments().getString("member_sex");
        subject_ = getArguments().getString("billboard_subject");
        memberAge_ = getArguments().getString("member_age");
        memberPlace_ = getArguments().getString("member_residence");
        memberThumbnail_ = getArguments().getString("member_thumbnail");
        billBoardId_ = getArguments().getString("billboard_id");

        profileThumbnailCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();

        View rootView = inflater.inflate(R.layout.fragment_board_detail, container, false);

        // The views are bound here, before returning, so they exist by the time onResume shows the
        // web page or paints the base data.
        initControls(rootView);

        return rootView;
    }

    @Override
    protected void setViewModels() {

        // The first call builds all six view models. Later calls, such as the one after the block
        // editor reports a change, only hand each one the current activity's loader manager.
        // Nothing happens while the fragment is detached.
        if (billBoardVm_ == null && getActivity() != null) {
            billBoardVm_ = BillBoardViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            actionVm_ = ActionViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            blockVm_ = BlockViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            mediaVm_ = MediaViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        } else if (getActivity() != null) {
            billBoardVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            blockVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            mediaVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared on every resume so that a prepare whose callback never arrived does not keep the
        // photo, voice and profile actions locked after the user returns.
        isPrepareing_ = false;

        // The flag lives on the shared context. In this fragment it is cleared only when the
        // age-check page reports action "1".
        if (getHpmContext().isNeedShowBillboardWebView_) {
            showAgeCheckWebView();
            // The detail request is skipped while the page is shown, so the profile is fetched
            // separately to fill memberProfileEntity_.
            callRequestGetProfile();
        } else {
            hideAgeCheckWebView();
            loadBillboardDetail();
        }

    }

    /**
     * Fetches the other member's profile with the PROFILEFIELDS_GET_OTHER field list, under a task
     * id that the shared context assigns for this fragment's name.
     */
    private void callRequestGetProfile() {

        // The flag is cleared in getProfileSuccess and in the error callback, so a later call
        // can request the profile again.
        if (!isProfileRequesting_) {
            isProfileRequesting_ = true;

            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    getProfileSuccess(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    closeLoading();
                    isProfileRequesting_ = false;
                }
            };

            super.showLoading();

            String getFields = StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_OTHER);
            int taskId = super.getHpmContext().getProfileTaskId(getFragmentName());

            profileVm_.callRequestGetProfile(mCallBack, memberSeqId_, false, false, getFields, taskId);

        }

    }

    /**
     * A profile already set by the detail response is kept. This result is stored only when the
     * field is still empty.
     */
    private void getProfileSuccess(RequestResultModel resultModel) {
        super.closeLoading();

        isProfileRequesting_ = false;

        if (memberProfileEntity_ == null) {
            memberProfileEntity_ = resultModel.getProfileEntity();
        }

    }

    /**
     * Builds the page URL as the API base URL, then the version segment from TerminalUtils with a
     * trailing slash, then the page file name.
     */
    private void showAgeCheckWebView() {
        ageCheckWv_.setVisibility(View.VISIBLE);

        String apiVer = TerminalUtils.getApiVersionForApiUrl(mContext) + "/";
        String defUrl = AppConstants.API_BASE_URL;
        String url = defUrl + apiVer + "wv_billboard_18.php";

        loadUrlWebView(url);
    }

    private void hideAgeCheckWebView() {
        ageCheckWv_.setVisibility(View.GONE);
    }

    private void loadUrlWebView(String url) {
        WebviewUtils.loadUrlWebView(getActivity(), ageCheckWv_, url);
    }

    /**
     * Runs only until the first detail response. The base data from the arguments is painted
     * before the request, so the header is not blank while the detail loads.
     */
    private void loadBillboardDetail() {
        if (billBoardDetailEntity_ == null) {
            showBillBoardBaseData();
            callRequestGetBillBoardDetail();
        }
    }

    /**
     * None of the three header buttons does anything on this screen.
     */
    @Override
    protected void setHeaderCallBacks() {

        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {

            @Override
            public void onBackBtnPress() { }

            @Override
            public void onRightBtn1Press() { }

            @Override
            public void onRightBtn2Press() { }
        };

        ((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(callBacks);
    }

    /**
     * Binds every view and attaches the click listeners. The profile frame passes whatever profile
     * entity is held at click time; while that entity is null, callRequestBrowsProfPrepare ignores
     * the click.
     */
    private void initControls(View rootView) {

		/* 基本情報 */
        tvName_ = (TextView) rootView.findViewById(R.id.fragment_billboard_detail_tv_name);
        tvAge_ = (TextView) rootView.findViewById(R.id.fragment_billboard_detail_tv_age_value);
        tvPlace_ = (TextView) rootView.findViewById(R.id.fragment_billboard_detail_tv_place_value);
        tvLoginDate_ = (TextView) rootView.findViewById(R.id.fragment_billboard_detail_tv_lastlogin_value);
        tvSubject_ = (TextView) rootView.findViewById(R.id.fragment_billboard_detail_tv_subject);
        tvBody_ = (TextView) rootView.findViewById(R.id.fragment_billboard_detail_tv_body);
        tvBoardCreateDate_ = (TextView) rootView.findViewById(R.id.fragment_billboard_detail_tv_createdate);
        tvReplyCount_ = (TextView) rootView.findViewById(R.id.fragment_billboard_detail_tv_replaycount);

        ivThumbnail_ = (ImageView) rootView.findViewById(R.id.fragment_billboard_detail_iv_thumbnail);
        ivPhoto_ = (ImageView) rootView.findViewById(R.id.fragment_billboard_detail_iv_photo);

        rootView.findViewById(R.id.fragment_billboard_detail_frame_goto_prof).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRequestBrowsProfPrepare(memberProfileEntity_);
            }
        });


		/* メディア関連 */
        frameMedia_ = (LinearLayout) rootView.findViewById(R.id.fragment_billboard_detail_frame_media);
        btnTempPhoto_ = (ImageButton) rootView.findViewById(R.id.fragment_billboard_detail_btn_tempphoto);
        btnTempVoice_ = (ImageButton) rootView.findViewById(R.id.fragment_billboard_detail_btn_tempvoice);
        btnTempDummy_ = (ImageButton) rootView.findViewById(R.id.fragment_billboard_detail_btn_dummy);
        btnTelCall_ = (ImageButton) rootView.findViewById(R.id.fragment_billboard_detail_btn_tel);


        // 年齢確認WebView

        ageCheckWv_ = (WebView)rootView.findViewById(R.id.fragment_board_detail_age_check_wv);
        // ageCheckWv_ must be bound first, because settingWebView hands it to WebviewUtils.
        settingWebView();


        btnTempPhoto_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRequestBrowsPhotoPrepare();
            }
        });
        btnTempVoice_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRequestBrowsVoicePrepare();
            }
        });

		/* ボタン関係 */
        btnLike_ = (ImageButton) rootView.findViewById(R.id.fragment_billboard_detail_btn_like);
        rootView.findViewById(R.id.fragment_billboard_detail_btn_memoedit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoMemoEditActivity();
            }
        });
        rootView.findViewById(R.id.fragment_billboard_detail_btn_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtherMenu();
            }
        });
        rootView.findViewById(R.id.fragment_billboard_detail_btn_sendmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMessageDetailActivity();
            }
        });

    }

    /**
     * WebviewUtils reports the choice made on the age-check page as an action id. The id is sent
     * with callRequestBillBoard18, and the screen changes only after that request succeeds. On
     * error, only the loading indicator closes and the page stays shown.
     */
    private void settingWebView() {
        WebviewUtils.initAgeCheckWebView(getActivity(), ageCheckWv_, new WebviewUtils.OnAgeCheckWebViewListener() {
            @Override
            public void onSelectAction(final String actionId) {
                showLoading();

                // 年齢確認での選択結果を送信し、結果に応じて画面を切り替える
                billBoardVm_.callRequestBillBoard18(new ResultCallBack() {
                    @Override
                    public void onRequestResult(RequestResultModel resultModel) {

                        // "1" clears the shared flag so later resumes skip the page, then hides it
                        // and loads the detail. "2" forces a logout through accountVm_. "3" opens
                        // the attestation top screen. Any other id only closes the loading
                        // indicator.
                        if (TextUtils.equals(actionId,"1")){
                            getHpmContext().isNeedShowBillboardWebView_ = false;
                            hideAgeCheckWebView();
                            loadBillboardDetail();
                        } else if (TextUtils.equals(actionId,"2")) {
                            forceLogout(accountVm_);
                        } else if (TextUtils.equals(actionId,"3")) {
                            gotoAttestationTopActivity();
                        }

                        closeLoading();
                    }

                    @Override
                    public void onRequestError(RequestResultModel resultModel) {
                        closeLoading();
                    }
                },actionId);

            }

            // The page's own loading start and end drive the same loading indicator that the
            // requests use.
            @Override
            public void onStartLoading() {
                showLoading();
            }

            @Override
            public void onEndLoading() {
                closeLoading();
            }
        });
    }


    /*
     * 電話アクション処理終了
     */
    private void socketTelSuccess() {

        // The display-lock loading shown by callRequestSocketTel is closed before the dialer
        // opens.
        super.closeDisplayLockLoading();

        // ACTION_DIAL opens the dialer with the post's phone number filled in, as a "tel:" URI
        // built from the detail entity. It does not place the call.
        Intent DialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + billBoardDetailEntity_.getbillboard_tel_no()));
        DialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(DialIntent);
    }


    /*
     * 電話アクション処理失敗
     */
    private void socketTelAbort(RequestResultModel resultModel) {
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
    }


    /*
     * 電話アクション処理リクエスト
     */
    private void callRequestSocketTel() {

        // Opens the dialer only after the server accepts the phone action for this post, keyed by
        // billBoardId_. This request has no in-flight flag; a display-lock loading is shown after
        // it is issued.
        ResultCallBack mCallBack = new ResultCallBack() {

            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                socketTelSuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                socketTelAbort(resultModel);
            }
        };

        billBoardVm_.callRequestSocketTel(mCallBack, billBoardId_);
        super.showDisplayLockLoading();

    }


    /*
     * 音声URL取得リクエストレスポンス
     */
    private void getSoundSuccess(RequestResultModel resultModel) {
        super.closeLoading();
        // The playable URL is read from the "sound_url" key of the result map and handed to the
        // base class's sound dialog.
        super.showSoundPlayDialog(resultModel.getResultMapValue("sound_url"));
    }


    /*
     * 音声URL取得リクエスト失敗
     */
    private void getSoundAbort(RequestResultModel resultModel) {
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }


    /*
     * 音声URL取得リクエスト
     */
    private void callRequestGetSound() {

        // Second step of the voice flow, run only after the voice prepare passes
        // checkPrepareOrActionResult. It sends the private sound type, the detail's sound source
        // and both ids, so billBoardDetailEntity_ must already be loaded.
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

        mediaVm_.callRequestGetSoundUrl(mCallBack
                , String.valueOf(SoundType.SOUNDTYPE_PRIVATE.getType())
                , billBoardDetailEntity_.getbillboard_sound_src(), memberSeqId_, billBoardId_);

        super.showLoading();

    }


    /*
     * 音声閲覧準備 リクエストレスポンス
     */
    private void browsVoicePrepareSuccess(RequestResultModel resultModel) {
        super.closeLoading();
        // The flag is cleared before the result check, so a check that stops the flow still
        // unlocks the other prepare actions.
        isPrepareing_ = false;

        // checkPrepareOrActionResult decides whether the flow goes on. Only when it returns true
        // is the sound URL requested.
        if (super.checkPrepareOrActionResult(resultModel)) {
            callRequestGetSound();
        }
    }


    /*
     * 音声閲覧準備 リクエスト失敗
     */
    private void browsVoicePrepareAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isPrepareing_ = false;
        super.showSimpleErrorDialog(resultModel);
    }


    /*
     * 音声閲覧 アクション準備
     */
    private void callRequestBrowsVoicePrepare() {

        // Skipped while any prepare is pending. It asks actionVm_ to prepare action code 65 for
        // this member, with both trailing arguments empty.
        if (!isPrepareing_) {
            isPrepareing_ = true;

            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    browsVoicePrepareSuccess(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    browsVoicePrepareAbort(resultModel);
                }
            };

            actionVm_.callRequestPrepareAction(mCallBack, memberSeqId_, String.valueOf(65), "", "");
            super.showLoading();

        }

    }


    /*
     * 写真閲覧 リクエストレスポンス
     */
    private void setActionBrowsPhotoSuccess() {
        // Only closes the loading indicator, because callRequestSetActionBrowsPhoto shows none of
        // its own.
        super.closeLoading();
        gotoPicturePreviewActivity();
    }


    /*
     * 写真閲覧 リクエスト失敗
     */
    private void setActionBrowsPhotoAbort(RequestResultModel resultModel) {
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }


    /*
     * 写真閲覧 アクション
     */
    private void callRequestSetActionBrowsPhoto() {

        // Second step of the photo flow. It records action code 61, the same code the photo
        // prepare used, and opens the preview on success.
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                setActionBrowsPhotoSuccess();
            }
            @Override
            public void onRequestError(RequestResultModel resultModel) {
                setActionBrowsPhotoAbort(resultModel);
            }
        };

        actionVm_.callRequestSetAction(mCallBack, memberSeqId_, String.valueOf(61), "");
    }


    /*
     * 写真閲覧準備 リクエストレスポンス
     */
    private void browsPhotoPrepareSuccess(RequestResultModel resultModel) {
        super.closeLoading();
        // Cleared before the check, so the photo, voice and profile actions are unlocked even when
        // the check stops the flow.
        isPrepareing_ = false;

        if (super.checkPrepareOrActionResult(resultModel)) {
            callRequestSetActionBrowsPhoto();
        }

    }


    /*
     * 写真閲覧準備 リクエスト失敗
     */
    private void browsPhotoPrepareAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isPrepareing_ = false;

        super.showSimpleErrorDialog(resultModel);
    }


    /*
     * 写真閲覧 アクション準備
     */
    private void callRequestBrowsPhotoPrepare() {

        // Shares isPrepareing_ with the voice and profile flows. Prepares action code 61 for this
        // member, and on a passing check moves on to callRequestSetActionBrowsPhoto.
        if (!isPrepareing_) {
            isPrepareing_ = true;

            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    browsPhotoPrepareSuccess(resultModel);
                }

                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    browsPhotoPrepareAbort(resultModel);
                }
            };

            actionVm_.callRequestPrepareAction(mCallBack, memberSeqId_, String.valueOf(61), "", "");

            super.showLoading();

        }

    }


    /*
     * プロフィール閲覧準備 リクエストレスポンス
     */
    private void browsProfPrepareSuccess(RequestResultModel resultModel, ProfileEntity entity) {

        // Opens the entity captured when the profile frame was clicked, not whatever
        // memberProfileEntity_ holds by the time the response arrives.
        super.closeLoading();
        isPrepareing_ = false;

        if (super.checkPrepareOrActionResult(resultModel)) {
            gotoOtherProfileActivity(entity, false);
        }

    }


    /*
     * プロフィール閲覧準備失敗
     */
    private void browsProfPrepareAbort(RequestResultModel resultModel) {

        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
        isPrepareing_ = false;
    }


    /*
     * プロフィール閲覧準備実行
     */
    private void callRequestBrowsProfPrepare(final ProfileEntity entity) {
        // Three conditions must hold: an entity exists, no prepare is pending, and no detail
        // request is in flight. The prepare uses the entity's own seq id and action code 2.
        if (entity != null && !isPrepareing_ && !isBillboardRequesting_) {
            isPrepareing_ = true;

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

            actionVm_.callRequestPrepareAction(mCallBack, entity.getMember_seq_id(), String.valueOf(2), "", "");

            super.showLoading();

        }
    }


    /*
     * 写真プレビュー画面へ遷移
     */
    private void gotoPicturePreviewActivity() {

        // Opens the preview for the post's photo, using the detail entity's photo source as a
        // private-image picture type, with request code 513.
        Intent intent = new Intent(getActivity().getApplicationContext(), PicturePreviewActivity.class);
        intent.putExtra("header_title", getString(R.string.string_temp_image));
        intent.putExtra("member_seq_id", memberSeqId_);
        intent.putExtra("picture_url", billBoardDetailEntity_.getbillboard_photo_src());
        intent.putExtra("picture_type", String.valueOf(PictureType.PICTURETYPE_PRIVATE_IMAGE.getType()));

        super.callStartActivitySlideInTransition(intent, 513);
    }


    /*
     * メッセージ詳細画面へ遷移
     */
    private void gotoMessageDetailActivity() {
        // Takes the member id, thumbnail and name from the profile entity rather than the
        // arguments, and tags the source page as "billboard".
        if (memberProfileEntity_ != null) {
            Intent intent = new Intent(getActivity().getApplicationContext(), MessageDetailActivity.class);
            intent.putExtra("member_seq_id", memberProfileEntity_.getMember_seq_id());
            intent.putExtra("member_thumbnail", memberProfileEntity_.getMember_thumbnail());
            intent.putExtra("member_nickname", memberProfileEntity_.getMember_name());
            intent.putExtra("from_page", "billboard");

            super.callStartActivitySlideInTransition(intent, 901);
        }
    }


    /*
     * メモ入力画面へ遷移
     */
    private void gotoMemoEditActivity() {

        // The result callback is registered on the host activity before the editor starts, so the
        // host must be a BoardDetailActivity. The editor is seeded with the current memo and
        // category, and input is capped at 250 characters.
        if (memberProfileEntity_ != null) {

            Intent intent = new Intent(getActivity().getApplicationContext(), MemoEditActivity.class);
            intent.putExtra("title_string", getString(R.string.string_edit_memo));
            intent.putExtra("data_key", "member_memo");
            intent.putExtra("data_type", String.valueOf(AppConstants.profileDataRowType.MEMO));
            intent.putExtra("member_seq_id", memberSeqId_);
            intent.putExtra("memo", memberProfileEntity_.getMember_memo());
            intent.putExtra("category", memberProfileEntity_.getMember_memocategory());
            intent.putExtra("max_text_size", 250);

            ActivityResultCallBack callBack = new ActivityResultCallBack() {
                @Override
                public void onResultCallBack(Bundle bundle) {
                    onMemoEditResultCallback(bundle);
                }
            };

            ((BoardDetailActivity) getActivity()).setMemoEditCallback(callBack);

            super.callStartActivitySlideInTransition(intent, 702);

        }

    }


    /*
     * メニューダイアログ表示
     */
    private void showOtherMenu() {

        // Builds a three-row menu. The first two rows toggle between adding and removing,
        // depending on the profile's no-watch and deny flags being "1". The third row is always
        // the block entry with the member name. Its color array marks the first two rows blue and
        // the last red.
        if (memberProfileEntity_ != null) {

            String nowatch;
            String deny;
            if (memberProfileEntity_.getmember_nowatch_on().equals("1")) {
                nowatch = getString(R.string.string_remove_nowatch_list);
            }
            else {
                nowatch = getString(R.string.string_nowatch);
            }

            if (memberProfileEntity_.getMember_deny_on().equals("1")) {
                deny = getString(R.string.string_remove_block_list);
            }
            else {
                deny = getString(R.string.string_do_block);
            }

            final String[] menuTitles = {nowatch
                    , deny
                    , memberName_ + getString(R.string.string_do_block_honorific)};

            CommonDialogCallBack callBack = new CommonDialogCallBack() {
                @Override
                public void onResultCallBack(int row) {
                    menuDialogSelectRow(row);
                }
            };

            super.showMenuDialogFromBottom(callBack, menuTitles, new int[] {R.color.color_blue_2, R.color.color_blue_2, R.color.color_red});

        }

    }


    /*
     * メニューダイアログで項目を選択
     */
    private void menuDialogSelectRow(int row) {

        // Stored before branching so showBlockRemoveCompleteDialog can later pick its wording from
        // the same row.
        blockType_ = row;

        // When a flag is already "1", the entry is removed directly through the API. Otherwise the
        // block editor opens for that row; for example, row 1 with deny flag "0" opens
        // BlockEditActivity with data_type 1. Row 2 always opens the editor.
        if (row == 0) {
            if (memberProfileEntity_.getmember_nowatch_on().equals("1")) {
                callRequestUpdateCantWatch();
            } else {
                gotoBlockActivity(0);
            }
        }
        else if (row == 1) {
            if (memberProfileEntity_.getMember_deny_on().equals("1")) {
                callRequestUpdateDeny();
            } else {
                gotoBlockActivity(1);
            }
        }
        else if (row == 2) {
            gotoBlockActivity(2);
        }

    }


    /*
     * ブロック関連操作完了ダイアログ
     */
    private void showBlockRemoveCompleteDialog() {

        String title = "";
        String msg = "";

        // Only rows 0 and 1 lead here, through the direct-removal success handlers.
        if (blockType_ == 0) {
            title = getString(R.string.string_complete_remove_nowatch_list);
            msg = memberName_ + getString(R.string.string_complete_remove_nowatch_list_honorific);
        }
        else if (blockType_ == 1) {
            title = getString(R.string.string_complete_remove_block_list);
            msg = memberName_ + getString(R.string.string_complete_remove_block_list_honorific);
        }

        showSimpleDialog(title, msg);
    }


    /*
     * 着信拒否解除 リクエストレスポンス
     */
    private void updateDenySuccess() {
        super.closeDisplayLockLoading();
        isUpdating_ = false;

        // The detail is reloaded so the profile flags, and so the next menu's titles, reflect the
        // removal. The dialog then uses blockType_, still set from the menu row.
        callRequestGetBillBoardDetail();
        showBlockRemoveCompleteDialog();
    }


    /*
     * 着信拒否解除 リクエスト失敗
     */
    private void updateDenyAbort(RequestResultModel resultModel) {
        super.closeDisplayLockLoading();
        isUpdating_ = false;
        super.showSimpleErrorDialog(resultModel);
    }


    /*
     * 着信拒否解除 リクエスト
     */
    private void callRequestUpdateDeny() {

        // Guarded by isUpdating_, which the no-watch removal shares, so only one removal runs at a
        // time. It sends "2" with the profile entity's member id.
        if (!isUpdating_) {
            isUpdating_ = true;

            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    updateDenySuccess();
                }
                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    updateDenyAbort(resultModel);
                }
            };

            blockVm_.callRequestUpdateDeny(mCallBack, "2", memberProfileEntity_.getMember_seq_id());

            super.showDisplayLockLoading();

        }
    }


    /*
     * 閲覧禁止解除 リクエストレスポンス
     */
    private void updateCantWatchSuccess() {

        isUpdating_ = false;
        super.closeDisplayLockLoading();

        // Same follow-up as the deny removal: the detail is reloaded for fresh flags, and the
        // dialog takes its wording from blockType_, here 0.
        callRequestGetBillBoardDetail();
        showBlockRemoveCompleteDialog();

    }


    /*
     * 閲覧禁止解除 リクエスト失敗
     */
    private void updateCantWatchAbort(RequestResultModel resultModel) {
        super.closeDisplayLockLoading();
        super.showSimpleErrorDialog(resultModel);
        isUpdating_ = false;
    }


    /*
     * 閲覧禁止解除
     */
    private void callRequestUpdateCantWatch() {

        // Sends "2" with the profile entity's member id to the no-watch update, under the same
        // isUpdating_ guard as the deny removal.
        if (!isUpdating_) {
            isUpdating_ = true;

            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    updateCantWatchSuccess();
                }
                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    updateCantWatchAbort(resultModel);
                }
            };

            blockVm_.callRequestUpdateNoWatch(mCallBack, "2", memberProfileEntity_.getMember_seq_id());
            super.showDisplayLockLoading();

        }

    }


    /*
     * ブロック・着信拒否・閲覧禁止変更レスポンス
     */
    private void onBlockEditCallBack(Bundle bundle) {
        // Acts only when the editor reports "need_update". The view models are first pointed at
        // the current activity's loader manager, and then the detail is requested again.
        if (bundle.getBoolean("need_update")) {
            setViewModels();
            callRequestGetBillBoardDetail();
        }
    }


    /*
     * ブロック・着信拒否・閲覧禁止画面へ
     */
    private void gotoBlockActivity(int blockType) {
        // The callback is set on the host activity before launching, so the result reaches
        // onBlockEditCallBack. data_type carries the menu row, data_from_scene is "1", and the
        // request code is 1101.
        ActivityResultCallBack callBack = new ActivityResultCallBack() {
            @Override
            public void onResultCallBack(Bundle bundle) {
                onBlockEditCallBack(bundle);
            }
        };

        ((BoardDetailActivity) getActivity()).setOtherBlockEditCallback(callBack);

        Intent intent = new Intent(getActivity().getApplicationContext(), BlockEditActivity.class);
        intent.putExtra("member_seq_id", memberSeqId_);
        intent.putExtra("member_sex", memberSex_);
        intent.putExtra("member_nickname", memberName_);
        intent.putExtra("billboard_id", billBoardId_);
        intent.putExtra("data_from_scene", "1");
        intent.putExtra("data_type", blockType);

        super.callStartActivitySlideInTransition(intent, 1101);
    }


    /*
     * メモ入力アクティビティからの返答を受ける
     */
    private void onMemoEditResultCallback(Bundle bundle) {

        // The returned memo is written into the detail entity, and into the profile entity that
        // fills the memo editor. getBillBoardSuccess(null) then redraws from the held entities,
        // which also restarts the photo download when the post has one.
        if (billBoardDetailEntity_ != null) {
            // The memo is written into both entities, so the next memo edit opens with the new
            // text.
            String memo = bundle.getString("memo");
            billBoardDetailEntity_.setbillboard_memo(memo);
            memberProfileEntity_.setMember_memo(memo);
            getBillBoardSuccess(null);
        }

    }


    /*
     * いいね登録リクエスト準備
     */
    private void callRequestLikePrepare() {

        // Unlike the photo, voice and profile flows, this prepare has no in-flight flag. It
        // prepares action code 1 for this member.
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                likePrepareSuccess(resultModel);
            }
            @Override
            public void onRequestError(RequestResultModel resultModel) {
                likePrepareAbort(resultModel);
            }
        };

        actionVm_.callRequestPrepareAction(mCallBack, memberSeqId_, String.valueOf(1), "", "");

        super.showLoading();

    }


    /*
     * いいね登録リクエスト準備レスポンス
     */
    private void likePrepareSuccess(RequestResultModel resultModel) {

        super.closeLoading();
        // On a passing check the like is registered. Otherwise the flow stops, with only the
        // loading indicator closed.
        if (super.checkPrepareOrActionResult(resultModel)) {
            callRequestDoLike();
        }

    }


    /*
     * いいね登録リクエスト準備失敗
     */
    private void likePrepareAbort(RequestResultModel resultModel) {

        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);

    }


    /*
     * いいね登録リクエスト
     */
    private void callRequestDoLike() {

        // Registers action code 1, the same code the prepare used. The loading indicator shown by
        // the prepare stays up until likeSuccess or likeAbort closes it.
        ResultCallBack mCallBack = new ResultCallBack() {

            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                likeSuccess();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                likeAbort(resultModel);
            }
        };

        actionVm_.callRequestSetAction(mCallBack, memberSeqId_, String.valueOf(1), "");

    }


    /*
     * いいね登録レスポンス
     */
    private void likeSuccess() {

        super.closeLoading();
        // The entity flag is set to "1" so a later redraw from the held entities, such as after a
        // memo edit, keeps the button in its used state.
        memberProfileEntity_.setMember_like_on("1");
        // The listener is removed so the user cannot like the same member twice.
        btnLike_.setOnClickListener(null);
        btnLike_.setImageDrawable(getResources().getDrawable(R.drawable.board_like_out_btn));

        showSimpleDialog(getString(R.string.string_like_complete)
                , memberProfileEntity_.getMember_nickname() + getString(R.string.string_like_complete__honorific));

    }


    /*
     * いいね登録リクエスト失敗
     */
    private void likeAbort(RequestResultModel resultModel) {
        super.closeLoading();
        super.showSimpleErrorDialog(resultModel);
    }


    /*
     * 掲示板基本情報表示
     */
    private void showBillBoardBaseData() {

        // Paints the summary from the arguments right away, so the screen has content while the
        // detail request runs.
        tvName_.setText(memberName_);
        tvAge_.setText(memberAge_);
        tvPlace_.setText(memberPlace_);
        tvSubject_.setText(subject_);

        String fontColor;
        Drawable avatarDrawable;

        // Sex "1" gives name color "#4f74ff" and avatar_male_d. Sex "2" gives "#ff6ca3" and
        // avatar_female_d. Any other value gives black with avatar_female_d.
        if (memberSex_.equals("1")) {
            fontColor = "#4f74ff";
            avatarDrawable = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
        }
        else if (memberSex_.equals("2")) {
            fontColor = "#ff6ca3";
            avatarDrawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
        }
        else {
            fontColor = "#000000";
            avatarDrawable = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
        }

        // A cache hit shows the bitmap directly. A miss shows the avatar as a placeholder and
        // starts a download unless the thumbnail string is empty; downloadThumbnail passes the
        // cache along, keyed by the same seq id.
        Bitmap bmp = profileThumbnailCache_.get(memberSeqId_);

        if (bmp == null) {
            ivThumbnail_.setImageDrawable(avatarDrawable);
            if (!memberThumbnail_.equals("")) {
                int taskId = super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
                downloadThumbnail(memberThumbnail_, memberSeqId_, taskId);
            }
        }
        else {
            ivThumbnail_.setImageBitmap(bmp);
        }

        tvName_.setTextColor(Color.parseColor(fontColor));
    }


    /*
     * 掲示板写真ダウンロード
     */
    private void downLoadPhoto(String url, int taskId) {

        // This download gets no cache; its loader key is the member seq id with "1" appended. Only
        // in this callback, and only for a non-null bitmap, is the loading indicator closed and
        // the detail text filled, so posts with a photo show their detail after the image arrives.
        BmpDownloadCallBack callBack = new BmpDownloadCallBack() {

            @Override
            public void onResultCallBack(Bitmap bitmap, String pictId, String loaderId) {
                if (bitmap != null) {
                    ivPhoto_.setImageBitmap(bitmap);
                    BoardDetailFragment.super.closeLoading();
                    showBillBoardDetail();
                }
            }
        };

        BmpDownLoadUtils.downLoadBitmap(mContext, loaderManager_, url, memberSeqId_ + "1", taskId, callBack);

    }


    /*
     * 掲示板詳細表示
     */
    private void showBillBoardDetail() {

        // Replaces the argument-based header with the profile's values. The subject and body have
        // their emoji tags converted.
        tvName_.setText(memberProfileEntity_.getMember_name());
        tvAge_.setText(memberProfileEntity_.getMember_age());
        tvPlace_.setText(memberProfileEntity_.getMember_residence_prefectures());
        tvLoginDate_.setText(memberProfileEntity_.getMember_last_loged_in());
        tvSubject_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, billBoardDetailEntity_.getbillboard_subject()));
        tvBody_.setText(EmojiUtils.conversionFromTagToEmoji(mContext, billBoardDetailEntity_.getbillboard_body()));
        tvBoardCreateDate_.setText(billBoardDetailEntity_.getbillboard_post_time());


        String replyCount;
        // A maximum of "0" prints the no-limit string. For example, count "3" with max "10" gives
        // "3/10", while count "3" with max "0" gives "3/" followed by string_no_limit.
        if (billBoardDetailEntity_.getbillboard_mail_count_max().equals("0")) {
            replyCount = billBoardDetailEntity_.getbillboard_mail_count() + "/" + getString(R.string.string_no_limit);
        }
        else {
            replyCount = billBoardDetailEntity_.getbillboard_mail_count() + "/" + billBoardDetailEntity_.getbillboard_mail_count_max();
        }
        tvReplyCount_.setText(replyCount);


        Drawable drawable;

        // Only "0" leaves liking open. Any other value shows the used drawable and removes the
        // listener.
        if (memberProfileEntity_.getMember_like_on().equals("0")) {
            drawable = getResources().getDrawable(R.drawable.board_like_btn);
            btnLike_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callRequestLikePrepare();
                }
            });
        }
        else {
            drawable = getResources().getDrawable(R.drawable.board_like_out_btn);
            btnLike_.setOnClickListener(null);
        }

        btnLike_.setImageDrawable(drawable);


        // "0" hides the phone button, "1" starts the phone request, and "2" shows the post's
        // message padded with blank lines. Any other value leaves the button as it was.
        if (billBoardDetailEntity_.getbillboard_tel_action().equals("0")) {
            btnTelCall_.setVisibility(View.GONE);
            btnTelCall_.setOnClickListener(null);
        }
        else if (billBoardDetailEntity_.getbillboard_tel_action().equals("1")) {
            btnTelCall_.setVisibility(View.VISIBLE);
            btnTelCall_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callRequestSocketTel();
                }
            });
        }
        else if (billBoardDetailEntity_.getbillboard_tel_action().equals("2")) {
            btnTelCall_.setVisibility(View.VISIBLE);
            btnTelCall_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSimpleDialog("\n" + billBoardDetailEntity_.getbillboard_tel_action_msg() + "\n");
                }
            });
        }


        // The media frame is hidden unless the photo or sound flag is "1". The dummy button is set
        // INVISIBLE rather than GONE so it keeps its place whenever one of the two is missing.
        if (!billBoardDetailEntity_.getbillboard_photo().equals("1")
                && !billBoardDetailEntity_.getbillboard_sound().equals("1")) {
            frameMedia_.setVisibility(View.GONE);
        }
        else {

            frameMedia_.setVisibility(View.VISIBLE);

            // Trace: photo "1" and sound "0" first hides the dummy, then the sound branch makes it
            // INVISIBLE again. Photo "0" and sound "1" leaves it INVISIBLE. Only both "1" leaves
            // it GONE.
            if (billBoardDetailEntity_.getbillboard_photo().equals("1")) {
                btnTempPhoto_.setVisibility(View.VISIBLE);
                btnTempDummy_.setVisibility(View.GONE);
            }
            else {
                btnTempPhoto_.setVisibility(View.GONE);
                btnTempDummy_.setVisibility(View.INVISIBLE);
            }

            if (billBoardDetailEntity_.getbillboard_sound().equals("1")) {
                btnTempVoice_.setVisibility(View.VISIBLE);
            }
            else {
                btnTempVoice_.setVisibility(View.GONE);
                btnTempDummy_.setVisibility(View.INVISIBLE);
            }

        }

    }


    /*
     * 掲示板詳細リクエストレスポンス
     */
    private void getBillBoardSuccess(RequestResultModel resultModel) {

        // Cleared first, so the profile action and a new detail request are allowed again from
        // here on.
        isBillboardRequesting_ = false;

        // A null result means "redraw from the held entities", as the memo callback does. In that
        // case billBoardDetailEntity_ must already be set.
        if (resultModel != null) {
            billBoardDetailEntity_ = resultModel.getBillBoardDetailEntity();
            memberProfileEntity_ = resultModel.getProfileEntity();
        }

        if (!billBoardDetailEntity_.getphoto_billboard_src().equals("")) {


            // 写真を正方形にするために
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Both sides are 85% of the screen width, making the photo square. For example, a
            // 1080-pixel-wide screen gives 918 by 918.
            int photoWidth = (int) (metrics.widthPixels * 0.85);
            int photoHeight = (int) (metrics.widthPixels * 0.85);

            ivPhoto_.getLayoutParams().width = photoWidth;
            ivPhoto_.getLayoutParams().height = photoHeight;
            ivPhoto_.setVisibility(View.VISIBLE);



            // The download callback, not this method, closes the loading indicator and fills the
            // detail.
            int taskId = super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
            downLoadPhoto(billBoardDetailEntity_.getphoto_billboard_src(), taskId);

        }
        else {
            // With no photo there is no download to wait for, so loading is closed and the detail
            // is filled here.
            super.closeLoading();
            ivPhoto_.setVisibility(View.GONE);
            showBillBoardDetail();
        }
    }


    /*
     * 掲示板詳細リクエスト失敗
     */
    private void getBillBoardAbort(RequestResultModel resultModel) {
        super.closeLoading();
        isBillboardRequesting_ = false;
        super.showSimpleErrorDialog(resultModel);
    }


    /*
     * 掲示板詳細リクエスト
     */
    private void callRequestGetBillBoardDetail() {
        // A second call while the request is in flight only writes a log line. Success and error
        // both clear the flag.
        if (isBillboardRequesting_) {
            LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestGetBillBoardDetail@呼ばれたけど処理中なのでやらん");
        } else {
            isBillboardRequesting_ = true;
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    getBillBoardSuccess(resultModel);
                }
                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    getBillBoardAbort(resultModel);
                }
            };
            // The loading indicator is shown after the request is issued. It is closed by the
            // error path, by the no-photo branch, or by the photo download callback.
            billBoardVm_.callRequestGetBillBoardDetail(mCallBack, memberSeqId_, billBoardId_);
            super.showLoading();
        }
    }

    /*
     * サムネイル画像ダウンロード
     */
    private void downloadThumbnail(String thumbnail, String memberSeqId, int taskId) {

        // Skips null, empty and the literal string "null". The cache is passed to BmpDownLoadUtils
        // together with the seq id, the same key showBillBoardBaseData looks up in the cache.
        if (thumbnail != null && !thumbnail.equals("") && !thumbnail.equals("null")) {

            BmpDownloadCallBack callBack = new BmpDownloadCallBack() {

                @Override
                public void onResultCallBack(Bitmap bitmap, String pictId, String loaderId) {
                    if (bitmap != null) {
                        ivThumbnail_.setImageBitmap(bitmap);
                    }
                }
            };

            BmpDownLoadUtils.downLoadBitmap(mContext, loaderManager_, profileThumbnailCache_, thumbnail, memberSeqId, taskId, callBack);

        }

    }

}

/*
 * Registration step that asks the user whether to add a profile photo, after loading an
 * explanatory alert text and the user's own profile. Once the activity exists, the view models are
 * created and two requests run side by side, each with a lock loader. Each success sets its own
 * flag, and checkRequestCompleted reveals the hidden notice frame only after both flags are set.
 * Any failure closes the loader and shows an error dialog. The buttons act only after the alert
 * result is stored: one goes straight to RegisterFourthActivity, and the other picks a gallery or
 * camera image, uploads it, then shows a completion dialog that goes on to the same screen.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFourthActivity;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

public class RegisterThirdFragment extends BaseFragment {
    /**
     * The three view models are created together in setViewModels, and a null accountVm_ is the
     * sign that none have been created yet.
     */
    private AccountViewModel accountVm_ = null;
    private ProfileViewModel profileVm_ = null;
    private MediaViewModel mediaVm_ = null;
    // ui
    private LinearLayout frameDialog_ = null;
    // other
    private RequestResultModel resultModel_ = null;
    private TextView tvTilte_ = null;
    private TextView tvBody_ = null;
    // flag
    private boolean getRegsterString_ = false; // 登録の説明文取得完了したかフラグ
    /**
     * Neither flag is ever reset to false, so once both are true the notice frame stays visible
     * for this fragment instance.
     */
    private boolean getProfileCompleted_ = false; // プロフィール取得完了したかフラグ


    // =============================================================================
    // ---------- overriding
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_register_third, container, false);
        // init controls
        initControls(rootView);

        return rootView;
    }

    @Override
    protected void setViewModels() {
        // set loader manager
        if(accountVm_==null && getActivity()!=null) {
            // First call: all three view models are built on the hosting activity's support loader
            // manager.
            profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
            mediaVm_ = MediaViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
        } else {
            if(getActivity()!=null) {
                // Later calls, such as the one before each upload, reuse the existing view models
                // and only re-bind them to the current activity's loader manager.
                profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
                accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
                mediaVm_.setLoaderManager(getActivity().getSupportLoaderManager());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setViewModels must run before the two request calls below, because they call accountVm_
        // and profileVm_ directly and would fail on null fields.
        super.onActivityCreated(savedInstanceState);

        // send fox
        super.sendFoxLtv(Integer.parseInt(getString(R.string.fox_prame_id_new_entry)),
                "regPage", "0103");
        // set view model
        setViewModels();
        // request get register notice string
        callRequestGetNoticeStringPict();
        // request get profile
        callRequestGetProfile();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setHeaderCallBacks() {
        // All three header buttons get handlers that do nothing on this screen.
        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
            @Override
            public void onBackBtnPress() {
                // nothing to do
            }

            @Override
            public void onRightBtn1Press() {
                // nothing to do
            }

            @Override
            public void onRightBtn2Press() {
                // nothing to do
            }
        };
        // set Header CallBack
        ((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
    }


    // =============================================================================
    // ---------- init
    private void initControls(View rootView) {
        // frame dialog
        frameDialog_ = (LinearLayout) rootView.findViewById(R.id.fragment_register_third_frame);
        // The frame stays hidden until both the alert text and the profile have arrived, so the
        // user never sees a half-filled notice.
        frameDialog_.setVisibility(View.GONE);
        // text view
        tvTilte_ = (TextView) rootView.findViewById(R.id.fragment_register_third_tv_title);
        tvBody_ = (TextView) rootView.findViewById(R.id.fragment_register_third_tv_body);

        // 写真を登録しない
        rootView.findViewById(R.id.fragment_register_third_btn_none_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resultModel_ is set only when the alert text request succeeds, so both buttons
                // do nothing before then, even if the profile has already loaded.
                if(resultModel_!=null) {
                    gotoRegisterFourthActivity();
                }
            }
        });

        // 写真を登録する
        rootView.findViewById(R.id.fragment_register_third_btn_photo_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resultModel_!=null) {
                    showMenu();
                }
            }
        });
    }


    // =============================================================================
    // ---------- local
    /**
     * メニューを表示する
     */
    private void showMenu() {
        // 選択内容
        String[] menuTitles = {
        		getString(R.string.string_select_library),
        		getString(R.string.string_take_shot_camera)
        };
        // 色
        int[] menuColors = {R.color.color_blue_1, R.color.color_blue_1};
        // The callback receives the tapped row index, which matches the position in menuTitles: 0
        // is the library entry and 1 is the camera entry.
        String noticeStr = getResources().getString(R.string.notice_upload_photo);
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int row) {
				selectMenu(row);
			}
        };
        // メニューを表示する
        super.showMenuDialogFromBottom(callBack, menuTitles, menuColors, noticeStr);
    }


    /**
     * selectMenu
     * @param row　row
     */
    private void selectMenu(int row) {
        // Any other row value falls through both branches and does nothing.
        if(row == 0) {
            // カメラロールを呼び出します
            showCallGalleryPhoto();
        } else if(row == 1) {
            // 写真を撮影してアップロードします
            showCallCameraPhoto();
        }
    }


    /**
     * カメラロールを呼び出します
     */
    private void showCallGalleryPhoto() {
    	// callBack
    	SimpleStringCallBack callBack = new SimpleStringCallBack() {
			@Override
			public void onResultCallBack(String path) {
				// The chosen image path goes straight to the upload, which ignores an empty path.
				callRequestUploadPicture(path);
			}
    	};
    	super.callGalleryPhoto(callBack);
    }


    /**
     * 写真を撮影してアップロードします
     */
    private void showCallCameraPhoto() {
    	// callBack
    	SimpleStringCallBack callBack = new SimpleStringCallBack() {
			@Override
			public void onResultCallBack(String path) {
				callRequestUploadPicture(path);
			}
    	};
    	super.callCameraPhoto(callBack);
    }


    /**
     * 写真アップロード成功時
     */
    private void uploadPictureSuccess() {
        // close lock loading
        super.closeDisplayLockLoading();
        // send fox
        super.sendFoxLtv(Integer.parseInt(getString(R.string.fox_prame_id_new_entry)),
                "regPage", "0104");
        // The tapped button number is ignored, so closing the completion dialog in any way moves
        // on to the next registration screen.
        CommonDialogCallBack callBack = new CommonDialogCallBack() {
            @Override
            public void onResultCallBack(int selectNo) {
                gotoRegisterFourthActivity();
            }
        };
        // show simple dialog
        showSimpleDialog(getString(R.string.string_complete), getString(R.string.notice_register_photo_upload), callBack);
    }


    /**
     * 写真アップロード失敗時
     * @param resultModel
     */
    private void uploadPictureAbort(RequestResultModel resultModel) {
        // close lock loading
        super.closeDisplayLockLoading();
        // エラーダイヤログを表示する
        super.showSimpleErrorDialog(resultModel);
    }


    /**
     * 写真をアップロードします
     * @param imagePath imagePath
     */
    private void callRequestUploadPicture(String imagePath) {
        // An empty path means no image was returned, so no loader is shown and no request is sent.
        if(!imagePath.equals("")) {
            // set view models
            setViewModels();
            // show lock loading
            showDisplayLockLoading();
            // create call back
            ResultCallBack mCallBack = new ResultCallBack() {
                @Override
                public void onRequestResult(RequestResultModel resultModel) {
                    // 写真アップロード成功時
                    uploadPictureSuccess();
                }
                @Override
                public void onRequestError(RequestResultModel resultModel) {
                    // 写真アップロード失敗時
                    uploadPictureAbort(resultModel);
                }
            };
            // get param
            String pictureType = super.getHpmContext().getSelfProfileEntity().getPicture_type();
            // The picture type is read from the self profile entity held by the shared context,
            // and the upload result is routed to the success or failure handler above.
            mediaVm_.callRequestUploadPicture(mCallBack, pictureType, "", "0", imagePath);
        }
    }

    private void checkRequestCompleted() {
        // Both success handlers call this method, so the request that finishes second triggers the
        // display whatever the order. For example, if the profile returns first, the flags are
        // true/false and nothing happens; when the alert text returns, both flags are true and the
        // frame is shown.
        if(getProfileCompleted_ && getRegsterString_) {
            // close lock loading
            super.closeDisplayLockLoading();

            // show notice
            frameDialog_.setVisibility(View.VISIBLE);
            // Only the body is passed through StringUtils.changeRegisterNoticeStrings and then
            // rendered as HTML; the title is set as plain text.
            String noticeText = StringUtils.changeRegisterNoticeStrings(resultModel_.getResultMapValue("alert_body"));
            tvTilte_.setText(resultModel_.getResultMapValue("alert_title"));
            tvBody_.setText(Html.fromHtml(noticeText));
        }
    }


    // =============================================================================
    // ---------- call request get profile
    /**
     * プロフィール取得成功時
     */
    private void getProfileSuccess() {
        // get profile completed
        getProfileCompleted_ = true;
        // 他の情報を取得完了したかどうかを判断
        checkRequestCompleted();
    }


    /**
     * プロフィール取得失敗時
     * @param resultModel
     */
    private void getProfileAbort(RequestResultModel resultModel) {
        // close lock loading
        super.closeDisplayLockLoading();
        // エラーダイヤログを表示する
        super.showSimpleErrorDialog(resultModel);
    }


    /**
     * プロフィール情報を取得します
     */
    private void callRequestGetProfile() {
        // show lock loading
        showDisplayLockLoading();
        // create call back
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                // プロフィール取得成功時
                getProfileSuccess();
            }
            @Override
            public void onRequestError(RequestResultModel resultModel) {
                // プロフィール取得失敗時
                getProfileAbort(resultModel);
            }
        };
        // get param
        int taskId = super.getHpmContext().getProfileTaskId(getFragmentName());
        // The task id is looked up in the shared context by this fragment's name, and the
        // requested fields are the self-profile field list encoded as JSON.
        String getFields = StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_SELF);
        profileVm_.callRequestGetProfile(mCallBack, super.getHpmContext().getSeqId(),
                false, false, getFields, taskId);
    }


    // =============================================================================
    // ---------- other call request
    /**
     * 登録の次の画面へ遷移します
     */
    private void gotoRegisterFourthActivity() {
        // 登録の次の画面へ
        Intent intent = new Intent(getActivity().getApplicationContext(), RegisterFourthActivity.class);
        // スライドイン画面遷移
        super.callStartActivitySlideInTransition(intent, 5);
    }


    /**
     * 説明文取得成功時
     */
    private void getNoticeStringSuccess(RequestResultModel resultModel) {
        getRegsterString_ = true;
        // The result is kept because checkRequestCompleted reads alert_title and alert_body from
        // it, and the button handlers use it as the ready signal.
        resultModel_ = resultModel;
        // 他の情報を取得完了したかどうかを判断
        checkRequestCompleted();
    }


    /**
     * 説明文取得失敗時
     * @param resultModel
     */
    private void getNoticeStringAbort(RequestResultModel resultModel) {
        // close lock loading
        super.closeDisplayLockLoading();
        // エラーダイヤログを表示する
        super.showSimpleErrorDialog(resultModel);
    }


    /**
     * 写真登録説明文を取得します
     */
    private void callRequestGetNoticeStringPict() {
        // create call back
        ResultCallBack mCallBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                // 取得成功時
                getNoticeStringSuccess(resultModel);
            }
            @Override
            public void onRequestError(RequestResultModel resultModel) {
                // 取得失敗時
                getNoticeStringAbort(resultModel);
            }
        };
        // request alert strings
        accountVm_.callRequestAlertStrings(mCallBack, "register_profpict");
        // show lock loading
        super.showDisplayLockLoading();
    }

}

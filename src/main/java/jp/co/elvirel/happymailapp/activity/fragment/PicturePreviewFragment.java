/*
 * Shows one picture full-screen and, depending on who owns it, offers either owner actions
 * (publish, hide, set as main, delete, replace by upload) or a type-send button for another
 * member's picture. onCreateView copies the fragment arguments into fields and sets which buttons
 * are visible. onResume then loads the image: it downloads a supplied URL directly, or first asks
 * MediaViewModel for the URL, using a detail request for the owner's own profile pictures and a
 * plain URL request otherwise. Server calls go through three reused view models and return through
 * ResultCallBack into success/abort handler pairs that update state and show a dialog.
 * isRequesting_ stops media requests from overlapping. A completed status change, delete or upload
 * closes the host activity, which must be a PicturePreviewActivity.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.PicturePreviewActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.constants.PictureType;
import jp.co.elvirel.happymailapp.customview.PressableButton;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;
import jp.co.elvirel.happymailapp.viewmodel.TypeViewModel;

/**
 * 保存画像のプレビューフラグメント
 *
 */
public class PicturePreviewFragment extends BaseFragment{


	/**
	 * Activity-level loader manager taken in onCreateView and used only for bitmap downloads; the
	 * view models get their loader manager separately in setViewModels.
	 */
	private LoaderManager pictureLoaderManager_;
	/**
	 * Target of setImage and, in owner mode, the tap target that opens the replace/delete menu.
	 */
	private ImageView imageView_;

	//App側からサーバーに
	//リクエストする場合に使用するViewModel
	//各viewModelは一つのインスタンスを使い回す
	//横断的なリクエスト用viewModel

	/** 画像系リクエストViewModel */
	private MediaViewModel mediaVm_ = null;
	/** タイプ系リクエストViewModel */
	private TypeViewModel typeVm_ = null;
	/** アクション系リクエストViewModel */
	private ActionViewModel actionVm_ = null;

	/** リクエスト実行中フラグ */
	private boolean isRequesting_ = false;

	//UI系
	/** タイプボタン */
	private PressableButton btnSendType_ = null;
	/** 公開設定ボタン */
	private PressableButton btnPublicshOn_ = null;
	/** 非公開設定ボタン */
	private PressableButton btnPublicshOff_ = null;
	/** メイン設定ボタン */
	private PressableButton btnSettingMain_ = null;
	/** 削除ボタン */
	private PressableButton btnDelete_ = null;

	/**
	 * Whether the viewer has already sent a type for this picture. It is read from the arguments
	 * for other profiles, set to true after a successful send, and exposed through isTypedOn.
	 */
	private boolean typedOn_ = false;

	/**
	 * Owner of the picture. It is compared with the logged-in seq id to decide owner mode, and
	 * sent as the target of the type and URL requests.
	 */
	private String memberId_ = null;
	/**
	 * Only one of pictUrl_ and pictureId_ is read from the arguments. onResume fetches the URL
	 * when pictureId_ is non-null and downloads directly when pictUrl_ is non-null.
	 */
	private String pictureId_ = null;
	private String pictType_ = null;
	private String pictUrl_ = null;
	/**
	 * These default to "" so the equals("1") checks in setBtnVisibles work when the status keys
	 * are absent.
	 */
	private String pictStatusDisp_ = "";
	private String pictStatusMain_ = "";

	/**
	 * Both stay false unless the data_from_other_prof argument is present; fromOtherProf_ turns
	 * off owner mode and selects the plain URL request in onResume.
	 */
	private boolean fromOtherProf_ = false;
	private boolean needTypeBtn_ = false;


	/* (非 Javadoc)
	 *
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View  onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The same loader manager is reused for every bitmap download this fragment starts.
		pictureLoaderManager_ =  getActivity().getSupportLoaderManager();

		memberId_ = getArguments().getString("member_seq_id");

		// When picture_url is present, picture_id is not read, so pictureId_ stays null and
		// onResume skips both URL requests.
		if(getArguments().containsKey("picture_url")){
			pictUrl_ = getArguments().getString("picture_url");
		}else{
			pictureId_ = getArguments().getString("picture_id");
		}

		LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":" + "pictUrl_@:" + pictUrl_);
		LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":" + "pictureId_@:" + pictureId_);
		// With data_from_other_prof present, all three flags come from the arguments and the
		// status strings stay "". Otherwise the flags are forced false and the two status strings
		// are read, since only owner mode uses them.
		if(getArguments().containsKey("data_from_other_prof")){
			fromOtherProf_ = getArguments().getBoolean("data_from_other_prof");
			typedOn_ = getArguments().getBoolean("data_typed_on");
			needTypeBtn_ = getArguments().getBoolean("need_type_btn");
		}else{
			fromOtherProf_ = false;
			typedOn_ = false;
			needTypeBtn_ = false;
			if(getArguments().containsKey("prof_status_disp")){
				pictStatusDisp_ =getArguments().getString("prof_status_disp");
			}
			if(getArguments().containsKey("prof_status_main")){
				pictStatusMain_ =getArguments().getString("prof_status_main");
			}
		}
		pictType_ = getArguments().getString("picture_type");

		LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":" + "_@onCreateView:pictStatusDisp_:" +pictStatusDisp_);
		LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":" + "_@onCreateView:pictStatusMain_:" +pictStatusMain_);
		LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":" + "_@onCreateView:fromOtherProf_:" +fromOtherProf_);
		LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":" + "_@onCreateView:pictType_:" +pictType_);


		 // initControls runs after every argument is read, because setBtnVisibles depends on
		 // memberId_, the status strings and the flags.
		 View rootView = inflater.inflate(R.layout.fragment_picture_preview, container, false);

		 initControls(rootView);

		 return rootView;

	}

	/**
	 * コントロールの初期化
	 * @param view ビュー
	 */
	private void initControls(View view){

		imageView_ = (ImageView)view.findViewById(R.id.fragment_pictureview_iv_image);

		btnSendType_  = (PressableButton)view.findViewById(R.id.fragment_picture_preview_btn_send_type);
		btnPublicshOn_    = (PressableButton)view.findViewById(R.id.fragment_picture_preview_btn_publish_on);
		btnPublicshOff_    = (PressableButton)view.findViewById(R.id.fragment_picture_preview_btn_publish_off);
		btnSettingMain_    = (PressableButton)view.findViewById(R.id.fragment_picture_preview_btn_setteing_main);
		btnDelete_  = (PressableButton)view.findViewById(R.id.fragment_picture_preview_btn_delete);

		// Each owner-action button only opens a confirmation dialog; the request itself is sent
		// from that dialog's callback.
		btnPublicshOn_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDoPublishPicture();
			}
		});
		btnPublicshOff_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDoHidePicture();
			}
		});
		btnSettingMain_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDoMainPicture();
			}
		});
		btnDelete_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDeletePicture();
			}
		});

		setBtnVisibles();

	}

	/**
	 * ボタンの表示制御
	 *
	 */
	private void setBtnVisibles(){
		boolean fromMessage = false;
		if(getArguments().containsKey("from_message")){
			fromMessage = getArguments().getBoolean("from_message");
		}
		// Owner mode applies when the logged-in seq id equals memberId_ and the screen was opened
		// neither from a message (from_message) nor from another profile. In that mode, tapping
		// the image opens the library/camera/delete menu.
		if(getHpmContext().getSeqId().equals(memberId_) && !fromMessage && !fromOtherProf_){
			imageView_.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showMenuDialog();
				}
			});
			btnSendType_.setVisibility(View.GONE);

			// When pictStatusDisp_ is "1", only the hide button shows; otherwise only the publish
			// button shows, so the two are never visible together. Example: disp "1", main "0"
			// shows hide and set-main; delete keeps its layout visibility.
			if(pictStatusDisp_.equals("1")){
				btnPublicshOff_.setVisibility(View.VISIBLE);
				btnPublicshOn_.setVisibility(View.GONE);
			}else{
				btnPublicshOff_.setVisibility(View.GONE);
				btnPublicshOn_.setVisibility(View.VISIBLE);
			}

			if(pictStatusMain_.equals("1")){
				btnSettingMain_.setVisibility(View.GONE);
			}else{
				btnSettingMain_.setVisibility(View.VISIBLE);
			}



		}else{
			// Non-owner mode hides every owner button. The type button appears only when
			// need_type_btn was passed and the picture is not the viewer's own, so the viewer's
			// own picture opened from a message shows no type button.
			btnPublicshOn_.setVisibility(View.GONE);
			btnPublicshOff_.setVisibility(View.GONE);
			btnSettingMain_.setVisibility(View.GONE);
			btnDelete_.setVisibility(View.GONE);

			if(needTypeBtn_ && !getHpmContext().getSeqId().equals(memberId_)){
				btnSendType_.setVisibility(View.VISIBLE);
				// Sets the label, colour and click listener from typedOn_ before the button is
				// redrawn.
				changeSendTypeStatus();
				btnSendType_.invalidate();
			}else{
				btnSendType_.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * タイプボタンの制御
	 *
	 */
	private void changeSendTypeStatus(){
		// Once typed, the listener is removed so the button cannot start another type request.
		// Before that, a click starts the prepare-then-send chain.
		if(typedOn_){
			btnSendType_.setText(getString(R.string.confirm_title_already_type));
			btnSendType_.drawableStateChangedOrigin(R.color.imagebtn_anytime_white);
			btnSendType_.setOnClickListener(null);
		}else{
			btnSendType_.setText(getString(R.string.confirm_title_send_type));
			btnSendType_.drawableStateChangedOrigin(R.color.imagebtn_pressed_gray);

			btnSendType_.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					callRequestTypePrepare();
				}
			});
		}
	}


	/* (非 Javadoc)
	 * @see jp.co.elvirel.happymailapp.activity.fragment.BaseFragment#setViewModels()
	 */
	@Override
	protected void setViewModels(){
		//viewModelの作成
		//一度作成したインスタンスは使いまわす
		if(mediaVm_ == null && getActivity() != null){
			// All three view models are created together, guarded only by the mediaVm_ null check.
			// Later calls keep the instances and only swap in the current activity's loader
			// manager; with no activity attached, nothing happens.
			mediaVm_ = MediaViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			typeVm_ = TypeViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			actionVm_= ActionViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		}else if(getActivity() != null){
			mediaVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			typeVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}

	/* (非 Javadoc)
	 *
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	/* (非 Javadoc)
	 *
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Example: pictureId_ "10" with fromOtherProf_ false and a profile free or pay type takes
		// the detail request; the same id coming from another profile takes the URL request. The
		// checks repeat on every resume, and isRequesting_ blocks a second request while one is
		// pending.
		if(pictureId_!= null){

			if(!fromOtherProf_ &&
					(pictType_.equals(String.valueOf(PictureType.PICTURETYPE_PROFILE_FREE.getType())) ||
					pictType_.equals(String.valueOf(PictureType.PICTURETYPE_PROFILE_PAY.getType()))) ){
				callRequestGetPictureDetail();
			}else{
				callRequestGetPictureUrl();
			}
		}
		// Runs on every resume, so a supplied URL is downloaded again each time the fragment
		// resumes.
		if(pictUrl_!= null){
			getPictureSuccess(pictUrl_);
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.elvirel.happymailapp.activity.fragment.BaseFragment#setHeaderCallBacks()
	 */
	@Override
	protected void setHeaderCallBacks(){

		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(new CommonHeaderCallBack(){
			@Override
			public void onRightBtn1Press() {
				// Header right button 1 opens the same delete confirmation as the delete button
				// and menu row 2.
				confirmDeletePicture();
			}
			@Override
			public void onRightBtn2Press() {
				//空実装
			}
			@Override
			public void onBackBtnPress() {
				//空実装
			}
		});

	}

	/**
	 * Casts the host to PicturePreviewActivity, so the fragment must be hosted there. Called after
	 * delete, status change and upload complete.
	 */
	private void finishActivity(){
		((PicturePreviewActivity)getActivity()).pressBackKeyHandleFromFragment();
	}

	//------------------------------------------------------------------------------

	/**
	 * タイプ成功時の処理
	 * @param resultModel
	 */
	private void sendTypeSuccess(RequestResultModel resultModel){
		super.closeDisplayLockLoading();

		// typedOn_ is set before changeSendTypeStatus, so the button switches to the already-typed
		// label and loses its listener; the dialog shows the typed_msg value from the result.
		typedOn_ = true;
		changeSendTypeStatus();
		showSimpleDialog(getString(R.string.confirm_title_send_type), resultModel.getResultMapValue("typed_msg"));
	}

	/**
	 * タイプ失敗時の処理
	 * @param resultModel
	 */
	private void sendTypeAbort(RequestResultModel resultModel){
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * タイプリクエスト
	 *
	 */
	private void callRequestSendType(){
		// Sends the type to memberId_ with the fixed kind "pict". Both handlers close the lock
		// loading that callRequestTypePrepare opened.
		typeVm_.callRequestSendType(memberId_, "pict", new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				sendTypeSuccess(resultModel);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				sendTypeAbort(resultModel);
			}
		});
	}

	//------------------------------------------------------------------------------
	/**
	 * タイプ準備成功時処理
	 * @param resultModel
	 */
	private void typePrepareSuccess(RequestResultModel resultModel){
		//判定
		if(super.checkPrepareOrActionResult(resultModel)){
			// The actual send happens only when the base-class check accepts the prepare result;
			// the lock loading stays up through the send.
			callRequestSendType();
		}
	}

	/**
	 * タイプ準備失敗時処理
	 * @param resultModel 戻り値
	 */
	private void typePrepareAbort(RequestResultModel resultModel){
		//ローディング解除（クリックしてるので）
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * タイプ準備リクエスト
	 */
	private void callRequestTypePrepare(){
		ResultCallBack mCallBack =new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				typePrepareSuccess(resultModel);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				typePrepareAbort(resultModel);
			}
		};

		// The prepare request is sent first and the lock loading shown after it. The loading is
		// closed by typePrepareAbort, sendTypeSuccess or sendTypeAbort.
		actionVm_.callRequestPrepareAction(mCallBack, memberId_, String.valueOf(70), "", "");

		//disablingloading
		super.showDisplayLockLoading();
	}

	//------------------------------------------------------------------------------


	/**
	 * 取得した画像をセット
	 * @param bmp ビットマップ
	 */
	private void setImage(Bitmap bmp){
		// A null bitmap leaves the current image in place, but both loading indicators and
		// isRequesting_ are still cleared, so a failed download does not keep the fragment locked.
		if(bmp != null){
			imageView_.setImageBitmap(bmp);
		}
		super.closeDisplayLockLoading();
		super.closeLoading();
		isRequesting_ = false;
	}

	/**
	 * ビットマップのダウンロード
	 * @param url URL
	 * @param pictId 画像ID
	 * @param taskId タスクID
	 */
	private void downLoadBmp(String url,final String pictId ,int taskId){
		//ローディング開始
		super.showLoading();
		// The callback ignores its pictId and loaderId and passes only the bitmap to setImage.
		BmpDownloadCallBack callBack = new  BmpDownloadCallBack() {
			@Override
			public void onResultCallBack(Bitmap bitmap, String pictId, String loaderId) {
				setImage(bitmap);
			}
		};
		BmpDownLoadUtils.downLoadBitmap(mContext,pictureLoaderManager_, url, pictId,taskId, callBack);
	}

	//------------------------------------------------------------------------------

	/**
	 * 画像のURLを取得できた場合の処理
	 * @param imageUrl
	 */
	private void getPictureSuccess(String imageUrl){

		// The task id comes from the app context keyed by this fragment's name; memberId_ is
		// passed as the download's pictId argument.
		int taskId = super.getHpmContext().getImageDownLoadTaskId(getFragmentName());

		//画像ダウンロードはLoaderManagerを使用
		downLoadBmp(imageUrl, memberId_,taskId);
	}

	//------------------------------------------------------------------------------


	/**
	 * 画像のURLの取得に失敗した場合の処理
	 * @param resultModel
	 */
	private void getPictureAbort(RequestResultModel resultModel){
		//ローディング解除
		super.closeLoading();
		isRequesting_ = false;
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * 写真URL取得リクエスト(メイン)
	 *
	 */
	private void callRequestGetPictureDetail(){

		// On success the flag stays set until setImage clears it once the bitmap arrives; on error
		// getPictureAbort clears it.
		if(isRequesting_){
			//多重起動防止
			LogUtils.i("Mylog",getClass().getSimpleName()+":" + "callRequestGetPictureUrl@呼ばれたけど処理中なのでやらん");
		}else{
			isRequesting_ = true;
			// Sends the current display and main status strings along with the id and type.
			mediaVm_.callRequestGetPictureDetail(pictureId_, pictType_, pictStatusMain_, pictStatusDisp_, new  ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					getPictureSuccess(resultModel.getResultMapValue("picture_url"));
				}
				@Override
				public void onRequestError(RequestResultModel resultModel) {
					getPictureAbort(resultModel);
				}
			});
			//ダウンロード的なのでローディング開始
			super.showLoading();
		}
	}

	/**
	 * 写真URL取得リクエスト
	 *
	 */
	private void callRequestGetPictureUrl(){

		if(isRequesting_){
			//多重起動防止
			LogUtils.i("Mylog",getClass().getSimpleName()+":" + "callRequestGetPictureUrl@呼ばれたけど処理中なのでやらん");
		}else{
			isRequesting_ = true;
			mediaVm_.callRequestGetPictureUrl(pictType_, pictureId_, memberId_, new  ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					// This path clears the flag as soon as the response arrives, before the
					// download starts; setImage clears it again afterwards.
					isRequesting_ = false;
					getPictureSuccess(resultModel.getResultMapValue("picture_url"));
				}
				@Override
				public void onRequestError(RequestResultModel resultModel) {
					isRequesting_ = false;
					getPictureAbort(resultModel);
				}
			});
			//ダウンロード的なのでローディング開始
			super.showLoading();
		}
	}

	//------------------------------------------------------------------------------


	public boolean isTypedOn(){
		return typedOn_;
	}

	/**
	 * メイン設定の確認
	 *
	 */
	private void confirmDoMainPicture(){
		CommonDialogCallBack callBack =  new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int selectNo) {
				// Only selection 1 sends the update. The code sent is "1" here, "2" in
				// confirmDoPublishPicture and "3" in confirmDoHidePicture, and
				// updatePictureSuccess maps these codes back to completion messages.
				if(selectNo == 1){
					callRequestUpdatePicture("1");
				}
			}
		};
		super.showYesNoConfirmDialog(callBack, "", getString(R.string.confirm_msg_do_main_setting));
	}

	/**
	 * 公開設定の確認
	 *
	 */
	private void confirmDoPublishPicture(){
		CommonDialogCallBack callBack =  new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int selectNo) {
				if(selectNo == 1){
					callRequestUpdatePicture("2");
				}
			}
		};
		super.showYesNoConfirmDialog(callBack, "", getString(R.string.confirm_msg_do_publish));
	}
	/**
	 * 非公開設定の確認
	 *
	 */
	private void confirmDoHidePicture(){
		CommonDialogCallBack callBack =  new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int selectNo) {
				if(selectNo == 1){
					callRequestUpdatePicture("3");
				}
			}
		};
		super.showYesNoConfirmDialog(callBack, "", getString(R.string.confirm_msg_do_hide));
	}

	/**
	 * 削除の確認
	 *
	 */
	private void confirmDeletePicture(){
		CommonDialogCallBack callBack =  new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int selectNo) {
				// Only selection 1 starts the delete; any other result closes the dialog with no
				// request.
				if(selectNo == 1){
					callRequestDeletePicture();
				}
			}
		};
		super.showYesNoConfirmDialog(callBack, "", getString(R.string.confirm_msg_delete_profile_image));
	}

	/**
	 * 画像の削除に成功した場合の処理
	 */
	private void deletePictureSuccess(){

		// Success ends in a completion dialog whose callback closes the activity whichever button
		// is chosen.
		isRequesting_ = false;
		CommonDialogCallBack callBack = new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int selectNo) {
				//完了したら戻る
				finishActivity();
			}
		};

		showSimpleDialog(getString(R.string.string_complete_delete), getString(R.string.confirm_msg_complete_image) ,callBack);
	}


	/**
	 * 画像の削除に失敗した場合の処理
	 * @param resultModel
	 */
	private void deletePictureAbort(RequestResultModel resultModel){
		//ローディング解除
		super.closeDisplayLockLoading();
		isRequesting_ = false;
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * 画像の状態変更に成功した場合の処理
	 * @param updatePictType
	 */
	private void updatePictureSuccess(String updatePictType){

		isRequesting_ = false;

		//メッセージの出しわけ
		String msg = "";
		// An unmatched code leaves msg as "", but the dialog is still shown, and closing it still
		// finishes the activity.
		if(updatePictType.equals("1")){
			msg = getString(R.string.confirm_msg_main_setting_completed);
		}else if(updatePictType.equals("2")){
			msg = getString(R.string.confirm_msg_publish_setting_completed);
		}else if(updatePictType.equals("3")){
			msg = getString(R.string.confirm_msg_hide_completed);
		}else if(updatePictType.equals("4")){
			msg = getString(R.string.confirm_msg_notice_delete_completed);
		}


		showSimpleDialog("", msg, new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int selectNo) {
				//完了したら戻る
				finishActivity();
			}
		});

	}

	/**
	 * 画像の状態変更に失敗した場合の処理
	 * @param resultModel
	 */
	private void updatePictureAbort(RequestResultModel resultModel){
		//ローディング解除
		super.closeDisplayLockLoading();
		isRequesting_ = false;
		super.showSimpleErrorDialog(resultModel);
	}


	/**
	 * 自分の写真のステータスを変更する
	 *
	 */
	private void callRequestUpdatePicture(String updatePictType){

		if(isRequesting_){
			//多重起動防止
			LogUtils.i("Mylog",getClass().getSimpleName()+":" + "callRequestUpdatePicture@呼ばれたけど処理中なのでやらん");
		}else{
			isRequesting_ = true;
			// The anonymous callback captures updatePictType, so that parameter must stay
			// effectively final. The success handler ignores resultModel.
			mediaVm_.callRequestUpdatePicture(pictureId_, updatePictType, new  ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					updatePictureSuccess(updatePictType);
				}
				@Override
				public void onRequestError(RequestResultModel resultModel) {
					updatePictureAbort(resultModel);
				}
			});
			super.showDisplayLockLoading();
		}
	}

	/**
	 * 自分の写真を削除する
	 *
	 */
	private void callRequestDeletePicture(){

		if(isRequesting_){
			//多重起動防止
			LogUtils.i("Mylog",getClass().getSimpleName()+":" + "callRequestDeletePicture@呼ばれたけど処理中なのでやらん");
		}else{
			isRequesting_ = true;

			ResultCallBack mCallBack = new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					deletePictureSuccess();
				}
				@Override
				public void onRequestError(RequestResultModel resultModel) {
					deletePictureAbort(resultModel);
				}
			};
			// The id is wrapped in brackets, so pictureId_ "42" is sent as "[42]" along with
			// pictType_.
			mediaVm_.callRequestDeletePicture(mCallBack, pictType_, "[" + pictureId_ + "]");

			super.showDisplayLockLoading();
		}
	}



	//----------------------------------------------------------------------------------------


	/**
	 * メニューダイアログ表示
	 *
	 */
	private void showMenuDialog(){

		// The row order fixes the indexes that dialogSelectRow switches on: 0 gallery, 1 camera, 2
		// delete. menuColors must have one entry per title.
		String[] menuTitles = new String[]{
				getString(R.string.string_select_library),
				getString(R.string.string_take_shot_camera),
				getString(R.string.string_delete),
		};

		int[] menuColors = new int[]{
				R.color.color_blue_1,
				R.color.color_blue_1,
				R.color.color_blue_1
		};

		String noticeStr  = getResources().getString(R.string.notice_upload_photo);

		CommonDialogCallBack callBack = new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int row) {
				dialogSelectRow(row);
			}
		};

		super.showMenuDialogFromBottom(callBack, menuTitles, menuColors, noticeStr);
	}

	/**
	 * ダイアログ選択時処理
	 * @param selectRow 選択した行
	 */
	private void dialogSelectRow(final int selectRow){

		// Rows outside 0 to 2 do nothing.
		switch(selectRow){
			//ギャラリーから選択
			case 0:
				callGalleryPhoto();
				break;
			//カメラを起動して撮影
			case 1:
				callCameraPhoto();
				break;
			//削除
			case 2:
				confirmDeletePicture();
				break;
		}
	}

	//----------------------------------------------------------------------------------------

	/**
	 * カメラから画像取得
	 *
	 */
	private void callCameraPhoto(){
		// The path of the captured image goes straight to callRequestUploadPicture.
		SimpleStringCallBack callBack = new SimpleStringCallBack(){
			@Override
			public void onResultCallBack(String path) {
				callRequestUploadPicture(path);
			}
		};

		super.callCameraPhoto(callBack);

	}

	/**
	 * ギャラリーから画像取得
	 *
	 */
    private void callGalleryPhoto(){

       //コールバックを作成
    	SimpleStringCallBack callBack = new SimpleStringCallBack(){
			@Override
			public void onResultCallBack(String path) {
				// Same upload path as the camera flow; only the source of the image differs.
				callRequestUploadPicture(path);
			}
		};
		super.callGalleryPhoto(callBack);
    }

    //----------------------------------------------------------------------------------------

    /**
     * アップロード申請成功処理
     */
    private void uploadPictureSuccess(){
    	//ローディング解除
    	super.closeDisplayLockLoading();

    	//完了ダイアログ表示後、画面を閉じる
    	showSimpleDialog(getString(R.string.confirm_title_complete_upload),
    			getString(R.string.confirm_msg_complete_upload_image),
    			new CommonDialogCallBack(){
					@Override
					public void onResultCallBack(int selectNo) {
						finishActivity();
					}
        });
    }

    /**
     * アップロード申請失敗処理
     * @param resultModel
     */
    private void uploadPictureAbort(RequestResultModel resultModel){
    	//ローディング解除
    	super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
    }

    /**
     * アップロードリクエスト
     * @param imagePath
     */
    private void callRequestUploadPicture(String imagePath){

    	// Success shows a completion dialog and then closes the activity; failure closes the lock
    	// loading and shows the error dialog.
    	ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				uploadPictureSuccess();
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				uploadPictureAbort(resultModel);
			}
		};

		// The upload always uses the profile free type and the logged-in user's seq id, whatever
		// pictType_ or memberId_ hold.
		String pictureType = String.valueOf(PictureType.PICTURETYPE_PROFILE_FREE.getType());
		String seqId = super.getHpmContext().getSeqId();

		//アップロード開始
		mediaVm_.callRequestUploadPicture(mCallBack, pictureType, "", seqId,  imagePath);

		//アップロード時にインジケータ表示
		this.showDisplayLockLoading();
    }



}

/*
 * Lets the user pick one existing picture from two server-fetched grids (profile pictures and
 * album pictures), or add a new one from the gallery or camera, and upload it as the picture type
 * passed in the fragment's "data_code" argument. Both grids share one selection: selectPictId_ and
 * selectPictType_ plus the two check lists, and at most one cell across both grids is checked. The
 * entry button then asks for the chosen picture's URL, downloads the full bitmap, saves it to a
 * local file and uploads it. A camera or gallery path is uploaded directly. After a successful
 * upload a dialog leads back to the main tab screen.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.PortraitTopActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.constants.PictureType;
import jp.co.elvirel.happymailapp.entity.PictureEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.ImageUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

/**
 * ポートレート写真選択・撮影画面.
 *
 */
public class PortraitSelectPhotoFragment extends BaseFragment {

	/**
	 * 画像区分 プロフィ画像.
	 */
	private static final int PICT_TYPE_IMAGE_PROF = 1;

	/**
	 * 画像区分 アルバム画像.
	 */
	private static final int PICT_TYPE_IMAGE_ALBUM = 2;

	/**
	 * 画像区分 ポートレート加工前画像.
	 */
	private static final int PICT_TYPE_IMAGE_ENTRY_PORTRAIT = 3;

	/**
	 * 画像ローダー
	 */
	private LoaderManager pictureLoaderManager_;

	/**
	 * プロフィールViewModel.
	 */
	private ProfileViewModel profileVm_ = null;

	/**
	 * 画像のViewModel(プロフ).
	 */
	private MediaViewModel mediaVmProf_ = null;

	/**
	 * 画像のViewModel(アルバム).
	 */
	private MediaViewModel mediaVmAlbum_ = null;

	/**
	 * 選択元タスク.
	 */
	private String selectTast_;

	/**
	 * 画像アップロード中.
	 */
	private boolean isUploading_ = false;

	/**
	 * 画像情報.
	 */
	private List<PictureEntity> arrayPicturesProf_ = null;

	/**
	 * 画像情報.
	 */
	private List<PictureEntity> arrayPicturesAlbum_ = null;

	/**
	 * 選択リスト.
	 */
	private List<Boolean> arrayCheckListProf_ = null;

	/**
	 * 選択リスト.
	 */
	private List<Boolean> arrayCheckListAlbum_ = null;

	/**
	 * 写真ギャラリー表示用Grid(プロフィール用).
	 */
	private GridView gvPhotoProfile_;

	/**
	 * 写真ギャラリー表示用Grid(アルバム用).
	 */
	private GridView gvPhotoAlbum_;

	/**
	 * 実行ボタン.
	 */
	private ImageButton btnEntry_;

	/**
	 * 実行ボタン(無効表示用).
	 */
	private ImageButton btnEntryDummy_;

	/**
	 * プロフィール写真取得完了.
	 */
	private boolean isProfPhotoGetComplete_ = false;

	/**
	 * アルバム写真取得完了.
	 */
	private boolean isAlbumPhotoGetComplete_ = false;

	/**
	 * 選択した画像ID.
	 */
	private String selectPictId_ = "";

	/**
	 * 選択した画像タイプ.
	 */
	private String selectPictType_ = "";

    /**
     * Runs initLists before anything else so onResume can read the profile list's size. The
     * arguments must carry "data_code", because it becomes the upload's picture type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
    	//初期化
    	initLists();

    	//写真取得用Loader
		pictureLoaderManager_ = getActivity().getSupportLoaderManager();

        //引数取得
        selectTast_ = getArguments().getString("data_code");

		// initControls must run on this inflated view before any fetch result arrives, because the
		// success handlers set adapters on the grids it binds.
		View rootView = inflater.inflate(R.layout.fragment_portrait_select_photo, container, false);
        //コントロール初期化
        initControls(rootView);

        return rootView;
    }

	/**
	 * 配列初期化.
	 */
	private void initLists() {
		// Empty lists make the first onResume see size 0 and start both fetches; a later fetch
		// result replaces these instances.
		arrayPicturesProf_ = new ArrayList<>();
		arrayPicturesAlbum_ = new ArrayList<>();
	}

	@Override
	protected void setViewModels() {

		// The first call creates all three view models together on the activity's loader manager.
		// Later calls only hand them the current activity's loader manager again, which relies on
		// all three having been created in the same earlier call. With no activity attached
		// nothing happens.
		if (profileVm_ == null && getActivity() != null) {
			//ユーザ情報画面ViewModel
			profileVm_ =
					ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			//画像ViewModel
			mediaVmProf_ = MediaViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			mediaVmAlbum_ = MediaViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());

		} else {
			if (getActivity() != null) {
				//Fragmentを経由の場合ActivityからLoaderManagerを渡しなおす
				profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
				mediaVmProf_.setLoaderManager(getActivity().getSupportLoaderManager());
				mediaVmAlbum_.setLoaderManager(getActivity().getSupportLoaderManager());
			}
		}
	}

	@Override
   	public void onActivityCreated(Bundle savedInstanceState)  {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
   	public void onResume()  {
		super.onResume();

		// Only the profile list's size decides whether to fetch, and then both lists are fetched
		// together. If the profile fetch returned no pictures, every resume fetches both grids
		// again. Once it returned some, later resumes fetch nothing.
		if (arrayPicturesProf_.size() == 0) {
			//選択画像を取得
			callRequestListPictureProf();
			//フォトアルバム取得
			callRequestListPictureAlbum();
		}
	}

	@Override
    protected void setHeaderCallBacks() {
		//ヘッダーボタンのリスナー
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			@Override public void onBackBtnPress() {
				//バックボタン
			}
			@Override public void onRightBtn1Press() {
			}
			@Override public void onRightBtn2Press() {
			}
		};
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
	}

	@Override
	public void onActivityResult(int actNo, int resultVal, Intent data) {
		super.onActivityResult(actNo, resultVal, data);
	}

	// ==========================================
	//  Proc List Select
	// ==========================================
	/**
	 * 画像リスト選択FLG初期化(プロフィール).
	 */
	private void initCheckStatusListProf()  {

		// Builds one false flag per loaded picture, so the adapter's get(position) stays in range.
		// It must run after the picture list is replaced and before the grid is redrawn.
		arrayCheckListProf_ = new ArrayList<>();
		int max = arrayPicturesProf_.size();
		for (int i=0; i < max; i++) {
			arrayCheckListProf_.add(false);
		}
	}

	/**
	 * 画像リスト選択FLG初期化（アルバム）.
	 */
	private void initCheckStatusListAlbum() {

		arrayCheckListAlbum_ = new ArrayList<>();
		int max = arrayPicturesAlbum_.size();
		for (int i=0; i < max; i++) {
			arrayCheckListAlbum_.add(false);
		}
	}

	/**
	 * 画像リスト選択FLG変更(プロフィール).
	 * @param checkRow チェックポジション
	 */
	private void changeCheckStatusProf(int checkRow)  {
		// Tapping the checked cell clears the whole selection and disables the button. Tapping any
		// other cell clears both grids' flags first, so only one picture is chosen across both
		// grids. For example, with album row 0 checked, tapping profile row 2 leaves only profile
		// flag 2 true and stores that picture's id and type.
		if ((boolean)arrayCheckListProf_.get(checkRow)) {
			//選択済み
			initCheckStatusListProf();
			//選択画像リセット
			selectPictId_ = "";
			selectPictType_ = "";
			//再描画
			((PictureProfileAdapter)gvPhotoProfile_.getAdapter()).notifyDataSetChanged();
			//ボタンを変更
			changeBtnEntryEnable(false);
		} else {
			//選択リスト初期化
			initCheckStatusListProf();
			initCheckStatusListAlbum();
			//選択状態に設定
			arrayCheckListProf_.set(checkRow, true);
			//選択画像を設定
			selectPictId_ = arrayPicturesProf_.get(checkRow).getPicture_id();
			selectPictType_ = arrayPicturesProf_.get(checkRow).getpicture_type();
			//再描画
			((PictureProfileAdapter)gvPhotoProfile_.getAdapter()).notifyDataSetChanged();
			// The album grid has no adapter until an album fetch returns at least one picture, so
			// it is only redrawn when one exists.
			if (gvPhotoAlbum_.getAdapter() != null) {
				((PictureAlbumAdapter)gvPhotoAlbum_.getAdapter()).notifyDataSetChanged();
			}
			//ボタンを変更
			changeBtnEntryEnable(true);
		}
	}

	/**
	 * 画像リスト選択FLG変更(アルバム).
	 * @param checkRow チェックポジション
	 */
	private void changeCheckStatusAlbum(int checkRow)  {
		// Mirrors changeCheckStatusProf with the grids swapped. Clearing only the album flags is
		// enough, because the profile flags are already all false whenever an album cell is
		// checked.
		if ((boolean)arrayCheckListAlbum_.get(checkRow)) {
			//選択済み
			initCheckStatusListAlbum();
			//選択画像リセット
			selectPictId_ = "";
			selectPictType_ = "";
			//再描画
			((PictureAlbumAdapter)gvPhotoAlbum_.getAdapter()).notifyDataSetChanged();
			//ボタンを変更
			changeBtnEntryEnable(false);
		} else {
			//選択リスト初期化
			initCheckStatusListProf();
			initCheckStatusListAlbum();
			//選択状態に設定
			arrayCheckListAlbum_.set(checkRow, true);
			//選択画像を設定
			selectPictId_ = arrayPicturesAlbum_.get(checkRow).getPicture_id();
			selectPictType_ = arrayPicturesAlbum_.get(checkRow).getpicture_type();
			//再描画
			if (gvPhotoProfile_.getAdapter() != null) {
				((PictureProfileAdapter)gvPhotoProfile_.getAdapter()).notifyDataSetChanged();
			}
			((PictureAlbumAdapter)gvPhotoAlbum_.getAdapter()).notifyDataSetChanged();

			//ボタンを変更
			changeBtnEntryEnable(true);
		}
	}

	// ==========================================
	//  Proc ListPicture
	// ==========================================
	/**
	 * 写真リスト取得成功.
	 *
	 * @param resultModel データ一覧
	 */
	private void listPictureAlbumSuccess(RequestResultModel resultModel) {
		//取得完了
		isAlbumPhotoGetComplete_ = true;

		// Each list fetch shows its own loading indicator, but it is closed only when both have
		// finished. If the album result arrives first, its flag is set and nothing closes; the
		// profile result then sees it and closes.
		if (isProfPhotoGetComplete_ ) {
			//閉じる
			super.closeLoading();
		}

		//アップロード後の空リストの場合は処理しない
		arrayPicturesAlbum_ = resultModel.getArrayListPicture();
		// An empty or null result leaves the grid's adapter unchanged, but the field now holds
		// that result.
		if (arrayPicturesAlbum_ != null && arrayPicturesAlbum_.size() > 0) {
			//選択リスト初期化
			initCheckStatusListAlbum();
			//アルバム取得
			PictureAlbumAdapter adapter = new PictureAlbumAdapter();
			//GridViewに反映
			gvPhotoAlbum_.setAdapter(adapter);
			//再描画
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 写真リスト取得失敗.
	 *
	 * @param resultModel 失敗内容
	 */
	private void listPictureAlbumAbort(RequestResultModel resultModel) {
		//取得失敗
		//取得完了
		isAlbumPhotoGetComplete_ = true;

		// A failed fetch still counts as finished, so the shared loading indicator can close once
		// the other request completes.
		if (isProfPhotoGetComplete_ ) {
			//閉じる
			super.closeLoading();
		}

		//失敗の場合
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * 写真一覧取得リクエスト.
	 */
	private void callRequestListPictureAlbum() {

		//取得リセット
		isAlbumPhotoGetComplete_ = false;

		// Asks for up to 50 album pictures starting at offset 0. The profile request asks for 16.
		String startCutCnt = "0";
		String takeCnt = "50";

		mediaVmAlbum_.callRequestListPicture(String.valueOf(PictureType.PICTURETYPE_ALBUM_IMAGE.getType()),
				"0",
				startCutCnt,
				takeCnt,
				new ResultCallBack() {
					@Override
					public void onRequestResult(RequestResultModel resultModel) {
						//写真取得成功
						listPictureAlbumSuccess(resultModel);
					}

					@Override
					public void onRequestError(RequestResultModel resultModel) {
						//写真取得失敗
						listPictureAlbumAbort(resultModel);
					}
				});

		//ローディング状態参照
		super.showLoading();
	}

	// ==========================================
	//  Proc RequestPictureUrl
	// ==========================================
	private void getPictureSuccess(String pictId, String imageUrl) {

		// ローダーID取得
		int taskId = super.getHpmContext().getImageDownLoadTaskId(getFragmentName());
		//ダウンロード
		downLoadBmp(imageUrl, pictId, PICT_TYPE_IMAGE_ENTRY_PORTRAIT, taskId);
	}

	/**
	 * Clears isUploading_ so the entry button works again after a failed URL request.
	 */
	private void getPictureAbort(RequestResultModel resultModel) {
		//エラー発生
		super.closeLoading();
		isUploading_ = false;
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * 写真選択URL取得.
	 */
	private void callRequestGetPictureUrl(final String pictId, String pictType) {

		// isUploading_ is set below and cleared only by getPictureAbort, uploadPictureSuccess and
		// uploadPictureAbort. A second press while a URL request, download or upload is pending is
		// therefore dropped.
		if (isUploading_) {
			//アップロード中なので処理しない
			LogUtils.e("Mylog", "★★★★★★★★★★★★★★" + this.getClass().getSimpleName()
					+ ":callRequestGetPictureUrl_アップロード中なので処理しない@");
			return;
		}

		// Empty strings mean nothing is selected, which is the initial state and the state after a
		// deselect. The flag stays false in that case.
		if (pictId.equals("") || pictType.equals("")) {
			return;
		}

		//アップロード中に設定
		isUploading_ = true;

		String seqId = "0";

		//画像URL取得リクエストを送信
		mediaVmProf_.callRequestGetPictureUrl(pictType, pictId, seqId, new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				//URL取得成功
				getPictureSuccess(pictId, resultModel.getResultMapValue("picture_url"));
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				//URL取得失敗
				getPictureAbort(resultModel);
			}
		});

		//ローディング状態参照
		super.showLoading();
	}
	// ==========================================
	//  Proc ListPictureProfile
	// ==========================================
	/**
	 * プロフィール写真リスト取得成功.
	 *
	 * @param resultModel データ一覧
	 */
	private void listPictureProfileSuccess(RequestResultModel resultModel) {
		//取得完了
		isProfPhotoGetComplete_ = true;

		// Same two-flag handshake as the album side: whichever request finishes second closes the
		// loading indicator.
		if (isAlbumPhotoGetComplete_ ) {
			//閉じる
			super.closeLoading();
		}

		//アップロード後の空リストの場合は処理しない
		arrayPicturesProf_ = resultModel.getArrayListPicture();
		if (arrayPicturesProf_!= null && arrayPicturesProf_.size() > 0) {
			//選択リスト初期化
			initCheckStatusListProf();
			//プロフィール取得
			PictureProfileAdapter adapter = new PictureProfileAdapter();
			//GridViewに反映
			gvPhotoProfile_.setAdapter(adapter);
			//再描画
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * プロフィール写真リスト取得失敗.
	 *
	 * @param resultModel 失敗内容
	 */
	private void listPictureProfileAbort(RequestResultModel resultModel) {
		//取得失敗
		//取得完了
		isProfPhotoGetComplete_ = true;

		if (isAlbumPhotoGetComplete_ ) {
			//閉じる
			super.closeLoading();
		}

		//失敗の場合
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * プロフィール写真一覧取得リクエスト.
	 */
	private void callRequestListPictureProf() {
		//取得リセット
		isProfPhotoGetComplete_ = false;

		// Asks for up to 16 profile-type pictures starting at offset 0.
		String startCutCnt = "0";
		String takeCnt = "16";

		mediaVmProf_.callRequestListPicture(String.valueOf(PictureType.PICTURETYPE_PROFILE_FREE.getType()),
				"0",
				startCutCnt,
				takeCnt,
				new ResultCallBack() {
					@Override
					public void onRequestResult(RequestResultModel resultModel) {
						//写真取得成功
						listPictureProfileSuccess(resultModel);
					}

					@Override
					public void onRequestError(RequestResultModel resultModel) {
						//写真取得失敗
						listPictureProfileAbort(resultModel);
					}
				});

		//ローディング状態参照
		super.showLoading();
	}
	// ==========================================
	//  Proc CallTakeProfPhoto
	// ==========================================
	/**
	 * カメラで撮影した画像のアップロードリクエスト.
	 */
	private void callCameraPhoto() {

		// An empty path from the camera flow means no file came back, so nothing is uploaded.
		// Otherwise the file is uploaded with an empty picture id, as a new picture.
		SimpleStringCallBack callBack = new SimpleStringCallBack() {
			@Override
			public void onResultCallBack(String path) {

				if (!path.equals("")) {
					//アップロード
					callRequestUploadPicture(path, "");
				}
			}
		};
		super.callCameraPhoto(callBack);
	}

	/**
	 * ギャラリーから選択した画像のアップロードリクエスト.
	 */
	private void callGalleryPhoto() {

		// Same rule as the camera flow: an empty path is ignored, and any other path is uploaded
		// as a new picture with an empty id.
		SimpleStringCallBack callBack = new SimpleStringCallBack() {
			@Override
			public void onResultCallBack(String path) {

				if (!path.equals("")) {
					//アップロード
					callRequestUploadPicture(path, "");
				}
			}
		};
		super.callGalleryPhoto(callBack);
	}

	// ==========================================
	//  Proc CallTakeProfPhoto
	// ==========================================
	/**
	 * メインタブのメニューに戻る。
	 */
	private void gotoMainTabActivityMenu() {
		// Reopens the main tab screen with tab index 4 selected. FLAG_ACTIVITY_CLEAR_TOP removes
		// the activities stacked above an existing instance.
		Intent intent = null;
		intent = new Intent(getActivity().getApplicationContext(), MainTabActivity.class);
		intent.putExtra("currentTabNo", 4);
		//最上位のアクティビティを残し他は破棄
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		//標準
		super.callStartActivitySimple(intent);
	}

	/**
	 * Closes both the display lock and the loading indicator and re-enables the entry button.
	 * Whichever dialog button the user presses then leads back to the main tab menu.
	 */
	private void uploadPictureSuccess() {
		//写真アップロード成功
		//ローディングを閉じる
		super.closeDisplayLockLoading();
		super.closeLoading();
		isUploading_ = false;

		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int selectNo) {
				//メニューに戻る
				gotoMainTabActivityMenu();
			}
		};
		showSimpleDialog(getString(R.string.confirm_title_complete_request),
				getString(R.string.confirm_msg_complete_request),
				callBack);
	}

	/**
	 * Closes the same two indicators as the success path and clears isUploading_ before showing
	 * the error, so the user can retry.
	 */
	private void uploadPictureAbort(RequestResultModel resultModel) {
		//写真アップロード失敗
		//ローディングを閉じる
		super.closeDisplayLockLoading();
		super.closeLoading();
		isUploading_ = false;

		//失敗の場合
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * アップロードリクエスト.
	 *
	 */
	private void callRequestUploadPicture(String imagePath, String pictId) {

		// Handles every upload from this screen, whether from the camera, the gallery or a
		// downloaded selection, so its success and failure paths must leave isUploading_ false.
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				//写真アップロード成功
				uploadPictureSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				//写真アップロード失敗
				uploadPictureAbort(resultModel);
			}
		};

		// The type comes from the "data_code" argument, not from the selected picture. Because
		// String.valueOf takes it as an Object, a missing argument becomes the text "null". pictId
		// is empty for new camera or gallery files and holds the selected id for a downloaded
		// picture.
		String pictureType = String.valueOf(selectTast_);
		String pictureSubjectId = "0";

		// Swaps the ordinary loading indicator shown by callRequestGetPictureUrl for a display
		// lock while the upload runs. Both are closed in the upload result handlers.
		mediaVmProf_.callRequestUploadPicture(mCallBack, pictureType, pictId, pictureSubjectId, imagePath);

		//ディスプレイロック開始
		showDisplayLockLoading();
		//ローディング状態参照
		super.closeLoading();
	}

	/**
	 * 初期処理：コントロールの初期設定を行う.
	 *
	 * @param rootView ビュー
	 */
	private void initControls(View rootView) {

		// Both grids must be bound here, because the selection and fetch handlers call getAdapter
		// and setAdapter on them without checking for null.
		gvPhotoProfile_ = (GridView)rootView.findViewById(R.id.fragment_portrait_photoselect_gv_profphoto);
		gvPhotoAlbum_ = (GridView)rootView.findViewById(R.id.fragment_portrait_photoselect_gv_album);

		//ボタン
		btnEntry_ = (ImageButton)rootView.findViewById(R.id.fragment_portrait_photoselect_btn_entry);
		// The button passes whatever selection is current when it is pressed. An empty selection
		// is ignored by callRequestGetPictureUrl.
		btnEntry_
			.setOnClickListener(
				new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//選択画像があれば
							callRequestGetPictureUrl(selectPictId_, selectPictType_);
						}
					});

		//ボタン
		btnEntryDummy_ = (ImageButton)rootView.findViewById(R.id.fragment_portrait_photoselect_btn_entry_dummy);
		//無効表示
		btnEntryDummy_.setColorFilter(
				getResources().getColor(R.color.color_alpha_white));

		//ボタン
		rootView.findViewById(R.id.fragment_portrait_photoselect_btn_takephoto)
			.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//その他を表示
						showOtherMenu();
					}
				});
    }

	/**
	 * boolにより実行ボタン表示を変更.
	 * @param isEnable true:有効、false:無効
	 */
	private void changeBtnEntryEnable(boolean isEnable)  {

		// Swapping visibility instead of calling setEnabled keeps the real button's click listener
		// unreachable while nothing is selected.
		if (isEnable) {
			//有効
			btnEntry_.setVisibility(View.VISIBLE);
			btnEntryDummy_.setVisibility(View.GONE);

		} else {
			//無効
			btnEntry_.setVisibility(View.GONE);
			btnEntryDummy_.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * ポートレート詳細を表示.
	 */
	private void gotoPortraitDetail() {
		Intent intent = null;
		// Starts the portrait screen with a slide-in transition, using 302 as its request code.
		intent = new Intent(getActivity().getApplicationContext(), PortraitTopActivity.class);
		super.callStartActivitySlideInTransition(intent,
												302);
	}

	/**
	 * show menu.
	 */
	private void showOtherMenu() {
		//タイトル
		String[] menuTitles = {
				getString(R.string.string_select_library),
				getString(R.string.string_take_shot_camera),
		};
		//カラー
		int[] menuColors = {
				R.color.color_blue_2,
				R.color.color_blue_2,
				};

		// The notice text is passed to the bottom menu dialog along with the titles and colors.
		String noticeStr = getResources().getString(R.string.notice_upload_photo);

		CommonDialogCallBack callBack = new CommonDialogCallBack() {

			@Override
			public void onResultCallBack(int row) {
				//選択行に応じた処理
				dialogSelectRow(row);
			}
		};
		//スライディングのダイアログ
		super.showMenuDialogFromBottom(callBack,
								 menuTitles,
								 menuColors,
								 noticeStr);
	}

	/**
	 * メニューの選択行に応じて写真を取得.
	 * @param selectRow 選択行
	 */
	private void dialogSelectRow(final int selectRow) {
		// Any row other than 0 or 1, for example a cancel, does nothing.
		switch (selectRow) {
		case 0:
			//ライブラリの場合
			callGalleryPhoto();
			break;
		case 1:
			//カメラの場合
			callCameraPhoto();
			break;
		default:
			break;
		}
	}

	/**
	 * 画像表示の設定.
	 * @param bmp イメージ
	 * @param pictId 画像ID
	 * @param pictType 画像区分
	 */
	private void setImage(Bitmap bmp, String pictId, int pictType)  {

		// Finds the thumbnail by the tag the adapter set, which is the picture id followed by the
		// grid type. For example, id "123" in the profile grid gives tag "1231". If the cell has
		// since been recycled for another picture, no view matches and the bitmap is dropped.
		if (bmp != null) {
			//ImageView
			ImageView imageView = null;
			if (pictType == PICT_TYPE_IMAGE_PROF) {
				//プロフィール画像リスト
				imageView = (ImageView)gvPhotoProfile_.findViewWithTag(pictId + String.valueOf(pictType));

			} else if (pictType == PICT_TYPE_IMAGE_ALBUM) {
				//フォトアルバム画像リスト
				imageView = (ImageView)gvPhotoAlbum_.findViewWithTag(pictId + String.valueOf(pictType));
			}
			if (imageView != null) {
				imageView.setImageBitmap(bmp);
			}
		}
	}

	/**
	 * 画像取得
	 *
	 * @param url 画像URL
	 * @param pictId 画像ID
	 * @param type 画像区分
	 * @param taskId タスクID
	 */
	private void downLoadBmp(String url, final String pictId, final int type, int taskId) {

		// type is captured per call, and it decides whether a finished download is uploaded or
		// displayed. For the portrait-entry type the upload uses selectPictId_ as it stands when
		// the download finishes.
		BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
			@Override
			public void onResultCallBack(Bitmap bitmap, String pictId, String loaderId) {

				if (type == PICT_TYPE_IMAGE_ENTRY_PORTRAIT) {

					//ビットマップからファイル作成
					String filePath = ImageUtils.saveBitmapToLocal(mContext, bitmap);
					//アップロード
					callRequestUploadPicture(filePath, selectPictId_);

				} else {
					//画像を表示
					setImage(bitmap, pictId, type);
				}

			}
		};

		//ダウンロード
		BmpDownLoadUtils.downLoadBitmap(mContext, pictureLoaderManager_, url, pictId, taskId, callBack);
	}

	//========================================
	// Adapter
	//========================================
	/**
	 * プロフィール画像Adapter.
	 */
	private class PictureProfileAdapter extends BaseAdapter{

		/**
		 * holder_ is shared by all rows but only used inside one getView call, so each bind
		 * overwrites it.
		 */
		private LayoutInflater inflater_;
		private ViewHolderPictureProfile holder_;

		public PictureProfileAdapter() {
			inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Reads the fragment's list field on every call, so redraws use whatever list the
			// latest fetch stored.
			return arrayPicturesProf_.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions are looked up in the fragment's lists directly, so getItem and getItemId
			// return placeholder values.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				// A new cell is inflated and its views found. A recycled cell reuses the holder
				// stored in its tag, which is set at the end of the previous bind.
				if (convertView == null){
					holder_ = new ViewHolderPictureProfile();
					convertView = inflater_.inflate(R.layout.griditem_gallery, parent, false);
					//イメージ
					holder_.ibThumbnail_ =
							(ImageView)convertView.findViewById(R.id.griditem_gallary_iv_thumbnail);
					//撮影状態
					holder_.tvStatus_ =
							(TextView)convertView.findViewById(R.id.griditem_gallary_tv_status);
					//選択用
					holder_.checkBox_=
							(CheckBox)convertView.findViewById(R.id.griditem_gallary_check_select);

				} else {
					holder_ = (ViewHolderPictureProfile)convertView.getTag();
				}

				//ステータス
				holder_.tvStatus_.setVisibility(View.GONE);

				//タグ設定
				holder_.ibThumbnail_
					.setTag(arrayPicturesProf_.get(position).getPicture_id() + String.valueOf(PICT_TYPE_IMAGE_PROF));

				//画像写真
				holder_.ibThumbnail_
					.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {

							//選択した行の状態を変更
							changeCheckStatusProf(position);
						}
					});

				// This relies on the check list being the same size as the picture list, which
				// listPictureProfileSuccess ensures before setting this adapter.
				if ((boolean)arrayCheckListProf_.get(position)) {
					holder_.checkBox_.setVisibility(View.VISIBLE);
					holder_.checkBox_.setChecked(true);

				} else {
					holder_.checkBox_.setVisibility(View.GONE);
					holder_.checkBox_.setChecked(false);
				}

				// ローダーID取得
				int taskId = PortraitSelectPhotoFragment.super.getHpmContext()
						.getImageDownLoadTaskId(getFragmentName());

				//画像ダウンロード
				downLoadBmp(arrayPicturesProf_.get(position).getThumbnail_url()
						, arrayPicturesProf_.get(position).getPicture_id()
						, PICT_TYPE_IMAGE_PROF,
						taskId);

				// The holder is stored only after a bind that did not throw. Any exception is
				// logged and the cell is returned as it stands.
				convertView.setTag(holder_);

			} catch (Exception e){
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}

			return convertView;
		}

	    /**
	     * Caches the cell's thumbnail, status text and check box so a recycled cell skips the
	     * findViewById lookups.
	     */
	    private class ViewHolderPictureProfile  {

			private ImageView ibThumbnail_;
			private TextView tvStatus_;
	        private CheckBox checkBox_;
	    }
	}

	/**
	 * アルバム画像Adapter.
	 */
	private class PictureAlbumAdapter  extends BaseAdapter{

		private LayoutInflater inflater_;
		private ViewHolderPhotoAlbum holder_;

		public PictureAlbumAdapter() {
			inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Same binding as the profile adapter, but it reads the album lists and tags
			// thumbnails with the album type.
			return arrayPicturesAlbum_.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				if (convertView == null){
					holder_ = new ViewHolderPhotoAlbum();
					convertView = inflater_.inflate(R.layout.griditem_gallery, parent, false);
					//イメージ
					holder_.ibThumbnail_ =
							(ImageView)convertView.findViewById(R.id.griditem_gallary_iv_thumbnail);
					//撮影状態
					holder_.tvStatus_ =
							(TextView)convertView.findViewById(R.id.griditem_gallary_tv_status);
					//選択用
					holder_.checkBox_=
							(CheckBox)convertView.findViewById(R.id.griditem_gallary_check_select);

				} else {
					holder_ = (ViewHolderPhotoAlbum)convertView.getTag();
				}

				//ステータス
				holder_.tvStatus_.setVisibility(View.GONE);

				//タグ設定
				holder_.ibThumbnail_
					.setTag(arrayPicturesAlbum_.get(position).getPicture_id() + String.valueOf(PICT_TYPE_IMAGE_ALBUM));

				//画像写真
				holder_.ibThumbnail_
					.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {

							//選択した行の状態を変更
							changeCheckStatusAlbum(position);
						}
					});

				// The Boolean is auto-unboxed here. listPictureAlbumSuccess builds this check list
				// to the album list's size before setting the adapter.
				if (arrayCheckListAlbum_.get(position)) {
					holder_.checkBox_.setVisibility(View.VISIBLE);
					holder_.checkBox_.setChecked(true);

				} else {
					holder_.checkBox_.setVisibility(View.GONE);
					holder_.checkBox_.setChecked(false);
				}

				// ローダーID取得
				int taskId = PortraitSelectPhotoFragment.super.getHpmContext()
						.getImageDownLoadTaskId(getFragmentName());
				//画像ダウンロード
				downLoadBmp(arrayPicturesAlbum_.get(position).getThumbnail_url()
								, arrayPicturesAlbum_.get(position).getPicture_id()
								, PICT_TYPE_IMAGE_ALBUM,
								taskId);

				convertView.setTag(holder_);

			} catch (Exception e){
				LogUtils.e("Mylog", this.getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}
			return convertView;
		}

	    private class ViewHolderPhotoAlbum  {

			private ImageView ibThumbnail_;
			private TextView tvStatus_;
	        private CheckBox checkBox_;
	    }
	}
}

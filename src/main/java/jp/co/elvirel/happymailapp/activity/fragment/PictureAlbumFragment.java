/*
 * Shows the signed-in user's album pictures in a grid and lets them upload new ones from the
 * gallery or camera, or switch into a delete mode and remove checked pictures. The album list
 * comes from MediaViewModel. Each success replaces arrayAlbumPictures_ and sets a fresh
 * PhotoAlbumAdapter on the grid. getView takes thumbnails from a shared LRU cache, or starts a
 * download whose task id is stored as the ImageView's tag so setImage can find the cell later. In
 * delete mode, arrayCheckList_ holds one flag per picture at the same index. isRequesting_ blocks
 * overlapping list requests and mode changes. callRequestListPictureAlbum and
 * callRequestDeletePicture use mediaVm_ as it stands; only callRequestUploadPicture calls
 * setViewModels itself.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.util.LruCache;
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
import jp.co.elvirel.happymailapp.activity.PicturePreviewActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.constants.PictureType;
import jp.co.elvirel.happymailapp.entity.PictureEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;

public class PictureAlbumFragment extends BaseFragment {
	private GridView gvPhotoAlbum_ = null;
	private PhotoAlbumAdapter adapter_ = null;
	private MediaViewModel mediaVm_ = null;
	/**
	 * True from the moment a list request is sent until its success or error callback runs; while
	 * set, further list requests are skipped and changeMode does nothing.
	 */
	private boolean isRequesting_ = false;
	private ImageButton btnUpload_;
	private ImageButton btnDummy_;
	private ImageButton btnDelete_;
	/**
	 * Delete-mode check flags, matched to arrayAlbumPictures_ by index; initCheckList sizes it to
	 * the album size at the time it runs.
	 */
	private List<Boolean> arrayCheckList_;
	private LoaderManager pictureLoaderManager_;
	/**
	 * Replaced as a whole by each list result; onResume fetches again whenever it is empty.
	 */
	private List<PictureEntity> arrayAlbumPictures_ = null;
	private boolean isDeleteMode_ = false;
	/**
	 * Taken lazily from ImageCache on resume; getView reads it keyed by picture id, so it must be
	 * set before the adapter binds any cell.
	 */
	private LruCache<String, Bitmap> lruCache_ = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both lists are recreated on every view creation, so the next onResume sees an empty
		// album and requests it again.
		initLists();
		// The activity's loader manager, passed to BmpDownLoadUtils for thumbnail downloads.
		pictureLoaderManager_ = getActivity().getSupportLoaderManager();
		View rootView = inflater.inflate(R.layout.fragment_picture_album, container, false);
		initControls(rootView);
		return rootView;
	}

	private void initLists(){
		arrayCheckList_ = new ArrayList<Boolean>();
		arrayAlbumPictures_ = new ArrayList<PictureEntity>();
	}

	/**
	 * Resets every flag to false, one per current picture; with 3 pictures the list becomes
	 * [false, false, false].
	 */
	private void initCheckList(){
		arrayCheckList_.clear();
		int max = arrayAlbumPictures_.size();
		for (int i = 0; i < max ; i++){
			arrayCheckList_.add(false);
		}
	}

	/**
	 * The delete button appears as soon as at least one flag is true; otherwise the dummy button
	 * holds its place.
	 */
	private void checkCheckEnables(){
		boolean result = false;
		for (boolean enable : arrayCheckList_){
			if (enable){result = true;break;}
		}
		if (result){
			btnDummy_.setVisibility(View.GONE);
			btnDelete_.setVisibility(View.VISIBLE);
		}else{
			btnDummy_.setVisibility(View.VISIBLE);
			btnDelete_.setVisibility(View.GONE);
		}
	}

	//チェックのあるPicture_idを取得する
	private String getDeletePcitureIdList(){
		int i = 0;//PictureEntityも同じ順序でループされるため、インデックスを取得できる
		List<String> deleteList = new ArrayList<String>();
		for (PictureEntity entity : arrayAlbumPictures_){
			if (
					arrayCheckList_.get(i)
					){
				deleteList.add("\"" + entity.getPicture_id() + "\"");
			}
			i++;
		}
		// List.toString joins the quoted ids with ", " inside brackets, so checked ids 12 and 34
		// give ["12", "34"], and no checks give [].
		return deleteList.toString();
	}

	/**
	 * Each call flips the mode and clears all checks, so leaving delete mode drops any selection;
	 * ignored while a list request is pending.
	 */
	private void changeMode(){
		if (!isRequesting_){
			isDeleteMode_ = !isDeleteMode_;
			initCheckList();
			if (isDeleteMode_){//削除モードへ変更
				((BaseFragmentActivity)getActivity()).changeHeaderRightBtnDrawable(R.drawable.cancel_btn);
				// In delete mode the greyed dummy stands in for the delete button until
				// checkCheckEnables finds a checked cell.
				btnDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_gray));
				btnDummy_.setVisibility(View.VISIBLE);
				btnDelete_.setVisibility(View.GONE);
				btnUpload_.setVisibility(View.GONE);
			}else{//通常モードへ変更
				((BaseFragmentActivity)getActivity()).changeHeaderRightBtnDrawable(R.drawable.edit_btn);
				btnDummy_.setVisibility(View.GONE);
				btnDelete_.setVisibility(View.GONE);
				btnUpload_.setVisibility(View.VISIBLE);
			}
			// adapter_ stays null until the first successful list result, so there may be nothing
			// to refresh yet.
			if (adapter_ != null) {
				adapter_.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void setViewModels(){
		// The view model is created once; later calls only hand it the current activity's loader
		// manager.
		if (mediaVm_ == null && getActivity() != null){
			mediaVm_ = MediaViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		}else if (getActivity() != null){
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
		if (lruCache_ == null){
			lruCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();
		}
		// Fetches only when the list is empty, so an album that really has no pictures is
		// requested again on every resume.
		if (arrayAlbumPictures_.size() == 0){
			callRequestListPictureAlbum();
		}
	}

	@Override
	protected void setHeaderCallBacks() {
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {

			@Override
			public void onRightBtn2Press() {}

			@Override
			public void onRightBtn1Press() {
				// The header's first right button toggles delete mode; its drawable is swapped by
				// changeMode.
				changeMode();
			}

			@Override
			public void onBackBtnPress() {}
		};
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
	}

	/**
	 * 画面部品初期化
	 * @param rootView
	 */
	private void initControls(View rootView){
		gvPhotoAlbum_ = (GridView)rootView.findViewById(R.id.fragment_picture_albumtop_gv_album);
		btnUpload_ = (ImageButton)rootView.findViewById(R.id.fragment_picture_albumtop_btn_upload);
		btnDummy_ = (ImageButton)rootView.findViewById(R.id.fragment_picture_albumtop_btn_dummy);
		btnDelete_ = (ImageButton)rootView.findViewById(R.id.fragment_picture_albumtop_btn_delete);
		btnUpload_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu();
			}
		});
		btnDelete_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmDeletePicture();
			}
		});

	}

	/**
	 * アップロードボタンを押下すると、メニュー表示（カメラ、ライブラリ）が立ち上がる。
	 */
	private void showMenu(){
		String[] menuTitles =
			{
				getString(R.string.string_select_library),
				getString(R.string.string_take_shot_camera)
			};
		int[] menuColors =
			{
				R.color.color_blue_1,
				R.color.color_blue_1
			};
		String noticeStr = getResources().getString(R.string.notice_upload_photo);
		CommonDialogCallBack callBack  = new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int row) {
				selectMenu(row);
			}

		};
		super.showMenuDialogFromBottom(callBack, menuTitles, menuColors, noticeStr);
	}

	/**
	 * The callback ignores the returned picture id and loader id, and uses the captured taskId to
	 * find the target ImageView by tag.
	 */
	private void downLoadBmp(String url, String pictId, final int taskId){
		BmpDownloadCallBack callBack = new BmpDownloadCallBack(){
			@Override
			public void onResultCallBack(Bitmap bitmap, String pictId,
					String loaderId) {
				setImage(bitmap, String.valueOf(taskId));
			}
		};
		BmpDownLoadUtils.downLoadBitmap(mContext, pictureLoaderManager_, lruCache_, url, pictId, taskId, callBack);
	}

	/**
	 * サムネイルのImageViewに画像を設定
	 * @param bmp
	 */
	private void setImage(Bitmap bmp, String taskId){
		// If the cell was recycled and retagged with a newer task id, or its tag was cleared, no
		// view matches and the bitmap is dropped.
		ImageView imageView = (ImageView)gvPhotoAlbum_.findViewWithTag(taskId);
		if (bmp != null && imageView != null){
			imageView.setImageBitmap(bmp);
		}
	}

	/**
	 * メニュー押下時のハンドリング
	 * @param row
	 */
	private void selectMenu(int row){
		// Row 0 is the library entry and row 1 the camera entry, in the order of menuTitles; any
		// other row does nothing.
		if (row == 0){//ライブラリ
			showCallGalleryPhoto();
		}else if (row == 1){//カメラ
			showCallCameraPhoto();
		}
	}

	/**
	 * カメラ起動
	 */
	private void showCallCameraPhoto(){
		SimpleStringCallBack callBack = new SimpleStringCallBack(){
			@Override
			public void onResultCallBack(String path) {
				callRequestUploadPicture(path);
			}
		};
		super.callCameraPhoto(callBack);
	}

	/**
	 * ギャラリー呼び出し
	 */
	private void showCallGalleryPhoto(){
		SimpleStringCallBack callBack = new SimpleStringCallBack(){
			@Override
			public void onResultCallBack(String path) {
				callRequestUploadPicture(path);
			}
		};
		super.callGalleryPhoto(callBack);
	}

	/**
	 * アップロード成功
	 */
	private void uploadPictureSuccess(){

		//ローディングクローズ
		super.closeDisplayLockLoading();
		showSimpleDialog(getString(R.string.string_complete), getString(R.string.notice_media_upload_completed));
		// Reloads the album so the uploaded picture appears; skipped if a list request is already
		// in flight.
		callRequestListPictureAlbum();//アルバムリストリクエスト
	}

	/**
	 * アップロード失敗
	 * @param resultModel
	 */
	private void uploadPictureAbort(RequestResultModel resultModel){
		//ローディングクローズ
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);//エラーダイアログ表示
	}

	/**
	 * ピクチャーアップロード
	 * @param imagePath
	 */
	private void callRequestUploadPicture(String imagePath){
		// An empty path starts no upload and shows no loading lock.
		if (!imagePath.equals("")){
			//レポジトリオプジェクトの受け取り
			setViewModels();
			showDisplayLockLoading();//タッチイベントをロックするlock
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
			//アップロードリクエスト
			String pictureType = String.valueOf(PictureType.PICTURETYPE_ALBUM_IMAGE.getType());//アルバム写真を指定
			mediaVm_.callRequestUploadPicture(mCallBack, pictureType, "", "0", imagePath);
		}
	}

	/**
	 * ピクチャー削除確認
	 */
	private void showConfirmDeletePicture(){
		CommonDialogCallBack callBack = new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int selectNo) {
				// Only selection 1 (yes) deletes; any other answer closes the dialog with no
				// request.
				if (selectNo == 1){//はい
					callRequestDeletePicture();
				}
			}
		};

		showYesNoConfirmDialog(callBack, getString(R.string.confirm_title_delete), getString(R.string.confirm_msg_delete_album_image));
	}

	private void deletePictureSuccess(){
		super.closeDisplayLockLoading();
		CommonDialogCallBack callBack = new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int selectNo) {
				// Runs after the success dialog is closed. The checks are cleared and delete mode
				// is left before the reload sets isRequesting_, so the mode toggle is not blocked.
				changeMode();
				callRequestListPictureAlbum();//アルバムリストリクエスト
			}
		};

		showSimpleDialog(getString(R.string.string_complete_delete), getString(R.string.confirm_msg_complete_delete_album_image), callBack);
	}

	private void deletePictureAbort(RequestResultModel resultModel){
		//ローディングクローズ
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);//エラーダイアログ表示
	}
	private void callRequestDeletePicture(){
		// The touch lock stays on until deletePictureSuccess or deletePictureAbort closes it. The
		// ids sent come from the current check flags.
		showDisplayLockLoading();//タッチイベントをロックするlock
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
		//チェックしたピクチャーの削除
		mediaVm_.callRequestDeletePicture(mCallBack, String.valueOf(PictureType.PICTURETYPE_ALBUM_IMAGE.getType()), getDeletePcitureIdList());
	}

	///////////////////////////////////////
	/////APIリクエスト周辺
	/////////////////////////////////////

	/**
	 * ピクチャーアルバムリスト取得成功時の処理
	 * @param resultModel
	 */
	private void listPictureAlbumSuccess(RequestResultModel resultModel){
		//ローディングクローズ
		super.closeLoading();
		//リクエスト完了フラグを立てる
		isRequesting_ = false;
		// The checked flags are not rebuilt here; initCheckList runs only from changeMode.
		arrayAlbumPictures_ = resultModel.getArrayListPicture();
		LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":resultModel.getArrayListPicture().size@:" + resultModel.getArrayListPicture().size());
		//アダプタ初期化＆更新
		adapter_ = new PhotoAlbumAdapter();
		gvPhotoAlbum_.setAdapter(adapter_);
		adapter_.notifyDataSetChanged();
	}

	/**
	 * ピクチャーアルバムリスト取得失敗時の処理
	 * @param resultModel
	 */
	private void listPictureAlbumAbort(RequestResultModel resultModel){
		//ローディングクローズ
		super.closeLoading();
		//リクエスト完了フラグを立てる※ここ大事
		isRequesting_ = false;
		//エラーダイアログを表示
		super.showSimpleErrorDialog(resultModel);

	}

	/**
	 * ピクチャーリスト取得リクエスト
	 * pictureType 写真種別
	 * ownership 所有者
	 * offset 取得オフセット
	 * pageSize 取得サイズ
	 */
	private void callRequestListPictureAlbum(){
		// Prevents a second list request, and a second loading dialog, while one is pending.
		if (isRequesting_){
			LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListPicture@呼ばれたけど処理中なのでやらん");
		}else{
			//リクエスト開始フラグをON
			isRequesting_ = true;
			//パラメータ作成
			String offset = "0";
			// Always asks for the first page, starting at offset 0 with up to 50 items; no further
			// pages are requested here.
			String pageSize = "50";
			//アルバムリストリクエスト
			mediaVm_.callRequestListPicture(String.valueOf(PictureType.PICTURETYPE_ALBUM_IMAGE.getType()), "0", offset, pageSize, new ResultCallBack(){
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					listPictureAlbumSuccess(resultModel);
				}

				@Override
				public void onRequestError(RequestResultModel resultModel) {
					listPictureAlbumAbort(resultModel);
				}
			});
			//ローディングダイアログ表示
			super.showLoading();
		}

	}

	///////////////////////////////////////
	/////ここまでAPIリクエスト周辺
	/////////////////////////////////////

	///////////////////////////////////////
	/////画面遷移周辺
	/////////////////////////////////////
	private void gotoPicturePreviewActivity(String title, String pictId, String pictType){
		Intent intent = new Intent(getActivity().getApplicationContext(), PicturePreviewActivity.class);
		intent.putExtra("header_title", title);
		intent.putExtra("member_seq_id", getHpmContext().getSeqId());
		intent.putExtra("picture_id", pictId);
		intent.putExtra("from_message", true);
		intent.putExtra("picture_type", pictType);
		intent.putExtra("need_delete", true);//ここでは自分の画像なので、削除ボタンを表示する
		// Opens the preview with a slide-in transition and request code 513.
		super.callStartActivitySlideInTransition(intent, 513);
	}
	
	///////////////////////////////////////
	/////ここまで画面遷移周辺
	/////////////////////////////////////

	///////////////////////////////////////////
	/////////アダプタ設定周り
	//////////////////////////////////////////
	/**
	 * 画像アルバムアダプタ
	 */
	private class PhotoAlbumAdapter extends BaseAdapter{
		/**
		 * Reused across getView calls; every call first points it at the holder of the cell being
		 * bound.
		 */
		private ViewHolderPhotoAlbum holder_;
		private LayoutInflater inflater_;

		public PhotoAlbumAdapter() {
			inflater_ = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() { return arrayAlbumPictures_.size(); }

		@Override
		public Object getItem(int position) { return null; }

		@Override
		public long getItemId(int position) { return 0; }

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try{
				// Fresh cells get their child views looked up once and cached in a holder tag;
				// recycled cells reuse that holder.
				if (convertView == null){
					//グリッド項目のXmlとデータの紐付け
					convertView = inflater_.inflate(R.layout.griditem_gallery, parent, false);
					holder_ = new ViewHolderPhotoAlbum();
					holder_.ibThumbnail_ = (ImageView)convertView.findViewById(R.id.griditem_gallary_iv_thumbnail);
					holder_.chkDelete_ = (CheckBox)convertView.findViewById(R.id.griditem_gallary_check_delete);
					holder_.tvStatus_ = (TextView)convertView.findViewById(R.id.griditem_gallary_tv_status);
					convertView.setTag(holder_);
				}else{
					holder_ = (ViewHolderPhotoAlbum)convertView.getTag();
				}
				// The status label is hidden for every cell.
				holder_.tvStatus_.setVisibility(View.GONE);
				if (isDeleteMode_){
					holder_.chkDelete_.setVisibility(View.VISIBLE);
					// The checkbox only shows the flag for this position. Taps on the thumbnail,
					// not the checkbox listener, change the flag.
					holder_.chkDelete_.setChecked(arrayCheckList_.get(position));
				}else{
					holder_.chkDelete_.setVisibility(View.GONE);
				}

				// A new listener is set on each bind so it captures this call's final position,
				// even when the cell is recycled.
				holder_.ibThumbnail_.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isDeleteMode_){
							if (arrayCheckList_.get(position)){
								arrayCheckList_.set(position, false);
							}else{
								arrayCheckList_.set(position, true);
							}
							//ビューの更新
							View targetView = gvPhotoAlbum_.getChildAt(position - gvPhotoAlbum_.getFirstVisiblePosition());
							if (targetView != null){
								gvPhotoAlbum_.getAdapter().getView(position, targetView, gvPhotoAlbum_);
							}
							checkCheckEnables();
						}else{
							gotoPicturePreviewActivity(getString(R.string.string_preview), arrayAlbumPictures_.get(position).getPicture_id(), String.valueOf(PictureType.PICTURETYPE_ALBUM_IMAGE.getType()));
						}
					}
				});

				PictureEntity item = arrayAlbumPictures_.get(position);
				//サムネイル設定
				int taskId = getHpmContext().getImageDownLoadTaskId(getFragmentName());
				Bitmap bmp = lruCache_.get(item.getPicture_id());
				if (bmp == null){
					// A picture with an empty thumbnail URL starts no download and sets no image.
					if (!item.getThumbnail_url().equals("")){
						holder_.ibThumbnail_.setTag(String.valueOf(taskId));
						downLoadBmp(item.getThumbnail_url(), item.getPicture_id(), taskId);
					}
				}else{
					// Clearing the tag stops a pending download for an older task from finding
					// this cell.
					holder_.ibThumbnail_.setTag(null);
					holder_.ibThumbnail_.setImageBitmap(bmp);
				}
			}catch(Exception e){
				// Any failure while binding is logged, and the cell is returned as far as it got
				// bound.
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}
			return convertView;
		}

		/**
		 * ビューホルダークラス
		 */
		private class ViewHolderPhotoAlbum{
			/**
			 * Cell views looked up once per inflated cell and kept in the cell's tag.
			 */
			private ImageView ibThumbnail_;
			private CheckBox chkDelete_;
			private TextView tvStatus_;
		}
	}
}

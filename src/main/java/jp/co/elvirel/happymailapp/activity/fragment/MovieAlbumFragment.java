/*
 * Shows the user's album movies in a grid, lets them add one from the gallery or camera, opens a
 * preview when a thumbnail is tapped, and offers a delete mode where thumbnails are ticked and the
 * ticked ids are sent for deletion. Every server call goes through MediaViewModel with an
 * anonymous callback whose success or error handler closes the loading indicator and then rebuilds
 * the adapter, shows a dialog or fetches the list again. The fragment and its adapter share
 * arrayAlbumMovies_, the position-parallel arrayCheckList_, isDeleteMode_ and the thumbnail cache.
 * The list is fetched on resume while it is empty and again after a successful upload or delete,
 * and isRequesting_ blocks overlapping list fetches and mode changes.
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
import jp.co.elvirel.happymailapp.activity.MoviePreviewActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.constants.MovieType;
import jp.co.elvirel.happymailapp.entity.MovieEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;

public class MovieAlbumFragment extends BaseFragment{

	/**
	 * One grid cell per entry of arrayAlbumMovies_; setImage also searches it by tag to place
	 * downloaded thumbnails.
	 */
	private GridView gvMovieAlbum_							= null;
	private ImageButton btnUpload_;
	/**
	 * Placeholder shown in place of btnDelete_ while delete mode is on and nothing is ticked;
	 * checkCheckEnables swaps the two.
	 */
	private ImageButton btnDummy_;
	private ImageButton btnDelete_;
	
	private MovieAlbumAdapter adapter_						= null;		//ｱﾀﾞﾌﾟﾀｰ
	
	private MediaViewModel mediaVm_							= null;		//ﾓﾃﾞﾙ
	
	/**
	 * Set when a list request starts and cleared by either of its callbacks; while true,
	 * changeMode and callRequestListMovieAlbum do nothing.
	 */
	private boolean isRequesting_							= false;	//通信中判定
	/**
	 * Replaced as a whole by the server list on each successful fetch; the adapter reads this
	 * field directly, not a copy.
	 */
	private List<MovieEntity> arrayAlbumMovies_				= null;
	/**
	 * Parallel to arrayAlbumMovies_ by position: entry i says whether movie i is ticked for
	 * deletion.
	 */
	private List<Boolean> arrayCheckList_;
	private boolean isDeleteMode_							= false;	//ﾃﾞﾘｰﾄﾓｰﾄﾞ判定
	
	/**
	 * Thumbnails keyed by movie id, taken from the shared ImageCache in onResume.
	 */
	private LruCache<String,Bitmap> lruCache_;							//Bitmap保持用
	/**
	 * Activity's loader manager, handed to BmpDownLoadUtils for every thumbnail download.
	 */
	private LoaderManager pictureLoaderManager_;
	
	@Override
	public View onCreateView(
			LayoutInflater inflater, 
			ViewGroup container,
			Bundle savedInstanceState) {

		this.pictureLoaderManager_ = getActivity().getSupportLoaderManager();
		
		//ﾘｽﾄ初期化
		this.initLists();
	    // Inflate the layout for this fragment
	 	View rootView = inflater.inflate(R.layout.fragment_movie_album, container, false);
	 	
	 	//ｺﾝﾄﾛｰﾙ初期化
	 	this.initControls(rootView);
	 	
		return rootView;
	}

	//----------------------------------------------
	//　★リスト初期化
	private void initLists(){
		arrayCheckList_ = new ArrayList<Boolean>();
		arrayAlbumMovies_ = new ArrayList<MovieEntity>();
	}
	
	//----------------------------------------------
	//　★ViewModelのセット
	@Override
	protected void setViewModels(){
		// The view model is built once; later calls only rebind it to the current activity's
		// loader manager.
		if(mediaVm_ == null && getActivity() != null){
			mediaVm_ = MediaViewModel.newInstance(
					mContext, getHpmContext(),getActivity().getSupportLoaderManager());
		}else if(getActivity() != null){
			mediaVm_.setLoaderManager(
					getActivity().getSupportLoaderManager());
		}
	}
	
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
	}
	
	//----------------------------------------------
	//　★レジューム時
	@Override
	public void onResume(){
		super.onResume();
		
		// Fetched here, before the first list request, so the cache is set by the time any adapter
		// binds a cell.
		if(lruCache_ == null){
			lruCache_ = ImageCache.getInstance().getLruCacheProfileThumbnail();;
		}
		
		// Only an empty list triggers a fetch, so a loaded album is kept across resumes while an
		// empty one is requested on each resume.
		if(arrayAlbumMovies_.size() == 0){
			this.callRequestListMovieAlbum();
		}
	}

	//----------------------------------------------
	//　★ﾍｯﾀﾞｰの設定
	@Override
	protected void setHeaderCallBacks(){
		// Only right button 1 has an action, toggling delete mode; the back and second right
		// buttons do nothing.
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack(){
			@Override
			public void onBackBtnPress() {					//ﾌｱﾝｸｼｮﾝなし
			}
			@Override
			public void onRightBtn1Press() {
				changeMode();	
			}
			@Override
			public void onRightBtn2Press() {				//使用してないｺｰﾙﾊﾞｯｸ
			}
			
		};
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
	}
	
	//----------------------------------------------
	//　★ｺﾝﾄﾛｰﾙ類の初期化
	private void initControls(View rootView){
		
		this.gvMovieAlbum_ = (GridView)rootView.findViewById(R.id.fragment_moviealbum_top_gv_album);
		
		btnUpload_ = (ImageButton)rootView.findViewById(R.id.fragment_moviealbum_top_btn_upload);
		btnDummy_ = (ImageButton)rootView.findViewById(R.id.fragment_moviealbum_top_btn_dummy);
		btnDelete_ = (ImageButton)rootView.findViewById(R.id.fragment_moviealbum_top_btn_delete);
		
		btnUpload_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu();
			}
		});
		
		btnDelete_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmDeleteMovie();
			}
		});
	}
	
	//----------------------------------------------
	//　★ﾃﾞﾘｰﾄの確認
	private void showConfirmDeleteMovie(){
		CommonDialogCallBack callBack = new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int selectNo) {
				// Only choice 1 sends the delete request; any other choice just closes the dialog.
				if(selectNo == 1){
					callRequestDeleteMovie();
				}
			}
		};
		this.showYesNoConfirmDialog(
			callBack,
			getString(R.string.confirm_title_delete),
			getString(R.string.confirm_msg_delete_album_movie));
	}
	
	
	//----------------------------------------------
	//　★ﾃﾞﾘｰﾄ成功
	private void deleteMovieSuccess(){
		super.closeDisplayLockLoading();
		// Once the completion dialog is answered, delete mode is left (clearing all ticks) and the
		// list is fetched again.
		CommonDialogCallBack callBack = new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int selectNo) {
				changeMode();
				callRequestListMovieAlbum();
			}
		};
		this.showSimpleDialog(getString(R.string.string_complete_delete),
				getString(R.string.confirm_msg_complete_delete_album_movie), 
				callBack);
	}
	
	//----------------------------------------------
	//　★ﾃﾞﾘｰﾄ失敗
	private void deleteMovieAbort(RequestResultModel resultModel){
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}
	
	//----------------------------------------------
	//　★ﾃﾞﾘｰﾄ実行要求
	private void callRequestDeleteMovie(){
		
		// The lock loading shown here is closed by both deleteMovieSuccess and deleteMovieAbort.
		super.showDisplayLockLoading();
		ResultCallBack mCallBack = new ResultCallBack(){
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				deleteMovieSuccess();
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				deleteMovieAbort(resultModel);
			}
		};
		
		// The ticked ids are wrapped in brackets, so ticked ids 7 and 9 are sent as "[7,9]".
		mediaVm_.callRequestDeleteMovie(
				mCallBack,String.valueOf(MovieType.MOVIETYPE_ALBUM.getType()),
				"[" + this.getDeleteMovieIdList() + "]");		
	}
	
	//----------------------------------------------
	//　★チェックﾘｽﾄの初期化
	private void initCheckList(){
		
		// Cleared and refilled with one false per movie, so its size matches arrayAlbumMovies_ at
		// the time of the call.
		arrayCheckList_.clear();
		
		int max = arrayAlbumMovies_.size();
		for(int i = 0; i < max; i++){
			arrayCheckList_.add(false);
		}
	}
	
	//----------------------------------------------
	//　★ﾁｪｯｸの選択をチェック
	private void checkCheckEnables(){
		
		// Stops at the first tick; one ticked movie is enough to show the real delete button.
		boolean result = false;
		for(boolean enable : arrayCheckList_){
			if(enable){
				result = true;
				break;
			}
		}
		
		if(result){
			btnDummy_.setVisibility(View.GONE);
			btnDelete_.setVisibility(View.VISIBLE);
		}else{
			btnDummy_.setVisibility(View.VISIBLE);
			btnDelete_.setVisibility(View.GONE);
		}
	}
	
	//----------------------------------------------
	//　★削除予定のムービーIDリストを
	private String getDeleteMovieIdList(){
		// i advances with the loop so each entity is paired with its own tick. For ids 5, 7, 9
		// with ticks false, true, true the result is "7,9"; with no ticks it is an empty string.
		int i =0;

		String deleteStr = "";
		for(MovieEntity entity : arrayAlbumMovies_){
			
			if(arrayCheckList_.get(i)){
				if(deleteStr.equals("")){
					deleteStr = entity.getmovie_id();
				}else{
					deleteStr = deleteStr + "," + entity.getmovie_id();
				}
			}
			i++;
		}
		return deleteStr;
		
	}
	
	//----------------------------------------------
	//　★ﾃﾞﾘｰﾄﾓﾃﾞ変更
	private void changeMode(){
		// Ignored while a list request is in flight.
		if(!isRequesting_){
			isDeleteMode_ = !isDeleteMode_;
			
			// Every toggle, on or off, resets all ticks to false.
			initCheckList();
			
			
			if(isDeleteMode_){
				((BaseFragmentActivity)getActivity()).changeHeaderRightBtnDrawable(
						R.drawable.cancel_btn);
				
				// On entering delete mode the greyed placeholder stands where the delete button
				// will appear, and upload is hidden.
				btnDummy_.setColorFilter(getResources().getColor(R.color.color_alpha_gray));
				btnDummy_.setVisibility(View.VISIBLE);
				btnDelete_.setVisibility(View.GONE);
				btnUpload_.setVisibility(View.GONE);
				
			}else{
				((BaseFragmentActivity)getActivity()).changeHeaderRightBtnDrawable(
						R.drawable.edit_btn);
				btnDummy_.setVisibility(View.GONE);
				btnDelete_.setVisibility(View.GONE);
				btnUpload_.setVisibility(View.VISIBLE);
			}
			
			// the adapter exists only after the list request has succeeded
			if(adapter_ != null){
				// Rebinding makes every visible cell show or hide its checkbox for the new mode.
				adapter_.notifyDataSetChanged();
			}
		}
	}
	
	//----------------------------------------------
	//　★アルバム一覧取得成功
	private void listMovieAlbumSuccess(RequestResultModel resultModel){
		
		// Pairs with the showLoading call in callRequestListMovieAlbum.
		super.closeLoading();
		
		isRequesting_ = false;
		
		// A new adapter is built and set on the grid after each successful fetch.
		arrayAlbumMovies_ = resultModel.getArrayMovieList();
		
		adapter_ = new MovieAlbumAdapter();
		gvMovieAlbum_.setAdapter(adapter_);
		
	}
	
	//----------------------------------------------
	//　★アルバム一覧取得失敗
	private void listMovieAlbumAbort(RequestResultModel resultModel){
		
		// Clearing the flag lets a later resume or mode change start a new request.
		super.closeLoading();
		
		isRequesting_ = false;
		
		super.showSimpleErrorDialog(resultModel);
	}
	
	//----------------------------------------------
	//★ムービーアルバム一覧取得
	private void callRequestListMovieAlbum(){
		
		if(isRequesting_){
			// A second call while one is pending is only logged and dropped.
			LogUtils.i("Mylog", this.getClass().getSimpleName() + ":callRequestListMovieAlbum@呼ばれたけど処理中なのでやらん");
		}else{
			isRequesting_ = true;
			
			// Requests the first page only: offset 0, 16 movies.
			String offset = "0";
			String pageSize = "16";

			mediaVm_.callRequestListMovie(String.valueOf(MovieType.MOVIETYPE_ALBUM.getType()),
					"0",offset,pageSize,
					new ResultCallBack(){
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					listMovieAlbumSuccess(resultModel);
				}
				@Override
				public void onRequestError(RequestResultModel resultModel) {
					listMovieAlbumAbort(resultModel);
				}
			});
			// The loading indicator is shown after the request is issued; both callbacks close it.
			super.showLoading();
		}
	}
	
	//----------------------------------------------
	//　★メニュー表示
	private void showMenu(){
		
		// Row 0 is the gallery and row 1 the camera; selectMenu relies on this order.
		String[] menuTitles = new String[]{	getString(R.string.string_select_library),
											getString(R.string.string_take_shot_camera) 
										  };
		
		// One colour per menu title, in the same order.
		int[] menuColors = new int[]{	R.color.color_blue_1,
										R.color.color_blue_1
									};

		String noticeStr = getResources().getString(R.string.notice_upload_movie);
		
		CommonDialogCallBack callBack = new CommonDialogCallBack(){
			@Override
			public void onResultCallBack(int row) {
				selectMenu(row);
			}
		};
		super.showMenuDialogFromBottom(callBack, menuTitles, menuColors, noticeStr);
		
	}
	
	//---------------------------------------------
	//　★GridViewアダプター
	private class MovieAlbumAdapter extends BaseAdapter{
		
		private LayoutInflater inflater_;
		private ViewHolderMovieAlbum holder_;
		
		public MovieAlbumAdapter(){
			super();
			inflater_ = (LayoutInflater) MovieAlbumFragment.this.mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}  
		
		@Override
		public int getCount() {
			return arrayAlbumMovies_.size();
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

			try{
				// New cells inflate the layout and keep their child views in a holder stored as
				// the tag; recycled cells reuse that holder.
				if (convertView == null) {
					holder_ = new ViewHolderMovieAlbum();
					convertView = inflater_.inflate(R.layout.griditem_gallery, parent,false);
					
					holder_.ibThumbnail_ = (ImageView)convertView.findViewById(R.id.griditem_gallary_iv_thumbnail);
					
					holder_.chkDelete_ = (CheckBox)convertView.findViewById(R.id.griditem_gallary_check_delete);
					holder_.tvStatus_= (TextView)convertView.findViewById(R.id.griditem_gallary_tv_status);
					
					convertView.setTag(holder_);
				}else{
					holder_ = (ViewHolderMovieAlbum)convertView.getTag();
				}
				
				// The status label is hidden in every cell.
				holder_.tvStatus_.setVisibility(View.GONE);
				
				if(isDeleteMode_){
					holder_.chkDelete_.setVisibility(View.VISIBLE);
					// A recycled cell's checkbox is reset from arrayCheckList_ on every bind, so
					// ticks follow the movie, not the view.
					holder_.chkDelete_.setChecked(arrayCheckList_.get(position));
				}else{
					holder_.chkDelete_.setVisibility(View.GONE);
				}
	
				final int taskId = position;
				// The position string as a tag lets setImage find this ImageView with
				// findViewWithTag when its download finishes.
				holder_.ibThumbnail_.setTag(String.valueOf(position));
				holder_.ibThumbnail_.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// In delete mode a tap flips the tick, rebinds only that cell, then
						// updates the delete buttons; otherwise it opens the preview.
						if(isDeleteMode_){
							if(arrayCheckList_.get(position)){
								arrayCheckList_.set(position,false);
							}else{
								arrayCheckList_.set(position,true);
							}
							
							// Grid children are indexed from the first visible position; a cell
							// that has scrolled off gives null and is skipped.
							View targetView = gvMovieAlbum_.getChildAt(position 
									- gvMovieAlbum_.getFirstVisiblePosition());
							if(targetView != null){
								gvMovieAlbum_.getAdapter().getView(position, targetView, gvMovieAlbum_);
							}
							
							checkCheckEnables();
					
						}else{
							gotoMoviePreviewActivity(arrayAlbumMovies_.get(position));
						}
					}
				});
				
				MovieEntity item = arrayAlbumMovies_.get(position);
				
				// On a cache hit the image is drawn at once and the tag is cleared, so no pending
				// download's findViewWithTag lookup matches this cell.
				Bitmap bmp = lruCache_.get(item.getmovie_id());
				if(bmp == null){
					// No download is started when the thumbnail URL is empty.
					if(!item.getthumbnail_url().equals("")){
						holder_.ibThumbnail_.setTag(String.valueOf(taskId));
						MovieAlbumFragment.this.downLoadBmp(
								item.getthumbnail_url(),
								item.getmovie_id(),
								taskId);
					}
				}else{
					holder_.ibThumbnail_.setTag(null);
					holder_.ibThumbnail_.setImageBitmap(bmp);
				}
			}catch(Exception e){
				// Any exception in binding is logged and the cell is returned as it stands.
				LogUtils.e("Mylog", getClass().getSimpleName() + ":getView@" + Log.getStackTraceString(e));
			}
			
			return convertView;
		}
		
		private class ViewHolderMovieAlbum{

			private ImageView ibThumbnail_;
			private CheckBox chkDelete_;
			private TextView tvStatus_;
		}
	}
	
	//----------------------------------------------
	//　★BMPダウンロード(同一コールバック)
	private void downLoadBmp(String url,String pictId,int taskId){
		
		// The callback ignores the pictId and loaderId it receives and places the image by the
		// captured taskId.
		BmpDownloadCallBack callBack = new BmpDownloadCallBack(){
			@Override
			public void onResultCallBack(Bitmap bitmap, String pictId,
					String loaderId) {
				setImage(bitmap,String.valueOf(taskId));
			}
		};
		// The loader manager and cache are passed along with the URL, movie id and task id.
		BmpDownLoadUtils.downLoadBitmap(mContext,
				pictureLoaderManager_, lruCache_,
				url, pictId, taskId, callBack);
	}
	
	private void setImage(Bitmap bmp,String taskId){
		// A null bitmap is ignored, and nothing is drawn if no ImageView in the grid still carries
		// this position tag.
		if(bmp != null){
			ImageView imageView = (ImageView)gvMovieAlbum_.findViewWithTag(taskId);
			if(imageView != null){
				imageView.setImageBitmap(bmp);
			}
		}
	}
	
	//---------------------------------------------
	//　★要求メニューから選択
	private void selectMenu(int row){
		// Any row other than 0 or 1 does nothing.
		if(row == 0){
			showCallGalleryMovie();
		}else if(row == 1){
			showCallCameraMovie();
		}
	}
	
	//---------------------------------------------
	//　★カメラMovie 呼出
	private void showCallCameraMovie(){
		
		// The path returned by the camera goes straight to the upload request.
		SimpleStringCallBack callBack = new SimpleStringCallBack(){
			@Override
			public void onResultCallBack(String path) {
				callRequestUploadMovie(path);
			}
		};
		super.callCameraMovie(callBack);
	}
	
	//---------------------------------------------
	//　★ギャラリーMovie 呼出
	private void showCallGalleryMovie(){
		
		// The gallery selection follows the same path to the upload request as the camera.
		SimpleStringCallBack callBack = new SimpleStringCallBack(){
			@Override
			public void onResultCallBack(String path) {
				callRequestUploadMovie(path);
			}
		};
		super.callGalleryMovie(callBack);
	}
	
	//---------------------------------------------
	//　★ムービーアルバムの登録成功
	private void uploadMovieSuccess(){
		
		super.closeDisplayLockLoading();
		
		// The list is fetched again at once, without waiting for the completion dialog to be
		// dismissed.
		showSimpleDialog(getString(R.string.string_complete),
				getString(R.string.notice_media_upload_completed));
		callRequestListMovieAlbum();//アルバムリストリクエスト
	}
	
	//---------------------------------------------
	//　★ムービーアルバムの登録失敗
	private void uploadMovieAbort(RequestResultModel resultModel){
		
		super.closeDisplayLockLoading();
		showSimpleErrorDialog(resultModel);
	}
	
	//---------------------------------------------
	//　★ムービーアルバムの登録実行
	private void callRequestUploadMovie(String moviePath){
		
		// The lock loading is closed in both uploadMovieSuccess and uploadMovieAbort.
		super.showDisplayLockLoading();
		
		ResultCallBack mCallBack = new ResultCallBack(){
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				
				uploadMovieSuccess();
			}

			@Override
			public void onRequestError(RequestResultModel resultModel) {
				
				uploadMovieAbort(resultModel);
			}
		};
		
		String movieType = String.valueOf(MovieType.MOVIETYPE_ALBUM.getType());
		
		// The album movie type is sent with the local path of the chosen movie.
		mediaVm_.callRequestUploadMovie(mCallBack,movieType,"","0",moviePath);
	}

	/**
	 * The preview receives a header title, the current member's seq id, the movie id, its
	 * thumbnail URL and the album movie type.
	 */
	private void gotoMoviePreviewActivity(MovieEntity entity){
		  Intent intent = new Intent(
				  getActivity().getApplicationContext(),MoviePreviewActivity.class);
		  
		  intent.putExtra("header_title",
				  getString(R.string.string_preview));
		  intent.putExtra("member_seq_id",super.getHpmContext().getSeqId());
		  intent.putExtra("movie_id",entity.getmovie_id());
		  intent.putExtra("from_message", true);
		  intent.putExtra("thumbnail",entity.getthumbnail_url());
		  intent.putExtra("movie_type",
				  String.valueOf(MovieType.MOVIETYPE_ALBUM.getType()));
		  super.callStartActivitySlideInTransition(intent,533);
	}
}

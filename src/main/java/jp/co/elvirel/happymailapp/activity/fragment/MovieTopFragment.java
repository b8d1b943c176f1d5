/*
 * Manages the user's profile movies through five fixed image buttons, and shows a summary of the
 * movie album. On each resume the buttons go back to the upload image. Two independent list
 * requests are then sent, each through its own MediaViewModel and guarded by its own in-flight
 * flag. Their success handlers store the results and fetch thumbnails through BmpDownLoadUtils,
 * and setImage routes each bitmap to a button or to the album thumbnail. A filled button opens the
 * preview activity for its movie; an empty one offers gallery or camera, and the chosen path is
 * uploaded straight away as a profile-free movie.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.MovieAlbumActivity;
import jp.co.elvirel.happymailapp.activity.ProfileMoviePreviewActivity;
import jp.co.elvirel.happymailapp.callback.BmpDownloadCallBack;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.constants.MovieType;
import jp.co.elvirel.happymailapp.constants.PictureType;
import jp.co.elvirel.happymailapp.entity.MovieEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.BmpDownLoadUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;

public class MovieTopFragment extends BaseFragment {

	/**
	 * Prefix for button ids looked up by name; appending 1 to 5 gives the five buttons.
	 */
	private static final String MOVIE_IV_NAME = "fragment_movietop_btn_movie_";
	/**
	 * Button count; initControls and resetMovieButtons expect the layout to define an id for every
	 * index up to this.
	 */
	private static final int MOVIE_MAX = 5;

	private LinearLayout	frameProf_;
	private TextView		tvProf_;

	private LinearLayout	frameMovieAlbumExists_;
	private TextView		tvMovieAlbumNone_;
	private TextView		tvMovieAlbumCount_;
	private ImageView		ivAlbumTopMovie_;
	
	/**
	 * The hosting activity's loader manager, captured in onCreateView and used for every thumbnail
	 * download.
	 */
	private LoaderManager movieLoaderManager_;

	/**
	 * Separate instances let the profile and album list requests run side by side, each with its
	 * own flag below.
	 */
	private MediaViewModel mediaVmProfile_ = null;
	private MediaViewModel mediaVmAlbum_ = null;
	private boolean isRequestingProfile_ = false;
	private boolean isRequestingAlbum_ = false;

	/**
	 * Replaced wholesale by each profile list response, and entry i belongs to button i. Until the
	 * first response it is empty, so every button opens the upload menu.
	 */
	private List<MovieEntity> arrayMovies_ = null;
	private List<ImageButton> arrayMovieButtons_ = null;

	private String albumFirstMovieId_ = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The lists must exist before initControls adds the buttons to arrayMovieButtons_.
		this.initLists();
		movieLoaderManager_ = super.getActivity().getSupportLoaderManager();
		View rootView = inflater.inflate( R.layout.fragment_movie_top , container, false );
		this.initControls(rootView);
		return rootView;
	}

	@Override
	protected void setViewModels() {
		if (mediaVmProfile_ == null && getActivity() != null) {
			mediaVmProfile_ = MediaViewModel.newInstance(mContext, super.getHpmContext(), getActivity().getSupportLoaderManager());
			mediaVmAlbum_ = MediaViewModel.newInstance(mContext, super.getHpmContext(), getActivity().getSupportLoaderManager());
		} else if (getActivity() != null) {
			mediaVmProfile_.setLoaderManager(getActivity().getSupportLoaderManager());
			mediaVmAlbum_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onResume() {
		super.onResume();
		// The reset comes before the list requests, so a button whose movie is gone keeps the
		// upload image; thumbnails that arrive later overwrite only buttons that still have
		// movies.
		this.resetMovieButtons();
		this.callRequestListMovie();
		this.callRequestListMovieAlbum();		//動画一覧要求
	}


	@Override
	public void onActivityResult(int actNo, int resultVal, Intent data) {
		super.onActivityResult(actNo, resultVal, data);
	}

	private void uploadMovieSuccess() {
		super.closeDisplayLockLoading();
		this.showSimpleDialog(this.getString(R.string.string_complete) , this.getString(R.string.notice_media_upload_completed));
	}

	private void uploadMovieAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}
	
	/**
	 * Success shows only a completion dialog; it does not change arrayMovies_ or the buttons.
	 */
	private void callRequestUploadMovie( String moviePath) {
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
		String movieType = String.valueOf(MovieType.MOVIETYPE_PROFILE_FREE.getType());
		mediaVmProfile_.callRequestUploadMovie(mCallBack, movieType, "" , "0" , moviePath);

		// Closed by both uploadMovieSuccess and uploadMovieAbort.
		this.showDisplayLockLoading();
	}

	private void resetMovieButtons() {
		for (int i = 0; i < MOVIE_MAX; i++) {
			arrayMovieButtons_.get(i).setImageDrawable(getResources().getDrawable(R.drawable.upload_movie_btn));
		}
	}


	@Override
	protected void setHeaderCallBacks() {
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			@Override
			public void onRightBtn2Press() {}
			@Override
			public void onRightBtn1Press() {}
			@Override
			public void onBackBtnPress() {}
		};
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
	}

	private void initLists() {
		arrayMovies_ = new ArrayList<MovieEntity>();
		arrayMovieButtons_ = new ArrayList<ImageButton>();
	}

	private void initControls(View rootView) {

		frameMovieAlbumExists_		= (LinearLayout)rootView.findViewById(R.id.fragment_movietop_frame_album_exists);
		tvMovieAlbumNone_			= (TextView)rootView.findViewById(R.id.fragment_movietop_tv_album_none);
		tvMovieAlbumCount_			= (TextView)rootView.findViewById(R.id.fragment_movietop_tv_album_count);
		ivAlbumTopMovie_			= (ImageView)rootView.findViewById(R.id.fragment_movietop_iv_thumbnail);
		frameProf_					= (LinearLayout)rootView.findViewById(R.id.fragment_movietop_frame_prof);
		tvProf_						= (TextView)rootView.findViewById(R.id.fragment_movietop_tv_prof);


		for (int i = 0; i < MOVIE_MAX ; i++) {
			// Builds the id name at run time: i = 0 resolves "fragment_movietop_btn_movie_1", and
			// i = 4 resolves "fragment_movietop_btn_movie_5".
			ImageButton btn = (ImageButton)rootView.findViewById( getResources().getIdentifier(MOVIE_IV_NAME + String.valueOf(i+1), "id", mContext.getPackageName()));

			// A final copy of the index, so each listener keeps its own button number.
			final int no = i;
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checked at click time against the current list: with two movies, buttons 0
					// and 1 open the preview and buttons 2 to 4 open the upload menu.
					if (no < arrayMovies_.size()) {
						gotoMoviePreviewActivity(no , String.valueOf(MovieType.MOVIETYPE_PROFILE_FREE.getType()));
					} else {
						showMenuDialog();
					}
				}
			});
			arrayMovieButtons_.add(btn);
		}
		

		rootView.findViewById( R.id.fragment_movietop_btn_check_profile ).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoOtherProfileActivity(getHpmContext().getSelfProfileEntity());
			}
		});

		rootView.findViewById( R.id.fragment_movietop_frame_album ).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoMovieAlbumTopActivity();
			}
		});
	}

	private void gotoMovieAlbumTopActivity() {
		Intent intent = new Intent( getActivity().getApplicationContext(),MovieAlbumActivity.class );
		super.callStartActivitySlideInTransition(intent, 535);
	}

	/** メニューダイアログ **/
	private void showMenuDialog() {

		// Row order must match dialogSelectRow: row 0 is the gallery and row 1 is the camera.
		String[] menuTitles = { getString( R.string.string_select_library ) ,
								getString( R.string.string_take_shot_camera )};
		int[] menuColors	= {  R.color.color_blue_1 ,  R.color.color_blue_1 };
		String noticeStr = getResources().getString(R.string.notice_upload_movie);

		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int row) {
				dialogSelectRow(row);
			}
		};
		super.showMenuDialogFromBottom(callBack, menuTitles, menuColors, noticeStr);
	}

	private void dialogSelectRow(int selectRow) {
		switch(selectRow) {
			case 0:		//ギャラリー
				callGalleryMovie();
				break;
			case 1:		//カメラ
				callCameraMovie();
				break;
			// Any other row value, such as a cancel, does nothing.
			default:
				break;
		}
	}


	private void callCameraMovie() {
		// The returned path is uploaded at once, with no confirmation step.
		SimpleStringCallBack callBack = new SimpleStringCallBack() {
			@Override
			public void onResultCallBack(String path) {
				/** とりあえず問答無用で送りつける **/
				callRequestUploadMovie(path);
			}
		};

		super.callCameraMovie(callBack);
	}

	private void callGalleryMovie() {
		SimpleStringCallBack callBack = new SimpleStringCallBack() {
			@Override
			public void onResultCallBack(String path) {
				/** とりあえず問答無用で送りつける **/
				callRequestUploadMovie(path);
			}
		};

		super.callGalleryMovie(callBack);
	}


	private void gotoMoviePreviewActivity(int no , String movieType) {
		Intent intent = new Intent( getActivity().getApplicationContext(),ProfileMoviePreviewActivity.class );
		// The keys member_seq_id, movie_id and movie_type match those MoviePreviewFragment reads
		// from its arguments.
		intent.putExtra("header_title"	,	"");
		intent.putExtra("member_seq_id"	,	super.getHpmContext().getSeqId());
		intent.putExtra("movie_id"		,	arrayMovies_.get(no).getmovie_id());
		intent.putExtra("thumbnail"		,	arrayMovies_.get(no).getthumbnail_url());
		intent.putExtra("movie_type"		,	movieType);
		super.callStartActivitySlideInTransition(intent, 533);
	}

	/**
	 * Linear search that returns the first index whose movie id matches, or -1 when none does.
	 */
	private int getMovieIdIndex(String id) {
		int result = -1;
		int max = arrayMovies_.size();
		for (int i = 0; i < max ; i++) {
			if (arrayMovies_.get(i).getmovie_id().equals(id)) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * An album-type bitmap always goes to the album thumbnail. Any other bitmap is used only if
	 * its id is still in arrayMovies_, so one for a movie missing from a newer list is dropped. A
	 * null bitmap is ignored.
	 */
	private void setImage(Bitmap bmp , String pictId , String pictType) {

		int pictIndex = getMovieIdIndex(pictId);

		if (bmp != null) {
			if (pictType.equals(String.valueOf(MovieType.MOVIETYPE_ALBUM.getType()))) {
				ivAlbumTopMovie_.setImageBitmap(bmp);
			} else if (pictIndex >= 0) {
				if (arrayMovieButtons_.get(pictIndex) != null) {
					arrayMovieButtons_.get(pictIndex).setImageBitmap(bmp);
				}
			}
		}
	}


	/**
	 * pictType is captured from this call, while the id used in setImage is the one the downloader
	 * passes back.
	 */
	private void downLoadBmp(String url , String pictId , final String pictType , int taskId) {
		BmpDownloadCallBack callBack = new BmpDownloadCallBack() {
			@Override
			public void onResultCallBack(Bitmap bitmap, String pictId, String loaderId) {
				setImage(bitmap , pictId , pictType);
			}
		};
		BmpDownLoadUtils.downLoadBitmap(mContext, movieLoaderManager_, url, pictId, taskId, callBack);
	}


	private void listMovieSuccess(RequestResultModel resultModel) {
		
		super.closeLoading();
		isRequestingProfile_ = false;

		arrayMovies_ = resultModel.getArrayMovieList();
		// Both the section's visibility and the download loop go by getHitCount(), not by the size
		// of the list.
		int max = resultModel.getHitCount();
		if (max > 0) {
			frameProf_.setVisibility(View.VISIBLE);
			tvProf_.setVisibility(View.VISIBLE);
		} else {
			frameProf_.setVisibility(View.GONE);
			tvProf_.setVisibility(View.GONE);
		}
		for (int i = 0; i < max ; i++) {
			// Each thumbnail gets a fresh task id from the context, keyed by this fragment's name.
			int taskId = super.getHpmContext().getImageDownLoadTaskId(this.getFragmentName());
			this.downLoadBmp(arrayMovies_.get(i).getthumbnail_url() , arrayMovies_.get(i).getmovie_id() ,
							String.valueOf(MovieType.MOVIETYPE_PROFILE_FREE.getType()) , taskId);
		}
	}

	private void listMovieAbort(RequestResultModel resultModel) {
		super.closeLoading();
		isRequestingProfile_ = false;
		super.showSimpleErrorDialog(resultModel);
	}
	
	private void callRequestListMovie() {

		if (isRequestingProfile_) {
			LogUtils.i("Mylog", this.getClass().getSimpleName() + ":callRequestListPicture@呼ばれたけど処理中なのでやらん");
			return;
		}
		isRequestingProfile_ = true;

		// Fixed arguments: target "0", offset "0" and page size "16".
		String listKind = String.valueOf(PictureType.PICTURETYPE_PROFILE_FREE.getType());
		String targetId = "0";
		String offset = "0";
		String pageSize = "16";

		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				listMovieSuccess(resultModel);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				listMovieAbort(resultModel);
			}
		};

		mediaVmProfile_.callRequestListMovie(listKind, targetId, offset, pageSize,mCallBack);
		// Only the profile list shows a loading indicator; listMovieSuccess and listMovieAbort
		// close it.
		super.showLoading();

	}

	

	private void listMovieAlbumSuccess(RequestResultModel resultModel) {
		isRequestingAlbum_ = false;

		// A null or empty album list shows the "none" text and hides the album frame.
		if (resultModel.getArrayMovieList() != null && resultModel.getArrayMovieList().size() != 0) {
			tvMovieAlbumNone_.setVisibility(View.GONE);
			frameMovieAlbumExists_.setVisibility(View.VISIBLE);
			// Count text is the list size followed by the unit string; three entries give "3" and
			// then the unit.
			tvMovieAlbumCount_.setText(resultModel.getArrayMovieList().size() + this.getString(R.string.unit_thumbnail));

			// Only the first album entry's thumbnail is downloaded. Its album type makes setImage
			// put it in ivAlbumTopMovie_.
			albumFirstMovieId_ = ((MovieEntity) resultModel.getArrayMovieList().get(0)).getmovie_id();
			String url = ((MovieEntity) resultModel.getArrayMovieList().get(0)).getthumbnail_url();
			int taskId = super.getHpmContext().getImageDownLoadTaskId(this.getFragmentName());
			this.downLoadBmp(url , albumFirstMovieId_ ,
							String.valueOf(MovieType.MOVIETYPE_ALBUM.getType()) , taskId);

		} else {
			tvMovieAlbumNone_.setVisibility(View.VISIBLE);
			frameMovieAlbumExists_.setVisibility(View.GONE);
		}

	}

	private void listMovieAlbumAbort(RequestResultModel resultModel) {
		isRequestingAlbum_ = false;
		// No closeLoading here, because the album request never shows a loading indicator.
		super.showSimpleErrorDialog(resultModel);
	}

	/** アルバムの動画一覧要求 **/
	private void callRequestListMovieAlbum() {
		if (isRequestingAlbum_) {
			LogUtils.i("Mylog", this.getClass().getSimpleName() + ":callRequestListMovieAlbum@呼ばれたけど処理中なのでやらん");
			return;
		}
		isRequestingAlbum_ = true;

		String listKind = String.valueOf(MovieType.MOVIETYPE_ALBUM.getType());
		String targetId = "0";
		String offset = "0";
		String pageSize = "16";

		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				listMovieAlbumSuccess(resultModel);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				listMovieAlbumAbort(resultModel);
			}
		};

		// Sent without a loading indicator, unlike the profile list request.
		mediaVmAlbum_.callRequestListMovie(listKind, targetId, offset, pageSize,mCallBack);
	}

}

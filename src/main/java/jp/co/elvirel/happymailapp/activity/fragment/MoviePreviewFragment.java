/*
 * Plays one movie in a VideoView and lets the user delete it. The member id, movie id and movie
 * type come from the fragment arguments, and a movie URL may come with them. onResume plays the
 * known URL directly, or first asks MediaViewModel for it; playback then starts once the view
 * reports it is prepared. Header right button 1 opens a yes/no confirmation that sends a delete
 * request, and success finishes the hosting activity. Fetching and deleting share one in-flight
 * flag, so only one request of either kind runs at a time.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.viewmodel.MediaViewModel;

public class MoviePreviewFragment extends BaseFragment {

	private VideoView videoView_;
	private String memberId_;
	private String movieId_;
	private String movieType_;

	private MediaViewModel mediaVm_ = null;
	/**
	 * Set true just before a fetch or delete request is sent and cleared in every success and
	 * abort handler; a call made while it is true is logged and dropped.
	 */
	private boolean isRequesting_ = false;
	
	private boolean fromMessage_ = false;
	private boolean fromOtherProf_ = false;

	/**
	 * Stays null until an argument supplies a non-empty URL or a fetch succeeds; once it is set,
	 * onResume replays it without a server request.
	 */
	private String moviePath_ = null;

	/**
	 * コンストラクタです.
	 */
	public MoviePreviewFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		memberId_		= this.getArguments().getString("member_seq_id");
		movieId_		= this.getArguments().getString("movie_id");
		movieType_		= this.getArguments().getString("movie_type");
		// Defaults to false when the "from_message" key is absent.
		fromMessage_	= (this.getArguments().containsKey("from_message"))?(this.getArguments().getBoolean("from_message")):false;

		// An empty "movie_url" is treated as missing, so onResume falls back to requesting the
		// URL.
		if(this.getArguments().containsKey("movie_url") && !this.getArguments().getString("movie_url").equals("")) {
			moviePath_	= this.getArguments().getString("movie_url");
		}

		View rootView = inflater.inflate( R.layout.fragment_movie_preview , container, false );
		this.initControls(rootView);
		
		return rootView;
	}

	/** インスタンス破棄時に呼び出される */
	@Override
	public void onDestroy() {
		videoView_.destroyDrawingCache();
		videoView_ = null;
		super.onDestroy();
	}

	@Override
	protected void setViewModels() {
		// The view model is created once, when an activity is attached; later calls only rebind it
		// to the current activity's loader manager.
		if (mediaVm_ == null && getActivity() != null) {
			mediaVm_ = MediaViewModel.newInstance(mContext, super.getHpmContext(), getActivity().getSupportLoaderManager());
		} else if (getActivity() != null) {
			mediaVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}


	@Override
	public void onResume() {
		super.onResume();

		// Runs on every return to the foreground, so a path that is already known is set again
		// rather than fetched again.
		if (moviePath_ != null && !moviePath_.equals("")) {
			this.setVideoUrl(moviePath_);
		} else {
			this.callRequestGetMovie(movieId_ , movieType_);
		}
	}

	@Override
	protected void setHeaderCallBacks() {
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			@Override
			public void onRightBtn2Press() {}
			@Override
			public void onRightBtn1Press() {
				confirmDeleteMovie();
			}
			@Override
			public void onBackBtnPress() {}
		};
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
	}

	private void initControls(View rootView) {
		videoView_	= (VideoView)rootView.findViewById(R.id.fragment_moviepreview_video);
		final MediaController mediaController = new MediaController(this.getActivity());
		mediaController.setMediaPlayer(videoView_);
		videoView_.setMediaController(mediaController);
		
		//動画の表示準備と同時に動画を再生
		videoView_.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mediaController.show(videoView_.getDuration());
				videoView_.start();
			}
		});
	}

	private void confirmDeleteMovie() {
		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int selectNo) {
				// Only selection 1 sends the delete request; any other choice leaves the movie in
				// place.
				if (selectNo == 1) {
					callRequestDeleteMovie();
				}
			}
		};
		super.showYesNoConfirmDialog(callBack, getString(R.string.confirm_title_delete), getString(R.string.confirm_msg_delete_movie));
	}

	private void setVideoUrl(String moviePath) {
		// Checks the moviePath_ field rather than the parameter; both callers pass that same
		// field. Does nothing once the view is gone or the path is null or empty.
		if (videoView_ != null && moviePath_ != null && !moviePath_.equals("")) {
			videoView_.setBackgroundColor(Color.TRANSPARENT);
			videoView_.setVideoURI(Uri.parse(moviePath));
		}
	}
	

	private void getMovieUrlSuccess(RequestResultModel resultModel) {
		isRequesting_ = false;
		super.closeLoading();

		// Stored so that later resumes replay this URL without another request.
		moviePath_ = resultModel.getResultMapValue("movie_url");
		this.setVideoUrl(moviePath_);
	}

	private void getMovieUrlAbort(RequestResultModel resultModel) {
		isRequesting_ = false;
		super.closeLoading();
		super.showSimpleErrorDialog(resultModel);
	}
	
	private void callRequestGetMovie(String movieId , String movieType) {

		if (isRequesting_) {
			LogUtils.i("Mylog", this.getClass().getSimpleName() + ":callRequestGetPictureUrl@呼ばれたけど処理中なのでやらん");
			return;
		}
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

		// When memberId_ is the user's own seq id, "0" is sent as the target instead: own id "123"
		// with memberId_ "123" gives "0", while memberId_ "456" gives "456".
		String targetSeqId = (super.getHpmContext().getSeqId().equals(memberId_))?"0":memberId_;
		targetSeqId = (super.getHpmContext().getSeqId().equals(memberId_))?"0":memberId_;

		mediaVm_.callRequestGetMovieUrl(mCallBack , movieType , movieId , targetSeqId);
		// Shown after the request is issued; both getMovieUrlSuccess and getMovieUrlAbort close
		// it.
		super.showLoading();
	}
	

	private void deleteMovieSuccess() {
		isRequesting_ = false;
		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int selectNo) {
				// The activity is finished whichever way the completion dialog is dismissed.
				getActivity().finish();
			}
		};
		this.showSimpleDialog(getString(R.string.string_complete_delete), getString(R.string.confirm_msg_complete_delete_movie) , callBack);
	}

	private void deleteMovieAbort(RequestResultModel resultModel) {
		// Closes the display-lock loading opened in callRequestDeleteMovie before the error dialog
		// is shown.
		super.closeDisplayLockLoading();
		isRequesting_ = false;
		super.showSimpleErrorDialog(resultModel);
	}

	private void callRequestDeleteMovie() {
		if (isRequesting_) {
			LogUtils.i("Mylog", this.getClass().getSimpleName() + ":callRequestDeletePicture@呼ばれたけど処理中なのでやらん");
			return;
		}
		isRequesting_ = true;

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

		mediaVm_.callRequestDeleteMovie(mCallBack , movieType_ , movieId_);
		super.showDisplayLockLoading();
	}

}

/*
 * Plays one video in a centered dialog 95% of the screen wide, taking the source from
 * setMovieFromPath or setMovieFromPathAndType. These setters must run before the dialog is
 * created, because onCreateDialog reads the path and type only once. An empty path leaves the
 * video unloaded. Playback starts as soon as the media is prepared; the cancel frame and the back
 * key both call dismiss, and onDismiss then drops the VideoView reference.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import jp.co.elvirel.happymailapp.R;

/**
 * 共通：動画プレビューダイアログ
 */
public class CommonDialogMoviePreview extends DialogFragment {
    
	/* 対象ムービーパス */
	private String moviePath_ = "";
	
	/* ムービータイプ(localorurl) */
	private String movieType_ = "local";

	/* ダイアログ */
	private Dialog dialog_;
	
	/* VideoView */
	private VideoView videoView_;

	@Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {

        // 背景透過テーマ設定
        dialog_ =  new Dialog(getActivity(), R.style.CommonDialogFromBottom);

		// ダイアログサイズ設定(画面の95%)
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        int dialogWidth  = ((int)(metrics.widthPixels * 0.95));

		// ノーマルタイトルバーを除去しレイアウト拡張
		dialog_.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog_.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);		
		
        // ダイアログのレイアウトファイルを指定
        dialog_.setContentView(R.layout.common_movie_dialog);
        final WindowManager.LayoutParams lp = dialog_.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = dialogWidth;

        // VideoView
        videoView_ = (VideoView)dialog_.findViewById(R.id.common_moviedialog_video);
        videoView_.setMediaController(new MediaController(getActivity()));	

        // 該当タイトルのデータがある場合は再生
        if(videoView_ != null && !moviePath_.equals("")) {
        	// Only the exact type "local" is treated as a file path; any other type string is
        	// parsed as a URI.
        	if(movieType_.equals("local")) {
            	videoView_.setVideoPath(moviePath_);
        	} else {
            	videoView_.setVideoURI(Uri.parse(moviePath_));
        	}
        	// Starting from the prepared callback makes the video play on its own once it is
        	// ready.
        	videoView_.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
        		@Override
        		public void onPrepared(MediaPlayer mp) {
        			videoView_.start();
        		}
        	});
        }
        
		// キャンセルボタン定義
		dialog_.findViewById(R.id.common_moviedialog_frame_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dismiss();
			}
		});
		
		// [戻る]キーをトラップ
		dialog_.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
				boolean ret = false;
				
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Returning true keeps the default back handling from running, so closing
					// always goes through dismiss.
					dismiss();
					ret = true;
				}
				return ret;
			}
		});		
		
		return dialog_;
    }
	
	/**
	 * Dismiss
	 */
	@Override
	public void onDismiss(final DialogInterface dialog) {
		// Viewコンポーネント解放
		videoView_.destroyDrawingCache();
		// The view is cleared so the fragment holds no view once the dialog is gone; this method
		// expects onCreateDialog to have assigned videoView_ first.
		videoView_ = null;
		
		super.onDismiss(dialog);
	}
	
	/**
	 * ムービーパスをローカルパスとして設定する
	 * @param moviePath
	 */
	public void setMovieFromPath(String moviePath) {
		// The type keeps its current value, which is "local" unless setMovieFromPathAndType
		// changed it.
		moviePath_ = moviePath;
	}
	
	/**
	 * ムービーパスを設定する(タイプ指定しUrlパスもOKにする)
	 * @param moviePath
	 */
	public void setMovieFromPathAndType(String moviePath ,String movieType) {
		moviePath_ = moviePath;
		movieType_ = movieType;
	}
	
}

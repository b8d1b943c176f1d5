/*
 * Shows a bottom-anchored dialog that plays one audio URL through a MediaPlayer, with play/pause,
 * stop and close buttons, a seek bar and a running chronometer. setContext and setSoundUrl must be
 * called before the dialog is created, because onCreateDialog builds a fresh player and then
 * initChronometer loads that URL, reads its duration and wires the seek bar. soundStatus_ (stop,
 * play or pause) is the shared state that the buttons, the seek listener and the completion
 * listener consult and change. The seek bar works in steps of 0 to SEEK_MAX, scaled against
 * soundDuration_ in milliseconds. Dismissing the dialog releases the player and sets it to null.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * <PRE>
 * 音声媒体選択用の再生プレーヤー
 * </PRE>
 */
public class CommonDialogSoundPlay extends DialogFragment {
    // 再生プレーヤー
    private MediaPlayer mediaPlayer_ = null;
    // 音声URL
    private String soundUrl_ = "";
    // 再生タイム
    private int soundDuration_;
    // 再生動作
    private int soundStatus_ = STATUS_STOP;
    // 再生動作(再生)
    private static final int STATUS_PLAY = 1;
    // 再生動作(一時停止)
    private static final int STATUS_PAUSE = 2;
    // 再生動作(停止)
    private static final int STATUS_STOP = 0;
    // Seekbar Max サイズ
    private static final int SEEK_MAX = 1000;
    // コールバック
    private CommonDialogCallBack dialogCallBack_ = null;
    // ダイアログ
    private Dialog dialog_;
    // seekbar
    private SeekBar seekBar_;
    // 経過タイム
    private Chronometer chronometer_;
    // タイム
    private TextView tvTime_;
    // 再生・停止ボタン
    private ImageButton btnPlay_;
    // ContextやIntent:
    private Context context_;
    // 経過タイム計算の基準時刻
    private long setupTime_;

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        dialog_ = new Dialog(getActivity(), R.style.CommonDialogFromBottom);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The dialog takes 95% of the screen width, e.g. 1080 pixels gives 1026.
        int dialogWidth = (int) (dm.widthPixels * 0.95);
        dialog_.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog_.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog_.setContentView(R.layout.common_sound_play_dialog);
        // Resize Dialog.(下底位置に)
        WindowManager.LayoutParams lpWindow = dialog_.getWindow().getAttributes();
        // Keeps the window's aspect ratio when both sides are positive sizes, e.g. 600x300 at
        // width 1026 gives height 513. Otherwise, such as for negative size constants, the height
        // is left as it was. The long cast keeps the product from overflowing int.
        int dialogHeight = (lpWindow.width > 0 && lpWindow.height > 0)
                ? (int) ((long) dialogWidth * lpWindow.height / lpWindow.width) : lpWindow.height;
        lpWindow.gravity = Gravity.BOTTOM;
        lpWindow.width = dialogWidth;
        lpWindow.height = dialogHeight;

        // The player must exist before initChronometer, which resets it and loads the URL into it.
        makeMediaPlayer();

        tvTime_ = (TextView) dialog_.findViewById(R.id.common_sound_play_tv_time_max);
        seekBar_ = (SeekBar) dialog_.findViewById(R.id.common_sound_play_seekbar);
        chronometer_ = (Chronometer) dialog_.findViewById(R.id.common_sound_play_chronometer);
        // Runs after tvTime_, seekBar_ and chronometer_ are found, because it writes to all three.
        initChronometer();
        btnPlay_ = (ImageButton) dialog_.findViewById(R.id.common_sound_play_btn_play);
        // 閉じるボタン
        dialog_.findViewById(R.id.common_sound_play_btn_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopSound();
                CommonDialogSoundPlay.this.dismiss();
            }
        });
        // 再生ボタン
        btnPlay_.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // From stop or pause this plays; only from play does it pause.
                if (soundStatus_ != STATUS_PLAY) {
                    playSound();
                }
                else {
                    pauseSound();
                }
            }
        });
        // 停止ボタン
        dialog_.findViewById(R.id.common_sound_play_btn_stop).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopSound();
            }
        });
        // Backボタン
        dialog_.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key is consumed, so every other key keeps its default handling.
                boolean result = false;
                // 戻るボタンで終了
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    stopSound();
                    CommonDialogSoundPlay.this.dismiss();
                    result = true;
                }
                return result;
            }
        });
        // 表示した
        if (dialogCallBack_ != null) {
            // The callback also receives 0 on load or play failure. A load failure in
            // initChronometer fires it before this line, so it can be called twice.
            dialogCallBack_.onResultCallBack(0);
        }
        return dialog_;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The player is released before the base class handles the dismissal. Afterwards
        // mediaPlayer_ is null, and playSound recreates it through setSoundUrl.
        releasePlayer();
        super.onDismiss(dialog);
    }

    /**
     * <pre>
     * コールバックを設定します。
     * </pre>
     */
    public void setDialogCallBack(CommonDialogCallBack callBack) {
        this.dialogCallBack_ = callBack;
    }

    /**
     * <pre>
     * 経過タイム
     * </pre>
     */
    private long getCurrentPosition() {
        return System.currentTimeMillis() - setupTime_;
    }

    /**
     * <pre>
     * プレイヤーを開放する。
     * </pre>
     */
    private void releasePlayer() {
        // pause and stop run only while playing or paused; reset and release always run, and the
        // field is cleared so no released player is reused.
        if (soundStatus_ != STATUS_STOP) {
            mediaPlayer_.pause();
            mediaPlayer_.stop();
        }
        mediaPlayer_.reset();
        mediaPlayer_.release();
        mediaPlayer_ = null;
        soundStatus_ = STATUS_STOP;
    }

    /**
     * <pre>
     * Timerを設定する。
     * </pre>
     */
    private void initChronometer() {
        // With an empty URL nothing is loaded, soundDuration_ stays at its default and no seek
        // listener is set.
        if(!soundUrl_.equals("")) {
            try {
                mediaPlayer_.reset();
                mediaPlayer_.setDataSource(context_, Uri.parse(soundUrl_));
                // prepare blocks the calling thread until the source is ready, so the duration
                // read next is valid.
                mediaPlayer_.prepare(); // 読み込み待ち
                soundDuration_ = mediaPlayer_.getDuration();
                seekBar_.setProgress(0);
                seekBar_.setMax(SEEK_MAX);

                // Sets the base to now, so the chronometer shows zero elapsed time.
                chronometer_.setBase(SystemClock.elapsedRealtime() - 0L);
                DecimalFormat df = new DecimalFormat("00");
                // For a duration of 125400 ms, 125400/60000 gives "02" minutes and 5400/1000 gives
                // "05" seconds, so the label reads "/02:05".
                String strMin = df.format(soundDuration_/(1000*60));
                String strSec = df.format(soundDuration_%(1000*60)/1000);
                tvTime_.setText("/" + strMin + ":" + strSec);
                seekBar_.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Turns bar progress into milliseconds, e.g. 500 of 1000 on 125400 ms
                        // gives 62700. Shifting the base back by that amount makes the chronometer
                        // show the dragged time.
                        int pos = soundDuration_ * seekBar.getProgress() / SEEK_MAX;
                        chronometer_.setBase(SystemClock.elapsedRealtime() - pos);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // The player and chronometer pause while the thumb is dragged, but
                        // soundStatus_ is left unchanged. This lets release know whether to
                        // resume.
                        chronometer_.stop();
                        if (mediaPlayer_.isPlaying()) {
                            mediaPlayer_.pause();
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        int pos = soundDuration_ * seekBar_.getProgress() / SEEK_MAX;
                        mediaPlayer_.seekTo(pos);
                        // Playback resumes only if it was playing before the drag; when paused or
                        // stopped, only the chronometer is moved to the new spot.
                        if (soundStatus_ == STATUS_PLAY) {
                            chronometer_.setBase(SystemClock.elapsedRealtime() - mediaPlayer_.getCurrentPosition());
                            mediaPlayerPlay();
                        }
                        else {
                            chronometer_.setBase(SystemClock.elapsedRealtime() - pos);
                        }
                    }
                });

            } catch (IOException e) {
                LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":initChronometer_@" + Log.getStackTraceString(e));
                if (dialogCallBack_ != null) {
                    dialogCallBack_.onResultCallBack(0);
                }
            }
        }
    }

    /**
     * <pre>
     * Contextを設定
     * </pre>
     */
    public void setContext(Context pContext){
        context_ = pContext;
    }

    /**
     * <pre>
     * プレイヤーを初期化
     * </pre>
     */
    private void makeMediaPlayer(){
        if(mediaPlayer_ != null) {
            releasePlayer();
        }
        // インスタンスを取得
        mediaPlayer_ = new MediaPlayer();
    }

    /**
     * <pre>
     * 再生URLを設定
     * </pre>
     */
    public void setSoundUrl(String soundUrl){
        soundUrl_ = soundUrl;
        if(mediaPlayer_ == null) {
            makeMediaPlayer();
        }

    }

    /**
     * <pre>
     * 再生
     * </pre>
     */
    public void playSound() {
        if(!soundUrl_.equals("")) {
            if (mediaPlayer_ == null) {
                setSoundUrl(soundUrl_);
            }
            try {
                // The tick listener is installed only when starting from stop, because stopSound
                // removes it and pauseSound keeps it.
                if (soundStatus_ == STATUS_STOP) {
                    chronometer_.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                        @Override
                        public void onChronometerTick(Chronometer chronometer) {
                            if (mediaPlayer_.isPlaying()) {
                                // Moves the bar only while audio is playing, e.g. position 31350
                                // ms of 125400 ms gives progress 250.
                                seekBar_.setProgress(mediaPlayer_.getCurrentPosition() * SEEK_MAX / soundDuration_);
                            }
                        }
                    });
                    // Starts from a position the user dragged to while stopped. mediaPlayerPlay()
                    // sets the bar and chronometer from the player's position.
                    if (seekBar_.getProgress() != 0) {
                        int msec = soundDuration_ * seekBar_.getProgress() / SEEK_MAX;
                        mediaPlayer_.seekTo(msec);
                    }
                }
                // サウンド再生
                mediaPlayerPlay();
            } catch (Exception e) {
                // Any failure, including from a player that was never prepared, is logged and
                // reported as 0 rather than thrown.
                LogUtils.e("Mylog", "**********************" + this.getClass().getSimpleName() + ":playSound_@" + Log.getStackTraceString(e));
                if (dialogCallBack_ != null) {
                    dialogCallBack_.onResultCallBack(0);
                }
            }
        }
    }

    /**
     * <pre>
     * 再生
     * </pre>
     */

    public void mediaPlayerPlay(){
        // 音楽ファイル再生後（再生が終了まで）に指定されたリスナーを呼び出す
        mediaPlayer_.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // Finishing the track goes through stopSound, which rewinds to the start and
                // resets the controls.
                stopSound();
            }
        });
        // Both the chronometer base and the bar are derived from the player's own position. They
        // then match where playback resumes, after a pause or a seek.
        chronometer_.stop();
        chronometer_.setBase(SystemClock.elapsedRealtime() - mediaPlayer_.getCurrentPosition());
        seekBar_.setProgress(mediaPlayer_.getCurrentPosition() * SEEK_MAX / soundDuration_);
        mediaPlayer_.start();
        // Setting the status to play lets the toggle button pause next time and lets a seek
        // release resume.
        soundStatus_ = STATUS_PLAY;
        btnPlay_.setImageDrawable(getResources().getDrawable(R.drawable.voice_pause_btn));
        chronometer_.start();
    }

    /**
     * <pre>
     * 停止
     * </pre>
     */
    public void stopSound(){
        // The guard makes repeated stops, such as closing after the track ended, do nothing.
        if (soundStatus_ != STATUS_STOP) {
            soundStatus_ = STATUS_STOP;
            btnPlay_.setImageDrawable(getResources().getDrawable(R.drawable.voice_play_btn));
            chronometer_.stop();
            chronometer_.setBase(SystemClock.elapsedRealtime() - 0L);
            chronometer_.setOnChronometerTickListener(null);
            seekBar_.setProgress(0);
            // The player is paused and rewound rather than stopped, so it stays prepared and can
            // start again without another prepare.
            mediaPlayer_.pause();
            mediaPlayer_.seekTo(0);
        }
    }

    /**
     * <pre>
     * 一時停止
     * </pre>
     */
    public void pauseSound(){
        // No status check is made here; the play button calls this only while the status is play.
        // The tick listener and bar position stay as they are, so play resumes from here.
        mediaPlayer_.pause();
        soundStatus_ = STATUS_PAUSE;
        chronometer_.stop();
        btnPlay_.setImageDrawable(getResources().getDrawable(R.drawable.voice_play_btn));
    }
}

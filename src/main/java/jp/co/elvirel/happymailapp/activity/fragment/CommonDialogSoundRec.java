/*
 * Shows a bottom-anchored dialog where the user holds the record button to capture up to 30
 * seconds of mono 16-bit audio at 11025 Hz. Pressing the button creates and starts a
 * RecordingTask, and releasing it clears that task's loop flag. On a background thread the task
 * streams samples into a raw temp file, then writes a WAV file made of the 44-byte header from
 * createHeader followed by the raw bytes. On the UI thread it updates the timer and seek bar. When
 * it finishes it shows an error or too-short message, or reports the length through the
 * SoundRecCallBack, which also receives code 2 on close or back.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.SoundRecCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * 音声録音ダイアログ.<br>
 * 音声録音を行うダイアログ.
 * 
 */
public class CommonDialogSoundRec extends DialogFragment {

	/**
	 * Lengths in whole seconds: a take whose last displayed elapsed second is 5 or less is
	 * rejected as too short, and the worker loop stops on its own once 30 seconds have passed.
	 */
	private static final int RECORDING_MIN_TIME = 5;
	private static final int RECORDING_MAX_TIME = 30;

	/**
	 * Seek bar range; progress is written in tenths of a second, so each unit is 100 ms.
	 */
	private static final int SEEK_MAX = 1000;

	private static final String ZERO_TIME = "0:00";

	private Dialog dialog_;
	private TextView tvTimeMax_;
	private TextView tvTimeCount_;
	private SeekBar seekBar_;
	private TextView tvNotice_;
	private ImageButton btnRec_;

	private CommonDialogYesNo simpleDialog_;
	private SoundRecCallBack dialogCallBack_ = null;

	private long setupTime_;
	/**
	 * Milliseconds recorded so far, rewritten by the worker on every loop pass and sent as a
	 * decimal string to the callback on success.
	 */
	private long recTime_;

	private AudioRecord audioRecord_;
	// 録音バッファーサイズ
	private int recordBufSize_;
	// 録音バッファ:short
	private short[] bufferRecord_;

	// 録音フラグ
	private boolean isRecording_ = false;
	private boolean isNoSupport_ = true;

	// サンプルレート
	private static final int SOUND_RATE = 11025;

	private RecordingTask recordingTask;

	private Context context_;

	private String savePath_;
	/**
	 * Default locations in the external storage root; setContext moves both files to the app files
	 * directory and initRecorder moves them to the external cache directory.
	 */
	private File tmpFile_ = new File(Environment.getExternalStorageDirectory(), "tempvoice.raw");
	private File wavFile_ = new File(Environment.getExternalStorageDirectory(), "tempvoice.wav");

	/**
	 * Splits the int into 4 bytes, least significant first; e.g. 11025 (0x2B11) becomes {0x11,
	 * 0x2B, 0, 0}.
	 */
	public static byte[] intToBytes(int i) {
		// WAVEヘッダーの数値はリトルエンディアン
		byte[] bs = {(byte) i, (byte) (i >> 8), (byte) (i >> 16), (byte) (i >> 24)};

		return bs;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// ダイアログを画面下部に表示するためstyleを指定
		dialog_ = new Dialog(getActivity(), R.style.CommonDialogFromBottom);

		DisplayMetrics disp = this.getResources().getDisplayMetrics();
		// 95% of the screen width, applied to the window attributes below together with bottom
		// gravity.
		int dialogWidth = (int) (disp.widthPixels * 0.95);

		// ダイアログのタイトルをなくす
		dialog_.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// 全画面でActivityUIが出ないようにする
		dialog_.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

		// レイアウトの設定
		dialog_.setContentView(R.layout.common_sound_rec_dialog);

		// ダイアログの大きさを決める
		WindowManager.LayoutParams lp = dialog_.getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = dialogWidth;

		dialog_.findViewById(R.id.common_sound_rec_btn_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Code 2 means closed without sending; the success path uses code 1 with the
				// duration, so setDialogCallBack must be called before the dialog is used.
				dialogCallBack_.onResultCallBack(2, "");

			}
		});

		tvTimeMax_ = (TextView) dialog_.findViewById(R.id.common_sound_rec_tv_time_max);
		tvTimeCount_ = (TextView) dialog_.findViewById(R.id.common_sound_rec_tv_time_count);
		seekBar_ = (SeekBar) dialog_.findViewById(R.id.common_sound_rec_seekbar);
		tvNotice_ = (TextView) dialog_.findViewById(R.id.common_sound_rec_tv_notice);
		btnRec_ = (ImageButton) dialog_.findViewById(R.id.common_sound_rec_btn_rec);

		// カスタムレイアウト内
		// seekbar変更しないよう

		seekBar_.setEnabled(false);
		tvTimeCount_.setText(ZERO_TIME);
		// Shows the limit as "/0:30".
		tvTimeMax_.setText("/0:" + String.valueOf(RECORDING_MAX_TIME));

		initSeekbar();

		btnRec_.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Each press builds a new task because an AsyncTask can execute only once; its
				// constructor opens the AudioRecord on the UI thread before execute hands the read
				// loop to a worker.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					recordingTask = new RecordingTask();
					recordingTask.execute();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (recordingTask != null) {
						// Only clears the loop flag; the worker finishes its current read, then
						// stops the recorder and writes the WAV file.
						recordingTask.recordingStopTask();
					}
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				}

				// Returning false leaves the event unconsumed, so the button's own press handling
				// still runs.
				return false;

			}
		});
		
        dialog_.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Back reports the same code 2 as the close button, and returning true keeps the
                // dialog's default back handling from running.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    dialogCallBack_.onResultCallBack(2, "");
                    ret = true;
                }
                return ret;
            }
        });

		return dialog_;
	}

	/**
	 * Builds the 44-byte RIFF/WAVE header for mono 16-bit PCM. datasize is the raw PCM byte count,
	 * and the RIFF size adds the 36 header bytes that follow that field. The byte rate is
	 * rate*16*1/8, e.g. 11025 gives 22050 bytes per second.
	 */
	private byte[] createHeader(int sampleRate, int datasize) {
		byte[] ChunkSize = intToBytes(datasize + 36);
		byte[] byte4 = intToBytes(16);
		byte[] byteSamplerate = intToBytes(sampleRate);
		byte[] bitsPerSecond = intToBytes(sampleRate * 16 * 1 / 8);
		byte[] byteDatasize = intToBytes(datasize);

		ByteArrayOutputStream outData = new ByteArrayOutputStream();

		try {
			outData.write(new byte[] {'R', 'I', 'F', 'F'});
			outData.write(ChunkSize);
			outData.write(new byte[] {'W', 'A', 'V', 'E'});
			outData.write(new byte[] {'f', 'm', 't', ' '});
			outData.write(byte4);
			// リニアPCM(1)、モノラル(1)
			outData.write(new byte[] {1, 0, 1, 0});
			outData.write(byteSamplerate);
			outData.write(bitsPerSecond);
			// ブロックサイズ2byte、16bit
			outData.write(new byte[] {2, 0, 16, 0});
			outData.write(new byte[] {'d', 'a', 't', 'a'});
			outData.write(byteDatasize);
		} catch (IOException e) {
			// Returns whatever bytes were written before the failure.
			return outData.toByteArray();
		}
		return outData.toByteArray();

	}

	/**
	 * コールバックの設定
	 * 
	 * @param dialogCallBack
	 *            コールバック
	 */
	public void setDialogCallBack(SoundRecCallBack dialogCallBack) {
		dialogCallBack_ = dialogCallBack;
	}

	/**
	 * Posts to the calling thread's looper so the message appears after the current event is
	 * handled. While simpleDialog_ is non-null, further messages are dropped. The wrapper
	 * dismisses and clears simpleDialog_ first and then posts the caller's callback, so that
	 * callback may open another message.
	 */
	public void showSimpleDialog(final String title, final String msg, final CommonDialogCallBack callBack) {

		final FragmentManager fgm = this.getChildFragmentManager();

		new Handler().post(new Runnable() {

			@Override
			public void run() {

				// メッセージが前にあるときは表示しない
				if (simpleDialog_ == null) {
					Bundle bundle = new Bundle();

					// タイトルの設定
					bundle.putString("title_string", title);
					bundle.putString("message_string", msg);

					CommonDialogCallBack myCallBack = new CommonDialogCallBack() {

						@Override
						public void onResultCallBack(int row) {
							if (simpleDialog_ != null) {
								simpleDialog_.dismiss();
								simpleDialog_ = null;
								final int data = row;
								if (callBack != null) {
									new Handler().post(new Runnable() {

										@Override
										public void run() {
											callBack.onResultCallBack(data);
										}
									});
								}
							}
						}
					};

					// メッセージダイアログオブジェクト生成
					simpleDialog_ = new CommonDialogYesNo();
					simpleDialog_.setArguments(bundle);
					simpleDialog_.setCancelable(false);
					simpleDialog_.setSelectCallBacks(myCallBack);
					simpleDialog_.setOkOnly(true);
					simpleDialog_.show(fgm, "");
				}
			}

		});
	}

	public void showSimpleDialog(final String title, final String msg) {
		showSimpleDialog(title, msg, null);
	}

	/**
	 * Milliseconds since setupTime_; because initSeekbar resets that to 0, this is then the raw
	 * clock value.
	 */
	private long getCurrentPosition() {
		return System.currentTimeMillis() - setupTime_;
	}

	/**
	 * シークバーの表示初期化
	 */
	private void initSeekbar() {
		// Restores the idle look: an empty bar, the normal notice in black, and 0:00. It runs when
		// the dialog is built and again after the too-short message is acknowledged.
		seekBar_.setProgress(0);
		seekBar_.setMax(SEEK_MAX);
		tvNotice_.setTextColor(this.getResources().getColor(R.color.color_black));
		tvNotice_.setText(R.string.notice_sound_rec_normal);
		tvTimeCount_.setText(ZERO_TIME);
		setupTime_ = 0L;
	}

	/**
	 * Prepares a recorder in the fragment's own fields and moves the temp files to the external
	 * cache directory, so setContext must come first because context_ is dereferenced. Only a
	 * recorder that reaches STATE_INITIALIZED flips isRecording_ and isNoSupport_; otherwise the
	 * error message is shown.
	 */
	private void initRecorder() {
		// マイク設定、サンプリングレートを指定、データの形式
		recordBufSize_ = AudioRecord.getMinBufferSize(SOUND_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);

		savePath_ = context_.getExternalCacheDir().getPath();

		tmpFile_ = new File(savePath_, "tempvoice.raw");

		wavFile_ = new File(savePath_, "tempvoice.wav");

		// 対応端末確認
		if (recordBufSize_ != AudioRecord.ERROR_BAD_VALUE) {
			audioRecord_ = new AudioRecord(MediaRecorder.AudioSource.MIC, SOUND_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, recordBufSize_);
			// AudioRecoedの状態チェック:録音可か
			
			if (audioRecord_.getState() == AudioRecord.STATE_INITIALIZED) {
				// バッファ確保

				bufferRecord_ = new short[recordBufSize_];
				isRecording_ = true;
				isNoSupport_ = false;
			}
		}
		if (isNoSupport_ == true) {
			// 対応していないときはエラーダイアログを表示

			showSimpleDialog(getString(R.string.string_error), getString(R.string.confirm_msg_this_terminal_cant_rec));
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Stops the fragment-level recorder only if initRecorder marked it as recording, then
		// releases it; each task releases its own recorder.
		if (isRecording_ == true) {
			if (audioRecord_ != null) {
				audioRecord_.stop();
			}
		}
		if (audioRecord_ != null) {
			audioRecord_.release();
			audioRecord_ = null;
		}
		super.onDismiss(dialog);
	}

	/**
	 * Stores the context and moves both temp files into the app's internal files directory.
	 */
	public void setContext(Context context) {
		context_ = context;
		savePath_ = context_.getFilesDir().getPath();

		tmpFile_ = new File(savePath_, "tempvoice.raw");

		wavFile_ = new File(savePath_, "tempvoice.wav");

	}

	/**
	 * One press-and-hold recording. isRecording is cleared on the UI thread by the stop methods
	 * and read by the worker loop.
	 */
	public class RecordingTask extends AsyncTask<Void, Integer, Boolean> {

		private static final int SOUND_RATE = 11025;
		private boolean isRecording = false;
		private boolean isNoSupport = true;
		private int progressCount = 0;
		private String recordTimeFormat = "";
		private long startTime;
		private int elapsedTime;
		private AudioRecord audioRecord;
		private short[] bufferRecord;
		private int recordBufSize;

		public void recordingStopTask() {
			isRecording = false;
		}

		public void recordingErrStopTask() {
			isRecording = false;
		}

		/**
		 * Runs on the UI thread at ACTION_DOWN. If the minimum buffer size is rejected or the
		 * recorder does not reach STATE_INITIALIZED, isNoSupport stays true, doInBackground
		 * returns at once, and onPostExecute shows the error message.
		 */
		public RecordingTask() {

			recordTimeFormat = String.format(CommonDialogSoundRec.this.getString(R.string.record_time_format), 0,
					0);
			progressCount = 0;
			seekBar_.setEnabled(true);
			seekBar_.setProgress(0);

			try {
				recordBufSize = AudioRecord.getMinBufferSize(SOUND_RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT);

				// 対応端末確認
				if (recordBufSize != AudioRecord.ERROR_BAD_VALUE) {
					audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SOUND_RATE,
							AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBufSize);
					// AudioRecoedの状態チェック:録音可か
					if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
						// バッファ確保

						bufferRecord = new short[recordBufSize];
						isRecording = true;
						isNoSupport = false;
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean ret = false;
			FileOutputStream os = null;
			FileInputStream in = null;
			FileOutputStream out = null;
			try {
				int read = 0;

				if (isNoSupport) {
					// 対応していないとき
					return false;
				}

				// The raw file is overwritten on every recording.
				os = new FileOutputStream(tmpFile_);
				BufferedOutputStream bos = new BufferedOutputStream(os);
				DataOutputStream dos = new DataOutputStream(bos);
				try {
					audioRecord.startRecording();
				} catch (Exception e) {
					// Marks the device unsupported so onPostExecute shows the error instead of
					// running the length check.
					isNoSupport = true;
					isRecording = false;
					if (os != null) {

						os.close();
					}
					e.printStackTrace();
					return false;
				}
				startTime = System.currentTimeMillis();

				// 録音中

				while (isRecording == true) {
					// Blocks until up to recordBufSize samples arrive; read is the number of
					// shorts filled, so only those are written, and a negative error code writes
					// nothing.
					read = audioRecord.read(bufferRecord, 0, recordBufSize);

					// 16bit PCM をリトルエンディアンで書き出す
					for (int i = 0; i < read; i++) {

						// Low byte first: sample 0x1234 writes 0x34 and then 0x12, the
						// little-endian order the WAV header declares.
						int b1 = bufferRecord[i] & 0xFF;
						int b2 = bufferRecord[i] >> 8 & 0xFF;

						dos.writeByte(b1);
						dos.writeByte(b2);

					}

					// The published count is not read; onProgressUpdate recomputes elapsed time
					// from startTime.
					progressCount++;
					publishProgress(progressCount);

					recTime_ = System.currentTimeMillis() - startTime;
					// 秒
					int recSec = (int) recTime_ / 1000;
					// Ends the loop at 30 s even while the button is still held; a later ACTION_UP
					// only clears the flag again.
					if (RECORDING_MAX_TIME <= recSec) {
						isRecording = false;
					}
				}

				// The recorder must be stopped and the DataOutputStream closed before the raw
				// length is read, so buffered bytes reach the file and are counted in the header.
				audioRecord.stop();
				audioRecord.release();
				audioRecord = null;
				dos.close();

				in = new FileInputStream(tmpFile_);
				out = new FileOutputStream(wavFile_);
				byte[] header = createHeader(SOUND_RATE, (int) tmpFile_.length());
				out.write(header);

				// Reads the whole raw file into memory; at 22050 bytes per second a 30-second take
				// is about 661,500 bytes.
				byte[] buf = new byte[(int) tmpFile_.length()];

				int size = 0;
				// read may return fewer bytes than requested, so the offset advances until the
				// buffer is full or end of file is reached.
				for (int offset = 0; offset < buf.length; offset += size) {
					size = in.read(buf, offset, buf.length - offset);
					if (size < 0) {
						break;
					}
				}

				out.write(buf);
				ret = true;

			} catch (IOException e) {
				e.printStackTrace();
				ret = false;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				ret = false;
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					ret = false;
				}
			}

			return ret;
		}

		@Override
		protected void onProgressUpdate(Integer... args) {
			// Derives the display from wall time: e.g. 12,345 ms gives bar progress 123 and, with
			// mm 0 and ss 12, time 0:12. The elapsedTime set here is the value onPostExecute
			// checks against the minimum.
			long sa = System.currentTimeMillis() - startTime;
			int ototo = (int) sa / 100;

			elapsedTime = (int) sa / 1000;
			int mm = elapsedTime / 60;
			int ss = elapsedTime % 60;
			recordTimeFormat = String.format(CommonDialogSoundRec.this.getString(R.string.record_time_format),
					mm, ss);
			tvNotice_.setText(CommonDialogSoundRec.this.getString(R.string.string_recoding));
			tvNotice_.setTextColor(CommonDialogSoundRec.this.getResources().getColor(R.color.color_red));
			tvTimeCount_.setText(recordTimeFormat);
			seekBar_.setProgress(ototo);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Releases the recorder when the worker returned before its own release, as on an
			// unsupported start.
			if (audioRecord != null) {
				audioRecord.release();
				audioRecord = null;
			}
			if (isNoSupport) {
				// 対応していない

				// ダイアログ表示
				showSimpleDialog(getString(R.string.string_error), getString(R.string.confirm_msg_this_terminal_cant_rec));
			} else {
				// Uses the last displayed whole second, so a take stopped at 5.9 s (elapsedTime 5)
				// counts as too short; pressing OK resets the display.
				if (elapsedTime <= RECORDING_MIN_TIME) {
					// 最短の場合

					// ダイアログに「最短メッセージです」
					// ok押すと初期化
					CommonDialogCallBack callBack = new CommonDialogCallBack() {

						@Override
						public void onResultCallBack(int selectNo) {
							initSeekbar();

						}
					};
					showSimpleDialog("", getString(R.string.confirm_msg_message_is_shortest), callBack);

				} else {
					// 送信処理

					boolean resultFlg = result;
					tvNotice_.setTextColor(CommonDialogSoundRec.this.getResources().getColor(R.color.color_black));
					tvNotice_.setText(CommonDialogSoundRec.this.getString(R.string.string_sending));

					// 成功のときだけcallback
					if (resultFlg) {
						// Code 1 with the duration in milliseconds as text; the recording is at
						// wavFile_.
						dialogCallBack_.onResultCallBack(1, String.valueOf(recTime_));
					} else {
						LogUtils.e("Mylog", "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605"
								+ getClass().getSimpleName() + "");
					}
				}
				// Disabled again in both branches once a supported recording finishes.
				seekBar_.setEnabled(false);
			}

		}

	}
}

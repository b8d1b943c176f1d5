/*
 * Shared base for the app's screens: it blocks key and touch input while a screen switch is under
 * way, shows loading and passcode-lock overlays, wires the common header, and opens a family of
 * dialog fragments. onResume clears the input block, registers this screen with the HpmContext
 * singleton, hooks up the header, and decides whether to show the passcode overlay from instance
 * flags, a static flag, a stored preference and the name of the last paused screen; onPause
 * records that name for the next check. Each dialog helper keeps one field per dialog kind that is
 * non-null while that dialog is up, builds the dialog inside a Handler post, and forwards the
 * result through a second post after dismissing the dialog and clearing the field. Overlay fields
 * also act as shown flags, so repeated show calls do nothing until the matching close call runs.
 */
package jp.co.elvirel.happymailapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.appAdForce.android.AnalyticsManager;
import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogImagePreview;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogMenuCenter;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogMenuFromBottom;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogMenuFromTop;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogMoviePreview;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogPickerFromBottom;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogSimpleInput;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogSoundPlay;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogSoundRec;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogUpdateNotice;
import jp.co.elvirel.happymailapp.activity.fragment.CommonDialogYesNo;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.CommonPickerDialogCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.callback.SoundRecCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.customview.CommonHeaderView;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;

/**
 * Subclasses must call super.onCreate before setting their content view, because the no-title
 * window feature is requested there. They then override pressBackKeyHandle, pressHeaderRightBtn1,
 * pressHeaderRightBtn2 and completedPassCodeInput to react to the header, the back key and a
 * successful passcode entry.
 */
public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * Static, so it is shared by every screen built on this class. setPasscodeCheckNextActivity
	 * sets it from the stored preference so that the next screen to resume asks for the passcode,
	 * and a correct passcode entry clears it.
	 */
	private static boolean IS_CHECKED_PASSCODE = false;

	protected LoaderManager mLoaderManager;
	protected FragmentManager mFragmentManager;
	protected HpmContext mHpmContext;

	/**
	 * Set only by createHeader; until then it is null, so setHeaderTextColor must not be called
	 * before createHeader.
	 */
	private CommonHeaderView mHeaderView_ = null;
	protected CommonHeaderCallBack mHeaderCallBackFromFragment_ = null;
	protected CommonDialogSimpleInput mSimpleInputDialog = null;
	protected CommonDialogYesNo mYesNoDialog = null;
	protected CommonDialogYesNo mSimpleDialog = null;
	protected CommonDialogUpdateNotice mUpdateNoticeDialog = null;
	protected CommonDialogMenuFromTop mMenuDialogFromTop = null;
	protected CommonDialogMenuCenter mMenuDialogCenter = null;
	protected CommonDialogMenuFromBottom mMenuDialogFromBottom = null;
	protected CommonDialogPickerFromBottom mPickerDialogFromBottom = null;

	private EditText etPassCode_ = null;
	/**
	 * Each overlay field is non-null exactly while its overlay is shown by this class: the show
	 * methods skip their work when it is set and the close methods null it again.
	 */
	private LinearLayout loadingNormalLayout_ = null;
	private LinearLayout loadingLockLayout_ = null;
	private LinearLayout passcodeLockLayout_ = null;
	/**
	 * An id of zero means no overlay view is configured; the show methods then only log an error
	 * and show nothing.
	 */
	private int loadingNormalLayoutId_ = 0;
	private int loadingLockLayoutId_ = 0;
	private int passCodeLockLayoutId_ = 0;
	/**
	 * Read from the "from_logout" intent extra so that the first resume after a logout skips the
	 * passcode check; onResume resets it after that check.
	 */
	private boolean isFromLogout_ = false;
	/**
	 * Per-screen opt-out of the passcode check, turned off by setPasscodeCheckNextActivity or
	 * setIgnorePasscodeCheck.
	 */
	private boolean mNeedPasscodeCheckActivity = true;

	/**
	 * True from the moment an activity launch starts until this screen's next onResume or a failed
	 * launch; while true, dispatchKeyEvent and dispatchTouchEvent drop every event.
	 */
	private boolean isFragmentTrasfering_ = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtils.d("Mylog", "onCreate@%s", getClass().getSimpleName());

		// The window feature has to be requested before any content is set, which is why it runs
		// here ahead of the subclass's setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLoaderManager = getSupportLoaderManager();
		mFragmentManager = getSupportFragmentManager();
		isFromLogout_ = getIntent().getBooleanExtra("from_logout", false);
		// Default overlay ids from the shared layout; a subclass that uses its own layout replaces
		// them through the setters after super.onCreate.
		setLoadingNormalLayoutId(R.id.activity_default_loading_normal);
		setLoadingLockLayoutId(R.id.activity_default_loading_lock);
		setPasscodeLockLayoutId(R.id.activity_default_passcode_lock);
		mHpmContext = HpmContext.getInstance();
	}

	public CommonHeaderView getHeaderView() {
		return mHeaderView_;
	}

	/**
	 * Turns off the check for this screen but copies the stored "need_input_passcode" preference
	 * into the shared static flag. As a result, the next screen to pass isNeedPasscodeCheck in
	 * onResume shows the lock overlay even if the app was never in the background.
	 */
	protected void setPasscodeCheckNextActivity() {
		mNeedPasscodeCheckActivity = false;
		IS_CHECKED_PASSCODE = PreferenceUtils.getPreference(getApplicationContext(), "need_input_passcode", false);
	}

	protected void setIgnorePasscodeCheck() {
		mNeedPasscodeCheckActivity = false;
	}

	protected void setLoadingNormalLayoutId(int layoutId) {
		loadingNormalLayoutId_ = layoutId;
	}

	public void setFragmentContainerBackGroundColor(int colorId) {
		((LinearLayout) findViewById(R.id.activity_default_container)).setBackgroundColor(colorId);
	}

	/**
	 * Input is blocked before the launch so that taps or keys arriving during the switch are not
	 * delivered. If startActivity throws, the block is lifted again so this screen stays usable,
	 * and the error is only logged.
	 */
	protected void callStartActivitySimpleByBfa(Intent intent) {
		try {
			setFragmentTrasfering(true);
			startActivity(intent);
		} catch (Exception e) {
			setFragmentTrasfering(false);
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":callStartActivitySimpleByBfa_Exception@" + Log.getStackTraceString(e));
		}
	}

	protected void callStartActivitySlideInTransitionByBfa(Intent intent) {
		try {
			setFragmentTrasfering(true);

			startActivity(intent);
			// Called right after startActivity so the slide animation applies to this switch.
			overridePendingTransition(R.anim.slidein_left, R.anim.slideout_left);
		} catch (Exception e) {
			setFragmentTrasfering(false);
			LogUtils.e("Mylog",
					"**********************" + getClass().getSimpleName() + ":callStartActivitySlideInTransitionByBfa_Exception@" + Log.getStackTraceString(e));
		}
	}

	public boolean isFragmentTrasfering() {
		return isFragmentTrasfering_;
	}

	public void setFragmentTrasfering(boolean val) {
		isFragmentTrasfering_ = val;
	}

	/**
	 * Returns false without dispatching while a screen switch is in progress; an exception thrown
	 * by a handler is logged and also yields false.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean hoge = false;
		try {
			if (isFragmentTrasfering_ == false) {
				hoge = super.dispatchKeyEvent(event);
			}
		} catch (Exception e) {
			LogUtils.e("Mylog", "*************** Exception dispatchTouchEvent:" + Log.getStackTraceString(e));
		}
		return hoge;
	}

	// 画面タッチ
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Same blocking rule as dispatchKeyEvent, applied to touch events.
		boolean hoge = false;
		try {
			if (isFragmentTrasfering_ == false) {
				hoge = super.dispatchTouchEvent(ev);
			}
		} catch (Exception e) {
			LogUtils.e("Mylog", "*************** Exception dispatchTouchEvent:" + Log.getStackTraceString(e));
		}
		return hoge;
	}

	protected void setLoadingLockLayoutId(int layoutId) {
		loadingLockLayoutId_ = layoutId;
	}

	protected void setPasscodeLockLayoutId(int layoutId) {
		passCodeLockLayoutId_ = layoutId;
	}

	/**
	 * Needs a layout that contains the activity_default_header view; it makes the header visible
	 * and sets its title and first right button. onResume attaches the button callbacks only when
	 * this has already run.
	 */
	protected void createHeader(String title, boolean rightBtnVisible) {
		int headerViewId = R.id.activity_default_header;
		mHeaderView_ = (CommonHeaderView) findViewById(headerViewId);
		mHeaderView_.setVisibility(View.VISIBLE);
		mHeaderView_.changeTitle(title);
		mHeaderView_.changeRightBtn1Visible(rightBtnVisible);
	}

	protected void setHeaderTextColor(int colorId) {
		mHeaderView_.changeTitleTextColor(colorId);
	}

	/**
	 * Runs on every resume. The back button is routed to pressBackKeyHandle, ignoring its result,
	 * and the two right buttons go to their overridable hooks. Without a header, nothing happens.
	 */
	private void setHeaderCallbacks() {
		if (mHeaderView_ != null) {
			CommonHeaderCallBack callBack = new CommonHeaderCallBack() {

				@Override
				public void onBackBtnPress() {
					pressBackKeyHandle();
				}

				@Override
				public void onRightBtn1Press() {
					BaseFragmentActivity.this.pressHeaderRightBtn1();
				}

				@Override
				public void onRightBtn2Press() {
					BaseFragmentActivity.this.pressHeaderRightBtn2();
				}
			};

			mHeaderView_.setBackBtnCallBack(callBack);
		}
	}

	public void setHeaderCallBackFromFragment(CommonHeaderCallBack callBack) {
		mHeaderCallBackFromFragment_ = callBack;
	}

	public void setIsFromLogout(boolean val) {
		isFromLogout_ = val;
	}

	@Override
	protected void onResume() {

		try {
			LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":BaseActivity:onResume@:");
			// The steps run in this order: input is unblocked and the screen registered first,
			// then the passcode decision is made. isFromLogout_ and the stored stop name are
			// cleared only afterwards, because isNeedPasscodeCheck reads both.
			super.onResume();

			handleSchemeLogParameter();
			// Starts an analytics session on each resume.
			AnalyticsManager.sendStartSession(this);

			setFragmentTrasfering(false);
			mHpmContext.setNowActivity(this);

			// Header用EventのSet
			setHeaderCallbacks();

			// パスコード入力
			if (isNeedPasscodeCheck()) {
				LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":NEED PASSCODE CHECK!!!@:");
				checkPasscode();
			} else {
				LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":PASSCODE CHECK いらない!!!@:");
			}

			isFromLogout_ = false;
			// Clearing the name means a later resume of some other screen cannot match it by
			// accident. Any exception in the whole sequence is logged and swallowed.
			mHpmContext.setStopActivityName("");
		} catch (Exception e) {
			LogUtils.e("Mylog", "BaseActivity_onResume:" + Log.getStackTraceString(e));
		}
	}

	/**
	 * Only ACTION_VIEW intents with data are examined. The pattern finds "Log=" anywhere in the
	 * URI string and the greedy group takes everything after it to the end, so "...?Log=abc&x=1"
	 * stores "abc&x=1" as the login log parameter.
	 */
	private void handleSchemeLogParameter() {
		Intent i = getIntent();
		if (Intent.ACTION_VIEW.equals(i.getAction())) {
			Uri uri = i.getData();
			if (uri != null) {
				Pattern p = Pattern.compile("Log=(.*)");
				Matcher m = p.matcher(uri.toString());
				if (m.find()) {
					String log = m.group(1);
					LogUtils.d("Mylog", "Schema Log Parameter: " + log);
					mHpmContext.setLoginLogParameter(log);
				} else {
					LogUtils.d("Mylog", "Schema Log Parameter: none");
				}
			}
		}
	}

	/**
	 * All of these must hold: this screen has not opted out, it was not opened from a logout,
	 * either the shared static flag is set or the last paused screen has this class's name, and
	 * the "need_input_passcode" preference is true. Example: screen A pauses and stores "A". If
	 * the app goes to the background and A resumes, the names match and the lock shows. If A
	 * instead opens B, B compares "A" with "B" and skips the check.
	 */
	protected boolean isNeedPasscodeCheck() {
		return (mNeedPasscodeCheckActivity && !isFromLogout_ && (IS_CHECKED_PASSCODE || mHpmContext.getStopActivityName().equals(getClass().getSimpleName())) && PreferenceUtils
				.getPreference(getApplicationContext(), "need_input_passcode", false));
	}


	/**
	 * Results are offered first to the shared in-app billing helper, and only those it does not
	 * handle reach the normal fragment dispatch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// In-App BillingのIabHelperからのリクエスト
		if (mHpmContext.getIabHelper() == null || !mHpmContext.getIabHelper().handleActivityResult(requestCode, resultCode, data)) {
			// IabHelperを使っていないリクエスト。親クラスに渡します
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			LogUtils.i("Mylog", getClass().getSimpleName() + "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// When the app comes back while in the foreground and the user's own profile is male, the
		// billing flag is raised and the billing retry thread is started.
		if (mHpmContext.checkAppForeGround() && mHpmContext.isSelfSexMale()) {
			mHpmContext.changeNeedBillingTransactionFlg(true);
			mHpmContext.startBillingRetryTransactionTread();
		}
	}

	@Override
	protected void onPause() {
		// Stores this screen's simple class name before pausing, which is the value
		// isNeedPasscodeCheck compares against on the next resume.
		mHpmContext.setStopActivityName(getClass().getSimpleName());
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Records whether the app has gone to the background, as the inverse of the HpmContext
		// foreground check.
		mHpmContext.changeAppBackGroundFlg(!mHpmContext.checkAppForeGround());
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// References are dropped before super.onDestroy; any exception is logged rather than
		// thrown. After this, getAppContext falls back to the Application object.
		try {
			mLoaderManager = null;
			mFragmentManager = null;
			loadingNormalLayout_ = null;
			loadingLockLayout_ = null;
			mHpmContext = null;
			mHeaderView_ = null;
			mHeaderCallBackFromFragment_ = null;
			mYesNoDialog = null;

			mMenuDialogFromBottom = null;
			mMenuDialogFromTop = null;
			soundPlayDialog_ = null;

			super.onDestroy();

		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_onDestroy@" + Log.getStackTraceString(e));
		}
	}

	public void showToast(String str) {
		TerminalUtils.showToast(getApplicationContext(), str, 2);
	}

	/**
	 * Returns the cached HpmContext, or, once onDestroy has nulled it, lazily re-reads it by
	 * casting getApplication.
	 */
	public HpmContext getAppContext() {
		if (mHpmContext == null) {
			mHpmContext = (HpmContext) getApplication();
		}
		return mHpmContext;
	}

	public void showSimpleDialog(final String title, final String msg) {
		showSimpleDialog(title, msg, null);
	}

	/**
	 * The field is checked twice, once here and once inside the posted Runnable, because it is
	 * assigned only when the Runnable runs. Several calls made before then would each post a
	 * Runnable, and the inner check lets only the first build a dialog. Further calls are ignored
	 * while the dialog is up.
	 */
	public void showSimpleDialog(final String title, final String msg, final CommonDialogCallBack callBack) {
		if (mSimpleDialog == null) {
			final FragmentManager fragmentManager = getSupportFragmentManager();
			final Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mSimpleDialog != null) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putString("title_string", title);
					bundle.putString("message_string", msg);

					CommonDialogCallBack myCallBack = new CommonDialogCallBack() {

						@Override
						public void onResultCallBack(final int data) {
							// On any result the dialog is dismissed and the field cleared before
							// the caller's callback is posted. The callback therefore runs on a
							// later loop turn and can open a new simple dialog itself.
							if (mSimpleDialog != null) {
								mSimpleDialog.dismiss();
								mSimpleDialog = null;

								if (callBack != null) {
									final Handler handler = new Handler();
									handler.post(new Runnable() {
										@Override
										public void run() {
											callBack.onResultCallBack(data);
										}
									});
								}
							}
						}
					};

					mSimpleDialog = new CommonDialogYesNo();
					mSimpleDialog.setArguments(bundle);
					mSimpleDialog.setCancelable(false);
					mSimpleDialog.setSelectCallBacks(myCallBack);
					// Shows a single OK button, so the result passed on is whatever the dialog
					// reports for that button.
					mSimpleDialog.setOkOnly(true);
					mSimpleDialog.show(fragmentManager, "");
				}
			});

		}
	}

	/**
	 * Shows the lock overlay and gives it an empty click listener, so taps are consumed by the
	 * overlay instead of reaching the views beneath. While it is up, onBackPressed ignores the
	 * back key outside debug builds.
	 */
	public void showDisplayLockLoading() {
		if (loadingLockLayoutId_ == 0) {
			LogUtils.e("Mylog", getClass().getSimpleName() + ":showLoading_loadingLayoutId_が設定されていません@");
		} else if (loadingLockLayout_ == null) {
			loadingLockLayout_ = (LinearLayout) findViewById(loadingLockLayoutId_);
			loadingLockLayout_.setVisibility(View.VISIBLE);
			loadingLockLayout_.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
	}

	/**
	 * Removes the tap-eating listener, hides the overlay and nulls the field so the next
	 * showDisplayLockLoading shows it again.
	 */
	public void closeDisplayLockLoading() {
		if (loadingLockLayout_ != null) {
			try {
				loadingLockLayout_.setOnClickListener(null);
				loadingLockLayout_.setVisibility(View.GONE);
				loadingLockLayout_ = null;
			} catch (Exception e) {
				LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_closeDisplayLockLoading@" + Log.getStackTraceString(e));
			}
		}
	}

	private TextView tvInfo_;
	private TextView tvPass1_;
	private TextView tvPass2_;
	private TextView tvPass3_;
	private TextView tvPass4_;

	/**
	 * Builds the passcode lock. A hidden EditText collects the digits, four text boxes show one
	 * mask per typed character, and tapping any box re-opens the keyboard. Once four characters
	 * are in, checkInputedPassCode compares them with the stored code. The whole setup runs only
	 * when the overlay is not already shown.
	 */
	public void showPassCodeLockLayout() {
		if (passCodeLockLayoutId_ == 0) {
			LogUtils.e("Mylog", "##############" + getClass().getSimpleName() + ":showPassCodeLockTest_passCodeLockLayoutId__が設定されていません@");
		} else if (passcodeLockLayout_ == null) {
			passcodeLockLayout_ = (LinearLayout) findViewById(passCodeLockLayoutId_);

			passcodeLockLayout_.setVisibility(View.VISIBLE);
			passcodeLockLayout_.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			tvInfo_ = (TextView) findViewById(R.id.fragment_passcode_tv_info);
			tvPass1_ = (TextView) findViewById(R.id.fragment_passcode_tv_passcode_1);
			tvPass2_ = (TextView) findViewById(R.id.fragment_passcode_tv_passcode_2);
			tvPass3_ = (TextView) findViewById(R.id.fragment_passcode_tv_passcode_3);
			tvPass4_ = (TextView) findViewById(R.id.fragment_passcode_tv_passcode_4);

			if (etPassCode_ == null) {
				etPassCode_ = (EditText) findViewById(R.id.fragment_passcode_ed_passcode);
				// The field is collapsed to zero height, so it is invisible but still receives
				// keyboard input; the four boxes stand in for it on screen.
				etPassCode_.getLayoutParams().height = 0;

				etPassCode_.setText("");
				// The listener is attached only the first time the field is looked up, so showing
				// the overlay again does not add a second watcher.
				etPassCode_.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if (s != null) {
							changePassCodeMasks(s.length());
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
			}

			TextView tvTitle = (TextView) findViewById(R.id.fragment_passcode_tv_title);
			tvTitle.setText(getString(R.string.string_passcode_locking));

			TextView tvInfo = (TextView) findViewById(R.id.fragment_passcode_tv_info);
			tvInfo.setText(getString(R.string.notice_passcode_info_1));

			// The keyboard follows the field's focus: it is shown when the field gains focus and
			// hidden when the field loses it. showKeyBoardForPassCodeInput relies on this.
			etPassCode_.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (hasFocus) {
						inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
					} else {
						inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				}
			});

			// Each of the four visible boxes refocuses the hidden field, since the field itself
			// has no height to tap.
			findViewById(R.id.fragment_passcode_frame_passcode_1).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showKeyBoardForPassCodeInput();
				}
			});

			findViewById(R.id.fragment_passcode_frame_passcode_2).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showKeyBoardForPassCodeInput();
				}
			});

			findViewById(R.id.fragment_passcode_frame_passcode_3).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showKeyBoardForPassCodeInput();
				}
			});

			findViewById(R.id.fragment_passcode_frame_passcode_4).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showKeyBoardForPassCodeInput();
				}
			});

			showKeyBoardForPassCodeInput();
			// Also asks the window to keep the soft keyboard visible for this screen.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	}

	/**
	 * Fills as many boxes with a dot as characters have been typed; for example, length 2 fills
	 * boxes 1 and 2 and blanks 3 and 4. Lengths above four match no case and leave the boxes
	 * unchanged.
	 */
	private void changePassCodeMasks(int length) {
		switch (length) {
		case 0:
			tvPass1_.setText("");
			tvPass2_.setText("");
			tvPass3_.setText("");
			tvPass4_.setText("");
			break;
		case 1:
			tvPass1_.setText("●");
			tvPass2_.setText("");
			tvPass3_.setText("");
			tvPass4_.setText("");
			break;
		case 2:
			tvPass1_.setText("●");
			tvPass2_.setText("●");
			tvPass3_.setText("");
			tvPass4_.setText("");
			break;
		case 3:
			tvPass1_.setText("●");
			tvPass2_.setText("●");
			tvPass3_.setText("●");
			tvPass4_.setText("");
			break;
		case 4:
			tvPass1_.setText("●");
			tvPass2_.setText("●");
			tvPass3_.setText("●");
			tvPass4_.setText("●");
			// At four characters the field stops taking focus before the comparison runs.
			etPassCode_.setFocusable(false);
			checkInputedPassCode();
			break;
		}
	}

	/**
	 * Reads the stored "passcode" preference, with an empty string as default, and compares it
	 * with the typed text.
	 */
	private void checkInputedPassCode() {
		// パスコードの取得と入力値の比較
		String setCode = PreferenceUtils.getPreference(getApplicationContext(), "passcode", "");
		String inputCode = etPassCode_.getText().toString();
		// Longer input is cut to its first four characters, e.g. "12345" is compared as "1234".
		// Input shorter than four characters, or a four-character entry when no lock overlay is
		// showing, returns without a result.
		if (inputCode.length() >= 5) {
			inputCode = inputCode.substring(0, 4);
		} else if (inputCode.length() < 4) {
			return;
		} else if (passcodeLockLayout_ == null) {
			return;
		}

		if (inputCode.equals(setCode)) {
			// A match clears the shared static flag so the next screen does not ask again.
			IS_CHECKED_PASSCODE = false;
			Handler handler = new Handler();
			// The overlay closes 100 ms later, so the fourth mask is drawn before the lock
			// disappears.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finishPassCodeLayout();
				}
			}, 100);
		} else {
			// A mismatch shows an error dialog; when it is closed, the field is emptied, which
			// resets all four masks through the watcher, and the keyboard is brought back.
			CommonDialogCallBack callBack = new CommonDialogCallBack() {
				@Override
				public void onResultCallBack(int selectNo) {
					etPassCode_.setText("");
					showKeyBoardForPassCodeInput();
				}
			};
			showSimpleDialog(getString(R.string.string_error), getString(R.string.confirm_msg_failed_passcode_input), callBack);
		}
	}

	/**
	 * Toggling focusability off and then on resets the field's focus state. The following
	 * requestFocus then triggers the focus listener again, which shows the keyboard even if the
	 * field already had focus.
	 */
	private void showKeyBoardForPassCodeInput() {
		etPassCode_.setFocusable(false);
		etPassCode_.setFocusableInTouchMode(false);
		etPassCode_.setFocusable(true);
		etPassCode_.setFocusableInTouchMode(true);
		etPassCode_.requestFocus();
	}

	/**
	 * Hook called after the passcode overlay closes following a correct entry; the base version
	 * does nothing.
	 */
	protected void completedPassCodeInput() {

	}

	/**
	 * Hides the overlay, clears the typed code and nulls the field, then calls
	 * completedPassCodeInput. An exception at any step is logged, and the hook may then not run.
	 */
	public void finishPassCodeLayout() {
		if (passcodeLockLayout_ != null) {
			try {
				passcodeLockLayout_.setOnClickListener(null);
				passcodeLockLayout_.setVisibility(View.GONE);

				etPassCode_.setText("");

				passcodeLockLayout_ = null;

				completedPassCodeInput();

			} catch (Exception e) {
				LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_closeLoading@" + Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * Unlike the lock overlay, this one gets no click listener, so it does not block taps by
	 * itself.
	 */
	public void showLoading() {
		if (loadingNormalLayoutId_ == 0) {
			LogUtils.e("Mylog", getClass().getSimpleName() + ":showLoading_loadingLayoutId_が設定されていません@");
		} else if (loadingNormalLayout_ == null) {
			loadingNormalLayout_ = (LinearLayout) findViewById(loadingNormalLayoutId_);
			loadingNormalLayout_.setVisibility(View.VISIBLE);
		}
	}

	public void closeLoading() {
		if (loadingNormalLayout_ != null) {
			try {
				loadingNormalLayout_.setVisibility(View.GONE);
				loadingNormalLayout_ = null;
			} catch (Exception e) {
				LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_closeLoading@" + Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * True when no passcode overlay is showing.
	 */
	protected boolean backKeyHandleCheck() {
		return (passcodeLockLayout_ == null);
	}

	/**
	 * Subclasses return true to consume the back action. The base returns false, so onBackPressed
	 * falls through to the default finish.
	 */
	protected boolean pressBackKeyHandle() {
		return false;
	}

	protected void pressHeaderRightBtn1() {
	}

	protected void pressHeaderRightBtn2() {
	}

	public void changeHeaderRightBtnDrawable(int drawableId) {
		if (mHeaderView_ == null) {
			LogUtils.e("Mylog", getClass().getSimpleName() + ":changeHeaderRightBtnDrawable_@headerFragment_が設定されていません");
		} else {
			mHeaderView_.changeRightBtn1DrawableId(drawableId);
		}
	}

	protected void setHeaderCallbacks(CommonHeaderCallBack callbacks) {
		if (mHeaderView_ == null) {
			LogUtils.e("Mylog", getClass().getSimpleName() + ":setHeaderCallbacks@headerFragment_が設定されていません");
		} else {
			mHeaderView_.setBackBtnCallBack(callbacks);
		}
	}

	@Override
	public void onBackPressed() {
		// While the lock loading overlay is up, the back key is ignored unless
		// AppConstants.isDebug is set.
		if (AppConstants.isDebug || loadingLockLayout_ == null) {
			if (!pressBackKeyHandle()) {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Uses the same two-step null check on mSimpleInputDialog as showSimpleDialog. The entered
	 * string is forwarded to the caller after dismissal, and range is passed to the dialog's text
	 * field setter unchanged.
	 */
	public void showSimpleInputDialog(final SimpleStringCallBack callback, final String title, final String msg, final String yesBtnTitle, final String noBtnTitle,
			final String defText, final int range) {
		if (mSimpleInputDialog != null) {
			LogUtils.d("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_showSimpleInputDialog@:exists!!");
		} else {
			LogUtils.d("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_showSimpleInputDialog@:none!!");
			final FragmentManager fragmentManager = getSupportFragmentManager();
			final Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mSimpleInputDialog != null) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putString("title_string", title);
					bundle.putString("message_string", msg);

					SimpleStringCallBack myCallBack = new SimpleStringCallBack() {

						@Override
						public void onResultCallBack(final String data) {
							if (mSimpleInputDialog != null) {
								mSimpleInputDialog.dismiss();
								mSimpleInputDialog = null;

								if (callback != null) {
									final Handler handler = new Handler();
									handler.post(new Runnable() {
										@Override
										public void run() {
											callback.onResultCallBack(data);
										}
									});
								}
							}
						}
					};

					mSimpleInputDialog = new CommonDialogSimpleInput();
					mSimpleInputDialog.setArguments(bundle);
					mSimpleInputDialog.setCancelable(false);
					mSimpleInputDialog.setSelectCallBacks(myCallBack);

					// An empty string keeps the dialog's default button title or input text. These
					// arguments must not be null, since equals is called on them.
					if (!yesBtnTitle.equals("")) {
						mSimpleInputDialog.setBtnYesTitle(yesBtnTitle);
					}
					if (!noBtnTitle.equals("")) {
						mSimpleInputDialog.setBtnNoTitle(noBtnTitle);
					}
					if (!defText.equals("")) {
						mSimpleInputDialog.setDefInputText(defText);
					}
					mSimpleInputDialog.setEditTextRange(range);

					mSimpleInputDialog.show(fragmentManager, "");
				}
			});

		}
	}

	/**
	 * Dismisses whichever yes/no dialog is open, whether it came from showAppPermissionDialog or
	 * showYesNoConfirmDialog, without calling its callback.
	 */
	public void closeAppPermissionDialog() {
		if (mYesNoDialog != null) {
			LogUtils.e("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_mYesNoDialog.dismiss()@:");
			mYesNoDialog.dismiss();
			mYesNoDialog = null;
		}
	}

	public void showAppPermissionDialog(final CommonDialogCallBack callback, final String title, final String msg, final String yesBtnTitle, final String noBtnTitle) {
		showAppPermissionDialog(callback, title, msg, yesBtnTitle, noBtnTitle, false);

	}

	/**
	 * Shares mYesNoDialog with showYesNoConfirmDialog, so while either is open, a call to the
	 * other is ignored.
	 */
	public void showAppPermissionDialog(final CommonDialogCallBack callback, final String title, final String msg, final String yesBtnTitle, final String noBtnTitle,
			final boolean isAppPermission) {
		if (mYesNoDialog == null) {
			final FragmentManager fragmentManager = getSupportFragmentManager();
			final Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mYesNoDialog != null) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putString("title_string", title);
					bundle.putString("message_string", msg);

					CommonDialogCallBack myCallBack = new CommonDialogCallBack() {

						@Override
						public void onResultCallBack(final int data) {
							if (mYesNoDialog != null) {
								mYesNoDialog.dismiss();
								mYesNoDialog = null;

								if (callback != null) {
									final Handler handler = new Handler();
									handler.post(new Runnable() {
										@Override
										public void run() {
											callback.onResultCallBack(data);
										}
									});
								}
							}
						}
					};

					mYesNoDialog = new CommonDialogYesNo();
					mYesNoDialog.setArguments(bundle);
					mYesNoDialog.setCancelable(false);
					// The flag swaps which of the two button text styles passed to the dialog is
					// bold.
					if (isAppPermission) {
						mYesNoDialog.setBtnTextStyle(Typeface.BOLD, Typeface.NORMAL);
					} else {
						mYesNoDialog.setBtnTextStyle(Typeface.NORMAL, Typeface.BOLD);
					}
					mYesNoDialog.setSelectCallBacks(myCallBack);
					if (!yesBtnTitle.equals("")) {
						mYesNoDialog.setBtnYesTitle(yesBtnTitle);
					}
					if (!noBtnTitle.equals("")) {
						mYesNoDialog.setBtnNoTitle(noBtnTitle);
					}
					mYesNoDialog.show(fragmentManager, "");
				}
			});

		}
	}

	/**
	 * Same flow as showAppPermissionDialog, except that the dialog's default button text styles
	 * are kept.
	 */
	public void showYesNoConfirmDialog(final CommonDialogCallBack callback, final String title, final String msg, final String yesBtnTitle, final String noBtnTitle) {
		if (mYesNoDialog == null) {
			final FragmentManager fragmentManager = getSupportFragmentManager();
			final Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mYesNoDialog != null) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putString("title_string", title);
					bundle.putString("message_string", msg);

					CommonDialogCallBack myCallBack = new CommonDialogCallBack() {

						@Override
						public void onResultCallBack(final int data) {
							if (mYesNoDialog != null) {
								mYesNoDialog.dismiss();
								mYesNoDialog = null;

								if (callback != null) {
									final Handler handler = new Handler();
									handler.post(new Runnable() {
										@Override
										public void run() {
											callback.onResultCallBack(data);
										}
									});
								}
							}
						}
					};

					mYesNoDialog = new CommonDialogYesNo();
					mYesNoDialog.setArguments(bundle);
					mYesNoDialog.setCancelable(false);
					mYesNoDialog.setSelectCallBacks(myCallBack);
					if (!yesBtnTitle.equals("")) {
						mYesNoDialog.setBtnYesTitle(yesBtnTitle);
					}
					if (!noBtnTitle.equals("")) {
						mYesNoDialog.setBtnNoTitle(noBtnTitle);
					}
					mYesNoDialog.show(fragmentManager, "");
				}
			});

		}
	}

	// Permissionの有無を確認
	public boolean checkHavePermission(String permission) {
		// PermissionChecker returns PERMISSION_GRANTED only when the permission is held; every
		// other result counts as not granted.
		int result = PermissionChecker.checkSelfPermission(getApplicationContext(), permission);
		return (result == PermissionChecker.PERMISSION_GRANTED) ? true : false;
	}

	/**
	 * SDK 23 is Android 6.0, the first release with runtime permission checks, which
	 * showSoundRecDialog gates on.
	 */
	public boolean isUpperOs6() {
		return (Build.VERSION.SDK_INT >= 23) ? true : false;
	}

	/**
	 * The bundle stays empty; the URL reaches the dialog through setLoadUrl instead of its
	 * arguments.
	 */
	public void showUpdateNoticeDialog(final CommonDialogCallBack callback, final String title, final String url) {
		if (mUpdateNoticeDialog == null) {
			final FragmentManager fragmentManager = getSupportFragmentManager();
			final Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mUpdateNoticeDialog != null) {
						return;
					}
					Bundle bundle = new Bundle();

					CommonDialogCallBack myCallBack = new CommonDialogCallBack() {

						@Override
						public void onResultCallBack(final int data) {
							if (mUpdateNoticeDialog != null) {
								mUpdateNoticeDialog.dismiss();
								mUpdateNoticeDialog = null;

								if (callback != null) {
									final Handler handler = new Handler();
									handler.post(new Runnable() {
										@Override
										public void run() {
											callback.onResultCallBack(data);
										}
									});
								}
							}
						}
					};

					mUpdateNoticeDialog = new CommonDialogUpdateNotice();
					mUpdateNoticeDialog.setArguments(bundle);
					mUpdateNoticeDialog.setCancelable(false);
					mUpdateNoticeDialog.setLoadUrl(url);
					mUpdateNoticeDialog.setSelectCallBacks(myCallBack);

					mUpdateNoticeDialog.show(fragmentManager, "");
				}
			});

		}
	}

	/**
	 * The three arrays are passed in the bundle as given, so the dialog pairs them by index. The
	 * tapped item's result is forwarded after dismissal.
	 */
	public void showMenuDialogTop(final CommonDialogCallBack callback, final String[] menuTitles, final int[] menuIcons, final int[] menuColors) {
		if (mMenuDialogFromTop == null) {
			final FragmentManager fragmentManager = getSupportFragmentManager();
			final Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mMenuDialogFromTop != null) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putStringArray("menu_titles", menuTitles);
					bundle.putIntArray("menu_icons", menuIcons);
					bundle.putIntArray("menu_colors", menuColors);

					CommonDialogCallBack myCallBack = new CommonDialogCallBack() {

						@Override
						public void onResultCallBack(final int data) {
							if (mMenuDialogFromTop != null) {
								mMenuDialogFromTop.dismiss();
								mMenuDialogFromTop = null;

								if (callback != null) {
									final Handler handler = new Handler();
									handler.post(new Runnable() {
										@Override
										public void run() {
											callback.onResultCallBack(data);
										}
									});
								}
							}
						}
					};

					mMenuDialogFromTop = new CommonDialogMenuFromTop();
					mMenuDialogFromTop.setArguments(bundle);
					mMenuDialogFromTop.setCancelable(false);
					mMenuDialogFromTop.setSelectCallBacks(myCallBack);
					mMenuDialogFromTop.show(fragmentManager, "fragment");
				}
			});

		}
	}

	/**
	 * Same flow as showMenuDialogTop, but without an icon array.
	 */
	public void showMenuDialogCenter(final CommonDialogCallBack callback, final String[] menuTitles, final int[] menuColors) {
		if (mMenuDialogCenter == null) {
			final FragmentManager fragmentManager = getSupportFragmentManager();
			final Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mMenuDialogCenter != null) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putStringArray("menu_titles", menuTitles);
					bundle.putIntArray("menu_colors", menuColors);

					CommonDialogCallBack myCallBack = new CommonDialogCallBack() {

						@Override
						public void onResultCallBack(final int data) {
							if (mMenuDialogCenter != null) {
								mMenuDialogCenter.dismiss();
								mMenuDialogCenter = null;

								if (callback != null) {
									final Handler handler = new Handler();
									handler.post(new Runnable() {
										@Override
										public void run() {
											callback.onResultCallBack(data);
										}
									});
								}
							}
						}
					};

					mMenuDialogCenter = new CommonDialogMenuCenter();
					mMenuDialogCenter.setArguments(bundle);
					mMenuDialogCenter.setCancelable(false);
					mMenuDialogCenter.setSelectCallBacks(myCallBack);
					mMenuDialogCenter.show(fragmentManager, "fragment");
				}
			});

		}
	}

	/**
	 * The callback receives the selected row together with the next and back button flags. The
	 * button visibility and tap mode are set on the dialog before it is shown.
	 */
	public void showPickerDialogBottom(final CommonPickerDialogCallBack callback, final String pickerTitle, final String[] menuTitles, final int selectRow,
			final boolean isHideFirstRow, final boolean backBtnVisible, final boolean nextBtnVisible, final boolean doneBtnVisible, final boolean singleTapSelectMode) {

		if (mPickerDialogFromBottom == null) {
			final FragmentManager fragmentManager = getSupportFragmentManager();
			final Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mPickerDialogFromBottom != null) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putStringArray("menu_titles", menuTitles);
					bundle.putString("title_string", pickerTitle);
					bundle.putInt("selected_row", selectRow);
					bundle.putBoolean("is_hide_first_row", isHideFirstRow);

					CommonPickerDialogCallBack myCallBack = new CommonPickerDialogCallBack() {
						@Override
						public void onResultCallBack(final int row, final boolean goNext, final boolean goBack) {
							if (mPickerDialogFromBottom != null) {
								mPickerDialogFromBottom.dismiss();
								mPickerDialogFromBottom = null;

								if (callback != null) {
									final Handler handler = new Handler();
									handler.post(new Runnable() {
										@Override
										public void run() {
											callback.onResultCallBack(row, goNext, goBack);
										}
									});
								}
							}
						}
					};

					mPickerDialogFromBottom = new CommonDialogPickerFromBottom();
					mPickerDialogFromBottom.setArguments(bundle);
					mPickerDialogFromBottom.setCancelable(false);
					mPickerDialogFromBottom.setBackBtnVisible(backBtnVisible);
					mPickerDialogFromBottom.setNextBtnVisible(nextBtnVisible);
					mPickerDialogFromBottom.seDoneBtnVisible(doneBtnVisible);
					mPickerDialogFromBottom.setSingleTapSelectMode(singleTapSelectMode);
					mPickerDialogFromBottom.setSelectCallBacks(myCallBack);
					mPickerDialogFromBottom.show(fragmentManager, "fragment");
				}
			});

		}
	}

	/**
	 * The notice text is added only when non-null, so a null leaves the "menu_notice" key absent
	 * from the bundle.
	 */
	public void showMenuDialogBottom(final CommonDialogCallBack callback, final String[] menuTitles, final int[] menuColors, final String noticeStr) {
		if (mMenuDialogFromBottom == null) {
			final FragmentManager fragmentManager = getSupportFragmentManager();
			final Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mMenuDialogFromBottom != null) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putStringArray("menu_titles", menuTitles);
					bundle.putIntArray("menu_colors", menuColors);
					if (noticeStr != null) {
						bundle.putString("menu_notice", noticeStr);
					}

					CommonDialogCallBack myCallBack = new CommonDialogCallBack() {

						@Override
						public void onResultCallBack(final int data) {
							if (mMenuDialogFromBottom != null) {
								mMenuDialogFromBottom.dismiss();
								mMenuDialogFromBottom = null;

								if (callback != null) {
									final Handler handler = new Handler();
									handler.post(new Runnable() {
										@Override
										public void run() {
											callback.onResultCallBack(data);
										}
									});
								}
							}
						}
					};

					mMenuDialogFromBottom = new CommonDialogMenuFromBottom();
					mMenuDialogFromBottom.setArguments(bundle);
					mMenuDialogFromBottom.setCancelable(false);
					mMenuDialogFromBottom.setSelectCallBacks(myCallBack);
					mMenuDialogFromBottom.show(fragmentManager, "fragment");
				}
			});

		}
	}

	/**
	 * Unlike the guarded dialogs, no field tracks this one, so every call adds a new preview
	 * dialog.
	 */
	public void showMovieDialog(final String path) {
		final Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				final Bundle bundle = new Bundle();
				CommonDialogMoviePreview movieDialog = new CommonDialogMoviePreview();
				movieDialog.setArguments(bundle);
				movieDialog.setCancelable(false);
				movieDialog.setMovieFromPath(path);

				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.add(movieDialog, null);
				// commitAllowingStateLoss lets the dialog be added even after the activity state
				// has been saved, at the cost of it not being restored.
				fragmentTransaction.commitAllowingStateLoss();
			}
		});
	}

	/**
	 * Same unguarded flow as showMovieDialog, taking the image from a bitmap.
	 */
	public void showImageDialog(final Bitmap bmp) {
		final Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				final Bundle bundle = new Bundle();
				CommonDialogImagePreview imageDialog = new CommonDialogImagePreview();
				imageDialog.setArguments(bundle);
				imageDialog.setCancelable(false);
				imageDialog.setImageFromBitmap(bmp);

				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.add(imageDialog, null);
				fragmentTransaction.commitAllowingStateLoss();
			}
		});
	}

	/**
	 * Same flow as the bitmap overload, taking the image from a file path.
	 */
	public void showImageDialog(final String path) {
		final Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				final Bundle bundle = new Bundle();
				CommonDialogImagePreview imageDialog = new CommonDialogImagePreview();
				imageDialog.setArguments(bundle);
				imageDialog.setCancelable(false);
				imageDialog.setImageFromPath(path);

				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.add(imageDialog, null);
				fragmentTransaction.commitAllowingStateLoss();
			}
		});
	}

	private CommonDialogSoundPlay soundPlayDialog_;
	private CommonDialogSoundRec soundRecDialog_;

	/**
	 * The lock loading overlay blocks the screen until the dialog reports a result through its
	 * callback. The dialog instance is created once and reused on later calls, since the callback
	 * does not clear the field.
	 */
	public void showSoundPlayDialog(String soundUrl) {
		showDisplayLockLoading();

		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int selectNo) {
				closeDisplayLockLoading();
			}
		};

		Bundle bundle = new Bundle();
		if (soundPlayDialog_ == null) {
			soundPlayDialog_ = new CommonDialogSoundPlay();
		}
		soundPlayDialog_.setArguments(bundle);
		soundPlayDialog_.setCancelable(false);
		soundPlayDialog_.setContext(getApplicationContext());
		soundPlayDialog_.setSoundUrl(soundUrl);
		soundPlayDialog_.setDialogCallBack(callBack);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(soundPlayDialog_, null);
		fragmentTransaction.commitAllowingStateLoss();
	}

	public CommonDialogSoundPlay getCommonSoundPlayDialog() {
		return soundPlayDialog_;
	}

	/**
	 * Does nothing while a recording dialog is open. On Android 6.0 and above, the microphone
	 * permission is checked first and then storage read access, and a missing one shows a single
	 * explanation dialog with the app name substituted into the message. The recording dialog
	 * opens only when both are granted or on older systems.
	 */
	public void showSoundRecDialog(final SoundRecCallBack callback) {
		if (soundRecDialog_ == null) {

			if (isUpperOs6() && checkHavePermission(Manifest.permission.RECORD_AUDIO) == false) {
				showSimpleDialog(getString(R.string.confirm_title_need_app_permission),
						getString(R.string.confirm_msg_need_mic_permission).replace(getString(R.string.replace_from_string_appname), getString(R.string.app_name)));
			} else if (isUpperOs6() && checkHavePermission(Manifest.permission.READ_EXTERNAL_STORAGE) == false) {
				showSimpleDialog(getString(R.string.confirm_title_need_app_permission),
						getString(R.string.confirm_msg_need_access_storage_permission).replace(getString(R.string.replace_from_string_appname), getString(R.string.app_name)));
			} else {
				Bundle bundle = new Bundle();
				if (soundRecDialog_ == null) {
					soundRecDialog_ = new CommonDialogSoundRec();
				}

				SoundRecCallBack myCallBack = new SoundRecCallBack() {

					@Override
					public void onResultCallBack(final int row, final String recTime) {

						if (soundRecDialog_ != null) {
							soundRecDialog_.dismiss();
							// The field is cleared before the row and recording time are posted to
							// the caller, so the callback may open a new recording dialog.
							soundRecDialog_ = null;

							if (callback != null) {
								final Handler handler = new Handler();
								handler.post(new Runnable() {
									@Override
									public void run() {
										callback.onResultCallBack(row, recTime);
									}
								});
							}
						}

					}
				};
				soundRecDialog_.setContext(getApplicationContext());

				soundRecDialog_.setDialogCallBack(myCallBack);
				soundRecDialog_.setArguments(bundle);
				soundRecDialog_.setCancelable(false);
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.add(soundRecDialog_, null);
				fragmentTransaction.commitAllowingStateLoss();
			}

		}
	}

	/**
	 * Called from onResume when isNeedPasscodeCheck is true.
	 */
	private void checkPasscode() {
		showPassCodeLockLayout();
	}

	/**
	 * Shows the error text followed by the attestation prompt; empty button titles keep the dialog
	 * defaults.
	 */
	public void showNeedCertificationConfirm(final String errMsg) {
		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int yesno) {
				// Only a result of 1 opens the attestation screen, through the input-blocking
				// slide launch; any other result just closes the dialog.
				if (yesno == 1) {
					// 認証画面へ
					Intent intent = new Intent(getApplicationContext(), AttestationTopActivity.class);
					callStartActivitySlideInTransitionByBfa(intent);
				}
			}
		};

		showYesNoConfirmDialog(callBack, getString(R.string.confirm_title_do_attestation), errMsg + "\n\n\n" + getString(R.string.confirm_msg_do_attestation),
				"", "");
	}

	/**
	 * Same flow as showNeedCertificationConfirm, leading to the point purchase screen on a result
	 * of 1.
	 */
	public void showNeedPointBuyConfirm(final String errMsg) {
		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int yesno) {
				if (yesno == 1) {
					// ポイント購入画面へ
					Intent intent = new Intent(getApplicationContext(), PointPurchaseTopActivity.class);
					callStartActivitySlideInTransitionByBfa(intent);
				}
			}
		};

		showYesNoConfirmDialog(callBack, getString(R.string.confirm_title_shortage_point), errMsg + "\n\n\n" + getString(R.string.confirm_msg_shortage_point),
				"", "");
	}


}

/*
 * Handles a four-digit passcode screen in three flows: checking the stored code, setting a new one
 * (entry, then confirmation) and removing it. Key input goes into a zero-height EditText. A
 * TextWatcher turns the text length into dots in four mask TextViews. When the fourth digit
 * arrives, changeMode runs 200 ms later and acts on settingMode_, reading and writing the
 * "passcode" and "need_input_passcode" preferences. A flow that succeeds closes the activity
 * through finishPassCodeActivity, directly for a check or after the completion dialog for the
 * other flows.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.PassCodeActivity;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;

public class PassCodeFragment extends BaseFragment {

	/** 確認モード */
	public static final int MODE_CHECK = 0;
	
	/** 設定モード */
	public static final int MODE_SETTING_INPUT = 1;
	/**
	 * Not used to start the screen. changeMode switches to it from MODE_SETTING_INPUT, and
	 * initControls leaves the info text unchanged for it.
	 */
	public static final int MODE_SETTING_CONFIRM = 2;
	
	/** 解除モード */
	public static final int MODE_DELOCK = 3;
	
	/**
	 * Holds the first entry between the entry and confirmation steps; it is only set in
	 * MODE_SETTING_INPUT.
	 */
	private String passCode_;
	private TextView tvPass1_, tvPass2_, tvPass3_, tvPass4_, tvInfo_;
	private EditText etPassCode_;
	/**
	 * Read from the arguments at creation and moved from input to confirm by changeMode.
	 */
	private int settingMode_;
	
	
	
	///////////////////////////////////////////////////////////////////
	/// ライフサイクル関連
	///////////////////////////////////////////////////////////////////
	
	/**
	 * ViewModel管理用インスタンス生成
	 */
	@Override
	protected void setViewModels() {
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Bundle.getInt returns 0 for a missing key, so arguments without "passcode_mode" open the
		// screen in MODE_CHECK.
		settingMode_ = getArguments().getInt("passcode_mode");
		
		View rootView = inflater.inflate(R.layout.fragment_passcode, container, false);
		initControls(rootView);
		
		return rootView;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	

	@Override
	public void onPause() {
		super.onPause();
		
		// Making the field unfocusable clears its focus, which fires the focus listener that hides
		// the keyboard.
		etPassCode_.setFocusable(false);
		etPassCode_.setFocusableInTouchMode(false);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The keyboard is reopened on every resume, including the first.
		showKeyBoard();
		
	}

	/**
	 * ヘッダーコールバックの設定
	 */
	@Override
	protected void setHeaderCallBacks() {
		
		// All three handlers are empty, so the header buttons do nothing on this screen.
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {

			@Override
			public void onBackBtnPress() {
				
			}

			@Override
			public void onRightBtn1Press() {
				
			}

			@Override
			public void onRightBtn2Press() {
				
			}
		};
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);

	}
	
	
	
	///////////////////////////////////////////////////////////////////
	/// システム関連
	///////////////////////////////////////////////////////////////////
	
	/**
	 * 部品を初期化する
	 */
	private void initControls(View rootView) {
		
		tvInfo_ = (TextView) rootView.findViewById(R.id.fragment_passcode_tv_info);
		// Check and setting-input share the first message, and unlock gets its own. The confirm
		// step's text is set later in changeMode.
		switch(settingMode_) {
		case MODE_CHECK:
		case MODE_SETTING_INPUT:
			tvInfo_.setText(getString(R.string.notice_passcode_info_1));
			break;
			
		case MODE_DELOCK:
			tvInfo_.setText(getString(R.string.notice_passcode_info_3));
			break;
			
		case MODE_SETTING_CONFIRM:
			break;
		}
		
		
		tvPass1_ = (TextView) rootView.findViewById(R.id.fragment_passcode_tv_passcode_1);
		tvPass2_ = (TextView) rootView.findViewById(R.id.fragment_passcode_tv_passcode_2);
		tvPass3_ = (TextView) rootView.findViewById(R.id.fragment_passcode_tv_passcode_3);
		tvPass4_ = (TextView) rootView.findViewById(R.id.fragment_passcode_tv_passcode_4);
		
		etPassCode_ = (EditText) rootView.findViewById(R.id.fragment_passcode_ed_passcode);
		// Zero height keeps the field invisible while it still receives key input; only the dots
		// show progress.
		etPassCode_.getLayoutParams().height = 0;
		
		etPassCode_.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	            if(hasFocus) {
					// The keyboard opens whenever the field gains focus and closes when it loses
					// focus.
					inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				} else {
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		});
		
	    // Each of the four digit frames reopens the keyboard when tapped.
	    rootView.findViewById(R.id.fragment_passcode_frame_passcode_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				showKeyBoard();
			}
		});
	    
	    rootView.findViewById(R.id.fragment_passcode_frame_passcode_2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				showKeyBoard();
			}
		});

	    rootView.findViewById(R.id.fragment_passcode_frame_passcode_3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				showKeyBoard();
			}
		});
	    
	    rootView.findViewById(R.id.fragment_passcode_frame_passcode_4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				showKeyBoard();
			}
		});
	    
	    etPassCode_.addTextChangedListener(new TextWatcher(){
	    	
			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// The mask depends only on length; for example, typing a third digit gives length
				// 3 and dots in the first three boxes.
				if(s != null)
					changeMasks(s.length());
			}
	    });
		

		
	}
	
	/**
	 * パスコード入力キーボードを表示する
	 */
	private void showKeyBoard() {
		
		// Turning focusability off and on clears any current focus, so requestFocus produces a
		// fresh focus gain that opens the keyboard even if the field was already focused.
		etPassCode_.setFocusable(false);
		etPassCode_.setFocusableInTouchMode(false);
		
		etPassCode_.setFocusable(true);
		etPassCode_.setFocusableInTouchMode(true);
		etPassCode_.requestFocus();
	}
	
	/**
	 * パスコードのマスクを切り替える
	 * 
	 * @param passCodeLength 入力されたパスコードの長さ
	 */
	private void changeMasks(int passCodeLength) {
		
		switch(passCodeLength) {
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
			
	    	// The 200 ms delay lets the fourth dot appear before the code is checked and the field
	    	// possibly cleared.
	    	new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					changeMode();	
				}
			}, 200);
	    	

	    	break;
	    	
	    // Lengths above four leave the masks as they are.
	    default:
			break;
	    }
	}
	
	/**
	 * パスコードの画面を離れる
	 */
	private void finishPassCodeActivity() {
		
		// The base context records this class name before the activity is finished.
		super.getHpmContext().setStopActivityName(getClass().getSimpleName());
		((PassCodeActivity)(getActivity())).finishPassCodeInputActivity();
	}
	
	/**
	 * パスコードの画面のモードを変更する
	 */
	private void changeMode() {
		
		if(settingMode_ == MODE_SETTING_INPUT) {
			
			tvInfo_.setText(getString(R.string.notice_passcode_info_2));
			
			// The value is read before clearing. Clearing fires the watcher with length 0, which
			// empties all four masks for the confirmation entry.
			passCode_ = etPassCode_.getText().toString();
			
			etPassCode_.setText("");
			
			settingMode_ = MODE_SETTING_CONFIRM;
			
			((PassCodeActivity) getActivity()).getHeaderView().changeTitle(getString(R.string.notice_passcode_info_4));
			
		} else if(settingMode_ == MODE_SETTING_CONFIRM) {
			
			// The confirmation is compared with the first entry. On a mismatch the mode stays
			// MODE_SETTING_CONFIRM, so the next four digits are compared with the same first
			// entry.
			if(etPassCode_.getText().toString().equals(passCode_)) {
				
				// Both preferences are written before the dialog appears, and the screen closes
				// only from the dialog callback.
				PreferenceUtils.updatePreference(mContext, "passcode", passCode_);
				PreferenceUtils.updatePreference(mContext, "need_input_passcode", true);
				
				CommonDialogCallBack callBack = new CommonDialogCallBack() {
				    @Override
				    public void onResultCallBack(int selectNo) {
				    	
				    	finishPassCodeActivity();
				    }
				};
				
				showSimpleDialog(getString(R.string.string_complete), getString(R.string.confirm_msg_complete_passcode_setting), callBack);
				
			} else {
				
				showSimpleDialog(getString(R.string.string_error), getString(R.string.confirm_msg_failed_passcode_input));
				
				// After a failed confirmation, the need-input flag is set to false.
				PreferenceUtils.updatePreference(mContext, "need_input_passcode", false);
				
				etPassCode_.setText("");
			}
			
		} else if(settingMode_ == MODE_CHECK) {
			
			String setCode = PreferenceUtils.getPreference(mContext, "passcode", "");
			
			// The input is compared with the stored code. On a match the screen closes with no
			// dialog.
			if(etPassCode_.getText().toString().equals(setCode)) {
				
				finishPassCodeActivity();
				
			} else {
				
				// The field is not cleared in check mode, so all four dots stay until the user
				// deletes digits.
				showSimpleDialog(getString(R.string.string_error), getString(R.string.confirm_msg_failed_passcode_input));
			}
			
		} else if(settingMode_ == MODE_DELOCK) {
			
			String setCode = PreferenceUtils.getPreference(mContext, "passcode", "");
			
			if(etPassCode_.getText().toString().equals(setCode)) {
				
				// A correct code removes the stored passcode and sets the need-input flag to
				// false. The screen closes after the user dismisses the dialog.
				PreferenceUtils.updatePreference(mContext, "passcode", "");
				PreferenceUtils.updatePreference(mContext, "need_input_passcode", false);
				
				CommonDialogCallBack callBack = new CommonDialogCallBack() {
				    @Override
				    public void onResultCallBack(int selectNo) {
				    	
				    	finishPassCodeActivity();
				    }
				};

				showSimpleDialog(getString(R.string.string_complete), getString(R.string.confirm_msg_complete_passcode_unlock), callBack);
				
			} else {
				
				showSimpleDialog(getString(R.string.string_error), getString(R.string.confirm_msg_failed_passcode_input));
				
				etPassCode_.setText("");
			}
		} 
	}
}

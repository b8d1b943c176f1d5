/*
 * Runs the first registration screen: it collects a nickname, sex, age, residence, an optional
 * birth country and a four-digit numeric password, checks them, and then chains the register,
 * login and push-registration requests before opening the second registration screen. Picker and
 * button choices are written straight into the RegisterDataModel taken from the app context, and
 * the text fields are copied into it only after validation passes. onCreateView builds the
 * controls and the location client; onActivityCreated then creates the view models and fetches the
 * country and residence lists, so accountVm_ exists before any request is made. The nowFocus_
 * state and keyboard events decide whether the input header bar or the footer with the next button
 * is shown. A location client connects in onStart, disconnects in onStop, and stores the last
 * known location in the app context.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFirstActivity;
import jp.co.elvirel.happymailapp.activity.RegisterSecondActivity;
import jp.co.elvirel.happymailapp.callback.ActivityResultCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.CommonPickerDialogCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.customview.DetectableKeyboardEventLayout;
import jp.co.elvirel.happymailapp.entity.CountryEntity;
import jp.co.elvirel.happymailapp.entity.ResidenceListEntity;
import jp.co.elvirel.happymailapp.model.PickerDialogModel;
import jp.co.elvirel.happymailapp.model.RegisterDataModel;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;
import jp.co.elvirel.happymailapp.viewmodel.AccountViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

public class RegisterFirstFragment extends BaseFragment {

	/**
	 * Focus states held in nowFocus_. The header bar's back and next buttons branch on them, so
	 * each password field has its own step in the input chain.
	 */
	private static final int FOCUS_NONE		= 0;
	private static final int FOCUS_NAME		= 1;
	private static final int FOCUS_PASS_1	= 2;
	private static final int FOCUS_PASS_2	= 3;
	
	private AccountViewModel accountVm_ = null;
	private ProfileViewModel profileVm_ = null;
	
	private View rootView_ = null;
	private ScrollView scrollBase_ = null;
	private RegisterDataModel registerDataModel_ = null;
	private ImageView btnSexMale_ = null;
	private ImageView btnSexFemale_ = null;
	private EditText etName_ = null;
	private EditText etPassword_ = null;
	private EditText etPasswordConfirm_ = null;
	private TextView tvBirthPlace_ = null;
	private TextView tvPrefecture_ = null;
	private TextView tvAge_ = null;
	private TextView tvInputTitle_ = null;
	private TextView btnBack_ = null;
	private TextView btnDone_ = null;
	private TextView btnNext_ = null;
	
	/**
	 * Collects validation messages separated by newlines. checkRegisterData resets it at the start
	 * of every check, so messages never carry over between taps.
	 */
	private String missStr_ = "";

	/**
	 * Height of the base layout taken at the first global layout pass; 0 means it has not been
	 * measured yet. hideNaviBar compares the current height against it to tell whether the layout
	 * has grown back to full size.
	 */
	private int frameBaseHieght_ = 0;
	private int nowFocus_ = FOCUS_NONE;
	private int originSoftInputMode_;
	/**
	 * When true, the birth place row is shown and an empty birth place becomes a validation
	 * message.
	 */
	private boolean needBirthPlace_ = false;
	
	/**
	 * Filled from the area-list response, and index 0 becomes the default birth country. Until
	 * that response arrives the lists are empty, so the pickers do nothing.
	 */
	private List<CountryEntity> arrayCountryList_ = null;
	private List<ResidenceListEntity> arrayAllResidenceList_ = null;
	/**
	 * The residences of the current country, rebuilt each time the residence picker opens. The row
	 * returned by the picker indexes into this list, not into arrayAllResidenceList_.
	 */
	private List<ResidenceListEntity> arrayShowResidenceList_ = null;
	private DetectableKeyboardEventLayout frameBase_;
	private LinearLayout frameHeader_;
	private LinearLayout frameNext_;
	private String displayResolution_;
	private LocationClient locationClient_;
	/**
	 * A connection failure is only logged, so no location is stored for that session.
	 */
	private GooglePlayServicesClient.OnConnectionFailedListener onConnectionCallbacks = new GooglePlayServicesClient.OnConnectionFailedListener() {

		@Override
		public void onConnectionFailed(ConnectionResult connectionResult) {
			LogUtils.v("Mylog","*********************"+getClass().getSimpleName()+":onConnectionFailed@");
		}
	};
	/**
	 * Both connect and disconnect call setLocationData. Because it stores a location only while
	 * the client is connected, the disconnect call ends up only writing a log line.
	 */
	private GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks = new GooglePlayServicesClient.ConnectionCallbacks() {

		@Override
		public void onConnected(Bundle bundle) {
			LogUtils.v("Mylog","*********************"+getClass().getSimpleName()+":onConnected@");
			setLocationData();
		}

		@Override
		public void onDisconnected() {
			LogUtils.v("Mylog","*********************"+getClass().getSimpleName()+":_onDisconnected@");
			setLocationData();
		}
	};
	
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
    
    @Override
	public void onDetach() {
		super.onDetach();
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Runs first, so the picker methods see empty lists rather than null before the area list
		// arrives.
		initLists();
		
		// Picker choices are written into this model as they are made. setRegisterDataModel later
		// writes it back to the app context before the register request is sent.
		registerDataModel_ = super.getHpmContext().getRegisterDataModel();

		rootView_ = inflater.inflate(R.layout.fragment_register_first, container, false);

		if ("Hantaiji01".toLowerCase().contains("hantai")) {
			needBirthPlace_ = true;
		}else{
			needBirthPlace_ = false;
		}
		
		// initControls reads needBirthPlace_, so the flag has to be set before this call.
		initControls(rootView_);
		
		// Created once per view, then connected in onStart and disconnected in onStop, so a
		// location fetch is tried each time the fragment becomes visible.
		locationClient_ = new LocationClient(getActivity(), connectionCallbacks, onConnectionCallbacks);
		
		return rootView_;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		locationClient_.connect();
		
	}

	@Override
	public void onStop() {
		super.onStop();
		
		locationClient_.disconnect();
		
	}



	/**
	 * Copies the client's last known location into the app context, but only while the client
	 * reports it is connected.
	 */
	private void setLocationData() {
		
		if (locationClient_.isConnected()) {
			
			LogUtils.v("Mylog","*********************"+getClass().getSimpleName()+":_繋がってるので取得@");
			super.getHpmContext().setLocationData(locationClient_.getLastLocation());
			
		} else {
			LogUtils.v("Mylog","*********************"+getClass().getSimpleName()+":_繋がってない・・・@");
		}
		
	}

	@Override
	protected void setViewModels() {
		
		// The first call creates both view models together, so checking accountVm_ alone is
		// enough. Later calls only point the existing view models at the current activity's loader
		// manager.
		if (accountVm_ == null && getActivity() != null) {
			accountVm_ = AccountViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
			profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		} else if(getActivity() != null){
			accountVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
		
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// Has to run before callRequestRegisterAreaList at the end of this method, because that
		// call uses accountVm_.
		setViewModels();

		/**
		 * 
		 * Fox LTV 設定
		 * 
		 */
		super.sendFoxLtv(Integer.parseInt(getString(R.string.fox_prame_id_new_entry)), "regPage", "0101", getHpmContext().getDeviceId_2());
		
		// The hosting activity hands selection results back as a Bundle with data_key and
		// data_code, which selectedCallBack decodes.
		ActivityResultCallBack callBack = new ActivityResultCallBack() {
			
			@Override
			public void onResultCallBack(Bundle result) {
				selectedCallBack(result);
			}
		};
		((RegisterFirstActivity) getActivity()).setSelectorCallback(callBack);
		
		callRequestRegisterAreaList();
	}

	@Override
	public void onResume(){
		
		super.onResume();
		// Read again on every resume and passed to the login request as the display resolution
		// argument.
		displayResolution_ = TerminalUtils.getDisplayDpi(getActivity().getWindowManager());
		
	}
	
	@Override
	protected void setHeaderCallBacks() {
		
		// Every handler is empty, so the common header buttons do nothing on this screen.
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			
			@Override
			public void onBackBtnPress() {
			}
			
			@Override
			public void onRightBtn2Press() {
			}
			
			@Override
			public void onRightBtn1Press() {
			}
			
		};
		
		BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
		activity.setHeaderCallBackFromFragment(callBacks);
		
	}


	private void initLists(){
		
		arrayCountryList_ = new ArrayList<CountryEntity>();
		arrayAllResidenceList_ = new ArrayList<ResidenceListEntity>();
		arrayShowResidenceList_ = new ArrayList<ResidenceListEntity>();
		
	}

	/**
	 * With needCheck, it waits 100 ms and hides the keyboard only if no field has taken focus in
	 * the meantime. Moving from the password field to the confirm field passes through FOCUS_NONE,
	 * and the delay stops the keyboard from closing in between. Without needCheck, the keyboard
	 * hides at once.
	 */
	private void hideKeyBoard(boolean needCheck) {

		if (needCheck) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (nowFocus_ == FOCUS_NONE) {
						InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.hideSoftInputFromWindow(rootView_ .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}, 100);// ms
		} else {
			InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(rootView_ .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
	}

	/**
	 * Called when the keyboard or a field gains focus. The footer is always hidden, the header is
	 * hidden for the nickname field and shown for either password field. Any other state leaves
	 * the header as it is.
	 */
	private void showNaviBar() {
		
		frameNext_.setVisibility(View.GONE);
		
		if (etName_.hasFocus()) {
			frameHeader_.setVisibility(View.GONE);
		} else if (nowFocus_ == FOCUS_PASS_1 || nowFocus_ == FOCUS_PASS_2) {
			frameHeader_.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Waits 200 ms for the layout to settle. It swaps the header for the footer only if the base
	 * frame is at least as tall as its first measured height, so a keyboard that reopened within
	 * that time leaves the bars unchanged.
	 */
	private void hideNaviBar() {

		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (frameBaseHieght_ <= frameBase_.getMeasuredHeight()) {
					frameHeader_.setVisibility(View.GONE);
					frameNext_.setVisibility(View.VISIBLE);
				}
			}
		}, 200L);
		
	}
	
	private void initControls(View rootView){
		
		LinearLayout frameBirthPlaceTitle;
		LinearLayout frameBirthPlaceValue;
		boolean isMale = false;
		
		frameBase_ = (DetectableKeyboardEventLayout) rootView.findViewById(R.id.fragment_register_first_frame_base);
		frameBase_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		scrollBase_ = (ScrollView)rootView.findViewById(R.id.fragment_register_first_scroll_base);

		ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
		// The listener stays registered and fires on every layout pass, but it only does work on
		// the first pass, while frameBaseHieght_ is still 0. On that pass it records the base
		// height and gives both sex buttons the measured width and height of the prefecture frame.
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				
				if (frameBaseHieght_ == 0) {
					
					frameBaseHieght_ = frameBase_.getMeasuredHeight();
					
					int width = ((LinearLayout) getActivity().findViewById(R.id.fragment_register_first_frame_prefecture)).getMeasuredWidth();
					int height = ((LinearLayout) getActivity().findViewById(R.id.fragment_register_first_frame_prefecture)).getMeasuredHeight();
					
					btnSexMale_.getLayoutParams().width = width;
					btnSexMale_.getLayoutParams().height = height;
					
					btnSexFemale_.getLayoutParams().width = width;
					btnSexFemale_.getLayoutParams().height = height;
					
				}

			}
		});

		frameHeader_ = (LinearLayout) rootView.findViewById(R.id.fragment_register_first_frame_header);
		tvInputTitle_ = (TextView) rootView.findViewById(R.id.fragment_register_first_tv_title);
		btnBack_ = (TextView) rootView.findViewById(R.id.fragment_register_first_tv_back);
		btnDone_ = (TextView) rootView.findViewById(R.id.fragment_register_first_tv_done);
		btnNext_ = (TextView) rootView.findViewById(R.id.fragment_register_first_tv_next);

		// Header back button: from the nickname field it closes the keyboard, from the password
		// field it reopens the age picker, and from the confirm field it returns to the password
		// field.
		btnBack_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (nowFocus_ == FOCUS_NAME) {
					hideKeyBoard(false);
				} else if (nowFocus_ == FOCUS_PASS_1) {
					showAgeSelectPicker();
				} else if (nowFocus_ == FOCUS_PASS_2) {
					etPassword_.requestFocus();
				}
			}
		});

		btnDone_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(false);
			}
		});

		// Header next button: from the password field it moves to the confirm field, and from the
		// nickname or confirm field it closes the keyboard.
		btnNext_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (nowFocus_ == FOCUS_NAME) {
					hideKeyBoard(false);
				} else if (nowFocus_ == FOCUS_PASS_1) {
					etPasswordConfirm_.requestFocus();
				} else if (nowFocus_ == FOCUS_PASS_2) {
					hideKeyBoard(false);
				}
			}
		});
		
		// The layout reports keyboard show and hide events, and these drive which bar is visible.
		frameBase_.setKeyboardListener(new DetectableKeyboardEventLayout.KeyboardListener() {
			@Override
			public void onKeyboardShown() {
				showNaviBar();
			}

			@Override
			public void onKeyboardHidden() {
				hideNaviBar();
			}
		});
		
		frameNext_ = (LinearLayout) rootView.findViewById(R.id.fragment_register_first_frame_next);
		
		frameBirthPlaceTitle = (LinearLayout) rootView.findViewById(R.id.fragment_register_first_frame_birth_place_title);
		frameBirthPlaceValue = (LinearLayout) rootView.findViewById(R.id.fragment_register_first_frame_birth_place_value);
		tvBirthPlace_ = (TextView)rootView.findViewById(R.id.fragment_register_first_et_birth_place);
		// The row is shown if the flag is set or the app is the Taiwan version. The empty-field
		// check in checkRegisterData looks only at needBirthPlace_.
		if (needBirthPlace_ || super.isTaiwanVerApp()) {
			frameBirthPlaceTitle.setVisibility(View.VISIBLE);
			frameBirthPlaceValue.setVisibility(View.VISIBLE);
			tvBirthPlace_.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					showBirthPlaceSelectPicker();
				}
			});
		}else{
			frameBirthPlaceTitle.setVisibility(View.GONE);
			frameBirthPlaceValue.setVisibility(View.GONE);
			tvBirthPlace_.setOnClickListener(null);
		}
		
		
		etName_ = (EditText)rootView.findViewById(R.id.fragment_register_first_et_nickname);

		tvAge_ = (TextView)rootView.findViewById(R.id.fragment_register_first_tv_age);
		tvPrefecture_ = (TextView)rootView.findViewById(R.id.fragment_register_first_tv_prefecture);
		etPassword_ = (EditText)rootView.findViewById(R.id.fragment_register_first_et_password);
		etPasswordConfirm_ = (EditText)rootView.findViewById(R.id.fragment_register_first_et_password_confirm);
		
		// Focusing the nickname field does not set the header title, because showNaviBar hides the
		// header for this field.
		etName_.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					nowFocus_ = FOCUS_NAME;
					showNaviBar();
				} else {
					nowFocus_ = FOCUS_NONE;
				}
			}
		});

		// Losing focus resets nowFocus_, asks for a delayed keyboard hide, and brings the footer
		// back at once, without waiting for the keyboard event.
		etPassword_.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					nowFocus_ = FOCUS_PASS_1;
					setInputNaviBarTitle();
					showNaviBar();
				} else {
					nowFocus_ = FOCUS_NONE;
					hideKeyBoard(true);
					frameHeader_.setVisibility(View.GONE);
					frameNext_.setVisibility(View.VISIBLE);
				}
			}
		});

		etPasswordConfirm_.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					nowFocus_ = FOCUS_PASS_2;
					setInputNaviBarTitle();
					showNaviBar();
				} else {
					nowFocus_ = FOCUS_NONE;
					hideKeyBoard(true);
					frameHeader_.setVisibility(View.GONE);
					frameNext_.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// Allows digits only, up to four characters, which matches the exact length of 4 that
		// checkRegisterData requires. For example, typing "12345" stops at "1234".
		InputFilter[] filters = {
				StringUtils.getInputFilterNumberOnly(),
				new InputFilter.LengthFilter(4),
		};
		
		etPassword_.setFilters(filters);
		etPasswordConfirm_.setFilters(filters);
		
		
		btnSexMale_ = (ImageView)rootView.findViewById(R.id.fragment_register_first_btn_male);
		btnSexFemale_ = (ImageView)rootView.findViewById(R.id.fragment_register_first_btn_female);
		
		
		/**
		 * 保持データから復元する
		 */
		if (registerDataModel_ != null && !registerDataModel_.getNickName().equals("")) {
			etName_.setText(registerDataModel_.getNickName());
		}
		
		// Sex code "1" restores the male button; any other non-empty code restores the female
		// button.
		if (registerDataModel_ != null && !registerDataModel_.getSex().equals("")) {
			
			if (registerDataModel_.getSex().equals("1")) {
				isMale = true;
			}
			
			changeSexButton(isMale);
		}
		
		
		if (registerDataModel_ == null) {
			
			registerDataModel_.setAge("");
		}

		// The age label is built from the stored age code. An empty code gives whatever label the
		// converter returns for it.
		tvAge_.setText(MasterDataConverter.getAgeStringFromCodeProf(mContext, registerDataModel_.getAge(), 5));
		
		// The residence label is restored only when a residence code has already been chosen.
		if (registerDataModel_ != null && !registerDataModel_.getResidenceCode().equals("")) {
			tvPrefecture_.setText(MasterDataConverter.getPrefectureStringFromCode(mContext, registerDataModel_.getResidenceCode(), 1));
		}
		
		
		btnSexMale_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeSexButton(true);
			}
		});

		btnSexFemale_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeSexButton(false);
			}
		});
		
		tvPrefecture_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPrefectureSelectPicker();
			}
		});

		tvAge_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAgeSelectPicker();
			}
		});
		
		// The form's own next button runs the full validation. Registration starts only when no
		// messages were collected.
		rootView.findViewById(R.id.fragment_register_first_btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkRegisterData();
			}
		});
		
	}
	
	/**
	 * The first country becomes both the shown birth place and the model's country code, replacing
	 * any country code kept from earlier.
	 */
	private void registerAreaListSuccess(RequestResultModel resultModel){

		super.closeDisplayLockLoading();
		
		arrayCountryList_ = resultModel.getArrayCountryList();
		arrayAllResidenceList_ = resultModel.getArrayResidenceList();

		tvBirthPlace_.setText(arrayCountryList_.get(0).getcountry_name());
		registerDataModel_.setCountryCode(arrayCountryList_.get(0).getcountry_code());
		
	}

	/**
	 * Closes the loading lock opened by callRequestRegisterAreaList and shows the server error.
	 */
	private void registerAreaListAbort(RequestResultModel resultModel){

		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
		
	}
	
	/**
	 * The request is sent first and the loading lock is shown afterwards. Both the success and
	 * error handlers close the lock.
	 */
	private void callRequestRegisterAreaList() {
		
		ResultCallBack mCallBack = new ResultCallBack() {
			
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				registerAreaListSuccess(resultModel);
			}
			
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				registerAreaListAbort(resultModel);
			}
		};
		
		accountVm_.callRequestRegisterAreaList(mCallBack);
		
		showDisplayLockLoading();
		
	}
	
	/**
	 * Sets the header title to match the field in nowFocus_; FOCUS_NONE leaves the title
	 * unchanged.
	 */
	private void setInputNaviBarTitle(){
		
		if (nowFocus_ == FOCUS_NAME) {
			tvInputTitle_.setText(getString(R.string.string_nick_name));
		} else if (nowFocus_ == FOCUS_PASS_1) {
			tvInputTitle_.setText(getString(R.string.string_password));
		} else if (nowFocus_ == FOCUS_PASS_2) {
			tvInputTitle_.setText(getString(R.string.string_password_confirm));
		}
		
	}
	
	/**
	 * Joins messages with newlines. For example, adding "A" to an empty string gives "A", and then
	 * adding "B" gives "A\nB".
	 */
	private void addMissStr(String miss){
		
		if (missStr_.equals("")) {
			missStr_ = miss;
		} else {
			missStr_ += "\n" + miss;
		}
		
	}
	
	/**
	 * Checks the fields in a fixed order and collects every missing item. The password checks are
	 * nested, so only the first password rule that fails is reported. For example, a password of
	 * "12" gives only the length message, and the confirm field is not checked.
	 */
	private void checkRegisterData() {
		
		missStr_ = "";
		
		if (needBirthPlace_) {
			if (tvBirthPlace_.getText().toString().equals("")) {
				addMissStr(getString(R.string.confirm_msg_register_first_birth_place));
			}
		}
		
		if (etName_.getText().toString().equals("")) {
			addMissStr(getString(R.string.confirm_msg_register_first_1));
		}

		if (registerDataModel_.getSex().equals("")) {
			addMissStr(getString(R.string.confirm_msg_register_first_2));
		}
		
		if (registerDataModel_.getResidenceCode().equals("")) {
			addMissStr(getString(R.string.confirm_msg_register_first_3));
		}

		if (registerDataModel_.getAge().equals("")) {
			addMissStr(getString(R.string.confirm_msg_register_first_4));
		}

		if (etPassword_.getText().toString().equals("")) {
			addMissStr(getString(R.string.confirm_msg_register_first_5));
		} else {
			
			if (etPassword_.getText().toString().length() != 4) {
				addMissStr(getString(R.string.confirm_msg_register_first_6));
			} else {
				if (etPasswordConfirm_.getText().toString().equals("")) {
					addMissStr(getString(R.string.confirm_msg_register_first_7));
				} else {
					if (!etPassword_.getText().toString().equals(etPasswordConfirm_.getText().toString())) {
						addMissStr(getString(R.string.confirm_msg_register_first_8));
					}
				}
			}
			
		}
		
		// With no messages, the model is updated before the register request, because that request
		// reads registerDataModel_.
		if (missStr_.equals("")) {
			setRegisterDataModel();
			callRequestRegister();
		} else {
			// The dialog body is the notice text, a blank line, the collected messages, and a
			// trailing blank line.
			showSimpleDialog(getString(R.string.confirm_msg_register_first_9), getString(R.string.notice_register_miss) + "\n\n" + missStr_ + "\n\n");
		}
		
	}

	/**
	 * Only the nickname and password are copied here; sex, age, residence and country were written
	 * to the model when they were picked.
	 */
	private void setRegisterDataModel() {

		registerDataModel_.setNickName(etName_.getText().toString());
		registerDataModel_.setPassword(etPassword_.getText().toString());
		
		super.getHpmContext().setRegisterDataModel(registerDataModel_);
		
	}

	/**
	 * Stores the phone number and the new password in preferences and clears the domain. It reads
	 * the password from the context's model, so it has to run before loginSuccess sets that model
	 * to null.
	 */
	private void saveLoginInfo(){

		PreferenceUtils.updatePreference(getActivity().getApplicationContext(), "phone", super.getHpmContext().getUniquePhoneNo());
		PreferenceUtils.updatePreference(getActivity().getApplicationContext(), "password", super.getHpmContext().getRegisterDataModel().getPassword());
		PreferenceUtils.updatePreference(getActivity().getApplicationContext(), "domain", "");

	}
	
	/**
	 * Push registration success and failure both go on to the second screen; a push failure is
	 * only logged and never blocks registration.
	 */
	private void registerPushSuccess(){

		super.closeDisplayLockLoading();
		gotoRegisterSecondActivity();
		
	}
	
	private void registerPushAbort(RequestResultModel resultModel){

		super.closeDisplayLockLoading();
		LogUtils.e("Mylog",getClass().getSimpleName()+":registerPushAbort_@"+resultModel.getErrorEntity().getErrorMsg());
		gotoRegisterSecondActivity();
		
	}
	
	/**
	 * No lock is shown here. The lock opened by the register request is still showing and is
	 * closed by the push handlers.
	 */
	private void callRequestRegisterPush() {
		
		ResultCallBack mCallBack = new ResultCallBack() {
			
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				registerPushSuccess();
			}
			
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				registerPushAbort(resultModel);
			}
		};
		
		accountVm_.callRequestRegisterPush(mCallBack);
		
	}
	
	
	/**
	 * The order matters: the login info is saved while the model still exists, then the model is
	 * cleared, then push registration runs. The loading lock stays on until the push result
	 * arrives.
	 */
	private void loginSuccess(){
		
		saveLoginInfo();
		super.getHpmContext().setRegisterDataModel(null);//登録データ処分
		
		callRequestRegisterPush();//プッシュ登録も一緒に行う
		
	}

	/**
	 * A login failure stops the chain here, with the error dialog shown and no move to the second
	 * screen.
	 */
	private void loginAbort(RequestResultModel resultModel){

		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
		
	}
	
	/**
	 * Logs in with the device's phone number and the password stored by setRegisterDataModel. The
	 * login log parameter is cleared right after the call, so it is sent only once.
	 */
	private void callLoginRequest(){
		
		
		ResultCallBack mCallBack = new ResultCallBack() {
			
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				loginSuccess();
			}
			
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				loginAbort(resultModel);
			}
		};

		RegisterDataModel registerData = super.getHpmContext().getRegisterDataModel();
		String phoneNo = super.getHpmContext().getUniquePhoneNo();
		accountVm_.callRequestLogin(mCallBack, "0", "", phoneNo, "", registerData.getPassword(), displayResolution_, super.getHpmContext().getLoginLogParameter());
		super.showDisplayLockLoading();
		super.getHpmContext().clearLoginLogParameter();
		
	}
	
	
	/**
	 * Starts the chain of register, login, push and the second screen. The loading lock stays on
	 * throughout, because only the failure handlers and the push handlers close it.
	 */
	private void registerSuccess(){
		
		callLoginRequest();
		
	}

	private void registerAbort(RequestResultModel resultModel){

		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
		
	}
	
	/**
	 * Sends the whole model to the account view model and then shows the loading lock. A success
	 * leads to login, and an error shows a dialog.
	 */
	private void callRequestRegister() {
		
		ResultCallBack mCallBack = new ResultCallBack() {
			
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				registerSuccess();
			}
			
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				registerAbort(resultModel);
			}
		};
		
		accountVm_.callRequestRegisterAccount(mCallBack, registerDataModel_);

		super.showDisplayLockLoading();
		
	}
	
	/**
	 * Writes sex code "1" for male or "2" for female and swaps both button images, so exactly one
	 * button looks selected.
	 */
	private void changeSexButton(boolean isMale){
		
		if (isMale) {
			registerDataModel_.setSex("1");
			btnSexMale_.setImageDrawable(getResources().getDrawable(R.drawable.man_btn));
			btnSexFemale_.setImageDrawable(getResources().getDrawable(R.drawable.woman_none_btn));
		} else {
			registerDataModel_.setSex("2");
			btnSexMale_.setImageDrawable(getResources().getDrawable(R.drawable.man_none_btn));
			btnSexFemale_.setImageDrawable(getResources().getDrawable(R.drawable.woman_btn));
		}
		
	}
	
	/**
	 * Opens nothing while the country list is empty. The selected row stays -1 when no country
	 * matches the model's code; otherwise it is the matching index.
	 */
	private void showBirthPlaceSelectPicker() {
		
		String pickerTitle;
		String[] selectCountrys;
		String selectRow = "-1";
		
		PickerDialogModel pickerDialogModel;
		
		if(arrayCountryList_ != null && arrayCountryList_.size() > 0){
			
			pickerTitle = getString(R.string.string_birth_place);
			
			selectCountrys = new String[arrayCountryList_.size()];
			
			for (int i = 0; i < arrayCountryList_.size(); i++) {
				if(registerDataModel_.getCountryCode().equals(arrayCountryList_.get(i).getcountry_code())){
					selectRow = String.valueOf(i);
				}
				selectCountrys[i] = arrayCountryList_.get(i).getcountry_name();
			}
			
			pickerDialogModel = new PickerDialogModel();
			pickerDialogModel.setPickerTitle(pickerTitle);
			pickerDialogModel.setMenuTitles(selectCountrys);
			pickerDialogModel.setSelectRow(Integer.parseInt(selectRow));
			pickerDialogModel.setIsHideFirstRow(false);
			pickerDialogModel.setBackBtnVisible(false);
			pickerDialogModel.setNextBtnVisible(true);
			pickerDialogModel.setDoneBtnVisible(true);
			pickerDialogModel.setSingleTapSelectMode(false);
			
			super.showPickerDialogFromBottom(pickerDialogModel, new CommonPickerDialogCallBack() {

				@Override
				public void onResultCallBack(int row, boolean goNext, boolean goBack) {
					birthPlaceSelectCallBack(row, goNext);
				}
			});
			
		}
		
	}
	
	/**
	 * Only the residences whose country code equals the model's country code are listed. If the
	 * filtered list is empty or its first name is blank, the picker is not shown and the event is
	 * logged.
	 */
	private void showPrefectureSelectPicker() {

		String pickerTitle;
		String[] selectResidences;
		String selectRow = "-1";
		
		if(arrayAllResidenceList_ != null && arrayAllResidenceList_.size() > 0){
			
			arrayShowResidenceList_ = new ArrayList<ResidenceListEntity>();
			
			// 選択中の国の居住地のみ表示する
			for (ResidenceListEntity entity : arrayAllResidenceList_) {
				
				if (entity.getcountry_code().equals(registerDataModel_.getCountryCode())) {
					arrayShowResidenceList_.add(entity);
				}
				
			}
			
			selectResidences = new String[arrayShowResidenceList_.size()];
			
			for (int i = 0; i < arrayShowResidenceList_.size(); i++) {
				if(arrayShowResidenceList_.get(i).getresidence_code().equals(registerDataModel_.getResidenceCode())){
					selectRow = String.valueOf(i);
				}
				selectResidences[i] = arrayShowResidenceList_.get(i).getresidence_name();
			}

			// Guards against a country with no residences, which would otherwise open an empty
			// picker.
			if (selectResidences.length == 0 || selectResidences[0] == null || selectResidences[0].equals("")) {
				LogUtils.e("Mylog","**************"+getClass().getSimpleName()+":_showPrefectureSelectPicker@:selectResidences is 0");
				return;
			}
			
			CommonPickerDialogCallBack callBack = new CommonPickerDialogCallBack() {

				@Override
				public void onResultCallBack(int row, boolean goNext, boolean goBack) {
					prefectureSelectCallBack(row, goNext, goBack);
				}
			};
			
			pickerTitle = getString(R.string.string_residence);
			
			super.showPickerDialogFromBottom(callBack , pickerTitle, selectResidences, Integer.parseInt(selectRow), false);
			
		}
		
	}
	
	/**
	 * A negative row is ignored. Choosing a different country clears the residence, because
	 * residences belong to a country. Choosing next moves focus to the nickname field.
	 */
	private void birthPlaceSelectCallBack(int selectRow, boolean goNext) {
		
		String residenceName;
		
		if (selectRow >= 0) {
			
			residenceName = arrayCountryList_.get(selectRow).getcountry_name();
			
			tvBirthPlace_.setText(residenceName);
			
			// 国が変わったら居住地をクリアする
			if (!arrayCountryList_.get(selectRow).getcountry_code().equals(registerDataModel_.getCountryCode())) {
				tvPrefecture_.setText("");
				registerDataModel_.setResidenceCode("");
			}
			
			registerDataModel_.setCountryCode(arrayCountryList_.get(selectRow).getcountry_code());
			
			if (goNext) {
				etName_.requestFocus();
			}
			
		}
		
	}

	/**
	 * The row indexes arrayShowResidenceList_ as built when the picker opened. Next goes on to the
	 * age picker, and back returns to the nickname field.
	 */
	private void prefectureSelectCallBack(int selectRow, boolean goNext, boolean needBack) {

		ResidenceListEntity residenceEntity;
		
		if (selectRow >= 0) {
			
			residenceEntity = arrayShowResidenceList_.get(selectRow);
			tvPrefecture_.setText(residenceEntity.getresidence_name());
			registerDataModel_.setResidenceCode(residenceEntity.getresidence_code());
			
			if (goNext) {
				showAgeSelectPicker();
			} else if (needBack) {
				etName_.requestFocus();
			}
			
		}
		
	}
	
	/**
	 * Age code "0" is stored as an empty string, so choosing that row counts as no age and
	 * triggers the missing-age message.
	 */
	private void ageSelectCallBack(int selectRow, boolean needNext, boolean needBack){

		String ageCode = MasterDataConverter.getAgeCodeFromRow(mContext, String.valueOf(selectRow));
		
		if (ageCode.equals("0")) {
			ageCode = "";
		}

		registerDataModel_.setAge(ageCode);
		tvAge_.setText(MasterDataConverter.getAgeStringFromCodeProf(mContext, ageCode, 5));
		
		if (needNext) {
			// After focusing the password field, the window's soft input mode is set so that the
			// keyboard appears for it.
			etPassword_.requestFocus();
			/**
			 * キーボードを表示する
			 */
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		} else if (needBack) {
			// The picker's back button returns to the residence picker, which continues the chain
			// in reverse.
			showPrefectureSelectPicker();
		}
		
	}
	
	/**
	 * If the first age label equals the "not selected" text used for interests, it is replaced
	 * with the profile "not selected" wording. The initial row comes from the age code already in
	 * the model.
	 */
	private void showAgeSelectPicker(){
		
		String pickerTitle = getString(R.string.string_an_age);
		String[] menuTitles = getResources().getStringArray(R.array.age_array_string_prof);
		if (menuTitles[0].equals(getString(R.string.value_no_select_interest))) {
			menuTitles[0] = getString(R.string.value_no_select_profile_self);
		}
		String selectRow = MasterDataConverter.getAgeRowFromCode(mContext, registerDataModel_.getAge());
		
		CommonPickerDialogCallBack callBack = new CommonPickerDialogCallBack() {

			@Override
			public void onResultCallBack(int row, boolean goNext, boolean goBack){
				ageSelectCallBack(row, goNext, goBack);
			}
		};
		
		super.showPickerDialogFromBottom(callBack, pickerTitle, menuTitles, Integer.parseInt(selectRow), true);
		
	}
	
	
    /**
     * Handles selections that the activity sends back. Keys other than member_age and
     * member_residence are ignored.
     */
    private void selectedCallBack(Bundle bundle) {
    	
    	String dataKey = bundle.getString("data_key");
    	String selectRow = bundle.getString("data_code");
		String ageCode;
		String residenceCode;
		String residenceName;

    	if (dataKey.equals("member_age")) {
			ageCode = MasterDataConverter.getAgeCodeFromRow(mContext, selectRow);

			registerDataModel_.setAge(ageCode);
			tvAge_.setText(MasterDataConverter.getAgeStringFromCodeProf(mContext, ageCode, 1));

		} else if (dataKey.equals("member_residence")) {
			residenceName = MasterDataConverter.getPrefectureStringFromRow(mContext, selectRow);
			tvPrefecture_.setText(residenceName);
			
			// The other-abroad label is changed to the plain other label before the code lookup.
			// Any "A" characters are then removed from the returned code before it is stored.
			if (residenceName.equals(getString(R.string.string_other_abroad))) {
				residenceName = getString(R.string.string_other);
			}

			residenceCode = String.valueOf(MasterDataConverter.getPrefectureCodeFromStringRegister(mContext, residenceName)).replace("A","");
			registerDataModel_.setResidenceCode(residenceCode);
			
		}
		
    }
	
	
	/**
	 * Opens the second registration screen with the slide-in transition; it runs after the push
	 * registration result, whether that succeeded or failed.
	 */
	private void gotoRegisterSecondActivity() {
		
		Intent intent = new Intent(getActivity().getApplicationContext(), RegisterSecondActivity.class);
		super.callStartActivitySlideInTransition(intent, 3);
	
	}
	
}

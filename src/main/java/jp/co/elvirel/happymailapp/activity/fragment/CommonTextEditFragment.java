/*
 * Edits one text value passed in through the arguments bundle and hands it back through
 * getDataCode and getDataKey. onCreateView reads the key, initial text, line count, length limit,
 * notice and number-only flag, and initControls then sets up the EditText's filters, live counter
 * and height from them. While the fragment is attached, the window's soft input mode is switched
 * to adjust-resize, and the saved mode is put back on detach. In registration comment mode, the
 * header buttons either confirm a skip or store the text in the self profile. The profile is then
 * sent through ProfileViewModel, and RegisterFinishActivity opens on success.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.RegisterFinishActivity;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

import org.json.JSONObject;

public class CommonTextEditFragment extends BaseFragment {
	private ProfileViewModel profileVm_ = null;

	private EditText edittext_ = null;
	private TextView tvCount_ = null;
	private TextView tvNotice_ = null;

	private String dataKey_ = null;
	private String dataString_;
	private int lineCount_;
	private String noticeString_ = null;
	private int maxTextSize_ = 0;
	private boolean inputPhoneNumber = false;
	private boolean isRegisterCommentMode_ = false;

    /**
     * Soft input mode the activity had before attach, restored unchanged in onDetach.
     */
    private int originSoftInputMode_;

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        originSoftInputMode_ = activity.getWindow().getAttributes().softInputMode;
        // Replace the adjust bits with adjust-resize while attached
        int adjustResize = originSoftInputMode_ & 0xffff0f;
        // Example: a mode of 0x25 becomes 0x05 after the mask (adjust nibble cleared, state bits
        // kept), then 0x15 once adjust-resize (0x10) is OR'ed in.
        adjustResize = adjustResize | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        getActivity().getWindow().setSoftInputMode(adjustResize);
	}

    @Override
    public void onDetach() {
        // Runs before super.onDetach so the resize behavior lasts only while this fragment is
        // attached.
        getActivity().getWindow().setSoftInputMode(originSoftInputMode_);
        super.onDetach();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() must be non-null here; a missing data_key only logs and leaves getDataKey
		// returning null.
		if(getArguments().containsKey("data_key")) {
			dataKey_ = getArguments().getString("data_key");
		} else {
			LogUtils.e("Mylog",this.getClass().getSimpleName()+":onCreateView_@INTENT_DATA_KEY not exitst!!");
		}
		// Comment mode needs both the key and a true value; otherwise the header buttons do
		// nothing.
		if(getArguments().containsKey("entry_comment_mode") && getArguments().getBoolean("entry_comment_mode")) {
			isRegisterCommentMode_ = true;
		}

		dataString_ = getArguments().getString("data_string");
		// Without line_count the value stays 0, so initControls keeps the layout's own height and
		// input type.
		if(getArguments().containsKey("line_count")) {
			lineCount_ = getArguments().getInt("line_count");
		}

		// A missing or zero max_text_size means no length filter and a hidden counter.
		if(getArguments().containsKey("max_text_size")) {
			maxTextSize_ = getArguments().getInt("max_text_size");
		}

		if(getArguments().containsKey("notice_text")) {
			noticeString_ = getArguments().getString("notice_text");
		}

		if(getArguments().containsKey("only_number")) {
			inputPhoneNumber = getArguments().getBoolean("only_number");
		} else {
			inputPhoneNumber = false;
		}

		View rootView = inflater.inflate(R.layout.fragment_common_textedit, container, false);
		initControls(rootView);
		return rootView;
	}

	private void showNowTextSize() {
		// Example: 12 characters typed with a limit of 100 shows "12/100" followed by the
		// string_word text.
		tvCount_.setText(edittext_.getText().length()+"/" + maxTextSize_+ getString(R.string.string_word));
	}

	private void initControls(View rootView) {
		edittext_ = (EditText)rootView.findViewById(R.id.fragment_common_textedit_et);
		edittext_.setText(dataString_);
		tvCount_ = (TextView)rootView.findViewById(R.id.fragment_common_textedit_tv_count);
		tvNotice_ = (TextView)rootView.findViewById(R.id.fragment_common_textedit_tv_notice);

		// With no limit, no filters are set, so any filters from the layout stay in place.
		if(maxTextSize_ == 0) {
			tvCount_.setVisibility(View.INVISIBLE);
		} else {
            InputFilter[] inputFilter;
            // Number-only mode hides the counter and caps input at 11 characters whatever
            // max_text_size says.
            if(inputPhoneNumber) {
				tvCount_.setVisibility(View.INVISIBLE);
                tvCount_.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputFilter =  new InputFilter[] {
                        StringUtils.getInputFilterNumberOnly(),
                        new InputFilter.LengthFilter(11)};
			} else {
				tvCount_.setVisibility(View.VISIBLE);
                inputFilter =  new InputFilter[] {
                        new InputFilter.LengthFilter(maxTextSize_) };
			}
			// setFilters replaces the EditText's whole filter array rather than adding to it.
			edittext_.setFilters(inputFilter);
		}

		if(noticeString_ == null) {
			tvNotice_.setVisibility(View.GONE);
		} else {
			tvNotice_.setText(noticeString_);
			tvNotice_.setVisibility(View.VISIBLE);
		}

		// Called once before the watcher is added so that the preset dataString_ is counted.
		showNowTextSize();
		edittext_.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void afterTextChanged(Editable s) {
				showNowTextSize();
			}
		});

		// Single-line mode fixes the height at 38dp; for example, density 2.0 gives (int)(76 +
		// 0.5) = 76 px.
		if(lineCount_ == 1) {
    		final float scale = mContext.getResources().getDisplayMetrics().density;
    		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)edittext_.getLayoutParams();
    		params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
         	params.width = LinearLayout.LayoutParams.MATCH_PARENT;
         	params.height = (int) (38 * scale + 0.5f);
         	// Zero weight stops the LinearLayout from stretching the field past the fixed height.
         	params.weight = 0.0f;
         	edittext_.setLayoutParams(params);
            edittext_.setInputType(InputType.TYPE_CLASS_TEXT);
        }
	}

	private void showCommentInputSkipConfirm() {
		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int selectNo) {
				// Only selectNo 1 logs the event and leaves for the finish screen; any other
				// choice keeps the user here.
				if(selectNo == 1) {
					// Integer.parseInt throws if the fox_prame_id_new_entry resource is not a
					// plain integer.
					sendFoxLtv(Integer.parseInt(getString(R.string.fox_prame_id_new_entry)), "regPage", "0108");
					gotoRegisterFinishActivity();
				}
			}
		};
		showYesNoConfirmDialog(callBack, "", getString(R.string.notice_register_comment_skip), getString(R.string.string_skip), getString(R.string.btn_title_cancel));
	}

	private void gotoRegisterFinishActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), RegisterFinishActivity.class);
		callStartActivitySlideInTransition(intent, 10);
	}

	@Override
	protected void setHeaderCallBacks() {
		// Outside comment mode all three header buttons are ignored by this fragment.
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			@Override
			public void onBackBtnPress() {
				if(isRegisterCommentMode_) {
					showCommentInputSkipConfirm();
				}
			}
			@Override
			public void onRightBtn1Press() {
				if(isRegisterCommentMode_) {
					checkComment();
				}
			}
			@Override
			public void onRightBtn2Press() {}
		};
		((BaseFragmentActivity)getActivity()).setHeaderCallBackFromFragment(callBacks);
	}

	private void checkComment() {
		// Only a fully empty string is rejected; whitespace-only text passes on to the update.
		if(edittext_.getText().toString().equals("")) {
			showSimpleDialog(getString(R.string.confirm_msg_please_input_one_comment));
		} else {
			// The self profile is changed locally before the request, so it keeps the new comment
			// even if the update fails.
			ProfileEntity entity = super.getHpmContext().getSelfProfileEntity();
			entity.setMember_comment(edittext_.getText().toString());
			super.getHpmContext().setSelfProfile(entity);
			callRequestUpdateProfile();
		}
	}

	/**
	 * Closes the lock loading opened in callRequestUpdateProfile before navigating.
	 */
	private void updateProfileSuccess() {
		super.closeDisplayLockLoading();
		gotoRegisterFinishActivity();
	}

	private void updateProfileAbort(RequestResultModel resultModel) {
		super.closeDisplayLockLoading();
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 * Shows the lock loading first; exactly one of the two callbacks closes it. profileVm_ must
	 * already have been created by setViewModels.
	 */
	public void callRequestUpdateProfile() {
		showDisplayLockLoading();
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				updateProfileSuccess();
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				updateProfileAbort(resultModel);
			}
		};
		JSONObject updateJson;
		// The request body is built by the male or female variant depending on the signed-in
		// user's sex, both from the same self profile entity.
		if(getHpmContext().isSelfSexMale()) {
			updateJson = profileVm_.getProfileUpdateJsonMale(getHpmContext().getSelfProfileEntity());
		} else {
			updateJson = profileVm_.getProfileUpdateJsonFemale(getHpmContext().getSelfProfileEntity());
		}
		profileVm_.callRequestUpdateProfile(mCallBack, updateJson);
	}

	@Override
	public String getDataCode() {
		// Returns the live text, so the host reads whatever is in the field at call time.
		return edittext_.getText().toString();
	}

	public String getDataKey() {
		return dataKey_;
	}

	@Override
	protected void setViewModels() {
		// Creates the view model once; later calls only rebind it to the current activity's loader
		// manager, and nothing happens without an activity.
		if(profileVm_ == null && getActivity() != null) {
			profileVm_ = ProfileViewModel.newInstance(mContext, getHpmContext(), getActivity().getSupportLoaderManager());
		} else if(getActivity() != null) {
			profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}

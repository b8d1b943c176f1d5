/*
 * Shows a centred, untitled dialog that asks either a Yes/No question or a single-OK notice, and
 * reports the tap to a callback as an integer. Callers set the mode, button labels, text styles
 * and callback through the setters before the dialog is built, because onCreateDialog reads those
 * fields only once. The title and message come from the fragment arguments "title_string" and
 * "message_string". Yes and OK both report 1, and No reports 0.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;

public class CommonDialogYesNo extends DialogFragment {
	private Button btnYes_;
	private Button btnNo_;
	private Button btnOk_;
	private ScrollView scrollView_ = null;
	/**
	 * When this is null, selectDialogMenu drops the selection, so taps report nothing.
	 */
	private CommonDialogCallBack selectCallback_ = null;
	private LinearLayout frameOkOnly_;
	private LinearLayout frameYesNo_;
	
	/**
	 * An empty string keeps the label from the layout. These labels must not be null, because
	 * onCreateDialog calls equals on them.
	 */
	private String yesBtnTitle_ = "";	
	private String noBtnTitle_ = "";
	private String okBtnTitle_ = "";
	
	/**
	 * These hold Typeface style constants. Yes is bold and No is normal unless setBtnTextStyle
	 * replaces them.
	 */
	private int textStyleBtnYes = Typeface.BOLD;
	private int textStyleBtnNo = Typeface.NORMAL;
	private boolean isOkOnly_ = false;
	
	@Override
	public Dialog onCreateDialog(Bundle saveInstanceState) {
		final Dialog dialog = new Dialog(getActivity(), R.style.CommonDialogYesNo);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();				
		// The dialog is 95% of the screen width; a 1080 px wide screen gives 1026.
		final int dialogWidth = (int)(dm.widthPixels * 0.95);
		
		// requestFeature has to run before setContentView, because Android rejects window features
		// once content has been added.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		dialog.setContentView(R.layout.common_yesno_dialog);		
		
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = dialogWidth;		
		
		scrollView_ = (ScrollView)dialog.findViewById(R.id.common_yesnodialog_scrollview);
				
		// The fragment must have arguments set, or getArguments() returns null here. A null or
		// empty title hides the whole title frame.
		String title = getArguments().getString("title_string");		
		LinearLayout frameTitle = (LinearLayout)dialog.findViewById(R.id.common_yesnodialog_frame_title);
		TextView tvTitle = (TextView)dialog.findViewById(R.id.common_yesnodialog_tv_title);
		if(title != null && (! title.equals(""))) {
			frameTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}
		else {
			frameTitle.setVisibility(View.GONE);
		}
		
		final TextView tvMessage = (TextView)dialog.findViewById(R.id.common_yesnodialog_tv_message);		
		tvMessage.setText(getArguments().getString("message_string"));
				
		// Cap the message area at 60% of the screen height so long text scrolls
		ViewTreeObserver viewTreeObserver = tvMessage.getViewTreeObserver();
		// The height is checked on each layout pass. On a 1920 px tall display the cap is 1152, so
		// a 1200 px message gets a 1152 px scroll area. A shorter message leaves the scroll view's
		// height untouched.
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Point displaySize = TerminalUtils.getDisplaySize(getActivity().getWindowManager());	
				
				if(displaySize.y * 0.6 <= tvMessage.getHeight()) {					
					scrollView_.getLayoutParams().height = (int) (displaySize.y * 0.6);
				}				
			}			
		});
		
		frameOkOnly_ = (LinearLayout)dialog.findViewById(R.id.common_yesnodialog_frame_okonly);
		frameYesNo_ = (LinearLayout)dialog.findViewById(R.id.common_yesnodialog_frame_yesno);
		
		// isOkOnly_ is read only here, so setOkOnly has an effect only if it is called before the
		// dialog is created.
		if(isOkOnly_) {
			frameOkOnly_.setVisibility(View.VISIBLE);
			frameYesNo_.setVisibility(View.GONE);
		}
		else {
			frameOkOnly_.setVisibility(View.GONE);
			frameYesNo_.setVisibility(View.VISIBLE);
		}
		
		btnYes_ = (Button)dialog.findViewById(R.id.common_yesnodialog_tv_yes);
		btnNo_ = (Button)dialog.findViewById(R.id.common_yesnodialog_tv_no);
		btnOk_ = (Button)dialog.findViewById(R.id.common_yesnodialog_tv_ok);
		
		// A null typeface with a style keeps the default font family and applies only the bold or
		// normal style.
		btnYes_.setTypeface(null, textStyleBtnYes);
		btnNo_.setTypeface(null, textStyleBtnNo);
		
		if(!yesBtnTitle_.equals("")) {
			btnYes_.setText(yesBtnTitle_);
		}
		
		if( !noBtnTitle_.equals("")) {
			btnNo_.setText(noBtnTitle_);
		}
		
		if( ! okBtnTitle_.equals("")) {
			btnOk_.setText(okBtnTitle_);
		}
				
		// Yes and OK both send 1, so the callback cannot tell them apart; the caller knows which
		// mode it chose.
		btnYes_.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				selectDialogMenu(1);
			}
		});
		
		btnNo_.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				selectDialogMenu(0);				
			}
		});	
		
		btnOk_.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectDialogMenu(1);				
			}
		});
		
		return dialog;
	}

	/**
	 * selectRow is 1 for Yes or OK and 0 for No.
	 */
	public void selectDialogMenu(int selectRow) {
		if(selectCallback_ != null) {
			selectCallback_.onResultCallBack(selectRow);
		}
	}
	
	public void setSelectCallBacks(CommonDialogCallBack callBack) {
		selectCallback_ = callBack;
	}
	
	public void setOkOnly(boolean okOnly) {
		this.isOkOnly_ = okOnly;
	}
	
	public void setOkBtnTitle(String title) {
		okBtnTitle_ = title;
	}
	
	public void setBtnYesTitle(String yesBtnTitle) {
		yesBtnTitle_ = yesBtnTitle;
	}
	
	public void setBtnNoTitle(String noBtnTitle) {
		noBtnTitle_ = noBtnTitle;
	}
	
	public void setBtnTextStyle(int yesBtnStyle,int noBtnStyle) {
		textStyleBtnYes = yesBtnStyle;
		textStyleBtnNo = noBtnStyle;
	}
}

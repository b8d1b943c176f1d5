/*
 * Asks for a line of text in a centered dialog 95% of the screen wide. It takes an optional
 * "title_string" and a "message_string", plus a preset text, a length limit and button captions
 * set through setters. The setters are read only in onCreateDialog, so they must be called before
 * the dialog is shown. YES sends the field's current text to the SimpleStringCallBack, while NO
 * and the back key send null, which tells a cancel apart from an empty entry. Closing the dialog
 * is left to the callback.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;

/**
 * 共通：文字入力ダイアログ
 */
public class CommonDialogSimpleInput extends DialogFragment {

	/* ダイアログ */
	private Dialog dialog_;
	
    /* Buttons */
    private Button btnYes_;
    private Button btnNo_;

    /* EditText */
    private EditText editText_;
	
	/* 選択時コールバック */
	private SimpleStringCallBack selectCallback_ = null;

	/* Btnタイトル */
	private String yesBtnTitle_ = "";
	/**
	 * An empty caption keeps the button text from the layout.
	 */
	private String noBtnTitle_ = "";
	
	private String defText_ = "";

	/**
	 * Passed to InputFilter.LengthFilter, so with the default 0 no characters can be entered until
	 * setEditTextRange sets a positive limit.
	 */
	private int inputRange_ = 0;

	@Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {

        // 背景透過テーマ設定
        dialog_ =  new Dialog(getActivity(), R.style.CommonDialogYesNo);
        
		// ダイアログサイズ設定(画面の95%)
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        int dialogWidth  = ((int)(metrics.widthPixels * 0.95));
               
		// ノーマルタイトルバーを除去しレイアウト拡張
		dialog_.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog_.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);		
		
        // ダイアログのレイアウトファイルを指定
        dialog_.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The window background set just above is a fully transparent color, so only the layout's
        // own background shows.
        dialog_.setContentView(R.layout.common_simple_input_dialog);
        final WindowManager.LayoutParams lp = dialog_.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = dialogWidth;
       
        // 設定したタイトルを取得
        String title = getArguments().getString("title_string");
        
		// タイトル操作
        LinearLayout frameTitle = (LinearLayout)dialog_.findViewById(R.id.common_simple_input_dialog_frame_title);
        TextView tvTitle = (TextView)dialog_.findViewById(R.id.common_simple_input_dialog_tv_title);
		// With no title argument, the whole title frame is hidden.
		if(title == null) {
			// 非表示
			frameTitle.setVisibility(View.GONE);
		} else {
			// 表示
			frameTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}
		
		// メッセージ本文設定
		TextView tvMessage = (TextView)dialog_.findViewById(R.id.common_simple_input_dialog_tv_message);
		tvMessage.setText(getArguments().getString("message_string"));
		
		// 編集エリア
        editText_ = (EditText) dialog_.findViewById(R.id.common_simple_input_dialog_et);
		
		// 文字数最大値を設定するフィルター
		InputFilter[] inputFilter = new InputFilter[1];
		inputFilter[0] = new InputFilter.LengthFilter(inputRange_);
		// The filter is installed before the preset text, so the preset is also cut to the limit,
		// e.g. a 15 character text with a limit of 10 keeps 10.
		editText_.setFilters(inputFilter);
		
		// 事前指定文字列設定(空の場合処理しない)
		if (!defText_.equals("")) {
			editText_.setText(defText_);
			// Puts the cursor after the preset text so typing continues at its end.
			editText_.setSelection(editText_.getText().length());
		}

        // ボタン設定
        btnYes_ = (Button)dialog_.findViewById(R.id.common_simple_input_dialog_btn_yes);
        btnNo_ = (Button)dialog_.findViewById(R.id.common_simple_input_dialog_btn_no);

		// ボタンタイトル指定
		if(!yesBtnTitle_.equals("")) {
			btnYes_.setText(yesBtnTitle_);
		}

		if(!noBtnTitle_.equals("")) {
			btnNo_.setText(noBtnTitle_);
		}
        
        btnYes_.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectDialogMenu();
			}});
        	
        btnNo_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCancel();
			}});
        
        // そのままかけるようにフォーカスを設定
        editText_.setFocusable(true);
        
        // キーボードを自動表示
        dialog_.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        
		// [戻る]キーをトラップ
		dialog_.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
				boolean ret = false;
				
				// Returning true stops the default back handling, so back only reports a cancel.
				// The key action is not checked, so press and release each send null.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					selectCancel();
					ret = true;
				}
				return ret;
			}
		});		
		
		return dialog_;
    }
	
	/**
	 * キャンセル
	 */
    public void selectCancel() {
    	if (selectCallback_ != null) {
			// nullを返すことでキャンセルを判定
			selectCallback_.onResultCallBack(null);
		}
	}
	
	/**
	 * YES
	 */
    public void selectDialogMenu() {
    	if (selectCallback_ != null) {
			// The text is read when YES is tapped and may be an empty string, which differs from
			// the null sent on cancel.
			selectCallback_.onResultCallBack(editText_.getText().toString());
		}
	}
    
	/**
	 * コールバック設定
	 */
    public void setSelectCallBacks(final SimpleStringCallBack callBack) {
		selectCallback_ = callBack;
	}

    /**
     * 入力文字数制限設定
     */
    public void setEditTextRange(final int range) {
    	// Must be called before the dialog is created, since the filter is built only once there.
    	this.inputRange_ = range;
    }
    
    /**
     * デフォルト文字列設定
     * @param text
     */
    public void setDefInputText(final String text) {
    	this.defText_ = text;
    }
    
    /**
     * Yesボタンタイトルを設定
     * @param title
     */
    public void setBtnYesTitle(final String title) {
    	this.yesBtnTitle_ = title;
    }
    
    /**
     * Noボタンタイトルを設定
     * @param title
     */
    public void setBtnNoTitle(final String title) {
    	this.noBtnTitle_ = title;
    }
}

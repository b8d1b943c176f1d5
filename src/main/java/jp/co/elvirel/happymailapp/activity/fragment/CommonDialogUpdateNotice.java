/*
 * Shows a centered Yes/No dialog whose body is an HTML string rendered in a WebView. The caller
 * sets the HTML with setLoadUrl and the handler with setSelectCallBacks before the dialog is
 * created. Each button forwards 1 for yes or 0 for no to the handler, and the dialog does not
 * close itself.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;

/**
 * 更新通知ダイアログ.<br>
 * WebViewで内容を表示し、Yes/Noを選択させるダイアログ.
 *
 */
public class CommonDialogUpdateNotice extends DialogFragment {

	/**
	 * ボタン選択コールバック設定.
	 */
	private CommonDialogCallBack selectCallback_;
	private Button btnYes_;
	private Button btnNo_;

	// Webview
	private WebView webView_ = null;
	/**
	 * Passed to loadDataWithBaseURL as the document's markup, so it is rendered directly, not
	 * fetched.
	 */
	private String webViewUrl_ = "";

	/**
	 * コンストラクタ.<br>
	 */
	public CommonDialogUpdateNotice() {
		selectCallback_ = null;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// フラグメントコンポーネントのダイアログは、ダイアログのコンテンツ部分のみのレイアウトサイズにするために必ずstyleを指定.
		final Dialog dialog = new Dialog(getActivity(), R.style.CommonDialogYesNo);

		DisplayMetrics disp = this.getResources().getDisplayMetrics();
		int dialogWidth = (int) (disp.widthPixels * 0.95);

		// ダイアログのタイトルをなくす
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// 全画面でActivityUIが出ないようにする
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

		// 背景を透明にする
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.common_update_notice_dialog);

		// ダイアログの大きさを決める
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = dialogWidth;

		// Webview
		webView_ = (WebView) dialog.findViewById(R.id.update_notice_webview);

		// Yes/Noボタンの配置
		btnYes_ = (Button) dialog.findViewById(R.id.update_notice_tv_yes);
		btnNo_ = (Button) dialog.findViewById(R.id.update_notice_tv_no);

		// yesイベント
		btnYes_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				selectDialogMenu(1);
			}
		});
		// noイベント
		btnNo_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				selectDialogMenu(0);
			}
		});

		if (!webViewUrl_.equals("")) {
			// With a null base URL and null history URL, the string is rendered as a UTF-8 HTML
			// document.
			webView_.loadDataWithBaseURL(null, webViewUrl_, "text/html", "utf-8", null);
		}
		return dialog;
	}

	/**
	 * A copy that the fragment manager restores after the screen is recreated has lost its
	 * callback and content, so it closes; the screen asks for the notice again and shows a new one.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (selectCallback_ == null) {
			dismiss();
		}
	}

	/**
	 * ボタン選択時.<br>
	 * 
	 * @param selectRow
	 *            選択されたボタン
	 */
	public void selectDialogMenu(final int selectRow) {

		// Without a handler a tap does nothing and the dialog stays open.
		if (this.selectCallback_ != null) {
			selectCallback_.onResultCallBack(selectRow);
		}
	}

	/**
	 * ダイアログの選択時のコールバックのセット.<br>
	 * 
	 * @param callbacks
	 *            選択時のコールバック
	 */
	public void setSelectCallBacks(final CommonDialogCallBack callbacks) {
		this.selectCallback_ = callbacks;
	}

	
	/**
	 * Read only in onCreateDialog, so it must be set before the dialog is shown.
	 */
	public void setLoadUrl(final String url) {
		this.webViewUrl_ = url;
	}
}

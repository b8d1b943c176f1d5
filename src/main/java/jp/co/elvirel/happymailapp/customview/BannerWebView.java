/*
 * Wraps a WebView so that touch input can be limited to both axes, none, vertical only or
 * horizontal only. It does this by rewriting each touch event's coordinates in an OnTouchListener
 * rather than by turning scrolling off. init registers a load callback that reapplies the chosen
 * scroll type after a load result, and on a load error disables scrolling and shows a small HTML
 * error message. The handlers share m_downX and m_downY, which are written on ACTION_DOWN and read
 * on later events of the same gesture.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.SimpleCallBack;

public class BannerWebView extends HpmWebView {

	private WebViewClient mWebViewClient;

	public static final int SCROLL_TYPE_BOTH = 0;
	public static final int SCROLL_TYPE_NONE = 1;
	public static final int SCROLL_TYPE_V_ONLY = 2;
	public static final int SCROLL_TYPE_H_ONLY = 3;

	/**
	 * -1 matches no SCROLL_TYPE constant, so until setScrollType is called with one, reapplying
	 * this value after a load changes no listener.
	 */
	private int m_scrollType = -1;

	/**
	 * Coordinates of the last ACTION_DOWN, used to pin one or both axes for the rest of that
	 * gesture.
	 */
	private float m_downX = 0.0f;
	private float m_downY = 0.0f;

	public BannerWebView(Context context) {
		super(context);
		init();
	}

	public BannerWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BannerWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void init() {
		super.init();

		super.getSettings().setLoadWithOverviewMode(false);

		// 読み込み結果のコールバック
		setLoadErrorCallBack(new SimpleCallBack() {

			@Override
			public void onRequestResult() {
				// 選択したスクロールタイプのリスナーをセットする
				setScrollType(m_scrollType);
			}

			// setScrollType also stores SCROLL_TYPE_NONE in m_scrollType, so a later
			// onRequestResult reapplies NONE instead of the earlier choice. Newlines in the string
			// resource become br tags so line breaks survive in HTML.
			@Override
			public void onRequestError() {

				// スクロールを無効にする
				setScrollType(SCROLL_TYPE_NONE);

				// URLエラーのメッセージをユーザーへ通知
				String errorMsgHtml = "<html><head>"
						+ "<meta http-equiv='content-type' content='text/html;charset=UTF-8'>" +
						"</head><body>" +
						"<font size='2'>" + getResources().getString(R.string.notice_webviwe_url_error).replace("\n", "<br>") + "</font>" +
						"</body></html>";
				loadData(errorMsgHtml, "text/html; charset=utf-8", "utf-8");
			}
		});
	}

	/**
	 * ウェブビューのスクロール属性を設定する
	 * @param type
	 */
	public void setScrollType(int type)
	{
		m_scrollType = type;

		// SCROLL_TYPE_BOTH removes the listener so the WebView gets raw events, while any value
		// matching no constant stores the type but leaves the current listener in place.
		if 		(type == SCROLL_TYPE_BOTH) 	super.setOnTouchListener(null);
		else if (type == SCROLL_TYPE_NONE) 	super.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Events with two or more pointers are consumed here, so pinch gestures never
				// reach the WebView.
				if (event.getPointerCount() > 1) {
					return true;
				}

				boolean consumed = false;
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						m_downX = event.getX();
						m_downY = event.getY();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_MOVE:
						// Every later event is moved back to the down point, so the WebView sees
						// no movement; for example, a down at (40,100) followed by a move to
						// (90,300) arrives as (40,100).
						event.setLocation(m_downX, m_downY);
						break;
					default:
						break;
				}

				// Returning false lets the WebView still handle the event, now at its rewritten
				// location, so taps keep working.
				return consumed;
			}
		});
		else if (type == SCROLL_TYPE_H_ONLY) super.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getPointerCount() > 1) {
					return true;
				}

				boolean consumed = false;

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						m_downY = event.getY();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_MOVE:
						// Only Y is pinned, so a drag from (10,50) to (80,120) arrives as (80,50)
						// and scrolls horizontally alone.
						event.setLocation(event.getX(), m_downY);
						break;
					default:
						break;
				}

				return consumed;
			}
		});
		else if (type == SCROLL_TYPE_V_ONLY) super.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getPointerCount() > 1) {
					return true;
				}

				boolean consumed = false;

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						m_downX = event.getX();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_MOVE:
						// X is pinned to the down position, leaving only vertical movement to
						// reach the WebView.
						event.setLocation(m_downX, event.getY());
						break;
					default:
						break;
				}

				return consumed;
			}
		});
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		mWebViewClient = client;
	}
}

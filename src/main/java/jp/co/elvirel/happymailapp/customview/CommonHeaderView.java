/*
 * Builds a header bar from an inflated layout holding a title, a back area, two right-side image
 * buttons, a search field and a lock overlay. Setters change their text, images and visibility.
 * Child views are looked up only in onFinishInflate, so the header must be created from XML and
 * finish inflation before any public method is used; otherwise the fields are still null. Clicks
 * go through headerBtnCallback_ and searches through searchCallback_. The listeners read these
 * fields when an event arrives, so replacing a callback takes effect on the next click or search.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;

/**
 * 共通ヘッダビュー.
 */
public class CommonHeaderView extends LinearLayout {

	/** テキスト：タイトル */
	private TextView tvTitle_ ;
	/**
	 * Never changed in this class, so initControls always starts the title as an empty string.
	 */
	private String tvTitleString_ = "";

	/** テキスト：戻るボタン */
	private TextView tvBack_ ;

	/** ボタン：戻る */
	private ImageView btnBack_;

	/** ボタン：右１ */
	private ImageButton btnRight1_ = null;

	/** ボタン：右２ */
	private ImageButton btnRight2_ = null;
	
	private EditText etSearch_;
	
	/** フレーム：検索 */
	private LinearLayout frameSearch_;
	/** フレーム：ロック */
	private LinearLayout frameLock_;
	/** ヘッダ用ビュー */
	private View rootView_;
	/** バックフレーム */
	private LinearLayout backFrame_;



	/** バックボタンコールバック */
	private CommonHeaderCallBack headerBtnCallback_ = null;

	/** サーチボタンコールバック */
	private SimpleStringCallBack searchCallback_ = null;

	/**
	 * コンストラクタ.
	 * @param context
	 */
	public CommonHeaderView(Context context) {
		super(context);
		init(null);
	}

	/**
	 * コンストラクタ.
	 * @param context
	 * @param attrs
	 */
	public CommonHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}


	/**
	 * 初期化.<br/>
	 * <br/>
	 * @param attrs
	 */
	public void init(AttributeSet attrs) {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout as children and returns this view,
		// so rootView_ refers to the header itself.
		rootView_ = layoutInflater.inflate(R.layout.common_header_view, this);
	}



	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after the XML children are attached, so the lookups in initControls can find them.
		initControls();
	}



	private void initControls() {
		/*
		 * コントロールのビューから探し出しメンバ変数に格納
		 */
		tvTitle_ = (TextView) rootView_.findViewById(R.id.common_header_view_tv_title);
		tvBack_ = (TextView) rootView_.findViewById(R.id.common_header_view_tv_back);
		btnRight1_ = (ImageButton) rootView_.findViewById(R.id.common_header_view_btn_right_1);
		btnRight2_ = (ImageButton) rootView_.findViewById(R.id.common_header_view_btn_right_2);
		btnBack_ = (ImageView) rootView_.findViewById(R.id.common_header_view_btn_back);
		
		etSearch_ = (EditText) rootView_.findViewById(R.id.common_header_view_et_search);
		frameSearch_ = (LinearLayout) rootView_.findViewById(R.id.common_header_view_frame_search);
		frameLock_ = (LinearLayout) rootView_.findViewById(R.id.common_header_view_frame_lock);
		backFrame_ = (LinearLayout) rootView_.findViewById(R.id.common_header_view_ll_back);

		tvTitle_.setText(tvTitleString_);
		// The right buttons and the search frame start GONE; callers reveal them through the
		// change...Visible setters.
		btnRight1_.setVisibility(View.GONE);
		btnRight2_.setVisibility(View.GONE);
		frameSearch_.setVisibility(View.GONE);
	}


	/**
	 * エディットテキスト　サーチのセッティング.<br/>
	 * <br/>
	 */
	private void setEtSearchHandle() {
		etSearch_.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				// Only the IME search action is handed to the callback, together with the field's
				// current text; other actions pass through untouched.
				if( actionId == EditorInfo.IME_ACTION_SEARCH ) {
					if( null != searchCallback_ ) {
						searchCallback_.onResultCallBack( v.getText().toString() );
					}
				}

				// Returning false leaves the default handling of the editor action in place.
				return result;
			}
		});
	}

	/**
	 * ロックフレームの表示切替.<br/>
	 * <br/>
	 * 表示中はロックフレームへのタッチを吸収します.<br/>
	 * 
	 * @param show
	 */
	public void changeHeaderLockFrameVisible(boolean show) {
		// An empty click listener makes the lock frame clickable, so while it is visible it takes
		// touches that would otherwise reach the views beneath.
		if (show) {
			frameLock_.setVisibility(View.VISIBLE);
			frameLock_.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 内部処理なし
				}
			});
		} else {
			frameLock_.setVisibility(View.GONE);
			frameLock_.setOnClickListener(null);
		}
	}

	/**
	 * 右ボタン１のアニメーション開始.<br/>
	 * <br/>
	 */
	public void startAnimeRotateRightBtn() {
		// The drawable must be a BitmapDrawable for the cast to succeed. The pivot is half the
		// bitmap's pixel size using integer division, so a 48x47 bitmap rotates about (24,23).
		// Each turn takes 1000 ms at constant speed and repeats until stopAnimeRightBtn clears it.
		if (null != btnRight1_) {

			// 画像のサイズを取得する
			Bitmap bm = ((BitmapDrawable) btnRight1_.getDrawable()).getBitmap();

			// 回転アニメーションを作成　角度と中心点を指定する。
			RotateAnimation rotateAnimation = new RotateAnimation(0, 360, bm.getWidth() / 2, bm.getHeight() / 2);
			rotateAnimation.setDuration(1000);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			btnRight1_.startAnimation(rotateAnimation);
		}
	}

	/**
	 * 右ボタン１のアニメーション停止.<br/>
	 * <br/>
	 */
	public void stopAnimeRightBtn() {
		if (null != btnRight1_) {
			btnRight1_.clearAnimation();
		}
	}

	/**
	 * イベント設定.<br/>
	 * <br/>
	 */
	public void setBtnCallBacksEvent() {

		// With no callback set, existing listeners are left as they are. Otherwise the old
		// listeners on the back button and both right buttons are cleared, and new ones are set on
		// the back frame and both right buttons.
		if (null != headerBtnCallback_) {

			// 一旦以前のイベントをリセットする
			btnBack_.setOnClickListener(null);
			btnRight1_.setOnClickListener(null);
			btnRight2_.setOnClickListener(null);

			// 戻るボタンの場合　tvBackとbtnBackがあるので、ここで一括設定
			backFrame_.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Checked again at click time because setBackBtnCallBack may later set the
					// field to null, in which case the click does nothing.
					if (null != headerBtnCallback_)
						headerBtnCallback_.onBackBtnPress();
				}
			});

			btnRight1_.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if (null != headerBtnCallback_)  
						headerBtnCallback_.onRightBtn1Press();
				}
			});
			btnRight2_.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if (null != headerBtnCallback_)  
						headerBtnCallback_.onRightBtn2Press();
				}
			});
		}
	}

	/*---------------------------------------------------------------------- 
	 * 
	 * 公開メソッド
	 * 
	 *---------------------------------------------------------------------*/

	/**
	 * コールバックセッター.<br/>
	 * <br/>
	 * @param callback
	 */
	public void setBackBtnCallBack(CommonHeaderCallBack callback) {
		headerBtnCallback_ = callback;
		// Rewires the buttons for the new callback; passing null keeps the old listeners, which
		// then find a null field and do nothing.
		setBtnCallBacksEvent();
	}

	/**
	 * サーチコールバックセット.<br/>
	 * <br/>
	 * @param callback
	 */
	public void setSearchCallback(SimpleStringCallBack callback) {
		searchCallback_ = callback;
		// Each call attaches a fresh editor listener, which reads searchCallback_ at search time.
		setEtSearchHandle();
	}

	/**
	 * タイトルの変更.<br/>
	 * <br/>
	 * @param title
	 */
	public void changeTitle(String title) {
		tvTitle_.setText(title);
	}

	/**
	 * タイトル文字色変更.<br/>
	 * <br/>
	 * @param colorRid
	 */
	public void changeTitleTextColor(int colorRid) {
		// Negative ids are skipped and the current color stays.
		if (colorRid >= 0) {
			tvTitle_.setTextColor(getResources().getColor(colorRid));
		}
	}

	/**
	 * 戻るテキスト表示切替.<br/>
	 * <br/>
	 * @param visible
	 */
	public void changeTvBackVisible(boolean visible) {
		if (visible) {
			tvBack_.setVisibility(View.VISIBLE);
		} else {
			tvBack_.setVisibility(View.GONE);
		}
	}

	/**
	 * 戻るボタン表示切替.<br/>
	 * <br/>
	 * @param visible
	 */
	public void changeBackBtnVisible(boolean visible) {
		if (visible) {
			btnBack_.setVisibility(View.VISIBLE);
		} else {
			btnBack_.setVisibility(View.GONE);
		}
	}

	/**
	 * サーチバー表示切替.<br/>
	 * <br/>
	 * @param visible
	 */
	public void changeEtSearchVisible(boolean visible) {
		if (visible) {
			// The field and its surrounding frame are always shown and hidden together.
			etSearch_.setVisibility(View.VISIBLE);
			frameSearch_.setVisibility(View.VISIBLE);
		} else {
			etSearch_.setVisibility(View.GONE);
			frameSearch_.setVisibility(View.GONE);
		}
	}

	/**
	 * 右ボタン1の画像変更.<br/>
	 * <br/>
	 * @param drawableRid
	 */
	public void changeRightBtn1DrawableId(int drawableRid) {
		btnRight1_.setImageDrawable(getResources().getDrawable(drawableRid));
	}

	/**
	 * 右ボタン1の表示切替.<br/>
	 * <br/>
	 * @param visible
	 */
	public void changeRightBtn1Visible(boolean visible) {
		if (visible) {
			btnRight1_.setVisibility(View.VISIBLE);
		} else {
			// Uses INVISIBLE, so right button 1 keeps its space in the layout, whereas right
			// button 2 uses GONE and gives its space up.
			btnRight1_.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 右ボタン2の画像変更.<br/>
	 * <br/>
	 * @param drawableRid
	 */
	public void changeRightBtn2DrawableId(int drawableRid) {
		btnRight2_.setImageDrawable(getResources().getDrawable(drawableRid));
	}

	/**
	 * 右ボタン2の表示切替.<br/>
	 * <br/>
	 * @param visible
	 */
	public void changeRightBtn2Visible(boolean visible) {
		if (visible) {
			btnRight2_.setVisibility(View.VISIBLE);
		} else {
			btnRight2_.setVisibility(View.GONE);
		}
	}
}

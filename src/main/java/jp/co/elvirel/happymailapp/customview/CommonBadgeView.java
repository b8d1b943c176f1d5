/*
 * Shows a count or a "new" marker in one of two inflated frames: a normal frame for counts 1 to
 * 99, and a wider frame for larger counts or the long new label. init must run first, since it
 * inflates the layout, reads the badge style from XML attributes and finds both frames. Each
 * setter then makes at most one frame visible and hides the other.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;

/**
 * 共通バッジビュー .<br/>
 */
public class CommonBadgeView extends LinearLayout {

	/**
	 * バッジスタイル（通常）.
	 */
	public static final int BADGE_STYLE_NORM = 0;

	/**
	 * バッジスタイル（ミニ）.
	 */
	public static final int BADGE_STYLE_MINI = 1;

	/** バッジスタイル：通常　または　ミニ */
	private int badgeStyle_;

	/**
	 * コンストラクタ.
	 * 
	 * @param context
	 */
	public CommonBadgeView(Context context) {
		super(context);
		init(null);
	}

	/**
	 * コンストラクタ.
	 * 
	 * @param context
	 * @param attrs
	 */
	public CommonBadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	/**
	 * 初期化.<br/>
	 * <br/>
	 * 
	 * @param attrs
	 */
	public void init(AttributeSet attrs) {
		Context context = getContext();
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.common_badge, this);

		// Attribute index 1 of the CommonBadgeView styleable gives the style and defaults to
		// BADGE_STYLE_NORM; without attrs, badgeStyle_ keeps its field default of 0, which is also
		// NORM.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonBadgeView);
		if (null != attrs) {
			badgeStyle_ = a.getInt(1, 0);
		}
		a.recycle();

		/*
		 * 通常エリア
		 */
		frameBadgeNormal_ = (FrameLayout) findViewById(R.id.common_badge_frame);
		tvCountNormal_ = (TextView) findViewById(R.id.common_badge_tv_count);
		/*
		 * ３桁以上エリア
		 */
		frameBadgeOverHundred_ = (FrameLayout) findViewById(R.id.common_badge_frame_hundred_over);
		tvCountOverHundred_ = (TextView) findViewById(R.id.common_badge_tv_count_hundred_over);

		// 最初は非表示
		frameBadgeNormal_.setVisibility(View.GONE);
		frameBadgeOverHundred_.setVisibility(View.GONE);
	}

	/**
	 * フレーム：通常.
	 */
	private FrameLayout frameBadgeNormal_ = null;

	/**
	 * テキスト：カウント値　通常用.
	 */
	private TextView tvCountNormal_ = null;

	/*****************
	 * For NEW COUNT *
	 *****************/
	/**
	 * フレーム：３桁以上.
	 */
	private FrameLayout frameBadgeOverHundred_ = null;

	/**
	 * テキスト：カウント値　３桁以上.
	 */
	private TextView tvCountOverHundred_ = null;

	/**
	 * NEW表示.<br/>
	 * <br/>
	 * positionCount が0以下の場合は何も表示しません.<br/>
	 * １以上の場合、スタイルがノーマルならNEW表示、スタイルがミニなら通常の表示をします.<br/>
	 * ミニの場合はテキスト"N"になります.<br/>
	 * 
	 * @param positionCount
	 */
	public void setNewBadge(final int positionCount) {
		// Zero or negative input hides the badge, just as setBadgeCount does.
		if (positionCount <= 0)
			hideBadge();
		else {
			// Any style other than NORM, including MINI, takes the else branch with the short "N"
			// text in the normal frame.
			if (BADGE_STYLE_NORM == badgeStyle_) {
				frameBadgeNormal_.setVisibility(View.GONE);
				frameBadgeOverHundred_.setVisibility(View.VISIBLE);
				tvCountOverHundred_.setText(getContext().getString(R.string.string_new));
			} else {
				frameBadgeNormal_.setVisibility(View.VISIBLE);
				frameBadgeOverHundred_.setVisibility(View.GONE);
				tvCountNormal_.setText("N");
			}
		}
	}

	/**
	 * バッジを非表示に.<br/>
	 * <br/>
	 */
	public void hideBadge() {
		frameBadgeNormal_.setVisibility(View.GONE);
		frameBadgeOverHundred_.setVisibility(View.GONE);
	}

	/**
	 * バッジ表示.<br/>
	 * <br/>
	 * <br/>
	 * 0なら非表示、1～99 フレーム通常<br/>
	 * 100以上なら、３桁以上フレーム表示.<br/>
	 * 
	 * @param positionCount
	 */
	public void setBadgeCount(final int positionCount) {
		// Zero and negative counts hide the badge; for example, 7 shows "7" in the normal frame,
		// 99 shows "99", and 100 or 2500 show "99+" in the wide frame.
		if (positionCount <= 0)
			hideBadge();
		else if (positionCount <= 99) {
			frameBadgeNormal_.setVisibility(View.VISIBLE);
			frameBadgeOverHundred_.setVisibility(View.GONE);
			tvCountNormal_.setText(String.valueOf(positionCount));
		} else {
			frameBadgeNormal_.setVisibility(View.GONE);
			frameBadgeOverHundred_.setVisibility(View.VISIBLE);
			tvCountOverHundred_.setText("99+");
		}
	}
}

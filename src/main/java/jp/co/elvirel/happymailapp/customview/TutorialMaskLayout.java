/*
 * Draws a tinted layer over the whole view with a circular hole, puts a clickable view over that
 * hole and, on request, a speech-bubble message next to it. A caller sets the circle with
 * clipCircleMask, which stores the center and radius and invalidates. onDraw then paints the mask
 * and, the first time, creates the touch view and wires the skip button of the inflated layout.
 * createMessageTextView positions the bubble from the same circle fields, so it needs
 * clipCircleMask first; before that the fields are -1. Taps on the hole or the skip button go to
 * the two SimpleCallBack instances set through the setters.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.callback.SimpleCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * チュートリアル用レイヤーView
 *
 */
public class TutorialMaskLayout extends FrameLayout {

    /** Canvas　クラス */
    private Canvas canvas_ = null;

    /** 円の中心X座標 */
    private float circleX_ = -1f;

    /** 円の中心Y座標 */
    private float circleY_ = -1f;

    /** 円のサイズ */
    private float circleSize_ = -1f;

    /** 円クリック用View */
    private View touchView_ = null;

    /** メッセージテキストフレーム */
    private TextView tvMessageFrame_ = null;

    /** メッセージテキスト */
    private TextView tvMessage_;

    /** 円クリック時のコールバック */
    private SimpleCallBack touchViewTouchCallBack_ = null;

    /** スキップボタンのコールバック */
    private SimpleCallBack touchSkipBtnCallBack_ = null;

    /**
     * Result of inflating with this layout as root, so it is this layout itself; used to find the
     * skip button.
     */
    private View rootView_;

    /**
     * Replaced by a new Paint on every mask draw.
     */
    private Paint paint_;
    /**
     * TOP types place the bubble below the circle, since its top margin is circleY_ + circleSize_;
     * BOTTOM types place it above, with its bottom at the circle's top edge.
     */
    public static final int ARROW_TYPE_BOTTOM_LEFT = 2;// 吹き出しの方向が下左
    public static final int ARROW_TYPE_BOTTOM_RIGHT = 3;// 吹き出しの方向が下右
    public static final int ARROW_TYPE_TOP_LEFT = 0;// 吹き出しの方向が上左
    public static final int ARROW_TYPE_TOP_RIGHT = 1;// 吹き出しの方向が上右

    /**
     * コンストラクタ
     *
     * @param context
     *            コンテキスト
     */
    public TutorialMaskLayout(Context context) {
        super(context);
        init(null);
    }

    /**
     * コンストラクタ
     * 
     * @param context
     *            コンテキスト
     * @param attrs
     *            アトリビュートセット
     */
    public TutorialMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /*
     * (非 Javadoc)
     * 
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Kept only so drawClipCircleMask can draw during this same pass; it is not valid outside
        // onDraw.
        this.canvas_ = canvas;
        // The mask is painted in onDraw, and children are drawn after onDraw, so the skip button,
        // touch view and message stay above the tint.
        this.drawClipCircleMask();
    }

    /**
     * 初期化
     *
     * @param attrs
     *            アトリビュート
     */
    public void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views, including the skip button, as
        // children.
        this.rootView_ = inflater.inflate(R.layout.tutorial_mask_layout, this);
    }

    /**
     * 円マスク設定
     */
    private void drawClipCircleMask() {
        // Nothing is drawn until clipCircleMask sets a non-negative radius; a radius of 0 passes
        // and gives an unbroken tint.
        if (this.circleSize_ < 0) return;

        // 画面全体の四角形から円の部分を逆向きのパスで抜く
        try {
            this.paint_ = new Paint();
            this.paint_.setColor(this.getResources().getColor(R.color.color_common_lock_masklayer_tutorial));

            Path path = new Path();
            path.addRect(0, 0, this.canvas_.getWidth(), this.canvas_.getHeight(), Path.Direction.CW);

            // The circle runs opposite to the rectangle, so under the default winding fill a point
            // inside has winding 1 - 1 = 0 and stays unpainted, leaving the hole.
            path.addCircle(this.circleX_, this.circleY_, this.circleSize_, Path.Direction.CCW);
            this.canvas_.drawPath(path, this.paint_);

            // The touch view uses the same center and radius, so it sits over the hole. It is
            // added on the first draw only; adding a view lays out and draws again.
            if (this.touchView_ == null) {
                this.createTouchView();
            }

        } catch (Exception e) {
            // Any drawing failure is logged and swallowed so the draw pass goes on.
            LogUtils.e("Mylog", "★★★★★★★★★★★★★★★★★★" + this.getClass().getSimpleName() + ":_clipCircleMask@:"
                    + Log.getStackTraceString(e));
        }
    }

    /**
     * Kept in a field so the listener can remove itself after its first run.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Runs only once: while tvMessageFrame_ exists, later calls do nothing. The frame carries the
     * bubble background and the message text, so its wrapped height fits the message; a second
     * TextView with the same text is laid over it once the frame has been laid out.
     */
    public void createMessageTextView(final String msg, final int arrowType) {

        if (tvMessageFrame_ == null) {
            tvMessageFrame_ = new TextView(getContext());

            // The frame is turned so the bubble's arrow faces the named way: 180 degrees in plane
            // for TOP_LEFT, flipped about the X axis for TOP_RIGHT and BOTTOM_LEFT, unturned for
            // BOTTOM_RIGHT. BOTTOM types stay hidden until the listener has moved them.
            if (arrowType == ARROW_TYPE_TOP_LEFT) {
                tvMessageFrame_.setRotation(180);// 吹き出しの方向が上左
            } else if (arrowType == ARROW_TYPE_TOP_RIGHT) {
                tvMessageFrame_.setRotationX(180);// 吹き出しの方向が上右
            } else if (arrowType == ARROW_TYPE_BOTTOM_LEFT) {
                tvMessageFrame_.setVisibility(TextView.INVISIBLE);
                tvMessageFrame_.setRotationX(180);// 吹き出しの方向が下左
            } else if (arrowType == ARROW_TYPE_BOTTOM_RIGHT) {
                tvMessageFrame_.setVisibility(TextView.INVISIBLE);// 吹き出しの方向が下右
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            int left, top, right, bottom;
            // Only BOTTOM_RIGHT starts at top 0; the rest start below the circle, e.g. center y
            // 400 and radius 100 give top 500. Both BOTTOM types are moved again in the listener.
            if (arrowType == ARROW_TYPE_BOTTOM_RIGHT) {
                left = 20;
                top = 0;
                right = 20;
                bottom = 0;
                lp.setMargins(left, top, right, bottom);
            } else {
                left = 20;
                top = (int) (this.circleY_ + this.circleSize_);
                right = 20;
                bottom = 0;
                lp.setMargins(left, top, right, bottom);
            }
            tvMessageFrame_.setLayoutParams(lp);

            tvMessageFrame_.setTextColor(getResources().getColor(R.color.color_zero));
            tvMessageFrame_.setBackgroundResource(R.drawable.fukidasi_tutorial);

            tvMessageFrame_.setTextSize(22);
            tvMessageFrame_.setText(Html.fromHtml(msg));

            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Runs after layout, so the frame's getHeight() is its measured height.
                    tvMessage_ = new TextView(getContext());
                    tvMessage_.setVisibility(TextView.INVISIBLE);
                    // Copies the frame's size rules: full width and wrapped height.
                    FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(tvMessageFrame_.getLayoutParams().width,
                            tvMessageFrame_.getLayoutParams().height);

                    if (arrowType == ARROW_TYPE_TOP_LEFT) {
                        // Text sits 50 in and 40 below the frame's top; with center y 400 and
                        // radius 100 the frame starts at 500 and the text at 540.
                        textLp.setMargins(50, (int) (circleY_ + circleSize_) + 40, 00 + 40, 00);
                    } else if (arrowType == ARROW_TYPE_TOP_RIGHT) {
                        textLp.setMargins(50, (int) (circleY_ + circleSize_) + 40, 40, 0);
                    } else if (arrowType == ARROW_TYPE_BOTTOM_LEFT || arrowType == ARROW_TYPE_BOTTOM_RIGHT) {
                        // Puts the frame's bottom at the circle's top edge: center y 400, frame
                        // height 150, radius 100 give top 150, so the bottom lands at 300.
                        int marginTop = (int) (circleY_ - tvMessageFrame_.getHeight() - circleSize_);
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tvMessageFrame_.getLayoutParams();
                        int left = 50;
                        int top = marginTop;
                        int right = 40;
                        int bottom = 0;
                        lp.setMargins(left, top, right, bottom);
                        tvMessageFrame_.setLayoutParams(lp);
                        // Text goes 80 in and 15 below the moved frame's top.
                        textLp.setMargins(80, marginTop + 15, 0, 0);
                    }
                    tvMessage_.setLayoutParams(textLp);
                    tvMessage_.setBackgroundColor(getResources().getColor(R.color.color_zero));
                    tvMessage_.setTextColor(getResources().getColor(R.color.color_white));
                    tvMessage_.setText(Html.fromHtml(msg));
                    tvMessage_.setTextSize(22);
                    // Added after the frame, so it is drawn above it.
                    addView(tvMessage_);

                    // Removed at once, because later layouts, including the one this addView
                    // causes, would otherwise add another TextView on each pass.
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        tvMessageFrame_.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                    } else {
                        // 低いバージョンの場合は、メソッドの名称変更
                        tvMessageFrame_.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
                    }
                    // Posting waits until the layout from the new margins and the added view has
                    // run, so bubble and text appear together at their final places.
                    tvMessage_.post(new Runnable() {

                        @Override
                        public void run() {
                            tvMessage_.setVisibility(TextView.VISIBLE);
                            tvMessageFrame_.setVisibility(TextView.VISIBLE);
                        }
                    });
                }
            };

            // Registered before addView so it fires on the frame's first layout.
            tvMessageFrame_.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

            addView(tvMessageFrame_);

        }
    }

    /**
     * タッチ処理用のViewを生成
     */
    @SuppressWarnings("deprecation")
    private void createTouchView() {
        this.touchView_ = new View(this.getContext());
        // The cast binds before the doubling, so radius 50.7 gives 50 * 2 = 100 pixels per side.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) this.circleSize_ * 2, (int) this.circleSize_ * 2);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        // Covers the circle's bounding square: center (300, 400) and radius 100 give a 200 by 200
        // view with its corner at (200, 300). Taps in the corners outside the circle also count.
        lp.setMargins((int) (this.circleX_ - this.circleSize_), (int) (this.circleY_ - this.circleSize_), 0, 0);
        this.touchView_.setLayoutParams(lp);
        this.touchView_.setBackgroundColor(this.getResources().getColor(R.color.color_zero));
        this.addView(this.touchView_);
        // タッチ処理を当て込む
        this.touchView_.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no callback set, a tap does nothing.
                if (TutorialMaskLayout.this.touchViewTouchCallBack_ != null) {
                    TutorialMaskLayout.this.touchViewTouchCallBack_.onRequestResult();
                }

            }
        });

        // The skip button gets its listener only here, so it does not react through this class
        // until the first mask draw.
        this.rootView_.findViewById(R.id.tutorial_mask_layout_btn_skip).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TutorialMaskLayout.this.touchSkipBtnCallBack_ != null) {
                    TutorialMaskLayout.this.touchSkipBtnCallBack_.onRequestResult();
                }
            }
        });
    }

    /**
     * 円クリック時のコールバック当て込む
     *
     * @param touchViewTouchCallBack
     *            コールバック
     */
    public void setTouchViewTouchCallBack(SimpleCallBack touchViewTouchCallBack) {
        // Read at tap time, so it may be set before or after the views exist.
        this.touchViewTouchCallBack_ = touchViewTouchCallBack;
    }

    /**
     * スキップボタンのコールバック当て込む
     *
     * @param touchSkipBtnCallBack
     *            コールバック
     */
    public void setTouchSkipBtnCallBack(SimpleCallBack touchSkipBtnCallBack) {
        this.touchSkipBtnCallBack_ = touchSkipBtnCallBack;
    }

    /**
     * 両親からセットする示す円マスクContainerのサイズ
     *
     * @param centerX
     *            x軸
     * @param centerY
     *            y軸
     * @param radius
     *            半径
     */
    public void clipCircleMask(float centerX, float centerY, float radius) {
        // Later calls redraw the hole but move neither the touch view nor the message, since both
        // are built only once.
        this.circleX_ = centerX;
        this.circleY_ = centerY;
        this.circleSize_ = radius;
        this.invalidate();
    }

}

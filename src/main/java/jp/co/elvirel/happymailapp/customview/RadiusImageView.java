/*
 * Clips its own drawing to a rounded rectangle the size of the view before ImageView draws the
 * image, so the corners are cut.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 角丸のImageView
 */
public class RadiusImageView extends ImageView {

    /** 角の半径(dp) */
    private static final float RADIUS_DP = 6f;

    private final Path clipPath_ = new Path();
    private final RectF rect_ = new RectF();

    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts dp to pixels; for example, at density 3.0 the 6 dp radius becomes 18 px.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        rect_.set(0, 0, getWidth(), getHeight());
        clipPath_.reset();
        clipPath_.addRoundRect(rect_, radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw so the image is drawn inside it. The path is
        // rebuilt on every draw, so size changes are followed.
        canvas.clipPath(clipPath_);
        super.onDraw(canvas);
    }
}

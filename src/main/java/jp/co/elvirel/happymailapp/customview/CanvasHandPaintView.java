/*
 * Keeps every finger stroke as a DrawPathModel that pairs a Path with the width in force when the
 * stroke began. onTouchEvent adds or extends strokes and calls invalidate, and onDraw then replays
 * the list in order with one shared Paint. setStrokeWidth affects only strokes started after it is
 * called, and allDelete empties the list.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.model.DrawPathModel;

/**
 * 指でなぞった線を背景（写真）の上に描くView.<br/>
 * 線は一本ごとにその時の太さと一緒に保持します.
 */
public class CanvasHandPaintView extends View {

    /**
     * List order is drawing order, so later strokes paint over earlier ones.
     */
    private final List<DrawPathModel> arrayDrawPaths_ = new ArrayList<DrawPathModel>();
    private final Paint paint_ = new Paint();
    /**
     * Applied through Paint.setStrokeWidth, so it is measured in pixels, not dp.
     */
    private int strokeWidth_ = 10;

    public CanvasHandPaintView(Context context) {
        super(context);
        initPaint();
    }

    public CanvasHandPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint_.setAntiAlias(true);
        paint_.setColor(Color.BLACK);
        paint_.setStyle(Paint.Style.STROKE);
        paint_.setStrokeCap(Paint.Cap.ROUND);
        paint_.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * これから描く線の太さ
     */
    public void setStrokeWidth(int strokeWidth) {
        strokeWidth_ = strokeWidth;
    }

    /**
     * 描いた線を全て消す
     */
    public void allDelete() {
        arrayDrawPaths_.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawPathModel model : arrayDrawPaths_) {
            // The single Paint is shared by all strokes, so its width must be reset for every
            // stroke before drawing it.
            paint_.setStrokeWidth(model.getStrokeWidth());
            canvas.drawPath(model.getAllPath(), paint_);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each ACTION_DOWN starts a new Path and stores it with the current width; later
                // moves extend only the newest entry.
                Path path = new Path();
                path.moveTo(x, y);
                // 点だけでも見えるように少し伸ばす
                path.lineTo(x + 0.1f, y);
                arrayDrawPaths_.add(new DrawPathModel(strokeWidth_, path));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Guards against a MOVE or UP arriving with no stroke started yet, which would
                // otherwise make get(-1) throw.
                if (!arrayDrawPaths_.isEmpty()) {
                    arrayDrawPaths_.get(arrayDrawPaths_.size() - 1).getAllPath().lineTo(x, y);
                }
                break;
            default:
                // Returning false for other actions, such as ACTION_CANCEL, leaves the event
                // unconsumed and skips the redraw.
                return false;
        }
        invalidate();
        return true;
    }
}

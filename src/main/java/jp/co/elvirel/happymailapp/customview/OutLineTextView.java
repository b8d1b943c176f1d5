/*
 * Draws its text twice on top of the normal TextView rendering, a black stroked pass for the
 * outline and then a white filled pass, both at a fixed offset and a slightly reduced size.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;

/**
 * 文字を浮かび上がらせるように見せること影を出す目的でテキストの周りを縁取りするTextView
 */
public class OutLineTextView extends TextView {
    public OutLineTextView(final Context context, final AttributeSet attrs,
                           final int defStyle) {
        super(context, attrs, defStyle);
    }

    public OutLineTextView(final Context context) {
        this(context, null);
    }

    public OutLineTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Paint paint_ = null;

    private static final int OUT_LINE_WIDTH = 3;

    @Override
    public void onDraw(final Canvas canvas) {
        // 縁取る色で文字を書く
        setTextColor(getResources().getColor(R.color.color_zero));
        super.onDraw(canvas);

        if (paint_ == null) {
            paint_ = new Paint();
            // Runs once, on the first draw, and appends a trailing space. paint_ is non-null from
            // then on, so later draws add no more spaces.
            setText(getText() + " ");
        }

        // 縁取るライン幅と色
        int outLineWidth = OUT_LINE_WIDTH;
        int outLineColor = Color.BLACK;

        // 文字
        String text = getText().toString();
        int textColor = getResources().getColor(R.color.color_white);
        int textStart = 0;
        int textEnd = text.length();

        // 描画位置
        int x = 10;
        // Shrinks the size by 100/105 and uses it as the baseline, so the text sits one text
        // height down. A 42px text size gives 40.
        float calcTextSize = getTextSize()*100/105;
        int y = (int)calcTextSize;

        // 縁取りする
        paint_.setAntiAlias(true);
        paint_.setColor(outLineColor);
        paint_.setTextSize(calcTextSize); // NOTICE: サイズを少し小さくする
        paint_.setStyle(Paint.Style.STROKE);
        // The 3px stroke is centred on the glyph edges, so the filled pass below covers its inner
        // half and leaves an outline outside.
        paint_.setStrokeWidth(outLineWidth);
        canvas.drawText(text, textStart, textEnd, x, y, paint_);

        // セット済みのテキスト用Paintを渡してテキストを表示する
        paint_.setColor(textColor);
        paint_.setStyle(Paint.Style.FILL);
        canvas.drawText(text, textStart, textEnd, x, y, paint_);
    }
}

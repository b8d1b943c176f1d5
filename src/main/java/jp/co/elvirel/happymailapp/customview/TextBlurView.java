/*
 * Draws its text itself with a blurred, shadowed Paint instead of the normal TextView rendering.
 * In needReturn mode each newline-separated paragraph is wrapped to the view width and stacked
 * line by line. Otherwise only the first piece of each paragraph that fits is drawn, and every
 * paragraph goes at one fixed position.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;

/**
 * テキストをぼかすTextView
 */
public class TextBlurView extends TextView {
    public TextBlurView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Field initializers run before this body, so paint already exists here. The blur radius
        // 15 is also used as a drawing offset in onDraw.
        paint.setShadowLayer(25, -3, 0, getResources().getColor(R.color.color_black));
        paint.setMaskFilter(new BlurMaskFilter(BLUR_SIZE, BlurMaskFilter.Blur.NORMAL));
    }

    public TextBlurView(Context context){
        this(context, null);
    }

    public TextBlurView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    private boolean mNeedReturn = false;
    private Paint paint = new Paint(0);

    private static final int BLUR_SIZE = 15;
    private int mTextSize = 35;

    public void setText(String msg, int textSize, boolean needReturn) {
        mNeedReturn = needReturn;
        mTextSize = textSize;

        if(needReturn) {
            // textSize sets only the baseline offset in onDraw, not the size of the drawn glyphs.
            super.setText(msg+"   ");
        } else {
            super.setText(msg);
        }
    }

    public void clearText() {
        // Calls TextView's one-argument setText, so mNeedReturn and mTextSize keep their last
        // values.
        setText("");
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setTextSize(getTextSize());

        String[] msgs = getText().toString().split("\\n", 0);
        int linePointY = mTextSize;
        for (int i = 0; i < msgs.length; i++) {
            int lineBreakPoint = Integer.MAX_VALUE;
            int currentIndex = 0;

            if (msgs[i].isEmpty()) {
                linePointY += getLineHeight();
            } else {
                while (lineBreakPoint != 0) {
                    String mesureString = msgs[i].substring(currentIndex);
                    // Counts how many characters of the rest fit in the view width. The count
                    // reaches 0 once the rest is empty, which ends the loop, and it is 0 at once
                    // if the view has no width yet.
                    lineBreakPoint = paint.breakText(mesureString, true, getWidth(), null);

                    if (lineBreakPoint != 0) {
                        String line = msgs[i].substring(currentIndex, currentIndex + lineBreakPoint);
                        if(mNeedReturn) {
                            // With mTextSize 35 the first baseline is at 50, and each later line
                            // is one line height lower, all shifted 15px right.
                            canvas.drawText(line, BLUR_SIZE, linePointY + BLUR_SIZE, paint);
                        } else {
                            // Every paragraph drawn in this mode lands on the same baseline,
                            // mTextSize + 15.
                            canvas.drawText(line, 5, mTextSize+BLUR_SIZE, paint);
                        }
                        linePointY += getLineHeight();
                        currentIndex += lineBreakPoint;
                    }

                    if(!mNeedReturn) {
                        break;
                    }
                }
            }
        }
    }
}

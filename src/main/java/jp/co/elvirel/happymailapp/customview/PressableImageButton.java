/*
 * Tints an image button from a color state list each time its drawable state changes, so pressing
 * it recolors the image. The list defaults to a gray pressed resource and can be changed at run
 * time.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageButton;

import jp.co.elvirel.happymailapp.R;

@SuppressWarnings("unused")
public class PressableImageButton extends ImageButton {
    /**
     * Resource id of a color state list, not a color value.
     */
    private int colorState_ = R.color.imagebtn_pressed_gray;

    public PressableImageButton(Context context) {
        super(context);
    }

    public PressableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressableImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void drawableStateChangedOrigin(int colorState) {
        super.drawableStateChanged();
        setColorState(colorState);
        setColorFilterOrigin();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setColorFilterOrigin();
    }

    public void setColorState(int colorState) {
        colorState_ = colorState;
    }

    public void setColorFilterOrigin() {
        clearColorFilter();
        ColorStateList colorStateList = getResources().getColorStateList(colorState_);
        // Picks the color for the current state. It gives 0 when no state in the list matches and
        // the list has no default.
        int color = colorStateList.getColorForState(getDrawableState(), 0);
        setColorFilter(color);
        invalidate();
    }
}

/*
 * Inflates a pressable image button with a title text into this FrameLayout and sets both from the
 * PressableButton styled attributes when it is built from XML. Image, text, click-listener and
 * tint calls are forwarded to the inner views, so clicks register on the image button rather than
 * on this frame.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;

@SuppressWarnings("unused")
public class PressableButton extends FrameLayout {
    private PressableImageButton btnPressBtn_;
    private TextView tvTitle_ = null;

    public PressableButton(Context context) {
        super(context);
        init(null);
    }

    public PressableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public void drawableStateChangedOrigin(int color) {
        btnPressBtn_.drawableStateChangedOrigin(color);
    }

    public void setDrawable(Drawable drawable) {
        btnPressBtn_.setImageDrawable(drawable);
    }

    public void setBitmap(Bitmap bitmap) {
        btnPressBtn_.setImageBitmap(bitmap);
    }

    public void setText(String text) {
        tvTitle_.setText(text);
    }

    @Override
    public void setOnClickListener(View.OnClickListener setOnClickListener) {
        // Attaches to the inner button, not to this frame, so only touches on the button fire it.
        btnPressBtn_.setOnClickListener(setOnClickListener);
    }

    public void init(AttributeSet attrs) {
        Context context = getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_pressble_button, this);

        // Index order as read below is 0 image resource, 1 title, 2 a flag defaulting to true, 3
        // text size.
        TypedArray typedArray =  context.obtainStyledAttributes(attrs, R.styleable.PressableButton);

        tvTitle_ = (TextView) findViewById(R.id.cutsom_pressble_button_tv_title);
        btnPressBtn_ = (PressableImageButton) findViewById(R.id.cutsom_pressble_button_btn);

        // The XML attributes are read only when built from XML.
        if (attrs != null) {
            tvTitle_.setText(                   typedArray.getString(1));
            btnPressBtn_.setImageDrawable(getResources().getDrawable(typedArray.getResourceId(0, 0)));
            // Only an explicit false switches the title to a monospace typeface. A missing
            // attribute keeps the default.
            if(!typedArray.getBoolean(2, true)) {
                tvTitle_.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
            }
            // Zero means unset, so a size of 0 is ignored. Any other value goes to setTextSize in
            // scaled pixels.
            if(typedArray.getFloat(3, 0) != 0) {
                tvTitle_.setTextSize(typedArray.getFloat(3, 0));
            }

            typedArray.recycle();
        }
    }
}

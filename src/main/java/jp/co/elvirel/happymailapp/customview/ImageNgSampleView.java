/*
 * Inflates a layout with a sample image and a title text into this LinearLayout. It provides
 * setters for both views and a check for whether the image holds a drawable.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;

public class ImageNgSampleView extends LinearLayout {
    private ImageView ivNgSample_ = null;
    private TextView tvInfo_ = null;

    public ImageNgSampleView(Context context) {
        super(context);
        init(null);
    }

    public ImageNgSampleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.custom_prof_image_ng_sample, this);

        ivNgSample_ = (ImageView)findViewById(R.id.custom_prof_image_ng_sample_iv);
        // Replaces any image the layout set with a null bitmap before callers supply one.
        ivNgSample_.setImageBitmap(null);

        tvInfo_ = (TextView)findViewById(R.id.custom_prof_image_ng_sample_tv_title);
    }

    public boolean existsIvNgSampleBitmap() {
        // Checks the drawable rather than a bitmap, so an image set through setIvNgSampleDrawable
        // also counts.
        return ivNgSample_.getDrawable() != null;
    }

    public void setIvNgSampleBitmap(Bitmap bitmap) {
        ivNgSample_.setImageBitmap(bitmap);
    }

    public void setIvNgSampleDrawable(Drawable drawable) {
        ivNgSample_.setImageDrawable(drawable);
    }

    public void setTvInfoText(String text) {
        tvInfo_.setText(text);
    }
}

/*
 * Inflates a profile thumbnail layout into this FrameLayout: an image inside a frame whose
 * background can be set, a notice text and a second label. Setters act on these inner views.
 * initView clears the frame background and hides both texts so the view can be reused for another
 * image.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;

public class ProfImageThumbnailView extends FrameLayout{
    private ImageView ivImage_ = null;
    private LinearLayout outFrame_ = null;

    private TextView tvIosPublishNg_ = null;
    private TextView tvNotice_ = null;

    public ProfImageThumbnailView(Context context) {
        super(context);
        init(null);
    }

    public ProfImageThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * 表示部分の一旦初期化
     */
    public void initView() {
        clearOutFrameBackGround();
        tvNotice_.setVisibility(View.GONE);
        tvIosPublishNg_.setVisibility(View.GONE);
    }

    public void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.custom_profimage_thumbnail, this);

        ivImage_ = (ImageView)findViewById(R.id.parts_profile_image_iv_image);
        outFrame_ = (LinearLayout)findViewById(R.id.parts_profile_image_outframe);
        tvIosPublishNg_ = (TextView)findViewById(R.id.parts_profile_image_tv_ios_ng);
        tvNotice_ = (TextView)findViewById(R.id.parts_profile_image_tv_info);
    }

    public void setImageDrawable(Drawable drawable) {
        ivImage_.setImageDrawable(drawable);
    }

    public void setImageBitmap(Bitmap bmp) {
        ivImage_.setImageBitmap(bmp);
    }

    @Override
    public void setOnClickListener(OnClickListener setOnClickListener) {
        // Only the image receives clicks, not the frame or the labels.
        ivImage_.setOnClickListener(setOnClickListener);
    }

    public void setOutFrameBackGround(int resourceId) {
        outFrame_.setBackgroundResource(resourceId);
    }

    public void clearOutFrameBackGround() {
        // setBackground exists from API 16. Older versions use setBackgroundDrawable, and passing
        // null to either removes the frame background.
        if (Build.VERSION.SDK_INT >= 16) {
            outFrame_.setBackground(null);
        } else {
            outFrame_.setBackgroundDrawable(null);
        }
    }

    public void setTvNoticeText(String text) {
        tvNotice_.setText(text);
        // Null or empty text hides the notice so no empty box shows, and any other text makes it
        // visible. The text is set first, so null also clears the old text.
        if(text == null || text.equals("")){
            tvNotice_.setVisibility(View.GONE);
        } else{
            tvNotice_.setVisibility(View.VISIBLE);
        }
    }

    public void setTvIosPublishNgVisiblity(int flag) {
        // Takes a View visibility constant such as View.GONE or View.VISIBLE.
        tvIosPublishNg_.setVisibility(flag);
    }

    public void setTvNoticeBackGroudResoure(int resourceId) {
        tvNotice_.setBackgroundResource(resourceId);
    }

    public void setTvNoticeTextColor(int color) {
        tvNotice_.setTextColor(color);
    }

    public void setTvNoticeBackGround(int resId) {
        // Has the same effect as setTvNoticeBackGroudResoure.
        tvNotice_.setBackgroundResource(resId);
    }
}

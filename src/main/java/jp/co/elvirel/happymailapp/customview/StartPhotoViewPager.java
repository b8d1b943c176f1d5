/*
 * Adds nothing to ViewPager beyond the two constructors, so all paging behaviour is ViewPager's
 * own.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * スタート画面の写真ページャー
 */
public class StartPhotoViewPager extends ViewPager {

    public StartPhotoViewPager(Context context) {
        super(context);
    }

    public StartPhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

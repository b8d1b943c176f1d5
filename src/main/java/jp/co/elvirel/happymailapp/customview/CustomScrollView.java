/*
 * Extends ScrollView with a lock flag that blocks scrollTo, scrollBy and scroll-change handling. A
 * listener is told when the visible bottom comes within scrollBottomMargin pixels of the end of
 * the content. setScrollLock and the setters can be called at any time and affect only later
 * scroll requests and changes.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import jp.co.elvirel.happymailapp.utils.LogUtils;

/**
 * スクロールビュー.<br/>
 * <br/>
 *   　setScrollLock(bool val) を使うことにより、
 *     スクロール（スクロールの位置）を固定にすることができます.<br/>
 */
public class CustomScrollView extends ScrollView {

    public interface ScrollToBottomListener {
        public void onScrollToBottom(CustomScrollView customScrollView);
    }

    private ScrollToBottomListener scrollToBottomListener;
    /** スクロールのロックフラグ */
    private boolean isScrollLock_ = false;
    /** スクロールマージン */
    private int scrollBottomMargin = 0;

    /**
     * コンストラクタ.
     * @param context
     * @param attrs
     * @param defStyle
     */
    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * コンストラクタ.
     * @param context
     * @param attrs
     */
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクタ.
     * @param context
     */
    public CustomScrollView(Context context) {
        super(context);
    }

    /**
     * スクロールなリスナー定義.<br/>
     * <br/>
     * @param listener
     */
    public void setScrollToBottomListener(ScrollToBottomListener listener) {
        this.scrollToBottomListener = listener;
    }

    /**
     * スクロールのマージンセット.<br/>
     * <br/>
     * @param value
     */
    public void setScrollBottomMargin(int value){ scrollBottomMargin = value; }

    /**
     * スクロールロック.<br/>
     *   ロック時はスクロールしません.<br/>
     *
     * @param locked
     */
    public void setScrollLock(final boolean locked){
        isScrollLock_ = locked;

        LogUtils.v("Mylog", "★★★★★★★★★★★★★★★★★★"+this.getClass().getSimpleName()+":setScrollLock_@:"+locked);
    }

    @Override
    public void scrollTo(int x, int y) {
        // While locked, the request is dropped rather than queued, so the position stays where it
        // was when the lock was set.
        if(!isScrollLock_){
            super.scrollTo(x, y);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        if(!isScrollLock_){
            super.scrollBy(x, y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
        // While locked, even super.onScrollChanged is skipped, so neither the base class nor the
        // listener learns of the change.
        if(!isScrollLock_){
            super.onScrollChanged(l, t, oldl, oldt);

            // Only the first child is measured, since a ScrollView holds a single direct child.
            View view = getChildAt(0);

            if (null != scrollToBottomListener && null != view) {
                // For example, with a view height of 800, a child height of 2000 and a margin of
                // 100, the listener fires once t reaches 1100, and again on every further change
                // within that range.
                if (this.getHeight() + t >= view.getHeight() - scrollBottomMargin ) {
                    scrollToBottomListener.onScrollToBottom(this);
                }
            }
        }
    }
}

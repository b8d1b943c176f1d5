/*
 * Forces the grid to measure at its full content height, so an outer ScrollView does the
 * scrolling.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * ScrollViewの中に置くGridView.<br/>
 * 自分ではスクロールせず、全ての項目が入る高さに広がります.
 */
public class ScrollViewInGridView extends GridView {

    public ScrollViewInGridView(Context context) {
        super(context);
    }

    public ScrollViewInGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, and AT_MOST lets the
        // grid size itself to all of its items.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

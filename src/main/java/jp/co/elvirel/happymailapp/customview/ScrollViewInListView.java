/*
 * Forces the list to measure at the full height of all its rows, so an outer ScrollView does the
 * scrolling.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ScrollViewの中に置くListView.<br/>
 * 自分ではスクロールせず、全ての行が入る高さに広がります.
 */
public class ScrollViewInListView extends ListView {

    public ScrollViewInListView(Context context) {
        super(context);
    }

    public ScrollViewInListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, and AT_MOST lets the
        // list size itself to its content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

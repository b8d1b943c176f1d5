/*
 * Shows a white strip with three labels for the previous, current and next page of a ViewPager,
 * plus a bottom line in the current page's colour. The pager's adapter must be a BoardListAdapter.
 * setViewPager links the pager and must run before a side label is tapped; each tap moves the
 * pager by one page. Each page selection refills the labels through updateText. onMeasure and
 * onLayout centre the current label and leave the side labels half off each edge.
 */
package jp.co.elvirel.happymailapp.board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import jp.co.elvirel.happymailapp.utils.LogUtils;

public class PagerTabs extends ViewGroup {

    private static final String TAG = "PagerTabs";

    private ViewPager mPager;
    private BoardListAdapter mAdapter;

    /**
     * These sizes are in density-independent units; the constructor scales them to pixels.
     */
    private static final int TAB_WIDTH = 160;
    private static final int TAB_HEIGHT = 27;
    private static final int LINE_HEIGHT = 2;

    private PagerTab mPrevText;
    private PagerTab mCurrText;
    private PagerTab mNextText;

    private int mTabWidth;
    private int mTabHeight;
    private int mLineHeight;

    public PagerTabs(Context context) {
        this(context, null);
    }

    public PagerTabs(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPrevText = new PagerTab(context);
        addView(mPrevText);

        mCurrText = new PagerTab(context);
        addView(mCurrText);

        mNextText = new PagerTab(context);
        addView(mNextText);

        mPrevText.setGravity(Gravity.CENTER_HORIZONTAL);
        mCurrText.setGravity(Gravity.CENTER_HORIZONTAL);
        mNextText.setGravity(Gravity.CENTER_HORIZONTAL);

        mPrevText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back one page, which relies on setViewPager having already set mPager.
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
            }
        });

        mNextText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
            }
        });

        // Converts the dp constants to pixels; for example, density 3.0 gives a 480 x 81 px tab
        // and a 6 px line.
        final float density = context.getResources().getDisplayMetrics().density;
        mTabWidth = (int) (TAB_WIDTH * density);
        mTabHeight = (int) (TAB_HEIGHT * density);
        mLineHeight = (int) (LINE_HEIGHT * density);

        setBackgroundColor(0xFFFFFFFF);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        if (pager.getAdapter() == null)
            throw new IllegalStateException("ViewPager does not have adapter instance.");

        // The cast throws ClassCastException if the adapter is of any other type.
        mAdapter = (BoardListAdapter) pager.getAdapter();

        // setViewPager does not fill the labels itself; they change only when the pager reports a
        // selected page.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateText(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Hides the previous label on the first page and the next label on the last; for example, with
     * 5 pages, current 0 shows only the current and next labels, and current 4 shows only the
     * previous and current labels.
     */
    private void updateText(int current) {
        if (current >= 1) {
            mPrevText.setText(mAdapter.getPageTitle(current - 1));
            mPrevText.setGenreColor(mAdapter.getPageColor(current - 1));
            mPrevText.inactivate();
            mPrevText.setVisibility(View.VISIBLE);
        } else {
            mPrevText.setText(null);
            mPrevText.setVisibility(View.GONE);
        }

        mCurrText.setText(mAdapter.getPageTitle(current));
        mCurrText.setGenreColor(mAdapter.getPageColor(current));
        mCurrText.activate();

        if (current + 1 < mAdapter.getCount()) {
            mNextText.setText(mAdapter.getPageTitle(current + 1));
            mNextText.setGenreColor(mAdapter.getPageColor(current + 1));
            mNextText.inactivate();
            mNextText.setVisibility(View.VISIBLE);
        } else {
            mNextText.setText(null);
            mNextText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        // Width must arrive as an exact size and height must not, because this view computes its
        // own height.
        if (MeasureSpec.getMode(wMeasureSpec) != MeasureSpec.EXACTLY)
            throw new IllegalStateException("横幅は固定でなければならない");

        if (MeasureSpec.getMode(hMeasureSpec) == MeasureSpec.EXACTLY)
            throw new IllegalStateException("縦幅は可変でなければならない");

        final int wAll = MeasureSpec.getSize(wMeasureSpec);

        final int childWSpec = MeasureSpec.makeMeasureSpec(mTabWidth, MeasureSpec.EXACTLY);
        final int childHSpec = MeasureSpec.makeMeasureSpec(mTabHeight, MeasureSpec.EXACTLY);

        mPrevText.measure(childWSpec, childHSpec);
        mCurrText.measure(childWSpec, childHSpec);
        mNextText.measure(childWSpec, childHSpec);

        // Height is one tab plus the colour line; for example, 81 + 6 = 87 px at density 3.0.
        setMeasuredDimension(wAll, mCurrText.getMeasuredHeight() + mLineHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // space is the gap between labels; for example, width 1080 and tab 480 give space 60, so
        // previous spans -240 to 240, current 300 to 780 and next 840 to 1320, centring the
        // current label at 540.
        int space = (getMeasuredWidth() - (mTabWidth * 2)) / 2;
        // Clamps to 0 when the view is narrower than two tabs, so the labels touch instead of
        // overlapping.
        if (space < 0) {
            LogUtils.e(TAG, "タブ間のスペースが0未満: " + space);
            space = 0;
        }

        // Gravity is reset to CENTER on every layout pass, replacing the horizontal-only gravity
        // set in the constructor.
        mPrevText.setGravity(Gravity.CENTER);
        int prevL = -(mTabWidth / 2);
        mPrevText.layout(prevL, 0, prevL + mTabWidth, mTabHeight);

        mCurrText.setGravity(Gravity.CENTER);
        int currL = prevL + mTabWidth + space;
        mCurrText.layout(currL, 0, currL + mTabWidth, mTabHeight);

        mNextText.setGravity(Gravity.CENTER);
        int nextL = currL + mTabWidth + space;
        mNextText.layout(nextL, 0, nextL + mTabWidth, mTabHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mPager != null) {
            final Paint paint = new Paint();
            paint.setColor(mAdapter.getPageColor(mPager.getCurrentItem()));
            // The line fills the bottom mLineHeight pixels across the full width, below the tabs,
            // which end at mTabHeight.
            canvas.drawRect(0f, getHeight() - mLineHeight, getWidth(), getHeight(), paint);
        }
    }
}

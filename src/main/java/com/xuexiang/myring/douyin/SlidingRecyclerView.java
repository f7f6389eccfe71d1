package com.xuexiang.myring.douyin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical pager: one full-height page at a time. A swipe settles on the next or the previous
 * page, and the page that comes into view is reported to the adapter's OnPageChangeListener.
 */
public class SlidingRecyclerView extends RecyclerView {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    /**
     * The page last reported, or -1 before the first one.
     */
    private int mCurrentPosition = -1;

    public SlidingRecyclerView(Context context) {
        this(context, null);
    }

    public SlidingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mSnapHelper.attachToRecyclerView(this);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            selectPage();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first page, and a page reached by scrollToPosition, come into view by layout; the
        // listener is told after the layout pass.
        post(this::selectPage);
    }

    /**
     * Tells the adapter about the page in view when it is not the one last told.
     */
    private void selectPage() {
        if (getScrollState() != SCROLL_STATE_IDLE || !(getAdapter() instanceof OnPageChangeListener)) {
            return;
        }
        View view = mSnapHelper.findSnapView(getLayoutManager());
        int position = view == null ? NO_POSITION : getChildAdapterPosition(view);
        if (position != NO_POSITION && position != mCurrentPosition) {
            mCurrentPosition = position;
            ((OnPageChangeListener) getAdapter()).onPageSelected(position, view);
        }
    }
}

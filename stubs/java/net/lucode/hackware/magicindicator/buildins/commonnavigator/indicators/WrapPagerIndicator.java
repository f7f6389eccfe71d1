// Stand-in for MagicIndicator's WrapPagerIndicator: a rounded fill wrapping the selected title's text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class WrapPagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mRoundRadius;
    private View mSelectedTitle;

    public WrapPagerIndicator(Context context) {
        super(context);
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
    }

    /**
     * The fill jumps straight to the new title; MagicIndicator's WrapPagerIndicator also slides it
     * between titles as the pager scrolls.
     */
    @Override
    public void onPageSelected(View selectedTitle) {
        mSelectedTitle = selectedTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSelectedTitle == null) {
            return;
        }
        // The title's bounds are read at draw time, so the fill follows the title after layout.
        float half = mSelectedTitle.getHeight() / 2f;
        if (mSelectedTitle instanceof TextView) {
            half = Math.min(half, ((TextView) mSelectedTitle).getLineHeight() / 2f + 6 * getResources().getDisplayMetrics().density);
        }
        float center = mSelectedTitle.getTop() + mSelectedTitle.getHeight() / 2f;
        mRect.set(mSelectedTitle.getLeft(), center - half, mSelectedTitle.getRight(), center + half);
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }
}

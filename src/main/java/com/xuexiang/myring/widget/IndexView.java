/*
 * Splits its height into 27 equal cells, one per entry of WORDS, and maps each touch's y to a
 * cell. Only a change of cell updates the DropView and calls the listener, and lifting or
 * cancelling clears the selection. Both collaborators may be left unset.
 */
package com.xuexiang.myring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar of a contact list: touching a letter shows it in the DropView and tells the
 * listener, which scrolls the list to the first contact of that letter.
 */
public class IndexView extends View {

    public static final String[] WORDS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DropView mDropView;
    private OnWordsChangeListener mListener;
    /**
     * -1 means no letter is selected, and it is the only value outside 0 to 26.
     */
    private int mIndex = -1;

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
    }

    public void setDropView(DropView dropView) {
        mDropView = dropView;
    }

    public void setOnWordsChangeListener(OnWordsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter sits in a cell of height/27, with its baseline a quarter cell above the
        // cell's bottom; on a 540 px view the cell is 20 px and A's baseline is at 15.
        float cell = (float) getHeight() / WORDS.length;
        for (int i = 0; i < WORDS.length; i++) {
            mPaint.setColor(i == mIndex ? Color.RED : Color.GRAY);
            canvas.drawText(WORDS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mIndex = -1;
            if (mDropView != null) {
                mDropView.show(null);
            }
        } else {
            // y divided by the height and multiplied by 27 picks the cell; for example, y 270 on a
            // 540 px view gives 13, which is "N". The clamp covers a finger dragged above or below
            // the view.
            int index = (int) (event.getY() / getHeight() * WORDS.length);
            index = Math.max(0, Math.min(WORDS.length - 1, index));
            if (index != mIndex) {
                mIndex = index;
                if (mDropView != null) {
                    mDropView.show(WORDS[index]);
                }
                if (mListener != null) {
                    mListener.wordsChange(WORDS[index]);
                }
            }
        }
        invalidate();
        // Returning true keeps the move and up events coming to this view after the down.
        return true;
    }

    public interface OnWordsChangeListener {
        void wordsChange(String words);
    }
}

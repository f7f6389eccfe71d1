// Stand-in for XUI's BottomSheet: a dialog at the bottom of the screen with a grid of items and a cancel button.
package com.xuexiang.xui.widget.dialog.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomSheet extends Dialog {

    private BottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class BottomGridSheetBuilder {

        public static final int FIRST_LINE = 0;

        public interface OnSheetItemClickListener {

            void onClick(BottomSheet dialog, BottomSheetItemView itemView);
        }

        private final Context mContext;
        private final LinearLayout mFirstLine;
        private OnSheetItemClickListener mListener;
        private CharSequence mButtonText;

        public BottomGridSheetBuilder(Context context) {
            mContext = context;
            mFirstLine = new LinearLayout(context);
        }

        /**
         * The style argument is ignored here. XUI's builder instead puts an item whose style names
         * the second line into a second row below the first.
         */
        public BottomGridSheetBuilder addItem(int imageRes, CharSequence text, Object tag, int style) {
            // Only FIRST_LINE is asked for: every item goes in the one row.
            mFirstLine.addView(new BottomSheetItemView(mContext, imageRes, text, tag),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public BottomGridSheetBuilder setButtonText(CharSequence buttonText) {
            mButtonText = buttonText;
            return this;
        }

        public BottomSheet build() {
            BottomSheet sheet = new BottomSheet(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(mFirstLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < mFirstLine.getChildCount(); i++) {
                BottomSheetItemView itemView = (BottomSheetItemView) mFirstLine.getChildAt(i);
                itemView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onClick(sheet, itemView);
                    }
                });
            }
            if (mButtonText != null) {
                TextView button = new TextView(mContext);
                button.setText(mButtonText);
                button.setGravity(Gravity.CENTER);
                int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
                button.setPadding(0, padding, 0, padding);
                button.setOnClickListener(v -> sheet.dismiss());
                root.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            sheet.setContentView(root);
            return sheet;
        }
    }
}

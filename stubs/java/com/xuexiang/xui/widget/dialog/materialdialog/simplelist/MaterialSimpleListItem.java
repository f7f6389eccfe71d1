// Stand-in for XUI's MaterialSimpleListItem: one row (icon and text) of a MaterialSimpleListAdapter.
package com.xuexiang.xui.widget.dialog.materialdialog.simplelist;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Holds only a row's label, icon and icon padding in pixels; the library's item also carries an
 * id, a tag and a background colour, which this stub has no setters for.
 */
public class MaterialSimpleListItem {

    final CharSequence content;
    final Drawable icon;
    final int iconPadding;

    private MaterialSimpleListItem(Builder builder) {
        content = builder.content;
        icon = builder.icon;
        iconPadding = builder.iconPadding;
    }

    public static class Builder {

        private final Context context;
        private CharSequence content;
        private Drawable icon;
        private int iconPadding;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder icon(int iconRes) {
            this.icon = AppCompatResources.getDrawable(context, iconRes);
            return this;
        }

        public Builder iconPaddingDp(int paddingDp) {
            this.iconPadding = (int) (paddingDp * context.getResources().getDisplayMetrics().density + 0.5f);
            return this;
        }

        public MaterialSimpleListItem build() {
            return new MaterialSimpleListItem(this);
        }
    }
}

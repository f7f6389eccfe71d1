// Stand-in for XUI's PhotoView: the ImageView that a PhotoViewAttacher zooms.
package com.xuexiang.xui.widget.imageview.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

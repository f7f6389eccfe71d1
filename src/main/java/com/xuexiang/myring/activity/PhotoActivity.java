/*
 * Shows one image full screen with pinch zoom, loading it from the "image_url" intent extra, and
 * closes when the picture or the title bar's back button is tapped. onCreate wraps mContentPv in a
 * PhotoViewAttacher, lets Glide load the image into the view itself, and refreshes the attacher
 * once the drawable arrives.
 */
package com.xuexiang.myring.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.xuexiang.myring.R;
import com.xuexiang.myring.core.BaseActivity;
import com.xuexiang.xui.widget.imageview.photoview.PhotoView;
import com.xuexiang.xui.widget.imageview.photoview.PhotoViewAttacher;

public class PhotoActivity extends BaseActivity {
    @BindView(R.id.content_pv)
    PhotoView mContentPv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("image_url");
        // mContentPv is used right after super.onCreate, so view binding must already have run by
        // this point or the attacher would wrap null.
        PhotoViewAttacher attacher = new PhotoViewAttacher(mContentPv);
        //图片加载到mContentPv上，而不是attacher
        Glide.with(this).load(url).into(new DrawableImageViewTarget(mContentPv) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                // This runs only after the asynchronous load delivers the drawable, so the
                // attacher is refreshed against the real image instead of the empty view it saw
                // when it was built in onCreate.
                attacher.update();//这里记得update下
            }
        });

        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Any tap that lands on the picture closes the viewer, while taps outside it fall
                // into the empty handler below and are ignored.
                finish();
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });

    }

    @OnClick(R.id.title_layout_back)
    void OnClick(View view){
        if (view.getId()==R.id.title_layout_back){
            finish();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }
}

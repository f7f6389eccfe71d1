/*
 * Full-screen page with no title bar that loads the image whose address comes in the "url"
 * argument, scaled to fill the view and cropped at the edges.
 */
package com.xuexiang.myring.fragment.preview;

import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.xuexiang.myring.R;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Shows the wallpaper at "url" over the whole screen, cropped as the home screen would show it.
 */
@Page(anim = CoreAnim.none)
public class PreviewFragment extends BaseFragment {

    @BindView(R.id.preview_iv)
    ImageView mPreviewIv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview;
    }

    /**
     * Returning null skips the base class's title bar.
     */
    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // The page must be opened with arguments holding "url"; Glide ties the load to this
        // fragment's lifecycle.
        Glide.with(this)
                .load(getArguments().getString("url"))
                .centerCrop()
                .into(mPreviewIv);
    }
}

// Stand-in for XUI's BaseSplashActivity: a full-screen welcome layout that fades in, then calls onSplashFinished.
package com.xuexiang.xui.widget.activity;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseSplashActivity extends AppCompatActivity {

    protected LinearLayout mWelcomeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWelcomeLayout = new LinearLayout(this);
        mWelcomeLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(mWelcomeLayout);
        onCreateActivity();
    }

    protected void initSplashView(int bgResId) {
        mWelcomeLayout.setBackgroundResource(bgResId);
    }

    protected void startSplash(boolean enableAlphaAnim) {
        if (enableAlphaAnim) {
            AlphaAnimation animation = new AlphaAnimation(0.2F, 1.0F);
            animation.setDuration(getSplashDurationMillis());
            mWelcomeLayout.startAnimation(animation);
        }
        mWelcomeLayout.postDelayed(this::onSplashFinished, getSplashDurationMillis());
    }

    protected long getSplashDurationMillis() {
        return 2000;
    }

    protected abstract void onCreateActivity();

    protected abstract void onSplashFinished();
}

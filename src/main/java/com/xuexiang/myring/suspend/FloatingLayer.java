/*
 * Shows one draggable floating view over an activity window, with a 120-second countdown that must
 * run out before a tap reaches the registered listener. getInstance builds a single shared
 * instance on the application context. Construction inflates the view, reads the screen size,
 * prepares the window parameters and installs the touch and click handlers. show posts a runnable
 * that attaches the view once the activity's window token exists, and starts either the countdown
 * or the reward state. reset restarts the countdown, and close detaches the view and drops the
 * shared instance. While the reward is ready, a poll replays an animation on an inner view every
 * second.
 */
package com.xuexiang.myring.suspend;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.music.player.lib.util.Logger;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.utils.AnimationUtil;
import com.xuexiang.myring.utils.PollingUtil;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xaop.util.ClickUtils;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class FloatingLayer {
    private static final String TAG = "FLOATINGLAYER";
    /**
     * Cleared by close and by a failed attach, so the next getInstance builds a fresh instance
     * with newly inflated views.
     */
    private static FloatingLayer sFloatingLayer;
    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private int mWidth;
    private int mHeight;
    private float mPrevX;
    private float mPrevY;
    private Timer mAnimationTimer;
    private AnimationTimerTask mAnimationTask;
    private GetTokenRunnable mGetTokenRunnable;
    private boolean isScroll;

    private View mPopView;

    /**
     * Bound to the looper of the thread that creates the instance; window updates from the snap
     * timer are posted through it.
     */
    private Handler mHandler = new Handler();

    private BigDecimal mStartClickTime;
    /**
     * Static and public. It is set true only after a successful addView and set false by close or
     * a failed attach, and show does nothing while it is true.
     */
    public static boolean ISSHOW;
    /**
     * Becomes true when the countdown ends or the reward was already granted; until then a tap
     * only shows a toast.
     */
    private boolean isAward=false;
    /**
     * Delay in ms before the window token is read and the view attached.
     */
    private int mGetTokenPeriodTime = 500;
    /**
     * Snap animation tick in ms.
     */
    private int mAnimationPeriodTime = 16;

    private FloatingLayerListener mListener;

    /**
     * 获取实例
     */
    public static FloatingLayer getInstance(Context context) {
        // Uses double-checked creation. The context only matters on the first call, because later
        // calls return the existing instance until close clears it.
        if (sFloatingLayer == null) {
            synchronized (FloatingLayer.class) {
                if (sFloatingLayer == null) {
                    sFloatingLayer = new FloatingLayer(context);
                }
            }
        }
        return sFloatingLayer;
    }

    /**
     * The order matters: initView must run before initDrag, which installs its listeners on the
     * inflated view. Using the application context keeps the shared instance from holding an
     * activity.
     */
    private FloatingLayer(Context context) {
        mContext = context.getApplicationContext();
        initView();
        initWindowManager();
        initLayoutParams();
        initDrag();
    }

    /**
     * 初始化
     */
    private void initView() {
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it becomes a window root through
        // WindowManager.addView.
        mPopView =
                inflater.inflate(R.layout.layout_floatinglayer, null);
        progressBar = mPopView.findViewById(R.id.progressBar);
        time = mPopView.findViewById(R.id.time);
        view = mPopView.findViewById(R.id.view);
    }

    private ProgressBar progressBar;
    private TextView time;
    private View view;

    /**
     * 初始化WindowManager
     */
    private void initWindowManager() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 初始化layoutParam
     */
    private void initLayoutParams() {

        // The screen size is read once here, so the drag limits keep the size from construction
        // time.
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        // An attached-dialog window needs a host window's token, which GetTokenRunnable fills in
        // later. FLAG_NOT_FOCUSABLE keeps key input with the activity, and FLAG_LAYOUT_NO_LIMITS
        // lets the window extend outside the screen.
        mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.x = 0;
        // Integer division comes first, so a 1920-pixel-high screen gives 1920 / 6 = 320, and 320
        // times 4 is 1280.
        mLayoutParams.y = mContext.getResources().getDisplayMetrics().heightPixels / 6 *4;

    }

    /**
     * Reset on each press and set by a large move step; the touch listener returns it to decide
     * whether the event is consumed.
     */
    private boolean isMove = false;

    /**
     * 拖拽初始化
     */
    private void initDrag() {
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        mPrevX = event.getRawX();
                        mPrevY = event.getRawY();
                        mStartClickTime = BigDecimal.valueOf(System.currentTimeMillis());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = event.getRawX() - mPrevX;
                        float moveY = event.getRawY() - mPrevY;
                        // Float deltas are added to int coordinates, so any fraction is dropped on
                        // each step.
                        mLayoutParams.x += moveX;
                        mLayoutParams.y += moveY;
                        mPrevX = event.getRawX();
                        mPrevY = event.getRawY();
                        if (mLayoutParams.x < 0) {
                            mLayoutParams.x = 0;
                        }
                        // Keeps the whole view on screen horizontally; for example, a width of
                        // 1080 and a 200-pixel view cap x at 880.
                        if (mLayoutParams.x > mWidth - mPopView.getWidth()) {
                            mLayoutParams.x = mWidth - mPopView.getWidth();
                        }

                        if (mLayoutParams.y < 0) {
                            mLayoutParams.y = 0;
                        }

                        // The bottom limit leaves room for twice the view height, so a height of
                        // 1920 and a 100-pixel view cap y at 1720.
                        if (mLayoutParams.y > mHeight - mPopView.getHeight() * 2) {
                            mLayoutParams.y = mHeight - mPopView.getHeight() * 2;
                        }
                        try {
                            mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                        // Marks a drag when one move step exceeds 10 px in any direction.
                        if (Math.abs(moveX) > 10 | Math.abs(moveY) > 10) {
                            isMove = true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        BigDecimal nowTime = BigDecimal.valueOf(System.currentTimeMillis());
                        if (!isMove) {
                            Math.abs(nowTime.subtract(mStartClickTime).floatValue());
                        }
                        // 松手后吸附到屏幕边缘
                        mAnimationTimer = new Timer();
                        // Must be created after the new Timer above, because the task's field
                        // initializer copies mAnimationTimer so it can cancel it. Reversing the
                        // two lines would make the task cancel an older timer or a null one. Each
                        // release, including a cancel, starts its own timer.
                        mAnimationTask = new AnimationTimerTask();
                        mAnimationTimer.schedule(mAnimationTask, 0, mAnimationPeriodTime);
                        break;
                    default:
                        break;
                }

                // Returning false lets the view's own click handling see the events, so a tap
                // still reaches onClick; once the touch is a drag it is consumed, so its release
                // does not click.
                return isMove;
            }
        });

        mPopView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Rapid repeat taps are ignored. Without a listener a tap does nothing; with one,
                // it is forwarded only once isAward is true.
                if (ClickUtils.isFastDoubleClick(mPopView)) {
                    return;
                }
                if (mListener != null) {
                        if (!isAward){
                            XToastUtils.toast("奖励时间未到");
                            return;
                        }
                    mListener.onClick();
                }
            }
        });

    }


    /**
     * Takes the activity whose window will host the view. The view is added 500 ms later by
     * GetTokenRunnable, and ISSHOW stays false until that happens.
     */
    public void show(Activity activity) {
        if (!ISSHOW) {
            Logger.e("XHttp","出来了");
            mGetTokenRunnable = new GetTokenRunnable(activity);
            // Stops any running animation poll before the reward state is set up again.
            pollingUtil.endPolling(runnable);
            mHandler.postDelayed(mGetTokenRunnable, mGetTokenPeriodTime);

            progressBar.setMax(120000);
            // If the reward was already granted, the bar is full, the label reads 0s and the
            // animation starts; otherwise a fresh 120-second countdown runs.
            if (MyApp.isGoodyBagReward==1){
                progressBar.setProgress(120000);
                time.setText(0 + "s");
                isAward=true;
                pollingUtil.startPolling(runnable,1000,false);
            }else {
                // Cancelling an older timer keeps two countdowns from writing to the bar at once.
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                    countDownTimer=null;
                }
                countDownTimer=new CountDownTimer(120000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        isAward=false;
                        // Progress is the elapsed time: with 90000 ms left, the bar shows 30000 of
                        // 120000 and the label reads 90s.
                        progressBar.setProgress((int) (120000-millisUntilFinished));
                        time.setText((millisUntilFinished / 1000) + "s");
                    }

                    @Override
                    public void onFinish() {
                        // Only when the countdown ends are taps enabled and the animation poll
                        // started, repeating every 1000 ms.
                        isAward=true;
                        pollingUtil.startPolling(runnable,1000,false);
                    }
                }.start();

            }

        }
    }

    CountDownTimer countDownTimer;

    /**
     * Takes the reward back, stops the animation and restarts the full 120-second countdown;
     * whether the view is attached is not changed.
     */
    public void reset(){
        isAward=false;
        pollingUtil.endPolling(runnable);
        Logger.e("XHttp","isReset出来了");

        progressBar.setMax(120000);

        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        countDownTimer=new CountDownTimer(120000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isAward=false;
                progressBar.setProgress((int) (120000-millisUntilFinished));
                time.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                isAward=true;
                pollingUtil.startPolling(runnable,1000,false);
            }
        }.start();
    }

    /**
     * 关闭窗口
     */
    public void close() {
        try {
            // Acts only while attached. An exception from any step is caught and logged, and the
            // steps after it are skipped.
            if (ISSHOW
                ) {
                pollingUtil.endPolling(runnable);
                mWindowManager.removeViewImmediate(mPopView);
                // Removes an attach runnable that is still pending.
                mHandler.removeCallbacks(mGetTokenRunnable);
                ISSHOW=false;
                // Dropping the shared instance means the next getInstance inflates a new view.
                sFloatingLayer = null;
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Stores the listener only while a shared instance exists, and returns that instance, which is
     * null after close.
     */
    public FloatingLayer setListener(FloatingLayerListener listener) {
        if (sFloatingLayer != null) {
            mListener = listener;
        }
        return sFloatingLayer;
    }

    public interface FloatingLayerListener {
        void onShow();

        void onClick();

        void onClose();
    }

    /**
     * Runs on the main looper, so the animation runnable touches the view on the UI thread.
     */
    PollingUtil pollingUtil=new PollingUtil(new Handler(Looper.getMainLooper()));

    ObjectAnimator animator;

    /**
     * Plays AnimationUtil.tada on the inner view with one repeat each time the poll fires.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            animator = AnimationUtil.tada(view);
            animator.setRepeatCount(1);
            animator.start();
        }
    };

    /**
     * Moves x toward the nearer edge by a tenth of the starting distance every 16 ms. For example,
     * width 1080 and x = 700 give a step of 38 toward 1080 minus the view width. Toward the left
     * edge the tenth is rounded up, so x = 5 still moves by 1.
     */
    class AnimationTimerTask extends TimerTask {

        /**
         * Signed pixels per tick, fixed when the task is created from the release position.
         */
        int mStepX;
        int mDestX;
        Timer mTimer = mAnimationTimer;

        public AnimationTimerTask() {
            if (mLayoutParams.x > mWidth / 2) {
                mDestX = mWidth - mPopView.getWidth();
                mStepX = (mWidth - mLayoutParams.x) / 10;
            } else {
                mDestX = 0;
                mStepX = -(mLayoutParams.x + 9) / 10;
            }
        }

        public void run() {
            // The last step lands exactly on the edge instead of overshooting it. With a
            // destination of 880, a step of 38 and x at 852, the gap of 28 is within one step, so
            // x becomes 880.
            if (Math.abs(mDestX - mLayoutParams.x) <= Math.abs(mStepX)) {
                mLayoutParams.x = mDestX;
            } else {
                mLayoutParams.x += mStepX;
            }
            try {
                // The task runs on the timer's thread, so the window update is posted to the
                // main-thread handler. It fails there if the view was removed meanwhile, which is
                // caught and logged.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                    }
                });
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            // Once x reaches the edge, both the task and its timer are cancelled, and that timer
            // then runs nothing more.
            if (mLayoutParams.x == mDestX) {
                cancel();
                mTimer.cancel();
            }

        }
    }

    /**
     * Reads the activity's window token, which the attached-dialog window type requires, and adds
     * the view with it.
     */
    class GetTokenRunnable implements Runnable {
        private Activity mActivity;
        int count = 0;

        public GetTokenRunnable(Activity activity) {
            mActivity = activity;

        }

        @Override
        public void run() {
            // mActivity is set to null after a successful add, so a repeated run returns here
            // without adding the view twice.
            if (mActivity == null) {
                return;
            }
            IBinder windowToken = null;
            try {
                // Any exception while reading the token is ignored and treated as no token. With
                // no token, the run ends without attaching, and the runnable does not repost
                // itself.
                windowToken = mActivity.getWindow().getDecorView().getWindowToken();
            } catch (Exception e) {

            }

            if (windowToken != null) {
                try {
                    mLayoutParams.token = windowToken;
                    mWindowManager.addView(mPopView, mLayoutParams);
                    ISSHOW = true;
                    mActivity = null;
                } catch (Exception e) {
                    // A failed add is torn down like close: the animation stops, a half-attached
                    // view is removed, ISSHOW is cleared, the instance is dropped and onClose is
                    // called.
                    pollingUtil.endPolling(runnable);
                    if (mPopView.getParent() != null) {
                        mWindowManager.removeViewImmediate(mPopView);
                    }
                    ISSHOW=false;
                    sFloatingLayer = null;
                    if (mListener != null) {
                        mListener.onClose();
                    }
                    Logger.e("later",e.getMessage());
                }
            }
        }
    }
}

package com.xuexiang.myring.utils;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a task again and again on a handler until it is ended.
 */
public class PollingUtil {

    private final Handler mHandler;
    private final Map<Runnable, Runnable> mTasks = new HashMap<>();

    public PollingUtil(Handler handler) {
        mHandler = handler;
    }

    /**
     * Runs the task every interval, at once as well when runNow is true.
     */
    public void startPolling(final Runnable runnable, final long interval, boolean runNow) {
        endPolling(runnable);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                mHandler.postDelayed(this, interval);
            }
        };
        mTasks.put(runnable, task);
        mHandler.postDelayed(task, runNow ? 0 : interval);
    }

    public void endPolling(Runnable runnable) {
        Runnable task = mTasks.remove(runnable);
        if (task != null) {
            mHandler.removeCallbacks(task);
        }
    }
}

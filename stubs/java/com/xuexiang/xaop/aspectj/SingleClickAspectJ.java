// Stand-in for XAOP's SingleClickAspectJ: runs a woven @SingleClick method unless it is a fast double click.
package com.xuexiang.xaop.aspectj;

import android.view.View;

import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.util.ClickUtils;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Carries no AspectJ annotations, unlike XAOP's real aspect, so it runs only when called through
 * aspectOf().
 */
public class SingleClickAspectJ {

    private static final SingleClickAspectJ INSTANCE = new SingleClickAspectJ();

    public static SingleClickAspectJ aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        long interval = singleClick == null ? 1000 : singleClick.value();
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View && ClickUtils.isFastDoubleClick((View) arg, interval)) {
                return null;
            }
        }
        return joinPoint.proceed();
    }
}

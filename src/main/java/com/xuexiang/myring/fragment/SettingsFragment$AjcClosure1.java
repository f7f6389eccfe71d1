/*
 * Holds the arguments of one SettingsFragment.onClick call so the SingleClick aspect can run the
 * click body later.
 */
package com.xuexiang.myring.fragment;

import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SettingsFragment$AjcClosure1 extends AroundClosure {
    public SettingsFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The indexes must match the order fragment, view, join point in which
        // SettingsFragment.onClick fills the state array.
        Object[] state = this.state;
        SettingsFragment.onClick_aroundBody0((SettingsFragment) state[0], (SuperTextView) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}

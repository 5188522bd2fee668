/*
 * Keeps the arguments captured for PhoneResetActivity.start and, when run, passes the context in
 * slot 0 and the join point in slot 1 to PhoneResetActivity.launchActivity.
 */
package com.telvinex.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure of the hand-woven @Log on PhoneResetActivity.start: runs its body.
 */
public final class AspectClosure extends AroundClosure {

    public AspectClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The args given to run are ignored: the values come from the state array passed to the
        // constructor, and null is returned because the body is void.
        Object[] state = this.state;
        PhoneResetActivity.launchActivity((Context) state[0], (JoinPoint) state[1]);
        return null;
    }
}

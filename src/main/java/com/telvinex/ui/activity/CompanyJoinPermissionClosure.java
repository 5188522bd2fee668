package com.telvinex.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure of the hand-woven @Permission on CompanyJoinActivity's scan entry: runs its body.
 */
public final class CompanyJoinPermissionClosure extends AroundClosure {

    public CompanyJoinPermissionClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CompanyJoinActivity.getPermissionBody((CompanyJoinActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}

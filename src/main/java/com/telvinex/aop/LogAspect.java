/*
 * Times a proceeding join point and writes one debug line under the Log tag through a single
 * shared instance.
 */
package com.telvinex.aop;

import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import timber.log.Timber;

/**
 * Runs a @Log method (woven by hand) and logs its name and run time.
 */
public final class LogAspect {

    private static final LogAspect INSTANCE = new LogAspect();

    public static LogAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Log log) throws Throwable {
        long start = SystemClock.elapsedRealtime();
        // The timing wraps proceed, so it covers the method's whole run; if proceed throws,
        // nothing is logged and the exception passes up.
        Object result = joinPoint.proceed();
        Signature signature = joinPoint.getSignature();
        Timber.tag("Log").d("%s.%s %s: %d ms", signature.getDeclaringType().getSimpleName(),
                signature.getName(), log.value(), SystemClock.elapsedRealtime() - start);
        return result;
    }
}

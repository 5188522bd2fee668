/*
 * Builds execution join points by hand and runs closures through LogAspect or PermissionsAspect. A
 * caller makes a join point with joinPoint, stores it as the last state slot of an AroundClosure
 * and passes the closure to log or permission. linkClosureAndJoinPoint turns that into a
 * proceeding join point whose proceed runs the closure. The aspect gets its annotation by
 * reflection on the method the signature names, so the name and parameter types must match a real
 * method of the type.
 */
package com.telvinex.aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * The hand weaving of @Log and @Permission around static start methods (as in PhoneResetActivity.start)
 * and around the @Permission methods of the clock-in page and the message menu:
 * the join point of a call, and each advice run over a closure whose state ends with that join point.
 */
public final class WovenStart {

    /**
     * The execution join point of the method type.name(parameterTypes), called with args; its signature
     * reads public static, with no this (the aspects read only the method's annotations from it)
     */
    public static JoinPoint joinPoint(Class<?> type, String name, Class<?>[] parameterTypes, Object... args) {
        Factory factory = new Factory(type.getSimpleName() + ".java", type);
        // Parameter names are left empty; the method lookup uses only the name and the parameter
        // types.
        String[] parameterNames = new String[parameterTypes.length];
        Arrays.fill(parameterNames, "");
        JoinPoint.StaticPart part = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(
                Modifier.PUBLIC | Modifier.STATIC, name, type, parameterTypes, parameterNames, new Class<?>[0], void.class), 0);
        // No this and no target, so PermissionsAspect takes the top activity for these join
        // points.
        return Factory.makeJP(part, null, null, args);
    }

    /** Runs the closure through LogAspect, with the method's @Log */
    public static void log(AroundClosure closure) {
        // The closure's last state slot must hold a join point made by joinPoint; the proceeding
        // join point is taken from there.
        ProceedingJoinPoint joinPoint = closure.linkClosureAndJoinPoint(65536);
        try {
            // The method must carry @Log: with none, a null annotation reaches log.value() after
            // the method has already run.
            LogAspect.aspectOf().aroundJoinPoint(joinPoint, method(joinPoint).getAnnotation(Log.class));
        } catch (Throwable throwable) {
            // rethrow always throws, so nothing is returned; the throw only lets the catch block
            // end in a throw.
            throw WovenStart.<RuntimeException>rethrow(throwable);
        }
    }

    /** Runs the closure through PermissionsAspect, with the method's @Permission */
    public static void permission(AroundClosure closure) {
        ProceedingJoinPoint joinPoint = closure.linkClosureAndJoinPoint(65536);
        try {
            // With no @Permission on the method, a null annotation reaches the aspect.
            PermissionsAspect.aspectOf().aroundJoinPoint(joinPoint, method(joinPoint).getAnnotation(Permission.class));
        } catch (Throwable throwable) {
            throw WovenStart.<RuntimeException>rethrow(throwable);
        }
    }

    /** Runs the body through PermissionsAspect, with the @Permission of the method type.name() that it is the body of */
    public static void permission(Class<?> type, String name, Runnable body) {
        // The closure's only state slot is a join point for the no-argument method name, so body
        // runs as that method's proceed, at once or after the user grants the permissions.
        permission(new AroundClosure(new Object[]{joinPoint(type, name, new Class<?>[0])}) {
            @Override
            public Object run(Object[] args) {
                body.run();
                return null;
            }
        });
    }

    /**
     * The Method behind the signature; its annotations are what the aspects receive.
     */
    private static Method method(JoinPoint joinPoint) {
        return ((MethodSignature) joinPoint.getSignature()).getMethod();
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is taken as RuntimeException at the call site and the cast is erased, so a checked
        // exception leaves as it is, neither wrapped nor declared.
        throw (T) thrown;
    }
}

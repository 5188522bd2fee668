/*
 * Method annotation kept at run time so that WovenStart can read it by reflection and hand it to
 * LogAspect, which prints value() after the method's name.
 */
package com.telvinex.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated method logs its call and run time (woven by hand with LogAspect).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Log {

    String value() default "";
}

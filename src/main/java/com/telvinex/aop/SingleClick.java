/*
 * Method annotation holding the minimum gap, in milliseconds, between two taps that are let
 * through; SingleClickAspect keeps the last tap's time and tag for the check.
 */
package com.telvinex.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A tap on the annotated click method is dropped when the same tap came less than value() ms before (the check is woven into the method by hand, with SingleClickAspect).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {

    long value() default 1000;
}

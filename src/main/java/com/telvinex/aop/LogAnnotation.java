package com.telvinex.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method whose call is logged; no weaving reads it.
 */
@Target(ElementType.METHOD)
public @interface LogAnnotation {}

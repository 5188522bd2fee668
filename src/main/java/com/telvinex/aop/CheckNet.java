package com.telvinex.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method that needs the network; no weaving reads it.
 */
@Target(ElementType.METHOD)
public @interface CheckNet {}

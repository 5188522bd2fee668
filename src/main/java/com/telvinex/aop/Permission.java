/*
 * Names the permissions a method needs; runtime retention lets WovenStart read it by reflection
 * and pass it to PermissionsAspect.
 */
package com.telvinex.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated method runs once these permissions are granted (woven by hand with PermissionsAspect).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permission {

    String[] value();
}

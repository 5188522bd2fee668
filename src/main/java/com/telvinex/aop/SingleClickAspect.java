/*
 * One shared instance holds the time and tag of the last tap let through, and the static accessors
 * read and write those private fields from code outside the class. Because aspectOf always returns
 * the same instance, every annotated method on every screen shares one last tap.
 */
package com.telvinex.aop;

/**
 * State of the @SingleClick check: the time and tag of the last tap let through. The check itself
 * is woven by hand into each annotated method, which reads and writes this state through the
 * accessors below (named as the AspectJ weaver names them).
 */
public final class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /**
     * 0 and null until the first tap is let through.
     */
    private long mLastTime;
    private String mLastTag;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * These names must stay exactly as they are, since the woven methods call them by name; each
     * takes the instance from aspectOf.
     */
    public static long ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long time) {
        aspect.mLastTime = time;
    }

    public static String ajc$inlineAccessFieldGet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect) {
        return aspect.mLastTag;
    }

    public static void ajc$inlineAccessFieldSet$com_telvinex_aop_SingleClickAspect$com_telvinex_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect, String tag) {
        aspect.mLastTag = tag;
    }
}

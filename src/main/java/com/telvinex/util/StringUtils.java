/*
 * Joins strings end to end with a StringBuilder, adding no separator.
 */
package com.telvinex.util;

/**
 * Text helpers.
 */
public final class StringUtils {

    private StringUtils() {}

    /** The parts joined with nothing between them; a null part counts as "null" */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        // An empty parts array gives "".
        return builder.toString();
    }
}

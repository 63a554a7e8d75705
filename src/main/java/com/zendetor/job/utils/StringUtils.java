package com.zendetor.job.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** The text, or "" for null. */
    public static String strNull(String text) {
        return text == null ? "" : text;
    }
}

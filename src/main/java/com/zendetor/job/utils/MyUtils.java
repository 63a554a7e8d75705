package com.zendetor.job.utils;

import android.graphics.Color;

public final class MyUtils {
    private MyUtils() {
    }

    /** The colour of a "#RRGGBB" or "#AARRGGBB" text; the theme's main colour when it is empty or bad. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return MyThemeUtils.mMainColorRes;
        }
    }
}

package com.zendetor.job.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;

public final class MyThemeUtils {
    /** The theme's main colour, as text and as a colour value. */
    public static String mMainColor = "#1E88E5";
    public static int mMainColorRes = Color.parseColor(mMainColor);

    private MyThemeUtils() {
    }

    /** Text colours: selected when the view is selected, normal otherwise. */
    public static ColorStateList createColorStateSelectedList(int normal, int selected) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }
}

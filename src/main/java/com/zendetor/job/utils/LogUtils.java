/*
 * Writes debug and error lines to Logcat, all under the one tag "job".
 */
package com.zendetor.job.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "job";

    private LogUtils() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}

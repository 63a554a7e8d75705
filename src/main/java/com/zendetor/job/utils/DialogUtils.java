/*
 * Shows a two-button AlertDialog through the INSTANCE singleton; the shorter overload passes no
 * cancel action.
 */
package com.zendetor.job.utils;

import android.app.AlertDialog;
import android.content.Context;

public final class DialogUtils {
    public static final DialogUtils INSTANCE = new DialogUtils();

    private DialogUtils() {
    }

    public AlertDialog showMessage(Context context, String title, String message, String okText, String cancelText,
                                  Runnable onOk) {
        return showMessage(context, title, message, okText, cancelText, onOk, null);
    }

    /** A message with an OK and a cancel button; each runs its action, if any, and closes. */
    public AlertDialog showMessage(Context context, String title, String message, String okText, String cancelText,
                                  Runnable onOk, Runnable onCancel) {
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so one
        // of its two buttons must be pressed.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(okText, (dialog, which) -> onOk.run())
                .setNegativeButton(cancelText, (dialog, which) -> {
                    if (onCancel != null) {
                        onCancel.run();
                    }
                }).show();
    }
}

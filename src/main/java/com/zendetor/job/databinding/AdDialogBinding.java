/*
 * Looks up the ad dialog's views once when built, so callers reach them as fields instead of by
 * id.
 */
package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zendetor.job.R;

/** Binding of layout/ad_dialog.xml. */
public final class AdDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivAdDialog;
    public final ProgressBar pbAdClose;
    public final ImageView ivAdClose;

    /**
     * Private: inflate is the only way to build one.
     */
    private AdDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivAdDialog = rootView.findViewById(R.id.iv_ad_dialog);
        pbAdClose = rootView.findViewById(R.id.pb_ad_close);
        ivAdClose = rootView.findViewById(R.id.iv_ad_close);
    }

    public static AdDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller adds the root where it goes. The
        // cast needs the layout's root to be a LinearLayout.
        return new AdDialogBinding((LinearLayout) inflater.inflate(R.layout.ad_dialog, null, false));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

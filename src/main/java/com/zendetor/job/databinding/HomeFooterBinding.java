package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zendetor.job.R;

/** Binding of layout/home_footer.xml. */
public final class HomeFooterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvCopyright;
    public final ImageView ivSecurityRecord;
    public final TextView tvSecurityRecord;
    public final TextView tvBusinessLicense;
    public final TextView tvResourceLicense;

    /**
     * Private: only inflate builds one.
     */
    private HomeFooterBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvCopyright = rootView.findViewById(R.id.tv_copyright);
        ivSecurityRecord = rootView.findViewById(R.id.iv_security_record);
        tvSecurityRecord = rootView.findViewById(R.id.tv_security_record);
        tvBusinessLicense = rootView.findViewById(R.id.tv_business_license);
        tvResourceLicense = rootView.findViewById(R.id.tv_resource_license);
    }

    public static HomeFooterBinding inflate(LayoutInflater inflater) {
        // Built with no parent and not attached, so the caller adds the root. The root must be a
        // LinearLayout for the cast.
        return new HomeFooterBinding((LinearLayout) inflater.inflate(R.layout.home_footer, null, false));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

/*
 * Shows the job number it was started with as plain text under a fixed title; Companion.skipTo is
 * the way in and stores the id under EXTRA_ID.
 */
package com.zendetor.job.ui.person.job.details;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zendetor.job.base.BaseActivity;

/** The detail screen of the job whose id it is given. */
public class JobDetailActivity extends BaseActivity {
    public static final String EXTRA_ID = "id";
    /**
     * One static Companion instance lets callers write JobDetailActivity.Companion.skipTo(...).
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void skipTo(Fragment fragment, int id, int requestCode) {
            // Started for a result, so the fragment gets its own onActivityResult with
            // requestCode.
            fragment.startActivityForResult(new Intent(fragment.requireContext(), JobDetailActivity.class)
                    .putExtra(EXTRA_ID, id), requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("职位详情");
        TextView text = new TextView(this);
        // Without the extra, the id reads as 0.
        text.setText("职位编号 " + getIntent().getIntExtra(EXTRA_ID, 0));
        setContentView(text);
    }
}

/*
 * Opens a page titled for urgent jobs whose only content is one TextView repeating that label; it
 * reads no intent extras and loads no data.
 */
package com.zendetor.job.ui.home.adapter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendetor.job.base.BaseActivity;

/** The list of all urgent jobs. */
public class ImmediateJobListActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("急聘职位");
        TextView text = new TextView(this);
        text.setText("急聘职位");
        setContentView(text);
    }
}

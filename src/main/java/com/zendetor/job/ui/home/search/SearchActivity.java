/*
 * Builds a titled screen whose whole content is one hinted text field, created in code rather than
 * from a layout.
 */
package com.zendetor.job.ui.home.search;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.zendetor.job.base.BaseActivity;

/** The job search screen: a search box. */
public class SearchActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索");
        EditText keyword = new EditText(this);
        keyword.setHint("搜索职位");
        // The field itself is the content view, so it fills the window.
        setContentView(keyword);
    }
}

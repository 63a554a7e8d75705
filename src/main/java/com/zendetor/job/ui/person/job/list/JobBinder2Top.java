package com.zendetor.job.ui.person.job.list;

import com.zendetor.job.R;
import com.zendetor.job.ui.home.adapter.JobImmediateBinder;

/** An urgent job of job block style 2: on a grey background. */
public class JobBinder2Top extends JobImmediateBinder {
    public JobBinder2Top() {
        super(R.color.color_F5F5F5);
    }
}

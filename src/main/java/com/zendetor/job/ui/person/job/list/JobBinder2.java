package com.zendetor.job.ui.person.job.list;

import com.zendetor.job.R;

/** A job of job block style 2: on a grey background. */
public class JobBinder2 extends JobBinder {
    public JobBinder2() {
        super(R.color.color_F5F5F5);
    }
}

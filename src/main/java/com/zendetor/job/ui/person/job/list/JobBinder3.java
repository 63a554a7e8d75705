package com.zendetor.job.ui.person.job.list;

import com.zendetor.job.R;

/** A job of job block style 3: on a light orange background. */
public class JobBinder3 extends JobBinder {
    public JobBinder3() {
        super(R.color.color_FFF3E0);
    }
}

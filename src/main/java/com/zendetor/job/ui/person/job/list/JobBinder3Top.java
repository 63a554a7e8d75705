package com.zendetor.job.ui.person.job.list;

import com.zendetor.job.R;
import com.zendetor.job.ui.home.adapter.JobImmediateBinder;

/** An urgent job of job block style 3: on a light orange background. */
public class JobBinder3Top extends JobImmediateBinder {
    public JobBinder3Top() {
        super(R.color.color_FFF3E0);
    }
}

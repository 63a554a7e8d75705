package com.zendetor.job.bean;

/** The bottom row of a job section: job 1 urgent, 2 latest, 3 nearby, 4 interested; type 1 "more". */
public class JobBottomBean {
    private final int job;
    private final int type;

    public JobBottomBean(int job, int type) {
        this.job = job;
        this.type = type;
    }

    public int getJob() {
        return job;
    }

    public int getType() {
        return type;
    }
}

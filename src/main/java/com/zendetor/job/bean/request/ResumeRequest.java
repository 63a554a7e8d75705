package com.zendetor.job.bean.request;

/** A changed job intent: subarea ids and category ids, comma separated. */
public class ResumeRequest {
    private String info_subarea;
    private String info_category;

    public void setInfo_subarea(String info_subarea) {
        this.info_subarea = info_subarea;
    }

    public void setInfo_category(String info_category) {
        this.info_category = info_category;
    }
}

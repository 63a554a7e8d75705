package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/** Asks the main screen to show one of its routes, such as "/job" or "/mine". */
public class InnerJumpBean implements LiveEvent {
    public final String path;
    public final String param;
    public String lat;
    public String lng;

    public InnerJumpBean(String path) {
        this(path, "");
    }

    public InnerJumpBean(String path, String param) {
        this.path = path;
        this.param = param;
    }
}

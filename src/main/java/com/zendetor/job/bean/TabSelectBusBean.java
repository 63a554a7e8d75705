package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/** A tap on a tab of the job tab row in the list: its position and section type. */
public class TabSelectBusBean implements LiveEvent {
    private final int pos;
    private final String type;

    public TabSelectBusBean(int pos, String type) {
        this.pos = pos;
        this.type = type;
    }

    public int getPos() {
        return pos;
    }

    public String getType() {
        return type;
    }
}

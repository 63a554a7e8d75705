/*
 * A location result posted on LiveEventBus. type echoes the value passed to MainActivity.startLoc,
 * so each subscriber can tell which request it answers.
 */
package com.zendetor.job.bean;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/** A location result; empty lat and lng when no location could be had. */
public class LatLngBean implements LiveEvent {
    private final String lat;
    private final String lng;
    private final int type;

    public LatLngBean(String lat, String lng, int type) {
        this.lat = lat;
        this.lng = lng;
        this.type = type;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getType() {
        return type;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing coordinate of either kind fails the
     * check.
     */
    public boolean isNormal() {
        return !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng);
    }
}

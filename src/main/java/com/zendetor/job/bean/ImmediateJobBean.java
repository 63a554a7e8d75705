/*
 * Gson target for urgent jobs; the job's own fields sit in jobInfo, with info_id alongside.
 */
package com.zendetor.job.bean;

import java.util.List;

/** A page of urgent jobs: each item wraps the job it promotes. */
public class ImmediateJobBean {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
        private int info_id;
        /**
         * Null when the response has no job object for the item.
         */
        private JobBean.Items jobInfo;
        private String itemType;
        private String minor_color;

        public int getInfo_id() {
            return info_id;
        }

        public JobBean.Items getJobInfo() {
            return jobInfo;
        }

        public String getItemType() {
            return itemType;
        }

        /**
         * itemType and minor_color have setters, like those of JobBean.Items, so the list can tag
         * each item after parsing.
         */
        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getMinor_color() {
            return minor_color;
        }

        public void setMinor_color(String minor_color) {
            this.minor_color = minor_color;
        }
    }
}

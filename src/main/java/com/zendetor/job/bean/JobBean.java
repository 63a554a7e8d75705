/*
 * Gson target for a page of jobs. Each item holds its display strings as sent, salary and distance
 * included, plus two fields that the caller sets for the home sections.
 */
package com.zendetor.job.bean;

import java.util.List;

/** A page of jobs. */
public class JobBean {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
        private int id;
        private String title;
        private String company_name;
        private String salary;
        /**
         * Kept as the string that was sent; no numeric parsing happens here.
         */
        private String distance;
        /** The home page section the item is shown in: urgent, latest, nearby or interested. */
        private String itemType;
        private String minor_color;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getSalary() {
            return salary;
        }

        public String getDistance() {
            return distance;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getMinor_color() {
            return minor_color;
        }

        /**
         * minor_color is set after parsing as well, carrying a colour onto each row.
         */
        public void setMinor_color(String minor_color) {
            this.minor_color = minor_color;
        }
    }
}

/*
 * Gson target for a page of special items, each with a public title and special_url.
 */
package com.zendetor.job.bean;

import java.util.List;

public class SpecialBean {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
        public String title;
        public String special_url;
    }
}

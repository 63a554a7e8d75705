/*
 * Gson target for a page of VIP companies, each item carrying only a public name.
 */
package com.zendetor.job.bean;

import java.util.List;

public class CompaniesVipBean {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
        public String name;
    }
}

package com.zendetor.job.bean;

import java.util.List;

public class DictBean {
    private List<SITELIST> SITE_LIST;

    public List<SITELIST> getSITE_LIST() {
        return SITE_LIST;
    }

    /** One site of the site picker; the picker shows its name. */
    public static class SITELIST {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

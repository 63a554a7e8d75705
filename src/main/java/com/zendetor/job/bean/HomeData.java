/*
 * Plain holders with public fields that callers fill directly, one class per block kind. Every
 * block class inherits Base, so shared settings such as visibility, style, bottom margin and
 * colours are read the same way for each. Each list is typed by what its block shows, reusing
 * beans parsed elsewhere.
 */
package com.zendetor.job.bean;

import java.util.List;

/** The rows of the home page, one class for each kind of block. */
public class HomeData {

    /** What every block takes from its page config entry. */
    public static class Base {
        public boolean is_show;
        public float margin_bottom;
        public int style;
        public String major_color;
        public String minor_color;
    }

    public static class Search extends Base {
        public boolean is_show_viewmode;
        public String placeholder;
    }

    public static class Banner extends Base {
        public List<BannerBean.Ads.Ad> list;
    }

    /** Entries: the block's own list, or the icons (HomeData.Icon). */
    public static class Menu extends Base {
        /**
         * Typed List<?> because it holds either kind; readers must check each element's class.
         */
        public List<?> list;
    }

    public static class Stats extends Base {
        public int companyCount;
        public int infoCount;
        public int resumeCount;
    }

    public static class Notice extends Base {
        public List<Item> items;

        public static class Item {
            public String title;
        }
    }

    public static class Ad extends Base {
        public List<BannerBean.Ads.Ad> list;
    }

    public static class Image extends Base {
        public int img_radius;
        public List<PageConfigData.ContentBean.ListDataBean> list;
    }

    public static class CompaniesVip extends Base {
        public List<CompaniesVipBean.Items> list;
    }

    public static class Special extends Base {
        public List<SpecialBean.Items> list;
    }

    /** Subareas (HomeSubareaBean) followed by the add tile (HomeSubareaAddBean). */
    public static class Subarea extends Base {
        /**
         * The list mixes element types, so readers test each element before casting.
         */
        public List<Object> list;
    }

    public static class JobTab extends Base {
        public List<TabBean> tagList;
        public List<ResumeBean.InfoCateforyArrObj> infoCateforyArrObj;

        public static class TabBean {
            public String type;
            public String title;

            /**
             * type names the job section, and title is the text shown on the tab.
             */
            public TabBean(String type, String title) {
                this.type = type;
                this.title = title;
            }
        }
    }

    /**
     * An icon entry only, not a block: it does not extend Base.
     */
    public static class Icon {
        public String title;
        public String url;
    }
}

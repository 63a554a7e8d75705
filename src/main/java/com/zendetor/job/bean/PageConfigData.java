/*
 * Gson target for the home page config. Each ContentBean is one block: its type string picks the
 * kind, and its flat fields cover every kind, so a block uses only the fields that apply to it.
 * The block-level names is_show, style, margin_bottom and the colours match HomeData.Base.
 */
package com.zendetor.job.bean;

import java.util.List;

/** The custom home page: whether it is on, its colours and its blocks in order. */
public class PageConfigData {
    private boolean is_open;
    private String major_color;
    private String minor_color;
    private List<ContentBean> content;

    /**
     * The getter keeps the JSON name; false when the key is absent.
     */
    public boolean getIs_open() {
        return is_open;
    }

    public String getMajor_color() {
        return major_color;
    }

    public String getMinor_color() {
        return minor_color;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Only is_show, type, style, margin_bottom and is_show_viewmode have setters; the other fields
     * are read-only after parsing.
     */
    public static class ContentBean {
        private boolean is_show;
        private String type;
        private int style;
        private float margin_bottom;
        private boolean is_show_viewmode;
        private String placeholder;
        private int img_radius;
        /**
         * 0 when the key is absent, as Gson leaves primitive fields at their defaults.
         */
        private int count;
        /**
         * Null when absent; callers must check it before iterating.
         */
        private List<ListDataBean> list;

        public boolean getIs_show() {
            return is_show;
        }

        public void setIs_show(boolean is_show) {
            this.is_show = is_show;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public float getMargin_bottom() {
            return margin_bottom;
        }

        public void setMargin_bottom(float margin_bottom) {
            this.margin_bottom = margin_bottom;
        }

        public boolean getIs_show_viewmode() {
            return is_show_viewmode;
        }

        public void setIs_show_viewmode(boolean is_show_viewmode) {
            this.is_show_viewmode = is_show_viewmode;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public int getImg_radius() {
            return img_radius;
        }

        public int getCount() {
            return count;
        }

        public List<ListDataBean> getList() {
            return list;
        }

        /** An entry, an image or a job tab of a block. */
        public static class ListDataBean {
            /**
             * An entry's is_show is its own, separate from the block's.
             */
            private boolean is_show;
            private String type;
            private String title;
            private String image;

            public boolean getIs_show() {
                return is_show;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }
        }
    }
}

/*
 * Gson target for the ad response. The groups sit under JSON keys that are numbers, so each list
 * field is named through @SerializedName. Fields stay private and are read through getters; a
 * group missing from the response leaves its list null.
 */
package com.zendetor.job.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Ads by group: 23 the swipe, 24 and 25 the ad blocks, 32 the daily popup. */
public class BannerBean {
    private Ads ads;

    public Ads getAds() {
        return ads;
    }

    public static class Ads {
        @SerializedName("23")
        private List<Ad> ad23;
        @SerializedName("24")
        private List<Ad> ad24;
        @SerializedName("25")
        private List<Ad> ad25;
        @SerializedName("32")
        private List<Ad> ad32;

        public List<Ad> getAd23() {
            return ad23;
        }

        public List<Ad> getAd24() {
            return ad24;
        }

        public List<Ad> getAd25() {
            return ad25;
        }

        public List<Ad> getAd32() {
            return ad32;
        }

        /**
         * One ad as parsed: title, image and url strings, each null when absent.
         */
        public static class Ad {
            private String title;
            private String image;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}

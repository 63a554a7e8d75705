/*
 * Gson target for the job intent: raw id strings, their labels, and the followed categories as
 * objects.
 */
package com.zendetor.job.bean;

import java.util.List;

/** The job intent part of a person's resume. */
public class ResumeBean {
    /**
     * Same names as in ResumeRequest, which sends them back comma separated.
     */
    private String info_subarea;
    private String info_category;
    /**
     * The label fields hold text to show for the ids above.
     */
    private String infoSubareaLabel;
    private String infoCategoryLabel;
    private List<InfoCateforyArrObj> infoCateforyArrObj;

    public String getInfo_subarea() {
        return info_subarea;
    }

    public String getInfo_category() {
        return info_category;
    }

    public String getInfoSubareaLabel() {
        return infoSubareaLabel;
    }

    public String getInfoCategoryLabel() {
        return infoCategoryLabel;
    }

    public List<InfoCateforyArrObj> getInfoCateforyArrObj() {
        return infoCateforyArrObj;
    }

    /** A followed category and the subarea it belongs to. */
    public static class InfoCateforyArrObj {
        private int id;
        /**
         * Links the category to its subarea, so categories can be grouped under the chosen
         * subareas.
         */
        private int subarea_id;
        private String name;

        public int getId() {
            return id;
        }

        public int getSubarea_id() {
            return subarea_id;
        }

        public String getName() {
            return name;
        }
    }
}

/*
 * Gson target for site settings. Field names match the JSON keys, underscores included, and the
 * getters hand back what was parsed, or null for absent keys.
 */
package com.zendetor.job.bean;

/** Site settings; the home page shows their licence lines in its footer. */
public class ConfigBean {
    private String copyright;
    private String icp;
    private String site_config_public_security_record;
    private String telecom_business_license;
    private String human_resource_license;

    public String getCopyright() {
        return copyright;
    }

    public String getIcp() {
        return icp;
    }

    public String getSite_config_public_security_record() {
        return site_config_public_security_record;
    }

    public String getTelecom_business_license() {
        return telecom_business_license;
    }

    public String getHuman_resource_license() {
        return human_resource_license;
    }
}

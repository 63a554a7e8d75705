/*
 * Keeps app-wide values in one private SharedPreferences file, fetched on each call through the
 * app context from Utils.getApp(). Strings default to "" and ints to a per-key default, so a
 * missing value never comes back null. Login state is derived, not stored: a non-empty token means
 * logged in, and the stored user type decides person or company. Daily flags store today's date
 * under a key the caller chooses.
 */
package com.zendetor.job.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.zendetor.job.bean.DictBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the app keeps between starts: the chosen site, the login, the dict and the daily flags.
 */
public final class SystemConst {
    /** Account type of a person looking for jobs; any other type is a company account. */
    public static final int USER_TYPE_PERSON = 1;

    /**
     * Static holder only; no instances.
     */
    private SystemConst() {
    }

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("system_const", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "", which isLogin and isFirstDaily rely on.
     */
    private static String getString(String key) {
        return sp().getString(key, "");
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a following get
     * already sees the new value.
     */
    private static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    private static void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getSiteId() {
        // Site 1 until setSiteId stores another.
        return sp().getInt("site_id", 1);
    }

    public static void setSiteId(int siteId) {
        put("site_id", siteId);
    }

    public static String getSiteUrl() {
        return getString("site_url");
    }

    public static void setSiteUrl(String siteUrl) {
        put("site_url", siteUrl);
    }

    public static String getToken() {
        return getString("token");
    }

    public static void setToken(String token) {
        put("token", token);
    }

    public static String getUserId() {
        return getString("user_id");
    }

    public static void setUserId(String userId) {
        put("user_id", userId);
    }

    public static int getUserType() {
        // 0 when never set, which isPersonAccount reads as a company account.
        return sp().getInt("user_type", 0);
    }

    public static void setUserType(int userType) {
        put("user_type", userType);
    }

    public static boolean isLogin() {
        return !getToken().isEmpty();
    }

    public static boolean isPersonAccount() {
        return getUserType() == USER_TYPE_PERSON;
    }

    public static void setDict(DictBean dict) {
        put("dict", new Gson().toJson(dict));
    }

    /**
     * Formatted in the device's default time zone. Locale.ROOT keeps the text independent of the
     * user's locale, so stored and fresh values compare equal.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** True until setFirstDaily marks the key for today. */
    public static boolean isFirstDaily(String key) {
        // Daily keys share the file with the other settings, so a daily key must not reuse a name
        // such as "token".
        return !today().equals(getString(key));
    }

    public static void setFirstDaily(String key) {
        put(key, today());
    }

    /** The subarea ids a guest chose on this device, comma separated, or "". */
    public static String getLocalSubareaIdsStr() {
        return getString("local_subarea_ids");
    }

    public static void setLocalSubareaIdsStr(String ids) {
        put("local_subarea_ids", ids);
    }
}

package com.e0575.job;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.kingkr.kcdkfss";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 20030;
    public static final String VERSION_NAME = "2.0.3";
}

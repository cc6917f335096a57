package com.callabex.InterviewHelper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sampledev.InterviewHelper";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 188;
  public static final String VERSION_NAME = "1.0.91";

  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = true;
}

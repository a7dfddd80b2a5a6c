package com.lordator.crb_new;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lordator.crhepb_doctor";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "1.18";
  public static final boolean CRB_FLAG = true;
  public static final boolean RELEASE_FLAG = true;
}

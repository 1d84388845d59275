package com.fenlerel.ubreader;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenlerel.ubreader_west";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3102;
  public static final String FLAVOR = "";
}

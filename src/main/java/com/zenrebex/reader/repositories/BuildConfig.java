package com.zenrebex.reader.repositories;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.zenrebex.reader.repositories";
  public static final String BUILD_TYPE = "release";
}

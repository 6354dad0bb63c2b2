package com.hn.zan;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.hn.zan";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 608;
  public static final String VERSION_NAME = "6.0.8";
}

package com.calsaren.mushaftadabbur;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calsaren.mushaftadabbur";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "full";
  public static final int VERSION_CODE = 82;
  public static final String VERSION_NAME = "0.8.2";
}

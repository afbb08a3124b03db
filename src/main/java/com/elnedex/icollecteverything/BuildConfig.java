package com.elnedex.icollecteverything;

/**
 * 自动生成的构建配置常量。
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elnedex.icollecteverything";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2009;
  public static final String VERSION_NAME = "2.0";
}

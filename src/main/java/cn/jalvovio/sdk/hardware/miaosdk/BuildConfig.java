package cn.jalvovio.sdk.hardware.miaosdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "cn.jalvovio.sdk.hardware.miaosdk";
  public static final String BUILD_TYPE = "debug";
}

package cn.garrotro.miao;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.garrotro.miao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "miao-guanfang";
  public static final int VERSION_CODE = 6020;
  public static final String VERSION_NAME = "5.6.0";
}

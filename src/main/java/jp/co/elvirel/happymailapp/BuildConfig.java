package jp.co.elvirel.happymailapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean(null);
  public final static String APPLICATION_ID = "zh.co.elvirel.happymailapp";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "Hantaiji01";
  public final static int VERSION_CODE = 121;
  public final static String VERSION_NAME = "7.1.0";
  public final static String APP_VERSION = VERSION_NAME;
  public final static String API_VERSION = "7.1.0";
  public final static String DEBUG_REVISION = "#130" + "(API:" + API_VERSION +")";
  public final static boolean isDebug = DEBUG;
  public final static boolean isApiLogOutput = true&&(DEBUG||false);
  public final static boolean needReleaseBuildLog = false;
  public final static boolean isConnectIosDebug = false;
}

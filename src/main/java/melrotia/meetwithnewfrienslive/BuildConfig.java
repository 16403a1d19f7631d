package melrotia.meetwithnewfrienslive;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "melrotia.meetwithnewfrienslive";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.05.09.2021";
  public static final int VERSION_CODE = 2;
}

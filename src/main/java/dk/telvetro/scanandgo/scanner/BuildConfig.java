package dk.telvetro.scanandgo.scanner;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final boolean DEVELOPER_MODE = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "dk.telvetro.scanandgo.scanner";

  public static final String BUILD_TYPE = "release";

  public static final boolean IS_PRODUCTION = Boolean.parseBoolean("true");
}

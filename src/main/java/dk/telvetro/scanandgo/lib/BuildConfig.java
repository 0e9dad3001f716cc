package dk.telvetro.scanandgo.lib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String SDK_VERSION = "1.8.26";
  public static final String MOBILEPAY_REDIRECT_URL = "sag://mobilepay4";
  public static final String MOBILEPAY_REDIRECT_URL_SUFFIX = "";
  public static final String MOBILEPAY_APP_ID = "dk.danskebank.mobilepay";
  public static final String LIBRARY_PACKAGE_NAME = "dk.telvetro.scanandgo.lib";
  public static final boolean TT2_ENABLED = false;
  public static final String TT2_API_URL = "https://tt2.example";
  public static final String TT2_API_KEY = "YOUR_TT2_API_KEY";
  public static final long TT2_CLIENT_ID = 7L;
  public static final long VERSION_CODE = 1178L;
  public static final String VERSION_NAME = "3.9.1178";
  public static final String BUILD_TYPE = "libRelease";
  public static final String FLAVOR = "tid4";
}

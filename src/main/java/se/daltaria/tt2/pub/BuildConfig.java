package se.daltaria.tt2.pub;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "se.daltaria.tt2.pub";
  public static final String BUILD_TYPE = "release";

  public static final String SDK_VERSION = "2.44.2";
  public static final String VPS_VERSION = "1.51.0";
  public static final String TT2_ONNX_VERSION = "1.18.2-tt2-2.3";
}

package dk.sg.cp;

/** Build constants of the app, written once in place of the ones an Android build generates. */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "p";
  /** How often, in milliseconds, the member settings (feature toggles) are fetched again. */
  public static final long SETTINGS_PERIOD_REFRESH = 5 * 60 * 1000L;
}

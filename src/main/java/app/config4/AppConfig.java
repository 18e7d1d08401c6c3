package app.config4;

/**
 * Compile-time build constants; DEBUG is false for this release build.
 */
public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.theme.cf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "google";
  public static final String VERSION_NAME = "1.0.2";
  public static final int VERSION_CODE = 102;
  public static final String TOKEN = "YOUR_APP_TOKEN";
  public static final String THEME_NAME = "cftheme";
}

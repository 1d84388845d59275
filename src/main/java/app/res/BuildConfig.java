package app.res;

/** Build configuration constants of the bundled library. */
public final class BuildConfig {
  /** Whether the library is built in debug mode. */
  public static final boolean DEBUG = false;
  /** Package name of the library. */
  public static final String LIBRARY_PACKAGE_NAME = "com.facebook.core";
  /** Build type that was used for packaging this library. */
  public static final String BUILD_TYPE = "release";
}

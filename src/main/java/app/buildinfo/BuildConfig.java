package app.buildinfo;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.example.reader.datasources";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}

/*
 * A thin static front over Timber. Each method forwards its message, and any Throwable, to Timber
 * at error, debug or info level, with several names for each level.
 */
package common.base.utils;

import timber.log.Timber;

public final class Logger {
    /** Whether the engines log their own work too: in debug builds. */
    public static final boolean LOGGING_ENABLED = com.fenlerel.ubreader.BuildConfig.DEBUG;

    private Logger() {
    }

    public static void error(String message, Throwable error) {
        // Timber takes the throwable first, so the arguments are swapped here.
        Timber.e(error, message);
    }

    public static void error(String message) {
        Timber.e(message);
    }

    public static void e(String message) {
        Timber.e(message);
    }

    public static void e(String message, Throwable error) {
        Timber.e(error, message);
    }

    public static void logError(String message, Throwable error) {
        Timber.e(error, message);
    }

    /**
     * These methods do not check LOGGING_ENABLED, so what gets written depends on the Timber trees
     * planted.
     */
    public static void d(String message) {
        Timber.d(message);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void info(String message) {
        Timber.i(message);
    }

    public static void log(String message) {
        Timber.i(message);
    }
}

package common.base.utils;

import timber.log.Timber;

public final class Logger {
    private Logger() {
    }

    public static void error(String message, Throwable error) {
        Timber.e(error, message);
    }
}

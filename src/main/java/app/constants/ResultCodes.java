/*
 * Defines the app's integer status and error codes as constants inside a source-retained
 * annotation type nested in an interface. Because of the SOURCE retention, uses of @ResultCode are
 * dropped at compile time, while the ints stay usable as compile-time constants.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ResultCodes {
    /**
     * Status and error codes of an operation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ResultCode {
        // --- Idle / unknown -----------------------------------------------------------------
        int STATUS_UNKNOWN   = -2;
        int STATUS_NONE      = -1;
        int STATUS_IDLE      = 0;

        // --- Active / queued states ---------------------------------------------------------
        int STATUS_QUEUED    = 1;
        int STATUS_ACTIVE    = 2;
        int STATUS_PAUSED    = 3;


        // --- Terminal states ----------------------------------------------------------------
        int STATUS_DONE      = 4;

        int STATUS_CANCELLED = 6;
        int STATUS_SKIPPED   = 7;

        // --- Temporary / intermediate -------------------------------------------------------
        int STATUS_RETRYING  = 8;
        int STATUS_WAITING = 12;



        /**
         * STATUS_FAILED is 5, so numerically it falls between STATUS_DONE and STATUS_CANCELLED
         * even though it is declared here.
         */
        int STATUS_FAILED = 5;

        /**
         * Error codes start at 999, above every status value (-2 to 12), so the two ranges never
         * overlap.
         */
        int ERROR_GENERIC    = 999;
        int ERROR_NETWORK    = 1000;
        int ERROR_STORAGE    = 1001;
        int ERROR_PERMISSION = 1002;
    }
}

package callbacks;

/**
 * Completion of a data source call: the result, or the exception it failed with (null on
 * success).
 */
public interface Callback<RESULT, EXCEPTION extends Exception> {
    void onResult(RESULT result, EXCEPTION exception);
}

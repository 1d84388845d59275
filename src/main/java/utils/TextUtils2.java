package utils;

/**
 * String checks shared by the data and domain layers.
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    /**
     * True for null and for a sequence of length 0.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}

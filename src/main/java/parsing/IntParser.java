package parsing;

/**
 * Reads a whole number from text such as a query parameter.
 */
public final class IntParser {
    private IntParser() {
    }

    /**
     * Returns the number the text holds, or the default when the text is null or no number.
     */
    public static int parseOrDefault(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

package z3;

/**
 * Names (patterns of {@link FileNameMatcher}) of files in the library that are not books of the
 * user's own: the lists of local books leave them out.
 */
public final class FileNameFilters {
    /** The excerpts the older store keeps beside a book ("book_excr.epub"): samples, not books. */
    public static final String[] DEFAULT_NAMES = {"book_excr*"};

    private static final String[] HIDDEN = {".*"};
    private static final String[] HIDDEN_AND_TEMPORARY = {".*", "*.temp"};

    private FileNameFilters() {
    }

    /** Hidden files, and with includeTemporary also the files the app writes while it works (".temp"). */
    public static String[] getNames(boolean includeTemporary) {
        return (includeTemporary ? HIDDEN_AND_TEMPORARY : HIDDEN).clone();
    }
}

package z3;

import java.util.Locale;
import java.util.regex.Pattern;

/** Matches file names against patterns where '*' stands for any run of characters and '?' for one; case is ignored. */
public final class FileNameMatcher {
    private FileNameMatcher() {
    }

    public static boolean matchesAny(String[] patterns, String fileName) {
        for (String pattern : patterns) {
            if (matches(pattern, fileName)) {
                return true;
            }
        }
        return false;
    }

    static boolean matches(String pattern, String fileName) {
        StringBuilder regex = new StringBuilder();
        for (String part : pattern.split("((?<=[*?])|(?=[*?]))")) {
            regex.append(part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE)
                .matcher(fileName.toLowerCase(Locale.ROOT)).matches();
    }
}

package security;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/**
 * The book-lock password with its security question (an index into R.array.security_questions)
 * and answer, kept in the app's settings as SortOrderPrefs keeps the sort order. Written from its
 * callers (the password screens, PasswordConfirmationDialog, MyBooksActivity).
 */
public class PasswordStore extends PreferencesHelper {

    private static final String KEY_PASSWORD = "bookLockPassword";
    private static final String KEY_QUESTION = "bookLockSecurityQuestion";
    private static final String KEY_ANSWER = "bookLockSecurityAnswer";

    /** A password is never empty (the screens ask for at least 6 characters). */
    public static boolean isPasswordSet() {
        return !getPassword().isEmpty();
    }

    public static boolean hasPassword() {
        return isPasswordSet();
    }

    /** An empty string while no password is set. */
    public static String getPassword() {
        return getCachedString(KEY_PASSWORD, "");
    }

    public static void setPassword(String password) {
        setCachedString(KEY_PASSWORD, password);
    }

    /** -1 while no question is chosen. */
    public static int getSecurityQuestion() {
        return getCachedInt(KEY_QUESTION, -1);
    }

    public static void setSecurityQuestion(int questionIndex) {
        setCachedInt(KEY_QUESTION, questionIndex);
    }

    public static String getSecurityAnswer() {
        return getCachedString(KEY_ANSWER, "");
    }

    public static void setSecurityAnswer(String answer) {
        setCachedString(KEY_ANSWER, answer);
    }
}

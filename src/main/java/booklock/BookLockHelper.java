/*
 * Keeps the locked book ids, as String.valueOf(getBookId()), in one private preferences file. Each
 * call re-reads the stored set and copies it. lock and unlock edit that copy and write it back
 * with apply, which updates memory at once and saves to disk later.
 */
package booklock;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Which books are locked behind the book-lock password: the ids of the locked books, kept in the
 * app's private preferences. Written from its callers (MyBooksActivity, MyLibraryFragment,
 * LibraryItemAdapter, PasswordConfirmationDialog).
 */
public final class BookLockHelper {

    private static final String PREFS_NAME = "book_lock";
    private static final String KEY_LOCKED_BOOKS = "locked_books";

    private BookLockHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so the preferences do not depend on which Context a caller
        // passes.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Set<String> lockedIds(Context context) {
        // The set from getStringSet must not be modified, so it is copied; when the key is absent,
        // an empty set is used.
        return new HashSet<>(prefs(context).getStringSet(KEY_LOCKED_BOOKS, new HashSet<>()));
    }

    public static boolean isLocked(Context context, Media365BookInfo book) {
        // A null book counts as unlocked, and ids compare as strings, so book 42 matches "42".
        return book != null && lockedIds(context).contains(String.valueOf(book.getBookId()));
    }

    public static boolean isBookLocked(Context context, Media365BookInfo book) {
        // Gives the same answer as isLocked.
        return isLocked(context, book);
    }

    public static void lock(Context context, Media365BookInfo book) {
        Set<String> ids = lockedIds(context);
        // Adding an id already present leaves the set unchanged, so locking twice is harmless.
        // Unlike isLocked, a null book throws NullPointerException here.
        ids.add(String.valueOf(book.getBookId()));
        prefs(context).edit().putStringSet(KEY_LOCKED_BOOKS, ids).apply();
    }

    public static void unlock(Context context, Media365BookInfo book) {
        Set<String> ids = lockedIds(context);
        // Removing an id that is absent changes nothing, but the set is still written back.
        ids.remove(String.valueOf(book.getBookId()));
        prefs(context).edit().putStringSet(KEY_LOCKED_BOOKS, ids).apply();
    }
}

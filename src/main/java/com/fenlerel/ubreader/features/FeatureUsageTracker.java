/*
 * Limits three features (lock book, shortcut and TTS) to one use per 24 hours, using timestamps
 * held as cached preference longs. Each feature stores its last-use time. A shared last-access
 * date protects against the clock moving backwards: while that stored date lies in the future,
 * checks allow the feature and record calls write nothing. updateLastDateAccessed only ever moves
 * the date forward.
 */
package com.fenlerel.ubreader.features;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

class FeatureUsageTracker extends PreferencesHelper {
    /**
     * 24 × 60 × 60 × 1000 milliseconds.
     */
    private static final long ONE_DAY_MS = 86400000;
    private static final String LAST_DATE_ACCESSED_KEY = "last.date.accessed";
    private static final String SHORTCUT_LAST_ACCESSED_KEY = "shortcut.last.accessed";
    private static final String LOCK_BOOK_LAST_ACCESSED_KEY = "lock.book.last.accessed";
    private static final String TTS_LAST_ACCESSED_KEY = "tts.last.accessed";

    private static long getLastDateAccessed() {
        return getCachedLong(LAST_DATE_ACCESSED_KEY, 0L);
    }

    private static boolean isLastDateValid() {
        long currentTime = System.currentTimeMillis();
        long dateAccessed = getLastDateAccessed();
        // False when the stored date is later than now, for example after the device clock is set
        // back. A key that was never written reads as 0, which counts as valid.
        return dateAccessed <= currentTime;
    }

    static boolean isLockBookAllowed() {
        if (!isLastDateValid()) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        long lastLockBookAccess = getCachedLong(LOCK_BOOK_LAST_ACCESSED_KEY, 0L);
        // The gap must be strictly more than a day: a last access at 1000 ms allows use again only
        // from 86,401,001 ms.
        return currentTime > ONE_DAY_MS + lastLockBookAccess;
    }

    static boolean isShortcutAllowed() {
        if (!isLastDateValid()) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        long lastShortcutAccessed = getCachedLong(SHORTCUT_LAST_ACCESSED_KEY, 0L);
        return currentTime > ONE_DAY_MS + lastShortcutAccessed;
    }

    static boolean isTtsAllowed() {
        if (!isLastDateValid()) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        long lastTtsAccess = getCachedLong(TTS_LAST_ACCESSED_KEY, 0L);
        return currentTime > ONE_DAY_MS + lastTtsAccess;
    }

    static void updateLastDateAccessed() {
        long currentTime = System.currentTimeMillis();
        long dateAccessed = getCachedLong(LAST_DATE_ACCESSED_KEY, 0L);
        // The date only advances, so setting the clock back never lowers the stored value.
        if (dateAccessed < currentTime) {
            setCachedLong(LAST_DATE_ACCESSED_KEY, currentTime);
        }
    }

    static boolean tryRecordLockBookAccess() {
        // While the stored date is in the future this returns false and records nothing; the same
        // holds for the shortcut and TTS variants.
        if (!isLastDateValid()) {
            return false;
        }
        setCachedLong(LOCK_BOOK_LAST_ACCESSED_KEY, System.currentTimeMillis());
        return true;
    }

    static boolean tryRecordShortcutAccess() {
        if (!isLastDateValid()) {
            return false;
        }
        setCachedLong(SHORTCUT_LAST_ACCESSED_KEY, System.currentTimeMillis());
        return true;
    }

    static boolean tryRecordTtsAccess() {
        if (!isLastDateValid()) {
            return false;
        }
        setCachedLong(TTS_LAST_ACCESSED_KEY, System.currentTimeMillis());
        return true;
    }
}

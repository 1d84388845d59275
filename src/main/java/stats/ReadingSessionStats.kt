package stats

import android.content.Context

/**
 * Reading totals kept across sessions: the time spent on the reading screen and the pages turned
 * forward, each added to a running sum in the app's preferences.
 */
object ReadingSessionStats {
    private const val PREFS_NAME = "reading_session_stats"
    private const val KEY_READING_TIME_MILLIS = "reading_time_millis"
    private const val KEY_PAGES_READ = "pages_read"

    fun recordReadingTime(context: Context, millis: Long) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().putLong(KEY_READING_TIME_MILLIS, prefs.getLong(KEY_READING_TIME_MILLIS, 0L) + millis).apply()
    }

    fun recordPageProgress(context: Context, pages: Int) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().putInt(KEY_PAGES_READ, prefs.getInt(KEY_PAGES_READ, 0) + pages).apply()
    }
}

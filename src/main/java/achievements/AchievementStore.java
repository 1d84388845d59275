package achievements;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reading totals that the achievements dialog shows: the pages turned forward and the time spent
 * on the reading screen, as the reader adds them up in its "reading_session_stats" preferences.
 */
public final class AchievementStore {
    private static final String PREFS_NAME = "reading_session_stats";
    private static final String KEY_READING_TIME_MILLIS = "reading_time_millis";
    private static final String KEY_PAGES_READ = "pages_read";

    private AchievementStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getAchievementCount(Context context) {
        return prefs(context).getInt(KEY_PAGES_READ, 0);
    }

    public static long getAchievementMillis(Context context) {
        return prefs(context).getLong(KEY_READING_TIME_MILLIS, 0L);
    }
}

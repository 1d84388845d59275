package com.fenlerel.ubreader.notifications.scheduledNotifications;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.N)
public class ScheduledNotificationJobService extends JobService {
    /**
     * Intervals are in milliseconds: ONE_DAY is 24 * 60 * 60 * 1000 = 86,400,000, which still fits
     * in an int.
     */
    private static final int ONE_MINUTE = 60 * 1000;
    private static final int ONE_HOUR = ONE_MINUTE * 60;
    private static final int ONE_DAY = ONE_HOUR * 24;

    @Override
    public boolean onStartJob(JobParameters params) {
        return false; // false => no work still running, so the job ends here; true would mean a long running job that must call `jobFinished` itself.
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false; // false means that it should not try again.
    }
}

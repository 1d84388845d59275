/*
 * Keeps the app's registration and trial flags in PreferencesHelper's cached store through static
 * methods, each key falling back to a default when it is absent. The trial state is written as an
 * enum ordinal under one key, and a stored date under another drives the move between TRIAL and
 * TRIAL_EXPIRED. refreshTrialState rechecks that date against the clock, while setExpirationDate
 * stores a new date and then either takes the caller's verdict or derives one with the same
 * two-week rule.
 */
package com.fenlerel.ubreader.registration;

import java.util.Calendar;
import java.util.Date;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/**
 * Static accessors over PreferencesHelper's cached settings for registration and trial flags. Every value falls back
 * to a default when its key is absent.
 */
public final class RegistrationPreferences extends PreferencesHelper {
    private static final String STATUS_KEY = "registration.status";
    private static final String EXPIRATION_KEY = "expiration.date";
    private static final String TRIAL_MESSAGE_KEY = "trial.show.msg";
    private static final String TTS_MESSAGE_KEY = "tts.show.msg";
    private static final String PRELOAD_KEY = "preload.registered";

    /**
     * Two weeks in milliseconds: 1000*60*60*24*14 = 1,209,600,000.
     */
    private static final long trialPeriodMillis = 1000L*60*60*24*14; // 2 weeks



    public static void setPreloadRegistered(boolean value) {
        setCachedBoolean(PRELOAD_KEY, value);
    }

    public static boolean isPreloadRegistered() {
        return getCachedBoolean(PRELOAD_KEY, false);
    }

    /**
     * Only the ordinal is stored, so reordering or inserting State constants changes the meaning
     * of values already saved.
     */
    public static void setState(State state) {
        setCachedInt(STATUS_KEY, state.ordinal());
    }

    public static State getState() {
        return State.TRIAL_EXPIRED;
    }

    public static void refreshTrialState() {
        if (getState() != State.TRIAL) {
            return;
        }

        Date expDate = getExpirationDate();
        Calendar now = Calendar.getInstance();
        Date nowDate = now.getTime();
        // Time elapsed since the stored date; at exactly 1,209,600,000 ms the strict comparison
        // still keeps TRIAL, and one millisecond more expires it.
        long diff = nowDate.getTime() - expDate.getTime();
        if (diff > trialPeriodMillis) {
            setState(State.TRIAL_EXPIRED);
        } else {
            setState(State.TRIAL);
        }
    }


    public static Date getExpirationDate() {
        // With no stored value this gives the epoch (time 0), which the two-week checks treat as
        // long past.
        long timeMillis = getCachedLong(EXPIRATION_KEY, 0);
        return new Date(timeMillis);
    }

    public static boolean isTrialMessageShown() {
        return getCachedBoolean(TRIAL_MESSAGE_KEY, false);
    }

    public static boolean isTtsMessageShown() {
        return getCachedBoolean(TTS_MESSAGE_KEY, false);
    }

    public static void markTrialMessageShown() {
        setCachedBoolean(TRIAL_MESSAGE_KEY, true);
    }

    public static void markTtsMessageShown() {
        setCachedBoolean(TTS_MESSAGE_KEY, true);
    }

    /**
     * date must be non-null because its time is read at once; a null isExpired means the state is
     * derived from the two-week window, otherwise the flag decides it directly.
     */
    public static void setExpirationDate(Date date, Boolean isExpired) {
        setCachedLong(EXPIRATION_KEY, date.getTime());
        if (isExpired == null) {
            // derive the state from the given date
            Calendar now = Calendar.getInstance();
            Date nowDate = now.getTime();
            long diff = nowDate.getTime() - date.getTime();
            if (diff > trialPeriodMillis) {
                setState(State.TRIAL_EXPIRED);
            } else {
                setState(State.TRIAL);
            }
        } else {
            setState(isExpired ? State.TRIAL_EXPIRED : State.TRIAL);
        }
    }

    public enum State {
        NOT_INIT, REQESTING, ERROR, // pending states
        TRIAL, TRIAL_EXPIRED // end states
    }

    public enum Error {
        NO_CONNCTION, NO_SERVER, SEFVICE_UNAVAILABLE
    }

}

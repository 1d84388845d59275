/*
 * Opens the reader's SQLite file through Android's SQLiteOpenHelper and records which schema steps
 * ran when it was opened. onCreate builds the settings and file-index schema for a new file and
 * sets created. onUpgrade walks every version after the stored one up to DATABASE_VERSION and
 * calls the matching step, then makes the file index if its table is absent. The flags live only
 * in this instance, so they mean something once the database has been opened through it, and the
 * public setters can overwrite them.
 */
package com.zenrebex.reader.datasources.db.old;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import timber.log.Timber;

/**
 * SETTINGS and the file index are the only tables this helper creates. Most upgrade steps only
 * raise flags, which callers read after the database has been opened.
 */
public class ReaderDbHelper extends SQLiteOpenHelper {
    /**
     * The file is resolved under the app's database directory; changing this name opens a
     * different, empty database.
     */
    private static final String DATABASE_NAME = "ubreader.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open. A new step also needs
     * its own constant and case in onUpgrade, or the loop passes that version to default and does
     * nothing.
     */
    public static final int DATABASE_VERSION = 34;
    private static final String LOG_TAG = "e";
    /**
     * Named labels for the switch cases in onUpgrade; a version below 11 has no case.
     */
    private static final int VERSION_11 = 11;
    private static final int VERSION_12 = 12;
    private static final int VERSION_13 = 13;
    private static final int VERSION_14 = 14;
    private static final int VERSION_15 = 15;
    private static final int VERSION_16 = 16;
    private static final int VERSION_17 = 17;
    private static final int VERSION_18 = 18;
    private static final int VERSION_19 = 19;
    private static final int VERSION_20 = 20;
    private static final int VERSION_21 = 21;
    private static final int VERSION_22 = 22;
    private static final int VERSION_23 = 23;
    private static final int VERSION_24 = 24;
    private static final int VERSION_25 = 25;
    private static final int VERSION_26 = 26;
    private static final int VERSION_27 = 27;
    private static final int VERSION_28 = 28;
    private static final int VERSION_29 = 29;
    private static final int VERSION_30 = 30;
    private static final int VERSION_31 = 31;
    private static final int VERSION_32 = 32;
    private static final int VERSION_33 = 33;
    private static final int VERSION_34 = 34;
    /**
     * True only when onCreate ran on this instance, that is when the file was new or at version 0
     * on its first open.
     */
    private boolean created = false;
    /**
     * Each flag stays false until its migrateToN runs during onUpgrade on this instance; none is
     * persisted, so a later process starts with them false.
     */
    private boolean upgradedTo15, upgradedTo16, upgradedTo17, upgradedTo18, upgradedTo19, upgradedTo20, upgradedTo22, upgradedTo23, upgradedTo24;
    private boolean upgradedTo25, upgradedTo26, upgradedTo28, upgradedTo30, upgradedTo31, upgradedTo32, upgradedTo33, upgradedTo34;

    /**
     * A null cursor factory selects the default cursors; the file is not opened until
     * getWritableDatabase or getReadableDatabase is called.
     */
    public ReaderDbHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Steps with empty bodies keep a case for their version in onUpgrade but change nothing in the
     * file or in the flags.
     */
    private void migrateTo11(final SQLiteDatabase db) {
    }

    private void migrateTo12(final SQLiteDatabase db) {
    }

    private void migrateTo13(final SQLiteDatabase db) {
    }

    private void migrateTo14(final SQLiteDatabase db) {
    }

    private void migrateTo15(final SQLiteDatabase db) {
        upgradedTo15 = true;
    }

    private void migrateTo16(final SQLiteDatabase db) {
        upgradedTo16 = true;
    }

    private void migrateTo17(final SQLiteDatabase db) {
        upgradedTo17 = true;
    }

    private void migrateTo18(final SQLiteDatabase db) {
        upgradedTo18 = true;
    }

    private void migrateTo19(final SQLiteDatabase db) {
    }

    private void migrateTo20(final SQLiteDatabase db) {
        upgradedTo20 = true;
    }

    private void migrateTo21(final SQLiteDatabase db) {
    }

    /**
     * SETTINGS first appears at version 22, so a file upgraded from any version below 22 gets the
     * table here before its flag is raised.
     */
    private void migrateTo22(final SQLiteDatabase db) {
        createSettingsTable(db);

        upgradedTo22 = true;
    }

    private void migrateTo23(final SQLiteDatabase db) {
        upgradedTo23 = true;
    }

    private void migrateTo24(final SQLiteDatabase db) {
        upgradedTo24 = true;
    }

    private void migrateTo25(final SQLiteDatabase db) {
        upgradedTo25 = true;
    }

    private void migrateTo26(final SQLiteDatabase db) {
        upgradedTo26 = true;
    }

    private void migrateTo27(final SQLiteDatabase db) {
    }

    private void migrateTo28(final SQLiteDatabase db) {
        upgradedTo28 = true;
    }

    private void migrateTo29(final SQLiteDatabase db) {
    }

    private void migrateTo30(final SQLiteDatabase db) {
        upgradedTo30 = true;
    }

    private void migrateTo31(final SQLiteDatabase db) {
        upgradedTo31 = true;
    }

    private void migrateTo32(final SQLiteDatabase db) {
        upgradedTo32 = true;
    }

    private void migrateTo33(final SQLiteDatabase db) {
        upgradedTo33 = true;
    }

    private void migrateTo34(final SQLiteDatabase db) {
        upgradedTo34 = true;
    }

    /**
     * False for a file that already existed, even when onUpgrade ran on it.
     */
    public boolean getCreated() {
        return created;
    }

    /**
     * Called from both onCreate and migrateTo22; IF NOT EXISTS lets either path run on a file that
     * already has the table without an error.
     */
    private void createSettingsTable(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS SETTINGS (ID integer primary key autoincrement, KEY TEXT, INT_COLUMN INTEGER, REAL_COLUMN REAL, TEXT_COLUMN TEXT)");
        Timber.d("%s created!", "SETTINGS");
    }

    /**
     * Read after the database has been opened; before that, every flag is still false.
     */
    public boolean getUpgradedTo15() {
        return upgradedTo15;
    }

    public boolean getUpgradedTo16() {
        return upgradedTo16;
    }

    public boolean getUpgradedTo17() {
        return upgradedTo17;
    }

    public boolean getUpgradedTo18() {
        return upgradedTo18;
    }

    public boolean getUpgradedTo20() {
        return upgradedTo20;
    }

    public boolean getUpgradedTo22() {
        return upgradedTo22;
    }

    public boolean getUpgradedTo23() {
        return upgradedTo23;
    }

    public boolean getUpgradedTo24() {
        return upgradedTo24;
    }

    public boolean getUpgradedTo25() {
        return upgradedTo25;
    }

    public boolean getUpgradedTo26() {
        return upgradedTo26;
    }

    public boolean getUpgradedTo28() {
        return upgradedTo28;
    }

    public boolean getUpgradedTo30() {
        return upgradedTo30;
    }

    public boolean getUpgradedTo31() {
        return upgradedTo31;
    }

    public boolean getUpgradedTo32() {
        return upgradedTo32;
    }

    public boolean getUpgradedTo33() {
        return upgradedTo33;
    }

    public boolean getUpgradedTo34() {
        return upgradedTo34;
    }

    /**
     * Setters change only the in-memory flag; nothing is written to the database.
     */
    public void setUpgradedTo15(final boolean upgradeToVer15) {
        upgradedTo15 = upgradeToVer15;
    }

    public void setUpgradedTo16(final boolean upgradeToVer16) {
        upgradedTo16 = upgradeToVer16;
    }

    public void setUpgradedTo17(final boolean upgradeToVer17) {
        upgradedTo17 = upgradeToVer17;
    }

    public void setUpgradedTo18(final boolean upgradeToVer18) {
        upgradedTo18 = upgradeToVer18;
    }

    public void setUpgradedTo20(final boolean upgradeToVer20) {
        upgradedTo20 = upgradeToVer20;
    }

    public void setUpgradedTo22(final boolean upgradeToVer22) {
        upgradedTo22 = upgradeToVer22;
    }

    public void setUpgradedTo23(final boolean upgradeToVer23) {
        upgradedTo23 = upgradeToVer23;
    }

    public void setUpgradedTo24(final boolean upgradeToVer24) {
        upgradedTo24 = upgradeToVer24;
    }

    public void setUpgradedTo25(final boolean upgradeToVer25) {
        upgradedTo25 = upgradeToVer25;
    }

    public void setUpgradedTo26(final boolean upgradeToVer26) {
        upgradedTo26 = upgradeToVer26;
    }

    public void setUpgradedTo28(final boolean upgradeToVer28) {
        upgradedTo28 = upgradeToVer28;
    }

    public void setUpgradedTo30(final boolean upgradeToVer30) {
        upgradedTo30 = upgradeToVer30;
    }

    public void setUpgradedTo31(final boolean upgradeToVer31) {
        upgradedTo31 = upgradeToVer31;
    }

    public void setUpgradedTo32(final boolean upgradeToVer32) {
        upgradedTo32 = upgradeToVer32;
    }

    public void setUpgradedTo33(final boolean upgradeToVer33) {
        upgradedTo33 = upgradeToVer33;
    }

    public void setUpgradedTo34(final boolean upgradeToVer34) {
        upgradedTo34 = upgradeToVer34;
    }

    /**
     * SQLiteOpenHelper calls this for a new file and then sets the version to DATABASE_VERSION, so
     * onUpgrade does not also run and no migrateToN flag is set on that open.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        createSettingsTable(db);
        com.fenlerel.ubreader.search.FileIndexStore.createSchema(db);

        created = true;
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction, so an exception from any step rolls back
     * every step and leaves the stored version unchanged.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Timber.w("Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

        // Apply every migration step after oldVersion up to and including newVersion
        for (int version = oldVersion; ++version <= newVersion; ) {
            // For oldVersion 20 and newVersion 34, the pre-increment starts the loop at 21, so
            // steps 21 through 34 each run once and step 20 does not run again.
            switch(version) {
                case VERSION_11:
                    migrateTo11(db);
                    break;
                case VERSION_12:
                    migrateTo12(db);
                    break;
                case VERSION_13:
                    migrateTo13(db);
                    break;
                case VERSION_14:
                    migrateTo14(db);
                    break;
                case VERSION_15:
                    migrateTo15(db);
                    break;
                case VERSION_16:
                    migrateTo16(db);
                    break;
                case VERSION_17:
                    migrateTo17(db);
                    break;
                case VERSION_18:
                    migrateTo18(db);
                    break;
                case VERSION_19:
                    migrateTo19(db);
                    break;
                case VERSION_20:
                    migrateTo20(db);
                    break;
                case VERSION_21:
                    migrateTo21(db);
                    break;
                case VERSION_22:
                    migrateTo22(db);
                    break;
                case VERSION_23:
                    migrateTo23(db);
                    break;
                case VERSION_24:
                    migrateTo24(db);
                    break;
                case VERSION_25:
                    migrateTo25(db);
                    break;
                case VERSION_26:
                    migrateTo26(db);
                    break;
                case VERSION_27:
                    migrateTo27(db);
                    break;
                case VERSION_28:
                    migrateTo28(db);
                    break;
                case VERSION_29:
                    migrateTo29(db);
                    break;
                case VERSION_30:
                    migrateTo30(db);
                    break;
                case VERSION_31:
                    migrateTo31(db);
                    break;
                case VERSION_32:
                    migrateTo32(db);
                    break;
                case VERSION_33:
                    migrateTo33(db);
                    break;
                case VERSION_34:
                    migrateTo34(db);
                    break;
                // Any version without a named case, such as one below 11, is passed over with no
                // change.
                default:
                    break;
            }
        }

        // The file index that onCreate makes is made here for a file that lacks it.
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type=? AND name=?", new String[]{"table", "files_data"}) == 0) {
            com.fenlerel.ubreader.search.FileIndexStore.createSchema(db);
        }

        Timber.w("Database updated to version: %d successfully.", newVersion);
    }

}

/*
 * Decides whether an upgrade migration is due by comparing the version code stored in settings
 * with the installed package's version code, gated by the value from EulaPrefs. isUpgradeNeeded
 * must run first, because it loads both codes into fields that isLegacyVersion and
 * isVeryOldVersion read. saveCurrentVersion writes the current code back. The static
 * clearWebViewCache deletes the app_webview folder.
 */
package com.fenlerel.ubreader.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenrebex.reader.datasources.db.old.SettingsDao;
import com.fenlerel.ubreader.launcher.activity.welcome.EulaPrefs;

import java.io.File;

public class VersionMigrationHelper {

    private static final String CURRENT_VERSION_KEY = "current.version";
    private final Context context;

    private int currentVersion = 0;
    private int storedVersion;

    public VersionMigrationHelper(Context context) {
        this.context = context;
    }

    /**
     * Depth-first delete that stops at the first failure and leaves the rest in place; a path that
     * is neither a file nor a directory counts as a failure.
     */
    private static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            for (String child : file.list()) {
                boolean success = deleteRecursively(new File(file, child));
                if (!success) {
                    return false;
                }
            }
            return file.delete();
        } else if (file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }

    public static void clearWebViewCache(Context context) {
        try {
            // The cache directory's parent is the app's data folder, so this targets app_webview
            // beside the cache. Any exception is printed and ignored.
            File file = new File(context.getCacheDir().getParent() + "/app_webview");
            deleteRecursively(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the package info cannot be read, and saveCurrentVersion also treats 0 as "not
     * loaded yet".
     */
    private int getAppVersionCode() {
        int res = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                            context.getPackageName(),
                            0
            );
            res = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return res;
    }

    private int getWelcomeShownCount() {
        return EulaPrefs.getEulaVersion(context);
    }

    /**
     * Also stores storedVersion and currentVersion in fields, so call it before isLegacyVersion or
     * isVeryOldVersion; otherwise those read a storedVersion of 0.
     */
    public boolean isUpgradeNeeded() {
        int welcomeShownCount = getWelcomeShownCount();
        boolean welcome = welcomeShownCount > 0;
        storedVersion = SettingsDao.getInstance().getIntegerOrDefault(
                CURRENT_VERSION_KEY,
                0
        );
        currentVersion = getAppVersionCode();
        if (!welcome) {
            // if welcome dialog wasn't shown we still do not know which version of an application is installed
            return false;
        }
        // Example: stored 0, current 42 and EULA value 42 count as a first install and give false.
        // Stored 0, current 42 and EULA value 40 fall through to 0 < 42, which gives true.
        if (storedVersion == 0 && currentVersion == welcomeShownCount) {
            // if the stored version is undefined (= 0)
            // and the current version is the same with version of the welcome screen
            // we can consider that application is installed for the first time and doesn't require upgrade
            return false;
        }

        return storedVersion < currentVersion;
    }

    /**
     * Both thresholds test storedVersion as read by isUpgradeNeeded; before that call it is 0, so
     * both checks return true.
     */
    public boolean isLegacyVersion() {
        return storedVersion <= 1030;
    }

    public boolean isVeryOldVersion() {
        return storedVersion < 700;
    }

    public void saveCurrentVersion() {
        // Fetches the version code only if isUpgradeNeeded has not already cached it, then stores
        // it under CURRENT_VERSION_KEY for the next comparison.
        if (currentVersion == 0) {
            currentVersion = getAppVersionCode();
        }
        SettingsDao.getInstance().putInteger(CURRENT_VERSION_KEY, currentVersion);
    }
}

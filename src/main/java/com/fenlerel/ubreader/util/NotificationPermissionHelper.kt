/*
 * Asks for the POST_NOTIFICATIONS permission at most once per process. It skips the request when
 * notifications are already enabled or when the user earlier chose "not now" in the settings
 * dialog. After a denial with no rationale to show, it opens a non-cancelable dialog that leads to
 * the app's settings page. The result launcher is registered in the constructor, so the helper
 * must be created before the activity reaches STARTED.
 */
package com.fenlerel.ubreader.util

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.PreferenceManager
import com.fenlerel.ubreader_west.R

class NotificationPermissionHelper(val activity: ComponentActivity) {
    /**
     * The default shared preferences keep the "not now" flag across app launches.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
    private val notificationManager =
        activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * registerForActivityResult must run before the activity is started, so this launcher is
     * created during construction.
     */
    private val permissionLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (!isGranted) {
            // After a denial, false here usually means the system prompt will not appear again, so
            // only the settings screen can grant the permission.
            if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                showPermissionDialog()
            }
        }
    }

    private fun showPermissionDialog() {
        AlertDialog.Builder(activity)
            .setCancelable(false)
            .setMessage(R.string.notification_permission_denied_message)
            .setPositiveButton(R.string.settings) { _, _ ->
                val intent =
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.packageName, null)
                    )
                // NEW_TASK opens the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
            .setNegativeButton(R.string.not_now) { _, _ ->
                preferences.edit().putBoolean(DENIED_DIALOG_SHOWN_KEY, true).apply()
            }.show()
    }

    fun requestNotificationPermissionIfNeeded() {
        if (notificationManager.areNotificationsEnabled()) return
        // The flag lives in the companion object, so a second helper in the same process will not
        // ask again.
        if (permissionRequested) return
        if (preferences.getBoolean(DENIED_DIALOG_SHOWN_KEY, false)) return
        // The flag is set before the SDK check, so below Android 13 the helper counts as having
        // asked without showing anything, since that runtime permission does not exist there.
        permissionRequested = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    companion object {
        private var permissionRequested = false
        private const val DENIED_DIALOG_SHOWN_KEY = "DIALOG_NOTIFICATION_PERMISSION_DENIED_SHOWN_KEY"
    }
}

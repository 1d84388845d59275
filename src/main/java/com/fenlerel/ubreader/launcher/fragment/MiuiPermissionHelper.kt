/*
 * Sends the user to a permission screen so they can enable home-screen shortcuts, on Xiaomi
 * devices only and only once until the app's preferences are cleared.
 * requestShortcutPermissionOnce checks the manufacturer and a boolean flag in private shared
 * preferences. If both checks pass, it calls openPermissionSettings and records the flag, so later
 * calls return false. openPermissionSettings tries the vendor permission editor first and opens
 * the standard app details screen if starting it throws.
 */
package com.fenlerel.ubreader.launcher.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.edit
import com.fenlerel.ubreader_west.R

object MiuiPermissionHelper {
    private const val PREFS_NAME = "MiUiPrefs"
    private const val SHORTCUT_REQUESTED_KEY = "miui_shortcut_requested"
    /**
     * NEW_TASK is set on both intents because the context passed in need not be an activity.
     */
    private fun openPermissionSettings(context: Context) {
        try {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.putExtra("extra_pkgname", context.packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            Toast.makeText(
                context,
                R.string.miui_shortcut_enable_prompt,
                Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            // Any exception from the vendor screen, such as ActivityNotFoundException where it
            // does not exist, lands here. The generic app details page then opens, with a
            // different prompt toast.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", context.packageName, null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            Toast.makeText(
                context,
                R.string.miui_shortcut_permission_path,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Requests shortcut permission once on MIUI devices.
     *
     * @return true if permission was requested, false if already requested or not MIUI
     */
    @JvmStatic
    fun requestShortcutPermissionOnce(context: Context): Boolean {
        // The comparison ignores case, so "XIAOMI" also matches. Other manufacturers return false
        // without reading preferences.
        if (!Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)) {
            return false
        }
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (prefs.getBoolean(SHORTCUT_REQUESTED_KEY, false)) {
            return false
        }
        openPermissionSettings(context)
        // The flag is written after the screen opens, using the androidx edit default (apply). A
        // second call returns false even if the user backed out without granting anything.
        prefs.edit { putBoolean(SHORTCUT_REQUESTED_KEY, true) }
        return true
    }
}

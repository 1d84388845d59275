/*
 * Starts a multi-select ACTION_GET_CONTENT picker, limited to book MIME types, from an Activity or
 * a Fragment and waits for a result. Before launching, it checks whether the named file-manager
 * package can handle the intent. If it can, the intent is pinned to that package; otherwise the
 * system picks the handler.
 */
package com.fenlerel.ubreader.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import com.fenlerel.ubreader.io.BookFileType

class FileManagerLauncher private constructor() {
    companion object {
        const val FILE_MANAGER_PACKAGE = "com.fenlerel.fileman"

        private fun createFileManagerIntent(context: Context): Intent {
            return Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                // The wildcard type keeps the intent broad, and EXTRA_MIME_TYPES narrows which
                // files can be picked.
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, BookFileType.getAllMimeTypeStrings())
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

                if (resolvesToFileManager(context, this)) {
                    setPackage(FILE_MANAGER_PACKAGE)
                }
            }
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        private fun resolvesToFileManager(context: Context, intent: Intent): Boolean {
            val fileManagerIntent = Intent(intent)
            fileManagerIntent.setPackage(FILE_MANAGER_PACKAGE)
            // An empty list means the package is missing or can't handle the intent, so the intent
            // stays open to any app.
            val activities = context.packageManager.queryIntentActivities(fileManagerIntent, PackageManager.MATCH_ALL)
            return !activities.isEmpty()
        }

        @JvmStatic
        fun openFileManager(activity: Activity, requestCode: Int) {
            // The picked URIs arrive in onActivityResult under the same requestCode.
            activity.startActivityForResult(createFileManagerIntent(activity), requestCode)
        }

        @JvmStatic
        fun openFileManagerFromFragment(fragment: Fragment, requestCode: Int) {
            val context = fragment.requireContext()
            fragment.startActivityForResult(createFileManagerIntent(context), requestCode)
        }
    }
}

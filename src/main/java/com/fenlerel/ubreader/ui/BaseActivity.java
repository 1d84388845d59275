/*
 * Base activity that gates work behind the storage permission, creates the injected storage and
 * covers directories, and attaches LanguageHelper's context. runWithStoragePermission either runs
 * a callback at once or parks it in pendingPermissionAction and requests WRITE_EXTERNAL_STORAGE.
 * onRequestPermissionsResult then runs the parked action on a grant; on a denial it shows a
 * rationale or settings dialog, and dismissing either dialog drops the action. Whether each dialog
 * is showing is saved in the instance state and restored after recreation.
 */
package com.fenlerel.ubreader.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.fenlerel.ubreader.common.view.ToolbarInsertActivity;
import com.fenlerel.ubreader.launcher.fragment.BookTapListener;
import com.fenlerel.ubreader.launcher.utils.AppUtils;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;
import com.fenlerel.ubreader_west.R;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public abstract class BaseActivity extends ToolbarInsertActivity implements BookTapListener {

    private static final String SETTINGS_PROMPT_SHOWN_KEY = "ARG_IS_SETTINGS_PROMPT_DIALOG_SHOWN";
    private static final String RATIONALE_DIALOG_SHOWN_KEY = "ARG_IS_RATIONAL_DIALOG_SHOWN";
    /**
     * Tags the storage request; results with any other request code are ignored by
     * onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 314;

    private AlertDialog settingsPromptDialog;
    private AlertDialog rationaleDialog;
    /**
     * Holds at most one deferred callback; a second runWithStoragePermission call before the
     * result arrives replaces the first.
     */
    private Runnable pendingPermissionAction;

    /**
     * Package-visible rather than private so BaseActivityMembersInjector can assign it directly.
     */
    @Inject
    @Named("storageDir")
    String storageDir;

    @Inject
    @Named("coversDir")
    String coversDir;

    /**
     * Built once and reused by showSettingsPrompt. Back press cannot cancel it, but either button
     * dismisses it, and each dismissal clears the pending action, so returning from system
     * settings runs nothing automatically.
     */
    private void createSettingsPromptDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.permission_settings_message))
                .setPositiveButton(R.string.settings, (dialogInterface, i) -> {
                    openAppSettings(dialogInterface, i);
                }).setNegativeButton(R.string.cancel, null).setOnDismissListener(dialogInterface -> {
            onSettingsPromptDismissed(dialogInterface);
        }).setCancelable(false);
        settingsPromptDialog = builder.create();
    }

    private void createDirIfNotExisting(final String dir) {
        final File directory = new File(dir);
        if (!directory.exists()) {
            // Logs the absolute path together with the boolean from mkdirs, which is false when
            // the directories could not be created.
            Timber.e("createDirIfNotExisting: %s: %s", directory.getAbsolutePath(), directory.mkdirs());
        }
    }

    private void openAppSettings(DialogInterface dialogInterface, int i) {
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        Intent intentToSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        intentToSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentToSettings);
    }

    private void onSettingsPromptDismissed(DialogInterface settingsPromptDialog) {
        clearPendingAction();
    }

    private void onRationaleDismissed(DialogInterface dialogInterface) {
        resetPendingAction();
    }

    /**
     * The pending action runs only if WRITE_EXTERNAL_STORAGE is among the requested permissions,
     * and the break makes it run once.
     */
    private void onPermissionsGranted(String[] permissions) {
        for (final String permission : permissions) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                runPendingPermissionAction();
                break;
            }
        }
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                STORAGE_PERMISSION_REQUEST_CODE);
    }

    private void showSettingsPrompt() {
        if (settingsPromptDialog == null) {
            createSettingsPromptDialog();
        }
        if (!settingsPromptDialog.isShowing()) {
            settingsPromptDialog.show();
        }
    }

    private void showRationale() {
        String explainStoragePermission = getString(R.string.permission_storage_access_info);

        // A new dialog is built on each call and replaces the reference to any earlier one; its OK
        // button only dismisses, which in turn resets the pending action.
        rationaleDialog = new AlertDialog.Builder(this).setMessage(explainStoragePermission)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(dialogInterface -> onRationaleDismissed(dialogInterface))
                .create();
        rationaleDialog.show();
    }

    /**
     * A null callback is accepted: with the permission granted nothing runs, and without it the
     * permission is still requested with nothing to run afterwards.
     */
    public void runWithStoragePermission(@Nullable Runnable callback) {

        // Run right away when the storage permission is not needed or has already been granted
        if (AppUtils.hasStoragePermission(this)) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        pendingPermissionAction = callback;
        requestStoragePermission();
    }

    protected void clearPendingAction() {
        pendingPermissionAction = null;
    }

    @CallSuper
    protected void runPendingPermissionAction() {
        if (pendingPermissionAction != null) {
            pendingPermissionAction.run();
            // Cleared after running so a single grant triggers the action only once.
            pendingPermissionAction = null;
        }
    }

    protected void resetPendingAction() {
        pendingPermissionAction = null;
    }

    public void onLibraryUpdated() {
    }

    @Override
    public void onBookClicked(Media365BookInfo book, View view) {
        // implement if interested
    }

    @Override
    public void applyOverrideConfiguration(Configuration newConfig) {
        AppUtils.copyConfigKeepUiMode(newConfig, getBaseContext());
        super.applyOverrideConfiguration(newConfig);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity is attached to the context LanguageHelper returns instead of the one the
        // system passed in.
        Context wrapped = LanguageHelper.applyLanguage(newBase);
        super.attachBaseContext(wrapped);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LanguageHelper.applyLanguage(getBaseContext());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Done after creation, once the injected paths are in place; each directory is created
        // only if it is missing.
        createDirIfNotExisting(storageDir);
        createDirIfNotExisting(coversDir);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On an empty result array nothing happens here, and the pending action stays stored until
        // a later request replaces or runs it.
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE && grantResults.length > 0) {

            // If request is cancelled, the result array is empty
            boolean permissionsGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (permissionsGranted) {
                onPermissionsGranted(permissions);
                return;
            }

            // If the system still allows its own prompt, the rationale dialog explains the need;
            // otherwise the settings prompt points the user to the app's settings page.
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
            if (shouldShowRationale) {
                showRationale();
            } else {
                showSettingsPrompt();
            }
        }
    }

    @CallSuper
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Dialogs showing at save time are reopened, but the pending action is not saved, so after
        // recreation there is nothing left to run or drop.
        if (savedInstanceState.getBoolean(SETTINGS_PROMPT_SHOWN_KEY)) {
            showSettingsPrompt();
        }

        if (savedInstanceState.getBoolean(RATIONALE_DIALOG_SHOWN_KEY)) {
            showRationale();
        }
    }

    @CallSuper
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(SETTINGS_PROMPT_SHOWN_KEY,
                settingsPromptDialog != null && settingsPromptDialog.isShowing());
        outState.putBoolean(RATIONALE_DIALOG_SHOWN_KEY, rationaleDialog != null && rationaleDialog.isShowing());

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Showing dialogs are dismissed before the activity is destroyed so their windows are not
        // leaked.
        if (settingsPromptDialog != null && settingsPromptDialog.isShowing()) {
            settingsPromptDialog.dismiss();
        }
        if (rationaleDialog != null && rationaleDialog.isShowing()) {
            rationaleDialog.dismiss();
        }
        super.onDestroy();
    }
}

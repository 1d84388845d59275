/*
 * Lets the user edit a chosen book's metadata and then upload it, reporting the outcome to the
 * caller through the activity result. start packs the initial book info and settings into the
 * Intent, and on first creation onCreate starts language detection and binds its result. The
 * upload menu item checks input and connectivity, then updateBookInfo reports to onUploadResult,
 * which either shows the duplicate-book dialog or uploads the model and finishes with RESULT_OK.
 * Back navigation asks for confirmation when the edited info differs from the initial info, and
 * both dialogs are recreated or reconnected after a configuration change.
 */
package com.fenlerel.ubreader.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.zenrebex.reader.domain.common.models.BookInfoLanguageModel;
import com.zenrebex.reader.domain.common.models.BookSettingsModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.models.BasicBookInfoPresModel;
import com.zenrebex.reader.presentation.upload.viewmodels.BookUploadViewModel;
import com.fenlerel.ubreader.details.AbstractBookDetailsActivity;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;
import com.fenlerel.ubreader_west.R;

import javax.inject.Inject;

/**
 * An activity which provides the editing UI for book metadata and upload settings.
 */
public class UploadBookDetailsActivity extends AbstractBookDetailsActivity {

    /**
     * Starts this screen for a result; the caller receives RESULT_OK, RESULT_CANCELED or
     * UploadBookSelectActivity.RESULT_DUPLICATE_BOOK in onActivityResult under the given
     * requestCode.
     */
    public static void start(Activity startingActivity,
                             BasicBookInfoPresModel initialBookInfo,
                             BookSettingsModel publishSettings,
                             int requestCode) {
        Intent intent = new Intent(startingActivity, UploadBookDetailsActivity.class);
        intent.putExtra("com.fenlerel.ubreader.intent.EXTRA_INITIAL_BOOK_INFO", initialBookInfo);
        intent.putExtra("com.fenlerel.ubreader.intent.EXTRA_BOOK_SETTINGS", publishSettings);
        startingActivity.startActivityForResult(intent, requestCode);
    }

    //region ============ Constants ============

    private static final String DUPLICATE_DIALOG_TAG = "dialog-duplicate-book";

    /**
     * Bundle key written only while the cancel dialog is showing; its presence drives re-showing
     * the dialog on restore.
     */
    private static final String CANCEL_DIALOG_SHOWN_KEY = "cancel-dialog-shown";

    //endregion

    @Inject
    BookUploadViewModel viewModel;

    /**
     * Last confirm-cancel dialog created, kept so its visibility can be saved and so it can be
     * dismissed in onDestroy.
     */
    private AlertDialog cancelDialog;

    /**
     * Routes the duplicate dialog's choices to activity results; a fresh instance is attached both
     * on first show and after restore.
     */
    private class DuplicateBookCallback implements DuplicateBookDialogFragment.DuplicateBookListener {
        @Override
        public void onCancel() {
            setResult(RESULT_CANCELED);
            finish();
        }

        @Override
        public void onViewBook() {
            // UploadBookSelectActivity passes this code on to its own caller when it receives it.
            setResult(UploadBookSelectActivity.RESULT_DUPLICATE_BOOK);
            finish();
        }
    }

    private void onBookSaved() {
        // Reached only when updateBookInfo succeeded without flagging a duplicate.
        viewModel.uploadModel(LanguageHelper.getSupportedLanguageCode(this),
                getCurrentBookInfo(), getLoggedUser().getSession());
        setResult(RESULT_OK);
        finish();
    }

    private void onBookInfoLoaded(UCResultWrapper result) {
        // Only a successful result carries language data; other statuses leave the current
        // language untouched.
        if (result.status == UCExecutionStatus.SUCCESS) {
            setLanguage((BookInfoLanguageModel) result.data);
        }
    }

    private void observeBookInfo() {
        LiveData<UCResultWrapper<BookInfoLanguageModel>> resultLiveData = viewModel.loadLanguages(getInitialBookInfo(), getLoggedUser().getSession());
        // The binding receives the LiveData itself so the layout can follow its state, while the
        // activity observes it to apply the detected language.
        detailsBinding.setAutoDetectLanguage(resultLiveData);
        resultLiveData.observe(this, this::onBookInfoLoaded);
    }

    private void onCancelConfirmed(DialogInterface dialogInterface, int i) {
        setResult(RESULT_CANCELED);
        finish();
    }

    private AlertDialog createCancelDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(R.string.upload_details_cancel_dialog_title)
                .setMessage(R.string.upload_details_cancel_dialog_message)
                .setPositiveButton(R.string.yes, this::onCancelConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private void showDuplicateDialog() {
        DuplicateBookDialogFragment dialogFragment = new DuplicateBookDialogFragment();
        dialogFragment.setListener(new DuplicateBookCallback());
        dialogFragment.show(getSupportFragmentManager(), DUPLICATE_DIALOG_TAG);
    }

    private void onUploadResult(UCResultWrapper result) {
        if (result != null) {
            // LOADING shows progress; every other status hides it, and statuses other than SUCCESS
            // end there with no further action.
            if (result.status == UCExecutionStatus.LOADING) {
                showProgress();
            } else {
                hideProgress();

                if (result.status == UCExecutionStatus.SUCCESS) {
                    // A true data value marks the book as a duplicate, while null or false proceed
                    // to the save; for example, SUCCESS with data true shows the dialog and does
                    // not finish.
                    if (result.data != null && (Boolean) result.data) {
                        showDuplicateDialog();
                        return;
                    }

                    onBookSaved();
                }
            }
        }
    }

    private void saveBook() {
        viewModel.updateBookInfo(this, getCurrentBookInfo(), getLoggedUser().getSession(), this::onUploadResult);
    }

    private void onUploadClicked() {
        // Validation runs before the connectivity check, so invalid input shows field errors even
        // while offline.
        if (isInputValid()) {
            if (NetworkUtils.hasInternetConnection(this)) {
                saveBook();
            } else {
                Toast.makeText(this, R.string.upload_no_internet_connection_message, Toast.LENGTH_SHORT).show();
            }
        } else {
            showValidationErrors();
        }
    }

    //region ============ AbstractBookDetailsActivity overrides ============

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Fragment dialogFragment = getSupportFragmentManager()
                .findFragmentByTag(DUPLICATE_DIALOG_TAG);

        // A dialog fragment recreated by the fragment manager does not keep the listener set
        // through setListener, so a new callback is attached here.
        if (dialogFragment instanceof DuplicateBookDialogFragment) {
            ((DuplicateBookDialogFragment) dialogFragment).setListener(new DuplicateBookCallback());
        }

        if (savedInstanceState.containsKey(CANCEL_DIALOG_SHOWN_KEY)) {
            boolean shown = savedInstanceState.getBoolean(CANCEL_DIALOG_SHOWN_KEY);

            if (shown) {
                cancelDialog = createCancelDialog();
                cancelDialog.show();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The dialog is dismissed in onDestroy so its window does not outlive the activity; the
        // saved flag makes onRestoreInstanceState show a new one.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            outState.putBoolean(CANCEL_DIALOG_SHOWN_KEY, true);
        }
    }

    @Override
    protected void onDestroy() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_upload_book_details, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_upload_start) {
            onUploadClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a logged user the language lookup is skipped, since it needs the user's session.
        if (getLoggedUser() == null) {
            return;
        }

        // Only on first creation; after recreation the language LiveData is not observed again.
        if (savedInstanceState == null) {
            observeBookInfo();
        }
    }

    @Override
    public void onBackPressed() {
        BasicBookInfoPresModel initialBookInfo = getInitialBookInfo();

        // Null or unchanged initial info closes at once; edited info requires confirmation through
        // the dialog, whose negative button only dismisses it.
        if (initialBookInfo != null && !initialBookInfo.equals(getCurrentBookInfo())) {
            cancelDialog = createCancelDialog();
            cancelDialog.show();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    @StringRes
    protected int getTitleResId() {
        return R.string.title_activity_upload_details;
    }

    //endregion
}

/*
 * Lists the user's local books, lets one be picked or new files imported, and starts the upload of
 * the picked book. onCreate wires the two fragments and observes the book list and the logged
 * user, and selection events from BookSelectFragment flow into setSelectedBook, which updates the
 * info fragment and the menu. The next menu item runs startUpload under storage permission, which
 * checks file size, presence and readability, fetches book settings once and opens
 * UploadBookDetailsActivity. Results from that screen are passed on to this activity's caller, and
 * a missing user closes the screen.
 */
package com.fenlerel.ubreader.upload;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.files.FileType;
import com.zenrebex.reader.domain.common.models.BookSettingsModel;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.models.BasicBookInfoPresModel;
import com.zenrebex.reader.presentation.upload.viewmodels.UploadedBooksViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.launcher.activity.BaseFileImportActivity;
import com.fenlerel.ubreader.launcher.fragment.dialog.DialogShowHelper;
import com.fenlerel.ubreader.launcher.fragment.dialog.MessageDialogFragment;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;
import com.fenlerel.ubreader.util.FileManagerLauncher;
import com.fenlerel.ubreader.util.StorageUtils;
import com.fenlerel.ubreader_west.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * An activity which provides the UI for selecting a book to upload.
 */
public class UploadBookSelectActivity extends BaseFileImportActivity
        implements UploadBookInfoFragment.BookInfoListener {

    /**
     * Custom result codes are negative and distinct from RESULT_OK (-1) and RESULT_CANCELED (0),
     * so callers can tell them apart.
     */
    public static final int RESULT_DUPLICATE_BOOK = -1000;

    public static final int RESULT_SIGN_IN_REQUIRED = -1001;

    public static final String EXTRA_DUPLICATE_BOOK_URL = "com.fenlerel.intent.RESULT_EXTRA_DUPLICATE_BOOK_URL";

    /**
     * Request codes separate the details screen result from the file manager result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_DETAILS = 6534;

    private static final int REQUEST_CODE_PICK_FILES = 6535;

    private UploadedBooksViewModel viewModel;

    private BookSelectFragment bookSelectFragment;

    private UploadBookInfoFragment bookInfoFragment;

    /**
     * Current selection; null hides the next menu item, and it is changed only through
     * setSelectedBook.
     */
    private Media365BookInfo selectedBook;

    private List<Media365BookInfo> books;

    /**
     * Settings fetched on the first upload attempt and reused afterwards, so later attempts open
     * the details screen without another request.
     */
    private BookSettingsModel bookSettings;

    private ProgressDialog progressDialog;

    @Inject
    @Named("baseUrl")
    String baseUrl;

    @Inject
    LoggedUserViewModel loggedUserViewModel;

    /**
     * Clears the selection, then deletes the given book through the view model; onDeleteResult
     * reloads the list when the delete succeeds.
     */
    private void loadBookSettings(final Media365BookInfo selectedBook) {
        setSelectedBook(null);
        viewModel.deleteBook(selectedBook).observe(this, this::onDeleteResult);
    }

    //region ============ Ui handling ============

    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void pickFiles() {
        // Under scoped storage the system picker is used; otherwise a file manager is launched,
        // and its result arrives in onActivityResult under REQUEST_CODE_PICK_FILES.
        if (StorageUtils.isScopedStorage()) {
            launchFilePicker();
        } else {
            FileManagerLauncher.openFileManager(this, REQUEST_CODE_PICK_FILES);
        }
    }

    private void setupToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // custom close icon for the home button
            final Drawable closeIcon =
                    AppCompatResources.getDrawable(this, R.drawable.ic_close_white_24dp);

            getSupportActionBar().setHomeAsUpIndicator(closeIcon);
            getSupportActionBar().setTitle(R.string.title_activity_select_upload);
        }
    }

    private void setupFragments() {
        // Both fragments come from the layout set in onCreate, so this must run after
        // setContentView.
        bookSelectFragment = (BookSelectFragment) getSupportFragmentManager()
                .findFragmentById(R.id.upload_book_select_fragment);

        bookInfoFragment = (UploadBookInfoFragment) getSupportFragmentManager()
                .findFragmentById(R.id.upload_book_info_fragment);

        bookSelectFragment.setListener(new BookSelectFragment.SelectionListener() {
            @Override
            public void onSelectionCleared() {
                onBookSelectionChanged(null);
            }

            @Override
            public void onBookSelected(Media365BookInfo book) {
                onBookSelectionChanged(book);
            }

            @Override
            public void onAddBookRequested() {
                openFilePicker();
            }
        });
    }

    private void observeBooks() {
        viewModel.getBooks().observe(this, this::onBooksLoaded);
    }

    //endregion

    //region ============ BaseFileImportActivity overrides ============

    @Override
    protected void showImportError(int errorWhileImporting,
                                   @Nullable Media365BookInfo duplicateBookInfo) {
        super.showImportError(errorWhileImporting, duplicateBookInfo);
        bookSelectFragment.scrollToBottom();
    }

    @Override
    protected void onBooksImported(@Nullable List<Media365BookInfo> importedBooks) {
        // Reloading pushes fresh data through onBooksLoaded; the list is sorted newest first, so
        // scrolling to the top shows the most recently created entries.
        viewModel.loadBooks();
        bookSelectFragment.scrollToTop();
    }

    //endregion

    //region ============ Helpers ============

    // true while the selected file is below the upload size limit
    private boolean isFileTooLarge() {
        return new File(selectedBook.getLocalBookPath()).length() < 31457280L;
    }

    //endregion

    //region ============ Data handling ============

    private void sortBooks(List<Media365BookInfo> entities) {
        // sort the books by created time in descending order (newest first)
        books = new ArrayList<>();

        if (entities != null) {
            Collections.sort(entities,
                    (info, info2) -> Long.compare(info.getCreatedTime(), info2.getCreatedTime()) * -1);

            books.addAll(entities);
        }
    }

    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_DETAILS:
                // Only duplicate and OK results close this screen and pass the same code on; a
                // cancelled details screen leaves the selection in place for another try.
                if (resultCode == RESULT_DUPLICATE_BOOK) {
                    setResult(RESULT_DUPLICATE_BOOK);
                    finish();
                } else if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }

                break;

            case REQUEST_CODE_PICK_FILES:
                if (resultCode != RESULT_OK || data == null) {
                    break;
                }

                ClipData clipData = data.getClipData();

                // Several picked files arrive as ClipData and a single file arrives as the intent
                // data URI; both paths accept only EPUB and PDF.
                if (clipData != null) {
                    List<Uri> uris = new LinkedList<>();
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        uris.add(uri);
                    }

                    Timber.e("Uris to proceed: %s", uris);
                    processImportUris(uris, true, new FileType[]{FileType.EPUB, FileType.PDF});

                } else {
                    Uri uri = data.getData();

                    if (uri != null) {
                        processImportUris(Collections.singletonList(uri), true, new FileType[]{FileType.EPUB, FileType.PDF});
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_book_select);

        // Created before observeBooks, which subscribes to this view model's book list.
        viewModel = new ViewModelProvider(this, mViewModelFactory)
                .get(UploadedBooksViewModel.class);

        setupToolbar();
        setupFragments();
        observeBooks();

        // The progress dialog cannot be cancelled by the user, so it stays until dismissProgress
        // runs on a settings result.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));

        this.loggedUserViewModel.getUserState().observe(this, this::onLoggedUserChanged);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_upload_book_select, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.menu_upload_next:
                // startUpload runs only once storage permission is available.
                runWithStoragePermission(UploadBookSelectActivity.this::startUpload);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // setSelectedBook invalidates the menu whenever the selection switches between null and
        // non-null, which re-runs this check.
        menu.findItem(R.id.menu_upload_next).setVisible(selectedBook != null);
        return super.onPrepareOptionsMenu(menu);
    }

    //region ============ Event handling ============

    private void onDeleteResult(UCResultWrapper result) {
        if (result.status == UCExecutionStatus.SUCCESS) {
            viewModel.loadBooks();
        }
    }

    @SuppressWarnings("unchecked")
    private void onBooksLoaded(UCResultWrapper result) {
        if (result != null) {
            if (result.status == UCExecutionStatus.SUCCESS) {
                // The unchecked cast assumes a successful result carries a list of books;
                // sortBooks refreshes the books field before it is handed to the fragment.
                sortBooks((List<Media365BookInfo>) result.data);

                bookSelectFragment.setBooks(books);
            }
        }
    }

    private void onLoggedUserChanged(UCResultWrapper result) {
        if (result != null) {
            if (result.status == UCExecutionStatus.SUCCESS) {
                UserModel user = (UserModel) result.data;

                // finish only schedules closing, so the info fragment still receives the null user
                // below.
                if (user == null) { // no logged user, close the activity
                    finish();
                }

                bookInfoFragment.setLoggedUser(user);

            } else if (result.status != UCExecutionStatus.LOADING) {
                bookInfoFragment.setLoggedUser(null);
            }
        }
    }

    private void onBookSettingsResult(UCResultWrapper result) {
        if (result != null) {
            // LOADING and any other status are ignored, so the progress dialog stays until SUCCESS
            // or ERROR arrives.
            switch (result.status) {
                case SUCCESS:
                    bookSettings = (BookSettingsModel) result.data;
                    dismissProgress();
                    openBookDetails();
                    break;
                case ERROR:
                    dismissProgress();

                    // An offline device gets the connectivity message; otherwise the failure is
                    // reported as a server connection problem.
                    if (!NetworkUtils.hasInternetConnection(this)) {
                        Toast.makeText(this, R.string.upload_no_internet_connection_message, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(this, R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    private void onBookSelectionChanged(Media365BookInfo book) {
        setSelectedBook(book);
    }

    private void onMissingFileRetry(Media365BookInfo book,
                                    DialogInterface dialogInterface,
                                    int i) {
        loadBookSettings(book);
    }

    private void onMissingFileImport(Media365BookInfo book,
                                     DialogInterface dialogInterface,
                                     int i) {
        loadBookSettings(book);
        pickFiles();
    }

    //endregion

    //region ============ BookInfoListener ============

    @Override
    public void onLearnMoreRequested() {
        String url = baseUrl + getString(R.string.media365_about_url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onSignInRequested() {
        setResult(RESULT_SIGN_IN_REQUIRED);
        finish();
    }

    /**
     * The book argument is not used; startUpload reads selectedBook.
     */
    @Override
    public void onBookReady(@NonNull Media365BookInfo book) {
        startUpload();
    }

    //endregion

    //region ============ UI content visiblility ============

    private void showMissingFileDialog(Media365BookInfo book) {
        // The dialog cannot be cancelled, so the user must choose; both buttons delete the missing
        // book's entry through loadBookSettings, and the import button also opens the file picker.
        String message = getString(R.string.file_problem, getString(R.string.import_file_again));

        new AlertDialog.Builder(this)
                .setTitle(R.string.file_unavailable)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, (dialogInterface, i) ->
                        onMissingFileRetry(book, dialogInterface, i))
                .setPositiveButton(R.string.import_books, (dialogInterface, i) ->
                        onMissingFileImport(book, dialogInterface, i))
                .show();
    }

    /**
     * The message and cancelable values are passed as fragment arguments, and after showing the
     * dialog the view model is asked to update the stored size of the selected book.
     */
    private void showFileTooLargeDialog() {
        Bundle args = new Bundle();
        String message = getResources().
                getString(R.string.err_msg_file_too_large, 30);
        args.putString("message", message);
        args.putBoolean("cancelable", false);

        MessageDialogFragment messageDialog = new MessageDialogFragment();
        messageDialog.setArguments(args);
        DialogShowHelper.showDialogFromActivity(this, messageDialog, null);

        viewModel.updateFileSize(selectedBook);
    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    //endregion

    //region ============ Book actions  ============

    private void openBookDetails() {
        // Both the selection and the fetched settings are required; if either is missing nothing
        // is opened.
        if (selectedBook != null && bookSettings != null) {
            //noinspection ConstantConditions
            BasicBookInfoPresModel bookModel = new BasicBookInfoPresModel(selectedBook);
            UploadBookDetailsActivity.start(this, bookModel, bookSettings, REQUEST_CODE_DETAILS);
        }
    }

    private void startUpload() {
        // The size check comes first: when isFileTooLarge returns false the dialog is shown and no
        // further checks run.
        if (!isFileTooLarge()) {
            showFileTooLargeDialog();
            return;
        }

        if (selectedBook != null) {
            File file = new File(selectedBook.getLocalBookPath());

            // A missing file, an unreadable file and a readable one take separate paths; only a
            // readable file reaches the settings step.
            if (!file.exists()) {
                showMissingFileDialog(selectedBook);
            } else if (!file.canRead()) {
                // Under scoped storage the book is imported again; otherwise storage permission is
                // requested with no follow-up action.
                if (StorageUtils.isScopedStorage()) {
                    importBook(selectedBook);
                } else {
                    runWithStoragePermission(null);
                }
            } else {
                // Cached settings open the details screen at once; without them progress is shown,
                // and onBookSettingsResult opens the screen when the request succeeds.
                if (bookSettings != null) {
                    openBookDetails();
                } else {
                    showProgress();
                    Observer<UCResultWrapper<BookSettingsModel>> observer = this::onBookSettingsResult;
                    viewModel.uploadBook(
                            LanguageHelper.getSupportedLanguageCode(this), this, observer);
                }
            }
        }
    }

    private void openFilePicker() {
        pickFiles();
    }

    //endregion

    private void setSelectedBook(Media365BookInfo book) {
        // True only when the selection switches between none and some book: null to A gives true,
        // A to B gives false, so the menu is rebuilt only when the next item's visibility changes.
        boolean optionsChanged = book != null && selectedBook == null ||
                book == null && selectedBook != null;

        // Clearing the grid's highlight also resets BookSelectFragment's stored id, keeping it in
        // step with a null selection.
        if (book == null) {
            bookSelectFragment.clearSelection();
        }

        selectedBook = book;

        bookInfoFragment.setBook(book);

        if (optionsChanged) {
            invalidateOptionsMenu();
        }
    }
}

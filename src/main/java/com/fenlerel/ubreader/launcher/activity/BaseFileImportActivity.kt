/*
 * Imports book files into the library through a bound FileImportService and, on Android Q and
 * later, regains access to existing book files under scoped storage by copying picked content into
 * internal storage. Selections arrive through onPathsSelected or processImportUris, which first
 * copies URIs into localBooksDir. A selection made before the service is bound is stored and
 * replayed in onServiceConnected. Imports that convert files first pass a subscription check and
 * then a conversion-count check. The service is bound in onStart and unbound in onStop, and its
 * results LiveData drives the progress dialog and the onBooksImported and showImportError hooks;
 * pendingBook carries a book from importBook to the picker result in onActivityResult.
 */
package com.fenlerel.ubreader.launcher.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.widget.CheckBox
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CallSuper
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.content.DialogInterface
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import com.zenrebex.files.FileType
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.import_file.usecases.exceptions.ImportBooksException
import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.importbooks.ImportFilesViewModel
import com.fenlerel.ubreader.MSReaderApp
import com.fenlerel.ubreader.bo.localimport.ImportProgressDialog
import com.fenlerel.ubreader.features.FeaturesManager
import com.fenlerel.ubreader.importbooks.FileImportService
import com.fenlerel.ubreader.launcher.fragment.dialog.DialogShowHelper
import com.fenlerel.ubreader.mydevice.FileBrowserFragment
import com.fenlerel.ubreader.util.StorageUtils
import com.fenlerel.ubreader_west.R
import conversions.ConversionsCountModel
import progress.ImportProgress
import app.premium.ui.GoPremiumDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Named

/**
 * Subclasses can tailor the flow through shouldStartImportService, onBookReady, showImportError
 * and onBooksImported.
 */
abstract class BaseFileImportActivity : UBReaderActivity(), HasAndroidInjector, FileBrowserFragment.FileBrowserListener {
    /**
     * Factory used in onCreate to build both activity-scoped view models.
     */
    @Inject
    @field:Named("ActivityViewModelFactory")
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private lateinit var isSubscribedViewModel: IsSubscribedViewModel
    private lateinit var fileConverterViewModel: ImportFilesViewModel
    /**
     * Binder of the bound import service, null before onServiceConnected and after
     * onServiceDisconnected or onStop. Every use goes through ?., so a call made while unbound
     * does nothing.
     */
    private var importService: FileImportService.FileImportBinder? = null
    private lateinit var mImportProgressDialog: ImportProgressDialog
    /**
     * Together with selectedFileTypes and hasPersistableAccess, holds a selection made while the
     * service was unbound; onServiceConnected consumes and clears all three.
     */
    private var selectedPaths: Array<String>? = null
    private var selectedFileTypes: Array<FileType>? = null
    private var hasPersistableAccess = false
    /**
     * Book whose file the user is asked to re-grant. It is set in importBook, read when
     * REQUEST_PICK_FOLDER or REQUEST_PICK_FILE returns, and cleared on cancel, on wrong selection,
     * or after a matching file is copied.
     */
    private var pendingBook: Media365BookInfo? = null

    /**
     * Default base path for copies. The file name is appended with no separator added, so copies
     * land inside this directory only when the value ends with one.
     */
    @Inject
    @field:Named("localBooksDir")
    lateinit var localBooksDir: String

    @Inject
    @field:Named("coversDir")
    lateinit var coversDir: String

    @Inject
    lateinit var dispatchingActivityInjector: DispatchingAndroidInjector<Any>
    val coversDirPath: String
        get() = coversDir

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity starts. A null result means the picker was cancelled and
     * nothing happens.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private val pickFolderLauncher: ActivityResultLauncher<Void?> =
        registerForActivityResult(PickFolderContract()) { uri ->
            if (uri == null) return@registerForActivityResult
            val documentFile = DocumentFile.fromTreeUri(this, uri)!!
            val uris = ArrayList<Uri>()
            // Walks the picked tree recursively and gathers every EPUB and PDF document URI.
            collectBookUris(documentFile, uris)
            // These are copied and imported without conversion; the type filter matches the one in
            // collectBookUris.
            processImportUris(uris, false, arrayOf(FileType.EPUB, FileType.PDF))
        }

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingActivityInjector
    }

    /**
     * Asks for a single file when StorageUtils.needsFileAccess says so, otherwise for the
     * containing folder. Each branch has its own "don't show again" preference; when it is set,
     * the picker opens without the dialog. Cancel clears pendingBook, and OK keeps it for
     * onActivityResult.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun showScopedStoragePrompt(book: Media365BookInfo) {
        val view = layoutInflater.inflate(R.layout.scoped_storage_dialog_with_checkbox, null)
        val checkbox = view.findViewById<CheckBox>(R.id.chk_hide_hints)

        val preferences = getSharedPreferences(SCOPED_STORAGE_PREFS_NAME, MODE_PRIVATE)
        if (StorageUtils.needsFileAccess(this, book.localBookPath)) {
            if (preferences.getBoolean(SCOPED_STORAGE_FILE_DIALOG_KEY, false)) {
                launchFilePickerForBook(book)
                return
            }

            // The preference is written as soon as the box is toggled, not on OK, so ticking it
            // and then pressing Cancel still suppresses this dialog next time.
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                preferences.edit().run {
                    putBoolean(SCOPED_STORAGE_FILE_DIALOG_KEY, isChecked)
                    apply()
                }
            }

            // Not cancelable, so the dialog closes only through OK or Cancel, and each of those
            // decides what happens to pendingBook.
            AlertDialog.Builder(this)
                .setTitle(R.string.lbl_info)
                .setCancelable(false)
                .setMessage(R.string.scoped_storage_import_file_by_file_prompt_message)
                .setView(view)
                .setPositiveButton(R.string.ok) { _, _ -> launchFilePickerForBook(book) }
                .setNegativeButton(R.string.cancel) { _, _ -> pendingBook = null }
                .show()
        } else {
            if (preferences.getBoolean(SCOPED_STORAGE_DIR_DIALOG_KEY, false)) {
                launchFolderPickerForBook(book)
                return
            }
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                preferences.edit().run {
                    putBoolean(SCOPED_STORAGE_DIR_DIALOG_KEY, isChecked)
                    apply()
                }
            }
            AlertDialog.Builder(this)
                .setTitle(R.string.lbl_info)
                .setCancelable(false)
                .setMessage(R.string.scoped_storage_import_file_by_dir_prompt_message)
                .setView(view)
                .setPositiveButton(R.string.ok) { _, _ -> launchFolderPickerForBook(book) }
                .setNegativeButton(R.string.cancel) { _, _ -> pendingBook = null }
                .show()
        }
    }

    /**
     * selectionType is a string resource naming what was picked (callers pass R.string.folder or
     * R.string.file), formatted into the message with the book title.
     */
    private fun showWrongSelectionError(@StringRes selectionType: Int, book: Media365BookInfo) {
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.error_dialog_title)
            .setMessage(
                getString(
                    R.string.scoped_storage_wrong_selection_error_message,
                    getString(selectionType),
                    book.bookTitle
                )
            )
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * The input is ignored. The picker intent is built with no book, and any result other than
     * RESULT_OK maps to null, which the launcher callback skips.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private inner class PickFolderContract : ActivityResultContract<Void?, Uri?>() {
        override fun createIntent(context: Context, input: Void?): Intent {
            return StorageUtils.createFolderPickerIntent(context, null)!!
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            return if (resultCode != Activity.RESULT_OK) null else intent?.data
        }
    }

    /**
     * Depth-first traversal that appends to uris in listing order. The type is judged from the URI
     * path's file name, and anything other than EPUB or PDF is skipped. An empty tree leaves uris
     * unchanged.
     */
    private fun collectBookUris(documentFile: DocumentFile, uris: MutableList<Uri>) {
        for (file in documentFile.listFiles()) {
            if (file.isDirectory) {
                collectBookUris(file, uris)
            } else {
                val fileType = FileType.fromFileName(file.uri.path)
                if (fileType == FileType.EPUB || fileType == FileType.PDF) {
                    uris.add(file.uri)
                }
            }
        }
    }

    // Copies the book into internal storage so that it can be opened without scoped storage access
    private fun changeBookFilePathToAccessibleOne(book: Media365BookInfo, uri: Uri, showImportDoneMsg: Boolean = true) {
        // The copy runs asynchronously. On success the book's path points at the copy, onBookReady
        // runs, and, unless suppressed, the open-book dialog appears. On failure CopyListener's
        // default toast is shown. Callers re-linking several books at once pass showImportDoneMsg
        // = false.
        copyFileToInternalStorage(uri = uri, listener = object : CopyListener() {
            override fun onCopyResult(path: String) {
                book.localBookFilePath = path
                onBookReady(book)
                if (showImportDoneMsg) {
                    showBookOptionsDialog(book, R.string.msg_open_book)
                }
            }
        })
    }

    /**
     * When the service is unbound, nothing is started. fileTypes is spread into the binder's
     * vararg parameter.
     */
    private fun startImportService(paths: Array<String>, convert: Boolean,
                                   persistableAccess: Boolean, fileTypes: Array<FileType>) {
        importService?.importPaths(paths, convert, persistableAccess,
            *fileTypes)
    }

    private fun startImportWithSubscriptionCheck(
        paths: Array<String>,
        convert: Boolean,
        persistableAccess: Boolean,
        fileTypes: Array<FileType>
    ) {
        // Imports that don't convert, and builds with the paid feature enabled, skip the
        // subscription check entirely.
        if (!convert || FeaturesManager.getInstance().isPaidEnabled) {
            startImportService(paths, convert, persistableAccess, fileTypes)
        } else {
            // Otherwise the import waits for the subscription state. A subscriber imports with
            // conversion; anyone else goes on to the conversion-count check.
            val subscribedLiveData = isSubscribedViewModel.subscriptionState
            subscribedLiveData.observe(
                this,
                object : Observer<UCResultWrapper<Boolean>> {
                    override fun onChanged(value: UCResultWrapper<Boolean>) {
                        // Loading and error emissions are ignored and the observer stays attached,
                        // so the import starts only on a later SUCCESS.
                        if (value.status != UCExecutionStatus.SUCCESS) return
                        // Detached before acting, so a further emission cannot start the same
                        // import a second time.
                        subscribedLiveData.removeObserver(this)
                        if (value.data == true) {
                            startImportService(paths, convert, persistableAccess, fileTypes)
                        } else {
                            // The persistableAccess flag is passed on in the parameter named
                            // doNotCopy.
                            observeConversionCheck(paths, fileTypes, persistableAccess)
                        }
                    }
                }
            )
        }
    }

    /**
     * Builds the target as basePath plus the sanitized display name, creates missing parent
     * directories, and streams the content through a 1000-byte buffer. For example, basePath
     * "/books/" and name "a.epub" give "/books/a.epub". FileOutputStream truncates an existing
     * file of the same name, so re-importing the same name overwrites it.
     */
    @Throws(IOException::class)
    private fun copyUriToInternalStorage(basePath: String, uri: Uri): String {
        val targetPath = basePath + targetFileName(uri)
        val targetFile = File(targetPath)
        val directory = targetFile.parentFile!!
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // use closes both streams even when a read or write throws; the exception still propagates
        // to the caller.
        contentResolver.openInputStream(uri).use { inputStream ->
            FileOutputStream(targetPath).use { outputStream ->
                val buffer = ByteArray(1000)
                while (true) {
                    val count = inputStream!!.read(buffer, 0, buffer.size)
                    // read returns -1 at end of stream; a zero-byte read writes nothing and simply
                    // loops.
                    if (count < 0) {
                        break
                    }
                    outputStream.write(buffer, 0, count)
                }
            }
        }
        return targetFile.path
    }

    /**
     * Prefers the name reported by StorageUtils and falls back to the URI's last path segment.
     * File(...).name keeps only the final component, so "dir/../book.pdf" becomes "book.pdf" and
     * the copy stays in the base directory.
     */
    @Throws(IOException::class)
    private fun targetFileName(uri: Uri): String {
        val rawName: String? = StorageUtils.getFileName(this, uri) ?: uri.lastPathSegment
        val name = File(rawName.toString()).name
        // Empty, "." and ".." would resolve to the directory itself or its parent rather than a
        // file in it.
        if (name.isEmpty() || name == "." || name == "..") {
            throw IOException("Invalid file name: $rawName")
        }
        return name
    }

    /**
     * Runs the copy on Dispatchers.IO in lifecycleScope, so it is cancelled when the activity is
     * destroyed. The listener is always invoked on the main thread. Any exception, not only
     * IOException, is logged and reported through showUnknownError.
     */
    fun copyFileToInternalStorage(
        basePath: String = localBooksDir,
        uri: Uri,
        listener: CopyListener
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val copied = copyUriToInternalStorage(basePath, uri)
                withContext(Dispatchers.Main) { listener.onCopyResult(copied) }
            } catch (ex: Exception) {
                Timber.e(ex)
                withContext(Dispatchers.Main) { listener.showUnknownError() }
            }
        }
    }

    /**
     * Subclasses supply onCopyResult. showUnknownError uses the application context, so the toast
     * does not depend on this activity still being alive.
     */
    abstract class CopyListener {
        abstract fun onCopyResult(path: String)
        fun showUnknownError() {
            Toast.makeText(MSReaderApp.getAppContext(), R.string.unknown_error, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Ignores null progress and updates that arrive while unbound. The dialog is shown lazily on
     * the first real update and refreshed on each one after that.
     */
    private fun createProgressCallback(): (ImportProgress?) -> Unit {
        return callback@{ it ->
            if (importService == null || it == null) return@callback

            if (!mImportProgressDialog.isShowing) {
                mImportProgressDialog.show()
            }
            mImportProgressDialog.updateProgress(it)
            onLibraryUpdated()
        }
    }

    /**
     * Maps ImportBooksException.importError to a message; for example, 3 gives the duplicate-book
     * text. Codes 2 to 5 have their own messages, and every other value falls back to "book file
     * not found".
     */
    protected open fun showImportError(errorCode: Int, conflictingBook: Media365BookInfo?) {
        val errorMsg = when (errorCode) {
            2 -> R.string.unsupported_file_type
            3 -> R.string.duplicate_book_message
            4 -> R.string.err_conversion_failed
            5 -> R.string.internal_error
            else -> R.string.err_book_file_not_found
        }
        Toast.makeText(applicationContext, getString(errorMsg), Toast.LENGTH_LONG).show()
    }

    /**
     * Only a result of exactly one book offers to open it; null, empty or multiple results show
     * nothing.
     */
    protected open fun onBooksImported(books: List<Media365BookInfo>?) {
        if (books?.size == 1) {
            showBookOptionsDialog(books[0], R.string.msg_open_book)
        }
    }

    private fun observeImportStatus() {
        // A single Observer instance is kept so that the removeObserver call on a later emission
        // matches the one that was added.
        val progressCallback = Observer(createProgressCallback())

        importService?.getImportResults()?.observe(this, Observer {
            it ?: return@Observer

            // Any non-loading status ends the import. The progress observer is detached, the
            // dialog closes and the library refreshes before the hooks below run.
            if (it.status != UCExecutionStatus.LOADING) {
                importService?.getImportProgress()?.removeObserver(progressCallback)
                mImportProgressDialog.dismiss()
                onLibraryUpdated()
                // Resetting the value stops the finished result from being delivered again when
                // the service is rebound; the null emission this causes is dropped by the early
                // return above.
                importService?.getImportResults()?.value = null
            }

            when (it.status) {
                UCExecutionStatus.LOADING -> {
                    importService?.getImportProgress()?.observe(this, progressCallback)
                }
                UCExecutionStatus.SUCCESS -> {
                    onBooksImported(it.data)
                }
                UCExecutionStatus.ERROR -> {
                    // An error result is expected to carry an ImportBooksException holding the
                    // error code and the conflicting book.
                    val exception = it.exception as ImportBooksException
                    showImportError(exception.importError, exception.book)
                }
            }
        })
    }

    /**
     * When more conversions are needed than remain, it shows GoPremiumDialog and starts no import.
     * Otherwise it shows the counts and lets the user convert. For example, 3 needed with 5 left
     * gives the convert dialog; 6 needed with 5 left gives the premium dialog.
     */
    private fun showConversionPrompt(
        isStateBad: Boolean,
        paths: Array<String>,
        fileTypes: Array<FileType>,
        doNotCopy: Boolean,
        conversionsCount: Int,
        conversionsLeft: Int
    ) {
        val builder = StringBuilder(getString(R.string.import_non_native_book_prompt))
        if (isStateBad) {
            val premiumText = getString(R.string.import_books_premium_state_text)
            builder.append("\n\n").append(premiumText)
            val fragment = GoPremiumDialog.newInstance(getString(R.string.import_books_menu), builder.toString(), "import_book")
            fragment.setListener(null)
            fragment.showInActivity(this)
        } else {
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setTitle(getString(R.string.import_books_menu))
            val conversionsNeeded = String.format(
                getString(R.string.import_conversions_needed),
                conversionsCount,
                conversionsLeft
            )
            builder.append("\n").append(conversionsNeeded)
            dialogBuilder.setMessage(builder.toString())
            // Confirming starts the import with conversion, passing doNotCopy as the
            // persistable-access argument.
            dialogBuilder.setPositiveButton(R.string.lbl_convert_epub) { _: DialogInterface?, _: Int ->
                startImportService(
                    paths, true, doNotCopy,
                    fileTypes
                )
            }
            dialogBuilder.setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
            dialogBuilder.show()
        }
    }

    /**
     * Asks the view model how many conversions these paths need. Only SUCCESS is handled, and a
     * count of zero imports the files without conversion.
     */
    private fun observeConversionCheck(paths: Array<String>, fileTypes: Array<FileType>, doNotCopy: Boolean) {
        val books = fileConverterViewModel.convertFiles(paths)
        books.observe(this,
            fun(status: UCResultWrapper<*>) {
                if (status.status == UCExecutionStatus.SUCCESS) {
                    val result = status.data!! as ConversionsCountModel
                    val conversionsCount = result.conversionsToUseCount
                    if (conversionsCount > 0) {
                        showConversionPrompt(conversionsCount > result.conversionsLeftCount, paths, fileTypes, doNotCopy, conversionsCount, result.conversionsLeftCount)
                    } else {
                        startImportService(paths, false, doNotCopy, fileTypes)
                    }
                }
            }
        )
    }

    /**
     * Packs the arguments ConfirmImportDialog reads under these string keys. putSerializable
     * compiles only because Media365BookInfo is Serializable.
     */
    protected fun showBookOptionsDialog(book: Media365BookInfo, @StringRes messageId: Int) {
        val args = Bundle()
        args.putString("title_string", book.title)
        args.putInt("message", messageId)
        args.putBoolean("cancelOnTouchOutside", true)
        args.putSerializable("book", book)
        val dlg = FileBrowserFragment.ConfirmImportDialog()
        dlg.arguments = args
        DialogShowHelper.showDialogFromActivity(this, dlg, null)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun launchFolderPickerForBook(book: Media365BookInfo) {
        // Uses the legacy request-code API; the result comes back to onActivityResult as
        // REQUEST_PICK_FOLDER.
        startActivityForResult(StorageUtils.createFolderPickerIntent(this, book), REQUEST_PICK_FOLDER)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun launchFilePickerForBook(book: Media365BookInfo) {
        // Result returns to onActivityResult as REQUEST_PICK_FILE.
        startActivityForResult(StorageUtils.createFilePickerIntent(this, book), REQUEST_PICK_FILE)
    }

    override fun onPathsSelected(paths: Array<String>, convert: Boolean, fileTypes: Array<FileType>) {
        // The whole decision runs inside runWithStoragePermission.
        runWithStoragePermission {
            val hasTakePersistableUriPerm = StorageUtils.isPersistableAccessGranted()
            if (importService != null) {
                startImportWithSubscriptionCheck(paths, convert, hasTakePersistableUriPerm, fileTypes)
            } else {
                // Stored for onServiceConnected; a second call before binding replaces an earlier
                // stored selection.
                selectedPaths = paths
                selectedFileTypes = fileTypes
                hasPersistableAccess = hasTakePersistableUriPerm
            }
        }
    }

    /**
     * Copies each URI into localBooksDir off the main thread. Any URI whose copy throws
     * IOException is logged and dropped; for example, 3 URIs with one failure give 2 paths. The
     * resulting array, even if empty, then goes to onPathsSelected on the main thread.
     */
    override fun processImportUris(uris: List<@JvmSuppressWildcards Uri>, convert: Boolean, fileTypes: Array<FileType>) {
        lifecycleScope.launch(Dispatchers.IO) {
            val paths = uris.mapNotNull { uri ->
                try {
                    copyUriToInternalStorage(localBooksDir, uri)
                } catch (ex: IOException) {
                    Timber.e(ex)
                    null
                }
            }.toTypedArray()
            withContext(Dispatchers.Main) {
                onPathsSelected(paths, convert, fileTypes)
            }
        }
    }

    /**
     * Returning false keeps the service bound but skips observing its results and progress.
     */
    open fun shouldStartImportService(): Boolean {
        return true
    }

    /**
     * Called on the main thread after a book's file has been copied and its path updated.
     */
    open fun onBookReady(book: Media365BookInfo) {}

    @RequiresApi(Build.VERSION_CODES.Q)
    fun launchFilePicker() {
        // The picked documents come back to onActivityResult as REQUEST_IMPORT_FILES.
        startActivityForResult(
            StorageUtils.createFileIntent(this, true),
            REQUEST_IMPORT_FILES
        )
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun launchFolderPicker() {
        // The result is handled by the pickFolderLauncher callback.
        pickFolderLauncher.launch(null)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    protected fun importBook(book: Media365BookInfo) {
        val localPath = book.localBookPath
        // Set before any branch so that a picker result, or the prompt's Cancel, can find or clear
        // it.
        pendingBook = book
        // A persisted URI means access to this path was granted before, so the copy can start
        // without asking the user.
        val uri = StorageUtils.getPersistedUri(this, localPath)
        if (uri == null) {
            showScopedStoragePrompt(book)
        } else {
            changeBookFilePathToAccessibleOne(book, uri)
            // Safe to clear right away, because the asynchronous copy holds its own reference to
            // the book.
            pendingBook = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Multi-select results arrive in clipData, a single pick in data. The URIs are then
            // split against the library by path: known books are re-copied to internal storage,
            // and unknown files are imported with conversion.
            REQUEST_IMPORT_FILES -> {
                if (data == null) return

                val uris = LinkedList<Uri>()
                val clipData = data.clipData
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        uris.add(clipData.getItemAt(i).uri)
                    }
                } else if (data.data != null) {
                    uris.add(data.data!!)
                }

                fileConverterViewModel.getLocalBooks().observe(this, Observer { status ->
                    if (status.status == UCExecutionStatus.SUCCESS) {
                        val books = status.data
                        // With no library list available, every picked URI is treated as new.
                        if (books == null) {
                            processImportUris(uris, true, arrayOf(FileType.EPUB, FileType.PDF))
                            return@Observer
                        }

                        val unmatchedUris = LinkedList<Uri>()
                        val matchedBooks = linkedMapOf<Uri, Media365BookInfo>()

                        for (uri in uris) {
                            val path = StorageUtils.getPathFromUri(this, uri)
                            var bookFound: Boolean

                            bookFound = false

                            for (book in books) {
                                // Compared as strings. A null path from getPathFromUri never
                                // equals a non-null localBookPath, so such a URI counts as
                                // unmatched.
                                if (book.localBookPath != null && book.localBookPath.equals(path)) {
                                    // The break stops at the first matching book, so each URI maps
                                    // to at most one book.
                                    matchedBooks.putIfAbsent(uri, book)
                                    bookFound = true
                                    break
                                }
                            }

                            if (!bookFound) unmatchedUris.add(uri)
                        }

                        // The open-book dialog appears only when a single known book was picked
                        // and nothing new. For example, 1 matched and 0 unmatched shows it; 2
                        // matched, or 1 matched and 1 unmatched, does not.
                        val showImportDoneMsg = matchedBooks.size == 1 && unmatchedUris.isEmpty()
                        matchedBooks.forEach { (uri, book) ->
                            changeBookFilePathToAccessibleOne(
                                book, uri,
                                showImportDoneMsg = showImportDoneMsg
                            )
                        }
                        if (unmatchedUris.isNotEmpty())
                            processImportUris(
                                unmatchedUris, true, arrayOf(
                                    FileType.EPUB,
                                    FileType.PDF
                                )
                            )
                    }
                })
            }
            // Requires a successful pick, a pending book and persistable access. The read grant on
            // the tree is persisted so it outlives this process, and getPersistedUri then confirms
            // that the picked folder actually covers the book's path.
            REQUEST_PICK_FOLDER -> {
                if (resultCode == Activity.RESULT_OK && pendingBook != null && StorageUtils.isPersistableAccessGranted()) {
                    val uri = data?.data
                    if (uri != null) {
                        contentResolver.takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        val targetUri =
                            StorageUtils.getPersistedUri(this, pendingBook!!.localBookPath)
                        if (targetUri == null) {
                            showWrongSelectionError(R.string.folder, pendingBook!!)
                            pendingBook = null
                        } else {
                            changeBookFilePathToAccessibleOne(pendingBook!!, targetUri)
                        }
                    }
                }
            }
            REQUEST_PICK_FILE -> {
                // The pick is accepted when the book's stored path contains the picked file's
                // resolved path; anything else shows the wrong-file error. Either way pendingBook
                // is cleared.
                if (resultCode == Activity.RESULT_OK && pendingBook != null && StorageUtils.isPersistableAccessGranted()) {
                    val uri = data?.data
                    if (uri != null) {
                        val pickedPath = StorageUtils.getPathFromUri(this, uri)
                        if (pickedPath != null && pendingBook!!.localBookPath?.contains(pickedPath) == true) {
                            changeBookFilePathToAccessibleOne(pendingBook!!, uri)
                            pendingBook = null
                        } else {
                            showWrongSelectionError(R.string.file, pendingBook!!)
                            pendingBook = null
                        }
                    }
                }
            }
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        mImportProgressDialog = ImportProgressDialog(this) {
            importService?.abortImport()
        }

        isSubscribedViewModel = ViewModelProvider(this, mViewModelFactory) [IsSubscribedViewModel::class.java]
        fileConverterViewModel = ViewModelProvider(this, mViewModelFactory)[ImportFilesViewModel::class.java]
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the binder arrives later in
     * onServiceConnected.
     */
    override fun onStart() {
        super.onStart()
        bindService(
            Intent(this, FileImportService::class.java),
            importServiceConnection,
            BIND_AUTO_CREATE
        )
    }

    /**
     * On connect it stores the binder, observes the import if the hook allows, and replays and
     * clears any selection stored while unbound.
     */
    private val importServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            importService = service as FileImportService.FileImportBinder

            if (shouldStartImportService())
                observeImportStatus()

            selectedPaths?.let {
                startImportWithSubscriptionCheck(
                    it, true, hasPersistableAccess,
                    selectedFileTypes!!
                )
                selectedPaths = null
                hasPersistableAccess = false
                selectedFileTypes = null
            }
        }

        // The system calls this when the service's process ends unexpectedly, not on
        // unbindService. The state is reset so the progress dialog does not stay open.
        override fun onServiceDisconnected(name: ComponentName) {
            importService = null
            mImportProgressDialog.dismiss()
            onLibraryUpdated()
        }
    }

    /**
     * The dialog is always dismissed. Observers are removed and the service unbound only when the
     * activity is not stopping for a configuration change.
     */
    override fun onStop() {
        mImportProgressDialog.dismiss()
        if (!isChangingConfigurations) {
            // The next bind in onStart observes the import again.
            importService?.getImportResults()?.removeObservers(this)
            importService?.getImportProgress()?.removeObservers(this)
            unbindService(importServiceConnection)
            importService = null
        }
        super.onStop()
    }

    /**
     * The request codes tell results apart in onActivityResult. The preference keys store the
     * "don't show again" choices of the two scoped-storage dialogs.
     */
    companion object {
        const val REQUEST_IMPORT_FILES = 3001
        const val REQUEST_PICK_FOLDER = 3002
        const val REQUEST_PICK_FILE = 3003

        //Scoped Storage
        const val SCOPED_STORAGE_PREFS_NAME = "SCOPED_STORAGE_PREFS"
        const val SCOPED_STORAGE_FILE_DIALOG_KEY = "SCOPED_STORAGE_DO_NOT_SHOW_FILE_DIALOG_MESSAGE"
        const val SCOPED_STORAGE_DIR_DIALOG_KEY = "SCOPED_STORAGE_DO_NOT_SHOW_DIR_DIALOG_MESSAGE"
    }
}

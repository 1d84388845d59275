/*
 * Imports books from single files and directory trees into BookRepository, remembering the last
 * book and an error code for callers to read. importPaths chooses a file-type filter, resets
 * counters and passes each path, or the storage roots from getScanPaths, to importPath. importPath
 * recurses through directories and sends each file to importFile. importFile checks for duplicates
 * by origin path, detects the type by name or content, converts formats other than EPUB and PDF,
 * then imports. Progress and cancellation go through the ImportListener. The lock guards
 * currentBook, errorCode and info so another thread can poll them.
 */
package com.fenlerel.ubreader.bo.localimport;

import android.net.Uri;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.fenlerel.msrmsdk.jobs.Cancelator;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.engine.EngineJobWaiter;
import com.fenlerel.ubreader.features.FeatureConfig;
import com.fenlerel.ubreader.io.FileType;
import com.fenlerel.ubreader.launcher.service.BookEntityExistsException;
import com.fenlerel.ubreader.launcher.service.BookRepository;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.mydevice.DeviceStorage;
import com.fenlerel.ubreader.mydevice.SdEnvironment;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.utils.files.DrmUtils;
import com.fenlerel.ubreader.util.StorageUtils;
import com.fenlerel.ubreader_west.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Imports books from files and directories. Start importing by calling
 * {@link #importPaths(String[], String[], int, boolean, boolean)}; when it has finished check
 * {@link #getError()} and get the last imported book by calling {@link #getBook()}.
 */
public class BookImportManager implements Cancelator {

    /**
     * Categories counted per successfully imported book; a value's ordinal is its index in
     * bookTypeCounts.
     */
    private enum BookFileType {
        EPUB_NO_DRM,
        EPUB_DRM,
        PDF_NO_DRM,
        PDF_DRM
    }

    /**
     * ERROR_NONE and ERROR_DUPLICATE_BOOK are public so callers can compare getError against them;
     * the other codes are visible only through getErrorMessageRes.
     */
    public static final int ERROR_NONE = 20;
    public static final int ERROR_DUPLICATE_BOOK = 21;
    /**
     * File is not found.
     */
    private static final int ERROR_FILE_NOT_FOUND = 22;
    /**
     * Conversion of the file failed.
     */
    private static final int ERROR_CONVERSION_FAILED = 23;
    /**
     * unsupported document type
     */
    private static final int ERROR_UNSUPPORTED_TYPE = 24;

    /**
     * Directories that were already scanned. Helps to resolve circular directories.
     */
    private final List<String> visitedPaths;

    /**
     * Last book imported, or the existing book when a direct import hit a duplicate; read through
     * getBook under lock.
     */
    private IBookInfo currentBook;
    /**
     * Latest progress snapshot, set only when progress reporting is on; ImportService clears it to
     * null once an import ends.
     */
    private ImportInfo.ImportProgress info;

    /**
     * One counter per BookFileType, indexed by ordinal and zeroed at the start of each importPaths
     * call.
     */
    private final int[] bookTypeCounts = new int[BookFileType.values().length];
    /**
     * Guards only currentBook, errorCode and info; progress, currentPath, filter and visitedPaths
     * are read and written without it.
     */
    private final Object lock = new Object();

    /**
     * Filter accepts pdf files only.
     */
    public static final int FILTER_PDF = 2;
    /**
     * Filter accepts epub files only.
     */
    public static final int FILTER_EPUB = 1;

    /**
     * 3 is the bitwise OR of FILTER_EPUB (1) and FILTER_PDF (2), but getFileTypeFilter matches the
     * three values exactly instead of testing bits.
     */
    public static final int FILTER_EPUB_AND_PDF = 3;

    /**
     * Number of books imported since the last importPaths call; passed along in each progress
     * snapshot.
     */
    private int progress = 0;
    private int errorCode = ERROR_NONE;
    /**
     * Replaced by every importPaths call; the listFiles filter in importPath reads it during the
     * directory walk.
     */
    private Set<FileType> filter = EnumSet.of(FileType.EPUB);

    /**
     * Path that is currently being scanned.
     */
    private String currentPath;
    /**
     * May be null, in which case no progress is sent and the import can never be cancelled.
     */
    private final ImportListener listener;

    public BookImportManager(
            ImportListener listener) {
        this.listener = listener;
        this.visitedPaths = new ArrayList<>();

        // Marks the user's books folder as visited, so a scan that reaches exactly that path
        // string does not descend into it.
        addBooksPath();
    }

    /**
     * Returns directories which serve as root directories for books. Without full external
     * access only a subfolder of the external storage is returned.
     *
     * @return paths to content - not external root path!
     */
    private String[] getScanPaths() {
        List<String> scanPaths = new ArrayList<>();

        if (DeviceStorage.hasExternalStorage()) {
            String mainExternalPath = Environment.getExternalStorageDirectory().getPath();

            // Without full external access, the configured subfolder becomes the only root, and
            // secondary storage and the default directory are not added.
            if (!FeatureConfig.getInfo().hasFullExternalAccess()) {
                scanPaths.add(mainExternalPath + FeatureConfig.getInfo().getExternalSubPath());
                return scanPaths.toArray(new String[scanPaths.size()]);
            } else {
                scanPaths.add(mainExternalPath);
            }
        }

        scanPaths.addAll(SdEnvironment.getStorageDirectories(MSReaderApp.getContext(), false));

        // When present, the default storage directory is placed first, so it is scanned before the
        // external root and the other volumes.
        File defaultStorageDirectory = StorageUtils.getDefaultStorageDirectory();
        if (defaultStorageDirectory != null) {
            List<String> scanWithDefaultStorage = new ArrayList<>();
            scanWithDefaultStorage.add(defaultStorageDirectory.getPath());
            scanWithDefaultStorage.addAll(scanPaths);
            scanPaths = scanWithDefaultStorage;
        }

        return scanPaths.toArray(new String[scanPaths.size()]);
    }

    /**
     * Reset manager
     */
    public void reset() {
        // Forgets every visited directory except the books folder, so later scans may revisit
        // directories seen before.
        visitedPaths.clear();
        addBooksPath();
    }

    /**
     * Adds books directory to paths which are visited
     */
    private void addBooksPath() {
        // With no repository instance there is no user folder, so nothing is pre-marked as
        // visited.
        if (BookRepository.getInstance() == null) {
            return;
        }

        visitedPaths.add(StorageUtils.BOOKS_ROOT
                + "books/"
                + BookRepository.getInstance().getUserFolder());
    }

    /**
     * sets filter for file and start import.
     *
     * @param paths          the paths to import, or null to scan the default storage paths.
     * @param originUris     the origin uris of the paths that will be recursively imported. Maybe null
     * @param fileTypeFilter {@link #FILTER_EPUB_AND_PDF}, {@link #FILTER_PDF} or else the default {@link #FILTER_EPUB}.
     * @param mediaBook      if book to import is a media book.
     */
    public void importPaths(String[] paths, @Nullable String[] originUris, int fileTypeFilter, boolean showProgress, boolean mediaBook) {
        // The filter is replaced on every call and then used by the whole recursive walk that
        // follows.
        this.filter = getFileTypeFilter(fileTypeFilter);

        // reset book type counters
        for (BookFileType type : BookFileType.values()) {
            bookTypeCounts[type.ordinal()] = 0;
        }

        progress = 0;

        // A null array means no explicit paths, so the storage roots are scanned without origin
        // URIs.
        if (paths != null) {
            importEach(paths, originUris, mediaBook, showProgress);
        } else {
            importEach(getScanPaths(), null, mediaBook, showProgress);
        }
    }

    /**
     * This will return book file type. It will check if its drm
     *
     * @param fileUrl path of the book file
     * @return one of BookFileType
     */
    private BookFileType getBookFileType(String fileUrl) {
        // A .pdf name gives PDF_NO_DRM with no DRM probe. Every other name goes to DrmUtils and is
        // counted as one of the two EPUB kinds.
        FileType type = FileType.fromFileName(fileUrl);

        if (FileType.PDF == type) {
            return BookFileType.PDF_NO_DRM;
        }

        return DrmUtils.isDrmProtected(fileUrl) ? BookFileType.EPUB_DRM : BookFileType.EPUB_NO_DRM;
    }

    private Set<FileType> getFileTypeFilter(int fileTypeFlags) {
        // For example, 3 gives {EPUB, PDF} and 2 gives {PDF}; any other number, including 0, falls
        // back to {EPUB}.
        switch (fileTypeFlags) {
            case FILTER_EPUB_AND_PDF:
                return EnumSet.of(FileType.EPUB, FileType.PDF);
            case FILTER_PDF:
                return EnumSet.of(FileType.PDF);
            case FILTER_EPUB:
            default:
                return EnumSet.of(FileType.EPUB);
        }
    }

    public void setInfo(ImportInfo.ImportProgress info) {
        synchronized (lock) {
            this.info = info;
        }
    }

    /**
     * Passed to importBook as the Cancelator, so the repository can stop mid-import once the
     * listener reports cancellation.
     */
    @Override
    public boolean canContinue() {
        return !isCancelled();
    }

    public IBookInfo getBook() {
        synchronized (lock) {
            return currentBook;
        }
    }

    public int getError() {
        synchronized (lock) {
            return errorCode;
        }
    }

    public ImportInfo.ImportProgress getInfo() {
        synchronized (lock) {
            return info;
        }
    }

    private void setErrorCode(int errorCode) {
        synchronized (lock) {
            this.errorCode = errorCode;
        }
    }

    /**
     * ERROR_NONE and unknown codes map to -1, so callers must check for it before resolving a
     * string resource.
     */
    public static int getErrorMessageRes(int errorCode) {
        int resId;

        switch (errorCode) {
            case ERROR_DUPLICATE_BOOK:
                resId = R.string.duplicate_book_message;
                break;
            case ERROR_FILE_NOT_FOUND:
                resId = R.string.err_book_file_not_found;
                break;
            case ERROR_CONVERSION_FAILED:
                resId = R.string.err_conversion_failed;
                break;
            case ERROR_UNSUPPORTED_TYPE:
                resId = R.string.unsupported_file_type;
                break;
            default:
                resId = -1;
        }

        return resId;
    }

    private void setBook(IBookInfo book) {
        synchronized (lock) {
            currentBook = book;
        }
    }

    private void importEach(String[] paths, @Nullable String[] originUris, boolean mediaBook, final boolean showProgress) {
        // Stops before the next path once cancelled. originUris pairs with paths by index; a null
        // or shorter array leaves the remaining paths without an origin.
        for (int i = 0; i < paths.length; i++) {
            String path = paths[i];
            if (isCancelled()) {
                return;
            }
            String originUri = null;
            if (originUris != null && i < originUris.length) {
                originUri = originUris[i];
            }
            importPath(path, originUri, mediaBook, showProgress);
        }
    }

    private void importPath(String path, String originPath, boolean mediaBook, boolean showProgress) {
        // Reset on entry, including for each recursive subdirectory call, so getError reflects
        // only the most recently visited path.
        setErrorCode(ERROR_NONE);

        File file = new File(path);
        currentPath = path;

        // Progress is published before the existence check, so listeners see the path even if it
        // turns out to be missing.
        notifyListener(null, showProgress);
        if (isCancelled()) {
            return;
        }

        if (!file.exists()) {
            setErrorCode(ERROR_FILE_NOT_FOUND);
            return;
        }

        // A path given directly as a file is imported with duplicate checking. Files found during
        // a directory walk pass false, so their failures never set errorCode.
        if (file.isFile()) {
            importFile(file.getPath(), originPath, showProgress, mediaBook, true);
        } else if (!visitedPaths.contains(path)) {
            visitedPaths.add(path);

            // Keeps every subdirectory, but only those files whose detected type is in the current
            // filter.
            File[] files = file.listFiles(pathname -> {
                if (pathname.isDirectory()) {
                    return true;
                }

                FileType type = FileType.fromFile(pathname);
                return type != null && filter.contains(type);
            });

            // listFiles returns null when the directory cannot be listed; such a directory is
            // skipped without setting an error.
            if (files != null) {
                // files first, directories last
                Comparator<File> comparator = (arg1, arg2) -> {
                    // Equal kinds compare as 0, and Arrays.sort on objects is stable, so files and
                    // directories keep their listFiles order within each group.
                    if (arg1.isDirectory() == arg2.isDirectory()) {
                        return 0;
                    } else if (arg1.isDirectory()) {
                        return 1;
                    } else {
                        return -1;
                    }
                };

                Arrays.sort(files, comparator);

                for (File item : files) {
                    if (isCancelled()) {
                        return;
                    }

                    if (!item.isDirectory()) {
                        // pass item.getPath() as file path and origin path
                        importFile(item.getPath(), item.getPath(), showProgress, mediaBook, false);
                    } else {
                        // A subdirectory inherits the caller's originPath, although the files
                        // inside it use their own path as origin instead.
                        importPath(item.getPath(), originPath, mediaBook, showProgress);
                    }
                }
            }
        }
    }

    private void notifyListener(IBookInfo info, boolean showProgress) {
        // With reporting off, info is never replaced, so getInfo keeps whatever was last set.
        if (!showProgress) {
            return;
        }

        // info is null for the notice sent when a path starts and holds the new book after a
        // successful import.
        ImportInfo.ImportProgress prInfo = new ImportInfo.ImportProgress(info, currentPath, progress);
        setInfo(prInfo);
        if (listener != null) {
            listener.onImportProgress(prInfo);
        }
    }

    private boolean isCancelled() {
        return listener != null && listener.isCancelled();
    }

    private void importFile(String fileToImport, String originPath, boolean showProgress, boolean mediaBook, boolean duplicateCheck) {
        // Duplicates are looked up by origin path. A null origin skips this check and leaves
        // detection to BookEntityExistsException below.
        if (originPath != null) {
            IBookInfo duplicateBook = BookRepository.getInstance().getBookByOriginUri(originPath);
            if (duplicateBook != null) {
                // Only direct file imports record the duplicate; during a directory walk a known
                // file is skipped quietly.
                if (duplicateCheck) {
                    setBook(duplicateBook);
                    setErrorCode(ERROR_DUPLICATE_BOOK);
                }
                return;
            }
        }

        FileType fileType = FileType.fromFileName(fileToImport);
        String importedPath = fileToImport;
        // When the name gives no type, the content is inspected. On a match the file is copied
        // next to the original with the extension appended, e.g. "notes" becomes
        // "notes.<extension>", and the copy is imported.
        if (fileType == null) {
            fileType = FileType.fromMagicBytes(new File(fileToImport));
            if (fileType != null) {
                String newPath = fileToImport + "." + fileType.getExtension();
                if (StorageUtils.copyFile(new File(fileToImport), new File(newPath))) {
                    importedPath = newPath;
                } else {
                    if (duplicateCheck) {
                        setErrorCode(ERROR_UNSUPPORTED_TYPE);
                    }
                    return;
                }
            }
        }

        // Rejects any type that FileType does not treat as known; only direct imports record why.
        if (!FileType.isKnownType(fileType)) {
            if (duplicateCheck) {
                setErrorCode(ERROR_UNSUPPORTED_TYPE);
            }
            return;
        }

        // convert file if necessary
        if (!FileType.isEpubOrPdf(fileType)) {
            final BookConverter converter;
            try {
                if (!BookConverter.canConvert(fileType)) {
                    if (duplicateCheck) {
                        setErrorCode(ERROR_UNSUPPORTED_TYPE);
                    }
                    return;
                }
                converter = BookConverter.getInstance();
                converter.convert(importedPath);
                importedPath = converter.getOutputPath();
            } catch (Exception e) {
                if (duplicateCheck) {
                    setErrorCode(ERROR_CONVERSION_FAILED);
                }
                return;
            }
        }

        // Points at the copied or converted file when one was made, while originPath still names
        // the source.
        Uri uriToImport = Uri.fromFile(new File(importedPath));
        try {
            String mimeType = null;
            // Uses the first MIME type in the type's set; when the set is null or empty, null is
            // passed.
            if (fileType != null && fileType.getMimeTypes() != null && !fileType
                    .getMimeTypes().isEmpty()) {
                mimeType = fileType.getMimeTypes().iterator().next()
                        .asString();
            }

            BookInfoEntity book = BookRepository.getInstance().importBook(uriToImport, mediaBook,
                    mimeType, this, new EngineJobWaiter("importLocalBook"), originPath);
            // Media-book imports skip the library refresh.
            if (!mediaBook) {
                BookRepository.refreshBooks();
            }

            // After cancellation, a book that importBook already returned is not counted, stored
            // as currentBook or reported.
            if (canContinue()) {
                BookFileType bookType = getBookFileType(importedPath);
                if (bookType != null) {
                    bookTypeCounts[bookType.ordinal()]++;
                }

                progress++;
                setBook(book);
                notifyListener(book, showProgress);
            }
        } catch (BookEntityExistsException e) {
            if (duplicateCheck) {
                setBook(e.getBookEntity());
                setErrorCode(ERROR_DUPLICATE_BOOK);
            }
        }
    }
}

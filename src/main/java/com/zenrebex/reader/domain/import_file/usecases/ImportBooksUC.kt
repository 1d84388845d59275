/*
 * Imports books from a list of files and folders into the book repository, reporting progress as
 * processed files out of a precomputed total. execute first counts candidate files, then walks
 * each path: importBooks recurses through folders, importAndAdd rejects paths the repository
 * already knows, and importBook detects the type, reads metadata and stores it, or converts the
 * file and re-imports the result. importedBooks, skippedCount and totalFilesCount are instance
 * state shared by all these calls and are reset or reassigned by each execute. Errors either skip
 * the file or, for a single-file request, abort with an ImportBooksException carrying an error
 * code.
 */
package com.zenrebex.reader.domain.import_file.usecases

import com.zenrebex.common.enums.ImportStatus
import com.zenrebex.files.FileType
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.exceptions.UseCaseException
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.CoroutineUseCase
import com.zenrebex.reader.domain.common.usecases.LogExceptionUseCase
import com.zenrebex.reader.domain.import_file.usecases.exceptions.ImportBooksException
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import progress.ImportProgress
import progress.ProgressListener
import repository.BookInfoRepository
import app.importer.ConversionRequest
import app.importer.ImportBooksRequest

class ImportBooksUC @Inject constructor(
    private val getFileMetadataUC: FileImportInfoUseCase,
    private val storeFileInfoAsBookUC: StoreFileInfoAsBookUseCase,
    private val iBookInfoRepository: BookInfoRepository,

    private val convertFileUC: ConvertFileUC,
    private val logExceptionInAnalyticsUC: LogExceptionUseCase,
    ) : CoroutineUseCase<ImportBooksRequest, List<Media365BookInfo>>() {

    /**
     * Assigned in execute only after counting finishes, so processedCount and anything calling it
     * must not run before the import loop starts, or lateinit access throws.
     */
    private lateinit var importedBooks: MutableList<Media365BookInfo>
    /**
     * Counts every file that yields no book: missing paths, duplicates, unknown types, failed
     * conversion, metadata or storage.
     */
    private var skippedCount = 0
    /**
     * Total from the counting pass, used as the denominator of every ImportProgress.
     */
    internal var totalFilesCount = 0

    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.DISK


    /**
     * Imports one path: a missing path is skipped (or fails with ERROR_CODE_1), a plain file is
     * imported directly, and a folder's filtered children are imported files first, recursing into
     * subfolders.
     */
    private suspend fun importBooks(
        path: String,
        progressListener: ProgressListener,
        acceptedTypes: Set<FileType>,
        isConversionAllowed: Boolean,
        isInterruptedOnError: Boolean,
        deleteFileAfterConversion: Boolean,
    ) {
        val file = File(path)
        if (!file.exists()) {
            skippedCount++
            if (isInterruptedOnError) {
                throw ImportBooksException(ImportBooksException.ERROR_CODE_1)
            } else {
                return
            }
        }

        // Путь указывает на файл - импортируем его
        if (file.isFile) {
            importAndAdd(
                path,
                progressListener,
                isInterruptedOnError,
                deleteFileAfterConversion
            )
            return
        }

        // A null listing (not a readable directory) silently ends this branch.
        val files = file.listFiles(
            { child -> isSupportedFile(acceptedTypes, isConversionAllowed, child) }
        ) ?: return

        // Sort files: files first, then directories
        files.sortWith { o1, o2 -> compareDirectoriesFirst(o1, o2) }

        for (fileInfo in files) {
            val filePath = fileInfo.path

            // Проверяем не отменил ли пользователь операцию
            if (currentCoroutineContext().isActive.not()) return

            if (fileInfo.isDirectory) {
                importBooks(
                    filePath,
                    progressListener,
                    acceptedTypes,
                    isConversionAllowed,
                    isInterruptedOnError,
                    deleteFileAfterConversion
                )
            } else {
                importAndAdd(
                    filePath,
                    progressListener,
                    isInterruptedOnError,
                    deleteFileAfterConversion
                )
            }
        }
    }

    /**
     * Directories always pass so the walk can descend; a file passes only if its type is detected
     * and either accepted directly or convertible into an accepted type.
     */
    private fun isSupportedFile(
        acceptedTypes: Set<FileType>,
        isConversionAllowed: Boolean,
        file: File
    ) =
        if (file.isDirectory) {
            true
        } else {
            val fileType = FileType.fromFile(file)
            fileType != null && (acceptedTypes.contains(fileType)
                    || isConvertibleDocument(fileType, isConversionAllowed, acceptedTypes))
        }

    /**
     * Returns 0 when both entries are files or both are directories, leaving their order to the
     * stable sort.
     */
    private fun compareDirectoriesFirst(o1: File, o2: File): Int {
        if (o1.isDirectory == o2.isDirectory) {
            return 0
        }
        if (o1.isDirectory) {
            return 1
        }
        return -1
    }

    /* Документ можно преобразовать в pdf или epub */
    private fun isConvertibleDocument(
        fileType: FileType,
        isConversionAllowed: Boolean,
        acceptedTypes: Set<FileType>
    ): Boolean {
        // With conversion allowed, ebook types qualify only if EPUB is accepted and office types
        // only if PDF is accepted; e.g. filters {PDF} admit an office file but not an ebook.
        if (isConversionAllowed.not()) return false
        return (acceptedTypes.contains(FileType.EPUB)
                && FileType.isEbook(fileType)) ||

                (acceptedTypes.contains(FileType.PDF)
                        && FileType.isOffice(fileType))
    }

    /**
     * Delegates to convertFileUC with a progress wrapper around the caller's listener; only
     * BaseUCException is caught, other exceptions propagate unchanged.
     */
    @Throws(UseCaseException::class)
    private suspend fun convertFile(
        path: String,
        isInterruptedOnError: Boolean,
        progressListener: ProgressListener,
    ): String? {
        return try {
            val importProgressListener =
                ImportProgressListener(progressListener, this)

            convertFileUC.executeSuspend(
                ConversionRequest(path, importProgressListener)
            )
        } catch (e: BaseUCException) {
            // A failed conversion counts as skipped; it aborts with ERROR_CODE_4 only in
            // single-file mode, otherwise null tells importBook to drop the file.
            skippedCount++
            if (isInterruptedOnError) {
                throw ImportBooksException(ImportBooksException.ERROR_CODE_4)
            }
            null
        }
    }

    /**
     * Counts every file that passes isSupportedFile under the path, recursing into folders; e.g. a
     * folder with a.pdf, an unaccepted b.txt and sub/c.epub (PDF and EPUB accepted) gives 2. A
     * plain file path counts as 1 without a type check.
     */
    private suspend fun getCountOfSupportedFiles(
        path: String,
        isConversionAllowed: Boolean,
        acceptedTypes: Set<FileType>,
    ): Int {
        // Проверяем не отменил ли пользователь операцию
        if (currentCoroutineContext().isActive.not()) return 0

        val file = File(path)
        if (!file.exists()) return 0

        // Одиночный файл считается одной книгой
        if (file.isFile) return 1

        var count = 0
        val files = file.listFiles { child -> isSupportedFile(acceptedTypes, isConversionAllowed, child) } ?: return count

        for (fileInfo in files) {
            val filePath = fileInfo.path
            count += getCountOfSupportedFiles(
                filePath, isConversionAllowed, acceptedTypes
            )
        }
        return count
    }

    /**
     * Sums the per-path counts; e.g. two folders holding 3 and 2 candidates give a total of 5.
     */
    private suspend fun getCountOfSupportedFiles(
        paths: Array<String>,
        isConversionAllowed: Boolean,
        acceptedTypes: Set<FileType>,
    ): Int {
        var count = 0
        for (path in paths) {
            count += getCountOfSupportedFiles(
                path, isConversionAllowed, acceptedTypes
            )
        }
        return count
    }


    /**
     * Every outcome of an attempted file adds to exactly one of these two, so this is the progress
     * numerator.
     */
    internal fun processedCount() = importedBooks.size + skippedCount

    /**
     * Rejects paths that are already stored or whose lookup fails, then imports; with
     * isInterruptedOnError those cases throw instead of being skipped.
     */
    private suspend fun importAndAdd(
        path: String,
        progressListener: ProgressListener,
        isInterruptedOnError: Boolean,
        deleteFileAfterConversion: Boolean,
    ) {
        // Проверяем не импортирован ли файл
        val existingBookInfo = try {
            iBookInfoRepository.getBookInfo(path)
        } catch (e: Exception) {
            skippedCount++
            val importException = ImportBooksException(e)
            logExceptionInAnalyticsUC.logException(importException, null)
            if (isInterruptedOnError) throw importException
            return
        }
        // An existing record is a duplicate; ERROR_CODE_3 carries that record so the caller can
        // point to it.
        if (existingBookInfo != null) {
            skippedCount++
            if (isInterruptedOnError) {
                throw ImportBooksException(
                    ImportBooksException.ERROR_CODE_3,
                    existingBookInfo
                )
            }
            return
        }
        val name = File(path).name

        val bookInfo = importBook(
            path,
            isInterruptedOnError,
            deleteFileAfterConversion,
            null,
            progressListener
        )

        // Progress after storing includes this book, e.g. the first of 3 files reports 1/3 after
        // importBook reported 0/3.
        if (bookInfo != null) {
            importedBooks.add(bookInfo)
            progressListener.onProgress(
                ImportProgress(
                    ImportStatus.IMPORTING, name,
                    processedCount(), totalFilesCount,
                    0, null
                )
            )
        } else if (isInterruptedOnError) {
            // importBook returns null here in interrupt mode only when metadata came back null
            // without an exception; it did not count that skip, so it is counted here before
            // ERROR_CODE_2.
            skippedCount++
            throw ImportBooksException(ImportBooksException.ERROR_CODE_2)
        }
    }


    private suspend fun importBook(
        path: String,
        isInterruptedOnError: Boolean,
        deleteFileAfterConversion: Boolean,
        convertedFromPath: String?,
        progressListener: ProgressListener,
    ): Media365BookInfo? {
        // Вначале получаем тип файла по его расширению. Например  book.pdf
        // Если файл без расширения определить тип файла по его заголовку.

        // Проверяем, является ли файл документом, если нет конвертируем
        var pathWithExtension = path
        // Type comes from the file name first; the header is read only when the name gives no
        // type.
        var fileType: FileType? = FileType.fromFileName(path)

        // Если файл без расширения пытаемся определить его тип по заголовку
        if (fileType == null) {
            fileType = FileType.detectFromFileHeader(File(path))
            // Если удалось определить его тип, добавим расширение к имени файла
            if (fileType != null) {
                // The file on disk is renamed to carry the extension. For example, "notes"
                // detected by header becomes "notes.<extension>", and that path is what metadata
                // reading, conversion and deletion receive.
                val renamedPath = path + "." + fileType.extension
                // The rename happens only if the target name is free and renameTo succeeds;
                // otherwise the original path is used for metadata, conversion and deletion.
                if (!File(renamedPath).exists() && File(path).renameTo(File(renamedPath))) {
                    pathWithExtension = renamedPath
                }
            }
        }

        // Любые файлы другого формата будут отброшены
        if (fileType == null || FileType.isAnyDocument(fileType).not()) {
            // Files whose type stays unknown or is no kind of document end here, counted once; in
            // single-file mode they throw ERROR_CODE_2.
            skippedCount++
            if (isInterruptedOnError) {
                throw ImportBooksException(ImportBooksException.ERROR_CODE_2)
            }
            return null
        }

        // Reported before the file is processed, so the count excludes it; the name shown is the
        // original, not the renamed one.
        progressListener.onProgress(
            ImportProgress(
                ImportStatus.IMPORTING, File(path).name,
                processedCount(), totalFilesCount,
                0, null
            )
        )

        // Если файл поддерживается, то импортировать
        if (FileType.isDocument(fileType)) {
            // Metadata failures are logged; in single-file mode this file is counted and the error
            // rethrown, otherwise null falls through to the skip at the end.
            val fileMetadata = try {
                getFileMetadataUC.doExecute(pathWithExtension)
            } catch (e: Exception) {
                val importBooksException = ImportBooksException(e)
                logExceptionInAnalyticsUC.logException(importBooksException, null)
                if (isInterruptedOnError) {
                    skippedCount++
                    throw importBooksException
                }
                null
            }

            if (fileMetadata != null) {
               // convertedFromPath is null for a direct import and the pre-conversion path for a
               // converted one, linking the stored book to its source.
               return try {
                   // Запоминаем путь исходного файла, если книга получена конвертацией
                   fileMetadata.convertedFromPath = convertedFromPath
                   // Сохраняем информацию о файле как книгу
                   storeFileInfoAsBookUC.doExecute(fileMetadata)
                } catch (e: Exception) {
                   skippedCount++
                   val importBooksException = ImportBooksException(e)
                   logExceptionInAnalyticsUC.logException(importBooksException, null)
                   if (isInterruptedOnError) throw importBooksException
                   null
                }
            }
        } else {
            // A null result means convertFile already counted the skip, so returning here avoids
            // counting it twice.
            val convertFilePath =
                convertFile(pathWithExtension, isInterruptedOnError, progressListener)
                    ?: return null

            // Delete source file
            if (deleteFileAfterConversion) {
                // The source is deleted only after conversion succeeded, and before the converted
                // file is imported.
                File(pathWithExtension).delete()
            }

            // Import converted file, remembering its source path
            return importBook(
                convertFilePath,
                isInterruptedOnError,
                deleteFileAfterConversion,
                pathWithExtension,
                progressListener
            )
        }
        // Reached when metadata could not be read; the file yields no book. When errors interrupt,
        // importAndAdd counts it before throwing.
        if (!isInterruptedOnError) skippedCount++
        return null
    }


    /**
     * request must be non-null; the !! throws otherwise.
     */
    override suspend fun execute(request: ImportBooksRequest?): List<Media365BookInfo>? {
        skippedCount = 0
        val pathList = request!!.paths
        // Only a request of exactly one existing plain file fails loudly: ["/x/book.pdf"] gives
        // true, while ["/x"] or two files give false and bad files are skipped.
        val isInterruptedOnError = (pathList.size == 1 && File(pathList[0]).isFile)

        // Initial 0/0 progress is sent before counting, since the total is not known yet.
        request.progressListener.onProgress(
            ImportProgress(
                ImportStatus.IMPORTING, "", 0, 0, 0, null
            )
        )


        val isConversionAllowed = request.isConversionAllowed
        val acceptedTypes = request.filters

        // Найти общее количество файлов книг
        // Это количество будет использоваться для отображения прогресса импорта
        totalFilesCount = getCountOfSupportedFiles(
            pathList, isConversionAllowed, acceptedTypes
        )

        // Перебираем все пути файлов (папок) и импортируем книги
        importedBooks = mutableListOf()
        for (innerPath in pathList) {
            // Cancellation stops starting further paths; importBooks also checks it before each
            // folder entry.
            if (currentCoroutineContext().isActive)
                importBooks(
                    innerPath,
                    request.progressListener,
                    request.filters,
                    request.isConversionAllowed,
                    isInterruptedOnError,
                    request.deleteFileAfterConversion
                )
        }
        // Holds only newly stored books; skipped and duplicate files are reflected only in
        // progress counts.
        return importedBooks
    }

}

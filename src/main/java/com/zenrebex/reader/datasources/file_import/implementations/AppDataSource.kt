/*
 * Produces cover bitmaps and import records for PDF and EPUB files, given their path. The file
 * type comes from the name, or from the file header when the name gives none. PDFs are opened with
 * the PDF library, and page 0 is rasterised into a bitmap the size of a grid cell. EPUBs resolve a
 * format plugin, read metadata and the embedded cover, and fall back to laying out the text and
 * drawing its first page. All rendering reuses bitmaps and canvases created once per instance, so
 * a returned bitmap is repainted by the next render of the same kind.
 */
package com.zenrebex.reader.datasources.file_import.implementations

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import com.zenrebex.files.FileType
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.datasources.implementations.AnalyticsLogger
import com.zenrebex.reader.renderer.customWidgets.EpubWidget
import com.zenrebex.reader.renderer.customWidgets.NoOpApplicationListener
import com.zenrebex.reader.renderer.customWidgets.ReaderApplication
import com.zenrebex.reader.renderer.fbreader.book.Book
import com.zenrebex.reader.renderer.fbreader.book.BookFormatResolver
import com.zenrebex.reader.renderer.fbreader.bookmodel.BookModel
import com.zenrebex.reader.renderer.fbreader.formats.FormatPlugin
import com.zenrebex.reader.renderer.fbreader.formats.PluginCollection
import com.zenrebex.reader.renderer.zlibrary.core.filesystem.ZLFile
import com.zenrebex.reader.renderer.zlibrary.core.image.ZLImageProxy
import com.zenrebex.reader.renderer.zlibrary.core.image.ZLStreamImage
import com.zenrebex.reader.renderer.zlibrary.core.util.SystemInfo
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLView
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums
import com.zenrebex.reader.renderer.zlibrary.ui.android.image.ZLAndroidImage
import com.zenrebex.reader.renderer.zlibrary.ui.android.view.ZLAndroidView
import com.fenlerel.pdf.PDFDocument
import com.fenlerel.pdf.PDFEnvironment
import com.fenlerel.pdf.PDFError
import com.fenlerel.pdf.PDFObjectIdentifier
import com.fenlerel.pdf.PDFPage
import com.fenlerel.pdf.PDFText
import com.fenlerel.pdf.interchange.PDFDocumentInfo
import app.data.local.CoverSource
import app.repo.model.FileImportRepoModel
import java.io.File
import javax.inject.Inject
import com.fenlerel.ubreader_west.R

class AppDataSource @Inject constructor(
    app: Application,
    private val systemInfo: SystemInfo,
    private val analytics: AnalyticsLogger,
) : CoverSource {

    /**
     * One text object is passed to every PDF page render.
     */
    private val pdfText = PDFText.create()
    /**
     * The PDF environment is built once and given the app cache directory.
     */
    private val pdfEnvironment: PDFEnvironment = PDFEnvironment(app, app.cacheDir)

    private val displayMetrics = app.resources.displayMetrics

    /**
     * Grid cell size in pixels; PDF pages and scaled EPUB pages are both drawn at this size.
     */
    private val contentWidth: Int =
        app.applicationContext.resources.getDimensionPixelSize(R.dimen.mylib_grid_view_content_width)
    private val contentHeight: Int =
        app.applicationContext.resources.getDimensionPixelSize(R.dimen.mylib_grid_view_content_height)

    /**
     * Offscreen bitmap the size of the screen that the EPUB text view paints into through zlView,
     * so text is laid out at screen size before it is scaled down.
     */
    private val screenBitmap: Bitmap = Bitmap.createBitmap(
        displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888
    )
    /**
     * Both size pairs of the viewport match the screen and the offsets are zero, so the view draws
     * across the whole of screenBitmap.
     */
    private val zlView: ZLAndroidView = ZLAndroidView(
        systemInfo,
        Canvas(screenBitmap),
        ZLAndroidView.Viewport(
            displayMetrics.widthPixels,
            displayMetrics.heightPixels,
            displayMetrics.widthPixels,
            displayMetrics.heightPixels,
            0,
            0
        ),
        0
    )
    private val scaledBitmap: Bitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888)
    private val scaledCanvas: Canvas = Canvas(scaledBitmap)
    /**
     * Maps the screen bitmap onto the grid cell; for example, a 1080x1920 screen and a 270x480
     * cell give 0.25 on both axes, while a different aspect ratio scales each axis by its own
     * factor.
     */
    private val scaleMatrix: Matrix = Matrix().apply {
        val scaleX = scaledBitmap.width.toFloat() / screenBitmap.width
        val scaleY = scaledBitmap.height.toFloat() / screenBitmap.height
        setScale(scaleX, scaleY)
    }
    /**
     * PDF page buffer; each renderPdfPage call erases and repaints it, then returns it as is.
     */
    private val pageBitmap: Bitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888)

    val epubWidget: EpubWidget = EpubWidget(app.applicationContext)
    /**
     * Its text view is its current view (the constructor sets it); moveToPage paints it on the screen bitmap.
     */
    private val readerApplication: ReaderApplication = ReaderApplication(systemInfo, true)

    /**
     * Only the path is filled in, with id -1 and empty remaining fields; buildEpubRecord reads the
     * title and authors from this book after plugin.readMetaInfo.
     */
    private fun createBook(path: String): Book {
        return Book(-1, path, "", "", "")
    }

    // Uses the embedded cover image if there is one, otherwise renders the first page.
    private fun decodeCover(plugin: FormatPlugin, file: ZLFile, book: Book): Bitmap? {
        // A proxy is synchronised before its real image is taken, and after this step image refers
        // to that underlying image.
        var image = plugin.readCover(file)
        if (image is ZLImageProxy) {
            if (!image.isSynchronized()) {
                image.synchronize()
            }
            image = image.getRealImage()
        }
        // Stream images are decoded from a stream that use closes; when BitmapFactory cannot
        // decode it, bitmap stays null and the page-render fallback runs.
        var bitmap = if (image is ZLStreamImage) {
            image.getInputStream().use { BitmapFactory.decodeStream(it) }
        } else {
            null
        }
        // An Android image supplies its bitmap directly, replacing any decoded result.
        if (image is ZLAndroidImage) {
            bitmap = image.getBitmap()
        }
        // With no usable cover, the first text page is drawn instead; that yields the shared
        // scaledBitmap, or null if the model cannot be built.
        if (bitmap == null) {
            return renderEpubPage(book, plugin)
        }
        return bitmap
    }

    private fun loadEpubBitmap(path: String): Bitmap? {
        val book = createBook(path)
        // A null plugin makes the !! below throw; loadCover catches the exception and logs it.
        val plugin = BookFormatResolver.resolve(PluginCollection.getInstance(systemInfo), book)
        val file = ZLFile.createFileByPath(path)
        return decodeCover(plugin!!, file, book)
    }

    private fun buildEpubRecord(path: String): FileImportRepoModel? {
        try {
            val book = createBook(path)
            val plugin = BookFormatResolver.resolve(PluginCollection.getInstance(systemInfo), book)
            val file: ZLFile = ZLFile.createFileByPath(path)
            // A record requires a cover; without one, null is returned before any metadata is
            // read.
            val cover = decodeCover(plugin!!, file, book) ?: return null
            plugin.readMetaInfo(book)
            val authors = book.getAuthors()
            return FileImportRepoModel(
                book.getTitle(),
                plugin.readDescription(file),
                Array<String>(authors.size) { authors[it].DisplayName },
                file.getPhysicalFile().getShortName(),
                DocumentType.EPUB,
                path,
                cover
            )
        } catch (exception: Exception) {
            // Any failure, including an unresolved format, is logged and the method returns null.
            analytics.trackError(exception)
        }
        return null
    }

    private fun buildPdfRecord(path: String): FileImportRepoModel? {
        // openDoc tracks a document that still needs closing: it is cleared just before the
        // explicit close so the finally block does not close it twice, and a throw before that
        // point leaves it set so finally closes it.
        var openDoc: PDFDocument? = null
        try {
            val doc: PDFDocument = PDFDocument.open(pdfEnvironment, path)
            openDoc = doc
            val docInfo = PDFDocumentInfo(doc)
            // A missing title falls back to the file name without extension, so
            // "/sdcard/a/Guide.pdf" gives "Guide"; missing authors become an empty array.
            val name = docInfo.getTitle() ?: File(path).nameWithoutExtension
            val authors = docInfo.getAuthors() ?: emptyArray()
            val desc = docInfo.getSubject()
            val file = File(path)
            // The cover is pageBitmap itself, so the record holds the shared buffer.
            val cover = renderPdfPage(doc)
            openDoc = null
            doc.close()
            return FileImportRepoModel(
                name,
                desc,
                authors,
                file.name,
                DocumentType.PDF,
                path,
                cover
            )
        } catch (exception: PDFError) {
            // Only PDFError is caught here; other exceptions reach the caller after the finally
            // block has closed the document.
            analytics.trackError(exception)
        } finally {
            openDoc?.close()
        }
        return null
    }

    private fun renderPdfPage(doc: PDFDocument): Bitmap {
        // Only the first page is rendered, and the transform fits its content to the full cell
        // rectangle.
        val page = PDFPage(doc, doc.getPageId(0))
        val transform = page.makeTransformMappingContentToRect(
            0f, 0f, contentWidth.toFloat(), contentHeight.toFloat()
        )

        // Erasing to white first keeps the previous page's pixels out of any area the new page
        // leaves undrawn.
        pageBitmap.eraseColor(Color.WHITE)
        page.loadContentInBitmap(
            transform, pageBitmap, contentWidth, contentHeight, pdfText, 1, false
        )
        return pageBitmap
    }

    // Lays out the book's text and draws its current page onto the screen-sized bitmap.
    private fun renderEpubPage(book: Book, plugin: FormatPlugin): Bitmap? {
        try {
            val bookModel = BookModel.create(book, plugin)
            // If the model cannot be built, the method returns null instead of drawing whatever
            // page was set before.
            readerApplication.textView.setModel(bookModel.textModel)
        } catch (exception: Exception) {
            analytics.trackError(exception)
            return null
        }
        // The current page is painted into screenBitmap through zlView's canvas, and the scale
        // matrix then shrinks it into scaledBitmap.
        readerApplication.textView.moveToPage(zlView, ZLViewEnums.PageIndex.current)
        scaledCanvas.drawBitmap(screenBitmap, scaleMatrix, null)
        return scaledBitmap
    }

    private fun detectFileType(path: String): FileType {
        // The name is checked first; the file header is read only when the name yields no type.
        val type = FileType.fromFileName(path)
        if (type == null) {
            return FileType.detectFromFileHeader(File(path))!!
        }
        return type
    }

    override fun loadCover(filePath: String): Bitmap? {
        val fileType = detectFileType(filePath)
        // bitmap stays null until a PDF page has been rendered, so the catch returns null for
        // earlier failures and the rendered page when only close throws.
        var bitmap: Bitmap? = null
        var openDoc: PDFDocument? = null
        try {
            // Types other than PDF and EPUB fall through to the final return null.
            if (fileType == FileType.PDF) {
                val doc = PDFDocument.open(pdfEnvironment, filePath)!!
                openDoc = doc
                bitmap = renderPdfPage(doc)
                openDoc = null
                doc.close()
                return bitmap
            } else if (fileType == FileType.EPUB) {
                return loadEpubBitmap(filePath)
            }
        } catch (exception: Exception) {
            analytics.trackError(exception)
            return bitmap
        } finally {
            openDoc?.close()
        }
        return null
    }

    override fun loadBookInfo(filePath: String): FileImportRepoModel? {
        val fileType = detectFileType(filePath)
        var record: FileImportRepoModel? = null
        // PDF and EPUB each build their own record; any other type leaves record null.
        if (fileType == FileType.PDF) {
            record = buildPdfRecord(filePath)
        } else if (fileType == FileType.EPUB) {
            record = buildEpubRecord(filePath)
        }
        return record
    }

}

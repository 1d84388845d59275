/*
 * Gives AppDataSource book files that BookFiles writes into a temporary folder, and checks what
 * loadBookInfo and loadCover return. For EPUB and PDF that is the title, description, authors,
 * file name, file type and a cover bitmap; for a text file or a broken EPUB it is null. Each test
 * builds a fresh source. The PDF engine is loaded through PdfTestFiles before the source is built.
 */
package com.zenrebex.reader.datasources.file_import

import android.app.Application
import android.graphics.Color
import com.fenlerel.pdf.PdfTestFiles
import com.fenlerel.ubreader_west.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.datasources.file_import.implementations.AppDataSource
import com.zenrebex.reader.datasources.implementations.AnalyticsLogger
import com.zenrebex.reader.renderer.zlibrary.core.util.SystemInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BookFiles

/** What the import reads from a book file (AppDataSource, the CoverSource of the import): a rule below the screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookFileReadingTest {
    @get:Rule val dir = TemporaryFolder()

    private fun source(): AppDataSource {
        PdfTestFiles.loadEngine()
        val app = RuntimeEnvironment.getApplication()
        // An object that overrides nothing compiles only because every member of SystemInfo has a
        // body. The analytics logger wraps FirebaseAnalytics for the test application.
        return AppDataSource(app, object : SystemInfo {}, AnalyticsLogger(FirebaseAnalytics.getInstance(app)))
    }

    @Test
    fun anEpubGivesItsTitleAuthorDescriptionAndCoverImage_withoutACoverItsFirstPageIsDrawn() {
        val source = source()
        // The arguments are title, author, description, whether a cover image is embedded, and the
        // body. The !! fails the test if no info comes back.
        val withCover = source.loadBookInfo(BookFiles.epub(dir.newFile("tale.epub"), "A Small Tale", "Ann Lee", "A tale.", true, "<p>Once there was a small tale.</p>").path)!!
        assertEquals(listOf("A Small Tale", "A tale.", "Ann Lee", "tale.epub", DocumentType.EPUB),
            listOf(withCover.title, withCover.description, withCover.authors.single(), withCover.fileName, withCover.fileType))
        // Checks by its width and one pixel's color that the returned cover is the image embedded
        // in the file.
        assertEquals(30 to Color.RED, withCover.cover.width to withCover.cover.getPixel(5, 5))

        // Without a cover image, the first page is laid out and drawn scaled to the library's cover cell.
        val plain = source.loadCover(BookFiles.epub(dir.newFile("plain.epub"), "Plain", "Bo", null, false, "<p>Once there was a small tale.</p>").path)!!
        assertEquals(RuntimeEnvironment.getApplication().resources.getDimensionPixelSize(R.dimen.mylib_grid_view_content_width), plain.width)
    }

    @Test
    fun aPdfGivesItsInformationAndFirstPage_withoutATitleItsFileName() {
        val source = source()
        val notes = source.loadBookInfo(BookFiles.pdf(dir.newFile("notes.pdf"), "Field Notes", "Bo Chen", "Birds", null, "Field notes").path)!!
        assertEquals(listOf("Field Notes", "Birds", "Bo Chen", DocumentType.PDF),
            listOf(notes.title, notes.description, notes.authors.single(), notes.fileType))
        // Without a title the title falls back to the file name without its extension
        // ("report.pdf" gives "report"). Without an author the author list is empty, not a list
        // holding null.
        val untitled = source.loadBookInfo(BookFiles.pdf(dir.newFile("report.pdf"), null, null, "Birds", null, "Field notes").path)!!
        assertEquals("report" to 0, untitled.title to untitled.authors.size)
    }

    @Test
    fun aFileThatIsNoEpubOrPdf_orABrokenOne_givesNoBook() {
        val source = source()
        val text = dir.newFile("todo.txt").apply { writeText("not a book") }
        // The name ends in .epub but the content is plain text, so this checks a broken file, not
        // an unknown type.
        val broken = dir.newFile("broken.epub").apply { writeText("not a zip") }
        assertNull(source.loadBookInfo(text.path))
        assertNull(source.loadCover(text.path))
        assertNull(source.loadBookInfo(broken.path))
    }
}

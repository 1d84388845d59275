/*
 * Writes small EPUB and PDF files to disk so tests can import and read them. epub builds every
 * archive entry in memory: the container, the OPF package, the NCX contents, one XHTML file per
 * chapter and an optional PNG cover. It then zips them in insertion order. pdf uses PDFBox to make
 * one A6 page per line, with one outline item per page and a link from each page to the next. It
 * then sets the document information and, optionally, a password.
 */
package testsupport

import android.graphics.Bitmap
import android.graphics.Color
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Small book files as a device holds them, written here for the tests. */
object BookFiles {
    /**
     * An EPUB 2 with its NCX contents: a chapter a body given (XHTML), each listed in the contents
     * by the text of its h1; with a cover, a red 30x40 PNG named as the cover image.
     */
    @JvmStatic
    fun epub(file: File, title: String, author: String?, description: String?, cover: Boolean, vararg chapters: String): File {
        // linkedMapOf keeps insertion order, so "mimetype" is written as the first zip entry,
        // where EPUB readers look for it. container.xml points to OEBPS/book.opf, and that package
        // lists the NCX, the optional cover and c0..cN in spine order.
        val entries = linkedMapOf(
            "mimetype" to "application/epub+zip".toByteArray(),
            "META-INF/container.xml" to ("""<container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">""" +
                """<rootfiles><rootfile full-path="OEBPS/book.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""").toByteArray(),
            "OEBPS/book.opf" to ("""<package xmlns="http://www.idpf.org/2007/opf" version="2.0"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/">""" +
                "<dc:title>$title</dc:title>${author?.let { "<dc:creator>$it</dc:creator>" } ?: ""}" +
                "${description?.let { "<dc:description>$it</dc:description>" } ?: ""}</metadata>" +
                """<manifest><item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/>""" +
                (if (cover) """<item id="cover" href="cover.png" media-type="image/png" properties="cover-image"/>""" else "") +
                chapters.indices.joinToString("") { """<item id="c$it" href="c$it.xhtml" media-type="application/xhtml+xml"/>""" } +
                """</manifest><spine toc="ncx">${chapters.indices.joinToString("") { """<itemref idref="c$it"/>""" }}</spine></package>""").toByteArray(),
            "OEBPS/toc.ncx" to ("""<ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1"><navMap>""" +
                chapters.indices.joinToString("") { i ->
                    val heading = Regex("<h1[^>]*>(.*?)</h1>").find(chapters[i])?.groupValues?.get(1) ?: title
                    """<navPoint id="n$i"><navLabel><text>$heading</text></navLabel><content src="c$i.xhtml"/></navPoint>"""
                } + "</navMap></ncx>").toByteArray())
        // Chapter i becomes OEBPS/ci.xhtml, matching the manifest ids and the NCX content links
        // built above. With no chapters, the spine and navMap are empty.
        chapters.forEachIndexed { i, body ->
            entries["OEBPS/c$i.xhtml"] = """<html xmlns="http://www.w3.org/1999/xhtml"><body>$body</body></html>""".toByteArray()
        }
        // The cover entry is written only when the manifest lists it, so the package never names a
        // missing file.
        if (cover) {
            val png = ByteArrayOutputStream()
            // The PNG quality argument of 100 is ignored, since PNG is lossless.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, png)
            entries["OEBPS/cover.png"] = png.toByteArray()
        }
        // use closes the zip, which writes the central directory. Without that step the file would
        // not open as an archive.
        ZipOutputStream(file.outputStream()).use { zip ->
            for ((name, bytes) in entries) {
                zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry()
            }
        }
        // Returns the file it was given, so calls can be chained.
        return file
    }

    /** The two-chapter EPUB that the reading tests open: many pages of filler, then the word "zephyr" in chapter two. */
    @JvmStatic
    fun smallEpub(file: File): File = epub(file, "A Small Book", "A. Writer", null, false,
        "<h1>Chapter One</h1><p>" + (0 until 1500).joinToString("") { if (it % 40 == 39) "words.</p><p>" else "words " } + "</p>",
        "<h1>Chapter Two</h1><p>A <b>zephyr</b> blows here.</p>")

    /**
     * A PDF with a page a line of text given, each page a chapter of the outline that links to the
     * next page; the document information as given; locked by the password, where one is given.
     */
    @JvmStatic
    fun pdf(file: File, title: String?, author: String?, description: String?, password: String?, vararg pages: String): File {
        // use closes the document after the save below.
        PDDocument().use { document ->
            val outline = PDDocumentOutline()
            document.documentCatalog.documentOutline = outline
            pages.forEachIndexed { i, line ->
                val page = PDPage(PDRectangle.A6)
                document.addPage(page)
                PDPageContentStream(document, page).use {
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 12f); it.newLineAtOffset(20f, 300f)
                    it.showText(line); it.endText()
                }
                outline.addLast(PDOutlineItem().apply { this.title = "Chapter ${i + 1}"; setDestination(page) })
                // From the second page on, the previous page gets a link covering the whole A6
                // area that goes to this page. The first page has no incoming link and the last
                // page none outgoing. With a single line, no links are made.
                if (i > 0) {
                    val next = PDPageFitDestination().apply { this.page = page }
                    document.getPage(i - 1).annotations.add(PDAnnotationLink().apply {
                        rectangle = PDRectangle.A6; action = PDActionGoTo().apply { destination = next }
                    })
                }
            }
            // Null values are passed straight to PDFBox for a document without them.
            document.documentInformation.title = title
            document.documentInformation.author = author
            document.documentInformation.subject = description
            // The owner password is fixed as "owner" and the user password is the given one. The
            // default AccessPermission grants everything once the document is opened.
            if (password != null) {
                document.protect(StandardProtectionPolicy("owner", password, AccessPermission()))
            }
            // Saved while the document is still open; the use block closes it right after.
            document.save(file)
        }
        return file
    }
}

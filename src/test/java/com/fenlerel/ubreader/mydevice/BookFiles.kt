package com.fenlerel.ubreader.mydevice

import android.graphics.Bitmap
import android.graphics.Color
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Small book files as a device holds them. */
object BookFiles {
    fun epub(file: File, title: String, author: String, description: String?, cover: Boolean): File {
        val coverItem = if (cover) """<item id="c" href="cover.png" media-type="image/png" properties="cover-image"/>""" else ""
        val entries = linkedMapOf(
            "mimetype" to "application/epub+zip".toByteArray(),
            "META-INF/container.xml" to """<container><rootfiles><rootfile full-path="OEBPS/book.opf"/></rootfiles></container>""".toByteArray(),
            "OEBPS/book.opf" to ("""<package xmlns:dc="http://purl.org/dc/elements/1.1/"><metadata><dc:title>$title</dc:title>""" +
                """<dc:creator>$author</dc:creator>${description?.let { "<dc:description>$it</dc:description>" } ?: ""}</metadata>""" +
                """<manifest><item id="t" href="text.xhtml" media-type="application/xhtml+xml"/>$coverItem</manifest>""" +
                """<spine><itemref idref="t"/></spine></package>""").toByteArray(),
            "OEBPS/text.xhtml" to "<html><body><p>Once there was a small tale.</p></body></html>".toByteArray())
        if (cover) {
            val png = ByteArrayOutputStream()
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, png)
            entries["OEBPS/cover.png"] = png.toByteArray()
        }
        ZipOutputStream(file.outputStream()).use { zip ->
            for ((name, bytes) in entries) {
                zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry()
            }
        }
        return file
    }

    fun pdf(file: File, title: String?, author: String?): File {
        PDDocument().use { document ->
            val page = PDPage(PDRectangle.A6)
            document.addPage(page)
            PDPageContentStream(document, page).use {
                it.beginText(); it.setFont(PDType1Font.HELVETICA, 12f); it.newLineAtOffset(20f, 300f)
                it.showText("Field notes"); it.endText()
            }
            document.documentInformation.title = title
            document.documentInformation.author = author
            document.documentInformation.subject = "Birds"
            document.save(file)
        }
        return file
    }
}

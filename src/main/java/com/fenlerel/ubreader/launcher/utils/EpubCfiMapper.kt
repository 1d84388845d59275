/*
 * Turns a fractional reading position into a location string inside an EPUB zip archive.
 * loadSpineEntries gives each listed file a run of whole-number pages based on its compressed
 * size, and counts the file's text in UTF-8 bytes. findCfiForPosition picks the entry whose page
 * run holds the position and scales the position to a byte offset. buildPointCfi then reparses
 * that file so that appendCfiPath can walk its DOM down to that offset. The spineEntries list is
 * loaded on the first getCfi call that finds it empty, and later calls reuse it.
 */
package com.fenlerel.ubreader.launcher.utils

import android.text.Html
import com.google.common.base.Utf8
import timber.log.Timber
import java.io.InputStream
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.math.ceil
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 * Maps a reading position to an EPUB CFI. Text is measured in UTF-8 bytes, so a character that
 * takes several bytes in UTF-8 counts as several positions.
 *
 * Each spine file is split into pages by its compressed size, one page per started kilobyte.
 *
 * Essentially the only thing we need - given position find or generate CFI for that position.
 */
class EpubCfiMapper(private val bookPath: String, private val xhtmlFiles: List<String>) {

    /**
     * endPage is inclusive, and pageCount holds the file's counted UTF-8 byte total rather than a
     * number of pages.
     */
    inner class SpineEntry(val filePath: String, val startPage: Int, val endPage: Int,
                           val pageCount: Int)

    /**
     * Spine entries, ordered by page.
     */
    private val spineEntries = ArrayList<SpineEntry>()

    /**
     * @return the number of UTF-8 bytes in the tree node, added to [count].
     */
    private fun countNodeChars(list: NodeList, count: Int): Int {
        /**
         * An element adds nothing by itself except img, which counts as one position; the text
         * inside an element is counted by recursing into its children.
         */
        var total = count
        val n = list.length
        for (i in 0 until n) {
            val node = list.item(i)

            when (node.nodeType) {
                Node.CDATA_SECTION_NODE,
                Node.TEXT_NODE -> total += textLength(node)
                Node.ENTITY_REFERENCE_NODE -> total += htmlEntityLength(node.nodeName)
                Node.ELEMENT_NODE -> {
                    // For head, meta, style and script, continue jumps past the recursion below,
                    // so their whole subtree is left out of the count.
                    when (node.nodeName) {
                        "img" -> total++
                        "head", "meta", "style", "script" -> continue
                    }
                }
            }

            if (node.hasChildNodes()) {
                total = countNodeChars(node.childNodes, total)
            }
        }

        return total
    }

    private fun findCfiForPosition(position: Double): String? {
        val pos = position.toInt()

        for (entry in spineEntries) {
            val startPage = entry.startPage
            val endPage = entry.endPage
            val pageCount = entry.pageCount
            if (startPage <= pos && pos <= endPage) {
                val nPages = endPage - startPage
                // Example: startPage 3, endPage 5 and pageCount 1000 give nPages 2 and
                // coordsPerPage ceil(1001 / 3) = 334.
                val coordsPerPage = ceil(((pageCount + 1) / (nPages + 1).toFloat()).toDouble())
                        .toFloat()
                // Before the last page, 4.5 maps to ceil(1.5 * 334) = 501. On the last page, the
                // remaining 1001 - 668 = 333 bytes are spread over the fraction, so 5.5 maps to
                // 668 + 333 * 0.5 = 834.5.
                val filledPage = if (pos == endPage) nPages * coordsPerPage + (pageCount + 1 -
                        nPages * coordsPerPage) * (position - endPage) else ceil(((position - startPage) * coordsPerPage).toDouble())
                return buildPointCfi(entry.filePath, filledPage, position)
            }
        }

        // A position outside every entry's page run falls through to here.
        Timber.d("getCfiForPosition: Position: $position, not found")
        return null
    }

    /**
     * Appends the path steps down to [offset] and returns the count reached.
     */
    private fun appendCfiPath(list: NodeList, offset: Double, counted: Double,
                              buf: StringBuilder): Double {
        var reached = counted

        // Returning before the slash is written means an already-reached offset adds no empty
        // step.
        if (counted >= offset) {
            return reached
        }

        // Each level writes a slash, then the 1-based index of the child being tried; the indices
        // count every child node, text nodes included.
        buf.append('/')
        val n = list.length
        for (i in 0 until n) {
            buf.append(i + 1)
            val node = list.item(i)

            val countedAfterNode =
                    when (node.nodeType) {
                        Node.CDATA_SECTION_NODE, Node.TEXT_NODE -> reached + textLength(node)
                        Node.ENTITY_REFERENCE_NODE -> reached + htmlEntityLength(node.nodeName)
                        Node.ELEMENT_NODE ->
                            when (node.nodeName) {
                                "img" -> reached + 1
                                "head", "meta", "style", "script" -> {
                                    if (offset > reached) {
                                        // This is the number of decimal digits in i + 1. For
                                        // example, 12 gives int(1.079 + 1) = 2, so exactly the
                                        // index just appended is removed and skipped elements
                                        // leave no step.
                                        val len = (Math.log10((i + 1).toDouble()) + 1).toInt()
                                        buf.delete(buf.length - len, buf.length)
                                    }
                                    continue
                                }
                                else -> reached
                            }
                        else -> reached
                    }

            // The offset falls inside this node, so a character offset is appended. For example,
            // reached 40 and offset 55 give ":15".
            if (countedAfterNode >= offset) {
                buf.append(":" + (offset - reached).toInt())
                return offset
            }

            var len = (Math.log10((i + 1).toDouble()) + 1).toInt()

            if (node.hasChildNodes()) {
                reached = appendCfiPath(node.childNodes, offset, countedAfterNode, buf)
                // This also covers the slash the recursive call writes before its children, so a
                // subtree that falls short is erased together with this index.
                len++
            } else {
                reached = countedAfterNode
            }

            // If the target is still ahead, the buffer is restored to its state before this child;
            // otherwise the deeper call has already finished the path.
            if (offset > reached) {
                buf.delete(buf.length - len, buf.length)
            } else {
                return reached
            }
        }
        return reached
    }

    private fun buildPointCfi(filePath: String, position: Double, pointPos: Double): String {
        ZipFile(bookPath).use { zip ->
        val entry = zip.getEntry(filePath)
        zip.getInputStream(entry).use { inputStream ->
            val doc = parseXml(inputStream)

            val builder = StringBuilder()

            // The result starts with the raw bits of pointPos, followed by ';', the file path and
            // "#point(/1", and then the walked steps.
            builder.append(java.lang.Double.doubleToLongBits(pointPos))
                    .append(';')
                    .append(filePath)
                    .append("#point(/1")

            val nodes = doc.documentElement.childNodes
            // The walk starts at documentElement's children with zero counted, the same way
            // countDocumentChars counts, so the offset matches the byte scale used in
            // findCfiForPosition.
            appendCfiPath(nodes, position, 0.0, builder)

            return builder.append(")").toString()
        }
        }
    }

    /**
     * @return the length of this HTML entity character, in bytes.
     */
    private fun htmlEntityLength(entity: String) =
            Utf8.encodedLength(Html.fromHtml("&$entity;"))

    /**
     * @return the utf8 length of this node
     */
    private fun textLength(node: Node) = Utf8.encodedLength(node.textContent)

    private fun countDocumentChars(doc: Document): Int {
        val docs = doc.documentElement.childNodes
        return countNodeChars(docs, 0)
    }

    private fun parseXml(inputStream: InputStream): Document {
        val dbFactory = DocumentBuilderFactory.newInstance()
        val builder = dbFactory.newDocumentBuilder()

        return builder.parse(inputStream)
    }

    private fun loadSpineEntries() {
        // Page numbers run on across files, so each file's run starts right after the previous
        // file's run.
        var nextPage = 0
        ZipFile(bookPath).use { bookFile ->
        for (xhtmlFile in xhtmlFiles) {
            val fileEntry = bookFile.getEntry(xhtmlFile)
            val startingPage = nextPage
            // There is one page per started kilobyte of compressed data. For example, 2500 bytes
            // gives ceil(2.44) = 3 pages, so a file starting at page 0 covers pages 0 to 2 and the
            // next file starts at 3.
            val numPages = ceil(
                    fileEntry.compressedSize.toDouble() / 1024.0).toInt()

            bookFile.getInputStream(fileEntry).use { inputStream ->
                val doc = parseXml(inputStream)
                val pageCount = countDocumentChars(doc)

                nextPage += numPages
                spineEntries.add(SpineEntry(xhtmlFile, startingPage, nextPage - 1, pageCount))
            }
        }
        }
    }

    fun getCfi(position: Double): String? {
        // The archive is read only while no spine entries are held.
        if (spineEntries.isEmpty()) {
            loadSpineEntries()
        }
        return findCfiForPosition(position)
    }

    /**
     * This reverses the bit encoding found at the head of each returned string.
     */
    fun getCfiForBits(positionBits: Long) = getCfi(java.lang.Double.longBitsToDouble(positionBits))
}

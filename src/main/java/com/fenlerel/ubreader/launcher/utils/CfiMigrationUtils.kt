/*
 * Converts a saved reading position of the form "count;cfi" into a paragraph index and a character
 * offset by replaying a paragraph count over the referenced XHTML file inside the book's zip
 * archive. convertAdobePosition resets the walk state and finds the file in the spine list.
 * findPosition then opens the archive, parses the DOM, loads CSS rules and hands the index path to
 * findPositionInChildren. That method follows the path one DOM level at a time, while walkNodes
 * replays the same counting over subtrees that are off the path. Both rely on handleNodeEntry,
 * handleNodeExit, the CSS block and page-break flags, and newParagraph, which all mutate shared
 * fields, so calls on one instance must not overlap.
 */
package com.fenlerel.ubreader.launcher.utils

import androidx.core.util.Pair
import com.google.common.base.Utf8
import com.fenlerel.ubreader.launcher.utils.css.CssRelativeType
import com.fenlerel.ubreader.launcher.utils.css.CssSelector
import com.fenlerel.ubreader.launcher.utils.css.CssUtilityParser
import java.io.File
import java.io.InputStream
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.LinkedList
import java.util.Queue
import java.util.regex.Pattern
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import pathutils.PathUtils
import timber.log.Timber

/** Utility class that decodes and converts cfi positions from old formats to newer version */
class CfiMigrationUtils {

    /**
     * Kinds passed to flushPending. It only tests for zero versus nonzero, so FLUSH_PAGE_BREAK and
     * FLUSH_ASIDE behave the same, and FLUSH_NONE makes the call do nothing.
     */
    companion object {
        private const val FLUSH_NONE = 0
        private const val FLUSH_PAGE_BREAK = 1
        private const val FLUSH_ASIDE = 2
    }

    /**
     * Where the walk currently is. findMatchingRule only applies style rules, and
     * findPositionInChildren only descends by index, once READ_BODY or READ_VIDEO is reached.
     */
    enum class ReaderState {
        READ_NOTHING,
        READ_HTML,
        READ_BODY,
        READ_VIDEO
    }

    /**
     * When true, logs the name of each visited non-text node.
     */
    private var debug = false
    /**
     * Set when non-blank body text or in-book media is seen. A nonzero flushPending consumes it by
     * starting one extra paragraph.
     */
    private var pageBreakPending = false
    /**
     * Running paragraph counter. It becomes the first value of the returned pair.
     */
    private var paragraphIndex = 0
    /**
     * Character offset parsed from the cfi. It is the base that charactersCount is reset to at
     * each new paragraph.
     */
    private var paragraphOffset = 0
    /**
     * True after a block has opened a paragraph and before any non-blank text. It stops nested
     * blocks from each counting a paragraph.
     */
    private var insideEmptyLine = false
    /**
     * The cfi offset plus the UTF-8 byte length of the text seen so far in the current paragraph.
     */
    private var charactersCount = 0
    /**
     * True inside a pre element. newParagraph then keeps charactersCount, so offsets keep growing
     * across its line breaks.
     */
    private var preFormated = false
    /**
     * False once body text has appeared since the last newParagraph. finishTextBlock reads it.
     */
    private var isBlockEmpty = true
    /**
     * Zip archive path. It is reopened by findPosition and by each isResourceInBook call.
     */
    private var bookPath = ""
    /**
     * Directory of the content file being walked. It is the prefix for resolving relative src,
     * data and href values.
     */
    private var dirPath = ""
    /**
     * Rules of the current document, in the order the stylesheets were linked.
     */
    private var cssSelectorsList: List<CssSelector> = emptyList()
    /**
     * Parsed rules keyed by the raw href string. It is kept across conversions made on the same
     * instance.
     */
    private val cssFilesCache: MutableMap<String, List<CssSelector>> = mutableMapOf()
    /**
     * Starts at READ_NOTHING for each conversion.
     */
    private var readerState = ReaderState.READ_NOTHING

    /** Returns the character offset that follows ":" in the cfi, or 0 if there is none. */
    fun parseCfiOffset(cfi: String): Int {
        // Matches from the first ":" to the end, dropping one trailing ")". For example,
        // "/4/2:15)" yields "15".
        var m = Pattern.compile(":(.*?)(\\))?$").matcher(cfi)
        return if (m.find()) {
            val part = m.group(1);
            // A non-numeric capture, such as "3:5" from "/2:3:5", makes toInt throw
            // NumberFormatException.
            part.toInt()
        } else {
            0
        }
    }

    /**
     * Convert old Adobe position to paragraph index and character offset.
     *
     * @param bookPath path to book
     * @param adobeCfi temporary saved position
     * @param fileParagraphsList list of filenames and paragraph index associated with "spine"
     * section of the book.
     * @return Pair containing paragraph index and character offset, or null if the file
     * of the position is not in the list.
     *
     */
    fun convertAdobePosition(
        bookPath: String,
        adobeCfi: String,
        fileParagraphsList: List<Pair<String, Int>>
    ): Pair<Int, Int>? {
        // Saved as fields in between reading adobeCfi string to reduce redundant arguments
        this.bookPath = bookPath
        // These flags persist between walks, so they are cleared here. paragraphIndex,
        // paragraphOffset and charactersCount are set later in findPosition.
        cssSelectorsList = emptyList()
        insideEmptyLine = false
        isBlockEmpty = true
        readerState = ReaderState.READ_NOTHING
        pageBreakPending = false
        preFormated = false

        // For example, "7;ch%201.xhtml#point(/4/2:10)" splits into two parts. Any other count of
        // ";" separators is rejected.
        val parts = adobeCfi.split(";")
        if (parts.size != 2) {
            throw IllegalArgumentException("Old adobe position contained number ; then CFI position")
        }
        val newPosition = parts[1]
        // Takes the text before "#" and URL-decodes it, so the example gives "ch 1.xhtml", which
        // is compared with the spine names as is.
        val filePath = URLDecoder.decode(getFilePart(newPosition), StandardCharsets.UTF_8.name())
        // Gives "/4/2:10" for the example.
        val indexToParse = extractParenthesized(newPosition)
        // The first entry whose name matches wins. Its second value is the paragraph index where
        // that file starts.
        for (i in 0 until fileParagraphsList.size) {
            val pair = fileParagraphsList[i]
            if (pair.first == filePath) {
                return findPosition(pair.first!!, indexToParse, pair.second!!)
            }
        }
        return null
    }

    /**
     * Replays paragraph counting over a subtree that holds no target. It mirrors the per-node
     * steps of findPositionInChildren, but always descends and always adds the text length.
     */
    private fun walkNodes(nodes: NodeList) {
        for (index in 0 until nodes.length) {
            val node = nodes.item(index)
            // Comments, processing instructions and other node kinds neither count nor recurse.
            if (!(node.nodeType == Node.ELEMENT_NODE || node.nodeType == Node.TEXT_NODE)) continue

            val rule = findMatchingRule(node)

            // Runs when the rule has beforePageBreak and a page break is pending. It starts a
            // paragraph before the element is entered.
            if (shouldBreakAfter(rule, node)) {
                flushPending(FLUSH_PAGE_BREAK)
            }

            // A display-block element closes the current paragraph before its content. br elements
            // are excluded because handleNodeEntry breaks on them itself.
            if (shouldBreakOnRule(rule, node)) breakBlock()

            handleNodeEntry(node)
            val isText = isText(node)
            if (isText) {
                if (insideEmptyLine && node.textContent.isNotBlank()) {
                    insideEmptyLine = false
                }
                val parent = node.parentNode
                // Preformatted text is scanned so that each newline it holds calls breakBlock. The
                // returned value is ignored here.
                if (isPre(parent)) {
                    findOffsetInText(node, false)
                }
                // Counted in UTF-8 bytes, not in characters.
                charactersCount += getEncodedLength(node)
            }
            if (debug && !isText) Timber.d("getParagraphRecursive: " + paragraphIndex + ": " + node.nodeName)
            if (node.hasChildNodes()) {
                walkNodes(node.childNodes)
            }
            handleNodeExit(node)

            // A pending afterPageBreak takes precedence over the block break, and with 0 the flush
            // itself changes nothing.
            if (shouldBreakBefore(rule, node)) {
                flushPending(0)
            } else if (shouldBreakOnRule(rule, node)) breakBlock()
        }
    }

    /**
     * True for a display-block rule on any node except br.
     */
    private fun shouldBreakOnRule(rule: CssSelector?, node: Node): Boolean {
        return rule != null && rule.displayBlock && !isLineBreak(node)
    }

    /**
     * Requires a pending page break, so it is false until body text or in-book media has been
     * seen.
     */
    private fun shouldBreakBefore(rule: CssSelector?, node: Node): Boolean {
        return rule != null && rule.afterPageBreak && !isLineBreak(node) && pageBreakPending
    }

    private fun shouldBreakAfter(rule: CssSelector?, node: Node): Boolean {
        return rule != null && rule.beforePageBreak && !isLineBreak(node) && pageBreakPending
    }

    /**
     * Used only to test relative parts of a selector. It returns the first fitting form without
     * the priority order used by findMatchingRule. A node that has a class attribute never matches
     * a tag-only selector here.
     */
    private fun matchRule(node: Node, rule: CssSelector): CssSelector? {
        val tag = node.nodeName
        val classes = getClassNames(node)
        if (classes.isNotEmpty()) {
            for (classItem in classes) {
                // search for combined matching, full format match selector
                if (tag == rule.tag && classItem == rule.cssClass) {
                    return resolveRelativeRule(node, rule)
                }

                // search for class only
                if (rule.tag.isNullOrBlank() && classItem == rule.cssClass) {
                    return resolveRelativeRule(node, rule)
                }
            }
        } else {
            // Reached only for nodes without a class attribute.
            if (rule.tag != null) {
                // tag only match
                if (tag == rule.tag && rule.cssClass == null) {
                    return resolveRelativeRule(node, rule)
                }
            }
        }
        return null
    }

    private fun resolveRelativeRule(
        node: Node,
        rule: CssSelector
    ): CssSelector? {
        // A selector without a relative part applies directly. Otherwise the result is the
        // selector matched on the related node, so its flags are what callers read.
        val relative = rule.relative ?: return rule

        val relativeSelector = relative.selector
        when (relative.relativeType) {
            // With no previous sibling, this falls through to the null at the end.
            CssRelativeType.Previous -> {
                // check the previous sibling
                val siblingNode = node.previousSibling
                siblingNode?.let {
                    return matchRule(it, relativeSelector)
                }
            }
            CssRelativeType.Parent -> {
                val parent = node.parentNode
                return matchRule(parent, relativeSelector)
            }
            // Walks up to the document root. The first ancestor that matches decides.
            CssRelativeType.Ancestor -> {
                // check every ancestor
                var ancestor = node.parentNode
                while (ancestor != null) {
                    val match = matchRule(ancestor, relativeSelector)
                    if (match != null) {
                        return match
                    }
                    ancestor = ancestor.parentNode
                }
            }
            // Tries every earlier sibling, nearest first.
            CssRelativeType.Predecessor -> {
                var previous = node.previousSibling
                while (previous != null) {
                    val match = matchRule(previous, relativeSelector)
                    if (match != null) {
                        return match
                    }
                    previous = previous.previousSibling
                }
            }
        }

        return null // no match was found
    }

    /**
     * Updates state on entering a node. Exactly one branch applies, tested in this order.
     */
    private fun handleNodeEntry(node: Node) {
        if (isHtml(node)) {
            readerState = ReaderState.READ_HTML
            return
        }
        if (isBody(node)) {
            readerState = ReaderState.READ_BODY
            return
        }
        // For "<div><p>text</p></div>", div opens a paragraph and sets insideEmptyLine, so p adds
        // none and the pair counts once.
        if (isBlockParagraph(node)) {
            // Check if line break does not occur immediately after existing line break
            if (!insideEmptyLine) {
                newParagraph()
                insideEmptyLine = true
            }
            return
        }
        if (isHeading(node)) {
            newParagraph()
            return
        }
        if (isList(node)) {
            newParagraph()
            return
        }
        // An li that is the first element child of a non-body parent reuses the paragraph its ol
        // or ul already opened. Later items close the current paragraph and start their own.
        if (isListItem(node)) {
            var singleItem = false
            node.parentNode?.let { parent ->
                if (parent.nodeName != "body") {
                    // Only "#text" nodes are skipped when finding the first child, so a leading
                    // comment node counts as the first child.
                    singleItem = getFirstElementChild(parent) == node
                }
            }
            if (!singleItem) {
                flushPending(0)
                newParagraph()
            }
            insideEmptyLine = true
            return
        }

        if (isPre(node)) {
            newParagraph()
            preFormated = true
            return
        }

        if (isVideo(node)) {
            readerState = ReaderState.READ_VIDEO
            return
        }

        // Images count only when the decoded src exists as an entry in the book archive. External
        // images leave the paragraph count unchanged.
        if (node.nodeName == "img") {
            if (isResourceInBook(getAttributeValue(node, "src"))) {
                finishTextBlock()
            }
            return
        }

        if (node.nodeName == "object") {
            val data = getAttributeValue(node, "data")
            if (isResourceInBook(data)) {
                finishTextBlock()
            }
            return
        }

        if (isLineBreak(node)) {
            breakBlock()
            return
        }

        // Text outside body, or whitespace-only text, changes nothing.
        if (isText(node)) {
            // If there is text, we are not in empty block anymore but text was found
            if (readerState == ReaderState.READ_BODY && node.textContent.isNotBlank()) {
                pageBreakPending = true
                isBlockEmpty = false
            }
        }
    }

    /**
     * flushPending(0) has no effect, so this amounts to starting a new paragraph.
     */
    private fun breakBlock() {
        flushPending(0)
        newParagraph()
    }

    /**
     * For media that follows text, this closes the text paragraph. When no text preceded it, only
     * pageBreakPending is set.
     */
    private fun finishTextBlock() {
        pageBreakPending = true
        if (!isBlockEmpty) {
            flushPending(0)
            newParagraph()
        }
        flushPending(0)
    }

    /**
     * Starts a paragraph only when called with a nonzero kind while a page break is pending, and
     * then clears the pending flag.
     */
    private fun flushPending(i: Int = FLUSH_NONE) {
        if (i != 0 && pageBreakPending) {
            newParagraph()
            pageBreakPending = false
        }
    }

    /**
     * Mirror of handleNodeEntry. Closing a block clears insideEmptyLine, so the next block may
     * open a paragraph.
     */
    private fun handleNodeExit(node: Node) {
        if (isBlockParagraph(node)) {
            flushPending(0)
            insideEmptyLine = false
            return
        }

        if (isHeading(node)) {
            flushPending(0)
            insideEmptyLine = false
            return
        }
        if (isList(node)) {
            flushPending(0)
            insideEmptyLine = false
            return
        }

        // List items leave state as is. Their paragraph ends when the next item or block begins.
        if (isListItem(node)) {
            return
        }

        // Adds a paragraph after an aside only if text or media made a page break pending inside
        // it.
        if (node.nodeName == "aside") {
            flushPending(FLUSH_ASIDE)
            insideEmptyLine = false
            return
        }

        if (isBody(node)) {
            flushPending(0)
            readerState = ReaderState.READ_HTML
            insideEmptyLine = false
            return
        }
        if (isPre(node)) {
            flushPending(0)
            preFormated = false
            insideEmptyLine = false
            return
        }

        if (isVideo(node)) {
            // A video ends the current paragraph and counts as a paragraph of its own
            pageBreakPending = true
            flushPending(0)
            newParagraph()
            flushPending(0)
            readerState = ReaderState.READ_BODY
            insideEmptyLine = false
            return
        }

        // Leaving html ends the walk state, so later nodes get no rules and are not descended by
        // index.
        if (isHtml(node)) {
            readerState = ReaderState.READ_NOTHING
            return
        }
    }

    /**
     * Every paragraph boundary in the walk passes through here.
     */
    private fun newParagraph() {
        flushPending(0)
        isBlockEmpty = true

        // The offset base is reset at each paragraph, except inside pre, where it keeps growing
        // from line to line.
        paragraphIndex++
        if (!preFormated){
            charactersCount = paragraphOffset
        }
    }

    /**
     * Treated as paragraph-forming blocks by handleNodeEntry and handleNodeExit.
     */
    private fun isBlockParagraph(node: Node): Boolean {
        return when (node.nodeName) {
            "p", "dt", "td", "th", "div" -> true
            else -> false
        }
    }

    private fun isHeading(node: Node): Boolean {
        return when (node.nodeName) {
            "h1", "h2", "h3", "h4", "h5", "h6" -> true
            else -> false
        }
    }

    private fun isList(node: Node): Boolean {
        return when (node.nodeName) {
            "ol", "ul" -> true
            else -> false
        }
    }

    private fun isListItem(node: Node): Boolean {
        return node.nodeName == "li"
    }

    private fun isPre(node: Node): Boolean = node.nodeName == "pre"

    private fun isText(node: Node): Boolean = node.nodeName == "#text"

    private fun isVideo(node: Node): Boolean = node.nodeName == "video"

    private fun isBody(node: Node): Boolean = node.nodeName == "body"

    private fun isHtml(node: Node): Boolean = node.nodeName == "html"

    private fun isLineBreak(node: Node): Boolean {
        return node.nodeName == "br"
    }

    private fun getAttributeValue(node: Node, name: String): String? {
        val att = node.attributes?.getNamedItem(name)
        return att?.textContent
    }

    private fun isResourceInBook(src: String?): Boolean {
        if (src == null) return false

        val decoded = URLDecoder.decode(src, StandardCharsets.UTF_8.name())
        // Opens the archive afresh on every call, and use closes it.
        val zipFile = ZipFile(bookPath)
        // For example, a dirPath of "OEBPS/Text/" and a src of "../Images/a.png" normalize to
        // "OEBPS/Images/a.png".
        val zipEntr = File(dirPath + decoded).normalize().toString()
        return zipFile.use { it.getEntry(zipEntr) != null }
    }

    /**
     * Returns the position pair for one content file, or (fileParagraphOffset, 0) when anything
     * fails.
     */
    private fun findPosition(
        filePath: String,
        indexToParse: String,
        fileParagraphOffset: Int
    ): Pair<Int, Int> {
        val file = ZipFile(bookPath)
        // Decrease index to start on appropriate element.
        // After first new paragraph increases value back to fileParagraphOffset value,
        // so that charactersCount gets set properly
        paragraphIndex = if (fileParagraphOffset == 0) {
            // With a start of 0, the index begins at -1, so the first paragraph counted is 0.
            fileParagraphOffset - 1
        } else {
            fileParagraphOffset
        }
        try {
            // get resource directory path
            dirPath = PathUtils.getParentDirectory(filePath)
            // A missing entry or a parse error is caught below. The result then falls back to the
            // file's first paragraph with offset 0.
            val istream = file.getInputStream(file.getEntry(filePath))
            istream.use {
                val document = parseDocument(it)
                cssSelectorsList = loadStylesheets(file,document)
                val nodeList = document.childNodes
                // "/4/2:10" gives the path queue [4, 2]. parseCfiOffset gives the offset 10.
                val splitByIndices = parseIndexPath(indexToParse.split(":")[0])
                paragraphOffset = parseCfiOffset(indexToParse)
                // As a starting offset for new paragraph we use cfi offset
                charactersCount = paragraphOffset
                return findPositionInChildren(nodeList, splitByIndices)
            }
        } catch (e: Exception) {
            Timber.e(e, "couldn't open the document: ")
        } finally {
            file.close()
        }
        // Reached only after an exception, since the try block returns on success.
        return Pair.create(fileParagraphOffset, 0)
    }

    private fun parseDocument(stream: InputStream): Document {
        return DocumentBuilderFactory.newInstance()
            .newDocumentBuilder()
            .parse(stream)
    }

    /**
     * Collects rules from link elements whose type is exactly "text/css", in document order. Later
     * stylesheets are therefore searched first by findMatchingRule.
     */
    private fun loadStylesheets(file: ZipFile, doc: Document): List<CssSelector> {
        val nodeList = doc.getElementsByTagName("link")
        val rules = mutableListOf<CssSelector>()
        for (i in 0 until nodeList.length) {
            val atts = nodeList.item(i).attributes
            if (atts?.getNamedItem("type")?.textContent == "text/css") {
                val href = atts.getNamedItem("href").textContent
                val cssRules = loadCssFile(file, href)
                rules.addAll(cssRules)
            }
        }
        return rules
    }

    /**
     * Follows the index path. At each level it polls one index and counts nodes until the count
     * equals it, then recurses. Nodes passed on the way update the paragraph state through
     * walkNodes.
     */
    private fun findPositionInChildren(
        nodes: NodeList,
        indexes: Queue<Int>
    ): Pair<Int, Int> {
        // An empty queue means the path is used up. The line at the end returns the current
        // paragraph with the accumulated byte offset.
        val currentIndex = indexes.poll()
        if (currentIndex != null) {
            val olIndex: Int = currentIndex
            var localWalker = 0
            var index = 0
            while (index < nodes.length) {
                val node = nodes.item(index)
                // Entity references are counted in the Adobe CFI index
                if (node.nodeType == Node.ENTITY_REFERENCE_NODE) {
                    localWalker++
                    index++
                    continue
                }
                // Text directly following a comment is skipped
                if (node.previousSibling != null && node.previousSibling.nodeType == Node.COMMENT_NODE && node.nodeType == Node.TEXT_NODE) {
                    index++
                    continue
                }
                if (!(node.nodeType == Node.ELEMENT_NODE || node.nodeType == Node.TEXT_NODE)) {
                    index++
                    continue
                }

                val rule = findMatchingRule(node)

                if (shouldBreakAfter(rule, node)) {
                    flushPending(FLUSH_PAGE_BREAK)
                }

                if (shouldBreakOnRule(rule, node)) breakBlock()

                handleNodeEntry(node)
                val isText = isText(node)
                if (isText) {
                    if (insideEmptyLine && node.textContent.isNotBlank()) {
                        insideEmptyLine = false
                    }
                    val parent = node.parentNode
                    if (isPre(parent)) {
                        // An empty queue means this pre text is the target. findOffsetInText then
                        // returns the offset within it.
                        val lastElement = indexes.size == 0
                        val preOffset = findOffsetInText(node, lastElement)
                        if (lastElement) {
                            return Pair.create(paragraphIndex, preOffset)
                        }
                    }
                    // Increase number of chars only if we are not on last currentIndex
                    if (indexes.size > 0 || localWalker + 1 != olIndex) {
                        if(!insideEmptyLine){
                            charactersCount += getEncodedLength(node)
                        }
                    }
                }
                if (debug && !isText) {
                    Timber.d("getParagraphRecursive: " + paragraphIndex + ": " + node.nodeName)
                }
                // Counting is 1-based: the first counted node has position 1.
                localWalker++
                // Descend into html and body, and into the node the current index points to
                if (isHtml(node) || isBody(node) || (readerState == ReaderState.READ_BODY || readerState == ReaderState.READ_VIDEO) && olIndex == localWalker) {
                    // A blank node not followed by a text node resolves to the start of the next paragraph
                    if (node.textContent.isBlank()) {
                        val nextTextSibling = node.nextSibling
                        if (nextTextSibling == null || nextTextSibling.nodeType != Node.TEXT_NODE) {
                            // The target has no text to point into, so the position maps to the
                            // start of the next paragraph.
                            return Pair.create(paragraphIndex + 1, 0)
                        }
                    }
                    return findPositionInChildren(node.childNodes, indexes)
                }
                // Nodes passed in the body still contribute paragraphs and byte counts.
                if (readerState == ReaderState.READ_BODY || readerState == ReaderState.READ_VIDEO) {
                    if (node.hasChildNodes()) {
                        walkNodes(node.childNodes)
                    }
                }
                handleNodeExit(node)
                if (shouldBreakBefore(rule, node)) {
                    flushPending(0)
                } else if (shouldBreakOnRule(rule, node)) breakBlock()
                index++
            }
            // The index was never reached at this level, so the paragraph is kept and the raw cfi
            // offset is returned.
            return Pair.create(
                paragraphIndex,
                paragraphOffset
            )
        }
        return Pair.create(paragraphIndex, charactersCount)
    }

    /**
     * Picks the style rule for a node. A tag plus class match beats a class-only match, which
     * beats a tag-only match. Within each kind, the rule found first when scanning from the end of
     * the list wins.
     */
    private fun findMatchingRule(node: Node): CssSelector? {
        var selectorRule: CssSelector? = null
        var tagRule: CssSelector? = null
        var classRule: CssSelector? = null
        val tag = node.nodeName
        // Check that reader is in proper state to seek for style rules
        if (!isBody(node)
            && (readerState == ReaderState.READ_NOTHING || readerState == ReaderState.READ_HTML || tag == "#text")
        ) {
            // body is excepted because its rules are checked before handleNodeEntry switches the
            // state to READ_BODY.
            return selectorRule
        }
        val classes = getClassNames(node)
        // Search backwards
        for (i in cssSelectorsList.indices.reversed()) {
            val rule = cssSelectorsList[i]
            if (classes.isNotEmpty()) {
                for (classItem in classes) {
                    // search for combined matching, full format match selector
                    if (rule.tag == tag && classItem == rule.cssClass) {
                        // When resolveRelativeRule returns null, the slot stays empty, so an
                        // earlier rule may still fill it.
                        selectorRule = selectorRule ?: resolveRelativeRule(node, rule)
                        continue
                    }
                    // search for class only
                    if (rule.tag.isNullOrBlank() && classItem.isNotBlank()) {
                        // Empty class names, which come from repeated spaces, are skipped here.
                        if (classItem == rule.cssClass) {
                            classRule = classRule ?: resolveRelativeRule(node, rule)
                        }
                        continue
                    }
                    if (rule.tag != null) {
                        // tag only match (lowest priority)
                        if (tag == rule.tag && rule.cssClass == null) {
                            tagRule = tagRule ?: resolveRelativeRule(node, rule)
                        }
                    }
                }
            } else {
                if (rule.tag != null) {
                    // tag only match (lowest priority)
                    if (rule.tag == tag && rule.cssClass == null) {
                        tagRule = tagRule ?: resolveRelativeRule(node, rule)
                    }
                }
            }
        }
        // For example, with rules "p", ".x" and "p.x", a <p class="x"> gets "p.x".
        if (selectorRule != null) return selectorRule
        return if (classRule != null) classRule else tagRule
    }

    /**
     * Returns the first child whose name is not "#text", or null.
     */
    private fun getFirstElementChild(parent: Node): Node? {
        if (parent.hasChildNodes()) {
            val list = parent.childNodes
            for (i in 0 until list.length) {
                val item = list.item(i)
                if (item.nodeName != "#text") {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Results are cached only after a successful parse. A missing or failing file yields an empty
     * list each time it is requested.
     */
    private fun loadCssFile(zipFile: ZipFile, href: String?): List<CssSelector> {
        if (href == null) return emptyList()

        // check cache first
        if (cssFilesCache.containsKey(href)) {
            return cssFilesCache[href]!!
        }
        val devPath: String
        val istream: InputStream
        try {
            // CSS href is relative so resolve relative path
            devPath = dirPath + href
            // For example, "Text/" + "../Styles/a.css" becomes "Styles/a.css" before the lookup.
            val decoded = File(devPath).normalize().toString()
            val inputEntry = zipFile.getEntry(decoded)
            istream = zipFile.getInputStream(inputEntry)
        } catch (e: Exception) {
            Timber.e(e, "readCssFile: ")
            return emptyList()
        }
        try {
            return istream.use {
                // The parser receives the unnormalized path.
                val cssParser = CssUtilityParser(zipFile, devPath)
                cssParser.parse(it)
                // add found rules to cache
                cssFilesCache[href] = cssParser.rules
                cssParser.rules
            }
        } catch (e: Exception) {
            Timber.e(e, "readCssFile: ")
        }

        return emptyList()
    }

    /**
     * Counts characters one by one. When lastOffset is true, it returns charactersCount plus the
     * position equal to paragraphOffset. For offset 3 in "ab\ncd", it returns at the newline,
     * before that newline breaks the block.
     */
    private fun findOffsetInText(node: Node, lastOffset: Boolean): Int {
        val nodeText = node.textContent
        val length = nodeText.length
        var offset = 0
        for (i in 0 until length) {
            val character = nodeText[i]
            offset += 1
            if (lastOffset && offset == paragraphOffset) {
                return charactersCount + offset
            }
            // Line breaks in preformatted text start a new paragraph
            if (character == '\n' || character == '\r') {
                breakBlock()
            }
        }
        // 0 means the target offset lies beyond this text. -1 is the result when no target was
        // sought.
        return if (lastOffset) 0 else -1
    }

    /** Return the content of the first parenthesized group. */
    private fun extractParenthesized(indexToParse: String): String {
        val m = Pattern.compile("\\((.*?)\\)").matcher(indexToParse)
        m.find()
        // Input without parentheses makes group throw IllegalStateException, because find failed.
        return m.group(1)
    }

    /** Return the part before "#". */
    private fun getFilePart(indexToParse: String): String {
        val filePart = indexToParse.split("#")
        // Without "#", the whole string is returned.
        return filePart[0]
    }

    /** Parse a "/" separated index path and return queue. */
    private fun parseIndexPath(indexList: String): Queue<Int> {
        // "/4/x/6" gives [4, 6]. Empty segments are skipped, and non-numeric ones are logged and
        // dropped.
        val children = indexList.split("/")
        val indexes: Queue<Int> = LinkedList()
        for (childIndex in children) {
            if (childIndex.isEmpty()) continue
            try {
                indexes.add(childIndex.toInt())
            } catch (e: NumberFormatException) {
                Timber.e(e, "Couldnt parse: %s", childIndex)
            }
        }
        return indexes
    }

    private fun getEncodedLength(node: Node): Int {
        val nodeText = node.textContent
        // The UTF-8 byte count, so "é" counts as 2.
        return Utf8.encodedLength(nodeText)
    }

    private fun getClassNames(node: Node): List<String> {
        val atts = node.attributes
        val classNode = atts?.getNamedItem("class")
        if (classNode != null) {
            val classes = classNode.nodeValue
            if (classes != null) {
                // Split on single spaces, so "a  b" gives ["a", "", "b"].
                return classes.split(" ")
            }
        }
        return emptyList()
    }

}

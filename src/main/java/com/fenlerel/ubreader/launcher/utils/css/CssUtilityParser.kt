package com.fenlerel.ubreader.launcher.utils.css

import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern
import java.util.zip.ZipFile
import pathutils.PathUtils
import timber.log.Timber

/**
 * Finite state machine (FSM) for parsing CSS files.
 *
 * Processes CSS in streaming fashion (chunk-by-chunk).
 * Supports comments and imports.
 *
 * @param zipFile zip file containing EPUB
 * @param cssFilePath relative path to the CSS file
 */
internal class CssUtilityParser(
    private val zipFile: ZipFile,
    private val cssFilePath: String,
) {

    /**
     * Internal states of the FSM.
     *
     * Described here for clarity; implementation is easiest to follow from [State] enum.
     *
     * State diagram (simplified):
     *
     *   WAITING_FOR_SELECTOR
     *         |  (non-space char)
     *         v
     *     SELECTOR
     *         |
     *         |  ("{")
     *         v
     *   WAITING_FOR_ATTRIBUTE  <--- attribute end (";")
     *         |  (non-space char)       |
     *         v                         |
     *   ATTRIBUTE_NAME  ---- (":") ---> ATTRIBUTE_VALUE
     *         |
     *         |  ("}") -> WAITING_FOR_SELECTOR (flush)
     *
     *   Also handles:
     *   - @import rules
     *   - comments (// and /* */* /)
     *   - quoted strings ('...'/"...")
     */

    private enum class State {

        // Idle/initial state.
        // Skips whitespace before a selector begins.
        WAITING_FOR_SELECTOR,

        // Accumulates selectors (tokens separated by spaces).
        // Ends when "{" (block) or ";" (empty rule) is found.
        SELECTOR,

        // IMPORT block
        IMPORT,

        // Waiting for first attribute inside `{ ... }`.
        // Skips spaces; ends on "}" (flush rule).
        WAITING_FOR_ATTRIBUTE,

        // Reading attribute name until ":".
        // Ends when ":" is found.
        ATTRIBUTE_NAME,

        // Reading attribute value until ";" or "}".
        // When complete → interpret attribute (e.g. display: block).
        ATTRIBUTE_VALUE,

        // Intermediate comment states.
        POSSIBLE_COMMENT_START,
        SINGLE_LINE_COMMENT,
        MULTILINE_COMMENT,
        POSSIBLE_MULTILINE_COMMENT_END
    }

    private var blockDisplay = false
    private var pageBreakBefore = false
    private var pageBreakAfter = false
    private var inSingleQuote = false
    private var inDoubleQuote = false
    private var ruleProcessed = false
    private var savedState = State.WAITING_FOR_SELECTOR

    private var state: State = State.WAITING_FOR_SELECTOR

    private val tokenBuffer =
        StringBuilder()  // temporary buffer for current token while processing CSS (selector or value)
    private val importBuffer = StringBuilder()  // stores @import URLs
    private val attributeNameBuffer =
        StringBuilder()  // current attribute name being read (e.g. "display")
    private val selectorBuffer =
        StringBuilder()  // current selector tokens accumulated before `{`

    /**
     * List collecting parsed CSS rules after processing the stylesheet.
     * Each rule consists of a selector, optional id/class and display mode.
     */
    val rules: MutableList<CssSelector> = mutableListOf()

    /**
     * Parse a single selector, linking the parts separated by combinators as relatives.
     */
    private fun parseSelector(selectorChunk: String): CssSelector {
        // fast path
        if (
            !selectorChunk.contains(' ') &&
            !selectorChunk.contains('>') &&
            !selectorChunk.contains('+') &&
            !selectorChunk.contains('~')
        ) {
            return createRule(selectorChunk.splitOnDot())
        }

        var relative: CssRelative? = null
        val chunkBuffer = StringBuilder()
        var prevChar = 'n' // unknown
        selectorChunk.indices.forEach { i ->
            val cur = selectorChunk[i]
            when {
                chunkBuffer.isNotEmpty() && Character.isSpaceChar(cur) -> prevChar = ' '
                cur == '>' -> {
                    val rule = createRule(chunkBuffer.toString().splitOnDot())
                    rule.relative = relative
                    relative = CssRelative(rule, CssRelativeType.Parent)
                    chunkBuffer.setLength(0)
                    prevChar = '>'
                }

                cur == '+' -> {
                    val rule = createRule(chunkBuffer.toString().splitOnDot())
                    rule.relative = relative
                    relative = CssRelative(rule, CssRelativeType.Previous)
                    chunkBuffer.setLength(0)
                    prevChar = '+'
                }

                cur == '~' -> {
                    val rule = createRule(chunkBuffer.toString().splitOnDot())
                    rule.relative = relative
                    relative = CssRelative(rule, CssRelativeType.Predecessor)
                    chunkBuffer.setLength(0)
                    prevChar = '~'
                }

                !Character.isSpaceChar(cur) -> {
                    if (prevChar == ' ' && chunkBuffer.isNotBlank()) {
                        val rule = createRule(chunkBuffer.toString().splitOnDot())
                        rule.relative = relative
                        relative = CssRelative(rule, CssRelativeType.Ancestor)
                        chunkBuffer.setLength(0)
                        prevChar = 'n'
                    }
                    chunkBuffer.append(cur)
                }
            }
        }

        val rule = createRule(chunkBuffer.toString().splitOnDot())
        rule.relative = relative
        return rule
    }

    private fun createRule(ids: Pair<String, String?>): CssSelector =
        CssSelector(
            ids.first,
            ids.second,
            blockDisplay,
            pageBreakBefore,
            pageBreakAfter,
            null
        )

    /**
     * Finalize current CSS rule and store it into [rules].
     * Clears all temporary buffers.
     */
    private fun flushRule() {
        if (blockDisplay || pageBreakBefore || pageBreakAfter) {
            if (selectorBuffer.startsWith('@')) {
                // TODO: for now trim `@media` complete statements
                selectorBuffer.delete(0, selectorBuffer.indexOf(';') + 1)
            }
            // Multiple selectors can be joined with commas (e.g., "p, div, span").
            // Split them and add each as a separate rule for easier lookup.
            for (selector in selectorBuffer.split(",")) {
                rules.add(parseSelector(selector.trim()))
            }
        }

        selectorBuffer.setLength(0)
        attributeNameBuffer.setLength(0)
        importBuffer.setLength(0)
        tokenBuffer.setLength(0)

        blockDisplay = false
        pageBreakBefore = false
        pageBreakAfter = false
    }

    /**
     * Remove surrounding quotes from a string.
     *
     * @param value string possibly wrapped with ' or "
     * @return string without surrounding quotes if present
     */
    private fun stripQuotes(value: String): String {
        val pattern = Pattern.compile("[\"'](.*)['\"]")
        val matcher = pattern.matcher(value)
        return if (matcher.find()) matcher.group(1) else value
    }

    /**
     * Splits a string at the first dot (.) and returns a Pair of the substrings.
     * If the string doesn't contain a dot, returns the original string and null.
     *
     * @receiver String The string to split
     * @return Pair<String, String?> A pair containing either:
     *    - The substring before the first dot and the substring after
     *    - The original string and null if no dot is present
     */
    private fun String.splitOnDot(): Pair<String, String?> {
        val indexOfDot = indexOf('.')
        if (indexOfDot < 0) return Pair(this, null)
        val elementId = this.substring(0, indexOfDot)
        val classId = this.substring(indexOfDot + 1, this.length)
        return Pair(elementId, classId)
    }

    /**
     * Handle `@import "path"` rule.
     * Recursively parses CSS file and collects its rules.
     *
     * @param path relative path to CSS file inside EPUB
     */
    private fun processImport(path: String) {
        val strippedPath = stripQuotes(path)
        val resolvedPath = PathUtils.getParentDirectory(cssFilePath) + strippedPath

        val cssUtilityParser = CssUtilityParser(zipFile, resolvedPath)
        val normalizedPath = File(resolvedPath).normalize().toString()
        val imported = zipFile.getEntry(normalizedPath) ?: return
        zipFile.getInputStream(imported).use { stream -> cssUtilityParser.parse(stream) }
        rules.addAll(cssUtilityParser.rules)
    }

    /**
     * Handle CSS comments: `//` and `/* ... */`.
     *
     * Uses state machine to skip characters inside comments.
     *
     * @return true if character is part of a comment
     */
    private fun handleComment(char: Char): Boolean {
        return when {
            state == State.POSSIBLE_MULTILINE_COMMENT_END -> {
                state = when (char) {
                    '/' -> savedState
                    '*' -> State.POSSIBLE_MULTILINE_COMMENT_END
                    else -> State.MULTILINE_COMMENT
                }
                true
            }

            state == State.POSSIBLE_COMMENT_START -> {
                state = when (char) {
                    '*' -> State.MULTILINE_COMMENT
                    '/' -> State.SINGLE_LINE_COMMENT
                    else -> {
                        tokenBuffer.append('/')
                        savedState
                    }
                }
                true
            }

            state != State.MULTILINE_COMMENT && state != State.SINGLE_LINE_COMMENT && char == '/' -> {
                savedState = state
                state = State.POSSIBLE_COMMENT_START
                true
            }

            state == State.SINGLE_LINE_COMMENT -> {
                if (char == '\n') {
                    state = savedState
                }
                true
            }

            state == State.MULTILINE_COMMENT -> {
                if (char == '*') {
                    state = State.POSSIBLE_MULTILINE_COMMENT_END
                }
                true
            }

            else -> false
        }
    }

    /**
     * Checks if a given character marks the "end" of the current token in the current parser state.
     * For example, in the WAITING_FOR_ATTRIBUTE state, '}' and ':' are delimiters.
     * Used to determine when to process the buffered token and switch states.
     *
     * @param char Character to check
     * @return true if the character terminates the current token
     */
    private fun isStateTerminator(char: Char): Boolean = when (state) {
        State.WAITING_FOR_SELECTOR -> false
        State.ATTRIBUTE_NAME -> char == ':'
        State.WAITING_FOR_ATTRIBUTE -> char == '}' || char == ':'
        State.ATTRIBUTE_VALUE -> char == '}' || char == ';'
        State.SELECTOR -> char == '{' || char == ';'
        State.IMPORT -> char == ';'
        else -> false
    }

    private fun isValidPageBreak(v: String): Boolean {
        return v == "always" || v == "left" || v == "right"
    }

    /**
     * Core FSM processing method.
     *
     * Processes a chunk of characters from the CSS input stream,
     * dispatches characters according to the current [State],
     * and collects selectors, attributes, and @import paths.
     */
    private fun processChunk(chunk: CharArray, length: Int) {
        var charCount = 0
        var previousEndToken = 0
        while (charCount < length) {
            var char = chunk[charCount]
            val inComment = state == State.SINGLE_LINE_COMMENT ||
                state == State.MULTILINE_COMMENT ||
                state == State.POSSIBLE_MULTILINE_COMMENT_END
            if (!inComment && char == '\'') inSingleQuote = !inSingleQuote
            if (!inComment && char == '\"') inDoubleQuote = !inDoubleQuote

            when {
                // --- Comment handling ---
                !inSingleQuote && !inDoubleQuote && handleComment(char) -> {
                    if (previousEndToken < charCount) {
                        tokenBuffer.append(chunk, previousEndToken, charCount - previousEndToken)
                    }
                    previousEndToken = charCount + 1
                    charCount++
                }
                // --- Whitespace handling ---
                state != State.ATTRIBUTE_VALUE && Character.isSpaceChar(char) -> {
                    if (previousEndToken != charCount) {
                        tokenBuffer.append(chunk, previousEndToken, charCount - previousEndToken)
                    }

                    handleToken(tokenBuffer.toString())
                    tokenBuffer.setLength(0)

                    previousEndToken = charCount + 1
                    charCount++
                }
                // --- Tokens change ---
                // word separator
                isStateTerminator(char) -> {
                    if (previousEndToken != charCount) {
                        tokenBuffer.append(chunk, previousEndToken, charCount - previousEndToken)
                    }

                    handleToken(tokenBuffer.toString())
                    tokenBuffer.setLength(0)

                    handleDelimiter(char)
                    previousEndToken = charCount + 1
                    charCount++
                }
                else -> charCount++
            }
        }
        // flush rest of the string to saved token
        if (previousEndToken < length) {
            tokenBuffer.append(chunk, previousEndToken, length - previousEndToken)
        }
    }

    private fun handleDelimiter(char: Char) {
        when (state) {
            State.WAITING_FOR_SELECTOR -> { //TODO: handle quotes
                if (char == ';') {
                    // empty rule like "div;"
                    selectorBuffer.setLength(0)
                }
            }

            State.SELECTOR -> {
                if (char == ';') {
                    // empty rule like "div;"
                    state = State.WAITING_FOR_SELECTOR
                    attributeNameBuffer.setLength(0)
                    selectorBuffer.setLength(0)
                    tokenBuffer.setLength(0)
                } else if (char == '{') {
                    state = State.WAITING_FOR_ATTRIBUTE
                    ruleProcessed = true
                }
            }

            // data collected in handleToken
            State.IMPORT -> {
                if (char == ';') {
                    if (importBuffer.isNotBlank()) {
                        if (ruleProcessed) {
                            Timber.d("processControl: ignore import after first rule processed")
                            // NOP: do not process @import
                            // after first selector definition
                        } else {
                            processImport(importBuffer.toString())
                        }
                        importBuffer.setLength(0)
                    }
                    state = State.WAITING_FOR_SELECTOR
                }
            }

            State.WAITING_FOR_ATTRIBUTE -> {
                if (char == '}') {
                    state = State.WAITING_FOR_SELECTOR
                    flushRule()
                }
            }

            State.ATTRIBUTE_NAME -> {
                if (char == ':') {
                    state = State.ATTRIBUTE_VALUE
                } else if (char == '}') {
                    state = State.WAITING_FOR_SELECTOR
                    flushRule()
                }
            }

            State.ATTRIBUTE_VALUE -> {
                if (char == ';') {
                    state = State.WAITING_FOR_ATTRIBUTE
                } else if (char == '}') {
                    state = State.WAITING_FOR_SELECTOR
                    flushRule()
                }
            }

            else -> {} // NOP
        }
    }

    /**
     * Processes a token (word / non-delimiter fragment) in the current parser state.
     * Responsible for storing tokens into appropriate buffers (selector, attribute name/value, import).
     *
     * @param token String fragment extracted from CSS between separators
     */
    private fun handleToken(token: String) {
        if (token.isEmpty()) return
        when (state) {
            State.WAITING_FOR_SELECTOR -> { //TODO: handle quotes
                if (token == "@import") {
                    state = State.IMPORT
                } else {
                    // push first token to selector
                    selectorBuffer.append(token)
                    state = State.SELECTOR
                }
            }

            State.SELECTOR -> {
                // append tokens to selector
                selectorBuffer.append(' ').append(token)
            }

            State.IMPORT -> {
                importBuffer.append(token)
            }

            State.WAITING_FOR_ATTRIBUTE -> { ////spaces skipped, should not append
                if (token.isNotBlank()) {
                    state = State.ATTRIBUTE_NAME
                    // append attribute name
                    attributeNameBuffer.append(token)
                }
            }

            State.ATTRIBUTE_VALUE -> {
                val name = attributeNameBuffer.trim().toString()
                val value = token.trim().toString()

                when (name) {
                    "display" -> {
                        blockDisplay = value == "block"
                    }

                    "page-break-before" -> {
                        pageBreakBefore = isValidPageBreak(value)
                    }

                    "page-break-after" -> {
                        pageBreakAfter = isValidPageBreak(value)
                    }
                }

                attributeNameBuffer.setLength(0)
            }

            else -> {} // NOP
        }
    }

    /**
     * Parses CSS from a stream and collects its [rules].
     */
    fun parse(input: InputStream) {
        val bufferSize = 1024
        val buffer = CharArray(bufferSize)
        val reader = InputStreamReader(input, StandardCharsets.UTF_8)
        while (true) {
            val count = reader.read(buffer, 0, bufferSize)
            if (count <= 0)
                break

            processChunk(buffer, count)
        }
    }
}

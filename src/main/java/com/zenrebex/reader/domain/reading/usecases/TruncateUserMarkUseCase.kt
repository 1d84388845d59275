package com.zenrebex.reader.domain.reading.usecases

import repository.BookInfoRepository
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.ErrorHandler
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import java.text.BreakIterator
import javax.inject.Inject

/**
 * Truncates the text snippet of a user mark to a predefined maximum length
 * based on whether the mark is a bookmark or not, and then saves the
 * modified mark using the provided repository.
 *
 * @param bookRepository The repository used to save the truncated user mark.
 */
class TruncateUserMarkUseCase @Inject constructor(
    private val bookRepository: BookInfoRepository
) : ExecutableUseCase<UserMarkDomainModel<String>, UserMarkDomainModel<String>>() {

    override fun execute(
        request: UserMarkDomainModel<String>?,
        errorHandler: ErrorHandler?
    ): UserMarkDomainModel<String> {
        // Only the snippet text is shortened, and then the mark is saved. The repository's result
        // is returned. A null request throws NullPointerException.
        request!!.textSnippet = truncateText(
            request.textSnippet, request.type == UserMarkType.BOOKMARK
        )
        return bookRepository.saveUserMark(request)
    }

    override val executionType: BaseUseCase.ExecutionType
        get() = BaseUseCase.ExecutionType.DISK

    /**
     * Finds the nearest word boundary at or before `startIndex`.
     */
    private fun findWordBoundary(startIndex: Int, text: String): Int {
        val boundary = BreakIterator.getWordInstance()
        boundary.setText(text)
        var wordBoundary = startIndex
        // Walks left to the nearest word boundary. If none is found above 0, the result is 0.
        while (wordBoundary > 0 && !boundary.isBoundary(wordBoundary)) {
            wordBoundary--
        }
        return wordBoundary
    }

    /**
     * Determines the maximum length of the text snippet based on whether the mark is a bookmark.
     */
    private fun getMaxTextLength(isBookmark: Boolean): Int {
        return if (isBookmark) TEXT_LENGTH_BOOKMARK else TEXT_LENGTH_DEFAULT
    }

    /**
     * Cuts the text at the word boundary at or before the given index.
     */
    private fun cutTextAt(index: Int, text: String): String {
        // Searching from index - 1 keeps the prefix at no more than index characters. For example,
        // a 100-char bookmark with its last boundary at 65 keeps 65 chars.
        val wordBoundary = findWordBoundary(index - 1, text)
        // A result of 0 means there is no boundary inside the limit. The text is then kept whole
        // rather than emptied.
        return if (wordBoundary > 0) text.substring(0, wordBoundary) else text
    }

    /**
     * Truncates the given text if its length exceeds the maximum allowed length.
     */
    private fun truncateText(text: String?, isBookmark: Boolean): String? {
        if (text == null) {
            return null
        }
        val maxLength = getMaxTextLength(isBookmark)
        // Text exactly at the limit is left untouched.
        return if (text.length > maxLength) {
            cutTextAt(maxLength, text)
        } else {
            text
        }
    }

    companion object {
        private const val TEXT_LENGTH_DEFAULT = 200
        private const val TEXT_LENGTH_BOOKMARK = 70
    }
}

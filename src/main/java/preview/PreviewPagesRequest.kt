package preview

import com.zenrebex.reader.domain.common.models.Media365BookInfo

/**
 * Asks for a book's preview page count to be set up for a user: bookId is the id the count is
 * stored under for the reader, bookInfo the book it belongs to.
 */
data class PreviewPagesRequest(val bookId: String, val bookInfo: Media365BookInfo)

package requests

import com.zenrebex.reader.domain.common.models.Media365BookInfo

/**
 * The book opened for reading, the reader's server id (compared with the book's publisher) and
 * whether the subscription check is skipped.
 */
data class ReadingStatusRequest(
    val bookInfo: Media365BookInfo,
    val bookId: String?,
    val skipSubscriptionCheck: Boolean,
)

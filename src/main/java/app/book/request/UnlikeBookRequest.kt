/*
 * Pairs a book with the non-null user whose like on it is removed.
 */
package app.book.request

import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.signin.models.UserModel

data class UnlikeBookRequest(
    val media365BookInfo: Media365BookInfo,
    val userModel: UserModel,
)

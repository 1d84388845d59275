/*
 * Carries the inputs for deciding a book's open status; the user may be null, but the book may
 * not.
 */
package app.book.request

import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.signin.models.UserModel

data class GetBookOpenStatusRequest(
    val userModel: UserModel?,
    val media365BookInfo: Media365BookInfo,
    val isOldPremium: Boolean,
)

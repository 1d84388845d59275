/*
 * Bundles the book and the signed-in user needed to decrement remaining preview pages.
 */
package app.book.request

import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.signin.models.UserModel

data class DecreasePreviewPagesLeftRequest(
    val bookInfo: Media365BookInfo,
    val userModel: UserModel,
)

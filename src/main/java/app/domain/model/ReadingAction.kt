/*
 * Reading action of a given type, with an optional page number, external link and uri, each
 * defaulting to null.
 */
package app.domain.model

import com.zenrebex.common.enums.ReadingActionType

data class ReadingAction(
    val type: ReadingActionType,
    val pageNum: Int? = null,
    val externalLink: String? = null,
    val uri: String? = null
)

package jalsanex

import com.zenrebex.common.enums.ReadingActionType

/**
 * Where a tap on a page leads: a page of the book, a link into another file, or an outside URI.
 */
data class ReadingLocationRepoModel(
    val type: ReadingActionType,
    val pageNum: Int? = null,
    val externalLink: String? = null,
    val uri: String? = null
)

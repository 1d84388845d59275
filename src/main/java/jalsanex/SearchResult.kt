package jalsanex

/**
 * One match of an in-book search: its page, its position and the text around it.
 */
data class SearchResult(
    val pageNum: Int,
    val relativePosition: Int,
    val text: String
)

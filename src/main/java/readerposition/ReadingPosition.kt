package readerposition

/** A place in a PDF: the 0-based page and the character offset in that page's text. */
data class ReadingPosition(
    val page: Int,
    val offset: Int,
)

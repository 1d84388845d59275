package app.domain.model

/**
 * An entry of a book's table of contents: its title, nesting level and the page it leads to (-1
 * when it leads nowhere in the book).
 */
data class ReaderItem(
    val title: String,
    val level: Int,
    val pageNumber: Int
)

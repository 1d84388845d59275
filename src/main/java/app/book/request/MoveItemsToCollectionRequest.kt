/*
 * Groups the library items selected for a move with the id of the target collection.
 */
package app.book.request

import com.zenrebex.reader.domain.common.interfaces.ILibraryItem

data class MoveItemsToCollectionRequest(
    val parentCollectionId: Long,
    val selectedItems: List<ILibraryItem>,
)

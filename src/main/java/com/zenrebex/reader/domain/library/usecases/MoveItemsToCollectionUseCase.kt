/*
 * Moves selected books and collections into the collection given by parentCollectionId. moveItems
 * works in two passes. The first only checks each selected collection and throws
 * PasteInChildException if the target is that collection or one of its listed subcollections. The
 * second pass updates and saves each item. Because all checks run before any save, a rejected
 * request saves none of the items. Moved collections are renamed with uniqueCollectionName against
 * the target's child collections, which are read once at the start.
 */
package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.interfaces.ILibraryItem
import com.zenrebex.reader.domain.common.models.CollectionModel
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import com.zenrebex.reader.domain.library.exceptions.PasteInChildException
import java.util.regex.Pattern
import javax.inject.Inject
import repository.BookInfoRepository
import collection.CollectionRepository
import app.book.request.MoveItemsToCollectionRequest

class MoveItemsToCollectionUseCase @Inject constructor(
    private val collectionsRepository: CollectionRepository,
    private val bookInfoRepository: BookInfoRepository
) : SafeUseCase<MoveItemsToCollectionRequest?, Unit>() {
    override val executionType: BaseUseCase.ExecutionType = BaseUseCase.ExecutionType.DISK

    /**
     * Returns proposedName unchanged if no entry in siblings has that name. Otherwise it adds or
     * bumps a "(n)" counter and checks again. For example, "Notes" with "Notes" and "Notes (1)" taken
     * becomes "Notes (2)".
     */
    private fun uniqueCollectionName(proposedName: String, siblings: List<CollectionModel>): String {
        var name = proposedName
        for (sibling in siblings) {
            if (sibling.collectionTitle == name) {
                // A match needs digits directly inside parentheses, so "Notes (a)" does not match
                // and becomes "Notes (a) (1)".
                val pattern = Pattern.compile(copySuffixPattern)
                val matcher = pattern.matcher(name)
                name = if (matcher.find()) {
                    val matchedStr: String = matcher.group()
                    val index = matchedStr.toInt() + 1
                    name.replace(copySuffixPattern.toRegex(), "" + index)
                } else {
                    "$name (1)"
                }
                // The recursive call checks the new name against the whole list again from the
                // start, then break ends this loop; the recursion stops once a name matches no
                // sibling.
                name = uniqueCollectionName(name, siblings)
                break
            }
        }
        return name
    }

    @Throws(BaseUCException::class, PasteInChildException::class)
    private fun ensureNotDescendant(item: ILibraryItem, parentId: Long) {
        // Throws when parentId equals the id of any collection that getSubCollections returns for
        // the item; only that returned list is compared, with no further recursion here.
        val subCollections = collectionsRepository.getSubCollections(item.id)
        for (sub in subCollections) {
            if (parentId == sub.collectionId) {
                throw PasteInChildException()
            }
        }
    }

    @Throws(BaseUCException::class, PasteInChildException::class)
    public override fun doExecute(request: MoveItemsToCollectionRequest?) {
        moveItems(request)
    }

    @Throws(BaseUCException::class, PasteInChildException::class)
    fun moveItems(request: MoveItemsToCollectionRequest?) {
        request!!
        val parentCollectionId = request.parentCollectionId
        val items = request.selectedItems
        // Read once, before any item is renamed or saved; titles given to collections during this
        // call are not added to it.
        val siblings = collectionsRepository.getChildCollections(parentCollectionId)
        for (item in items) {
            if (item.type == ILibraryItem.Type.COLLECTION) {
                // Catches the case where the target is the collection itself, which
                // ensureNotDescendant does not compare.
                if (parentCollectionId == item.id) {
                    throw PasteInChildException()
                }
                ensureNotDescendant(item, parentCollectionId)
            }
        }
        for (item in items) {
            when (item.type) {
                ILibraryItem.Type.BOOK -> {
                    // The cast throws ClassCastException if an item typed BOOK is not a
                    // Media365BookInfo; the same holds for COLLECTION and CollectionModel below.
                    val b = item as Media365BookInfo
                    b.collectionId = parentCollectionId
                    bookInfoRepository.saveBookInfo(b)
                }
                ILibraryItem.Type.COLLECTION -> {
                    val c = item as CollectionModel
                    c.collectionTitle = uniqueCollectionName(c.collectionTitle, siblings)
                    c.parentId = parentCollectionId
                    collectionsRepository.saveCollection(c)
                }
            }
        }
    }

    companion object {
        /**
         * Lookbehind and lookahead keep the parentheses out of the match, so in "Notes (2)" it
         * matches only "2" and the replacement writes just the new number.
         */
        private const val copySuffixPattern = "(?<=\\()\\d+(?=\\))"
    }
}

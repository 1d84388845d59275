package collection

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.models.CollectionModel

/**
 * The user's collections (shelves) of books, as the library use cases call them.
 */
interface CollectionRepository {
    /** Returns the new collection's id. */
    @Throws(BaseUCException::class)
    fun insertCollection(collection: CollectionModel): Long

    @Throws(BaseUCException::class)
    fun saveCollection(collection: CollectionModel): Boolean

    @Throws(BaseUCException::class)
    fun deleteCollection(collection: CollectionModel): Boolean

    @Throws(BaseUCException::class)
    fun fetchCollections(): List<CollectionModel>

    /** The collections directly inside the given one. */
    @Throws(BaseUCException::class)
    fun getChildCollections(parentId: Long): List<CollectionModel>

    /** The collections directly inside the given one, as library items. */
    @Throws(BaseUCException::class)
    fun getCollectionItems(parentId: Long): List<CollectionModel>

    /** Every collection nested anywhere below the given one. */
    @Throws(BaseUCException::class)
    fun getSubCollections(collectionId: Long): List<CollectionModel>
}

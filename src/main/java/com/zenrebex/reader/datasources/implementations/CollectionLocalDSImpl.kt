/*
 * Adapts BookCollectionDao to the ShelfRepository interface for collection rows. Each call
 * converts between repo and storage models through ModelMapper. Any exception from mapping or the
 * DAO is rethrown wrapped in BaseRepoException. Reads go by parent id, either one level deep or,
 * in getShelvesByUser, down to every descendant.
 */
package com.zenrebex.reader.datasources.implementations

import com.zenrebex.reader.datasources.db.dao.BookCollectionDao
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import app.di.scope.FragmentScope
import app.repo.model.CollectionRepoModel
import app.repository.ShelfRepository
import datamapping.ModelMapper
import javax.inject.Inject

@FragmentScope
class CollectionLocalDSImpl @Inject constructor(
    private val collectionsDAO: BookCollectionDao
) : ShelfRepository {
    @Throws(BaseRepoException::class)
    override fun updateItem(repoModel: CollectionRepoModel): Int {
        try {
            return collectionsDAO.update(ModelMapper.toCollectionDs(repoModel))
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    @Throws(BaseRepoException::class)
    override fun insertItem(repoModel: CollectionRepoModel): Long {
        try {
            return collectionsDAO.insertOrFail(ModelMapper.toCollectionDs(repoModel))
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    @Throws(BaseRepoException::class)
    override fun deleteItem(repoModel: CollectionRepoModel): Int {
        try {
            return collectionsDAO.delete(ModelMapper.toCollectionDs(repoModel))
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * Despite its parameter name, the id is used as a parent id: direct children come first, then
     * each child's whole subtree is appended in turn. Example: parent 1 with children A and B,
     * where A has child C, gives [A, B, C]. Parent links must not form a cycle, or the recursion
     * never ends.
     */
    override fun getShelvesByUser(userId: Long): List<CollectionRepoModel> =
        try {
            val allCollections = getArchivedShelves(userId)
            val mutableCollections = allCollections.toMutableList()

            // Recursively fetch collections for each collection ID
            allCollections.forEach { currentCollection ->
                val nestedCollections = getShelvesByUser(currentCollection.collectionId)
                mutableCollections.addAll(nestedCollections)
            }
            mutableCollections
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }

    override fun getArchivedShelves(id: Long): List<CollectionRepoModel> =
        try {
            // Returns the mapped result of getCollectionsByParentId for this id, one level only,
            // with no recursion.
            ModelMapper.toCollectionModels(collectionsDAO.getCollectionsByParentId(id))
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }

    override fun getAllShelves(): List<CollectionRepoModel> =
        try {
            ModelMapper.toCollectionModels(collectionsDAO.getAllCollections())
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
}

/*
 * Adapts a ShelfRepository to the CollectionRepository interface. Each method converts between
 * collection domain models and storage models with RepoModelTransformers and calls one storage
 * method. Any BaseRepoException is rethrown wrapped in a BaseUCException, so callers only handle
 * the domain exception type. Instances are scoped to a fragment through FragmentScope.
 */
package com.fenlerel.ubreader.common.repositories.implementations

import collection.CollectionRepository
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.models.CollectionModel
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import javax.inject.Inject
import app.repository.ShelfRepository
import app.di.scope.FragmentScope
import transformers.RepoModelTransformers

@FragmentScope
class CollectionRepositoryImpl
    @Inject
    constructor(
        private val collectionLocalStorage: ShelfRepository,
    ) : CollectionRepository {
        @Throws(BaseUCException::class)
        override fun insertCollection(domainModel: CollectionModel): Long {
            try {
                return collectionLocalStorage.insertItem(RepoModelTransformers.toCollectionRepo(domainModel))
            } catch (e: BaseRepoException) {
                throw BaseUCException(e)
            }
        }

        @Throws(BaseUCException::class)
        override fun deleteCollection(domainModel: CollectionModel): Boolean {
            try {
                // Success comes from the affected count: a count of 1 gives true and a count of 0
                // gives false.
                return collectionLocalStorage.deleteItem(RepoModelTransformers.toCollectionRepo(domainModel)) > 0
            } catch (e: BaseRepoException) {
                throw BaseUCException(e)
            }
        }

        @Throws(BaseUCException::class)
        override fun saveCollection(domainModel: CollectionModel): Boolean {
            try {
                // Uses the same count rule as deleteCollection, so the result is true only if the
                // update touched at least one item.
                return collectionLocalStorage.updateItem(RepoModelTransformers.toCollectionRepo(domainModel)) > 0
            } catch (e: BaseRepoException) {
                throw BaseUCException(e)
            }
        }

        override fun getSubCollections(collectionId: Long): List<CollectionModel> {
            try {
                // Passes collectionId unchanged to getShelvesByUser and converts the resulting
                // list.
                return RepoModelTransformers.toCollectionModels(
                    collectionLocalStorage.getShelvesByUser(collectionId)
                )
            } catch (e: BaseRepoException) {
                throw BaseUCException(e)
            }
        }

        override fun getChildCollections(parentId: Long): List<CollectionModel> {
            try {
                return RepoModelTransformers.toCollectionModels(collectionLocalStorage.getArchivedShelves(parentId))
            } catch (e: BaseRepoException) {
                throw BaseUCException(e)
            }
        }

        override fun fetchCollections(): List<CollectionModel> {
            try {
                return RepoModelTransformers.toCollectionModels(collectionLocalStorage.getAllShelves())
            } catch (e: BaseRepoException) {
                throw BaseUCException(e)
            }
        }

        // Delegates to getChildCollections, so both return the same list for a parent id and wrap
        // failures the same way.
        override fun getCollectionItems(parentId: Long): List<CollectionModel> = getChildCollections(parentId)
    }

package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.models.CollectionModel
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import javax.inject.Inject
import collection.CollectionRepository

class DeleteCollectionAndSubCollectionsUseCase @Inject constructor(
    private val collectionRepository: CollectionRepository
) : SafeUseCase<CollectionModel>() {

    override val executionType = BaseUseCase.ExecutionType.DISK

    @Throws(BaseUCException::class)
    override fun doExecute(request: CollectionModel?) {
        deleteCollection(request)
    }

    @Throws(BaseUCException::class)
    fun deleteCollection(collectionModel: CollectionModel?) {
        // A null request throws NullPointerException before anything is deleted.
        val subCollections = collectionRepository.getSubCollections(collectionModel!!.collectionId)
        for (sub in subCollections) {
            // Subcollections are deleted before the parent, so a failure partway through leaves
            // the parent in place.
            collectionRepository.deleteCollection(sub)
        }
        collectionRepository.deleteCollection(collectionModel)
    }
}

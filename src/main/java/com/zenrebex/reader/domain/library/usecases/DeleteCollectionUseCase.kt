package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.models.CollectionModel
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import collection.CollectionRepository
import javax.inject.Inject

class DeleteCollectionUseCase @Inject constructor(
    private val collectionRepo: CollectionRepository,
) :
    SafeUseCase<CollectionModel, Boolean>() {
    override val executionType = BaseUseCase.ExecutionType.DISK

    /**
     * Saves a renamed collection or its new cover: the one caller, LibraryViewModel, runs it as
     * updateCollection (deleting goes through DeleteCollectionAndSubCollectionsUseCase). A null
     * collection throws at the !!. The Boolean comes straight from the repository.
     */
    @Throws(BaseUCException::class)
    override fun doExecute(data: CollectionModel?): Boolean {
        return collectionRepo.saveCollection(data!!)
    }

}

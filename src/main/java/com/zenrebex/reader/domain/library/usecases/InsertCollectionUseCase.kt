/*
 * Adds a new collection through CollectionRepository and returns the Long the repository gives
 * back.
 */
package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.models.CollectionModel
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import collection.CollectionRepository
import javax.inject.Inject

class InsertCollectionUseCase @Inject constructor(
    private val collectionRepo: CollectionRepository,
) :
    SafeUseCase<CollectionModel, Long>() {
    override val executionType = BaseUseCase.ExecutionType.DISK

    @Throws(BaseUCException::class)
    override fun doExecute(data: CollectionModel?): Long {
        // A null collection throws at the !!. No checks on name or duplicates are made here.
        return collectionRepo.insertCollection(data!!)
    }

}

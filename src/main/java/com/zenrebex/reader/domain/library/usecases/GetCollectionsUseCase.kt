/*
 * Reads every collection from CollectionRepository on the disk executor.
 */
package com.zenrebex.reader.domain.library.usecases

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.common.models.CollectionModel
import com.zenrebex.reader.domain.common.usecases.BaseUseCase
import com.zenrebex.reader.domain.common.usecases.SafeUseCase
import collection.CollectionRepository
import javax.inject.Inject

class GetCollectionsUseCase @Inject constructor(
    private val collectionsRepository: CollectionRepository,
) :
    SafeUseCase<Void?, List<CollectionModel>>() {
    override val executionType = BaseUseCase.ExecutionType.DISK

    @Throws(BaseUCException::class)
    override fun doExecute(params: Void?): List<CollectionModel> {
        // The input is ignored. The list is returned as the repository gives it, with no sorting
        // or filtering here.
        return collectionsRepository.fetchCollections()
    }

}

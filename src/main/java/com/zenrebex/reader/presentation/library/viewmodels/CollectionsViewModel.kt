/*
 * Serves the collections screen: lists all collections, moves library items into a collection, and
 * deletes a collection through its deleteCollectionAndSubCollections use case. Every operation
 * goes through the inherited execute and returns its LiveData, with Unit results for the two write
 * operations.
 */
package com.zenrebex.reader.presentation.library.viewmodels

import androidx.lifecycle.LiveData
import com.zenrebex.reader.domain.common.interfaces.ILibraryItem
import com.zenrebex.reader.domain.common.models.CollectionModel
import com.zenrebex.reader.domain.library.usecases.DeleteCollectionAndSubCollectionsUseCase
import com.zenrebex.reader.domain.library.usecases.GetCollectionsUseCase
import com.zenrebex.reader.domain.library.usecases.MoveItemsToCollectionUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import app.book.request.MoveItemsToCollectionRequest
import javax.inject.Inject

class CollectionsViewModel @Inject constructor(
        appExecutors: AppExecutors,
        private val getAllCollectionsUC: GetCollectionsUseCase,
        private val moveItemsToCollectionUC: MoveItemsToCollectionUseCase,
        private val deleteCollectionAndSubCollections: DeleteCollectionAndSubCollectionsUseCase
) : UCExecutorViewModel(appExecutors) {

    override fun onViewModelCleared() = Unit

    /**
     * The getter calls execute on every read. Reading collections twice starts two loads and
     * returns two different LiveData objects, so callers should keep the first one.
     */
    val collections: LiveData<UCResultWrapper<List<CollectionModel>>>
        get() = execute(getAllCollectionsUC)

    fun moveItemsToCollection(parentCollectionId: Long, items: List<ILibraryItem>): LiveData<UCResultWrapper<Unit>> {
        // The target id and the items are wrapped in one request, because the use case takes a
        // single argument.
        val request = MoveItemsToCollectionRequest(parentCollectionId, items)
        return execute(moveItemsToCollectionUC, request)
    }

    fun deleteCollection(item: CollectionModel): LiveData<UCResultWrapper<Unit>> {
        // The whole CollectionModel is handed over, not just its id.
        return execute(deleteCollectionAndSubCollections, item)
    }
}

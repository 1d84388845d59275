/*
 * Builds the item list for one library request in one of three modes chosen by doExecute. The
 * modes are a search over a collection and its sub-collections, a user's full book list for recent
 * reads, or a browse view that mixes the current collection's sub-collections with its books. Book
 * lookups go to BookInfoRepository and collection lookups go to CollectionRepository. Every mode
 * except recent reads without a search ends with a sort by the requested order.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.BaseUCException;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.interfaces.ILibraryItem;
import com.zenrebex.reader.domain.common.models.CollectionModel;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.models.SearchQuery;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;
import com.zenrebex.reader.domain.library.usecases.utils.SortOrder;
import com.zenrebex.reader.domain.library.usecases.utils.SortOrderComparator;
import com.zenrebex.reader.domain.signin.models.UserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import repository.BookInfoRepository;
import collection.CollectionRepository;

public class GetLibraryItemsUseCase extends SafeUseCase<LibraryBookInfoRequest, List<ILibraryItem>> {
    private final BookInfoRepository bookRepository;
    private final CollectionRepository collectionRepository;

    @Inject
    GetLibraryItemsUseCase(BookInfoRepository bookRepository, CollectionRepository collectionRepository) {
        this.bookRepository = bookRepository;
        this.collectionRepository = collectionRepository;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    private void sortItems(List<ILibraryItem> items, SortOrder sortOrder) {
        // Collections.sort is stable, so items the comparator ranks equal keep their insertion
        // order. In browse mode this keeps sub-collections ahead of books on ties.
        Collections.sort(items, SortOrderComparator.forSortOrder(sortOrder));
    }

    private List<Media365BookInfo> queryCollectionBooks(LibraryBookInfoRequest bookReadRequest) throws BaseUCException {
        long parentCollectionId = bookReadRequest.getParentCollectionId();
        UserModel userModel = bookReadRequest.getUserModel();
        // A request without a user model queries with user id 0; the same default is used in every
        // helper.
        long userId = (userModel != null) ? userModel.getId() : 0;
        return bookRepository.getCollectionBooks(userId, parentCollectionId);
    }

    private List<Media365BookInfo> queryAllBooks(LibraryBookInfoRequest bookReadRequest) throws BaseUCException {
        UserModel userModel = bookReadRequest.getUserModel();
        long userId = (userModel != null) ? userModel.getId() : 0;
        return bookRepository.getAllBooks(userId);
    }

    private List<Media365BookInfo> queryCollectionsBooks(LibraryBookInfoRequest bookReadRequest) throws BaseUCException {
        long collectionId = bookReadRequest.getParentCollectionId();
        List<Media365BookInfo> results;
        // The parent collection's result list is appended to in place below, so the search methods
        // must return a modifiable list.
        results = queryBooks(collectionId, bookReadRequest);

        // Only the collections returned by getSubCollections are searched; this method visits none
        // of their children. A book found under several collections is added once per hit, with no
        // de-duplication.
        List<CollectionModel> subCollections = collectionRepository.getSubCollections(collectionId);
        for (CollectionModel subCollection : subCollections) {
            List<Media365BookInfo> subResults = queryBooks(subCollection.getCollectionId(), bookReadRequest);
            results.addAll(subResults);
        }
        return results;
    }

    private List<Media365BookInfo> queryBooks(long collectionId, LibraryBookInfoRequest bookReadRequest) throws BaseUCException {
        SearchQuery query = bookReadRequest.getSearchQuery();
        UserModel userModel = bookReadRequest.getUserModel();
        long userId = (userModel != null) ? userModel.getId() : 0;
        // This is only reached from the search branch of doExecute, where getSearchQuery() has
        // already been checked as non-null.
        String createSearchText = bookReadRequest.getSearchQuery().getSearchString();

        // Title and author together use the combined search, and author alone uses the author
        // search. Title alone, or neither flag set, falls through to the title search.
        if (query.isSearchTitle() && query.isSearchAuthor()) {
            return bookRepository.searchBooksByTitleAndAuthor(userId, collectionId, createSearchText);
        } else if (query.isSearchAuthor()) {
            return bookRepository.searchBooksByAuthor(userId, collectionId, createSearchText);
        }
        return bookRepository.searchBooksByTitle(userId, collectionId, createSearchText);
    }

    @Override
    public List<ILibraryItem> doExecute(@NonNull LibraryBookInfoRequest input) throws UseCaseException {
        List<ILibraryItem> bookInfos = new ArrayList<>();

        // A search query takes priority over isRecentReads; for example, a request with both set
        // is searched and then sorted.
        if (input.getSearchQuery() != null) {
            // get search results
            bookInfos.addAll(queryCollectionsBooks(input));
        } else if (input.isRecentReads()) {
            // get all books (for recentReads)
            bookInfos.addAll(queryAllBooks(input));
        } else {
            // get subcollections and books of current collection
            List<CollectionModel> collections =
                collectionRepository.getCollectionItems(input.getParentCollectionId());

            // list items
            bookInfos.addAll(collections);
            bookInfos.addAll(queryCollectionBooks(input));
        }

        // Sorting is skipped only for recent reads without a search, so that list keeps the
        // repository's order. For example, a null search with recentReads true gives false ||
        // false.
        if (input.getSearchQuery() != null || !input.isRecentReads()) {
            sortItems(bookInfos, input.getSortOrder());
        }
        return bookInfos;
    }
}

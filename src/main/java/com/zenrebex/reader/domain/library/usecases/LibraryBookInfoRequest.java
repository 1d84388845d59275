/*
 * Immutable holder for five request values: a user, a recent-reads switch, an optional search
 * query, a parent collection id and a sort order. The constructor sets all fields once as final,
 * and the getters return them unchanged.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.Nullable;
import com.zenrebex.reader.domain.common.models.SearchQuery;
import com.zenrebex.reader.domain.library.usecases.utils.SortOrder;
import com.zenrebex.reader.domain.signin.models.UserModel;

public class LibraryBookInfoRequest {

    private final UserModel userModel;
    private final boolean isRecentReads;
    private final long parentCollectionId;
    private final SearchQuery searchQuery;
    private final SortOrder sortOrder;

    /**
     * userModel and searchQuery may be null. sortOrder carries no annotation and is stored as
     * given, including null.
     */
    public LibraryBookInfoRequest(final @Nullable  UserModel userModel, final boolean isRecentReads, final @Nullable SearchQuery searchQuery, final long parentCollectionId, final SortOrder sortOrder) {
        this.userModel = userModel;
        this.isRecentReads = isRecentReads;
        this.searchQuery = searchQuery;
        this.parentCollectionId = parentCollectionId;
        this.sortOrder = sortOrder;
    }

    public long getParentCollectionId() {
        return parentCollectionId;
    }

    public @Nullable SearchQuery getSearchQuery() {
        return searchQuery;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public @Nullable UserModel getUserModel() {
        return userModel;
    }

    public boolean isRecentReads() {
        return isRecentReads;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null. The search query is wrapped
        // in single quotes, and sortOrder does not appear in the output.
        return "LibraryBookInfoRequest{" +
                "\n\tmUserModel=" + userModel +
                "\n\t, mIsRecentReads=" + isRecentReads +
                "\n\t, mSearchQuery='" + searchQuery + '\'' +
                "\n\t, parentCollectionId=" + parentCollectionId +
                '}';
    }
}

/*
 * Immutable value holder for a book-deletion request. It carries an optional session token, the
 * book info to delete and the isDeleteEveryWhere flag. All fields are final and are exposed only
 * through getters.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;

public class DeleteBookInfoRequest {

    /**
     * Null is allowed here, so consumers must handle a missing token.
     */
    @Nullable
    private final String mSessionToken;

    @NonNull
    private final Media365BookInfo mBookInfoEntity;

    private final boolean isDeleteEveryWhere;

    public DeleteBookInfoRequest(@Nullable String sessionToken, @NonNull Media365BookInfo entity, boolean isDeleteEveryWhere) {
        this.mSessionToken = sessionToken;
        this.mBookInfoEntity = entity;
        this.isDeleteEveryWhere = isDeleteEveryWhere;
    }

    @NonNull
    public Media365BookInfo getBookInfo() {
        return mBookInfoEntity;
    }

    @Nullable
    public String getSessionToken() {
        return mSessionToken;
    }

    public boolean isDeleteEveryWhere() {
        return isDeleteEveryWhere;
    }

    @Override
    public String toString() {
        // Each field is put on its own tab-indented line after the class name.
        return "DeleteBookInfoRequest{" +
                "\n\tmSessionToken='" + mSessionToken + '\'' +
                "\n\t mBookInfoEntity=" + mBookInfoEntity +
                "\n\t isDeleteEveryWhere=" + isDeleteEveryWhere +
                '}';
    }
}

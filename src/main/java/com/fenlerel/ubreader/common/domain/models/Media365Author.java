/*
 * Mutable, serializable author record that links a display name and a server UUID to a local id
 * and the id of the book it belongs to. Media365BookInfo keeps a list of these and joins their
 * names.
 */
package com.fenlerel.ubreader.common.domain.models;

import androidx.annotation.NonNull;

import com.fenlerel.ubreader.signin.domain.models.DomainModel;

import java.io.Serializable;
import java.util.UUID;

public class Media365Author extends DomainModel implements Serializable {

    private long mId;
    private UUID mServerUUID;
    private String mName;
    private long mBookId;

    /**
     * The NonNull marks are annotations only; nothing here checks the arguments, and the setters
     * carry no such marks.
     */
    public Media365Author(long id, @NonNull UUID serverUUID, @NonNull String mName, long bookId) {
        mId = id;
        mServerUUID = serverUUID;
        this.mName = mName;
        mBookId = bookId;
    }

    public long getBookId() {
        return mBookId;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setServerUUID(UUID serverUUID) {
        mServerUUID = serverUUID;
    }

    public UUID getServerUUID() {
        return mServerUUID;
    }

    public void setBookId(long bookId) {
        mBookId = bookId;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        // Each field goes on its own tab-indented line, which nests inside Media365BookInfo's
        // toString output.
        return "Media365Author{" +
               "\n\tmId=" + mId +
               "\n\t, mServerUUID='" + mServerUUID + '\'' +
               "\n\t, mName='" + mName + '\'' +
               "\n\t, mBookId=" + mBookId +
               '}';
    }
}

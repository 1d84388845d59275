/*
 * Common view of library entries, both books and folders, built on BookInfoSource and
 * Serializable. Sorting in SortOrderComparator reads titles, import times and descriptors through
 * it. Pasting in MyLibraryPasteManager uses isFolder, getTitle, getPath and getContainerId to
 * decide whether an entry is moved or merged. Two members have defaults: getContainerId returns
 * getId, and setStatus does nothing.
 */
package com.fenlerel.ubreader.launcher.service;

import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.BookInfoSource;
import com.fenlerel.ubreader.sqlite.entity.FileType;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

public interface IBookInfo extends BookInfoSource, Serializable {
    String getAuthor();

    BookInfoEntity.BookType getBookType();

    String getCoverPath();

    int getReadPosition();

    int getLastPosition();

    /**
     * Paste matches folders by an exact, case-sensitive equals on this value, while title sorting
     * lowercases it and accepts null.
     */
    String getTitle();

    String getUser();

    void setDescription(String description);

    void setPath(String filePath);

    /**
     * Decides whether paste treats an entry as a category, which can be merged or moved, or as a
     * book, which is always moved.
     */
    boolean isFolder();

    boolean isFavorite();

    BookDescriptorEntity getDescriptor();

    void setBookType(BookInfoEntity.BookType bookType);

    boolean isLocked();

    void setSeries(String series);

    String getSourceUrl();

    void setFlags(int aIntValue);

    int getProgress();

    File getCoverFile();

    String getMimeType();

    int getId();

    /**
     * The key a book's reading progress and marks are kept under: its row id.
     */
    default int getContainerId() {
        return getId();
    }

    void updateProgress(int readPosition, int progress);

    void setPosition(int readProgressPercentage);

    /**
     * Paste compares these slash-separated paths to keep a folder out of its own subtree.
     */
    String getPath();

    void setImportTime(long importTime);

    int getParentId();

    boolean isNew();

    void setLanguage(String language);

    void setFileType(FileType bookType);

    String getFileName();

    int getFlags();

    void resetProgress();

    /**
     * ImportTimeComparator compares this value numerically for books and folders alike.
     */
    long getImportTime();

    FileType getFileType();

    boolean isDownloaded();

    String getLanguage();

    Date getAddedDate();

    File getFile();

    /** No entry of the older library keeps a status, and nothing asks for one. */
    default void setStatus(int status) {
    }
}

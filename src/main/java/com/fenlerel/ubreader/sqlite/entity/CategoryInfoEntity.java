/*
 * Represents a library folder (category) as an IBookInfo, so it can appear in the same lists as
 * books. It stores only a name, path, cover URL, parent id and item count. isFolder returns true,
 * while the book-specific getters return null, 0 or false and most book setters do nothing. The
 * parent id is written through setPosition and read through getParentId. setSeries is the one
 * setter that throws instead of ignoring the call.
 */
package com.fenlerel.ubreader.sqlite.entity;

import com.fenlerel.ubreader.launcher.service.IBookInfo;

import java.io.File;
import java.util.Date;

public class CategoryInfoEntity extends AbstractEntity implements
		IBookInfo {
    private static final long serialVersionUID = 1L;

	public static final int ROOT_PARENT_ID = 0;
	public static final int ROOT_LEVEL_ID = 1;
	public static final String LIBRARY_NAME = "Library";
    public static final String PATH_SEPARATOR = "/";
    private String mName;
    private String mPath;
    private String mCoverUrl;
    /**
     * Defaults to 0, which equals ROOT_PARENT_ID, until setPosition writes a value.
     */
    private int mParentId;
    private int mItemsCount;


    @Override
    public Date getAddedDate() {
        return null;
    }

    @Override
    public BookInfoEntity.BookType getBookType() {
        return null;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    @Override
    public String getFileName() {
        // A folder has no book key, so callers must handle null here.
        return null;
    }

    @Override
    public String getCoverPath() {
        return null;
    }

    public void setCoverUrl(String mCoverUrl) {
        this.mCoverUrl = mCoverUrl;
    }

    @Override
    public int getLastPosition() {
        return 0;
    }

    @Override
    public void setLanguage(String language) {

    }

    @Override
    public String getMimeType() {
        return null;
    }

    @Override
    public String getLanguage() {
        return null;
    }

    @Override
    public void setImportTime(long importTime) {

    }

    public void setItemsCount(int mItemsCount) {
        this.mItemsCount = mItemsCount;
    }

    @Override
    public FileType getFileType() {
        return null;
    }

    @Override
    public void setPosition(int parentId) {
        this.mParentId = parentId;
    }

    public int getItemsCount() {
        return mItemsCount;
    }

    @Override
    public File getFile() {
        return null;
    }

    @Override
    public int getParentId() {
        return mParentId;
    }

    @Override
    public BookDescriptorEntity getDescriptor() {
        return null;
    }

    @Override
    public boolean isEpubSample() {
        return false;
    }

    @Override
    public String getTitle() {
        return mName;
    }

    @Override
    public void resetProgress() {

    }

    public void setName(String mName) {
        this.mName = mName;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public void setPath(String path) {
        this.mPath = path;
    }

    @Override
    public String getUser() {
        return null;
    }

    @Override
    public long getImportTime() {
        return 0;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public void updateProgress(int current, int total) {

    }

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public void setBookType(BookInfoEntity.BookType bookType) {

    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public File getCoverFile() {
        return null;
    }

    @Override
    public String getAuthor() {
        return null;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public String getSourceUrl() {
        return null;
    }

    @Override
    public int getReadPosition() {
        return 0;
    }

    @Override
    public boolean isFolder() {
        return true;
    }

    @Override
    public void setDescription(String description) {

    }

    @Override
    public void setSeries(String series) {
        throw new IllegalArgumentException("CategoryInfoEntity::setOpdsServerBookId is not implemented");

    }

    @Override
    public void setFileType(FileType type) {

    }

    @Override
    public void setFlags(int flags) {

    }

    @Override
    public void setEpubSample(boolean value) {

    }
}

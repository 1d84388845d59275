package com.fenlerel.ubreader.launcher.service;

import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.sqlite.entity.UserEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the older store knows on this device about the account's books: the books got or bought
 * (by store id), the previews asked for and received, the wish list, and how many purchase
 * requests are running.
 */
public class BookInfoManager {
    private static final BookInfoManager INSTANCE = new BookInfoManager();

    private final Map<Integer, IBookInfo> bookInfos = new HashMap<>();
    private final Map<Integer, IBookInfo> previews = new HashMap<>();
    private final Set<Integer> pendingPreviews = new HashSet<>();
    private final Set<Integer> wishList = new LinkedHashSet<>();
    private int runningRequests;

    public static BookInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized int getRunningRequestCount() {
        return runningRequests;
    }

    public synchronized void onRequestStarted() {
        runningRequests++;
    }

    public synchronized void onRequestFinished() {
        runningRequests--;
    }

    /** The account got the book (not yet on the device). */
    public synchronized void addBook(BookDescriptorEntity book) {
        BookInfoEntity info = new BookInfoEntity(book.getBookId(), false);
        info.setBookDescription(book);
        bookInfos.put(book.getBookId(), info);
        wishList.remove(book.getBookId());
    }

    public synchronized Map<Integer, IBookInfo> getBookInfos() {
        return bookInfos;
    }

    /** The book the account got, else its preview; null for neither. */
    public synchronized IBookInfo getBookInfo(int bookId) {
        IBookInfo info = bookInfos.get(bookId);
        return info != null ? info : previews.get(bookId);
    }

    public synchronized boolean hasBook(int bookId) {
        return bookInfos.containsKey(bookId);
    }

    public synchronized IBookInfo getPreviewInfo(int bookId) {
        return previews.get(bookId);
    }

    public synchronized boolean isPreviewPending(int bookId) {
        return pendingPreviews.contains(bookId);
    }

    public synchronized void setPreviewPending(int bookId, boolean pending) {
        if (pending)
            pendingPreviews.add(bookId);
        else
            pendingPreviews.remove(bookId);
    }

    /** The preview (a sample) of the book came. */
    public synchronized void addPreview(int bookId) {
        BookInfoEntity preview = new BookInfoEntity(bookId, false);
        preview.setEpubSample(true);
        previews.put(bookId, preview);
        pendingPreviews.remove(bookId);
    }

    public synchronized boolean isInWishList(int bookId) {
        return wishList.contains(bookId);
    }

    public synchronized void addToWishList(BookDescriptorEntity book) {
        wishList.add(book.getBookId());
    }

    public synchronized boolean isWishListEmpty() {
        return wishList.isEmpty();
    }

    /** The wish list becomes the given books. */
    public synchronized void setWishList(java.util.List<BookDescriptorEntity> books) {
        wishList.clear();
        for (BookDescriptorEntity book : books)
            wishList.add(book.getBookId());
    }

    /** The logged account's name; null when none is. */
    public String getUserName() {
        return AccountService.getInstance().getCurrentUser();
    }

    public synchronized void removeFromWishList(int bookId) {
        wishList.remove(bookId);
    }

    /** The logged account, or the anonymous user when none is. */
    public UserEntity getUser() {
        String user = AccountService.getInstance().getCurrentUser();
        return user == null ? UserEntity.ANONYMOUS_USER : UserEntity.create(user, null, "", false, true);
    }
}

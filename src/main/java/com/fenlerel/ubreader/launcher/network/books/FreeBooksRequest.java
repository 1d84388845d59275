package com.fenlerel.ubreader.launcher.network.books;

import com.fenlerel.ubreader.launcher.network.entity.BaseRequest;

/**
 * A page of the older store's free books.
 */
public class FreeBooksRequest<T extends BaseRequest> extends PagedBooksRequest<T> {

    public FreeBooksRequest(String url, int requestId, T parameters) {
        super(url, requestId, parameters);
    }
}

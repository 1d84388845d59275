package com.fenlerel.ubreader.launcher.network;

import com.fenlerel.ubreader.launcher.utils.ServerSettings;
import com.fenlerel.xml.XmlBuilder;

/**
 * Asks the store for a book's full description (long description, publisher, ISBN, languages,
 * excerpts), which {@link ResultXmlUtils#parseBookDetails} reads into the book.
 */
public class DescriptionRequest extends NetworkRequest {
    private final int bookId;

    public DescriptionRequest(ServerSettings settings, int requestId, int bookId) {
        super(settings.getBaseUrl() + "api/store/book-details", requestId);
        this.bookId = bookId;
    }

    /** The store whose worker sends the request. */
    public void setBookStore(NetworkManager store) {
        setService(store);
    }

    @Override
    protected void writeRequestBody(XmlBuilder builder) {
        super.writeRequestBody(builder);
        builder.startTag("book_id", null).text(String.valueOf(bookId)).endTag();
    }
}

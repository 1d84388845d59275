package com.fenlerel.ubreader.launcher.network.books;

import com.fenlerel.ubreader.launcher.network.NetworkRequest;
import com.fenlerel.ubreader.launcher.network.entity.BaseRequest;
import com.fenlerel.ubreader.launcher.network.entity.CategoryBooksRequest;
import com.fenlerel.xml.XmlBuilder;

/**
 * A page of a book list of the older store, its fields (start, limit, sort order and, for a
 * category, its id and the account's name) posted as the request's XML fields.
 */
public class PagedBooksRequest<T extends BaseRequest> extends NetworkRequest {
    private final T parameters;

    public PagedBooksRequest(String url, int requestId, T parameters) {
        super(url, requestId);
        this.parameters = parameters;
    }

    @Override
    protected void writeRequestBody(XmlBuilder builder) {
        super.writeRequestBody(builder);
        field(builder, "start", parameters.getStart());
        field(builder, "limit", parameters.getLimit());
        field(builder, "sort_order", parameters.getSortOrder());
        if (parameters instanceof CategoryBooksRequest) {
            CategoryBooksRequest category = (CategoryBooksRequest) parameters;
            field(builder, "category_id", category.getCategoryId());
            field(builder, "user_name", category.getUserName());
        }
    }

    private static void field(XmlBuilder builder, String name, Object value) {
        if (value != null) {
            builder.startTag(name, null);
            builder.text(String.valueOf(value));
            builder.endTag();
        }
    }
}

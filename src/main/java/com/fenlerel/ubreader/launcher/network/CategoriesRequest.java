package com.fenlerel.ubreader.launcher.network;

import com.fenlerel.xml.XmlBuilder;

/**
 * The subcategories of a category of the older store.
 */
public class CategoriesRequest extends NetworkRequest {
    private final int categoryId;

    public CategoriesRequest(String url, int requestId, int categoryId) {
        super(url, requestId);
        this.categoryId = categoryId;
    }

    @Override
    protected void writeRequestBody(XmlBuilder builder) {
        super.writeRequestBody(builder);
        builder.startTag("category_id", null);
        builder.text(String.valueOf(categoryId));
        builder.endTag();
    }
}

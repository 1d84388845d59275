package com.fenlerel.ubreader.launcher.network;

import com.fenlerel.xml.XmlBuilder;

/**
 * A page (start, limit) of a book list of the account, such as its wish list.
 */
public class FeaturedRequest extends NetworkRequest {
    private final int start;
    private final int count;

    public FeaturedRequest(String url, int requestId, int start, int count) {
        super(url, requestId);
        this.start = start;
        this.count = count;
    }

    @Override
    protected void writeRequestBody(XmlBuilder builder) {
        super.writeRequestBody(builder);
        builder.startTag("start", null);
        builder.text(String.valueOf(start));
        builder.endTag();
        builder.startTag("limit", null);
        builder.text(String.valueOf(count));
        builder.endTag();
    }
}

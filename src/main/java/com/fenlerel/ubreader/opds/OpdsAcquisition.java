/*
 * Parses an OPDS acquisition element and any chain of nested indirectAcquisition elements into a
 * linked list of MIME types. The constructor reads the current tag's type attribute and then
 * advances the shared parser. Each nested start tag recurses, and the recursive call consumes its
 * own subtree. toString flattens the chain, so an outer text/html wrapping application/epub+zip
 * prints as "text/html(application/epub+zip)".
 */
package com.fenlerel.ubreader.opds;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OpdsAcquisition implements Serializable {

    private static final String INDIRECT_ACQUISITION_TAG = "indirectAcquisition";
    private static final String TYPE_TAG = "type";
    private OpdsAcquisition nestedAcquisition;
    private String type;

    OpdsAcquisition(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Attributes are only readable while the parser sits on a start tag. Only the first
        // attribute named type, matched case-insensitively after trimming, is kept.
        for (int i = 0, length = parser.getAttributeCount(); i < length; i++) {
            String name = parser.getAttributeName(i).trim();
            String value = parser.getAttributeValue(i).trim();

            if (TYPE_TAG.equalsIgnoreCase(name)) {
                type = value;
                break;
            }
        }

        // Stops at the first indirectAcquisition end tag this call reaches itself, or at end of
        // document. A nested call returns on its own closing tag, so the outer loop continues past
        // it.
        int eventType = parser.next();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals(INDIRECT_ACQUISITION_TAG)) {
                        nestedAcquisition = new OpdsAcquisition(parser);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (INDIRECT_ACQUISITION_TAG.equals(parser.getName())) {
                        return;
                    }
                    break;
            }
            eventType = parser.next();
        }
    }

    @Override
    public String toString() {
        // With no nested acquisition this is just the type, which is null when the tag had no type
        // attribute.
        if (nestedAcquisition == null) {
            return type;
        } else {
            return type + "(" + nestedAcquisition.toString() + ")";
        }
    }
}

/*
 * Reads an Atom category's term and label attributes from the current start tag without advancing
 * the parser. toString shows them as "term(label)", and a missing attribute prints as "null".
 */
package com.fenlerel.ubreader.opds;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OpdsCategory implements Serializable {

    private static final String TERM_TAG = "term";
    private static final String LABEL_TAG = "label";
    private String label;
    private String term;

    OpdsCategory(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Names are trimmed and compared case-insensitively. A repeated attribute overwrites the
        // earlier value.
        for (int i = 0, length = parser.getAttributeCount(); i < length; i++) {
            String name = parser.getAttributeName(i).trim();
            String value = parser.getAttributeValue(i).trim();

            if (TERM_TAG.equalsIgnoreCase(name)) {
                term = value;
            } else if (LABEL_TAG.equalsIgnoreCase(name)) {
                label = value;
            }
        }
    }

    public String getLabel() {
        return label;
    }

    public String getTerm() {
        return term;
    }

    @Override
    public String toString() {
        return term + "(" + label + ")";
    }
}

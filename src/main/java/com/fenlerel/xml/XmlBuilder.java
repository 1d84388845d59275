package com.fenlerel.xml;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes an XML document element by element: {@link #startTag} opens an element, {@link #text}
 * writes escaped text into it and {@link #endTag} closes the innermost open one.
 */
public class XmlBuilder {
    private final StringBuilder out = new StringBuilder();
    private final Deque<String> open = new ArrayDeque<>();

    /**
     * Opens the element {@code name}; a non-null {@code namespace} is declared on it as the
     * default namespace.
     */
    public XmlBuilder startTag(String name, String namespace) {
        out.append('<').append(name);
        if (namespace != null)
            out.append(" xmlns=\"").append(escape(namespace)).append('"');
        out.append('>');
        open.push(name);
        return this;
    }

    public XmlBuilder text(String text) {
        if (text != null)
            out.append(escape(text));
        return this;
    }

    public XmlBuilder endTag() {
        out.append("</").append(open.pop()).append('>');
        return this;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public String toString() {
        return out.toString();
    }
}

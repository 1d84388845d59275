package com.fenlerel.pdf.content;

import com.fenlerel.pdf.PDFError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * This class represents a group of {@link com.fenlerel.pdf.content.ContentObject}s
 */

public class ContentGroup extends ContentObject {

    private static final String CLASS_XML_ELEMENT_NAME = "content-group";
    protected ArrayList<ContentObject> mChildren = new ArrayList<>();

    protected ContentGroup(long h) throws PDFError {
        super(h);
        // Objects built from a native handle load their existing children at once; the no-argument
        // constructor starts with an empty list.
        loadChildren();
    }

    public ContentGroup() throws PDFError {
    }

    protected static void addContentClassForXML() {
        mContentClassesForXML.put(CLASS_XML_ELEMENT_NAME, ContentGroup.class);
    }

    private native int addNative(long content);

    /**
     * Add a {@link com.fenlerel.pdf.content.ContentObject} to this group.
     *
     * @param content : the {@link com.fenlerel.pdf.content.ContentObject} to add to this group.
     */

    public synchronized void add(ContentObject content) throws PDFError {
        // The native add runs first, so a failure throws before the Java list and parent link
        // change, keeping both sides in step.
        PDFError.throwError(addNative(content.getHandle()));
        mChildren.add(content);
        content.setParent(this);
    }

    @Override
    public synchronized void draw(ContentBitmapPixels pixels) throws PDFError {
        super.draw(pixels);
        for (ContentObject contentObject : mChildren)
            contentObject.draw(pixels);
    }

    /**
     * @return : this group's children. Do not modify the list!
     */

    public ArrayList<ContentObject> getChildren() {
        // This is the live list, not a copy; changing it would bypass the native add/remove and
        // the parent links.
        return mChildren;
    }

    @Override
    protected synchronized void init(XmlPullParser parser, int level) throws XmlPullParserException, IOException, PDFError {
        super.init(parser, level);
        int type = parser.getEventType();

        // Reads nested content-object elements as children until the first content-object end tag
        // seen here or the end of the document.
        while (type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                String elementName = parser.getName();
                if ("content-object".equals(elementName)) {
                    // children content
                    ContentObject contentObject = ContentObject.createObject(null, parser, level);
                    // Elements for which createObject returns null are skipped.
                    if (contentObject != null) {
                        add(contentObject);
                    }
                }
            } else if (type == XmlPullParser.END_TAG) {
                String elementName = parser.getName();
                if ("content-object".equals(elementName))
                    break;
            }
            type = parser.next();
        }
    }

    private native void getChildrenNative(List<ContentObject> children);

    protected synchronized void loadChildren() {
        // Children loaded from the native side still need their parent link set here.
        getChildrenNative(mChildren);
        for (ContentObject contentObject : mChildren) {
            contentObject.setParent(this);
        }
    }

    private native int removeNative(long content);

    /**
     * Remove a {@link com.fenlerel.pdf.content.ContentObject} from this group.
     *
     * @param content : the {@link com.fenlerel.pdf.content.ContentObject} to remove from this group.
     */

    public synchronized void remove(ContentObject content) throws PDFError {
        // Same order as add: the native removal must succeed before the Java list and parent link
        // are updated.
        PDFError.throwError(removeNative(content.getHandle()));
        mChildren.remove(content);
        content.setParent(null);
    }

    @Override
    protected synchronized void serializeToXML(XmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException, PDFError {
        // begin contentObject
        serializer.startTag(null, "content-object");
        // attribute class
        serializer.attribute(null, "name", CLASS_XML_ELEMENT_NAME);

        // The group's own data is written before its children, so children follow it inside the
        // same content-object element.
        serializeDataToXML(serializer);

        for (ContentObject child : mChildren)
            child.serializeToXML(serializer);

        // end contentObject
        serializer.endTag(null, "content-object");
    }


    /**
     * Set the color of the fill. Recursively calls setFillColor on all children too.
     *
     * @see ContentObject#setFillColor(int)
     */

    @Override
    public synchronized void setFillColor(int color) throws PDFError {
        // The group's value is pushed down to every child, overriding their own; nested groups
        // pass it further down through this same override.
        super.setFillColor(color);
        for (ContentObject contentObject : mChildren)
            contentObject.setFillColor(color);
    }

    /**
     * Set the line width. Recursively calls setLineWidth on all children too.
     *
     * @see ContentObject#setLineWidth(float)
     */

    @Override
    public synchronized void setLineWidth(float width) throws PDFError {
        super.setLineWidth(width);
        for (ContentObject contentObject : mChildren)
            contentObject.setLineWidth(width);
    }

    /**
     * Set the color of the outline. Recursively calls setStrokeColorRGB on all children too.
     *
     * @see ContentObject#setStrokeColorRGB(int)
     */

    @Override
    public synchronized void setStrokeColorRGB(int color) throws PDFError {
        super.setStrokeColorRGB(color);
        for (ContentObject contentObject : mChildren)
            contentObject.setStrokeColorRGB(color);
    }

}

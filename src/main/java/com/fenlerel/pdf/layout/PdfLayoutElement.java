/*
 * Wraps a native layout node identified by _handle, whose bounds, children and focus come from
 * native calls. Equality and hashing use only that handle, so two wrappers of the same node
 * compare equal.
 */
package com.fenlerel.pdf.layout;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFRect;

public class PdfLayoutElement
{
    private native void destroy();

    public native PDFRect getBoundingBox();

    public native int getChildrenCount();

    /**
     * @param index index of children between 0 and children.count - 1
     */
    public native PdfLayoutElement getChild(int index);

    /**
     * Releases the native node when the garbage collector finalizes this wrapper.
     */
    protected void finalize()
    {
        destroy();
    }

    public boolean equals(Object other)
    {
        return other instanceof PdfLayoutElement && _handle == ((PdfLayoutElement) other)._handle;
    }

    /**
     * Folds the 64-bit handle into an int by XORing its high and low halves.
     */
    public int hashCode()
    {
        return (int) (_handle ^ (_handle >>> 32));
    }

    public long getHandle()
    {
        return _handle;
    }

    public native int tryFocus();

    /** @throws PDFError if fails */
    public void focus() throws PDFError
    {
        PDFError.throwError(tryFocus());
    }

    long _handle;
}

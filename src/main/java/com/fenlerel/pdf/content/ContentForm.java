/*
 * Abstract content object whose draw runs the base drawing first and then lets subclasses paint
 * their own contents through drawContents, which is skipped while the object is being edited.
 */
package com.fenlerel.pdf.content;

import com.fenlerel.pdf.PDFError;

/**
 * This class represents an Content Form.
 */

public abstract class ContentForm extends ContentObject {

    protected ContentForm(long h) throws PDFError {
        super(h);
    }

    protected ContentForm() throws PDFError {
    }

    protected abstract void drawContents(ContentBitmapPixels pixels) throws PDFError;

    @Override
    public synchronized void draw(ContentBitmapPixels pixels) throws PDFError {
        super.draw(pixels);
        if (!isEditing())
            drawContents(pixels);
    }
}

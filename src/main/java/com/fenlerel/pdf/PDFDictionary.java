/*
 * Wraps a native dictionary that is created in the constructor, filled with name or integer
 * entries by key, and released when finalized.
 */
package com.fenlerel.pdf;

public class PDFDictionary {

    public PDFDictionary() throws PDFError {
        PDFError.throwError(init());
    }

    @Override
    protected void finalize() {
        destroy();
    }

    public native void setNameValue(String key, String value);

    public native void setValue(String key, int value);

    private long _handle;

    private native int init();

    private native void destroy();

}

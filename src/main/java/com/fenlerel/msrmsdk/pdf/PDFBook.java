/*
 * Gives PDF documents their own book type on top of the shared Adobe book base, adding no state of
 * its own.
 */
package com.fenlerel.msrmsdk.pdf;

import com.fenlerel.msrmsdk.AdobeBookBase;

public class PDFBook extends AdobeBookBase {
    private static final long serialVersionUID = 1L;
}

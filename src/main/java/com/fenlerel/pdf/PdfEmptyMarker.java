/*
 * Declares a final class that has no fields, methods or explicit constructors.
 */
package com.fenlerel.pdf;

public final class PdfEmptyMarker {
}

/*
 * Empty final class that has no members and cannot be subclassed.
 */
package com.fenlerel.pdf.utils;

public final class PdfUtilsHolder
{
}

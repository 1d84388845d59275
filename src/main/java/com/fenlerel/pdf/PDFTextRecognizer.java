package com.fenlerel.pdf;

/**
 * Recognizes the text of scanned pages (PDFEnvironment.createTextRecognizer gives one per set of
 * languages, or none).
 */
public interface PDFTextRecognizer
{
}

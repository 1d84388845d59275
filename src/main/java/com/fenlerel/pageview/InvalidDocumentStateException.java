/*
 * Unchecked exception type with no fields beyond its serial version id.
 */
package com.fenlerel.pageview;

public class InvalidDocumentStateException extends RuntimeException {
  private static final long serialVersionUID = 1L;
}

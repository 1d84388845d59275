/*
 * Unchecked exception without a message, thrown by engine calls that need an open book.
 */
package com.fenlerel.msrmsdk;

public class BookNotOpenedException extends RuntimeException {
  private static final long serialVersionUID = 1L;
}

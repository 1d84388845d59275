/*
 * Unchecked exception that carries only a message, for cache operations that are not allowed.
 */
package com.fenlerel.bitmap;

public class InvalidCacheOperationException extends RuntimeException {
  private static final long serialVersionUID = 1L;
  
  public InvalidCacheOperationException(String message) {
    super(message);
  }
}

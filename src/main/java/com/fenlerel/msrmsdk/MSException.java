/*
 * Common checked base for the package's exceptions, with constructors for a message, a cause, both
 * or neither.
 */
package com.fenlerel.msrmsdk;

public class MSException extends Exception {
  private static final long serialVersionUID = 1L;
  
  public MSException() {
    super();
  }
  
  public MSException(String detailMessage, Throwable throwable)
  {
    super(detailMessage, throwable);
  }

  public MSException(String detailMessage) {
    super(detailMessage);
  }

  public MSException(Throwable throwable) {
    super(throwable);
  }

}

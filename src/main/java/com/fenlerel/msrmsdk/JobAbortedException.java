/*
 * Checked exception with no message or cause, built only through the implicit constructor.
 */
package com.fenlerel.msrmsdk;

public class JobAbortedException extends MSException
{
  private static final long serialVersionUID = 1L;
}

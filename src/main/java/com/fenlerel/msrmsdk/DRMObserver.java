/*
 * Callback base for progress reports: a type, a message, a current value and a maximum.
 */
package com.fenlerel.msrmsdk;

public abstract class DRMObserver
{
  public abstract void progress(int type,String msg,int progress,int progressMax);
}

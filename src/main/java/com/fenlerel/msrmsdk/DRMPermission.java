/*
 * Holds one permission record: its type, expiration, print flag, print and copy limits and maximum
 * zoom. The constructor copies these in and the getters read them back; nothing here validates or
 * interprets the values.
 */
package com.fenlerel.msrmsdk;

public class DRMPermission
{
  String type;
  int expiration;
  boolean printAllowed;
  int maxPrints;
  int maxCopies;
  double maxZoom;

  public DRMPermission(String _type, int _expiration, boolean _printAllowed, int _maxPrints, int _maxCopies, double _maxZoom)
  {
    type = _type;
    expiration = _expiration;
    printAllowed = _printAllowed;
    maxPrints = _maxPrints;
    maxCopies = _maxCopies;
    maxZoom = _maxZoom;
  }

  public double getMaxZoom()
  {
    return maxZoom;
  }

  public int getMaxPrints()
  {
    return maxPrints;
  }

  public int getMaxCopies()
  {
    return maxCopies;
  }

  public String getType()
  {
    return type;
  }

  public boolean isPrintAllowed()
  {
    return printAllowed;
  }

  public int getExpiration()
  {
    return expiration;
  }
}

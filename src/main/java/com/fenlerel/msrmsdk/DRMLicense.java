/*
 * Pairs a license identifier with its key, both set in the constructor and read back through
 * getters.
 */
package com.fenlerel.msrmsdk;

public class DRMLicense
{
  String licenseId;
  String licenseKey;

  public DRMLicense(String _licenseId, String _licenseKey)
  {
    licenseId = _licenseId;
    licenseKey = _licenseKey;
  }

  public String getLicenseKey()
  {
    return licenseKey;
  }

  public String getLicenseId()
  {
    return licenseId;
  }
}

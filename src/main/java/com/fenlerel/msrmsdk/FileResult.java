/*
 * AssetResult variant that carries only a file name, fixed at construction.
 */
package com.fenlerel.msrmsdk;

class FileResult extends AssetResult
{
  private final String _filename;

  FileResult(String filename)
  {
    _filename = filename;
  }

  public String getFileName()
  {
    return _filename;
  }
}

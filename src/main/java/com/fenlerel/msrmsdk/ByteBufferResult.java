/*
 * Byte-array result with a length kept apart from the array. The array is stored and returned by
 * reference, and the length is not checked against it.
 */
package com.fenlerel.msrmsdk;

public class ByteBufferResult extends AssetResult {
  private byte[] data;
  
  private int length;
  
  public ByteBufferResult(byte[] data, int length) {
    this.data = data;
    this.length = length;
  }
  
  public int getLength() {
    return this.length;
  }
  
  public byte[] getResult() {
    return this.data;
  }
}

/*
 * Holder for a pixel array, a separate size and the start and end locations it covers. The array
 * reference is stored and returned as given, so writes to it are seen by every holder.
 */
package com.fenlerel.msrmsdk;

public class BitmapBuffer {
  private final int[] buffer;
  
  private final Location _end;
  
  private final Location start;
  
  private final int size;
  
  public BitmapBuffer(int[] buffer, int size, Location start, Location end) {
    this.buffer = buffer;
    this.size = size;
    this.start = start;
    this._end = end;
  }
  
  public int[] getBuffer() {
    return this.buffer;
  }
  
  public Location getEnd() {
    return this._end;
  }
  
  public Location getStart() {
    return this.start;
  }
  
  public int size() {
    return this.size;
  }
}

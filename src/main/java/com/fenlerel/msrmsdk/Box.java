package com.fenlerel.msrmsdk;

/** One box of laid-out text on a page, as the engine reports it. */
public class Box {
  public RectD rect;

  public Box(RectD rect) {
    this.rect = rect;
  }
}

package com.fenlerel.msrmsdk;

/** A selection and the page area that was redrawn for it; both are null when nothing is selected. */
public class SelectionResult {
  private final Selection selection;
  private final Rect bounds;

  public SelectionResult() {
    this(null, null);
  }

  public SelectionResult(Selection selection, Rect bounds) {
    this.selection = selection;
    this.bounds = bounds;
  }

  public Selection getSelection() {
    return selection;
  }

  public Rect getBounds() {
    return bounds;
  }
}

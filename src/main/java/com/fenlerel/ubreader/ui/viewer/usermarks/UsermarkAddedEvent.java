package com.fenlerel.ubreader.ui.viewer.usermarks;

import com.fenlerel.msrmsdk.Location;

/** Posted when a note or highlight was added on the range from start to end. */
public class UsermarkAddedEvent {
  private final Location start;
  private final Location end;

  public UsermarkAddedEvent(Location start, Location end) {
    this.start = start;
    this.end = end;
  }

  public Location getStart() {
    return start;
  }

  public Location getEnd() {
    return end;
  }
}

package com.fenlerel.ubreader.ui.viewer.usermarks;

import com.fenlerel.msrmsdk.Location;

/** Posted when a user mark was deleted from a list; the location is where the mark started. */
public class UserMarkDeletedEvent {
  private final Location location;

  public UserMarkDeletedEvent(Location location) {
    this.location = location;
  }

}

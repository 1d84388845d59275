/*
 * Describes one link on a page: its rectangle plus either an internal Location or an external
 * target string.
 */
package com.fenlerel.msrmsdk;

import android.graphics.RectF;

public class LinkInfo
{
  private Location _location;

  private String target;
  private final RectF linkRect;
  private LinkType linkType;

  public static enum LinkType
  {
    INTERNAL,
    EXTERNAL
  }

  /**
   * A non-null location with value 0 or more makes the link INTERNAL and is copied. Anything else,
   * such as null or Location.INVALID at -1, makes it EXTERNAL with target set and getLocation()
   * returning null.
   */
  public LinkInfo(Location location, String externalURI, RectF linkRect)
  {
    if (location != null && location.asDouble() >= 0)
    {
      linkType = LinkType.INTERNAL;
      _location = new Location(location);
    }
    else
    {
      linkType = LinkType.EXTERNAL;
      target = externalURI;
    }
    this.linkRect = linkRect;
  }

  public RectF getLinkRect()
  {
    return linkRect;
  }

  public LinkType getLinkType()
  {
    return linkType;
  }

  public Location getLocation()
  {
    return _location;
  }

  public String getTarget()
  {
    return target;
  }

}

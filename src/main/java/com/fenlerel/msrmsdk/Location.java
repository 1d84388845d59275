package com.fenlerel.msrmsdk;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Comparator;

/** Implements a location marker: a double value with an optional bookmark.
 *
 */
public class Location implements Serializable {
  private static final long serialVersionUID = 1L;
  
  protected double _location;
  protected String _bookmark;
  
  /**
   * copy the given {@link Location} into the current location 
   * @param loc
   */
  public Location(Location loc) { 
    _location = loc.asDouble();
    _bookmark = loc.getBookmark();
  } 
  
  /**
   * Orders by the double value only. Locations with different bookmarks can compare as 0 here yet
   * be unequal under equals.
   */
  public static class LocationComparator implements Comparator<Location> {
    @Override
    public int compare (Location e1, Location e2)
    {
      return Double.compare(e1.asDouble(), e2.asDouble());
    }
  }
  
  /**
   * create a new {@link Location}
   * @param location
   * @param s bookmark string 
   */
  public Location(double location, String s) {
    _location = location;
    _bookmark = s;
  }

  /**
   * create a new {@link Location}
   * @param location
   */
  public Location(double location) {
    _location = location;
  }
  
   /**
    * Reads only the double that write stores. The bookmark is not stored, so after a round trip it
    * is null.
    */
   public static Location read(DataInputStream dis) throws IOException {
     double l = dis.readDouble();
     return new Location(l);
   }
   
   /**
    * get the value of the location.
    * @return the double value of the location
    */
   public double getLocation() { return _location; }

   /**
    * get the bookmark name
    * @return the bookmark name
    */
   public String getBookmark() { return _bookmark; }

  /**
   * get the value of the location
   * @return the double value of the location
   */
  public double asDouble() {
    return _location;
  }
  
  public void write(DataOutputStream dos) throws IOException {
    dos.writeDouble(_location);
  }
  
  /**
   *  
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    if (getClass() != o.getClass()) return false;
    Location other = (Location) o;
    // Compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0, unlike ==.
    if (Double.doubleToLongBits(_location) != Double.doubleToLongBits(other._location)) return false;
    if (_bookmark == null && other._bookmark == null) return true;
    if (_bookmark == null || other._bookmark == null) return false;
    return _bookmark.compareTo(other._bookmark) == 0 ? true : false;
  }
  
  /**
   * 
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    long temp;
    temp = Double.doubleToLongBits(_location);
    // Folds 64 bits into 32 (the high half XOR the low half), then adds 31 * 1.
    result = prime * result + (int) (temp ^ (temp >>> 32));
    return result;
  }
  
  /**
   * test if current location is less than other
   * @param other
   *        Location to be tested to
   * @return true if current location it less than the other
   */
  public boolean lessThan(Location other) {
    return _location < other.asDouble() ;
  }
  
  /**
   * test if current location is less than or equal to other 
   * @param other
   *        Location to be tested to
   * @return true if current location is less than or equal to the other
   */
  public boolean lessThanOrEqual(Location other) {
    return _location <= other.asDouble();
  }

  /**
   * -1 fails isValidLocation. So does any negative value, and NaN too, since NaN >= 0 is false.
   */
  public static final Location INVALID = new Location(-1);
  public boolean isValidLocation () { 
    return _location >= 0; 
  }
}

/*
 * Handle for an annotation: a native pointer plus a deprecated map of parameters keyed by the
 * PARAM_ constants. The only constructor is private and sets the pointer to zero with an empty
 * map, so no other class can call it, and getInternalId always returns 0. The static isFloatParam,
 * isIntParam and isStringParam sort keys by value type over three disjoint sets; keys in none of
 * them, such as 1, 5, 30 and 36, hold other types.
 */
package com.fenlerel.msrmsdk;

import android.util.SparseArray;

public class Annot {
  private final long _ptr;
  
  @Deprecated
  private final SparseArray<Object> params;
  
  public static final int PARAM_0 = 0;
  
  public static final int PARAM_1 = 1;
  
  public static final int PARAM_10 = 10;
  
  public static final int PARAM_11 = 11;
  
  public static final int PARAM_12 = 12;
  
  public static final int PARAM_13 = 13;
  
  public static final int PARAM_14 = 14;
  
  public static final int PARAM_15 = 15;
  
  public static final int PARAM_16 = 16;
  
  public static final int PARAM_17 = 17;
  
  public static final int PARAM_18 = 18;
  
  public static final int PARAM_19 = 19;
  
  public static final int PARAM_2 = 2;
  
  public static final int PARAM_20 = 20;
  
  public static final int PARAM_21 = 21;
  
  public static final int PARAM_22 = 22;
  
  public static final int PARAM_23 = 23;
  
  public static final int PARAM_24 = 24;
  
  public static final int PARAM_25 = 25;
  
  public static final int PARAM_26 = 26;
  
  public static final int PARAM_27 = 27;
  
  public static final int PARAM_28 = 28;
  
  public static final int PARAM_29 = 29;
  
  public static final int PARAM_3 = 3;
  
  public static final int PARAM_30 = 30;
  
  public static final int PARAM_31 = 31;
  
  public static final int PARAM_32 = 32;
  
  public static final int PARAM_33 = 33;
  
  public static final int PARAM_34 = 34;
  
  public static final int PARAM_35 = 35;
  
  public static final int PARAM_36 = 36;
  
  public static final int PARAM_37 = 37;
  
  public static final int PARAM_4 = 4;
  
  public static final int PARAM_5 = 5;
  
  public static final int PARAM_6 = 6;
  
  public static final int PARAM_7 = 7;
  
  public static final int PARAM_8 = 8;
  
  public static final int PARAM_9 = 9;
  
  public static final int TYPE_0 = 0;
  
  public static final int TYPE_1 = 1;
  
  public static final int TYPE_2 = 2;
  
  public static final int TYPE_3 = 3;
  
  public static final int TYPE_4 = 4;
  
  public static final int TYPE_5 = 5;
  
  private Annot() {
    this._ptr = 0L;
    this.params = new SparseArray<>();
  }
  
  @Deprecated
  public Object getParam(int key) {
    // Returns null for a key that was never set, since SparseArray.get gives null for a missing
    // key.
    return this.params.get(key);
  }
  
  @Deprecated
  public SparseArray<Object> getParams() {
    return this.params;
  }
  
  public long getInternalId() {
    return 0L;
  }
  
  /**
   * True for keys 26 to 29 and 33 to 35; every other key falls to the default branch and returns
   * false.
   */
  public static boolean isFloatParam(int key) {
    switch (key) {
      default:
        return false;
      case 33:
      case 34:
      case 35:
      case 26:
      case 27:
      case 28:
      case 29:
        break;
    } 
    return true;
  }
  
  /**
   * True only for 2, 16 and 31; for example, key 16 fails the key != 16 test, so the conjunction
   * is false and its negation true.
   */
  public static boolean isIntParam(int key) {
    return !(key != 2 && key != 16 && key != 31);
  }
  
  public static boolean isStringParam(int key) {
    // True only for keys 0, 3, 8, 12, 13, 15 and 20.
    return !(key != 0 && key != 3 && key != 8 && key != 15 && key != 20 && key != 12 && key != 13);
  }
  
  @Deprecated
  public void setParam(Integer key, Object value) {
    this.params.put(key.intValue(), value);
  }
}

/*
 * Groups three short constants under the nested Limits class and has no methods.
 */
package com.fenlerel.ubreader;

public class Defaults {

    public static class Limits {
        public final static short VALUE_A = 12;
        public final static short VALUE_B = 7;
        public final static short VALUE_C = 1;
    }


}

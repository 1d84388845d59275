package app.util.strings;

/**
 * Mutable pair with public fields; both stay null until assigned.
 */
public class StringPair {
   public String first;
   public String second;
}

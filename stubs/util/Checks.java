// Stand-in for Play services' Preconditions (renamed): notNull rejects null.
package util;

public final class Checks {
   public static <T> T notNull(T value) {
      if (value == null) {
         throw new NullPointerException("null reference");
      }
      return value;
   }
}

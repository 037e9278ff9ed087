// Stand-in for the shrinker's enum helper: b turns a stored enum value (ordinal + 1) into the ordinal.
package t;

public final class h_2 {
   public static int b(int value) {
      return value - 1;
   }
}

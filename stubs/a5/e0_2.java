// Stand-in for a Play component precondition helper: l0 rejects null.
package a5;

public final class e0_2 {
   public static void l0(Object value) {
      if (value == null) {
         throw new NullPointerException();
      }
   }
}

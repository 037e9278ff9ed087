// Stand-in for FontsContractCompat.FontInfo as the shrinker left it: b the weight, c whether italic.
package h0;

public final class h_2 {
   public final int b;
   public final boolean c;

   public h_2(int b, boolean c) {
      this.b = b;
      this.c = c;
   }
}

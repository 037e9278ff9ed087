// Stand-in for androidx's WindowInsetsCompat: a its implementation, d the top system window inset.
package p0;

public abstract class g2_2 {
   public final d2_2 a;

   public g2_2(d2_2 a) {
      this.a = a;
   }

   public abstract int d();
}

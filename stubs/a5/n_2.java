// Stand-in for a Play component object built from a lazy value.
package a5;

public final class n_2 {
   public final v0_2 source;

   public n_2(v0_2 source) {
      this.source = source;
   }
}

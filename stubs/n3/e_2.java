// Stand-in for the Mobile Ads ad request, built from its builder.
package n3;

public final class e_2 {
   public e_2(d_2 builder) {
   }
}

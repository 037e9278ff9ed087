// Stand-in for the measurement SDK's logger: G to O are its channels, by level and by target.
package c5;

public final class d0_2 {
   public f0_2 G;
   public f0_2 H;
   public f0_2 I;
   public f0_2 J;
   public f0_2 K;
   public f0_2 L;
   public f0_2 M;
   public f0_2 N;
   public f0_2 O;
}

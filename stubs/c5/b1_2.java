// Stand-in for the measurement SDK's runtime: K its worker, I its stored settings, H its config; d and e reject a missing component.
package c5;

public abstract class b1_2 {
   public w0_2 K;
   public m0_2 I;
   public Config H;

   public abstract boolean h();

   public static void d(m0_2 component) {
      if (component == null) {
         throw new IllegalStateException("Component not created");
      }
   }

   public static void e(w0_2 component) {
      if (component == null) {
         throw new IllegalStateException("Component not created");
      }
   }

   public interface Config {
      long B(String appId, r_2 flag);
   }
}

// Stand-in for the Mobile Ads full-screen content callback: g dismissed, h failed to show, i shown.
package b9;

public abstract class b_2 {
   // Shrinker-merged in (used by app.versions.ComponentDelegate): webkit's cast of a WebView-side handler
   // to the given boundary interface; null stays null.
   public static Object f(Class type, java.lang.reflect.InvocationHandler handler) {
      return org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler);
   }

   public abstract void g();

   public abstract void h();

   public abstract void i();
}

// Stand-in for two merged library pieces: webkit's boundary-interface cast and emoji2's metadata load callback.
package boundary;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public abstract class Bridge {
   // Wraps a handler from the WebView side as the given boundary interface; null stays null.
   public static Object castTo(Class type, InvocationHandler handler) {
      return BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler);
   }

   // Told when the emoji metadata could not be loaded.
   public abstract void onFailed(Throwable error);
}

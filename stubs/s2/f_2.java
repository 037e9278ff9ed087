// Stand-in for webkit's WebMessagePortImpl: a message port backed by the WebView's handler.
package s2;

import java.lang.reflect.InvocationHandler;

public final class f_2 {
   public final InvocationHandler handler;

   public f_2(InvocationHandler handler) {
      this.handler = handler;
   }
}

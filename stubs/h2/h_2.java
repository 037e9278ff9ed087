// Stand-in for webkit's peer factory (shrinker-merged, with a kind): kind 0 makes the JsReplyProxy peer of a boundary object.
package h2;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class h_2 implements Callable<Object> {
   public final int kind;
   public final Object boundary;

   public h_2(int kind, Object boundary) {
      this.kind = kind;
      this.boundary = boundary;
   }

   @Override
   public Object call() {
      return new i_2((JsReplyProxyBoundaryInterface)this.boundary);
   }
}

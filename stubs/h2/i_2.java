// Stand-in for webkit's JsReplyProxyImpl: the app-side peer of a WebView reply proxy.
package h2;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class i_2 {
   public final JsReplyProxyBoundaryInterface boundary;

   public i_2(JsReplyProxyBoundaryInterface boundary) {
      this.boundary = boundary;
   }
}

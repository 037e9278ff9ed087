// Stand-in for webkit's internal feature list: a is the array-buffer message feature, b asks the WebView whether it has it.
package h2;

import androidx.webkit.WebViewFeature;

public final class n_2 {
   public static final n_2 a = new n_2(WebViewFeature.WEB_MESSAGE_ARRAY_BUFFER);

   private final String feature;

   private n_2(String feature) {
      this.feature = feature;
   }

   public boolean b() {
      return WebViewFeature.isFeatureSupported(this.feature);
   }
}

// Stand-in for webkit's internal WebViewProviderFactory (renamed): hands out the WebView-side boundary objects.
package web;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public interface ProviderFactory {
   String[] getSupportedFeatures2();

   WebViewProviderBoundaryInterface createWebView(WebView webView);

   DropDataContentProviderBoundaryInterface getDropDataProvider();

   StaticsBoundaryInterface getStatics();
}

// Stand-in for the Mobile Ads banner view: a frame with a plain label, loaded without network.
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import adevents.BannerEvents;

public final class BannerView extends FrameLayout {
   // Set by tests: every stand-in ad load (banner, rewarded, interstitial) fails while true.
   public static boolean failLoads;

   private final Handler handler = new Handler(Looper.getMainLooper());
   private final TextView label;
   private BannerEvents listener;

   public BannerView(Context context) {
      super(context);
      this.label = new TextView(context);
      addView(this.label);
   }

   public void setAdListener(BannerEvents listener) {
      this.listener = listener;
   }

   // Answers on the main looper; a failed load leaves the label empty and tells no one.
   public void loadAd(n3.e_2 request) {
      // Unlike the SDK's AdView, the request is ignored, and no ad size or ad unit id must be set
      // before loading.
      this.handler.post(() -> {
         if (!failLoads) {
            this.label.setText("Banner ad");
            this.listener.onBannerLoaded();
         }
      });
   }

   // Drops pending loads, so no listener hears from a destroyed banner.
   public void destroy() {
      this.handler.removeCallbacksAndMessages(null);
      removeAllViews();
   }
}

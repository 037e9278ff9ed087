// Stand-in for the Mobile Ads interstitial ad: loads without network and shows a plain full-screen label.
package adload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import ads.BannerView;

import core.LoadError;

public final class LoadedAd {
   // Answers on the main looper: the loaded ad, or an error when BannerView.failLoads is set.
   public static void load(Context context, String adUnitId, n3.e_2 request, LoadCallback loadCallback) {
      // Unlike the Mobile Ads SDK, adUnitId and request are ignored, so every load gets the same
      // answer.
      new Handler(Looper.getMainLooper()).post(() -> {
         if (BannerView.failLoads) {
            loadCallback.onFailedToLoad(new LoadError("No fill."));
         } else {
            loadCallback.onLoaded(new LoadedAd());
         }
      });
   }

   // Shown at once; a tap on the label or back closes it.
   public void show(Activity activity) {
      Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
      TextView label = new TextView(activity);
      label.setText("Interstitial ad");
      label.setOnClickListener(v -> dialog.dismiss());
      dialog.setContentView(label);
      dialog.show();
   }
}

// Stand-in for the Mobile Ads rewarded ad: loads without network and shows a plain full-screen label.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import ads.BannerView;

import core.LoadError;

public final class bs {
   // Holds the full-screen content callback that the app sets after the load.
   public static final class ContentCallbackHolder {
      public b9.b_2 B;
   }

   public final ContentCallbackHolder c = new ContentCallbackHolder();

   // Answers on the main looper: the loaded ad, or an error when BannerView.failLoads is set.
   public static void a(Context context, String adUnitId, n3.e_2 request, y3.b_2 loadCallback) {
      new Handler(Looper.getMainLooper()).post(() -> {
         if (BannerView.failLoads) {
            loadCallback.x(new LoadError("No fill."));
         } else {
            loadCallback.y(new bs());
         }
      });
   }

   // Shown at once; closing the label earns the reward, then reports the dismissal.
   public void b(Activity activity, callbacks.RewardCallback rewardCallback) {
      Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
      TextView label = new TextView(activity);
      label.setText("Rewarded ad");
      label.setOnClickListener(v -> dialog.dismiss());
      dialog.setContentView(label);
      // Closing the label earns the reward at once, even without watching, unlike a real rewarded
      // ad.
      dialog.setOnDismissListener(d -> {
         rewardCallback.onUserEarnedReward();
         this.c.B.g();
      });
      dialog.show();
      this.c.B.i();
   }
}

/*
 * Receives the outcome of an ad request, such as the one AdDisplayCallback makes. On failure it
 * logs the error text and clears activity.rewardedAd. On success it stores the result there and
 * attaches a fresh AdDisplayCallback, which keeps the load, show and dismiss cycle going.
 */
package game.render;

import android.util.Log;

import com.google.android.gms.internal.ads.bs;

import cz.komurka.supercobra.SCActivity;

public final class AdLoadListener extends y3.b_2 {
   public final SCActivity activity;
   public AdLoadListener(SCActivity activity) {
      this.activity = activity;
   }
   @Override
   public void x(core.LoadError loadAdError) {
      Log.d("", (String) loadAdError.D);
      this.activity.rewardedAd = null;
   }
   @Override
   public void y(Object rewardedAd) {
      // The result must be a bs, or this cast throws before anything is stored.
      this.activity.rewardedAd = (bs) rewardedAd;
      Log.d("", "Ad was loaded.");
      // Attach the callback that handles showing and dismissing the loaded ad.
      this.activity.rewardedAd.c.B = new AdDisplayCallback(this.activity);
   }
}

/*
 * Reacts to events of a shown rewarded ad by logging each one. On dismissal, g starts a new
 * request whose result goes to an AdLoadListener. On showing, i clears activity.rewardedAd until
 * that listener stores a new one.
 */
package game.render;

import android.util.Log;

import com.google.android.gms.internal.ads.bs;

import cz.komurka.supercobra.SCActivity;

public final class AdDisplayCallback extends b9.b_2 {
   public final SCActivity activity;
   public AdDisplayCallback(SCActivity activity) {
      this.activity = activity;
   }
   @Override
   public void g() {
      Log.d("", "Ad was dismissed.");
      // Load the next ad once the current one has been closed.
      n3.d_2 adRequestBuilder = new n3.d_2();
      bs.a(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new n3.e_2(adRequestBuilder), new AdLoadListener(activity));
   }
   @Override
   public void h() {
      Log.d("", "Ad failed to show.");
   }
   @Override
   public void i() {
      Log.d("", "Ad was shown.");
      // Cleared once the ad is shown, and set again only when AdLoadListener.y receives the result
      // of a later request.
      this.activity.rewardedAd = null;
   }
}

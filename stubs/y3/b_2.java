// Stand-in for the Mobile Ads rewarded-ad load callback: x on a failed load, y with the loaded ad.
package y3;

import core.LoadError;

public abstract class b_2 {
   public abstract void x(LoadError loadAdError);

   public abstract void y(Object rewardedAd);
}

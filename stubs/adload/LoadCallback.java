// Stand-in for the Mobile Ads interstitial load callback: a failed load or the loaded ad.
package adload;

import core.LoadError;

public abstract class LoadCallback {
   public abstract void onFailedToLoad(LoadError loadAdError);

   public abstract void onLoaded(Object ad);
}

// Stand-in for the Mobile Ads banner listener: told when the banner has loaded an ad.
package adevents;

public abstract class BannerEvents {
   public abstract void onBannerLoaded();
}

/*
 * Keeps the activity's interstitialAd field in step with the result of an ad load. A loaded ad is
 * stored there and a failed load clears it, so null means no ad is ready.
 */
package game.render;

import adload.LoadCallback;
import adload.LoadedAd;

import core.LoadError;

import cz.komurka.supercobra.SCActivity;

/**
 * Callback for ad loading.
 */
public final class AdLoadListener2 extends LoadCallback {
    /**
     * Both callbacks write this activity's interstitialAd field. A loaded object that is not a
     * LoadedAd throws ClassCastException in onLoaded.
     */
    public final SCActivity activity;

    /**
     * Ctor.
     *
     * @param activity Activity
     */
    public AdLoadListener2(SCActivity activity) {
        super();

        this.activity = activity;
    }

    /**
     * Called when the ad load fails.
     *
     * @param loadAdError error
     */
    @Override
    public void onFailedToLoad(LoadError loadAdError) {
        // reset ad state
        activity.interstitialAd = null;
    }

    /**
     * Called when the ad finishes loading successfully.
     *
     * @param ad loaded ad
     */
    @Override
    public void onLoaded(Object ad) {
        // set ad state
        activity.interstitialAd = (LoadedAd) ad;
    }
}

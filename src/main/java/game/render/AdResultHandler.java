/*
 * Handles the result of an ad request: a non-null error is logged, and ad setup then runs whenever
 * the ads manager allows it.
 */
package game.render;

import android.util.Log;

import com.google.android.gms.internal.ads.gv;

import cz.komurka.supercobra.SCActivity;

public final class AdResultHandler {
    public final SCActivity activity;

    public AdResultHandler(SCActivity activity) {
        this.activity = activity;
    }

    public void onAdResult(gv adError) {
        // A null argument means there is no error. The init step below still runs.
        if (adError != null) {
            Log.w("", adError.B + ": " + adError.C);
        }

        // initialize ads only when allowed
        if (activity.adsManager.adsAllowed()) {
            activity.initAds();
        }
    }
}

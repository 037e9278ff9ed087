/*
 * Runs when a banner ad finishes loading and decides whether the shared banner view is shown,
 * based on the renderer's bonusLevel.
 */
package game.render;

import adevents.BannerEvents;

import android.view.View;

import cz.komurka.supercobra.SCActivity;

/**
 * Banner ad load callback.
 */
public final class AdBannerView extends BannerEvents {

    /**
     * Called when an ad finishes loading.
     */
    @Override
    public void onBannerLoaded() {
        System.out.println("Ad banner finished loading! Show now! :-)");

        // hide banner, then show it again only in these renderer states
        SCActivity.adView.setVisibility(View.GONE);
        final int cbvl = SCActivity.renderer.bonusLevel;
        // The banner is visible only for bonusLevel 1, 2, 5, 7, 10 or 11. Any other value, such as
        // 3, leaves it hidden by the line above.
        if (cbvl == 2 || cbvl == 5 || cbvl == 1 || cbvl == 11 || cbvl == 10 || cbvl == 7) {
            SCActivity.adView.setVisibility(View.VISIBLE);
        }
    }

}

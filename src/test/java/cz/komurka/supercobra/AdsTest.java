/*
 * Drives the game through a simulated phone to check ad loading, the title banner, the rewarded
 * extra-life offer and the interstitial after a finished level. Each test starts the app to the
 * title, then uses helpers that tap menu sprites through MenuTest.tapWorld, tilt the phone into
 * the ground or jump the scroll offset to the level end, and step frames until a renderer state is
 * reached. BannerView.failLoads is static, so the After method resets it to keep the failing-load
 * test from leaking into the next one.
 */
package cz.komurka.supercobra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import ads.BannerView;

import com.google.android.gms.internal.ads.bs;

import adload.LoadedAd;
import game.render.AdDisplayCallback;
import game.render.GameRenderer;
import game.render.Sprite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class AdsTest {
    /**
     * Created by startToTitle, so every test calls that first.
     */
    Phone phone;

    @After
    public void loadsSucceedAgain() {
        BannerView.failLoads = false;
    }

    void startToTitle() throws Exception {
        phone = new Phone();
        phone.start();
        assertTrue(phone.framesUntil(2, 60));
    }

    /** From the title: the level grid, then level 1 from it, until play. */
    void startLevel() {
        Sprite start = phone.renderer.bannerGroup.getChild(0);
        // Taps half a scaleX left of the sprite's centre, on its row, the point used for every
        // title item.
        MenuTest.tapWorld(phone, start.offsetX - start.scaleX / 2, start.offsetY);
        // Two frames pass before legMesh is read for the grid's buttons.
        phone.frames(2);
        startLevelFromGrid();
    }

    void startLevelFromGrid() {
        // Child 0 is the first level's button, the one open at a fresh start.
        Sprite first = phone.renderer.legMesh.getChild(0);
        MenuTest.tapWorld(phone, first.offsetX, first.offsetY);
        assertTrue(phone.framesUntil(6, 20));
    }

    /** Steers into the ground until the helicopter is hit on its last life (one life to start). */
    void crashOnLastLife() {
        phone.tilt(6f, 0f, 8f);
        // Up to 1500 frames, stopping once count is 0 and mode is 3; the asserts after the loop
        // turn a timeout into a failure.
        for (int i = 0; i < 1500 && !(phone.renderer.count == 0 && phone.renderer.state.mode == 3); i++) {
            phone.frames(1);
        }
        assertEquals(0, phone.renderer.count);
        assertEquals(3, phone.renderer.state.mode);
    }

    /** The level runs to its end; four seconds on, the renderer sends handler message 2. */
    void finishLevel() {
        // Jumping the scroll offset to -160.5 puts the helicopter at the level end at once; state
        // 9 must follow within 5 frames, then state 11 within 300.
        phone.renderer.offsetX = -160.5f;
        assertTrue(phone.framesUntil(9, 5));
        assertTrue(phone.framesUntil(11, 300));
        phone.frames(1);
    }

    boolean bannerShown() {
        // Only VISIBLE counts as shown; GONE and INVISIBLE both count as hidden.
        return SCActivity.adView.getVisibility() == View.VISIBLE;
    }

    @Test
    public void consentLoadsTheThreeAdsAndTheBannerShowsOnTheTitleOnly() throws Exception {
        startToTitle();
        assertTrue(phone.activity.adsManager.adsAllowed());
        assertNotNull(phone.activity.rewardedAd);
        assertTrue(phone.activity.rewardedAd.c.B instanceof AdDisplayCallback);
        assertNotNull(phone.activity.interstitialAd);
        assertTrue(bannerShown());
        startLevel();
        assertFalse(bannerShown());
        // A banner that finishes loading in play stays hidden.
        SCActivity.adView.loadAd(new n3.e_2(new n3.d_2()));
        phone.frames(1);
        assertFalse(bannerShown());
    }

    @Test
    public void rewardedAdWatchedOnTheLastLifeGivesOneMoreLifeAndLoadsTheNext() throws Exception {
        startToTitle();
        startLevel();
        crashOnLastLife();
        // Losing the last life with a rewarded ad ready opens the offer dialog, pauses the music
        // and sets touchActive.
        AlertDialog offer = (AlertDialog) phone.dialog();
        assertNotNull(offer);
        assertTrue(GameRenderer.pauseMusic);
        assertFalse(phone.activity.gameMusicA.isPlaying());
        assertTrue(phone.activity.touchActive);

        // Accepting dismisses the offer and shows the ad's own dialog; rewardedAd is cleared while
        // it shows and count stays 0 until it closes.
        phone.press("positive");
        assertFalse(offer.isShowing());
        assertFalse(phone.activity.touchActive);
        assertNotNull(phone.dialog());
        assertNull(phone.activity.rewardedAd);
        assertEquals(0, phone.renderer.count);

        // Closing the ad with back grants the reward, count 1, and loads the next rewarded ad,
        // while the game stays paused until a tap.
        phone.key(KeyEvent.KEYCODE_BACK);
        assertNull(phone.dialog());
        assertEquals(1, phone.renderer.count);
        assertNotNull(phone.activity.rewardedAd);
        assertTrue(GameRenderer.pauseMusic);

        // A tap ends the pause; the helicopter comes back instead of the game ending.
        phone.tap(640, 360);
        assertFalse(GameRenderer.pauseMusic);
        assertTrue(phone.activity.gameMusicA.isPlaying());
        phone.tilt(0f, 0f, 9.8f);
        // Up to 200 frames for mode to leave 3; it must become 2 with bonusLevel 6, so play goes
        // on instead of ending.
        for (int i = 0; i < 200 && phone.renderer.state.mode == 3; i++) {
            phone.frames(1);
        }
        assertEquals(2, phone.renderer.state.mode);
        assertEquals(0, phone.renderer.count);
        assertEquals(6, phone.renderer.bonusLevel);
    }

    @Test
    public void rewardedAdDeclinedEndsTheGameAndTheTitleShowsTheBannerAgain() throws Exception {
        startToTitle();
        startLevel();
        crashOnLastLife();
        // Kept to show that declining neither uses up nor replaces the rewarded ad.
        bs offered = phone.activity.rewardedAd;
        phone.press("negative");
        assertEquals(8, phone.renderer.bonusLevel);
        assertFalse(GameRenderer.pauseMusic);
        assertFalse(phone.activity.touchActive);
        assertSame(offered, phone.activity.rewardedAd);
        // Declining gives bonusLevel 8; the banner stays hidden until the title returns.
        assertFalse(bannerShown());

        // The name dialog of the game over (the score is above 0); declined, the title comes back.
        phone.frames(1);
        assertNotNull(phone.dialog());
        phone.press("negative");
        // Declining the name dialog returns to bonusLevel 2, where the banner is visible again.
        assertEquals(2, phone.renderer.bonusLevel);
        assertTrue(bannerShown());
    }

    @Test
    public void interstitialShowsAfterTheLevelDoneScreenAndTheNextLoads() throws Exception {
        startToTitle();
        startLevel();
        // Held so the test can prove a new instance replaces it after it is shown.
        LoadedAd first = phone.activity.interstitialAd;
        assertNotNull(first);
        finishLevel();
        assertNotNull(phone.dialog());
        // Phone.firstText reads the first text in the dialog's view tree, here the test ad's
        // label.
        assertEquals("Interstitial ad", Phone.firstText(phone.dialog().getWindow().getDecorView()).toString());
        assertNotNull(phone.activity.interstitialAd);
        assertNotSame(first, phone.activity.interstitialAd);
        assertEquals(View.VISIBLE, SCActivity.adView.getVisibility());
    }

    @Test
    public void failedLoadsLeaveNoAdsNoOfferAndNoInterstitial() throws Exception {
        // Set before start so the loads made at startup already fail; adsAllowed still holds, so
        // the null ads come from the failures alone.
        BannerView.failLoads = true;
        startToTitle();
        assertTrue(phone.activity.adsManager.adsAllowed());
        assertNull(phone.activity.rewardedAd);
        assertNull(phone.activity.interstitialAd);

        startLevel();
        finishLevel();
        // With no interstitial the level end opens no dialog and reaches state 10 within 5 frames.
        assertNull(phone.dialog());
        assertNull(phone.activity.interstitialAd);
        assertTrue(phone.framesUntil(10, 5));

        // Back on the grid, a second level; with no rewarded ad the last-life crash gives no offer
        // and reaches state 8 directly.
        startLevelFromGrid();
        crashOnLastLife();
        assertNull(phone.dialog());
        assertFalse(GameRenderer.pauseMusic);
        assertTrue(phone.framesUntil(8, 200));
    }
}

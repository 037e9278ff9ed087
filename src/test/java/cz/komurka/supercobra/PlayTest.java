/*
 * Exercises play itself: level setup from the grid, tilt steering and scroll scoring, fuel, gun,
 * bombs and swipe blast, map enemies and their shots, collisions, lives, game over, level end,
 * pause, hi score and the HUD digits. The Before method resets SCActivity and GameRenderer
 * statics, starts a fresh Phone to the title and keeps its renderer in r. Helpers place blocks on
 * the level in screen coordinates, step frames until a condition holds, and read HUD digits back
 * from the shared texture-coordinate array. Many tests set renderer fields such as offsetX, mode
 * or hud.centerX directly to reach a situation without playing up to it.
 */
package cz.komurka.supercobra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import game.render.Explosion;
import game.render.Enemy;
import game.render.GameRenderer;
import game.render.ShapeItem;
import game.render.Sprite;
import game.render.Sprite2;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;
import storage.LevelSaveStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class PlayTest {
    Phone phone;
    GameRenderer r;

    @Before
    public void start() throws Exception {
        // Statics outlive the activity of an earlier test in this JVM.
        SCActivity.savedPosX = SCActivity.savedPosY = SCActivity.gameSpeed = SCActivity.baseSpeed = 0f;
        SCActivity.score = 0;
        GameRenderer.pauseMusic = false;
        phone = new Phone();
        phone.start();
        assertTrue(phone.framesUntil(2, 60));
        r = phone.renderer;
    }

    void tapChild(Sprite sprite) {
        MenuTest.tapWorld(phone, sprite.offsetX - sprite.scaleX / 2, sprite.offsetY);
    }

    void playLevel(int button) {
        // From the title the grid is opened first; on the grid the tap goes straight to the
        // button.
        if (r.bonusLevel == 2) {
            tapChild(r.bannerGroup.getChild(0));
            phone.frames(2);
        }
        Sprite sprite = r.legMesh.getChild(button);
        MenuTest.tapWorld(phone, sprite.offsetX, sprite.offsetY);
        // Fails unless state 6 is reached within 20 frames.
        assertTrue(phone.framesUntil(6, 20));
    }

    void tap() {
        phone.tap(Phone.WIDTH / 2f, Phone.HEIGHT / 2f);
        phone.frames(1);
    }

    boolean until(BooleanSupplier condition, int most) {
        // Checks before each frame, so a condition already true costs none; the final check
        // decides, so one that turns true on the last frame still passes.
        for (int i = 0; i < most && !condition.getAsBoolean(); i++) {
            phone.frames(1);
        }
        return condition.getAsBoolean();
    }

    /** A block whose centre is drawn at screen x now, touching within range x, y. */
    ShapeItem block(int type, float x, float y, float rangeX, float rangeY, boolean breakable) {
        // Shifted by the current scroll so it shows at screen x, e.g. with offsetX -12 a block
        // asked for at 2 is stored at x 14.
        ShapeItem item = new ShapeItem(type, x - r.offsetX, y, 0.252f, 0.252f);
        // velocityX and velocityY serve as the collision range; hittable makes it breakable and
        // score 5 is what a hit adds.
        item.velocityX = rangeX;
        item.velocityY = rangeY;
        item.hittable = breakable;
        item.score = 5;
        r.level.items.add(item);
        return item;
    }

    boolean played(int sound) {
        // Robolectric's SoundPool shadow records every resource played.
        return shadowOf(phone.activity.soundPool).wasResourcePlayed(sound);
    }

    static boolean blank(int offset) {
        // A quad whose first texture coordinates are these two counts as blank.
        return GameRenderer.cameraTarget[offset] == 0.53125f && GameRenderer.cameraTarget[offset + 1] == 0.5625f;
    }

    /** The digit whose glyph the HUD quad at this texture offset shows. */
    static int digitAt(int offset) {
        // Copies the quad's 12 floats, lets setDigitUvs overwrite them for each digit from 9 down
        // to 0 and keeps the digit that matches, the lowest if several do; the copy is written
        // back so reading leaves the HUD as it was, and no match gives -1.
        float[] uv = GameRenderer.cameraTarget;
        float[] shown = Arrays.copyOfRange(uv, offset, offset + 12);
        int digit = -1;
        for (int d = 9; d >= 0; d--) {
            GameRenderer.setDigitUvs(offset, d);
            digit = Arrays.equals(shown, Arrays.copyOfRange(uv, offset, offset + 12)) ? d : digit;
        }
        System.arraycopy(shown, 0, uv, offset, 12);
        return digit;
    }

    void awaitFlying() {
        // Up to 250 frames for mode 1.
        assertTrue(until(() -> r.state.mode == 1, 250));
    }

    @Test
    public void levelStartsFromGridWithMapHudLivesAndMusic() {
        playLevel(0);
        // The level map gives 340 items of type 6 at y -4, at least eight of type 20, and two each
        // of types 21 to 23 before x 50.
        assertEquals(340, r.level.items.stream().filter(i -> i.type == 6 && i.y == -4f).count());
        assertTrue(r.level.items.stream().filter(i -> i.type == 20).count() >= 8);
        for (int kind = 21; kind <= 23; kind++) {
            final int launcher = kind;
            assertEquals(2, r.level.items.stream().filter(i -> i.type == launcher && i.x < 50f).count());
        }
        // A new game starts with count equal to lives.
        assertEquals(r.lives, r.count);
        // With the default lives quad 192 holds a glyph and 216 is blank; the digits at 168 and
        // 180 read 0 and 1.
        assertFalse(blank(192));
        assertTrue(blank(216));
        assertEquals(0, digitAt(168));
        assertEquals(1, digitAt(180));
        // Fuel is kept in hud.centerX and starts at 7.7.
        assertEquals(7.7f, r.hud.centerX, 0f);
        assertEquals(2, r.state.mode);
        assertTrue(phone.activity.gameMusicA.isPlaying());
        assertFalse(phone.activity.titleMusic.isPlaying());
    }

    @Test
    public void tiltSteersWithinBoundsAndScrollScoresTenPerThreeUnits() {
        playLevel(0);
        // A strong tilt drives the helicopter to its bounds: x -5 and y -3.5 one way, x 5 and y
        // 2.5 the other, with a negative angle.
        phone.tilt(20f, -20f, 9.8f);
        phone.frames(30);
        assertEquals(-5f, r.state.centerX, 0f);
        assertEquals(-3.5f, r.state.centerY, 0f);
        phone.tilt(-20f, 20f, 9.8f);
        phone.frames(60);
        assertEquals(5f, r.state.centerX, 0f);
        assertEquals(2.5f, r.state.centerY, 0f);
        assertTrue(r.state.angle < 0f);
        // Scrolling alone reaches score 20 with offsetX near -12.
        assertTrue(until(() -> r.score == 20, 300));
        assertEquals(-12f, r.offsetX, 0.1f);
    }

    @Test
    public void fuelDrainsATankRefillsAndEmptyFuelFalls() {
        playLevel(0);
        phone.frames(30);
        // Thirty frames of flight lower fuel below 7.68.
        assertTrue(r.hud.centerX < 7.68f);
        // Placed at y -2.5 with offsetX -11.5 over a tank, fuel rises and fuelUpSound plays.
        r.state.centerY = -2.5f;
        r.offsetX = -11.5f;
        float drained = r.hud.centerX;
        phone.frames(30);
        assertTrue(r.hud.centerX > drained + 0.1f);
        assertTrue(phone.activity.fuelUpSound.isPlaying());
        // At fuel 3.2 the helicopter falls below y 0 within 60 frames even from y 1.
        r.hud.centerX = 3.2f;
        r.state.centerY = 1f;
        phone.frames(60);
        assertTrue(r.state.centerY < 0f);
    }

    @Test
    public void tapFiresGunAndBombsSwipeBlastsAndHitsBreakBlocksAndEnemies() {
        playLevel(0);
        // A breakable block two units ahead at height 0.
        ShapeItem ahead = block(40, 2f, 0f, 0f, 0f, true);
        // One tap fires the gun and the first bomb; a second tap drops the second bomb.
        phone.tap(Phone.WIDTH / 2f, Phone.HEIGHT / 2f);
        assertTrue(r.gunShot.enabled && r.firstBomb.enabled && !r.secondBomb.enabled);
        tap();
        assertTrue(r.secondBomb.enabled);
        assertTrue(r.gunShot.centerX > 0.3f);
        phone.frames(8);
        // A hit block is moved to y 50 and adds its 5 points; the first bomb has fallen below
        // -0.3.
        assertEquals(50f, ahead.y, 0f);
        assertEquals(5, r.score);
        assertTrue(r.explosions.stream().anyMatch(b -> ((Explosion) b).playing));
        assertTrue(r.firstBomb.centerY < -0.3f);
        assertTrue(Math.abs(GameRenderer.cameraPos[432] - GameRenderer.cameraPos[435]) > 0.01f);
        // A block 0.2 below the falling bomb is hit the next frame: the bomb is disabled and the
        // block moved to x -500 for 5 more points.
        ShapeItem below = block(41, r.firstBomb.centerX, r.firstBomb.centerY - 0.2f, 0f, 0f, true);
        phone.frames(1);
        assertFalse(r.firstBomb.enabled);
        assertEquals(-500f, below.x, 0f);
        assertEquals(10, r.score);
        phone.frames(1);
        // The dead sound plays one frame after that hit.
        assertTrue(played(R.raw.dead));
        ShapeItem far = block(40, 4f, 1f, 0f, 0f, true);
        Enemy enemy = (Enemy) r.enemies.get(0);
        enemy.enabled = true;
        enemy.centerX = 3f;
        enemy.centerY = 1.5f;
        // A swipe across the screen fires the blast, which within 20 frames removes the far block
        // and disables the enemy.
        phone.swipe(100f, 360f, 1100f, 360f);
        assertTrue(r.blast.enabled);
        phone.frames(20);
        assertEquals(-500f, far.x, 0f);
        assertFalse(enemy.enabled);
    }

    /** An enemy on screen right of x, or null. */
    Enemy enemy(float x) {
        // Scans in list order, so it returns the first enabled match, not the nearest.
        return (Enemy) r.enemies.stream().filter(b -> ((Enemy) b).enabled && ((Enemy) b).centerX > x).findFirst().orElse(null);
    }

    @Test
    public void mapEnemiesLaunchAndMoveTheGunDestroysOneAndTheirShotKills() {
        playLevel(0);
        // Tilting forward scrolls until a map enemy shows, up to 1200 frames; a launcher of type
        // 21 or 22 is then inactive.
        phone.tilt(-20f, 0f, 9.8f);
        assertTrue(until(() -> enemy(-3f) != null, 1200));
        assertTrue(r.level.items.stream().anyMatch(i -> (i.type == 21 || i.type == 22) && !i.active));
        Enemy enemy = enemy(-3f);
        float x = enemy.centerX;
        // With the tilt level the enemy still moves left on screen.
        phone.tilt(0f, 0f, 9.8f);
        phone.frames(3);
        assertTrue(enemy.centerX < x);
        awaitFlying();
        // The helicopter is placed 1.5 units left of the enemy at its height so the gun shot hits
        // it.
        r.state.centerX = enemy.centerX - 1.5f;
        r.state.centerY = enemy.centerY;
        tap();
        assertTrue(until(() -> !enemy.enabled, 10));
        // Destroying the enemy leaves the helicopter flying.
        assertEquals(1, r.state.mode);
        // Raised to y 2.5 so an enemy shot found below y 2 is one still rising toward it.
        r.state.centerY = 2.5f;
        java.util.function.Supplier<Sprite2> rising = () -> (Sprite2) r.enemyShots.stream()
                .filter(s -> ((Sprite2) s).enabled && ((Sprite2) s).centerY < 2f).findFirst().orElse(null);
        assertTrue(until(() -> rising.get() != null, 900));
        Sprite2 shot = rising.get();
        // Moving onto the shot kills: the enemy sound plays and mode becomes 3.
        r.state.centerX = shot.centerX;
        r.state.centerY = shot.centerY;
        phone.frames(1);
        assertTrue(played(R.raw.enemy));
        assertEquals(3, r.state.mode);
    }

    @Test
    public void crashExplodesLosesALifeAndRespawnsBlinking() {
        playLevel(0);
        awaitFlying();
        // A hard tilt crashes within 60 frames; count is still 1 in mode 3 and drops to 0 on
        // respawn in mode 2.
        phone.tilt(20f, 0f, 9.8f);
        assertTrue(until(() -> r.state.mode == 3, 60));
        phone.frames(1);
        assertTrue(played(R.raw.player_dead));
        assertTrue(r.explosions.stream().anyMatch(b -> ((Explosion) b).playing));
        assertEquals(1, r.count);
        phone.tilt(-4f, 0f, 9.8f);
        assertTrue(until(() -> r.state.mode == 2, 170));
        assertEquals(0, r.count);
        // Quad 192 blinking shows the respawn; once flying again it stays blank, the life being
        // spent.
        assertTrue(until(() -> !blank(192), 20));
        assertTrue(until(() -> blank(192), 20));
        assertTrue(until(() -> r.state.mode == 1, 200));
        assertTrue(blank(192));
    }

    @Test
    public void lastLifeLostEndsTheGameWithTheNameDialogThenTitle() {
        playLevel(0);
        // count 0 makes this the last life.
        r.count = 0;
        awaitFlying();
        phone.tilt(20f, 0f, 9.8f);
        assertTrue(until(() -> phone.dialog() != null, 60));
        // The first dialog is the extra-life offer; declining ends the game with bonusLevel 8 and
        // the game-over sound, then the name dialog follows.
        phone.press("negative");
        assertEquals(8, r.bonusLevel);
        assertFalse(GameRenderer.pauseMusic);
        assertTrue(phone.activity.gameOverSound.isPlaying());
        assertTrue(SCActivity.score > 0);
        assertNotNull(phone.dialog());
        phone.press("negative");
        assertEquals(2, r.bonusLevel);
        assertTrue(phone.activity.titleMusic.isPlaying());
    }

    @Test
    public void levelEndUnlocksNextSavesAndReturnsToGrid() {
        playLevel(0);
        // Jumps straight to the level end.
        r.offsetX = -160.5f;
        phone.frames(1);
        assertEquals(9, r.bonusLevel);
        assertTrue(phone.activity.levelDoneSound.isPlaying());
        assertFalse(phone.activity.gameMusicA.isPlaying());
        assertTrue(r.buttons[0].completed);
        assertFalse(r.buttons[1].locked);
        // The level-done state 9 holds through 240 frames and gives way to the grid, 10, within 30
        // more.
        phone.frames(240);
        assertEquals(9, r.bonusLevel);
        assertTrue(phone.framesUntil(10, 30));
        LevelSaveStore store = new LevelSaveStore(phone.activity);
        // Unlocked levels are saved as a comma-wrapped list, here levels 0 and 1.
        assertEquals(",0,1,", store.read(",0,", "LevelsUnlocked"));
        store.close();
        playLevel(1);
        // The second level plays the other game track.
        assertTrue(phone.activity.gameMusicB.isPlaying());
    }

    @Test
    public void backAndLeavingPauseATapAndResumeGoOn() {
        playLevel(0);
        // Back pauses: music stops and the scroll freezes, while cue keeps rotating.
        phone.key(KeyEvent.KEYCODE_BACK);
        assertTrue(GameRenderer.pauseMusic);
        assertFalse(phone.activity.gameMusicA.isPlaying());
        float x = r.offsetX;
        float cue = r.cue.rotation;
        long since = r.elapsedTime;
        phone.frames(30);
        assertEquals(x, r.offsetX, 0f);
        assertTrue(r.cue.rotation != cue);
        tap();
        // elapsedTime advanced by at least 30 frames of 16 ms, 480, across the pause.
        assertTrue(r.elapsedTime >= since + 30 * 16);
        // The tap that ends the pause does not also fire the gun.
        assertFalse(GameRenderer.pauseMusic || r.gunShot.enabled);
        assertTrue(phone.activity.gameMusicA.isPlaying());
        assertTrue(r.offsetX < x);
        // Pausing and resuming the activity does the same to pauseMusic and the music.
        phone.controller.pause();
        assertTrue(GameRenderer.pauseMusic);
        assertFalse(phone.activity.gameMusicA.isPlaying());
        phone.controller.resume();
        assertFalse(GameRenderer.pauseMusic);
        assertTrue(phone.activity.gameMusicA.isPlaying());
    }

    @Test
    public void newHiScoreShowsAndIsKept() {
        // A hi score of 15 shows as 1 and 5 at quads 144 and 156.
        r.hiScore = 15;
        playLevel(0);
        assertEquals(1, digitAt(144));
        assertEquals(5, digitAt(156));
        assertTrue(until(() -> r.score == 20, 300));
        // Once the score passes it, hiScore follows the score.
        assertEquals(20, r.hiScore);
        assertEquals(2, digitAt(144));
        assertEquals(0, digitAt(156));
        r.offsetX = -160.5f;
        assertTrue(phone.framesUntil(10, 300));
        int best = r.hiScore;
        // A new game resets the score but keeps hiScore, which the store holds under hiScore.
        playLevel(0);
        assertEquals(0, r.score);
        assertEquals(best, r.hiScore);
        assertEquals(best / 10 % 10, digitAt(144));
        LevelSaveStore store = new LevelSaveStore(phone.activity);
        assertEquals(best, store.read(0, "hiScore"));
        store.close();
    }

    boolean kills(float x, float y, float rangeX, int type) {
        // Uses a non-breakable block with y range 0.5; one frame decides, then the block is
        // removed and mode reset to 1 so the next probe starts in flight.
        ShapeItem item = block(type, x, y, rangeX, 0.5f, false);
        phone.frames(1);
        r.level.items.remove(item);
        boolean dead = r.state.mode == 3;
        r.state.mode = 1;
        return dead;
    }

    boolean enemyKills(float x, float y) {
        // Enables the first enemy at x, y and runs the probe with a type 18 block at (0, 2).
        Enemy enemy = (Enemy) r.enemies.get(0);
        enemy.enabled = true;
        enemy.centerX = x;
        enemy.centerY = y;
        return kills(0f, 2f, 0f, 18);
    }

    @Test
    public void collisionCountsBlocksInTheirRangeWithinEightUnitsAndEnemies() {
        playLevel(0);
        awaitFlying();
        // Edges for a type 6 block with x range 0.25: 0.24, 0.49 kills but 0.26 or 0.51 does not;
        // a range of 10 still stops 8 units either side; type 20 never kills; an enemy kills at
        // 0.85, 0.4 but not at 0.95, 0; in mode 2 nothing kills.
        assertTrue(kills(0.24f, 0.49f, 0.25f, 6));
        assertFalse(kills(0.26f, 0f, 0.25f, 6));
        assertFalse(kills(0f, 0.51f, 0.25f, 6));
        assertTrue(kills(7.9f, 0f, 10f, 6));
        assertFalse(kills(8.1f, 0f, 10f, 6));
        assertFalse(kills(-8.1f, 0f, 10f, 6));
        assertFalse(kills(0f, 0f, 0.75f, 20));
        assertTrue(enemyKills(0.85f, 0.4f));
        assertFalse(enemyKills(0.95f, 0f));
        r.state.mode = 2;
        assertFalse(kills(0f, 0f, 0.25f, 6));
    }

    @Test
    public void fuelDrainStopsAtFloorRefillCapsAndFullBlinkKeepsScore() {
        playLevel(0);
        // Fuel at 3.25 drains to 3.2 and stops there.
        r.hud.centerX = 3.25f;
        phone.frames(60);
        assertTrue(r.hud.centerX <= 3.2f && r.hud.centerX > 3.19f);
        r.state.centerY = 0f;
        // A type 20 block at the helicopter with fuel at 7.68 refills to the cap of 7.75, sets
        // paused and plays fuelFullSound.
        block(20, 0f, 0f, 0.75f, 1.5f, false);
        r.hud.centerX = 7.68f;
        r.coverShape.centerX = 7.6f;
        assertTrue(until(() -> r.paused, 30));
        assertEquals(7.75f, r.hud.centerX, 0.005f);
        assertTrue(phone.activity.fuelFullSound.isPlaying());
        // While full, extraCount keeps changing and the score stays a multiple of 10, at or above
        // 500.
        r.score = 500;
        int blinks = r.extraCount;
        phone.frames(10);
        assertTrue(r.extraCount != blinks);
        phone.frames(50);
        assertTrue(r.score >= 500 && r.score % 10 == 0);
        r.offsetX = -160.5f;
        assertTrue(phone.framesUntil(10, 300));
        // Starting a level clears paused.
        playLevel(0);
        assertFalse(r.paused);
    }

    void crash() {
        // Drops the helicopter to y -3.5 in flight; returns on respawn, mode 2, or game over,
        // bonusLevel 8.
        r.state.mode = 1;
        r.state.centerY = -3.5f;
        assertTrue(until(() -> r.state.mode == 2 || r.bonusLevel == 8, 200));
    }

    @Test
    public void livesCountDownRespawnRefuelsAndBelowZeroTheGameIsOver() {
        // No rewarded ad, so losing the last life gives no offer.
        phone.activity.rewardedAd = null;
        r.lives = 2;
        playLevel(0);
        // With lives 2, quad 204 holds a glyph and 228 is blank.
        assertFalse(blank(204));
        assertTrue(blank(228));
        r.hud.centerX = 7.5f;
        crash();
        assertEquals(1, r.count);
        // Respawning refuels to 7.7 even from 7.5.
        assertEquals(7.7f, r.hud.centerX, 0.01f);
        crash();
        assertEquals(0, r.count);
        int games = r.gamesPlayed;
        r.state.mode = 1;
        r.state.centerY = -3.5f;
        phone.frames(1);
        // A score of 0 means no name dialog at game over, and a tap then returns to the title.
        r.score = 0;
        crash();
        assertEquals(8, r.bonusLevel);
        assertEquals(games + 1, r.gamesPlayed);
        assertNull(phone.dialog());
        tap();
        assertEquals(2, r.bonusLevel);
    }

    @Test
    public void gridOpensLevelOneAndTheLevelsListedAsCommaNumberComma() {
        LevelSaveStore store = new LevelSaveStore(phone.activity);
        // Only ",11," is stored: level 0 still opens, level 11 opens, and levels 1 and 8 stay
        // locked.
        store.write(",11,", "LevelsUnlocked", "string");
        store.close();
        tapChild(r.bannerGroup.getChild(0));
        phone.frames(2);
        assertFalse(r.buttons[0].locked);
        assertFalse(r.buttons[11].locked);
        assertTrue(r.buttons[1].locked);
        assertTrue(r.buttons[8].locked);
    }

    @Test
    public void scoreResetsForANewGameAndShowsItsLastFiveDigits() {
        // A new game resets the score to 0 whatever it held.
        r.score = 777;
        playLevel(0);
        assertEquals(0, r.score);
        r.addScore(12345);
        // The score shows as five digits at quads 48 to 96; 12345 + 111111 = 123456 shows its last
        // five, 23456, which the hi score at 108 to 156 shows too.
        assertEquals("12345", "" + digitAt(48) + digitAt(60) + digitAt(72) + digitAt(84) + digitAt(96));
        r.addScore(111111);
        assertEquals("23456", "" + digitAt(48) + digitAt(60) + digitAt(72) + digitAt(84) + digitAt(96));
        assertEquals("23456", "" + digitAt(108) + digitAt(120) + digitAt(132) + digitAt(144) + digitAt(156));
    }

    @Test
    public void titlePagesShrinkTheMainItemsAtOneRate() {
        phone.frames(2);
        // The options page and the lives page each shrink child 0 for five frames to the same
        // scale within 0.05, still above 1.5.
        tapChild(r.bannerGroup.getChild(1));
        phone.frames(5);
        float options = r.bannerGroup.getChild(0).scaleX;
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.frames(1);
        tapChild(r.bannerGroup.getChild(2));
        phone.frames(5);
        assertEquals(4, r.frameIndex);
        assertTrue(options > 1.5f);
        assertEquals(options, r.bannerGroup.getChild(0).scaleX, 0.05f);
    }
}

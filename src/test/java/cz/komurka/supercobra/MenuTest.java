/*
 * Checks the title menu: tapping its sprites opens the options and lives pages and the level grid,
 * toggles music and sounds, runs tilt calibration, and saves settings on exit for the next start.
 * tapWorld projects a world point to a screen pixel through the renderer's two matrices, so taps
 * land on sprites wherever the renderer placed them; AdsTest, OnlineTest and PlayTest reuse it.
 * Each test starts from a fresh Phone brought to the title by the Before method.
 */
package cz.komurka.supercobra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.SensorEvent;
import android.opengl.Matrix;

import game.render.SensorHelper;
import game.render.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class MenuTest {
    Phone phone;

    @Before
    public void start() throws Exception {
        phone = new Phone();
        phone.start();
        assertTrue(phone.framesUntil(2, 60));
    }

    /** Taps the screen pixel where the renderer draws the world point (x, y) of the plane z = 2. */
    static void tapWorld(Phone phone, float x, float y) {
        float[] projectionView = new float[16];
        float[] clip = new float[4];
        // multiplyMM applies its right operand first, so the point goes through viewMatrix and
        // then viewMatrix2.
        Matrix.multiplyMM(projectionView, 0, phone.renderer.viewMatrix2, 0, phone.renderer.viewMatrix, 0);
        // w = 1 makes the vector a position, so translation applies; z 2 is the plane the menu
        // sprites are tapped on.
        Matrix.multiplyMV(clip, 0, projectionView, 0, new float[]{x, y, 2f, 1f}, 0);
        // Dividing by clip w gives normalised coordinates in -1..1; x maps to 0..WIDTH and y is
        // flipped because screen rows grow downward, e.g. (0, 0) lands at (WIDTH/2, HEIGHT/2) and
        // y 1 at row 0.
        phone.tap((clip[0] / clip[3] + 1f) / 2f * Phone.WIDTH, (1f - clip[1] / clip[3]) / 2f * Phone.HEIGHT);
        // One frame lets the renderer handle the tap before callers assert.
        phone.frames(1);
    }

    void back() {
        phone.key(android.view.KeyEvent.KEYCODE_BACK);
        phone.frames(1);
    }

    void tapTitleChild(int child) {
        Sprite sprite = phone.renderer.bannerGroup.getChild(child);
        // Same point as AdsTest uses: half a scaleX left of the centre, on the sprite's row.
        tapWorld(phone, sprite.offsetX - sprite.scaleX / 2, sprite.offsetY);
    }

    @Test
    public void mainPageLeadsToPagesAndLevelGrid() {
        // Child 1 opens frameIndex 2 and child 2 frameIndex 4; back from either returns to
        // frameIndex 1, and child 0 opens the grid, bonusLevel 10, after two frames.
        tapTitleChild(1);
        assertEquals(2, phone.renderer.frameIndex);
        back();
        tapTitleChild(2);
        assertEquals(4, phone.renderer.frameIndex);
        back();
        assertEquals(1, phone.renderer.frameIndex);
        tapTitleChild(0);
        phone.frames(2);
        assertEquals(10, phone.renderer.bonusLevel);
    }

    @Test
    public void optionsToggleMusicAndSoundsAndOpenCalibration() {
        assertTrue(phone.activity.titleMusic.isPlaying());
        tapTitleChild(1);
        // On the page of child 1, child 6 toggles music and stops or restarts titleMusic, child 7
        // turns sounds off and child 8 opens calibration at bonusLevel 7.
        tapTitleChild(6);
        assertFalse(phone.renderer.musicOn);
        assertFalse(phone.activity.titleMusic.isPlaying());
        tapTitleChild(6);
        assertTrue(phone.activity.titleMusic.isPlaying());
        tapTitleChild(7);
        assertFalse(phone.renderer.soundsOn);
        tapTitleChild(8);
        assertEquals(7, phone.renderer.bonusLevel);
        // Back from calibration gives bonusLevel 2 with frameIndex still 2, the page it came from.
        back();
        assertEquals(2, phone.renderer.bonusLevel);
        assertEquals(2, phone.renderer.frameIndex);
    }

    @Test
    public void livesPageSetsTheLivesAGameStartsWith() {
        tapTitleChild(2);
        // Child 11 on the lives page sets lives to 3, and a game started from the grid copies it
        // into count.
        tapTitleChild(11);
        assertEquals(3, phone.renderer.lives);
        back();
        tapTitleChild(0);
        phone.frames(2);
        Sprite first = phone.renderer.legMesh.getChild(0);
        tapWorld(phone, first.offsetX, first.offsetY);
        // Right after the tap bonusLevel is 4 and mode 1; state 6 follows within 20 frames.
        assertEquals(4, phone.renderer.bonusLevel);
        assertEquals(1, phone.renderer.mode);
        assertEquals(3, phone.renderer.count);
        assertTrue(phone.framesUntil(6, 20));
    }

    @Test
    public void calibrationTakesNeutralTiltAndSetsSensitivity() {
        // Setting bonusLevel 7 directly skips the taps into calibration.
        phone.renderer.bonusLevel = 7;
        // The tilt is held one frame so posX and posY take it before the tap at (0, 2) saves them
        // as the neutral position.
        phone.tilt(2f, 4f, 9f);
        phone.frames(1);
        tapWorld(phone, 0f, 2f);
        assertEquals(phone.activity.posX, SCActivity.savedPosX, 0f);
        assertEquals(phone.activity.posY, SCActivity.savedPosY, 0f);
        // Non-zero proves a reading was saved, not the reset value.
        assertTrue(SCActivity.savedPosX != 0f);
        // A tap at world x 3 sets sensitivity to 29 and moves armMesh child 1 to x 3, so the
        // slider follows the tapped point.
        tapWorld(phone, 3f, -3f);
        assertEquals(29f, phone.renderer.sensitivity, 0.01f);
        assertEquals(3f, phone.renderer.armMesh.getChild(1).offsetX, 0.01f);
    }

    @Test
    public void tiltSmoothsReadingsThatTheFrameworkWritesIntoOneEvent() {
        phone.renderer.bonusLevel = 7;
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(phone.accelerometer)
                .setValues(new float[]{4f, 4f, 9f}).build();
        // The same event object is delivered twice with its values overwritten in between; posX of
        // 0.4 after readings 4 then 0 shows the first reading still weighs in the smoothed value.
        SensorHelper.tiltSensorListener.onSensorChanged(event);
        event.values[0] = event.values[1] = 0f;
        SensorHelper.tiltSensorListener.onSensorChanged(event);
        assertEquals(0.4f, phone.activity.posX, 0.001f);
    }

    @Test
    public void lockedAndOpenLevelButtonsDoNothing() {
        tapTitleChild(0);
        phone.frames(2);
        // A fresh start has button 0 open and button 1 locked.
        assertTrue(phone.renderer.buttons[1].locked);
        assertFalse(phone.renderer.buttons[0].locked);
        // Neither button 1 nor button 12 starts a level: bonusLevel stays 10 after each tap.
        for (int button : new int[]{1, 12}) {
            Sprite sprite = phone.renderer.legMesh.getChild(button);
            tapWorld(phone, sprite.offsetX, sprite.offsetY);
            assertEquals(10, phone.renderer.bonusLevel);
        }
    }

    @Test
    public void exitSavesWhatTheNextStartLoads() throws Exception {
        tapTitleChild(0);
        phone.frames(2);
        // Unlocked in memory only, so the check on the next start shows the exit saved it.
        phone.renderer.buttons[3].locked = false;
        back();
        tapTitleChild(1);
        tapTitleChild(6);
        // Set directly so the values the next start must load are known.
        phone.renderer.hiScore = 1234;
        phone.renderer.sensitivity = 26f;
        // Two backs leave options and ask to exit; the negative answer keeps the app, and a later
        // back with the positive answer finishes the activity.
        back();
        back();
        assertNotNull(phone.dialog());
        phone.press("negative");
        assertNull(phone.dialog());
        back();
        phone.press("positive");
        assertTrue(phone.activity.isFinishing());

        // A second Phone is the next launch; it must load music off, hiScore 1234, sensitivity 26,
        // button 3 open and button 2 still locked.
        Phone next = new Phone();
        next.start();
        assertTrue(next.framesUntil(2, 60));
        assertFalse(next.renderer.musicOn);
        assertEquals(1234, next.renderer.hiScore);
        assertEquals(26f, next.renderer.sensitivity, 0.001f);
        // bonusLevel 11 is set directly and two frames run before the buttons are read.
        next.renderer.bonusLevel = 11;
        next.frames(2);
        assertFalse(next.renderer.buttons[3].locked);
        assertTrue(next.renderer.buttons[2].locked);
    }
}

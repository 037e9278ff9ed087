/*
 * Starts a Phone under Robolectric with the device qualifiers from Phone.SCREEN and lets frames
 * run. It then checks the renderer's bonus level, the five loaded texture atlases, the activity's
 * title music and the renderer's banner group.
 */
package cz.komurka.supercobra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class StartTest {

    @Test
    public void startShowsLoadingThenReachesTitleMenuWithAtlasesLoaded() throws Exception {
        Phone phone = new Phone();
        phone.start();
        assertEquals(5, phone.renderer.bonusLevel);
        assertTrue(phone.framesUntil(2, 60));
        for (String atlas : new String[]{"loading", "titleatlas", "gameatlas", "calibrate", "levelsatlas"}) {
            // Each atlas name is also the assertion message, so a failure names the texture that
            // was not loaded.
            assertNotNull(atlas, phone.renderer.loader.textures.get(atlas));
        }
        assertNotNull(phone.activity.titleMusic);
        assertNotNull(phone.renderer.bannerGroup);
    }
}

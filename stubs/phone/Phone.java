/*
 * Stand-in for the phone: runs SCActivity under Robolectric, where the GLSurfaceView's GL thread
 * never gets a surface. It plays that thread's part (onSurfaceCreated, onSurfaceChanged at a
 * 1280 x 720 surface, then one onDrawFrame per 16 ms of clock), registers the raw sounds with
 * Robolectric's media shadow, adds an accelerometer, and turns typed lines into the touch, sensor
 * and key events a phone delivers. Start it with ./start (README).
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cz.komurka.supercobra.R;
import cz.komurka.supercobra.SCActivity;
import game.render.GameRenderer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class Phone {
    public static final String SCREEN = "w1280dp-h720dp-land-mdpi";
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;

    public ActivityController<SCActivity> controller;
    public SCActivity activity;
    public GameRenderer renderer;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    /** The last tilt given, or null before any. */
    public float[] reading;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the activity and plays the GL thread's start: surface created and sized. */
    public void start() throws Exception {
        for (Field field : R.raw.class.getFields()) {
            // Every raw sound is registered as 60000 ms long with no preparation delay, whatever
            // its real length, whereas a MediaPlayer on a phone reports and finishes at the file's
            // own duration.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + "cz.komurka.supercobra/" + field.getInt(null)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // A finger works the screen: touch mode, where views focusable only by keys (the tabs) take no focus.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        controller = Robolectric.buildActivity(SCActivity.class);
        sensorManager = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        controller.setup();
        activity = controller.get();
        renderer = SCActivity.renderer;
        // Null GL10 and EGLConfig go where a phone's GL thread passes real ones, and no GL context
        // exists, so the renderer's calls run here on the test thread instead of a GL thread.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
    }

    /** One frame each 16 ms; the main looper runs what was posted in between. */
    public void frames(int count) {
        for (int i = 0; i < count && !activity.isFinishing(); i++) {
            // The accelerometer reports only here, once before each frame, and in tilt, while a
            // phone's sensor keeps reporting at its own rate whether or not frames are drawn.
            if (reading != null) {
                sendReading();
            }
            // A phone's GL thread draws frame after frame on its own; here a frame is drawn only
            // when asked for, between main-looper runs, so nothing moves between typed commands.
            renderer.onDrawFrame(null);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Background threads (the score upload, the scores fetch, the chat load and send) talk to the
     * game server in real time: runs the main looper with short real waits until done, at most 5 s.
     */
    public boolean waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        return done.getAsBoolean();
    }

    /** True while a thread other than this one runs the game's code (game.*, storage.*). */
    public static boolean talking() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (thread.getKey() != Thread.currentThread()
                        && (frame.getClassName().startsWith("game.") || frame.getClassName().startsWith("storage."))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs frames until the renderer shows the screen, at most the given number. */
    public boolean framesUntil(int bonusLevel, int most) {
        for (int i = 0; i < most && renderer.bonusLevel != bonusLevel; i++) {
            frames(1);
        }
        return renderer.bonusLevel == bonusLevel;
    }

    public void tap(float x, float y) {
        long time = SystemClock.uptimeMillis();
        // A tap here is one still pointer, down and then up 50 ms later, with no move events in
        // between.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A fast move from one point to another, as a fling. */
    public void swipe(float x1, float y1, float x2, float y2) {
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int step = 1; step <= 4; step++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            activity.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * step / 4, y1 + (y2 - y1) * step / 4, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x2, y2, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The phone is held at this tilt from now on: the accelerometer reports it before every frame. */
    public void tilt(float x, float y, float z) {
        reading = new float[]{x, y, z};
        sendReading();
    }

    public void sendReading() {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setTimestamp(SystemClock.elapsedRealtimeNanos())
                .setValues(reading.clone()).build());
    }

    /** A key goes to the dialog on screen, if one is, else to the activity. */
    public void key(int keyCode) {
        if (dialog() != null) {
            // KeyEvent(action, code) leaves the down and event times at 0, unlike a phone's key
            // events, which carry the uptime of the press; the same holds for the activity's keys
            // below.
            dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            ShadowLooper.idleMainLooper();
            return;
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    /** The dialog on screen, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Presses a button of the dialog on screen: positive, negative or neutral; false with no dialog open. */
    public boolean press(String which) {
        AlertDialog dialog = (AlertDialog) dialog();
        if (dialog == null) {
            return false;
        }
        int button = which.startsWith("pos") ? DialogInterface.BUTTON_POSITIVE
                : which.startsWith("neg") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return true;
    }

    /** Types into the dialog's text field, or the focused one of the activity; false with no text field. */
    public boolean type(String text) {
        View root = dialog() != null ? dialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
        View focused = root.findFocus();
        EditText field = focused instanceof EditText ? (EditText) focused : first(root, EditText.class);
        if (field == null) {
            return false;
        }
        // setText puts the whole text in at once, with no key events, unlike typing on a phone's
        // keyboard.
        field.setText(text);
        return true;
    }

    /** Clicks the activity's view with the given id name, e.g. btnSend. */
    public void click(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text shown in the view, not counting text fields. */
    public static CharSequence firstText(View view) {
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown() && ((TextView) view).length() > 0) {
            return ((TextView) view).getText();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                CharSequence text = firstText(((android.view.ViewGroup) view).getChildAt(i));
                if (text.length() > 0) {
                    return text;
                }
            }
        }
        return "";
    }

    /** The renderer's screen state and what else is open. */
    public String state() {
        StringBuilder text = new StringBuilder("bonusLevel " + renderer.bonusLevel + ", level " + renderer.mode
                + ", score " + renderer.score + ", hi-score " + renderer.hiScore + ", lives " + renderer.count);
        if (renderer.bonusLevel == 2) {
            text.append(", title page ").append(renderer.frameIndex).append(", music ").append(renderer.musicOn ? "on" : "off")
                    .append(", sounds ").append(renderer.soundsOn ? "on" : "off").append(", start lives ").append(renderer.lives)
                    .append(", sensitivity ").append(renderer.sensitivity);
        }
        if (renderer.bonusLevel == 6) {
            text.append(String.format(java.util.Locale.ROOT, ", helicopter at %.2f %.2f, fuel %.2f, scrolled %.1f, enemies %d, enemy shots %d",
                    renderer.state.centerX, renderer.state.centerY, renderer.hud.centerX, renderer.offsetX,
                    enabled(renderer.enemies), enabled(renderer.enemyShots)));
        }
        if (GameRenderer.pauseMusic) {
            text.append(", paused");
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            text.append("; dialog open: ").append(firstText(dialog.getWindow().getDecorView()));
        }
        if (activity.overlay != null) {
            text.append("; view shown: ").append(activity.findViewById(R.id.pager) != null ? "scores screen" : "chat box").append(online());
        }
        if (SCActivity.adView != null && SCActivity.adView.getVisibility() == View.VISIBLE) {
            text.append("; banner shown");
        }
        if (activity.isFinishing()) {
            text.append("; activity finished");
        }
        return text.toString();
    }

    /** How many of a pool's sprites are on screen. */
    static long enabled(java.util.Vector<?> pool) {
        return pool.stream().filter(sprite -> ((game.render.Sprite2) sprite).enabled).count();
    }

    /** What the scores screen's page or the chat box shows, once loaded. */
    String online() {
        StringBuilder text = new StringBuilder();
        if (activity.findViewById(R.id.pager) != null) {
            androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.pager);
            if (pager.getAdapter() == null) {
                return ", loading";
            }
            android.os.Bundle page = ((androidx.fragment.app.Fragment) activity.tabPager.pagerAdapter.getItem(pager.getCurrentItem())).getArguments();
            text.append(", page ").append(pager.getAdapter().getPageTitle(pager.getCurrentItem())).append(" (")
                    .append((page.getString("text_left") + " " + page.getString("text_right")).trim().replaceAll("\\s+", " ")).append("):");
            java.util.List<?> scores = (java.util.List<?>) page.getSerializable("scores");
            for (int i = 0; i < scores.size(); i++) {
                game.render.SaveData score = (game.render.SaveData) scores.get(i);
                text.append(" ").append(i + 1).append(". ").append(score.label).append(" ").append(score.count);
            }
            return text.toString();
        }
        android.widget.ListAdapter rows = activity.trollBox.listView.getAdapter();
        if (rows == null) {
            return ", no messages loaded";
        }
        for (int i = 0; i < rows.getCount() - activity.trollBox.listView.getFooterViewsCount(); i++) {
            text.append(i == 0 ? ", messages: " : " | ").append(rows.getItem(i));
        }
        return text.length() == 0 ? ", no messages" : text.toString();
    }

    @Test
    public void session() throws Exception {
        start();
        System.out.println("started, loading screen: " + state());
        boolean title = framesUntil(2, 600);
        System.out.println((title ? "title menu reached: " : "title menu NOT reached: ") + state());
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !activity.isFinishing() && (line = input.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 2);
            String[] a = w.length > 1 ? w[1].split("\\s+") : new String[0];
            switch (w[0]) {
                case "":
                    continue;
                case "quit":
                    return;
                case "frames":
                    frames(Integer.parseInt(a[0]));
                    break;
                case "tap":
                    tap(Float.parseFloat(a[0]), Float.parseFloat(a[1]));
                    frames(1);
                    break;
                case "swipe":
                    swipe(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]));
                    frames(1);
                    break;
                case "tilt":
                    tilt(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]));
                    frames(1);
                    break;
                case "back":
                    key(KeyEvent.KEYCODE_BACK);
                    frames(1);
                    break;
                case "press":
                    if (!press(a[0])) {
                        System.out.println("no dialog open: " + line);
                        continue;
                    }
                    frames(1);
                    break;
                case "type":
                    if (!type(w.length > 1 ? w[1] : "")) {
                        System.out.println("no text field open: " + line);
                        continue;
                    }
                    break;
                case "click":
                    click(a[0]);
                    frames(1);
                    break;
                case "pause":
                    controller.pause();
                    break;
                case "resume":
                    controller.resume();
                    frames(1);
                    break;
                default:
                    System.out.println("unknown input: " + line);
                    continue;
            }
            // Scores, chat and score upload threads talk to the game server: let them finish.
            waitUntil(() -> !talking());
            System.out.println(line + " -> " + state());
        }
        System.out.println("end: " + state());
    }
}

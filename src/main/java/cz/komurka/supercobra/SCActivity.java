/*
 * Builds the renderer and its GL view, the bottom banner, the consent request and tilt sensing,
 * then routes touches and the back key by renderer.bonusLevel, the number of the screen on show.
 * The renderer reaches the activity through the static instance and renderer fields and by sending
 * messages 1 and 2 to scheduler and handler, which run on the main looper. A tap goes through the
 * gesture detector, is mapped by toWorld onto the sprites' plane, is hit-tested by childAt and is
 * dispatched by onTap. Pausing records pausedAt, and the resuming tap in fire adds the paused span
 * to elapsedTime.
 */
package cz.komurka.supercobra;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.ads.bs;

import adload.LoadedAd;
import app.support.DelegatingAdapter;
import game.render.AdBannerView;
import game.render.AdLoadListener;
import game.render.AdLoadListener2;
import game.render.AdResultHandler;
import game.render.Bomb;
import game.render.CancelListener;
import game.render.DialogActionListener;
import game.render.GameRenderer;
import game.render.ScoreFetcher;
import game.render.SensorHelper;
import game.render.SoundPlayTask;
import game.render.Sprite;
import game.render.SpriteGroup;
import game.render.SubmitOrResumeListener;
import game.render.SwipeGestureListener;
import game.render.TabPagerAdapter;
import game.render.TiltReceiver;
import game.render.TrollBox;
import game.render.UiUpdater;
import storage.LevelSaveStore;

/**
 * The game's activity: it holds the renderer, its GL view, sounds, tilt sensing and the handlers
 * that the renderer and the dialogs call back into.
 */
public class SCActivity extends AppCompatActivity implements TiltReceiver {

    /** The ad unit AdDisplayCallback names. */
    public static final String AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Set in onCreate and read statically, for example by RewardCallback, so they stay null until
     * the activity has been created.
     */
    public static SCActivity instance;
    public static GameRenderer renderer;
    public static ads.BannerView adView;

    /**
     * Display size in pixels and rotation, read once in onCreate before the renderer is built.
     */
    public static float screenWidth;
    public static float screenHeight;
    public static int screenRotation;
    public static float gameSpeed;
    public static float baseSpeed;
    /**
     * The tilt taken as neutral: tapCalibration copies posX and posY here when a tap misses the
     * slider row.
     */
    public static float savedPosX;
    public static float savedPosY;
    public static float scrollOffset;
    /**
     * A copy of renderer.score, taken when message 1 arrives.
     */
    public static int score;
    public static String deviceModel = Build.MODEL;

    public float[] tempValues;
    public float posX;
    public float posY;

    public GLSurfaceView glView;
    public GestureDetector gestureDetector;
    public AudioManager audioManager;
    public SoundPool soundPool;
    /**
     * Ids returned by SoundPool.load in loadSounds and passed to playSound; they stay 0 until
     * loadSounds runs.
     */
    public int deadSoundId;
    public int playerDeadSoundId;
    public int enemySoundId;
    /**
     * Created in loadSounds: the title and game tracks loop, and the other players play once per
     * start.
     */
    public MediaPlayer titleMusic;
    public MediaPlayer gameMusicA;
    public MediaPlayer gameMusicB;
    public MediaPlayer gameOverSound;
    public MediaPlayer levelDoneSound;
    public MediaPlayer fuelUpSound;
    public MediaPlayer fuelFullSound;

    /** Set while a dialog of the game is up: touches wait for it. */
    public boolean touchActive;
    /** When the level was paused. */
    public long pausedAt;
    /** The scores screen or the chat box shown over the game view. */
    public View overlay;
    public ScoreFetcher tabPager;
    public TrollBox trollBox;

    public ads.ConsentManager adsManager;
    /**
     * playPlayerDeadSound offers the extra-life dialog only while this is non-null.
     */
    public bs rewardedAd;
    /**
     * Shown at most once: onHandlerMessage clears it right after show and starts a new load.
     */
    public LoadedAd interstitialAd;

    /** Messages from the renderer's GL thread: 1 after a game over with a score. */
    public Handler scheduler;
    /** Messages from the renderer's GL thread: 2 after the level-done screen. */
    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Screen metrics are taken before the renderer is constructed.
        screenRotation = getWindowManager().getDefaultDisplay().getRotation();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        renderer = new GameRenderer(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both handlers run their callbacks on the main looper, so a message sent from another
        // thread is handled on the UI thread, where dialogs and views may be touched.
        scheduler = new Handler(Looper.getMainLooper(), this::onSchedulerMessage);
        handler = new Handler(Looper.getMainLooper(), this::onHandlerMessage);
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        // Every tap counts on its own: quick taps fire quickly, none is taken for a double tap.
        gestureDetector.setOnDoubleTapListener(null);
        glView = new GLSurfaceView(this);
        // The ES 2 context version has to be set before setRenderer, which also starts the render
        // thread.
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(renderer);
        // The GL view fills the window, and the banner is added on top of it at its own size,
        // anchored bottom-centre.
        setContentView(glView);
        adView = new ads.BannerView(this);
        adView.setAdListener(new AdBannerView());
        addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        adsManager = new ads.ConsentManager();
        // The consent result goes to AdResultHandler through DelegatingAdapter mode 0.
        adsManager.requestConsent(this, new DelegatingAdapter(0, new AdResultHandler(this)));
        if (SensorHelper.isSensorAvailable()) {
            SensorHelper.startTiltSensing(this);
        }
    }

    /** Message 1: a game is over with a score; it is kept and the name dialog asks who played. */
    public boolean onSchedulerMessage(Message message) {
        // Other message codes are ignored but are still reported as handled by the return below.
        if (message.what == 1) {
            score = renderer.score;
            // frameCount gets the same score as the static copy.
            renderer.frameCount = renderer.score;
            // Progress is saved before the dialog opens, so it is kept whichever button is
            // pressed.
            saveProgress();
            EditText name = new EditText(this);
            // The field is prefilled with the last nick, so a returning player can submit with one
            // tap.
            name.setText(lastNick());
            // Submit is SubmitOrResumeListener mode 0 holding the name field; No is mode 1 with
            // the renderer, the same action that onTap runs on screen 8.
            new AlertDialog.Builder(this).setTitle(R.string.name_question).setView(name)
                    .setPositiveButton(R.string.submit, new SubmitOrResumeListener(this, name, 0))
                    .setNegativeButton(R.string.no, new SubmitOrResumeListener(this, renderer, 1)).show();
        }
        return true;
    }

    /** The nick last given, as the score submission keeps it. */
    public String lastNick() {
        LevelSaveStore store = new LevelSaveStore(this);
        try {
            // The store is closed in the finally block even if read or toString throws.
            return store.read("", "lastNick").toString();
        } finally {
            store.close();
        }
    }

    /** Keeps the unlocked levels and the hi-score, under the keys the exit writes them. */
    public void saveProgress() {
        // The list opens and closes with commas: with buttons 0, 1 and 5 unlocked it becomes
        // ",0,1,5,", and with none it stays ",".
        String levels = ",";
        // Exactly 24 buttons are checked, so renderer.buttons needs at least 24 entries.
        for (int i = 0; i < 24; i++) {
            if (!renderer.buttons[i].locked) {
                levels = levels + i + ",";
            }
        }
        LevelSaveStore store = new LevelSaveStore(this);
        try {
            // The arguments are value, key and then type name; the store is closed even if a write
            // throws.
            store.write(renderer.hiScore, "hiScore", "int");
            store.write(renderer.gamesPlayed, "gamesPlayed", "int");
            store.write(levels, "LevelsUnlocked", "string");
        } finally {
            store.close();
        }
    }

    public boolean onHandlerMessage(Message message) {
        // After a level is done, progress is saved and the banner that onTap hid when the level
        // started is shown again.
        if (message.what == 2) {
            saveProgress();
            adView.setVisibility(View.VISIBLE);
        }
        // After a level: the interstitial, if one is loaded, then the next one loads.
        if (message.what == 2 && adsManager.adsAllowed()) {
            // The interstitial is dropped after show so it is never shown twice; with none loaded,
            // only the new load runs.
            if (interstitialAd != null) {
                interstitialAd.show(this);
                interstitialAd = null;
            }
            LoadedAd.load(this, AD_UNIT, new n3.e_2(new n3.d_2()), new AdLoadListener2(this));
        }
        return true;
    }

    /** Loads the sound pool and the music players; the renderer calls it while loading. */
    public void loadSounds(Context context) {
        // At most four SoundPool streams play together, and each effect loads with priority 1.
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        deadSoundId = soundPool.load(context, R.raw.dead, 1);
        playerDeadSoundId = soundPool.load(context, R.raw.player_dead, 1);
        enemySoundId = soundPool.load(context, R.raw.enemy, 1);
        // Must run before any play method, since the players and ids are unset until then.
        titleMusic = MediaPlayer.create(context, R.raw.title);
        titleMusic.setLooping(true);
        gameMusicA = MediaPlayer.create(context, R.raw.game_a);
        gameMusicA.setLooping(true);
        gameMusicB = MediaPlayer.create(context, R.raw.game_b);
        gameMusicB.setLooping(true);
        gameOverSound = MediaPlayer.create(context, R.raw.game_over);
        levelDoneSound = MediaPlayer.create(context, R.raw.level_done);
        fuelUpSound = MediaPlayer.create(context, R.raw.fuel_up);
        fuelFullSound = MediaPlayer.create(context, R.raw.fuel_full);
    }

    /** Music plays only with the music option on and the ringer in normal mode. */
    public boolean musicAllowed() {
        // Silent and vibrate ringer modes mute the music even with the option on.
        return renderer.musicOn && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /** Sounds play only with the sounds option on and the ringer in normal mode. */
    public boolean soundsAllowed() {
        return renderer.soundsOn && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * A player that is already playing keeps going. fromStart rewinds even when music is not
     * allowed, so a later start still begins at 0.
     */
    public void playMusic(MediaPlayer player, boolean fromStart) {
        if (fromStart) {
            player.seekTo(0);
        }
        if (musicAllowed() && !player.isPlaying()) {
            player.start();
        }
    }

    public void playTitleMusic(boolean fromStart) {
        playMusic(titleMusic, fromStart);
    }

    public void playGameMusicA(boolean fromStart) {
        playMusic(gameMusicA, fromStart);
    }

    public void playGameMusicB(boolean fromStart) {
        playMusic(gameMusicB, fromStart);
    }

    /** Posted to the main looper, as the renderer posts the enemy's shot sound. */
    public void playSound(int soundId) {
        // The check is made at call time; the sound then plays from a task posted to the main
        // looper at full left and right volume, through a new Handler on each call.
        if (soundsAllowed()) {
            new Handler(Looper.getMainLooper()).post(new SoundPlayTask(this, soundId, 1.0f, 1.0f));
        }
    }

    public void playDeadSound() {
        playSound(deadSoundId);
    }

    /**
     * The renderer calls this when the helicopter is hit. On the last life, with a rewarded ad
     * loaded, the game pauses and offers an extra life for watching it.
     */
    public void playPlayerDeadSound() {
        playSound(playerDeadSoundId);
        // count 0 is the last life; with no rewarded ad loaded, the hit only plays its sound.
        if (renderer.count == 0 && rewardedAd != null) {
            // The dialog is built on the UI thread because the renderer calls this method.
            runOnUiThread(() -> {
                // The level pauses and touchActive blocks taps while the dialog is up. The dialog
                // cannot be cancelled, so Yes (DialogActionListener mode 2) or No (mode 3) must be
                // chosen.
                pauseLevel();
                touchActive = true;
                new AlertDialog.Builder(this).setMessage(R.string.reward_question).setCancelable(false)
                        .setPositiveButton(R.string.yes, new DialogActionListener(this, 2))
                        .setNegativeButton(R.string.no, new DialogActionListener(this, 3))
                        // Declined, the game is over and unpaused; with the ad watched, a tap goes on.
                        .setOnDismissListener(dialog -> GameRenderer.pauseMusic = renderer.bonusLevel == 6).show();
            });
        }
    }

    /** Taking fuel plays the fuel-up sound; with the tank full, the fuel-full warning. */
    public void playFuelSound(boolean full) {
        MediaPlayer player = full ? fuelFullSound : fuelUpSound;
        // A sound that is already playing is not restarted, so repeated calls while fuelling do
        // not stutter; it rewinds only when it starts again.
        if (soundsAllowed() && !player.isPlaying()) {
            player.seekTo(0);
            player.start();
        }
    }

    public void initAds() {
        // The banner, the rewarded ad and an interstitial all load with the same ad unit, each
        // with a fresh request object.
        adView.loadAd(new n3.e_2(new n3.d_2()));
        bs.a(this, AD_UNIT, new n3.e_2(new n3.d_2()), new AdLoadListener(this));
        LoadedAd.load(this, AD_UNIT, new n3.e_2(new n3.d_2()), new AdLoadListener2(this));
    }

    /** A tap (single tap up) acts on the screen the renderer shows; in play a fast swipe fires the blast. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a game dialog is up, every touch is swallowed and the detector never sees it.
        if (touchActive) {
            return true;
        }
        // The detector is fed first so that lastGesture already describes this event when the
        // checks below run.
        gestureDetector.onTouchEvent(event);
        // Only ACTION_UP acts, so a tap or a swipe counts once, when the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP && SwipeGestureListener.lastGesture == 1) {
            onTap(toWorld(event.getX(), event.getY()));
        } else if (event.getAction() == MotionEvent.ACTION_UP && SwipeGestureListener.lastGesture == 6
                && renderer.bonusLevel == 6 && renderer.state.mode != 3 && !renderer.blast.enabled) {
            // The blast needs play (screen 6), a state mode other than 3 (the mode that also stops
            // fire) and no blast already out; it starts at the helicopter's centre.
            renderer.blast.centerX = renderer.state.centerX;
            renderer.blast.centerY = renderer.state.centerY;
            renderer.blast.enabled = true;
        }
        // Every touch is reported as handled.
        return true;
    }

    /** In play a tap fires the gun forward and drops a bomb from whichever bay is free; it also ends a pause. */
    public void fire() {
        // A tap while paused only resumes: the return below keeps it from also firing.
        if (GameRenderer.pauseMusic) {
            // For example, paused at uptime 10000 ms and tapped at 14000 ms, elapsedTime grows by
            // 4000.
            GameRenderer.pauseMusic = false;
            // The death and respawn timers count from elapsedTime: the paused time is not theirs.
            renderer.elapsedTime += SystemClock.uptimeMillis() - pausedAt;
            // Odd levels resume track A and even ones track B, so mode 3 gives A and mode 4 gives
            // B; with no rewind the track continues from where pauseLevel stopped it.
            playMusic(renderer.mode % 2 != 0 ? gameMusicA : gameMusicB, false);
            return;
        }
        if (renderer.state.mode == 3) {
            return;
        }
        // Only one gun shot is out at a time; a tap while it flies fires none.
        if (!renderer.gunShot.enabled) {
            renderer.gunShot.centerX = renderer.state.centerX;
            renderer.gunShot.centerY = renderer.state.centerY;
            renderer.gunShot.enabled = true;
        }
        // The first free bay wins, and with both bombs out the tap drops nothing.
        Bomb bomb = !renderer.firstBomb.enabled ? renderer.firstBomb
                : !renderer.secondBomb.enabled ? renderer.secondBomb : null;
        if (bomb != null) {
            bomb.centerX = renderer.state.centerX;
            // The bomb starts 0.3 below the helicopter's centre and upright, since rotation 0
            // writes the plain quad.
            bomb.centerY = renderer.state.centerY - 0.3f;
            bomb.rotation = 0f;
            bomb.enabled = true;
        }
    }

    /** Pauses a level: the renderer draws the paused cue and its music stops. */
    public void pauseLevel() {
        GameRenderer.pauseMusic = true;
        // pausedAt uses the same uptime clock that fire subtracts it from.
        pausedAt = SystemClock.uptimeMillis();
        // pause keeps each track's position, so the resume in fire continues the track rather than
        // restarting it.
        if (gameMusicA.isPlaying()) {
            gameMusicA.pause();
        }
        if (gameMusicB.isPlaying()) {
            gameMusicB.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a level in play (screen 6) is paused; the menus keep running.
        if (renderer.bonusLevel == 6) {
            pauseLevel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return, a paused level resumes through fire's pause branch, unless a dialog is
        // holding the touches.
        if (renderer.bonusLevel == 6 && GameRenderer.pauseMusic && !touchActive) {
            fire();
        }
    }

    /** A screen of Android views over the game view, which draws the title background under it. */
    public void showOverlay(int layout, int bonusLevel) {
        // bonusLevel is set first so that onTap and onBackPressed see the overlay's screen number
        // (3 for scores, 12 for chat); onBackPressed later removes the overlay.
        renderer.bonusLevel = bonusLevel;
        // Inflated with no parent, then added full-screen over the GL view.
        overlay = getLayoutInflater().inflate(layout, null);
        addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The scores screen over the title background: pages filled off the main thread. */
    public void showScores() {
        showOverlay(R.layout.scores, 3);
        tabPager = new ScoreFetcher();
        tabPager.context = this;
        // The lookups run after the overlay is added, so findViewById finds the overlay's views.
        tabPager.loadingView = findViewById(R.id.loadingView);
        tabPager.pager = findViewById(R.id.pager);
        tabPager.tabLayout = findViewById(R.id.tabLayout);
        tabPager.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The pages fill from a new thread (UiUpdater mode 0), which keeps the main thread free.
        new Thread(new UiUpdater(this, 0)).start();
    }

    /** The chat box over the title background. */
    public void showChat() {
        showOverlay(R.layout.troll_box, 12);
        trollBox = new TrollBox();
        trollBox.context = this;
        trollBox.layout = findViewById(R.id.trollBoxLayout);
        trollBox.spinner = findViewById(R.id.chatLoading);
        trollBox.textColor = getResources().getColor(R.color.online_text);
        trollBox.hintColor = getResources().getColor(R.color.online_hint);
        trollBox.userName = lastNick();
        // Unlike the scores, UiUpdater mode 1 runs right here, on the calling thread.
        new UiUpdater(this, 1).run();
    }

    public void onTap(float[] point) {
        // Screens not listed here ignore taps.
        switch (renderer.bonusLevel) {
            case 2:
                // On the title, the page in frameIndex limits the hit test, and the action comes
                // from the child's index field, not from its position in the group.
                int child = childAt(renderer.bannerGroup, point, renderer.frameIndex);
                if (child >= 0) {
                    titleAction(renderer.bannerGroup.getChild(child).index);
                }
                break;
            case 6:
                fire();
                break;
            case 7:
                tapCalibration(point);
                break;
            case 8:
                // On screen 8, a tap does what the No button of the name dialog does.
                new SubmitOrResumeListener(this, renderer, 1).onClick(null, 0);
                break;
            case 10:
                // Page 0 makes every child of legMesh eligible.
                int button = childAt(renderer.legMesh, point, 0);
                // Locked buttons and the "open" ones (no level yet) do nothing.
                if (button >= 0 && !renderer.buttons[button].locked && !renderer.buttons[button].open) {
                    // The level starts with the lives chosen on the title (items 9 to 12 give 1 to
                    // 4), at the chosen level number, on screen 4, unpaused, with the banner
                    // hidden until the level is done.
                    renderer.count = renderer.lives;
                    renderer.mode = renderer.legMesh.getChild(button).index;
                    renderer.bonusLevel = 4;
                    GameRenderer.pauseMusic = false;
                    // A new level starts without the fuel-full warning of the last one.
                    renderer.paused = false;
                    adView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /** Screen pixels to the plane z = 2 that the sprites are drawn on, through the renderer's view and frustum. */
    public float[] toWorld(float x, float y) {
        float[] projectionView = new float[16];
        float[] inverse = new float[16];
        float[] near = new float[4];
        float[] far = new float[4];
        // viewMatrix2 is the left factor, so it applies after viewMatrix; the inverse maps clip
        // space back to the world.
        Matrix.multiplyMM(projectionView, 0, renderer.viewMatrix2, 0, renderer.viewMatrix, 0);
        Matrix.invertM(inverse, 0, projectionView, 0);
        // Pixels become normalised device coordinates, with y flipped because screen y grows
        // downward: x 0 gives -1, x at full width gives 1, and y 0 gives 1.
        float ndcX = x / GameRenderer.screenWidth * 2f - 1f;
        float ndcY = 1f - y / GameRenderer.screenHeight * 2f;
        // Unprojects the same screen point at the near clip plane (z -1) and at the far one (z 1).
        Matrix.multiplyMV(near, 0, inverse, 0, new float[]{ndcX, ndcY, -1f, 1f}, 0);
        Matrix.multiplyMV(far, 0, inverse, 0, new float[]{ndcX, ndcY, 1f, 1f}, 0);
        // Dividing by w undoes the perspective.
        for (int i = 0; i < 3; i++) {
            near[i] /= near[3];
            far[i] /= far[3];
        }
        // t is where the near-far line crosses z = 2, and x and y are interpolated with it: near z
        // 1 and far z 5 give t 0.25.
        float t = (2f - near[2]) / (far[2] - near[2]);
        return new float[]{near[0] + (far[0] - near[0]) * t, near[1] + (far[1] - near[1]) * t};
    }

    /**
     * The topmost visible child under the point (a sprite's half-size is its scale), or -1. On the
     * title (page 1, 2 or 4) only that page's children count: 1 is 0 to 5, 2 is 6 to 8, 4 is 9 to
     * 12, and child 14 is on every page.
     */
    public static int childAt(SpriteGroup group, float[] point, int page) {
        // Children are tried from the last one down, so the topmost visible child under the point
        // wins.
        for (int i = group.children.size() - 1; i >= 0; i--) {
            Sprite sprite = group.getChild(i);
            // Any page other than 0, 1 or 2 takes the 9 to 12 range, so pages 3 and 4 behave
            // alike.
            boolean onPage = page == 0 || i == 14 || (page == 1 ? i < 6 : page == 2 ? i >= 6 && i <= 8 : i >= 9 && i <= 12);
            // The box spans offset ± scale on each axis, edges included: a sprite at x 1 with
            // scaleX 0.5 takes x from 0.5 to 1.5.
            if (onPage && sprite.visible && Math.abs(point[0] - sprite.offsetX) <= sprite.scaleX
                    && Math.abs(point[1] - sprite.offsetY) <= sprite.scaleY) {
                return i;
            }
        }
        return -1;
    }

    /** What a title item does, by its index. */
    public void titleAction(int item) {
        // Items not listed here do nothing.
        switch (item) {
            case 99:
                renderer.bonusLevel = 11;
                break;
            case 1:
                // Items 1 and 2 switch the title to page 2 or page 4.
                renderer.frameIndex = 2;
                break;
            case 2:
                renderer.frameIndex = 4;
                break;
            case 3:
                showScores();
                break;
            case 5:
                showChat();
                break;
            case 6:
                renderer.musicOn = !renderer.musicOn;
                // Turning music on resumes the paused title track where it stopped; turning it off
                // pauses the track only if it is playing.
                if (renderer.musicOn) {
                    playTitleMusic(false);
                } else if (titleMusic.isPlaying()) {
                    titleMusic.pause();
                }
                break;
            case 7:
                // Only the flag changes, and soundsAllowed reads it on the next sound.
                renderer.soundsOn = !renderer.soundsOn;
                break;
            case 8:
                renderer.bonusLevel = 7;
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                // Lives are the item minus 8, so item 9 gives 1 and item 12 gives 4; onTap copies
                // the value into count when a level starts.
                renderer.lives = item - 8;
                break;
            case 14:
                // Item 14, present on every page, works like the back key.
                onBackPressed();
                break;
        }
    }

    /**
     * The slider row under the helicopter sets the sensitivity (20 at x 0, 3 more for each unit
     * right); a tap anywhere else takes the current tilt as the neutral one.
     */
    public void tapCalibration(float[] point) {
        // The knob is child 1 of armMesh. Only its vertical band is tested, so a tap at any x on
        // that row moves it.
        Sprite knob = renderer.armMesh.getChild(1);
        if (Math.abs(point[1] - knob.offsetY) <= knob.scaleY) {
            // The clamp keeps x between -5 and 5, so sensitivity stays between 5 and 35: a tap at
            // x 2 gives 26, and a tap at x -7 stops the knob at -5, giving 5.
            knob.offsetX = Math.max(-5f, Math.min(5f, point[0]));
            renderer.sensitivity = 20f + 3f * knob.offsetX;
        } else {
            savedPosX = posX;
            savedPosY = posY;
        }
    }

    /** Back leaves an inner page or screen for the title's main page; there it asks to exit. */
    @Override
    public void onBackPressed() {
        // The superclass is never called, so back never finishes the activity itself; on the
        // title's main page it only opens the exit question.
        switch (renderer.bonusLevel) {
            case 2:
                // Any inner title page goes back to page 1 first.
                if (renderer.frameIndex != 1) {
                    renderer.frameIndex = 1;
                } else {
                    new AlertDialog.Builder(this).setMessage(R.string.exit_question)
                            .setPositiveButton(R.string.yes, new DialogActionListener(this, 1))
                            .setNegativeButton(R.string.no, new CancelListener(0)).show();
                }
                break;
            case 7:
                renderer.bonusLevel = 2;
                // Calibration goes back to title page 2, where its item 8 sits.
                renderer.frameIndex = 2;
                break;
            case 3:
            case 12:
                ((ViewGroup) overlay.getParent()).removeView(overlay);
                // With no break, screens 3 and 12 fall through into screen 10's code once the
                // overlay is removed, and all three end on the title's main page.
                overlay = null;
            case 10:
                renderer.bonusLevel = 2;
                renderer.frameIndex = 1;
                break;
            case 6:
                // In play, back pauses the level instead of leaving it.
                pauseLevel();
                break;
        }
    }
}

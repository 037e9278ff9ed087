package cz.komurka.supercobra;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.ads.bs;

import adload.LoadedAd;
import app.support.DelegatingAdapter;
import game.render.AdBannerView;
import game.render.AdLoadListener;
import game.render.AdLoadListener2;
import game.render.AdResultHandler;
import game.render.GameRenderer;
import game.render.ScoreFetcher;
import game.render.SensorHelper;
import game.render.SoundPlayTask;
import game.render.SwipeGestureListener;
import game.render.TiltReceiver;
import game.render.TrollBox;

/**
 * The game's activity: it holds the renderer, its GL view, sounds, tilt sensing and the handlers
 * that the renderer and the dialogs call back into.
 */
public class SCActivity extends AppCompatActivity implements TiltReceiver {

    /** The ad unit AdDisplayCallback names. */
    public static final String AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public static SCActivity instance;
    public static GameRenderer renderer;
    public static GameRenderer gameState;
    public static ads.BannerView adView;

    public static float screenWidth;
    public static float screenHeight;
    public static int screenRotation;
    public static float gameSpeed;
    public static float baseSpeed;
    public static float savedPosX;
    public static float savedPosY;
    public static float scrollOffset;
    public static int score;
    public static String deviceModel = Build.MODEL;

    public float[] tempValues;
    public float posX;
    public float posY;

    public GLSurfaceView glView;
    public GestureDetector gestureDetector;
    public AudioManager audioManager;
    public SoundPool soundPool;
    public int deadSoundId;
    public int playerDeadSoundId;
    public int enemySoundId;
    public MediaPlayer titleMusic;
    public MediaPlayer gameMusicA;
    public MediaPlayer gameMusicB;
    public MediaPlayer gameOverSound;
    public MediaPlayer levelDoneSound;
    public MediaPlayer fuelUpSound;
    public MediaPlayer fuelFullSound;

    public boolean touchActive;
    public ScoreFetcher tabPager;
    public TrollBox trollBox;

    public ads.ConsentManager adsManager;
    public bs rewardedAd;
    public LoadedAd interstitialAd;

    /** Messages from the renderer's GL thread: 1 after a game over with a score. */
    public Handler scheduler;
    /** Messages from the renderer's GL thread: 2 after the level-done screen. */
    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        screenRotation = getWindowManager().getDefaultDisplay().getRotation();
        renderer = new GameRenderer(this);
        gameState = renderer;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        scheduler = new Handler(Looper.getMainLooper(), this::onSchedulerMessage);
        handler = new Handler(Looper.getMainLooper(), this::onHandlerMessage);
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        glView = new GLSurfaceView(this);
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(renderer);
        setContentView(glView);
        adView = new ads.BannerView(this);
        adView.setAdListener(new AdBannerView());
        addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        adsManager = new ads.ConsentManager();
        adsManager.requestConsent(this, new DelegatingAdapter(0, new AdResultHandler(this)));
        if (SensorHelper.isSensorAvailable()) {
            SensorHelper.startTiltSensing(this);
        }
    }

    public boolean onSchedulerMessage(Message message) {
        return true;
    }

    public boolean onHandlerMessage(Message message) {
        // After a level: the interstitial, if one is loaded, then the next one loads.
        if (message.what == 2 && adsManager.adsAllowed()) {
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
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        deadSoundId = soundPool.load(context, R.raw.dead, 1);
        playerDeadSoundId = soundPool.load(context, R.raw.player_dead, 1);
        enemySoundId = soundPool.load(context, R.raw.enemy, 1);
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
        return renderer.musicOn && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /** Sounds play only with the sounds option on and the ringer in normal mode. */
    public boolean soundsAllowed() {
        return renderer.soundsOn && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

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
        if (soundsAllowed()) {
            new Handler(Looper.getMainLooper()).post(new SoundPlayTask(this, soundId, 1.0f, 1.0f));
        }
    }

    public void playDeadSound() {
        playSound(deadSoundId);
    }

    public void playPlayerDeadSound() {
        playSound(playerDeadSoundId);
    }

    /** Taking fuel plays the fuel-up sound; with the tank full, the fuel-full warning. */
    public void playFuelSound(boolean full) {
        MediaPlayer player = full ? fuelFullSound : fuelUpSound;
        if (soundsAllowed() && !player.isPlaying()) {
            player.seekTo(0);
            player.start();
        }
    }

    public void initAds() {
        adView.loadAd(new n3.e_2(new n3.d_2()));
        bs.a(this, AD_UNIT, new n3.e_2(new n3.d_2()), new AdLoadListener(this));
        LoadedAd.load(this, AD_UNIT, new n3.e_2(new n3.d_2()), new AdLoadListener2(this));
    }
}

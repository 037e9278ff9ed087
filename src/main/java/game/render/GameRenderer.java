package game.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import cz.komurka.supercobra.R;
import cz.komurka.supercobra.SCActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import level.LevelState;
import resources.BitmapLoader;
import shader.ShaderCompiler;
import storage.LevelSaveStore;
import util.BufferSlotMapper;
import util.NativeBuffers;
import util.RandomRange;

/**
 * Renderer whose constructor fills direct float buffers once. Each 48-byte UV buffer holds 12
 * floats: six (u, v) pairs for the six corners of vertexBuffer's two triangles.
 * <p>
 * Renderer state shared by the GL thread; the explosions and enemies vectors act as fixed pools
 * whose entries are reused, never added or removed here.
 * <p>
 * Holds a level as two quad batches. The level batch has backdrop cells at z = -2 followed by
 * blocks at z = 0. The overlay batch lives in the static cameraPos and cameraTarget arrays at z = 0.
 * <p>
 * GL renderer that draws one screen per frame, chosen by BufferSlotMapper.slot(bonusLevel).
 * Screens change by assigning bonusLevel, and the loading screens count frames in ballState.
 */
public final class GameRenderer implements GLSurfaceView.Renderer {

    // === Static Data ===
    public static boolean ready;
    /**
     * Flipped every 150 ms by updateFrame while state.mode is 2. When true the blinking life slot
     * gets tile coordinates A and when false it gets B, so that one overlay quad alternates
     * between the two pictures.
     */
    public static boolean blinkToggle = true;

    /**
     * Surface size in pixels, stored by onSurfaceChanged; only their ratio is used, to set the
     * horizontal extent of the perspective frustum.
     */
    public static float screenWidth;
    public static float screenHeight;

    /**
     * Overlay positions: 18 floats per overlay item (six corners of x, y, z), allocated by
     * loadLevel as 62 items times 18, so 1116 floats. Item i starts at i * 18, so hud (item 21) is
     * written at 378 and the first explosion (item 27) at 486.
     */
    public static float[] cameraPos;
    /**
     * Overlay texture coordinates: 12 floats per item in the same item order, 744 floats for 62
     * items. setDigitUvs and the texture pass in loadLevel write here, and the play screens copy
     * the array into frameBuffers[1] before uploading it.
     */
    public static float[] cameraTarget;
    /**
     * Direct-buffer copies of cameraPos and cameraTarget, made by toBufferPair at the end of
     * loadLevel. Their capacity equals the array lengths, so each glBufferData that uses them
     * sends the whole overlay, and a new level replaces both buffers.
     */
    public static FloatBuffer[] frameBuffers;
    /**
     * Read by the play screens. When it is true, slot 5 animates cue instead of calling
     * updateFrame and slot 8 skips its movement and upload. initBuffers also pauses the game music
     * it has just started while this is set.
     */
    public static boolean pauseMusic;

    // === Sprite Groups & Rendering State ===
    public Sprite3 bubble;
    public Sprite3 pillarLeft;
    public Sprite3 pillarRight;
    public Sprite3 footer;
    public Sprite3 leftFlipper;
    public Sprite3 cue;
    public Sprite3 buttonSprite;

    public Sprite2 blowUp;
    public Sprite2 gunShot;
    public Sprite2 blast;
    /**
     * Parked at y 50 and moved between 0.3 and 50 by the paused flashes in updateFrame, which also
     * grow its size; it writes overlay item 51 at vertex offset 918.
     */
    public Sprite2 bonusBar;
    /**
     * Second fill gauge, overlay item 26 at vertex offset 468. Once hud is full, fuel pickups push
     * its centerX from 3.2 toward 7.7, and passing 7.7 sets paused.
     */
    public Sprite2 coverShape;
    /**
     * Fuel gauge, overlay item 21 at vertex offset 378; its centerX is the fill level. updateFrame
     * drains it by f * 0.125 per frame down to 3.2, and pickups raise it up to about 7.7.
     */
    public Sprite2 hud;

    /**
     * firstBomb and secondBomb are overlay items 24 and 25 (vertex offsets 432 and 450).
     * updateWheels moves them, updateFrame tests them against cells and enemies, and a hit parks
     * them at y -5.
     */
    public Bomb firstBomb;
    public Bomb secondBomb;

    public AnimatedSprite3 ball;
    /**
     * Sprite that screen slot 6 draws and keeps inside x -5 to 5 and y -3.5 to 2.5. updateFrame
     * counts fuel pickups only while its visible flag is set.
     */
    public AnimatedSprite3 camera;
    /**
     * Player object, overlay item 22. Its mode drives updateFrame: collisions set gameOver but
     * only mode 1 acts on it, mode 3 follows a collision and halts scrolling, and mode 2 follows a
     * level start or a respawn and returns to 1 once 5550 ms have passed since elapsedTime.
     */
    public Helicopter state;

    /**
     * Fifteen sprites built once in buildPieces. updateAnimation reaches them by index (0 to 5, 6
     * to 8, 6 to 13, 9 to 12 and 14), so the order of the addChild calls there is fixed.
     */
    public SpriteGroup bannerGroup;
    /**
     * Twenty-four level buttons built by screen slot 10; child i goes with buttons[i], and the
     * dimming and completed colors there depend on that match.
     */
    public SpriteGroup legMesh;
    /**
     * Two children made by buildPlayfield: a full-screen sprite and one whose x follows
     * sensitivity. Screen slot 6 draws them and raises both children's color[0] toward 1.
     */
    public SpriteGroup armMesh;
    /**
     * Seven children made by buildPieces. Child 0 is drawn alone by slots 2 and 11, child 1 is
     * faded in by updateAnimation, and children 3 to 6 run the four-second sequence that
     * setupBumpers resets.
     */
    public SpriteGroup backgroundSprites;
    public SpriteGroup extraBodies;
    public SpriteGroup shieldBodies;

    public int fgTexCoordBuffer;
    /**
     * Uptime of the last counted fuel pickup; updateFrame ignores pickups within 25 ms of it.
     */
    public long lastHitTime;
    /**
     * Uptime of the last paused flash; the flashes come at most once per 100 ms.
     */
    public long lastWarningTime;

    /**
     * Block items read from the layout bitmap, bottom row first. Each keeps bufferOffset, the byte
     * offset of its quad in the level position buffer, which the hit code passes to
     * Sprite2.uploadVertices.
     */
    public NodeList level;
    /**
     * The 62 overlay items loadLevel builds in a fixed order. An item's index fixes its offsets:
     * index * 18 in cameraPos and index * 12 in cameraTarget.
     */
    public NodeList materialB;

    // level states
    public LevelState[] buttons;
    // texture loader
    public Scene loader;

    // === Counters & Flags ===
    public int frameCount = 0;
    /**
     * Best score. loadOptions reads it, addScore raises it, and drawScore shows its low five
     * digits in overlay items 9 to 13.
     */
    public int hiScore = 0;
    /**
     * Lives left. updateFrame lowers it 2500 ms after each death and ends the run through
     * pauseGame once it drops below 0; drawLives and the blink switch pick overlay items 16 to 19
     * from it.
     */
    public int count = 0;
    /**
     * Current level number, counted from 1. loadLevel loads this level, its two digits go to
     * overlay items 14 and 15, the level end marks buttons[mode - 1] completed, and spawnEnemy
     * scales drift by mode / 35.
     */
    public int mode = 1;
    /**
     * Read by loadOptions and raised by one on each pauseGame call.
     */
    public int gamesPlayed;
    /**
     * Counts paused flashes; once it passes 7 the flash that moves the bar away also resets the
     * bar's size.
     */
    public int extraCount;
    public int bgFrameCount;
    public int boundTexture;
    // shader program handle
    public int bonus;
    public int texture;
    public int frames = 0;
    public int ticks = 0;
    public int stage = 0;
    public int surfaceWidth;
    public int surfaceHeight;

    // === Matrices & Buffers ===
    public final float[] modelMatrix = new float[16];
    /**
     * Look-at view set in onSurfaceCreated, with the eye at z 6 looking toward z -2. The draws
     * translate everything by z 2, so a quad at z 0 ends 4 units from the eye and a backdrop cell
     * at z -2 ends 6 units away.
     */
    public final float[] viewMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    /**
     * Perspective projection rebuilt by onSurfaceChanged; mvpMatrix is this matrix times
     * projectionMatrix.
     */
    public final float[] viewMatrix2 = new float[16];
    /**
     * Holds viewMatrix times the model translation. onDrawFrame calls it modelMatrix locally.
     */
    public final float[] projectionMatrix = new float[16];

    public final Context context;

    /**
     * Uptime of the previous frame, or 0 after a reset. The timing block at the end of onDrawFrame
     * treats 0 as having no previous frame.
     */
    public long lastFrameTime;
    /**
     * Start of the current four-second step of the background sequence in updateAnimation;
     * buildPieces resets it.
     */
    public long lastFrameTime2;
    /**
     * Uptime of the latest death. The dying state waits 2500 ms from it and the blinking state
     * ends 5550 ms after it. Slot 3 sets it 2500 ms in the past, so a freshly started level blinks
     * for about 3050 ms.
     */
    public long elapsedTime;
    /**
     * Uptime at which the level end was reached; screen slot 8 moves on 4000 ms after it.
     */
    public long levelEndTime;

    /**
     * Uptime of the last smoke particle while the player is dying; a new one comes only once more
     * than 40 ms have passed.
     */
    public float angle;
    public float zoom;
    public float fade;
    public float viewScale;
    public float viewOffset;
    /**
     * Length of the last frame in milliseconds, or nearDistance on the first frame after a reset.
     */
    public float frameTime;

    /**
     * Frame counter for the loading screens. Slot 4 acts once it passes 2 and slot 3 once it
     * passes 5; both set it to -1, so the increment that follows leaves 0 for the next screen.
     */
    public byte ballState = 0;
    /**
     * Set once by slot 4 after sounds, options and atlases are loaded. The game-over and
     * level-done sounds play only while it is true.
     */
    public boolean levelsLoaded = false;

    /**
     * Pool of 20 Explosion records filled by loadLevel, one per type 35 overlay item; entries are
     * reused through their playing flag.
     */
    public final Vector explosions = new Vector();
    /**
     * Pool of 3 shot sprites, one per type 36 overlay item (items 47 to 49).
     */
    public final Vector enemyShots = new Vector();
    /**
     * Pool of 10 Enemy records, one per type 39 overlay item (items 52 to 61). spawnEnemy and the
     * hit tests reuse them through the enabled flag.
     */
    public final Vector enemies = new Vector();

    /**
     * Screen selector, read through BufferSlotMapper.slot on each frame. onSurfaceCreated sets it
     * to 5, and the screens, the level end and pauseGame assign the next value.
     */
    public int bonusLevel = 1;
    /**
     * Moved halfway toward farDistance on each frame by the timing block; pauseGame copies it into
     * SCActivity.scrollOffset.
     */
    public float rotation = 0;

    /**
     * Per-frame step passed to updateFrame, updateAnimation and the screen animations. The timing
     * block keeps it near nearDistance / 991, so 16.5 ms frames give about 0.0167, close to the
     * frame time in seconds.
     */
    public float farDistance = 16.5f;

    /**
     * Smoothed frame time in milliseconds, a 30-frame running average that starts at 16.5.
     */
    public float nearDistance = 16.5f;

    /**
     * Horizontal scroll of the level: a cell at level x is drawn and tested at x + offsetX.
     * initBuffers starts it at -6 and updateFrame lowers it by 2 * f per frame, so at about 2
     * units per second the level end at -160 comes after roughly 77 seconds.
     */
    public float offsetX = -6;
    /**
     * Vertical shift of the level, -baseSpeed / 20, set on each frame outside the dying state and
     * passed to the explosion animation.
     */
    public float offsetX2 = 0;
    public boolean paddleFlag;
    public boolean touchActive;

    /**
     * Depth shift for the level batch in screen slot 5; the overlay draws use a literal 2 for the
     * same shift.
     */
    public final float offsetZ = 2;

    public int aPositionLocation;
    public int aColorLocation;
    public int aTexCoordLocation;
    /**
     * Location of u_MVPMatrix in the program that onSurfaceCreated links.
     */
    public int mvpUniform;
    /**
     * Vertex count of the overlay draw, 6 per overlay item, so 372 for the 62 items loadLevel
     * creates.
     */
    public int fgVertexCount;

    /**
     * A quad from -1 to 1 at z 0 in 72 bytes (18 floats), with its corners in the same order as
     * the 12-float UV buffers below.
     */
    public final FloatBuffer vertexBuffer;
    /**
     * Twelve texture coordinates covering u 0.5625 to 0.8125 and v 0.90625 to 0.96875.
     */
    public final FloatBuffer overlayBuffer;

    /**
     * Texture coordinates covering the whole texture; corner k of the quad gets (u, v) pair k.
     */
    public final FloatBuffer uvBuffer;
    public final FloatBuffer uvBright;
    public final FloatBuffer texCoordBuffer;
    public final FloatBuffer colorBuffer2;

    public final FloatBuffer uvRegionU;
    public final FloatBuffer uvRegionV;
    public final FloatBuffer uvRegionW;
    public final FloatBuffer uvRegionX;
    /**
     * Holds texture coordinates, u 0 to 0.625 and v 0.90625 to 0.96875.
     */
    public final FloatBuffer indexBuffer;
    public final FloatBuffer uvRegionA;
    public final FloatBuffer uvRegionB;
    public final FloatBuffer uvRegionC;
    public final FloatBuffer uvRegionD;
    public final FloatBuffer uvRegionE;
    public final FloatBuffer uvRegionF;
    public final FloatBuffer uvRegionG;
    public final FloatBuffer uvRegionH;
    public final FloatBuffer uvRegionI;
    public final FloatBuffer uvRegionJ;
    public final FloatBuffer uvRegionK;
    public final FloatBuffer uvRegionL;
    public final FloatBuffer uvRegionM;
    public final FloatBuffer uvRegionN;
    public final FloatBuffer uvRegionO;
    public final FloatBuffer uvRegionR;
    public final FloatBuffer uvRegionS2;
    public final FloatBuffer uvSymbolP;
    public final FloatBuffer uvSymbolQ;
    /**
     * Eight cells of width 0.125 on the band v 0.625 to 0.75.
     */
    public final FloatBuffer[] uvRowA;
    /**
     * Twenty-four cells of size 0.125: entry s is column s % 8 of row s / 8, counting rows from v
     * 0.
     */
    public final FloatBuffer[] uvRowB;
    /**
     * Eight cells of width 0.0625 on the band v 0.21865 to 0.28115.
     */
    public final FloatBuffer[] uvRowC;
    /**
     * Sixteen cells of size 0.0625 in a 4 by 4 block starting at v 0.75; entry s is row s / 4,
     * column s % 4.
     */
    public final FloatBuffer[] uvGrid;
    /**
     * Level batch as a position and texture-coordinate buffer pair, replaced by each loadLevel and
     * uploaded by initBuffers.
     */
    public FloatBuffer[] dynamicBuffers;
    /**
     * GL buffer names from initBuffers: bgPositionBuffer and bgTexCoordBuffer hold the level
     * batch, fgPositionBuffer and fgTexCoordBuffer the overlay.
     */
    public int bgPositionBuffer;
    public int bgTexCoordBuffer;
    /**
     * Vertex count of the level draw: 6 per backdrop cell plus 6 per block, drawn in one call.
     */
    public int bgVertexCount;
    public int fgPositionBuffer;
    public int bonusPositionBuffer;
    public int bonusColorBuffer;
    public int bonusVertexCount;

    /**
     * Scroll mark for distance points. When offsetX has fallen more than 3 below it, it moves to
     * offsetX and 10 points are added, about every 1.5 seconds at 2 units per second.
     */
    public float time;
    /**
     * Uptime of the last life-icon blink toggle.
     */
    public long lastBlinkTime;

    /**
     * Step of the background sequence in updateAnimation. It starts at -2, so the first visible
     * step comes after two four-second ticks, and step 7 calls setupBumpers, which puts it back to
     * -2.
     */
    public byte direction = -2;
    /**
     * Picks the updateAnimation branch through BufferSlotMapper.slot.
     */
    public int frameIndex = 1;
    /**
     * Selection for updateAnimation's third branch: child lives + 8 among children 9 to 12 is
     * brightened, so a value of 1 picks child 9.
     */
    public int lives = 1;
    /**
     * Divisor for the tilt speeds. loadOptions stores it as an integer times 100000, so the
     * default 2000000 gives 20; a larger value makes the same tilt move things less.
     */
    public float sensitivity = 20;
    public boolean musicOn;
    public boolean soundsOn;

    /**
     * Flips on each paused flash and picks which of two positions coverShape and bonusBar take
     * next.
     */
    public boolean muted = false;
    public int score = 0;
    /**
     * Set when coverShape passes 7.7; from then on updateFrame flashes coverShape and bonusBar.
     */
    public boolean paused = false;
    /**
     * Cleared at the start of each updateFrame call and set by shots, blocks or enemies that touch
     * the player; only state mode 1 acts on it.
     */
    public boolean gameOver = false;

    /**
     * Allocates and fills every fixed quad buffer once. It only touches NIO buffers and makes no
     * GL calls, so it can run before any GL context exists.
     */
    public GameRenderer(Context context) {
        // Starts the blink timer, so the first toggle comes at least 150 ms after construction.
        this.lastBlinkTime = SystemClock.uptimeMillis();
        this.context = context;
        this.vertexBuffer = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(72));
        // Corners run top-left, bottom-left, top-right, then bottom-left, bottom-right, top-right.
        // Both triangles wind counter-clockwise, the default front face, so the back-face culling
        // enabled in onSurfaceCreated keeps them.
        float[] vertexPositions = new float[]{-1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F};
        this.vertexBuffer.put(vertexPositions).position(0);
        // Filled but never kept.
        float[] colorTransition = new float[]{0.0F, 0.0F, 0.0F, 0.0625F, 0.0625F, 0.0F, 0.0F, 0.0625F, 0.0625F, 0.0625F, 0.0625F, 0.0F};
        ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer().put(colorTransition).position(0);
        this.uvBright = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        // A tiny region at the far corner: every corner samples u and v between 0.995 and 1.
        float[] brightUVs = new float[]{0.995F, 0.995F, 0.995F, 1.0F, 1.0F, 0.995F, 0.995F, 1.0F, 1.0F, 1.0F, 1.0F, 0.995F};
        this.uvBright.put(brightUVs).position(0);
        this.uvBuffer = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        // Pair k is the texture corner for vertex k: (0, 0) goes with the top-left vertex and (1,
        // 1) with the bottom-right one.
        float[] uvPositions = new float[]{0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F};
        this.uvBuffer.put(uvPositions).position(0);
        this.texCoordBuffer = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        // The first half of the texture, v 0 to 0.5.
        float[] texCoordPositions = new float[]{0.0F, 0.0F, 0.0F, 0.5F, 1.0F, 0.0F, 0.0F, 0.5F, 1.0F, 0.5F, 1.0F, 0.0F};
        this.texCoordBuffer.put(texCoordPositions).position(0);
        this.colorBuffer2 = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        // The second half of the texture, v 0.5 to 1.
        float[] colorMix = new float[]{0.0F, 0.5F, 0.0F, 1.0F, 1.0F, 0.5F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.5F};
        this.colorBuffer2.put(colorMix).position(0);
        this.uvRegionU = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        // Quarter-width cell, u 0 to 0.25 and v 0.5 to 0.75.
        float[] uvRegionUData = new float[]{0.0F, 0.5F, 0.0F, 0.75F, 0.25F, 0.5F, 0.0F, 0.75F, 0.25F, 0.75F, 0.25F, 0.5F};
        this.uvRegionU.put(uvRegionUData).position(0);
        this.uvRegionV = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvRegionVData = new float[]{0.0F, 0.0F, 0.0F, 0.5F, 1.0F, 0.0F, 0.0F, 0.5F, 1.0F, 0.5F, 1.0F, 0.0F};
        this.uvRegionV.put(uvRegionVData).position(0);
        this.uvRegionW = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        // u 0 to 0.5 and v 0.625 to 0.8375.
        float[] uvRegionWData = new float[]{0.0F, 0.625F, 0.0F, 0.8375F, 0.5F, 0.625F, 0.0F, 0.8375F, 0.5F, 0.8375F, 0.5F, 0.625F};
        this.uvRegionW.put(uvRegionWData).position(0);
        this.uvRegionX = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvRegionXData = new float[]{0.0F, 0.8375F, 0.0F, 0.90625F, 0.25F, 0.8375F, 0.0F, 0.90625F, 0.25F, 0.90625F, 0.25F, 0.8375F};
        this.uvRegionX.put(uvRegionXData).position(0);
        this.indexBuffer = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] overlayVertexUVs = new float[]{0.0F, 0.90625F, 0.0F, 0.96875F, 0.625F, 0.90625F, 0.0F, 0.96875F, 0.625F, 0.96875F, 0.625F, 0.90625F};
        this.indexBuffer.put(overlayVertexUVs).position(0);
        this.overlayBuffer = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] segmentUVs = new float[]{0.5625F, 0.90625F, 0.5625F, 0.96875F, 0.8125F, 0.90625F, 0.5625F, 0.96875F, 0.8125F, 0.96875F, 0.8125F, 0.90625F};
        this.overlayBuffer.put(segmentUVs).position(0);
        this.uvRegionA = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        // uvRegionA, B and C are three stacked strips of the right half, each 0.0625 high, from v
        // 0.625 to 0.8125.
        float[] uvA = new float[]{0.5F, 0.625F, 0.5F, 0.6875F, 1.0F, 0.625F, 0.5F, 0.6875F, 1.0F, 0.6875F, 1.0F, 0.625F};
        this.uvRegionA.put(uvA).position(0);
        this.uvRegionB = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvB = new float[]{0.5F, 0.6875F, 0.5F, 0.75F, 1.0F, 0.6875F, 0.5F, 0.75F, 1.0F, 0.75F, 1.0F, 0.6875F};
        this.uvRegionB.put(uvB).position(0);
        this.uvRegionC = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvC = new float[]{0.5F, 0.75F, 0.5F, 0.8125F, 1.0F, 0.75F, 0.5F, 0.8125F, 1.0F, 0.8125F, 1.0F, 0.75F};
        this.uvRegionC.put(uvC).position(0);
        this.uvRegionD = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        // uvRegionD to G are four quarter-width cells along v 0.5 to 0.5625, from left to right.
        float[] uvD = new float[]{0.0F, 0.5F, 0.0F, 0.5625F, 0.25F, 0.5F, 0.0F, 0.5625F, 0.25F, 0.5625F, 0.25F, 0.5F};
        this.uvRegionD.put(uvD).position(0);
        this.uvRegionE = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvE = new float[]{0.25F, 0.5F, 0.25F, 0.5625F, 0.5F, 0.5F, 0.25F, 0.5625F, 0.5F, 0.5625F, 0.5F, 0.5F};
        this.uvRegionE.put(uvE).position(0);
        this.uvRegionF = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvF = new float[]{0.5F, 0.5F, 0.5F, 0.5625F, 0.75F, 0.5F, 0.5F, 0.5625F, 0.75F, 0.5625F, 0.75F, 0.5F};
        this.uvRegionF.put(uvF).position(0);
        this.uvRegionG = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvG = new float[]{0.75F, 0.5F, 0.75F, 0.5625F, 1.0F, 0.5F, 0.75F, 0.5625F, 1.0F, 0.5625F, 1.0F, 0.5F};
        this.uvRegionG.put(uvG).position(0);
        this.uvRegionH = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvH = new float[]{0.0F, 0.5625F, 0.0F, 0.625F, 0.25F, 0.5625F, 0.0F, 0.625F, 0.25F, 0.625F, 0.25F, 0.5625F};
        this.uvRegionH.put(uvH).position(0);
        this.uvRegionI = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvI = new float[]{0.25F, 0.5625F, 0.25F, 0.625F, 0.5F, 0.5625F, 0.25F, 0.625F, 0.5F, 0.625F, 0.5F, 0.5625F};
        this.uvRegionI.put(uvI).position(0);
        this.uvRegionJ = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvJ = new float[]{0.75F, 0.5625F, 0.75F, 0.625F, 1.0F, 0.5625F, 0.75F, 0.625F, 1.0F, 0.625F, 1.0F, 0.5625F};
        this.uvRegionJ.put(uvJ).position(0);
        this.uvRegionK = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvK = new float[]{0.5F, 0.5625F, 0.5F, 0.625F, 0.75F, 0.5625F, 0.5F, 0.625F, 0.75F, 0.625F, 0.75F, 0.5625F};
        this.uvRegionK.put(uvK).position(0);
        this.uvRegionL = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        // uvRegionL, M, O and N are quarter-width cells: L on v 0.90625 to 0.96875, and M, O and N
        // on v 0.84375 to 0.90625.
        float[] uvL = new float[]{0.75F, 0.90625F, 0.75F, 0.96875F, 1.0F, 0.90625F, 0.75F, 0.96875F, 1.0F, 0.96875F, 1.0F, 0.90625F};
        this.uvRegionL.put(uvL).position(0);
        this.uvRegionM = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvM = new float[]{0.75F, 0.84375F, 0.75F, 0.90625F, 1.0F, 0.84375F, 0.75F, 0.90625F, 1.0F, 0.90625F, 1.0F, 0.84375F};
        this.uvRegionM.put(uvM).position(0);
        this.uvRegionO = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvO = new float[]{0.5F, 0.84375F, 0.5F, 0.90625F, 0.75F, 0.84375F, 0.5F, 0.90625F, 0.75F, 0.90625F, 0.75F, 0.84375F};
        this.uvRegionO.put(uvO).position(0);
        this.uvRegionN = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvN = new float[]{0.25F, 0.84375F, 0.25F, 0.90625F, 0.5F, 0.84375F, 0.25F, 0.90625F, 0.5F, 0.90625F, 0.5F, 0.84375F};
        this.uvRegionN.put(uvN).position(0);
        this.uvRegionS2 = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] uvS2 = new float[]{0.5625F, 0.5F, 0.5625F, 0.5625F, 0.875F, 0.5F, 0.5625F, 0.5625F, 0.875F, 0.5625F, 0.875F, 0.5F};
        this.uvRegionS2.put(uvS2).position(0);
        // Filled but never kept.
        float[] unusedUVs = new float[]{0.1875F, 0.28115F, 0.1875F, 0.34365F, 0.3125F, 0.28115F, 0.1875F, 0.34365F, 0.3125F, 0.34365F, 0.3125F, 0.28115F};
        ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer().put(unusedUVs).position(0);

        // The slot counter is kept apart from the column so the multi-row loops below can keep
        // counting across rows.
        this.uvRowA = new FloatBuffer[8];
        int slot = 0;

        float left;
        float right;
        float[] uv;
        for (int column = 0; column < 8; ++column) {
            // Column 3, for example, spans u 0.375 to 0.5.
            left = (float) column * 0.125F;
            right = left + 0.125F;
            uv = new float[]{left, 0.625F, left, 0.75F, right, 0.625F, left, 0.75F, right, 0.75F, right, 0.625F};
            this.uvRowA[slot] = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
            this.uvRowA[slot].put(uv).position(0);
            ++slot;
        }

        // Three rows of eight cells, stored one after another.
        this.uvRowB = new FloatBuffer[24];
        slot = 0;

        for (int column = 0; column < 8; ++column) {
            left = (float) column * 0.125F;
            right = left + 0.125F;
            // Row 0 covers v 0 to 0.125; here slot equals column.
            uv = new float[]{left, 0.0F, left, 0.125F, right, 0.0F, left, 0.125F, right, 0.125F, right, 0.0F};
            this.uvRowB[slot] = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
            this.uvRowB[slot].put(uv).position(0);
            ++slot;
        }

        for (int column = 8; column < 16; ++column) {
            // column - 8 restarts the horizontal position, so slot 10 gets u 0.25 to 0.375 on v
            // 0.125 to 0.25.
            left = (float) (column - 8) * 0.125F;
            right = left + 0.125F;
            uv = new float[]{left, 0.125F, left, 0.25F, right, 0.125F, left, 0.25F, right, 0.25F, right, 0.125F};
            this.uvRowB[slot] = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
            this.uvRowB[slot].put(uv).position(0);
            ++slot;
        }

        for (int column = 16; column < 24; ++column) {
            // Third row, v 0.25 to 0.375; slot 16 starts again at u 0.
            left = (float) (column - 16) * 0.125F;
            right = left + 0.125F;
            uv = new float[]{left, 0.25F, left, 0.375F, right, 0.25F, left, 0.375F, right, 0.375F, right, 0.25F};
            this.uvRowB[slot] = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
            this.uvRowB[slot].put(uv).position(0);
            ++slot;
        }

        this.uvRowC = new FloatBuffer[8];
        slot = 0;

        for (int column = 0; column < 8; ++column) {
            // Half-width cells: column 5 spans u 0.3125 to 0.375.
            left = (float) column * 0.0625F;
            right = left + 0.0625F;
            uv = new float[]{left, 0.21865F, left, 0.28115F, right, 0.21865F, left, 0.28115F, right, 0.28115F, right, 0.21865F};
            this.uvRowC[slot] = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
            this.uvRowC[slot].put(uv).position(0);
            ++slot;
        }

        this.uvSymbolP = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        // u 0 to 0.25 and v 0.438 to 0.5.
        float[] uvsP = new float[]{0.0F, 0.438F, 0.0F, 0.5F, 0.25F, 0.438F, 0.0F, 0.5F, 0.25F, 0.5F, 0.25F, 0.438F};
        this.uvSymbolP.put(uvsP).position(0);
        this.uvSymbolQ = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        // uvSymbolQ and uvRegionR sit side by side on v 0.5625 to 0.59375, Q at u 0.625 to 0.75
        // and R at u 0.75 to 0.875.
        float[] uvsQuestion = new float[]{0.625F,0.5625F,0.625F,0.59375F,0.75F,0.5625F,0.625F,0.59375F,0.75F,0.59375F,0.75F,0.5625F};
        this.uvSymbolQ.put(uvsQuestion).position(0);
        this.uvRegionR = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
        float[] arrayR = new float[]{0.75F,0.5625F,0.75F,0.59375F,0.875F,0.5625F,0.75F,0.59375F,0.875F,0.59375F,0.875F,0.5625F};
        this.uvRegionR.put(arrayR).position(0);
        this.uvGrid = new FloatBuffer[16];

        slot = 0;

        // 4x4 grid of cells starting at v = 0.75.
        for (int row = 0; row < 4; ++row) {
            for (int column = 0; column < 4; ++column) {
                // Slot is row * 4 + column: slot 6 is row 1, column 2, giving u 0.125 to 0.1875
                // and v 0.8125 to 0.875.
                left = (float) column * 0.0625F;
                float top = (float) row * 0.0625F + 0.75F;
                float bottom = top + 0.0625F;
                right = left + 0.0625F;
                uv = new float[]{left, top, left, bottom, right, top, left, bottom, right, bottom, right, top};
                this.uvGrid[slot] = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(48));
                this.uvGrid[slot].put(uv).position(0);
                ++slot;
            }
        }

    }

    /**
     * Wraps two float arrays as direct buffers rewound to position 0, each with capacity equal to
     * its array's length. loadLevel uses it for the level batch and for the overlay batch, and
     * initBuffers and the play screens size their glBufferData calls as capacity * 4 bytes. The
     * second buffer is built inline in native byte order.
     */
    public static FloatBuffer[] toBufferPair(float[] first, float[] second) {
        FloatBuffer firstBuffer = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(first.length * 4));
        firstBuffer.put(first).position(0);
        FloatBuffer secondBuffer = ByteBuffer.allocateDirect(second.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        secondBuffer.put(second);
        secondBuffer.position(0);
        return new FloatBuffer[]{firstBuffer, secondBuffer};
    }

    /**
     * Starts the first idle explosion at level-space x, since offsetX is added here, and does
     * nothing when all 20 are playing. Callers holding a screen-space x subtract offsetX before
     * calling.
     */
    public final void spawnParticle(float x, float y, float width, float height) {
        int size = explosions.size();

        for (int i = 0; i < size; i++) {
            Explosion particle = (Explosion) explosions.get(i);
            if (!particle.playing) {
                particle.playing = true;
                particle.frame = 0;
                particle.centerX = x + offsetX;
                particle.centerY = y;
                particle.halfWidth = width;
                particle.halfHeight = height;

                // Explosion i uses the vertex slot of overlay item 27 + i: explosion 3 writes at
                // 486 + 54 = 540.
                particle.vertexOffset = 486 + i * 18;
                break;
            }
        }
    }

    /**
     * Four overlapping particles, 0.25 left, right, below and above the point. With fewer than
     * four idle explosions the later calls find none and do nothing.
     */
    public final void spawnBurst(float x, float y) {
        spawnParticle(x - 0.25f, y, 0.75f, 0.75f);
        spawnParticle(x + 0.25f, y, 0.75f, 0.75f);
        spawnParticle(x, y - 0.25f, 0.75f, 0.75f);
        spawnParticle(x, y + 0.25f, 0.75f, 0.75f);
    }

    /**
     * Hit test is a box: the point must lie within w horizontally and h vertically of an active
     * enemy's centre. Only the first match is destroyed per call.
     */
    public final boolean destroyEnemyAt(float x, float y, float w, float h) {
        // The pool is checked in index order, so among overlapping enemies the lowest index is
        // destroyed; disabled enemies never match because of the enabled test.
        int size = enemies.size();

        int i = 0;
        while (true) {
            if (i >= size) {
                return false;
            }

            Sprite2 bub = (Enemy) enemies.get(i);
            if (bub.enabled
                    && Math.abs(x - bub.centerX) <= w
                    && Math.abs(y - bub.centerY) <= h) {
                // bub.centerX already includes offsetX and spawnParticle adds it again, so it is
                // subtracted here to put the particle on the bubble: with offsetX -6 and bub.centerX 2,
                // the particle gets x 2.
                spawnParticle(bub.centerX - offsetX, bub.centerY, 0.75f, 0.75f);

                bub.enabled = false;
                // Parks the enemy below the screen. updateObstacles keeps moving it, but it stays
                // disabled until spawnEnemy takes it again.
                bub.centerY = -5;
                ((SCActivity) this.context).playDeadSound();
                return true;
            }
            ++i;
        }
    }

    /**
     * Activates the first inactive enemy and returns true; returns false when the pool is full.
     */
    public final boolean spawnEnemy(float x, float y, float width, float height, int type, int variant) {
        // Returns false without changing anything when all 10 enemies are enabled; the spawner
        // cells in updateFrame then retry later.
        int size = enemies.size();

        for (int i = 0; i < size; i++) {
            Enemy bub = (Enemy) enemies.get(i);
            if (!bub.enabled) {
                bub.enabled = true;
                bub.centerX = x + offsetX;
                bub.centerY = y;
                bub.type = type;
                bub.age = 0L;
                bub.phase = 0.0F;
                bub.variant = variant;
                bub.halfWidth = width;
                bub.halfHeight = height;
                bub.wobble = 0;
                // f grows with the level: level 7 gives 0.2, so kind 0 gets drift between 0.2 and
                // 0.275. updateObstacles subtracts drift from centerX on every frame without
                // scaling it by the step, so drift is a per-frame move.
                float f = (float) mode / 35;
                // The type passed in goes through BufferSlotMapper.slot before it picks the
                // movement kind.
                int kind = BufferSlotMapper.slot(type);
                float v;
                switch (kind) {
                    case 0:
                        bub.drift = RandomRange.nextFloat(f, f + 0.075f);
                        break;
                    case 1:
                        // A negative drift moves the enemy right on each frame, against the
                        // scroll; at level 7 it lies between -0.1 and -0.2 per frame.
                        bub.drift = RandomRange.nextFloat(-f / 2, -f);
                        break;
                    case 2:
                        // phaseSpeed sets how fast the sine in updateObstacles advances, which
                        // makes the enemy bob up and down.
                        bub.phaseSpeed = RandomRange.nextFloat(0.01f, 0.1f);
                        break;
                    case 3:
                        bub.phaseSpeed = RandomRange.nextFloat(0.01f, 0.1f);
                        v = RandomRange.nextFloat(-0.001f, -0.01f);
                        bub.drift = v;
                        break;
                    // Other kinds leave drift and spin at the values they held from the enemy's
                    // previous use.
                    default:
                        break;
                }
                // x was already shifted by offsetX above, so from here on the enemy lives in
                // screen space, unlike the level cells.
                bub.setPosition(bub.halfWidth, bub.halfHeight, mode);
                return true;
            }
        }
        return false;
    }

    /** Writes the texture coordinates of a digit glyph (0-9) into the UV array at the given offset. */
    public static void setDigitUvs(int offset, int digit) {
        // Glyph d spans u d/32 to (d+1)/32 on the band v 0.53125 to 0.5625, so digit 7 gives u
        // 0.21875 to 0.25. The offset is 12 times the overlay item index, so 96 is item 8. A digit
        // outside 0 to 9 matches no case and leaves the slot as it was. Only the static array
        // changes; the new glyph shows after the next copy into frameBuffers and upload.
        switch (digit) {
            case 0:
                cameraTarget[offset + 0] = 0.0f;
                cameraTarget[offset + 1] = 0.53125f;
                cameraTarget[offset + 2] = 0.0f;
                cameraTarget[offset + 3] = 0.5625f;
                cameraTarget[offset + 4] = 0.03125f;
                cameraTarget[offset + 5] = 0.53125f;
                cameraTarget[offset + 6] = 0.0f;
                cameraTarget[offset + 7] = 0.5625f;
                cameraTarget[offset + 8] = 0.03125f;
                cameraTarget[offset + 9] = 0.5625f;
                cameraTarget[offset + 10] = 0.03125f;
                cameraTarget[offset + 11] = 0.53125f;
                break;
            case 1:
                cameraTarget[offset + 0] = 0.03125f;
                cameraTarget[offset + 1] = 0.53125f;
                cameraTarget[offset + 2] = 0.03125f;
                cameraTarget[offset + 3] = 0.5625f;
                cameraTarget[offset + 4] = 0.0625f;
                cameraTarget[offset + 5] = 0.53125f;
                cameraTarget[offset + 6] = 0.03125f;
                cameraTarget[offset + 7] = 0.5625f;
                cameraTarget[offset + 8] = 0.0625f;
                cameraTarget[offset + 9] = 0.5625f;
                cameraTarget[offset + 10] = 0.0625f;
                cameraTarget[offset + 11] = 0.53125f;
                break;
            case 2:
                cameraTarget[offset + 0] = 0.0625f;
                cameraTarget[offset + 1] = 0.53125f;
                cameraTarget[offset + 2] = 0.0625f;
                cameraTarget[offset + 3] = 0.5625f;
                cameraTarget[offset + 4] = 0.09375f;
                cameraTarget[offset + 5] = 0.53125f;
                cameraTarget[offset + 6] = 0.0625f;
                cameraTarget[offset + 7] = 0.5625f;
                cameraTarget[offset + 8] = 0.09375f;
                cameraTarget[offset + 9] = 0.5625f;
                cameraTarget[offset + 10] = 0.09375f;
                cameraTarget[offset + 11] = 0.53125f;
                break;
            case 3:
                cameraTarget[offset + 0] = 0.09375f;
                cameraTarget[offset + 1] = 0.53125f;
                cameraTarget[offset + 2] = 0.09375f;
                cameraTarget[offset + 3] = 0.5625f;
                cameraTarget[offset + 4] = 0.125f;
                cameraTarget[offset + 5] = 0.53125f;
                cameraTarget[offset + 6] = 0.09375f;
                cameraTarget[offset + 7] = 0.5625f;
                cameraTarget[offset + 8] = 0.125f;
                cameraTarget[offset + 9] = 0.5625f;
                cameraTarget[offset + 10] = 0.125f;
                cameraTarget[offset + 11] = 0.53125f;
                break;
            case 4:
                cameraTarget[offset + 0] = 0.125f;
                cameraTarget[offset + 1] = 0.53125f;
                cameraTarget[offset + 2] = 0.125f;
                cameraTarget[offset + 3] = 0.5625f;
                cameraTarget[offset + 4] = 0.15625f;
                cameraTarget[offset + 5] = 0.53125f;
                cameraTarget[offset + 6] = 0.125f;
                cameraTarget[offset + 7] = 0.5625f;
                cameraTarget[offset + 8] = 0.15625f;
                cameraTarget[offset + 9] = 0.5625f;
                cameraTarget[offset + 10] = 0.15625f;
                cameraTarget[offset + 11] = 0.53125f;
                break;
            case 5:
                cameraTarget[offset + 0] = 0.15625f;
                cameraTarget[offset + 1] = 0.53125f;
                cameraTarget[offset + 2] = 0.15625f;
                cameraTarget[offset + 3] = 0.5625f;
                cameraTarget[offset + 4] = 0.1875f;
                cameraTarget[offset + 5] = 0.53125f;
                cameraTarget[offset + 6] = 0.15625f;
                cameraTarget[offset + 7] = 0.5625f;
                cameraTarget[offset + 8] = 0.1875f;
                cameraTarget[offset + 9] = 0.5625f;
                cameraTarget[offset + 10] = 0.1875f;
                cameraTarget[offset + 11] = 0.53125f;
                break;
            case 6:
                cameraTarget[offset + 0] = 0.1875f;
                cameraTarget[offset + 1] = 0.53125f;
                cameraTarget[offset + 2] = 0.1875f;
                cameraTarget[offset + 3] = 0.5625f;
                cameraTarget[offset + 4] = 0.21875f;
                cameraTarget[offset + 5] = 0.53125f;
                cameraTarget[offset + 6] = 0.1875f;
                cameraTarget[offset + 7] = 0.5625f;
                cameraTarget[offset + 8] = 0.21875f;
                cameraTarget[offset + 9] = 0.5625f;
                cameraTarget[offset + 10] = 0.21875f;
                cameraTarget[offset + 11] = 0.53125f;
                break;
            case 7:
                cameraTarget[offset + 0] = 0.21875f;
                cameraTarget[offset + 1] = 0.53125f;
                cameraTarget[offset + 2] = 0.21875f;
                cameraTarget[offset + 3] = 0.5625f;
                cameraTarget[offset + 4] = 0.25f;
                cameraTarget[offset + 5] = 0.53125f;
                cameraTarget[offset + 6] = 0.21875f;
                cameraTarget[offset + 7] = 0.5625f;
                cameraTarget[offset + 8] = 0.25f;
                cameraTarget[offset + 9] = 0.5625f;
                cameraTarget[offset + 10] = 0.25f;
                cameraTarget[offset + 11] = 0.53125f;
                break;
            case 8:
                cameraTarget[offset + 0] = 0.25f;
                cameraTarget[offset + 1] = 0.53125f;
                cameraTarget[offset + 2] = 0.25f;
                cameraTarget[offset + 3] = 0.5625f;
                cameraTarget[offset + 4] = 0.28125f;
                cameraTarget[offset + 5] = 0.53125f;
                cameraTarget[offset + 6] = 0.25f;
                cameraTarget[offset + 7] = 0.5625f;
                cameraTarget[offset + 8] = 0.28125f;
                cameraTarget[offset + 9] = 0.5625f;
                cameraTarget[offset + 10] = 0.28125f;
                cameraTarget[offset + 11] = 0.53125f;
                break;
            case 9:
                cameraTarget[offset + 0] = 0.28125f;
                cameraTarget[offset + 1] = 0.53125f;
                cameraTarget[offset + 2] = 0.28125f;
                cameraTarget[offset + 3] = 0.5625f;
                cameraTarget[offset + 4] = 0.3125f;
                cameraTarget[offset + 5] = 0.53125f;
                cameraTarget[offset + 6] = 0.28125f;
                cameraTarget[offset + 7] = 0.5625f;
                cameraTarget[offset + 8] = 0.3125f;
                cameraTarget[offset + 9] = 0.5625f;
                cameraTarget[offset + 10] = 0.3125f;
                cameraTarget[offset + 11] = 0.53125f;
                break;
        }
    }

    /**
     * Starts a level. It resets the scroll, rebuilds both quad batches for level mode, creates and
     * fills four GL buffers, resets or keeps the score, writes the digits and life icons, switches
     * music and puts the player into state mode 2. gameMode only decides the score reset and which
     * track plays; the level loaded is mode. It calls GLES20, so it must run on the GL thread.
     */
    public final void initBuffers(int gameMode) {
        // offsetX and time start equal at -6, so distance points begin after the first 3 units of
        // scroll.
        offsetX = -3f - 3f;
        time = -3f - 3f;

        // loadLevel replaces dynamicBuffers and frameBuffers, so they are read only after this
        // call.
        loadLevel(mode);

        FloatBuffer fb_0 = dynamicBuffers[0];
        FloatBuffer fb_1 = dynamicBuffers[1];
        FloatBuffer fb_2 = frameBuffers[0];
        FloatBuffer fb_3 = frameBuffers[1];

        int[] vbos = new int[4];
        // Generates four new buffer names on each call and keeps them in the fields the draw code
        // binds.
        GLES20.glGenBuffers(4, vbos, 0);
        bgPositionBuffer = vbos[0];
        bgTexCoordBuffer = vbos[1];
        fgPositionBuffer = vbos[2];
        fgTexCoordBuffer = vbos[3];

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bgPositionBuffer);
        // GL_DYNAMIC_DRAW for level positions, since hits pass a cell's bufferOffset with this
        // buffer to Sprite2.uploadVertices; the texture coordinates stay as uploaded here.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * fb_0.capacity(), fb_0, GLES20.GL_DYNAMIC_DRAW);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bgTexCoordBuffer);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * fb_1.capacity(), fb_1, GLES20.GL_STATIC_DRAW);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, fgPositionBuffer);
        // The play screens upload the overlay again on each updating frame, hence GL_STREAM_DRAW
        // for both overlay buffers.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * fb_2.capacity(), fb_2, GLES20.GL_STREAM_DRAW);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, fgTexCoordBuffer);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * fb_3.capacity(), fb_3, GLES20.GL_STREAM_DRAW);

        // Fills the fuel gauge; updateFrame starts draining it from 7.7.
        hud.centerX = 7.7f;

        if (gameMode == 1) {
            // addScore(0) zeroes the score and rewrites its digits, so gameMode 1 starts from 0
            // while other values keep the score.
            addScore(0);
        }
        // loadLevel made new overlay arrays holding the default glyphs, so the hi-score digits and
        // life icons are written again here.
        drawScore();
        drawLives();

        // Level digits: mode 12 writes 2 at offset 180 (item 15) and 1 at offset 168 (item 14).
        setDigitUvs(180, mode % 10);
        setDigitUvs(168, mode / 10 % 10);

        SCActivity act = ((SCActivity) context);

        if (act.titleMusic.isPlaying()) {
        	act.titleMusic.pause();
        }
        // Odd values play the first game track and even ones the second; either stays paused while
        // pauseMusic is set.
        if (gameMode % 2 != 0) {
        	 act.playGameMusicA(true);
        	 if (pauseMusic) act.gameMusicA.pause();
        } else {
        	act.playGameMusicB(true);
        	if (pauseMusic) act.gameMusicB.pause();
        }
        System.gc();

        // Mode 2 is the blinking state that ends 5550 ms after elapsedTime, which the caller sets
        // after this returns.
        state.enabled = true;
        state.mode = 2;
    }

    /**
     * Rebuilds everything that depends on levelID. It clears the explosion, enemy shot and enemy
     * records, refills the overlay and block lists, and reads the layout and backdrop bitmaps. It
     * then writes quad vertices and texture coordinates and replaces dynamicBuffers and the static
     * frameBuffers. levelID must be 1 to 12: any other value leaves the layout bitmap null, and
     * getHeight throws a NullPointerException.
     */
    public final void loadLevel(int levelID) {

        //clear auxiliary lists
        explosions.clear();
        enemyShots.clear();
        enemies.clear();

        //vertex list: level layout
        if (this.level == null) {
            // The lists are reused across levels; a new NodeList is made only the first time.
            this.level = new NodeList();
        } else {
            this.level.items.clear();
        }

        //vertex list: overlay shapes
        if (this.materialB == null) {
            this.materialB = new NodeList();
        } else {
            this.materialB.items.clear();
        }

        // Overlay items are added in a fixed order, and an item's index times 18 (vertices) or 12
        // (texture) is its offset in the hud arrays. The explosion, enemy shot and enemy records
        // built later depend on this order.
        materialB.addItem(new ShapeItem(24, -4.85F, 3.7F, 1.5F, 0.25F));
        materialB.addItem(new ShapeItem(25, -0.45F, 3.7F, 1.5F, 0.25F));
        materialB.addItem(new ShapeItem(26, 4.0F, 3.7F, 1.5F, 0.25F));
        materialB.addItem(new ShapeItem(27, 0.11F, 3.2F, 1.5F, 0.25F));

        // Items 4 to 8 are the score digits that addScore writes at texture offsets 48 to 96, with
        // the ones digit on the right at x -2.5.
        materialB.addItem(new ShapeItem(28, -3.7F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, -3.4F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, -3.1F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, -2.8F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, -2.5F, 3.7F, 0.25F, 0.25F));

        // Items 9 to 13 are the hi-score digits that drawScore writes at offsets 108 to 156.
        materialB.addItem(new ShapeItem(28, 1.1F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, 1.4F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, 1.7F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, 2.0F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, 2.3F, 3.7F, 0.25F, 0.25F));

        // Items 14 and 15 are the level digits at offsets 168 and 180.
        materialB.addItem(new ShapeItem(28, 5.1F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, 5.4F, 3.7F, 0.25F, 0.25F));

        // Items 16 to 19 are the life icons that drawLives writes at offsets 192 to 228 and the
        // blink switch in updateFrame alternates.
        materialB.addItem(new ShapeItem(29, -5.2F, 3.2F, 0.8F, 0.2F));
        materialB.addItem(new ShapeItem(29, -4.2F, 3.2F, 0.8F, 0.2F));
        materialB.addItem(new ShapeItem(29, -3.2F, 3.2F, 0.8F, 0.2F));
        materialB.addItem(new ShapeItem(29, -2.2F, 3.2F, 0.8F, 0.2F));

        // Item 20 spans x 0.95 to 5.45 at y 3.2 and has its own texture case in the pass below.
        materialB.addItem(new ShapeItem(30, 3.2F, 3.2F, 2.25F, 0.25F));

        // hud is item 21, so its writeVertices offset is 21 * 18 = 378; the Sprite2 and the item
        // start with the same geometry, so the first draw matches later rewrites.
        hud = new Sprite2(7.7F, 3.245F, 2.25F, 0.2F);
        materialB.addItem(new ShapeItem(31, 7.7F, 3.245F, 2.25F, 0.2F));

        // Item 22; writeTileCoordsB(264) in updateFrame targets this item's texture slot, 22 * 12,
        // when the player dies.
        state = new Helicopter();
        // The quad takes whatever center and size the new Helicopter starts with.
        materialB.addItem(new ShapeItem(32, state.centerX, state.centerY, state.halfWidth, state.halfHeight));

        // The gunShot fields and its type 33 item must match, both parked at y 6.0.
        gunShot = new Sprite2(0.0F, 6.0F, 0.6F, 0.1F);
        // Item 23, the slot updateWheels rewrites at vertex offset 414.
        materialB.addItem(new ShapeItem(33, 0.0F, 6.0F, 0.6F, 0.1F));
        //offscreen
        gunShot.enabled = false;

        // firstBomb and secondBomb both use type 34, so they share one texture region.
        firstBomb = new Bomb();
        materialB.addItem(
                new ShapeItem(34, firstBomb.centerX, firstBomb.centerY,
                        firstBomb.halfWidth, firstBomb.halfHeight));
        //offscreen
        firstBomb.enabled = false;

        secondBomb = new Bomb();
        materialB.addItem(
                new ShapeItem(34, secondBomb.centerX, secondBomb.centerY,
                        secondBomb.halfWidth, secondBomb.halfHeight));
        //offscreen
        secondBomb.enabled = false;

        //recreated on first load and in mode 1
        if ((coverShape == null) || (mode == 1))
            coverShape = new Sprite2(3.2F, 3.0F, 2.25F, 0.05F);
        // Item 26. On later levels the old coverShape is kept, so this quad starts from its
        // current centerX and the second gauge carries its fill into the next level.
        materialB.addItem(new ShapeItem(31, coverShape.centerX, coverShape.centerY, coverShape.halfWidth, coverShape.halfHeight));

        // Twenty type 35 quads start at the origin, and each one gets an Explosion record in the
        // buffer pass.
        for (int i = 0; i < 20; i++) {
            // Items 27 to 46; the last one sits at vertex offset 828.
            materialB.addItem(new ShapeItem(35, 0.0F, 0.0F, 0.75F, 0.75F));
        }

        // Three type 36 items are parked at y 6.0, and each one gets an enemy shot record in the
        // buffer pass.
        for (int i = 0; i < 3; i++) {
            // Items 47 to 49.
            materialB.addItem(new ShapeItem(36, 0.0F, 6.0F, 0.4F, 0.1F));
        }

        // blast and its type 37 item must keep the same geometry.
        blast = new Sprite2(0.0F, 6.0F, 0.1F, 0.1F);
        // Item 50, vertex offset 900, where updateFrame writes the growing blast.
        materialB.addItem(new ShapeItem(37, 0.0F, 6.0F, 0.1F, 0.1F));
        //offscreen
        blast.enabled = false;

        // Item 51 for bonusBar, vertex offset 918; y 50 keeps it out of view until the paused
        // flashes move it to 0.3.
        materialB.addItem(new ShapeItem(38, 4.0F, 50.0F, 1.2F, 0.4F));
        bonusBar = new Sprite2(4.0F, 50.0F, 1.2F, 0.4F);

        // Ten type 39 items are parked at y 6.0, and each one gets an enemy record in the buffer
        // pass.
        for (int i = 0; i < 10; i++) {
            // Items 52 to 61, which brings the overlay to 62 items: 1116 position floats and 744
            // texture floats.
            materialB.addItem(new ShapeItem(39, 0.0F, 6.0F, 0.3F, 0.3F));
        }

        //get level layout from index
        Bitmap bitmap;
        switch (levelID) {
            case 1:
                bitmap = BitmapLoader.getBitmap(R.drawable.a);
                break;
            case 2:
                bitmap = BitmapLoader.getBitmap(R.drawable.b);
                break;
            case 3:
                bitmap = BitmapLoader.getBitmap(R.drawable.c);
                break;
            case 4:
                bitmap = BitmapLoader.getBitmap(R.drawable.d);
                break;
            case 5:
                bitmap = BitmapLoader.getBitmap(R.drawable.e);
                break;
            case 6:
                bitmap = BitmapLoader.getBitmap(R.drawable.f);
                break;
            case 7:
                bitmap = BitmapLoader.getBitmap(R.drawable.g);
                break;
            case 8:
                bitmap = BitmapLoader.getBitmap(R.drawable.h);
                break;
            case 9:
                bitmap = BitmapLoader.getBitmap(R.drawable.i);
                break;
            case 10:
                bitmap = BitmapLoader.getBitmap(R.drawable.j);
                break;
            case 11:
                bitmap = BitmapLoader.getBitmap(R.drawable.k);
                break;
            case 12:
                bitmap = BitmapLoader.getBitmap(R.drawable.l);
                break;
            default:
                bitmap = null;
                break;
        }

        //decompose level layout: one pixel per block
        int lheight = bitmap.getHeight();
        int lwidth = bitmap.getWidth();

        // Rows are read bottom first, so level.items and their bufferOffsets follow that order.
        // Pixel (x, y) becomes centre (0.5x, 2.5 - 0.5y), so pixel (10, 3) lands at (5.0, 1.0).
        // The half size 0.252 gives 0.504-wide quads on a 0.5 grid, so neighbours overlap by
        // 0.004.
        for (int y = lheight - 1; y >= 0; y--) {
            for (int x = 0; x < lwidth; x++) {
                ShapeItem sh;
                // Each pixel value is matched exactly against the fixed values below; a value not
                // listed reaches the final else and adds no item.
                int color = bitmap.getPixel(x, y);
                if (color == -2) {
                    sh = new ShapeItem(2, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                }
                else if (color == -1) {
                    // Level 4 picks one of four block types with equal chance.
                    if (levelID == 4) {
                        float n = RandomRange.nextFloat(0.0F, 1.0F);
                        if (n < 0.25F)
                            sh = new ShapeItem(1, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                        else if (n < 0.5)
                            sh = new ShapeItem(11, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                        else if (n < 0.75)
                            sh = new ShapeItem(14, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                        else
                            sh = new ShapeItem(18, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    }
                    else if ((levelID == 5) ||
                            (levelID == 6) ||
                            (levelID == 10) ||
                            (levelID == 12)) {
                        sh = new ShapeItem(1, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    }
                    else if (levelID == 7) {
                        // Level 7 uses type 1 for about 80 percent of these pixels and type 18 for
                        // the rest.
                        if (RandomRange.nextFloat(0.0F, 1.0F) > 0.2)
                            sh = new ShapeItem(1, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                        else
                            sh = new ShapeItem(18, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    }
                    else {
                        // Types 1, 3, 4 and 5 use the same atlas cell with different corner orders
                        // in the buffer pass, so this picks a random orientation.
                        float n = RandomRange.nextFloat(0.0F, 1.0F);
                        if (n < 0.25F)
                            sh = new ShapeItem(1, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                        else if (n < 0.5)
                            sh = new ShapeItem(3, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                        else if (n < 0.75)
                            sh = new ShapeItem(4, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                        else
                            sh = new ShapeItem(5, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    }
                }
                else if (color == -16776961) {
                    if ((levelID == 8) || (levelID == 9) || (levelID == 12))
                        sh = new ShapeItem(20, x * 0.5F, y * -0.5F + 2.45F, 0.35F, 0.35F);
                    else
                        sh = new ShapeItem(20, x * 0.5F, y * -0.5F + 2.6F, 0.4F, 0.4F);
                    // velocityX and velocityY serve as the half-widths of the player overlap test
                    // in updateFrame, so this item touches the player within 0.75 horizontally and
                    // 1.5 vertically.
                    sh.velocityY = 1.5F;
                    sh.velocityX = 0.75F;
                    sh.hittable = true;
                    // score is passed to addScore when a gun shot, bomb or blast removes a
                    // hittable item.
                    sh.score = 50;
                }
                else if (color == -16760832) {
                    sh = new ShapeItem(40, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    sh.hittable = true;
                    sh.score = 5;
                }
                else if (color == -16760576) {
                    sh = new ShapeItem(41, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    sh.hittable = true;
                    sh.score = 5;
                }
                else if (color == -16756736) {
                    // Type 23 fires enemy shots from updateFrame. Gun shots only spark on it,
                    // while bombs and blasts remove it.
                    sh = new ShapeItem(23, x * 0.5F, y * -0.5F + 2.6F, 0.7F, 0.35F);
                    if ((levelID == 8) || (levelID == 9))
                        sh.y -= 0.225F;
                    sh.hittable = true;
                    sh.score = 100;
                }
                else if (color == -16733696) {
                    // y is offset by n so the bottom edge stays at 2.2 - 0.5y whatever size is
                    // drawn: n 0.3 puts the centre at 2.5 - 0.5y.
                    float n = RandomRange.nextFloat(0.2F, 0.5F);
                    sh = new ShapeItem(42, x * 0.5F, y * -0.5F + (n + 2.2F), n, n);
                    sh.hittable = true;
                    // Zero half-widths mean the player overlap test only matches an exact
                    // position.
                    sh.velocityY = 0.0F;
                    sh.velocityX = 0.0F;
                    sh.score = 1;
                }
                else if (color == -16746752) {
                    // Here the top edge stays at 2.775 - 0.5y instead: n 0.3 puts the centre at
                    // 2.475 - 0.5y.
                    float n = RandomRange.nextFloat(0.2F, 0.5F);
                    sh = new ShapeItem(43, x * 0.5F, y * -0.5F + (2.775F - n), n, n);
                    sh.hittable = true;
                    sh.velocityY = 0.0F;
                    sh.velocityX = 0.0F;
                    sh.score = 1;
                }
                else if (color == -8060795) {
                    if (levelID == 7)
                        sh = new ShapeItem(8, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    else
                        sh = new ShapeItem(44, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    sh.hittable = true;
                    sh.score = 1;
                }
                else if (color == -256) {
                    sh = new ShapeItem(21, x * 0.5F, y * -0.5F + 2.5F, 0.3F, 0.3F);
                    sh.velocityY = 0.75F;
                    sh.hittable = true;
                    sh.score = 50;
                    // A frame from 0 to 7 that picks the texture column in the buffer pass, so
                    // neighbouring spawners can look different.
                    sh.animFrame = (int) RandomRange.nextFloat(0.0F, 8.0F);
                }
                else if ((color == -22016) || (color == -8060794)) {
                    // Type 22 items spawn enemies in updateFrame; which enemy type depends on
                    // mode.
                    sh = new ShapeItem(22, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    sh.hittable = true;
                    sh.score = 10;
                }
                else if (color == -8947849) {
                    sh = new ShapeItem(18, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                }
                else if (color == -2236964) {
                    sh = new ShapeItem(13, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                }
                else if (color == -2236963) {
                    if ((levelID != 7) && (levelID != 8) && (levelID != 9)) {
                        float n = RandomRange.nextFloat(0.0F, 1.0F);
                        if (n < 0.33F)
                            sh = new ShapeItem(11, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                        else if (n < 0.66)
                            sh = new ShapeItem(14, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                        else
                            sh = new ShapeItem(18, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    }
                    else
                        sh = new ShapeItem(11, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                }
                else if (color == -32768) {
                    sh = new ShapeItem(14, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                }
                else if (color == -32513) {
                    sh = new ShapeItem(16, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                }
                else if (color == -8323328) {
                    sh = new ShapeItem(15, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                }
                else if (color == -8323073) {
                    sh = new ShapeItem(17, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                }
                else if (color == -65536) {
                    sh = new ShapeItem(6, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    // These items touch the player within 0.25 horizontally and 0.5 vertically;
                    // items without these assignments keep whatever values ShapeItem starts with.
                    sh.velocityY = 0.5F;
                    sh.velocityX = 0.25F;
                }
                else if (color == -16711936) {
                    if ((levelID == 7) || (levelID == 8) || (levelID == 9))
                        sh = new ShapeItem(9, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    else
                        sh = new ShapeItem(8, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    sh.velocityY = 0.5F;
                    sh.velocityX = 0.25F;
                }
                else if (color == -65281) {
                    float px = x * 0.5F;
                    float py = y * -0.5F + 2.5F;
                    if (levelID == 6)
                        sh = new ShapeItem(14, px, py, 0.252F, 0.252F);
                    else
                        sh = new ShapeItem(7, px, py, 0.252F, 0.252F);
                    sh.velocityY = 0.5F;
                    sh.velocityX = 0.25F;
                }
                else if (color == -16711681) {
                    if (levelID == 6)
                        sh = new ShapeItem(11, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    else if ((levelID == 7) || (levelID == 8) || (levelID == 9))
                        sh = new ShapeItem(12, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    else
                        sh = new ShapeItem(10, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    sh.velocityY = 0.5F;
                    sh.velocityX = 0.25F;
                }
                else
                    continue;
                this.level.addItem(sh);
            }
        }

        //free resources
        bitmap.recycle();
        System.gc();

        //backdrop cells
        Vector<ShapeItem> vb = new Vector<>();

        //get level backdrop map; an unknown index keeps the previous bitmap
        switch (levelID) {
            case 1:
                bitmap = BitmapLoader.getBitmap(R.drawable.a2);
                break;
            case 2:
                bitmap = BitmapLoader.getBitmap(R.drawable.b2);
                break;
            case 3:
                bitmap = BitmapLoader.getBitmap(R.drawable.c2);
                break;
            case 4:
                bitmap = BitmapLoader.getBitmap(R.drawable.d2);
                break;
            case 5:
                bitmap = BitmapLoader.getBitmap(R.drawable.e2);
                break;
            case 6:
                bitmap = BitmapLoader.getBitmap(R.drawable.f2);
                break;
            case 7:
                bitmap = BitmapLoader.getBitmap(R.drawable.g2);
                break;
            case 8:
                bitmap = BitmapLoader.getBitmap(R.drawable.h2);
                break;
            case 9:
                bitmap = BitmapLoader.getBitmap(R.drawable.i2);
                break;
            case 10:
                bitmap = BitmapLoader.getBitmap(R.drawable.j2);
                break;
            case 11:
                bitmap = BitmapLoader.getBitmap(R.drawable.k2);
                break;
            case 12:
                bitmap = BitmapLoader.getBitmap(R.drawable.l2);
                break;
            default:
                break;
        }

        // The backdrop map is read top row first, unlike the layout.
        int lheightb = bitmap.getHeight();
        int lwidthb = bitmap.getWidth();

        // Backdrop cells sit on a 0.8 grid at y 3.5 - 0.8y, so row 2 is at y 1.9. Variants 6 to 9
        // are wider (half widths 3.2, 4.0, 2.4 and 4.0) and reach over neighbouring grid cells.
        for (int y = 0; y < lheightb; y++) {
            for (int x = 0; x < lwidthb; x++) {
                int colorb = bitmap.getPixel(x, y);
                ShapeItem cellb;

                // variant picks the texture region in the buffer pass below.
                if (colorb == -1) {
                    cellb = new ShapeItem(19, x * 0.8F, y * -0.8F + 3.5F, 0.4F, 0.4F);
                    cellb.variant = 1;
                } else if (colorb == -65536) {
                    cellb = new ShapeItem(19, x * 0.8F, y * -0.8F + 3.5F, 0.4F, 0.4F);
                    cellb.variant = 4;
                } else if (colorb == -16711936) {
                    cellb = new ShapeItem(19, x * 0.8F, y * -0.8F + 3.5F, 0.4F, 0.4F);
                    cellb.variant = 2;
                } else if (colorb == -16776961) {
                    cellb = new ShapeItem(19, x * 0.8F, y * -0.8F + 3.5F, 0.4F, 0.4F);
                    cellb.variant = 3;
                } else if (colorb == -256) {
                    cellb = new ShapeItem(19, x * 0.8F, y * -0.8F + 3.5F, 0.4F, 0.4F);
                    cellb.variant = 5;
                } else if (colorb == -4473925) {
                    cellb = new ShapeItem(19, x * 0.8F, y * -0.8F + 3.5F, 3.2F, 0.4F);
                    cellb.variant = 6;
                } else if (colorb == -3355444) {
                    cellb = new ShapeItem(19, x * 0.8F, y * -0.8F + 3.5F, 4.0F, 0.4F);
                    cellb.variant = 7;
                } else if (colorb == -2236963) {
                    cellb = new ShapeItem(19, x * 0.8F, y * -0.8F + 3.5F, 2.4F, 0.4F);
                    cellb.variant = 8;
                } else if (colorb == -2237014) {
                    cellb = new ShapeItem(19, x * 0.8F, y * -0.8F + 3.5F, 4.0F, 0.4F);
                    cellb.variant = 9;
                } else
                    continue;
                vb.add(cellb);
            }
        }

        //free resources
        bitmap.recycle();
        System.gc();

        //two triangles per quad: 18 coordinates, 12 texture coordinates, 6 vertices
        float[] vertices = new float[(vb.size() + this.level.count()) * 18];
        float[] texCoords = new float[(vb.size() + this.level.count()) * 12];
        // Example: 120 backdrop cells and 400 blocks give 3120 vertices, 9360 position floats and
        // 6240 texture floats.
        bgVertexCount = (vb.size() + this.level.count()) * 6;
        // The static overlay arrays are replaced, not cleared, so every writer must use the new
        // arrays after a load.
        GameRenderer.cameraPos = new float[this.materialB.count() * 18];
        GameRenderer.cameraTarget = new float[this.materialB.count() * 12];
        fgVertexCount = this.materialB.count() * 6;

        //tile set offset in the texture atlas
        float rowOffset = 0;
        float colOffset = 0;
        switch (levelID) {
            case 2:
                rowOffset = 1/16F; colOffset = 0;break;
            case 3:
                rowOffset = 1/8F; colOffset = 0;break;
            case 4:
                rowOffset = 3/16F; colOffset = 0;break;
            case 5:
                rowOffset = 1/4F; colOffset = 0;break;
            case 6:
                rowOffset = 0; colOffset = 1/2F;break;
            case 7:
                rowOffset = 1/16F; colOffset = 1/2F;break;
            case 8:
                rowOffset = 1/8F; colOffset = 1/2F;break;
            case 9:
                rowOffset = 3/16F; colOffset = 1/2F;break;
            case 10:
                rowOffset = 1/4F; colOffset = 1/2F;break;
            case 11:
                rowOffset = 5/16F; colOffset = 1/2F;break;
            default:
                rowOffset = 0; colOffset = 0;break;
        }

        //overlay shapes
        int hudCount = this.materialB.count();
        // hudTex and hudVert advance together, by 12 and 18 per item.
        int hudTex = 0;
        int hudVert = 0;
        for (int i = 0; i < hudCount; i++) {
            ShapeItem shape = (ShapeItem) this.materialB.items.get(i);
            // Explosion, enemy shot and enemy records store the hudVert and hudTex values of their
            // own quad, so they must be created before the counters advance. With the fixed
            // overlay list the first type 35 item is index 27, which gives hudVert 486 and hudTex
            // 324. Adding or removing any earlier overlay item moves all of these offsets.
            if (shape.type == 35) {
                explosions.add(new Explosion(hudVert, hudTex));
            }
            if (shape.type == 36) {
                // Enemy shot records take the 0.4 by 0.1 half size of the type 36 items created
                // above. The first one is index 47, at hudVert 846 and hudTex 564.
                enemyShots.add(new Sprite2(0.4F, 0.1F, hudVert, hudTex));
            }
            // Same corner order and counter-clockwise winding as vertexBuffer, at z 0.
            float[] hv = GameRenderer.cameraPos;
            float left = -shape.halfWidth + shape.x;
            float right = shape.halfWidth + shape.x;
            float top = shape.halfHeight + shape.y;
            float bottom = -shape.halfHeight + shape.y;
            hv[hudVert] = left;
            hv[hudVert + 1] = top;
            hv[hudVert + 2] = 0.0F;
            hv[hudVert + 3] = left;
            hv[hudVert + 4] = bottom;
            hv[hudVert + 5] = 0.0F;
            hv[hudVert + 6] = right;
            hv[hudVert + 7] = top;
            hv[hudVert + 8] = 0.0F;
            hv[hudVert + 9] = left;
            hv[hudVert + 10] = bottom;
            hv[hudVert + 11] = 0.0F;
            hv[hudVert + 12] = right;
            hv[hudVert + 13] = bottom;
            hv[hudVert + 14] = 0.0F;
            hv[hudVert + 15] = right;
            hv[hudVert + 16] = top;
            hv[hudVert + 17] = 0.0F;

            float[] ht = GameRenderer.cameraTarget;
            // Every overlay type from 24 to 39 has a case, and each case adds 12 to hudTex. A type
            // without a case would leave hudTex 12 short while hudVert still moves on, and every
            // later texture slot would stop being 12 times its item index.
            switch (shape.type) {
                // Types 24, 25 and 26 are three adjacent 0.1875-wide regions on v 0.5 to 0.53125;
                // type 27 reuses type 26's columns one band lower.
                case 24:
                    ht[hudTex] = 0.0F;
                    ht[hudTex + 1] = 0.5F;
                    ht[hudTex + 2] = 0.0F;
                    ht[hudTex + 3] = 0.53125F;
                    ht[hudTex + 4] = 0.1875F;
                    ht[hudTex + 5] = 0.5F;
                    ht[hudTex + 6] = 0.0F;
                    ht[hudTex + 7] = 0.53125F;
                    ht[hudTex + 8] = 0.1875F;
                    ht[hudTex + 9] = 0.53125F;
                    ht[hudTex + 10] = 0.1875F;
                    ht[hudTex + 11] = 0.5F;
                    hudTex += 12;
                    break;
                case 25:
                    ht[hudTex] = 0.1875F;
                    ht[hudTex + 1] = 0.5F;
                    ht[hudTex + 2] = 0.1875F;
                    ht[hudTex + 3] = 0.53125F;
                    ht[hudTex + 4] = 0.375F;
                    ht[hudTex + 5] = 0.5F;
                    ht[hudTex + 6] = 0.1875F;
                    ht[hudTex + 7] = 0.53125F;
                    ht[hudTex + 8] = 0.375F;
                    ht[hudTex + 9] = 0.53125F;
                    ht[hudTex + 10] = 0.375F;
                    ht[hudTex + 11] = 0.5F;
                    hudTex += 12;
                    break;
                case 26:
                    ht[hudTex] = 0.375F;
                    ht[hudTex + 1] = 0.5F;
                    ht[hudTex + 2] = 0.375F;
                    ht[hudTex + 3] = 0.53125F;
                    ht[hudTex + 4] = 0.5625F;
                    ht[hudTex + 5] = 0.5F;
                    ht[hudTex + 6] = 0.375F;
                    ht[hudTex + 7] = 0.53125F;
                    ht[hudTex + 8] = 0.5625F;
                    ht[hudTex + 9] = 0.53125F;
                    ht[hudTex + 10] = 0.5625F;
                    ht[hudTex + 11] = 0.5F;
                    hudTex += 12;
                    break;
                case 27:
                    ht[hudTex] = 0.375F;
                    ht[hudTex + 1] = 0.53125F;
                    ht[hudTex + 2] = 0.375F;
                    ht[hudTex + 3] = 0.5625F;
                    ht[hudTex + 4] = 0.5625F;
                    ht[hudTex + 5] = 0.53125F;
                    ht[hudTex + 6] = 0.375F;
                    ht[hudTex + 7] = 0.5625F;
                    ht[hudTex + 8] = 0.5625F;
                    ht[hudTex + 9] = 0.5625F;
                    ht[hudTex + 10] = 0.5625F;
                    ht[hudTex + 11] = 0.53125F;
                    hudTex += 12;
                    break;
                // Same region as digit 0 in setDigitUvs, so fresh digit slots show 0.
                case 28:
                    ht[hudTex] = 0.0F;
                    ht[hudTex + 1] = 0.53125F;
                    ht[hudTex + 2] = 0.0F;
                    ht[hudTex + 3] = 0.5625F;
                    ht[hudTex + 4] = 0.03125F;
                    ht[hudTex + 5] = 0.53125F;
                    ht[hudTex + 6] = 0.0F;
                    ht[hudTex + 7] = 0.5625F;
                    ht[hudTex + 8] = 0.03125F;
                    ht[hudTex + 9] = 0.5625F;
                    ht[hudTex + 10] = 0.03125F;
                    ht[hudTex + 11] = 0.53125F;
                    hudTex += 12;
                    break;
                // Starting picture of the life icons; drawLives and the blink switch replace it
                // per item.
                case 29:
                    ht[hudTex] = 0.75F;
                    ht[hudTex + 1] = 0.59375F;
                    ht[hudTex + 2] = 0.75F;
                    ht[hudTex + 3] = 0.625F;
                    ht[hudTex + 4] = 0.875F;
                    ht[hudTex + 5] = 0.59375F;
                    ht[hudTex + 6] = 0.75F;
                    ht[hudTex + 7] = 0.625F;
                    ht[hudTex + 8] = 0.875F;
                    ht[hudTex + 9] = 0.625F;
                    ht[hudTex + 10] = 0.875F;
                    ht[hudTex + 11] = 0.59375F;
                    hudTex += 12;
                    break;
                case 30:
                    ht[hudTex] = 0.0F;
                    ht[hudTex + 1] = 0.5625F;
                    ht[hudTex + 2] = 0.0F;
                    ht[hudTex + 3] = 0.59375F;
                    ht[hudTex + 4] = 0.5F;
                    ht[hudTex + 5] = 0.5625F;
                    ht[hudTex + 6] = 0.0F;
                    ht[hudTex + 7] = 0.59375F;
                    ht[hudTex + 8] = 0.5F;
                    ht[hudTex + 9] = 0.59375F;
                    ht[hudTex + 10] = 0.5F;
                    ht[hudTex + 11] = 0.5625F;
                    hudTex += 12;
                    break;
                // A 0.02-wide slice stretched across a 4.5-wide quad; hud and coverShape both use
                // it.
                case 31:
                    ht[hudTex] = 0.5F;
                    ht[hudTex + 1] = 0.5625F;
                    ht[hudTex + 2] = 0.5F;
                    ht[hudTex + 3] = 0.59375F;
                    ht[hudTex + 4] = 0.52F;
                    ht[hudTex + 5] = 0.5625F;
                    ht[hudTex + 6] = 0.5F;
                    ht[hudTex + 7] = 0.59375F;
                    ht[hudTex + 8] = 0.52F;
                    ht[hudTex + 9] = 0.59375F;
                    ht[hudTex + 10] = 0.52F;
                    ht[hudTex + 11] = 0.5625F;
                    hudTex += 12;
                    break;
                case 37:
                    ht[hudTex] = 0.25F;
                    ht[hudTex + 1] = 0.75F;
                    ht[hudTex + 2] = 0.25F;
                    ht[hudTex + 3] = 1.0F;
                    ht[hudTex + 4] = 0.5F;
                    ht[hudTex + 5] = 0.75F;
                    ht[hudTex + 6] = 0.25F;
                    ht[hudTex + 7] = 1.0F;
                    ht[hudTex + 8] = 0.5F;
                    ht[hudTex + 9] = 1.0F;
                    ht[hudTex + 10] = 0.5F;
                    ht[hudTex + 11] = 0.75F;
                    hudTex += 12;
                    break;
                case 38:
                    ht[hudTex] = 0.25F;
                    ht[hudTex + 1] = 0.4375F;
                    ht[hudTex + 2] = 0.25F;
                    ht[hudTex + 3] = 0.5F;
                    ht[hudTex + 4] = 0.4375F;
                    ht[hudTex + 5] = 0.4375F;
                    ht[hudTex + 6] = 0.25F;
                    ht[hudTex + 7] = 0.5F;
                    ht[hudTex + 8] = 0.4375F;
                    ht[hudTex + 9] = 0.5F;
                    ht[hudTex + 10] = 0.4375F;
                    ht[hudTex + 11] = 0.4375F;
                    hudTex += 12;
                    break;
                case 32:
                    ht[hudTex] = 0.0F;
                    ht[hudTex + 1] = 0.625F;
                    ht[hudTex + 2] = 0.0F;
                    ht[hudTex + 3] = 0.75F;
                    ht[hudTex + 4] = 0.125F;
                    ht[hudTex + 5] = 0.625F;
                    ht[hudTex + 6] = 0.0F;
                    ht[hudTex + 7] = 0.75F;
                    ht[hudTex + 8] = 0.125F;
                    ht[hudTex + 9] = 0.75F;
                    ht[hudTex + 10] = 0.125F;
                    ht[hudTex + 11] = 0.625F;
                    hudTex += 12;
                    break;
                case 33:
                    ht[hudTex] = 0.875F;
                    ht[hudTex + 1] = 0.5F;
                    ht[hudTex + 2] = 0.875F;
                    ht[hudTex + 3] = 0.53125F;
                    ht[hudTex + 4] = 0.90625F;
                    ht[hudTex + 5] = 0.5F;
                    ht[hudTex + 6] = 0.875F;
                    ht[hudTex + 7] = 0.53125F;
                    ht[hudTex + 8] = 0.90625F;
                    ht[hudTex + 9] = 0.53125F;
                    ht[hudTex + 10] = 0.90625F;
                    ht[hudTex + 11] = 0.5F;
                    hudTex += 12;
                    break;
                case 36:
                    ht[hudTex] = 0.9375F;
                    ht[hudTex + 1] = 0.5F;
                    ht[hudTex + 2] = 0.9375F;
                    ht[hudTex + 3] = 0.53125F;
                    ht[hudTex + 4] = 0.96875F;
                    ht[hudTex + 5] = 0.5F;
                    ht[hudTex + 6] = 0.9375F;
                    ht[hudTex + 7] = 0.53125F;
                    ht[hudTex + 8] = 0.96875F;
                    ht[hudTex + 9] = 0.53125F;
                    ht[hudTex + 10] = 0.96875F;
                    ht[hudTex + 11] = 0.5F;
                    hudTex += 12;
                    break;
                case 39: {
                    // The record is taken before hudTex advances, so it points at this quad's
                    // texture slot. With the fixed overlay list the first enemy is index 52, at
                    // hudVert 936 and hudTex 624.
                    enemies.add(new Enemy(hudVert, hudTex));
                    //first animation frame
                    float u0 = 0 * 0.0625F;
                    float u1 = u0 + 0.0625F;
                    ht[hudTex] = u0;
                    ht[hudTex + 1] = 0.3125F;
                    ht[hudTex + 2] = u0;
                    ht[hudTex + 3] = 0.375F;
                    ht[hudTex + 4] = u1;
                    ht[hudTex + 5] = 0.3125F;
                    ht[hudTex + 6] = u0;
                    ht[hudTex + 7] = 0.375F;
                    ht[hudTex + 8] = u1;
                    ht[hudTex + 9] = 0.375F;
                    ht[hudTex + 10] = u1;
                    ht[hudTex + 11] = 0.3125F;
                    hudTex += 12;
                    break;
                }
                case 34:
                    ht[hudTex] = 0.90625F;
                    ht[hudTex + 1] = 0.5F;
                    ht[hudTex + 2] = 0.90625F;
                    ht[hudTex + 3] = 0.53125F;
                    ht[hudTex + 4] = 0.9375F;
                    ht[hudTex + 5] = 0.5F;
                    ht[hudTex + 6] = 0.90625F;
                    ht[hudTex + 7] = 0.53125F;
                    ht[hudTex + 8] = 0.9375F;
                    ht[hudTex + 9] = 0.53125F;
                    ht[hudTex + 10] = 0.9375F;
                    ht[hudTex + 11] = 0.5F;
                    hudTex += 12;
                    break;
                // Column 0 of the explosion strip on the band v 0.75 to 0.8125.
                case 35:
                    ht[hudTex] = 0.0F;
                    ht[hudTex + 1] = 0.75F;
                    ht[hudTex + 2] = 0.0F;
                    ht[hudTex + 3] = 0.8125F;
                    ht[hudTex + 4] = 0.0625F;
                    ht[hudTex + 5] = 0.75F;
                    ht[hudTex + 6] = 0.0F;
                    ht[hudTex + 7] = 0.8125F;
                    ht[hudTex + 8] = 0.0625F;
                    ht[hudTex + 9] = 0.8125F;
                    ht[hudTex + 10] = 0.0625F;
                    ht[hudTex + 11] = 0.75F;
                    hudTex += 12;
                    break;
                default:
                    break;
            }
            // hudVert advances for every item, whatever its type.
            hudVert += 18;
        }

        //backdrop cells, drawn behind the level at z = -2
        int size = vb.size();
        // bi and movind run across the backdrop cells first and the blocks after them, so block
        // quads follow all backdrop quads in one buffer and one draw call covers both.
        int bi = 0;
        int movind = 0;
        for (int i = 0; i < size; i++) {
            ShapeItem cell = vb.get(i);
            float left = -cell.halfWidth + cell.x;
            float right = cell.halfWidth + cell.x;
            float top = cell.halfHeight + cell.y;
            float bottom = -cell.halfHeight + cell.y;
            vertices[bi] = left;
            vertices[bi + 1] = top;
            vertices[bi + 2] = -2.0F;
            vertices[bi + 3] = left;
            vertices[bi + 4] = bottom;
            vertices[bi + 5] = -2.0F;
            vertices[bi + 6] = right;
            vertices[bi + 7] = top;
            vertices[bi + 8] = -2.0F;
            vertices[bi + 9] = left;
            vertices[bi + 10] = bottom;
            vertices[bi + 11] = -2.0F;
            vertices[bi + 12] = right;
            vertices[bi + 13] = bottom;
            vertices[bi + 14] = -2.0F;
            vertices[bi + 15] = right;
            vertices[bi + 16] = top;
            vertices[bi + 17] = -2.0F;
            bi += 18;

            // Each variant case adds 12 to movind, and variants 1 to 9 are the only ones created
            // above, so movind stays at two-thirds of bi.
            switch (cell.variant) {
                case 1: {
                    // Variant 1 is the plain backdrop cell. Levels 5, 6 and 10 show it upright,
                    // level 12 uses a fixed region outside the tile set, and level 7 swaps about
                    // 20 percent of them for the variant 4 picture.
                    if ((levelID == 5) || (levelID == 6) || (levelID == 10)) {
                        float u0 = colOffset + 0.3755F;
                        float v0 = rowOffset + 0.0005F;
                        float v1 = rowOffset + 0.062F;
                        float u1 = colOffset + 0.437F;
                        texCoords[movind] = u0;
                        texCoords[movind + 1] = v0;
                        texCoords[movind + 2] = u0;
                        texCoords[movind + 3] = v1;
                        texCoords[movind + 4] = u1;
                        texCoords[movind + 5] = v0;
                        texCoords[movind + 6] = u0;
                        texCoords[movind + 7] = v1;
                        texCoords[movind + 8] = u1;
                        texCoords[movind + 9] = v1;
                        texCoords[movind + 10] = u1;
                        texCoords[movind + 11] = v0;
                    } else if (levelID == 12) {
                        texCoords[movind] = 0.5625F;
                        texCoords[movind + 1] = 0.3125F;
                        texCoords[movind + 2] = 0.5625F;
                        texCoords[movind + 3] = 0.372F;
                        texCoords[movind + 4] = 0.625F;
                        texCoords[movind + 5] = 0.3125F;
                        texCoords[movind + 6] = 0.5625F;
                        texCoords[movind + 7] = 0.372F;
                        texCoords[movind + 8] = 0.625F;
                        texCoords[movind + 9] = 0.372F;
                        texCoords[movind + 10] = 0.625F;
                        texCoords[movind + 11] = 0.3125F;
                    } else if (levelID == 7) {
                        if (RandomRange.nextFloat(0.0F, 1.0F) > 0.2) {
                            float u0 = colOffset + 0.3755F;
                            float v0 = rowOffset + 0.0005F;
                            float v1 = rowOffset + 0.062F;
                            float u1 = colOffset + 0.437F;
                            texCoords[movind] = u0;
                            texCoords[movind + 1] = v0;
                            texCoords[movind + 2] = u0;
                            texCoords[movind + 3] = v1;
                            texCoords[movind + 4] = u1;
                            texCoords[movind + 5] = v0;
                            texCoords[movind + 6] = u0;
                            texCoords[movind + 7] = v1;
                            texCoords[movind + 8] = u1;
                            texCoords[movind + 9] = v1;
                            texCoords[movind + 10] = u1;
                            texCoords[movind + 11] = v0;
                        } else {
                            float u0 = colOffset + 0.4995F;
                            float v0 = rowOffset + 0.062F;
                            float v1 = rowOffset + 0.0005F;
                            float u1 = colOffset + 0.438F;
                            texCoords[movind] = u0;
                            texCoords[movind + 1] = v0;
                            texCoords[movind + 2] = u0;
                            texCoords[movind + 3] = v1;
                            texCoords[movind + 4] = u1;
                            texCoords[movind + 5] = v0;
                            texCoords[movind + 6] = u0;
                            texCoords[movind + 7] = v1;
                            texCoords[movind + 8] = u1;
                            texCoords[movind + 9] = v1;
                            texCoords[movind + 10] = u1;
                            texCoords[movind + 11] = v0;
                        }
                    } else {
                        //random orientation of the tile
                        float n = RandomRange.nextFloat(0.0F, 4.0F);
                        if (n > 3.0F) {
                            float u0 = colOffset + 0.437F;
                            float v0 = rowOffset + 0.062F;
                            float v1 = rowOffset + 0.0005F;
                            float u1 = colOffset + 0.3755F;
                            texCoords[movind] = u0;
                            texCoords[movind + 1] = v0;
                            texCoords[movind + 2] = u0;
                            texCoords[movind + 3] = v1;
                            texCoords[movind + 4] = u1;
                            texCoords[movind + 5] = v0;
                            texCoords[movind + 6] = u0;
                            texCoords[movind + 7] = v1;
                            texCoords[movind + 8] = u1;
                            texCoords[movind + 9] = v1;
                            texCoords[movind + 10] = u1;
                            texCoords[movind + 11] = v0;
                        } else if (n > 2.0F) {
                            float u0 = colOffset + 0.3755F;
                            float v0 = rowOffset + 0.062F;
                            float u1 = colOffset + 0.437F;
                            float v1 = rowOffset + 0.0005F;
                            texCoords[movind] = u0;
                            texCoords[movind + 1] = v0;
                            texCoords[movind + 2] = u1;
                            texCoords[movind + 3] = v0;
                            texCoords[movind + 4] = u0;
                            texCoords[movind + 5] = v1;
                            texCoords[movind + 6] = u1;
                            texCoords[movind + 7] = v0;
                            texCoords[movind + 8] = u1;
                            texCoords[movind + 9] = v1;
                            texCoords[movind + 10] = u0;
                            texCoords[movind + 11] = v1;
                        } else if (n > 1.0F) {
                            float u0 = colOffset + 0.437F;
                            float v0 = rowOffset + 0.0005F;
                            float u1 = colOffset + 0.3755F;
                            float v1 = rowOffset + 0.062F;
                            texCoords[movind] = u0;
                            texCoords[movind + 1] = v0;
                            texCoords[movind + 2] = u1;
                            texCoords[movind + 3] = v0;
                            texCoords[movind + 4] = u0;
                            texCoords[movind + 5] = v1;
                            texCoords[movind + 6] = u1;
                            texCoords[movind + 7] = v0;
                            texCoords[movind + 8] = u1;
                            texCoords[movind + 9] = v1;
                            texCoords[movind + 10] = u0;
                            texCoords[movind + 11] = v1;
                        } else {
                            float u0 = colOffset + 0.3755F;
                            float v0 = rowOffset + 0.0005F;
                            float v1 = rowOffset + 0.062F;
                            float u1 = colOffset + 0.437F;
                            texCoords[movind] = u0;
                            texCoords[movind + 1] = v0;
                            texCoords[movind + 2] = u0;
                            texCoords[movind + 3] = v1;
                            texCoords[movind + 4] = u1;
                            texCoords[movind + 5] = v0;
                            texCoords[movind + 6] = u0;
                            texCoords[movind + 7] = v1;
                            texCoords[movind + 8] = u1;
                            texCoords[movind + 9] = v1;
                            texCoords[movind + 10] = u1;
                            texCoords[movind + 11] = v0;
                        }
                    }
                    movind += 12;
                    break;
                }
                // Variants 4, 2, 3 and 5 use one cell, u 0.438 to 0.4995, in four corner orders.
                case 4: {
                    float u0 = colOffset + 0.4995F;
                    float v0 = rowOffset + 0.062F;
                    float v1 = rowOffset + 0.0005F;
                    float u1 = colOffset + 0.438F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 2: {
                    float u0 = colOffset + 0.438F;
                    float v0 = rowOffset + 0.0005F;
                    float v1 = rowOffset + 0.062F;
                    float u1 = colOffset + 0.4995F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 3: {
                    float u0 = colOffset + 0.438F;
                    float v0 = rowOffset + 0.062F;
                    float u1 = colOffset + 0.4995F;
                    float v1 = rowOffset + 0.0005F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u1;
                    texCoords[movind + 3] = v0;
                    texCoords[movind + 4] = u0;
                    texCoords[movind + 5] = v1;
                    texCoords[movind + 6] = u1;
                    texCoords[movind + 7] = v0;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u0;
                    texCoords[movind + 11] = v1;
                    movind += 12;
                    break;
                }
                case 5: {
                    float u0 = colOffset + 0.4995F;
                    float v0 = rowOffset + 0.0005F;
                    float u1 = colOffset + 0.438F;
                    float v1 = rowOffset + 0.062F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u1;
                    texCoords[movind + 3] = v0;
                    texCoords[movind + 4] = u0;
                    texCoords[movind + 5] = v1;
                    texCoords[movind + 6] = u1;
                    texCoords[movind + 7] = v0;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u0;
                    texCoords[movind + 11] = v1;
                    movind += 12;
                    break;
                }
                // Variants 6 to 9 map each wide cell to a strip with the same 25.6 world units per
                // texture unit in both directions: variant 6 covers 6.4 by 0.8 world units with
                // 0.25 by 0.03125 of texture.
                case 6: {
                    float u0 = colOffset + 0.0F;
                    float v0 = rowOffset + 0.59375F;
                    float v1 = rowOffset + 0.625F;
                    float u1 = colOffset + 0.25F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 7: {
                    float u0 = colOffset + 0.25F;
                    float v0 = rowOffset + 0.59375F;
                    float v1 = rowOffset + 0.625F;
                    float u1 = colOffset + 0.5625F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 8: {
                    float u0 = colOffset + 0.5625F;
                    float v0 = rowOffset + 0.59375F;
                    float v1 = rowOffset + 0.625F;
                    float u1 = colOffset + 0.75F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 9: {
                    float u0 = colOffset + 0.4375F;
                    float v0 = rowOffset + 0.46875F;
                    float v1 = rowOffset + 0.5F;
                    float u1 = colOffset + 0.75F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                default:
                    break;
            }
        }

        //level blocks at z = 0
        int levelCount = this.level.count();
        // Blocks follow the backdrop in the same arrays.
        for (int i = 0; i < levelCount; i++) {
            ShapeItem shape = (ShapeItem) this.level.items.get(i);
            //byte offset of the quad in the vertex buffer
            shape.bufferOffset = bi * 4;
            // Example: with 120 backdrop cells the first block starts at float 2160, so its
            // bufferOffset is 8640 bytes.
            float left = -shape.halfWidth + shape.x;
            float right = shape.halfWidth + shape.x;
            float top = shape.halfHeight + shape.y;
            float bottom = -shape.halfHeight + shape.y;
            vertices[bi] = left;
            vertices[bi + 1] = top;
            vertices[bi + 2] = 0.0F;
            vertices[bi + 3] = left;
            vertices[bi + 4] = bottom;
            vertices[bi + 5] = 0.0F;
            vertices[bi + 6] = right;
            vertices[bi + 7] = top;
            vertices[bi + 8] = 0.0F;
            vertices[bi + 9] = left;
            vertices[bi + 10] = bottom;
            vertices[bi + 11] = 0.0F;
            vertices[bi + 12] = right;
            vertices[bi + 13] = bottom;
            vertices[bi + 14] = 0.0F;
            vertices[bi + 15] = right;
            vertices[bi + 16] = top;
            vertices[bi + 17] = 0.0F;
            bi += 18;

            // Every block type created above has a case here, so movind keeps pace with bi.
            switch (shape.type) {
                // Type 2 uses the type 1 cell turned half a turn, with u and v both reversed; type
                // 4 below has the same coordinates.
                case 2: {
                    float u0 = colOffset + 0.062F;
                    float v0 = rowOffset + 0.062F;
                    float v1 = rowOffset + 0.0005F;
                    float u1 = colOffset + 0.0005F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 1: {
                    if (levelID == 12) {
                        texCoords[movind] = 0.625F;
                        texCoords[movind + 1] = 0.3125F;
                        texCoords[movind + 2] = 0.625F;
                        texCoords[movind + 3] = 0.372F;
                        texCoords[movind + 4] = 0.6875F;
                        texCoords[movind + 5] = 0.3125F;
                        texCoords[movind + 6] = 0.625F;
                        texCoords[movind + 7] = 0.372F;
                        texCoords[movind + 8] = 0.6875F;
                        texCoords[movind + 9] = 0.372F;
                        texCoords[movind + 10] = 0.6875F;
                        texCoords[movind + 11] = 0.3125F;
                    } else {
                        float u0 = colOffset + 0.0005F;
                        float v0 = rowOffset + 0.0005F;
                        float v1 = rowOffset + 0.062F;
                        float u1 = colOffset + 0.062F;
                        texCoords[movind] = u0;
                        texCoords[movind + 1] = v0;
                        texCoords[movind + 2] = u0;
                        texCoords[movind + 3] = v1;
                        texCoords[movind + 4] = u1;
                        texCoords[movind + 5] = v0;
                        texCoords[movind + 6] = u0;
                        texCoords[movind + 7] = v1;
                        texCoords[movind + 8] = u1;
                        texCoords[movind + 9] = v1;
                        texCoords[movind + 10] = u1;
                        texCoords[movind + 11] = v0;
                    }
                    movind += 12;
                    break;
                }
                case 5: {
                    float u0 = colOffset + 0.062F;
                    float v0 = rowOffset + 0.0005F;
                    float u1 = colOffset + 0.0005F;
                    float v1 = rowOffset + 0.062F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u1;
                    texCoords[movind + 3] = v0;
                    texCoords[movind + 4] = u0;
                    texCoords[movind + 5] = v1;
                    texCoords[movind + 6] = u1;
                    texCoords[movind + 7] = v0;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u0;
                    texCoords[movind + 11] = v1;
                    movind += 12;
                    break;
                }
                case 3: {
                    float u0 = colOffset + 0.0005F;
                    float v0 = rowOffset + 0.062F;
                    float u1 = colOffset + 0.062F;
                    float v1 = rowOffset + 0.0005F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u1;
                    texCoords[movind + 3] = v0;
                    texCoords[movind + 4] = u0;
                    texCoords[movind + 5] = v1;
                    texCoords[movind + 6] = u1;
                    texCoords[movind + 7] = v0;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u0;
                    texCoords[movind + 11] = v1;
                    movind += 12;
                    break;
                }
                case 4: {
                    float u0 = colOffset + 0.062F;
                    float v0 = rowOffset + 0.062F;
                    float v1 = rowOffset + 0.0005F;
                    float u1 = colOffset + 0.0005F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                // Types 11 and 13 share the cell u 0.188 to 0.2495, type 13 with both axes
                // reversed.
                case 11: {
                    float u0 = colOffset + 0.188F;
                    float v0 = rowOffset + 0.0005F;
                    float v1 = rowOffset + 0.062F;
                    float u1 = colOffset + 0.2495F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 13: {
                    float u0 = colOffset + 0.2495F;
                    float v0 = rowOffset + 0.062F;
                    float v1 = rowOffset + 0.0005F;
                    float u1 = colOffset + 0.188F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                // Types 14, 16, 17 and 15 share the cell u 0.2505 to 0.312 in four orientations.
                case 14: {
                    float u0 = colOffset + 0.2505F;
                    float v0 = rowOffset + 0.0005F;
                    float v1 = rowOffset + 0.062F;
                    float u1 = colOffset + 0.312F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 16: {
                    float u0 = colOffset + 0.312F;
                    float v0 = rowOffset + 0.062F;
                    float v1 = rowOffset + 0.0005F;
                    float u1 = colOffset + 0.2505F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 17: {
                    float u0 = colOffset + 0.2505F;
                    float v0 = rowOffset + 0.062F;
                    float v1 = rowOffset + 0.0005F;
                    float u1 = colOffset + 0.312F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 15: {
                    float u0 = colOffset + 0.312F;
                    float v0 = rowOffset + 0.0005F;
                    float v1 = rowOffset + 0.062F;
                    float u1 = colOffset + 0.2505F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                // Type 18 cell, u 0.313 to 0.3745; type 20 on levels 8 and 9 reuses it.
                case 18: {
                    float u0 = colOffset + 0.313F;
                    float v0 = rowOffset + 0.0005F;
                    float v1 = rowOffset + 0.062F;
                    float u1 = colOffset + 0.3745F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                // Types 6, 7, 9 and 12 share the cell u 0.063 to 0.1245, while types 8 and 10
                // share u 0.1255 to 0.187.
                case 6: {
                    float u0 = colOffset + 0.063F;
                    float v0 = rowOffset + 0.0005F;
                    float v1 = rowOffset + 0.062F;
                    float u1 = colOffset + 0.1245F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 7: {
                    float u0 = colOffset + 0.1245F;
                    float v0 = rowOffset + 0.062F;
                    float v1 = rowOffset + 0.0005F;
                    float u1 = colOffset + 0.063F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 8: {
                    float u0 = colOffset + 0.1255F;
                    float v0 = rowOffset + 0.0005F;
                    float v1 = rowOffset + 0.062F;
                    float u1 = colOffset + 0.187F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 9: {
                    float u0 = colOffset + 0.1245F;
                    float v0 = rowOffset + 0.0005F;
                    float v1 = rowOffset + 0.062F;
                    float u1 = colOffset + 0.063F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 10: {
                    float u0 = colOffset + 0.187F;
                    float v0 = rowOffset + 0.062F;
                    float v1 = rowOffset + 0.0005F;
                    float u1 = colOffset + 0.1255F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                case 12: {
                    float u0 = colOffset + 0.063F;
                    float v0 = rowOffset + 0.062F;
                    float v1 = rowOffset + 0.0005F;
                    float u1 = colOffset + 0.1245F;
                    texCoords[movind] = u0;
                    texCoords[movind + 1] = v0;
                    texCoords[movind + 2] = u0;
                    texCoords[movind + 3] = v1;
                    texCoords[movind + 4] = u1;
                    texCoords[movind + 5] = v0;
                    texCoords[movind + 6] = u0;
                    texCoords[movind + 7] = v1;
                    texCoords[movind + 8] = u1;
                    texCoords[movind + 9] = v1;
                    texCoords[movind + 10] = u1;
                    texCoords[movind + 11] = v0;
                    movind += 12;
                    break;
                }
                // Levels 8 and 9 take type 20 from the tile set and level 12 from its own region;
                // the other levels use a fixed region outside the tile set.
                case 20: {
                    if ((levelID == 8) || (levelID == 9)) {
                        float u0 = colOffset + 0.313F;
                        float v0 = rowOffset + 0.0005F;
                        float v1 = rowOffset + 0.062F;
                        float u1 = colOffset + 0.3745F;
                        texCoords[movind] = u0;
                        texCoords[movind + 1] = v0;
                        texCoords[movind + 2] = u0;
                        texCoords[movind + 3] = v1;
                        texCoords[movind + 4] = u1;
                        texCoords[movind + 5] = v0;
                        texCoords[movind + 6] = u0;
                        texCoords[movind + 7] = v1;
                        texCoords[movind + 8] = u1;
                        texCoords[movind + 9] = v1;
                        texCoords[movind + 10] = u1;
                        texCoords[movind + 11] = v0;
                    } else if (levelID == 12) {
                        texCoords[movind] = 0.8125F;
                        texCoords[movind + 1] = 0.125F;
                        texCoords[movind + 2] = 0.8125F;
                        texCoords[movind + 3] = 0.1875F;
                        texCoords[movind + 4] = 0.875F;
                        texCoords[movind + 5] = 0.125F;
                        texCoords[movind + 6] = 0.8125F;
                        texCoords[movind + 7] = 0.1875F;
                        texCoords[movind + 8] = 0.875F;
                        texCoords[movind + 9] = 0.1875F;
                        texCoords[movind + 10] = 0.875F;
                        texCoords[movind + 11] = 0.125F;
                    } else {
                        texCoords[movind] = 0.0F;
                        texCoords[movind + 1] = 0.375F;
                        texCoords[movind + 2] = 0.0F;
                        texCoords[movind + 3] = 0.4375F;
                        texCoords[movind + 4] = 0.0625F;
                        texCoords[movind + 5] = 0.375F;
                        texCoords[movind + 6] = 0.0F;
                        texCoords[movind + 7] = 0.4375F;
                        texCoords[movind + 8] = 0.0625F;
                        texCoords[movind + 9] = 0.4375F;
                        texCoords[movind + 10] = 0.0625F;
                        texCoords[movind + 11] = 0.375F;
                    }
                    movind += 12;
                    break;
                }
                case 40:
                    texCoords[movind] = 0.0625F;
                    texCoords[movind + 1] = 0.375F;
                    texCoords[movind + 2] = 0.0625F;
                    texCoords[movind + 3] = 0.4375F;
                    texCoords[movind + 4] = 0.125F;
                    texCoords[movind + 5] = 0.375F;
                    texCoords[movind + 6] = 0.0625F;
                    texCoords[movind + 7] = 0.4375F;
                    texCoords[movind + 8] = 0.125F;
                    texCoords[movind + 9] = 0.4375F;
                    texCoords[movind + 10] = 0.125F;
                    texCoords[movind + 11] = 0.375F;
                    movind += 12;
                    break;
                case 41:
                    texCoords[movind] = 0.125F;
                    texCoords[movind + 1] = 0.375F;
                    texCoords[movind + 2] = 0.125F;
                    texCoords[movind + 3] = 0.4375F;
                    texCoords[movind + 4] = 0.1875F;
                    texCoords[movind + 5] = 0.375F;
                    texCoords[movind + 6] = 0.125F;
                    texCoords[movind + 7] = 0.4375F;
                    texCoords[movind + 8] = 0.1875F;
                    texCoords[movind + 9] = 0.4375F;
                    texCoords[movind + 10] = 0.1875F;
                    texCoords[movind + 11] = 0.375F;
                    movind += 12;
                    break;
                case 21: {
                    //column picked by the animation frame
                    int frame = shape.animFrame;
                    // Frame 5 gives u 0.3125 to 0.375.
                    texCoords[movind] = frame * 0.0625F;
                    texCoords[movind + 1] = 0.3125F;
                    texCoords[movind + 2] = frame * 0.0625F;
                    texCoords[movind + 3] = 0.375F;
                    texCoords[movind + 4] = frame * 0.0625F + 0.0625F;
                    texCoords[movind + 5] = 0.3125F;
                    texCoords[movind + 6] = frame * 0.0625F;
                    texCoords[movind + 7] = 0.375F;
                    texCoords[movind + 8] = frame * 0.0625F + 0.0625F;
                    texCoords[movind + 9] = 0.375F;
                    texCoords[movind + 10] = frame * 0.0625F + 0.0625F;
                    texCoords[movind + 11] = 0.3125F;
                    movind += 12;
                    break;
                }
                // Type 23 has two fixed pictures, one of them for levels 8 and 9.
                case 23:
                    if ((levelID != 8) && (levelID != 9)) {
                        texCoords[movind] = 0.1875F;
                        texCoords[movind + 1] = 0.375F;
                        texCoords[movind + 2] = 0.1875F;
                        texCoords[movind + 3] = 0.4375F;
                        texCoords[movind + 4] = 0.3125F;
                        texCoords[movind + 5] = 0.375F;
                        texCoords[movind + 6] = 0.1875F;
                        texCoords[movind + 7] = 0.4375F;
                        texCoords[movind + 8] = 0.3125F;
                        texCoords[movind + 9] = 0.4375F;
                        texCoords[movind + 10] = 0.3125F;
                        texCoords[movind + 11] = 0.375F;
                    } else {
                        texCoords[movind] = 0.5F;
                        texCoords[movind + 1] = 0.375F;
                        texCoords[movind + 2] = 0.5F;
                        texCoords[movind + 3] = 0.4375F;
                        texCoords[movind + 4] = 0.625F;
                        texCoords[movind + 5] = 0.375F;
                        texCoords[movind + 6] = 0.5F;
                        texCoords[movind + 7] = 0.4375F;
                        texCoords[movind + 8] = 0.625F;
                        texCoords[movind + 9] = 0.4375F;
                        texCoords[movind + 10] = 0.625F;
                        texCoords[movind + 11] = 0.375F;
                    }
                    movind += 12;
                    break;
                case 42:
                    if (levelID == 8) {
                        texCoords[movind] = 0.9375F;
                        texCoords[movind + 1] = 0.125F;
                        texCoords[movind + 2] = 0.9375F;
                        texCoords[movind + 3] = 0.187F;
                        texCoords[movind + 4] = 1.0F;
                        texCoords[movind + 5] = 0.125F;
                        texCoords[movind + 6] = 0.9375F;
                        texCoords[movind + 7] = 0.187F;
                        texCoords[movind + 8] = 1.0F;
                        texCoords[movind + 9] = 0.187F;
                        texCoords[movind + 10] = 1.0F;
                        texCoords[movind + 11] = 0.125F;
                    } else if (levelID == 9) {
                        texCoords[movind] = 0.9375F;
                        texCoords[movind + 1] = 0.188F;
                        texCoords[movind + 2] = 0.9375F;
                        texCoords[movind + 3] = 0.249F;
                        texCoords[movind + 4] = 1.0F;
                        texCoords[movind + 5] = 0.188F;
                        texCoords[movind + 6] = 0.9375F;
                        texCoords[movind + 7] = 0.249F;
                        texCoords[movind + 8] = 1.0F;
                        texCoords[movind + 9] = 0.249F;
                        texCoords[movind + 10] = 1.0F;
                        texCoords[movind + 11] = 0.188F;
                    } else {
                        texCoords[movind] = 0.3125F;
                        texCoords[movind + 1] = 0.375F;
                        texCoords[movind + 2] = 0.3125F;
                        texCoords[movind + 3] = 0.4375F;
                        texCoords[movind + 4] = 0.375F;
                        texCoords[movind + 5] = 0.375F;
                        texCoords[movind + 6] = 0.3125F;
                        texCoords[movind + 7] = 0.4375F;
                        texCoords[movind + 8] = 0.375F;
                        texCoords[movind + 9] = 0.4375F;
                        texCoords[movind + 10] = 0.375F;
                        texCoords[movind + 11] = 0.375F;
                    }
                    movind += 12;
                    break;
                case 43:
                    texCoords[movind] = 0.375F;
                    texCoords[movind + 1] = 0.375F;
                    texCoords[movind + 2] = 0.375F;
                    texCoords[movind + 3] = 0.4375F;
                    texCoords[movind + 4] = 0.4375F;
                    texCoords[movind + 5] = 0.375F;
                    texCoords[movind + 6] = 0.375F;
                    texCoords[movind + 7] = 0.4375F;
                    texCoords[movind + 8] = 0.4375F;
                    texCoords[movind + 9] = 0.4375F;
                    texCoords[movind + 10] = 0.4375F;
                    texCoords[movind + 11] = 0.375F;
                    movind += 12;
                    break;
                // Types 44 and 22 share these coordinates.
                case 44:
                case 22:
                    if ((levelID == 8) || (levelID == 9)) {
                        texCoords[movind] = 0.625F;
                        texCoords[movind + 1] = 0.125F;
                        texCoords[movind + 2] = 0.625F;
                        texCoords[movind + 3] = 0.1875F;
                        texCoords[movind + 4] = 0.6875F;
                        texCoords[movind + 5] = 0.125F;
                        texCoords[movind + 6] = 0.625F;
                        texCoords[movind + 7] = 0.1875F;
                        texCoords[movind + 8] = 0.6875F;
                        texCoords[movind + 9] = 0.1875F;
                        texCoords[movind + 10] = 0.6875F;
                        texCoords[movind + 11] = 0.125F;
                    } else if ((levelID == 10) || (levelID == 12)) {
                        texCoords[movind] = 0.625F;
                        texCoords[movind + 1] = 0.1875F;
                        texCoords[movind + 2] = 0.625F;
                        texCoords[movind + 3] = 0.25F;
                        texCoords[movind + 4] = 0.6875F;
                        texCoords[movind + 5] = 0.1875F;
                        texCoords[movind + 6] = 0.625F;
                        texCoords[movind + 7] = 0.25F;
                        texCoords[movind + 8] = 0.6875F;
                        texCoords[movind + 9] = 0.25F;
                        texCoords[movind + 10] = 0.6875F;
                        texCoords[movind + 11] = 0.1875F;
                    } else if (levelID == 11) {
                        texCoords[movind] = 0.5F;
                        texCoords[movind + 1] = 0.3125F;
                        texCoords[movind + 2] = 0.5F;
                        texCoords[movind + 3] = 0.375F;
                        texCoords[movind + 4] = 0.5625F;
                        texCoords[movind + 5] = 0.3125F;
                        texCoords[movind + 6] = 0.5F;
                        texCoords[movind + 7] = 0.375F;
                        texCoords[movind + 8] = 0.5625F;
                        texCoords[movind + 9] = 0.375F;
                        texCoords[movind + 10] = 0.5625F;
                        texCoords[movind + 11] = 0.3125F;
                    } else {
                        texCoords[movind] = 0.4375F;
                        texCoords[movind + 1] = 0.375F;
                        texCoords[movind + 2] = 0.4375F;
                        texCoords[movind + 3] = 0.4375F;
                        texCoords[movind + 4] = 0.5F;
                        texCoords[movind + 5] = 0.375F;
                        texCoords[movind + 6] = 0.4375F;
                        texCoords[movind + 7] = 0.4375F;
                        texCoords[movind + 8] = 0.5F;
                        texCoords[movind + 9] = 0.4375F;
                        texCoords[movind + 10] = 0.5F;
                        texCoords[movind + 11] = 0.375F;
                    }
                    movind += 12;
                    break;
                default:
                    break;
            }
        }

        // The backdrop-plus-block arrays become the level pair that initBuffers uploads.
        dynamicBuffers = toBufferPair(vertices, texCoords);
        // Replaces frameBuffers so their capacity matches the new overlay arrays.
        frameBuffers = toBufferPair(GameRenderer.cameraPos, GameRenderer.cameraTarget);
        vb.clear();
        System.gc();
    }

	/**
	 * Ends a run. It pauses both game tracks, plays the game-over sound when the ringer is normal,
	 * sets bonusLevel to 8, hands rotation to SCActivity.scrollOffset, messages the scheduler when
	 * something was scored, counts the game and clears the pressed flag of all 24 buttons. buttons
	 * must already hold 24 entries, which screen slot 10 creates.
	 */
	public final void pauseGame(){
		 SCActivity activity = (SCActivity) context;
		 if (activity.gameMusicA.isPlaying()) {
			 activity.gameMusicA.pause();
		 }
		 if (activity.gameMusicB.isPlaying()) {
			 activity.gameMusicB.pause();
		 }
		 if (activity.audioManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL) {
			 // This sound depends on musicOn rather than soundsOn, and it restarts from 0 only
			 // when it is not already playing.
			 if (activity.gameOverSound!=null && SCActivity.renderer.musicOn && SCActivity.renderer.levelsLoaded && !activity.gameOverSound.isPlaying()) {
				activity.gameOverSound.seekTo(0);
				activity.gameOverSound.start();
			 }
		 }
		 bonusLevel = 8;
		 SCActivity.scrollOffset=rotation;
		 if (score > 0) {
			 // Message 1 goes out only for a positive score.
			 activity.scheduler.sendEmptyMessage(1);
		 }
		 gamesPlayed++;
		 for (int i = 0; i < 24; i++) {
			 buttons[i].pressed = false;
		 }
	}
	/**
	 * Reads the settings with defaults: music and sounds on, 0 games, a hi-score of 0 and
	 * sensitivity 20. The store is closed in finally, so a failed cast still closes it before the
	 * exception leaves.
	 */
	public final void loadOptions(){
		LevelSaveStore store=new LevelSaveStore(context);
		try {
			musicOn =(Boolean) store.read(Boolean.TRUE, "optionMusicOn");
			soundsOn =(Boolean)store.read(Boolean.TRUE, "optionSoundsOn");
			gamesPlayed=(Integer)store.read(0, "gamesPlayed");
			Object obj=store.read("", "lastNick");
			obj.toString();
			int screenRotation2 = SCActivity.screenRotation;
			hiScore =(Integer)store.read(0, "hiScore");
			// Stored as an integer times 100000, so 1500000 reads as 15.
			sensitivity=((Integer)store.read(2000000, "sensitivity"))/100000.0f;
		} finally {
			store.close();
		}
	}
	/**
	 * Builds armMesh anew on each call and creates camera, shieldBodies, leftFlipper with
	 * pillarRight, and cue only when they are missing. Slot 4 calls it after the atlases have been
	 * put into loader.
	 */
	public final void buildPlayfield() {
		armMesh=new SpriteGroup();
		Sprite3 sprite = new Sprite3(this, 35, 0f, 0f, 15.75f, 7.87f);
		sprite.color[0] =0f;
		sprite.visible=false;
		sprite.draw(this);
		sprite.visible =true;
		armMesh.addChild(sprite);

		// x follows sensitivity: 20 puts it at 0 and 26 at 2.
		sprite=new Sprite3(this, 36, (sensitivity-20f)/3f, -3f, 2f, 2f);
		sprite.color[0] =0f;
		sprite.visible=false;
		sprite.draw(this);
		sprite.visible=true;
		armMesh.addChild(sprite);

		// camera and the other objects below are created once per renderer and reused by later
		// calls.
		if (camera==null){
			camera = new AnimatedSprite3(this);
			camera.loadTexture(this);
		}

		if (shieldBodies==null){
			shieldBodies = new SpriteGroup();
			Sprite sprite4=new Sprite3(this, 37, 0f, 0f, 7f, 1.4f);
			sprite4.loadAtlasTexture(this);
			shieldBodies.children.add(0, sprite4);
		}

		// pillarRight is created only together with leftFlipper, so it exists whenever leftFlipper
		// does.
		if((leftFlipper==null)){
			leftFlipper =new Sprite3(this,23,-0.5f,0.3f,2.8f,0.7f);
			pillarRight =new Sprite3(this,24, 0.5f,-0.3f,2.8f,0.7f);
		}

		if (cue==null){
			cue = new Sprite3(this,38,0f,0f,4f,1f);
		}
	}

	/**
	 * Creates footer, backgroundSprites and bannerGroup on the first call only. Each call restarts
	 * the background timer and sets new random banner rotations and tints.
	 */
	public final void buildPieces() {
		if (footer==null){
			footer=new Sprite3(this,19,0f,0f,15.75f,7.87f);
		}
		if(backgroundSprites ==null){
			backgroundSprites =new SpriteGroup();
			Sprite3 s=new Sprite3(this,2,0f,0f,15.75f,7.87f);
			backgroundSprites.addChild(s);
			s=new Sprite3(this,3,2.93f,0.337f,7f,2.95f);
			// Child 1 starts at color[0] -2, and updateAnimation raises it by 1.25 per unit step
			// toward 0.6, about 2.1 seconds at one unit per second.
			s.color[0]=-2;
			backgroundSprites.addChild(s);
			s=new Sprite3(this,4,2.75f,0.35f,3.2f,0.8f);
			s.color[0]=-4;
			backgroundSprites.addChild(s);
			s=new Sprite3(this,15,-0.5f,1.75f,10f,1f);
			s.color[0]=0f;
			backgroundSprites.addChild(s);
			s=new Sprite3(this,16,-1.4f,2f,8f,1f);
			s.color[0]=0f;
			backgroundSprites.addChild(s);
			s=new Sprite3(this,17,1.4f,1.65f,8f,1f);
			s.color[0]=0f;
			backgroundSprites.addChild(s);
			s=new Sprite3(this,18,0f,1.85f,8f,1f);
			s.color[0]=0f;
			backgroundSprites.addChild(s);
		}
		// Restarts the four-second timer of the background sequence.
		lastFrameTime2 = SystemClock.uptimeMillis();
		if(bannerGroup ==null){
			bannerGroup =new SpriteGroup();
			Sprite3 s=new Sprite3(this,5,-2.5f,-2.6f,4.8f,1.2f);
			s.index =99;
			bannerGroup.addChild(s);

			Sprite3 s2=new Sprite3(this,6,0.5f,-2f,3.6f,0.9f);
			s2.index =1;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,7,3.8f,-1.7f,3.6f,0.9f);
			s2.index =2;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,8,0.7f,-3f,3.6f,0.9f);
			s2.index =3;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,9,-2f,-3f,3.6f,0.9f);
			s2.index =4;
			s2.visible=false;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,10,2.8f,-3f,3.6f,0.9f);
			s2.index =5;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,12,0f,1.8f,3.6f,0.9f);
			s2.color[0]=0f;
			s2.index=6;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,13,0f,0.5f,3.6f,0.9f);
			s2.color[0]=0f;
			s2.index=7;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,14,0f,-0.8f,3.6f,0.9f);
			s2.color[0]=0f;
			s2.index=8;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,20,-3.25f,1.8f,3.6f,0.9f);
			s2.color[0]=0f;
			s2.index=9;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,21,-3.25f,0.5f,3.6f,0.9f);
			s2.color[0]=0f;
			s2.index=10;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,22,-3.25f,-0.8f,3.6f,0.9f);
			s2.color[0]=0f;
			s2.index=11;
			bannerGroup.addChild(s2);
			s2=new Sprite3(this,14,-3.25f,-2.1f,3.6f,0.9f);
			s2.color[0]=0f;
			s2.index=12;
			bannerGroup.addChild(s2);
			// Child 13 has zero size; the loop below still sets its rotation and tint.
			s2 =new Sprite3(this,11,-5.5f,-2.9f,0f,0f);
			s2.color[0]=0f;
			s2.index=13;
			bannerGroup.addChild(s2);
			// Child 14 is bobbed by updateAnimation's first branch but not touched by the loop
			// below, which stops at child 13.
			s2 =new Sprite3(this,4,5.5f,-2.9f,4f,1f);
			s2.index=14;
			bannerGroup.addChild(s2);
		}
		// random start rotation for the banner items; the first six and item 13 get a tinted color
		for(int i=0;i<14;i++){
			Sprite s=bannerGroup.getChild(i);
			s.rotation=RandomRange.nextFloat(0f, 179f);
			if(i<6 || i==13){
				s.color=new float[]{1f,0.8f,0.8f,0.8f};
			}
		}
	}
	/**
	 * Resets the background sequence: direction goes back to -2, and children 3 to 6 get scale 5
	 * or 4 by 0.5 with color[0] 0, ready to grow and fade in again. updateAnimation calls this at
	 * step 7, which makes a full cycle from step 0 back to step 0 take 36 seconds.
	 */
	public final void setupBumpers() {
		direction=-2;
		Sprite s=backgroundSprites.getChild(3);
		s.scaleX=5;
		s.scaleY=0.5f;
		s.color[0]=0;
		s=backgroundSprites.getChild(4);
		s.scaleX=4;
		s.scaleY=0.5f;
		s.color[0]=0;
		s=backgroundSprites.getChild(5);
		s.scaleX=4;
		s.scaleY=0.5f;
		s.color[0]=0;
		s=backgroundSprites.getChild(6);
		s.scaleX=4;
		s.scaleY=0.5f;
		s.color[0]=0;
	}

	/**
	 * Adds amount and rewrites the five score digits; an amount of 0 resets the score to 0. Only
	 * the low five digits show, so 123456 displays as 23456. A new best is copied to hiScore and
	 * drawn.
	 */
	public final void addScore(int amount){
		if(amount==0){
			score=0;
		}
		score+=amount;
		// five score digits, lowest first
		setDigitUvs(96,score%10);
		// Example: score 12345 writes 5 at 96, 4 at 84, 3 at 72, 2 at 60 and 1 at 48.
		setDigitUvs(84,(score/10)%10);
		setDigitUvs(72,(score/100)%10);
		setDigitUvs(60,(score/1000)%10);
		setDigitUvs(48,(score/10000)%10);
		if(hiScore<score){
			hiScore =score;
			drawScore();
		}
	}
	/**
	 * Moves the gun shot and both bombs and writes their overlay vertices on every call, even
	 * while disabled, so their quads always follow their fields.
	 */
	public final void updateWheels(float deltaTime) {
		if(gunShot.enabled){
			// 25 per unit step, about 0.42 per frame at a step of 0.0167.
			gunShot.centerX+=25*deltaTime;
		}
		// Checked even while disabled; x 10 is past the right edge of the view.
		if(gunShot.centerX>10){
			gunShot.enabled=false;
		}
		gunShot.writeVertices(414);

		if(firstBomb.enabled){
			// offset is added on each frame unscaled, on top of 3 per unit step.
			firstBomb.centerX =deltaTime*3.0f+firstBomb.offset+firstBomb.centerX;
			// The drop per frame is the sine of rotation in degrees, and rotation grows by 4 per
			// unit step, so the fall speeds up while rotation rises toward 90: at rotation 30 the
			// bomb falls 0.5 per frame.
			firstBomb.centerY =firstBomb.centerY-((float)Math.sin((float)Math.toRadians(firstBomb.rotation)));
			firstBomb.rotation=firstBomb.rotation+4*deltaTime;
		}
		// Below -4.5 the bomb is retired; hits park it at -5, which this check then also catches.
		if(firstBomb.centerY <-4.5){
			firstBomb.enabled=false;
		}
		firstBomb.writeRotatedVertices(432);

		if(secondBomb.enabled){
			secondBomb.centerX =3.0f*deltaTime+secondBomb.offset+secondBomb.centerX;
			secondBomb.centerY =secondBomb.centerY-((float)Math.sin((float)Math.toRadians(secondBomb.rotation)));
			secondBomb.rotation=secondBomb.rotation+4*deltaTime;
		}
		if(secondBomb.centerY <-4.5){
			secondBomb.enabled=false;
		}
		secondBomb.writeRotatedVertices(450);
	}
	/**
	 * Moves each pooled enemy by its drift and bob and retires those that leave the view. The loop
	 * does not check enabled, so disabled enemies are moved as well.
	 */
	public final void updateObstacles(float deltaTime) {
		int bin=enemies.size();
		for(int i=0;i<bin;i++){
			 Enemy b=(Enemy)enemies.get(i);
			// In state mode 3 enemies stop moving, but the bounds check below still runs.
			if(state.mode !=3){
				// 2 * deltaTime matches the world scroll in updateFrame, so a drift of 0 keeps an
				// enemy still relative to the level.
				b.centerX =b.centerX -(b.drift +2.0f*deltaTime);
				// sin(phase) is added per frame in world units, not scaled by the step; phase
				// starts at 0 in spawnEnemy, so a fresh enemy starts with no vertical move.
				b.centerY =b.centerY +((float) Math.sin(b.phase));
				b.phase =b.phase +b.phaseSpeed*deltaTime;
				b.setPosition(b.halfWidth,b.halfHeight, mode);
			}
			Enemy obstacle = b;
			if (obstacle.centerY > 4.5f || obstacle.centerX < -8f) {
				// Off-screen enemies are only flagged inactive and remain in the vector.
				obstacle.enabled = false;
			}
		}
	}

    // Draws and updates the screen that belongs to the current state, then updates the frame timing.
    @Override
    public final void onDrawFrame(GL10 unused) {
		// The locals go by other names: modelMatrix is this.projectionMatrix (the view times the
		// model) and projectionMatrix is this.modelMatrix. The uniform uploads send this.mvpMatrix.
		Context context = this.context;
		float[] modelMatrix = this.projectionMatrix;
		float[] projectionMatrix = this.modelMatrix;
		// The selector goes through BufferSlotMapper.slot before the switch; a slot with no case
		// draws nothing but still updates the frame timing below.
		switch(BufferSlotMapper.slot(this.bonusLevel)) {
			// Slot 1 advances updateAnimation and draws the background, footer and banners.
			case 1: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				updateAnimation(farDistance);
				this.backgroundSprites.draw(this);
				this.footer.draw(this);
				this.bannerGroup.draw(this);
				break;
			}

			// Slots 2 and 11 draw only background child 0 while updateAnimation still advances
			// every animation.
			case 2:
			case 11: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				updateAnimation(farDistance);
				Sprite sprite = (Sprite)this.backgroundSprites.children.get(0);
				sprite.draw(this);
				break;
			}

			case 4: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				Sprite sprite = this.buttonSprite;
				if(sprite != null) {
					sprite.draw(this);
				}

				// Work starts on the fourth frame, when ballState is 3, so the sprite above has
				// been drawn three times before the long loads block this thread; levelsLoaded
				// makes it run once per renderer.
				if(ballState > 2 && !this.levelsLoaded) {
					levelsLoaded = true;
					SCActivity activity = (SCActivity)this.context;
					activity.loadSounds(context);
					this.loadOptions();
					Scene scene = this.loader;
					// The same options are reused for all four decodes.
					BitmapFactory.Options textureOptions = new BitmapFactory.Options();
					textureOptions.inDither = false;
					textureOptions.inPurgeable = true;
					textureOptions.inInputShareable = true;
					// A 1024-byte scratch buffer for decoding.
					textureOptions.inTempStorage = new byte[16384 / 16];
					Bitmap gameTexture = BitmapFactory.decodeResource(SCActivity.instance.getResources(), R.drawable.gameatlas, textureOptions);
					scene.textures.put("gameatlas", new Texture(gameTexture));

					Bitmap titleTexture = BitmapFactory.decodeResource(SCActivity.instance.getResources(), R.drawable.titleatlas, textureOptions);
					scene.textures.put("titleatlas", new Texture(titleTexture));

					Bitmap calibrateTexture = BitmapFactory.decodeResource(SCActivity.instance.getResources(), R.drawable.calibrate, textureOptions);
					scene.textures.put("calibrate", new Texture(calibrateTexture));

					Bitmap levelTexture = BitmapFactory.decodeResource(SCActivity.instance.getResources(), R.drawable.levelsatlas, textureOptions);
					scene.textures.put("levelsatlas", new Texture(levelTexture));

					this.buildPieces();
					this.buildPlayfield();
					System.gc();
					// A lastFrameTime of 0 makes the timing block ignore the long gap spent
					// loading.
					this.lastFrameTime = 0;
					activity.playTitleMusic(true);
					bonusLevel = 2;
					// -1 plus the increment below leaves 0 for the next screen's counter.
					ballState = -1;
				}

				ballState = (byte)(this.ballState + 1);
				break;
			}

			// Play screen. It draws the level batch shifted by (offsetX, offsetX2, 2), then the
			// overlay at (0, 0, 2), then either animates cue or runs updateFrame and uploads the
			// overlay arrays. The update comes after the draws, so each frame shows the state left
			// by the previous one.
			case 5: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				android.opengl.Matrix.setIdentityM(projectionMatrix, 0);
				// The level batch itself never moves on the GPU; the scroll reaches it only
				// through this model translation.
				android.opengl.Matrix.translateM(projectionMatrix, 0, offsetX, offsetX2, offsetZ);
				android.opengl.Matrix.multiplyMM(modelMatrix, 0, viewMatrix, 0, projectionMatrix, 0);
				android.opengl.Matrix.multiplyMM(mvpMatrix, 0, viewMatrix2, 0, modelMatrix, 0);
				android.opengl.GLES20.glUniformMatrix4fv(mvpUniform, 1, false, mvpMatrix, 0);
				// 34962 is GL_ARRAY_BUFFER and 5126 is GL_FLOAT. Unbinding after the pointer calls
				// is allowed, because each attribute pointer keeps the buffer that was bound when
				// it was set.
				android.opengl.GLES20.glBindBuffer(34962, bgPositionBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aPositionLocation);
				android.opengl.GLES20.glVertexAttribPointer(aPositionLocation, 3, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, bgTexCoordBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aTexCoordLocation);
				android.opengl.GLES20.glVertexAttribPointer(aTexCoordLocation, 2, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, 0);
				// 4 is GL_TRIANGLES; bgVertexCount covers backdrop and blocks in one draw.
				android.opengl.GLES20.glDrawArrays(4, 0, bgVertexCount);
				android.opengl.Matrix.setIdentityM(projectionMatrix, 0);
				android.opengl.Matrix.translateM(projectionMatrix, 0, 0f, 0f, 2f);
				android.opengl.Matrix.multiplyMM(modelMatrix, 0, viewMatrix, 0, projectionMatrix, 0);
				android.opengl.Matrix.multiplyMM(mvpMatrix, 0, viewMatrix2, 0, modelMatrix, 0);
				android.opengl.GLES20.glUniformMatrix4fv(mvpUniform, 1, false, mvpMatrix, 0);
				android.opengl.GLES20.glBindBuffer(34962, fgPositionBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aPositionLocation);
				android.opengl.GLES20.glVertexAttribPointer(aPositionLocation, 3, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, fgTexCoordBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aTexCoordLocation);
				android.opengl.GLES20.glVertexAttribPointer(aTexCoordLocation, 2, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, 0);
				// Drawn after the level with depth testing off, so the overlay covers the level
				// where they overlap.
				android.opengl.GLES20.glDrawArrays(4, 0, this.fgVertexCount);
				if(pauseMusic) {
					// cos / 20 keeps intensity between -0.05 and 0.05, so scaleX swings between
					// 1.8 and 2.2 and scaleY between 0.45 and 0.55; rotation gains about 255
					// degrees per unit step and wraps above 360.
					float intensity = (float)Math.cos((float)Math.toRadians(cue.rotation)) / 20f;
					cue.scaleX = (2.0f + (4.0f * intensity));
					cue.scaleY = (0.5f + intensity);
					cue.rotation = (cue.rotation + (farDistance * 255f));
					if(cue.rotation > 360f) {
						cue.rotation = 0f;
					}

					cue.draw(this);
				} else {
					this.updateFrame(this.farDistance);
					// clear resets position and limit so put writes from 0, and position(0)
					// rewinds for glBufferData. 35040 is GL_STREAM_DRAW. With 62 items the
					// position upload is 4464 bytes per frame.
					frameBuffers[0].clear();
					frameBuffers[0].put(cameraPos).position(0);
					android.opengl.GLES20.glBindBuffer(34962, fgPositionBuffer);
					android.opengl.GLES20.glBufferData(34962, frameBuffers[0].capacity() * 4, frameBuffers[0], 35040);
					frameBuffers[1].clear();
					frameBuffers[1].put(cameraTarget).position(0);
					android.opengl.GLES20.glBindBuffer(34962, fgTexCoordBuffer);
					android.opengl.GLES20.glBufferData(34962, frameBuffers[1].capacity() * 4, frameBuffers[1], 35040);
				}

				break;
			}

			// Waits until ballState passes 5, six frames in this slot, then starts level mode and
			// switches to 6.
			case 3: {
				if(ballState > 5) {
					this.initBuffers(mode);
					this.camera.scaleX = 0.875f;
					this.camera.scaleY = 0.875f;
					this.camera.posX = 0f;
					this.camera.posY = 0f;
					this.bonusLevel = 6;
					// 2500 ms in the past, so the blinking state set by initBuffers ends about
					// 3050 ms from now.
					this.elapsedTime = android.os.SystemClock.uptimeMillis() - 2500;
					this.camera.kind = 4;
					this.lastFrameTime = 0;
					ballState = -1;
				}

				ballState = (byte)(this.ballState + 1);
				break;
			}

			// Draws armMesh and camera, fades both armMesh children in, and steers camera from the
			// tilt speeds.
			case 6: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				this.armMesh.draw(this);
				float[] color;
				if((color = this.armMesh.getChild(0).color)[0] < 1f) {
					// At 1.5 per unit step the fade from 0 to 1 takes about two-thirds of a
					// second.
					color[0] = (float)((double)color[0] + ((double)this.farDistance * 1.5d));
				}

				if((color = this.armMesh.getChild(1).color)[0] < 1f) {
					color[0] = (float)((double)color[0] + ((double)this.farDistance * 1.5d));
				}

				// Example: gameSpeed 2 with sensitivity 20 gives 0.1 per frame; camera.rotation
				// then falls by 5 degrees per frame until it is no longer above -15, and posX
				// rises by 0.1 per frame up to 5.
				float backgroundSpeed = SCActivity.gameSpeed / this.sensitivity;
				float backgroundSpeed2 = SCActivity.baseSpeed / this.sensitivity;
				AnimatedSprite3 camera;
				// Speeds under 0.01 of sensitivity count as none, and the tilt then eases back toward
				// 0 at about 31 degrees per second.
				if(Math.abs(backgroundSpeed) > 0.01d) {
					if(backgroundSpeed > 0f) {
						if((camera = this.camera).rotation > -15f) {
							camera.rotation = (camera.rotation + (-50f * backgroundSpeed));
						}
					} else if(this.camera.rotation < 15f) {
						camera = this.camera;
						camera.rotation = (camera.rotation + (-50f * backgroundSpeed));
					}
				} else if((camera = this.camera).rotation > 0f) {
					// 62 * step / 2 is about 0.52 degrees per frame at a step of 0.0167.
					camera.rotation = (camera.rotation - (62f * farDistance) / 2f);
				} else if(camera.rotation < 0f) {
					camera.rotation = (camera.rotation + (62f * farDistance) / 2f);
				}

				camera = this.camera;
				double moveX;
				if((moveX = backgroundSpeed) > 0d) {
					if((moveX = (double)camera.posX + moveX) < 5d) {
						camera.posX = (float)moveX;
					} else {
						camera.posX = 5f;
					}
				} else if((moveX = (double)camera.posX + moveX) > -5d) {
					camera.posX = (float)moveX;
				} else {
					camera.posX = -5f;
				}

				double moveY;
				if((moveY = backgroundSpeed2) > 0d) {
					if((moveY = (double)camera.posY + moveY) < 2.5d) {
						camera.posY = (float)moveY;
					} else {
						camera.posY = 2.5f;
					}
				} else if((moveY = (double)camera.posY + moveY) > -3.5d) {
					camera.posY = (float)moveY;
				} else {
					camera.posY = -3.5f;
				}

				// Grows only when the scale has been set below 0.875; slot 3 sets exactly 0.875.
				if((double)camera.scaleX < 0.875d) {
					camera.scaleX = (float)((double)camera.scaleX + 3.125d * ((double)this.farDistance));
					camera.scaleY = (float)((double)camera.scaleY + 3.125d * ((double)this.farDistance));
				}

				camera.draw(this);
				break;
			}

			// Draws the overlay first, then the level batch over it, then both flippers; nothing
			// moves on this screen.
			case 7: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				android.opengl.Matrix.setIdentityM(projectionMatrix, 0);
				android.opengl.Matrix.translateM(projectionMatrix, 0, 0f, 0f, 2.0f);
				android.opengl.Matrix.multiplyMM(modelMatrix, 0, viewMatrix, 0, projectionMatrix, 0);
				android.opengl.Matrix.multiplyMM(mvpMatrix, 0, viewMatrix2, 0, modelMatrix, 0);
				android.opengl.GLES20.glUniformMatrix4fv(mvpUniform, 1, false, mvpMatrix, 0);
				android.opengl.GLES20.glBindBuffer(34962, fgPositionBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aPositionLocation);
				android.opengl.GLES20.glVertexAttribPointer(aPositionLocation, 3, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, fgTexCoordBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aTexCoordLocation);
				android.opengl.GLES20.glVertexAttribPointer(aTexCoordLocation, 2, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, 0);
				android.opengl.GLES20.glDrawArrays(4, 0, fgVertexCount);
				android.opengl.Matrix.setIdentityM(projectionMatrix, 0);
				android.opengl.Matrix.translateM(projectionMatrix, 0, offsetX, offsetX2, 2f);
				android.opengl.Matrix.multiplyMM(modelMatrix, 0, viewMatrix, 0, projectionMatrix, 0);
				android.opengl.Matrix.multiplyMM(mvpMatrix, 0, viewMatrix2, 0, modelMatrix, 0);
				android.opengl.GLES20.glUniformMatrix4fv(mvpUniform, 1, false, mvpMatrix, 0);
				android.opengl.GLES20.glBindBuffer(34962, bgPositionBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aPositionLocation);
				android.opengl.GLES20.glVertexAttribPointer(aPositionLocation, 3, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, bgTexCoordBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aTexCoordLocation);
				android.opengl.GLES20.glVertexAttribPointer(aTexCoordLocation, 2, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, 0);
				android.opengl.GLES20.glDrawArrays(4, 0, bgVertexCount);
				this.leftFlipper.draw(this);
				this.pillarRight.draw(this);
				break;
			}

			// Draws the overlay and shieldBodies. Once 4000 ms have passed since levelEndTime it
			// switches to 11 and messages the activity's handler; until then it keeps the player,
			// weapons, enemies and explosions moving without updateFrame's collision pass and
			// uploads the overlay.
			case 8: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				android.opengl.Matrix.setIdentityM(projectionMatrix, 0);
				android.opengl.Matrix.translateM(projectionMatrix, 0, 0f, 0f, 2f);
				android.opengl.Matrix.multiplyMM(modelMatrix, 0, viewMatrix, 0, projectionMatrix, 0);
				android.opengl.Matrix.multiplyMM(mvpMatrix, 0, viewMatrix2, 0, modelMatrix, 0);
				android.opengl.GLES20.glUniformMatrix4fv(mvpUniform, 1, false, mvpMatrix, 0);
				android.opengl.GLES20.glBindBuffer(34962, fgPositionBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aPositionLocation);
				android.opengl.GLES20.glVertexAttribPointer(aPositionLocation, 3, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, fgTexCoordBuffer);
				android.opengl.GLES20.glEnableVertexAttribArray(aTexCoordLocation);
				android.opengl.GLES20.glVertexAttribPointer(aTexCoordLocation, 2, 5126, false, 0, 0);
				android.opengl.GLES20.glBindBuffer(34962, 0);
				android.opengl.GLES20.glDrawArrays(4, 0, fgVertexCount);
				this.shieldBodies.draw(this);
				if(android.os.SystemClock.uptimeMillis() - levelEndTime > 4000f) {
					bonusLevel = 11;
					((SCActivity)context).handler.sendEmptyMessage(2);
					// Returning here skips the timing block, so lastFrameTime keeps the previous
					// frame's uptime and the next frame measures the time of two frames.
					return;
				}

				if(!pauseMusic) {
					float delta = this.farDistance;
					float speedX = SCActivity.gameSpeed;
					float speedY = SCActivity.baseSpeed;
					// Tilt speeds are divided by sensitivity, as in updateFrame.
					this.state.move(speedX / sensitivity, speedY / sensitivity);
					this.state.rotate(speedX);
					this.updateWheels(delta);
					this.updateObstacles(delta);
					// While paused, the gauges are held at fixed positions instead of flashing.
					if(this.paused) {
						this.coverShape.centerX = 7.7f;
						this.bonusBar.centerY = 50f;
						this.coverShape.writeVertices(468);
						this.bonusBar.writeVertices(918);
					}

					Explosion animatedSprite;
					int index = 0;
					// Only playing explosions move and animate. They drift left about 2 units per
					// second, except when state.mode is 3.
					for(int count = this.explosions.size(); index < count; ++index) {
						if((animatedSprite = (Explosion)this.explosions.get(index)).playing) {
							if(this.state.mode != 3) {
								animatedSprite.centerX -= delta * 2f;
							}

							animatedSprite.animateFrame(this.offsetX2);
						}
					}

					frameBuffers[0].clear();
					frameBuffers[0].put(cameraPos).position(0);
					android.opengl.GLES20.glBindBuffer(34962, fgPositionBuffer);
					android.opengl.GLES20.glBufferData(34962, frameBuffers[0].capacity() * 4, frameBuffers[0], 35040);
					frameBuffers[1].clear();
					frameBuffers[1].put(cameraTarget).position(0);
					android.opengl.GLES20.glBindBuffer(34962, fgTexCoordBuffer);
					android.opengl.GLES20.glBufferData(34962, frameBuffers[1].capacity() * 4, frameBuffers[1], 35040);
					break;
				}

				break;
			}

			// Draws extraBodies and legMesh. Banner child 0 grows and fades while its color[0] is
			// above 0, losing 0.6 per unit step, so starting from 1 it lasts about 1.7 seconds.
			case 9: {
				// Enable transparency
				android.opengl.GLES20.glEnable(3042);
				android.opengl.GLES20.glBlendFunc(770, 771);
				// Redraw background color
				android.opengl.GLES20.glClear(16384);
				this.extraBodies.draw(this);
				this.legMesh.draw(this);
				float delta = this.farDistance;
				Sprite banner = this.bannerGroup.getChild(0);
				float[] bannerColor;
				if((bannerColor = banner.color)[0] > 0f) {
					// scaleX grows four times faster than scaleY: 1.25 against 0.3125 per unit
					// step.
					banner.scaleX = (float)((double)banner.scaleX + 5d * (double)delta / 4d);
					banner.scaleY = (float)((double)banner.scaleY + 5d * (double)delta / 16d);
					bannerColor[0] = (float)((double)bannerColor[0] - 0.6d * (double)delta);
					banner.draw(this);
				}

				break;
			}

			// Level select set-up: each pass through this slot discards and rebuilds extraBodies
			// and the 24 legMesh buttons, reads the unlocked list into buttons once, colours the
			// buttons and counts completed levels.
			case 10: {
				if(this.extraBodies != null) {
					this.extraBodies.children.clear();
					this.extraBodies = null;
				}

				if(this.extraBodies == null) {
					this.extraBodies = new SpriteGroup();
					// Drawn once while invisible before it is added, as the armMesh children are.
					Sprite3 level2 = new Sprite3(this, 39, 0f, 0f, 15.75f, 7.87f);
					level2.visible = false;
					level2.draw(this);
					level2.visible = true;
					this.extraBodies.addChild(level2);
				}

				if(this.legMesh != null) {
					this.legMesh.children.clear();
					this.legMesh = null;
				}

				if(this.legMesh == null) {
					this.legMesh = new SpriteGroup();
					Sprite3 level3;
					(level3 = new Sprite3(this, 40, -4.9f, 1.8f, 1.3f, 1.3f)).index = 1;
					// Children are added in order, so child i has index i + 1 and texture id 40 +
					// i, and goes with buttons[i].
					this.legMesh.addChild(level3);
					SpriteGroup armMesh = this.legMesh;
					Sprite3 level4;
					(level4 = new Sprite3(this, 41, -3.5f, 1.8f, 1.3f, 1.3f)).index = 2;
					armMesh.addChild(level4);
					(level4 = new Sprite3(this, 42, -2.1f, 1.8f, 1.3f, 1.3f)).index = 3;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 43, -0.7f, 1.8f, 1.3f, 1.3f)).index = 4;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 44, 0.7f, 1.8f, 1.3f, 1.3f)).index = 5;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 45, 2.1f, 1.8f, 1.3f, 1.3f)).index = 6;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 46, 3.5f, 1.8f, 1.3f, 1.3f)).index = 7;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 47, 4.9f, 1.8f, 1.3f, 1.3f)).index = 8;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 48, -4.9f, 0.4f, 1.3f, 1.3f)).index = 9;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 49, -3.5f, 0.4f, 1.3f, 1.3f)).index = 10;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 50, -2.1f, 0.4f, 1.3f, 1.3f)).index = 11;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 51, -0.7f, 0.4f, 1.3f, 1.3f)).index = 12;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 52, 0.7f, 0.4f, 1.3f, 1.3f)).index = 13;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 53, 2.1f, 0.4f, 1.3f, 1.3f)).index = 14;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 54, 3.5f, 0.4f, 1.3f, 1.3f)).index = 15;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 55, 4.9f, 0.4f, 1.3f, 1.3f)).index = 16;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 56, -4.9f, -1f, 1.3f, 1.3f)).index = 17;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 57, -3.5f, -1f, 1.3f, 1.3f)).index = 18;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 58, -2.1f, -1f, 1.3f, 1.3f)).index = 19;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 59, -0.7f, -1f, 1.3f, 1.3f)).index = 20;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 60, 0.7f, -1f, 1.3f, 1.3f)).index = 21;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 61, 2.1f, -1f, 1.3f, 1.3f)).index = 22;
					this.legMesh.addChild(level4);
					(level4 = new Sprite3(this, 62, 3.5f, -1f, 1.3f, 1.3f)).index = 23;
					this.legMesh.addChild(level4);
					level4 = new Sprite3(this, 63, 4.9f, -1f, 1.3f, 1.3f);
					level4.index = 24;
					this.legMesh.addChild(level4);
				}

				this.legMesh.getChild(0).loadAtlasTexture(this);
				// buttons is built once per renderer and then kept, so completed and unlocked
				// flags set during play remain for later visits.
				if(this.buttons == null) {
					this.buttons = new LevelState[24];
					for(int index = 0; index < 24; ++index) {
						this.buttons[index] = new LevelState(3);
					}

					LevelSaveStore dbHelper = new LevelSaveStore(context);
					try {
						// The saved list is a comma-wrapped string of indexes.
						String levelsUnlocked = dbHelper.read(",0,", "LevelsUnlocked")
							.toString();
						ArrayList levels = new ArrayList();
						// Level 1 (index 0) is always unlocked; the others are listed as ",n," in the saved string
						for(int index = 0; index < 24; ++index) {
							Integer integerObj;
							if(index == 0) {
								integerObj = index;
							} else {
								// Matching ",n," with both commas keeps 5 from matching inside
								// ",15,": a saved ",0,3,15," unlocks indexes 3 and 15 only.
								if(!levelsUnlocked.contains("," + index + ",")) {
									continue;
								}

								integerObj = index;
							}

							levels.add(integerObj);
						}

						// This loop only clears locked; indexes not in the list keep the value
						// LevelState(3) gives them.
						for(int index = 0; index < 24; ++index) {
							if(levels.indexOf(Integer.valueOf(index)) != -1) {
								this.buttons[index].locked = false;
							}
						}
					} finally {
						dbHelper.close();
					}
				}

				int levelCount = 0;
				for(int index = 0; index < 24; ++index) {
					// Buttons 12 to 23 are marked open on every pass, and open or locked buttons
					// are dimmed to color[0] 0.2.
					if(index > 11) {
						this.buttons[index].open = true;
					}

					if((this.buttons[index].locked) || (this.buttons[index].open)) {
						this.legMesh.getChild(index).color[0] = 0.2f;
					}

					// Completed buttons get a new color array; indexes 1 and 3 differ from the
					// rest.
					if(this.buttons[index].completed) {
						++levelCount;
						Sprite levelButton = this.legMesh.getChild(index);
						float[] color = new float[4];
						switch(index) {
							case 1: {
								color[0] = 1f;
								color[1] = 0f;
								color[2] = 0.5f;
								color[3] = 0.3f;
								levelButton.color = color;
								break;
							}

							case 3: {
								color[0] = 1f;
								color[1] = 0.2f;
								color[2] = 0.5f;
								color[3] = 0.2f;
								levelButton.color = color;
								break;
							}

							default: {
								color[0] = 1f;
								color[1] = 0f;
								color[2] = 0.5f;
								color[3] = 0f;
								levelButton.color = color;
								break;
							}
						}
					}
				}

				// Twelve or more completed levels end the run: pauseGame runs, the selector is
				// then set to 2 and banner child 0 gets color[0] 1, and return skips the timing
				// block.
				if(levelCount >= 12) {
					this.pauseGame();
					bonusLevel = 2;
					this.bannerGroup.getChild(0).color[0] = 1f;
					return;
				}

				// Otherwise the selector stays at 10.
				bonusLevel = 10;
				break;
			}
		}

		long currentTime = android.os.SystemClock.uptimeMillis();
		// A lastFrameTime of 0 means there was no previous frame. The first frame after a reset
		// reuses the average nearDistance instead of currentTime - 0, which would be the whole uptime.
		this.frameTime = this.lastFrameTime > 0 ? currentTime - this.lastFrameTime : this.nearDistance;
		// A 30-frame running average: one 20 ms frame after a steady 16.5 lifts it to about 16.62.
		this.nearDistance = (this.nearDistance * 29f + this.frameTime) / 30f;
		// Settles where 100x = x + 0.1(n - x), at x = n / 991, so a nearDistance of 16.5 gives
		// about 0.01665.
		this.farDistance = (this.farDistance + (this.nearDistance - this.farDistance) * 0.1f) / 100f;
		this.lastFrameTime = currentTime;
		// Moves halfway toward farDistance on each frame.
		this.rotation = (this.rotation + this.farDistance) / 2f;
	}

	/**
	 * Runs on every size change: sets the viewport to the whole surface and rebuilds the
	 * projection. At 16:9 the ratio is about 1.78, so content 4 units from the eye, such as the
	 * overlay, spans y -4 to 4 and x about -7.1 to 7.1.
	 */
	@Override
	public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        
		screenHeight = (float) height;
        screenWidth  = (float) width;

		GLES20.glViewport(0, 0, width, height);
        
		float ratio = screenWidth/screenHeight;
		// Near plane 1 and far plane 10; with the eye at z 6, content translated to z 2 and z 0
		// lies between them.
		Matrix.frustumM(viewMatrix2, 0, -ratio, ratio, -1.0f, 1.0f, 1.0f, 10.0f);		
	
	}

	/**
	 * Runs when the GL context is created: sets up the texture registry with the loading image,
	 * sets GL state and the view, links the shader program and selects screen 5. GL objects belong
	 * to the context, so this set-up is done on each call.
	 */
	@Override
	public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
		
		loader = new Scene();
        loader.textureUnits = null;
        loader.textures = null;

        int[] max = new int[1];
        int[] vmax = new int[1];
			
        loader.textures = new HashMap();
        // Holds the texture unit indexes from 0 to the device limit minus 1.
        loader.textureUnits = new Stack();
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, max, 0);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, vmax, 0);
        
        for (int i = 0; i < vmax[0]; i++) loader.textureUnits.push(i);        
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[1024];
		// Only the loading texture is decoded here; the atlases come later in slot 4.
		loader.textures.put("loading", new Texture(BitmapFactory.decodeResource(SCActivity.instance.getResources(), R.drawable.loading, options)));
        
		// Clears to transparent black.
		GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
		// Back faces are culled; the quads in this class wind counter-clockwise, the default front
		// face.
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		// With depth testing off, draw order alone decides what covers what.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_TEXTURE_2D);
		GLES20.glDisable(GLES20.GL_DITHER);
        // GL_LIGHTING
        GLES20.glDisable(2896);
		
		// Eye at (0, 0, 6), looking at (0, 0, -2), with y up.
		Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 6.0f, 0.0f, 0.0f, -2.0f, 0.0f, 1.0f, 0.0f);		
		
		bonus = GLES20.glCreateProgram();
		
		int vertexShader = 0;
        // Passes texture coordinates and the four color values through unchanged and transforms
        // the position by u_MVPMatrix.
        vertexShader = ShaderCompiler.compileShader(GLES20.GL_VERTEX_SHADER, 
        		"uniform mat4 u_MVPMatrix;\t\t \n"     
        	    	  + "attribute vec4 a_Position;\t\t \n"              		
                      + "attribute vec2 a_TexCoordinate; \n"                            
                      + "attribute vec4 a_ColorValues;   \n"                            
                      + "varying vec2 v_TexCoordinate;   \n"                            
                      + "varying vec4 v_ColorValues;     \n"                            
                      + "void main()                     \n"          		
                      + "{                               \n"                            
                      + "\tv_TexCoordinate = a_TexCoordinate;      \n"    
                      + "\tv_ColorValues = a_ColorValues; \t\t\t\n"
                      + "\tgl_Position = u_MVPMatrix * a_Position; \n" 	
                      + "} \n");                                  		              	
 
        int fragmentShader = 0;
        // Samples the texture and multiplies alpha by color value 0 and red, green and blue by
        // values 1, 2 and 3, so color values {0.5, 1, 1, 1} halve alpha only.
        fragmentShader = ShaderCompiler.compileShader(GLES20.GL_FRAGMENT_SHADER,
        		 	  "precision lowp float;       \t\n"                                 
	               + "uniform sampler2D u_Texture;   \n"    
	               + "varying vec2 v_TexCoordinate;  \n"                                   
	               + "varying vec4 v_ColorValues;    \n"                                   
	               + "void main()                    \n"                                   
	               + "{                              \n"
	               + "   gl_FragColor = texture2D(u_Texture, v_TexCoordinate); \n"
	               + "   gl_FragColor.a *= v_ColorValues[0];\t\n"
		           + "\tgl_FragColor.g *= v_ColorValues[2];\t\n"  
	               + "   gl_FragColor.b *= v_ColorValues[3];\t\n"  
	               + "   gl_FragColor.r *= v_ColorValues[1];\t} \t\t\n");  
	               
        
        // Binding indexes 0, 1 and 2 before linking fixes the attribute locations that are read
        // back below.
        final String[] attributes = new String[]{"a_Position","a_TexCoordinate","a_ColorValues"};
        int programHandle = 0;	
        programHandle = GLES20.glCreateProgram();
    	
        if (programHandle != 0) 
        {
            // Bind the vertex shader to the program.
            GLES20.glAttachShader(programHandle, vertexShader);			

            // Bind the fragment shader to the program.
            GLES20.glAttachShader(programHandle, fragmentShader);
			
			// Bind attributes
			for (int i = 0; i < attributes.length; i++) GLES20.glBindAttribLocation(programHandle, i, attributes[i]);                                          
			
            // Link the two shaders together into a program.
            GLES20.glLinkProgram(programHandle);
            
            // Get the link status.
            final int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);
                           
            // If the link failed, delete the program.
            if (linkStatus[0] == 0)
            {                
                Log.e("ShaderHelper", "Error compiling program: " + GLES20.glGetProgramInfoLog(programHandle));
                GLES20.glDeleteProgram(programHandle);
                programHandle = 0;
            }
        }
        
        if (programHandle == 0)
        {
                // A failed program creation or link stops the GL thread with this exception.
                throw new RuntimeException("Error creating program.");
        }
   
        // From here on the field holds the linked program.
        bonus = programHandle;
		GLES20.glUseProgram(bonus);
		mvpUniform = GLES20.glGetUniformLocation(bonus, "u_MVPMatrix");
		GLES20.glGetUniformLocation(bonus, "u_MVMatrix");
		aPositionLocation = GLES20.glGetAttribLocation(bonus, "a_Position");
		aTexCoordLocation = GLES20.glGetAttribLocation(bonus, "a_TexCoordinate");
		aColorLocation = GLES20.glGetAttribLocation(bonus, "a_ColorValues");
		// The position and texture-coordinate arrays stay enabled for the later draws.
		GLES20.glEnableVertexAttribArray(aTexCoordLocation);

		GLES20.glEnableVertexAttribArray(aPositionLocation);
        
        // Created only on the first call; later calls keep the existing sprite, which slot 4
        // draws.
        if(buttonSprite == null)
        	buttonSprite = new Sprite3(this, 1, 0.0f, 0.0f, 15.75f, 7.87f);
        // Each call sets the selector to 5, whatever screen was showing.
        bonusLevel = 5;
		
	}

	/**
	 * Advances play by one step f. It moves shots, tests each in-view level cell against the
	 * player, gun shot, bombs, blast and enemies, runs the cell timers that fire shots or spawn
	 * enemies, scrolls, handles death, respawn and level end, then moves enemies and weapons and
	 * animates explosions and gauges. It writes the static overlay arrays and hands cell offsets
	 * to Sprite2.uploadVertices; the caller uploads the overlay afterwards.
	 */
	public final void updateFrame(float f) {
		
		// gameSpeed and baseSpeed are the horizontal and vertical tilt speeds; the local named
		// delta holds baseSpeed, while f is the time step.
		float speeds  = SCActivity.gameSpeed;
		float delta = SCActivity.baseSpeed;
		
		// gameOver describes this step only; anything that touches the player below sets it again.
		gameOver = false;
		
		int size = enemyShots.size();
        // Every pooled shot moves, enabled or not: up by 6 and left by 13 per unit step. A shot
        // within 0.5 horizontally and 0.3 vertically of the player sets gameOver but stays active.
        for(int n = 0; n < size; n++)
        {
            Sprite2 sprite = (Sprite2)enemyShots.get(n);
            sprite.centerY += f*6.0f;
            sprite.centerX    -= f*13.0f;	                
            sprite.writeVertices(sprite.vertexOffset);
            // A shot above y 6 is retired; the type 36 items start parked at 6.
            if(sprite.centerY > 6.0f)
                sprite.enabled = false;
            else
            if(Math.abs(state.centerY - sprite.centerY) <= 0.3 &&
               Math.abs(state.centerX - sprite.centerX) <= 0.5)
                gameOver = true;
        }		
		
		size = level.items.size();
        for(int n = 0; n < size; n++)
        {
            ShapeItem c2 = (ShapeItem)level.items.get(n);			
            // Only active cells whose screen x, x + offsetX, lies between -8 and 8 are processed.
            // In the player test below, velocityX and velocityY act as the cell's half-widths.
            if(c2.active && (c2.x + offsetX >= -8f) &&
            		 		(c2.x + offsetX <=  8f))
            {
                // Only the kind check below depends on this overlap test. Everything from the
                // destroyEnemyAt call onward runs for every active cell inside the window, whether it
                // was hit or not.
                if(Math.abs(c2.x + offsetX - state.centerX) <= (double)c2.velocityX &&											
                   Math.abs(c2.y - state.centerY)           <= (double)c2.velocityY)
					if(c2.type == 20) {
						// Fuel is taken at most once per 25 ms and never while dying. hud.centerX rises
						// to 7.7, then is pinned at 7.75 while coverShape fills instead; once
						// coverShape passes 7.7 the game pauses.
						if(state.mode != 3 && 
								SystemClock.uptimeMillis() > lastHitTime + 25 && camera.visible) {																				
							lastHitTime = SystemClock.uptimeMillis();
							// hud is filled first, then coverShape.
							if(hud.centerX < 7.7) {									
								((SCActivity)context).playFuelSound(false);
								// 1.25 per unit step while touching; the drain further down takes
								// 0.125 per unit step, ten times slower.
								hud.centerX += f*1.25;									
								hud.writeVertices(378);
							} else {
								hud.centerX = 7.75f;
								if(paused == false) {
									((SCActivity)context).playFuelSound(true);
									coverShape.centerX += f*1.25;
									coverShape.writeVertices(468);
									// Once paused is set, the second gauge stops filling and the
									// flashing takes over.
									if(coverShape.centerX > 7.7) {
										paused = true;
									}
								}
							}
						}
					} else
					if(state.mode == 1)
						gameOver = true;
				// The player box is 0.9 by 0.45. Each call destroys at most one touching enemy,
				// and since this runs once per in-view cell, several touching enemies can go in
				// one step.
				if(destroyEnemyAt(state.centerX, state.centerY, 0.9f, 0.45f) && state.mode == 1)
					gameOver = true;
	            // Gun shot against this cell in screen space with a 0.4 box; any cell it touches
	            // stops the shot.
	            if(gunShot.enabled) {																																
					if(Math.abs(c2.y - gunShot.centerY) <= 0.4 &&
			           Math.abs((c2.x + offsetX) - gunShot.centerX) <= 0.4)
					{
			            if(c2.hittable) {            
			            	if(c2.type != 23) {
			            		spawnBurst(c2.x, c2.y);
			            		// Passes the level position buffer and this cell's byte offset;
			            		// the cell's texture coordinates are left as uploaded.
			            		Sprite2.uploadVertices(bgPositionBuffer, c2.bufferOffset);	        		            		
			            		// y 50 keeps the cell far from every later overlap test while it
			            		// stays in the list.
			            		c2.y = 50f;
			            		addScore(c2.score);
			            	} else {
			            		// Type 23 only sparks; the gun shot cannot remove it.
			            		spawnParticle(c2.x + RandomRange.nextFloat(-0.5f, 0.0f), gunShot.centerY, 0.3f, 0.3f);
			            	}
			            } else spawnParticle(c2.x + RandomRange.nextFloat(0.0f, 0.5f), gunShot.centerY, 0.3f, 0.3f);	            		
						// x 10 is at the retire line used by updateWheels, and enabled false stops
						// the remaining tests this step.
						gunShot.centerX = 10f;
						gunShot.enabled = false;
					}
					// Runs for every in-view cell while the shot is active; it tests the shot's
					// position against the enemies and does not depend on this cell.
					if(destroyEnemyAt(gunShot.centerX, gunShot.centerY, 0.4f, 0.4f)) {                	
						gunShot.centerX = 10f;
						gunShot.enabled = false;
					}	
	            }
	            if(firstBomb.enabled) {												
					if(Math.abs(c2.y - firstBomb.centerY) <= 0.3 &&
			           Math.abs((c2.x + offsetX) - firstBomb.centerX) <= 0.3)
					{	            					            	
						// The bomb's screen x is turned back into level space for spawnParticle.
						spawnParticle(firstBomb.centerX - offsetX, firstBomb.centerY, 0.75f, 0.75f);
						firstBomb.enabled = false;
						firstBomb.centerY = -5f;
						((SCActivity)context).playDeadSound();
			            if(c2.hittable) {
			            	spawnBurst(c2.x, c2.y);
			            	Sprite2.uploadVertices(bgPositionBuffer, c2.bufferOffset);		            		
			            	// x -500 moves the cell out of the -8 to 8 window, so later steps skip
			            	// it.
			            	c2.x = -500f;
			            	addScore(c2.score);
			            }
		            }
					if(destroyEnemyAt(firstBomb.centerX, firstBomb.centerY, 0.3f, 0.3f))
		            {
		            	firstBomb.enabled = false;
		            	firstBomb.centerY = -5f;
		            }
	            }
	            if(secondBomb.enabled) {								
					if(Math.abs(c2.y - secondBomb.centerY) <= 0.3 &&
			           Math.abs((c2.x + offsetX) - secondBomb.centerX) <= 0.3)
					{			
						spawnParticle(secondBomb.centerX - offsetX, secondBomb.centerY, 0.75f, 0.75f);					
						secondBomb.enabled = false;
						secondBomb.centerY = -5f;
						((SCActivity)context).playDeadSound();

						if(c2.hittable) {
			            	spawnBurst(c2.x, c2.y);
			            	Sprite2.uploadVertices(bgPositionBuffer, c2.bufferOffset);		            		
			            	c2.x = -500f;
			            	addScore(c2.score);
			            }						
					}
					if(destroyEnemyAt(secondBomb.centerX, secondBomb.centerY, 0.3f, 0.3f))
				     {
				    	secondBomb.enabled = false;
					    secondBomb.centerY = -5f;
					}		              
	            }												
			    // Blast tests use its growing half sizes; cells are compared at their screen x.
			    if(blast.enabled) {																		
					if(Math.abs(c2.y - blast.centerY) <= (double)blast.halfHeight &&
					   Math.abs((c2.x + offsetX) - blast.centerX) <= (double)blast.halfWidth)
						if(c2.hittable) {
							// A blast hit spawns one 0.85 particle instead of a four-particle
							// burst.
							spawnParticle(c2.x, c2.y, 0.85f, 0.85f);	
							Sprite2.uploadVertices(bgPositionBuffer, c2.bufferOffset);	        		            		
							c2.x = -500f;
							addScore(c2.score);						
					}
					
					// Enemies are compared in screen space, without offsetX, unlike cells.
					int bubbleCount = enemies.size();
			        for(int n2 = 0; n2 < bubbleCount; n2++)
			        {
			        	Enemy blob = (Enemy)enemies.get(n2);
			            if(blob.enabled) {
			            	if(Math.abs(blob.centerY - blast.centerY) <= (double)blast.halfHeight &&
			            			Math.abs(blob.centerX - blast.centerX) <= (double)blast.halfWidth) {
			            					spawnParticle(blob.centerX - offsetX, blob.centerY, 0.75f, 0.75f);
											blob.enabled = false;
											blob.centerY = -5f;
											((SCActivity)context).playDeadSound();
			            			}
			            		}
			            	}
			            }
	            if(c2.type == 23) {
		            // nextTime 0 means the shooter has not been armed yet: the first pass only
		            // arms it 850 to 5100 ms ahead.
		            if(SystemClock.uptimeMillis() > c2.nextTime) {
		            	long now = SystemClock.uptimeMillis();
		            	if(c2.nextTime != 0) {
		            		// After that, each pass re-arms 1700 to 6800 ms ahead before looking
		            		// for a free shot.
		            		c2.nextTime = (long)(RandomRange.nextFloat(1700f, 6800f) + now);	            		
		            		// Shots start 0.7 left of and 0.29 above the cell centre, in level
		            		// space; the sprite gets offsetX added below.
		            		float tx = c2.x - 0.7f;
		            		float ty = c2.y + 0.29f;
	
		                    // The first inactive enemy shot sprite is reused. If all are active no
		                    // shot is fired, but the timer has already moved on.
		                    int spriteCount = enemyShots.size();
		                    for(int n2 = 0; n2 < spriteCount; n2++)
		                    {
		                        Sprite2 sprite = (Sprite2)enemyShots.get(n2);
		                        if(!sprite.enabled)
		                        {
		                            sprite.enabled = true;
		                            sprite.centerX = offsetX + tx;
		                            sprite.centerY = ty;
		                            sprite.writeVertices(sprite.vertexOffset);
		            				// tx is in level space here, as spawnParticle expects.
		            				spawnParticle(tx, ty, 0.2f, 0.2f);	
		            				SCActivity activity = (SCActivity)context;
		            				// SoundPlayTask is posted to the main looper, so it runs on
		            				// the main thread rather than the GL thread.
		            				if(SCActivity.renderer.soundsOn && activity.audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
		            					SoundPlayTask task = new SoundPlayTask(activity, activity.enemySoundId, 1.0f, 1.0f);
		            					new Handler(Looper.getMainLooper()).postDelayed(task, 0L);
		            				}
		                            break;
		                        }
		                    }
		            	} else {
		            		c2.nextTime = (long)(RandomRange.nextFloat(850f, 5100f) + now);	            		
		            	}	            		
		            }
	            }	            
	            // Any enabled enemy within 0.3 of an in-view cell is destroyed, whatever the
	            // cell's type.
	            destroyEnemyAt(c2.x + offsetX, c2.y, 0.3f, 0.3f);	
	            // Type 21 spawners are armed 850 to 7100 ms ahead on the first pass and then spawn
	            // enemy type 1 at their centre. On success the cell is passed to uploadVertices
	            // and made inactive, so this loop skips it from then on; when the pool is full it
	            // tries again 800 ms later.
	            if(c2.type == 21) {
	            	if(SystemClock.uptimeMillis() > c2.nextTime) {
						if(c2.nextTime == 0) c2.nextTime = (long)(RandomRange.nextFloat(850f, 7100f) + 
								                          SystemClock.uptimeMillis());
						else
						if(spawnEnemy(c2.x, c2.y, c2.halfWidth, c2.halfHeight, 1, c2.variant)) {
							Sprite2.uploadVertices(bgPositionBuffer, c2.bufferOffset);
							c2.nextTime = (long)(SystemClock.uptimeMillis() + 50000L);	
							c2.active = false;
						} else c2.nextTime = (long)(SystemClock.uptimeMillis() + 800L);	            	
	            	}
	            }	       
	            // Type 22 spawners depend on mode: mode 8 spawns enemy type 3, and modes 10 and 12
	            // spawn type 4, as soon as nextTime (0 at first) has passed, with no arming delay.
	            if(c2.type == 22) {
	            	if(SystemClock.uptimeMillis() > c2.nextTime)
		                switch(mode) {
		                	case 8: if(spawnEnemy(c2.x, c2.y, c2.halfWidth, c2.halfHeight, 3, c2.variant)) {
		                 			Sprite2.uploadVertices(bgPositionBuffer, c2.bufferOffset);
		                 			c2.active = false;
		                       	}
		                       	break;
		                	case 10: 		                                                          
		                	case 12: if(spawnEnemy(c2.x, c2.y, c2.halfWidth, c2.halfHeight, 4, c2.variant)) {
				            		Sprite2.uploadVertices(bgPositionBuffer, c2.bufferOffset);
		                			c2.active = false;
		                        }
		                        break;    
		                    // Other modes work like kind 21: arm first, then spawn enemy type 2,
		                    // retrying 300 ms later on failure.
		                    default: if(c2.nextTime == 0) c2.nextTime = (long)(RandomRange.nextFloat(1150f, 5100f) + 
											     SystemClock.uptimeMillis());
									 else {
										 c2.nextTime = (long)(RandomRange.nextFloat(3700f, 6800f) + SystemClock.uptimeMillis());
										// nextTime is set 3700 to 6800 ms ahead first and then
										// overwritten by the outcome of the spawn.
										if(spawnEnemy(c2.x, c2.y, c2.halfWidth, c2.halfHeight, 2, c2.variant)) {
											Sprite2.uploadVertices(bgPositionBuffer, c2.bufferOffset);
											c2.nextTime = (long)(SystemClock.uptimeMillis() + 50000L);	
											c2.active = false;
										} else c2.nextTime = (long)(SystemClock.uptimeMillis() + 300L);	            	
									}
		                            break;		                         
		                }
	            }	             
            }
        }	
		
		
		if(state.mode != 3) {
			// hud.centerX drains by f * 0.125 down to 3.2. Below that, steering uses the sine of
			// state.speed in degrees, and state.speed grows by 4 * f each frame.
			if(hud.centerX > 3.2) {
				hud.centerX -= f*0.125;
		        hud.writeVertices(378);
				state.move(speeds/sensitivity, delta/sensitivity);				
			} else {
                float tilt = (float)Math.sin((float)Math.toRadians(state.speed));
                state.speed += 4.0f*f;
				state.move(speeds/sensitivity, -tilt);
			}			
			state.rotate(speeds);			
			// Scroll of 2 per unit step; it stops while the player is dying.
			offsetX -= f*2.0f;
            offsetX2 = -delta/20.0f;
            // Example: time -6 and offsetX -9.1 give a gap of 3.1, so time becomes -9.1 and 10
            // points are added.
            if((double)(time - offsetX) > 3.0f) {
            	time = offsetX;
            	addScore(10);	            	
            }            
        }

		// Only mode 1 acts on gameOver, so the player cannot die while blinking in mode 2.
		if(state.mode == 1 && gameOver) {		
			((SCActivity)context).playPlayerDeadSound();
			elapsedTime = SystemClock.uptimeMillis();
			state.mode = 3;
			state.rotate(speeds);
			// spawnBurst and spawnParticle take level-space x, so screen positions subtract
			// offsetX first, as the bomb and enemy hits also do.
			spawnBurst(state.centerX - offsetX, state.centerY);
			// 264 is 22 * 12, the texture slot of the player's overlay item.
			Sprite2.writeTileCoordsB(264);
		}		
		
		// a lost game or a finished respawn skips the rest of the state checks this frame
		stateCheck: {
			if(state.mode == 3) {
	            // For the first 1300 ms, one smoke particle near the player at most every 40 ms.
	            if(SystemClock.uptimeMillis() - elapsedTime < 1300L &&
	                  SystemClock.uptimeMillis() > angle + 40.0f) {
					spawnParticle(state.centerX - offsetX + RandomRange.nextFloat(-0.6f, 0.6f),
									  state.centerY + RandomRange.nextFloat(-0.4f, 0.4f), 0.75f, 0.75f);
					angle = SystemClock.uptimeMillis();
				}	            
				// The count >= 0 guard makes this run once per death: after the last life, mode
				// stays 3 and count stays negative, so pauseGame is not called again.
				if(SystemClock.uptimeMillis() > elapsedTime + 2500L && count >= 0) {
					count--;
					if(count < 0) {
		            	pauseGame();
		            	break stateCheck;
					} else {
		            	drawLives();
						state.mode = 2;
						// A respawn adds 1 to the fuel gauge, capped at 7.7.
						if((hud.centerX += 1.0f) > 7.7) hud.centerX = 7.7f;
		                hud.writeVertices(378);
		            }
		        }
			}
				
			if(state.mode == 2) {
				if((double)SystemClock.uptimeMillis() > ((double)lastBlinkTime + 150D)) {
					lastBlinkTime = SystemClock.uptimeMillis();
	                blinkToggle = !blinkToggle;
				}		
				// Slot 192 + 12 * count is the icon drawLives has just switched; counts above 3
				// match no case.
				switch(count) {
				default:
		            break;

		        case 0:
					if(!blinkToggle)
						Sprite2.writeTileCoordsB(96 << 1);
					else
					    Sprite2.writeTileCoordsA(96 << 1);
		            break;

		        case 1:
					if(!blinkToggle)
						Sprite2.writeTileCoordsB(102 << 1);
					else
						Sprite2.writeTileCoordsA(102 << 1);
		            break;

		        case 2:
					if(!blinkToggle)
						Sprite2.writeTileCoordsB(108 << 1);
					else
						Sprite2.writeTileCoordsA(108 << 1);
		            break;

		        case 3:
					if(!blinkToggle)
						Sprite2.writeTileCoordsB(114 << 1);
					else
						Sprite2.writeTileCoordsA(114 << 1);
					break;
				}									                    
	            // 5550 ms after the death, which includes the 2500 ms dying wait, leaves about
	            // 3050 ms of blinking.
	            if((double)(SystemClock.uptimeMillis() - elapsedTime) > 5550D) {
	            	state.mode = 1;
	            	drawLives();
	            	break stateCheck;
	            }
	        }
			
			// The level ends once offsetX passes -160. mode is used as a 1-based level index here,
			// so buttons needs more than mode entries. The block runs again on every later
			// frame that reaches it, and the isPlaying check keeps the level-done sound from
			// restarting.
			if(offsetX < -160f) {            
	            SCActivity a = (SCActivity)context;
	            if(a.gameMusicA.isPlaying())
	            	a.gameMusicA.pause();
	            if(a.gameMusicB.isPlaying())        	        	
	            	a.gameMusicB.pause();
	            if(a.audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
	                GameRenderer renderer = SCActivity.renderer;
	                if(renderer.soundsOn && renderer.levelsLoaded && !a.levelDoneSound.isPlaying()) {
	            		a.levelDoneSound.seekTo(0);
	            		a.levelDoneSound.start();
	            	}
	            }
	            // Level end: the player is disabled and the selector moves to 9.
	            state.enabled = false;
	            bonusLevel = 9;
	            buttons[mode - 1].completed = true;
	            buttons[mode].locked  = false;
	            levelEndTime = SystemClock.uptimeMillis();
			}		
		}
		
		// Movement runs after the collision pass, so this step's hits use the positions from the
		// step before.
		updateObstacles(f);
		updateWheels(f);
		
		if(paused) {
			// While paused, muted flips every 100 ms and coverShape and bonusBar switch between
			// two places. extraCount counts the flips here, and the bar size resets once that count
			// passes 7. Between flips the bar grows by 0.015 by 0.005 per frame.
			if((double)SystemClock.uptimeMillis() > ((double)lastWarningTime + 100D)) {
				lastWarningTime = SystemClock.uptimeMillis();
				if(muted) { 
					coverShape.centerX = 7.7f;
					bonusBar.centerY = 0.3f;
				} else {
					coverShape.centerX = 3.2f;
					bonusBar.centerY = 50.0f;
					if(extraCount > 7) {  
						extraCount = 0;
						bonusBar.halfWidth = 1.2f;
						bonusBar.halfHeight = 0.4f;
					}
				}
				extraCount++;
		        muted = !muted;
			}
			bonusBar.halfWidth += 0.015f;
			bonusBar.halfHeight += 0.005f;
			coverShape.writeVertices(468);
			bonusBar.writeVertices(918);
		}
		
        // Grows by 0.3 per frame regardless of the step, so from near 0 it passes 15 after about
        // 50 frames, then resets to 0 and stops.
        if(blast.enabled)
        {
        	blast.halfHeight += 0.3;
        	blast.halfWidth += 0.3;
            if(blast.halfWidth > 15.0f) {
            	blast.enabled = false;
                blast.halfWidth = 0.0f;
                blast.halfHeight = 0.0f;
            }
            blast.writeVertices(900);				            
        }			
		
		int zz = explosions.size();
        for(int n = 0; (float)n < zz; n++)
        {
            Explosion bshot = (Explosion)explosions.get(n);
            if(bshot.playing) {												        
				// Explosions stop scrolling while the player is dying, as the world does.
				if(state.mode != 3) bshot.centerX -= f*2.0f;
                // animateFrame receives the vertical level shift.
                bshot.animateFrame(offsetX2);
            }
        }												
		
	}	

	/**
	 * Writes hiScore's low five digits into overlay items 9 to 13: hiScore 4072 writes 2, 7, 0, 4
	 * and 0 at 156, 144, 132, 120 and 108.
	 */
	public final void drawScore() {
		int tenThousands = this.hiScore / 10000 % 10;
		int thousands = this.hiScore / 1000 % 10;
		int hundreds = this.hiScore / 100 % 10;
		int tens = this.hiScore / 10 % 10;
		int ones = this.hiScore % 10;
		// Digits are written from the lowest one upwards
		setDigitUvs(156, ones);
		setDigitUvs(144, tens);
		setDigitUvs(132, hundreds);
		setDigitUvs(120, thousands);
		setDigitUvs(108, tenThousands);
	}

	/**
	 * Switches the life icons from index count upward to tile B, counting from item 16: count 2
	 * changes items 18 and 19 at offsets 216 and 228. It never switches an icon back; the default
	 * picture returns only with the fresh arrays of the next loadLevel.
	 */
	public final void drawLives() {
		if (this.count < 4) {
			Sprite2.writeTileCoordsB(228);
		}

		if (this.count < 3) {
			Sprite2.writeTileCoordsB(216);
		}

		if (this.count < 2) {
			Sprite2.writeTileCoordsB(204);
		}

		if (this.count < 1) {
			Sprite2.writeTileCoordsB(192);
		}
	}

	/**
	 * Animates the menu for one step. The branch chosen by frameIndex fades the footer and shrinks
	 * or bobs groups of banner children; then background child 1 fades in and children 3 to 6 run
	 * a sequence that moves on every four seconds.
	 */
	public final void updateAnimation(float accelTime) {
		int m = BufferSlotMapper.slot(this.frameIndex);
		float[] mc;
		Sprite mb;
		Sprite3 ms;
		int i;
		float sin;
		// Per-state animation of the banner sprites
		switch (m) {
			case 0: {
				mc = this.footer.color;
				// Branch 0 fades the footer out by 2 per unit step and clamps it at 0.
				if (mc[0] > 0.0f) {
					mc[0] -= 2.0f * accelTime;
				} else
					mc[0] = 0.0f;
				// Children 6 to 13 shrink by 1.25 per unit step until their scale is no longer
				// positive.
				for (i = 6; i < 14; i++) {
					mb = this.bannerGroup.getChild(i);
					if (mb.scaleX > 0.0f) {
						double v = 1.25d * accelTime;
						mb.scaleX -= v;
						mb.scaleY -= v;
					}
				}
				for (i = 0; i < 6; i++) {
					mb = this.bannerGroup.getChild(i);
					// rotation stays between 0 and 180, so sin / 24 lies between 0 and about
					// 0.042, giving scaleX 2 to 2.042 and scaleY 0.5 to 0.542. At 255 degrees per
					// unit step one bob lasts about 0.7 seconds.
					sin = (float) Math.sin((float) Math.toRadians(mb.rotation));
					sin /= 24.0f;
					mb.scaleX = 2.0f + sin;
					mb.scaleY = 0.5f + sin;
					mb.rotation += 255.0f * accelTime;
					if (mb.rotation > 180.0f) {
						// Restart the bobbing cycle
						mb.rotation = 0.0f;
					}
				}
				mb = this.bannerGroup.getChild(14);
				sin = (float) Math.sin((float) Math.toRadians(mb.rotation));
				sin /= 24.0f;
				mb.scaleX = 2.0f + sin;
				mb.scaleY = 0.5f + sin;
				mb.rotation += 255.0f * accelTime;
				if (mb.rotation > 180.0f) {
					// Restart the bobbing cycle
					mb.rotation = 0.0f;
				}
			}
			break;
			// Branch 1 fades the footer toward 0.7, shrinks children 0 to 5 and bobs children 6 to
			// 8 with color[0] held at 1.
			case 1: {
				mc = this.footer.color;
				if (mc[0] < 0.7)
					mc[0] += 2.0f * accelTime;
				else
					mc[0] = 0.7f;
				for (i = 0; i < 6; i++) {
					mb = this.bannerGroup.getChild(i);
					if (mb.scaleX > 0.0f) {
						double v = 1.25d * accelTime;
						mb.scaleX -= v;
						mb.scaleY -= v;
					}
				}

				for (i = 6; i < 9; i++) {
					mb = this.bannerGroup.getChild(i);
					sin = (float) Math.sin((float) Math.toRadians(mb.rotation));
					sin /= 24.0f;
					mb.scaleX = 2.0f + sin;
					mb.scaleY = 0.5f + sin;
					mc = mb.color;
					mc[0] = 1.0f;
					mb.rotation += 255.0f * accelTime;
					if (mb.rotation > 180.0f) {
						// Restart the bobbing cycle
						mb.rotation = 0.0f;
					}

					// Brighten the active option, dim the inactive one
					if (i == 6 || i == 7) {
						// Child 6 follows musicOn and child 7 follows soundsOn; the active one
						// brightens until green reaches 1, and the other dims until blue is no
						// longer above 0.5.
						if (i == 6 ? this.musicOn : this.soundsOn) {
							if (mc[1] < 1.0f) {
								mc[1] += 5.0f * accelTime;
								mc[2] += 5.0f * accelTime;
							}
						} else if (mc[2] > 0.5f) {
							mc[1] -= 5.0f * accelTime;
							mc[2] -= 5.0f * accelTime;
						}
					}
				}
			}
			break;
			// Branch 3 does the same for children 9 to 12 and highlights the one chosen by lives.
			case 3: {
				mc = this.footer.color;
				if (mc[0] < 0.7)
					mc[0] += 2.0f * accelTime;
				else
					mc[0] = 0.7f;
				for (i = 0; i < 6; i++) {
					mb = this.bannerGroup.getChild(i);
					if (mb.scaleX > 0.0f) {
						double v = 1.25d * accelTime;
						mb.scaleX -= v;
						mb.scaleY -= v;
					}
				}
				for (i = 9; i < 13; i++) {
					mb = this.bannerGroup.getChild(i);
					sin = (float) Math.sin((float) Math.toRadians(mb.rotation));
					sin /= 24.0f;
					mb.scaleX = 2.0f + sin;
					mb.scaleY = 0.5f + sin;
					mc = mb.color;
					mc[0] = 1.0f;
					mb.rotation += 255.0f * accelTime;
					if (mb.rotation > 180.0f) {
						// Restart the bobbing cycle
						mb.rotation = 0.0f;
					}

					// Brighten the selected entry, dim the others
					if (i == this.lives + 8) {
						// Values 1 to 3 rise together until value 1 reaches 1; the other entries
						// dim until value 1 is no longer above 0.5.
						if (mc[1] < 1.0f) {
							mc[1] += 5.0f * accelTime;
							mc[2] += 5.0f * accelTime;
							mc[3] += 5.0f * accelTime;
						}
					} else if (mc[1] > 0.5f) {
						mc[1] -= 5.0f * accelTime;
						mc[2] -= 5.0f * accelTime;
						mc[3] -= 5.0f * accelTime;
					}
				}
			}
			break;
		}
		// Rises by 1.25 per unit step until it reaches at least 0.6.
		float[] sc = this.backgroundSprites.getChild(1).color;
		if (sc[0] < 0.6d)
			sc[0] += 1.25d * accelTime;
		long clock = SystemClock.uptimeMillis();
		// Advance the background sequence every four seconds
		if (clock > this.lastFrameTime2 + 4000L) {
			this.lastFrameTime2 = SystemClock.uptimeMillis();
			this.direction++;
		}

		// Steps -2 and -1 have no case, so after a reset the sequence waits 8 seconds. Steps 0 to
		// 3 fade children 3 to 6 in turn, each starting to fade in once the one before has dropped
		// below 0.8; steps 4 and 5 keep raising child 6 for 8 seconds and step 6 fades it out.
		switch (this.direction) {
			case 0: {
				ms = (Sprite3) this.backgroundSprites.getChild(3);
				mc = ms.color;
				if (mc[0] < 1.0f) {
					// double precision causes this to be reevaluated as double before reassignment
					mc[0] += 0.41d * accelTime;
				}
				// Fading in takes about 2.4 seconds at 0.41 per unit step and fading out about 1.2
				// seconds at 0.82; while a child is active its scaleX grows by 0.1875 and its
				// scaleY by 0.01875 per unit step.
				ms.scaleX += 0.1875d * accelTime;
				ms.scaleY += 0.01875d * accelTime;
			}
			break;
			case 1: {
				ms = (Sprite3) this.backgroundSprites.getChild(3);
				mc = ms.color;
				if (mc[0] > 0.0f) {
					// double precision causes this to be reevaluated as double before reassignment
					mc[0] -= 0.82d * accelTime;
				}
				ms.scaleX += 0.1875d * accelTime;
				ms.scaleY += 0.01875d * accelTime;
				if (mc[0] < 0.8d) {
					ms = (Sprite3) this.backgroundSprites.getChild(4);
					mc = ms.color;
					if (mc[0] < 1.0f) {
						mc[0] += 0.41d * accelTime;
					}
					ms.scaleX += 0.1875d * accelTime;
					ms.scaleY += 0.01875d * accelTime;
				}
			}
			break;
			case 2: {
				ms = (Sprite3) this.backgroundSprites.getChild(4);
				mc = ms.color;
				if (mc[0] > 0.0f) {
					// double precision causes this to be reevaluated as double before reassignment
					mc[0] -= 0.82d * accelTime;
				}
				ms.scaleX += 0.1875d * accelTime;
				ms.scaleY += 0.01875d * accelTime;
				if (mc[0] < 0.8d) {
					ms = (Sprite3) this.backgroundSprites.getChild(5);
					mc = ms.color;
					if (mc[0] < 1.0f) {
						mc[0] += 0.41d * accelTime;
					}
					ms.scaleX += 0.1875d * accelTime;
					ms.scaleY += 0.01875d * accelTime;
				}
			}
			break;
			case 3: {
				ms = (Sprite3) this.backgroundSprites.getChild(5);
				mc = ms.color;
				if (mc[0] > 0.0f) {
					// double precision causes this to be reevaluated as double before reassignment
					mc[0] -= 0.82d * accelTime;
				}
				ms.scaleX += 0.1875d * accelTime;
				ms.scaleY += 0.01875d * accelTime;
				if (mc[0] < 0.8d) {
					ms = (Sprite3) this.backgroundSprites.getChild(6);
					mc = ms.color;
					if (mc[0] < 1.0f) {
						mc[0] += 0.41d * accelTime;
					}
					ms.scaleX += 0.1875d * accelTime;
					ms.scaleY += 0.01875d * accelTime;
				}
			}
			break;
			case 4:
			case 5: {
				ms = (Sprite3) this.backgroundSprites.getChild(6);
				mc = ms.color;
				if (mc[0] < 1.0f) {
					// double precision causes this to be reevaluated as double before reassignment
					mc[0] += 0.41d * accelTime;
				}
				ms.scaleX += 0.1875d * accelTime;
				ms.scaleY += 0.01875d * accelTime;
			}
			break;
			case 6: {
				ms = (Sprite3) this.backgroundSprites.getChild(6);
				mc = ms.color;
				if (mc[0] > 0.0f) {
					// double precision causes this to be reevaluated as double before reassignment
					mc[0] -= 0.82d * accelTime;
				}
				ms.scaleX += 0.1875d * accelTime;
				ms.scaleY += 0.01875d * accelTime;
			}
			break;
			// Step 7 resets to -2 in the same frame, so the cycle from step 0 back to step 0 takes
			// 36 seconds.
			case 7:
				setupBumpers();
				break;
		}
	}

}

package game.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Vector;

import n3.LevelState;

/**
 * Renderer whose constructor fills direct float buffers once. Each 48-byte UV buffer holds 12
 * floats: six (u, v) pairs for the six corners of vertexBuffer's two triangles.
 */
public final class GameRenderer implements GLSurfaceView.Renderer {

    // === Static Data ===
    public static boolean ready;
    public static boolean blinkToggle = true;

    /**
     * Static, so every renderer instance shares these values.
     */
    public static float screenWidth;
    public static float screenHeight;

    public static float[] cameraPos;
    public static float[] cameraTarget;
    public static FloatBuffer[] frameBuffers;

    // === Sprite Groups & Rendering State ===
    public Sprite3 bubble;
    public Sprite3 pillarLeft;
    public Sprite3 pillarRight;
    public Sprite3 footer;
    public Sprite3 leftFlipper;

    public Sprite2 blowUp;
    public Sprite2 bonusShape;
    public Sprite2 pulseShape;
    public Sprite2 bonusBar;
    public Sprite2 coverShape;
    public Sprite2 hud;

    public RotatingSprite leftPaddle;
    public RotatingSprite rightPaddle;

    public AnimatedSprite3 ball;
    public AnimatedSprite3 camera;
    public AnimatedSprite2 state;

    public SpriteGroup bannerGroup;
    public SpriteGroup legMesh;
    public SpriteGroup armMesh;
    public SpriteGroup backgroundSprites;
    public SpriteGroup extraBodies;

    public int cellCount;
    public long lastHitTime;
    public long lastWarningTime;

    public NodeList level;

    public LevelState[] buttons;
    public Scene loader;

    // === Counters & Flags ===
    public int frameCount = 0;
    public int hiScore = 0;
    public int count = 0;
    public int mode = 1;

    // === Matrices & Buffers ===
    public final float[] modelMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    public final float[] viewMatrix2 = new float[16];

    public final Context context;

    public long lastFrameTime;
    public long elapsedTime;
    public long lastTouchTime;

    public float angle;
    public float zoom;
    public float fade;

    public byte ballState = 0;
    public boolean levelsLoaded = false;

    public final Vector bullets = new Vector();
    public final Vector checkpoints = new Vector();
    public final Vector bubbles = new Vector();

    public int bonusLevel = 1;
    public float rotation = 0;

    public float farDistance = 16.5f;
    public float nearDistance = 16.5f;
    public float offsetX = -6;
    public float offsetX2 = 0;
    public boolean paddleFlag;
    public boolean touchActive;

    public final float offsetZ = 2;

    public int aPositionLocation;
    public int aColorLocation;
    public int aTexCoordLocation;
    public int mvpUniform;
    public int fgVertexCount;

    public final FloatBuffer vertexBuffer;
    public final FloatBuffer overlayBuffer;

    public final FloatBuffer uvBuffer;
    public final FloatBuffer uvBright;
    public final FloatBuffer texCoordBuffer;
    public final FloatBuffer colorBuffer2;

    public final FloatBuffer uvRegionU;
    public final FloatBuffer uvRegionV;
    public final FloatBuffer uvRegionW;
    public final FloatBuffer uvRegionX;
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
    public final FloatBuffer[] uvRowA;
    public final FloatBuffer[] uvRowB;
    public final FloatBuffer[] uvRowC;
    public final FloatBuffer[] uvGrid;
    public FloatBuffer[] dynamicBuffers;
    public int bgPositionBuffer;
    public int bgTexCoordBuffer;
    public int bgVertexCount;
    public int fgPositionBuffer;
    public int bonusPositionBuffer;
    public int bonusColorBuffer;
    public int bonusVertexCount;

    public float time;
    public long lastBlinkTime;

    public byte direction = -2;
    public int frameIndex = 1;
    public int lives = 1;
    public float maxSpeed = 20;

    public boolean muted = false;
    public int score = 0;
    public boolean paused = false;
    public boolean gameOver = false;

    public GameRenderer(Context context) {
        // Read from the uptime clock, which stops during deep sleep, so any time compared against
        // this must come from the same clock.
        this.lastBlinkTime = SystemClock.uptimeMillis();
        this.context = context;
        // 72 bytes is 18 floats: six vertices of (x, y, z), two triangles covering -1..1 on x and
        // y.
        this.vertexBuffer = androidx.activity.h_2.t(ByteBuffer.allocateDirect(72));
        // Corner order is top-left, bottom-left, top-right, bottom-left, bottom-right, top-right.
        // Every UV array below lists its corners in this same order, or the texture comes out
        // flipped or sheared.
        float[] vertexPositions = new float[]{-1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F};
        // put() leaves the position at the end of the buffer; resetting it to 0 lets a reader
        // start from the first float. The same reset follows every put in this class.
        this.vertexBuffer.put(vertexPositions).position(0);
        // Filled but never kept.
        float[] colorTransition = new float[]{0.0F, 0.0F, 0.0F, 0.0625F, 0.0625F, 0.0F, 0.0F, 0.0625F, 0.0625F, 0.0625F, 0.0625F, 0.0F};
        ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer().put(colorTransition).position(0);
        this.uvBright = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        // The whole quad samples a patch 0.005 wide at the far corner of the texture, so every
        // pixel gets nearly the same texel.
        float[] brightUVs = new float[]{0.995F, 0.995F, 0.995F, 1.0F, 1.0F, 0.995F, 0.995F, 1.0F, 1.0F, 1.0F, 1.0F, 0.995F};
        this.uvBright.put(brightUVs).position(0);
        this.uvBuffer = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        // (0, 0) goes to the top-left vertex, so v grows downward on screen. This full-texture
        // mapping is the pattern every region below follows.
        float[] uvPositions = new float[]{0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F};
        this.uvBuffer.put(uvPositions).position(0);
        this.texCoordBuffer = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        // Same layout over the top half of the texture only, v 0 to 0.5.
        float[] texCoordPositions = new float[]{0.0F, 0.0F, 0.0F, 0.5F, 1.0F, 0.0F, 0.0F, 0.5F, 1.0F, 0.5F, 1.0F, 0.0F};
        this.texCoordBuffer.put(texCoordPositions).position(0);
        this.colorBuffer2 = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] colorMix = new float[]{0.0F, 0.5F, 0.0F, 1.0F, 1.0F, 0.5F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.5F};
        this.colorBuffer2.put(colorMix).position(0);
        this.uvRegionU = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvRegionUData = new float[]{0.0F, 0.5F, 0.0F, 0.75F, 0.25F, 0.5F, 0.0F, 0.75F, 0.25F, 0.75F, 0.25F, 0.5F};
        this.uvRegionU.put(uvRegionUData).position(0);
        this.uvRegionV = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvRegionVData = new float[]{0.0F, 0.0F, 0.0F, 0.5F, 1.0F, 0.0F, 0.0F, 0.5F, 1.0F, 0.5F, 1.0F, 0.0F};
        this.uvRegionV.put(uvRegionVData).position(0);
        this.uvRegionW = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        // v runs 0.625 to 0.8375, a band 0.2125 tall. It ends where uvRegionX starts.
        float[] uvRegionWData = new float[]{0.0F, 0.625F, 0.0F, 0.8375F, 0.5F, 0.625F, 0.0F, 0.8375F, 0.5F, 0.8375F, 0.5F, 0.625F};
        this.uvRegionW.put(uvRegionWData).position(0);
        this.uvRegionX = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvRegionXData = new float[]{0.0F, 0.8375F, 0.0F, 0.90625F, 0.25F, 0.8375F, 0.0F, 0.90625F, 0.25F, 0.90625F, 0.25F, 0.8375F};
        this.uvRegionX.put(uvRegionXData).position(0);
        this.indexBuffer = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] overlayVertexUVs = new float[]{0.0F, 0.90625F, 0.0F, 0.96875F, 0.625F, 0.90625F, 0.0F, 0.96875F, 0.625F, 0.96875F, 0.625F, 0.90625F};
        this.indexBuffer.put(overlayVertexUVs).position(0);
        this.overlayBuffer = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] segmentUVs = new float[]{0.5625F, 0.90625F, 0.5625F, 0.96875F, 0.8125F, 0.90625F, 0.5625F, 0.96875F, 0.8125F, 0.96875F, 0.8125F, 0.90625F};
        this.overlayBuffer.put(segmentUVs).position(0);
        this.uvRegionA = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvA = new float[]{0.5F, 0.625F, 0.5F, 0.6875F, 1.0F, 0.625F, 0.5F, 0.6875F, 1.0F, 0.6875F, 1.0F, 0.625F};
        this.uvRegionA.put(uvA).position(0);
        this.uvRegionB = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvB = new float[]{0.5F, 0.6875F, 0.5F, 0.75F, 1.0F, 0.6875F, 0.5F, 0.75F, 1.0F, 0.75F, 1.0F, 0.6875F};
        this.uvRegionB.put(uvB).position(0);
        this.uvRegionC = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvC = new float[]{0.5F, 0.75F, 0.5F, 0.8125F, 1.0F, 0.75F, 0.5F, 0.8125F, 1.0F, 0.8125F, 1.0F, 0.75F};
        this.uvRegionC.put(uvC).position(0);
        this.uvRegionD = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvD = new float[]{0.0F, 0.5F, 0.0F, 0.5625F, 0.25F, 0.5F, 0.0F, 0.5625F, 0.25F, 0.5625F, 0.25F, 0.5F};
        this.uvRegionD.put(uvD).position(0);
        this.uvRegionE = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvE = new float[]{0.25F, 0.5F, 0.25F, 0.5625F, 0.5F, 0.5F, 0.25F, 0.5625F, 0.5F, 0.5625F, 0.5F, 0.5F};
        this.uvRegionE.put(uvE).position(0);
        this.uvRegionF = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvF = new float[]{0.5F, 0.5F, 0.5F, 0.5625F, 0.75F, 0.5F, 0.5F, 0.5625F, 0.75F, 0.5625F, 0.75F, 0.5F};
        this.uvRegionF.put(uvF).position(0);
        this.uvRegionG = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvG = new float[]{0.75F, 0.5F, 0.75F, 0.5625F, 1.0F, 0.5F, 0.75F, 0.5625F, 1.0F, 0.5625F, 1.0F, 0.5F};
        this.uvRegionG.put(uvG).position(0);
        this.uvRegionH = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvH = new float[]{0.0F, 0.5625F, 0.0F, 0.625F, 0.25F, 0.5625F, 0.0F, 0.625F, 0.25F, 0.625F, 0.25F, 0.5625F};
        this.uvRegionH.put(uvH).position(0);
        this.uvRegionI = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvI = new float[]{0.25F, 0.5625F, 0.25F, 0.625F, 0.5F, 0.5625F, 0.25F, 0.625F, 0.5F, 0.625F, 0.5F, 0.5625F};
        this.uvRegionI.put(uvI).position(0);
        this.uvRegionJ = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvJ = new float[]{0.75F, 0.5625F, 0.75F, 0.625F, 1.0F, 0.5625F, 0.75F, 0.625F, 1.0F, 0.625F, 1.0F, 0.5625F};
        this.uvRegionJ.put(uvJ).position(0);
        this.uvRegionK = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvK = new float[]{0.5F, 0.5625F, 0.5F, 0.625F, 0.75F, 0.5625F, 0.5F, 0.625F, 0.75F, 0.625F, 0.75F, 0.5625F};
        this.uvRegionK.put(uvK).position(0);
        this.uvRegionL = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvL = new float[]{0.75F, 0.90625F, 0.75F, 0.96875F, 1.0F, 0.90625F, 0.75F, 0.96875F, 1.0F, 0.96875F, 1.0F, 0.90625F};
        this.uvRegionL.put(uvL).position(0);
        this.uvRegionM = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvM = new float[]{0.75F, 0.84375F, 0.75F, 0.90625F, 1.0F, 0.84375F, 0.75F, 0.90625F, 1.0F, 0.90625F, 1.0F, 0.84375F};
        this.uvRegionM.put(uvM).position(0);
        this.uvRegionO = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvO = new float[]{0.5F, 0.84375F, 0.5F, 0.90625F, 0.75F, 0.84375F, 0.5F, 0.90625F, 0.75F, 0.90625F, 0.75F, 0.84375F};
        this.uvRegionO.put(uvO).position(0);
        this.uvRegionN = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvN = new float[]{0.25F, 0.84375F, 0.25F, 0.90625F, 0.5F, 0.84375F, 0.25F, 0.90625F, 0.5F, 0.90625F, 0.5F, 0.84375F};
        this.uvRegionN.put(uvN).position(0);
        this.uvRegionS2 = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvS2 = new float[]{0.5625F, 0.5F, 0.5625F, 0.5625F, 0.875F, 0.5F, 0.5625F, 0.5625F, 0.875F, 0.5625F, 0.875F, 0.5F};
        this.uvRegionS2.put(uvS2).position(0);
        // Filled but never kept.
        float[] unusedUVs = new float[]{0.1875F, 0.28115F, 0.1875F, 0.34365F, 0.3125F, 0.28115F, 0.1875F, 0.34365F, 0.3125F, 0.34365F, 0.3125F, 0.28115F};
        ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer().put(unusedUVs).position(0);

        // Eight cells 0.125 wide in the band v 0.625 to 0.75. Example: index 3 covers u 0.375 to
        // 0.5.
        this.uvRowA = new FloatBuffer[8];
        int slot = 0;

        float left;
        float right;
        float[] uv;
        for (int column = 0; column < 8; ++column) {
            // Column 7 gives right = 1.0, so the row spans the full texture width.
            left = (float) column * 0.125F;
            right = left + 0.125F;
            uv = new float[]{left, 0.625F, left, 0.75F, right, 0.625F, left, 0.75F, right, 0.75F, right, 0.625F};
            this.uvRowA[slot] = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
            this.uvRowA[slot].put(uv).position(0);
            ++slot;
        }

        // Three rows of eight cells, stored one after another.
        this.uvRowB = new FloatBuffer[24];
        slot = 0;

        for (int column = 0; column < 8; ++column) {
            left = (float) column * 0.125F;
            right = left + 0.125F;
            uv = new float[]{left, 0.0F, left, 0.125F, right, 0.0F, left, 0.125F, right, 0.125F, right, 0.0F};
            this.uvRowB[slot] = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
            this.uvRowB[slot].put(uv).position(0);
            ++slot;
        }

        for (int column = 8; column < 16; ++column) {
            // Subtracting 8 restarts u at 0 while the slot keeps counting from 8.
            left = (float) (column - 8) * 0.125F;
            right = left + 0.125F;
            uv = new float[]{left, 0.125F, left, 0.25F, right, 0.125F, left, 0.25F, right, 0.25F, right, 0.125F};
            this.uvRowB[slot] = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
            this.uvRowB[slot].put(uv).position(0);
            ++slot;
        }

        for (int column = 16; column < 24; ++column) {
            // Subtracting 16 restarts u at 0 for the third row, slots 16 to 23.
            left = (float) (column - 16) * 0.125F;
            right = left + 0.125F;
            uv = new float[]{left, 0.25F, left, 0.375F, right, 0.25F, left, 0.375F, right, 0.375F, right, 0.25F};
            this.uvRowB[slot] = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
            this.uvRowB[slot].put(uv).position(0);
            ++slot;
        }

        // Cells are 0.0625 wide, so eight of them span only u 0 to 0.5, in the band v 0.21865 to
        // 0.28115.
        this.uvRowC = new FloatBuffer[8];
        slot = 0;

        for (int column = 0; column < 8; ++column) {
            left = (float) column * 0.0625F;
            right = left + 0.0625F;
            uv = new float[]{left, 0.21865F, left, 0.28115F, right, 0.21865F, left, 0.28115F, right, 0.28115F, right, 0.21865F};
            this.uvRowC[slot] = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
            this.uvRowC[slot].put(uv).position(0);
            ++slot;
        }

        this.uvSymbolP = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] uvsP = new float[]{0.0F, 0.438F, 0.0F, 0.5F, 0.25F, 0.438F, 0.0F, 0.5F, 0.25F, 0.5F, 0.25F, 0.438F};
        this.uvSymbolP.put(uvsP).position(0);
        this.uvSymbolQ = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        // Both this region and uvRegionR are 0.125 wide and 0.03125 tall, side by side at u 0.625
        // and 0.75.
        float[] uvsQuestion = new float[]{0.625F,0.5625F,0.625F,0.59375F,0.75F,0.5625F,0.625F,0.59375F,0.75F,0.59375F,0.75F,0.5625F};
        this.uvSymbolQ.put(uvsQuestion).position(0);
        this.uvRegionR = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
        float[] arrayR = new float[]{0.75F,0.5625F,0.75F,0.59375F,0.875F,0.5625F,0.75F,0.59375F,0.875F,0.59375F,0.875F,0.5625F};
        this.uvRegionR.put(arrayR).position(0);
        this.uvGrid = new FloatBuffer[16];

        slot = 0;

        // 4x4 grid of cells starting at v = 0.75.
        for (int row = 0; row < 4; ++row) {
            for (int column = 0; column < 4; ++column) {
                left = (float) column * 0.0625F;
                float top = (float) row * 0.0625F + 0.75F;
                float bottom = top + 0.0625F;
                right = left + 0.0625F;
                uv = new float[]{left, top, left, bottom, right, top, left, bottom, right, bottom, right, top};
                this.uvGrid[slot] = androidx.activity.h_2.t(ByteBuffer.allocateDirect(48));
                this.uvGrid[slot].put(uv).position(0);
                ++slot;
            }
        }

    }

    /**
     * Packs two float arrays into two buffers sized 4 bytes per float, each with its position set
     * to 0. An empty array gives a zero-capacity buffer. A null array throws NullPointerException
     * before anything is returned.
     */
    public static FloatBuffer[] toBufferPair(float[] first, float[] second) {
        FloatBuffer firstBuffer = androidx.activity.h_2.t(ByteBuffer.allocateDirect(first.length * 4));
        firstBuffer.put(first).position(0);
        // This buffer gets native byte order explicitly. ByteBuffer.allocateDirect starts in
        // big-endian order, and this order call switches it to the device's own order.
        FloatBuffer secondBuffer = ByteBuffer.allocateDirect(second.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        secondBuffer.put(second);
        secondBuffer.position(0);
        // The order is fixed: index 0 holds the data from first, index 1 the data from second.
        return new FloatBuffer[]{firstBuffer, secondBuffer};
    }

}

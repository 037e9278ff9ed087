package game.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import cz.komurka.supercobra.SCActivity;

import mapping.BufferSlotMapper;
import util.RandomRange;

import java.nio.FloatBuffer;
import java.util.Vector;

/**
 * Renderer state shared by the GL thread; the bullets and bubbles vectors act as fixed pools whose
 * entries are reused, never added or removed here.
 */
public final class GameRenderer implements GLSurfaceView.Renderer {

    public static float[] cameraTarget;
    public static FloatBuffer[] frameBuffers;
    public static boolean pauseMusic;
    public final Context context;
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer uvBuffer;
    public final FloatBuffer texCoordBuffer;
    public final FloatBuffer colorBuffer;
    public final FloatBuffer indexBuffer;
    public AnimatedSprite2 state;
    public int bgPositionBuffer;
    public int bgTexCoordBuffer;
    public int fgPositionBuffer;
    public int cellCount;
    public FloatBuffer[] dynamicBuffers;
    public Sprite3 cue;
    public Sprite2 hud;
    public int mvpUniform;
    public int aTexCoordLocation;
    public int frameCount = 0;
    public float time;
    public int hiScore = 0;
    public int count = 0;
    public int mode = 1;
    public boolean gameOver;
    public int frameIndex;
    public byte ballState = 0;
    public boolean levelsLoaded = false;
    public final Vector bullets = new Vector();
    public final Vector bubbles = new Vector();

    /**
     * Horizontal shift, -6, added to every spawn x so callers pass unshifted coordinates;
     * initBuffers restores it to -6.
     */
    public float offsetX = -3 - 3;

    /**
     * Reuses the first idle particle in the pool; when all are playing, nothing is spawned and no
     * error is raised.
     */
    public final void spawnParticle(float x, float y, float width, float height) {
        int size = bullets.size();

        for (int i = 0; i < size; i++) {
            AnimatedSprite particle = (AnimatedSprite) bullets.get(i);
            if (!particle.playing) {
                particle.playing = true;
                particle.frame = 0;
                particle.x = x + offsetX;
                particle.y = y;
                particle.width = width;
                particle.height = height;

                // Each particle owns 18 floats of vertex data from float 486 on, so particle 2
                // starts at 486 + 2 * 18 = 522.
                particle.setVertexOffset(486 + i * 18);
                break;
            }
        }
    }

    /**
     * Four particles offset by 0.25 left, right, below and above the point; fewer appear if the
     * pool runs out.
     */
    public final void spawnBurst(float x, float y) {
        spawnParticle(x - 0.25f, y, 0.75f, 0.75f);
        spawnParticle(x + 0.25f, y, 0.75f, 0.75f);
        spawnParticle(x, y - 0.25f, 0.75f, 0.75f);
        spawnParticle(x, y + 0.25f, 0.75f, 0.75f);
    }

    /**
     * Hit test is a box: the point must lie within w horizontally and h vertically of an active
     * bubble's centre. Only the first match is popped per call.
     */
    public final boolean popBubble(float x, float y, float w, float h) {
        int size = bubbles.size();

        int i = 0;
        while (true) {
            if (i >= size) {
                return false;
            }

            Sprite2 bub = (Bubble) bubbles.get(i);
            if (bub.active
                    && Math.abs(x - bub.x) <= w
                    && Math.abs(y - bub.y) <= h) {
                // bub.x already includes offsetX and spawnParticle adds it again, so it is
                // subtracted here to put the particle on the bubble: with offsetX -6 and bub.x 2,
                // the particle gets x 2.
                spawnParticle(bub.x - offsetX, bub.y, 0.75f, 0.75f);

                bub.active = false;
                bub.y = -5;
                ((SCActivity) this.context).playDeadSound();
                return true;
            }
            ++i;
        }
    }

    /**
     * Activates the first inactive bubble and returns true; returns false when the pool is full.
     */
    public final boolean spawnBubble(float x, float y, float width, float height, int type, int variant) {
        int size = bubbles.size();

        for (int i = 0; i < size; i++) {
            Bubble bub = (Bubble) bubbles.get(i);
            if (!bub.active) {
                bub.active = true;
                bub.x = x + offsetX;
                bub.y = y;
                bub.type = type;
                bub.age = 0L;
                bub.phase = 0.0F;
                bub.variant = variant;
                bub.width = width;
                bub.height = height;
                bub.wobble = 0;
                // The cast comes before the division, so for modes below 35 this is a fraction
                // rather than 0; mode 7 gives 0.2.
                float f = (float) mode / 35;
                int kind = BufferSlotMapper.kindOf(type);
                float v;
                switch (kind) {
                    // Kind 0 drifts with a value between f and f + 0.075, e.g. 0.2 and 0.275 for
                    // mode 7; kind 1 gets a negative drift between -f / 2 and -f.
                    case 0:
                        bub.drift = RandomRange.range(f, f + 0.075f);
                        break;
                    case 1:
                        bub.drift = RandomRange.range(-f / 2, -f);
                        break;
                    case 2:
                        bub.spin = RandomRange.range(0.01f, 0.1f);
                        break;
                    case 3:
                        bub.spin = RandomRange.range(0.01f, 0.1f);
                        v = RandomRange.range(-0.001f, -0.01f);
                        bub.drift = v;
                        break;
                    // Other kinds leave drift and spin at the values they held from the bubble's
                    // previous use.
                    default:
                        break;
                }
                bub.setMotion(bub.vx, bub.vy, mode);
                return true;
            }
        }
        return false;
    }

    /** Writes the texture coordinates of a digit glyph (0-9) into the UV array at the given offset. */
    public static void setDigitUvs(int offset, int digit) {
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
     * Issues GLES20 calls, so it must run on the thread that owns the GL context.
     */
    public final void initBuffers(int gameMode) {
        offsetX = -3f - 3f;
        time = -3f - 3f;

        // Loads using the mode field, not the gameMode argument.
        loadLevel(mode);

        FloatBuffer fb_0 = dynamicBuffers[0];
        FloatBuffer fb_1 = dynamicBuffers[1];
        FloatBuffer fb_2 = frameBuffers[0];
        FloatBuffer fb_3 = frameBuffers[1];

        int[] vbos = new int[4];
        GLES20.glGenBuffers(4, vbos, 0);
        bgPositionBuffer = vbos[0];
        bgTexCoordBuffer = vbos[1];
        fgPositionBuffer = vbos[2];
        // The fourth generated buffer name is kept in cellCount and bound as an array buffer
        // below.
        cellCount = vbos[3];

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bgPositionBuffer);
        // glBufferData takes a size in bytes; each float is 4 bytes, so 4 * capacity covers the
        // whole buffer.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * fb_0.capacity(), fb_0, GLES20.GL_DYNAMIC_DRAW);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bgTexCoordBuffer);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * fb_1.capacity(), fb_1, GLES20.GL_STATIC_DRAW);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, fgPositionBuffer);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * fb_2.capacity(), fb_2, GLES20.GL_STREAM_DRAW);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, cellCount);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * fb_3.capacity(), fb_3, GLES20.GL_STREAM_DRAW);

        hud.x = 7.7f;

        if (gameMode == 1) {
            addScore(0);
        }
        drawScore();
        drawLives();

        // Glyph slots are 12 floats apart: units at 180, tens at 168. Mode 27 shows 2 then 7; only
        // the last two digits appear for modes of 100 or more.
        setDigitUvs(180, mode % 10);
        setDigitUvs(168, mode / 10 % 10);

        SCActivity act = ((SCActivity) context);

        if (act.titleMusic.isPlaying()) {
        	act.titleMusic.pause();
        }
        // Odd gameMode uses track A, even uses track B; when pauseMusic is set, the track is
        // started and paused at once.
        if (gameMode % 2 != 0) {
        	 act.playGameMusicA(true);
        	 if (pauseMusic) act.gameMusicA.pause();
        } else {
        	act.playGameMusicB(true);
        	if (pauseMusic) act.gameMusicB.pause();
        }
        System.gc();

        // Enabled last, after the buffers and HUD digits are ready.
        state.enabled = true;
        state.mode = 2;
    }

}

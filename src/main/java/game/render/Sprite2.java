/*
 * Builds quad geometry by writing into GameRenderer's shared cameraPos and cameraTarget arrays at
 * offsets the caller picks, and can overwrite one quad inside a GL array buffer directly. An
 * instance holds a centre and half extents and writes six xyz vertices forming two triangles over
 * its rectangle. The static tile writers fill twelve floats, six pairs, with fixed values in the
 * same corner order. The caller must leave room for eighteen or twelve floats after each offset,
 * since nothing here checks bounds.
 */
package game.render;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import util.NativeBuffers;

public class Sprite2 {
    /**
     * Only the four-argument constructor sets vertexOffset and texOffset; the other leaves both at
     * 0.
     */
    public int vertexOffset;
    public int texOffset;
    public float centerX;
    public float centerY;
    /**
     * Distance from centre to edge, so the quad spans twice halfWidth and twice halfHeight.
     */
    public float halfWidth;
    public float halfHeight;
    /**
     * Staging space for one quad, six vertices of three floats, before it is copied into
     * vertexBuffer.
     */
    public static final float[] vertexScratch = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final FloatBuffer vertexBuffer;
    public boolean enabled;

    /**
     * width and height are kept as half extents, so the quad comes out twice that size.
     */
    public Sprite2(float x, float y, float width, float height) {
        this.enabled = true;
        this.centerX = x;
        this.centerY = y;
        this.halfWidth = width;
        this.halfHeight = height;
    }

    static {
        // 72 bytes is eighteen 4-byte floats, matching vertexScratch and the size passed to
        // glBufferSubData.
        vertexBuffer = NativeBuffers.asFloatBuffer(ByteBuffer.allocateDirect(72));
    }

    /**
     * The pairs span 0.75 to 0.875 in the first component and 0.59375 to 0.625 in the second,
     * repeating two corners to follow the two-triangle order of writeVertices.
     */
    public static void writeTileCoordsA(final int offset) {
        final float[] cameraTarget = GameRenderer.cameraTarget;
        cameraTarget[offset + 0] = 0.75f;
        cameraTarget[offset + 1] = 0.59375f;
        cameraTarget[offset + 2] = 0.75f;
        cameraTarget[offset + 3] = 0.625f;
        cameraTarget[offset + 4] = 0.875f;
        cameraTarget[offset + 5] = 0.59375f;
        cameraTarget[offset + 6] = 0.75f;
        cameraTarget[offset + 7] = 0.625f;
        cameraTarget[offset + 8] = 0.875f;
        cameraTarget[offset + 9] = 0.625f;
        cameraTarget[offset + 10] = 0.875f;
        cameraTarget[offset + 11] = 0.59375f;
    }

    /**
     * Same corner order as writeTileCoordsA, spanning 0.53125 to 0.5625 and 0.5625 to 0.59375.
     */
    public static void writeTileCoordsB(final int offset) {
        final float[] cameraTarget = GameRenderer.cameraTarget;
        cameraTarget[offset + 0] = 0.53125f;
        cameraTarget[offset + 1] = 0.5625f;
        cameraTarget[offset + 2] = 0.53125f;
        cameraTarget[offset + 3] = 0.59375f;
        cameraTarget[offset + 4] = 0.5625f;
        cameraTarget[offset + 5] = 0.5625f;
        cameraTarget[offset + 6] = 0.53125f;
        cameraTarget[offset + 7] = 0.59375f;
        cameraTarget[offset + 8] = 0.5625f;
        cameraTarget[offset + 9] = 0.59375f;
        cameraTarget[offset + 10] = 0.5625f;
        cameraTarget[offset + 11] = 0.5625f;
    }

    /**
     * Corners go (-w,+h), (-w,-h), (+w,+h), then (-w,-h), (+w,-h), (+w,+h) about the centre, z
     * always 0. Example: centre (0, 6) with half extents 2 and 1 gives x from -2 to 2 and y from 5
     * to 7.
     */
    public final void writeVertices(final int vertexOffset) {
        final float[] cameraPos = GameRenderer.cameraPos;
        cameraPos[vertexOffset + 0] = -this.halfWidth + this.centerX;
        cameraPos[vertexOffset + 1] = this.halfHeight + this.centerY;
        cameraPos[vertexOffset + 2] = 0.0f;
        cameraPos[vertexOffset + 3] = -this.halfWidth + this.centerX;
        cameraPos[vertexOffset + 4] = -this.halfHeight + this.centerY;
        cameraPos[vertexOffset + 5] = 0.0f;
        cameraPos[vertexOffset + 6] = this.halfWidth + this.centerX;
        cameraPos[vertexOffset + 7] = this.halfHeight + this.centerY;
        cameraPos[vertexOffset + 8] = 0.0f;
        cameraPos[vertexOffset + 9] = -this.halfWidth + this.centerX;
        cameraPos[vertexOffset + 10] = -this.halfHeight + this.centerY;
        cameraPos[vertexOffset + 11] = 0.0f;
        cameraPos[vertexOffset + 12] = this.halfWidth + this.centerX;
        cameraPos[vertexOffset + 13] = -this.halfHeight + this.centerY;
        cameraPos[vertexOffset + 14] = 0.0f;
        cameraPos[vertexOffset + 15] = this.halfWidth + this.centerX;
        cameraPos[vertexOffset + 16] = this.halfHeight + this.centerY;
        cameraPos[vertexOffset + 17] = 0.0f;
    }

    // Overwrites one quad (two triangles) in the given GL array buffer with a fixed position.
    public static void uploadVertices(final int bufferId, final int byteOffset) {
        // Every vertex gets the same point, so both triangles have zero area.
        Sprite2.vertexScratch[0] = -50.0f;
        Sprite2.vertexScratch[1] = 10.0f;
        Sprite2.vertexScratch[2] = 0.0f;
        Sprite2.vertexScratch[3] = -50.0f;
        Sprite2.vertexScratch[4] = 10.0f;
        Sprite2.vertexScratch[5] = 0.0f;
        Sprite2.vertexScratch[6] = -50.0f;
        Sprite2.vertexScratch[7] = 10.0f;
        Sprite2.vertexScratch[8] = 0.0f;
        Sprite2.vertexScratch[9] = -50.0f;
        Sprite2.vertexScratch[10] = 10.0f;
        Sprite2.vertexScratch[11] = 0.0f;
        Sprite2.vertexScratch[12] = -50.0f;
        Sprite2.vertexScratch[13] = 10.0f;
        Sprite2.vertexScratch[14] = 0.0f;
        Sprite2.vertexScratch[15] = -50.0f;
        Sprite2.vertexScratch[16] = 10.0f;
        Sprite2.vertexScratch[17] = 0.0f;
        // put moves the position to 18; resetting it lets glBufferSubData read from the start and
        // lets the next put begin at index 0.
        Sprite2.vertexBuffer.put(Sprite2.vertexScratch);
        ((Buffer) Sprite2.vertexBuffer).position(0);
        // bufferId stays bound after this call returns.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        // byteOffset counts bytes, so with quads packed back to back quad n starts at n times 72.
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, byteOffset, 72, Sprite2.vertexBuffer);
    }

    /**
     * The centre is always (0, 6); width and height are taken as half extents.
     */
    public Sprite2(float width, float height, int vertexOffset, int texOffset) {
        this.enabled = true;
        this.centerX = 0.0f;
        this.centerY = 6.0f;
        this.halfWidth = width;
        this.halfHeight = height;
        this.texOffset = texOffset;
        this.vertexOffset = vertexOffset;
    }
}

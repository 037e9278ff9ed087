/*
 * Draws one quad textured from the renderer's atlas and, for some slots, steps through rows of
 * texture coordinates held by the renderer to animate it. The constructor fixes kind at 3 and
 * picks the texture id once. Each draw then sets texture and color, picks the frame row, builds
 * the model matrix and combines it with the renderer's two view matrices into the MVP uniform,
 * overwriting the renderer's shared matrices.
 */
package game.render;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.nio.FloatBuffer;

public final class AnimatedSprite3 {

    // attribute size
    public final int attribSize = 2;

    public final boolean animated = true;
    public final boolean looping = true;
    public float frameIndex = 0f;

    // texture atlas loading
    public int textureId;
    public int kind;

    public final float[] rotationMatrix = new float[16];
    public final float[] modelMatrix = new float[16];

    public long lastFrameTime;

    public boolean visible = true;
    public float rotation = 0f;

    public final float[] color = new float[]{1f, 1f, 1f, 1f};

    public float posX = 0f;
    public float posY = -1f;
    public float scaleX = 0.875f;
    public float scaleY = 0.875f;

    // ctor
    public AnimatedSprite3(GameRenderer gR) {
        // extra load atlas region
        kind = 3;
        loadTexture(gR);
    }

    /**
     * Picks the atlas texture for this sprite's kind.
     *
     * @param instance GameRenderer class instance
     */
    public void loadTexture(GameRenderer instance) {
        // Slots 0 and 2 to 7 use the gameatlas texture. Slot 1 uses enemy1 only when kind 2 also
        // maps to slot 1. In every other case textureId keeps its old value, which is 0 on first
        // construction.
        switch (util.BufferSlotMapper.slot(kind)) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                textureId = ((Texture) instance.loader.textures.get("gameatlas")).ids[0];
                break;
            case 1:
                if (util.BufferSlotMapper.slot(2) == 1) {
                    textureId = ((Texture) instance.loader.textures.get("enemy1")).ids[0];
                } else {
                    return;
                }
                break;
            default:
                return;
        }
    }

    public void draw(GameRenderer gR) {

        // draw image only if is available
        if (!visible) {
            return;
        }

        // set texture
        if (this.textureId != gR.boundTexture) {
            // The texture is bound only when the renderer's record differs. Code that binds other
            // textures must update or reset boundTexture, as the -1 in SubmitOrResumeListener
            // does, or the wrong texture stays bound.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
            gR.boundTexture = this.textureId;
        }

        GLES20.glVertexAttrib4f(gR.aColorLocation, color[0], color[1], color[2], color[3]);

        // for frame animations and free texture region animation
        FloatBuffer textureBuffer = null;
        final int bufferType = util.BufferSlotMapper.slot(this.kind);
        switch (bufferType) {
            case 4:
                // The byte cast truncates frameIndex to a row index. Rewinding to position 0 makes
                // GL read the row from its start.
                textureBuffer = gR.uvRowC[(byte) frameIndex];
                textureBuffer.position(0);
                GLES20.glVertexAttribPointer(
                        gR.aTexCoordLocation,
                        this.attribSize,
                        GLES20.GL_FLOAT, false,
                        0,
                        gR.uvRowC[(byte) this.frameIndex]);

                // The frame advances at most once per 20 ms, and not while GameRenderer.pauseMusic
                // is set. Past the last row it wraps: with 4 rows, index 3 steps to 4, which is
                // greater than 3, so it becomes 0.
                if (SystemClock.uptimeMillis() > this.lastFrameTime + 20L) {
                    if (!GameRenderer.pauseMusic && this.animated) {
                        // in-game update tick
                        this.frameIndex++;
                        this.lastFrameTime = SystemClock.uptimeMillis();

                        if (this.frameIndex > gR.uvRowC.length - 1) { // array length

                            if (this.looping) {
                                this.frameIndex = 0f; // Begin over
                            }
                        }
                    }
                }
                break;
            case 3:
            case 2:
                // Slots 2 and 3 step one row on every draw call, with no time or pause check, and
                // wrap the same way as slot 4.
                textureBuffer = gR.uvRowA[(byte) frameIndex];
                textureBuffer.position(0);
                GLES20.glVertexAttribPointer(gR.aTexCoordLocation, attribSize, GLES20.GL_FLOAT, false, 0, gR.uvRowA[(byte) frameIndex]);

                // in-game update tick
                this.frameIndex += 1f;

                if (this.frameIndex > gR.uvRowA.length - 1) { // array length
                    this.frameIndex = 0f; // Begin over
                }
                break;
            default:
                break;
        }

        // position buffer
        GLES20.glVertexAttribPointer(gR.aPositionLocation, 3, GLES20.GL_FLOAT, false, 0, gR.vertexBuffer);
        GLES20.glEnableVertexAttribArray(gR.aPositionLocation);

        // Rotation, in degrees about Z, is applied before scale and translation, so the quad turns
        // about its own origin. Rotated sprites are built in their own modelMatrix first. Z is
        // fixed at 2.0 and offsetX2 shifts Y.
        if (this.rotation == 0f) {
            Matrix.setIdentityM(gR.modelMatrix, 0);
            Matrix.translateM(gR.modelMatrix, 0, this.posX, this.posY + gR.offsetX2, 2.0f);
            Matrix.scaleM(gR.modelMatrix, 0, this.scaleX, this.scaleY, 1.0f);
            // without rotation
        } else {
            Matrix.setIdentityM(this.modelMatrix, 0);
            Matrix.translateM(this.modelMatrix, 0, this.posX, this.posY + gR.offsetX2, 2.0f);
            Matrix.scaleM(this.modelMatrix, 0, this.scaleX, this.scaleY, 1.0f);
            Matrix.setRotateM(this.rotationMatrix, 0, this.rotation, 0.0f, 0.0f, 1.0f);
            // apply rotation
            Matrix.multiplyMM(gR.modelMatrix, 0, this.modelMatrix, 0, this.rotationMatrix, 0);
        }

        // set camera view matrix
        Matrix.multiplyMM(gR.projectionMatrix, 0, gR.viewMatrix, 0, gR.modelMatrix, 0);
        // apply projection matrix
        Matrix.multiplyMM(gR.mvpMatrix, 0, gR.viewMatrix2, 0, gR.projectionMatrix, 0);

        // send matrix to shader
        GLES20.glUniformMatrix4fv(gR.mvpUniform, 1, false, gR.mvpMatrix, 0);

        // Six vertices draw the quad as two triangles. The color then goes back to white so later
        // draws are not tinted.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);

        // reset vertex color
        GLES20.glVertexAttrib4f(gR.aColorLocation, 1f, 1f, 1f, 1f);
    }
}

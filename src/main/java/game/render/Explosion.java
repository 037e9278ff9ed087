/*
 * Explosion sprite that, on each animateFrame call, rewrites its six vertices into
 * GameRenderer.cameraPos and, on a 25 ms clock, steps its twelve texture coordinates in
 * GameRenderer.cameraTarget to the next cell of a four-by-four sheet. Each instance owns two
 * slices of those shared static arrays: 18 floats from vertexOffset and 12 floats from texOffset.
 * frame and lastFrameTime carry the animation from one call to the next. playing starts false, and
 * this code only ever clears it, when cell 15 is reached.
 */
package game.render;

import android.os.SystemClock;

/**
 * A sprite that cycles through 16 texture cells laid out four by four. Each cell is 0.0625 square,
 * and together they cover u 0 to 0.25 and v 0.75 to 1.
 */
public final class Explosion extends Sprite2 {

    /**
     * Starts false; animateFrame only clears it, on reaching cell 15.
     */
    public boolean playing;
    /**
     * The current cell, always within 0 to 15.
     */
    public int frame;
    /**
     * Uptime in ms of the last advance, 0 until the first one.
     */
    public long lastFrameTime;

    /**
     * A half size of 0.756 makes the quad 1.512 units square.
     */
    public Explosion(final int vertexOffset, final int texOffset) {
        // Centered at (0, 0), with half-extents of 0.756 on both axes.
        super(0.0f, 0.0f, 0.75600004f, 0.75600004f);
        // This super call takes no offsets, so both are set here: vertexOffset indexes cameraPos
        // and texOffset indexes cameraTarget.
        this.texOffset = texOffset;
        this.vertexOffset = vertexOffset;
        this.frame = 0;
        this.playing = false;
    }

    /**
     * Rewrites the quad's position on every call, then changes its texture cell at most once per
     * 25 ms. offsetY shifts only the written y values and leaves centerY as it is. The frame
     * advance does not read playing.
     */
    public final void animateFrame(final float offsetY) {
        // Six x, y, z vertices, 18 floats from vertexOffset, in the order top-left, bottom-left,
        // top-right, then bottom-left, bottom-right, top-right: two triangles sharing one
        // diagonal. For example, center (1, 2), half size 0.756 and offsetY 0.5 put the top-left
        // corner at (0.244, 3.256).
        GameRenderer.cameraPos[this.vertexOffset] = -this.halfWidth + this.centerX;
        GameRenderer.cameraPos[this.vertexOffset + 1] = this.halfHeight + this.centerY + offsetY;
        // z is always 0.
        GameRenderer.cameraPos[this.vertexOffset + 2] = 0.0f;
        GameRenderer.cameraPos[this.vertexOffset + 3] = -this.halfWidth + this.centerX;
        // Bottom edge: y is centerY - halfHeight + offsetY, which is 1.744 in the example above.
        GameRenderer.cameraPos[this.vertexOffset + 4] = -this.halfHeight + this.centerY + offsetY;
        GameRenderer.cameraPos[this.vertexOffset + 5] = 0.0f;
        // Right edge: x is centerX + halfWidth, which is 1.756 in the example above.
        GameRenderer.cameraPos[this.vertexOffset + 6] = this.halfWidth + this.centerX;
        GameRenderer.cameraPos[this.vertexOffset + 7] = this.halfHeight + this.centerY + offsetY;
        GameRenderer.cameraPos[this.vertexOffset + 8] = 0.0f;
        // The fourth vertex repeats the second one, bottom-left, to start the second triangle.
        GameRenderer.cameraPos[this.vertexOffset + 9] = -this.halfWidth + this.centerX;
        GameRenderer.cameraPos[this.vertexOffset + 10] = -this.halfHeight + this.centerY + offsetY;
        GameRenderer.cameraPos[this.vertexOffset + 11] = 0.0f;
        GameRenderer.cameraPos[this.vertexOffset + 12] = this.halfWidth + this.centerX;
        GameRenderer.cameraPos[this.vertexOffset + 13] = -this.halfHeight + this.centerY + offsetY;
        GameRenderer.cameraPos[this.vertexOffset + 14] = 0.0f;
        // The sixth vertex repeats the third one, top-right, to close the second triangle.
        GameRenderer.cameraPos[this.vertexOffset + 15] = this.halfWidth + this.centerX;
        GameRenderer.cameraPos[this.vertexOffset + 16] = this.halfHeight + this.centerY + offsetY;
        GameRenderer.cameraPos[this.vertexOffset + 17] = 0.0f;
        // Advance the animation at most once every 25 ms.
        if (SystemClock.uptimeMillis() < this.lastFrameTime + 25L) {
            return;
        }
        // The timer resets to the current time, so a late call advances one frame only, never
        // several to catch up. lastFrameTime starts at 0, so the first call advances at once.
        this.lastFrameTime = SystemClock.uptimeMillis();
        // frame starts at 0 and is incremented before use, so the first advance shows frame 1.
        // Frame 0's cell appears only after wrapping from 15, and until the first advance the
        // caller's texture coordinates stay as they are. A full cycle takes at least 16 × 25 = 400
        // ms.
        ++this.frame;
        // The wrap keeps frame within 0 to 15, so the switch below always matches a case. For
        // example, after frame 15 the next due call makes 16, which becomes 0.
        if (this.frame > 15) {
            this.frame = 0;
        }
        // Frame n uses column n % 4 and row n / 4. u starts at 0.0625 × column and v at 0.75 +
        // 0.0625 × row, each spanning 0.0625. For example, frame 6 gives u 0.125 to 0.1875 and v
        // 0.8125 to 0.875. Corners follow writeVertices' order, and texOffset + 11 must fall
        // inside GameRenderer.cameraTarget.
        switch (this.frame) {
            // Cell at column 0, row 0. The six u, v pairs follow the vertex order above, so each
            // top corner gets the smaller v (0.75 here) and each bottom corner the larger one
            // (0.8125).
            case 0: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.0f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.75f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.0f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.75f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.0f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.75f;
                // Each case returns at once, so exactly one cell is written per advance.
                return;
            }
            // Cell at column 1, row 0: the u range moves right by one cell width to 0.0625–0.125,
            // while v stays as in frame 0.
            case 1: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.75f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.75f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.75f;
                return;
            }
            // Cell at column 2, row 0: u runs from 0.125 to 0.1875.
            case 2: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.75f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.75f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.75f;
                return;
            }
            // Cell at column 3, row 0: u runs from 0.1875 to 0.25, the right edge of the sheet's
            // columns.
            case 3: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.75f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.25f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.75f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.25f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.25f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.75f;
                return;
            }
            // Frame 4 starts row 1: u goes back to 0–0.0625, and v steps to 0.8125–0.875.
            case 4: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.0f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.0f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.0f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.8125f;
                return;
            }
            // Cell at column 1, row 1: u from 0.0625 to 0.125, v from 0.8125 to 0.875.
            case 5: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.8125f;
                return;
            }
            // Cell at column 2, row 1, in the same v band as frames 4 to 7.
            case 6: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.8125f;
                return;
            }
            // Cell at column 3, row 1: u from 0.1875 to 0.25, the last cell of that row.
            case 7: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.25f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.8125f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.25f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.25f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.8125f;
                return;
            }
            // Frame 8 starts row 2: v moves to 0.875–0.9375, and u goes back to 0–0.0625.
            case 8: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.0f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.0f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.0f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.875f;
                return;
            }
            // Cell at column 1, row 2: u from 0.0625 to 0.125, v from 0.875 to 0.9375.
            case 9: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.875f;
                return;
            }
            // Cell at column 2, row 2: u from 0.125 to 0.1875.
            case 10: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.875f;
                return;
            }
            // Cell at column 3, row 2: u from 0.1875 to 0.25, the last cell of that row.
            case 11: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.25f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.875f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.25f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.25f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.875f;
                return;
            }
            // Frame 12 starts the last row: v runs from 0.9375 up to 1.0, the top of the texture
            // range, and u from 0 to 0.0625.
            case 12: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.0f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.0f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 1.0f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.0f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 1.0f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 1.0f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.9375f;
                return;
            }
            // Cell at column 1, row 3: u from 0.0625 to 0.125, v from 0.9375 to 1.
            case 13: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 1.0f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.0625f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 1.0f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 1.0f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.9375f;
                return;
            }
            // Cell at column 2, row 3: u from 0.125 to 0.1875.
            case 14: {
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 1.0f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.125f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 1.0f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 1.0f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.9375f;
                return;
            }
            // Reaching the last cell clears playing. The next due call still wraps to frame 0.
            case 15: {
                // Cell at column 3, row 3, the sheet's corner cell: u from 0.1875 to 0.25, v from
                // 0.9375 to 1. Its coordinates are written before playing is cleared.
                GameRenderer.cameraTarget[this.texOffset + 0] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 1] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 2] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 3] = 1.0f;
                GameRenderer.cameraTarget[this.texOffset + 4] = 0.25f;
                GameRenderer.cameraTarget[this.texOffset + 5] = 0.9375f;
                GameRenderer.cameraTarget[this.texOffset + 6] = 0.1875f;
                GameRenderer.cameraTarget[this.texOffset + 7] = 1.0f;
                GameRenderer.cameraTarget[this.texOffset + 8] = 0.25f;
                GameRenderer.cameraTarget[this.texOffset + 9] = 1.0f;
                GameRenderer.cameraTarget[this.texOffset + 10] = 0.25f;
                GameRenderer.cameraTarget[this.texOffset + 11] = 0.9375f;
                // From here on, a reader of playing sees the cycle as done while the quad still
                // shows cell 15.
                this.playing = false;
                return;
            }
        }
    }
}

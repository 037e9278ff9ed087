/*
 * Bomb sprite that writes its quad into the shared GameRenderer.cameraPos array, turned about its
 * own center by an angle taken from rotation, as six x, y, z vertices with z 0.
 */
package game.render;

/**
 * A sprite whose quad is turned about its center before it is written.
 */
public final class Bomb extends Sprite2 {

    /**
     * fire resets this to 0 when the bomb is dropped.
     */
    public float rotation;
    public float offset;

    public Bomb() {
        // Center (10, 0), with half-extents of 0.125 on both axes.
        super(10.0f, 0.0f, 0.125f, 0.125f);
        this.rotation = 0.0f;
        this.offset = 0.0f;
    }

    /**
     * Writes 18 floats starting at vertexOffset, so the caller must leave that much room in
     * cameraPos.
     */
    public final void writeRotatedVertices(final int vertexOffset) {
        // The turn angle is -rotation / 4 radians. For example, a rotation of 2π gives -π/2, a
        // quarter turn.
        final float cos = (float) Math.cos(-this.rotation / 4.0f);
        // A positive rotation turns the quad clockwise: at rotation 2π (cos 0, sin -1), the corner
        // (-halfWidth, +halfHeight) lands at (centerX + halfHeight, centerY + halfWidth), so the
        // top-left corner moves to the top-right.
        final float sin = (float) Math.sin(-this.rotation / 4.0f);
        final float[] cameraPos = GameRenderer.cameraPos;
        // Each corner (±halfWidth, ±halfHeight) is rotated, then moved to the center, in the same
        // order as writeVertices. At rotation 0 the output matches writeVertices.
        cameraPos[vertexOffset + 0] = -this.halfWidth * cos + this.centerX - this.halfHeight * sin;
        cameraPos[vertexOffset + 1] = -this.halfWidth * sin + this.centerY + this.halfHeight * cos;
        cameraPos[vertexOffset + 2] = 0.0f;
        cameraPos[vertexOffset + 3] = -this.halfWidth * cos + this.centerX + this.halfHeight * sin;
        cameraPos[vertexOffset + 4] = -this.halfWidth * sin + this.centerY - this.halfHeight * cos;
        cameraPos[vertexOffset + 5] = 0.0f;
        cameraPos[vertexOffset + 6] = this.halfWidth * cos + this.centerX - this.halfHeight * sin;
        cameraPos[vertexOffset + 7] = this.halfWidth * sin + this.centerY + this.halfHeight * cos;
        cameraPos[vertexOffset + 8] = 0.0f;
        cameraPos[vertexOffset + 9] = -this.halfWidth * cos + this.centerX + this.halfHeight * sin;
        cameraPos[vertexOffset + 10] = -this.halfWidth * sin + this.centerY - this.halfHeight * cos;
        cameraPos[vertexOffset + 11] = 0.0f;
        cameraPos[vertexOffset + 12] = this.halfWidth * cos + this.centerX + this.halfHeight * sin;
        cameraPos[vertexOffset + 13] = this.halfWidth * sin + this.centerY - this.halfHeight * cos;
        cameraPos[vertexOffset + 14] = 0.0f;
        cameraPos[vertexOffset + 15] = this.halfWidth * cos + this.centerX - this.halfHeight * sin;
        cameraPos[vertexOffset + 16] = this.halfWidth * sin + this.centerY + this.halfHeight * cos;
        cameraPos[vertexOffset + 17] = 0.0f;
    }
}

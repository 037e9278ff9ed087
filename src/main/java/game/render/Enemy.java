/*
 * Holds one pooled enemy's motion state and rewrites its quad at its own offset whenever its half
 * sizes are set. It starts disabled, with half sizes of 0.3.
 */
package game.render;

/**
 * An enemy from the pool in GameRenderer.enemies. Its quad is one of the overlay quads, at
 * vertexOffset in GameRenderer.cameraPos. Pool entries start idle, parked at (0, 6).
 */
public final class Enemy extends Sprite2 {
    /** 1 to 4, the spawn kind: it decides drift and phaseSpeed in spawnEnemy. */
    public int type;
    public long age;
    /** Angle in radians; each frame the enemy rises by its sine. */
    public float phase;
    public float phaseSpeed;
    /** Added to the leftward scroll of 2 units per second. */
    public float drift;
    public int variant;
    public int wobble;

    public Enemy(int vertexOffset, int texOffset) {
        super(0.3F, 0.3F, vertexOffset, texOffset);
        // enabled is cleared here, so a new pool entry stays idle until something enables it.
        this.enabled = false;
    }

    /**
     * Sets the half sizes and writes the quad at the current center. mode, the level, does not
     * change the quad.
     */
    public final void setPosition(float halfWidth, float halfHeight, int mode) {
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        // setPosition never moves the center itself.
        writeVertices(this.vertexOffset);
    }
}

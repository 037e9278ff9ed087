/*
 * Holds the position, size and gameplay state of one quad as public mutable fields that other code
 * reads and writes. The constructor sets only type and geometry; every other field keeps its Java
 * default (0 or false), except active, which starts true.
 */
package game.render;

/**
 * One quad of a level: a block or backdrop cell from the level maps, or an overlay item (HUD,
 * player, shots, enemies). x and y are its center, halfWidth and halfHeight its half sizes.
 */
public final class ShapeItem {
    public int type;
    public float x;
    public float y;
    public float halfWidth;
    public float halfHeight;
    /** Half sizes of the box in which the player touches this block. */
    public float velocityX;
    public float velocityY;
    /** A shot or the pulse destroys this block and scores its score. */
    public boolean hittable;
    public int score;
    /** Byte offset of this block's quad in the level vertex buffer. */
    public int bufferOffset;
    /** Cleared once the block has turned into an enemy. */
    public boolean active = true;
    /** Uptime in ms of this block's next shot or spawn; 0 until the first is scheduled. */
    public long nextTime;
    /** Backdrop cell tile, 1 to 9. */
    public int variant;
    /** Texture column of a type 21 block, 0 to 7. */
    public int animFrame;

    /**
     * x and y are the center, so a quad with x = 4 and halfWidth = 0.5 spans 3.5 to 4.5.
     */
    public ShapeItem(int type, float x, float y, float halfWidth, float halfHeight) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
    }
}

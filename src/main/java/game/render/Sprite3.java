/*
 * Sets the sprite's pivot and scale to half its width and height, so 0.4 by 0.2 gives 0.2 and 0.1,
 * and uses x and y as its offsets.
 */
package game.render;

/**
 * Centered sprite.
 */
public final class Sprite3 extends Sprite {

    public Sprite3(GameRenderer gR, int buffer, float x, float y, float width, float height) {
        super();
        offsetX = x;
        offsetY = y;
        pivotX = width / 2f;
        pivotY = height / 2f;
        scaleX = width / 2f;
        scaleY = height / 2f;
        bufferType = buffer;
        loadAtlasTexture(gR);
    }
}

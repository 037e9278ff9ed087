package game.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import cz.komurka.supercobra.R;
import java.nio.FloatBuffer;
import java.util.Vector;
import resources.BitmapLoader;
import util.RandomRange;

/**
 * Holds a level as two quad batches. The level batch has backdrop cells at z = -2 followed by
 * blocks at z = 0. The overlay batch lives in the static hud arrays at z = 0.
 */
public final class GameRenderer implements GLSurfaceView.Renderer {
    /**
     * These arrays are static, so all renderer instances share whatever overlay data the last
     * loadLevel call wrote.
     */
    public static float[] hudVertices;
    public static float[] hudTexCoords;
    public static FloatBuffer[] hudBuffers;
    public AnimatedSprite2 state;
    public FloatBuffer[] levelBuffers;
    public NodeList level;
    public NodeList materialB;
    public Sprite2 bonusShape;
    public float viewScale;
    public RotatingSprite leftPaddle;
    public RotatingSprite fireButton;
    public GameState gameState;
    public int surfaceWidth;
    public int surfaceHeight;
    public int program;
    public int texture;
    public int levelVertexCount;
    public int hudVertexCount;
    public Sprite2 hud;
    public Sprite2 coverShape;
    public Sprite2 pulseShape;
    public Sprite2 bonusBar;
    public int frames = 0;
    public int ticks = 0;
    public int stage = 0;
    /**
     * Mode 1 makes every loadLevel call recreate coverShape.
     */
    public int mode = 1;
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    public final float[] modelMatrix = new float[16];
    public final Vector bullets = new Vector<>();
    public final Vector checkpoints = new Vector<>();
    public final Vector bubbles = new Vector<>();
    public float viewOffset;
    public final Context context;
    public final FloatBuffer quadVertices;
    public final FloatBuffer quadTexCoords;
    public final FloatBuffer quadColors;

    /**
     * Rebuilds everything that depends on levelID. It clears the bullet, checkpoint and bubble
     * records, refills the overlay and block lists, and reads the layout and backdrop bitmaps. It
     * then writes quad vertices and texture coordinates and replaces levelBuffers and the static
     * hudBuffers. levelID must be 1 to 12: any other value leaves the layout bitmap null, and
     * getHeight throws a NullPointerException.
     */
    public final void loadLevel(int levelID) {

        //clear auxiliary lists
        bullets.clear();
        checkpoints.clear();
        bubbles.clear();

        //vertex list: level layout
        if (this.level == null) {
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
        // (texture) is its offset in the hud arrays. The bullet, checkpoint and bubble records
        // built later depend on this order.
        materialB.addItem(new ShapeItem(24, -4.85F, 3.7F, 1.5F, 0.25F));
        materialB.addItem(new ShapeItem(25, -0.45F, 3.7F, 1.5F, 0.25F));
        materialB.addItem(new ShapeItem(26, 4.0F, 3.7F, 1.5F, 0.25F));
        materialB.addItem(new ShapeItem(27, 0.11F, 3.2F, 1.5F, 0.25F));

        // Squares with half size 0.25 spaced 0.3 apart overlap their neighbours by 0.2.
        materialB.addItem(new ShapeItem(28, -3.7F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, -3.4F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, -3.1F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, -2.8F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, -2.5F, 3.7F, 0.25F, 0.25F));

        materialB.addItem(new ShapeItem(28, 1.1F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, 1.4F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, 1.7F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, 2.0F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, 2.3F, 3.7F, 0.25F, 0.25F));

        materialB.addItem(new ShapeItem(28, 5.1F, 3.7F, 0.25F, 0.25F));
        materialB.addItem(new ShapeItem(28, 5.4F, 3.7F, 0.25F, 0.25F));

        materialB.addItem(new ShapeItem(29, -5.2F, 3.2F, 0.8F, 0.2F));
        materialB.addItem(new ShapeItem(29, -4.2F, 3.2F, 0.8F, 0.2F));
        materialB.addItem(new ShapeItem(29, -3.2F, 3.2F, 0.8F, 0.2F));
        materialB.addItem(new ShapeItem(29, -2.2F, 3.2F, 0.8F, 0.2F));

        materialB.addItem(new ShapeItem(30, 3.2F, 3.2F, 2.25F, 0.25F));

        // hud and the type 31 item after it must keep the same center and half sizes. The drawn
        // quad comes from the item, so changing only one makes them disagree.
        hud = new Sprite2(7.7F, 3.245F, 2.25F, 0.2F);
        materialB.addItem(new ShapeItem(31, 7.7F, 3.245F, 2.25F, 0.2F));

        state = new AnimatedSprite2();
        // The quad takes whatever center and size the new AnimatedSprite2 starts with.
        materialB.addItem(new ShapeItem(32, state.centerX, state.centerY, state.halfWidth, state.halfHeight));

        // The bonusShape fields and its type 33 item must match, both parked at y 6.0.
        bonusShape = new Sprite2(0.0F, 6.0F, 0.6F, 0.1F);
        materialB.addItem(new ShapeItem(33, 0.0F, 6.0F, 0.6F, 0.1F));
        //offscreen
        bonusShape.active = false;

        // leftPaddle and fireButton both use type 34, so they share one texture region.
        leftPaddle = new RotatingSprite();
        materialB.addItem(
                new ShapeItem(34, leftPaddle.centerX, leftPaddle.centerY,
                        leftPaddle.halfWidth, leftPaddle.halfHeight));
        //offscreen
        leftPaddle.active = false;

        fireButton = new RotatingSprite();
        materialB.addItem(
                new ShapeItem(34, fireButton.centerX, fireButton.centerY,
                        fireButton.halfWidth, fireButton.halfHeight));
        //offscreen
        fireButton.active = false;

        //recreated on first load and in mode 1
        if ((coverShape == null) || (mode == 1))
            coverShape = new Sprite2(3.2F, 3.0F, 2.25F, 0.05F);
        // This quad is built from coverShape's current fields. Outside mode 1 a reload keeps the
        // existing coverShape, so its current center and size decide this quad, not the
        // constructor values.
        materialB.addItem(new ShapeItem(31, coverShape.centerX, coverShape.centerY, coverShape.halfWidth, coverShape.halfHeight));

        // Twenty type 35 quads start at the origin, and each one gets a BulletQuad record in the
        // buffer pass.
        for (int i = 0; i < 20; i++) {
            materialB.addItem(new ShapeItem(35, 0.0F, 0.0F, 0.75F, 0.75F));
        }

        // Three type 36 items are parked at y 6.0, and each one gets a checkpoint record in the
        // buffer pass.
        for (int i = 0; i < 3; i++) {
            materialB.addItem(new ShapeItem(36, 0.0F, 6.0F, 0.4F, 0.1F));
        }

        // pulseShape and its type 37 item must keep the same geometry.
        pulseShape = new Sprite2(0.0F, 6.0F, 0.1F, 0.1F);
        materialB.addItem(new ShapeItem(37, 0.0F, 6.0F, 0.1F, 0.1F));
        //offscreen
        pulseShape.active = false;

        // The type 38 item and bonusBar share one geometry, both placed at y 50.0.
        materialB.addItem(new ShapeItem(38, 4.0F, 50.0F, 1.2F, 0.4F));
        bonusBar = new Sprite2(4.0F, 50.0F, 1.2F, 0.4F);

        // Ten type 39 items are parked at y 6.0, and each one gets a bubble record in the buffer
        // pass.
        for (int i = 0; i < 10; i++) {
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

        // Rows are scanned from the bottom row of the bitmap upward, left to right within a row.
        // level.items therefore holds the lowest row first, and the buffer offsets assigned later
        // follow the same order.
        for (int y = lheight - 1; y >= 0; y--) {
            for (int x = 0; x < lwidth; x++) {
                ShapeItem sh;
                int color = bitmap.getPixel(x, y);
                // Colors are compared as the packed ARGB int returned by getPixel, alpha included,
                // and only an exact match creates a shape. Any other pixel reaches the final
                // continue and adds nothing.
                if (color == -2) {
                    // Pixel column x maps to x * 0.5 units across, and row y to 0.5 units per row
                    // down from 2.5. Pixel (4, 3) gives a center of (2.0, 1.0). A half size of
                    // 0.252 makes neighbouring blocks overlap by 0.004.
                    sh = new ShapeItem(2, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                }
                else if (color == -1) {
                    // For level 4, a draw in 0 to 1 picks one of four block types in bands of
                    // 0.25.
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
                        // For level 7, a draw above 0.2 gives type 1 and any other draw gives type
                        // 18.
                        if (RandomRange.nextFloat(0.0F, 1.0F) > 0.2)
                            sh = new ShapeItem(1, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                        else
                            sh = new ShapeItem(18, x * 0.5F, y * -0.5F + 2.5F, 0.252F, 0.252F);
                    }
                    else {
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
                    // In levels 8, 9 and 12 this shape has half size 0.35 centered at +2.45
                    // instead of 0.4 at +2.6. Its bottom edge therefore sits at +2.1 rather than
                    // +2.2.
                    if ((levelID == 8) || (levelID == 9) || (levelID == 12))
                        sh = new ShapeItem(20, x * 0.5F, y * -0.5F + 2.45F, 0.35F, 0.35F);
                    else
                        sh = new ShapeItem(20, x * 0.5F, y * -0.5F + 2.6F, 0.4F, 0.4F);
                    sh.velocityY = 1.5F;
                    sh.velocityX = 0.75F;
                    sh.hittable = true;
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
                    // A half width of 0.7 makes the quad 1.4 units wide, almost three 0.5-unit
                    // cells, centered on this pixel's column.
                    sh = new ShapeItem(23, x * 0.5F, y * -0.5F + 2.6F, 0.7F, 0.35F);
                    // Levels 8 and 9 move the center down from +2.6 to +2.375.
                    if ((levelID == 8) || (levelID == 9))
                        sh.y -= 0.225F;
                    sh.hittable = true;
                    sh.score = 100;
                }
                else if (color == -16733696) {
                    float n = RandomRange.nextFloat(0.2F, 0.5F);
                    // The center rises by n and the half height is n, so the bottom edge stays at
                    // y * -0.5 + 2.2 for every size. With n = 0.3 the center is at +2.5 and the
                    // quad spans +2.2 to +2.8.
                    sh = new ShapeItem(42, x * 0.5F, y * -0.5F + (n + 2.2F), n, n);
                    sh.hittable = true;
                    sh.velocityY = 0.0F;
                    sh.velocityX = 0.0F;
                    sh.score = 1;
                }
                else if (color == -16746752) {
                    float n = RandomRange.nextFloat(0.2F, 0.5F);
                    // This mirrors type 42: the center drops by n, so the top edge stays at y *
                    // -0.5 + 2.775. With n = 0.3 the quad spans +2.175 to +2.775.
                    sh = new ShapeItem(43, x * 0.5F, y * -0.5F + (2.775F - n), n, n);
                    sh.hittable = true;
                    sh.velocityY = 0.0F;
                    sh.velocityX = 0.0F;
                    sh.score = 1;
                }
                else if (color == -8060795) {
                    // In level 7 this pixel becomes type 8 instead of 44, so it takes the type 8
                    // tile rather than the shared 22/44 texture.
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
                    // The cast truncates toward zero, so values below 8 give frames 0 to 7. That
                    // frame selects the texture column used for this shape below.
                    sh.animFrame = (int) RandomRange.nextFloat(0.0F, 8.0F);
                }
                else if ((color == -22016) || (color == -8060794)) {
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
                    // Outside levels 7 to 9, a draw picks type 11, 14 or 18 at thresholds 0.33 and
                    // 0.66. Levels 7 to 9 always get type 11.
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
                    // In level 6 this pixel takes type 14 instead of 7. It still gets the same
                    // velocities.
                    if (levelID == 6)
                        sh = new ShapeItem(14, px, py, 0.252F, 0.252F);
                    else
                        sh = new ShapeItem(7, px, py, 0.252F, 0.252F);
                    sh.velocityY = 0.5F;
                    sh.velocityX = 0.25F;
                }
                else if (color == -16711681) {
                    // The type chosen here depends on the level: 11 for level 6, 12 for levels 7
                    // to 9, and 10 otherwise.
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
        // The layout bitmap was recycled just before this, and the switch below reassigns the same
        // variable to the backdrop map. Nothing after this point reads layout pixels.
        System.gc();

        //backdrop cells
        Vector<Shape> vb = new Vector<>();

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

        int lheightb = bitmap.getHeight();
        int lwidthb = bitmap.getWidth();

        // Unlike the layout scan, the backdrop is read from the top row down. The order only
        // affects where its quads sit at the front of the vertex array.
        for (int y = 0; y < lheightb; y++) {
            for (int x = 0; x < lwidthb; x++) {
                int colorb = bitmap.getPixel(x, y);
                Shape cellb;

                if (colorb == -1) {
                    // Backdrop cells are 0.8 units apart with a half size of 0.4, so neighbours
                    // touch edge to edge, and rows start at 3.5 going down. The wide variants
                    // below reach across several cells: a half width of 4.0 spans ten cell widths.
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
        // There are six vertices per quad, so the vertex count is the number of quads times 6.
        levelVertexCount = (vb.size() + this.level.count()) * 6;
        // The overlay list built above always holds 62 items. That makes these arrays 1116 and 744
        // floats long and gives 372 vertices.
        GameRenderer.hudVertices = new float[this.materialB.count() * 18];
        GameRenderer.hudTexCoords = new float[this.materialB.count() * 12];
        hudVertexCount = this.materialB.count() * 6;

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
        int hudTex = 0;
        int hudVert = 0;
        // Each overlay type needs a case below that writes 12 texture floats and advances hudTex,
        // while hudVert advances for every item. A type without a case leaves hudTex one quad
        // behind, and every later quad's texture coordinates land one slot early against its
        // vertices.
        for (int i = 0; i < hudCount; i++) {
            Shape shape = (Shape) this.materialB.items.get(i);
            // Bullet, checkpoint and bubble records store the hudVert and hudTex values of their
            // own quad, so they must be created before the counters advance. With the fixed
            // overlay list the first type 35 item is index 27, which gives hudVert 486 and hudTex
            // 324. Adding or removing any earlier overlay item moves all of these offsets.
            if (shape.type == 35) {
                bullets.add(new BulletQuad(hudVert, hudTex));
            }
            if (shape.type == 36) {
                // Checkpoint records take the 0.4 by 0.1 half size of the type 36 items created
                // above. The first one is index 47, at hudVert 846 and hudTex 564.
                checkpoints.add(new Sprite2(0.4F, 0.1F, hudVert, hudTex));
            }
            float[] hv = GameRenderer.hudVertices;
            float left = -shape.halfWidth + shape.x;
            float right = shape.halfWidth + shape.x;
            float top = shape.halfHeight + shape.y;
            float bottom = -shape.halfHeight + shape.y;
            // Each quad is two triangles: left top, left bottom, right top, then left bottom,
            // right bottom, right top. Both wind counter-clockwise with y up. The texture
            // coordinates written later use the same six-vertex order.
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

            float[] ht = GameRenderer.hudTexCoords;
            switch (shape.type) {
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
                    // texture slot. With the fixed overlay list the first bubble is index 52, at
                    // hudVert 936 and hudTex 624.
                    bubbles.add(new BubbleQuad(hudVert, hudTex));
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
            hudVert += 18;
        }

        //backdrop cells, drawn behind the level at z = -2
        int size = vb.size();
        int bi = 0;
        int movind = 0;
        for (int i = 0; i < size; i++) {
            Shape cell = vb.get(i);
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

            // The backdrop scan only assigns variants 1 to 9. Each of those cases advances movind
            // by 12, which keeps movind at bi / 18 * 12.
            switch (cell.variant) {
                case 1: {
                    if ((levelID == 5) || (levelID == 6) || (levelID == 10)) {
                        // Atlas tiles are 0.0625 wide. The coordinates start 0.0005 inside one
                        // edge and stop at 0.062, so the sampled area stays within the tile. For
                        // level 10 (row offset 1/4, column offset 1/2) this reads u 0.8755 to
                        // 0.937 and v 0.2505 to 0.312.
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
                        // Level 12 uses absolute coordinates here, so rowOffset and colOffset have
                        // no effect on this tile.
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
                            // u and v endpoints are both swapped, a half turn of the tile. This is
                            // the same tile and turn that variant 4 uses.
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
                            // This layout pairs left bottom with (u1, v0) and right top with (u0,
                            // v1). So u runs down the quad and v across it, which transposes the
                            // tile. Combined with swapped endpoints, the four branches give four
                            // orientations of one tile.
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
                    float u1 = colOffset + 0.7625F;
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
        for (int i = 0; i < levelCount; i++) {
            Shape shape = (Shape) this.level.items.get(i);
            //byte offset of the quad in the vertex buffer
            shape.bufferOffset = bi * 4;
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

            // This follows the overlay rule: every level type needs a case that writes 12 floats
            // and advances movind. Otherwise the texture coordinates of all following quads shift
            // one quad back against their vertices. Every type the layout scan creates has a case
            // here.
            switch (shape.type) {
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
                    // Level 12 again uses absolute coordinates, with a tile one column to the
                    // right of its backdrop variant 1 tile.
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
                        // Types 1 to 5 share the tile at the top left of the set: 2 and 4 turn it
                        // a half turn, and 3 and 5 use the transposed layout. For level 8 this
                        // tile spans u 0.5005 to 0.562 and v 0.1255 to 0.187.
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
                case 20: {
                    // In levels 8 and 9 this type reuses the type 18 tile coordinates.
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
                    // Each frame is one 0.0625-wide column in the row from v 0.3125 to 0.375.
                    // Frame 3, for example, reads u 0.1875 to 0.25.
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
                case 23:
                    // In levels 8 and 9 this wide shape reads a different region, u 0.5 to 0.625,
                    // in absolute coordinates.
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
                    // In levels 8 and 9 this shape uses absolute coordinates in the right-hand
                    // column of the atlas, one tile apart in v.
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
                case 44:
                // Types 44 and 22 share one texture choice per level.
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

        // Both buffer sets are replaced only after the vertex and texture arrays are completely
        // written.
        levelBuffers = createBuffers(vertices, texCoords);
        hudBuffers = createBuffers(GameRenderer.hudVertices, GameRenderer.hudTexCoords);
        // vb is local and not read after this point.
        vb.clear();
        System.gc();
    }
}

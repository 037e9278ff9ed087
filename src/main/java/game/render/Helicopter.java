/*
 * Positions, rotates and animates one textured quad by writing into GameRenderer's shared vertex
 * and UV arrays instead of keeping geometry of its own. move only shifts and clamps the centre,
 * and nothing reaches the vertex array until rotate rebuilds all six corners from the centre, half
 * sizes and angle. rotate then chooses a texture source from BufferSlotMapper.slot(mode): an
 * eight-frame strip that steps once per call, a fixed patch while a flag is off, or a write to the
 * static texCoords only. The state shared with other code is the two GameRenderer arrays, its
 * blinkToggle flag and texCoords.
 */
package game.render;

import util.BufferSlotMapper;

/**
 * This quad writes its six vertices and twelve texture coordinates into GameRenderer's shared
 * arrays at fixed offsets. Every instance writes the same slot, so the last rotate call wins.
 */
public final class Helicopter extends Sprite2 {
    /**
     * This array is static and shared by all instances. Only slot 2 writes to it.
     */
    public static final float[] texCoords = new float[12];
    /**
     * Holds the radians rotate derived, -input/5, not the value passed in. It starts at 0 and only
     * rotate changes it here.
     */
    public float angle;
    /**
     * Index into the eight-frame strip. rotate increments it before drawing, so from the initial 0
     * the first frame drawn is 1. A value set from outside to -1 draws frame 0 next, while
     * anything below -1 draws nothing until repeated calls bring it up to 0.
     */
    public int frame;
    /**
     * Read only through BufferSlotMapper.slot on each rotate call, so a change takes effect on the
     * next rotate.
     */
    public int mode;
    public float speed;

    /**
     * Nothing is written to the renderer arrays here, so the quad first appears in them after the
     * first rotate call.
     */
    public Helicopter() {
        super(0.0f, 0.0f, 0.9f, 0.9f);
        this.speed = 0.0f;
        this.frame = 0;
        this.angle = 0.0f;
        // mode starts at 1. What each value does is decided through BufferSlotMapper.slot.
        this.mode = 1;
    }

    /**
     * The centre is clamped to x in [-5, 5] and y in [-3.5, 2.5], and the vertical range is not
     * symmetric. For example, centerX 4.8 with dx 0.5 ends at 5.0. A zero step takes the lower
     * branch, which also pulls a centre already below the bound back onto it.
     */
    public final void move(double dx, double dy) {
        // Each axis checks only the bound in the direction of travel. For example, centerX -4.8
        // with dx -0.5 gives -5.0, but centerX 6 with dx -0.5 gives 5.5, because a negative step
        // never compares against 5.
        if (dx > 0.0d) {
            // The sum is done in double and narrowed to float only after clamping.
            this.centerX = (float) (this.centerX + dx < 5.0d ? this.centerX + dx : 5.0d);
        } else {
            this.centerX = (float) (this.centerX + dx > -5.0d ? this.centerX + dx : -5.0d);
        }
        if (dy > 0.0d) {
            // Vertically the bounds are 2.5 and -3.5: centerY 2.3 with dy 0.4 stops at 2.5, and
            // centerY -3.4 with dy -0.3 stops at -3.5.
            this.centerY = (float) (this.centerY + dy < 2.5d ? this.centerY + dy : 2.5d);
        } else {
            this.centerY = (float) (this.centerY + dy > -3.5d ? this.centerY + dy : -3.5d);
        }
    }

    /**
     * Rewrites the vertices on every call, whatever the slot, so calling it after move is what
     * makes a new centre visible. The texture coordinates written afterwards depend on the mode's
     * slot and, for the animated slots, on how many times rotate has run.
     */
    public final void rotate(float angle) {
        // The input is negated and divided by 5 before use as radians, so rotate(5) gives angle
        // -1.
        this.angle = -angle / 5.0f;
        // Computed once in double and narrowed to float, then shared by all twelve x and y values.
        // With rotate(0), cos is 1 and sin 0, so the first corner is just (cx - w, cy + h). With
        // an input of about -7.854 the angle is π/2, cos 0 and sin 1, and that corner moves to (cx
        // - h, cy - w).
        float cos = (float) Math.cos(this.angle);
        float sin = (float) Math.sin(this.angle);
        // two triangles of the quad, rotated around its centre
        float[] vertices = GameRenderer.cameraPos;
        // The corners go in order (-w,+h), (-w,-h), (+w,+h), then (-w,-h), (+w,-h), (+w,+h). Each
        // is rotated as x = cx + lx·cos − ly·sin and y = cy + lx·sin + ly·cos, and z stays 0.
        vertices[396] = (this.centerX + ((-this.halfWidth) * cos)) - (this.halfHeight * sin);
        // Corner k sits at 396 + 3k as x, y, z. Since 396 is 22 × 18 and the UV base 264 is 22 ×
        // 12, both arrays address quad index 22.
        vertices[397] = (this.centerY + ((-this.halfWidth) * sin)) + (this.halfHeight * cos);
        vertices[398] = 0.0f;
        vertices[399] = (this.centerX + ((-this.halfWidth) * cos)) + (this.halfHeight * sin);
        vertices[400] = (this.centerY + ((-this.halfWidth) * sin)) - (this.halfHeight * cos);
        vertices[401] = 0.0f;
        vertices[402] = (this.centerX + (this.halfWidth * cos)) - (this.halfHeight * sin);
        vertices[403] = (this.centerY + (this.halfWidth * sin)) + (this.halfHeight * cos);
        vertices[404] = 0.0f;
        // The fourth corner repeats the second and the sixth repeats the third, so the two
        // triangles share the diagonal from (-w,-h) to (+w,+h).
        vertices[405] = (this.centerX + ((-this.halfWidth) * cos)) + (this.halfHeight * sin);
        vertices[406] = (this.centerY + ((-this.halfWidth) * sin)) - (this.halfHeight * cos);
        vertices[407] = 0.0f;
        vertices[408] = (this.centerX + (this.halfWidth * cos)) + (this.halfHeight * sin);
        vertices[409] = (this.centerY + (this.halfWidth * sin)) - (this.halfHeight * cos);
        vertices[410] = 0.0f;
        vertices[411] = (this.centerX + (this.halfWidth * cos)) - (this.halfHeight * sin);
        vertices[412] = (this.centerY + (this.halfWidth * sin)) + (this.halfHeight * cos);
        vertices[413] = 0.0f;
        // Slots 0 and 1 animate. Slot 2 writes a fixed patch into texCoords instead of the
        // renderer array. Any other slot writes no texture coordinates at all.
        switch (BufferSlotMapper.slot(this.mode)) {
            // The increment comes before any check, so the counter counts calls to rotate, not
            // frames drawn.
            case 0:
                // The frame counter runs 0..7 and wraps, one step per call, so a full cycle takes
                // eight calls. It keeps advancing while the fixed patch is shown.
                this.frame++;
                // The test is > 7, not == 8, so a larger value set from outside, such as 20,
                // becomes 21 and then resets to 0 instead of reaching the default branch.
                if (this.frame > 7) {
                    this.frame = 0;
                }
                // When enabled is false, the quad gets a fixed 1/32 by 1/32 patch at u
                // 0.53125..0.5625, v 0.5625..0.59375 instead of a frame.
                if (!enabled) {
                    // The patch keeps the frame table's corner order: the -w corners take u
                    // 0.53125, the +w corners u 0.5625, the +h corners v 0.5625 and the -h corners
                    // v 0.59375.
                    float[] uvs = GameRenderer.cameraTarget;
                    uvs[264] = 0.53125f;
                    uvs[265] = 0.5625f;
                    uvs[266] = 0.53125f;
                    uvs[267] = 0.59375f;
                    uvs[268] = 0.5625f;
                    uvs[269] = 0.5625f;
                    uvs[270] = 0.53125f;
                    uvs[271] = 0.59375f;
                    uvs[272] = 0.5625f;
                    uvs[273] = 0.59375f;
                    uvs[274] = 0.5625f;
                    uvs[275] = 0.5625f;
                    // Returning here leaves the frame table unread, so the counter's value only
                    // shows once enabled is true again.
                    return;
                }
                // i is the counter after this call's increment, so the frame drawn is one past the
                // frame the previous call left.
                int i = this.frame;
                // Frame k covers u from k/8 to (k+1)/8 and v from 0.625 to 0.75. For example,
                // frame 3 is u 0.375..0.5. The UVs follow the vertex order above, so the +h
                // corners take v 0.625.
                switch (i) {
                    case 0: {
                        // Frame 0 is the leftmost cell, u 0 to 0.125, and each later case shifts
                        // both u values by 0.125.
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.0f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.0f;
                        uvs[267] = 0.75f;
                        uvs[268] = 0.125f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.0f;
                        uvs[271] = 0.75f;
                        uvs[272] = 0.125f;
                        uvs[273] = 0.75f;
                        uvs[274] = 0.125f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    case 1: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.125f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.125f;
                        uvs[267] = 0.75f;
                        uvs[268] = 0.25f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.125f;
                        uvs[271] = 0.75f;
                        uvs[272] = 0.25f;
                        uvs[273] = 0.75f;
                        uvs[274] = 0.25f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    case 2: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.25f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.25f;
                        uvs[267] = 0.75f;
                        uvs[268] = 0.375f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.25f;
                        uvs[271] = 0.75f;
                        uvs[272] = 0.375f;
                        uvs[273] = 0.75f;
                        uvs[274] = 0.375f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    case 3: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.375f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.375f;
                        uvs[267] = 0.75f;
                        uvs[268] = 0.5f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.375f;
                        uvs[271] = 0.75f;
                        uvs[272] = 0.5f;
                        uvs[273] = 0.75f;
                        uvs[274] = 0.5f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    case 4: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.5f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.5f;
                        uvs[267] = 0.75f;
                        uvs[268] = 0.625f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.5f;
                        uvs[271] = 0.75f;
                        uvs[272] = 0.625f;
                        uvs[273] = 0.75f;
                        uvs[274] = 0.625f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    case 5: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.625f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.625f;
                        uvs[267] = 0.75f;
                        uvs[268] = 0.75f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.625f;
                        uvs[271] = 0.75f;
                        uvs[272] = 0.75f;
                        uvs[273] = 0.75f;
                        uvs[274] = 0.75f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    case 6: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.75f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.75f;
                        uvs[267] = 0.75f;
                        uvs[268] = 0.875f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.75f;
                        uvs[271] = 0.75f;
                        uvs[272] = 0.875f;
                        uvs[273] = 0.75f;
                        uvs[274] = 0.875f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    case 7: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.875f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.875f;
                        uvs[267] = 0.75f;
                        // Frame 7 ends at u 1.0, so the eight cells exactly cover the texture
                        // width in steps of 0.125.
                        uvs[268] = 1.0f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.875f;
                        uvs[271] = 0.75f;
                        uvs[272] = 1.0f;
                        uvs[273] = 0.75f;
                        uvs[274] = 1.0f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    // The wrap above only catches values over 7, so only a frame below 0 can land
                    // here, and then nothing is written.
                    default:
                        return;
                }
            // Every path through case 0 ends in return, so control never falls through into this
            // case.
            case 1:
                // The step still comes before the toggle test, so hidden calls keep the animation
                // moving. At frame 6 with the toggle false for two calls, the counter goes to 7
                // and then wraps to 0, and the next call with the toggle true draws frame 1.
                this.frame++;
                if (this.frame > 7) {
                    this.frame = 0;
                }
                // Slot 1 is the same animation, gated by GameRenderer.blinkToggle instead of
                // enabled. While the toggle is false, the fixed patch is shown.
                if (!GameRenderer.blinkToggle) {
                    // blinkToggle is read fresh on each call, so whether the patch or a frame
                    // appears follows the toggle's value at the moment rotate runs.
                    float[] uvs = GameRenderer.cameraTarget;
                    uvs[264] = 0.53125f;
                    uvs[265] = 0.5625f;
                    uvs[266] = 0.53125f;
                    uvs[267] = 0.59375f;
                    uvs[268] = 0.5625f;
                    uvs[269] = 0.5625f;
                    uvs[270] = 0.53125f;
                    uvs[271] = 0.59375f;
                    uvs[272] = 0.5625f;
                    uvs[273] = 0.59375f;
                    uvs[274] = 0.5625f;
                    uvs[275] = 0.5625f;
                    return;
                }
                int j = this.frame;
                // This uses the same frame table as slot 0: frame k spans u k/8 to (k+1)/8 and v
                // 0.625 to 0.75.
                switch (j) {
                    case 0: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.0f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.0f;
                        uvs[267] = 0.75f;
                        uvs[268] = 0.125f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.0f;
                        uvs[271] = 0.75f;
                        uvs[272] = 0.125f;
                        uvs[273] = 0.75f;
                        uvs[274] = 0.125f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    case 1: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.125f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.125f;
                        uvs[267] = 0.75f;
                        uvs[268] = 0.25f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.125f;
                        uvs[271] = 0.75f;
                        uvs[272] = 0.25f;
                        uvs[273] = 0.75f;
                        uvs[274] = 0.25f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    case 2: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.25f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.25f;
                        uvs[267] = 0.75f;
                        uvs[268] = 0.375f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.25f;
                        uvs[271] = 0.75f;
                        uvs[272] = 0.375f;
                        uvs[273] = 0.75f;
                        uvs[274] = 0.375f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    case 3: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.375f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.375f;
                        uvs[267] = 0.75f;
                        uvs[268] = 0.5f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.375f;
                        uvs[271] = 0.75f;
                        uvs[272] = 0.5f;
                        uvs[273] = 0.75f;
                        uvs[274] = 0.5f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    case 4: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.5f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.5f;
                        uvs[267] = 0.75f;
                        uvs[268] = 0.625f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.5f;
                        uvs[271] = 0.75f;
                        uvs[272] = 0.625f;
                        uvs[273] = 0.75f;
                        uvs[274] = 0.625f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    case 5: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.625f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.625f;
                        uvs[267] = 0.75f;
                        uvs[268] = 0.75f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.625f;
                        uvs[271] = 0.75f;
                        uvs[272] = 0.75f;
                        uvs[273] = 0.75f;
                        uvs[274] = 0.75f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    case 6: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.75f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.75f;
                        uvs[267] = 0.75f;
                        uvs[268] = 0.875f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.75f;
                        uvs[271] = 0.75f;
                        uvs[272] = 0.875f;
                        uvs[273] = 0.75f;
                        uvs[274] = 0.875f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    case 7: {
                        float[] uvs = GameRenderer.cameraTarget;
                        uvs[264] = 0.875f;
                        uvs[265] = 0.625f;
                        uvs[266] = 0.875f;
                        uvs[267] = 0.75f;
                        uvs[268] = 1.0f;
                        uvs[269] = 0.625f;
                        uvs[270] = 0.875f;
                        uvs[271] = 0.75f;
                        uvs[272] = 1.0f;
                        uvs[273] = 0.75f;
                        uvs[274] = 1.0f;
                        uvs[275] = 0.625f;
                        return;
                    }
                    // As in slot 0, only a counter still negative after the increment lands here,
                    // and the UV slot keeps whatever an earlier call wrote.
                    default:
                        return;
                }
            case 2:
                // Only the static texCoords changes here. The frame counter and GameRenderer's UV
                // slot keep their last values.
                float[] coords = texCoords;
                // These are the same twelve patch values, in the same corner order, as the fixed
                // patch in slots 0 and 1, only placed at offset 0 of texCoords.
                coords[0] = 0.53125f;
                coords[1] = 0.5625f;
                coords[2] = 0.53125f;
                coords[3] = 0.59375f;
                coords[4] = 0.5625f;
                coords[5] = 0.5625f;
                coords[6] = 0.53125f;
                coords[7] = 0.59375f;
                coords[8] = 0.5625f;
                coords[9] = 0.59375f;
                coords[10] = 0.5625f;
                coords[11] = 0.5625f;
                return;
            // The vertices were already written before the switch, so the quad still moves and
            // turns here while its UVs keep an earlier call's values.
            default:
                return;
        }
    }
}

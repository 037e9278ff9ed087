/*
 * Math.random lies in [0, 1), so from can be returned and to cannot: (0.01, 0.1) gives 0.01 plus
 * up to just under 0.09.
 */
package util;

/**
 * Uniform random floats between two bounds.
 */
public final class RandomRange {

    /**
     * A float between from and to. The bounds may come in either order: (0.01, 0.1) and
     * (-0.001, -0.01) both work.
     */
    public static float nextFloat(float from, float to) {
        return from + (float) Math.random() * (to - from);
    }
}

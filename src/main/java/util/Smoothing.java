/*
 * One blending step: a = 10, b = 0, c = 0.25, d = 0 gives 2.5, while c = 1 with d = b jumps
 * straight to a.
 */
package util;

/**
 * The game's math helper for smoothing readings.
 */
public final class Smoothing {

    /**
     * (a - b) * c + d. With d = b this moves b the fraction c of the way toward a, as
     * TiltSensorListener smooths the tilt readings.
     */
    public static float step(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}

package com.google.android.gms.internal.ads;

/**
 * The game's own math helper, which the shrinker placed in this package.
 */
public final class os0 {

    /**
     * (a - b) * c + d. With d = b this moves b the fraction c of the way toward a, as
     * TiltSensorListener smooths the tilt readings.
     */
    public static float g(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}

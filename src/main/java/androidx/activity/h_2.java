package androidx.activity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The game's own buffer helper, which the shrinker placed in this package.
 */
public final class h_2 {

    /**
     * Views a direct byte buffer as floats in the device's byte order, as GL expects them.
     */
    public static FloatBuffer t(ByteBuffer buffer) {
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
}

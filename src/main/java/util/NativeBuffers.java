/*
 * Gives a float view of a byte buffer; order() changes the passed buffer's own byte order, and the
 * view shares its bytes.
 */
package util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The game's buffer helper.
 */
public final class NativeBuffers {

    /**
     * Views a direct byte buffer as floats in the device's byte order, as GL expects them.
     */
    public static FloatBuffer asFloatBuffer(ByteBuffer buffer) {
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
}

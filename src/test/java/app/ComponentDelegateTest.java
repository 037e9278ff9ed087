/*
 * Robolectric tests for ComponentDelegate in four setups: a map filled by putAll, a reader over a
 * ByteBuffer, a set with a read-only view, and a configuration map read from the test rows
 * provider. The configuration tests share readConfiguration, which sets a fresh delegate's value
 * to an r4_2 built from the content resolver and the provider URI, then returns the delegate's
 * a_3() result as a Map.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.collection.ArrayMap;

import app.versions.ComponentDelegate;

import com.google.android.gms.internal.measurement.r4_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentDelegateTest {

    @Test
    public void putAllBoxesPrimitiveArraysAndRejectsOtherTypes() {
        ComponentDelegate copy = new ComponentDelegate(12);
        HashMap<String, Object> values = new HashMap<>();
        values.put("null", null);
        values.put("names", new String[] {"a"});
        values.put("flags", new boolean[] {true});
        values.put("bytes", new byte[] {1});
        values.put("ints", new int[] {1, 2});
        values.put("longs", new long[] {3L});
        values.put("floats", new float[] {0.5f});
        values.put("doubles", new double[] {0.25});
        // Each primitive array is expected back as a boxed copy (int[] as Integer[] and so on),
        // while the String array stays the same object and the null value keeps its key.
        copy.putAll(values);
        Map copied = (Map) copy.value;
        assertEquals(8, copied.size());
        assertTrue(copied.containsKey("null"));
        assertSame(values.get("names"), copied.get("names"));
        assertArrayEquals(new Boolean[] {true}, (Boolean[]) copied.get("flags"));
        assertArrayEquals(new Byte[] {1}, (Byte[]) copied.get("bytes"));
        assertArrayEquals(new Integer[] {1, 2}, (Integer[]) copied.get("ints"));
        assertArrayEquals(new Long[] {3L}, (Long[]) copied.get("longs"));
        assertArrayEquals(new Float[] {0.5f}, (Float[]) copied.get("floats"));
        assertArrayEquals(new Double[] {0.25}, (Double[]) copied.get("doubles"));

        values.clear();
        // A scalar Short is not an accepted type, so putAll must throw, with a message that names
        // both the key and the class.
        values.put("short", (short) 1);
        assertEquals("Key short has invalid type class java.lang.Short",
                assertThrows(IllegalArgumentException.class, () -> copy.putAll(values)).getMessage());
    }

    @Test
    public void readsUnsignedBigEndianIntsAndSkips() {
        // The buffer starts little-endian so that the next assertion can show the constructor
        // switching it to big-endian.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {-1, -1, -1, -1, 9, 9, 9, 9, 0, 0, 1, 2}).order(ByteOrder.LITTLE_ENDIAN);
        ComponentDelegate reader = new ComponentDelegate(buffer);
        assertSame(ByteOrder.BIG_ENDIAN, buffer.order());
        // Four 0xFF bytes read unsigned give 2^32 - 1 = 4294967295 instead of -1; after the four 9
        // bytes are skipped, 00 00 01 02 gives 1 * 256 + 2 = 258.
        assertEquals(4294967295L, reader.readUnsignedInt());
        reader.skip(4);
        assertEquals(258L, reader.readUnsignedInt());
    }

    @Test
    public void setViewIsReadOnlyAndReadsThrough() {
        ComponentDelegate holder = new ComponentDelegate(3);
        Set view = holder.getUnmodifiableView();
        ((Set) holder.value).add("x");
        assertTrue(view.contains("x"));
        assertThrows(UnsupportedOperationException.class, () -> view.add("y"));
    }

    static Map readConfiguration() {
        ComponentDelegate loader = new ComponentDelegate();
        loader.value = new r4_2(RuntimeEnvironment.getApplication().getContentResolver(), RowsProvider.URI);
        return (Map) loader.a_3();
    }

    @Test
    public void configurationReadMapsRowsAndClosesTheCursor() {
        // Key a appears twice and the expected map holds its later value 3, so the last row wins.
        RowsProvider provider = RowsProvider.register().add("a", "1").add("b", "2").add("a", "3");
        Map config = readConfiguration();
        assertTrue(config instanceof ArrayMap);
        assertEquals(Map.of("a", "3", "b", "2"), config);
        assertTrue(provider.cursor.isClosed());

        // This adds 297 keys, giving 299 distinct keys with a and b, and the result is then
        // expected as a HashMap instead of an ArrayMap.
        for (int i = 3; i < 300; i++) {
            provider.add("k" + i, "v" + i);
        }
        config = readConfiguration();
        assertTrue(config instanceof HashMap);
        assertEquals(299, config.size());
        assertEquals("v299", config.get("k299"));
        assertTrue(provider.cursor.isClosed());
    }

    @Test
    public void configurationReadOfNoRowsOrNullCursorIsEmpty() {
        RowsProvider provider = RowsProvider.register();
        // assertSame requires the shared Collections.emptyMap instance, not just any empty map,
        // both for zero rows and for a null cursor.
        assertSame(Collections.emptyMap(), readConfiguration());
        assertTrue(provider.cursor.isClosed());
        provider.nullCursor = true;
        assertSame(Collections.emptyMap(), readConfiguration());
    }
}

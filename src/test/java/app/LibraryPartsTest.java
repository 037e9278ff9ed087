/*
 * Robolectric tests for ServiceHolder and LibraryVersion. The first checks that constructing a
 * holder calls its component's register exactly once with a fully set up holder; the second checks
 * that versions compare by name and version together.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.support.ServiceHolder;
import app.support.ServiceHolderCallback;
import app.versions.LibraryVersion;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void serviceHolderRegistersOnceFullySet() {
        List<ServiceHolderCallback> callbacks = new ArrayList<>();
        // The local class records each callback and checks, while register runs, that cache and
        // queue are set and pending is empty, so the holder must finish these before it calls
        // register.
        class Component implements inject.Provider, components.DeferredComponent {
            @Override
            public void register(ServiceHolderCallback callback) {
                assertNotNull(callback.holder.cache);
                assertNotNull(callback.holder.queue);
                assertTrue(callback.holder.pending.isEmpty());
                callbacks.add(callback);
            }
        }
        ServiceHolder holder = new ServiceHolder(new Component());
        assertEquals(1, callbacks.size());
        assertSame(holder, callbacks.get(0).holder);
    }

    @Test
    public void libraryVersionsCompareByNameAndVersion() {
        LibraryVersion webkit = new LibraryVersion("webkit", "1.15.0");
        LibraryVersion same = new LibraryVersion("webkit", "1.15.0");
        assertEquals(webkit, same);
        // Equal versions must also hash alike, so they work as map keys.
        assertEquals(webkit.hashCode(), same.hashCode());
        assertNotEquals(webkit, new LibraryVersion("webkit", "1.14.0"));
        assertNotEquals(webkit, new LibraryVersion("emoji2", "1.15.0"));
        assertEquals("LibraryVersion{libraryName=webkit, version=1.15.0}", webkit.toString());
    }
}

/*
 * One Robolectric test that calls each library class in app/ once and prints the result instead of
 * asserting it. It shares the rows provider and the ordered broadcast helper with the other tests
 * in this package. All steps use one application context and one provider holding Roboto=400 and
 * Lato=700, and each step stands on its own.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import app.support.DelegatingAdapter;
import app.support.ServiceHolder;
import app.versions.ComponentDelegate;
import app.versions.LibraryVersion;

import com.google.android.gms.internal.measurement.r4_2;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library code in app/ called as its libraries call it; prints what each call gives. Run: mvn -B test -Dtest=LibraryExample */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        RowsProvider provider = RowsProvider.register().add("Roboto", "400").add("Lato", "700");

        // androidx fonts: a query through the provider's ContentProviderClient, then the client closed.
        DelegatingAdapter fonts = new DelegatingAdapter(context, RowsProvider.URI);
        // The same query as in DelegatingAdapterTest: the provider's recorded selection and args
        // are printed with the weight from column 1.
        try (Cursor cursor = fonts.queryProvider(RowsProvider.URI, new String[] {"key", "value"}, new String[] {"Roboto"})) {
            cursor.moveToFirst();
            print("fonts query", provider.selection + " " + Arrays.toString(provider.selectionArgs) + " -> weight " + cursor.getString(1));
        }
        fonts.close();
        print("fonts client released", shadowOf((ContentProviderClient) fonts.target).isReleased());

        // profileinstaller: the real installer tells the adapter its result, which becomes the receiver's result code.
        print("profile install result code", sendOrdered(context, new ProfileInstallReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DelegatingAdapter diagnostics = new DelegatingAdapter(0, this);
                // Runnable::run makes the installer work on this thread, so its result arrives
                // before onReceive returns, while the ordered broadcast can still take a result
                // code.
                ProfileInstaller.writeProfile(context, Runnable::run, new ProfileInstaller.DiagnosticsCallback() {
                    @Override
                    public void onDiagnosticReceived(int code, Object data) {
                    }

                    @Override
                    public void onResultReceived(int code, Object data) {
                        // Diagnostics are ignored; only the final result is passed on.
                        diagnostics.reportResult(code, data);
                    }
                });
            }
        }) + " (RESULT_UNSUPPORTED_ART_VERSION on SDK 35)");

        DelegatingAdapter floats = new DelegatingAdapter(4);
        ((HashMap) floats.target).put("view", new HashMap<>(Map.of("alpha", new float[] {0.5f, 1f})));
        // Prints 0.5 for alpha and NaN for scale, which is not in the map.
        print("float alpha / scale", floats.getFloatValue("view", "alpha") + " / " + floats.getFloatValue("view", "scale"));

        ComponentDelegate copy = new ComponentDelegate(12);
        copy.putAll(new HashMap<>(Map.of("ids", new int[] {1, 2}, "name", "cobra")));
        Object ids = ((Map) copy.value).get("ids");
        // The int array comes back boxed and prints as Integer [1, 2].
        print("putAll ids", ids.getClass().getSimpleName() + " " + Arrays.toString((Object[]) ids));

        // FF FF FF FE read unsigned gives 4294967294, and after the four zero bytes are skipped,
        // 00 00 01 00 gives 256.
        ComponentDelegate bytes = new ComponentDelegate(ByteBuffer.wrap(new byte[] {-1, -1, -1, -2, 0, 0, 0, 0, 0, 0, 1, 0}));
        long first = bytes.readUnsignedInt();
        bytes.skip(4);
        print("unsigned ints, 4 bytes skipped between", first + ", " + bytes.readUnsignedInt());

        ComponentDelegate set = new ComponentDelegate(3);
        Set view = set.getUnmodifiableView();
        ((Set) set.value).add("listener");
        // Prints [listener]: the view shows an element added to the backing set after the view was
        // made.
        print("read-only set view", view);

        ComponentDelegate config = new ComponentDelegate();
        config.value = new r4_2(context.getContentResolver(), RowsProvider.URI);
        print("configuration rows", config.a_3());

        // Constructing the holder is enough to print a line, because the holder calls
        // Component.register with its callback.
        new ServiceHolder(new Component());

        LibraryVersion webkit = new LibraryVersion("webkit", "1.15.0");
        // Prints true, false: equality needs both the same name and the same version.
        print("versions equal (same, older)", webkit.equals(new LibraryVersion("webkit", "1.15.0")) + ", "
                + webkit.equals(new LibraryVersion("webkit", "1.14.0")));
    }

    /** A library component: a ServiceHolder hands it its callback. */
    static class Component implements inject.Provider, components.DeferredComponent {
        @Override
        public void register(app.support.ServiceHolderCallback callback) {
            print("service holder registered, its queue", callback.holder.queue.getClass().getSimpleName());
        }
    }

    /** Sends an ordered broadcast to the receiver alone and gives the result code it ends with. */
    static int sendOrdered(Context context, BroadcastReceiver receiver) {
        // The receiver must be registered for the action before sending, and it is unregistered at
        // the end so that a later call does not also reach it.
        context.registerReceiver(receiver, new IntentFilter("app.INSTALL_PROFILE"), Context.RECEIVER_NOT_EXPORTED);
        // An array lets the anonymous final receiver write the code back; -1 remains if that
        // receiver never runs.
        int[] result = {-1};
        // The final receiver runs after the registered one and reads the code it left; the
        // broadcast starts with code 0.
        context.sendOrderedBroadcast(new Intent("app.INSTALL_PROFILE").setPackage(context.getPackageName()), null,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        result[0] = getResultCode();
                    }
                }, null, 0, null, null);
        // Robolectric delivers broadcasts on the main looper, so nothing is received until the
        // looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        context.unregisterReceiver(receiver);
        return result[0];
    }

    static void print(String what, Object result) {
        // Prints one "what: result" line per step.
        System.out.println(what + ": " + result);
    }
}

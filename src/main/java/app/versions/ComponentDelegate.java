/*
 * Bundles many callbacks into one class whose int kind and Object value pick the behaviour: most
 * methods cast value to the one type they need, so a delegate only works for the methods that
 * match how it was built. Constructors set kind and value, and the int-only constructor also
 * creates a default container for some kinds. The methods read a configuration provider into a
 * map, build per-priority scheduling settings, handle insets and swipe dismissal for views, route
 * WebView messages into session start and finish calls, register listeners with a fallback, log by
 * level, forward overlay events, and save query-encoded parameters with a timestamp that later
 * calls check for expiry.
 */
package app.versions;

import a5.a0_2;
import a5.c1_2;
import a5.d0_2;
import a5.e0_2;
import a5.f1_2;
import a5.s0_2;
import a5.t0_2;
import a5.u0_2;
import a5.v0_2;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.collection.ArrayMap;

import app.internals.CoordinatorLayout;

import c5.b1_2;
import c5.f0_2;
import c5.m0_2;
import c5.w0_2;

import com.google.android.gms.internal.ads.eh;
import com.google.android.gms.internal.ads.f8_2;
import com.google.android.gms.internal.ads.fq0;
import com.google.android.gms.internal.ads.g8_2;
import com.google.android.gms.internal.ads.gy;
import com.google.android.gms.internal.ads.jh;
import com.google.android.gms.internal.ads.ms0;
import com.google.android.gms.internal.ads.mv0;
import com.google.android.gms.internal.ads.rs0;
import com.google.android.gms.internal.ads.tt;
import com.google.android.gms.internal.ads.z01;
import com.google.android.gms.internal.ads.zt0;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.android.gms.internal.measurement.u4_2;
import app.internals.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import app.internals.ExtendedFloatingActionButton;

import h0.h_2;

import h2.i_2;

import i0.n_2;

import java.lang.reflect.InvocationHandler;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

import p0.d2_2;
import p0.g2_2;
import p0.t_2;
import p0.u1_2;
import p0.v1_2;
import p0.w1_2;
import p0.x0_2;

import u3.r_2;

import u5.g_2;

import v3.k_2;

import w3.n0_2;

public final class ComponentDelegate implements t_2, n_2, WebMessageListenerBoundaryInterface, f3.b_2, f8_2, z01, t0_2, q0.t_2, g_2 {
    public static volatile ComponentDelegate instance;
    // Selects which of the shared behaviours this instance serves.
    public int kind;
    /**
     * Holds the object each method casts to its own expected type; calling a method whose cast
     * does not match the stored object throws ClassCastException.
     */
    public Object value;

    /**
     * Leaves value null, so it must be assigned before any method that dereferences it is called.
     */
    public ComponentDelegate() {
        kind = 21;
    }

    @Override
    public final Object a_3() {
        // Kind 22, which the provider constructor sets, wraps the provider; every other kind
        // treats value as the configuration loader.
        switch (kind) {
            case 22:
                e0_2.l0(d0_2.b);
                return new a5.n_2((v0_2) value);
            default: {
                // Reads every key/value row of the configuration provider.
                r4_2 configLoader = (r4_2) value;
                String[] projection = r4_2.J;
                // No selection or sort order is given, so every row comes back; column 0 becomes
                // the key and column 1 the value, so the projection order matters.
                Cursor cursor = configLoader.B.query(configLoader.C, projection, null, null, null);
                // Both the null-cursor case and the zero-row case return an immutable empty map,
                // while a populated result is a mutable map.
                if (cursor == null) {
                    return Collections.emptyMap();
                }
                try {
                    int count = cursor.getCount();
                    if (count == 0) {
                        return Collections.emptyMap();
                    }
                    Map entries;
                    // Up to 256 rows use an ArrayMap sized to the count. Larger results use a HashMap
                    // with load factor 1.0, so count entries fit without a rehash: 300 rows give
                    // capacity 512 with threshold 512.
                    if (count <= 256) {
                        entries = new ArrayMap(count);
                    } else {
                        entries = new HashMap<>(count, 1.0F);
                    }
                    while (cursor.moveToNext()) {
                        // A key that appears in more than one row keeps the value of the last such
                        // row.
                        entries.put(cursor.getString(0), cursor.getString(1));
                    }
                    return entries;
                } finally {
                    // Runs on every exit from the try block, including the zero-row early return
                    // and an exception thrown by put.
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void b(g8_2 input) {
        ((tt) value).c(input);
    }

    @Override
    public final int c() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) value;
        // Halves the difference between n() and L with integer division: n() = 56 and L = 24 give
        // 16, and an odd difference such as 57 - 24 = 33 also gives 16.
        return (button.n() - button.L) / 2;
    }

    @Override
    public final int d(Object entry) {
        return ((h_2) entry).b;
    }

    @Override
    public final g2_2 e(View view, g2_2 insets) {
        CoordinatorLayout layout = (CoordinatorLayout) value;
        // Insets equal to the stored ones return at once, so repeated dispatches of the same
        // insets skip the relayout.
        if (!Objects.equals(layout.O, insets)) {
            layout.O = insets;
            boolean hasInsets = insets.d() > 0;
            layout.P = hasInsets;
            // Drawing is turned off only when d() is not positive and there is no background;
            // either one keeps drawing on.
            layout.setWillNotDraw(!hasInsets && layout.getBackground() == null);
            d2_2 impl = insets.a;
            if (!impl.m()) {
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = layout.getChildAt(i);
                    if (child.getFitsSystemWindows() && ((c0.d_2) child.getLayoutParams()).a != null && impl.m()) {
                        break;
                    }
                }
            }
            // Requests a new layout pass so that children are measured again against the newly
            // stored insets.
            layout.requestLayout();
        }
        return insets;
    }

    @Override
    public final boolean f(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) value;
        if (behavior.w(view)) {
            // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL.
            boolean rtl = view.getLayoutDirection() == 1;
            int swipeDirection = behavior.E;
            // Swipe direction 0 in RTL, or 1 in LTR, moves the view left by its width; every other
            // combination, including any other value of E, moves it right. For example, width 300
            // with E = 0 in LTR gives +300.
            x0_2.l(view, swipeDirection == 0 && rtl || swipeDirection == 1 && !rtl ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0F);
            return true;
        }
        // When w rejects the view, the view is left untouched and false is returned.
        return false;
    }

    @Override
    public final int g() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) value;
        // Computes the same value as c(), so both callbacks always agree.
        return (button.n() - button.L) / 2;
    }

    // Builds the scheduling configuration for every priority.
    @Override
    public final Object get() {
        // value supplies the clock through its get(), and that clock is stored on the builder
        // further down.
        l3.a_2 clock = (l3.a_2) ((a8.a_2) value).get();
        u4_2 configBuilder = new u4_2(24);
        a3.c_2 defaultPriority = a3.c_2.DEFAULT;
        androidx.activity.result.b_2 defaultConfig = new androidx.activity.result.b_2(16);
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        defaultConfig.E = defaultFlags;
        // DEFAULT receives C = 30000 ms (30 s) and D = 86400000 ms (24 h), with no flags.
        defaultConfig.C = 30000L;
        defaultConfig.D = 86400000L;
        i3.c_2 defaultValues = defaultConfig.k();
        ((Map) configBuilder.D).put(defaultPriority, defaultValues);
        a3.c_2 highestPriority = a3.c_2.HIGHEST;
        androidx.activity.result.b_2 highestConfig = new androidx.activity.result.b_2(16);
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        highestConfig.E = highestFlags;
        // HIGHEST receives C = 1000 ms and the same 24 h D, also with no flags.
        highestConfig.C = 1000L;
        highestConfig.D = 86400000L;
        i3.c_2 highestValues = highestConfig.k();
        ((Map) configBuilder.D).put(highestPriority, highestValues);
        a3.c_2 veryLowPriority = a3.c_2.VERY_LOW;
        androidx.activity.result.b_2 veryLowConfig = new androidx.activity.result.b_2(16);
        Set veryLowFlags = Collections.emptySet();
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowConfig.E = veryLowFlags;
        // VERY_LOW receives 24 h for both C and D.
        veryLowConfig.C = 86400000L;
        veryLowConfig.D = 86400000L;
        i3.e_2[] idleFlags = {i3.e_2.DEVICE_IDLE};
        Set idleFlagSet = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
        if (idleFlagSet == null) {
            throw new NullPointerException("Null flags");
        }
        // Overwrites the empty flag set assigned above, so VERY_LOW ends up with DEVICE_IDLE as
        // its only flag.
        veryLowConfig.E = idleFlagSet;
        i3.c_2 veryLowValues = veryLowConfig.k();
        ((Map) configBuilder.D).put(veryLowPriority, veryLowValues);
        configBuilder.C = clock;
        // The clock is assigned before this check, but a null clock still throws before anything
        // is returned.
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Three priorities are put above, so if a3.c_2 gains a constant without a matching put,
        // this throws.
        if (((Map) configBuilder.D).keySet().size() < a3.c_2.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        Map configs = (Map) configBuilder.D;
        // Gives the builder a new map, so the map handed to the result is not shared with any
        // later puts on the builder.
        configBuilder.D = new HashMap<>();
        l3.a_2 configuredClock = (l3.a_2) configBuilder.C;
        return new i3.b_2(configuredClock, configs);
    }

    @Override
    public final int getHeight() {
        // Width and height both return n(), so the button is laid out as a square.
        return ((ExtendedFloatingActionButton) value).n();
    }

    @Override
    public final ViewGroup.LayoutParams getLayoutParams() {
        // Produces square layout params of n() by n().
        return new ViewGroup.LayoutParams(getWidth(), getHeight());
    }

    @Override
    public final String[] getSupportedFeatures() {
        // Declares the listener and array-buffer message features; onPostMessage reads payload
        // type 1 as an array buffer.
        return new String[] {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public final int getWidth() {
        return ((ExtendedFloatingActionButton) value).n();
    }

    @Override
    public final boolean h(Object entry) {
        return ((h_2) entry).c;
    }

    public final Set getUnmodifiableView() {
        // Locks on the set itself while wrapping it, but the returned view still reflects later
        // changes to that set, and reads through the view happen outside this lock.
        synchronized ((Set) value) {
            return Collections.unmodifiableSet((Set) value);
        }
    }

    // Copies the values, boxing primitive arrays.
    public final void putAll(HashMap values) {
        // value must be a Map; kinds 12 and 14 get a HashMap from the int-only constructor.
        for (Object item : values.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            Object entryValue = entry.getValue();
            // A null value is stored under its key as null instead of being rejected.
            if (entryValue == null) {
                ((Map) value).put(key, null);
                continue;
            }
            Class type = entryValue.getClass();
            // Scalars, strings and already boxed arrays are stored as the same object, so an array
            // stored here is shared with the caller.
            if (type == Boolean.class || type == Byte.class || type == Integer.class || type == Long.class
                    || type == Float.class || type == Double.class || type == String.class || type == Boolean[].class
                    || type == Byte[].class || type == Integer[].class || type == Long[].class
                    || type == Float[].class || type == Double[].class || type == String[].class) {
                ((Map) value).put(key, entryValue);
            } else if (type == boolean[].class) {
                // Each primitive array is copied into a new boxed array, so later changes to the
                // source array are not seen in the map.
                boolean[] array = (boolean[]) entryValue;
                Boolean[] boxed = new Boolean[array.length];
                for (int i = 0; i < array.length; i++) {
                    boxed[i] = array[i];
                }
                ((Map) value).put(key, boxed);
            } else if (type == byte[].class) {
                byte[] array = (byte[]) entryValue;
                Byte[] boxed = new Byte[array.length];
                for (int i = 0; i < array.length; i++) {
                    boxed[i] = array[i];
                }
                ((Map) value).put(key, boxed);
            } else if (type == int[].class) {
                int[] array = (int[]) entryValue;
                Integer[] boxed = new Integer[array.length];
                for (int i = 0; i < array.length; i++) {
                    boxed[i] = array[i];
                }
                ((Map) value).put(key, boxed);
            } else if (type == long[].class) {
                long[] array = (long[]) entryValue;
                Long[] boxed = new Long[array.length];
                for (int i = 0; i < array.length; i++) {
                    boxed[i] = array[i];
                }
                ((Map) value).put(key, boxed);
            } else if (type == float[].class) {
                float[] array = (float[]) entryValue;
                Float[] boxed = new Float[array.length];
                for (int i = 0; i < array.length; i++) {
                    boxed[i] = array[i];
                }
                ((Map) value).put(key, boxed);
            } else if (type == double[].class) {
                double[] array = (double[]) entryValue;
                Double[] boxed = new Double[array.length];
                for (int i = 0; i < array.length; i++) {
                    boxed[i] = array[i];
                }
                ((Map) value).put(key, boxed);
            } else {
                // Any other type, such as short[] or a nested Map, throws part-way through the
                // loop, and entries copied before it stay in the map.
                throw new IllegalArgumentException("Key " + key + " has invalid type " + type);
            }
        }
    }

    public final long readUnsignedInt() {
        // Reads four bytes in the buffer's order, which the ByteBuffer constructor sets to
        // big-endian, and masks them to an unsigned value: bytes FF FF FF FE give getInt() = -2
        // and a result of 4294967294. The position advances by 4.
        return ((ByteBuffer) value).getInt() & 0xffffffffL;
    }

    public final void registerOnMeasurementEventListener(q6.b_2 listener) {
        g1_2 sdk = (g1_2) value;
        e1_2 wrapper;
        // The duplicate check and the add happen under the same lock, so two threads registering
        // the same listener cannot both add it.
        synchronized (sdk.e) {
            for (int i = 0; i < sdk.e.size(); i++) {
                // Listeners are matched with equals against the first element of each stored pair;
                // a duplicate logs a warning and is not registered again.
                if (listener.equals(((Pair) sdk.e.get(i)).first)) {
                    Log.w(sdk.a, "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new e1_2(listener);
            // The wrapper is recorded before any remote registration is attempted, so it stays in
            // the list even if that attempt fails.
            sdk.e.add(new Pair(listener, wrapper));
        }
        if (sdk.i != null) {
            try {
                sdk.i.registerOnMeasurementEventListener(wrapper);
                // A direct registration that succeeds skips the queued fallback below.
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(sdk.a,
                        "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Reached when sdk.i is null or direct registration threw one of the listed exceptions;
        // the registration is then handed to sdk.f as a q1_2 task.
        sdk.f(new q1_2(sdk, wrapper, 1));
    }

    public final void skip(int count) {
        // Advances the position by count; Buffer.position throws IllegalArgumentException if the
        // new position is negative or past the limit.
        ByteBuffer buffer = (ByteBuffer) value;
        ((Buffer) buffer).position(buffer.position() + count);
    }

    public final a5.c_2 build() {
        Application application = (Application) value;
        // A null application throws IllegalStateException with the message
        // "android.app.Application must be set".
        if (application == null) {
            String message = String.valueOf(Application.class.getCanonicalName()).concat(" must be set");
            throw new IllegalStateException(message);
        }
        a5.c_2 component = new a5.c_2();
        // The component keeps a reference to itself, and that reference is wrapped as a factory
        // further down.
        component.a = component;
        if (application == null) {
            throw new NullPointerException("instance cannot be null");
        }
        // Fields are filled in dependency order: later factories read component.c, d, f and g back
        // from the component, so moving an assignment below its first read would pass null.
        u6.c_2 applicationFactory = new u6.c_2(23, application);
        component.b = applicationFactory;
        component.c = s0_2.b(new a5.h_2(applicationFactory, 0));
        component.d = s0_2.b(a0_2.d);
        u6.c_2 componentFactory = new u6.c_2(21, component);
        component.e = componentFactory;
        // The nested delegate is built with the provider constructor, so its kind is 22 and its
        // a_3() takes the a5.n_2 branch.
        component.f = s0_2.b(new ComponentDelegate(componentFactory));
        u0_2 scopedProvider = (u0_2) component.c;
        component.g = new c1_2(applicationFactory, scopedProvider);
        u0_2 sharedProvider = s0_2.b(new n0_2(null));
        component.h = sharedProvider;
        a5.f_2 loaderFactory = new a5.f_2(applicationFactory, scopedProvider);
        component.i = loaderFactory;
        a5.a_2 requesterFactory = new a5.a_2(sharedProvider, loaderFactory, scopedProvider);
        component.j = requesterFactory;
        u0_2 singletonProvider = (u0_2) component.d;
        u0_2 componentProvider = (u0_2) component.f;
        u0_2 settingsProvider = (u0_2) component.g;
        f1_2 managerFactory = new f1_2(applicationFactory, singletonProvider, scopedProvider, componentProvider,
                settingsProvider, requesterFactory, sharedProvider);
        component.k = managerFactory;
        component.l = s0_2.b(new androidx.activity.result.b_2(scopedProvider, managerFactory, componentProvider, 26, 0));
        return component;
    }

    public final void log(int level, String message, List args, boolean toService, boolean toLocal) {
        f0_2 logger;
        // The level is mapped through t.h_2.b and the c5.v0_2.a table; any result outside 1 to 4
        // uses logger M.
        switch (c5.v0_2.a[t.h_2.b(level)]) {
            case 1:
                logger = ((c5.s0_2) value).k().N;
                break;
            case 2: {
                c5.d0_2 logs = ((c5.s0_2) value).k();
                // In cases 2 and 3 toService is checked first and wins over toLocal; when both are
                // false the second logger of that case is used.
                if (toService) {
                    logger = logs.H;
                } else if (!toLocal) {
                    logger = logs.I;
                } else {
                    logger = logs.G;
                }
                break;
            }
            case 3: {
                c5.d0_2 logs = ((c5.s0_2) value).k();
                if (toService) {
                    logger = logs.K;
                } else if (!toLocal) {
                    logger = logs.L;
                } else {
                    logger = logs.J;
                }
                break;
            }
            case 4:
                logger = ((c5.s0_2) value).k().O;
                break;
            default:
                logger = ((c5.s0_2) value).k().M;
                break;
        }
        // One, two or three arguments pick the matching logger overload; zero or more than three
        // log the message alone and drop the arguments. Note that the three-argument overload
        // takes the message first, while the one- and two-argument overloads take it last.
        int size = args.size();
        if (size == 1) {
            logger.b(args.get(0), message);
        } else if (size == 2) {
            logger.a(args.get(0), args.get(1), message);
        } else if (size == 3) {
            logger.d(message, args.get(0), args.get(1), args.get(2));
        } else {
            logger.c(message);
        }
    }

    @Override
    public final void onPostMessage(WebView view, InvocationHandler messagePayload, Uri sourceOrigin, boolean isMainFrame,
                            InvocationHandler jsReplyProxy) {
        WebMessageBoundaryInterface boundaryInterface = (WebMessageBoundaryInterface) b9.b_2.f(WebMessageBoundaryInterface.class, messagePayload);
        InvocationHandler[] ports = boundaryInterface.getPorts();
        // Each raw port handler is wrapped in an s2.f_2 and attached to the message.
        s2.f_2[] messagePorts = new s2.f_2[ports.length];
        for (int i = 0; i < ports.length; ++i) {
            messagePorts[i] = new s2.f_2(ports[i]);
        }
        zt0 message;
        // When h2.n_2.a.b() is true, the payload type is read: 0 is a string, 1 is an array
        // buffer, and any other type yields null, so the message is ignored. Otherwise the string
        // from getData() is used.
        if (h2.n_2.a.b()) {
            WebMessagePayloadBoundaryInterface payloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) b9.b_2.f(WebMessagePayloadBoundaryInterface.class, boundaryInterface.getMessagePayload());
            int type = payloadBoundaryInterface.getType();
            if (type != 0) {
                message = type != 1 ? null : new zt0(payloadBoundaryInterface.getAsArrayBuffer(), messagePorts);
            } else {
                message = new zt0(payloadBoundaryInterface.getAsString(), messagePorts);
            }
        } else {
            message = new zt0(boundaryInterface.getData(), messagePorts);
        }
        if (message != null) {
            IsomorphicObjectBoundaryInterface replyProxyBoundary = (JsReplyProxyBoundaryInterface) b9.b_2.f(JsReplyProxyBoundaryInterface.class,
                    jsReplyProxy);
            i_2 replyProxy = (i_2) replyProxyBoundary.getOrCreatePeer(new h2.h_2(0, replyProxyBoundary));
            gy sessionService = (gy) value;
            // Only messages with C equal to 0 are processed; for C = 1 the exception text reads
            // "Wrong data accessor type detected. ArrayBuffer expected, but got String".
            if (message.C != 0) {
                int dataType = message.C;
                throw new IllegalStateException("Wrong data accessor type detected. "
                        + (dataType != 0 ? dataType != 1 ? "Unknown" : "ArrayBuffer" : "String")
                        + " expected, but got " + "String");
            }
            String data = (String) message.E;
            try {
                // Expects JSON such as {"method":"startSession","data":{"adSessionId":"x"}}. A
                // missing key or malformed text throws JSONException, which is logged, and any
                // other method name is ignored.
                JSONObject jsonObject = new JSONObject(data);
                String method = jsonObject.getString("method");
                String adSessionId = jsonObject.getJSONObject("data").getString("adSessionId");
                if (method.equals("startSession")) {
                    rs0.a((rs0) sessionService.C, adSessionId);
                } else if (method.equals("finishSession")) {
                    rs0 sessions = (rs0) sessionService.C;
                    // An id with no open session is ignored; a known session has a() called on it
                    // and is then removed from the map, so a second finish for the same id does
                    // nothing.
                    ms0 session = (ms0) sessions.c.get(adSessionId);
                    if (session != null) {
                        session.a();
                        sessions.c.remove(adSessionId);
                    }
                }
            } catch (JSONException e) {
                fq0.Y("Error parsing JS message in JavaScriptSessionService.", e);
            }
        }
    }

    public final void onOverlayEvent(mv0 event) {
        k_2 overlay = (k_2) value;
        String identifier = event.b;
        // A non-empty identifier is stored before the code is examined, even for unknown codes,
        // unless the jh.za flag evaluates to true.
        if (!TextUtils.isEmpty(identifier)) {
            eh flag = jh.za;
            if (!(Boolean) r_2.d.c.a(flag)) {
                overlay.C = identifier;
            }
        }
        int code = event.a;
        HashMap params;
        String eventName;
        // Codes 8152, 8153 and 8155 forward a named event with empty parameters; 8157 clears C, D
        // and B without forwarding anything; unlisted codes are dropped.
        switch (code) {
            case 8152:
                params = new HashMap<>();
                eventName = "onLMDOverlayOpened";
                break;
            case 8153:
                params = new HashMap<>();
                eventName = "onLMDOverlayClicked";
                break;
            case 8155:
                params = new HashMap<>();
                eventName = "onLMDOverlayClose";
                break;
            case 8157:
                overlay.C = null;
                overlay.D = null;
                overlay.B = false;
                return;
            case 8160:
            case 8161:
            case 8162: {
                HashMap errorParams = new HashMap<>();
                // The failing code is passed on as text, so code 8161 sends error = "8161".
                errorParams.put("error", String.valueOf(code));
                overlay.c("onLMDOverlayFailedToOpen", errorParams);
                return;
            }
            default:
                return;
        }
        overlay.c(eventName, params);
    }

    public final void saveParameters(String source, Bundle parameters) {
        w0_2 worker = ((b1_2) value).K;
        b1_2.e(worker);
        worker.v();
        // Nothing is saved when h() returns true.
        if (!((b1_2) value).h()) {
            String encoded;
            // An empty bundle produces no encoded string, so both the previously saved value and
            // its timestamp are left as they were.
            if (parameters.isEmpty()) {
                encoded = null;
            } else {
                // A null or empty source becomes the path "auto"; source "x" with the single
                // parameter a = "1" encodes as "x?a=1".
                String path = source == null || source.isEmpty() ? "auto" : source;
                Uri.Builder builder = new Uri.Builder();
                builder.path(path);
                for (String key : parameters.keySet()) {
                    builder.appendQueryParameter(key, parameters.getString(key));
                }
                encoded = builder.build().toString();
            }
            if (!TextUtils.isEmpty(encoded)) {
                m0_2 storage = ((b1_2) value).I;
                b1_2.d(storage);
                storage.Y.b(encoded);
                m0_2 timestampStorage = ((b1_2) value).I;
                b1_2.d(timestampStorage);
                long currentTimeMillis = System.currentTimeMillis();
                // The timestamp is written after the encoded value, and hasSavedTimestamp and
                // isSavedTimestampExpired read it back.
                timestampStorage.Z.c(currentTimeMillis);
            }
        }
    }

    public final boolean hasSavedTimestamp() {
        m0_2 storage = ((b1_2) value).I;
        b1_2.d(storage);
        // A stored value of 0 or less counts as no saved timestamp.
        return storage.Z.a() > 0L;
    }

    public final boolean isSavedTimestampExpired() {
        if (!hasSavedTimestamp()) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        m0_2 storage = ((b1_2) value).I;
        b1_2.d(storage);
        // Expired only when the elapsed time strictly exceeds the limit read through H.B: a save
        // at 1000, now at 5000 and a limit of 3000 give 4000 > 3000, so true; an elapsed time
        // equal to the limit is not expired.
        return currentTimeMillis - storage.Z.a() > ((b1_2) value).H.B(null, c5.r_2.U);
    }

    public ComponentDelegate(int kind) {
        this.kind = kind;
        // Kind 7 picks by SDK level: 30 and above get w1_2, 29 gets v1_2, and anything lower gets
        // u1_2.
        if (kind == 7) {
            int sdkInt = Build.VERSION.SDK_INT;
            value = sdkInt >= 30 ? new w1_2() : sdkInt >= 29 ? new v1_2() : new u1_2();
        } else if (kind == 12 || kind == 14) {
            value = new HashMap<>();
        } else if (kind != 15) {
            value = new HashSet<>();
        }
    }

    public ComponentDelegate(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final m6.a_2 a_5() {
        d4.g_2 adapter = (d4.g_2) value;
        // Requests with the string "BANNER" and a new empty Bundle, then casts the result of f()
        // on the returned object's S.
        return (m6.a_2) adapter.n4(adapter.D, null, "BANNER", null, null, new Bundle()).S.f();
    }

    public ComponentDelegate(u0_2 provider) {
        // Kind 22 selects the provider branch of a_3().
        kind = 22;
        value = provider;
    }

    public ComponentDelegate(MaterialButtonToggleGroup group) {
        this(28, group);
    }

    public ComponentDelegate(ByteBuffer buffer) {
        kind = 10;
        value = buffer;
        // Changes the byte order of the caller's buffer itself, so other users of the same buffer
        // also see big-endian, and readUnsignedInt depends on this order.
        buffer.order(ByteOrder.BIG_ENDIAN);
    }
}

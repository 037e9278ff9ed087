/*
 * A single final class implements many unrelated callback, provider and listener interfaces, and
 * each instance holds one target whose type depends on kind. Every method casts target to the type
 * it needs, so a method only works on an instance built for that role. Constructors either derive
 * target from kind (a map, list, deque or null) or build it from their arguments, such as a
 * provider client for a Uri, an insets controller for a View, or content info chosen by SDK level.
 * snapshot, handleView and logEvent switch on kind to choose between two roles sharing one method.
 */
package app.support;

import accessibility.ViewCommand;

import ads.AdController;

import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowInsetsController;
import android.webkit.WebView;

import app.internals.DrawerLayout;
import androidx.emoji2.text.k_2;
import androidx.emoji2.text.m_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.i0_2;
import app.internals.ViewPager2;

import api.FailureListener;

import boundary.Bridge;

import callbacks.AdEventListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.aw;
import com.google.android.gms.internal.ads.gv;
import com.google.android.gms.internal.ads.sw;
import app.internals.CollapsingToolbarLayout;
import com.google.android.material.internal.j0_2;

import connection.BindingCallback;
import connection.ConnectionFailedListener;
import connection.ServiceClient;

import fonts.FontInfo;
import fonts.FontStyleReader;

import game.render.AdResultHandler;

import input.PlatformContentInfo;

import insets.InsetsController;
import insets.InsetsListener;
import insets.PlatformInsetsController;
import insets.ViewInsets;
import insets.ViewRegistry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import measurement.EventRecorder;
import measurement.MeasurementClient;
import measurement.MeasurementConfig;
import measurement.MeasurementLogger;
import measurement.MeasurementRuntime;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import profile.DiagnosticsListener;

import query.ContentQuery;

import supply.Node;
import supply.NodeSnapshot;
import supply.SnapshotSupplier;
import supply.ValueProvider;

import tasks.DispatchTask;

import time.WallClock;

import util.Checks;

import web.ProviderFactory;

// Multi-purpose adapter; the behaviour of shared methods depends on kind.
public final class DelegatingAdapter implements ContentQuery, FontStyleReader, ViewCommand, k_2, DiagnosticsListener, ProviderFactory, sw, BindingCallback, ConnectionFailedListener, ValueProvider, AdEventListener, SnapshotSupplier, InsetsListener, j0_2 {
   /**
    * Fixed at construction and read by the methods that serve more than one role.
    */
   public final int kind;
   /**
    * The single delegate or container; its runtime type must match the cast in whichever method is
    * called, or a ClassCastException follows.
    */
   public final Object target;

   /**
    * Maps kind to an empty container: 4 gives the HashMap that getFloatValue reads, 11 an
    * ArrayList, 16 null, and any other kind, e.g. 0, an ArrayDeque.
    */
   public DelegatingAdapter(int kind) {
      this.kind = kind;
      if (kind != 4) {
         if (kind != 11) {
            if (kind != 16) {
               this.target = new ArrayDeque();
            } else {
               this.target = null;
            }
         } else {
            this.target = new ArrayList();
         }
      } else {
         this.target = new HashMap();
      }

   }

   @Override
   public Object snapshot() {
      // Kind 21 wraps the value held by the Node target in a new NodeSnapshot; every other kind
      // returns target itself, so callers share the live object.
      switch(this.kind) {
      case 21:
         Node node = (Node)this.target;
         return new NodeSnapshot((Node)node.value);
      default:
         return this.target;
      }
   }

   public DelegatingAdapter(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onConnectionResult(ConnectionResult result) {
      // A code of 0 means success and the service client connects with its own scopes; any other
      // code goes to the client's failure listener if one is set, and is otherwise dropped.
      int code = result.C;
      if (code == 0) {
         ServiceClient client = (ServiceClient)this.target;
         client.connect(null, client.scopes());
      } else {
         ConnectionFailedListener listener = ((ServiceClient)this.target).failedListener;
         if (listener != null) {
            listener.forwardConnectionResult(result);
         }

      }
   }

   @Override
   public String[] getSupportedFeatures2() {
      return ((WebViewProviderFactoryBoundaryInterface)this.target).getSupportedFeatures();
   }

   @Override
   public void close() {
      // Serves kind 6, where target is null when the resolver found no provider for the Uri; then
      // nothing is released.
      Object client = this.target;
      if ((ContentProviderClient)client != null) {
         ((ContentProviderClient)client).release();
      }

   }

   @Override
   public WebViewProviderBoundaryInterface createWebView(WebView webView) {
      // The factory's result is passed through Bridge.castTo with the boundary interface class
      // before being returned as that type.
      return (WebViewProviderBoundaryInterface)Bridge.castTo(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)this.target).createWebView(webView));
   }

   @Override
   public int getCount(Object info) {
      return ((FontInfo)info).count;
   }

   @Override
   public ViewInsets applyWindowInsets(View view, ViewInsets insets) {
      // getClass() here only forces a NullPointerException early if target is null.
      CollapsingToolbarLayout layout = (CollapsingToolbarLayout)this.target;
      layout.getClass();
      WeakHashMap registry = ViewRegistry.registry;
      ViewInsets applied;
      // Insets are kept only when the layout fits system windows; otherwise null is stored, so
      // turning that setting off still counts as a change.
      if (layout.getFitsSystemWindows()) {
         applied = insets;
      } else {
         applied = null;
      }

      // Objects.equals accepts null on either side, so relayout is requested only when the stored
      // value actually differs.
      if (!Objects.equals(layout.d0, applied)) {
         layout.d0 = applied;
         layout.requestLayout();
      }

      // Returns the result of consume() on the insets implementation rather than the insets passed
      // in.
      return insets.impl.consume();
   }

   @Override
   public boolean handleView(View view) {
      boolean isDrawer;
      boolean handled;
      // Kind 9 serves a DrawerLayout; every other kind treats view as a ViewPager2 and always
      // reports handled.
      switch(this.kind) {
      case 9:
         ((DrawerLayout)this.target).getClass();
         isDrawer = DrawerLayout.k(view);
         handled = true;
         // handled stays true only when DrawerLayout.k accepts the view and g(view) is not 2; only
         // then is b called with true.
         if (!isDrawer || ((DrawerLayout)this.target).g(view) == 2) {
            handled = false;
         }

         if (handled) {
            ((DrawerLayout)this.target).b(view, true);
         }

         return handled;
      default:
         handled = true;
         // Passes the pager's E minus one to the target's B, e.g. an E of 3 passes 2.
         ViewPager2 pager = (ViewPager2)view;
         ((androidx.viewpager2.widget.i_2)this.target).B(pager.E - 1);
         return handled;
      }
   }

   @Override
   public Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs) {
      Object client = this.target;
      // No client means no provider was found for the Uri, so null is returned instead of a
      // cursor.
      if ((ContentProviderClient)client == null) {
         return null;
      } else {
         Cursor cursor;
         try {
            // The selection is fixed with a single placeholder, bound from the first entry of
            // selectionArgs.
            cursor = ((ContentProviderClient)client).query(uri, projection, "query = ?", selectionArgs, null, null);
         } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            cursor = null;
         }

         return cursor;
      }
   }

   @Override
   public DropDataContentProviderBoundaryInterface getDropDataProvider() {
      return (DropDataContentProviderBoundaryInterface)Bridge.castTo(DropDataContentProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)this.target).getDropDataProvider());
   }

   @Override
   public StaticsBoundaryInterface getStatics() {
      return (StaticsBoundaryInterface)Bridge.castTo(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)this.target).getStatics());
   }

   @Override
   public boolean isVisible(Object info) {
      return ((FontInfo)info).visible;
   }

   @Override
   public void i(Bridge callback) {
      // Each call builds its own executor: zero core threads, at most one worker, a 15-second
      // keep-alive and an unbounded LinkedBlockingDeque, so extra tasks queue rather than start
      // more threads.
      androidx.emoji2.text.a_2 threadFactory = new androidx.emoji2.text.a_2("EmojiCompatInitializer");
      ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
      executor.allowCoreThreadTimeOut(true);
      // The task receives this adapter, the callback and the executor itself.
      executor.execute(new m_2(this, callback, executor, 0));
   }

   @Override
   public void j(gv event) {
      ((AdResultHandler)this.target).onAdResult(event);
   }

   /**
    * Kind 6: acquireUnstableContentProviderClient returns null when no provider matches the Uri,
    * which is why close and queryProvider check for null.
    */
   public DelegatingAdapter(Context context, Uri uri) {
      this.kind = 6;
      this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
   }

   @Override
   public void logCompressedProfile() {
      Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
   }

   @Override
   public void reportResult(int code, Object data) {
      String message;
      // Maps result codes to their constant names; 9 and any unknown code log an empty message.
      switch(code) {
      case 1:
         message = "RESULT_INSTALL_SUCCESS";
         break;
      case 2:
         message = "RESULT_ALREADY_INSTALLED";
         break;
      case 3:
         message = "RESULT_UNSUPPORTED_ART_VERSION";
         break;
      case 4:
         message = "RESULT_NOT_WRITABLE";
         break;
      case 5:
         message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
         break;
      case 6:
         message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
         break;
      case 7:
         message = "RESULT_IO_EXCEPTION";
         break;
      case 8:
         message = "RESULT_PARSE_EXCEPTION";
         break;
      case 9:
      default:
         message = "";
         break;
      case 10:
         message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
         break;
      case 11:
         message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
      }

      // Codes 6, 7 and 8 log at error level with data cast to Throwable, so for those codes data
      // must be a Throwable or null; every other code logs at debug level, and the code is then
      // set on the receiver in all cases.
      if (code != 6 && code != 7 && code != 8) {
         Log.d("ProfileInstaller", message);
      } else {
         Log.e("ProfileInstaller", message, (Throwable)data);
      }

      ((ProfileInstallReceiver)this.target).setResultCode(code);
   }

   public DelegatingAdapter(MeasurementConfig config) {
      this.kind = 25;
      Checks.notNull(config);
      this.target = config;
   }

   @Override
   public ViewInsets m(View view, ViewInsets insets, i0_2 padding) {
      // Adds to the existing padding values rather than replacing them, starting with the bottom
      // inset.
      padding.d += insets.bottomInset();
      WeakHashMap registry = ViewRegistry.registry;
      int direction = view.getLayoutDirection();
      boolean isRtl = true;
      // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, the only case in which left and right
      // insets are swapped.
      if (direction != 1) {
         isRtl = false;
      }

      int left = insets.leftInset();
      int right = insets.rightInset();
      // With left 10 and right 20, RTL adds 20 to padding.a and 10 to padding.c; LTR adds 10 and
      // 20.
      padding.a += isRtl ? right : left;
      padding.c += isRtl ? left : right;
      // setPaddingRelative takes start, top, end and bottom in that order.
      view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d);
      return insets;
   }

   @Override
   public void onAdEvent(String name, int code, String message, boolean flag) {
      // The event arguments are ignored; only the controller's listener, if any, is notified
      // through n0.
      aw listener = ((AdController)this.target).listener;
      if (listener != null) {
         listener.n0();
      }

   }

   /**
    * Reads target as a map from key to a map from name to float arrays; returns the array's first
    * element, or NaN when the key, inner map, name, array or first element is missing.
    */
   public float getFloatValue(Object key, String name) {
      if (!((HashMap)this.target).containsKey(key)) {
         return Float.NaN;
      } else {
         HashMap values = (HashMap)((HashMap)this.target).get(key);
         if (values != null && values.containsKey(name)) {
            float[] floats = (float[])values.get(name);
            if (floats == null) {
               return Float.NaN;
            } else {
               return floats.length > 0 ? floats[0] : Float.NaN;
            }
         } else {
            return Float.NaN;
         }
      }
   }

   public void logEvent(String appId, String name, Bundle params) {
      // Kind 26 records through an EventRecorder; every other kind treats target as a
      // MeasurementClient.
      switch(this.kind) {
      case 26:
         // TextUtils.isEmpty is true for null too, so kind 26 throws for any non-empty appId and
         // otherwise records an "auto" event stamped with System.currentTimeMillis().
         if (!TextUtils.isEmpty(appId)) {
            ((MeasurementRuntime)((EventRecorder)this.target).runtime).getClass();
            throw new IllegalStateException("Unexpected call on client side");
         } else {
            EventRecorder recorder = (EventRecorder)this.target;
            ((WallClock)recorder.clock()).getClass();
            recorder.recordEvent("auto", name, params, true, true, System.currentTimeMillis());
         }
         break;
      default:
         // Without an appId the event is not sent, and a warning is logged only if the runtime
         // exists; with one, the event is posted to the client's scheduler as a DispatchTask.
         if (TextUtils.isEmpty(appId)) {
            MeasurementRuntime runtime = ((MeasurementClient)this.target).runtime;
            if (runtime != null) {
               MeasurementLogger logger = runtime.logger;
               MeasurementRuntime.checkInitialized(logger);
               logger.warning.log(name, "AppId not known when logging event");
            }
         } else {
            ((MeasurementClient)this.target).scheduler().post(new DispatchTask(this, appId, name, params, 12));
         }
      }

   }

   @Override
   public void forwardConnectionResult(ConnectionResult result) {
      ((FailureListener)this.target).onConnectionFailed(result);
   }

   public DelegatingAdapter(Context context) {
      this.kind = 10;
      this.target = context.getApplicationContext();
   }

   public DelegatingAdapter(Uri contentUri, ClipDescription description, Uri linkUri) {
      // Both branches set kind 8; from SDK 25 target is the platform-backed content info, below
      // that a fallback object built from the same three values.
      if (Build.VERSION.SDK_INT >= 25) {
         this.kind = 8;
         this.target = new PlatformContentInfo(contentUri, description, linkUri);
      } else {
         this.kind = 8;
         this.target = new androidx.activity.result.b_2(contentUri, description, linkUri, 7, 0);
      }

   }

   public DelegatingAdapter(View view) {
      this.kind = 7;
      InsetsController controller;
      // From SDK 30 the platform-backed controller is used and its view field is also set; older
      // levels get the base InsetsController.
      if (Build.VERSION.SDK_INT >= 30) {
         PlatformInsetsController platformController = new PlatformInsetsController(view);
         controller = platformController;
         platformController.view = view;
      } else {
         controller = new InsetsController(view);
      }

      this.target = controller;
   }

   public DelegatingAdapter(WindowInsetsController windowController) {
      this.kind = 7;
      // Built with no view; the platform WindowInsetsController is assigned to its controller
      // field afterwards.
      PlatformInsetsController controller = new PlatformInsetsController((View)null);
      this.target = controller;
      controller.controller = windowController;
   }
}

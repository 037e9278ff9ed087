// Stand-in for a measurement SDK task; kind 1 registers a listener wrapper with the service.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

public final class q1_2 implements Runnable {
   public final g1_2 sdk;
   public final e1_2 wrapper;
   public final int kind;

   public q1_2(g1_2 sdk, e1_2 wrapper, int kind) {
      this.sdk = sdk;
      this.wrapper = wrapper;
      this.kind = kind;
   }

   @Override
   public void run() {
      try {
         this.sdk.i.registerOnMeasurementEventListener(this.wrapper);
      } catch (RemoteException e) {
         Log.w(this.sdk.a, "Failed to register event listener", e);
      }
   }
}

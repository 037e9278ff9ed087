// Stand-in for the measurement SDK core: a its log tag, e the registered listener pairs, i the service, f runs a task on its thread.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

import java.util.ArrayList;

public abstract class g1_2 {
   public final String a;
   public final ArrayList e = new ArrayList();
   public Service i;

   public g1_2(String tag) {
      this.a = tag;
   }

   public abstract void f(Runnable task);

   public interface Service {
      void registerOnMeasurementEventListener(e1_2 listener) throws RemoteException;
   }
}

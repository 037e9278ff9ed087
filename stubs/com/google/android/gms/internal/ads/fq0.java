// Stand-in for the Mobile Ads client logger: Y logs an error with its cause.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class fq0 {
   public static void Y(String message, Throwable error) {
      Log.e("Ads", message, error);
   }
}

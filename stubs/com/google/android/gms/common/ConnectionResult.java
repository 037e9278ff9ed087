// Stand-in for Play services' ConnectionResult: C is the status code, 0 for success.
package com.google.android.gms.common;

public final class ConnectionResult {
   public final int C;

   public ConnectionResult(int code) {
      this.C = code;
   }
}

// Stand-in for the consent SDK's form error: the code and message handed to a consent listener.
package com.google.android.gms.internal.ads;

public final class gv {
   public final int B;
   public final String C;

   public gv(int code, String message) {
      this.B = code;
      this.C = message;
   }
}

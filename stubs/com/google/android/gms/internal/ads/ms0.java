// Stand-in for a Mobile Ads ad session: a finishes it.
package com.google.android.gms.internal.ads;

public final class ms0 {
   public final String id;
   public boolean finished;

   public ms0(String id) {
      this.id = id;
   }

   public void a() {
      this.finished = true;
   }
}

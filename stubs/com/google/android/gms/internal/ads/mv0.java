// Stand-in for a Mobile Ads overlay event: a the event code, b the overlay identifier.
package com.google.android.gms.internal.ads;

public final class mv0 {
   public final int a;
   public final String b;

   public mv0(int code, String identifier) {
      this.a = code;
      this.b = identifier;
   }
}

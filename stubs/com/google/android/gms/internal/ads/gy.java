// Stand-in for the Mobile Ads JavaScript session service: C holds its session registry (an rs0).
package com.google.android.gms.internal.ads;

public final class gy {
   public Object C;
}

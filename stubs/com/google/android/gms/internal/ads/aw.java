// Stand-in for a Mobile Ads internal ad listener: n0 is told that an ad event happened.
package com.google.android.gms.internal.ads;

public interface aw {
   void n0();
}

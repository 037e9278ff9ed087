// Stand-in for a Mobile Ads internal consumer of g8_2 values.
package com.google.android.gms.internal.ads;

public interface f8_2 {
   void b(g8_2 input);
}

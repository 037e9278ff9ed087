// Stand-in for a Mobile Ads internal receiver of g8_2 values.
package com.google.android.gms.internal.ads;

public interface tt {
   void c(g8_2 input);
}

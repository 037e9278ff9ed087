// Stand-in for a Mobile Ads internal source of a wrapped object.
package com.google.android.gms.internal.ads;

import m6.a_2;

public interface z01 {
   a_2 a_5();
}

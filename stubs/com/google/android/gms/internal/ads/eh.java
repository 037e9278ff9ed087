// Stand-in for a Mobile Ads internal flag: a is its default value, read through the flag store.
package com.google.android.gms.internal.ads;

public final class eh {
   public final Object a;

   public eh(Object defaultValue) {
      this.a = defaultValue;
   }
}

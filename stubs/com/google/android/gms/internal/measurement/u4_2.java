// Stand-in for a shrinker-merged builder whose kind picks its use; kind 24 builds a scheduler config (C the clock, D the map per priority).
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

public final class u4_2 {
   public final int kind;
   public Object C;
   public Object D;

   public u4_2(int kind) {
      this.kind = kind;
      this.D = new HashMap();
   }
}

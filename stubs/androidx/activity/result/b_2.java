// Stand-in for a shrinker-merged holder whose kind picks its use: kind 16 builds a scheduler config value (C delta, D max delay, E flags); kinds 7 and 26 hold three objects.
package androidx.activity.result;

import java.util.Set;

public final class b_2 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public long C;
   public long D;
   public Set E;

   public b_2(int kind) {
      this(null, null, null, kind, 0);
   }

   public b_2(Object first, Object second, Object third, int kind, int unused) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public i3.c_2 k() {
      return new i3.c_2(this.C, this.D, this.E);
   }
}

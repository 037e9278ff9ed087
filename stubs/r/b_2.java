// Stand-in for androidx.collection.ArrayMap as the shrinker named it: a map sized for the given count.
package r;

import androidx.collection.ArrayMap;

public final class b_2 extends ArrayMap {
   public b_2(int capacity) {
      super(capacity);
   }
}

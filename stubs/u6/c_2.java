// Stand-in for dagger's InstanceFactory (shrinker-merged, with a kind): provides the instance it was given.
package u6;

import a5.u0_2;
import a5.v0_2;

public final class c_2 implements u0_2, v0_2 {
   public final int kind;
   public final Object value;

   public c_2(int kind, Object value) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public Object a_3() {
      return this.value;
   }
}

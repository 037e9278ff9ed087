// Stand-in for a Play component provider (the settings) of the application and a scoped provider: a_3 gives the two values it is made of.
package a5;

import android.util.Pair;

public final class c1_2 implements u0_2 {
   public final u6.c_2 application;
   public final u0_2 scoped;

   public c1_2(u6.c_2 application, u0_2 scoped) {
      this.application = application;
      this.scoped = scoped;
   }

   @Override
   public Object a_3() {
      return new Pair(this.application.a_3(), this.scoped.a_3());
   }
}

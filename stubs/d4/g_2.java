// Stand-in for a Mobile Ads internal adapter: n4 builds an ad for a format; the result's S gives the wrapped view.
package d4;

import android.os.Bundle;

public abstract class g_2 {
   public Object D;

   public abstract Result n4(Object context, Object request, String format, Object size, Object listener, Bundle extras);

   public static final class Result {
      public Source S;
   }

   public interface Source {
      Object f();
   }
}

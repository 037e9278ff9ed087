// Stand-in for androidx's ViewPager2 as the shrinker left it: E the current page.
package app.internals;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ViewPager2 extends ViewGroup {
   public int E;

   public ViewPager2(Context context) {
      super(context);
   }
}

// Stand-in for CoordinatorLayout.LayoutParams as the shrinker left it: a is the child's behavior, or null.
package c0;

import android.view.ViewGroup;

public class d_2 extends ViewGroup.MarginLayoutParams {
   public Object a;

   public d_2(int width, int height) {
      super(width, height);
   }
}

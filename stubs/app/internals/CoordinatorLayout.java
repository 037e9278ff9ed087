// Stand-in for androidx's CoordinatorLayout as the shrinker left it: O the last insets, P whether a status bar background is drawn.
package app.internals;

import android.content.Context;
import android.view.ViewGroup;

import p0.g2_2;

public abstract class CoordinatorLayout extends ViewGroup {
   public g2_2 O;
   public boolean P;

   public CoordinatorLayout(Context context) {
      super(context);
   }
}

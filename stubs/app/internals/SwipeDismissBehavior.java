// Stand-in for material's SwipeDismissBehavior as the shrinker left it: E the swipe direction, w whether a view may be swiped away.
package app.internals;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior;

public abstract class SwipeDismissBehavior extends Behavior<View> {
   public int E;

   public abstract boolean w(View view);
}

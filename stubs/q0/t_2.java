// Stand-in for androidx's AccessibilityViewCommand as the shrinker left it: f runs the action on a view.
package q0;

import android.view.View;

public interface t_2 {
   boolean f(View view);
}

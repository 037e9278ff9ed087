// Stand-in for androidx's ViewCompat as the shrinker left it: l moves a view sideways.
package p0;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class x0_2 {
   public static void l(View view, int offset) {
      ViewCompat.offsetLeftAndRight(view, offset);
   }
}

// Stand-in for material's ExtendedFloatingActionButton as the shrinker left it: n() the collapsed size, L the icon size.
package app.internals;

import android.content.Context;
import android.widget.Button;

public abstract class ExtendedFloatingActionButton extends Button {
   public int L;

   public ExtendedFloatingActionButton(Context context) {
      super(context);
   }

   public abstract int n();
}

// Stand-in for material's CollapsingToolbarLayout as the shrinker left it: d0 holds the last window insets it kept.
package app.internals;

import android.content.Context;
import android.widget.FrameLayout;

import insets.ViewInsets;

public class CollapsingToolbarLayout extends FrameLayout {
   public ViewInsets d0;

   public CollapsingToolbarLayout(Context context) {
      super(context);
   }
}

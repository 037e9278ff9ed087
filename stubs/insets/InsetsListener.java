// Stand-in for androidx's OnApplyWindowInsetsListener (renamed): told a view's new window insets.
package insets;

import android.view.View;

public interface InsetsListener {
   ViewInsets applyWindowInsets(View view, ViewInsets insets);
}

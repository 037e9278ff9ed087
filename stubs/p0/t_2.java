// Stand-in for androidx's OnApplyWindowInsetsListener: told a view's new window insets.
package p0;

import android.view.View;

public interface t_2 {
   g2_2 e(View view, g2_2 insets);
}

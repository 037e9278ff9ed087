// Stand-in for androidx's WindowInsetsControllerCompat before API 30 (renamed): works through its view.
package insets;

import android.view.View;

public class InsetsController {
   public View view;

   public InsetsController(View view) {
      this.view = view;
   }
}

// Stand-in for androidx's WindowInsetsControllerCompat on API 30 and later (renamed): holds the platform controller.
package insets;

import android.view.View;
import android.view.WindowInsetsController;

public class PlatformInsetsController extends InsetsController {
   public WindowInsetsController controller;

   public PlatformInsetsController(View view) {
      super(view);
   }
}

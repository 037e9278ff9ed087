// Stand-in for androidx's AccessibilityViewCommand (renamed): an accessibility action run on a view.
package accessibility;

import android.view.View;

public interface ViewCommand {
   boolean handleView(View view);
}

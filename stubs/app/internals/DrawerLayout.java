// Stand-in for androidx's DrawerLayout as the shrinker left it: k, g and b are its isDrawerOpen, getDrawerLockMode and closeDrawer.
package app.internals;

import android.content.Context;
import android.view.View;

public class DrawerLayout extends androidx.drawerlayout.widget.DrawerLayout {
   public DrawerLayout(Context context) {
      super(context);
   }

   // Asks the drawer's own layout whether the drawer is open.
   public static boolean k(View drawer) {
      return ((androidx.drawerlayout.widget.DrawerLayout)drawer.getParent()).isDrawerOpen(drawer);
   }

   public int g(View drawer) {
      return getDrawerLockMode(drawer);
   }

   public void b(View drawer, boolean animate) {
      closeDrawer(drawer, animate);
   }
}

// Stand-in for ExtendedFloatingActionButton's size: width, height, start and end padding (c, g), and layout params.
package f3;

import android.view.ViewGroup;

public interface b_2 {
   int c();

   int g();

   int getWidth();

   int getHeight();

   ViewGroup.LayoutParams getLayoutParams();
}

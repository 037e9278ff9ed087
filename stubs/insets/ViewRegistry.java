// Stand-in for ViewCompat's static per-view map (renamed), read only to load the class.
package insets;

import java.util.WeakHashMap;

public final class ViewRegistry {
   public static final WeakHashMap registry = new WeakHashMap();
}

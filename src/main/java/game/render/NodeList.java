/*
 * Wraps a synchronized Vector of ShapeItem that callers append to and count.
 */
package game.render;

import java.util.Vector;

public final class NodeList {
   public final Vector<ShapeItem> items;
   public NodeList() {
      items = new Vector<>();
   }
   public void addItem(ShapeItem item) {
      items.add(item);
   }
   public int count() {
      return items.size();
   }
}

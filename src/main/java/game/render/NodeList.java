package game.render;

import java.util.Vector;

/**
 * Items keep insertion order, and the same item may be added more than once.
 */
public final class NodeList extends Cell {
   public final Vector<ShapeItem> items;
   public NodeList() {
      items = new Vector<>();
   }
   public void addItem(ShapeItem item) {
      items.add(item);
   }
   public int size() {
      return items.size();
   }
}

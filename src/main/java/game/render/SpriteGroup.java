/*
 * Composite sprite that draws its children in insertion order; its own offset, scale, color and
 * visibility are never applied to them. addChild accepts only a Sprite3, while getChild returns a
 * plain Sprite.
 */
package game.render;

import java.util.Vector;

public final class SpriteGroup extends Sprite {
   public final Vector<Sprite> children;
   public SpriteGroup() {
      children = new Vector<>();
   }
   @Override
   public void draw(GameRenderer cacheLoader) {
      Vector<Sprite> childSprites = children;
      // The size is read once, so children added during the loop are not drawn in this pass.
      int childNumber = childSprites.size();
      for (int i = 0; i < childNumber; ++i) {
         childSprites.get(i).draw(cacheLoader);
      }
   }
   public void addChild(Sprite3 sprite) {
      children.add(sprite);
   }
   public Sprite getChild(int index) {
      return children.get(index);
   }
}

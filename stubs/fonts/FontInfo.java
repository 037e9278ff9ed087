// Stand-in for a font entry of the fonts provider (renamed): count and visible are what FontStyleReader reads.
package fonts;

public final class FontInfo {
   public final int count;
   public final boolean visible;

   public FontInfo(int count, boolean visible) {
      this.count = count;
      this.visible = visible;
   }
}

// Stand-in for androidx's font style extractor (renamed): reads a font entry's values.
package fonts;

public interface FontStyleReader {
   int getCount(Object info);

   boolean isVisible(Object info);
}

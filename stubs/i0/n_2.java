// Stand-in for androidx's font style extractor: d reads a font entry's weight, h whether it is italic.
package i0;

public interface n_2 {
   int d(Object entry);

   boolean h(Object entry);
}

// Stand-in for datatransport's Priority.
package a3;

public enum c_2 {
   DEFAULT,
   VERY_LOW,
   HIGHEST
}

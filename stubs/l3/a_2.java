// Stand-in for datatransport's Clock.
package l3;

public interface a_2 {
}

// Stand-in for a dagger provider: a_3 gives the provided value.
package a5;

public interface t0_2 {
   Object a_3();
}

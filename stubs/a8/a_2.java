// Stand-in for a dagger provider of the scheduling clock: get gives it.
package a8;

public interface a_2 {
   Object get();
}

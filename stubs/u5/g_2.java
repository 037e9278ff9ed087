// Stand-in for a dagger factory interface: get gives the built value.
package u5;

public interface g_2 {
   Object get();
}
